/*
 * Shows one ad type's ads as a paged, pull-to-refresh list inside the ad library pager, and serves
 * as that type's view for the delivery presenter. Each resume or pull loads page 1, and
 * onLoadMoreRequested continues while pagerBean reports a next page. Replies land in
 * showAdvertisements, which replaces the list for page 1 and appends for later pages. Row buttons
 * open delivery settings, the editor, or an audit prompt whose confirm asks the presenter for a
 * system order. The answer comes back through showOrderConfirm or showGenerateOrderError.
 */
package com.norrilor.ccb.ui.ad.library.display;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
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
import com.norrilor.ccb.data.bean.ShoppingOrderEntity;
import com.norrilor.ccb.data.db.AdvertisementBean;
import com.norrilor.ccb.data.enum_type.AdTypeEnum;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.ui.ad.delivery.settings.AdDeliverySettingsActivity;
import com.norrilor.ccb.ui.ad.detail.AdDetailActivity;
import com.norrilor.ccb.ui.ad.library.display.adapter.AdLibraryAdapter;
import com.norrilor.ccb.ui.ad.library.edit.AdEditActivity;
import com.norrilor.ccb.ui.sys.order.confirm.ConfirmSysOrderActivity;
import com.norrilor.ccb.util.ToastUtils;
import com.norrilor.ccb.dialog.CcbAlertDialog;

import java.util.ArrayList;

/**
 * 广告库列表界面
 */
