/*
 * Loads seller statistics for one date from StatisticsService and pushes the results to the view.
 * start requests guest statistics for the date set at construction. loadIncome replaces the stored
 * date and then requests income statistics, so any later guest load uses that new date. Both
 * requests run on the io scheduler, deliver on the Android main thread, and keep their
 * subscriptions in one shared CompositeDisposable. attachView, called by
 * PerformancePresenterMembersInjector right after construction, registers the presenter with its
 * view.
 */
package com.norrilor.ccb.ui.personal.shop.wallet.performance;

import android.content.Context;

import com.norrilor.ccb.data.bean.BaseBean;
import com.norrilor.ccb.data.bean.PerformanceEntity;
import com.norrilor.ccb.data.bean.SellerShowCountBean;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.http.ccb.StatisticsService;
import com.norrilor.ccb.ui.im.ImHelper;
import com.netease.nim.uikit.common.util.sys.TimeUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

public class PerformancePresenter implements PerformanceContract.Presenter {
    private PerformanceContract.View view;
    private Context context;
    private CompositeDisposable disposables;
    private StatisticsService statisticsService;
    /**
     * Date string sent with every request; both loads share it and loadIncome overwrites it.
     */
    private String date;

    public PerformancePresenter(PerformanceContract.View view, StatisticsService statisticsService) {
        this.view = view;
        disposables = new CompositeDisposable();
        this.statisticsService = statisticsService;
        // The starting date is whatever TimeUtil.getNowDatetime returns at construction; it is
        // used until loadIncome supplies another.
        date = TimeUtil.getNowDatetime();
    }

    private void loadGuestStatistics() {
        Disposable disposable = statisticsService.getGuestStatistics(ImHelper.getToken(), date)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<SellerShowCountBean>>() {
                    @Override
                    public void onNext(BaseBean<SellerShowCountBean> bean) {
                        // Results are dropped once the view reports inactive, and a null bean is
                        // ignored. A bean that is not successful is turned into an error from its
                        // code.
                        if (view.isActive()) {
                            if (bean != null) {
                                if (bean.isSuccess()) {
                                    view.showSellerCount(bean.getData());
                                } else {
                                    view.onError(ExceptionHandle.handleException(bean.getCode()));
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Stream failures are converted by ExceptionHandle and passed straight to
                        // the view.
                        view.onError(ExceptionHandle.handleException(e));
                    }

                    @Override
                    public void onComplete() {
                    }
                });
        // Tracked in the shared composite alongside any other request made by this presenter.
        disposables.add(disposable);
    }

    private void loadIncomeStatistics() {
        Disposable disposable = statisticsService.getInComeStatistics(ImHelper.getToken(), date)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<PerformanceEntity>>() {
                    @Override
                    public void onNext(BaseBean<PerformanceEntity> bean) {
                        if (view.isActive()) {
                            if (bean != null) {
                                if (bean.isSuccess()) {
                                    // The data is passed on as received, so a successful response
                                    // whose data is null reaches showIncome as null.
                                    view.showIncome(bean.getData());
                                } else {
                                    view.onError(ExceptionHandle.handleException(bean.getCode()));
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onError(ExceptionHandle.handleException(e));
                    }

                    @Override
                    public void onComplete() {
                    }
                });
        disposables.add(disposable);
    }

    @Override
    public void start() {
        loadGuestStatistics();
    }

    /**
     * Forwards straight to the view without storing anything; only loadIncome changes the date
     * that is requested.
     */
    public void selectDate(int year, int month, int dayOfMonth) {
        view.selectDate(year, month, dayOfMonth);
    }

    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public void loadIncome(String date) {
        // Stored before the request is built, so loadIncomeStatistics reads the new value.
        this.date = date;
        loadIncomeStatistics();
    }

    void attachView() {
        // Must run after construction so the view holds this presenter; when built through
        // PerformanceComponentImpl, PerformancePresenterMembersInjector does this.
        view.setPresenter(this);
    }
}
