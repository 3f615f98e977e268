/*
 * Drives a paged list of one user's published items of a single column type, plus fabulous and
 * comment actions on them. setColumnType picks the column and user. start or refresh then resets
 * to page 1 with a fresh timestamp, and loadPage fetches later pages. loadData routes each request
 * to the service for that column, using the logged-in user's own list for services and moments
 * when the ids match. Every request runs on the io scheduler and is observed on the main thread;
 * it reports to the view only while isActive is true, and its Disposable is kept in one shared
 * CompositeDisposable.
 */
package com.norrilor.ccb.ui.personal.detail.user.user_published_list;

import android.app.Activity;
import android.content.Intent;

import com.norrilor.ccb.data.bean.ArticleListEntity;
import com.norrilor.ccb.data.bean.BaseBean;
import com.norrilor.ccb.data.bean.BasePagerBean;
import com.norrilor.ccb.data.bean.DynamicListEntity;
import com.norrilor.ccb.data.bean.ServiceListEntity;
import com.norrilor.ccb.data.enum_type.ColumnTypeEnum;
import com.norrilor.ccb.data.enum_type.OperationTypeEnum;
import com.norrilor.ccb.http.CCBCode;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.http.ccb.ArticleService;
import com.norrilor.ccb.http.ccb.CommentService;
import com.norrilor.ccb.http.ccb.HelpServiceService;
import com.norrilor.ccb.http.ccb.MomentService;
import com.norrilor.ccb.http.ccb.UserOperationService;
import com.norrilor.ccb.ui.im.ImHelper;
import com.norrilor.ccb.util.ToastUtils;
import com.netease.nim.uikit.common.util.sys.TimeUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

public class UserPublishedListPresenter implements UserPublishedListContract.Presenter {
    private UserPublishedListContract.View view;
    private Activity activity;
    private ArticleService articleService;
    private MomentService momentService;
    private HelpServiceService helpService;
    private UserOperationService operationService;
    private CommentService commentService;
    private CompositeDisposable disposables;

    /**
     * Query state shared by the loads: set by setColumnType, refresh and loadPage, and read by the
     * load methods when they build their requests.
     */
    private ColumnTypeEnum columnType;
    private long userId;
    /**
     * Page number sent to the server; refresh sets it to 1 and loadPage to whatever the caller
     * passes, with no range check.
     */
    private long page;
    /**
     * Time string taken at the last refresh and sent unchanged with every moments and articles
     * page until the next refresh; null until refresh first runs.
     */
    private String lastDatetime;

    public UserPublishedListPresenter(UserPublishedListContract.View view, Activity activity, ArticleService articleService, MomentService momentService, HelpServiceService helpService, UserOperationService operationService, CommentService commentService) {
        this.view = view;
        this.activity = activity;
        // Every subscription started by this presenter is added here.
        disposables = new CompositeDisposable();
        this.articleService = articleService;
        this.momentService = momentService;
        this.helpService = helpService;
        this.operationService = operationService;
        this.commentService = commentService;
    }

    /**
     * Shared result step for all four list loads. A success with null data still calls showList
     * with an empty BasePagerBean, so the view always gets a callback on success. A failure goes
     * to ToastUtils.showBeanError and showList is not called.
     */
    private void handleResult(BaseBean<? extends BasePagerBean> t) {
        if (view.isActive()) {
            if (t.isSuccess()) {
                if (t.getData() != null) {
                    view.showList(t.getData());
                } else {
                    view.showList(new BasePagerBean());
                }
            } else {
                ToastUtils.showBeanError(t, false);
            }
        }
    }

    /**
     * False whenever nobody is logged in, whatever the id; for example a logged-in member 42
     * viewing userId 42 gets true, and so the own-list endpoints.
     */
    private boolean isCurrentUser(long targetUserId) {
        return !ImHelper.isNotLoggedIn() && ImHelper.getMemberId() == targetUserId;
    }

