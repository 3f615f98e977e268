/*
 * Drives the add-bank-card screen: start pushes the available amount to the view, loadBankInfo
 * looks up a card number, and addBankCard submits the card details. Each request runs on the io
 * scheduler and delivers its result on the Android main thread. Every callback first checks
 * view.isActive() and drops the result when the view is gone. A server reply whose code is not
 * CCB_SUCCESS is turned into a CCBException carrying that code. The presenter registers itself
 * with the view through attachView, which is called after construction.
 */
package com.norrilor.ccb.ui.personal.shop.wallet.withdrawal.add_bank_card;

import android.support.annotation.NonNull;

import com.norrilor.ccb.data.bean.BankCardEntity;
import com.norrilor.ccb.data.bean.BaseBean;
import com.norrilor.ccb.http.CCBCode;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.http.ccb.WithdrawService;
import com.norrilor.ccb.ui.im.ImHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

/**
 * Description : 添加银行卡 Presenter
 */
public class AddBankCardPresenter implements AddBankCardContract.Presenter {

    private AddBankCardContract.View view;
    private WithdrawService withdrawService;
    /**
     * Each request's subscription is added here; a CompositeDisposable disposes all of them
     * together when it is disposed or cleared.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    /**
     * This amount is only passed to the view in start and is never sent to the service.
     */
    private double amount;

    public AddBankCardPresenter(@NonNull AddBankCardContract.View view, @NonNull WithdrawService withdrawService, double amount) {
        this.view = view;
        this.withdrawService = withdrawService;
        this.amount = amount;
    }

    @Override
    public void start() {
        // When the view is detached, start does nothing.
        if (view.isActive()) {
            view.setAvailableMoney(amount);
        }
    }

    @Override
    public void loadBankInfo(String cardNum) {
        // The card lookup reports both server codes and request failures through showCcbError,
        // unlike addBankCard, which uses view.onError.
        disposables.add(withdrawService.getBankCardInfo(cardNum)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<BankCardEntity>>() {
                    @Override
                    public void onNext(BaseBean<BankCardEntity> baseBean) {
                        if (view.isActive()) {
                            int code = baseBean.getCode();
                            // Any code other than CCB_SUCCESS is wrapped unchanged in a
                            // CCBException so the view can report it.
                            if (code == CCBCode.CCB_SUCCESS) {
                                BankCardEntity bankCardEntity = baseBean.getData();
                                view.showBankCard(bankCardEntity);
                            } else {
                                view.showCcbError(new ExceptionHandle.CCBException(code));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view.isActive()) {
                            // ExceptionHandle.handleException maps the Throwable to the
                            // CCBException type the view expects.
                            view.showCcbError(ExceptionHandle.handleException(e));
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    @Override
    public void addBankCard(String holderName, String cardNumber, String cardType, String phoneNumber, String payPassword) {
        // The token from ImHelper is sent along with the card fields.
        disposables.add(withdrawService.addBankCard(ImHelper.getToken(), holderName, cardNumber, cardType, phoneNumber, payPassword)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<Void>>() {
                    @Override
                    public void onNext(BaseBean<Void> baseBean) {
                        if (view.isActive()) {
                            int code = baseBean.getCode();
                            if (code == CCBCode.CCB_SUCCESS) {
                                // On success the view closes itself with a result; the body is
                                // Void, so only the code is inspected.
                                view.closeWithResult();
                            } else {
                                view.onError(new ExceptionHandle.CCBException(code));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view.isActive()) {
                            view.onError(ExceptionHandle.handleException(e));
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * Called by AddBankCardPresenter_MembersInjector right after the factory constructs the
     * presenter, so the view receives this exact instance.
     */
    void attachView() {
        view.setPresenter(this);
    }
}
