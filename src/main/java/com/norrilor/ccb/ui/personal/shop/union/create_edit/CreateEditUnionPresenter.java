/*
 * Runs the union create, edit and seller-lookup requests for the form view. Each method calls
 * StreetService with the current token, runs the request on the IO scheduler and delivers results
 * on the Android main thread. Each subscription is kept in one shared CompositeDisposable. Every
 * callback first checks view.isActive(), so results for a detached view are ignored. A body code
 * equal to CCBCode.CCB_SUCCESS goes to the matching success callback, any other code becomes a
 * CCBException, and transport failures go through ExceptionHandle.handleException. attach() must
 * run after construction so the view receives this presenter.
 */
package com.norrilor.ccb.ui.personal.shop.union.create_edit;

import com.norrilor.ccb.data.bean.BaseBean;
import com.norrilor.ccb.data.bean.ShoppingListEntity;
import com.norrilor.ccb.http.CCBCode;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.http.ccb.StreetService;
import com.norrilor.ccb.ui.im.ImHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

public class CreateEditUnionPresenter implements CreateEditUnionContract.Presenter {

    private CreateEditUnionContract.View view;
    private StreetService service;
    private CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Both arguments are stored as given, and the view does not get this presenter until attach()
     * runs.
     */
    public CreateEditUnionPresenter(CreateEditUnionContract.View view, StreetService service){
        this.view = view;
        this.service = service;
    }

    @Override
    public void start() {

    }

    @Override
    public void modifyUnion(long allianceId, String unionName, String unionNotice) {
        // Unlike createUnion, this request shows no loading dialog.
        disposables.add(service.modSellerAlliance(ImHelper.getToken(),allianceId,unionName,unionNotice)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeWith(new DisposableObserver<BaseBean>() {
            @Override
            public void onNext(BaseBean baseBean) {
                handleResult(baseBean);
            }

            public void handleResult(BaseBean baseBean) {

                if (view.isActive()){
                    int code = baseBean.getCode();
                    // -200 is the server's success code
                    if (code==CCBCode.CCB_SUCCESS) {
                        view.onModifySuccess();
                    } else {
                        view.onError(new ExceptionHandle.CCBException(code));
                    }
                }
            }

            @Override
            public void onError(Throwable e) {

                if (view.isActive()){
                    view.onError(ExceptionHandle.handleException(e));
                }
            }

            @Override
            public void onComplete() {

            }
        }));
    }

    @Override
    public void createUnion(String unionName, String unionNotice, String sellerLogo) {
        disposables.add(service.createSellerAlliance(ImHelper.getToken(),unionName,unionNotice,sellerLogo)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeWith(new DisposableObserver<BaseBean>() {
            @Override
            protected void onStart() {

                // onStart runs at subscription time, before the request goes out, so the dialog
                // appears at once. It is dismissed on either a result or an error.
                if (view.isActive()){
                    view.showLoading();
                }
            }

            @Override
            public void onNext(BaseBean baseBean) {
                handleResult(baseBean);
            }

            public void handleResult(BaseBean baseBean) {

                if (view.isActive()){
                    view.dismissLoading();
                    // A body code other than success is reported as an error even though the HTTP
                    // call itself completed.
                    int code = baseBean.getCode();
                    if (code==CCBCode.CCB_SUCCESS) {
                        view.onCreateSuccess();
                    } else {
                        view.onError(new ExceptionHandle.CCBException(code));
                    }
                }
            }

            @Override
            public void onError(Throwable e) {

                if (view.isActive()){
                    view.dismissLoading();
                    view.onError(ExceptionHandle.handleException(e));
                }
            }

            @Override
            public void onComplete() {

            }
        }));
    }

    @Override
    public void loadSellerInfo() {
        // Looks up the seller record for the current member id. On success the data, which may be
        // null, goes to onSellerLoaded, and the view decides there whether to go on to
        // createUnion.
        disposables.add(service.getSellerInfo(ImHelper.getToken(),ImHelper.getMemberId())
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeWith(new DisposableObserver<BaseBean<ShoppingListEntity>>() {
            @Override
            public void onNext(BaseBean<ShoppingListEntity> shoppingListEntityBaseBean) {
                handleResult(shoppingListEntityBaseBean);
            }

            public void handleResult(BaseBean<ShoppingListEntity> shoppingListEntityBaseBean) {

                if (view.isActive()){
                    int code = shoppingListEntityBaseBean.getCode();
                    if (code==CCBCode.CCB_SUCCESS) {
                        view.onSellerLoaded(shoppingListEntityBaseBean.getData());
                    } else {
                        view.onError(new ExceptionHandle.CCBException(code));
                    }
                }
            }

            @Override
            public void onError(Throwable e) {

                if (view.isActive()){
                    view.onError(ExceptionHandle.handleException(e));
                }
            }

            @Override
            public void onComplete() {

            }
        }));
    }

    void attach(){
        // Called right after the factory builds this object, so the view holds a presenter before
        // any user action.
        view.setPresenter(this);
    }
}
