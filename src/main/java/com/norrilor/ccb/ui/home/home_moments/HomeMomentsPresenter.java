/*
 * Runs the home feed of moments. refresh reads the filter conditions from the view and then picks
 * one of three list requests: favorites, the user's own posts, or a general filtered list. Each
 * response replaces the items in one shared pager. Once a list is in place, a locally stored list
 * advertisement may be confirmed with the server and inserted before the pager reaches the view.
 * Banner advertisements take a separate path: up to three stored banners are verified, and
 * rejected ones are replaced by re-querying. Every request runs on the io scheduler, reports on
 * the Android main thread and is added to one CompositeDisposable.
 */
package com.norrilor.ccb.ui.home.home_moments;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.norrilor.ccb.R;
import com.norrilor.ccb.http.CCBCode;
import com.norrilor.ccb.util.FormatUtils;
import com.norrilor.ccb.util.ToastUtils;
import com.norrilor.ccb.base.CCBApplication;
import com.norrilor.ccb.data.enum_type.AdTypeEnum;
import com.norrilor.ccb.data.bean.BaseBean;
import com.norrilor.ccb.data.bean.BasePagerBean;
import com.norrilor.ccb.data.bean.CategoryEntity;
import com.norrilor.ccb.data.bean.DynamicListEntity;
import com.norrilor.ccb.data.bean.FavoritesEntity;
import com.norrilor.ccb.data.bean.ShowAdvertisementType;
import com.norrilor.ccb.data.db.AdvertisementBean;
import com.norrilor.ccb.data.db.AdvertisementDao;
import com.norrilor.ccb.data.enum_type.OperationTypeEnum;
import com.norrilor.ccb.data.enum_type.TargetTypeEnum;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.http.ccb.AdvertisementService;
import com.norrilor.ccb.http.ccb.CommentService;
import com.norrilor.ccb.http.ccb.MomentService;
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
 * Acts as the presenter for the view it is given. Query conditions and paging live in fields, so
 * loadPage can repeat the request of the last refresh with a different page number.
 */
public class HomeMomentsPresenter implements HomeMomentsContract.HomeMomentsPresenter {
    private String keyword = "";
    private String nowDatetime;   // 查询条件：当前时间
    /**
     * This is filled from view.getSortType() and passed to getList unchanged.
     */
    private int targetMemberId;   // 查询条件：目标用户
    /**
     * This is read from view.isFilterNearby(). When it is false, latitude and longitude are reset
     * to 0 instead of reading the current position.
     */
    private boolean hasLocation;   // 查询条件：是否带定位信息
    private double  latitude;   // 查询条件：纬度
    private double  longitude;   // 查询条件：经度
    private boolean showMine;   // 查询条件：是否查询我的帖子
    private boolean showFriends;   // 查询条件：是否查询我好友的帖子
    /**
     * This is filled from view.isFilterRecommend(). Both refresh and loadPage check it first.
     */
    private boolean showFavorites;   // 查询条件：是否查询我收藏的帖子
    private boolean followOnly;    // 查询条件：是否只查询我关注的人发表的帖子
    /**
     * Pages are counted from 1, as set by refresh.
     */
    private long currentPage;
    /**
     * This is set only by refresh, and every list request sends it.
     */
    private int pageSize;

    /**
     * These are the banners currently being checked. The server's answers are paired with this
     * list by index.
     */
    private List<AdvertisementBean> bannerAdvertisements; // 本地广告位信息
    /**
     * Collects the banners that will be shown. loadAdvertisements resets it and
     * checkBannerAdvertisements adds to it.
     */
    private ArrayList<AdvertisementBean> bannerList; // 广告位信息
    /**
     * This is the list advertisement taken from the local database. If the server allows it, or
     * the check fails, it is inserted into the pager.
     */
    private AdvertisementBean topAdvertisement; // 广告位信息
    /**
     * A single pager is shared by all three list routes. Each response replaces its contents, and
     * it is handed to view.showMoments.
     */
    private BasePagerBean<MultiItemEntity> pager; // 帖子列表

    private HomeMomentsContract.HomeMomentsView view;
    private CompositeDisposable disposables;
    private MomentService momentService;
    private CommentService commentService;
    private UserOperationService userOperationService;
    private AdvertisementService advertisementService;

