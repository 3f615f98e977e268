package com.norrilor.ccb.ui.personal.shop.wallet.home;

import com.norrilor.ccb.data.bean.BalanceEntity;
import com.norrilor.ccb.data.bean.BankCardsEntity;
import com.norrilor.ccb.data.bean.BaseBean;
import com.norrilor.ccb.data.bean.ProfitEntity;
import com.norrilor.ccb.http.CCBCode;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.http.ccb.MemberService;
import com.norrilor.ccb.http.ccb.ProfitService;
import com.norrilor.ccb.http.ccb.WithdrawService;
import com.norrilor.ccb.ui.im.ImHelper;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

/**
 * Loads the profit sum (ProfitService), the purse (MemberService) and the bank cards
 * (WithdrawService). Results reach the view only while it is active.
 */
public class ShopWalletPresenter implements ShopWalletContract.Presenter {

    private ShopWalletContract.View view;
    private ProfitService profitService;
    private WithdrawService withdrawService;
    private MemberService memberService;
    private CompositeDisposable disposables;

    public ShopWalletPresenter(ShopWalletContract.View view, ProfitService profitService,
                               WithdrawService withdrawService, MemberService memberService) {
        this.view = view;
        this.profitService = profitService;
        this.withdrawService = withdrawService;
        this.memberService = memberService;
        disposables = new CompositeDisposable();
    }

    void attachView() {
        view.setPresenter(this);
    }

    @Override
    public void start() {
        request(profitService.getProfitSum(ImHelper.getToken()), new Consumer<ProfitEntity>() {
            @Override
            public void accept(ProfitEntity profit) {
                view.showProfit(profit);
            }
        });
        request(memberService.getMemberPurse(ImHelper.getToken()), new Consumer<BalanceEntity>() {
            @Override
            public void accept(BalanceEntity balance) {
                view.showBalance(balance);
            }
        });
    }

    @Override
    public void loadBankCards() {
        request(withdrawService.getAllBankCard(ImHelper.getToken()), new Consumer<List<BankCardsEntity>>() {
            @Override
            public void accept(List<BankCardsEntity> bankCards) {
                view.showBankCards(bankCards);
            }
        });
    }

    /**
     * Code -200 hands the data to onSuccess; any other code and any failure go to onError.
     */
    private <T> void request(Observable<BaseBean<T>> observable, final Consumer<T> onSuccess) {
        disposables.add(observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<T>>() {
                    @Override
                    public void onNext(BaseBean<T> result) {
                        if (!view.isActive()) {
                            return;
                        }
                        if (result.getCode() == CCBCode.CCB_SUCCESS) {
                            try {
                                onSuccess.accept(result.getData());
                            } catch (Exception e) {
                                view.onError(ExceptionHandle.handleException(e));
                            }
                        } else {
                            view.onError(new ExceptionHandle.CCBException(result.getCode(), result.getError()));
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
}
