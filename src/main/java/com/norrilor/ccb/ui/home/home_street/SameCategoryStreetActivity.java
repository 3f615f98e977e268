/*
 * Shows a paged, endlessly scrolling list of street shopping entries for one category id from the
 * launch intent, and opens the seller's detail page when a row is tapped. onCreate sets up the
 * toolbar, the request disposables, the street service and the list, in that order.
 * loadCategoryTitle then reads the id, takes the toolbar title from ImHelper's category list and
 * fires the first request. Later pages are asked for by the adapter's load-more callback through
 * the same loadShoppingList, which appends results to the list handed to both the pager and the
 * adapter and tells the adapter whether more can load.
 */
package com.norrilor.ccb.ui.home.home_street;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norrilor.ccb.R;
import com.norrilor.ccb.util.ToastUtils;
import com.norrilor.ccb.base.BaseActivity;
import com.norrilor.ccb.base.CCBApplication;
import com.norrilor.ccb.data.bean.BaseBean;
import com.norrilor.ccb.data.bean.BasePagerBean;
import com.norrilor.ccb.data.bean.CategoryEntity;
import com.norrilor.ccb.data.bean.ShoppingListEntity;
import com.norrilor.ccb.http.ccb.StreetService;
import com.norrilor.ccb.ui.home.home_recommend.adapter.HomeListViewHolder;
import com.norrilor.ccb.ui.home_detail.street_detail.shop_detail.ShoppingDetailActivity;
import com.norrilor.ccb.ui.im.ImHelper;
import com.netease.nim.uikit.common.util.statusbar.StatusBarFontHelper;
import com.netease.nim.uikit.common.util.sys.TimeUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own item-click and load-more listener; initRecyclerView registers both on the
 * adapter.
 */