    /**
     * Takes the services from the application component. The pager starts with an empty ArrayList,
     * so the response handlers can clear or add to getData() without a null check.
     */
    public HomeMomentsPresenter(HomeMomentsContract.HomeMomentsView view) {
        this.view = view;
        this.disposables = new CompositeDisposable();

        momentService = CCBApplication.getInstance().getAppComponent().momentService();
        commentService = CCBApplication.getInstance().getAppComponent().commentService();
        userOperationService = CCBApplication.getInstance().getAppComponent().userOperationService();
        advertisementService = CCBApplication.getInstance().getAppComponent().advertisementService();

        pager = new BasePagerBean<>();
        pager.setData(new ArrayList<MultiItemEntity>());
    }

    /**
     * 设置查询条件
     */
    private void loadQueryParams() {
        // 设置查询条件：当前时间
        nowDatetime = TimeUtil.getNowDatetime();

        // 设置查询条件：目标用户
        targetMemberId = view.getSortType();

        // 设置查询条件：定位
        hasLocation = view.isFilterNearby();

        // The three route flags are read here. refresh then decides between loadFavorites,
        // loadMyDynamics and loadDynamicList from them.
        showMine = view.isFilterMine();
        showFriends = view.isFilterFriends();
        // showFavorites comes from the view's recommend filter, not from a favorites getter.
        showFavorites = view.isFilterRecommend();

        followOnly = view.isFilterFollow();
        // The device coordinates are read only when the nearby filter is on. Otherwise 0, 0 is
        // sent to getList.
        if (hasLocation) {
            latitude = ImHelper.getLatitude();
            longitude = ImHelper.getLongitude();
        } else {
            latitude = 0;
            longitude = 0;
        }
    }

    /**
     * 加载我的或所有的帖子
     */
    private void loadDynamicList() {
        // Sends the stored conditions to the general list endpoint. Longitude goes before
        // latitude, and fixed values fill the remaining parameters: -1, three zeros and an empty
        // string. showMine and showFavorites are not sent, because refresh has already routed
        // those cases elsewhere.
        disposables.add(momentService.getList(ImHelper.getToken(),
                targetMemberId,
                nowDatetime,
                -1,
                showFriends,
                followOnly,
                longitude,
                latitude,
                0,
                0,
                0,
                "",
                currentPage,
                pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<BasePagerBean<DynamicListEntity>>>() {
                    @Override
                    public void onNext(BaseBean<BasePagerBean<DynamicListEntity>> bean) {
                        handleResponse(bean);
                    }

                    // A transport failure is turned into a view error only while the view is still
                    // active.
                    @Override
                    public void onError(Throwable e) {
                        if (view.isActive()) {
                            view.onError(ExceptionHandle.handleException(e));
                        }
                    }

                    @Override
                    public void onComplete() {
                    }

                    // Handles the cases in order. If the view is inactive, nothing happens. A null
                    // bean reports CCB_UNKNOWN. A failed bean reports its own code. On success the
                    // data step runs and then the advertisement step runs, even when data is null,
                    // in which case the previous items are shown again.
                    private void handleResponse(BaseBean<BasePagerBean<DynamicListEntity>> bean) {
                        if (view.isActive()) {
                            if (bean != null) {
                                if (bean.isSuccess()) {
                                    if (bean.getData() != null) {
                                        // The list is cleared before adding, so the pager holds
                                        // only the page just received and earlier pages are not
                                        // accumulated.
                                        pager.getData().clear();

                                        pager.setTotal(bean.getData().getTotal());
                                        pager.getData().addAll(bean.getData().getData());
                                    }

                                    // The list reaches the view only through this call, because
                                    // loadTopAdvertisement or loadAdvertisement ends in
                                    // showMoments.
                                    loadTopAdvertisement();
                                } else {
                                    view.onError(ExceptionHandle.handleException(bean.getCode()));
                                }
                            } else {
                                view.onError(ExceptionHandle.handleException(CCBCode.CCB_UNKNOWN));
                            }
                        }
                    }
                }));
    }

