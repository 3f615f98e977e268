/*
 * Shows the paged project list with pull-to-refresh and load-more, and opens the detail screen on
 * a tap. The view holds the paging state: the presenter reads getCurrentPage and
 * getLastRequestTime when it builds each request, then hands the page back through showProjects or
 * onError. A reload sets page 1 and a fresh timestamp, while load-more only advances the page.
 * needsRefresh starts true, so the first onResume loads data; item taps and the activity's apply
 * action set it again, so coming back reloads the list.
 */
package com.norrilor.ccb.ui.commonweal.my.projects;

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
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norrilor.ccb.R;
import com.norrilor.ccb.base.BaseFragment;
import com.norrilor.ccb.data.bean.BasePagerBean;
import com.norrilor.ccb.data.bean.CharitableProjectListEntity;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.ui.commonweal.detail.display.CommonwealDetailActivity;
import com.norrilor.ccb.ui.commonweal.my.adapter.CommonwealProjectAdapter;
import com.norrilor.ccb.util.ToastUtils;
import com.norrilor.ccb.view.ScrollChildSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class MyProjectsFragment extends BaseFragment implements MyProjectsContract.View {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh)
    ScrollChildSwipeRefreshLayout swipeRefresh;
    Unbinder unbinder;
    private MyProjectsContract.Presenter presenter;
    private CommonwealProjectAdapter adapter;
    private List<CharitableProjectListEntity> projects;
    private BasePagerBean<CharitableProjectListEntity> pager;
    private long lastRequestTime;
    private int from;
    private boolean needsRefresh = true;

    /**
     * from is kept both in the field and in the arguments. setupViews reads the arguments back
     * because they survive recreation, while the field does not.
     */
    public static MyProjectsFragment newInstance(int from) {
        MyProjectsFragment fragment = new MyProjectsFragment();
        fragment.from = from;
        Bundle args = new Bundle();
        args.putInt("from", from);
        fragment.setArguments(args);
        return fragment;
    }

    private void setupViews() {
        projects = new ArrayList<>();
        pager = new BasePagerBean<>();
        if (getArguments() != null) {
            // The field value is used only as the fallback when the key is missing.
            from = getArguments().getInt("from", from);
        }
        adapter = new CommonwealProjectAdapter(projects, from);
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.cm_empty, null);
        TextView msgTv = (TextView) emptyView.findViewById(R.id.empty_msg_tv);
        msgTv.setText(R.string.no_apply_project_now);
        adapter.setEmptyView(emptyView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Page 1 makes showProjects clear the old rows instead of appending to them.
                pager.setCurrentPage(1);
                loadData();
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is advanced before start because the presenter reads getCurrentPage
                // when it builds the request. lastRequestTime is not renewed here, so later pages
                // reuse the first page's timestamp.
                if (pager.hasNextPage()) {
                    pager.setCurrentPage(pager.getNextPage());
                    presenter.start();
                }
            }
        }, recyclerView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Set before leaving, so the list reloads when this fragment resumes.
                needsRefresh = true;
                CommonwealDetailActivity.start(getContext(), projects.get(position).getCharitableProjectInfo().getId());
            }
        });
    }

    private void loadData() {
        // The presenter reads this value as the request timestamp when it builds the request.
        lastRequestTime = System.currentTimeMillis();
        presenter.start();
    }

    @Override
    public void showProjects(BasePagerBean<CharitableProjectListEntity> pagerBean) {
        // A null page still refreshes the adapter and the load-more footer from the old pager
        // state.
        if (pagerBean != null) {
            // Only the total is copied. The local pager keeps its own current page, which drives
            // hasNextPage below.
            pager.setTotal(pagerBean.getTotal());
            // Page 1 replaces the list and stops the pull-to-refresh spinner, while later pages
            // append. For example, page 1 with 25 rows followed by page 2 with 25 rows leaves 50
            // rows in projects.
            if (pager.getCurrentPage() == 1) {
                projects.clear();
                swipeRefresh.setRefreshing(false);
            }
            if (pagerBean.getData() != null) {
                projects.addAll(pagerBean.getData());
            }
        }
        // The adapter is given the same list object each time, so the click handler indexes the
        // same rows the adapter shows.
        adapter.setNewData(projects);
        adapter.notifyDataSetChanged();
        // The footer is told the load finished while more pages remain; otherwise load-more is
        // ended for this list.
        if (pager.hasNextPage()) {
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd(true);
        }
    }

    @Override
    public void setPresenter(MyProjectsContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void setNeedsRefresh(boolean needsRefresh) {
        this.needsRefresh = needsRefresh;
    }

    @Override
    public boolean isActive() {
        // The presenter checks this before touching the view, so results that arrive while the
        // fragment is detached are dropped.
        return isAdded();
    }

    @Override
    public long getCurrentPage() {
        return pager.getCurrentPage();
    }

    @Override
    public long getLastRequestTime() {
        return lastRequestTime;
    }

    @Override
    public void dismissLoading() {
        swipeRefresh.setRefreshing(false);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_common_swip_recycler, container, false);
        unbinder = ButterKnife.bind(this, view);
        setupViews();
        // The spinner runs from view creation until page 1 arrives, or until dismissLoading or
        // onError clears it.
        showLoading();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields. A second unbind throws.
        unbinder.unbind();
    }

    @Override
    public void onError(ExceptionHandle.CCBException exception) {
        swipeRefresh.setRefreshing(false);
        // A failed later page goes back to the last loaded one, so the footer's retry asks again.
        if (adapter.isLoading()) {
            // For example, if page 3 fails, the pager returns to 2, and the next load-more request
            // advances it back to 3.
            pager.setCurrentPage(pager.getCurrentPage() - 1);
            adapter.loadMoreFail();
        }
        ToastUtils.showToast(exception.getMessage());
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before loading, so each set causes one reload, and a later resume
        // with no new set does nothing.
        if(needsRefresh) {
            needsRefresh = false;
            loadData();
        }
    }

    @Override
    public void showLoading() {
        swipeRefresh.setRefreshing(true);
    }
}
