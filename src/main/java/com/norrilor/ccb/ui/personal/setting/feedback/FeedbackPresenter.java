/*
 * Sends feedback text to FeedbackService and reports the result back to the view. submitFeedback
 * runs the service call on the io scheduler, observes on the main thread and adds the subscription
 * to a CompositeDisposable. The result reaches the view only while the view is still active.
 * attachView must run after construction to hand this presenter to the view, and the members
 * injector does this.
 */
package com.norrilor.ccb.ui.personal.setting.feedback;

import android.support.annotation.NonNull;

import com.norrilor.ccb.data.bean.BaseBean;
import com.norrilor.ccb.data.enum_type.FeedbackEnum;
import com.norrilor.ccb.http.CCBCode;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.http.ccb.FeedbackService;
import com.norrilor.ccb.ui.im.ImHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

public class FeedbackPresenter implements FeedbackContract.FeedbackPresenterContract {
    private FeedbackContract.FeedbackView view;
    private FeedbackService service;
    /**
     * Collects the subscription of each submit; repeated submits add one entry each.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    public FeedbackPresenter(@NonNull FeedbackContract.FeedbackView feedbackView, @NonNull FeedbackService service) {
        view = feedbackView;
        this.service = service;
    }

    @Override
    public void start() {

    }

    @Override
    public void submitFeedback(String content) {
        // Passes the token from ImHelper, the feedback type id, 0, 0L, the text and null. The io
        // scheduler keeps the service call off the main thread, and observing on the main thread
        // lets the view callbacks touch the UI.
        disposables.add(service.add(ImHelper.getToken(), FeedbackEnum.FEEDBACK.getTypeId(),0,0L,content,null).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<Void>>() {
                    @Override
                    public void onNext(BaseBean<Void> bean) {
                        onSuccess(bean);
                    }

                    void onSuccess(BaseBean<Void> bean) {
                        // Results that arrive after the fragment is gone are dropped, which keeps
                        // showSuccess from finishing an activity that is no longer attached.
                        if (view.isActive()) {
                            int code = bean.getCode();
                            // -200 is the server's success code
                            if (code == CCBCode.CCB_SUCCESS) {
                                view.showSuccess();
                            } else {
                                // Any code other than the success code becomes a CCBException
                                // carrying that code, so the view shows an error instead of
                                // success.
                                view.onError(new ExceptionHandle.CCBException(code));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view.isActive()) {
                            // Any error from the stream is converted by ExceptionHandle into the
                            // exception type the view displays, and only while the view is still
                            // active.
                            view.onError(ExceptionHandle.handleException(e));
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    /**
     * The members injector calls this right after construction. Without it the fragment would have
     * no presenter, and a submit click would have nothing to call.
     */
    void attachView() {
        view.setPresenter(this);
    }
}
