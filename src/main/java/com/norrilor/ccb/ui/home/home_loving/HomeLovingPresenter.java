/*
 * Runs the hall screen's server calls and passes their results to the view: joining and leaving
 * the hall, hall settings, a filtered and paged member list, two product prices, and buying a
 * product. Each call runs on the io scheduler and delivers its result on the Android main thread,
 * and its handler reaches the view only while view.isViewActive() is true. Its subscription goes
 * into one CompositeDisposable. refresh stores the filters, timestamp and page size, and
 * loadNextPage and a successful updateHallSettings reuse them, so refresh must run first.
 * requestPay creates an order, then either pays it from the balance through payWithBalance or
 * opens PaymentActivity.
 */
package com.norrilor.ccb.ui.home.home_loving;

import com.norrilor.ccb.R;
import com.norrilor.ccb.base.CCBApplication;
import com.norrilor.ccb.data.bean.BalancePayEntity;
import com.norrilor.ccb.data.bean.BaseBean;
import com.norrilor.ccb.data.bean.BasePagerBean;
import com.norrilor.ccb.data.bean.CategoryEntity;
import com.norrilor.ccb.data.bean.MemberEntity;
import com.norrilor.ccb.data.bean.ShoppingOrderEntity;
import com.norrilor.ccb.data.bean.SysProductEntity;
import com.norrilor.ccb.data.enum_type.SysProductEnum;
import com.norrilor.ccb.http.CCBCode;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.http.ccb.FriendService;
import com.norrilor.ccb.http.ccb.OrderService;
import com.norrilor.ccb.http.ccb.PayService;
import com.norrilor.ccb.http.ccb.SystemProductService;
import com.norrilor.ccb.ui.im.ImHelper;
import com.norrilor.ccb.ui.payment.PaymentActivity;
import com.norrilor.ccb.util.ToastUtils;
import com.netease.nim.uikit.common.util.sys.TimeUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class HomeLovingPresenter implements HomeLovingContract.Presenter {

    private HomeLovingContract.View view;
    /**
     * Collects the subscription of every request made here, so all of them can be disposed
     * together through this one object.
     */
    private CompositeDisposable disposables;

    private FriendService friendService;
    private SystemProductService systemProductService;
    private OrderService orderService;
    private PayService payService;

    /**
     * pageNo and the filter fields below are sent with every member request. They are set together
     * by refresh, and only pageNo changes between pages.
     */
    private long pageNo;
    /**
     * Read from TimeUtil.getNowDatetime() once per refresh and sent unchanged with every later
     * page, so all pages of one list carry the timestamp of its first request.
     */
    private String currentDatetime;
    private Integer memberSex;
    private Integer minAge;
    private Integer maxAge;
    /**
     * Set only by refresh and then reused by loadNextPage and by the success path of
     * updateHallSettings, so those calls request pages of the same size.
     */
    private int pageSize;

    public HomeLovingPresenter(HomeLovingContract.View view) {
        this.view = view;
        this.disposables = new CompositeDisposable();

        // All four services come from the application's component and are fetched once, when the
        // presenter is built.
        friendService = CCBApplication.getInstance().getAppComponent().friendService();
        systemProductService = CCBApplication.getInstance().getAppComponent().systemProductService();
        orderService = CCBApplication.getInstance().getAppComponent().orderService();
        payService = CCBApplication.getInstance().getAppComponent().payService();
    }

    /**
     * Pays an existing order with the "Balance" method and an empty third argument. Only
     * requestPay calls it, and only when the price is 0. On success the view is asked to refresh
     * the hall state; a null response is ignored.
     */
    private void payWithBalance(String orderId) {
        disposables.add(payService.toBalancePayment(ImHelper.getToken(), orderId, "", "Balance")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<BalancePayEntity>>() {
                    @Override
                    public void onNext(BaseBean<BalancePayEntity> value) {
                        handleResponse(value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view.isViewActive()) {
                            view.onError(ExceptionHandle.handleException(e));
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    private void handleResponse(BaseBean<BalancePayEntity> value) {
                        if (view.isViewActive() && value!= null) {
                            if (value.isSuccess()) {
                                view.refreshHallState();
                            } else {
                                view.onError(ExceptionHandle.handleException(value.getCode()));
                            }
                        }
                    }
                }));
    }

    /**
     * Does nothing, so nothing loads until the view calls refresh, joinHall, loadCategories or a
     * price method itself.
     */
    @Override
    public void start() {

    }

    /**
     * Restarts the list. The filters are re-read from the view, the page goes back to 1, and the
     * page size is kept for the later pages.
     */
    @Override
    public void refresh(int pageSize) {
        // The filters are read before loadMembers runs, because loadMembers builds its request
        // from these fields at the moment it is called.
        loadFilterParams();
        pageNo = 1;
        this.pageSize = pageSize;

        loadMembers();
    }

    /**
     * Takes a new timestamp and reads the sex and age filters from the view. Only refresh calls
     * it, so a later page never picks up filter changes made in the view.
     */
    private void loadFilterParams() {
        currentDatetime = TimeUtil.getNowDatetime();
        memberSex = view.getSexFilter();
        minAge = view.getMinAge();
        maxAge = view.getMaxAge();
    }

    @Override
    public void updateHallSettings(int hours, boolean autoStealth) {
        // Sends the hour count and the auto-stealth flag. On success the list is reloaded from
        // page 1 through refresh, which also reads the filters again; on a failure code or an
        // exception the view gets an error.
        disposables.add(friendService.hallUpdate(ImHelper.getToken(), hours, autoStealth)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean>() {
                    @Override
                    public void onNext(BaseBean value) {
                        handleResponse(value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view.isViewActive()) {
                            view.onError(ExceptionHandle.handleException(e));
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    private void handleResponse(BaseBean value) {
                        if (view.isViewActive() && value != null) {
                            if (value.isSuccess()) {
                                // Uses the stored pageSize. If no refresh has run yet, this is 0.
                                refresh(pageSize);
                            } else {
                                view.onError(ExceptionHandle.handleException(value.getCode()));
                            }
                        }
                    }
                }));
    }

    /**
     * Only the page number changes here. The filters and timestamp stay as the last
     * refresh captured them. Before any refresh, the Integer filters and the timestamp are still
     * null and pageSize is 0.
     */
    @Override
    public void loadNextPage(long pageNo) {
        // For example, after refresh(20), a call to loadNextPage(2) asks for page 2 with size 20,
        // using the same filters and timestamp as page 1.
        this.pageNo = pageNo;

        loadMembers();
    }

    private void loadMembers() {
        // The filter fields are read here, when the request is built, but longitude and latitude
        // come from ImHelper on every call. A change in position between pages therefore reaches
        // the next page.
        disposables.add(friendService.hallMember(ImHelper.getToken(), memberSex, minAge, maxAge,
                ImHelper.getLongitude(), ImHelper.getLatitude(), currentDatetime, pageNo, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<BasePagerBean<MemberEntity>>>() {
                    @Override
                    public void onNext(BaseBean<BasePagerBean<MemberEntity>> value) {
                        handleResponse(value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view.isViewActive()) {
                            view.onError(ExceptionHandle.handleException(e));
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    private void handleResponse(BaseBean<BasePagerBean<MemberEntity>> value) {
                        // This is the only handler that reports a null response as an error; it
                        // uses CCB_UNKNOWN. A failure code is mapped through ExceptionHandle as in
                        // the other handlers.
                        if (view.isViewActive()) {
                            if (value != null) {
                                if (value.isSuccess()) {
                                    view.showMembers(value.getData());
                                } else {
                                    view.onError(ExceptionHandle.handleException(value.getCode()));
                                }
                            } else {
                                view.onError(ExceptionHandle.handleException(CCBCode.CCB_UNKNOWN));
                            }
                        }
                    }
                }));
    }

    @Override
    public void loadCategories() {
        // Builds the menu locally with no network call. It has three entries with ids 1, 2 and 3,
        // and their labels come from string resources through the view's context.
        List<CategoryEntity> categories = new ArrayList<>();

        categories.add(new CategoryEntity(view.getContext().getString(R.string.home_menu_setting), 1));
        categories.add(new CategoryEntity(view.getContext().getString(R.string.home_menu_filter), 2));
        categories.add(new CategoryEntity(view.getContext().getString(R.string.home_menu_exit_hall), 3));

        this.view.showCategories(categories);
    }

    @Override
    public void joinHall() {
        // The location is sent as "province,city" with the two integer codes, so province 12 and
        // city 1201 give "12,1201".
        final String location = ImHelper.getLocation().getProvinceCodeInt() + "," + ImHelper.getLocation().getCityCodeInt();
        disposables.add(friendService.hallJoin(ImHelper.getToken(), location, ImHelper.getLongitude(), ImHelper.getLatitude())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean>() {
                    @Override
                    public void onNext(BaseBean value) {
                        handleResponse(value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view.isViewActive()) {
                            view.onError(ExceptionHandle.handleException(e));
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    private void handleResponse(BaseBean value) {
                        if (view.isViewActive() && value != null) {
                            // Success shows the state false. Code -10072 shows the state true with
                            // no error message, which is the same state a successful exitHall
                            // shows. Any other failure shows true and also reports the error.
                            if (value.isSuccess()) {
                                view.showHallState(false);
                            } else if (value.getCode() == -10072) {
                                view.showHallState(true);
                            } else {
                                view.showHallState(true);
                                view.onError(ExceptionHandle.handleException(value.getCode()));
                            }
                        }
                    }
                }));
    }

    @Override
    public void loadNormalPrice() {
        // Requests the LOVING_HALL product. On success the price is shown only when data is
        // present; if data is null, the view gets nothing.
        disposables.add(systemProductService.getSystemProductInfo(SysProductEnum.LOVING_HALL.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<SysProductEntity>>() {
                    @Override
                    public void onNext(BaseBean<SysProductEntity> value) {
                        handleResponse(value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view.isViewActive()) {
                            view.onError(ExceptionHandle.handleException(e));
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    private void handleResponse(BaseBean<SysProductEntity> value) {
                        if (view.isViewActive() && value != null) {
                            if (value.isSuccess()) {
                                if (value.getData() != null) {
                                    view.showNormalPrice(value.getData().getPrice());
                                }
                            } else if (value.getCode() != CCBCode.CCB_TOKEN_FILE) {
                                ToastUtils.showToast(new ExceptionHandle.CCBException(value.getCode(), value.getError()).getMessage());
                            }
                        }
                    }
                }));
    }

    @Override
    public void loadStealthPrice() {
        // Requests the LOVING_HALL_STEALTH product. It matches loadNormalPrice except that every
        // failure code, including the token code, goes to view.onError.
        disposables.add(systemProductService.getSystemProductInfo(SysProductEnum.LOVING_HALL_STEALTH.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<SysProductEntity>>() {
                    @Override
                    public void onNext(BaseBean<SysProductEntity> value) {
                        handleResponse(value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view.isViewActive()) {
                            view.onError(ExceptionHandle.handleException(e));
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    private void handleResponse(BaseBean<SysProductEntity> value) {
                        if (view.isViewActive() && value != null) {
                            if (value.isSuccess()) {
                                if (value.getData() != null) {
                                    view.showStealthPrice(value.getData().getPrice());
                                }
                            } else {
                                view.onError(ExceptionHandle.handleException(value.getCode()));
                            }
                        }
                    }
                }));
    }

    @Override
    public void exitHall() {
        // On success the view shows the state true; any other code is reported as an error.
        disposables.add(friendService.hallExit(ImHelper.getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean>() {
                    @Override
                    public void onNext(BaseBean value) {
                        handleResponse(value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view.isViewActive()) {
                            view.onError(ExceptionHandle.handleException(e));
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    private void handleResponse(BaseBean value) {
                        if (view.isViewActive()) {
                            if (value.isSuccess()) {
                                view.showHallState(true);
                            } else {
                                view.onError(ExceptionHandle.handleException(value.getCode()));
                            }
                        }
                    }
                }));
    }

    @Override
    public void requestPay(final SysProductEnum product, final double price) {
        // Creates a system order for one unit of the product for the current member. The order is
        // created before the price is checked, so an order exists for every price.
        disposables.add(orderService.addSysOrder(ImHelper.getToken(), product.getId(), 1, ImHelper.getMemberId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<ShoppingOrderEntity>>() {
                    @Override
                    public void onNext(BaseBean<ShoppingOrderEntity> value) {
                        handleResponse(value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view.isViewActive()) {
                            view.onError(ExceptionHandle.handleException(e));
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    private void handleResponse(BaseBean<ShoppingOrderEntity> value) {
                        if (view.isViewActive()) {
                            if (value.isSuccess()) {
                                // The price is the caller's value, not one read from the order,
                                // and it is compared exactly. A price of 0.0 pays the new order
                                // from the balance at once. Any other price, such as 9.9, opens
                                // PaymentActivity with the returned order entity.
                                if (price == 0) {
                                    payWithBalance(value.getData().getOrderId());
                                } else {
                                    PaymentActivity.start(view.getContext(), value.getData());
                                }
                            } else {
                                view.onError(ExceptionHandle.handleException(value.getCode()));
                            }
                        }
                    }
                }));
    }
}
