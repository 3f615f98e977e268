/*
 * Drives the comment-notification screen. It loads stored notifications of type -1, fetches a
 * comment before navigating, posts replies, and passes live and clear requests on to the view.
 * Calls made here run on the io scheduler and deliver on the main thread. Each callback checks
 * view.isViewAdded() before touching the fragment. The view is linked at injection time: the
 * constructor takes it, and attachView then hands this presenter back to it.
 */
package com.norrilor.ccb.ui.msg.notification.comments;

import com.norrilor.ccb.data.bean.BaseBean;
import com.norrilor.ccb.data.bean.CommentListEntity;
import com.norrilor.ccb.data.db.CCBNotificationBean;
import com.norrilor.ccb.http.CCBCode;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.http.ccb.CommentService;
import com.norrilor.ccb.ui.im.ImHelper;
import com.norrilor.ccb.ui.msg.notification.CCBNotificationHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;

public class CommentsNotificationPresenter implements CommentsNotificationContract.CommentsPresenter {

    private CommentsNotificationContract.CommentsView view;
    private CommentService commentService;
    /**
     * Holds each subscription this presenter starts.
     */
    private CompositeDisposable disposables;

    @Inject
    public CommentsNotificationPresenter(CommentsNotificationContract.CommentsView view, CommentService commentService) {
        this.view = view;
        this.commentService = commentService;
        disposables = new CompositeDisposable();
    }

    @Override
    public void start() {
        loadNotifications();
    }

    /**
     * Runs right after the constructor, as part of injection, so the view gets this presenter
     * without a separate call.
     */
    @Inject
    void attachView() {
        view.setPresenter(this);
    }

    @Override
    public void loadComment(long id) {
        // ImHelper's token goes with the request. Only a result whose isSuccess is true reaches
        // showComment; other results are dropped without an error.
        disposables.add(commentService.getInfoById(ImHelper.getToken(), id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<CommentListEntity>>() {

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (view.isViewAdded()) {
                            view.onError(ExceptionHandle.handleException(e));
                        }
                    }

                    @Override
                    public void onNext(@NonNull BaseBean<CommentListEntity> result) {
                        if (view.isViewAdded() && result != null && result.isSuccess()) {
                            view.showComment(result.getData());
                        }
                    }
                })
        );
    }

    public void loadNotifications() {
        disposables.add(Observable.create(new ObservableOnSubscribe<List<CCBNotificationBean>>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<List<CCBNotificationBean>> e) throws Exception {
                // Reads the stored notifications of type -1 on the io thread, passing the boolean
                // through to the helper unchanged.
                List<CCBNotificationBean> notificationBeanList = CCBNotificationHelper.getNotificationsByTypes(true,
                        new Integer[]{-1});
                for (CCBNotificationBean notification : notificationBeanList) {
                    // Notifications not yet synced get their target info fetched. The list is
                    // emitted without waiting for these, and each finished sync calls refreshList
                    // so the rows update in place.
                    if (!notification.getIsSync()) {
                        CCBNotificationHelper.syncTargetInfo(notification, new CCBNotificationHelper.SyncCallback() {
                            @Override
                            public void onSynced() {
                                if (view.isViewAdded()) {
                                    view.refreshList();
                                }
                            }
                        });
                    }
                }
                // Emitted once, after every unsynced item has had its sync started.
                e.onNext(notificationBeanList);
                e.onComplete();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<List<CCBNotificationBean>>() {
                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (view.isViewAdded()) {
                            view.onError(ExceptionHandle.handleException(e));
                        }
                    }

                    @Override
                    public void onNext(@NonNull List<CCBNotificationBean> result) {
                        if (view.isViewAdded()) {
                            view.showNotifications(result);
                        }
                    }

                })
        );
    }

    public void onNotificationReceived(CCBNotificationBean notificationBean) {
        // A live broadcast can arrive at any time, so it is ignored while the fragment is
        // detached.
        if (view.isViewAdded()) {
            view.addNotification(notificationBean);
        }
    }

    @Override
    public void sendComment(CCBNotificationBean notification, String content) {
        // The loading dialog opened here is closed in onComplete.
        view.showLoading();
        // Arguments depend on the notification. The target id is commentTargetId when positive,
        // else targetId. When targetCommentId is positive, the reply points at that comment and
        // names the notification's member; otherwise it points at commentId with no member.
        // Example: memberId 34 and targetCommentId 12 pass 34 and 12; a targetCommentId of 0
        // passes null and commentId instead.
        disposables.add(commentService.submitComment(
                ImHelper.getToken(),
                notification.getCommentTargetType(),
                notification.getCommentTargetId() > 0 ? notification.getCommentTargetId() : notification.getTargetId(),
                notification.getTargetCommentId() > 0 ? Long.valueOf(notification.getMemberId()) : null,
                notification.getTargetCommentId() > 0 ? notification.getTargetCommentId() : notification.getCommentId(),
                content, null, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<Integer>>() {

                    @Override
                    public void onComplete() {
                        if (view.isViewAdded()) {
                            view.dismissLoading();
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (view.isViewAdded()) {
                            view.onError(ExceptionHandle.handleException(e));
                        }
                    }

                    @Override
                    public void onNext(@NonNull BaseBean<Integer> result) {
                        if (view.isViewAdded()) {
                            if (result != null) {
                                // Only CCB_SUCCESS counts as sent. Other codes pass the server's
                                // code and error text to onError, and a null result reports
                                // CCB_UNKNOWN.
                                if (result.getCode() == CCBCode.CCB_SUCCESS) {
                                    view.onCommentSent();
                                } else {
                                    view.onError(new ExceptionHandle.CCBException(result.getCode(), result.getError()));
                                }
                            } else {
                                view.onError(new ExceptionHandle.CCBException(CCBCode.CCB_UNKNOWN));
                            }
                        }
                    }
                }));
    }

    public void clearNotifications() {
        // Clearing is done by the view, which empties both the adapter and the stored
        // notifications of type -1.
        if (view.isViewAdded()) {
            view.clearList();
        }
    }
}
