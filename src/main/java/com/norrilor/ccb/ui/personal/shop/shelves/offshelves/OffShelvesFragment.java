/*
 * Shows a category's products in a paged list with pull-to-refresh, load-more, per-item checkboxes
 * and a bottom bar for taking checked products off shelves. As the contract view it receives its
 * presenter through setPresenter, merges pages in showProducts and undoes a failed load-more in
 * onError. onCreateView builds the adapter and then calls presenter.start(), so the presenter and
 * the isOffShelves flag must be set before the view is created. Products collected on a button
 * click are the ones removeCheckedProducts later drops.
 */
package com.norrilor.ccb.ui.personal.shop.shelves.offshelves;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norrilor.ccb.R;
import com.norrilor.ccb.base.BaseFragment;
import com.norrilor.ccb.data.bean.BasePagerBean;
import com.norrilor.ccb.data.bean.CategoryEntity;
import com.norrilor.ccb.data.bean.ProductEntity;
import com.norrilor.ccb.data.enum_type.ShowTypeEnum;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.ui.common.video.VideoActivity;
import com.norrilor.ccb.ui.personal.shop.goods.detail_1.GoodsDetailActivity;
import com.norrilor.ccb.ui.personal.shop.shelves.offshelves.adapter.OffShelvesAdapter;
import com.norrilor.ccb.util.AnimationHelper;
import com.norrilor.ccb.util.TextFormatUtils;
import com.norrilor.ccb.util.ToastUtils;
import com.norrilor.ccb.dialog.CcbAlertDialog;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;

import java.util.ArrayList;
import java.util.List;

