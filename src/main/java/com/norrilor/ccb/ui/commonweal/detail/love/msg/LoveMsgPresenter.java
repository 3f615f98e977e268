/*
 * Presenter for the love-message screen. It fetches a charitable item's comments with their
 * sub-comments and posts new comments through CommentService. Each request runs on the IO
 * scheduler and delivers on the Android main thread. Results reach the view only while
 * view.isActive() is true, so callbacks that arrive once the view reports inactive are dropped.
 * Each subscription is kept in one CompositeDisposable owned by the presenter.
 */
package com.norrilor.ccb.ui.commonweal.detail.love.msg;

import com.norrilor.ccb.data.bean.BaseBean;
import com.norrilor.ccb.data.bean.HasSubCommentEntity;
import com.norrilor.ccb.data.enum_type.TargetTypeEnum;
import com.norrilor.ccb.http.CCBCode;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.http.ccb.CommentService;
import com.norrilor.ccb.ui.im.ImHelper;
import com.norrilor.ccb.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

public class LoveMsgPresenter implements LoveMsgContract.Presenter {
    private LoveMsgContract.View view;
    private CompositeDisposable disposables;
    private CommentService commentService;

    public LoveMsgPresenter(LoveMsgContract.View view, CommentService commentService) {
        this.view = view;
        this.disposables = new CompositeDisposable();
        this.commentService = commentService;
    }

    /**
     * start does nothing; loading happens only through loadSubComments.
     */
    @Override
    public void start() {

    }

    @Override
    public void loadSubComments(long targetId, long page, int pageSize) {
        // The token is read from ImHelper at call time and the target type is fixed to CHARITABLE.
        // targetId, page and pageSize pass straight through alongside the fixed arguments.
        Disposable disposable = commentService
                .getIncludeSubListByTargetId(ImHelper.getToken(), TargetTypeEnum.CHARITABLE.getType(),
                        targetId, 0L, true, 3, page, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<HasSubCommentEntity>>() {
                    @Override
                    public void onNext(@NonNull BaseBean<HasSubCommentEntity> bean) {
                        // There are four outcomes. An inactive view gets nothing, a null bean gets
                        // an unknown-error toast, a failed bean gets its own error toast, and
                        // success with null data shows nothing.
                        if (view.isActive()) {
                            if (bean != null) {
                                if (bean.isSuccess()) {
                                    if (bean.getData() != null) {
                                        view.showSubComments(bean.getData());
                                    }
                                } else {
                                    ToastUtils.showBeanError(bean, false);
                                }
                            } else {
                                ToastUtils.showThrowable(ExceptionHandle.handleException(CCBCode.CCB_UNKNOWN));
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable throwable) {
                        // Network or parsing failures arrive here rather than in onNext, and they
                        // are also dropped once the view is inactive.
                        if (view.isActive()) {
                            ToastUtils.showThrowable(throwable);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        disposables.add(disposable);
    }

    @Override
    public void submitComment(long charitableId, String commentContent, long parentId, long quoteId) {
        // The last two string arguments are always empty, and the login token is read from ImHelper on
        // each call.
        Disposable disposable = commentService.submitComment(ImHelper.getToken(), TargetTypeEnum.CHARITABLE.getType(),
                charitableId, parentId, quoteId, commentContent, "", "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<Integer>>() {
                    @Override
                    public void onNext(BaseBean<Integer> bean) {
                        handleSubmitResult(bean);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (view.isActive()) {
                            ToastUtils.showThrowable(throwable);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    // Mirrors the load path: on success the view is told first and then a toast is
                    // shown, and a null bean yields the unknown-error toast. Unlike loading,
                    // success here does not require non-null data.
                    private void handleSubmitResult(BaseBean<Integer> bean) {
                        if (view.isActive()) {
                            if (bean != null) {
                                if (bean.isSuccess()) {
                                    //添加成功
                                    view.onCommentSuccess();
                                    ToastUtils.showToast("评论成功");
                                } else {
                                    ToastUtils.showBeanError(bean, false);
                                }
                            } else {
                                ToastUtils.showThrowable(ExceptionHandle.handleException(CCBCode.CCB_UNKNOWN));
                            }
                        }
                    }
                });
        disposables.add(disposable);
    }

    /**
     * Called by the members injector straight after construction, so by the time the factory
     * returns, the view holds this presenter.
     */
    void attachView() {
        view.setPresenter(this);
    }
}