    /**
     * 加载插入帖子列表的广告，没有广告时直接显示列表
     */
    private void loadTopAdvertisement() {
        // Looks up a stored advertisement of the LIST type. If there is none, the list is shown as
        // it is and no request is made.
        topAdvertisement = AdvertisementDao.queryAdvertisementByType(AdTypeEnum.LIST.getId());

        if (topAdvertisement == null) {
            view.showMoments(pager);
        } else {
            // Only an advertisement that is present triggers the server check. Its id is sent as a
            // string.
            loadAdvertisement(topAdvertisement.getId());
        }
    }

    /**
     * 加载广告
     */
    private void loadAdvertisement(Long advertisementId) {
        // Sends the current device coordinates from ImHelper even when the nearby filter is off,
        // together with the id as text, for example "42".
        disposables.add(advertisementService.showAdvertisement(ImHelper.getToken(), ImHelper.getLongitude(), ImHelper.getLatitude(), advertisementId + "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<List<ShowAdvertisementType>>>() {
                    @Override
                    public void onNext(BaseBean<List<ShowAdvertisementType>> bean) {
                        handleResponse(bean);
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

                    // In every outcome that reaches the view, the advertisement is inserted,
                    // except one. That outcome is a success whose first entry says not to show it
                    // while more advertisements exist in the same category; there the candidate is
                    // dropped and the next one is checked. A null bean or an inactive view ends
                    // without calling showMoments.
                    private void handleResponse(BaseBean<List<ShowAdvertisementType>> bean) {
                        if (view.isActive() && bean != null) {
                            if (bean.getCode() != CCBCode.CCB_SUCCESS) {
                                // The advertisement is inserted only when the list has at least 8
                                // items, at the index that FormatUtils.randomInt(5, 3) returns.
                                // Shorter lists are shown without it.
                                if (pager.getData().size() >= 8) {
                                    pager.getData().add(FormatUtils.randomInt(5, 3), topAdvertisement);
                                }

                                view.showMoments(pager);
                            } else {
                                if (bean.getData() != null && bean.getData().size() > 0) {
                                    // Only the first entry of the response is read to decide
                                    // whether the single advertisement may be shown.
                                    if (bean.getData().size() != 0 && bean.getData().get(0).isShowType()) {
                                        if (pager.getData().size() >= 8) {
                                            pager.getData().add(FormatUtils.randomInt(5, 3), topAdvertisement);
                                        }

                                        view.showMoments(pager);
                                    } else {
                                        // If the category has more advertisements, the rejected
                                        // one is removed from the local database and the next one
                                        // is checked. Otherwise this one is inserted anyway.
                                        if (AdvertisementDao.hasMoreAdvertisement(topAdvertisement.getAdCategoryId())) {
                                            // The record is deleted before the re-query, so the
                                            // same rejected advertisement cannot be returned
                                            // again. That makes each recursion step remove one
                                            // record.
                                            AdvertisementDao.deleteAdvertisement(topAdvertisement);
                                            // The re-query is by LIST type, not by category, so
                                            // the next candidate may belong to any category.
                                            topAdvertisement = AdvertisementDao.queryAdvertisementByType(AdTypeEnum.LIST.getId());

                                            if (topAdvertisement == null) {
                                                view.showMoments(pager);
                                            } else {
                                                // The recursion ends when the type query returns
                                                // null, when the server allows an advertisement, or
                                                // when no more exist in its category.
                                                loadAdvertisement(topAdvertisement.getId());
                                            }
                                        } else {
                                            if (pager.getData().size() >= 8) {
                                                pager.getData().add(FormatUtils.randomInt(5, 3), topAdvertisement);
                                            }

                                            view.showMoments(pager);
                                        }
                                    }
                                } else {
                                    // A success with a null or empty list still inserts the
                                    // advertisement, in the same way as the allowed case.
                                    if (pager.getData().size() >= 8) {
                                        pager.getData().add(FormatUtils.randomInt(5, 3), topAdvertisement);
                                    }

                                    view.showMoments(pager);
                                }
                            }
                        }
                    }
                }));
    }

