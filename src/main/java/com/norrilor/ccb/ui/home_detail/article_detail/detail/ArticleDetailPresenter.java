/*
 * Turns actions on the article detail screen into network calls and hands each outcome back to the
 * view. start loads the article for the id the view reports, and a successful load then records a
 * click. Loading recommendations and comments fills the screen. Each user action (view count,
 * like, favorite, follow, shield, delete, comment, share) sends one service call and reports
 * through a matching view callback that takes a success flag and the response bean. isShielded,
 * isFavorited and isDeleted only read state from the view. attachView must run, as the members
 * injector does, before the view has a presenter to call.
 */
package com.norrilor.ccb.ui.home_detail.article_detail.detail;

import android.content.Intent;

import com.norrilor.ccb.http.CCBCode;
import com.norrilor.ccb.util.TimeUtils;
import com.norrilor.ccb.util.ToastUtils;
import com.norrilor.ccb.data.bean.ArticleInfoEntity;
import com.norrilor.ccb.data.bean.ArticleListEntity;
import com.norrilor.ccb.data.bean.BaseBean;
import com.norrilor.ccb.data.bean.BasePagerBean;
import com.norrilor.ccb.data.bean.HasSubCommentEntity;
import com.norrilor.ccb.data.enum_type.OperationTypeEnum;
import com.norrilor.ccb.data.enum_type.TargetTypeEnum;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.http.ccb.ArticleService;
import com.norrilor.ccb.http.ccb.CommentService;
import com.norrilor.ccb.http.ccb.RecommendService;
import com.norrilor.ccb.http.ccb.UserOperationService;
import com.norrilor.ccb.ui.im.ImHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

/**
 * Presenter for the article detail screen. Every request runs on the io scheduler, delivers on the
 * main thread, and its subscription is added to disposables. Each callback first checks
 * view.isActive() and drops the result when it returns false.
 */
public class ArticleDetailPresenter implements InformationDetailContract.InformationDetailPresenter {

    /**
     * The screen this presenter drives: it supplies the article id and the isActive flag and
     * receives every result callback.
     */
    private InformationDetailContract.InformationDetailView view;
    /**
     * Every request adds its subscription here, one per call, so all of them can be disposed
     * together.
     */
    private CompositeDisposable disposables;
    private ArticleService articleService;
    private CommentService commentService;
    /**
     * Handles the add and cancel calls for operation types (VIEW, FAVORITES, FABULOUS, SHARE,
     * CLICK) and also the follow and shield calls.
     */
    private UserOperationService userOperationService;
    private RecommendService recommendService;

    /**
     * Only stores the dependencies and creates the disposable container; no request is sent here,
     * and the view has no presenter until attachView runs.
     */
    public ArticleDetailPresenter(InformationDetailContract.InformationDetailView view, ArticleService articleService, CommentService commentService, UserOperationService userOperationService, RecommendService recommendService) {
        this.view = view;
        this.disposables = new CompositeDisposable();
        this.articleService = articleService;
        this.commentService = commentService;
        this.userOperationService = userOperationService;
        this.recommendService = recommendService;
    }

    @Override
    public void start() {
        // Loads the article whose id the view reports; a successful load then records a click for
        // that same id inside loadArticleInfo.
        this.loadArticleInfo(view.getArticleId());
    }


