/*
 * Shows the paged refund order list and acts as the view the presenter reports to. It keeps one
 * pager whose data list is also handed to the adapter. The presenter reads the pager's page number
 * when it fetches, so every refresh, load-more and result path sets the page before calling
 * presenter.start. Item clicks open RefundActivity for a result. Child clicks either look up a
 * member for chat or confirm and send a delete. A status change reported back restarts the list
 * from page 1.
 */
package com.norrilor.ccb.ui.order.refund.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norrilor.ccb.R;
import com.norrilor.ccb.base.BaseFragment;
import com.norrilor.ccb.data.bean.AfterSaleInfoEntity;
import com.norrilor.ccb.data.bean.AfterSaleOrderEntity;
import com.norrilor.ccb.data.bean.BasePagerBean;
import com.norrilor.ccb.dialog.CcbAlertDialog;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.ui.im.ImHelper;
import com.norrilor.ccb.ui.order.refund.RefundActivity;
import com.norrilor.ccb.ui.order.refund.home.adapter.RefundOrderAdapter;
import com.norrilor.ccb.util.CommonUtils;
import com.norrilor.ccb.util.ToastUtils;
import com.norrilor.ccb.view.ScrollChildSwipeRefreshLayout;
import com.netease.nim.uikit.NimUIKit;

import java.util.ArrayList;

/**
 * <p>类描述：退货订单列表</p>
 */

