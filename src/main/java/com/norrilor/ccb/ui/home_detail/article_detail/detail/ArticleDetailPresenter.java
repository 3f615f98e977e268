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
 * view.isShielded() and drops the result when it returns false.
 */
public class ArticleDetailPresenter implements InformationDetailContract.InformationDetailPresenter {

    private InformationDetailContract.InformationDetailView view;
    private CompositeDisposable disposables;
    private ArticleService articleService;
    private CommentService commentService;
    private UserOperationService userOperationService;
    private RecommendService recommendService;

    /**
     * This only stores the dependencies. The view has no presenter until attachView runs, which
     * the members injector does after construction.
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
        // Loads the article whose id the view supplies.
        this.loadArticleInfo(view.getArticleId());
    }


    @Override
    public void loadCommentPage(int pageNum) {
        disposables.add(recommendService.getArticleList(
                ImHelper.getToken(), TimeUtils.currentTimestampString(),
                ImHelper.getLongitude(), ImHelper.getLatitude(), pageNum,
                0, "", 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<BasePagerBean<ArticleListEntity>>>() {
                    @Override
                    public void onNext(BaseBean<BasePagerBean<ArticleListEntity>> basePageBean) {
                        // When view.isShielded() is false the response is ignored, so the view is
                        // never touched. The same guard precedes every view call below.
                        if (!view.isShielded()) return;

                        // A null body is dropped silently, with no toast.
                        if (basePageBean == null) return;
                        switch (basePageBean.getCode()) {
                            // Only code -200 counts as success. A success with null data still
                            // shows the bean error toast.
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
                        if (!view.isShielded()) return;
                        ToastUtils.showThrowable(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * Results go straight to the view; the presenter keeps no state from them.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        view.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void loadArticle(long targetId) {
        disposables.add(userOperationService.add(ImHelper.getToken(), targetId, OperationTypeEnum.VIEW.getType(), TargetTypeEnum.ARTICLE.getType())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<Void>>() {
                    @Override
                    public void onNext(BaseBean<Void> like) {
                        if (!view.isShielded()) return;

                        // A null response produces no callback at all, neither success nor
                        // failure.
                        if (like != null) {
                            if (like.getCode()==CCBCode.CCB_SUCCESS) {
                                view.onLikeCommentResult(true, like);
                            } else {
                                view.onLikeCommentResult(false, like);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!view.isShielded()) return;
                        // Transport errors report failure with a null bean, so the view handler
                        // must accept null.
                        view.onLikeCommentResult(false, null);
                        ToastUtils.showThrowable(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    @Override
    public void sendComment(long id, long parent_id, int pageNum) {
        disposables.add(commentService.getIncludeSubListByTargetId(ImHelper.getToken(), TargetTypeEnum.ARTICLE.getType(), id, 0L, true, 3, parent_id, pageNum)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<HasSubCommentEntity>>() {
                    @Override
                    public void onNext(BaseBean<HasSubCommentEntity> commentBean) {
                        if (!view.isShielded()) return;
                        if (commentBean != null) {
                            if (commentBean.getCode() == CCBCode.CCB_SUCCESS) {
                                view.showSubComments(commentBean.getData());
                            } else {
                                view.showError(ExceptionHandle.handleException(commentBean.getCode()));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!view.isShielded()) return;
                        ToastUtils.showThrowable(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    @Override
    public void replyComment(long parentId, String content, long fromId, long toId) {
        disposables.add(commentService.submitComment(ImHelper.getToken(), TargetTypeEnum.ARTICLE.getType(), parentId, fromId, toId, content, "", "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<Integer>>() {
                    @Override
                    public void onNext(BaseBean<Integer> baseInfoBean) {
                        if (!view.isShielded()) return;
                        if (baseInfoBean != null) {
                            if (baseInfoBean.getCode() == CCBCode.CCB_SUCCESS) {
                                view.onShieldCommentResult(true, baseInfoBean);
                            } else {
                                view.onShieldCommentResult(false, baseInfoBean);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!view.isShielded()) return;
                        view.onShieldCommentResult(false, null);
                        ToastUtils.showThrowable(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * Registers this presenter with the view. ArticleDetailPresenter_MembersInjector calls it
     * right after construction.
     */
    void attachView() {
        view.setPresenter(this);
    }

