/*
 * Fetches charitable project pages and banner ads from CharitableProjectService on an IO thread
 * and passes the answers to the view on the main thread, dropping any that arrive once isActive is
 * false. refresh snapshots the query (current time, status filter and keyword), goes to page 1 and
 * starts both requests. loadPage fetches another page with that same snapshot, so refresh must run
 * first to set pageSize and the query. Each subscription is added to one CompositeDisposable.
 */
package com.norrilor.ccb.ui.commonweal.home_commonweal;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.norrilor.ccb.base.CCBApplication;
import com.norrilor.ccb.data.bean.AdEntity;
import com.norrilor.ccb.data.bean.BaseBean;
import com.norrilor.ccb.data.bean.BasePagerBean;
import com.norrilor.ccb.data.bean.CharitableProjectListEntity;
import com.norrilor.ccb.http.CCBCode;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.http.ccb.CharitableProjectService;
import com.norrilor.ccb.ui.im.ImHelper;
import com.netease.nim.uikit.common.util.sys.TimeUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class CommonwealPresenter implements CommonwealContract.PagePresenter {

    private boolean isFiltered;
    private long currentPage;
    private int pageSize;

    private CharitableProjectService projectService;
    /**
     * Query snapshot taken in loadQueryParams at each refresh and reused by loadPage, so later
     * pages use the same time and filter as page 1.
     */
    private String keyword,nowDatetime;
    private int statusType;
    private final CompositeDisposable disposables;
    /**
     * Holds only the latest answered page because it is cleared before each fill, so the view
     * copies its items rather than keeping this object.
     */
    private BasePagerBean<MultiItemEntity> pagerBean;

    private CommonwealContract.PageView view;

    public CommonwealPresenter(CommonwealContract.PageView view) {
        this.view = view;
        this.disposables = new CompositeDisposable();
        this.pagerBean = new BasePagerBean<>();
        pagerBean.setData(new ArrayList<MultiItemEntity>());
        projectService = CCBApplication.getInstance().getAppComponent().charitableProjectService();
    }

    private void loadQueryParams() {
        nowDatetime = TimeUtil.getNowDatetime();
        statusType = view.getStatusType();
        keyword = view.getKeyword();
    }

    /**
     * Sends the stored snapshot with currentPage and pageSize. A successful answer replaces
     * pagerBean's items and total and goes to showPage. An unsuccessful answer becomes a
     * CCBException carrying its code and error, a null answer becomes a CCB_UNKNOWN error, and a
     * thrown failure is mapped by ExceptionHandle; all three go through showError.
     */
    private void requestProjects() {
        this.disposables.add(projectService.getList(ImHelper.getToken(), nowDatetime, statusType, 0L,
                isFiltered, 0, keyword, currentPage, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<BasePagerBean<CharitableProjectListEntity>>>() {
                    @Override
                    public void onNext(@NonNull BaseBean<BasePagerBean<CharitableProjectListEntity>> listBaseBean) {
                        if (view.isActive()) {
                            if (listBaseBean != null) {
                                if (listBaseBean.isSuccess()) {
                                    pagerBean.getData().clear();
                                    pagerBean.setTotal(listBaseBean.getData().getTotal());
                                    pagerBean.getData().addAll(listBaseBean.getData().getData());
                                    CommonwealPresenter.this.view.showPage(pagerBean);
                                } else {
                                    CommonwealPresenter.this.view.showError(new ExceptionHandle.CCBException(listBaseBean.getCode(), listBaseBean.getError()));
                                }
                            } else {
                                CommonwealPresenter.this.view.showError(ExceptionHandle.handleException(CCBCode.CCB_UNKNOWN));
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable t) {
                        if (view.isActive()) {
                            CommonwealPresenter.this.view.showError(ExceptionHandle.handleException(t));
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                })
        );
    }


    @Override
    public void release() {

    }

    /**
     * Re-reads the query from the view, resets to page 1 and reloads both the project list and the
     * banner.
     */
    @Override
    public void refresh(int pageSize) {
        loadQueryParams();
        currentPage = 1L;
        this.pageSize = pageSize;
        pagerBean.setCurrentPage(currentPage);
        requestProjects();
        loadBanners();
    }

    /**
     * Keeps the query and pageSize from the last refresh; only the page number changes.
     */
    @Override
    public void loadPage(long page) {
        this.currentPage = page;
        pagerBean.setCurrentPage(this.currentPage);
        requestProjects();
    }

    /**
     * An unsuccessful or null answer passes null to showAds, which the fragment ignores so the old
     * ads stay; only a thrown failure goes to showError.
     */
    public void loadBanners() {
        this.disposables.add(projectService.getBannerList(ImHelper.getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<List<AdEntity>>>() {

                    @Override
                    public void onNext(@NonNull BaseBean<List<AdEntity>> baseBean) {
                        if (view.isActive()) {
                            if (baseBean != null) {
                                if (baseBean.isSuccess()) {
                                    view.showAds(baseBean.getData());
                                } else {
                                    view.showAds(null);
                                }
                            } else {
                                view.showAds(null);
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable t) {
                        if (view.isActive()) {
                            view.showError(ExceptionHandle.handleException(t));
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                })
        );
    }

}
