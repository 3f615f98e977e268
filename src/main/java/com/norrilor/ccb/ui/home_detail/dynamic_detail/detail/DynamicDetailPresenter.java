/*
 * Drives the moment detail screen. The view first calls loadDynamic to fix the moment id, then
 * start() fetches that moment, and each user action (comment, like, collect, follow, block,
 * delete, share, view count) sends one request through MomentService, CommentService or
 * UserOperationService. All requests except the liker list send the token from ImHelper. Each
 * request turns its BaseBean reply into a callback on the view, usually a success flag plus the
 * bean. The momentId field is the state shared by the moment-level actions, while comment and
 * member actions take their own ids as arguments. A successful detail load also sends a CLICK
 * record for the same moment.
 */
package com.norrilor.ccb.ui.home_detail.dynamic_detail.detail;

import android.content.Intent;

import com.norrilor.ccb.http.CCBCode;
import com.norrilor.ccb.util.ToastUtils;
import com.norrilor.ccb.data.bean.BaseBean;
import com.norrilor.ccb.data.bean.DynamicInfoEntity;
import com.norrilor.ccb.data.bean.DynamicListEntity;
import com.norrilor.ccb.data.bean.HasSubCommentEntity;
import com.norrilor.ccb.data.bean.MemberEntity;
import com.norrilor.ccb.data.enum_type.OperationTypeEnum;
import com.norrilor.ccb.data.enum_type.TargetTypeEnum;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.http.ccb.CommentService;
import com.norrilor.ccb.http.ccb.MomentService;
import com.norrilor.ccb.http.ccb.UserOperationService;
import com.norrilor.ccb.ui.im.ImHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * Presenter for the moment detail screen. Each action starts one request on the io scheduler,
 * handles the result on the main thread and adds the subscription to disposables. Almost every
 * result path first checks view.isActive(), and nothing reaches the view when it returns
 * false.
 */
public class DynamicDetailPresenter implements DynamicDetailContract.Presenter {

    /**
     * The screen every result is reported to; getDynamicInfo also reads the current entity back
     * from it.
     */
    private DynamicDetailContract.View view;
    /**
     * Supplies the detail fetch and the cancel call that deleteDynamic uses for the moment.
     */
    private MomentService momentService;
    /**
     * Used for submitting, listing and deleting comments.
     */
    private CommentService commentService;
    /**
     * Collects the Disposable that each subscribeWith call returns, one per request started.
     */
    private CompositeDisposable disposables;
    /**
     * Moment id read by loadDetail, deleteDynamic, fabulous, cancelFabulous, collect,
     * cancelCollect and addShareCount. Only loadDynamic sets it, and it stays 0 until then, so
     * loadDynamic must run before start() and those actions. For example, loadDynamic(42) followed
     * by start() fetches moment 42 and then records a CLICK on 42.
     */
    private long momentId;
    /**
     * Handles every like, favourite, share, view, click, follow and block request, for both
     * moments and comments.
     */
    private UserOperationService userOperationService;

    /**
     * Only stores the collaborators and creates the disposable container. No request starts until
     * start() or an action method runs, and the view does not hold this presenter until
     * bindPresenter is called.
     */
    public DynamicDetailPresenter(DynamicDetailContract.View view, MomentService momentService, CommentService commentService, UserOperationService userOperationService) {
        this.view = view;
        this.momentService = momentService;
        this.commentService = commentService;
        this.userOperationService = userOperationService;
        disposables = new CompositeDisposable();
    }

    /**
     * Starts the detail fetch for whatever momentId holds, so loadDynamic must have been called
     * first.
     */
    @Override
    public void start() {
        loadDetail();
    }

    /**
     * The members injector calls this right after construction, so the view holds its presenter
     * before the factory returns it.
     */
    void bindPresenter() {
        view.setPresenter(this);
    }



