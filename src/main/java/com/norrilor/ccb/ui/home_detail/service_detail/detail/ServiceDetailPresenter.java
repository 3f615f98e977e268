/*
 * Drives the help-service detail screen by turning each view request into a server call and
 * routing each response to one view callback or a toast. Every request except loadSystemProduct
 * sends ImHelper.getToken(). The serviceId field, set through setServiceId, feeds loadServiceInfo,
 * share and cancelHelpService, while the other methods take their target id as an argument. start
 * loads the service info, and a successful load then fires recordClick. A successful balance
 * payment reloads the info the same way, so it records a click too. Like, follow, favorite,
 * comment and delete outcomes reach the view as a success flag plus the bean.
 */
package com.norrilor.ccb.ui.home_detail.service_detail.detail;

import android.content.Intent;

import com.norrilor.ccb.data.bean.BalancePayEntity;
import com.norrilor.ccb.data.bean.BaseBean;
import com.norrilor.ccb.data.bean.HasSubCommentEntity;
import com.norrilor.ccb.data.bean.ServiceListEntity;
import com.norrilor.ccb.data.bean.ShoppingOrderEntity;
import com.norrilor.ccb.data.bean.SysProductEntity;
import com.norrilor.ccb.data.enum_type.OperationTypeEnum;
import com.norrilor.ccb.data.enum_type.SysProductEnum;
import com.norrilor.ccb.data.enum_type.TargetTypeEnum;
import com.norrilor.ccb.http.CCBCode;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.http.ccb.CommentService;
import com.norrilor.ccb.http.ccb.HelpServiceService;
import com.norrilor.ccb.http.ccb.OrderService;
import com.norrilor.ccb.http.ccb.PayService;
import com.norrilor.ccb.http.ccb.StarService;
import com.norrilor.ccb.http.ccb.SystemProductService;
import com.norrilor.ccb.http.ccb.UserOperationService;
import com.norrilor.ccb.ui.im.ImHelper;
import com.norrilor.ccb.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

/**
 * Presenter for the help-service detail screen. Each request runs on the io scheduler and delivers
 * on the main thread. Each subscription is added to disposables. Each callback returns early when
 * view.isViewAdded() is false, so nothing reaches a view that is no longer active.
 */
public class ServiceDetailPresenter implements ServiceDetailContract.Presenter {
    private HelpServiceService helpServiceService;
    private CommentService commentService;
    private SystemProductService systemProductService;
    private OrderService orderService;
    private StarService starService;
    /**
     * Shared by likes, follows, favorites, shares, views and clicks. Those calls differ only in
     * the OperationTypeEnum and TargetTypeEnum values they pass with the id.
     */
    private UserOperationService userOperationService;
    private PayService payService;

    /**
     * Read by loadServiceInfo, share and cancelHelpService. It stays 0 until setServiceId is
     * called, so call setServiceId before start.
     */
    private long serviceId;

    /**
     * Used to deliver results and, through isViewAdded, to decide whether a callback may touch the
     * screen at all. attachView also registers this presenter on it.
     */
    private ServiceDetailContract.View view;
    /**
     * Created only in the constructor and never reassigned, so every subscription made over the
     * presenter's life is collected in this one container.
     */
    private CompositeDisposable disposables;

    /**
     * Only stores its arguments and builds the disposable container. No request starts until start
     * or another method is called, and the view learns of this presenter only later, through
     * attachView.
     */
    public ServiceDetailPresenter(ServiceDetailContract.View view, HelpServiceService helpServiceService,
                                  CommentService commentService, SystemProductService systemProductService,
                                  OrderService orderService, StarService starService, UserOperationService userOperationService, PayService payService) {

        this.view = view;
        this.disposables = new CompositeDisposable();
        this.helpServiceService = helpServiceService;
        this.commentService = commentService;
        this.systemProductService = systemProductService;
        this.orderService = orderService;
        this.starService = starService;
        this.userOperationService = userOperationService;
        this.payService = payService;
    }

