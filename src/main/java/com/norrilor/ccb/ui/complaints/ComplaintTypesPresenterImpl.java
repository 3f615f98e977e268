/*
 * Fetches the complaint types from the feedback service and hands them to the view. The
 * constructor pushes the target type and id into the view, and attachView binds this presenter to
 * it. start runs the request on the io scheduler and reports back on the main thread. Each
 * callback first checks isActive, so a detached view receives nothing. The loading indicator
 * opened before the request is closed in onComplete or onError.
 */
package com.norrilor.ccb.ui.complaints;

import com.norrilor.ccb.data.bean.BaseBean;
import com.norrilor.ccb.data.bean.FeedBackEntity;
import com.norrilor.ccb.http.CCBCode;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.http.ccb.FeedbackService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads complaint types once per start call and delivers them to the view on the main thread.
 */
public class ComplaintTypesPresenterImpl implements ComplaintTypesContract.ComplaintTypesPresenter {

    private ComplaintTypesContract.ComplaintTypesView view;
    private FeedbackService service;
    /**
     * Each loadFeedbackTypes call adds one subscription here.
     */
    private CompositeDisposable disposables;

    public ComplaintTypesPresenterImpl(ComplaintTypesContract.ComplaintTypesView view,
                                       FeedbackService service, int targetType, long targetId) {
        this.view = view;
        // The view receives the target during construction, so it already holds it before any load
        // starts.
        this.view.setTargetType(targetType);
        this.view.setTargetId(targetId);
        this.service = service;
        disposables = new CompositeDisposable();
    }

    @Override
    public void start() {
        loadFeedbackTypes();
    }

    /**
     * Called right after construction by the members injector, not by the view, so the view gets
     * its presenter when the component creates it.
     */
    void attachView() {
        view.setPresenter(this);
    }

    public void loadFeedbackTypes() {
        view.showLoading();
        disposables.add(service.getAll()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<List<FeedBackEntity>>>() {
                    @Override
                    public void onNext(@NonNull BaseBean<List<FeedBackEntity>> result) {
                        if (view.isActive()) {
                            if (result != null) {
                                // -200 is the success code
                                if (result.getCode() == CCBCode.CCB_SUCCESS) {
                                    // A success with null data is treated as an empty list, so the
                                    // view still receives a list rather than null.
                                    List<FeedBackEntity> feedBackEntities = result.getData() != null
                                            ? result.getData() : new ArrayList<FeedBackEntity>();
                                    // The first entry of the response is dropped before display.
                                    // For example, types [A, B, C] show as [B, C], and a one-entry
                                    // response shows an empty list. The isEmpty guard prevents an
                                    // index error on an empty response.
                                    if (!feedBackEntities.isEmpty()) {
                                        feedBackEntities.remove(0);
                                    }
                                    view.showTypes(feedBackEntities);
                                } else {
                                    // A non-success code becomes an error that carries the
                                    // server's code and message.
                                    view.onError(new ExceptionHandle.CCBException(result.getCode(), result.getError()));
                                }
                            } else {
                                // A null body is reported with the unknown code.
                                view.onError(new ExceptionHandle.CCBException(CCBCode.CCB_UNKNOWN));
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // The loading indicator is closed before the error is passed on, because
                        // the fragment's onError finishes the activity.
                        if (view.isActive()) {
                            view.dismissLoading();
                            view.onError(ExceptionHandle.handleException(e));
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (view.isActive()) {
                            view.dismissLoading();
                        }
                    }
                }));
    }
}
