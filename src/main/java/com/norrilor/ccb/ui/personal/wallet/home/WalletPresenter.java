/*
 * Loads the member's wallet balance for the wallet view. start requests the purse with the IM
 * token on an IO thread and delivers the result on the main thread. A success payload goes to
 * showBalance; a failing code or a thrown error becomes a CCBException passed to onError. Every
 * callback first checks view.isActive, so nothing reaches a detached fragment. attachView, called
 * by the members injector right after construction, registers this presenter on the view.
 */
package com.norrilor.ccb.ui.personal.wallet.home;

import android.support.annotation.NonNull;

import com.norrilor.ccb.data.bean.BalanceEntity;
import com.norrilor.ccb.data.bean.BaseBean;
import com.norrilor.ccb.http.CCBCode;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.http.ccb.MemberService;
import com.norrilor.ccb.ui.im.ImHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

public class WalletPresenter implements WalletContract.WalletPresenterApi {
    private WalletContract.WalletView view;
    private MemberService memberService;
    /**
     * Holds the subscription from each start call; every call adds one more.
     */
    private CompositeDisposable disposables;

    public WalletPresenter(@NonNull WalletContract.WalletView view, @NonNull MemberService memberService) {
        this.view = view;
        this.memberService = memberService;
        this.disposables = new CompositeDisposable();
    }

    @Override
    public void start() {
        // Each start issues a new request, so repeated resumes with needsLoad set make separate
        // loads.
        disposables.add(memberService.getMemberPurse(ImHelper.getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<BalanceEntity>>() {
                    @Override
                    public void onNext(BaseBean<BalanceEntity> baseBean) {
                        if (view.isActive()) {
                            // Only CCB_SUCCESS leads to showBalance. Any other code is wrapped in
                            // a CCBException for onError, and its data is ignored.
                            int code = baseBean.getCode();
                            if (code == CCBCode.CCB_SUCCESS) {
                                BalanceEntity balanceEntity = baseBean.getData();
                                view.showBalance(balanceEntity);
                            } else {
                                view.onError(new ExceptionHandle.CCBException(code));
                            }
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view.isActive()) {
                            // Any thrown error is mapped by ExceptionHandle into the same
                            // exception type used for server error codes.
                            ExceptionHandle.CCBException ex = ExceptionHandle.handleException(e);
                            view.onError(ex);
                        }
                    }
                })
        );
    }

    void attachView() {
        // Called by WalletPresenter_MembersInjector right after the constructor, so the view
        // receives a fully built presenter.
        view.setPresenter(this);
    }
}
