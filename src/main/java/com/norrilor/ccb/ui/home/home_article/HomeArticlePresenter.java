/*
 * Loads the home article list in one of three modes (favorites, recommend or filtered articles),
 * page by page, and hands each page to the view. It also fetches category titles and picks banner
 * and in-list advertisements. refresh first snapshots the view's filter state and then picks a
 * loader, while loadPage reuses that snapshot. Every loader fills the shared pageData buffer and
 * then goes through loadInsertAdvertisement, which may ask the server about one locally stored
 * list ad and insert it before showArticles is called. Banner ads go through a separate check loop
 * that fills bannerList before showAdvertisements.
 */
package com.norrilor.ccb.ui.home.home_article;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.norrilor.ccb.http.CCBCode;
import com.norrilor.ccb.util.FormatUtils;
import com.norrilor.ccb.util.PreferenceStore;
import com.norrilor.ccb.base.CCBApplication;
import com.norrilor.ccb.data.enum_type.AdTypeEnum;
import com.norrilor.ccb.data.bean.ArticleListEntity;
import com.norrilor.ccb.data.bean.BaseBean;
import com.norrilor.ccb.data.bean.BasePagerBean;
import com.norrilor.ccb.data.bean.CategoryEntity;
import com.norrilor.ccb.data.bean.DynamicListEntity;
import com.norrilor.ccb.data.bean.FavoritesEntity;
import com.norrilor.ccb.data.bean.RecommendListEntity;
import com.norrilor.ccb.data.bean.ShoppingListEntity;
import com.norrilor.ccb.data.bean.ShowAdvertisementType;
import com.norrilor.ccb.data.db.AdvertisementBean;
import com.norrilor.ccb.data.db.AdvertisementDao;
import com.norrilor.ccb.data.enum_type.CategoryTypeEnum;
import com.norrilor.ccb.data.enum_type.OperationTypeEnum;
import com.norrilor.ccb.data.enum_type.TargetTypeEnum;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.http.ccb.AdvertisementService;
import com.norrilor.ccb.http.ccb.ArticleService;
import com.norrilor.ccb.http.ccb.CategoryService;
import com.norrilor.ccb.http.ccb.RecommendService;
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
 * Requests run on Schedulers.io() and are observed on AndroidSchedulers.mainThread(), so every
 * handleResult reads and writes the fields below on the main thread.
 */
public class HomeArticlePresenter implements ArticleCategoryContract.ArticleCategoryPresenter {

    /**
     * Favorites mode is checked before recommend mode, so when both flags are true the favorites
     * list is loaded.
     */
    private boolean isFavoritesMode;
    private boolean isRecommendMode;

    private ArticleCategoryContract.ArticleCategoryView view;
    /**
     * Sent as the keyword argument of each article-list request; recommend requests send their own
     * empty string instead.
     */
    private String keyword = "";
    /**
     * Set to 1 by refresh and to the requested page by loadPage, then sent with whichever list
     * request follows.
     */
    private long currentPage;
    private int pageSize;
    /**
     * Holds every request started here so destroy can dispose whatever is still pending.
     */
    private CompositeDisposable disposables;
    private ArticleService articleService;
    private CategoryService categoryService;
    private RecommendService recommendService;
    private UserOperationService userOperationService;
    private AdvertisementService advertisementService;

    /**
     * One buffer shared by all three modes; each successful load replaces its contents rather than
     * appending, so the view always receives only the current page.
     */
    private BasePagerBean<MultiItemEntity> pageData;

    /**
     * The list ad picked for the current page; loadAdvertisement inserts or replaces this field,
     * so it must be set before that call.
     */
    private AdvertisementBean insertAdvertisement;

    /**
     * The batch of banners currently awaiting the server check; response entries are matched to it
     * by index.
     */
    private List<AdvertisementBean> bannerAdvertisements;
    /**
     * Banners the server accepted so far, reset by each loadAdvertisements call and shown once it
     * holds three or no candidates remain.
     */
    private ArrayList<AdvertisementBean> bannerList;

    /**
     * Captured by loadFilterState and sent with article and recommend requests, so later pages of
     * one refresh share the same request time.
     */
    private String nowDatetime;
    private boolean isFirstPage;
    private int targetMemberId;
    private int categoryId;
    private boolean hasFilter;

