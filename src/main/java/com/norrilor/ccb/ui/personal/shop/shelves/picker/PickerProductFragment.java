/*
 * Shows a category list and a paged product list, and returns the tapped product to the hosting
 * activity as its result. Control starts in onResume, where the presenter loads categories.
 * showCategories then puts a preferential-zone entry first, picks the current category and
 * requests page one, and showProducts merges each page into the list the adapter displays.
 * productPager is the shared state: its current page decides whether results replace or append,
 * and its total drives load-more. Refresh, search and a category click all go back to page one of
 * the current category with the current keyword.
 */
package com.norrilor.ccb.ui.personal.shop.shelves.picker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norrilor.ccb.R;
import com.norrilor.ccb.base.BaseFragment;
import com.norrilor.ccb.data.bean.BasePagerBean;
import com.norrilor.ccb.data.bean.CategoryEntity;
import com.norrilor.ccb.data.bean.ProductEntity;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.ui.personal.shop.shelves.picker.adapter.CategoryAdapter;
import com.norrilor.ccb.ui.personal.shop.shelves.picker.adapter.GoodsAdapter;
import com.norrilor.ccb.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class PickerProductFragment extends BaseFragment implements
		SwipeRefreshLayout.OnRefreshListener,
		BaseQuickAdapter.RequestLoadMoreListener, PickerProductContract.View {
	private PickerProductContract.Presenter presenter;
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

	/**
	 * Kept so that onDestroyView can release the bound views.
	 */
	Unbinder unbinder;

	private GoodsAdapter goodsAdapter;
	private CategoryAdapter categoryAdapter;

	/**
	 * Its data list is the same list the goods adapter shows, so it is edited in place and
	 * followed by notifyDataSetChanged and never replaced.
	 */
	private BasePagerBean<ProductEntity> productPager;
	/**
	 * Null until categories first arrive; while it is null a refresh loads categories instead of
	 * products.
	 */
	private CategoryEntity currentCategory;
	/**
	 * Null until a search is made, and sent as it is with every product request.
	 */
	private String keyword;

	public static PickerProductFragment newInstance() {
		PickerProductFragment goodsFragment = new PickerProductFragment();
		return goodsFragment;
	}

	private void initView() {
		swipeRefresh.setOnRefreshListener(this);
		categoryRv.setLayoutManager(new LinearLayoutManager(getActivity()));
		// The category list stays hidden until a non-empty list arrives.
		categoryRv.setVisibility(View.GONE);
		goodsRv.setLayoutManager(new LinearLayoutManager(getContext()));
		productPager = new BasePagerBean<>();
		productPager.setData(new ArrayList<>());
		goodsAdapter = new GoodsAdapter(productPager.getData());
		View emptyView = getActivity().getLayoutInflater().inflate(
				R.layout.cm_empty, null);
		((TextView) emptyView.findViewById(R.id.empty_msg_tv))
				.setText(R.string.goods_empty_msg);
		goodsAdapter.setEmptyView(emptyView);
		goodsAdapter.setEnableLoadMore(true);
		goodsAdapter.setOnLoadMoreListener(this, goodsRv);
		goodsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				// The tapped product goes into the result intent and the activity finishes, ending
				// the picker.
				ProductEntity productEntity =(ProductEntity) goodsAdapter.getItem(position);
				Intent intent =new Intent();
				intent.putExtra(PickerProductActivity.EXTRA_RESULT_DATA,productEntity);
				getActivity().setResult(Activity.RESULT_OK, intent);
				getActivity().finish();
			}
		});
		goodsRv.setAdapter(goodsAdapter);
	}

	@Override
	public void showProducts(BasePagerBean<ProductEntity> pagerBean) {
		swipeRefresh.setRefreshing(false);
		if (pagerBean != null) {
			// The total is taken even when the page carries no data, so hasNextPage follows the
			// server's latest count.
			productPager.setTotal(pagerBean.getTotal());
			if (pagerBean.getData() != null) {
				// Page 1 replaces the earlier items and any other page is appended; for example, a
				// refresh on page 1 shows only the new results.
				if (productPager.getCurrentPage() == 1) {
					productPager.getData().clear();
				}
				productPager.getData().addAll(pagerBean.getData());
			}
			goodsAdapter.notifyDataSetChanged();
			// The footer either waits for the next load-more or ends when the pager says no page
			// is left.
			if (productPager.hasNextPage()) {
				goodsAdapter.loadMoreComplete();
			} else {
				goodsAdapter.loadMoreEnd(true);
			}
		}
	}

	/**
	 * Reached through setPresenter when the presenter's bindView runs during injection.
	 */
	public void bindPresenter(PickerProductContract.Presenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void search(String keyword) {
		// The keyword is kept so later refreshes and load-more requests stay filtered.
		this.keyword = keyword;
		onRefresh();
	}

	@Override
	public void showCategories(List<CategoryEntity> categories) {
		// A null or empty list only stops the refresh spinner and leaves the list as it was.
		if (categories != null && categories.size() > 0) {
			// Inserts a synthetic category with id -1 at index 0 of the given list; the presenter
			// treats id -1 as discount-only.
			CategoryEntity rebateFirst = new CategoryEntity();
			rebateFirst.setId(-1);
			rebateFirst.setName(getString(R.string.preferential_zone));
			categories.add(0, rebateFirst);
			if (categoryRv.getVisibility() == View.GONE)
				categoryRv.setVisibility(View.VISIBLE);
			// The adapter and its click listener are created once, and later lists replace its
			// data through setNewData.
			if (categoryAdapter == null) {
				categoryAdapter = new CategoryAdapter(categories);
				categoryRv.setAdapter(categoryAdapter);
				categoryAdapter
						.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
							@Override
							public void onItemClick(BaseQuickAdapter adapter,
													View view, int position) {
								// Items are compared by reference, so tapping the selected
								// category does nothing; otherwise the old one is unchecked, the
								// new one checked, and page one of it is loaded.
								if (currentCategory != categoryAdapter
										.getItem(position)) {
									currentCategory.setChecked(false);
									currentCategory = (CategoryEntity) categoryAdapter
											.getItem(position);
									currentCategory.setChecked(true);
									categoryAdapter.notifyDataSetChanged();
									onRefresh();
								}
							}
						});
			} else {
				categoryAdapter.setNewData(categories);
			}
			// After a reload the old selection is matched by id to its object in the new list, so
			// the checked flag lands on a shown item; for example, a selected id 7 maps to the new
			// entry with id 7. If no id matches, the old object stays current. On the first load
			// the preferential zone at index 0 is chosen.
			if (currentCategory != null) {
				for (CategoryEntity c : categories) {
					if (c.getId() == currentCategory.getId()) {
						currentCategory = c;
					}
				}
			} else {
				currentCategory = categories.get(0);
			}
			currentCategory.setChecked(true);
			categoryAdapter.notifyDataSetChanged();
			// Resetting to page 1 makes the coming result replace the list.
			productPager.setCurrentPage(1L);
			presenter.loadProducts(currentCategory.getId(), keyword,1);
		} else {
			swipeRefresh.setRefreshing(false);
		}
	}

	@Override
	public boolean isActive() {
		// The presenter checks this before every view call, so results arriving after the fragment
		// is detached are dropped.
		return isAdded();
	}

	@Override
	public void dismissLoading() {
		swipeRefresh.setRefreshing(false);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater,
							 @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.frag_goods, container, false);
		unbinder = ButterKnife.bind(this, root);
		initView();
		return root;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		unbinder.unbind();
	}

	@Override
	public void onError(ExceptionHandle.CCBException e) {
		// Stops the spinner whether the failed request was a refresh or a category load.
		if (swipeRefresh.isRefreshing()) swipeRefresh.setRefreshing(false);
		// A failed load-more returns to the last loaded page and lets the footer retry it.
		if (goodsAdapter.isLoading()) {
			productPager.setCurrentPage(productPager.getCurrentPage() - 1L);
			goodsAdapter.loadMoreFail();
		}
		ToastUtils.showToast(e.getMessage());
	}

	@Override
	public void onLoadMoreRequested() {
		// Load-more asks for the next page of the same category and keyword; with no page left it
		// just ends the footer.
		if (productPager.hasNextPage()) {
			presenter.loadProducts(currentCategory.getId(),keyword, productPager.getNextPage());
		} else {
			goodsAdapter.loadMoreEnd(true);
		}
	}

	@Override
	public void onRefresh() {
		// Before any category is known a refresh loads categories, and their arrival then loads
		// page one.
		if (currentCategory != null) {
			productPager.setCurrentPage(1L);
			presenter.loadProducts(currentCategory.getId(),keyword, 1);
		} else {
			presenter.loadCategories();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Each resume reloads categories, and through them page one; the activity's injection in
		// onCreate has bound the presenter by then.
		presenter.start();
	}

	@Override
	public void setPresenter(PickerProductContract.Presenter presenter) {
		this.bindPresenter(presenter);
	}

	@Override
	public void showLoading() {
		swipeRefresh.setRefreshing(true);
	}

}
