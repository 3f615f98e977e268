/*
 * Presenter for binding an invitation code: it validates the text from the view, calls the
 * coupon-code service off the main thread and reports the outcome back on the main thread. The
 * view is injected through the constructor, and the attachView injection method then hands this
 * presenter to the view, so the two reference each other. Each request's subscription is collected
 * in a composite disposable.
 */
package com.norrilor.ccb.ui.sys.order.invitation.code;

import android.text.TextUtils;

import com.norrilor.ccb.data.bean.BaseBean;
import com.norrilor.ccb.http.CCBCode;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.http.ccb.MemberCouponCodeService;
import com.norrilor.ccb.ui.im.ImHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

public class InvitationCodePresenter implements InvitationCodeContract.Presenter {

    private CompositeDisposable disposables;
    private MemberCouponCodeService memberCouponCodeService;
    private InvitationCodeContract.View view;

    @Inject
    public InvitationCodePresenter(InvitationCodeContract.View view,
                                   MemberCouponCodeService memberCouponCodeService) {
        this.view = view;
        this.memberCouponCodeService = memberCouponCodeService;
        this.disposables = new CompositeDisposable();
    }

    @Inject
    void attachView() {
        view.setPresenter(this);
    }

    @Override
    public void start() {
    }

    @Override
    public void bindInvitationCode() {
        // Null or zero-length text stops here with an error; text of spaces only is not caught and
        // is sent as typed.
        if(TextUtils.isEmpty(view.getInvitationCode())) {
            view.showEmptyCodeError();
            return;
        }
        view.showLoading();
        // The token and the code are read now, on the calling thread. The request runs on the io
        // scheduler, and every callback below runs on the main thread.
        Disposable disposable = memberCouponCodeService.bindCouponCode(ImHelper.getToken(), view.getInvitationCode())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<Void>>() {

            @Override
            public void onComplete() {
                // Loading is dismissed here or in onError, not in onNext, so the indicator stays
                // up while the result is handled.
                if (view.isViewActive()) {
                    view.dismissLoading();
                }
            }

            @Override
            public void onError(Throwable e) {
                if (view.isViewActive()) {
                    view.dismissLoading();
                    view.onError(ExceptionHandle.handleException(e));
                }
            }

            @Override
            public void onNext(BaseBean<Void> result) {
                handleBeanResult(result);
            }

            public void handleBeanResult(BaseBean<Void> result) {
                // Results that arrive after the fragment is detached are ignored. A null body maps
                // to the unknown-code error, and a body whose code equals CCB_SUCCESS reports
                // success. Any other code becomes a CCBException carrying that code and the body's
                // error text.
                if (view.isViewActive()) {
                    if(result != null) {
                        if (result.getCode() == CCBCode.CCB_SUCCESS) {
                            view.onBindSuccess();
                        } else {
                            view.onError(new ExceptionHandle.CCBException(result.getCode(), result.getError()));
                        }
                    } else {
                        view.onError(ExceptionHandle.handleException(CCBCode.CCB_UNKNOWN));
                    }
                }
            }
        });

       this.disposables.add(disposable);
    }
}
