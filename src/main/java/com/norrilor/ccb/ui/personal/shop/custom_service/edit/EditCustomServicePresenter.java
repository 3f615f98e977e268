/*
 * Carries out the save and delete requests for the fragment. Each call builds a StreetService
 * request with the IM token, runs it on an io thread and delivers the result on the main thread.
 * Results are passed on only while view.isActive() holds, so a fragment that has been removed gets
 * no callbacks. A response code equal to CCB_SUCCESS goes to the matching success callback, any
 * other code becomes a CCBException, and a transport failure is converted by ExceptionHandle. The
 * view learns of this presenter through attachView, which runs right after construction.
 */
package com.norrilor.ccb.ui.personal.shop.custom_service.edit;

import com.norrilor.ccb.data.bean.BaseBean;
import com.norrilor.ccb.http.CCBCode;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.http.ccb.StreetService;
import com.norrilor.ccb.ui.im.ImHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

/**
 * 编辑客服presenter
 */
public class EditCustomServicePresenter implements EditCustomServiceContract.Presenter {

    private EditCustomServiceContract.View view;
    private StreetService service;

    private CompositeDisposable disposables = new CompositeDisposable();

    @Inject
    public EditCustomServicePresenter(EditCustomServiceContract.View view, StreetService service) {
        this.view = view;
        this.service = service;
    }


    @Override
    public void start() {

    }

    /**
     * 删除客服
     *
     * @param customerId 客服id
     */
    @Override
    public void deleteCustomer(long customerId) {
        // Observing on the main thread matters because the callbacks touch the fragment's views
        // and finish its activity.
        disposables.add(service
                .deleteCustomer(ImHelper.getToken(), customerId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean>() {
                    @Override
                    public void onNext(BaseBean baseBean) {
                        if (view.isActive()) {
                            int code = baseBean.getCode();
                            // For example, a body code equal to CCB_SUCCESS finishes the screen
                            // with RESULT_OK, while any other code is shown as an error and the
                            // screen stays open.
                            if (code == CCBCode.CCB_SUCCESS) {
                                view.onDeleteSuccess();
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
     * 保存信息
     */
    @Override
    public void saveCustomer(long customerId,String nickName,String shopHours) {
        disposables.add(service.setCustomer(ImHelper.getToken(), customerId, nickName, shopHours).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean>() {

                    @Override
                    public void onNext(BaseBean baseBean) {
                        if (view.isActive()) {
                            int code = baseBean.getCode();
                            if (code == CCBCode.CCB_SUCCESS) {
                                //设置成功
                                view.onEditSuccess();

                            }else {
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

    @Inject
    void attachView() {
        view.setPresenter(this);

    }

    /**
     * Entry point from the activity's menu: the fragment validates and then calls saveCustomer, so
     * nothing happens once the fragment is no longer added.
     */
    public void submit() {
        if (view.isActive()) {
            view.submitForm();
        }
    }
}
