/*
 * Coordinates the panorama screen. It holds the view and StreetService, and registers itself on
 * the view through attachView. It sends the apply request off the main thread and reports the
 * response back to the view on the main thread. save delegates URL submission to the view.
 */
package com.norrilor.ccb.ui.personal.shop.panomara;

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

public class PanomaraPresenterImpl implements PanomaraContract.PanomaraPresenter {
    private PanomaraContract.PanomaraView view;
    private StreetService streetService;
    /**
     * Collects the subscription of each apply request.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    @Inject
    public PanomaraPresenterImpl(PanomaraContract.PanomaraView view, StreetService streetService) {
        this.view = view;
        this.streetService = streetService;
    }

    /**
     * The members injector calls this right after construction, so the view has its presenter
     * before the activity receives it.
     */
    void attachView() {
        view.setPresenter(this);
    }

    @Override
    public void start() {


    }

    @Override
    public void applyPanorama() {
        disposables.add(streetService.applyPanorama(ImHelper.getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean>() {
                    @Override
                    public void onNext(BaseBean baseBean) {
                        // Responses are dropped once the fragment is detached. A success code
                        // shows the confirmation, and any other code goes to showError; a code
                        // equal to CCB_EXIST therefore shows the wait message.
                        if (view.isActive()) {
                            int code = baseBean.getCode();
                            if (code == CCBCode.CCB_SUCCESS) {
                                view.showApplySuccess();
                            } else {
                                view.showError(new ExceptionHandle.CCBException(code));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // ExceptionHandle converts transport failures, and they are routed to the
                        // view's onError rather than showError.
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
     * 确认按钮
     */
    public void save() {
        // Submission is skipped while the fragment is not attached.
        if (view.isActive()) {
            view.submitUrl();
        }
    }
}