    /**
     * Services come from the application component, and pageData starts with an empty list, so
     * pageData.getData() is non-null before the first load.
     */
    public HomeArticlePresenter(ArticleCategoryContract.ArticleCategoryView view) {
        this.view = view;
        this.disposables = new CompositeDisposable();
        articleService = CCBApplication.getInstance().getAppComponent().articleService();
        recommendService = CCBApplication.getInstance().getAppComponent().recommendService();
        advertisementService = CCBApplication.getInstance().getAppComponent().advertisementService();
        categoryService = CCBApplication.getInstance().getAppComponent().categoryService();
        userOperationService = CCBApplication.getInstance().getAppComponent().userOperationService();
        pageData = new BasePagerBean<>();
        pageData.setData(new ArrayList<>());
    }

    /**
     * Does nothing; loading begins with refresh or loadPage.
     */
    @Override
    public void start() {

    }

    /**
     * Re-reads all filters, resets to page 1 and stores pageSize, which loadPage then reuses for
     * every later page.
     */
    @Override
    public void refresh(int pageSize) {
        loadFilterState();
        this.currentPage = 1;
        this.pageSize = pageSize;
        pageData.setCurrentPage(currentPage);
        if (isFavoritesMode) {
            loadFavoriteList();
        } else if (isRecommendMode) {
            loadRecommendList();
        } else {
            loadArticleList();
        }
    }

    @Override
    public void loadPage(long page) {
        // Mode and filters stay as the last refresh left them, because loadFilterState is not
        // called here.
        this.currentPage = page;
        // The page number travels in pageData together with the results the view receives.
        pageData.setCurrentPage(currentPage);
        if (isFavoritesMode) {
            loadFavoriteList();
        } else if (isRecommendMode) {
            loadRecommendList();
        } else {
            loadArticleList();
        }
    }

    @Override
    public void saveCategories(ArrayList<CategoryEntity> categories) {
        // This is the same key getCategories reads. The stored value must be an ArrayList of
        // CategoryEntity for the cast there to hold.
        PreferenceStore.putSerializable(view.getContext(), "home_article_menu", categories);
    }

    /**
     * Starts a new banner round: up to three local banners are read, and only a full set of three
     * goes through the server check.
     */
    @Override
    public void loadAdvertisements() {
        bannerList = new ArrayList<>();
        bannerAdvertisements = AdvertisementDao.queryBannerAdvertisementList(3);
        // With 0, 1 or 2 local banners the list is shown as is, with no server check; with exactly
        // 3 the check loop runs.
        if (bannerAdvertisements.size() < 3) {
            view.showAdvertisements(bannerAdvertisements);
        } else {
            checkAdvertisementList(bannerAdvertisements);
        }
    }

