/*
 * Shows one ad type's delivered ads in a pull-to-refresh, load-more list backed by a local pager.
 * onResume and swipe refresh reset the pager to page 1 and ask the presenter for page 1. The
 * presenter replies through showAdvertisements, which replaces or appends rows, or through
 * onError, which rolls back a failed later page. Tapping a row opens AdDetailActivity for its id.
 * The row's operator icon opens a popup; its cancel action confirms in a dialog and then asks the
 * presenter to cancel that ad, and a success removes it through removeAdvertisement. setPresenter
 * must have run before the fragment resumes.
 */
package com.norrilor.ccb.ui.ad.delivery.display;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norrilor.ccb.R;
import com.norrilor.ccb.base.BaseFragment;
import com.norrilor.ccb.data.bean.BasePagerBean;
import com.norrilor.ccb.data.db.AdvertisementBean;
import com.norrilor.ccb.data.enum_type.AdTypeEnum;
import com.norrilor.ccb.dialog.CcbAlertDialog;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.popup.AnimatedPopupWindow;
import com.norrilor.ccb.ui.ad.delivery.display.adapter.AdDeliveryItemAdapter;
import com.norrilor.ccb.ui.ad.detail.AdDetailActivity;
import com.norrilor.ccb.util.ToastUtils;

import java.util.ArrayList;

/**
 * 已投放广告
 */