public class OffShelvesFragment extends BaseFragment implements
        SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener,
        OffShelvesContract.View {

    @BindView(R.id.shelves_products_rv)
    RecyclerView shelvesProductsRv;
    @BindView(R.id.operator_lay)
    FrameLayout operatorLay;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    Unbinder unbinder;

    private OffShelvesContract.Presenter presenter;
    private OffShelvesAdapter adapter;
    /**
     * page.getData() is the list handed to the adapter's constructor. showProducts edits that list
     * directly and then calls notifyDataSetChanged.
     */
    private BasePagerBean<ProductEntity> page;
    private String searchKey;
    private boolean isOffShelves;
    private CategoryEntity category;
    /**
     * Refilled on every off-shelves click and read later by removeCheckedProducts.
     */
    private List<ProductEntity> checkedProducts = new ArrayList<>();

    public static OffShelvesFragment newInstance() {
        return new OffShelvesFragment();
    }

    private void initViews() {
        // Hiding the bar means shifting it down by its own height, which is only known after
        // layout. The listener therefore waits for the first layout pass and removes itself, so
        // later layouts don't hide the bar again.
        operatorLay.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                // 隐藏操作栏
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    // removeOnGlobalLayoutListener exists from API 16. Older versions only have
                    // the deprecated removeGlobalOnLayoutListener.
                    operatorLay.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    operatorLay.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }

                hideOperatorBar();
            }
        });

        swipeRefresh.setOnRefreshListener(this);

        shelvesProductsRv.setLayoutManager(new LinearLayoutManager(getContext()));

        page = new BasePagerBean<>();
        page.setData(new ArrayList<ProductEntity>());

        adapter = new OffShelvesAdapter(page.getData());
        // Edit mode is read only here. A later setOffShelves call changes the field but not the
        // adapter.
        adapter.setEditMode(isOffShelves);
        View emptyView = getActivity().getLayoutInflater().inflate(R.layout.cm_empty, null);
        TextView emptyMsgTv = emptyView.findViewById(R.id.empty_msg_tv);
        emptyMsgTv.setText(R.string.goods_empty_msg);
        adapter.setEmptyView(emptyView);
        adapter.setEnableLoadMore(true);
        adapter.setOnLoadMoreListener(this, shelvesProductsRv);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ProductEntity product = OffShelvesFragment.this.adapter.getItem(position);
                if (view.getId() == R.id.off_shelves_img_riv) {
                    product.setCategoryEntity(category);
                    GoodsDetailActivity.startForDisplay(getActivity(), product);
                } else if (view.getId() == R.id.off_shelves_img_and_txt_riv) {

                } else if (view.getId() == R.id.off_shelves_video_play_riv) {
                    // Opens the player with the product's video, a cover picked from goodsPic by
                    // firstPipeItem, and the product name.
                    VideoActivity.start(getActivity(), product.getGoodsVideo(), TextFormatUtils.firstPipeItem(product.getGoodsPic()), product.getGoodsName());
                }
            }
        });
        adapter.setListener(new OffShelvesAdapter.SelectionListener() {
            @Override
            public void onSelectionChanged() {
                // The bar shows while at least one item is checked and hides when none are. With
                // an empty list nothing changes, so the bar keeps its current state.
                List<ProductEntity> products = OffShelvesFragment.this.adapter.getData();
                if (products != null && !products.isEmpty()) {
                    boolean anySelect = false;
                    for (ProductEntity item : products) {
                        if (item.isChecked()) {
                            anySelect = true;
                            break;
                        }
                    }

                    if (anySelect) {
                        showOperatorBar();
                    } else {
                        hideOperatorBar();
                    }
                }
            }
        });
        shelvesProductsRv.setAdapter(adapter);
    }

    private void fetchInitialData() {
        // The spinner turns on before start; dismissLoading turns it off.
        swipeRefresh.setRefreshing(true);
        presenter.start();
    }

    private void showOperatorBar() {
        if (operatorLay.getVisibility() != View.VISIBLE) {
            operatorLay.setVisibility(View.VISIBLE);
        }
        // Translation 0 slides the bar back to its laid-out position. hideOperatorBar only shifts
        // it by its height and never sets it GONE, so the view stays VISIBLE after hiding.
        AnimationHelper.animateTranslationY(operatorLay, 300, 0.0F);
    }

    private void hideOperatorBar() {
        AnimationHelper.animateTranslationY(operatorLay, 300, operatorLay.getHeight());
    }


    @Override
    public void showProducts(BasePagerBean<ProductEntity> page) {
        // The incoming total is copied first. If the stored current page is 1, the old rows are
        // cleared before the new ones are added. Otherwise the new rows are appended. A response
        // with null data only updates the total.
        if (this.page != null) {
            this.page.setTotal(page.getTotal());
            if (page.getData() != null) {
                if (this.page.getCurrentPage() == 1) {
                    this.page.getData().clear();
                }
                this.page.getData().addAll(page.getData());
            }

            // Every stored product gets the category, including rows from earlier pages; item
            // clicks and detail screens read it from the product.
            for (ProductEntity product : this.page.getData()) {
                product.setCategoryEntity(category);
            }

            adapter.notifyDataSetChanged();

            // hasNextPage decides the footer: more pages re-arm load-more, while none shows the
            // end state.
            if (this.page.hasNextPage()) {
                adapter.loadMoreComplete();
            } else {
                adapter.loadMoreEnd(true);
            }
        }

    }

    @Override
    public void setCategory(CategoryEntity value) {
        category = value;
    }

    public void bindPresenter(OffShelvesContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void setSearchKey(String key) {
        searchKey = key;
        // A new key restarts from page 1 with the spinner on, so the results replace the current
        // list instead of adding to it.
        swipeRefresh.setRefreshing(true);
        onRefresh();
    }

    @Override
    public void setOffShelves(boolean isOffShelves) {
        this.isOffShelves = isOffShelves;
    }

    @Override
    public boolean isActive() {
        // isAdded lets callers check whether the fragment is still attached before touching its
        // views.
        return isAdded();
    }

    @Override
    public void removeCheckedProducts() {
        // removeAll matches by equals, so the objects saved at click time are removed from the
        // same list the adapter shows. checkedProducts itself is cleared only on the next click.
        adapter.getData().removeAll(checkedProducts);
        adapter.notifyDataSetChanged();
        hideOperatorBar();
    }

    @Override
    public void dismissLoading() {
        DialogMaker.dismissProgressDialog();
        // Clears both indicators, the progress dialog from showLoading and the swipe spinner,
        // whichever one was showing.
        swipeRefresh.setRefreshing(false);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_off_shelves, container, false);
        unbinder = ButterKnife.bind(this, view);
        initViews();
        // initViews must run first: the first load calls back into showProducts, which needs page
        // and adapter to exist.
        fetchInitialData();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound view fields and detaches the button's click listener.
        unbinder.unbind();
    }

    @Override
    public void onError(ExceptionHandle.CCBException e) {
        // A failed load-more returns to the last loaded page and lets the footer retry it.
        if (adapter.isLoading()) {
            // adapter.isLoading() is true only during a load-more, so a failed refresh leaves the
            // page number alone and only shows the toast.
            page.setCurrentPage(page.getCurrentPage() - 1);
            adapter.loadMoreFail();
        }
        ToastUtils.showToast(e.getMessage());
    }

    @Override
    public void onLoadMoreRequested() {
        // The swipe spinner also shows during load-more, and dismissLoading turns it off.
        swipeRefresh.setRefreshing(true);

        if (page.hasNextPage()) {
            presenter.loadProducts(searchKey, page.getNextPage());
        } else {
            // With no further page, no request is made and the footer shows the end state.
            adapter.loadMoreEnd(true);
        }
    }

    @OnClick(R.id.off_shelves_btn)
    public void onOffShelvesClick(View view) {
        // The selection is rebuilt from the current checkboxes on each click, not carried over
        // from a previous one.
        checkedProducts.clear();

        List<ProductEntity> products = adapter.getData();
        final StringBuilder ids = new StringBuilder();
        if (products != null && !products.isEmpty()) {
            for (ProductEntity product : products) {
                if (product.isChecked()) {
                    // 若是自营图文带货商品或者自营视频带货商品，则产品ID为id，其它为goodId
                    ids.append((category.getProductShowType() == ShowTypeEnum.IMAGE_AND_TEXT.getValue() || category.getProductShowType() == ShowTypeEnum.VIDEO.getValue()) ?
                            product.getId() : product.getGoodsId()).append(",");
                    checkedProducts.add(product);
                }
            }
        }

        // Nothing checked means no dialog opens, only a hint toast.
        if (ids.length() > 0) {
            // Drops the trailing separator. For example, checked ids 5, 7 and 9 build "5,7,9," and
            // become "5,7,9".
            ids.deleteCharAt(ids.length() - 1);

            final CcbAlertDialog dialog = new CcbAlertDialog(getActivity());
            dialog.setMessage(getString(R.string.confirm_off_shelves_tips));
            dialog.setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.setPositiveButton(getString(R.string.off_shelves), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // The presenter gets the id string. Rows leave the list only when the
                    // presenter calls removeCheckedProducts.
                    presenter.deleteProducts(ids.toString());
                }
            });
            dialog.show();
        } else {
            ToastUtils.showToastRes(R.string.select_del_goods_tips);
        }
    }

    @Override
    public void onRefresh() {
        // Resetting to page 1 makes showProducts clear the old rows when this response arrives.
        page.setCurrentPage(1L);
        presenter.loadProducts(searchKey, 1L);
    }

    @Override
    public void setPresenter(OffShelvesContract.Presenter presenter) {
        bindPresenter(presenter);
    }

    @Override
    public void showLoading() {
        // Shows the progress dialog with an empty message. dismissLoading closes it.
        DialogMaker.showProgressDialog(getActivity(), "");
    }
}
