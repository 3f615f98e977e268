/*
 * Drives the withdrawal home screen. start shows the preset amount and either the bank card handed
 * in or the first card fetched from WithdrawService; applyWithdraw submits a withdrawal and sends
 * the result to the view. Both network calls run on the io scheduler, deliver on the Android main
 * thread, and keep their subscription in one CompositeDisposable. handleBankCards and
 * handleWithdraw unwrap the replies, ignore them once the view is inactive, and turn any
 * non-success code into a CCBException. bindView must run after construction so the view holds
 * this presenter.
 */
package com.norrilor.ccb.ui.personal.shop.wallet.withdrawal.home;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.norrilor.ccb.data.bean.BankCardsEntity;
import com.norrilor.ccb.data.bean.BaseBean;
import com.norrilor.ccb.data.bean.WithdrawInfoEntity;
import com.norrilor.ccb.http.CCBCode;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.http.ccb.WithdrawService;
import com.norrilor.ccb.ui.im.ImHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class WithdrawalHomePresenterImpl implements WithdrawalHomeContract.WithdrawalHomePresenter {

    /**
     * Collects every network subscription this presenter starts, so they can be disposed together.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    private WithdrawalHomeContract.WithdrawalHomeView view;

    private WithdrawService withdrawService;

    private BankCardsEntity bankCard;

    private double amount;

    public WithdrawalHomePresenterImpl(@NonNull WithdrawalHomeContract.WithdrawalHomeView view,
                                   @NonNull WithdrawService withdrawService,
                                   @Nullable BankCardsEntity bankCard,
                                   double amount){
        this.view = view;
        this.withdrawService = withdrawService;
        this.bankCard = bankCard;
        this.amount = amount;
    }

    @Override
    public void start() {
        if(view.isActive())
            view.showAmount(amount);
        // A card passed in by the caller is shown directly. With no card, the user's card list is
        // requested using the token from ImHelper.
        if(bankCard != null){
            view.showBankCard(bankCard);
        } else {
            Disposable d = withdrawService.getAllBankCard(ImHelper.getToken())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new DisposableObserver<BaseBean<List<BankCardsEntity>>>() {
                        @Override
                        public void onNext(BaseBean<List<BankCardsEntity>> value) {
                            handleBankCards(value);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // ExceptionHandle maps the transport failure into the view's error
                            // type; the error is dropped if the view is no longer active.
                            if(view.isActive())
                                view.onError(ExceptionHandle.handleException(e));
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
            disposables.add(d);
        }
    }

    @Override
    public void applyWithdraw(double amount, int bankCardId) {
        // Uses the amount argument, which shadows the amount field set at construction.
        Disposable d = withdrawService.applyWithdraw(ImHelper.getToken(), amount, bankCardId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<WithdrawInfoEntity>>() {

                    @Override
                    public void onNext(BaseBean<WithdrawInfoEntity> value) {
                        handleWithdraw(value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if(view.isActive())
                            view.onError(ExceptionHandle.handleException(e));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        disposables.add(d);
    }

    /**
     * On success with a null or empty list, nothing is shown; with cards A and B, only A is shown.
     * Any other code becomes a CCBException carrying that code.
     */
    void handleBankCards(BaseBean<List<BankCardsEntity>> bean){
        if(view.isActive()){
            int code = bean.getCode();
            if(code == CCBCode.CCB_SUCCESS){
                List<BankCardsEntity> list = bean.getData();
                if(list != null && list.size() > 0)
                    view.showBankCard(list.get(0));
            } else {
                view.onError(new ExceptionHandle.CCBException(code));
            }
        }
    }

    /**
     * On success the reply's data goes to showWithdrawInfo unchanged; otherwise the code is
     * reported as a CCBException.
     */
    void handleWithdraw(BaseBean<WithdrawInfoEntity> bean){
        if(view.isActive()){
            int code = bean.getCode();
            if(code == CCBCode.CCB_SUCCESS){
                view.showWithdrawInfo(bean.getData());
            } else {
                view.onError(new ExceptionHandle.CCBException(code));
            }
        }
    }

    /**
     * PresenterMembersInjector calls this only once construction is finished, so the view is never
     * given a half-built presenter.
     */
    void bindView(){
        view.setPresenter(this);
    }


}