public class AdDeliveryFragment extends BaseFragment implements
        SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener,
        AdDeliveryContract.View {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;

    /**
     * Holds the ButterKnife binding made in onCreateView; onDestroyView releases it.
     */
    Unbinder unbinder;

    /**
     * Set both by newInstance and from the arguments in onCreateView, so a fragment recreated from
     * its arguments still knows its type.
     */
    private AdTypeEnum adType;

    /**
     * Local paging state and row list. The adapter is given this same list object, so rows change
     * by editing pager.getData() and then calling notifyDataSetChanged.
     */
    private BasePagerBean<AdvertisementBean> pager;
    private AdDeliveryItemAdapter adapter;
    /**
     * Inflated in initViews and attached to the adapter only once, the first time the list is
     * empty.
     */
    private View emptyView;
    /**
     * Set through setPresenter; used by onResume, refresh, load-more and cancel.
     */
    private AdDeliveryContract.Presenter presenter;

    /**
     * The ad type is kept in the arguments and on the field. It chooses the empty-state artwork and the type
     * passed on every load and cancel.
     */
    public static AdDeliveryFragment newInstance(AdTypeEnum adType) {
        AdDeliveryFragment fragment = new AdDeliveryFragment();
        Bundle args = new Bundle();
        args.putSerializable("ad_type", adType);
        fragment.setArguments(args);
        fragment.adType = adType;
        return fragment;
    }

    /**
     * Runs from onCreateView after binding, so both bound views are non-null here. It builds a
     * fresh empty pager and adapter each time the view is created.
     */
    private void initViews() {
        swipeRefresh.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        pager = new BasePagerBean<>();
        pager.setData(new ArrayList<AdvertisementBean>());
        adapter = new AdDeliveryItemAdapter(pager.getData());
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                switch (view.getId()) {
                    // The operator icon opens a popup anchored below it. The popup's cancel entry
                    // only closes the popup and opens a confirm dialog; nothing is sent yet.
                    case R.id.ad_operator_iv:
                        final AnimatedPopupWindow popupWindow = new AnimatedPopupWindow(getContext());
                        View contentView = getActivity().getLayoutInflater().inflate(R.layout.popup_cancel_ad_delivery, null, false);
                        popupWindow.setContentView(contentView);
                        popupWindow.setOutsideTouchable(true);
                        popupWindow.showAsDropDown(view);

                        View cancelTV = findView(contentView, R.id.ad_cancel_delivery_tv);
                        cancelTV.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //取消广告
                                popupWindow.dismiss();

                                final CcbAlertDialog dialog = new CcbAlertDialog(getActivity());
                                dialog.setMessage(getString(R.string.confirm_cancel_ad_delivery_tips));
                                dialog.setMessageGravity(Gravity.CENTER);
                                dialog.setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                });
                                dialog.setPositiveButton(getString(R.string.ok), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                        // Only OK reaches the presenter, and it looks up the row
                                        // by the position captured when the icon was clicked.
                                        presenter.cancelAdvertisement(AdDeliveryFragment.this.adapter.getItem(position), adType);
                                    }
                                });
                                dialog.show();
                            }
                        });
                        break;
                }
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                AdvertisementBean item = AdDeliveryFragment.this.adapter.getItem(position);
                // A null item opens nothing.
                if (item != null) {
                    AdDetailActivity.start(getActivity(), item.getId());
                }
            }
        });
        // The empty view puts an indicator under one quarter of the screen, chosen by ad type, and
        // sets type-specific artwork.
        emptyView = getActivity().getLayoutInflater().inflate(R.layout.cm_empty_ad_delivery, null, false);
        ImageView indicatorView = (ImageView) findView(emptyView, R.id.empty_indicator_iv);
        ImageView defaultView = (ImageView) findView(emptyView, R.id.empty_def_iv);
        int windowWidth = ((WindowManager) getContext().getSystemService(Context
                .WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        // Measuring with unspecified specs gives the indicator's natural width before layout,
        // which the margin math below needs.
        indicatorView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        LinearLayout.LayoutParams indicatorParams = (LinearLayout.LayoutParams) indicatorView.getLayoutParams();
        // Example: with windowWidth 1080 and an indicator 40 wide, BANNER gets a left margin of
        // 270 - 20 = 250 and LIST gets 810 - 20 = 790. Any other type keeps the layout's own
        // margin and image.
        if (adType == AdTypeEnum.BANNER) {
            indicatorParams.setMargins(windowWidth / 4 - indicatorView.getMeasuredWidth() / 2, 0, 0, 0);
            defaultView.setImageResource(R.drawable.def_empty_ad_banner);
        } else if (adType == AdTypeEnum.LIST) {
            indicatorParams.setMargins((windowWidth / 4) * 3 - indicatorView.getMeasuredWidth() / 2, 0, 0, 0);
            defaultView.setImageResource(R.drawable.def_empty_ad_list);
        }

        // Registering with recyclerView lets the adapter call onLoadMoreRequested when the list
        // footer is reached.
        adapter.setEnableLoadMore(true);
        adapter.setOnLoadMoreListener(this, recyclerView);

        recyclerView.setAdapter(adapter);
    }

    /**
     * Merges a server page into the local pager, copying only the total from it. Rows replace the
     * list when the local current page is 1 and are appended otherwise. Example: a refresh
     * returning 25 rows leaves 25; the next page with 25 more makes 50. A null pager leaves the
     * rows as they are but still updates the footer and redraws.
     */
    @Override
    public void showAdvertisements(BasePagerBean<AdvertisementBean> pager) {
        if (pager != null) {
            this.pager.setTotal(pager.getTotal());
            if (this.pager.getCurrentPage() == 1) {
                this.pager.getData().clear();
            }
            if (pager.getData() != null) {
                this.pager.getData().addAll(pager.getData());
            }
        }

        if (this.pager.getData().size() <= 0 && adapter.getEmptyView() == null) {
            adapter.setEmptyView(emptyView);
        }

        // loadMoreComplete keeps load-more open for another page; loadMoreEnd(true) closes it and
        // hides the end footer.
        if (this.pager.hasNextPage()) {
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd(true);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void removeAdvertisement(AdvertisementBean advertisement) {
        // Matching is by equals; an ad that is no longer in the list is ignored.
        if (pager.getData().contains(advertisement)) {
            pager.getData().remove(advertisement);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setPresenter(AdDeliveryContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showError(String errorMsg) {
        // An empty or null message falls back to the unknown-error string; the presenter passes
        // null when a cancel reply has no body.
        ToastUtils.showToast(TextUtils.isEmpty(errorMsg) ? getString(R.string.unknown_error) : errorMsg);
    }

    @Override
    public boolean isActive() {
        // When this is false the presenter drops every result, so replies that arrive after the
        // fragment is detached touch no views.
        return isAdded();
    }

    @Override
    public AdTypeEnum getAdType() {
        return adType;
    }

    @Override
    public void showLoading() {
        // Loading is shown with the swipe-refresh spinner.
        swipeRefresh.setRefreshing(true);
    }

    @Override
    public void dismissLoading() {
        swipeRefresh.setRefreshing(false);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View fragView = inflater.inflate(R.layout.frag_common_swip_recycler, container, false);
        unbinder = ButterKnife.bind(this, fragView);
        // The arguments restore adType when the fragment was created without newInstance setting
        // the field.
        if (getArguments() != null) {
            adType = (AdTypeEnum) getArguments().getSerializable("ad_type");
        }
        initViews();
        return fragView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields; the next onCreateView binds them again.
        unbinder.unbind();
    }

    @Override
    public void onError(ExceptionHandle.CCBException exception) {
        // A failed later page goes back to the last loaded one, so the footer's retry asks again.
        if (adapter.isLoading()) {
            pager.setCurrentPage(pager.getCurrentPage() - 1);
            adapter.loadMoreFail();
        }
        ToastUtils.showToast(exception.getMessage());
    }

    @Override
    public void onLoadMoreRequested() {
        // No request is sent past the last page.
        if (pager.hasNextPage()) {
            presenter.loadAdvertisements(adType, pager.getNextPage());
        }
    }

    @Override
    public void onRefresh() {
        // Setting page 1 before the request makes showAdvertisements clear the old rows when the
        // reply arrives.
        pager.setCurrentPage(1);
        presenter.loadAdvertisements(adType, 1);
    }

    @Override
    public void onResume() {
        // Reloads the first page every time the fragment resumes, including the first time, so the
        // presenter must already be set.
        super.onResume();
        pager.setCurrentPage(1);
        presenter.loadAdvertisements(adType, 1);
    }
}