    @Override
    public void loadRecommendList(int categoryId) {
        // Sends the token, the current timestamp and the location from ImHelper together with
        // categoryId; the literal 0, empty string and 1 are passed to the service unchanged.
        disposables.add(recommendService.getArticleList(
                ImHelper.getToken(), TimeUtils.currentTimestampString(),
                ImHelper.getLongitude(), ImHelper.getLatitude(), categoryId,
                0, "", 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<BasePagerBean<ArticleListEntity>>>() {
                    @Override
                    public void onNext(BaseBean<BasePagerBean<ArticleListEntity>> basePageBean) {
                        // When view.isActive() is false the response is ignored, so the view is
                        // never touched. The same guard precedes every view call below.
                        if (!view.isActive()) return;

                        // A null response is dropped without any toast or view callback.
                        if (basePageBean == null) return;
                        // Only CCB_SUCCESS with non-null data reaches showRecommendList; success
                        // with null data and every other code both go to showBeanError with false,
                        // so the view sees no failure callback.
                        switch (basePageBean.getCode()) {
                            case CCBCode.CCB_SUCCESS:
                                if (basePageBean.getData() != null) {
                                    view.showRecommendList(basePageBean.getData());
                                } else {
                                    ToastUtils.showBeanError(basePageBean, false);
                                }
                                break;
                            default:
                                ToastUtils.showBeanError(basePageBean, false);
                                break;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!view.isActive()) return;
                        // On a transport failure this only shows a toast; the view gets no
                        // callback for the failed recommendation load.
                        ToastUtils.showThrowable(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * Passes the activity result to the view unchanged; the presenter does no handling of its own.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        view.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void addViewCount(long articleId) {
        // Records a VIEW operation on the article; the outcome of the call goes to
        // onAddViewCountResult.
        disposables.add(userOperationService.add(ImHelper.getToken(), articleId, OperationTypeEnum.VIEW.getType(), TargetTypeEnum.ARTICLE.getType())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<Void>>() {
                    @Override
                    public void onNext(BaseBean<Void> like) {
                        if (!view.isActive()) return;

                        // A null response produces no callback at all, while onError below still
                        // reports failure.
                        if (like != null) {
                            // Any code other than CCB_SUCCESS counts as failure, and the bean is
                            // still passed so the view gets the server's reply.
                            if (like.getCode()==CCBCode.CCB_SUCCESS) {
                                view.onAddViewCountResult(true, like);
                            } else {
                                view.onAddViewCountResult(false, like);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!view.isActive()) return;
                        // The bean argument is null on transport errors and non-null on server
                        // errors, so onAddViewCountResult has to accept both.
                        view.onAddViewCountResult(false, null);
                        ToastUtils.showThrowable(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    @Override
    public void loadComments(long articleId, long page, int size) {
        // Requests the article's comments with sub-comments included; the literal 0L, true and 3
        // go to the service unchanged, and page and size come from the caller.
        disposables.add(commentService.getIncludeSubListByTargetId(ImHelper.getToken(), TargetTypeEnum.ARTICLE.getType(), articleId, 0L, true, 3, page, size)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<HasSubCommentEntity>>() {
                    @Override
                    public void onNext(BaseBean<HasSubCommentEntity> commentBean) {
                        if (!view.isActive()) return;
                        if (commentBean != null) {
                            if (commentBean.getCode() == CCBCode.CCB_SUCCESS) {
                                view.showSubComments(commentBean.getData());
                            } else {
                                // A non-success code is turned into an error by ExceptionHandle
                                // and shown through showError, not through a toast as the
                                // recommendation load does.
                                view.showError(ExceptionHandle.handleException(commentBean.getCode()));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!view.isActive()) return;
                        // Transport errors only show a toast; showError is not called on this
                        // path.
                        ToastUtils.showThrowable(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    @Override
    public void sendComment(long articleId, String content, long parentId, long targetCommentId) {
        // Submits content as a comment on the article under parentId and targetCommentId, with the
        // last two fields sent as empty strings.
        disposables.add(commentService.submitComment(ImHelper.getToken(), TargetTypeEnum.ARTICLE.getType(), articleId, parentId, targetCommentId, content, "", "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<Integer>>() {
                    @Override
                    public void onNext(BaseBean<Integer> baseInfoBean) {
                        if (!view.isActive()) return;
                        if (baseInfoBean != null) {
                            if (baseInfoBean.getCode() == CCBCode.CCB_SUCCESS) {
                                // The Integer in the reply is not read here; the whole bean goes
                                // to the view, with true only for CCB_SUCCESS.
                                view.onCommentResult(true, baseInfoBean);
                            } else {
                                view.onCommentResult(false, baseInfoBean);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!view.isActive()) return;
                        // The null bean marks a transport failure, and the toast comes after the
                        // view callback.
                        view.onCommentResult(false, null);
                        ToastUtils.showThrowable(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * Package-private; the members injector calls it right after construction, so a presenter
     * created with new directly stays unknown to the view until this is called.
     */
    void attachView() {
        view.setPresenter(this);
    }

    @Override
    public void dislikeArticle(long articleId) {
        // Cancels a VIEW operation on the article, the same operation type that addViewCount adds,
        // and reports through onDislikeResult.
        disposables.add(userOperationService.cancel(ImHelper.getToken(), articleId, OperationTypeEnum.VIEW.getType(), TargetTypeEnum.ARTICLE.getType())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<Void>>() {
                    @Override
                    public void onNext(@NonNull BaseBean<Void> voidBaseInfoBean) {
                        if (!view.isActive()) return;

                        if (voidBaseInfoBean != null) {
                            if (voidBaseInfoBean.getCode() == CCBCode.CCB_SUCCESS) {
                                view.onDislikeResult(true, voidBaseInfoBean);
                            } else {
                                view.onDislikeResult(false, voidBaseInfoBean);
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (!view.isActive()) return;
                        view.onDislikeResult(false, null);
                        ToastUtils.showThrowable(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    @Override
    public void followAuthor(long memberId) {
        // Follows the member by id; the raw BaseBean goes to onFollowResult, with true only for
        // CCB_SUCCESS.
        disposables.add(userOperationService.followMember(ImHelper.getToken(), memberId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean>() {
                    @Override
                    public void onNext(BaseBean info) {
                        if (!view.isActive()) return;
                        if (info != null) {
                            if (info.getCode() == CCBCode.CCB_SUCCESS) {
                                view.onFollowResult(true, info);
                            } else {
                                view.onFollowResult(false, info);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!view.isActive()) return;
                        view.onFollowResult(false, null);
                        ToastUtils.showThrowable(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * Reads the view's isShielded; the presenter holds no flag of its own.
     */
    public boolean isShielded() {
        return view.isShielded();
    }

    @Override
    public void unfollowAuthor(long memberId) {
        // Calls cancelFollow with the same member id that followAuthor takes, and reports through
        // onUnfollowResult under the same success rule.
        disposables.add(userOperationService.cancelFollow(ImHelper.getToken(), memberId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean>() {
                    @Override
                    public void onNext(BaseBean baseInfoBean) {
                        if (!view.isActive()) return;
                        if (baseInfoBean != null) {
                            if (baseInfoBean.getCode() == CCBCode.CCB_SUCCESS) {
                                view.onUnfollowResult(true, baseInfoBean);
                            } else {
                                view.onUnfollowResult(false, baseInfoBean);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!view.isActive()) return;
                        view.onUnfollowResult(false, null);
                        ToastUtils.showThrowable(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * Reads the view's isCollected.
     */
    public boolean isFavorited() {
        return view.isCollected();
    }

    @Override
    public void collectArticle(long articleId) {
        // Adds a FAVORITES operation on the article and reports through onCollectResult; the
        // presenter keeps no favorite state, and isFavorited reads it from the view.
        disposables.add(userOperationService.add(ImHelper.getToken(), articleId, OperationTypeEnum.FAVORITES.getType(), TargetTypeEnum.ARTICLE.getType())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean>() {
                    @Override
                    public void onNext(BaseBean baseInfoBean) {
                        if (!view.isActive()) return;
                        if (baseInfoBean != null) {
                            if (baseInfoBean.getCode() == CCBCode.CCB_SUCCESS) {
                                view.onCollectResult(true, baseInfoBean);
                            } else {
                                view.onCollectResult(false, baseInfoBean);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!view.isActive()) return;
                        view.onCollectResult(false, null);
                        ToastUtils.showThrowable(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * Delegates to the view; deleteArticle only reports through onDeleteResult and sets no flag in
     * the presenter.
     */
    public boolean isDeleted() {
        return view.isDeleted();
    }

    @Override
    public void cancelCollection(long articleId) {
        // Cancels the FAVORITES operation that collectArticle adds, for the same article id, and
        // reports through onCancelCollectResult.
        disposables.add(userOperationService.cancel(ImHelper.getToken(), articleId, OperationTypeEnum.FAVORITES.getType(), TargetTypeEnum.ARTICLE.getType())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean>() {
                    @Override
                    public void onNext(BaseBean baseInfoBean) {
                        if (!view.isActive()) return;
                        if (baseInfoBean != null) {
                            if (baseInfoBean.getCode() == CCBCode.CCB_SUCCESS) {
                                view.onCancelCollectResult(true, baseInfoBean);
                            } else {
                                view.onCancelCollectResult(false, baseInfoBean);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!view.isActive()) return;
                        view.onCancelCollectResult(false, null);
                        ToastUtils.showThrowable(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    @Override
    public void shieldUser(long memberId) {
        // Shields the member only for the ARTICLE target type and reports through
        // onShieldUserResult.
        disposables.add(userOperationService.shieldMemberForTarget(ImHelper.getToken(), memberId, TargetTypeEnum.ARTICLE.getType())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean>() {
                    @Override
                    public void onNext(BaseBean baseInfoBean) {
                        if (!view.isActive()) return;
                        if (baseInfoBean != null) {
                            if (baseInfoBean.getCode() == CCBCode.CCB_SUCCESS) {
                                view.onShieldUserResult(true, baseInfoBean);
                            } else {
                                view.onShieldUserResult(false, baseInfoBean);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!view.isActive()) return;
                        view.onShieldUserResult(false, null);
                        ToastUtils.showThrowable(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    @Override
    public void deleteArticle(long id) {
        // Deletes through ArticleService and not as a user operation; onDeleteResult gets true
        // only for CCB_SUCCESS and null on transport errors.
        disposables.add(articleService.delete(ImHelper.getToken(), id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<Void>>() {
                    @Override
                    public void onNext(BaseBean<Void> voidBaseInfoBean) {
                        if (!view.isActive()) return;
                        if (voidBaseInfoBean != null) {
                            if (voidBaseInfoBean.getCode() == CCBCode.CCB_SUCCESS) {
                                view.onDeleteResult(true, voidBaseInfoBean);
                            } else {
                                view.onDeleteResult(false, voidBaseInfoBean);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!view.isActive()) return;
                        view.onDeleteResult(false, null);
                        ToastUtils.showThrowable(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    @Override
    public void likeArticle(long articleId) {
        // Adds a FABULOUS operation on the article; unlikeArticle cancels the same operation and
        // target pair.
        disposables.add(userOperationService.add(ImHelper.getToken(), articleId, OperationTypeEnum.FABULOUS.getType(), TargetTypeEnum.ARTICLE.getType())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<Void>>() {
                    @Override
                    public void onNext(@NonNull BaseBean<Void> baseInfo) {
                        if (!view.isActive()) return;
                        if (baseInfo != null) {
                            if (baseInfo.getCode() == CCBCode.CCB_SUCCESS) {
                                view.onLikeResult(true, baseInfo);
                            } else {
                                view.onLikeResult(false, baseInfo);
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (!view.isActive()) return;
                        view.onLikeResult(false, null);
                        ToastUtils.showThrowable(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    @Override
    public void unlikeArticle(long articleId) {
        // Cancels the FABULOUS operation on the article and reports through onUnlikeResult.
        disposables.add(userOperationService.cancel(ImHelper.getToken(), articleId, OperationTypeEnum.FABULOUS.getType(), TargetTypeEnum.ARTICLE.getType())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<Void>>() {
                    @Override
                    public void onNext(@NonNull BaseBean<Void> baseInfo) {
                        if (!view.isActive()) return;
                        if (baseInfo != null) {
                            if (baseInfo.getCode() == CCBCode.CCB_SUCCESS) {
                                view.onUnlikeResult(true, baseInfo);
                            } else {
                                view.onUnlikeResult(false, baseInfo);
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (!view.isActive()) return;
                        view.onUnlikeResult(false, null);
                        ToastUtils.showThrowable(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    @Override
    public void likeComment(long commentId) {
        // Uses the same FABULOUS operation as likeArticle but with the COMMENT target type, so the
        // id sent is a comment id and not an article id.
        disposables.add(userOperationService.add(ImHelper.getToken(), commentId, OperationTypeEnum.FABULOUS.getType(), TargetTypeEnum.COMMENT.getType())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<Void>>() {
                    @Override
                    public void onNext(@NonNull BaseBean<Void> baseInfo) {
                        if (!view.isActive()) return;
                        if (baseInfo != null) {
                            if (baseInfo.getCode() == CCBCode.CCB_SUCCESS) {
                                view.onLikeCommentResult(true, baseInfo);
                            } else {
                                view.onLikeCommentResult(false, baseInfo);
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (!view.isActive()) return;
                        view.onLikeCommentResult(false, null);
                        ToastUtils.showThrowable(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    @Override
    public void unlikeComment(long commentId) {
        // Cancels the FABULOUS operation on the comment, the same pair that likeComment adds.
        disposables.add(userOperationService.cancel(ImHelper.getToken(), commentId, OperationTypeEnum.FABULOUS.getType(), TargetTypeEnum.COMMENT.getType())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<Void>>() {
                    @Override
                    public void onNext(@NonNull BaseBean<Void> baseInfo) {
                        if (!view.isActive()) return;
                        if (baseInfo != null) {
                            if (baseInfo.getCode() == CCBCode.CCB_SUCCESS) {
                                view.onUnlikeCommentResult(true, baseInfo);
                            } else {
                                view.onUnlikeCommentResult(false, baseInfo);
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (!view.isActive()) return;
                        view.onUnlikeCommentResult(false, null);
                        ToastUtils.showThrowable(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    @Override
    public void deleteComment(long commentId) {
        // Deletes by comment id alone; no article id is sent.
        disposables.add(commentService.deleteCommentById(ImHelper.getToken(), commentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<Void>>() {
                    @Override
                    public void onNext(@NonNull BaseBean<Void> baseInfo) {
                        if (!view.isActive()) return;
                        if (baseInfo != null) {
                            if (baseInfo.getCode() == CCBCode.CCB_SUCCESS) {
                                view.onDeleteCommentResult(true, baseInfo);
                            } else {
                                view.onDeleteCommentResult(false, baseInfo);
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (!view.isActive()) return;
                        view.onDeleteCommentResult(false, null);
                        ToastUtils.showThrowable(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    @Override
    public void addShareCount(long articleId) {
        // Records a SHARE operation on the article and reports only a success flag;
        // onAddShareResult never receives the bean.
        disposables.add(userOperationService.add(ImHelper.getToken(), articleId, OperationTypeEnum.SHARE.getType(), TargetTypeEnum.ARTICLE.getType())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<Void>>() {
                    @Override
                    public void onNext(BaseBean<Void> basePagerBean) {
                        if (!view.isActive()) return;
                        if (basePagerBean != null) {
                            // Success here comes from isSuccess and not from comparing the code
                            // with CCB_SUCCESS, and a null response also counts as failure.
                            if (basePagerBean.isSuccess()) {
                                view.onAddShareResult(true);
                            } else {
                                view.onAddShareResult(false);
                            }
                        } else {
                            view.onAddShareResult(false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!view.isActive()) return;
                        // A transport error reports failure to the view, and on this path no toast
                        // is shown.
                        view.onAddShareResult(false);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * Fetches the article details. Example: a successful reply with data but null article details
     * reaches the else branch and calls view.onError, and so does any non-success reply. A null
     * response does nothing.
     */
    public void loadArticleInfo(final long id) {
        disposables.add(articleService.getArticleInfo(ImHelper.getToken(), id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<ArticleInfoEntity>>() {
                    @Override
                    public void onNext(BaseBean<ArticleInfoEntity> infoBean) {
                        if (!view.isActive()) return;

                        if (infoBean != null) {
                            if (infoBean.isSuccess()) {
                                // The view is shown only when isSuccess holds and both the data
                                // and its article details are non-null.
                                if (infoBean.getData() != null && infoBean.getData().getArticleDetails() != null) {
                                    view.showArticle(infoBean.getData().getArticleDetails());
                                    // The click is recorded only after the article is shown, so a
                                    // failed load never counts a click.
                                    recordArticleClick(id);
                                } else {
                                    // Success with missing details is handled like a server error,
                                    // using the error that ExceptionHandle builds from the code.
                                    view.onError(ExceptionHandle.handleException(infoBean.getCode()));
                                }
                            } else {
                                view.onError(ExceptionHandle.handleException(infoBean.getCode()));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!view.isActive()) return;
                        // On a transport failure the error is built from the Throwable instead of
                        // a code, and no toast is shown.
                        view.onError(ExceptionHandle.handleException(e));
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * 记录点击数
     *
     * @param articleId 点击的文章Id
     */
    public void recordArticleClick(long articleId) {
        // Nothing is done with the result: the callbacks never check isActive and never touch the
        // view, and errors are ignored.
        disposables.add(userOperationService.add(ImHelper.getToken(), articleId, OperationTypeEnum.CLICK.getType(), TargetTypeEnum.ARTICLE.getType())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<Void>>() {
                    @Override
                    public void onNext(BaseBean<Void> like) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }
}
