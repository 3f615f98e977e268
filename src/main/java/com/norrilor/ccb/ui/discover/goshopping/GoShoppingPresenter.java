/*
 * Loads the street categories and a paged shop list for the go-shopping view with RxJava, running
 * each request on the io scheduler and handling results on the main thread. loadCategories turns
 * the flat category response into a two-level tree, keeps it in a static cache and passes it to
 * showCategories. showCategories narrows the tree to the ids saved in preferences. loadShops sends
 * lastRefreshTime with every page, sets it on the first call and moves it forward only after a
 * successful page 1. Every callback checks view.isActive() before touching the view, and every
 * subscription goes into one CompositeDisposable.
 */
package com.norrilor.ccb.ui.discover.goshopping;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norrilor.ccb.base.CCBApplication;
import com.norrilor.ccb.data.bean.BaseBean;
import com.norrilor.ccb.data.bean.BasePagerBean;
import com.norrilor.ccb.data.bean.CategoryEntity;
import com.norrilor.ccb.data.bean.ShoppingListEntity;
import com.norrilor.ccb.http.ccb.CategoryService;
import com.norrilor.ccb.http.ccb.StreetService;
import com.norrilor.ccb.ui.im.ImHelper;
import com.norrilor.ccb.util.PreferenceStore;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class GoShoppingPresenter implements GoShoppingContract.ShoppingPresenter {
    private GoShoppingContract.ShoppingView view;

    private StreetService streetService;
    private CategoryService categoryService;
    private CompositeDisposable disposables;

    /**
     * Zero until the first loadShops call. After that it is sent as a string with each page, so
     * later pages use the time of the last successful page 1.
     */
    private long lastRefreshTime;
    /**
     * Static, so every presenter in the process shares it. Once it holds a non-empty list,
     * loadCategories shows it without a network call.
     */
    public static List<CategoryEntity> cachedCategories;

    /**
     * Both services come from the application's component, and the view is kept because every
     * callback reports to it.
     */
    public GoShoppingPresenter(GoShoppingContract.ShoppingView view) {
        this.view = view;
        disposables = new CompositeDisposable();
        categoryService = CCBApplication.getInstance().getAppComponent().categoryService();
        streetService = CCBApplication.getInstance().getAppComponent().streetService();
    }

    // Shows the categories picked by the user, or all of them when none were saved or none match
    private void showCategories(List<CategoryEntity> tempList) {
        // The preference holds a JSON array of category ids. If it is empty the filter is skipped,
        // and if it does not parse the error is printed and the filter is skipped too.
        String cateIds = PreferenceStore.getString(CCBApplication.getInstance(), "ccb_home_category", "");
        List<Integer> ids = new ArrayList<>();
        if (!TextUtils.isEmpty(cateIds)) {
            try {
                List<Integer> temp = new Gson().fromJson(cateIds, new TypeToken<List<Integer>>() {
                }.getType());
                if (temp != null) {
                    ids.addAll(temp);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (ids.size() > 0) {
            List<CategoryEntity> categories = new ArrayList<>();
            // Output follows the order of the saved ids, not the list order: saved [7,3] over a
            // list with ids 3, 5 and 7 gives [7,3]. A repeated id adds its category twice.
            for (int cateId : ids) {
                for (CategoryEntity cate : tempList) {
                    if (cate.getId() == cateId) {
                        categories.add(cate);
                    }
                }
            }
            if (categories.size() > 0) {
                view.showCategories(categories);
            } else {
                view.showCategories(tempList);
                PreferenceStore.putValue(CCBApplication.getInstance(), "ccb_home_category", "");
            }
        } else {
            view.showCategories(tempList);
        }
    }

    @Override
    public void start() {
        // Categories are requested first, then page 1 of shops with categoryId 0.
        loadCategories();
        loadShops(0, 1);
    }

    @Override
    public void loadShops(final int categoryId, final long page) {
        // Set only on the first call, so the first request has a timestamp before any page has
        // loaded.
        if (lastRefreshTime == 0) {
            lastRefreshTime = System.currentTimeMillis();
        }
        // The loading indicator is shown only for page 1, and onComplete or onError dismisses it
        // only for page 1.
        if (page == 1) {
            view.showLoading();
        }
        // The token and coordinates come from ImHelper and the timestamp from lastRefreshTime.
        // Only categoryId and page change between calls; the other arguments stay the same.
        disposables.add(streetService.getList(ImHelper.getToken(), 0, lastRefreshTime + "",
                ImHelper.getLongitude(), ImHelper.getLatitude(), categoryId, -1, 0, 0, 0, null,
                12, page, 25, null, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver() {
                    // A successful page is passed on as it is. A failed response, a null response
                    // or one without data reaches the view as null, the same as in onError.
                    public void handleShops(@NonNull BaseBean<BasePagerBean<ShoppingListEntity>> shops) {
                        if (view.isActive()) {
                            if (shops != null && shops.isSuccess() && shops.getData() != null) {
                                // Only a successful first page moves the timestamp, so loading
                                // later pages keeps the one their first page was fetched with.
                                if (page == 1) {
                                    lastRefreshTime = System.currentTimeMillis();
                                }
                                view.showShops(shops.getData());
                            } else {
                                view.showShops(null);
                            }
                        }
                    }

                    @Override
                    public void onNext(@NonNull Object shops) {
                        // The observer is declared raw, so onNext receives Object and casts it to
                        // the expected response type.
                        handleShops((BaseBean<BasePagerBean<ShoppingListEntity>>) shops);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (view.isActive()) {
                            // RxJava delivers either onError or onComplete, so page 1's loading
                            // indicator has to be dismissed here as well.
                            if (page == 1) {
                                view.dismissLoading();
                            }
                            view.showShops(null);
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (view.isActive() && page == 1) {
                            view.dismissLoading();
                        }
                    }
                }));
    }

    @Override
    public void loadCategories() {
        // With a non-empty cache no request is made, but the saved-id filter in showCategories
        // still runs.
        if (cachedCategories != null && cachedCategories.size() > 0) {
            showCategories(cachedCategories);
        } else {
            disposables.add(categoryService.getAllByStreet()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new DisposableObserver<BaseBean<List<CategoryEntity>>>() {
                        @Override
                        public void onNext(BaseBean<List<CategoryEntity>> listBaseBean) {
                            handleCategories(listBaseBean);
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (view.isActive()) {
                                // Null tells the view that categories could not be loaded. The
                                // same value is passed for an unsuccessful response.
                                view.showCategories(null);
                            }
                        }

                        @Override
                        public void onComplete() {
                        }

                        public void handleCategories(BaseBean<List<CategoryEntity>> categories) {
                            if (view.isActive()) {
                                if (categories != null && categories.isSuccess() &&
                                        categories.getData() != null) {
                                    List<CategoryEntity> tempList = new ArrayList<>();
                                    for (CategoryEntity category : categories.getData()) {
                                        // Entities with parentId 0 become roots, and each root
                                        // scans the whole list for its children. For example, A(id
                                        // 1, parent 0), B(id 2, parent 1) and C(id 3, parent 0)
                                        // give [A with child B, C with no children]. Only one
                                        // level is attached.
                                        if (category.getParentId() == 0) {
                                            tempList.add(category);
                                            List<CategoryEntity> children = category.getChildCategories();
                                            // A root that has no child list gets an empty one. A
                                            // root that already has one gets the matching children
                                            // appended to it.
                                            if (children == null) {
                                                children = new ArrayList<>();
                                                category.setChildCategories(children);
                                            }
                                            for (CategoryEntity child : categories.getData()) {
                                                if (child.getParentId() == category.getId()) {
                                                    children.add(child);
                                                }
                                            }
                                        }
                                    }
                                    // The cache holds its own list but the same entity objects, so
                                    // their child lists are shared with the list shown.
                                    cachedCategories = new ArrayList<>(tempList);
                                    showCategories(tempList);
                                } else {
                                    view.showCategories(null);
                                }
                            }
                        }
                    }));
        }
    }

}
