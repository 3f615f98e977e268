package com.norrilor.ccb.ui.personal.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norrilor.ccb.R;
import com.norrilor.ccb.base.BaseActivity;
import com.norrilor.ccb.base.CCBApplication;
import com.norrilor.ccb.data.bean.BasePagerBean;
import com.norrilor.ccb.data.bean.ServiceListEntity;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.ui.helpservice.details.service.ServiceDetailActivity;
import com.norrilor.ccb.ui.personal.service.adapter.ServiceListAdapter;
import com.norrilor.ccb.util.ToastUtils;
import com.netease.nim.uikit.common.util.statusbar.StatusBarFontHelper;

import java.util.ArrayList;

/**
 * 我的服务: the help services the member published, paged by 25; a row opens its detail, its
 * state button takes the service down.
 */
public class ServiceActivity extends BaseActivity implements ServiceContract.ServiceViewContract,
        SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    HelpServicePresenter presenter;

    private SwipeRefreshLayout swipeRefresh;
    private RecyclerView recyclerView;
    private ServiceListAdapter adapter;
    private BasePagerBean<ServiceListEntity> pager;

    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, ServiceActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_my_service);
        StatusBarFontHelper.setStatusBarMode(this, true);
        setToolBar(R.id.toolbar, R.string.collection_help_service, 0);
        setTitleTextColor(R.color.black_28);
        setToolbarBackgroundColor(R.color.white);
        setToolbarNavigation(R.drawable.nim_actionbar_dark_back_icon, null);

        swipeRefresh = findView(R.id.swipe_refresh);
        recyclerView = findView(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        swipeRefresh.setOnRefreshListener(this);

        pager = new BasePagerBean<>();
        pager.setData(new ArrayList<ServiceListEntity>());
        adapter = new ServiceListAdapter(pager.getData());
        View emptyView = getLayoutInflater().inflate(R.layout.cm_empty, null);
        ((TextView) emptyView.findViewById(R.id.empty_msg_tv)).setText(R.string.my_service_empty);
        adapter.setEmptyView(emptyView);
        adapter.setEnableLoadMore(true);
        adapter.setOnLoadMoreListener(this, recyclerView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ServiceDetailActivity.start(ServiceActivity.this, pager.getData().get(position));
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.service_state_tv) {
                    presenter.cancelService(pager.getData().get(position).getHelpService().getId());
                }
            }
        });
        recyclerView.setAdapter(adapter);

        DaggerHelpServiceComponent.builder()
                .appComponent(CCBApplication.getInstance().getAppComponent())
                .helpServiceModule(new HelpServiceModule(this))
                .build()
                .inject(this);
        onRefresh();
    }

    @Override
    public void setPresenter(ServiceContract.ServicePresenterContract presenter) {
        // The component's injector sets the presenter field right after this.
    }

    @Override
    public void showLoading() {
        swipeRefresh.setRefreshing(true);
    }

    @Override
    public void dismissLoading() {
        swipeRefresh.setRefreshing(false);
    }

    @Override
    public void onError(ExceptionHandle.CCBException e) {
        ToastUtils.showToast(e.message);
        adapter.loadMoreFail();
    }

    @Override
    public boolean isActive() {
        return !isFinishing();
    }

    @Override
    public void showServices(BasePagerBean<ServiceListEntity> services) {
        if (services != null) {
            pager.setTotal(services.getTotal());
            if (pager.getCurrentPage() == 1) pager.getData().clear();
            if (services.getData() != null) pager.getData().addAll(services.getData());
        }
        if (pager.hasNextPage()) {
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd(false);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCancelSuccess() {
        ToastUtils.showToastRes(R.string.my_service_cancelled);
        onRefresh();
    }

    @Override
    public void clear() {
        pager.getData().clear();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        pager.setCurrentPage(1);
        presenter.loadServices(1, pager.getPageSize());
    }

    @Override
    public void onLoadMoreRequested() {
        if (pager.hasNextPage()) {
            presenter.loadServices((int) pager.getNextPage(), pager.getPageSize());
        } else {
            adapter.loadMoreEnd(false);
        }
    }
}
