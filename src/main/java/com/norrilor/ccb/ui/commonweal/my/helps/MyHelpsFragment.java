/*
 * Shows the user's helped projects with pull-to-refresh and load-more paging, plus a statistics
 * header. The pager tracks the current page: refresh sets it to 1, load-more advances it, and
 * getCurrentPage exposes it to the presenter. showProjects clears the list on page 1 and appends
 * otherwise. Loading starts from onResume only while reloadOnResume is set, which holds on first
 * show and after an item opens a detail screen.
 */
package com.norrilor.ccb.ui.commonweal.my.helps;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norrilor.ccb.R;
import com.norrilor.ccb.base.BaseFragment;
import com.norrilor.ccb.dialog.LoadingDialogManager;
import com.norrilor.ccb.data.bean.BasePagerBean;
import com.norrilor.ccb.data.bean.CharitableProjectListEntity;
import com.norrilor.ccb.data.bean.MyJoinStatisticsEntity;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.ui.commonweal.apply.process.ApplyProcessActivity;
import com.norrilor.ccb.ui.commonweal.detail.display.CommonwealDetailActivity;
import com.norrilor.ccb.ui.commonweal.my.adapter.CommonwealProjectAdapter;
import com.norrilor.ccb.ui.commonweal.my.adapter.holder.CommonwealViewHolder;
import com.norrilor.ccb.util.ToastUtils;
import com.norrilor.ccb.view.ScrollChildSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Description 我帮助的项目 UI展示
 */

public class MyHelpsFragment extends BaseFragment implements MyHelpsContract.MyHelpsView {

    /**
     * Set through setPresenter; every load path calls it, so it must be attached before the first
     * onResume.
     */
    private MyHelpsContract.MyHelpsPresenterContract presenter;
    Unbinder unbinder;
    @BindView(R.id.help_project_count_tv)
    TextView helpProjectCountTv;
    @BindView(R.id.help_money_total_tv)
    TextView helpMoneyTotalTv;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh)
    ScrollChildSwipeRefreshLayout swipeRefresh;
    @BindView(R.id.call_for_help_tv)
    TextView callForHelpTv;

    private CommonwealProjectAdapter adapter;
    /**
     * The adapter holds this same list, so clearing or appending to it changes what is shown once
     * the adapter is notified.
     */
    private List<CharitableProjectListEntity> projects;
    /**
     * Only its current page and total are set here; hasNextPage and getNextPage are read from it.
     */
    private BasePagerBean<CharitableProjectListEntity> pager;
    // 最后加载数据时间
    private long lastRefreshTime;

    /**
     * Starts true so the first onResume loads; an item click sets it again so returning from the
     * detail screen reloads.
     */
    private boolean reloadOnResume = true;

    public static MyHelpsFragment newInstance() {
        return new MyHelpsFragment();
    }

    private void initViews() {
        //初始化数据
        projects = new ArrayList<>();
        pager = new BasePagerBean<>();

        adapter = new CommonwealProjectAdapter(projects, CommonwealViewHolder.MY_HELPS);
        // 空数据时显示的视图
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.cm_empty, null);
        TextView emptyMsg = (TextView) emptyView.findViewById(R.id.empty_msg_tv);
        emptyMsg.setText(R.string.no_helped_projects_now);
        adapter.setEmptyView(emptyView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        // 下拉刷新
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 1 so showProjects replaces the list; statistics are not
                // reloaded here.
                pager.setCurrentPage(1);
                lastRefreshTime = System.currentTimeMillis();
                presenter.start();
            }
        });

        // 上滑加载更多
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is advanced before start so the presenter fetches the next one; with no
                // next page nothing is requested.
                if (pager.hasNextPage()) {
                    pager.setCurrentPage(pager.getNextPage());
                    presenter.start();
                }
            }
        }, recyclerView);
        // 跳转到详情
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                reloadOnResume = true;
                // position indexes projects directly, which matches the adapter because both share
                // one list.
                long id = projects.get(position).getMyJoinCharitableProjectInfo().getId();
                CommonwealDetailActivity.start(getContext(), id);
            }
        });
    }

    /**
     * Stamps the refresh time and requests the current page and the statistics.
     */
    private void loadData() {
        lastRefreshTime = System.currentTimeMillis();
        presenter.start();
        presenter.loadStatistics();
    }

    @Override
    public void showProjects(BasePagerBean<CharitableProjectListEntity> data) {
        // Page 1 replaces the list and also ends any refresh spinner; later pages append.
        if (pager.getCurrentPage() == 1) {
            projects.clear();
            swipeRefresh.setRefreshing(false);
        }
        // The total is taken from the response before the footer decision below, so hasNextPage
        // reflects it; a null response keeps the old total.
        if (data != null) {
            pager.setTotal(data.getTotal());
            if (data.getData() != null) {
                projects.addAll(data.getData());
            }
        }
        // 更新界面
        adapter.setNewData(projects);
        // 还有数据,加载更多完成,否则加载结束
        if (pager.hasNextPage()) adapter.loadMoreComplete();
        else adapter.loadMoreEnd(true);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showStatistics(MyJoinStatisticsEntity item) {
        if (item != null) {
            // Count and amount get unit suffixes appended; a null item leaves the header
            // unchanged.
            helpProjectCountTv.setText(item.getProjectCount() + "个");
            helpMoneyTotalTv.setText(item.getTotalAmount() + "元");
        }
    }

    public void attachPresenter(MyHelpsContract.MyHelpsPresenterContract presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean isFragmentAdded() {
        return isAdded();
    }

    @Override
    public long getCurrentPage() {
        return pager.getCurrentPage();
    }

    @Override
    public long getLastRefreshTime() {
        return lastRefreshTime;
    }

    @Override
    public void dismissLoading() {
        LoadingDialogManager.dismiss();
    }

    /**
     * No ids are listed here; the click listener is attached in MyHelpsFragment_ViewBinding, for
     * call_for_help_tv only.
     */
    @OnClick
    void onClick(View v) {
        switch (v.getId()) {
            // 去申请
            case R.id.call_for_help_tv:
                ApplyProcessActivity.start(getActivity());
                break;
        }
    }

    /**
     * ***************************************生命周期****************************************
     */

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_my_help_commonweal, container, false);
        unbinder = ButterKnife.bind(this, view);
        // initViews must run after binding because it uses the bound recycler and refresh views;
        // it recreates the list and pager each time the view is created.
        initViews();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onError(ExceptionHandle.CCBException e) {
        swipeRefresh.setRefreshing(false);
        // A failed load-more returns to the last loaded page and lets the footer retry it.
        if (adapter.isLoading()) {
            // adapter.isLoading() separates a load-more failure from a refresh; for example,
            // failing to fetch page 3 sets the current page back to 2.
            pager.setCurrentPage(pager.getCurrentPage() - 1);
            adapter.loadMoreFail();
        }
        ToastUtils.showToast(e.getMessage());
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before loading, so further resumes skip loading until an item click
        // sets it again.
        if (reloadOnResume) {
            reloadOnResume = false;
            loadData();
        }
    }

    @Override
    public void setPresenter(MyHelpsContract.MyHelpsPresenterContract presenter) {
        attachPresenter(presenter);
    }

    @Override
    public void showLoading() {
        LoadingDialogManager.show(getActivity());
    }
}