public class SameCategoryStreetActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.content_frame)
    FrameLayout contentFrame;
    private RecyclerView recyclerView;
    private ShoppingListAdapter adapter;
    /**
     * Backing list handed to both the pager and the adapter; only loadShoppingList fills it.
     */
    private List<ShoppingListEntity> shoppingList;
    /**
     * Tracks the current page, page size and total for loadShoppingList; its page counter starts
     * at 0 in initRecyclerView.
     */
    private BasePagerBean<ShoppingListEntity> pager;
    private TextView emptyMessageView;
    private  StreetService streetService;
    private CompositeDisposable disposables;
    /**
     * Timestamp sent with every page request; it is reset to now before the first load and before
     * each load-more.
     */
    private String refreshTime;
    /**
     * Category id read from the launch intent; it is sent with every request and used to find the
     * toolbar title.
     */
    private int  categoryId;

    /**
     * Starts with the generic category title on a white bar; loadCategoryTitle may replace the
     * title later.
     */
    private void initToolbar() {
        setToolBar(R.id.toolbar, R.string.category, 0);
        getToolBar().setBackgroundColor(getResources().getColor(R.color.white));
        setToolbarNavigation(R.drawable.nim_actionbar_dark_back_icon, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        setTitleTextColor(R.color.black_3);
    }
    /**
     * Builds the list view in code and adds it to the content frame; it must run before the first
     * load because loadShoppingList reads pager and adapter.
     */
    private void initRecyclerView() {
        recyclerView = new RecyclerView(this);
        contentFrame.addView(recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        shoppingList = new ArrayList<>();
        pager = new BasePagerBean<>();
        // 扩展列表
        pager.setData(shoppingList);
        // Sets the page counter to 0 before any request has been made.
        pager.setCurrentPage(0);
        adapter = new ShoppingListAdapter(shoppingList);
        adapter.setOnLoadMoreListener(this, recyclerView);
        adapter.setOnItemClickListener(this);

        // Inflated without a parent; the adapter shows it while the list has no items.
        View emptyView = getLayoutInflater().inflate(R.layout.cm_empty, null);
        emptyMessageView = (TextView) emptyView.findViewById(R.id.empty_msg_tv);
        emptyMessageView.setText("里面空空如也~");
        adapter.setEmptyView(emptyView);
        recyclerView.setAdapter(adapter);
        // Images load while the list is idle or being dragged and are suppressed during a fling
        // (settling); going back to idle rebinds every row, so rows bound during the fling get
        // their images then.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Ignores scroll events once the activity is destroyed.
                if (isDestroyedCompatible()) {
                    return;
                }
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        adapter.setLoadImages(true);
                        adapter.notifyDataSetChanged();
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        adapter.setLoadImages(true);
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        adapter.setLoadImages(false);
                        break;
                }
            }
        });
    }

    /**
     * Each row is bound by HomeListViewHolder.inflateStreet with the current coordinates from
     * ImHelper and the loadImages flag that the scroll listener toggles.
     */
    private class ShoppingListAdapter extends BaseQuickAdapter<ShoppingListEntity, HomeListViewHolder> {
        /**
         * True by default, so the first bind loads images.
         */
        private boolean loadImages = true;
        public ShoppingListAdapter(@Nullable List<ShoppingListEntity> data) {
            super(R.layout.holder_shopping_list2, data);
        }
        @Override
        protected void convert(HomeListViewHolder helper, ShoppingListEntity item) {
            bindShoppingItem(helper, item);
        }
        protected void bindShoppingItem(HomeListViewHolder viewHolder, ShoppingListEntity item) {
            viewHolder.inflateStreet(mContext, item, ImHelper.getLatitude(), ImHelper.getLongitude(), loadImages);
        }

        public void setLoadImages(boolean loadImages) {
            this.loadImages = loadImages;
        }
    }
    /**
     * Called once from onCreate after the list is built; it sets refreshTime and fires the first
     * page request.
     */
    private void loadCategoryTitle() {
        // A missing extra gives 0. If the category list is null or has no match, the title stays
        // as set in initToolbar.
        categoryId = getIntent().getIntExtra("categoryId",0);
        if(ImHelper.getCategories()!=null) {
            List<CategoryEntity> categories = ImHelper.getCategories();
            // The first matching id wins, and the loop stops there.
            for (int i = 0; i < categories.size(); i++) {
                if(categories.get(i).getId()==categoryId) {
                    setToolbarTitle(categories.get(i).getName());
                    break;
                }
            }
        }
        refreshTime = TimeUtil.getNowDatetime();
        loadShoppingList();
    }
    /**
     * Requests the next page on the IO scheduler and handles the reply on the main thread; the
     * subscription is kept in disposables.
     */
    private void loadShoppingList() {

        disposables.add(streetService.getList("",0, refreshTime,
                ImHelper.getLongitude(),
                ImHelper.getLatitude(),
                categoryId,
                -1,0,0,0,
                "",
                12,
                pager.getNextPage(),
                pager.getPageSize(), null, false
        ).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<BasePagerBean<ShoppingListEntity>>>() {
                    @Override
                    public void onNext(@NonNull BaseBean<BasePagerBean<ShoppingListEntity>> result) {
                        // Drops the reply if the activity is finishing, leaving the list and pager
                        // untouched.
                        if (isFinishing()) {
                            return;
                        }
                        if (result != null) {
                            if (result.getData() != null) {
                                // The total is taken from the reply before deciding whether
                                // another page exists.
                                pager.setTotal(result.getData().getTotal());
                                if (result.getData().getData() != null&&result.getData().getData().size()>0) {
                                    // On page 1 the old rows are removed first, so a reload
                                    // replaces the list instead of appending to it.
                                    if (pager.getCurrentPage() == 1) {
                                        pager.getData().clear();
                                    }
                                    pager.getData().addAll(result.getData().getData());
                                } else {
                                    // An empty page rewrites the total from the current page
                                    // number; for example, on page 3 it becomes (3 - 1) * 25 = 50.
                                    pager.setTotal((pager.getCurrentPage() -1)*25L);
                                }
                                // loadMoreComplete keeps the load-more footer active; loadMoreEnd
                                // shows the end state, so no further load-more requests follow.
                                if (pager.hasNextPage()){
                                    adapter.loadMoreComplete();
                                } else {
                                    adapter.loadMoreEnd();
                                }
                                // Full refresh, because rows may have been cleared as well as
                                // appended.
                                adapter.notifyDataSetChanged();
                            } else {
                                // A reply without data counts as a failure: the footer shows its
                                // retry state and the current page is lowered by one.
                                adapter.loadMoreFail();
                                pager.setCurrentPage(pager.getCurrentPage() - 1);
                            }
                        } else {
                            adapter.loadMoreFail();
                            pager.setCurrentPage(pager.getCurrentPage() - 1);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (isFinishing()) {
                            return;
                        }
                        // Same rollback as a failed reply, plus a toast built from the error.
                        adapter.loadMoreFail();
                        pager.setCurrentPage(pager.getCurrentPage() - 1);
                        ToastUtils.showThrowable(e);
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    /**
     * Stores the id under the "categoryId" key that loadCategoryTitle reads.
     */
    public static void start(Context context, int categoryId) {
        Intent intent = new Intent(context, SameCategoryStreetActivity.class);
        intent.putExtra("categoryId", categoryId);
        context.startActivity(intent);
    }

    /**
     * Order matters: disposables and streetService must exist, and initRecyclerView must have
     * built the pager and adapter, before loadCategoryTitle fires the first request.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_common);
        ButterKnife.bind(this);
        StatusBarFontHelper.setStatusBarMode(this,true);
        initToolbar();
        disposables = new CompositeDisposable();
        streetService=CCBApplication.getInstance().getAppComponent().streetService();
        initRecyclerView();
        loadCategoryTitle();
    }

    /**
     * position indexes pager.getData(); the tapped row's seller member id opens the detail page.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ShoppingDetailActivity.start(this,pager.getData().get(position).getSeller().getMemberId());
    }

    /**
     * Refreshes the timestamp, then requests the next page the same way as the first load.
     */
    @Override
    public void onLoadMoreRequested() {
        refreshTime = TimeUtil.getNowDatetime();
        loadShoppingList();
    }
}