    @Override
    public void shieldUser(long shieldId) {
        disposables.add(userOperationService.cancel(ImHelper.getToken(), shieldId, OperationTypeEnum.VIEW.getType(), TargetTypeEnum.ARTICLE.getType())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<Void>>() {
                    @Override
                    public void onNext(@NonNull BaseBean<Void> voidBaseInfoBean) {
                        if (!view.isShielded()) return;

                        if (voidBaseInfoBean != null) {
                            if (voidBaseInfoBean.getCode() == CCBCode.CCB_SUCCESS) {
                                view.onUnlikeCommentResult(true, voidBaseInfoBean);
                            } else {
                                view.onUnlikeCommentResult(false, voidBaseInfoBean);
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (!view.isShielded()) return;
                        view.onUnlikeCommentResult(false, null);
                        ToastUtils.showThrowable(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    @Override
    public void collectArticle(long articleId) {
        disposables.add(userOperationService.followMember(ImHelper.getToken(), articleId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean>() {
                    @Override
                    public void onNext(BaseBean info) {
                        if (!view.isShielded()) return;
                        if (info != null) {
                            if (info.getCode() == CCBCode.CCB_SUCCESS) {
                                view.onCollectResult(true, info);
                            } else {
                                view.onCollectResult(false, info);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!view.isShielded()) return;
                        view.onCollectResult(false, null);
                        ToastUtils.showThrowable(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * Reads the view's isCollected; the presenter holds no flag of its own.
     */
    public boolean isFollowed() {
        return view.isCollected();
    }

    @Override
    public void cancelCollection(long articleId) {
        disposables.add(userOperationService.cancelFollow(ImHelper.getToken(), articleId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean>() {
                    @Override
                    public void onNext(BaseBean baseInfoBean) {
                        if (!view.isShielded()) return;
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
                        if (!view.isShielded()) return;
                        view.onShieldUserResult(false, null);
                        ToastUtils.showThrowable(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * Reads the view's isLiked.
     */
    public boolean isFavorited() {
        return view.isLiked();
    }

    @Override
    public void deleteArticle(long articleId) {
        disposables.add(userOperationService.add(ImHelper.getToken(), articleId, OperationTypeEnum.FAVORITES.getType(), TargetTypeEnum.ARTICLE.getType())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean>() {
                    @Override
                    public void onNext(BaseBean baseInfoBean) {
                        if (!view.isShielded()) return;
                        if (baseInfoBean != null) {
                            if (baseInfoBean.getCode() == CCBCode.CCB_SUCCESS) {
                                view.onLikeResult(true, baseInfoBean);
                            } else {
                                view.onLikeResult(false, baseInfoBean);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!view.isShielded()) return;
                        view.onLikeResult(false, null);
                        ToastUtils.showThrowable(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * Reads the view's isDeleted.
     */
    public boolean isPraised() {
        return view.isDeleted();
    }

    @Override
    public void likeArticle(long articleId) {
        disposables.add(userOperationService.cancel(ImHelper.getToken(), articleId, OperationTypeEnum.FAVORITES.getType(), TargetTypeEnum.ARTICLE.getType())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean>() {
                    @Override
                    public void onNext(BaseBean baseInfoBean) {
                        if (!view.isShielded()) return;
                        if (baseInfoBean != null) {
                            if (baseInfoBean.getCode() == CCBCode.CCB_SUCCESS) {
                                view.onDeleteResult(true, baseInfoBean);
                            } else {
                                view.onDeleteResult(false, baseInfoBean);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!view.isShielded()) return;
                        view.onDeleteResult(false, null);
                        ToastUtils.showThrowable(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    @Override
    public void unlikeArticle(long articleId) {
        disposables.add(userOperationService.shieldMemberForTarget(ImHelper.getToken(), articleId, TargetTypeEnum.ARTICLE.getType())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean>() {
                    @Override
                    public void onNext(BaseBean baseInfoBean) {
                        if (!view.isShielded()) return;
                        if (baseInfoBean != null) {
                            if (baseInfoBean.getCode() == CCBCode.CCB_SUCCESS) {
                                view.onReplyResult(true, baseInfoBean);
                            } else {
                                view.onReplyResult(false, baseInfoBean);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!view.isShielded()) return;
                        view.onReplyResult(false, null);
                        ToastUtils.showThrowable(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    @Override
    public void reportArticle(long id) {
        disposables.add(articleService.delete(ImHelper.getToken(), id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<Void>>() {
                    @Override
                    public void onNext(BaseBean<Void> voidBaseInfoBean) {
                        if (!view.isShielded()) return;
                        if (voidBaseInfoBean != null) {
                            if (voidBaseInfoBean.getCode() == CCBCode.CCB_SUCCESS) {
                                view.onVoidResult(true, voidBaseInfoBean);
                            } else {
                                view.onVoidResult(false, voidBaseInfoBean);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!view.isShielded()) return;
                        view.onVoidResult(false, null);
                        ToastUtils.showThrowable(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    @Override
    public void deleteComment(long shieldId) {
        disposables.add(userOperationService.add(ImHelper.getToken(), shieldId, OperationTypeEnum.FABULOUS.getType(), TargetTypeEnum.ARTICLE.getType())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<Void>>() {
                    @Override
                    public void onNext(@NonNull BaseBean<Void> baseInfo) {
                        if (!view.isShielded()) return;
                        if (baseInfo != null) {
                            if (baseInfo.getCode() == CCBCode.CCB_SUCCESS) {
                                view.onFollowResult(true, baseInfo);
                            } else {
                                view.onFollowResult(false, baseInfo);
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (!view.isShielded()) return;
                        view.onFollowResult(false, null);
                        ToastUtils.showThrowable(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    @Override
    public void likeComment(long shieldId) {
        disposables.add(userOperationService.cancel(ImHelper.getToken(), shieldId, OperationTypeEnum.FABULOUS.getType(), TargetTypeEnum.ARTICLE.getType())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<Void>>() {
                    @Override
                    public void onNext(@NonNull BaseBean<Void> baseInfo) {
                        if (!view.isShielded()) return;
                        if (baseInfo != null) {
                            if (baseInfo.getCode() == CCBCode.CCB_SUCCESS) {
                                view.onUnfollowResult(true, baseInfo);
                            } else {
                                view.onUnfollowResult(false, baseInfo);
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (!view.isShielded()) return;
                        view.onUnfollowResult(false, null);
                        ToastUtils.showThrowable(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    @Override
    public void unlikeComment(long shieldId) {
        disposables.add(userOperationService.add(ImHelper.getToken(), shieldId, OperationTypeEnum.FABULOUS.getType(), TargetTypeEnum.COMMENT.getType())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<Void>>() {
                    @Override
                    public void onNext(@NonNull BaseBean<Void> baseInfo) {
                        if (!view.isShielded()) return;
                        if (baseInfo != null) {
                            if (baseInfo.getCode() == CCBCode.CCB_SUCCESS) {
                                view.onReportResult(true, baseInfo);
                            } else {
                                view.onReportResult(false, baseInfo);
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (!view.isShielded()) return;
                        view.onReportResult(false, null);
                        ToastUtils.showThrowable(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    @Override
    public void shieldComment(long shieldId) {
        disposables.add(userOperationService.cancel(ImHelper.getToken(), shieldId, OperationTypeEnum.FABULOUS.getType(), TargetTypeEnum.COMMENT.getType())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<Void>>() {
                    @Override
                    public void onNext(@NonNull BaseBean<Void> baseInfo) {
                        if (!view.isShielded()) return;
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
                        if (!view.isShielded()) return;
                        view.onDeleteCommentResult(false, null);
                        ToastUtils.showThrowable(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    @Override
    public void followAuthor(long shield_id) {
        disposables.add(commentService.deleteCommentById(ImHelper.getToken(), shield_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<Void>>() {
                    @Override
                    public void onNext(@NonNull BaseBean<Void> baseInfo) {
                        if (!view.isShielded()) return;
                        if (baseInfo != null) {
                            if (baseInfo.getCode() == CCBCode.CCB_SUCCESS) {
                                view.onCommentSent(true, baseInfo);
                            } else {
                                view.onCommentSent(false, baseInfo);
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (!view.isShielded()) return;
                        view.onCommentSent(false, null);
                        ToastUtils.showThrowable(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    @Override
    public void unfollowAuthor(long shield_id) {
        disposables.add(userOperationService.add(ImHelper.getToken(), shield_id, OperationTypeEnum.SHARE.getType(), TargetTypeEnum.ARTICLE.getType())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<Void>>() {
                    @Override
                    public void onNext(BaseBean<Void> basePagerBean) {
                        if (!view.isShielded()) return;
                        if (basePagerBean != null) {
                            // Success here is decided by isSuccess() rather than the -200
                            // comparison used elsewhere.
                            if (basePagerBean.isSuccess()) {
                                view.setLoading(true);
                            } else {
                                view.setLoading(false);
                            }
                        } else {
                            view.setLoading(false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!view.isShielded()) return;
                        view.setLoading(false);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * The id is final because the anonymous observer captures it for recordArticleClick.
     */
    public void loadArticleInfo(final long id) {
        disposables.add(articleService.getArticleInfo(ImHelper.getToken(), id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<ArticleInfoEntity>>() {
                    @Override
                    public void onNext(BaseBean<ArticleInfoEntity> infoBean) {
                        if (!view.isShielded()) return;

                        if (infoBean != null) {
                            if (infoBean.isSuccess()) {
                                // A success without data or article details is reported as an
                                // error built from the response code.
                                if (infoBean.getData() != null && infoBean.getData().getArticleDetails() != null) {
                                    view.showArticle(infoBean.getData().getArticleDetails());
                                    // A click is recorded only after the article is shown, so
                                    // failed loads record none.
                                    recordArticleClick(id);
                                } else {
                                    view.onError(ExceptionHandle.handleException(infoBean.getCode()));
                                }
                            } else {
                                view.onError(ExceptionHandle.handleException(infoBean.getCode()));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!view.isShielded()) return;
                        // Errors go to view.onError rather than a toast, unlike the other
                        // requests.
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
        // This is fire-and-forget: the response and any error are ignored, so a failed click
        // record never reaches the user.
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