    @Override
    public void refreshCategories() {
        // Fetches category titles straight from the server each time; nothing is cached here, and
        // saving to preferences happens only through saveCategories.
        DisposableObserver<BaseBean<List<CategoryEntity>>> categoryObserver = categoryService.getListByParentId(ImHelper.getToken(), CategoryTypeEnum.INFORMATION.getType(), -1, 0).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<List<CategoryEntity>>>() {
                    @Override
                    public void onNext(BaseBean<List<CategoryEntity>> listBaseBean) {
                        handleResult(listBaseBean);
                    }

                    private void handleResult(BaseBean<List<CategoryEntity>> listBaseBean) {
                        // Results are only delivered while view.isActive() returns true. Every
                        // callback in this class uses the same guard.
                        if (view.isActive()) {
                            // A failed response is turned into an error from its code, and no
                            // titles are shown.
                            if (listBaseBean.isSuccess()) {
                                view.showCategoryTitles(listBaseBean.getData());
                            } else {
                                view.onError(ExceptionHandle.handleException(listBaseBean.getCode()));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view.isActive()) {
                            view.onError(ExceptionHandle.handleException(e));
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
        // Tracked so destroy can cancel the request if it is still running.
        disposables.add(categoryObserver);
    }

    /**
     * 推荐列表数据混排
     */
    private BasePagerBean<MultiItemEntity> mixRecommendList(BasePagerBean<RecommendListEntity> basePagerBean) {
        // Only the total and the reordered data are carried over; the total is copied unchanged
        // from the server page.
        BasePagerBean<MultiItemEntity> result = new BasePagerBean<>();
        result.setTotal(basePagerBean.getTotal());
        int size = basePagerBean.getData().size();
        List<MultiItemEntity> temp = new ArrayList<>();//最终数据结构
        //分类数据缓存
        List<MultiItemEntity> dynamics = new ArrayList<>();
        List<MultiItemEntity> shoppingList = new ArrayList<>();
        List<MultiItemEntity> articles = new ArrayList<>();
        // Uses getEntityData() of each recommend entry. The articles among the first two are
        // appended directly; the column lists articles only, so other types are left out.
        for (int i = 0; i < size; i++) {//整理数据结构
            MultiItemEntity entityData = basePagerBean.getData().get(i).getEntityData();
            // A non-article entry among the first two fails both conditions and is dropped, yet
            // the second loop still runs size - 2 times; steps that find every bucket empty add
            // nothing.
            if (i < 2 && entityData instanceof ArticleListEntity) {//前两条数据直接投放到最终数据中
                temp.add(entityData);
            } else if (!(entityData instanceof DynamicListEntity) && !(entityData instanceof ShoppingListEntity)
                    && entityData instanceof ArticleListEntity) {
                articles.add(entityData);
            }
        }
        // Each step appends one item, preferring a different bucket by i % 3, and always takes the
        // last element of that bucket, so items come out in reverse. Example: five article entries
        // a0 to a4 give temp = [a0, a1] and articles = [a2, a3, a4]; the three steps take a4, a3,
        // a2, for [a0, a1, a4, a3, a2].
        for (int i = 0; i < size - 2; i++) {
            // The preference order is dynamics, articles, shopping for 0; shopping, articles,
            // dynamics for 1; and articles, dynamics, shopping for 2.
            int remision = i % 3;
            if (remision == 0) {
                if (dynamics.size() != 0) {
                    temp.add(dynamics.get(dynamics.size() - 1));
                    dynamics.remove(dynamics.size() - 1);
                } else if (articles.size() != 0) {
                    temp.add(articles.get(articles.size() - 1));
                    articles.remove(articles.size() - 1);
                } else if (shoppingList.size() != 0) {
                    temp.add(shoppingList.get(shoppingList.size() - 1));
                    shoppingList.remove(shoppingList.size() - 1);
                }
            } else if (remision == 1) {
                if (shoppingList.size() != 0) {
                    temp.add(shoppingList.get(shoppingList.size() - 1));
                    shoppingList.remove(shoppingList.size() - 1);
                } else if (articles.size() != 0) {
                    temp.add(articles.get(articles.size() - 1));
                    articles.remove(articles.size() - 1);
                } else if (dynamics.size() != 0) {
                    temp.add(dynamics.get(dynamics.size() - 1));
                    dynamics.remove(dynamics.size() - 1);
                }
            } else if (remision == 2) {
                if (articles.size() != 0) {
                    temp.add(articles.get(articles.size() - 1));
                    articles.remove(articles.size() - 1);
                } else if (dynamics.size() != 0) {
                    temp.add(dynamics.get(dynamics.size() - 1));
                    dynamics.remove(dynamics.size() - 1);
                } else if (shoppingList.size() != 0) {
                    temp.add(shoppingList.get(shoppingList.size() - 1));
                    shoppingList.remove(shoppingList.size() - 1);
                }
            }
        }
        result.setData(temp);
        return result;
    }

    /**
     * Asks the server whether the list ad with this id may be shown, then finishes the load by
     * calling showArticles, with the ad inserted when it is allowed.
     */
    private void loadAdvertisement(Long insertId) {
        DisposableObserver<BaseBean<List<ShowAdvertisementType>>> observer = advertisementService.showAdvertisement(ImHelper.getToken(), ImHelper.getLongitude(), ImHelper.getLatitude(), "" + insertId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<List<ShowAdvertisementType>>>() {
                    @Override
                    public void onNext(BaseBean<List<ShowAdvertisementType>> listBaseBean) {
                        handleResult(listBaseBean);
                    }

                    private void handleResult(BaseBean<List<ShowAdvertisementType>> listBaseBean) {
                        if (view.isActive()) {
                            if (listBaseBean != null) {
                                // Only a success code with a non-empty list whose first entry has
                                // isShowType() false counts as a refusal; empty data and any other
                                // code are treated as permission.
                                if (listBaseBean.getCode() == CCBCode.CCB_SUCCESS) {//广告码
                                    if (listBaseBean.getData() != null && listBaseBean.getData().size() > 0) {
                                        if (listBaseBean.getData().get(0).isShowType()) {
                                            //后台确定广告可以投放,执行后续操作
                                            if (pageData.getData().size() >= 8) {
                                                pageData.getData().add(FormatUtils.randomInt(5, 3), insertAdvertisement);
                                            }
                                            view.showArticles(pageData);
                                        } else {
                                            //后台不允许投放,清除该广告,看是否还有广告可以投放
                                            if (AdvertisementDao.hasMoreAdvertisement(insertAdvertisement.getAdCategoryId())) {//是否有可投放的广告
                                                AdvertisementDao.deleteAdvertisement(insertAdvertisement);
                                                insertAdvertisement = AdvertisementDao.queryAdvertisementByType(AdTypeEnum.LIST.getId());
                                                if (insertAdvertisement == null) {
                                                    view.showArticles(pageData);
                                                } else {
                                                    loadAdvertisement(insertAdvertisement.getId());
                                                }
                                            } else {//没有其他广告时按可以投放广告对待
                                                if (pageData.getData().size() >= 8) {
                                                    pageData.getData().add(FormatUtils.randomInt(5, 3), insertAdvertisement);
                                                }
                                                view.showArticles(pageData);
                                            }
                                        }
                                    } else {//空数据API默认允许投放广告
                                        if (pageData.getData().size() >= 8) {
                                            pageData.getData().add(FormatUtils.randomInt(5, 3), insertAdvertisement);
                                        }
                                        view.showArticles(pageData);
                                    }
                                } else {//其他code按可以投放广告对待
                                    if (pageData.getData().size() >= 8) {
                                        pageData.getData().add(FormatUtils.randomInt(5, 3), insertAdvertisement);
                                    }
                                    view.showArticles(pageData);
                                }
                            }
                        }
                    }


                    // On a network error only view.onError is called, so showArticles is not
                    // reached for this page.
                    @Override
                    public void onError(Throwable e) {
                        if (view.isActive()) {
                            view.onError(ExceptionHandle.handleException(e));
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        disposables.add(observer);
    }

    /**
     * Sends the ids of the current banner batch in a single request, keeps the accepted ones,
     * deletes the refused ones from local storage and refills from the DAO until three banners are
     * gathered or no candidates remain.
     */
    private void checkAdvertisementList(List<AdvertisementBean> bannerAdvertisements) {
        LogUtil.e("banner_load", "checkAdvertisementList");
        // This ends the refill recursion: with no candidates left, whatever bannerList already
        // holds is shown, which may be fewer than three.
        if (bannerAdvertisements == null || bannerAdvertisements.size() == 0) {
            view.showAdvertisements(bannerList);
            return;
        }
        // Ids are joined with commas and no trailing separator; for example ids 7, 9 and 12 become
        // "7,9,12".
        StringBuilder advertisementIds = new StringBuilder();
        for (int i = 0; i < bannerAdvertisements.size(); i++) {
            advertisementIds.append(bannerAdvertisements.get(i).getId());
            if (i != bannerAdvertisements.size() - 1) {
                advertisementIds.append(",");
            }
        }
        DisposableObserver<BaseBean<List<ShowAdvertisementType>>> observer = advertisementService.showAdvertisement(ImHelper.getToken(), ImHelper.getLongitude(), ImHelper.getLatitude(), advertisementIds.toString())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<List<ShowAdvertisementType>>>() {
                    @Override
                    public void onNext(BaseBean<List<ShowAdvertisementType>> listBaseBean) {
                        handleResult(listBaseBean);
                    }

                    private void handleResult(BaseBean<List<ShowAdvertisementType>> listBaseBean) {
                        if (view.isActive()) {
                            if (listBaseBean != null) {
                                if (listBaseBean.isSuccess()) {
                                    List<ShowAdvertisementType> data = listBaseBean.getData();
                                    // The i-th response entry decides the fate of the i-th banner
                                    // in bannerAdvertisements, so the server list must follow the
                                    // order of the ids sent.
                                    for (int i = 0; i < data.size(); i++) {
                                        if (data.get(i).isShowType()) {
                                            bannerList.add(HomeArticlePresenter.this.bannerAdvertisements.get(i));
                                        } else {
                                            AdvertisementDao.deleteAdvertisement(HomeArticlePresenter.this.bannerAdvertisements.get(i));
                                        }
                                    }
                                    // Example: with 3 sent and the second refused, bannerList
                                    // holds 2, so one more banner not already in bannerList is
                                    // queried and checked in turn.
                                    if (bannerList.size() != 3) {//检测到失效广告
                                        HomeArticlePresenter.this.bannerAdvertisements = AdvertisementDao.queryBannerAdvertisementList(3 - bannerList.size(), bannerList);
                                        checkAdvertisementList(HomeArticlePresenter.this.bannerAdvertisements);
                                    } else {
                                        view.showAdvertisements(bannerList);
                                    }
                                } else {
                                    bannerList.addAll(HomeArticlePresenter.this.bannerAdvertisements);
                                    view.showAdvertisements(bannerList);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view.isActive()) {
                            view.onError(ExceptionHandle.handleException(e));
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        disposables.add(observer);
    }

    /**
     * Captures the request time and all filter flags at once, so every later page uses the same
     * snapshot. Each value is read from the view method as it stands: isFavoritesSelected sets favorites
     * mode, getMenuIndex the target member id, getCategoryId the category id, isRecommendSelected
     * recommend mode, and isLocalSelected whether the filter applies.
     */
    private void loadFilterState() {
        nowDatetime = TimeUtil.getNowDatetime();
        isFavoritesMode = view.isFavoritesSelected();
        targetMemberId = view.getMenuIndex();
        categoryId = view.getCategoryId();
        isRecommendMode = view.isRecommendSelected();
        hasFilter = view.isLocalSelected();
    }

    /**
     * Location codes are sent only when the local filter is on; otherwise province, city and
     * district all go as 0.
     */
    private void loadArticleList() {
        DisposableObserver<BaseBean<BasePagerBean<ArticleListEntity>>> observer = articleService.getList(ImHelper.getToken(),
                nowDatetime,
                targetMemberId,
                isFirstPage,
                categoryId,
                hasFilter ? ImHelper.getLocation().getProvinceCodeInt() : 0,
                hasFilter ? ImHelper.getLocation().getCityCodeInt() : 0,
                hasFilter ? ImHelper.getLocation().getDistrictCodeInt() : 0,
                keyword, currentPage,
                pageSize).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<BasePagerBean<ArticleListEntity>>>() {
                    @Override
                    public void onNext(BaseBean<BasePagerBean<ArticleListEntity>> baseBeanBaseBean) {
                        handleResult(baseBeanBaseBean);
                    }

                    private void handleResult(BaseBean<BasePagerBean<ArticleListEntity>> baseBeanBaseBean) {
                        if (view.isActive()) {
                            if (baseBeanBaseBean != null) {
                                if (baseBeanBaseBean.isSuccess()) {
                                    if (baseBeanBaseBean.getData() != null) {
                                        // The buffer is cleared and refilled in place, so the list
                                        // object the view received earlier changes too.
                                        pageData.getData().clear();
                                        pageData.setTotal(baseBeanBaseBean.getData().getTotal());
                                        pageData.getData().addAll(baseBeanBaseBean.getData().getData());
                                    }
                                    // This runs even when a successful response carries no data;
                                    // pageData then keeps the previous contents and still goes
                                    // through ad insertion.
                                    loadInsertAdvertisement();
                                } else {
                                    // The server code and error text are wrapped together here,
                                    // while the other two loaders map only the code.
                                    view.onError(new ExceptionHandle.CCBException(baseBeanBaseBean.getCode(), baseBeanBaseBean.getError()));
                                }
                            } else {
                                view.onError(ExceptionHandle.handleException(CCBCode.CCB_UNKNOWN));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view.isActive()) {
                            view.onError(ExceptionHandle.handleException(e));
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        disposables.add(observer);
    }

    private void loadRecommendList() {
        // Unlike the article list, this request always sends the current coordinates and the
        // province and city codes, whatever the local filter says.
        DisposableObserver<BaseBean<BasePagerBean<RecommendListEntity>>> observer = recommendService.getList(ImHelper.getToken(), nowDatetime, ImHelper.getLongitude(), ImHelper.getLatitude(), ImHelper.getLocation().getProvinceCodeInt(), ImHelper.getLocation().getCityCodeInt(), categoryId, "", currentPage, pageSize)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<BasePagerBean<RecommendListEntity>>>() {
                    @Override
                    public void onNext(BaseBean<BasePagerBean<RecommendListEntity>> baseBeanBaseBean) {
                        handleResult(baseBeanBaseBean);
                    }

                    private void handleResult(BaseBean<BasePagerBean<RecommendListEntity>> baseBeanBaseBean) {
                        if (view.isActive()) {
                            if (baseBeanBaseBean != null) {
                                if (baseBeanBaseBean.isSuccess()) {
                                    if (baseBeanBaseBean.getData() != null) {
                                        pageData.getData().clear();
                                        // The server total is multiplied by pageSize; for example
                                        // 4 with a page size of 10 gives 40.
                                        pageData.setTotal(baseBeanBaseBean.getData().getTotal() * pageSize);
                                        pageData.getData().addAll(mixRecommendList(baseBeanBaseBean.getData()).getData());
                                        loadInsertAdvertisement();
                                    } else {
                                        // A success without data shows the buffer as it is and
                                        // skips the ad check.
                                        view.showArticles(pageData);
                                    }
                                } else {
                                    view.onError(ExceptionHandle.handleException(baseBeanBaseBean.getCode()));
                                }
                            } else {
                                view.onError(ExceptionHandle.handleException(CCBCode.CCB_UNKNOWN));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view.isActive()) {
                            view.onError(ExceptionHandle.handleException(e));
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        disposables.add(observer);
    }

    /**
     * Loads the user's favorited articles page by page; the location, category and keyword filters
     * play no part here.
     */
    private void loadFavoriteList() {
        DisposableObserver<BaseBean<BasePagerBean<FavoritesEntity>>> observer = userOperationService.getFavorites(ImHelper.getToken(), OperationTypeEnum.FAVORITES.getType(), TargetTypeEnum.ARTICLE.getType(), currentPage, pageSize)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<BasePagerBean<FavoritesEntity>>>() {
                    @Override
                    public void onNext(BaseBean<BasePagerBean<FavoritesEntity>> baseBeanBaseBean) {
                        handleResult(baseBeanBaseBean);
                    }

                    private void handleResult(BaseBean<BasePagerBean<FavoritesEntity>> baseBeanBaseBean) {
                        if (view.isActive()) {
                            if (baseBeanBaseBean != null) {
                                if (baseBeanBaseBean.isSuccess()) {
                                    if (baseBeanBaseBean.getData() != null) {
                                        pageData.getData().clear();
                                        pageData.setTotal(baseBeanBaseBean.getData().getTotal());
                                        List<FavoritesEntity> favoritesListen = baseBeanBaseBean.getData().getData();
                                        List<MultiItemEntity> list = new ArrayList<>();
                                        if (favoritesListen != null) {
                                            FavoritesEntity favoritesEntity;
                                            for (int i = 0; i < favoritesListen.size(); i++) {
                                                favoritesEntity = favoritesListen.get(i);
                                                // Only entries whose target type is ARTICLE are
                                                // kept, and each contributes its nested article; a
                                                // null list yields an empty page.
                                                if (favoritesEntity.getTargetType() == TargetTypeEnum.ARTICLE.getType()) {
                                                    list.add(favoritesEntity.getArticle());
                                                }
                                            }
                                        }
                                        // A new list replaces the buffer's list instead of
                                        // refilling it, so a later ad insertion goes into this new
                                        // list.
                                        pageData.setData(list);
                                        loadInsertAdvertisement();
                                    } else {
                                        view.showArticles(pageData);
                                    }
                                } else {
                                    view.onError(ExceptionHandle.handleException(baseBeanBaseBean.getCode()));
                                }
                            } else {
                                view.onError(ExceptionHandle.handleException(CCBCode.CCB_UNKNOWN));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view.isActive()) {
                            view.onError(ExceptionHandle.handleException(e));
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        disposables.add(observer);
    }

    /**
     * Takes one LIST-type ad from local storage; with none, the page is shown at once, otherwise
     * the server check decides before it is shown.
     */
    private void loadInsertAdvertisement() {
        insertAdvertisement = AdvertisementDao.queryAdvertisementByType(AdTypeEnum.LIST.getId());
        if (insertAdvertisement == null) {
            view.showArticles(pageData);
        } else {
            loadAdvertisement(insertAdvertisement.getId());
        }
    }

    @Override
    public ArrayList<CategoryEntity> getCategories() {
        // The unchecked cast matches what saveCategories stores under this key.
        return (ArrayList<CategoryEntity>) PreferenceStore.getObject(view.getContext(), "home_article_menu");
    }

    /**
     * Called by HomeArticleFragment.onDestroy: disposes every request still pending.
     */
    @Override
    public void destroy() {
        // clear() disposes the pending requests but leaves the container usable, so requests
        // started afterwards are still tracked.
        disposables.clear();
    }

}
