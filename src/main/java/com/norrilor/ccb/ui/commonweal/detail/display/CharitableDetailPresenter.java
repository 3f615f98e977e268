/*
 * Runs the charitable project detail screen. Each public action starts one request on a service
 * passed to the constructor, subscribes on the io scheduler and observes on the Android main
 * thread, then turns the BaseBean reply into a view call or a toast. Every subscription is added
 * to one shared CompositeDisposable, and every reply or error callback first checks
 * view.isActive(), so a reply that arrives after the view stops being active is dropped.
 * setProjectId must run before start and recordShare, which read the stored id, while the other
 * requests take their ids as arguments. attachView hands this presenter to the view and runs after
 * construction, through PresenterMembersInjector.
 */
package com.norrilor.ccb.ui.commonweal.detail.display;

import android.content.Intent;

import com.norrilor.ccb.util.ToastUtils;
import com.norrilor.ccb.data.bean.BaseBean;
import com.norrilor.ccb.data.bean.BasePagerBean;
import com.norrilor.ccb.data.bean.CharitableDetailEntity;
import com.norrilor.ccb.data.bean.ContributionInfoEntity;
import com.norrilor.ccb.data.bean.HasSubCommentEntity;
import com.norrilor.ccb.data.bean.MemberEntity;
import com.norrilor.ccb.data.bean.ProjectActionEntity;
import com.norrilor.ccb.data.enum_type.OperationTypeEnum;
import com.norrilor.ccb.data.enum_type.TargetTypeEnum;
import com.norrilor.ccb.http.CCBCode;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.http.ccb.CharitableConfirmService;
import com.norrilor.ccb.http.ccb.CharitableProjectService;
import com.norrilor.ccb.http.ccb.CommentService;
import com.norrilor.ccb.http.ccb.ContributionRecordService;
import com.norrilor.ccb.http.ccb.ProjectActionService;
import com.norrilor.ccb.http.ccb.UserOperationService;
import com.norrilor.ccb.ui.im.ImHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * Implements the contract's Presenter, so the view drives it only through the contract methods
 * plus the package-private and public extras below, such as attachView, onActivityResult and
 * onFollowClick.
 */
public class CharitableDetailPresenter implements CommonwealDetailContract.Presenter {

    /**
     * Receives every result. Its isActive() gates each network callback, and attachView is the
     * point where it learns about this presenter.
     */
    private CommonwealDetailContract.View view;
    /**
     * Created once in the constructor and shared by all request methods. Each subscribeWith result
     * is added here, so every request started by this presenter is tracked as one group.
     */
    private CompositeDisposable disposables;
    /**
     * projectService handles the detail load, ambassador sign-up, project delete and the
     * ambassador list.
     */
    private CharitableProjectService projectService;
    private CommentService commentService;
    /**
     * Used only by loadActions, the only request in this class that goes through actionService.
     */
    private ProjectActionService actionService;
    /**
     * userOperationService handles share recording, follow, unfollow and shield. All four pass the
     * current token.
     */
    private UserOperationService userOperationService;
    /**
     * contributionService handles both the donation submit and the contribution info lookup.
     */
    private ContributionRecordService contributionService;
    /**
     * Used only by checkConfirmed.
     */
    private CharitableConfirmService confirmService;
    /**
     * Set only by setProjectId and read by loadProjectDetail and recordShare. It stays 0 until
     * setProjectId has been called.
     */
    private long projectId;

    /**
     * Stores the view and the six services as given and creates a fresh CompositeDisposable. It
     * does not call view.setPresenter, so the view has no presenter until attachView runs.
     */
    public CharitableDetailPresenter(CommonwealDetailContract.View view,
                                     CharitableProjectService projectService,
                                     CommentService commentService,
                                     ProjectActionService actionService,
                                     UserOperationService userOperationService,
                                     ContributionRecordService contributionService,
                                     CharitableConfirmService confirmService) {
        this.view = view;
        this.disposables = new CompositeDisposable();
        this.projectService = projectService;
        this.commentService = commentService;
        this.actionService = actionService;
        this.userOperationService = userOperationService;
        this.contributionService = contributionService;
        this.confirmService = confirmService;
    }

