/*
 * Runs the add-seller requests: loadSellers fetches one page of sellers and inviteSeller posts the
 * chosen ids, each on an IO thread with results delivered on the main thread. Every request shows
 * the view's loading indicator on start and dismisses it on result or error, and passes results on
 * only while view.isActive() holds. A response code other than CCB_SUCCESS becomes a CCBException
 * for view.onError. The activity's confirm action reaches submit, which lets the view collect its
 * ticks and call inviteSeller.
 */
package com.norrilor.ccb.ui.personal.shop.union.add_seller;

import com.norrilor.ccb.data.bean.BaseBean;
import com.norrilor.ccb.data.bean.BasePagerBean;
import com.norrilor.ccb.data.bean.ShoppingListEntity;
import com.norrilor.ccb.http.CCBCode;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.http.ccb.StreetService;
import com.norrilor.ccb.ui.im.ImHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

public class AddSellerPresenter implements AddSellerContract.SellerInvitePresenter {
    private StreetService service;
    /**
     * Holds every subscription made by the two requests.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    private AddSellerContract.SellerInviteView view;

    public AddSellerPresenter(AddSellerContract.SellerInviteView view, StreetService service) {
        this.view = view;
        this.service = service;
    }

    @Override
    public void loadSellers(long timestamp, String keyword, long current, int pageSize, boolean needFilter) {
        // Only timestamp, keyword, page, page size and needFilter vary between calls; the token
        // and location come from ImHelper at call time, and every other argument is fixed.
        disposables.add(service.getList(ImHelper.getToken(),0, String.valueOf(timestamp),ImHelper.getLongitude(),ImHelper.getLatitude(),0,-1, 0, 0, 0,keyword, current, pageSize, needFilter, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<BasePagerBean<ShoppingListEntity>>>() {

                    @Override
                    public void onNext(BaseBean<BasePagerBean<ShoppingListEntity>> value) {
                        handleSellersResult(value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Stream errors pass through ExceptionHandle.handleException, and nothing
                        // reaches a detached view.
                        if (view.isActive()) {
                            view.dismissLoading();
                            view.onError(ExceptionHandle.handleException(e));
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    protected void onStart() {
                        // onStart runs once on subscription, so the spinner appears for every
                        // page, load-more pages included.
                        if (view.isActive()) {
                            view.showLoading();
                        }
                    }

                    public void handleSellersResult(BaseBean<BasePagerBean<ShoppingListEntity>> result){
                        // The view is checked again when the response arrives, since it may have
                        // been detached during the request.
                        if (view.isActive()){
                            view.dismissLoading();
                            int code = result.getCode();
                            // Success passes the page, possibly null, to showSellers, which
                            // handles a null page; any other code goes to onError as a
                            // CCBException built from that code.
                            if (code == CCBCode.CCB_SUCCESS){
                                view.showSellers(result.getData());
                            }else {
                                view.onError(new ExceptionHandle.CCBException(code));
                            }
                        }
                    }
                }));;
    }

    @Override
    public void inviteSeller(long allianceId, String sellerIds) {
        // sellerIds is sent as the view built it, for example "[11,15]".
        disposables.add(service.invitationJoinAlliance(ImHelper.getToken(), allianceId, sellerIds)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean>() {

                    @Override
                    public void onNext(BaseBean result) {
                        handleInviteResult(result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view.isActive()) {
                            view.dismissLoading();
                            view.onError(ExceptionHandle.handleException(e));
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    protected void onStart() {
                        if (view.isActive()) {
                            view.showLoading();
                        }
                    }

                    public void handleInviteResult(BaseBean result){
                        if (view.isActive()){
                            view.dismissLoading();
                            int code = result.getCode();
                            // Only CCB_SUCCESS closes the screen through onInviteSuccess; a
                            // failure only reports the error, so the ticks stay in place for
                            // another try.
                            if (code == CCBCode.CCB_SUCCESS){
                                view.onInviteSuccess();
                            }else {
                                view.onError(new ExceptionHandle.CCBException(code));
                            }
                        }
                    }
                }));;
    }

    @Override
    public void start() {
    }

    /**
     * Called by AddSellerPresenter_MembersInjector right after construction, so the fragment gets
     * this presenter.
     */
    void attachView(){
        view.setPresenter(this);
    }

    /**
     * Does nothing once the fragment is detached.
     */
    public void submit(){
        if (view.isActive()){
            view.submitInvitations();
        }
    }
}
