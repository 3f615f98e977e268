/*
 * Drives a moment detail screen. It shows the moment and its comments, and it sends likes,
 * favorites, follows, shields, deletions, replies and view, click and share records to the server,
 * reporting results back to the view. Every request is subscribed on the io scheduler and observed
 * on the Android main thread, and each subscription is added to one CompositeDisposable. Every
 * handler that touches the view first checks view.isActive(), since a response can arrive after
 * the screen has gone. start() shows the moment passed in, if any, then refreshes it from the
 * server and records a click. Comments arrive as a page plus a flat sub comment list, which
 * attachSubComments nests under their target comments before the view sees them.
 */
package com.norrilor.ccb.ui.details.dynamic;

import android.content.Intent;

import com.norrilor.ccb.data.bean.BaseBean;
import com.norrilor.ccb.data.bean.BasePagerBean;
import com.norrilor.ccb.data.bean.CommentEntity;
import com.norrilor.ccb.data.bean.CommentListEntity;
import com.norrilor.ccb.data.bean.DynamicInfoEntity;
import com.norrilor.ccb.data.bean.DynamicListEntity;
import com.norrilor.ccb.data.bean.HasSubCommentEntity;
import com.norrilor.ccb.data.bean.MemberEntity;
import com.norrilor.ccb.data.enum_type.OperationTypeEnum;
import com.norrilor.ccb.data.enum_type.TargetTypeEnum;
import com.norrilor.ccb.http.CCBCode;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.http.ccb.CommentService;
import com.norrilor.ccb.http.ccb.MomentService;
import com.norrilor.ccb.http.ccb.UserOperationService;
import com.norrilor.ccb.ui.im.ImHelper;
import com.netease.nim.uikit.common.util.log.LogUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class DynamicDetailPresenter implements DynamicDetailContract.Presenter {

    /**
     * Screen that receives every result. It is only read, never replaced, after construction.
     */
    private DynamicDetailContract.View view;
    /**
     * Moment handed in by the caller, possibly null. Only start() reads it, to show something
     * before the server copy arrives.
     */
    private DynamicListEntity dynamic;
    /**
     * Server id of this moment. Every moment request uses it, and new comments are submitted
     * against it; recordShare takes its own id instead.
     */
    private long momentId;
    private MomentService momentService;
    private UserOperationService operationService;
    private CommentService commentService;
    /**
     * Collects every subscription this presenter makes.
     */
    private CompositeDisposable disposables;

    public DynamicDetailPresenter(DynamicDetailContract.View view, DynamicListEntity dynamic, long momentId, MomentService momentService, UserOperationService operationService, CommentService commentService) {
        this.view = view;
        this.dynamic = dynamic;
        this.momentId = momentId;
        this.momentService = momentService;
        this.operationService = operationService;
        this.commentService = commentService;
        disposables = new CompositeDisposable();
    }

    @Override
    public void start() {
        // A moment passed in is shown at once. loadMomentInfo later replaces it with the server
        // copy, or calls showDynamic(null) if that load fails.
        if (dynamic != null) {
            view.showDynamic(dynamic);
        }
        // Both requests start without waiting for each other, so their results can arrive in
        // either order. recordClick never touches the view, so the order does not affect what is
        // shown.
        loadMomentInfo();
        recordClick();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result is forwarded only while the view is active; otherwise it is dropped.
        if (view.isActive()) {
            view.handleActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void loadComments(long page) {
        // Requests one page of comments on this moment together with their sub comments. The map
        // step runs before observeOn, so the nesting is finished before results reach the main
        // thread. In RxJava 2 a null returned from map is signalled as an error, so when
        // attachSubComments returns null the view gets showCommentList(null) through onError, just
        // as for a network failure.
        disposables.add(commentService.getIncludeSubListByTargetId(ImHelper.getToken(), TargetTypeEnum.MOMENTS.getType(), momentId, 0L, true, 3, page, 25)
                .map(response -> attachSubComments(response))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BasePagerBean<CommentListEntity>>() {
                    @Override
                    public void onNext(BasePagerBean<CommentListEntity> response) {
                        if (view.isActive()) {
                            view.showCommentList(response);
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        if (view.isActive()) {
                            view.showCommentList(null);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    /**
     * Puts each sub comment into the sub comment list of the comment it replies to.
     */
    private BasePagerBean<CommentListEntity> attachSubComments(BaseBean<HasSubCommentEntity> response) throws Exception {
        // A failed response, or one without data, yields null. Otherwise the page from
        // getCommentInfo() is returned, modified in place, even when it has no comments or no sub
        // comments to attach; that page may itself be null.
        if (response != null && response.isSuccess()) {
            HasSubCommentEntity hasSubComment = response.getData();
            if (hasSubComment != null) {
                BasePagerBean<CommentListEntity> comments = hasSubComment.getCommentInfo();
                if (comments != null) {
                    List<CommentListEntity> entities = comments.getData();
                    if (entities != null) {
                        List<CommentListEntity> subCommentEntities = hasSubComment.getSubCommentInfo();
                        if (subCommentEntities != null) {
                            // Each page comment is compared with every sub comment, so the work
                            // grows with both list sizes. A sub comment whose target comment is
                            // not on this page is not attached anywhere.
                            for (CommentListEntity entity : entities) {
                                CommentEntity comment = entity.getComment();
                                if (comment != null) {
                                    for (CommentListEntity subEntity : subCommentEntities) {
                                        CommentEntity subComment = subEntity.getComment();
                                        // Matching is by id. With page comments 5 and 7 and sub
                                        // comments targeting 5, 7 and 5, comment 5 gets two
                                        // entries and comment 7 gets one, in sub list order. Sub
                                        // entries with a null comment are skipped.
                                        if (subComment != null && comment.getId() == subComment.getTargetCommentId()) {
                                            List<CommentListEntity> subComments = entity.getSubComments();
                                            // A list the entity already carries is appended to,
                                            // not replaced.
                                            if (subComments == null) {
                                                subComments = new ArrayList<>();
                                                entity.setSubComments(subComments);
                                            }
                                            subComments.add(subEntity);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                return comments;
            }
        }
        return null;
    }

    @Override
    public void likeComment(long commentId, boolean like) {
        Observable<BaseBean<Void>> observable;
        // The flag picks the call: add when like is true, cancel otherwise. Both use the FABULOUS
        // operation on a COMMENT target.
        if (like) {
            observable = operationService.add(ImHelper.getToken(), commentId, OperationTypeEnum.FABULOUS.getType(), TargetTypeEnum.COMMENT.getType());
        } else {
            observable = operationService.cancel(ImHelper.getToken(), commentId, OperationTypeEnum.FABULOUS.getType(), TargetTypeEnum.COMMENT.getType());
        }
        disposables.add(observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<Void>>() {
                    @Override
                    public void onNext(@NonNull BaseBean<Void> response) {
                        handleResult(response);
                    }

                    // Success needs a non-null response whose isSuccess() is true. Anything else,
                    // like a transport error in onError, reports failure. Both paths pass back the
                    // commentId and like the request was made with, so the view knows which
                    // comment and which state the result is for.
                    private void handleResult(@NonNull BaseBean<Void> response) {
                        if (view.isActive()) {
                            if (response != null && response.isSuccess()) {
                                view.onCommentLikeSucceeded(commentId, like);
                            } else {
                                view.onCommentLikeFailed(commentId, like);
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (view.isActive()) {
                            view.onCommentLikeFailed(commentId, like);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    @Override
    public void deleteComment(CommentListEntity item) {
        // A list item without a comment has no id to send, so nothing is requested and the view
        // gets no callback.
        if (item.getComment() != null) {
            disposables.add(commentService.deleteCommentById(ImHelper.getToken(), item.getComment().getId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new DisposableObserver<BaseBean<Void>>() {
                        @Override
                        public void onNext(@NonNull BaseBean<Void> response) {
                            handleResult(response);
                        }

                        private void handleResult(@NonNull BaseBean<Void> response) {
                            if (view.isActive()) {
                                if (response != null && response.isSuccess()) {
                                    // The view receives the same item object it passed in, so it
                                    // can remove that exact entry.
                                    view.removeComment(item);
                                } else {
                                    view.onDeleteCommentFailed();
                                }
                            }
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            if (view.isActive()) {
                                view.onDeleteCommentFailed();
                            }
                        }

                        @Override
                        public void onComplete() {
                        }
                    }));
        }
    }

    @Override
    public void replyComment(final String content, final long parentId, final CommentListEntity target) {
        // The target comment id ties a reply to the comment whose thread it joins. Replying
        // straight to comment 42 (parentId 0) sends 42. Replying inside that thread (parentId
        // above 0) to a sub comment whose targetCommentId is 42 also sends 42. That is the id
        // attachSubComments groups by. With no target, or a target without a comment, the id stays
        // 0.
        long targetCommentId = 0L;
        if (target != null && target.getComment() != null) {
            if (parentId > 0) {
                targetCommentId = target.getComment().getTargetCommentId();
            } else {
                targetCommentId = target.getComment().getId();
            }
        }
        // A final copy is needed because the anonymous observer below can only capture effectively
        // final locals, and targetCommentId is reassigned above.
        final long commentTargetId = targetCommentId;
        disposables.add(commentService.submitComment(ImHelper.getToken(), TargetTypeEnum.MOMENTS.getType(), momentId, parentId, targetCommentId, content, null, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<Integer>>() {
                    @Override
                    public void onNext(BaseBean<Integer> response) {
                        handleResult(response);
                    }

                    // A response the server marks as failed reports its own code and error text. A
                    // null response or a transport error reports a program error and also calls
                    // onSubmitCommentFailed.
                    private void handleResult(BaseBean<Integer> response) {
                        if (view.isActive()) {
                            if (response != null) {
                                if (response.isSuccess()) {
                                    // On success the new comment is built locally instead of being
                                    // fetched. The server response supplies only the id; the rest
                                    // comes from the submitted values, the current time and the
                                    // current member from ImHelper.
                                    CommentListEntity item = new CommentListEntity();
                                    CommentEntity comment = new CommentEntity();
                                    comment.setContent(content);
                                    comment.setId(response.getData().intValue());
                                    comment.setCreationDate(System.currentTimeMillis());
                                    comment.setMemberId(ImHelper.getMemberId());
                                    comment.setTargetId(momentId);
                                    comment.setTargetType(TargetTypeEnum.MOMENTS.getType());
                                    comment.setParentId(parentId);
                                    comment.setTargetCommentId(commentTargetId);
                                    item.setComment(comment);
                                    item.setMember(ImHelper.getCurrentMember());
                                    // For a reply inside a thread, the target's member is recorded
                                    // as the parent. A comment sent with parentId 0 gets none.
                                    if (parentId > 0 && target != null) {
                                        item.setParent(target.getMember());
                                    }
                                    // The view gets the locally built item at once, without
                                    // reloading the comment list.
                                    view.showComment(item);
                                } else {
                                    view.onError(new ExceptionHandle.CCBException(response.getCode(), response.getError()));
                                }
                            } else {
                                view.onError(new ExceptionHandle.CCBException(CCBCode.CCB_PROGRAM_ERROR));
                                view.onSubmitCommentFailed();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        if (view.isActive()) {
                            view.onError(new ExceptionHandle.CCBException(CCBCode.CCB_PROGRAM_ERROR));
                            view.onSubmitCommentFailed();
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    @Override
    public void likeDynamic(final boolean like) {
        Observable<BaseBean<Void>> observable;
        // Same pattern as likeComment, aimed at this moment: add or cancel FABULOUS on momentId
        // with a MOMENTS target.
        if (like) {
            observable = operationService.add(ImHelper.getToken(), momentId, OperationTypeEnum.FABULOUS.getType(), TargetTypeEnum.MOMENTS.getType());
        } else {
            observable = operationService.cancel(ImHelper.getToken(), momentId, OperationTypeEnum.FABULOUS.getType(), TargetTypeEnum.MOMENTS.getType());
        }
        disposables.add(observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<Void>>() {
                    @Override
                    public void onNext(BaseBean<Void> response) {
                        handleResult(response);
                    }

                    private void handleResult(BaseBean<Void> response) {
                        if (view.isActive()) {
                            // The like flag is echoed back on both outcomes so the view can tell
                            // which request finished.
                            if (response != null && response.isSuccess()) {
                                view.onLikeSucceeded(like);
                            } else {
                                view.onLikeFailed(like);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        if (view.isActive()) {
                            view.onLikeFailed(like);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    @Override
    public void recordView() {
        // Records a VIEW operation on this moment. The outcome is only logged and never reaches
        // the view, so no isActive check is needed. start() does not call this method.
        disposables.add(operationService.add(ImHelper.getToken(), momentId, OperationTypeEnum.VIEW.getType(), TargetTypeEnum.MOMENTS.getType())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<Void>>() {
                    @Override
                    public void onNext(BaseBean<Void> response) {
                        handleResult(response);
                    }

                    private void handleResult(BaseBean<Void> response) {
                        if (response != null && response.isSuccess()) {
                            LogUtil.e("operation", "dynamic views + 1");
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        LogUtil.e("operation", "dynamic views " + error.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    @Override
    public void recordShare(long targetId) {
        // Records a SHARE operation on the given id, not on momentId, with a MOMENTS target. The
        // response and any error are both left unhandled, so the view is never told the outcome.
        disposables.add(operationService.add(ImHelper.getToken(), targetId, OperationTypeEnum.SHARE.getType(), TargetTypeEnum.MOMENTS.getType())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<Void>>() {
                    @Override
                    public void onNext(BaseBean<Void> response) {
                        handleResult(response);
                    }

                    private void handleResult(BaseBean<Void> response) {
                    }

                    @Override
                    public void onError(Throwable error) {
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    @Override
    public void followMember(final long memberId, final boolean follow) {
        // The wildcard type lets either call's Observable be held in one variable, and the
        // observer treats the result as a raw BaseBean.
        Observable<? extends BaseBean> observable;
        if (follow) {
            observable = operationService.followMember(ImHelper.getToken(), memberId);
        } else {
            observable = operationService.cancelFollow(ImHelper.getToken(), memberId);
        }
        disposables.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean>() {
                    @Override
                    public void onNext(BaseBean response) {
                        handleResult(response);
                    }

                    private void handleResult(BaseBean response) {
                        if (view.isActive()) {
                            // Only isSuccess() is read; any data the response carries is not used.
                            if (response != null && response.isSuccess()) {
                                view.onFollowSucceeded(follow);
                            } else {
                                view.onFollowFailed(follow);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        if (view.isActive()) {
                            view.onFollowFailed(follow);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    @Override
    public void favoriteDynamic(final boolean favorite) {
        Observable<? extends BaseBean> observable;
        // The flag picks add or cancel of FAVORITES on this moment, and the same flag is reported
        // back on success or failure.
        if (favorite) {
            observable = operationService.add(ImHelper.getToken(), momentId, OperationTypeEnum.FAVORITES.getType(), TargetTypeEnum.MOMENTS.getType());
        } else {
            observable = operationService.cancel(ImHelper.getToken(), momentId, OperationTypeEnum.FAVORITES.getType(), TargetTypeEnum.MOMENTS.getType());
        }
        disposables.add(observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean>() {
                    @Override
                    public void onNext(BaseBean response) {
                        handleResult(response);
                    }

                    private void handleResult(BaseBean response) {
                        if (view.isActive()) {
                            if (response != null && response.isSuccess()) {
                                view.onFavoriteSucceeded(favorite);
                            } else {
                                view.onFavoriteFailed(favorite);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        if (view.isActive()) {
                            view.onFavoriteFailed(favorite);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    @Override
    public void loadFabulousMembers() {
        // Fetches the member list for the FABULOUS operation on this moment; unlike the other
        // requests here, no token is passed. A failed response and a transport error both end in
        // showFabulousMembers(null).
        disposables.add(operationService.getOperationMemberList(momentId, OperationTypeEnum.FABULOUS.getType(), TargetTypeEnum.MOMENTS.getType())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<List<MemberEntity>>>() {
                    @Override
                    public void onNext(@NonNull BaseBean<List<MemberEntity>> response) {
                        handleResult(response);
                    }

                    private void handleResult(@NonNull BaseBean<List<MemberEntity>> response) {
                        if (view.isActive()) {
                            if (response != null && response.isSuccess()) {
                                // The data is passed on as returned, so an empty or null list
                                // reaches the view unchanged.
                                view.showFabulousMembers(response.getData());
                            } else {
                                view.showFabulousMembers(null);
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (view.isActive()) {
                            view.showFabulousMembers(null);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    @Override
    public void shieldMember(long targetId, final boolean shield) {
        Observable<? extends BaseBean> observable;
        // The flag picks shieldMemberForTarget or cancelShield. Both receive targetId and a
        // MOMENTS target type, and the shield flag is echoed back in either result callback.
        if (shield) {
            observable = operationService.shieldMemberForTarget(ImHelper.getToken(), targetId, TargetTypeEnum.MOMENTS.getType());
        } else {
            observable = operationService.cancelShield(ImHelper.getToken(), targetId, TargetTypeEnum.MOMENTS.getType());
        }
        disposables.add(observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean>() {
                    @Override
                    public void onNext(BaseBean response) {
                        handleResult(response);
                    }

                    private void handleResult(BaseBean response) {
                        if (view.isActive()) {
                            if (response != null && response.isSuccess()) {
                                view.onShieldSucceeded(shield);
                            } else {
                                view.onShieldFailed(shield);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        if (view.isActive()) {
                            view.onShieldFailed(shield);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    @Override
    public void deleteDynamic() {
        // Sends momentService.cancel for this moment. onDeleteSucceeded follows only a successful
        // response; a failed response or a transport error both give onDeleteFailed.
        disposables.add(momentService.cancel(ImHelper.getToken(), momentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<Void>>() {
                    @Override
                    public void onNext(BaseBean<Void> response) {
                        handleResult(response);
                    }

                    private void handleResult(BaseBean<Void> response) {
                        if (view.isActive()) {
                            if (response != null && response.isSuccess()) {
                                view.onDeleteSucceeded();
                            } else {
                                view.onDeleteFailed();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        if (view.isActive()) {
                            view.onDeleteFailed();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * Gives the view a reference to this presenter. DynamicDetailPresenter_MembersInjector calls
     * it right after construction, so view and presenter point at each other once injection ends.
     */
    void attachView() {
        view.setPresenter(this);
    }

    public void loadMomentInfo() {
        // Fetches the server copy of this moment. Loading is dismissed in onComplete, which
        // follows onNext, or in onError, so an active view leaves the loading state whichever way
        // the request ends. On success the moment is shown before loading is dismissed.
        disposables.add(momentService.getMomentInfo(ImHelper.getToken(), momentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<DynamicInfoEntity>>() {
                    @Override
                    public void onNext(BaseBean<DynamicInfoEntity> response) {
                        handleResult(response);
                    }

                    private void handleResult(BaseBean<DynamicInfoEntity> response) {
                        if (view.isActive()) {
                            // This local hides the dynamic field, which therefore keeps the
                            // constructor's value. The local stays null, and showDynamic(null) is
                            // called, when the response failed or carried no details.
                            DynamicListEntity dynamic = null;
                            if (response != null && response.isSuccess()) {
                                DynamicInfoEntity dynamicInfo = response.getData();
                                if (dynamicInfo != null) {
                                    dynamic = dynamicInfo.getMomentsDetails();
                                }
                            }
                            view.showDynamic(dynamic);
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        if (view.isActive()) {
                            // On a transport error, loading is dismissed first, then
                            // showDynamic(null) tells the view no moment could be loaded.
                            view.dismissLoading();
                            view.showDynamic(null);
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

    public void recordClick() {
        // Records a CLICK on this moment; start() calls it each time it runs. Like recordView, it
        // only logs the outcome and never touches the view.
        disposables.add(operationService.add(ImHelper.getToken(), momentId, OperationTypeEnum.CLICK.getType(), TargetTypeEnum.MOMENTS.getType())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<Void>>() {
                    @Override
                    public void onNext(BaseBean<Void> response) {
                        handleResult(response);
                    }

                    private void handleResult(BaseBean<Void> response) {
                        if (response != null && response.isSuccess()) {
                            LogUtil.e("operation", "dynamic clicks + 1");
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        LogUtil.e("operation", "dynamic clicks " + error.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }
}