    /**
     * Fetches the detail for the stored projectId with the current token. Only a successful bean
     * with non-null data reaches showCharitableDetail. Every other reply becomes a view.onError,
     * and the error code depends on which check failed.
     */
    private void loadProjectDetail() {
        disposables.add(projectService.getProjectInfo(ImHelper.getToken(), projectId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<CharitableDetailEntity>>() {
                    @Override
                    public void onNext(@NonNull BaseBean<CharitableDetailEntity> datas) {
                        handleResult(datas);
                    }

                    public void handleResult(@NonNull BaseBean<CharitableDetailEntity> datas) {
                        // When the view is inactive the whole reply is ignored, including the
                        // error branches, so nothing is shown for it.
                        if (view.isActive()) {
                            if (null != datas) {
                                if (datas.isSuccess()) {
                                    if (datas.getData() != null) {
                                        view.showCharitableDetail(datas.getData());
                                    } else {
                                        // Success without a payload is still reported as
                                        // CCB_UNKNOWN, so showCharitableDetail never receives
                                        // null.
                                        view.onError(ExceptionHandle.handleException(CCBCode.CCB_UNKNOWN));
                                    }
                                } else {
                                    // A failed bean passes its own code to ExceptionHandle. The
                                    // view sees the mapped error rather than a generic one.
                                    view.onError(ExceptionHandle.handleException(datas.getCode()));
                                }
                            } else {
                                // A null body has no code to read, so it falls back to CCB_UNKNOWN
                                // just like empty data.
                                view.onError(ExceptionHandle.handleException(CCBCode.CCB_UNKNOWN));
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (view.isActive()) {
                            // Of all the error handlers in this class, this is the only one that
                            // both reports to the view through onError and shows a toast.
                            view.onError(ExceptionHandle.handleException(e));
                            ToastUtils.showThrowable(e);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    /**
     * Uses whatever projectId setProjectId stored, so setProjectId must run first. Otherwise the
     * request is sent with id 0.
     */
    @Override
    public void start() {
        loadProjectDetail();
    }

    /**
     * Forwards the activity result unchanged to the view. The presenter keeps nothing from it and
     * starts no request.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        view.handleActivityResult(requestCode, resultCode, data);
    }

    /**
     * Only stores the id. No request is made until start or recordShare runs.
     */
    @Override
    public void setProjectId(long id) {
        this.projectId = id;
    }

    /**
     * Calls donatedByProject with three empty strings and passes the returned Long to
     * onDonated. Failures only show a toast. The view gets no error callback, so it keeps
     * whatever it showed before.
     */
    @Override
    public void submitDonation(long projectId, int donatedAmount) {
        // The trailing three arguments are always empty strings. The projectId argument here is
        // the parameter, not the stored field.
        disposables.add(contributionService.donatedByProject(ImHelper.getToken(), projectId, "", "", "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<Long>>() {
                    @Override
                    public void onNext(@NonNull BaseBean<Long> datas) {
                        handleResult(datas);
                    }

                    public void handleResult(@NonNull BaseBean<Long> datas) {
                        if (view.isActive()) {
                            if (datas != null) {
                                if (datas.isSuccess()) {
                                    // getData() is passed unchecked, so onDonated can receive null
                                    // when the reply succeeds without a value.
                                    view.onDonated(datas.getData());
                                } else {
                                    // A failed bean's code is mapped through ExceptionHandle, and
                                    // only the message is toasted. The view itself is not told.
                                    ToastUtils.showToast(ExceptionHandle.handleException(datas.getCode()).getMessage());
                                }
                            } else {
                                // A null body toasts the CCB_UNKNOWN message in the same way.
                                ToastUtils.showToast(ExceptionHandle.handleException(CCBCode.CCB_UNKNOWN).getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (view.isActive()) {
                            // Transport errors are also reduced to a toast message, through
                            // showToast rather than showThrowable as used elsewhere.
                            ToastUtils.showToast(ExceptionHandle.handleException(e).getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    /**
     * Sends signUpAmbassador with the given id and text. Success and failure both go through
     * onSignUpResult with a fixed text. Code -6001 gets its own repeat-signup text, and every other
     * failure code gets the same generic one.
     */
    @Override
    public void signUpAmbassador(long projectId, String phone) {
        // The phone text is passed as given, with no check here. The projectId argument is used
        // rather than the stored field.
        disposables.add(projectService.signUpAmbassador(ImHelper.getToken(), projectId, phone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<Void>>() {
                    @Override
                    public void onNext(@NonNull BaseBean<Void> datas) {
                        handleResult(datas);
                    }

                    public void handleResult(@NonNull BaseBean<Void> datas) {
                        if (view.isActive()) {
                            if (datas != null) {
                                if (datas.isSuccess()) {
                                    // Success reports true with a fixed message. Both failure
                                    // branches below report false, and their texts depend on the
                                    // code.
                                    view.onSignUpResult(true, "您已成功报名参加爱心大使，届时平台会联系您");
                                } else {
                                    if (datas.getCode() == CCBCode.CCB_EXIST) {
                                        view.onSignUpResult(false, "您已报名成功,不可重复报名");
                                    } else {
                                        view.onSignUpResult(false, "报名失败，请稍后再试");
                                    }
                                }
                            } else {
                                // A null body shows a toast instead of calling onSignUpResult, so the
                                // view receives no result for it.
                                ToastUtils.showThrowable(ExceptionHandle.handleException(CCBCode.CCB_UNKNOWN));
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (view.isActive()) {
                            // Transport errors only toast, so the view gets no onSignUpResult for
                            // them. This matches the null-body case.
                            ToastUtils.showThrowable(e);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    /**
     * Posts through submitComment with the charitable target type. content goes in the slot after
     * replyId, and the last two arguments are empty strings. Only success calls onCommentResult(true).
     * This presenter never calls onCommentResult(false).
     */
    @Override
    public void submitComment(long targetId, String content, long parentId, long replyId) {
        // Arguments are token, charitable type, targetId, parentId, replyId, then content.
        // Swapping parentId and replyId would not be caught, because both are long.
        disposables.add(commentService.submitComment(ImHelper.getToken(),
                TargetTypeEnum.CHARITABLE.getType(),
                targetId,
                parentId,
                replyId,
                content,
                "",
                "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<Integer>>() {

                    @Override
                    public void onNext(BaseBean<Integer> value) {
                        handleResult(value);
                    }

                    private void handleResult(BaseBean<Integer> bean) {
                        if (view.isActive()) {
                            if (bean != null) {
                                if (bean.isSuccess()) {
                                    view.onCommentResult(true);
                                } else {
                                    // A failed bean is shown through showBeanError with false. The
                                    // view keeps whatever it shows, since onCommentResult is not
                                    // called.
                                    ToastUtils.showBeanError(bean, false);
                                }
                            } else {
                                // A null body is turned into a CCB_UNKNOWN throwable and toasted.
                                ToastUtils.showThrowable(ExceptionHandle.handleException(CCBCode.CCB_UNKNOWN));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view.isActive()) {
                            // Transport errors also only toast. The view learns of a comment only
                            // when it succeeds.
                            ToastUtils.showThrowable(e);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    /**
     * Records a SHARE operation for projectId through userOperationService.add. onShareRecorded gets
     * true only on success. A failed bean, a null body and an error all pass false.
     */
    @Override
    public void recordShare() {
        // Reads the stored projectId field, not an argument, so it depends on setProjectId just as
        // start does. The request pairs the SHARE operation with the charitable target type.
        disposables.add(userOperationService.add(ImHelper.getToken(),
                projectId,
                OperationTypeEnum.SHARE.getType(),
                TargetTypeEnum.CHARITABLE.getType())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<Void>>() {

                    @Override
                    public void onNext(BaseBean<Void> value) {
                        handleResult(value);
                    }

                    private void handleResult(BaseBean<Void> bean) {
                        if (view.isActive()) {
                            if (bean != null) {
                                // A failed bean, a null body and onError all produce false, so the
                                // view cannot tell which of these happened.
                                if (bean.isSuccess()) {
                                    view.onShareRecorded(true);
                                } else {
                                    view.onShareRecorded(false);
                                }
                            } else {
                                view.onShareRecorded(false);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view.isActive()) {
                            view.onShareRecorded(false);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    /**
     * Requests the comment list for targetId with the charitable target type. The trailing
     * arguments are the same constants on every call.
     */
    @Override
    public void loadComments(long targetId) {
        // Uses the targetId argument with the charitable target type. Only the first three
        // arguments vary between calls.
        disposables.add(commentService.getIncludeSubListByTargetId(ImHelper.getToken(),
                TargetTypeEnum.CHARITABLE.getType(),
                targetId,
                0L, true, 0, 1L, 5)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<HasSubCommentEntity>>() {
                    @Override
                    public void onNext(@NonNull BaseBean<HasSubCommentEntity> datas) {
                        handleResult(datas);
                    }

                    public void handleResult(@NonNull BaseBean<HasSubCommentEntity> datas) {
                        if (view.isActive()) {
                            if (datas != null) {
                                if (datas.isSuccess()) {
                                    // Success with null data is dropped without any call, so
                                    // showSubComments never receives null.
                                    if (datas.getData() != null) {
                                        view.showSubComments(datas.getData());
                                    }
                                } else {
                                    // A failed bean toasts through showBeanError with false and
                                    // sends no view call.
                                    ToastUtils.showBeanError(datas, false);
                                }
                            } else {
                                // A null body toasts the CCB_UNKNOWN throwable.
                                ToastUtils.showThrowable(ExceptionHandle.handleException(CCBCode.CCB_UNKNOWN));

                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (view.isActive()) {
                            // Transport errors only toast.
                            ToastUtils.showThrowable(e);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    /**
     * Package-private so that PresenterMembersInjector in this package can call it. It passes this
     * presenter to the view through setPresenter and should run once, after construction.
     */
    void attachView() {
        view.setPresenter(this);
    }

    @Override
    public void loadActions(long projectId) {
        // One of two requests here sent without a token. getActionList takes only the project id.
        disposables.add(actionService.getActionList(projectId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<List<ProjectActionEntity>>>() {
                    @Override
                    public void onNext(@NonNull BaseBean<List<ProjectActionEntity>> datas) {
                        handleResult(datas);
                    }

                    public void handleResult(@NonNull BaseBean<List<ProjectActionEntity>> datas) {
                        if (view.isActive()) {
                            if (null != datas) {
                                if (datas.isSuccess()) {
                                    // Unlike loadProjectDetail, a successful reply passes
                                    // getData() even when it is null, so showActions must handle
                                    // null.
                                    view.showActions(datas.getData());
                                } else {
                                    // A failed bean toasts through showBeanError with false and
                                    // sends no view call.
                                    ToastUtils.showBeanError(datas, false);
                                }
                            } else {
                                ToastUtils.showThrowable(ExceptionHandle.handleException(CCBCode.CCB_UNKNOWN));
                            }
                        }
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
                }));
    }

    /**
     * Only passes the tap to the view. It makes no request and disposes nothing.
     */
    public void onFollowClick() {
        view.onFollowClick();
    }

    /**
     * Calls followMember. The raw bean goes to onFollowResult together with its success flag,
     * whether it succeeded or not. A null body is ignored, and errors only show a toast.
     */
    @Override
    public void followMember(long memberId) {
        // Observed as a raw BaseBean so that the whole reply can be handed to the view along with
        // its flag.
        disposables.add(userOperationService.followMember(ImHelper.getToken(), memberId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean>() {

                    @Override
                    public void onNext(BaseBean value) {
                        handleResult(value);
                    }

                    private void handleResult(BaseBean result) {
                        if (view.isActive()) {
                            if (null != result) {
                                // No toast is shown for a failed follow. The view decides what to
                                // show from the flag and the bean.
                                view.onFollowResult(result.isSuccess(), result);
                            }
                        }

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
                }));
    }

    /**
     * Calls cancelFollow and reports through onUnfollowResult. Null bodies and errors are handled as
     * in followMember.
     */
    @Override
    public void unfollowMember(long memberId) {
        // Mirrors followMember but calls cancelFollow. The view hears through onUnfollowResult
        // rather than onFollowResult.
        disposables.add(userOperationService.cancelFollow(ImHelper.getToken(), memberId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean>() {

                    @Override
                    public void onNext(BaseBean value) {
                        handleResult(value);
                    }

                    private void handleResult(BaseBean result) {
                        if (view.isActive()) {
                            if (null != result) {
                                // Success and failure both reach onUnfollowResult, and only a null
                                // body is skipped.
                                view.onUnfollowResult(result.isSuccess(), result);
                            }
                        }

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
                }));
    }

    /**
     * Calls shieldMemberForTarget for a charitable target and reports the bean and its success
     * flag through onShieldResult.
     */
    @Override
    public void shieldMember(long memberId) {
        // The request carries memberId together with the charitable target type and the current
        // token.
        disposables.add(userOperationService.shieldMemberForTarget(ImHelper.getToken(), memberId, TargetTypeEnum.CHARITABLE.getType())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean>() {

                    @Override
                    public void onNext(BaseBean value) {
                        handleResult(value);
                    }

                    private void handleResult(BaseBean result) {
                        if (view.isActive()) {
                            if (null != result) {
                                // Success and failure both reach onShieldResult with the bean, and
                                // the view decides what to show.
                                view.onShieldResult(result.isSuccess(), result);
                            }
                        }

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
                }));
    }

    /**
     * Calls projectService.delete for projectId and reports the bean and its success flag through
     * onDeleteResult.
     */
    @Override
    public void deleteProject(long projectId) {
        // The projectId argument is used, not the stored field, so it can differ from the id set
        // through setProjectId.
        disposables.add(projectService.delete(ImHelper.getToken(), projectId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<Void>>() {
                    @Override
                    public void onNext(@NonNull BaseBean<Void> datas) {
                        handleResult(datas);
                    }

                    public void handleResult(@NonNull BaseBean<Void> datas) {
                        if (view.isActive()) {
                            if (null != datas) {
                                // The bean and its flag go to onDeleteResult whether or not the
                                // delete succeeded. A null body produces no call.
                                view.onDeleteResult(datas.isSuccess(), datas);
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (view.isActive()) {
                            // Transport errors only toast, so onDeleteResult is not called for
                            // them.
                            ToastUtils.showThrowable(e);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    @Override
    public void loadAmbassadors(long projectId) {
        // Sent without a token. The values 1L and 12 are the same on every call.
        disposables.add(projectService.getAmbassadorList(projectId, 1L, 12)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<BasePagerBean<MemberEntity>>>() {
                    @Override
                    public void onNext(@NonNull BaseBean<BasePagerBean<MemberEntity>> datas) {
                        handleResult(datas);
                    }

                    public void handleResult(@NonNull BaseBean<BasePagerBean<MemberEntity>> datas) {
                        if (view.isActive()) {
                            if (null != datas) {
                                if (datas.isSuccess()) {
                                    // A missing pager and a missing inner list both become
                                    // showMembers(null), so the view must treat null as no
                                    // members.
                                    if (datas.getData() == null ||
                                            datas.getData().getData() == null) {
                                        view.showMembers(null);
                                    } else {
                                        view.showMembers(datas.getData().getData());
                                    }
                                }
                            } else {
                                // A null body goes to view.onError rather than a toast, as in
                                // loadProjectDetail. A failed bean makes no view call at all.
                                view.onError(ExceptionHandle.handleException(CCBCode.CCB_UNKNOWN));
                            }
                        }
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

                }));
    }

    /**
     * The Boolean returned by getConfirmByProjectId drives onConfirmChecked. A failed bean or
     * null data reaches nothing. Only a null body reports an error.
     */
    @Override
    public void checkConfirmed(long projectId) {
        disposables.add(confirmService.getConfirmByProjectId(ImHelper.getToken(), projectId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<Boolean>>() {

                    @Override
                    public void onNext(@NonNull BaseBean<Boolean> value) {
                        handleResult(value);
                    }

                    private void handleResult(BaseBean<Boolean> result) {
                        if (view.isActive()) {
                            if (null != result) {
                                // Both checks must pass before onConfirmChecked is called, and the
                                // Boolean is unboxed for the view.
                                if (result.isSuccess() && null != result.getData()) {
                                    view.onConfirmChecked(result.getData());
                                }
                            } else {
                                // A null body reports CCB_UNKNOWN through view.onError rather than
                                // through a toast.
                                view.onError(ExceptionHandle.handleException(CCBCode.CCB_UNKNOWN));
                            }


                        }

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

                }));
    }

    @Override
    public void loadContributionInfo(long projectId) {
        // For a guest the method returns before any request, so no subscription is added and the
        // view gets no callback.
        if (ImHelper.isGuest()) return;
        disposables.add(contributionService.getHasContributionProject(ImHelper.getToken(), projectId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<ContributionInfoEntity>>() {

                    @Override
                    public void onNext(@NonNull BaseBean<ContributionInfoEntity> value) {
                        handleResult(value);
                    }


                    private void handleResult(BaseBean<ContributionInfoEntity> bean) {
                        if (view.isActive()) {
                            if (bean != null) {
                                if (bean.isSuccess()) {
                                    // getData() is passed even when null, so showContributionInfo
                                    // must handle null.
                                    view.showContributionInfo(bean.getData());
                                } else {
                                    // A failed bean toasts through showBeanError with false and
                                    // sends no view call.
                                    ToastUtils.showBeanError(bean, false);
                                }
                            } else {
                                // A null body toasts the CCB_UNKNOWN throwable.
                                ToastUtils.showThrowable(ExceptionHandle.handleException(CCBCode.CCB_UNKNOWN));
                            }
                        }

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


                }));
    }

}
