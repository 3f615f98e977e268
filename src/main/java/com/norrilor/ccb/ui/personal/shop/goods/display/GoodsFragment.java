/*
 * Shows a category column and a paged, pull-to-refresh product list, acting as the view for a
 * GoodsDisplayContract presenter. Loading happens in two stages. With no category chosen, a
 * refresh asks for categories; showCategories then picks or re-finds the selected category and
 * requests page 1 of its products. showProducts merges each returned page into the pager list that
 * the adapter also displays. Edit mode lets rows be checked and deleted as a batch through a
 * slide-in delete bar, while row buttons shelve or update single products.
 */
package com.norrilor.ccb.ui.personal.shop.goods.display;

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
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.ui.personal.shop.goods.detail_1.GoodsDetailActivity;
import com.norrilor.ccb.ui.personal.shop.goods.manage.adapter.CategoryAdapter;
import com.norrilor.ccb.ui.personal.shop.goods.manage.adapter.GoodsLibraryAdapter;
import com.norrilor.ccb.util.AnimationHelper;
import com.norrilor.ccb.util.ToastUtils;
import com.norrilor.ccb.dialog.CcbAlertDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品展示
 */

public class GoodsFragment extends BaseFragment implements GoodsDisplayContract.View, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    private GoodsDisplayContract.Presenter presenter;
    Unbinder unbinder;
    @BindView(R.id.category_rv)
    RecyclerView categoryRv;
    @BindView(R.id.goods_rv)
    RecyclerView goodsRv;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.delete_btn)
    TextView deleteBtn;
    @BindView(R.id.delete_lay)
    FrameLayout deleteLay;

    private CategoryAdapter categoryAdapter;
    private GoodsLibraryAdapter goodsAdapter;
    /**
     * Its data list is the same list object the goods adapter holds, so changes to pager.getData()
     * appear in the adapter after a notify call.
     */
    private BasePagerBean<ProductEntity> pager;
    /**
     * Null until the first category list arrives; onRefresh uses null to choose between loading
     * categories and loading products.
     */
    private CategoryEntity selectedCategory;

    // 货架
    private int shelvesId = 0;
    /**
     * Null until search is called, and passed unchanged to every product load.
     */
    private String keyword;

    /**
     * Filled by onDelete with exactly the rows sent for deletion, so onDeleteSuccess can remove
     * those same objects; cleared when the category changes.
     */
    private List<ProductEntity> checkedItems = new ArrayList<>();

    public static GoodsFragment newInstance() {
        return new GoodsFragment();
    }


    private void setupViews() {
        // The bar's height is only known after layout, so hiding waits for the first global
        // layout, and the listener unregisters itself so it runs once.
        deleteLay.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // removeOnGlobalLayoutListener exists from API 16; older versions need the
                // deprecated name.
                if (Build.VERSION.SDK_INT >= 16) {
                    deleteLay.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    deleteLay.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }

                hideDeleteBar();
            }
        });

        swipeRefresh.setOnRefreshListener(this);
        categoryRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Hidden until showCategories receives a non-empty list.
        categoryRv.setVisibility(View.GONE);

        goodsRv.setLayoutManager(new LinearLayoutManager(getContext()));

        // Created here, before any load, because showProducts, onDelete, onError and
        // onLoadMoreRequested all read pager.
        pager = new BasePagerBean<>();
        pager.setData(new ArrayList<ProductEntity>());
        goodsAdapter = new GoodsLibraryAdapter(pager.getData());

        View emptyView = getActivity().getLayoutInflater().inflate(R.layout.cm_empty, null);
        TextView emptyMsgView = emptyView.findViewById(R.id.empty_msg_tv);
        // In shelves mode the layout's default texts stay, but the operator button still opens the
        // add screen.
        if (shelvesId == 0) {
            emptyMsgView.setText(R.string.goods_empty_msg);
        }
        TextView emptyOperatorView = emptyView.findViewById(R.id.empty_operator_tv);
        if (shelvesId == 0) {
            emptyOperatorView.setText(R.string.goods_add_goods_now);
        }
        emptyOperatorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoodsDetailActivity.startForAdd(getActivity(), true, true);
            }
        });

        goodsAdapter.setEmptyView(emptyView);
        goodsAdapter.setEnableLoadMore(true);
        // Receives the shelves id as it is when the views are built. setShelvesId must therefore
        // run before onCreateView, because later calls do not reach the adapter.
        goodsAdapter.setSelectedCategoryId(shelvesId);
        goodsAdapter.setOnLoadMoreListener(this, goodsRv);
        goodsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ProductEntity model = goodsAdapter.getItem(position);
                // Attaches the current category to the tapped product; edit mode then decides
                // whether the detail screen opens for editing or for display.
                model.setCategoryEntity(selectedCategory);

                if (goodsAdapter.isEditMode()) {
                    GoodsDetailActivity.startForEdit(getActivity(), model, true, true);
                } else {
                    GoodsDetailActivity.startForDisplay(getActivity(), model, true, true);
                }
            }
        });
        goodsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ProductEntity model = goodsAdapter.getItem(position);
                if (view.getId() == R.id.operator_edit_tv) {
                    model.setCategoryEntity(selectedCategory);
                    GoodsDetailActivity.startForEdit(getActivity(), model, true, true);
                } else if (view.getId() == R.id.operator_shelves_tv) {
                    // The boolean tells the two buttons apart: false for the shelve button and
                    // true for the update button, both sending only the product id.
                    presenter.addProduct(model.getId(), false);
                } else if (view.getId() == R.id.operator_update_tv) {
                    presenter.addProduct(model.getId(), true);
                }
            }
        });

        goodsRv.setAdapter(goodsAdapter);
    }

    private void showDeleteBar() {
        // Made visible before animating so the slide to offset 0 can be seen. hideDeleteBar slides
        // the bar down by its own height but leaves it visible.
        if (deleteLay.getVisibility() != View.VISIBLE) {
            deleteLay.setVisibility(View.VISIBLE);
        }

        AnimationHelper.animateTranslationY(deleteLay, 300, 0);
    }

    private void hideDeleteBar() {
        AnimationHelper.animateTranslationY(deleteLay, 300, deleteLay.getHeight());
    }

    @Override
    public void setShelvesId(int shelvesId) {
        this.shelvesId = shelvesId;
    }

    @Override
    public void onProductShelved(long productId) {
        // Finds the first loaded row with the shelved id, sets its category id to the shelves id,
        // and redraws only that row. If the product is not in the loaded pages, nothing changes
        // besides the toast.
        ToastUtils.showToastRes(R.string.shelves_success);
        List<ProductEntity> data = goodsAdapter.getData();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getId() == productId) {
                data.get(i).setProductCategoryId(shelvesId);
                goodsAdapter.notifyItemChanged(i);
                break;
            }
        }
    }

    @Override
    public void showProducts(BasePagerBean<ProductEntity> info) {
        swipeRefresh.setRefreshing(false);
        // The spinner stops even when the response is null; a null response leaves the list and
        // paging untouched.
        if (info == null) return;

        pager.setTotal(info.getTotal());
        if (info.getData() != null) {
            // showCategories and onRefresh set page 1 before requesting it, and that is what
            // clears the old rows here; other pages append.
            if (pager.getCurrentPage() == 1) {
                pager.getData().clear();
            }

            pager.getData().addAll(info.getData());
        }

        goodsAdapter.notifyDataSetChanged();

        // In edit mode the delete bar follows the list: hidden when the list is empty and shown
        // otherwise.
        if (goodsAdapter.isEditMode()) {
            if (pager.getData().size() == 0) {
                hideDeleteBar();
            } else {
                showDeleteBar();
            }
        }

        // loadMoreEnd(true) ends paging with the end footer hidden.
        if (pager.hasNextPage()) {
            goodsAdapter.loadMoreComplete();
        } else {
            goodsAdapter.loadMoreEnd(true);
        }
    }

    @Override
    public void setPresenter(GoodsDisplayContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void search(String keyword) {
        // Stores the search keyword, then reloads from page 1.
        this.keyword = keyword;
        onRefresh();
    }

    @Override
    public void showCategories(List<CategoryEntity> entities) {
        // A null or empty list only stops the spinner and leaves the category column and the
        // products untouched.
        if (entities != null && entities.size() > 0) {
            if (categoryRv.getVisibility() == View.GONE) {
                categoryRv.setVisibility(View.VISIBLE);
            }

            // The adapter and its click listener are created on the first non-empty list; later
            // lists replace the adapter's data in place.
            if (categoryAdapter == null) {
                categoryAdapter = new CategoryAdapter(entities);
                categoryRv.setAdapter(categoryAdapter);
                categoryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // The comparison is by reference, so tapping the selected row does
                        // nothing. Tapping a different row moves the checked flag, drops pending
                        // delete selections and reloads page 1.
                        if (selectedCategory != categoryAdapter.getItem(position)) {
                            checkedItems.clear();

                            // Not null here, because showCategories assigns selectedCategory
                            // before the adapter is shown.
                            selectedCategory.setChecked(false);
                            selectedCategory = categoryAdapter.getItem(position);
                            selectedCategory.setChecked(true);
                            categoryAdapter.notifyDataSetChanged();
                            onRefresh();
                        }
                    }
                });
            } else {
                categoryAdapter.setNewData(entities);
            }

            // A reloaded list holds new objects, so the previous selection is found again by id;
            // if no id matches, the old object stays selected. For example, with a previous id of
            // 7 and a new list containing id 7, the selection switches to the new object with id
            // 7.
            if (selectedCategory != null) {
                for (CategoryEntity category : entities) {
                    if (category.getId() == selectedCategory.getId()) {
                        selectedCategory = category;
                    }
                }
            } else {
                // With no earlier selection, the first category is chosen.
                selectedCategory = entities.get(0);
            }

            selectedCategory.setChecked(true);
            categoryAdapter.notifyDataSetChanged();

            // Every category list, including a reload, restarts the products from page 1 of the
            // selected category.
            pager.setCurrentPage(1);
            presenter.loadProducts(selectedCategory.getId(), keyword, 1);
        } else {
            swipeRefresh.setRefreshing(false);
        }
    }

    @Override
    public boolean isActive() {
        return isAdded();
    }

    @Override
    public void enterEditMode() {
        goodsAdapter.setEditMode(true);

        // The bar only appears when there are rows to check.
        if (goodsAdapter.getData().size() > 0) {
            showDeleteBar();
        }
    }

    @Override
    public void onProductUpdated(long productId) {
        ToastUtils.showToastRes(R.string.update_success);
    }

    @Override
    public void showError(String msg) {
        ToastUtils.showToast(msg);
    }

    @Override
    public void exitEditMode() {
        goodsAdapter.setEditMode(false);

        // Hiding is skipped only when the list is empty and the bar already has a non-zero height.
        if (goodsAdapter.getData().size() > 0 || deleteLay.getHeight() == 0) {
            hideDeleteBar();
        }
    }

    @Override
    public void onDeleteSuccess() {
        // Removes the objects captured by onDelete. Adapter data and pager data are one list, so
        // the size check below sees the removal.
        goodsAdapter.getData().removeAll(checkedItems);
        goodsAdapter.notifyDataSetChanged();
        if (goodsAdapter.isEditMode()) {
            if (pager.getData().size() == 0) {
                hideDeleteBar();
            } else {
                showDeleteBar();
            }
        }
    }

    @Override
    public void dismissLoading() {
        swipeRefresh.setRefreshing(false);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_goods, container, false);
        unbinder = ButterKnife.bind(this, view);

        setupViews();

        return view;
    }

    /**
     * Collects the checked rows into checkedItems and a comma-separated id string, then asks for
     * confirmation before the presenter deletes anything. For example, checked ids 3 and 9 build
     * "3,9,", and dropping the trailing comma gives "3,9".
     */
    @OnClick(R.id.delete_btn)
    public void onDelete(View view) {
        checkedItems.clear();
        StringBuilder ids = new StringBuilder();
        for (ProductEntity item : pager.getData()) {
            if (item.isChecked()) {
                ids.append(item.getId()).append(",");
                checkedItems.add(item);
            }
        }

        if (ids.length() > 0) {
            ids.deleteCharAt(ids.length() - 1);

            final CcbAlertDialog dialog = new CcbAlertDialog(getActivity());
            dialog.setMessage(getString(R.string.confirm_delete_goods_tips));
            dialog.setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.setPositiveButton(getString(R.string.delete), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    presenter.deleteProduct(ids.toString());
                }
            });
            dialog.show();
        } else {
            // With no checked rows, no dialog appears, only a hint.
            ToastUtils.showToastRes(R.string.select_del_goods_tips);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after super.onDestroyView and releases the views bound in onCreateView.
        unbinder.unbind();
    }

    @Override
    public void onError(ExceptionHandle.CCBException e) {
        // A failed refresh only stops the spinner and shows the message.
        if (swipeRefresh.isRefreshing()) {
            swipeRefresh.setRefreshing(false);
        }
        // A failed load-more returns to the last loaded page and lets the footer retry it.
        if (goodsAdapter.isLoading()) {
            pager.setCurrentPage(pager.getCurrentPage() - 1);
            goodsAdapter.loadMoreFail();
        }
        ToastUtils.showToast(e.getMessage());
    }

    @Override
    public void onLoadMoreRequested() {
        // Requests use the selected category and the current keyword; products, and so a
        // load-more, only exist after a category has been selected.
        if (pager.hasNextPage()) {
            presenter.loadProducts(selectedCategory.getId(), keyword, pager.getNextPage());
        } else {
            goodsAdapter.loadMoreEnd(true);
        }
    }

    @Override
    public void onRefresh() {
        // Without a selected category there is nothing to page, so categories are loaded first and
        // showCategories then requests the products.
        if (selectedCategory != null) {
            pager.setCurrentPage(1);
            presenter.loadProducts(selectedCategory.getId(), keyword, 1);
        } else {
            presenter.loadCategories();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Called on every resume with no null check, so setPresenter must run before the fragment
        // first resumes.
        presenter.start();
    }

    @Override
    public void showLoading() {
        swipeRefresh.setRefreshing(true);
    }
}