    /**
     * Requests only the user's own posts. Only the token, page and size are sent, and the other
     * filter conditions are ignored.
     */
    private void loadMyDynamics() {
        disposables.add(momentService.getMyList(ImHelper.getToken(), currentPage, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<BasePagerBean<DynamicListEntity>>>() {
                    @Override
                    public void onNext(BaseBean<BasePagerBean<DynamicListEntity>> bean) {
                        handleResponse(bean);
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

                    private void handleResponse(BaseBean<BasePagerBean<DynamicListEntity>> bean) {
                        if (view.isActive()) {
                            if (bean != null) {
                                if (bean.isSuccess()) {
                                    // Unlike loadDynamicList, a success with null data skips the
                                    // advertisement step and shows the current pager directly.
                                    if (bean.getData() != null) {
                                        pager.getData().clear();

                                        pager.setTotal(bean.getData().getTotal());
                                        pager.getData().addAll(bean.getData().getData());

                                        loadTopAdvertisement();
                                    } else {
                                        view.showMoments(pager);
                                    }
                                } else {
                                    view.onError(ExceptionHandle.handleException(bean.getCode()));
                                }
                            } else {
                                view.onError(ExceptionHandle.handleException(CCBCode.CCB_UNKNOWN));
                            }
                        }
                    }
                }));
    }

    private void loadFavorites() {
        // Asks for favorites of moment targets. The same current page and page size as the other
        // routes are used.
        disposables.add(userOperationService.getFavorites(ImHelper.getToken(),
                OperationTypeEnum.FAVORITES.getType(),
                TargetTypeEnum.MOMENTS.getType(),
                currentPage,
                pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<BasePagerBean<FavoritesEntity>>>() {
                    @Override
                    public void onNext(BaseBean<BasePagerBean<FavoritesEntity>> bean) {
                        handleResponse(bean);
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

                    private void handleResponse(BaseBean<BasePagerBean<FavoritesEntity>> bean) {
                        if (view.isActive()) {
                            if (bean != null) {
                                if (bean.isSuccess()) {
                                    // Null data shows the current pager without the advertisement
                                    // step, as in loadMyDynamics.
                                    if (bean.getData() != null) {
                                        pager.getData().clear();

                                        // The total comes from the server before any entries are
                                        // filtered out. For example, a page of 10 with 2
                                        // non-moment entries leaves 8 items, but the reported
                                        // total is unchanged.
                                        pager.setTotal(bean.getData().getTotal());
                                        List<FavoritesEntity> data = bean.getData().getData();
                                        List<MultiItemEntity> favorites = new ArrayList<>();

                                        if (data != null) {
                                            for (int i = 0; i < data.size(); i ++) {
                                                FavoritesEntity favoritesEntity = data.get(i);

                                                // Only entries whose target type is MOMENTS
                                                // contribute, and their embedded moment is added.
                                                // Other entries are dropped.
                                                if (favoritesEntity.getTargetType() == TargetTypeEnum.MOMENTS.getType()) {
                                                    favorites.add(favoritesEntity.getMoments());
                                                }
                                            }
                                        }

                                        // Here the pager gets a new list, not a cleared one. Later
                                        // clear and add calls from other routes act on this new
                                        // list.
                                        pager.setData(favorites);

                                        loadTopAdvertisement();
                                    } else {
                                        view.showMoments(pager);
                                    }
                                } else {
                                    view.onError(ExceptionHandle.handleException(bean.getCode()));
                                }
                            } else {
                                view.onError(ExceptionHandle.handleException(CCBCode.CCB_UNKNOWN));
                            }
                        }
                    }
                }));
    }

    /**
     * Nothing loads here. Loading starts only when refresh is called.
     */
    @Override
    public void start() {
    }

    @Override
    public void refresh(int pageSize) {
        // The conditions must be read before routing, so the route flags reflect the view's
        // current filters and not those of the last refresh.
        loadQueryParams();
        // Paging restarts at 1, and the same value is copied into the pager for the view.
        currentPage = 1;
        this.pageSize = pageSize;
        pager.setCurrentPage(currentPage);

        // Favorites take priority over own posts, which take priority over the general list. If
        // both the favorites and mine flags are true, only loadFavorites runs.
        if (showFavorites) { // 我的收藏
            loadFavorites();
        } else {
            if (showMine) { // 我发布的
                loadMyDynamics();
            } else {
                loadDynamicList();
            }
        }
    }

    /**
     * This reuses the conditions and pageSize from the last refresh. If that was never
     * called, pageSize is still 0 and the conditions hold their defaults.
     */
    @Override
    public void loadPage(long currentPage) {
        // The pager records the page, but every route still replaces the items. So the pager holds
        // just this page, not this page added to earlier ones.
        this.currentPage = currentPage;
        pager.setCurrentPage(this.currentPage);

        if (showFavorites) { // 我的收藏
            loadFavorites();
        } else {
            if (showMine) { // 我发布的
                loadMyDynamics();
            } else {
                loadDynamicList();
            }
        }
    }

    @Override
    public void submitComment(long momentId, String content, long replyId, long parentId) {
        // The comment targets a moment with the given reply and parent ids. The last two
        // parameters are sent as empty strings.
        disposables.add(commentService.submitComment(ImHelper.getToken(),
                TargetTypeEnum.MOMENTS.getType(),
                momentId,
                replyId,
                parentId,
                content,
                "",
                "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<Integer>>() {
                    @Override
                    public void onNext(BaseBean<Integer> bean) {
                        handleResponse(bean);
                    }

                    // A failure is shown as a toast instead of through view.onError, and only
                    // while the view is active.
                    @Override
                    public void onError(Throwable e) {
                        if (view.isActive()) {
                            ToastUtils.showThrowable(e);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }

                    private void handleResponse(BaseBean<Integer> bean) {
                        if (view.isActive() && bean != null) {
                            // Success only notifies the view. The list is not reloaded here.
                            if (bean.getCode() == CCBCode.CCB_SUCCESS) {
                                view.onCommentSubmitted();
                            } else {
                                ToastUtils.showBeanError(bean, true);
                            }
                        }
                    }
                }));
    }

    @Override
    public void loadCategories() {
        // Builds six tabs with ids 0 to 5 in a fixed order, using labels from string resources
        // through the view's context. No request is made.
        List<CategoryEntity> tabNames = new ArrayList<>();

        tabNames.add(new CategoryEntity(view.getContext().getString(R.string.home_menu_near), 0));
        tabNames.add(new CategoryEntity(view.getContext().getString(R.string.home_menu_mine), 1));
        tabNames.add(new CategoryEntity(view.getContext().getString(R.string.home_menu_friends), 2));
        tabNames.add(new CategoryEntity(view.getContext().getString(R.string.home_menu_follow), 3));
        tabNames.add(new CategoryEntity(view.getContext().getString(R.string.home_menu_favorites), 4));
        tabNames.add(new CategoryEntity(view.getContext().getString(R.string.home_menu_publish), 5));

        view.showCategories(tabNames);
    }

    @Override
    public void reportShare(long momentId) {
        // Records a SHARE operation on the moment. Neither the response nor an error changes the
        // view.
        disposables.add(userOperationService.add(ImHelper.getToken(),
                momentId,
                OperationTypeEnum.SHARE.getType(),
                TargetTypeEnum.MOMENTS.getType())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<Void>>() {
                    @Override
                    public void onNext(BaseBean<Void> bean) {
                        handleResponse(bean);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }

                    private void handleResponse(BaseBean<Void> bean) {
                        if (view.isActive()) {
                        }
                    }
                }));
    }

    @Override
    public void loadAdvertisements() {
        // bannerList is reset on each call, so banners kept by an earlier check are not carried
        // over.
        bannerList = new ArrayList<>();
        // Asks the local database for up to 3 banners. Fewer than 3 are shown as they are, without
        // a server check. For example, 2 stored banners go straight to the view.
        bannerAdvertisements = AdvertisementDao.queryBannerAdvertisementList(3);

        if (bannerAdvertisements.size() < 3) {
            view.showAdvertisements(bannerAdvertisements);
        } else {
            checkBannerAdvertisements(bannerAdvertisements);
        }
    }

    /**
     * Verifies banners with one request and keeps the allowed ones. It calls itself again for
     * replacements until 3 are kept or the database has no more.
     */
    private void checkBannerAdvertisements(final List<AdvertisementBean> advertisements) {
        LogUtil.e("banner_load", "checkAdvertisementList");

        // When no candidates remain, the banners kept so far are shown. For example, 2 kept plus
        // an empty re-query shows those 2.
        if (advertisements == null || advertisements.size() == 0) {
            view.showAdvertisements(bannerList);
        } else {
            // Joins the ids with commas and no trailing comma. Ids 11, 12 and 13 become
            // "11,12,13".
            StringBuilder sb = new StringBuilder();

            for(int i = 0; i < advertisements.size(); i ++) {
                sb.append(advertisements.get(i).getId());

                if (i != advertisements.size() - 1) {
                    sb.append(",");
                }
            }

            disposables.add(advertisementService.showAdvertisement(ImHelper.getToken(), ImHelper.getLongitude(), ImHelper.getLatitude(), sb.toString())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new DisposableObserver<BaseBean<List<ShowAdvertisementType>>>() {
                        @Override
                        public void onNext(BaseBean<List<ShowAdvertisementType>> bean) {
                            handleResponse(bean);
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

                        private void handleResponse(BaseBean<List<ShowAdvertisementType>> bean) {
                            if (view.isActive() && bean != null) {
                                if (bean.isSuccess()) {
                                    // Any exception is caught and printed, for example one from
                                    // null data or from more answers than candidates. In that case
                                    // the view receives no banners from this pass.
                                    try {
                                        List<ShowAdvertisementType> data = bean.getData();
                                        // Answer i decides banner i of bannerAdvertisements, so
                                        // the two lists are paired by position. An allowed banner
                                        // is kept, and a rejected one is deleted from the local
                                        // database.
                                        for (int i = 0; i < data.size(); i ++) {
                                            if (data.get(i).isShowType()) {
                                                bannerList.add(bannerAdvertisements.get(i));
                                            } else {
                                                AdvertisementDao.deleteAdvertisement(bannerAdvertisements.get(i));
                                            }
                                        }

                                        // For example, if 1 of 3 is rejected, 2 are kept and 1
                                        // more is requested. The kept list is passed with the
                                        // count, and the new candidate is checked recursively.
                                        if (bannerList.size() != 3) {
                                            bannerAdvertisements = AdvertisementDao.queryBannerAdvertisementList(3 - bannerList.size(), bannerList);
                                            checkBannerAdvertisements(bannerAdvertisements);
                                        } else {
                                            view.showAdvertisements(bannerList);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    // When the check is not successful, all unverified candidates
                                    // are added and shown anyway.
                                    bannerList.addAll(bannerAdvertisements);
                                    view.showAdvertisements(bannerList);
                                }
                            }
                        }
                    }));
        }
    }

    @Override
    public void cancelFabulous(long momentId) {
        // Cancels a FABULOUS operation on the moment. Unlike reportShare, the outcome is reported
        // to the view.
        disposables.add(userOperationService.cancel(ImHelper.getToken(),
                momentId,
                OperationTypeEnum.FABULOUS.getType(),
                TargetTypeEnum.MOMENTS.getType())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<Void>>() {
                    @Override
                    public void onNext(BaseBean<Void> bean) {
                        handleResponse(bean);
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

                    private void handleResponse(BaseBean<Void> bean) {
                        if (view.isActive() && bean != null) {
                            // Only a successful bean calls onFabulousCancelled. Any other code
                            // goes to view.onError.
                            if (bean.isSuccess()) {

                                view.onFabulousCancelled();
                            } else {
                                view.onError(ExceptionHandle.handleException(bean.getCode()));
                            }
                        }
                    }
                }));
    }

    @Override
    public void addFabulous(long momentId) {
        // Adds a FABULOUS operation on the moment, and success or failure is reported to the view.
        disposables.add(userOperationService.add(ImHelper.getToken(),
                momentId,
                OperationTypeEnum.FABULOUS.getType(),
                TargetTypeEnum.MOMENTS.getType())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<Void>>() {
                    @Override
                    public void onNext(BaseBean<Void> bean) {
                        handleResponse(bean);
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

                    private void handleResponse(BaseBean<Void> bean) {
                        if (view.isActive() && bean != null) {
                            if (bean.isSuccess()) {
                                view.onFabulousSuccess();
                            } else {
                                view.onError(ExceptionHandle.handleException(bean.getCode()));
                            }
                        }
                    }
                }));
    }
}
