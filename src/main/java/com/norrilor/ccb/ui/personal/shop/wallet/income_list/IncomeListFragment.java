/*
 * Shows a paged list of bills in a RecyclerView with pull-to-refresh and load-more. The page
 * counter lives here: refresh resets it to 1, load-more increments it, and the presenter's
 * showBills or onError callback then fills the list or rolls the counter back. showBills clears
 * the rows only for page 1 and ends paging once the stored count reaches the server total. A tap
 * on an item opens an order or a withdrawal progress screen, chosen by the list type and the
 * bill's profit type.
 */
package com.norrilor.ccb.ui.personal.shop.wallet.income_list;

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
import com.norrilor.ccb.data.bean.BillEntity;
import com.norrilor.ccb.data.bean.BillsEntity;
import com.norrilor.ccb.data.enum_type.ProfitTypeEnum;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.ui.order.detail.OrderDetailActivity;
import com.norrilor.ccb.ui.personal.shop.wallet.income_list.adapter.IncomeListAdapter;
import com.norrilor.ccb.ui.personal.shop.wallet.withdrawal.progress.ProgressActivity;
import com.norrilor.ccb.util.CommonUtils;
import com.norrilor.ccb.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

//收益和爱心捐赠列表界面
public class IncomeListFragment extends BaseFragment implements IncomeListContract.View {
    IncomeListContract.Presenter presenter;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    /**
     * Set directly by newInstance and again from the arguments in onCreateView, so it survives
     * recreation, where the direct field assignment is lost.
     */
    private int fromType;

    //服务器的分页是从1开始的
    private int page = 1;
    private int pageSize = 10;

    private IncomeListAdapter adapter;
    /**
     * Backing list shared with the adapter; showBills changes it in place and passes it back
     * through setNewData.
     */
    private List<BillEntity> bills;
    Unbinder unbinder;

    public static IncomeListFragment newInstance(int fromType) {
        IncomeListFragment fragment = new IncomeListFragment();
        fragment.fromType = fromType;
        Bundle args = new Bundle();
        args.putInt("fromType", fromType);
        fragment.setArguments(args);
        return fragment;
    }


    //刷新的监听
    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Resetting to 1 makes showBills clear the old rows when the reply arrives.
            page = 1;
            presenter.loadBills(page, pageSize);
        }
    };


    //加载的监听
    private BaseQuickAdapter.RequestLoadMoreListener loadMoreListener = new BaseQuickAdapter.RequestLoadMoreListener() {
        @Override
        public void onLoadMoreRequested() {
            // Incremented before the request; if this page fails, onError decrements it, so the
            // next load-more asks for the same page.
            page++;
            presenter.loadBills(page, pageSize);
        }
    };


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Without arguments the value already in the field is kept.
        if (getArguments() != null) {
            fromType = getArguments().getInt("fromType", fromType);
        }
        View root = inflater.inflate(R.layout.frag_common_swip_recycler, container, false);
        unbinder = ButterKnife.bind(this, root);
        initViews();
        // Needs the presenter already bound, since it calls loadBills at once.
        loadFirstPage();
        return root;
    }

    //加载第一页数据
    private void loadFirstPage() {
        // showBills turns this spinner off when page 1 arrives.
        showLoading();
        presenter.loadBills(page, pageSize);
    }

    //初始化控件
    private void initViews() {
        bills = new ArrayList<>();
        adapter = new IncomeListAdapter(bills);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        //设置刷新监听
        swipeRefresh.setOnRefreshListener(refreshListener);
        adapter.setOnLoadMoreListener(loadMoreListener, recyclerView);
        //空视图
        View empty = LayoutInflater.from(getContext()).inflate(R.layout.cm_empty, null);
        TextView emptyMsgTV = empty.findViewById(R.id.empty_msg_tv);
        emptyMsgTV.setText(R.string.income_detail_empty_msg);
        adapter.setEmptyView(empty);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Example: in the income list (1002), a HOUSTON bill opens its order, an
                // OUTOFACCOUNT bill opens withdrawal progress, and any other type does nothing. In
                // the donation list (1001), every tap opens the order.
                int profitType = bills.get(position).getProfitType();
                String orderId = bills.get(position).getOrderId();

                // 1002：收益明细，1001：爱心捐赠明细
                if (fromType == 1002) {
                    if (profitType ==
                            ProfitTypeEnum.HOUSTON.getTypeId()) {
                        OrderDetailActivity.start(getContext(), orderId);
                    } else if (profitType ==
                            ProfitTypeEnum.OUTOFACCOUNT.getTypeId()) {
                        ProgressActivity.start(getContext(), orderId);
                    }
                } else if (fromType == 1001) {
                    OrderDetailActivity.start(getContext(), orderId);
                }
            }
        });
    }

    @Override
    public void showBills(BillsEntity billsEntity) {
        // Example with a total of 30 and pages of 25: page 1 leaves 25 rows, and since 30 > 25
        // loading continues. Page 2 adds 5, and since 30 is not above 30, loadMoreEnd stops
        // further loads.
        List<BillEntity> billEntities = billsEntity.getData();
        int total = billsEntity.getTotal();
        if (page == 1) {
            bills.clear();
            swipeRefresh.setRefreshing(false);
        }
        bills.addAll(billEntities);
        adapter.setNewData(bills);
        if (total > bills.size()) {
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd(true);
        }
        adapter.notifyDataSetChanged();
    }

    public void bindPresenter(IncomeListContract.Presenter presenter) {
        this.presenter = CommonUtils.requireNonNull(presenter);
    }

    @Override
    public boolean isViewAdded() {
        return isAdded();
    }

    @Override
    public void dismissLoading() {
        swipeRefresh.setRefreshing(false);
    }

    @Override
    public void showLoading() {
        swipeRefresh.setRefreshing(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields; a second unbind on the same binding throws
        // IllegalStateException.
        unbinder.unbind();
    }

    @Override
    public void onError(ExceptionHandle.CCBException exception) {
        ToastUtils.showToast(exception.getMessage());
        // A page 1 failure leaves the counter and the adapter as they are; a later page steps back
        // and marks the load-more as failed.
        if (page > 1) {
            page--;
            adapter.loadMoreFail();
        }
    }

    @Override
    public void setPresenter(IncomeListContract.Presenter presenter) {
        bindPresenter(presenter);
    }
}