public class AdLibraryFragment extends BaseFragment
        implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener, AdDeliveryContract.View {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    /**
     * Set only through setPresenter. onResume tolerates null, but refresh, load more and the audit
     * confirm call it directly, so it must be set before the user can act on the list.
     */
    private AdDeliveryContract.Presenter presenter;
    private AdTypeEnum adType;
    /**
     * Holds this tab's current page index, its total and the rows gathered so far; its list is the
     * one passed to the adapter.
     */
    private BasePagerBean<AdvertisementBean> pagerBean;
    private AdLibraryAdapter adapter;
    private View emptyView;

    Unbinder unbinder;
    /**
     * The type is kept in a field and in the arguments. Every load, order and add action in this
     * fragment uses it.
     */
    public static AdLibraryFragment newInstance(AdTypeEnum adType) {
        AdLibraryFragment fragment = new AdLibraryFragment();
        fragment.adType = adType;
        Bundle args = new Bundle();
        args.putSerializable(ARG_AD_TYPE, adType);
        fragment.setArguments(args);
        return fragment;
    }

    private static final String ARG_AD_TYPE = "ad_type";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the system re-creates the fragment through its empty constructor, this field is
        // null, so the type is read back from the arguments saved by newInstance.
        if (adType == null && getArguments() != null) {
            adType = (AdTypeEnum) getArguments().getSerializable(ARG_AD_TYPE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_common_swip_recycler, container, false);
        // The unbinder is kept so onDestroyView can drop the view references when the pager tears
        // down this page's view.
        unbinder = ButterKnife.bind(this, view);
        setupRecyclerView();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    private void setupRecyclerView() {
        swipeRefresh.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Each new view starts with an empty list and an adapter built over that list.
        pagerBean = new BasePagerBean();
        pagerBean.setData(new ArrayList<>());
        adapter = new AdLibraryAdapter(pagerBean.getData());
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.ad_immediate_delivery_tv) {//立即投递
                    // position indexes the adapter's items, so getItem returns the ad of the
                    // tapped row.
                    AdDeliverySettingsActivity.start(getActivity(), AdLibraryFragment.this.adapter.getItem(position));
                } else if (view.getId() == R.id.ad_re_edit_tv) {//重新编辑
                    AdEditActivity.startForEdit(getActivity(), AdLibraryFragment.this.adapter.getItem(position));
                } else if (view.getId() == R.id.ad_immediate_audit_tv) {//立即审核
                    CcbAlertDialog dialog = new CcbAlertDialog(getActivity());
                    dialog.setMessage(AdLibraryFragment.this.getString(R.string.ad_submit_audit_tips));
                    dialog.setMessageGravity(Gravity.CENTER);
                    dialog.setNegativeButton(AdLibraryFragment.this.getString(R.string.talk_about_late), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            // Choosing later dismisses the dialog and also closes the hosting
                            // activity.
                            getActivity().finish();
                        }
                    });
                    dialog.setPositiveButton(AdLibraryFragment.this.getString(R.string.immediate_audit), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            // Sends this tab's type and the tapped row's ad id to the presenter.
                            presenter.generateSysOrder(adType, AdLibraryFragment.this.adapter.getItem(position).getId());
                        }
                    });
                    dialog.show();
                }
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                AdDetailActivity.start(getActivity(), AdLibraryFragment.this.adapter.getItem(position).getId());
            }
        });
        // Inflated without a parent; it is attached to the adapter only once a load leaves the
        // list with no rows.
        emptyView = getActivity().getLayoutInflater().inflate(R.layout.cm_empty, null);
        ((TextView) emptyView.findViewById(R.id.empty_msg_tv)).setText(R.string.ad_empty_msg);
        TextView emptyOperatorTv = (TextView) emptyView.findViewById(R.id.empty_operator_tv);
        emptyOperatorTv.setText(R.string.immediate_add_ads);
        emptyOperatorTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the editor in add mode for this tab's type, the same action as the host's
                // bottom sheet.
                AdEditActivity.startForAdd(getContext(), adType.getId());
            }
        });
        // With load more enabled, scrolling to the end of the list calls onLoadMoreRequested on
        // this fragment.
        adapter.setEnableLoadMore(true);
        adapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void setPresenter(AdDeliveryContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean isViewActive() {
        // isAdded is true only while the fragment is attached to an activity, which tells the
        // presenter whether calling back into the UI is still possible.
        return this.isAdded();
    }

    @Override
    public void onError(ExceptionHandle.CCBException e) {
        // A failed later page goes back to the last loaded one, so the footer's retry asks again.
        if (adapter.isLoading()) {
            pagerBean.setCurrentPage(pagerBean.getCurrentPage() - 1);
            adapter.loadMoreFail();
        }
        ToastUtils.showToast(e.getMessage());
    }

    @Override
    public void dismissLoading() {
        swipeRefresh.setRefreshing(false);
    }

    @Override
    public void onLoadMoreRequested() {
        // No request is sent once the last page is loaded; the footer stays as showAdvertisements
        // last set it.
        if (pagerBean.hasNextPage()) {
            presenter.loadAds(this.adType, pagerBean.getNextPage());
        }
    }

    @Override
    public void showAdvertisements(BasePagerBean<AdvertisementBean> bean) {
        if (bean != null) {
            pagerBean.setTotal(bean.getTotal());
            // A current page of 1 means a refresh or resume reload, so the old rows are cleared
            // and replaced; any later page is appended. For example, after pages 1 and 2 hold 20
            // rows, a pull sets page 1 and the reply's 10 rows become the whole list.
            if (pagerBean.getCurrentPage() == 1) {
                pagerBean.getData().clear();
            }
            if (bean.getData() != null) {
                pagerBean.getData().addAll(bean.getData());
            }
        }
        // The empty view is attached only once; the adapter then shows it whenever the list has no
        // rows.
        if (pagerBean.getData().size() <= 0) {
            if (adapter.getEmptyView() == null) {
                adapter.setEmptyView(emptyView);
            }
        }
        // loadMoreComplete lets the next scroll to the end request again. loadMoreEnd(true) stops
        // further requests and hides the end footer.
        if (pagerBean.hasNextPage()) {
            this.adapter.loadMoreComplete();
        } else {
            this.adapter.loadMoreEnd(true);
        }
        // Every row is redrawn because the page-1 case may have removed rows as well as added
        // them.
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        // Setting page 1 before the request makes showAdvertisements treat the reply as a
        // replacement, not an append.
        this.pagerBean.setCurrentPage(1);
        presenter.loadAds(adType, 1);
    }

    @Override
    public AdTypeEnum getAdType() {
        return this.adType;
    }

    @Override
    public void onResume() {
        super.onResume();
        // These checks skip the reload while the view or the presenter is not ready. Otherwise
        // every return to this page, such as coming back from the editor, reloads from page 1.
        if (pagerBean != null) {
            this.pagerBean.setCurrentPage(1);
        }
        if (presenter != null) {
            presenter.loadAds(this.adType, 1);
        }
    }

    @Override
    public void showLoading() {
        // Drives the same pull-to-refresh spinner that dismissLoading stops.
        swipeRefresh.setRefreshing(true);
    }

    @Override
    public void showOrderConfirm(ShoppingOrderEntity orderEntity) {
        ConfirmSysOrderActivity.start(getActivity(), orderEntity);
    }

    @Override
    public void showGenerateOrderError() {
        ToastUtils.showToastRes(R.string.ad_generate_sys_order_failed_re_audit);
    }
}