public class RefundOrderFragment extends BaseFragment implements
        SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.OnItemChildClickListener,
        BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.RequestLoadMoreListener,
        RefundContract.View {

    /**
     * Set through setPresenter. onCreateView calls start on it, so it must be bound before the
     * view is created.
     */
    private RefundContract.Presenter presenter;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh)
    ScrollChildSwipeRefreshLayout swipeRefresh;
    Unbinder unbinder;

    /**
     * Holds the page number, the total and the accumulated rows. Its data list is the one given to
     * the adapter, and removeItem edits it and then only notifies the adapter.
     */
    private BasePagerBean<AfterSaleInfoEntity> pager;

    private RefundOrderAdapter adapter;

    /**
     * Row last touched by a child click; removeItem deletes this entry after a delete succeeds.
     */
    private AfterSaleInfoEntity selectedEntry;

    /**
     * Request code for RefundActivity; onActivityResult ignores results that come back under any
     * other code.
     */
    private final int requestCode = 1001;

    public static RefundOrderFragment newInstance() {
        return new RefundOrderFragment();
    }

    /**
     * Must run before the first start, because it creates the pager that getCurrentPage reads.
     */
    private void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        pager = new BasePagerBean<>();
        pager.setData(new ArrayList<AfterSaleInfoEntity>());
        adapter = new RefundOrderAdapter(pager.getData());

        recyclerView.setAdapter(adapter);
        // Shown by the adapter while the list has no rows.
        View empView = getActivity().getLayoutInflater().inflate(R.layout.cm_empty, null);
        ((ImageView) findView(empView, R.id.empty_iv)).setImageResource(R.drawable.def_empty_order_list);
        ((TextView) findView(empView, R.id.empty_msg_tv)).setText(R.string.order_empty_msg);
        adapter.setEmptyView(empView);
        swipeRefresh.setOnRefreshListener(this);
        adapter.setOnLoadMoreListener(this, recyclerView);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
    }

    @Override
    public void showChat(long phone) {
        // The phone number is turned into a string and used as the chat account.
        NimUIKit.startP2PSession(getContext(), phone + "");
    }

    @Override
    public void showOrders(BasePagerBean<AfterSaleInfoEntity> refundPage) {
        // On page 1, old items are cleared whenever a non-null response arrives. A null
        // page leaves the list as it was; a non-null response also updates total.
        swipeRefresh.setRefreshing(false);
        if (refundPage != null){
            pager.setTotal(refundPage.getTotal());
            if (pager.getCurrentPage() == 1){
                pager.getData().clear();
            }
            if (refundPage.getData() != null && refundPage.getData().size() > 0){
                pager.getData().addAll(refundPage.getData());
            }
            adapter.setNewData(pager.getData());
        }

        // Runs even for a null page, so the footer state always follows hasNextPage of the current
        // pager.
        if (pager.hasNextPage()){
            adapter.loadMoreComplete();
        }else {
            adapter.loadMoreEnd(true);
        }
    }

    public void bindPresenter(RefundContract.Presenter presenter) {
        this.presenter = CommonUtils.requireNonNull(presenter);
    }

    @Override
    public boolean isActive() {
        return isAdded();
    }

    @Override
    public long getCurrentPage() {
        return pager.getCurrentPage();
    }

    @Override
    public void removeItem() {
        // List.remove matches by equals. If no element matches, the list is unchanged but the
        // adapter is still notified.
        pager.getData().remove(selectedEntry);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showMemberNotFound() {
        ToastUtils.showToastRes(R.string.contact_member_not_found);
    }

    @Override
    public void dismissLoading() {
        swipeRefresh.setRefreshing(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results from RefundActivity under requestCode with RESULT_OK count. The extra must
        // also be true before the list reloads from page 1.
        if (resultCode== Activity.RESULT_OK && requestCode == this.requestCode){
            //更新了状态，刷新列表
            if (data != null){
                boolean statueChange = data.getBooleanExtra("extra_statue_change", false);
                if (statueChange){
                    pager.setCurrentPage(1);
                    presenter.start();
                }
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_common_swip_recycler, container, false);
        // Binding must happen before initView, which uses recyclerView and swipeRefresh.
        unbinder = ButterKnife.bind(this, view);

        initView();

        // The page must be 1 before start, because start reads it back through getCurrentPage.
        showLoading();
        pager.setCurrentPage(1);
        presenter.start();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears recyclerView and swipeRefresh through the binding.
        unbinder.unbind();
    }

    @Override
    public void onError(ExceptionHandle.CCBException e) {
        // A failed later page goes back to the last loaded one, so the footer's retry asks again.
        if (adapter.isLoading()) {
            // Example: if loading page 3 fails, the page goes back to 2, and the next load-more
            // advances to 3 again. On a failed first load or refresh, isLoading is false, so only
            // the toast shows.
            pager.setCurrentPage(pager.getCurrentPage() - 1);
            adapter.loadMoreFail();
        }
        ToastUtils.showToast(e.getMessage());
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Set before the null check, so a later removeItem targets this row.
        selectedEntry = pager.getData().get(position);
        AfterSaleOrderEntity entity = selectedEntry.getOrder();
        if (entity == null){
            return;
        }
        final String orderId = entity.getId();
        // True when the order's seller id matches the logged-in member id from ImHelper. It
        // decides which delete call the confirm button makes.
        boolean sellerOrder = entity.getSellerId() == ImHelper.getMemberId();

        switch (view.getId()){
            case R.id.immediate_manage_tv:
                //立即处理、查看进度
                RefundActivity.fragmentStartForResult(this, pager.getData().get(position).getOrder().getId(), requestCode);
                break;
            case R.id.contact_buyers_tv:
                presenter.lookupMemberPhone(entity.getMemberId());
                break;
            case R.id.contact_seller_tv:
                presenter.lookupMemberPhone(entity.getSellerId());
                break;
            case R.id.delete_order_tv:
                // Nothing is sent until the positive button is pressed; cancel only closes the
                // dialog.
                final CcbAlertDialog dialog = new CcbAlertDialog(getActivity());
                dialog.setMessage(getString(R.string.confirm_delete_order_tips));
                dialog.setMessageGravity(Gravity.CENTER);
                dialog.setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                // Copied into a final local so the anonymous listener can capture it.
                final boolean finalSellerOrder = sellerOrder;
                dialog.setPositiveButton(getString(R.string.delete), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        if (finalSellerOrder){
                            presenter.deleteSellerOrder(orderId);
                        }else{
                            presenter.deleteOrder(orderId);
                        }
                    }
                });
                dialog.show();
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        //查看详情：跳转到售后进度界面
        AfterSaleOrderEntity order = pager.getData().get(position).getOrder();
        if (order == null){
            return;
        }
        // Same target as the immediate-manage button, so a status change in RefundActivity
        // refreshes the list through onActivityResult.
        RefundActivity.fragmentStartForResult(this, order.getId(), requestCode);
    }

    @Override
    public void onLoadMoreRequested() {
        // start reads the page through getCurrentPage, so pager must already point at the next
        // page when start runs.
        pager.getNextPage();
        presenter.start();
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh restarts from page 1. showOrders then replaces the list with the
        // returned page, even when it has no entries.
        pager.setCurrentPage(1);
        presenter.start();
    }

    @Override
    public void setPresenter(RefundContract.Presenter presenter) {
        bindPresenter(presenter);
    }

    @Override
    public void showLoading() {
        swipeRefresh.setRefreshing(true);
    }
}
