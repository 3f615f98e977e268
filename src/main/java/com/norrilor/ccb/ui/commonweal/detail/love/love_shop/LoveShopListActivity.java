/*
 * Shows a pull-to-refresh list of shops fetched page by page from StreetService, loads more pages
 * as the user scrolls, and opens a shop's detail screen on tap. onCreate builds the adapter over
 * the list held in pagerBean and then calls onRefresh, which resets the page counter, takes a new
 * timestamp and calls loadList. Scrolling to the end calls loadList again through
 * onLoadMoreRequested. Each response is handled on the main thread: the first page replaces the
 * rows, later pages are appended, and the adapter footer is set to continue, end or retry.
 * pagerBean is the paging state shared by refresh, load-more and the rollback after a failure.
 */
package com.norrilor.ccb.ui.commonweal.detail.love.love_shop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.norrilor.ccb.R;
import com.norrilor.ccb.base.BaseActivity;
import com.norrilor.ccb.base.CCBApplication;
import com.norrilor.ccb.data.bean.BaseBean;
import com.norrilor.ccb.data.bean.BasePagerBean;
import com.norrilor.ccb.data.bean.ShoppingListEntity;
import com.norrilor.ccb.http.CCBCode;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.http.ccb.StreetService;
import com.norrilor.ccb.ui.home.home_recommend.adapter.HomeListAdapter;
import com.norrilor.ccb.ui.home_detail.street_detail.shop_detail.ShoppingDetailActivity;
import com.norrilor.ccb.ui.im.ImHelper;
import com.norrilor.ccb.util.ToastUtils;
import com.norrilor.ccb.view.DividerDecoration;
import com.netease.nim.uikit.common.util.statusbar.StatusBarFontHelper;
import com.netease.nim.uikit.common.util.sys.TimeUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class LoveShopListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.OnItemClickListener,BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;

    private CompositeDisposable disposables;
    private StreetService streetService;
    /**
     * Taken at each refresh and sent with every page request until the next refresh, so all pages
     * of one listing use the same timestamp.
     */
    private String nowDatetime;
    private HomeListAdapter adapter;
    /**
     * Paging state; its data list is the same list object the adapter shows, so rows added here
     * appear after notifyDataSetChanged.
     */
    private BasePagerBean<MultiItemEntity> pagerBean;

    public static void start(Context context) {
        Intent starter = new Intent(context, LoveShopListActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_love_shop_list);
        ButterKnife.bind(this);

        StatusBarFontHelper.setStatusBarMode(this, true);
        disposables = new CompositeDisposable();
        streetService = CCBApplication.getInstance().getAppComponent().streetService();
        setupToolbar();
        setupViews();
        // The first page is requested through the same path as a pull-to-refresh.
        onRefresh();
    }
    //初始化标题栏
    private void setupToolbar() {
        setToolBar(R.id.toolbar, R.string.home_menu_love_shop, 0);
        setToolbarBackgroundColor(R.color.white);
        setTitleTextColor(R.color.black_3);
        setToolbarNavigation(R.drawable.nim_actionbar_dark_back_icon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
    //初始化控件
    private void setupViews() {
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.main_color));

        pagerBean = new BasePagerBean<>();
        pagerBean.setData(new ArrayList<>());
        pagerBean.setCurrentPage(0);

        adapter = new HomeListAdapter(pagerBean.getData(), this);
        adapter.setOnItemClickListener(this);
        // Passing rvList lets the adapter call onLoadMoreRequested when the list is scrolled to
        // its end.
        adapter.setOnLoadMoreListener(this,rvList);

        //空白状态
        View emptyView = getLayoutInflater().inflate(R.layout.cm_empty, null);
        ((TextView)emptyView.findViewById(R.id.empty_msg_tv)).setText("里面空空如也~");
        // The adapter shows this view while the list has no rows, including before the first
        // response arrives.
        adapter.setEmptyView(emptyView);

        rvList.setAdapter(adapter);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.addItemDecoration(new DividerDecoration(this, 1));
    }

    private void loadList() {
        // The filter arguments are fixed literals; only the timestamp from the last refresh, the
        // coordinates from ImHelper and the paging values change between calls. The request runs
        // on the IO scheduler, its result arrives on the main thread, and the subscription is held
        // in disposables.
        disposables.add(streetService.getList("",0, nowDatetime, ImHelper.getLongitude(), ImHelper.getLatitude(), 0, 0, 0, 0, 0, "", 12, pagerBean.getNextPage(), pagerBean.getPageSize(), false, true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<BasePagerBean<ShoppingListEntity>>>() {
                    @Override
                    public void onNext(@NonNull BaseBean<BasePagerBean<ShoppingListEntity>> bean) {
                        // A response arriving while the activity is finishing is ignored, so a
                        // closing screen is not updated.
                        if (!isFinishing()) {
                            if (swipeRefresh.isRefreshing()) swipeRefresh.setRefreshing(false);
                            if (bean != null) {
                                if (bean.isSuccess()) {
                                    if (bean.getData() != null) {
                                        // Page 1 is the first page after onRefresh reset the
                                        // counter, so the old rows are dropped instead of appended
                                        // to.
                                        if (pagerBean.getCurrentPage() == 1) {
                                            pagerBean.getData().clear();

                                        }
                                        // The total is stored before the footer decision so
                                        // hasNextPage works from the latest count.
                                        pagerBean.setTotal(bean.getData().getTotal());
                                        pagerBean.getData().addAll(bean.getData().getData());
                                        adapter.notifyDataSetChanged();
                                        // loadMoreComplete keeps the footer ready for another
                                        // page; loadMoreEnd shows that no more pages exist.
                                        if (pagerBean.hasNextPage()) {
                                            adapter.loadMoreComplete();
                                        } else {
                                            adapter.loadMoreEnd();
                                        }
                                    }
                                } else {
                                    ToastUtils.showToast(ExceptionHandle.handleException(bean.getCode()).getMessage());
                                    // Steps the page back and shows the retry footer only if this
                                    // was a load-more request.
                                    loadMoreFailed();
                                }
                            } else {
                                // empty response
                                ToastUtils.showToast(ExceptionHandle.handleException(CCBCode.CCB_UNKNOWN).getMessage());
                                loadMoreFailed();
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (!isFinishing()) {
                            if (swipeRefresh.isRefreshing()) swipeRefresh.setRefreshing(false);
                            // Network and parsing errors take the same path as a failing response
                            // code.
                            ToastUtils.showToast(ExceptionHandle.handleException(e).getMessage());
                            loadMoreFailed();
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    /**
     * A failed later page goes back to the last loaded one, so the footer's retry asks again.
     */
    private void loadMoreFailed() {
        // isLoading is true only while a load-more is running, so a failed pull-to-refresh leaves
        // the page counter as it is. Example: if page 3 fails, the counter returns to 2.
        if (adapter.isLoading()) {
            pagerBean.setCurrentPage(pagerBean.getCurrentPage() - 1);
            adapter.loadMoreFail();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Skips a position beyond the current rows, such as a click arriving after a refresh
        // cleared them.
        if (pagerBean.getData()!=null&&pagerBean.getData().size()>position){
            // Rows are added only from ShoppingListEntity results, so this cast holds for each
            // row.
            ShoppingListEntity entity = (ShoppingListEntity) pagerBean.getData().get(position);
            ShoppingDetailActivity.start(this,entity.getSeller().getMemberId());
        }
    }

    @Override
    public void onLoadMoreRequested() {
        loadList();
    }

    @Override
    public void onRefresh() {
        // Resetting to 0 makes the next request fetch the first page, which onNext detects as page
        // 1 and uses to replace the list.
        pagerBean.setCurrentPage(0);
        // A new timestamp is taken only here, not on load-more.
        nowDatetime = TimeUtil.getNowDatetime();
        loadList();
    }
}
