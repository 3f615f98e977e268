/*
 * Shows one category's on-sale products from the seller's own shop as a paged, pull-to-refresh
 * list, with a discount mode when the category id is -1. onResume starts loadData, which resets to
 * page 1. In discount mode it first fetches the seller so that its display type and repeat
 * settings are known, then requests products; other categories request products directly. Each
 * network call runs on the io scheduler, reports back on the main thread and is kept in a shared
 * CompositeDisposable. handleProducts merges pages into productPage, builds the adapter on the
 * first result and drives its load-more footer, while the update button re-adds a product and
 * reloads.
 */
package com.norrilor.ccb.ui.personal.shop.goods.manage;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norrilor.ccb.R;
import com.norrilor.ccb.http.CCBCode;
import com.norrilor.ccb.util.TimeUtils;
import com.norrilor.ccb.util.ToastUtils;
import com.norrilor.ccb.base.BaseFragment;
import com.norrilor.ccb.base.CCBApplication;
import com.norrilor.ccb.base.AppComponent;
import com.norrilor.ccb.data.bean.BaseBean;
import com.norrilor.ccb.data.bean.BasePagerBean;
import com.norrilor.ccb.data.bean.CategoryEntity;
import com.norrilor.ccb.data.bean.ProductEntity;
import com.norrilor.ccb.data.bean.SellerEntity;
import com.norrilor.ccb.data.bean.ShoppingListEntity;
import com.norrilor.ccb.data.enum_type.DiscountStateEnum;
import com.norrilor.ccb.data.enum_type.GoodsShowTypeEnum;
import com.norrilor.ccb.data.enum_type.ProductStateEnum;
import com.norrilor.ccb.data.enum_type.ShowTypeEnum;
import com.norrilor.ccb.data.enum_type.WeekDayEnum;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.http.ccb.ProductService;
import com.norrilor.ccb.http.ccb.SampleProductService;
import com.norrilor.ccb.http.ccb.StreetService;
import com.norrilor.ccb.ui.im.ImHelper;
import com.norrilor.ccb.ui.personal.shop.goods.detail_1.GoodsDetailActivity;
import com.norrilor.ccb.ui.personal.shop.goods.manage.adapter.ProductShowAdapter;
import com.norrilor.ccb.view.ScrollChildSwipeRefreshLayout;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class GoodsSaleChildFragment extends BaseFragment
        implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Read back from the arguments in onCreate; loadData fills in the discount default when it is
     * null.
     */
    private CategoryEntity category;
    /**
     * Set only by onSellerLoaded. Discount-mode code in handleProducts and showPanicBuyingSettings
     * reads it, so it has to be loaded before those run.
     */
    private SellerEntity seller;

    private View rootView;
    RecyclerView recyclerView;
    ScrollChildSwipeRefreshLayout swipeRefreshLayout;
    /**
     * Created once, on the first successful product page, and kept when the view is recreated.
     */
    private ProductShowAdapter adapter;
    private GoodsShowTypeEnum showType;
    /**
     * Holds the current page number, the total and the accumulated items that the adapter
     * displays.
     */
    private BasePagerBean<ProductEntity> productPage;
    private CompositeDisposable disposables;
    private AppComponent appComponent;
    private StreetService streetService;
    private ProductService productService;
    private SampleProductService sampleProductService;
    private long lastClickedGoodsId;
    /**
     * Cleared when a product image opens the detail screen so the next onResume skips one reload,
     * then set back to true by that onResume.
     */
    private boolean shouldRefresh = true;
    /**
     * When true, the next product result scrolls to the top and shows a toast once, then the flag
     * clears.
     */
    private boolean scrollOnUpdate;

    /**
     * The category is kept in a field and in the arguments, which onCreate reads back after
     * recreation. A null category is replaced in loadData by the default discount category with
     * id -1.
     */
    public static GoodsSaleChildFragment newInstance(CategoryEntity category){
        GoodsSaleChildFragment fragment = new GoodsSaleChildFragment();
        fragment.category = category;
        Bundle args = new Bundle();
        args.putSerializable("category", category);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments survive recreation while the field set in newInstance does not, so the
        // category is restored from them here.
        if (getArguments() != null) {
            category = (CategoryEntity) getArguments().getSerializable("category");
        }
    }

    private void init(){
        appComponent = CCBApplication.getInstance().getAppComponent();
        disposables = new CompositeDisposable();
        sampleProductService = appComponent.sampleProductService();
        productService = appComponent.productService();
        streetService = appComponent.streetService();
        // productPage is replaced with an empty list on every call, so each view creation starts
        // with no items and fresh page state.
        productPage = new BasePagerBean<>();
        productPage.setData(new ArrayList<ProductEntity>());
        swipeRefreshLayout.setOnRefreshListener(this);
        recyclerView.setBackgroundColor(getContext().getResources().getColor(R.color.gray_ef));
    }

    /**
     * Builds the discount header text from the seller's sign-up time, sign-up count and repeat
     * mask, then installs it as the adapter's header. It needs both seller and adapter set, which
     * holds because handleProducts calls it right after creating the adapter in discount mode.
     */
    private void showPanicBuyingSettings(int repeat){
        LinearLayout llSetting = (LinearLayout) View.inflate(getContext(), R.layout.layout_panic_buying_setting, null);
        TextView tvSetting = llSetting.findViewById(R.id.panic_buying_settings_tv);
        StringBuffer stringBuffer = new StringBuffer("");
        // repeat is a mask: a day is listed when every bit of its WeekDayEnum value is set in
        // repeat, in Monday-to-Sunday order, each followed by a space. Zero or a negative value
        // means no repeat, and the text shows the date from getRepeatedModDate instead.
        if (repeat > 0) {

            stringBuffer.append(getString(R.string.repeat_with_comma));
            if ((WeekDayEnum.MONDAY.getValue() & repeat) == WeekDayEnum.MONDAY.getValue()) {
                stringBuffer.append(getString(R.string.monday)).append(" ");
            }
            if ((WeekDayEnum.TUESDAY.getValue() & repeat) == WeekDayEnum.TUESDAY.getValue()) {
                stringBuffer.append(getString(R.string.tuesday)).append(" ");
            }
            if ((WeekDayEnum.WEDNESDAY.getValue() & repeat) == WeekDayEnum.WEDNESDAY.getValue()) {
                stringBuffer.append(getString(R.string.wednesday)).append(" ");
            }
            if ((WeekDayEnum.THURSDAY.getValue() & repeat) == WeekDayEnum.THURSDAY.getValue()) {
                stringBuffer.append(getString(R.string.thursday)).append(" ");
            }
            if ((WeekDayEnum.FRIDAY.getValue() & repeat) == WeekDayEnum.FRIDAY.getValue()) {
                stringBuffer.append(getString(R.string.friday)).append(" ");
            }
            if ((WeekDayEnum.SATURDAY.getValue() & repeat) == WeekDayEnum.SATURDAY.getValue()) {
                stringBuffer.append(getString(R.string.saturday)).append(" ");
            }
            if ((WeekDayEnum.SUNDAY.getValue() & repeat) == WeekDayEnum.SUNDAY.getValue()) {
                stringBuffer.append(getString(R.string.sunday)).append(" ");
            }
        } else {
            stringBuffer.append(getString(R.string.not_repeat_format,
                    TimeUtils.formatDate(seller.getRepeatedModDate())));
        }

        String text;
        // A positive sign-up count selects the format that includes the count; otherwise the
        // format without it is used.
        if (seller.getSignUpCount() > 0) {
            text = getString(R.string.panic_buying_settings_format, seller.getSignUpTime(),
                    seller.getSignUpCount(), stringBuffer);
        } else {
            text = getString(R.string.panic_buying_settings_format_1, seller.getSignUpTime(),
                    stringBuffer);
        }
        SpannableString spannableString = new SpannableString(text);
        // Everything from the first line break to the end is shrunk to 80% and colored black_9,
        // leaving the first line at full size and default color.
        spannableString.setSpan(new RelativeSizeSpan(0.8f), text.indexOf("\n"), text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.black_9)), text.indexOf("\n"), text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvSetting.setText(spannableString);
        // Removing the old headers first keeps exactly one settings header on the list.
        adapter.removeAllHeaderView();
        adapter.addHeaderView(llSetting);
    }

    /**
     * Merges one page into productPage and refreshes the list. Page 1 replaces the items and any
     * later page appends, with each item tagged with the current category. A null bean changes
     * nothing, and a bean with null data updates only the total.
     */
    private void handleProducts(BasePagerBean<ProductEntity> bean){
        if(bean != null){
            productPage.setTotal(bean.getTotal());
            if(bean.getData() != null){
                for(ProductEntity entity : bean.getData()){
                    entity.setCategoryEntity(category);
                }
                if(productPage.getCurrentPage() == 1)
                    productPage.getData().clear();
                productPage.getData().addAll(bean.getData());
            }
            // The layout is chosen once, together with the adapter. The discount category takes
            // its show type from the seller and any other category takes it from the category
            // itself; DOUBLE gives a two-column grid and every other type a single column.
            if(adapter == null){
                if (category.getId() == -1) {
                    showType = GoodsShowTypeEnum.typeofValue(seller.getDiscountShowType());
                } else {
                    showType = GoodsShowTypeEnum.typeofValue(category.getProductShowType());
                }
                if(showType == GoodsShowTypeEnum.DOUBLE){
                    recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
                }else{
                    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                }
                adapter = new ProductShowAdapter(showType.getLayoutResId(), productPage.getData());
                recyclerView.setAdapter(adapter);
                adapter.setOnLoadMoreListener(this, recyclerView);
                adapter.setOnItemChildClickListener(this);
                View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.cm_empty, null);
                TextView textView = emptyView.findViewById(R.id.empty_msg_tv);
                textView.setText("~暂时没有上架商品~");
                adapter.setEmptyView(emptyView);
                if (category.getId() == -1) {
                    showPanicBuyingSettings(seller.getRepeated());
                }
            }
            // Applied before the data refresh so the scroll and toast happen once per flagged
            // result.
            if(scrollOnUpdate){
                recyclerView.scrollToPosition(0);
                ToastUtils.showToastRes(R.string.update_success);
                scrollOnUpdate = false;
            }
            adapter.setNewData(productPage.getData());
            adapter.notifyDataSetChanged();
            // The footer stays ready for more while productPage reports a next page; otherwise
            // load-more is ended with loadMoreEnd.
            if(productPage.hasNextPage())
                adapter.loadMoreComplete();
            else
                adapter.loadMoreEnd(true);
        }
    }

    /**
     * Continues the discount load. It stores the seller and copies the seller's discount show type
     * into the category, so requestProducts picks the matching service, then requests products.
     */
    private void onSellerLoaded(SellerEntity entity){
        this.seller = entity;
        if (category.getId() == -1) {
            category.setProductShowType(seller.getDiscountShowType());
        }
        requestProducts();
    }

    private void showError(ExceptionHandle.CCBException exception){
        ToastUtils.showToast(exception.getMessage());
    }

    private void loadData(){
        // Shows the spinner and resets to page 1 before any request goes out.
        startRefreshing();
        productPage.setCurrentPage(1);
        // A fragment created without a category lists discounts, because the default it gets here
        // has id -1.
        if(category == null)
            category = new CategoryEntity(-1, 2, ShowTypeEnum.ROUTINE.getValue(), 1);
        // Category id -1 is the discount list, which needs the seller's settings first
        if(category.getId() == -1){
            requestSeller();
        }else{
            requestProducts();
        }
    }

    /**
     * Requests the current page of products in sale state, 25 per page. Image-and-text and video
     * categories use sampleProductService and all others use productService. The discount category
     * asks for discounted items only; other categories ask for all.
     */
    private void requestProducts(){
        Observable observable ;
        if(category.getProductShowType() == GoodsShowTypeEnum.IMAGE_AND_TEXT.getValue() || category.getProductShowType() == GoodsShowTypeEnum.VIDEO.getValue())
            observable = sampleProductService.getMyProductList(ImHelper.getToken(), category.getId(),
                    ProductStateEnum.SALE.getValue(), null,
                    category.getId() == -1 ? DiscountStateEnum.DISCOUNT.getValue() : DiscountStateEnum.All.getValue(),
                    productPage.getCurrentPage(), 25);
        else
            observable = productService.getMyProductList(ImHelper.getToken(), category.getId(),
                    ProductStateEnum.SALE.getValue(), null,
                category.getId() == -1 ? DiscountStateEnum.DISCOUNT.getValue() : DiscountStateEnum.All.getValue(),
                productPage.getCurrentPage(), 25);
        // observable is a raw type, so subscribeWith returns Object and needs this cast. The cast
        // holds because the argument is a DisposableObserver, and adding it to disposables groups
        // it with the other subscriptions.
        disposables.add((Disposable) observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<BasePagerBean<ProductEntity>>>() {
                    @Override
                    public void onNext(BaseBean<BasePagerBean<ProductEntity>> value) {
                        handleProductsResult(value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The isAdded check in every callback means a response arriving after the
                        // fragment is detached touches no views.
                        if(isAdded()){
                            stopRefreshing();
                            // A failed load-more returns to the last loaded page and lets the
                            // footer retry it.
                            if(adapter != null && adapter.isLoading()){
                                // For example, a failed request for page 3 leaves the current page
                                // at 2.
                                productPage.setCurrentPage(productPage.getCurrentPage() - 1);
                                adapter.loadMoreFail();
                            }
                            showError(ExceptionHandle.handleException(e));
                        }
                    }

                    @Override
                    public void onComplete() {
                        if(isAdded())
                            stopRefreshing();
                    }

                    public void handleProductsResult(BaseBean<BasePagerBean<ProductEntity>> bean) {
                        if(isAdded()){
                            stopRefreshing();
                            if(bean != null){
                                // Only CCB_SUCCESS passes the page on. Any other code, or a null
                                // body, becomes an error toast through ExceptionHandle.
                                if (bean.getCode() == CCBCode.CCB_SUCCESS) {
                                    handleProducts(bean.getData());
                                } else {
                                    showError(ExceptionHandle.handleException(bean.getCode()));
                                }
                            } else {
                                showError(ExceptionHandle.handleException(CCBCode.CCB_UNKNOWN));
                            }
                        }
                    }
                }));
    }

    /**
     * Fetches the signed-in member's seller record. Only a successful result with non-null data
     * continues to onSellerLoaded, so any failure means no product request follows.
     */
    private void requestSeller(){
        disposables.add(streetService.getSellerInfo(ImHelper.getToken(), ImHelper.getMemberId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<ShoppingListEntity>>() {
                    @Override
                    public void onNext(BaseBean<ShoppingListEntity> value) {
                        handleSellerResult(value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if(isAdded()){
                            stopRefreshing();
                            showError(ExceptionHandle.handleException(e));
                        }
                    }

                    @Override
                    public void onComplete() {
                        if(isAdded())
                            stopRefreshing();
                    }

                    public void handleSellerResult(BaseBean<ShoppingListEntity> bean) {
                        if(isAdded()){
                            stopRefreshing();
                            if(bean != null){
                                if (bean.getCode() == CCBCode.CCB_SUCCESS) {
                                    if(bean.getData() != null)
                                        onSellerLoaded(bean.getData().getSeller());
                                } else {
                                    showError(ExceptionHandle.handleException(bean.getCode()));
                                }
                            } else {
                                showError(ExceptionHandle.handleException(CCBCode.CCB_UNKNOWN));
                            }
                        }
                    }
                }));
    }

    private void startRefreshing(){
        swipeRefreshLayout.setRefreshing(true);
    }

    private void stopRefreshing(){
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Re-adds a product to the current category, or adds it as a discount when the category id is
     * -1. On success it reloads from page 1 through onRefresh.
     */
    public void addProduct(long productId){
        Observable observable;
        if (category.getId() == -1) {
            // Discount starts a minute ago and lasts ten years
            observable = productService.addDiscount(ImHelper.getToken(), productId, System.currentTimeMillis() - 60 * 1000, System.currentTimeMillis() + 1000L * 10 * 365 * 24 * 3600);
        } else {
            observable = productService.add(ImHelper.getToken(), category.getId(), productId);
        }
        disposables.add((Disposable) observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<Long>>() {
                    @Override
                    public void onNext(BaseBean<Long> value) {
                        handleAddResult(value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed add only stops the spinner; unlike the other requests it shows
                        // no message.
                        if(isAdded())
                            stopRefreshing();
                    }

                    @Override
                    public void onComplete() {
                        if(isAdded())
                            stopRefreshing();
                    }

                    public void handleAddResult(BaseBean<Long> bean) {
                        if(isAdded()){
                            stopRefreshing();
                            if(bean != null){
                                if (bean.getCode() == CCBCode.CCB_SUCCESS) {
                                    // CCB_SUCCESS reloads the list from page 1 so the re-added
                                    // product appears with current data.
                                    onRefresh();
                                } else if (bean.getCode() == CCBCode.CCB_PRODUCT_EMPTY) {
                                    // CCB_PRODUCT_EMPTY gets its own message instead of the generic
                                    // error text.
                                    ToastUtils.showToast("该商品已被删除");
                                } else {
                                    showError(ExceptionHandle.handleException(bean.getCode()));
                                }
                            } else {
                                showError(ExceptionHandle.handleException(CCBCode.CCB_UNKNOWN));
                            }
                        }
                    }
                }));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept and reused when the view is recreated. A reused view is
        // detached from its old parent first, because a view that still has a parent cannot be
        // added to another one.
        if(rootView == null){
            rootView = inflater.inflate(R.layout.frag_goods_sale_child, container, false);
            recyclerView = rootView.findViewById(R.id.recycler_view);
            swipeRefreshLayout = rootView.findViewById(R.id.swipe_refresh);
        }else {
            ViewParent parent = rootView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(rootView);
            }
        }
        // init also runs for a reused view, so the refresh listener is reattached. The adapter's
        // updated marks are cleared each time.
        init();
        if(adapter != null){
            adapter.clearUpdatedGoods();
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The update button re-adds the item and marks its id in the adapter. The image opens the
        // detail screen and clears shouldRefresh, so coming back does not reload. Any child click
        // records the item's id in lastClickedGoodsId.
        if(view.getId() == R.id.operator_update_tv){
            long productId = productPage.getData().get(position).getGoodsId();
            addProduct(productId);
            this.adapter.addUpdatedGoodsId(productId);
        }else if(view.getId() == R.id.product_image_iv){
            shouldRefresh = false;
            GoodsDetailActivity.startForDisplay(getContext(), productPage.getData().get(position));
        }
        lastClickedGoodsId = productPage.getData().get(position).getGoodsId();
    }

    @Override
    public void onLoadMoreRequested() {
        // Moves productPage to the next page before requesting it; when no page is left, the
        // footer is ended instead.
        if(productPage.hasNextPage()){
            productPage.getNextPage();
            requestProducts();
        }else{
            adapter.loadMoreEnd(true);
        }
    }

    @Override
    public void onRefresh() {
        // Reloads from page 1 with the seller already loaded, so a pull to refresh skips the
        // seller request that loadData makes.
        productPage.setCurrentPage(1);
        requestProducts();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads from page 1 except the one right after the detail screen was opened
        // by an image click.
        if(shouldRefresh){
            loadData();
        }else{
            shouldRefresh = true;
        }
    }
}