    /**
     * Loads only the service info. recordClick follows a successful load, while loadSystemProduct
     * and loadSubComments run only when something calls them.
     */
    @Override
    public void start() {
        loadServiceInfo();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards the result to the view unchanged. The presenter keeps no state from it.
        view.handleActivityResult(requestCode, resultCode,data);
    }

    /**
     * Must run before start or loadServiceInfo, because both read this field.
     */
    @Override
    public void setServiceId(long serviceId) {
        this.serviceId = serviceId;
    }

    @Override
    public void submitScore(long serviceId, float serviceAttitude,
                            float serviceContent, float serviceEffect) {
        // Sends the three ratings for serviceId under the HELP_SERVICE target type. The outcome is
        // reported only by a toast, and the view gets no callback either way.
        disposables.add(starService.submit(ImHelper.getToken(), serviceId,
                TargetTypeEnum.HELP_SERVICE.getType(), serviceAttitude, serviceContent, serviceEffect)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<Void>>() {
                    @Override
                    public void onNext(BaseBean<Void> baseBean) {
                        // A null bean is dropped with no toast and no callback. The same guard
                        // appears in most callbacks below.
                        if (!view.isViewAdded() || baseBean == null) return;
                        // Success is judged by getCode() equal to CCBCode.CCB_SUCCESS, while other
                        // methods in this class call isSuccess() instead.
                        if (baseBean.getCode() == CCBCode.CCB_SUCCESS) {
                            ToastUtils.showToast("评分成功!");
                        } else {
                            ToastUtils.showBeanError(baseBean, false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!view.isViewAdded()) {
                            return;
                        }
                        ToastUtils.showThrowable(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * Orders buyCount units of the SERVICE_EXHIBITION product for serviceId. This is the same
     * product loadSystemProduct fetches. The returned order goes to view.onOrderCreated.
     */
    @Override
    public void addSysOrder(long serviceId, int sysOrderType, int buyCount) {
        disposables.add(orderService.addSysOrder(ImHelper.getToken(), SysProductEnum.SERVICE_EXHIBITION.getId(), buyCount, serviceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<ShoppingOrderEntity>>() {
                    @Override
                    public void onNext(BaseBean<ShoppingOrderEntity> baseBean) {
                        if (!view.isViewAdded() || baseBean == null) return;
                        if (baseBean.isSuccess()) {
                           // A successful response without data produces neither a callback nor a
                           // toast, so the view cannot rely on onOrderCreated arriving after every
                           // call.
                           if (baseBean.getData() != null){
                               view.onOrderCreated(baseBean.getData());
                           }
                        } else {
                            ToastUtils.showBeanError(baseBean, false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!view.isViewAdded()) {
                            return;
                        }
                        ToastUtils.showThrowable(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * Posts a comment under the HELP_SERVICE target type. The view always hears back through
     * onCommentResult.
     */
    @Override
    public void submitComment(long serviceId, String content,
                              long replyMemberId, long parentCommentId) {
        // The id is sent with TargetTypeEnum.HELP_SERVICE, so serviceId must be a help-service id.
        // replyMemberId and parentCommentId are passed through unchanged to mark a reply.
        disposables.add(commentService.submitComment(ImHelper.getToken(), TargetTypeEnum.HELP_SERVICE.getType(),
                serviceId, replyMemberId, parentCommentId, content, "", "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<Integer>>() {
                    @Override
                    public void onNext(BaseBean<Integer> baseBean) {
                        if (!view.isViewAdded() || baseBean == null) return;
                        if (baseBean.getCode() == CCBCode.CCB_SUCCESS) {
                            // Both branches pass the bean, so the view can read the server's code
                            // or message on failure as well as on success.
                            view.onCommentResult(true, baseBean);
                        } else {
                            view.onCommentResult(false, baseBean);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!view.isViewAdded()) {
                            return;
                        }
                        // On transport failure the view receives false with a null bean, so
                        // onCommentResult must accept null.
                        view.onCommentResult(false, null);
                        ToastUtils.showThrowable(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    @Override
    public void loadSubComments(long serviceId, boolean showSub,
                                int subCount, long page, int size) {
        // The call passes 0L, true and 3 as fixed arguments. Only serviceId, page and size come
        // from the caller.
        disposables.add(commentService.getIncludeSubListByTargetId(ImHelper.getToken(),
                TargetTypeEnum.HELP_SERVICE.getType(), serviceId, 0L,
                true, 3, page, size)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<HasSubCommentEntity>>() {
                    @Override
                    public void onNext(BaseBean<HasSubCommentEntity> baseBean) {
                        if (!view.isViewAdded()) {
                            return;
                        }
                        if (baseBean.getCode() == CCBCode.CCB_SUCCESS) {
                            // getData() is passed as it is, so onSubCommentsLoaded can receive
                            // null when a successful response carries no data.
                            view.onSubCommentsLoaded(baseBean.getData());
                        } else {
                            ToastUtils.showBeanError(baseBean, false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!view.isViewAdded()) {
                            return;
                        }
                        ToastUtils.showThrowable(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * Pays order orderId from the account balance, sending an empty password. On success the
     * service info is reloaded instead of handing the payment result to the view.
     */
    @Override
    public void payByBalance(String orderId) {
        disposables.add(payService.toBalancePayment(ImHelper.getToken(), orderId, "","Balance")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<BalancePayEntity>>() {
                    @Override
                    public void onNext(BaseBean<BalancePayEntity> baseBean) {
                        if (!view.isViewAdded()||baseBean==null) return;
                        if (baseBean.isSuccess()){
                            // loadServiceInfo calls recordClick when it succeeds, so each
                            // successful payment both refreshes the detail and records one more
                            // CLICK.
                            loadServiceInfo();
                        }else {
                            ToastUtils.showBeanError(baseBean,false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!view.isViewAdded()) return;
                        ToastUtils.showThrowable(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }


    /**
     * Fetches the service named by the serviceId field. Failure codes from the server and
     * transport errors both go through ExceptionHandle.handleException into view.onError, where
     * most other methods here only show a toast.
     */
    @Override
    public void loadServiceInfo() {
        disposables.add(helpServiceService.getHelpServiceInfo(ImHelper.getToken(), serviceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<ServiceListEntity>>() {
                    @Override
                    public void onNext(BaseBean<ServiceListEntity> bean) {
                        if (!view.isViewAdded() || bean == null) return;
                        if (bean.isSuccess()) {
                            if (bean.getData() != null) {
                                view.onServiceDetailLoaded(bean.getData());
                            }
                            // Runs on every successful response, even one without data. It reads
                            // the serviceId field when the response arrives, so if setServiceId
                            // changed the field in between, the click is recorded for the new id.
                            recordClick(serviceId);
                        } else {
                            view.onError(ExceptionHandle.handleException(bean.getCode()));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!view.isViewAdded()) {
                            return;
                        }
                        view.onError(ExceptionHandle.handleException(e));
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    @Override
    public void cancelFabulous(long commentId) {
        // Undoes a like on a comment. The view hears the outcome through onUnfabulousResult, but a
        // transport error only shows a toast.
        disposables.add(userOperationService.cancel(ImHelper.getToken(), commentId,
                OperationTypeEnum.FABULOUS.getType(), TargetTypeEnum.COMMENT.getType())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<Void>>() {
                    @Override
                    public void onNext(@NonNull BaseBean<Void> baseBean) {
                        if (!view.isViewAdded() || baseBean == null) return;
                        if (baseBean.getCode() == CCBCode.CCB_SUCCESS) {
                            view.onUnfabulousResult(true, baseBean);
                        } else {
                            view.onUnfabulousResult(false, baseBean);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (!view.isViewAdded()) {
                            return;
                        }
                        ToastUtils.showThrowable(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }


    @Override
    public void loadSystemProduct() {
        // The only request in this class sent without a token. It fetches the SERVICE_EXHIBITION
        // product, and a successful response without data is dropped silently.
        disposables.add(systemProductService.getSystemProductInfo(SysProductEnum.SERVICE_EXHIBITION.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<SysProductEntity>>() {
                    @Override
                    public void onNext(BaseBean<SysProductEntity> baseBean) {
                        if (!view.isViewAdded() || baseBean == null) return;
                        if (baseBean.isSuccess()) {
                            if (baseBean.getData() != null){
                                view.onProductLoaded(baseBean.getData());
                            }
                        } else {
                            ToastUtils.showBeanError(baseBean, false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!view.isViewAdded()) {
                            return;
                        }
                        ToastUtils.showThrowable(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }


    /**
     * The id is sent with TargetTypeEnum.COMMENT, so the server treats it as a comment id.
     */
    @Override
    public void addFabulous(long commentId) {
        // Same arguments as cancelFabulous, with add in place of cancel. The view is told through
        // onFabulousResult, and a transport error only shows a toast.
        disposables.add(userOperationService.add(ImHelper.getToken(), commentId,
                OperationTypeEnum.FABULOUS.getType(), TargetTypeEnum.COMMENT.getType())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<Void>>() {
                    @Override
                    public void onNext(@NonNull BaseBean<Void> baseBean) {
                        if (!view.isViewAdded() || baseBean == null) return;
                        if (baseBean.getCode() == CCBCode.CCB_SUCCESS) {
                            view.onFabulousResult(true, baseBean);
                        } else {
                            view.onFabulousResult(false, baseBean);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (!view.isViewAdded()) {
                            return;
                        }
                        ToastUtils.showThrowable(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * Records a SHARE on the serviceId field. The view always gets onShareResult.
     */
    @Override
    public void share() {
        disposables.add(userOperationService.add(ImHelper.getToken(), serviceId,
                OperationTypeEnum.SHARE.getType(), TargetTypeEnum.HELP_SERVICE.getType())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<Void>>() {
                    @Override
                    public void onNext(BaseBean<Void> baseBean) {
                        if (!view.isViewAdded()) {
                            return;
                        }
                        // Only a non-null bean whose isSuccess() is true reaches
                        // onShareResult(true), and the return skips the false call. A null bean, a
                        // failure bean and a transport error (in onError) each end in
                        // onShareResult(false).
                        if (baseBean != null) {
                            if (baseBean.isSuccess()) {
                                view.onShareResult(true);
                                return;
                            }
                        }
                        view.onShareResult(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!view.isViewAdded()) {
                            return;
                        }
                        view.onShareResult(false);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    @Override
    public void deleteComment(long commentId) {
        // Like submitComment, a transport error reports false with a null bean and also shows a
        // toast, so onDeleteCommentResult must accept null.
        disposables.add(commentService.deleteCommentById(ImHelper.getToken(), commentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<Void>>() {
                    @Override
                    public void onNext(@NonNull BaseBean<Void> baseBean) {
                        if (!view.isViewAdded() || baseBean == null) return;
                        if (baseBean.getCode() == CCBCode.CCB_SUCCESS) {
                            view.onDeleteCommentResult(true, baseBean);
                        } else {
                            view.onDeleteCommentResult(false, baseBean);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (!view.isViewAdded()) {
                            return;
                        }
                        view.onDeleteCommentResult(false, null);
                        ToastUtils.showThrowable(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }


    /**
     * Registers this presenter on its view. The members injector calls this right after
     * construction, so setPresenter has already run when the factory returns the presenter.
     */
    void attachView() {
        view.setPresenter(this);
    }

    @Override
    public void cancelHelpService(long targetId) {
        // The request uses the serviceId field set by setServiceId. The result goes to
        // onDeleteServiceResult as the bean's isSuccess flag plus the bean, and a transport error
        // only shows a toast.
        disposables.add(helpServiceService.cancel(ImHelper.getToken(), serviceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<Void>>() {
                    @Override
                    public void onNext(BaseBean<Void> optionBean) {
                        if (!view.isViewAdded() || optionBean == null) return;
                        view.onDeleteServiceResult(optionBean.isSuccess(), optionBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!view.isViewAdded()) return;
                        ToastUtils.showThrowable(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * Keeps no copy of the detail: it asks the view each time it is called.
     */
    public ServiceListEntity getServiceListEntity() {
        return view.getServiceDetail();
    }

    @Override
    public void followMember(long memberId) {
        // The observer takes a raw BaseBean. The view receives isSuccess() with the bean through
        // onFollowResult, and a transport error only shows a toast.
        disposables.add(userOperationService.followMember(ImHelper.getToken(), memberId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean>() {
                    @Override
                    public void onNext(BaseBean optionBean) {
                        if (!view.isViewAdded()||optionBean==null) return;
                        view.onFollowResult(optionBean.isSuccess(),optionBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!view.isViewAdded()) return;
                        ToastUtils.showThrowable(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    @Override
    public void cancelFollow(long memberId) {
        // Reverse of followMember, reporting through onUnfollowResult. As in followMember, a
        // transport error only shows a toast.
        disposables.add(userOperationService.cancelFollow(ImHelper.getToken(), memberId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean>() {
                    @Override
                    public void onNext(BaseBean optionBean) {
                        if (!view.isViewAdded()||optionBean==null) return;
                        view.onUnfollowResult(optionBean.isSuccess(),optionBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!view.isViewAdded()) return;
                        ToastUtils.showThrowable(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }


    @Override
    public void addFavorite(long serviceId) {
        // Uses the id passed in rather than the serviceId field, with the FAVORITES operation on
        // the HELP_SERVICE target.
        disposables.add(userOperationService.add(ImHelper.getToken(), serviceId, OperationTypeEnum.FAVORITES.getType(),
                TargetTypeEnum.HELP_SERVICE.getType())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean>() {
                    @Override
                    public void onNext(BaseBean optionBean) {
                        if (!view.isViewAdded() || optionBean == null) return;
                        view.onFavoriteResult(optionBean.isSuccess(), optionBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!view.isViewAdded()) return;
                        ToastUtils.showThrowable(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    @Override
    public void cancelFavorite(long serviceId) {
        // Same id, operation and target as addFavorite, removed through cancel. The outcome goes
        // to onUnfavoriteResult.
        disposables.add(userOperationService.cancel(ImHelper.getToken(), serviceId,
                OperationTypeEnum.FAVORITES.getType(), TargetTypeEnum.HELP_SERVICE.getType())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean>() {
                    @Override
                    public void onNext(BaseBean optionBean) {
                        if (!view.isViewAdded() || optionBean == null) return;
                        view.onUnfavoriteResult(optionBean.isSuccess(), optionBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!view.isViewAdded()) return;
                        ToastUtils.showThrowable(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    @Override
    public void addView(long serviceId) {
        // Records a VIEW for the given id and reports through onAddViewResult. Unlike recordClick,
        // this one tells the view the result.
        disposables.add(userOperationService.add(ImHelper.getToken(), serviceId,
                OperationTypeEnum.VIEW.getType(), TargetTypeEnum.HELP_SERVICE.getType())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<Void>>() {
                    @Override
                    public void onNext(BaseBean<Void> optionBean) {
                        if (!view.isViewAdded() || optionBean == null) return;
                        view.onAddViewResult(optionBean.isSuccess(), optionBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!view.isViewAdded()) return;
                        ToastUtils.showThrowable(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * Records a CLICK on the HELP_SERVICE target without telling anyone the outcome: every
     * callback is empty, so neither a failure code nor an error reaches the view or a toast.
     * loadServiceInfo calls it after each successful load.
     */
    public void recordClick(long serviceId) {
        disposables.add(userOperationService.add(ImHelper.getToken(), serviceId,
                OperationTypeEnum.CLICK.getType(), TargetTypeEnum.HELP_SERVICE.getType())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<Void>>() {
                    @Override
                    public void onNext(BaseBean<Void> optionBean) {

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