    /**
     * Chooses the endpoint from columnType and userId. HELP_SERVICE and MOMENTS switch to the
     * own-list calls for the logged-in user, while INFORMATION always uses the public article
     * list. Any other value, including null before setColumnType, sends nothing and the view gets
     * no callback.
     */
    private void loadData() {
        if (columnType == ColumnTypeEnum.HELP_SERVICE) {
            if (isCurrentUser(userId)) {
                loadMyServices();
            } else {
                loadHelpServices();
            }
        } else if (columnType == ColumnTypeEnum.MOMENTS) {
            if (isCurrentUser(userId)) {
                loadMyDynamics();
            } else {
                loadMoments();
            }
        } else if (columnType == ColumnTypeEnum.INFORMATION) {
            loadArticles();
        }
    }

    /**
     * Fetches userId's services, 25 per page, with the device location from ImHelper; the
     * remaining filter arguments are fixed values passed as they stand.
     */
    private void loadHelpServices() {
        Disposable sub = helpService.getList(ImHelper.getToken(), userId, -1,
                0, 0, 0, false, ImHelper.getLongitude(), ImHelper.getLatitude(), 0, 0, 0, "", page, 25)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<BasePagerBean<ServiceListEntity>>>() {

                    @Override
                    public void onNext(BaseBean<BasePagerBean<ServiceListEntity>> tBaseBean) {
                        if (view.isActive()) {
                            handleResult(tBaseBean);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view.isActive()) {
                            // Network and parse failures are mapped by ExceptionHandle before
                            // reaching the view; the same pattern repeats in every observer below.
                            view.onError(ExceptionHandle.handleException(e));
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        disposables.add(sub);
    }

    /**
     * Own services of the logged-in user: only the token identifies the owner, so userId is not
     * sent.
     */
    private void loadMyServices() {
        Disposable sub = helpService.getMyList(ImHelper.getToken(), page, 25)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<BasePagerBean<ServiceListEntity>>>() {

                    @Override
                    public void onNext(BaseBean<BasePagerBean<ServiceListEntity>> tBaseBean) {
                        if (view.isActive()) {
                            handleResult(tBaseBean);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view.isActive()) {
                            view.onError(ExceptionHandle.handleException(e));
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        disposables.add(sub);
    }

    /**
     * Like loadHelpServices but for moments. It also sends lastDatetime, so all pages after one
     * refresh carry the same time value.
     */
    private void loadMoments() {
        Disposable sub = momentService.getList(ImHelper.getToken(), userId, lastDatetime, -1,
                false, false, ImHelper.getLongitude(), ImHelper.getLatitude(), 0, 0, 0, "", page, 25)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<BasePagerBean<DynamicListEntity>>>() {

                    @Override
                    public void onNext(BaseBean<BasePagerBean<DynamicListEntity>> tBaseBean) {
                        if (view.isActive()) {
                            handleResult(tBaseBean);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view.isActive()) {
                            view.onError(ExceptionHandle.handleException(e));
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        disposables.add(sub);
    }

    /**
     * Own moments of the logged-in user, keyed by the token alone; lastDatetime is not sent on
     * this path.
     */
    private void loadMyDynamics() {
        Disposable sub = momentService.getMyList(ImHelper.getToken(), page, 25)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<BasePagerBean<DynamicListEntity>>>() {

                    @Override
                    public void onNext(BaseBean<BasePagerBean<DynamicListEntity>> tBaseBean) {
                        if (view.isActive()) {
                            handleResult(tBaseBean);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view.isActive()) {
                            view.onError(ExceptionHandle.handleException(e));
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        disposables.add(sub);
    }

    /**
     * Articles by userId, 25 per page, with lastDatetime. This column has no own-list variant, so
     * the current user's articles come through the same call.
     */
    private void loadArticles() {
        Disposable sub = articleService.getList(ImHelper.getToken(), lastDatetime, userId,
                null, 0, 0, 0,
                0, "", page, 25)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<BasePagerBean<ArticleListEntity>>>() {

                    @Override
                    public void onNext(BaseBean<BasePagerBean<ArticleListEntity>> tBaseBean) {
                        if (view.isActive()) {
                            handleResult(tBaseBean);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view.isActive()) {
                            view.onError(ExceptionHandle.handleException(e));
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        disposables.add(sub);
    }

    /**
     * The first load is a full refresh, so the list starts at page 1.
     */
    @Override
    public void start() {
        refresh();
    }

    /**
     * Acts only on RESULT_OK; request codes other than those listed are ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1001:
                    // This code counts a share only when a result Intent came back; the codes listed
                    // below refresh even with null data.
                    if (data != null) view.addShareCount();
                    break;
                case 80:
                case 81:
                case 82:
                case 83:
                case 84:
                case 85:
                    refresh();
                    break;
            }
        }
    }

    /**
     * Keeps columnType, userId and lastDatetime from earlier calls and only moves the page. For
     * example, refresh followed by loadPage(2) asks for page 2 with the same lastDatetime as page
     * 1.
     */
    @Override
    public void loadPage(long page) {
        this.page = page;
        loadData();
    }

    /**
     * Sends a FABULOUS add for modelId with the given type. Success only triggers
     * onFabulousChanged, so the view must update its own item state; a failed result goes to
     * ToastUtils.showBeanError.
     */
    @Override
    public void addFabulous(long modelId, int type) {
        Disposable sub = operationService.add(ImHelper.getToken(), modelId, OperationTypeEnum.FABULOUS.getType(), type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<Void>>() {

                    @Override
                    public void onNext(BaseBean<Void> tBaseBean) {
                        if (view.isActive()) {
                            if (tBaseBean.isSuccess()) {
                                view.onFabulousChanged();
                            } else {
                                ToastUtils.showBeanError(tBaseBean, false);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view.isActive()) {
                            view.onError(ExceptionHandle.handleException(e));
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        disposables.add(sub);
    }

    /**
     * Server parameters come in a different order from this method's: replyCommentType first, then
     * id, replyTargetUserId, replyCommentId and content, with two empty strings last.
     */
    @Override
    public void submitComment(long id, String content, long replyTargetUserId, long replyCommentId, int replyCommentType) {
        Disposable sub = commentService.submitComment(ImHelper.getToken(), replyCommentType, id, replyTargetUserId,
                replyCommentId, content, "", "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<Integer>>() {

                    @Override
                    public void onNext(BaseBean<Integer> tBaseBean) {
                        if (view.isActive()) {
                            // Unlike the fabulous calls, success is judged by comparing the code
                            // with CCB_SUCCESS. A failing code goes to view.onError as a
                            // CCBException, and a null bean produces no callback at all.
                            if (tBaseBean != null) {
                                if (tBaseBean.getCode() == CCBCode.CCB_SUCCESS) {
                                    view.onCommentSent();
                                } else {
                                    view.onError(new ExceptionHandle.CCBException(tBaseBean.getCode()));
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view.isActive()) {
                            view.onError(ExceptionHandle.handleException(e));
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        disposables.add(sub);
    }

    /**
     * Stores the column and user only; no request starts until start, refresh or loadPage runs.
     */
    @Override
    public void setColumnType(ColumnTypeEnum columnType, long userId) {
        this.columnType = columnType;
        this.userId = userId;
    }

    /**
     * Resets paging to 1 and captures the current time once, so later loadPage calls reuse this
     * value until the next refresh.
     */
    @Override
    public void refresh() {
        page = 1;
        lastDatetime = TimeUtil.getNowDatetime();
        loadData();
    }

    /**
     * Mirror of addFabulous using operationService.cancel. The view gets the same
     * onFabulousChanged callback for both, so the callback alone does not say which request
     * finished.
     */
    @Override
    public void cancelFabulous(long id, int mediumType) {
        Disposable sub = operationService.cancel(ImHelper.getToken(), id, OperationTypeEnum.FABULOUS.getType(), mediumType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<Void>>() {

                    @Override
                    public void onNext(BaseBean<Void> tBaseBean) {
                        if (view.isActive()) {
                            if (tBaseBean.isSuccess()) {
                                view.onFabulousChanged();
                            } else {
                                ToastUtils.showBeanError(tBaseBean, false);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view.isActive()) {
                            view.onError(ExceptionHandle.handleException(e));
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        disposables.add(sub);
    }

    /**
     * Called from PresenterMembersInjector after construction, so the view is given a presenter
     * whose services and disposables are already set.
     */
    void attachView() {
        view.setPresenter(this);
    }
}
