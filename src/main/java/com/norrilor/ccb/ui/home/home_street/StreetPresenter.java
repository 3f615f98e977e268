/*
 * Loads one page of the street list and hands it to the view through the shared streetPager.
 * refresh copies the view's filters into fields, resets to page 1 and picks the favourite-seller
 * or shopping-list request. Both fill streetPager and then pass it to the floating-ad check, which
 * ends in view.showShoppingList. refreshBanners and loadBanners check locally stored banner ads
 * with the server, deleting hidden ones and refilling from the local store until 3 are kept or
 * none remain. Each request runs on the io scheduler, delivers on the main thread and is added to
 * disposables.
 */
package com.norrilor.ccb.ui.home.home_street;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.norrilor.ccb.http.CCBCode;
import com.norrilor.ccb.util.FormatUtils;
import com.norrilor.ccb.util.PreferenceStore;
import com.norrilor.ccb.base.CCBApplication;
import com.norrilor.ccb.data.enum_type.AdTypeEnum;
import com.norrilor.ccb.data.bean.BaseBean;
import com.norrilor.ccb.data.bean.BasePagerBean;
import com.norrilor.ccb.data.bean.CategoryEntity;
import com.norrilor.ccb.data.bean.FavoritesEntity;
import com.norrilor.ccb.data.bean.ShoppingListEntity;
import com.norrilor.ccb.data.bean.ShowAdvertisementType;
import com.norrilor.ccb.data.db.AdvertisementBean;
import com.norrilor.ccb.data.db.AdvertisementDao;
import com.norrilor.ccb.data.enum_type.OperationTypeEnum;
import com.norrilor.ccb.data.enum_type.TargetTypeEnum;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.http.ccb.AdvertisementService;
import com.norrilor.ccb.http.ccb.CategoryService;
import com.norrilor.ccb.http.ccb.StreetService;
import com.norrilor.ccb.http.ccb.UserOperationService;
import com.norrilor.ccb.ui.im.ImHelper;
import com.netease.nim.uikit.common.util.log.LogUtil;
import com.netease.nim.uikit.common.util.sys.TimeUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Drives the street page: loads the shopping list or favourite sellers, mixes in a floating ad,
 * and checks banner and category data. Every server reply is dropped unless view.isActive() is
 * true when it arrives.
 */
public class StreetPresenter implements StreetContract.View {
    /**
     * Source of the filters read by loadConfig and target of every result; its isActive() gates
     * each response.
     */
    private StreetContract.Presenter view;
    /**
     * Holds every request subscription so they can be disposed together.
     */
    private CompositeDisposable disposables;
    private StreetService streetService;
    /**
     * Shared page that both list loaders fill and loadAdvertisement may add an ad into; the same
     * object is handed to showShoppingList each time.
     */
    private BasePagerBean<MultiItemEntity> streetPager;
    /**
     * Set to the current time by each loadConfig and sent with the shopping list request.
     */
    private String lastRequestTime;
    private int targetMemberId;
    private int categoryId;
    private int authFilter;
    private String keyword = "";
    private long currentPage;
    private int pageSize;
    private AdvertisementService advertisementService;
    private boolean showFavoritesOnly;
    private boolean loveShopOnly;
    private CategoryService categoryService;
    /**
     * Set by loadPopupAdvertisement and replaced by loadAdvertisement when the server hides one;
     * this is the object inserted into the page.
     */
    private AdvertisementBean floatingAdvertisement;
    /**
     * Banners confirmed so far in the current refreshBanners run; loadBanners keeps adding to it
     * across its recursive calls.
     */
    private ArrayList<AdvertisementBean> banners;
    private UserOperationService userOperationService;

    public StreetPresenter(StreetContract.Presenter view) {
        this.view = view;
        disposables = new CompositeDisposable();
        streetService = CCBApplication.getInstance().getAppComponent().streetService();
        advertisementService = CCBApplication.getInstance().getAppComponent().advertisementService();
        categoryService = CCBApplication.getInstance().getAppComponent().categoryService();
        userOperationService = CCBApplication.getInstance().getAppComponent().userOperationService();
        // Starts with an empty list so the clear and addAll in loadShoppingList work on the first
        // response.
        streetPager = new BasePagerBean<>();
        streetPager.setData(new ArrayList<>());
    }

    /**
     * Does nothing; loading starts with refresh or loadPage.
     */
    @Override public void start() {
    }

    /**
     * Copies the filters from the view into fields; the request methods read the fields, not the
     * view.
     */
    private void loadConfig() {
        lastRequestTime = TimeUtil.getNowDatetime();
        targetMemberId = view.getTargetMemberId();
        categoryId = view.getCategoryId();
        authFilter = view.getAuthFilter();
        showFavoritesOnly = view.isFavoritesOnly();
        loveShopOnly = view.isLoveShopOnly();
    }