    /**
     * On a success bean with data, the view shows the moment and a CLICK record follows. A failure
     * code goes to view.onError through ExceptionHandle's code overload. A null bean or a success
     * bean with null data shows nothing at all.
     */
    private void loadDetail() {
        disposables.add(momentService.getMomentInfo(ImHelper.getToken(), momentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<DynamicInfoEntity>>() {
                    @Override
                    public void onNext(BaseBean<DynamicInfoEntity> dynamicInfoEntityBaseBean) {
                        onDetailLoaded(dynamicInfoEntityBaseBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport failures reach the same view.onError as a failure code,
                        // through the Throwable overload of ExceptionHandle.
                        if (view.isActive()) {
                            view.onError(ExceptionHandle.handleException(e));
                        }
                    }

                    @Override
                    public void onComplete() {
                    }

                    private void onDetailLoaded(BaseBean<DynamicInfoEntity> dynamicInfoEntityBaseBean) {
                        if (view.isActive()) {
                            if (dynamicInfoEntityBaseBean != null) {
                                if (dynamicInfoEntityBaseBean.isSuccess()) {
                                    if (dynamicInfoEntityBaseBean.getData() != null) {
                                        view.showDynamicInfo(dynamicInfoEntityBaseBean.getData());
                                        // The click is recorded only after the moment was shown,
                                        // so a failed or empty load records nothing. It uses the
                                        // field, which matches the id just loaded unless
                                        // loadDynamic ran again in the meantime.
                                        recordClick(momentId);
                                    }
                                } else {
                                    view.onError(ExceptionHandle.handleException(dynamicInfoEntityBaseBean.getCode()));
                                }
                            }
                        }
                    }
                })
        );
    }

    /**
     * Passes the result to the view unchanged; what each requestCode means is decided there.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        view.handleActivityResult(requestCode, resultCode, data);
    }

    /**
     * Only stores the id, and the fetch waits for start(). Calling it again retargets every later
     * moment-level action without reloading.
     */
    @Override
    public void loadDynamic(long dynamicId) {
        this.momentId = dynamicId;
    }

    /**
     * Posts a comment on moment momentId, with replyMemberId and parentCommentId giving its place
     * in the thread. The two trailing arguments are always sent as empty strings. Every outcome
     * goes to view.onCommentResult.
     */
    @Override
    public void sendComment(long momentId, String content, long replyMemberId,
                            long parentCommentId) {
        // The momentId parameter shadows the field here, so a comment can target any moment
        // without changing which moment the other actions use.
        disposables.add(commentService.submitComment(ImHelper.getToken(),
                TargetTypeEnum.MOMENTS.getType(),
                momentId, replyMemberId, parentCommentId, content, "", "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<Integer>>() {
                    @Override
                    public void onNext(BaseBean<Integer> integerBaseBean) {
                        onCommentSent(integerBaseBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view.isActive()) {
                            // A network error reports false with a null bean, so the view's false
                            // path must accept null. The toast then shows the error itself.
                            view.onCommentResult(false, null);
                            ToastUtils.showThrowable(e);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    private void onCommentSent(BaseBean<Integer> integerBaseBean) {
                        if (view.isActive()) {
                            // A null bean produces no callback at all, unlike a network error, so
                            // the view may receive no result.
                            if (integerBaseBean != null) {
                                // Success is judged by comparing getCode() with
                                // CCBCode.CCB_SUCCESS directly, not by isSuccess(). Any other code
                                // reports false and still passes the bean to the view.
                                if (integerBaseBean.getCode() == CCBCode.CCB_SUCCESS) {
                                    view.onCommentResult(true, integerBaseBean);
                                } else {
                                    view.onCommentResult(false, integerBaseBean);
                                }
                            }
                        }
                    }
                })
        );
    }

    /**
     * Requests a page of the moment's comments, each with up to subCount replies when showSub.
     */
    @Override
    public void loadComments(long momentId, boolean showSub, int subCount, long page, int size) {
        // Every argument is passed through unchanged, and the fourth is fixed at 0. Paging belongs
        // to the caller: for example, page 2 with size 20 asks the service for exactly that page,
        // and the presenter never advances page numbers itself.
        disposables.add(commentService.getIncludeSubListByTargetId(ImHelper.getToken(),
                TargetTypeEnum.MOMENTS.getType(), momentId, 0, showSub, subCount, page, size)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<HasSubCommentEntity>>() {
                    @Override
                    public void onNext(BaseBean<HasSubCommentEntity> hasSubCommentEntityBaseBean) {
                        onSubCommentsLoaded(hasSubCommentEntityBaseBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view.isActive()) {
                            // A network error here only shows a toast; the comment list in the
                            // view is left as it was.
                            ToastUtils.showThrowable(e);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    private void onSubCommentsLoaded(BaseBean<HasSubCommentEntity> hasSubCommentEntityBaseBean) {
                        if (view.isActive()) {
                            if (hasSubCommentEntityBaseBean != null) {
                                // Success again uses the raw code comparison. getData() is handed
                                // to showSubComment even when it is null.
                                if (hasSubCommentEntityBaseBean.getCode() == CCBCode.CCB_SUCCESS) {
                                    view.showSubComment(hasSubCommentEntityBaseBean.getData());
                                } else {
                                    // A failure code goes to view.showError, not the view.onError
                                    // used by loadDetail.
                                    view.showError(ExceptionHandle.handleException(hasSubCommentEntityBaseBean.getCode()));
                                }
                            }
                        }
                    }
                })
        );
    }

    /**
     * Sends momentService.cancel for momentId and reports isSuccess() through view.onDeleteResult.
     */
    @Override
    public void deleteDynamic() {
        // Cancels the moment held in momentId, so it acts on whichever moment loadDynamic last
        // set. A network error only toasts and a null bean does nothing, so in both cases
        // onDeleteResult is not called.
        disposables.add(momentService.cancel(ImHelper.getToken(), momentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<Void>>() {
                    @Override
                    public void onNext(BaseBean<Void> voidBaseBean) {
                        onDynamicDeleted(voidBaseBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view.isActive()) {
                            ToastUtils.showThrowable(e);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    private void onDynamicDeleted(BaseBean<Void> voidBaseBean) {
                        if (view.isActive()) {
                            if (voidBaseBean != null) {
                                view.onDeleteResult(voidBaseBean.isSuccess(), voidBaseBean);
                            }
                        }
                    }
                })
        );
    }

    /**
     * Lists the members who liked moment dynamicId. Unlike the other requests it sends no token
     * and takes the id as an argument instead of using the field. Success with data calls
     * showMembers, and success with null data does nothing.
     */
    @Override
    public void loadFabulousMembers(long dynamicId) {
        disposables.add(userOperationService.getOperationMemberList(dynamicId,
                OperationTypeEnum.FABULOUS.getType(), TargetTypeEnum.MOMENTS.getType())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<List<MemberEntity>>>() {
                    @Override
                    public void onNext(BaseBean<List<MemberEntity>> listBaseBean) {
                        onMembersLoaded(listBaseBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view.isActive()) {
                            ToastUtils.showThrowable(e);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    private void onMembersLoaded(BaseBean<List<MemberEntity>> listBaseBean) {
                        if (view.isActive()) {
                            if (listBaseBean != null) {
                                if (listBaseBean.isSuccess()) {
                                    if (listBaseBean.getData() != null) {
                                        view.showMembers(listBaseBean.getData());
                                    }
                                } else {
                                    // A failure bean is shown as a toast through showBeanError
                                    // with false, and the view receives no callback.
                                    ToastUtils.showBeanError(listBaseBean, false);
                                }
                            }
                        }
                    }
                })
        );
    }

    /**
     * Adds a FABULOUS operation on moment momentId. The outcome goes to view.onFabulousResult.
     */
    @Override
    public void fabulous() {
        disposables.add(userOperationService.add(ImHelper.getToken(), momentId, OperationTypeEnum.FABULOUS.getType(),
                TargetTypeEnum.MOMENTS.getType())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean>() {
                    @Override
                    public void onNext(BaseBean baseBean) {
                        // Each call sends a new add request; the presenter keeps no liked state
                        // and does not prevent repeated likes.
                        onFabulousAdded(baseBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view.isActive()) {
                            ToastUtils.showThrowable(e);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    private void onFabulousAdded(BaseBean baseBean) {
                        if (view.isActive()) {
                            if (baseBean != null) {
                                // Only a null bean is dropped; both outcomes of isSuccess() reach
                                // the view together with the bean.
                                view.onFabulousResult(baseBean.isSuccess(), baseBean);
                            }
                        }
                    }
                })
        );
    }

    /**
     * Calls followMember with memberId. The outcome goes to view.onFollowResult.
     */
    @Override
    public void followUser(long memberId) {
        // The member id comes from the caller, so following does not depend on momentId.
        disposables.add(userOperationService.followMember(ImHelper.getToken(), memberId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean>() {
                    @Override
                    public void onNext(BaseBean baseBean) {
                        onFollowed(baseBean);
                    }

                    // This error is toasted without the isActive() check the other handlers
                    // make.
                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showThrowable(e);
                    }

                    @Override
                    public void onComplete() {

                    }

                    private void onFollowed(BaseBean baseBean) {
                        if (view.isActive()) {
                            if (baseBean != null) {
                                // The view owns the follow state; this handler only relays
                                // isSuccess() and the bean.
                                view.onFollowResult(baseBean.isSuccess(), baseBean);
                            }
                        }
                    }

                })
        );
    }

    /**
     * Cancels the FABULOUS operation on moment momentId. The outcome goes to view.onCancelFabulousResult.
     */
    @Override
    public void cancelFabulous() {
        // Uses the same operation and target types as fabulous(), so the two form an add/cancel
        // pair for the like on this moment.
        disposables.add(userOperationService.cancel(ImHelper.getToken(),
                momentId,
                OperationTypeEnum.FABULOUS.getType(), TargetTypeEnum.MOMENTS.getType())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean>() {
                    @Override
                    public void onNext(BaseBean baseBean) {
                        onFabulousCancelled(baseBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view.isActive()) {
                            ToastUtils.showThrowable(e);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }

                    private void onFabulousCancelled(BaseBean baseBean) {
                        if (view.isActive()) {
                            if (baseBean != null) {
                                view.onCancelFabulousResult(baseBean.isSuccess(), baseBean);
                            }
                        }
                    }
                })
        );
    }

    /**
     * Calls cancelFollow with memberId. The outcome goes to view.onUnfollowResult. Errors are
     * toasted without checking isActive().
     */
    @Override
    public void unfollowUser(long memberId) {
        // Mirrors followUser with cancelFollow, and likewise takes the member id as an argument.
        disposables.add(userOperationService.cancelFollow(ImHelper.getToken(), memberId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean>() {
                    @Override
                    public void onNext(BaseBean baseBean) {
                        onUnfollowed(baseBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showThrowable(e);
                    }

                    @Override
                    public void onComplete() {

                    }

                    private void onUnfollowed(BaseBean baseBean) {
                        if (view.isActive()) {
                            if (baseBean != null) {
                                view.onUnfollowResult(baseBean.isSuccess(), baseBean);
                            }
                        }
                    }
                })
        );
    }

    /**
     * Adds a FAVORITES operation on moment momentId. The outcome goes to view.onCollectResult.
     * Errors are toasted without checking isActive().
     */
    @Override
    public void collect() {
        // The same add call as fabulous() but with FAVORITES, paired with cancelCollect.
        disposables.add(userOperationService.add(ImHelper.getToken(), momentId,
                OperationTypeEnum.FAVORITES.getType(), TargetTypeEnum.MOMENTS.getType())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean>() {
                    @Override
                    public void onNext(BaseBean baseBean) {
                        onCollected(baseBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showThrowable(e);
                    }

                    @Override
                    public void onComplete() {

                    }

                    private void onCollected(BaseBean baseBean) {
                        if (view.isActive()) {
                            if (baseBean != null) {
                                view.onCollectResult(baseBean.isSuccess(), baseBean);
                            }
                        }
                    }

                })
        );
    }

    /**
     * Calls shieldMemberForTarget for memberId on moment targets. The outcome goes to
     * view.onBlockResult.
     */
    @Override
    public void blockUser(long memberId) {
        // The member id is an argument and the block is sent with TargetTypeEnum.MOMENTS, so it
        // does not use momentId.
        disposables.add(userOperationService.shieldMemberForTarget(ImHelper.getToken(), memberId, TargetTypeEnum.MOMENTS.getType())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean>() {
                    @Override
                    public void onNext(BaseBean baseBean) {
                        onBlocked(baseBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view.isActive()) {
                            ToastUtils.showThrowable(e);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    private void onBlocked(BaseBean baseBean) {
                        if (view.isActive()) {
                            if (baseBean != null) {
                                view.onBlockResult(baseBean.isSuccess(), baseBean);
                            }
                        }
                    }

                })
        );
    }

    /**
     * Cancels the FAVORITES operation on moment momentId. The outcome goes to view.onCancelCollectResult.
     */
    @Override
    public void cancelCollect() {
        // Uses the FAVORITES and MOMENTS pair that collect() adds, on the same momentId.
        disposables.add(userOperationService.cancel(ImHelper.getToken(), momentId,
                OperationTypeEnum.FAVORITES.getType(), TargetTypeEnum.MOMENTS.getType())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean>() {
                    @Override
                    public void onNext(BaseBean baseBean) {
                        onCollectCancelled(baseBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view.isActive()) {
                            ToastUtils.showThrowable(e);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    private void onCollectCancelled(BaseBean baseBean) {
                        if (view.isActive()) {
                            if (baseBean != null) {
                                view.onCancelCollectResult(baseBean.isSuccess(), baseBean);
                            }
                        }
                    }

                })
        );
    }

    /**
     * Cancels a FABULOUS operation whose target is a COMMENT, not a moment. Success means
     * getCode() == -200, and the outcome goes to view.onCancelCommentFabulousResult.
     */
    @Override
    public void cancelCommentFabulous(long commentId) {
        // The id is sent with TargetTypeEnum.COMMENT, so it must be a comment id, not momentId.
        disposables.add(userOperationService.cancel(ImHelper.getToken(), commentId,
                OperationTypeEnum.FABULOUS.getType(), TargetTypeEnum.COMMENT.getType())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<Void>>() {
                    @Override
                    public void onNext(@NonNull BaseBean<Void> baseBean) {
                        onCommentFabulousCancelled(baseBean);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (view.isActive()) {
                            ToastUtils.showThrowable(e);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    private void onCommentFabulousCancelled(BaseBean<Void> baseBean) {
                        if (view.isActive()) {
                            if (baseBean != null) {
                                // Judged by the raw code comparison, like sendComment, rather than
                                // by the isSuccess() that the moment-level cancels use.
                                if (baseBean.getCode() == CCBCode.CCB_SUCCESS) {
                                    view.onCancelCommentFabulousResult(true, baseBean);
                                } else {
                                    view.onCancelCommentFabulousResult(false, baseBean);
                                }
                            }
                        }
                    }

                })
        );
    }

    /**
     * Adds a SHARE operation on momentId. Unlike the other actions, the view receives only a
     * boolean and never the bean, and a network error reports false without a toast.
     */
    @Override
    public void addShareCount() {
        disposables.add(userOperationService.add(ImHelper.getToken(), momentId,
                OperationTypeEnum.SHARE.getType(),
                TargetTypeEnum.MOMENTS.getType())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<Void>>() {
                    @Override
                    public void onNext(BaseBean<Void> voidBaseBean) {
                        onShareAdded(voidBaseBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view.isActive()) {
                            view.onAddShareResult(false);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    // onAddShareResult gets true only for a non-null bean whose isSuccess() is true. A
                    // failure code, a null bean and a network error all give false.
                    private void onShareAdded(BaseBean<Void> baseBean) {
                        if (view.isActive()) {
                            if (baseBean != null) {
                                if (baseBean.isSuccess()) {
                                    view.onAddShareResult(true);
                                } else {
                                    view.onAddShareResult(false);
                                }
                            } else {
                                view.onAddShareResult(false);
                            }
                        }
                    }

                })
        );
    }

    /**
     * Adds a FABULOUS operation on COMMENT target commentId. Success means getCode() == -200, and
     * the outcome goes to view.onCommentFabulousResult.
     */
    @Override
    public void commentFabulous(long commentId) {
        // The id is sent with TargetTypeEnum.COMMENT, the add-side counterpart of
        // cancelCommentFabulous.
        disposables.add(userOperationService.add(ImHelper.getToken(), commentId,
                OperationTypeEnum.FABULOUS.getType(), TargetTypeEnum.COMMENT.getType())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<Void>>() {
                    @Override
                    public void onNext(@NonNull BaseBean<Void> baseBean) {
                        onCommentFabulousAdded(baseBean);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (view.isActive()) {
                            ToastUtils.showThrowable(e);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    private void onCommentFabulousAdded(BaseBean<Void> baseBean) {
                        if (view.isActive()) {
                            if (baseBean != null) {
                                // A null bean produces no callback; any code other than
                                // CCBCode.CCB_SUCCESS reports false with the bean.
                                if (baseBean.getCode() == CCBCode.CCB_SUCCESS) {
                                    view.onCommentFabulousResult(true, baseBean);
                                } else {
                                    view.onCommentFabulousResult(false, baseBean);
                                }
                            }
                        }
                    }
                })
        );
    }

    /**
     * Deletes comment commentId. Success means getCode() == -200, and the outcome goes to
     * view.onDeleteCommentResult.
     */
    @Override
    public void deleteComment(long commentId) {
        // The comment id comes from the caller, and the moment id is not sent.
        disposables.add(commentService.deleteCommentById(ImHelper.getToken(), commentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<Void>>() {
                    @Override
                    public void onNext(@NonNull BaseBean<Void> voidBaseBean) {
                        onCommentDeleted(voidBaseBean);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (view.isActive()) {
                            // As in sendComment, a network error reports false with a null bean
                            // before the toast.
                            view.onDeleteCommentResult(false, null);
                            ToastUtils.showThrowable(e);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    private void onCommentDeleted(BaseBean<Void> voidBaseBean) {
                        if (view.isActive()) {
                            if (voidBaseBean != null) {
                                if (voidBaseBean.getCode() == CCBCode.CCB_SUCCESS) {
                                    view.onDeleteCommentResult(true, voidBaseBean);
                                } else {
                                    view.onDeleteCommentResult(false, voidBaseBean);
                                }
                            }
                        }
                    }
                })
        );
    }

    /**
     * Reads the entity from the view on every call; the presenter keeps no copy, so the result is
     * whatever the view holds at that moment.
     */
    public DynamicListEntity getDynamicInfo() {
        return view.getDynamicEntity();
    }

    /**
     * Records a VIEW operation on moment dynamicId. The outcome goes to view.onAddClickResult.
     */
    @Override
    public void addClickCount(long dynamicId) {
        // Takes the moment id as an argument instead of using the field, and sends VIEW rather
        // than the CLICK that recordClick sends.
        disposables.add(userOperationService.add(ImHelper.getToken(), dynamicId,
                OperationTypeEnum.VIEW.getType(), TargetTypeEnum.MOMENTS.getType())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<Void>>() {

                    @Override
                    public void onNext(@NonNull BaseBean<Void> baseBean) {
                        onClickCountAdded(baseBean);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (view.isActive()) {
                            ToastUtils.showThrowable(e);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    private void onClickCountAdded(BaseBean<Void> baseBean) {
                        if (view.isActive()) {
                            if (baseBean != null) {
                                view.onAddClickResult(baseBean.isSuccess(), baseBean);
                            } else {
                                // Unlike the other handlers, a null bean still produces a
                                // callback, reported as false with null.
                                view.onAddClickResult(false, null);
                            }
                        }
                    }

                })
        );
    }

    /**
     * Adds a CLICK operation on moment dynamicId. loadDetail calls it after each moment it shows,
     * and it is public, so other code can call it as well.
     */
    public void recordClick(long dynamicId) {
        disposables.add(userOperationService.add(ImHelper.getToken(), dynamicId,
                OperationTypeEnum.CLICK.getType(), TargetTypeEnum.MOMENTS.getType())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<Void>>() {
                    @Override
                    public void onNext(@NonNull BaseBean<Void> baseBean) {
                        onClickRecorded(baseBean);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }

                    private void onClickRecorded(BaseBean<Void> baseBean) {

                    }

                })
        );
    }

}
