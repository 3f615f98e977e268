/*
 * Drives removal of sellers from an alliance. removeSeller sends the request through StreetService
 * on an IO thread and reports the outcome to the view on the main thread, while submit asks the
 * view to begin a removal. Every callback that touches the view first checks view.isActive(), so
 * nothing reaches a view that is no longer active. Each request's subscription is added to the
 * presenter's CompositeDisposable.
 */
package com.norrilor.ccb.ui.personal.shop.union.remove_seller;

import com.norrilor.ccb.data.bean.BaseBean;
import com.norrilor.ccb.http.CCBCode;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.http.ccb.StreetService;
import com.norrilor.ccb.ui.im.ImHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

/**
 * 移出卖家
 */
public class RemoveSellerPresenter implements RemoveSellerContract.Presenter {

    private RemoveSellerContract.View view;
    private CompositeDisposable disposables = new CompositeDisposable();
    private StreetService streetService;

    public RemoveSellerPresenter(RemoveSellerContract.View view, StreetService streetService) {
        this.view = view;
        this.streetService = streetService;
    }

    @Override
    public void start() {

    }

    /**
     * Called by the members injector right after construction, so the view holds this presenter
     * before any user action can reach it.
     */
    void attach() {
        view.setPresenter(this);
    }

    @Override
    public void removeSeller(long allianceId, String sellerIdStr) {
        disposables.add(streetService.removeForAlliance(ImHelper.getToken(), allianceId, sellerIdStr)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean>() {
                    @Override
                    public void onNext(BaseBean bean) {
                        if (view.isActive()) {
                            final int code = bean.getCode();
                            // A response counts as success only when its code equals CCB_SUCCESS.
                            // Any other code is wrapped in a CCBException carrying that code and
                            // passed to the view's onError.
                            if (code == CCBCode.CCB_SUCCESS) {
                                view.onRemoveSuccess();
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
                        // Stream errors are converted by ExceptionHandle.handleException into a
                        // CCBException, so the view handles them the same way as server error
                        // codes.
                        if (view.isActive())
                            view.onError(ExceptionHandle.handleException(e));
                    }
                }));
    }

    public void submit() {
        if (view.isActive()) {
            view.submitRemoval();
        }
    }
}