    @Override public void refresh(int pageSize) {
        loadConfig();
        // Each refresh restarts at page 1 with the given page size, and loadPage keeps that size.
        currentPage = 1;
        this.pageSize = pageSize;
        streetPager.setCurrentPage(currentPage);
        if (showFavoritesOnly) {
            loadFavoriteSellers();
        } else {
            loadShoppingList();
        }
    }

    /**
     * Jumps to the given page without calling loadConfig, so it reuses the favourites choice from
     * the last refresh. Before that first call, showFavoritesOnly is false.
     */
    @Override public void loadPage(long page) {
        // The page size comes from the last refresh, so before one it is 0.
        currentPage = page;
        streetPager.setCurrentPage(currentPage);
        if (showFavoritesOnly) {
            loadFavoriteSellers();
        } else {
            loadShoppingList();
        }
    }

    @Override public void saveCategories(List<CategoryEntity> categories) {
        // Copied into an ArrayList, which is Serializable, because the List passed in may be of
        // any type.
        ArrayList<CategoryEntity> filteredList = new ArrayList<>(categories);
        PreferenceStore.putSerializable(view.getContext(), "home_street_parent_menu", filteredList);
    }

    @Override public void refreshBanners() {
        // Reset here so loadBanners starts counting kept banners from zero.
        banners = new ArrayList<>();
        List<AdvertisementBean> localBanners = AdvertisementDao.queryBannerAdvertisementList(3);
        // With fewer than 3 local banners they are shown as is, without a server check; for
        // example, 2 stored gives those 2. With 3, loadBanners asks the server which may still be
        // shown.
        if (localBanners.size() < 3) {
            view.showAdvertisements(localBanners);
        } else {
            loadBanners(localBanners);
        }
    }

    @Override public ArrayList<CategoryEntity> getSavedCategories() {
        // Reads back whatever saveCategories stored under the same key.
        return (ArrayList) PreferenceStore.getObject(view.getContext(), "home_street_parent_menu");
    }

