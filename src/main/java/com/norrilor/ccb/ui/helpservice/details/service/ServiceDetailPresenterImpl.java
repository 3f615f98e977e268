/*
 * Drives the service detail screen. It turns user actions into requests on the injected
 * help-service, comment, operation, order, payment, product and score services, and reports each
 * outcome to the view. Every request follows the same pattern: it subscribes on the io scheduler,
 * observes on the main thread and adds its subscription to one shared CompositeDisposable. Most
 * callbacks that touch the screen first check isViewActive, so a result that arrives after the
 * screen is gone is ignored. start shows any entity passed in, then fetches the server copy and
 * records a click. createOrder hands a new order to the view through payOrder, and payByBalance
 * pays a given order id.
 */
package com.norrilor.ccb.ui.helpservice.details.service;

import android.content.Intent;

import com.norrilor.ccb.http.CCBCode;
import com.norrilor.ccb.util.ToastUtils;
import com.norrilor.ccb.data.bean.BalancePayEntity;
import com.norrilor.ccb.data.bean.BaseBean;
import com.norrilor.ccb.data.bean.BasePagerBean;
import com.norrilor.ccb.data.bean.CommentEntity;
import com.norrilor.ccb.data.bean.CommentListEntity;
import com.norrilor.ccb.data.bean.HasSubCommentEntity;
import com.norrilor.ccb.data.bean.ServiceListEntity;
import com.norrilor.ccb.data.bean.ShoppingOrderEntity;
import com.norrilor.ccb.data.bean.SysProductEntity;
import com.norrilor.ccb.data.enum_type.OperationTypeEnum;
import com.norrilor.ccb.data.enum_type.SysProductEnum;
import com.norrilor.ccb.data.enum_type.TargetTypeEnum;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.http.ccb.CommentService;
import com.norrilor.ccb.http.ccb.HelpServiceService;
import com.norrilor.ccb.http.ccb.OrderService;
import com.norrilor.ccb.http.ccb.PayService;
import com.norrilor.ccb.http.ccb.StarService;
import com.norrilor.ccb.http.ccb.SystemProductService;
import com.norrilor.ccb.http.ccb.UserOperationService;
import com.norrilor.ccb.ui.im.ImHelper;
import com.netease.nim.uikit.common.util.log.LogUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ServiceDetailPresenterImpl implements ServiceDetailContract.ServiceDetailPresenter {
    private ServiceDetailContract.ServiceDetailView view;
    /**
     * May be null. It is only used in start for an early render before the server copy arrives.
     */
    private ServiceListEntity serviceInfo;  // 服务信息
    private long serviceId; // 服务Id
    /**
     * Collects the subscription of every request made here, so they can all be disposed together.
     */
    private CompositeDisposable disposables;
    private HelpServiceService helpService;
    private UserOperationService userOperation;
    private CommentService commentService;
    private SystemProductService productService;
    private OrderService orderService;
    private PayService payService;
    private StarService starService;


    /**
     * serviceId is the target of loads, likes, favorites, views, clicks, comments, scores, orders
     * and cancelling. recordShare, toggleCommentFabulous, deleteComment and toggleFollow use ids
     * passed to them instead.
     */
    public ServiceDetailPresenterImpl(ServiceDetailContract.ServiceDetailView view,
                                      ServiceListEntity serviceInfo, long serviceId,
                                      HelpServiceService helpService, UserOperationService userOperation,
                                      CommentService commentService, SystemProductService productService,
                                      OrderService orderService, PayService payService, StarService starService) {
        this.view = view;
        this.serviceInfo = serviceInfo;
        this.serviceId = serviceId;
        this.helpService = helpService;
        this.userOperation = userOperation;
        this.commentService = commentService;
        this.productService = productService;
        this.orderService = orderService;
        this.payService = payService;
        this.starService = starService;
        disposables = new CompositeDisposable();
    }

    @Override
    public void start() {
        // Shows the entity passed in at once, so the screen has content while loadServiceInfo
        // runs. showServiceInfo is called again later with the server copy, or with null if that
        // load fails.
        if (serviceInfo != null) {
            view.showServiceInfo(serviceInfo);
        }
        loadServiceInfo();
        // Runs at the same time as the load, without waiting for it. Its result is only logged.
        recordClick();
    }

    @Override
    public void submitScore(float sincere, float responsibility, float attitude) {

        // Sends the three score values for this service in one request. The view is never called,
        // so the outcome only shows as a toast.
        disposables.add(starService.submit(ImHelper.getToken(), serviceId, TargetTypeEnum.HELP_SERVICE.getType(),
                sincere, responsibility, attitude).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<Void>>() {
                    @Override
                    public void onNext(BaseBean<Void> baseBean) {
                        // Success here is judged by the code being CCB_SUCCESS, not by isSuccess.
                        // A null bean shows no toast at all.
                        if (view.isViewActive() && baseBean != null) {
                            if (baseBean.getCode() == CCBCode.CCB_SUCCESS) {
                                ToastUtils.showToast("评分成功!");
                            } else {
                                ToastUtils.showBeanError(baseBean, false);
                            }
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view.isViewActive()) {
                            ToastUtils.showThrowable(e);
                        }
                    }
                }));
    }

    @Override
    public void createOrder(int num) {
        // Orders the SERVICE_EXHIBITION product in quantity num, tied to this service.
        disposables.add(orderService.addSysOrder(ImHelper.getToken(), SysProductEnum.SERVICE_EXHIBITION.getId(),
                num, serviceId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<ShoppingOrderEntity>>() {

                    @Override
                    public void onNext(BaseBean<ShoppingOrderEntity> baseBean) {
                        if (view.isViewActive()) {
                            // Only a successful bean that holds data reaches payOrder. A refusal,
                            // a null bean or empty data all fall through to onRequestFailed.
                            if (baseBean != null && baseBean.isSuccess()) {
                                ShoppingOrderEntity shoppingOrderEntity = baseBean.getData();
                                if (shoppingOrderEntity != null) {
                                    view.payOrder(shoppingOrderEntity);
                                    return;
                                }
                            }
                            view.onRequestFailed();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport errors end the same way as refused responses.
                        if (view.isViewActive()) {
                            view.onRequestFailed();
                        }
                    }
                }));
    }

    /**
     * Not part of the presenter interface. It passes activity results on to the view only while
     * the view is active.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (view.isViewActive()) {
            view.handleActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void loadComments(long page) {
        // Asks for one page of main comments together with their sub-comments in a single
        // response, and groups them before the view sees them.
        disposables.add(commentService.getIncludeSubListByTargetId(ImHelper.getToken(), TargetTypeEnum.HELP_SERVICE.getType(), serviceId, 0,
                true, 3, page, 25).map(new Function<BaseBean<HasSubCommentEntity>, BasePagerBean<CommentListEntity>>() {
            @Override
            public BasePagerBean<CommentListEntity> apply(BaseBean<HasSubCommentEntity> bean) throws Exception {

                // RxJava 2 does not allow map to return null. The null returned below for a failed
                // or empty response therefore ends in onError, which shows comments as null.
                if (bean != null && bean.isSuccess()) {
                    HasSubCommentEntity msgInfo = bean.getData();
                    if (msgInfo != null) {
                        BasePagerBean<CommentListEntity> basePagerBean = msgInfo.getCommentInfo();
                        if (basePagerBean != null) {
                            List<CommentListEntity> entityList = basePagerBean.getData();
                            if (entityList != null) {
                                List<CommentListEntity> subEntityList = msgInfo.getSubCommentInfo();
                                // Without a sub-comment list, the page is returned as it is, with
                                // no grouping.
                                if (subEntityList != null) {
                                    // Attaches each sub-comment to every main comment whose id
                                    // equals the sub-comment's targetCommentId. For example, with
                                    // main ids 5 and 8 and sub-comments targeting 5, 5 and 8,
                                    // comment 5 gets two replies and comment 8 gets one. A
                                    // sub-comment that matches no main comment on this page is
                                    // attached nowhere. The work grows as main count times sub
                                    // count.
                                    for (CommentListEntity entity : entityList) {
                                        CommentEntity comment = entity.getComment();
                                        if (comment != null) {
                                            for (CommentListEntity subEntity : subEntityList) {
                                                CommentEntity subComment = subEntity.getComment();
                                                if (subComment != null
                                                        && comment.getId() == subComment.getTargetCommentId()) {
                                                    List<CommentListEntity> subCommentList = entity.getSubComments();
                                                    // A sub-comment list already on the entity is
                                                    // appended to, not replaced.
                                                    if (subCommentList == null) {
                                                        subCommentList = new ArrayList<>();
                                                        entity.setSubComments(subCommentList);
                                                    }
                                                    subCommentList.add(subEntity);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // Returned whenever the response holds data, even when its comment list
                        // was missing and nothing was grouped. That page object itself may also be
                        // null.
                        return basePagerBean;
                    }
                }
                // Reached for a null or unsuccessful bean, or a successful bean without data.
                return null;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BasePagerBean<CommentListEntity>>() {

                    @Override
                    public void onNext(BasePagerBean<CommentListEntity> e) {
                        if (view.isViewActive()) {
                            view.showComments(e);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view.isViewActive()) {
                            // Every failure, including a null from the mapping step, reaches the
                            // view as showComments(null).
                            view.showComments(null);
                        }
                    }
                }));
    }

    /**
     * Likes or unlikes the comment with the given id. The view is told to apply the change on
     * success and told of any failure.
     */
    @Override
    public void toggleCommentFabulous(long id, boolean toggle) {
        Observable<BaseBean<Void>> observable;
        // true likes through add and false unlikes through cancel. Both use the FABULOUS operation
        // on a COMMENT target.
        if (toggle) {
            observable = userOperation.add(ImHelper.getToken(), id,
                    OperationTypeEnum.FABULOUS.getType(), TargetTypeEnum.COMMENT.getType());
        } else {
            observable = userOperation.cancel(ImHelper.getToken(), id,
                    OperationTypeEnum.FABULOUS.getType(), TargetTypeEnum.COMMENT.getType());
        }

        // id and toggle are captured by the observer, so each of several quick toggles reports its
        // own requested state back.
        disposables.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<Void>>() {
                    @Override
                    public void onNext(@NonNull BaseBean<Void> baseBean) {
                        if (view.isViewActive()) {
                            if (baseBean != null && baseBean.isSuccess()) {
                                view.setCommentFabulous(id, toggle);
                            } else {
                                view.onCommentFabulousFailed(id, toggle);
                            }
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (view.isViewActive()) {
                            view.onCommentFabulousFailed(id, toggle);
                        }
                    }
                }));
    }

    @Override
    public void deleteComment(CommentListEntity comment) {
        // A wrapper without an inner comment has no id to delete. In that case no request is made
        // and the view is not told.
        if (comment.getComment() != null) {
            disposables.add(commentService.deleteCommentById(ImHelper.getToken(), comment.getComment().getId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new DisposableObserver<BaseBean<Void>>() {
                        @Override
                        public void onNext(@NonNull BaseBean<Void> baseBean) {
                            // Hands back to removeComment the same wrapper object the caller
                            // passed in.
                            if (view.isViewActive() && baseBean != null && baseBean.isSuccess()) {
                                view.removeComment(comment);
                            } else {
                                view.onDeleteCommentFailed();
                            }
                        }

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            if (view.isViewActive()) {
                                view.onDeleteCommentFailed();
                            }
                        }
                    }));
        }
    }

    @Override
    public void payByBalance(String orderId) {
        // Pays the given order from the balance. Refusals and errors both go to onRequestFailed.
        disposables.add(payService.toBalancePayment(ImHelper.getToken(), orderId, "",
                "Balance").subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<BalancePayEntity>>() {

                    @Override
                    public void onNext(BaseBean<BalancePayEntity> balancePayEntityBaseBean) {
                        if (view.isViewActive()) {
                            if (balancePayEntityBaseBean != null && balancePayEntityBaseBean.isSuccess()) {
                                view.onPaySuccess();
                            } else {
                                view.onRequestFailed();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view.isViewActive()) {
                            view.onRequestFailed();
                        }
                    }
                }));
    }

    @Override
    public void submitComment(String content, long parentId,CommentListEntity info) {

        // Works out which main comment the new one hangs under; loadComments groups by this same
        // field. A reply with parentId above 0 reuses the replied-to comment's targetCommentId.
        // Otherwise the replied-to comment's own id is used, and with no info it is 0. For
        // example, for info with id 42 and targetCommentId 7, any parentId above 0 gives 7 and
        // parentId 0 gives 42.
        long targetCommentId;
        if(info != null && info.getComment() != null){
            if (parentId > 0) { //是子评论
                targetCommentId = info.getComment().getTargetCommentId();
            } else {
                targetCommentId = info.getComment().getId();
            }
        }else{
            targetCommentId = 0;
        }

        disposables.add(commentService.submitComment(ImHelper.getToken(), TargetTypeEnum.HELP_SERVICE.getType(),
                serviceId, parentId, targetCommentId, content, null, null)

                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<Integer>>() {

                    @Override
                    public void onNext(BaseBean<Integer> integerBaseBean) {
                        if (view.isViewActive()) {
                            if (integerBaseBean != null) {
                                if (integerBaseBean.isSuccess()) {
                                    // Only the new id comes back in getData, so the comment is
                                    // built locally from the submitted values. It uses device time
                                    // as its creation date and the current member as author.
                                    CommentListEntity comment = new CommentListEntity();
                                    CommentEntity commentEntity = new CommentEntity();
                                    commentEntity.setContent(content);
                                    commentEntity.setId(integerBaseBean.getData());
                                    commentEntity.setCreationDate(System.currentTimeMillis());
                                    commentEntity.setMemberId(ImHelper.getMemberId());
                                    commentEntity.setTargetId(serviceId);
                                    commentEntity.setTargetType(TargetTypeEnum.HELP_SERVICE.getType());
                                    commentEntity.setParentId(parentId);
                                    commentEntity.setTargetCommentId(targetCommentId);
                                    comment.setComment(commentEntity);
                                    comment.setMember(ImHelper.getCurrentMember());
                                    // A reply also records the member of the replied-to comment as
                                    // its parent.
                                    if (parentId > 0 && info != null) {//是子评论
                                        comment.setParent(info.getMember());
                                    }
                                    view.addComment(comment);
                                } else {
                                    // A refusal reports the server's own code and error, without
                                    // calling resetCommentInput. A null bean or a transport error
                                    // reports CCB_PROGRAM_ERROR and then calls resetCommentInput.
                                    view.onError(new ExceptionHandle.CCBException(integerBaseBean.getCode(), integerBaseBean.getError()));
                                }
                            } else {
                                view.onError(new ExceptionHandle.CCBException(CCBCode.CCB_PROGRAM_ERROR));
                                view.resetCommentInput();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view.isViewActive()) {
                            view.onError(new ExceptionHandle.CCBException(CCBCode.CCB_PROGRAM_ERROR));
                            view.resetCommentInput();
                        }
                    }
                }));

    }

    /**
     * Likes or unlikes this service. The view applies the change on success and is told of a
     * failure.
     */
    @Override
    public void toggleServiceFabulous(boolean toggle) {
        Observable<BaseBean<Void>> observable;
        // Same add or cancel split as comment likes, but the target is this service.
        if (toggle) {
            observable = userOperation.add(ImHelper.getToken(), serviceId,
                    OperationTypeEnum.FABULOUS.getType(), TargetTypeEnum.HELP_SERVICE.getType());
        } else {
            observable = userOperation.cancel(ImHelper.getToken(), serviceId,
                    OperationTypeEnum.FABULOUS.getType(), TargetTypeEnum.HELP_SERVICE.getType());
        }

        disposables.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<Void>>() {
                    @Override
                    public void onNext(BaseBean<Void> voidBaseBean) {
                        if (view.isViewActive()) {
                            if (voidBaseBean != null && voidBaseBean.isSuccess()) {
                                // Only a successful response updates the like state in the view.
                                // The requested value is passed back in both branches.
                                view.setServiceFabulous(toggle);
                            } else {
                                view.onServiceFabulousFailed(toggle);
                            }
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view.isViewActive()) {
                            view.onServiceFabulousFailed(toggle);
                        }
                    }
                }));
    }

    @Override
    public void recordShare(long targetId) {
        // Records a share against the given target id, not serviceId. The outcome is ignored,
        // errors included, so a failed record makes no sound.
        disposables.add(userOperation.add(ImHelper.getToken(), targetId,OperationTypeEnum.SHARE.getType(),
                TargetTypeEnum.HELP_SERVICE.getType()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<Void>>() {

                    @Override
                    public void onNext(BaseBean<Void> bean) {

                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                }));
    }

    @Override
    public void toggleFollow(long followedId, boolean toggle) {
        // Follows or unfollows the member followedId, not the service.
        Observable observable;
        if (toggle) {
            observable = userOperation.followMember(ImHelper.getToken(), followedId);
        } else {
            observable = userOperation.cancelFollow(ImHelper.getToken(), followedId);
        }

        // The observable is raw, so the result of subscribeWith is cast. The cast holds because
        // subscribeWith returns the DisposableObserver passed to it.
        disposables.add((Disposable) observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean>() {
                    @Override
                    public void onNext(BaseBean followBean) {
                        if (view.isViewActive()) {
                            if (followBean != null && followBean.isSuccess()) {
                                view.setFollow(toggle);
                            } else {
                                view.onFollowFailed(toggle);
                            }
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view.isViewActive()) {
                            view.onFollowFailed(toggle);
                        }
                    }
                }));
    }

    /**
     * Adds or removes this service from favorites, with the same apply-or-fail rule as likes.
     */
    @Override
    public void toggleFavorite(boolean toggle) {
        Observable<BaseBean<Void>> observable;
        if (toggle) {
            // Uses the FAVORITES operation on this service. The callbacks mirror the like methods.
            observable = userOperation.add(ImHelper.getToken(), serviceId,
                    OperationTypeEnum.FAVORITES.getType(), TargetTypeEnum.HELP_SERVICE.getType());
        } else {
            observable = userOperation.cancel(ImHelper.getToken(), serviceId,
                    OperationTypeEnum.FAVORITES.getType(), TargetTypeEnum.HELP_SERVICE.getType());
        }

        disposables.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<Void>>() {
                    @Override
                    public void onNext(BaseBean<Void> bean) {
                        if (view.isViewActive()) {
                            if (bean != null && bean.isSuccess()) {
                                view.setFavorite(toggle);
                            } else {
                                view.onFavoriteFailed(toggle);
                            }
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view.isViewActive()) {
                            view.onFavoriteFailed(toggle);
                        }
                    }
                }));
    }

    @Override
    public void recordView() {
        // Records a view of this service. The result only goes to the log and the view is never
        // called, so there is no isViewActive check.
        disposables.add(userOperation.add(ImHelper.getToken(), serviceId, OperationTypeEnum.VIEW.getType(),
                TargetTypeEnum.HELP_SERVICE.getType()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<Void>>() {
                    @Override
                    public void onNext(BaseBean<Void> bean) {
                        if (bean != null && bean.isSuccess()) {
                            LogUtil.e("operation", "dynamic views + 1");
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e("operation", "dynamic views " + e.getMessage());
                    }
                }));
    }

    @Override
    public void cancelService() {
        // Cancels this service on the server. Both refusals and transport errors lead to
        // onCancelFailed.
        disposables.add(helpService.cancel(ImHelper.getToken(), serviceId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<Void>>() {
                    @Override
                    public void onNext(BaseBean<Void> bean) {
                        if (view.isViewActive()) {
                            if (bean != null && bean.isSuccess()) {
                                view.onCancelSuccess();
                            } else {
                                view.onCancelFailed();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view.isViewActive()) {
                            view.onCancelFailed();
                        }
                    }
                }));
    }

    @Override
    public void loadSysProduct() {
        // Looks up the same SERVICE_EXHIBITION product id that createOrder orders. Unlike the
        // other requests, it sends no token.
        disposables.add(productService.getSystemProductInfo(SysProductEnum.SERVICE_EXHIBITION.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<SysProductEntity>>() {

                    @Override
                    public void onNext(BaseBean<SysProductEntity> sysProductEntityBaseBean) {
                        if (view.isViewActive()) {
                            // A refusal or missing data ends in showSysProduct(null), the same
                            // result as a transport error.
                            if (sysProductEntityBaseBean != null && sysProductEntityBaseBean.isSuccess()) {
                                SysProductEntity sysProduct = sysProductEntityBaseBean.getData();
                                if (sysProduct != null) {
                                    view.showSysProduct(sysProduct);
                                    return;
                                }
                            }
                            view.showSysProduct(null);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view.isViewActive()) {
                            view.showSysProduct(null);
                        }
                    }
                }));
    }

    /**
     * Package-private hook that hands this presenter to the view through setPresenter.
     */
    void attachView() {
        view.setPresenter(this);
    }

    /**
     * Not part of the presenter interface. start calls it. Like recordView, it only logs.
     */
    public void recordClick() {
        //记录点击
        disposables.add(userOperation.add(ImHelper.getToken(), serviceId,OperationTypeEnum.CLICK.getType(),
                TargetTypeEnum.HELP_SERVICE.getType()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<Void>>() {
                    @Override
                    public void onNext(BaseBean<Void> bean) {
                        if (bean != null && bean.isSuccess()) {
                            LogUtil.e("operation", "dynamic clicks + 1");
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e("operation", "dynamic clicks " + e.getMessage());
                    }
                }));
    }

    @Override
    public void loadServiceInfo() {
        // Fetches the current server copy of this service, using the user's token.
        disposables.add(helpService.getHelpServiceInfo(ImHelper.getToken(), serviceId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<ServiceListEntity>>() {
                    @Override
                    public void onNext(BaseBean<ServiceListEntity> serviceListEntityBaseBean) {
                        if (view.isViewActive()) {
                            // A refusal or missing data calls showServiceInfo(null), even if start
                            // already showed the entity passed in.
                            if (serviceListEntityBaseBean != null && serviceListEntityBaseBean.isSuccess()) {
                                ServiceListEntity serviceListEntity = serviceListEntityBaseBean.getData();
                                if (serviceListEntity != null) {
                                    view.showServiceInfo(serviceListEntity);
                                    return;
                                }
                            }
                            view.showServiceInfo(null);
                        }
                    }

                    // Runs after onNext, so the loading state is dismissed only once the result
                    // has been shown.
                    @Override
                    public void onComplete() {
                        if (view.isViewActive()) {
                            view.dismissLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On error, loading is dismissed before null is shown, because onComplete
                        // never runs after onError.
                        if (view.isViewActive()) {
                            view.dismissLoading();
                            view.showServiceInfo(null);
                        }
                    }
                }));
    }

}