    private void loadShoppingList() {
        // Called again here, so each shopping list request, including one from loadPage, re-reads
        // the view's filters and stamps a fresh lastRequestTime; loadFavoriteSellers does not.
        loadConfig();
        disposables.add(streetService.getList(ImHelper.getToken(), targetMemberId, lastRequestTime, ImHelper.getLongitude(), ImHelper.getLatitude(), categoryId
                , authFilter, 0, 0, 0, keyword, 12, currentPage, pageSize, null, loveShopOnly).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<BasePagerBean<ShoppingListEntity>>>() {
                    @Override protected void onStart() {
                    }

                    @Override public void onNext(BaseBean<BasePagerBean<ShoppingListEntity>> value) {
                        handleResponse(value);
                    }

                    public void handleResponse(BaseBean<BasePagerBean<ShoppingListEntity>> response) {
                        // Replies that arrive after the view stops being active are dropped.
                        if (!view.isActive()) {
                            return;
                        }
                        if (response != null) {
                            if (response.isSuccess()) {
                                // With null data the previous page contents stay in streetPager
                                // and still go through the ad check.
                                if (response.getData() != null) {
                                    streetPager.getData().clear();
                                    streetPager.setTotal(response.getData().getTotal());
                                    streetPager.getData().addAll(response.getData().getData());
                                }
                                // The list is shown only at the end of the ad check, not here.
                                loadPopupAdvertisement();
                            } else {
                                view.onError(ExceptionHandle.handleException(response.getCode()));
                            }
                        } else {
                            view.onError(ExceptionHandle.handleException(CCBCode.CCB_UNKNOWN));
                        }
                    }

                    @Override public void onError(Throwable e) {
                        if (view.isActive()) {
                            view.onError(ExceptionHandle.handleException(e));
                        }
                    }

                    @Override public void onComplete() {
                    }
                }));
    }

    private void loadFavoriteSellers() {
        // Uses currentPage and pageSize as set by refresh or loadPage; no filters beyond the
        // favourite type and seller target are sent.
        disposables.add(userOperationService.getFavorites(ImHelper.getToken(), OperationTypeEnum.FAVORITES.getType(),
                TargetTypeEnum.SELLER.getType(), currentPage, pageSize).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<BasePagerBean<FavoritesEntity>>>() {
                    @Override public void onNext(BaseBean<BasePagerBean<FavoritesEntity>> value) {
                        handleResponse(value);
                    }

                    public void handleResponse(BaseBean<BasePagerBean<FavoritesEntity>> response) {
                        if (!view.isActive()) {
                            return;
                        }
                        if (response != null) {
                            if (response.isSuccess()) {
                                if (response.getData() != null) {
                                    streetPager.getData().clear();
                                    streetPager.setTotal(response.getData().getTotal());
                                    List<FavoritesEntity> list = response.getData().getData();
                                    // Holds the seller objects, not the favourites, so the page
                                    // data changes element type on this path.
                                    List sellerList = new ArrayList<>();
                                    if (list != null && list.size() > 0) {
                                        for (int i = 0; i < list.size(); i++) {
                                            FavoritesEntity favorites = list.get(i);
                                            // Entries whose target type is not seller are skipped,
                                            // so the page can hold fewer items than pageSize.
                                            if (favorites.getTargetType() == TargetTypeEnum.SELLER.getType()) {
                                                sellerList.add(favorites.getSeller());
                                            }
                                        }
                                    }
                                    // Replaces the list instead of filling it, so the pager holds
                                    // a new list object after this call.
                                    streetPager.setData(sellerList);
                                    loadPopupAdvertisement();
                                } else {
                                    // With no data the pager, already cleared above only when data
                                    // exists, is shown as it stands without the ad check.
                                    view.showShoppingList(streetPager);
                                }
                            } else {
                                view.onError(ExceptionHandle.handleException(response.getCode()));
                            }
                        } else {
                            view.onError(ExceptionHandle.handleException(CCBCode.CCB_UNKNOWN));
                        }
                    }

                    @Override public void onError(Throwable e) {
                        if (view.isActive()) {
                            view.onError(ExceptionHandle.handleException(e));
                        }
                    }

                    @Override public void onComplete() {
                    }
                }));
    }

    /**
     * Takes the locally stored list-type ad; with none the page is shown at once, otherwise the
     * server is asked whether it may still be shown.
     */
    private void loadPopupAdvertisement() {
        floatingAdvertisement = AdvertisementDao.queryAdvertisementByType(AdTypeEnum.LIST.getId());
        if (floatingAdvertisement == null) {
            view.showShoppingList(streetPager);
        } else {
            loadAdvertisement(floatingAdvertisement.getId());
        }
    }

    /**
     * Checks the given candidates with the server and tops banners up to 3, calling itself with
     * new local candidates until 3 are kept or none remain.
     */
    private void loadBanners(final List<AdvertisementBean> advertisements) {
        LogUtil.e("banner_load", "checkAdvertisementList");
        // Empty candidates end the recursion, showing whatever banners holds.
        if (advertisements == null || advertisements.size() == 0) {
            view.showAdvertisements(banners);
            return;
        }
        // Joins the ids with commas; for example, ids 4, 7 and 9 give "4,7,9".
        StringBuilder adIds = new StringBuilder();
        for (int i = 0; i < advertisements.size(); i++) {
            adIds.append(advertisements.get(i).getId());
            if (i != advertisements.size() - 1) {
                adIds.append(",");
            }
        }
        disposables.add(advertisementService.showAdvertisement(ImHelper.getToken(), ImHelper.getLongitude(), ImHelper.getLatitude()
                , adIds.toString()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<List<ShowAdvertisementType>>>() {

                    @Override public void onNext(BaseBean<List<ShowAdvertisementType>> value) {
                        handleResponse(value);
                    }

                    public void handleResponse(BaseBean<List<ShowAdvertisementType>> response) {
                        if (!view.isActive()) {
                            return;
                        }
                        if (response != null) {
                            if (response.isSuccess()) {
                                try {
                                    List<ShowAdvertisementType> list = response.getData();
                                    if (list != null && list.size() > 0) {
                                        // The reply is read by position: entry i decides
                                        // advertisement i, which is kept if shown and otherwise
                                        // deleted from the local store.
                                        for (int i = 0; i < list.size(); i++) {
                                            if (list.get(i).isShowType()) {
                                                banners.add(advertisements.get(i));
                                            } else {
                                                AdvertisementDao.deleteAdvertisement(advertisements.get(i));
                                            }
                                        }
                                    }
                                    // 不足3条时从本地补齐后再次校验
                                    if (banners.size() != 3) {
                                        // Asks for only the shortfall, passing the kept banners;
                                        // for example, 3 candidates with one hidden leaves 2 kept,
                                        // so 1 more is requested and checked by the recursive
                                        // call.
                                        List<AdvertisementBean> l = AdvertisementDao.queryBannerAdvertisementList(3 - banners.size(), banners);
                                        loadBanners(l);
                                    } else {
                                        view.showAdvertisements(banners);
                                    }
                                } catch (Exception e) {
                                    return;
                                }
                            } else {
                                // A failure code keeps all candidates unchecked and shows them.
                                banners.addAll(advertisements);
                                view.showAdvertisements(banners);
                            }
                        }
                    }

                    @Override public void onError(Throwable e) {
                        if (view.isActive()) {
                            view.onError(ExceptionHandle.handleException(e));
                        }
                    }

                    @Override public void onComplete() {
                    }
                }));
    }

    /**
     * Verifies floatingAdvertisement with the server by its single id; only the first reply entry
     * is read.
     */
    private void loadAdvertisement(Long id) {
        disposables.add(advertisementService.showAdvertisement(ImHelper.getToken(), ImHelper.getLongitude(), ImHelper.getLatitude()
                , id + "").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<List<ShowAdvertisementType>>>() {
                    @Override public void onNext(BaseBean<List<ShowAdvertisementType>> value) {
                        handleResponse(value);
                    }

                    public void handleResponse(BaseBean<List<ShowAdvertisementType>> response) {
                        if (!view.isActive()) {
                            return;
                        }
                        if (response != null) {
                            // Checks the code directly rather than through isSuccess.
                            if (response.getCode() == CCBCode.CCB_SUCCESS) {
                                if (response.getData() != null && response.getData().size() > 0) {
                                    if (response.getData().get(0).isShowType()) {
                                        // The ad is inserted only when the page already has at
                                        // least 8 entries, at the position
                                        // FormatUtils.randomInt(5, 3) returns; smaller pages are
                                        // shown without it.
                                        if (streetPager.getData().size() >= 8) {
                                            streetPager.getData().add(FormatUtils.randomInt(5, 3), floatingAdvertisement);
                                        }
                                        view.showShoppingList(streetPager);
                                    } else {
                                        // A hidden ad is deleted and the next stored list ad
                                        // tried, recursively, only while its category has more
                                        // ads; the last one of a category is inserted even though
                                        // hidden.
                                        if (AdvertisementDao.hasMoreAdvertisement(floatingAdvertisement.getAdCategoryId())) {
                                            AdvertisementDao.deleteAdvertisement(floatingAdvertisement);
                                            floatingAdvertisement = AdvertisementDao.queryAdvertisementByType(AdTypeEnum.LIST.getId());
                                            if (floatingAdvertisement == null) {
                                                view.showShoppingList(streetPager);
                                            } else {
                                                loadAdvertisement(floatingAdvertisement.getId());
                                            }
                                        } else {
                                            if (streetPager.getData().size() >= 8) {
                                                streetPager.getData().add(FormatUtils.randomInt(5, 3), floatingAdvertisement);
                                            }
                                            view.showShoppingList(streetPager);
                                        }
                                    }
                                } else {
                                    // No entries in the reply: the ad is handled as if shown.
                                    if (streetPager.getData().size() >= 8) {
                                        streetPager.getData().add(FormatUtils.randomInt(5, 3), floatingAdvertisement);
                                    }
                                    view.showShoppingList(streetPager);
                                }
                            } else {
                                // Any other code also inserts the ad unchecked.
                                if (streetPager.getData().size() >= 8) {
                                    streetPager.getData().add(FormatUtils.randomInt(5, 3), floatingAdvertisement);
                                }
                                view.showShoppingList(streetPager);
                            }
                        } else {
                            // A null reply reports an error instead, so the page is not shown.
                            view.onError(ExceptionHandle.handleException(CCBCode.CCB_UNKNOWN));
                        }
                    }

                    @Override public void onError(Throwable e) {
                        if (view.isActive()) {
                            view.onError(ExceptionHandle.handleException(e));
                        }
                    }

                    @Override public void onComplete() {
                    }
                }));
    }

    /**
     * Fetches street categories, shows them and stores them through ImHelper; a null reply does
     * nothing and a failure code goes to onError.
     */
    @Override public void loadMenuCategories() {
        disposables.add(categoryService.getAllByStreet().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<List<CategoryEntity>>>() {

                    @Override public void onNext(BaseBean<List<CategoryEntity>> value) {
                        handleResponse(value);
                    }

                    public void handleResponse(BaseBean<List<CategoryEntity>> response) {
                        if (!view.isActive()) {
                            return;
                        }
                        if (response != null) {
                            if (response.isSuccess()) {
                                view.showMenuCategories(response.getData());
                                ImHelper.saveStreetCategories(response.getData());
                            } else {
                                view.onError(ExceptionHandle.handleException(response.getCode()));
                            }
                        }
                    }

                    @Override public void onError(Throwable e) {
                        if (view.isActive()) {
                            view.onError(ExceptionHandle.handleException(e));
                        }
                    }

                    @Override public void onComplete() {
                    }
                }));
    }
}
