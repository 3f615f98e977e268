/*
 * Drives the recommended home feed: it fetches pages of recommendations, reorders them by content
 * type, may splice in a locally stored list advertisement after a server check, and hands the
 * result to the view. Banner loading works the same way: it reads up to three local banner ads,
 * asks the server which may still be shown, deletes rejected ones and refills by recursion. Likes,
 * shares, comments and the category list are single requests whose results go straight to the
 * view. Every request runs on the io scheduler, returns on the Android main thread and is added to
 * one CompositeDisposable. loadPage reuses the query time, category and page size that refresh
 * sets, so refresh has to come first.
 */
package com.norrilor.ccb.ui.home.home_recommend;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.norrilor.ccb.base.CCBApplication;
import com.norrilor.ccb.data.enum_type.AdTypeEnum;
import com.norrilor.ccb.data.bean.ArticleListEntity;
import com.norrilor.ccb.data.bean.BaseBean;
import com.norrilor.ccb.data.bean.BasePagerBean;
import com.norrilor.ccb.data.bean.CategoryEntity;
import com.norrilor.ccb.data.bean.DynamicListEntity;
import com.norrilor.ccb.data.bean.RecommendListEntity;
import com.norrilor.ccb.data.bean.ShoppingListEntity;
import com.norrilor.ccb.data.bean.ShowAdvertisementType;
import com.norrilor.ccb.data.db.AdvertisementBean;
import com.norrilor.ccb.data.db.AdvertisementDao;
import com.norrilor.ccb.data.enum_type.CategoryTypeEnum;
import com.norrilor.ccb.data.enum_type.OperationTypeEnum;
import com.norrilor.ccb.http.CCBCode;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.http.ccb.AdvertisementService;
import com.norrilor.ccb.http.ccb.CategoryService;
import com.norrilor.ccb.http.ccb.CommentService;
import com.norrilor.ccb.http.ccb.RecommendService;
import com.norrilor.ccb.http.ccb.UserOperationService;
import com.norrilor.ccb.ui.im.ImHelper;
import com.norrilor.ccb.util.FormatUtils;
import com.norrilor.ccb.util.PreferenceStore;
import com.norrilor.ccb.util.ToastUtils;
import com.netease.nim.uikit.common.util.log.LogUtil;
import com.netease.nim.uikit.common.util.sys.TimeUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Most asynchronous callbacks check view.isActive() before touching the view, and all of them run
 * on the main thread, so the state fields below are changed only from that thread or from direct
 * calls.
 */
public class HomeRecommendPresenter implements HomeRecommendContract.Presenter {

    private HomeRecommendContract.View view;
    private RecommendService recommendService;
    private CommentService commentService;
    private CompositeDisposable disposables;
    /**
     * A single mutable page that is cleared and refilled on each successful list response; the
     * same instance is passed to showRecommendList every time.
     */
    private BasePagerBean<MultiItemEntity> pageData;// 数据
    private AdvertisementService advertisementService;// 广告SERVICE
    private UserOperationService userOperationService;// 用户行为 点赞，分享等
    /**
     * Copied from view.getCategoryId() by resetQueryParams and sent with every list request.
     */
    private int categoryId;
    /**
     * Set to 1 by refresh, or to whatever value the caller passes to loadPage, which applies no
     * range check.
     */
    private long currentPage;// 当前页码
    /**
     * Set only by refresh, so it stays zero until the first refresh.
     */
    private int  pageSize;
    /**
     * Null until the first refresh; it is then formatted by TimeUtil.getNowDatetime and sent
     * unchanged with each page request.
     */
    private String refreshTime;
    private CategoryService categoryService;
    private AdvertisementBean homeAdvertisement;// 首页推荐的广告
    /**
     * Reassigned on each recursive banner pass; the checkAdvertisementList callback indexes into
     * this field, not into its own parameter.
     */
    private List<AdvertisementBean> advertisementList;// 数据库查询完成的轮播广告
    /**
     * Banners confirmed so far in the current loadBanners run, kept across the recursive checks.
     */
    private ArrayList<AdvertisementBean> bannerList;// 首页顶部轮播广告

    /**
     * Resolves all five services from the application component once and keeps them in fields;
     * pageData starts with an empty list so that showing or clearing it before any response never
     * meets a null list.
     */
    public HomeRecommendPresenter(HomeRecommendContract.View view) {
        this.view = view;
        disposables = new CompositeDisposable();
        commentService = CCBApplication.getInstance().getAppComponent().commentService();
        recommendService = CCBApplication.getInstance().getAppComponent().recommendService();
        advertisementService = CCBApplication.getInstance().getAppComponent().advertisementService();
        userOperationService = CCBApplication.getInstance().getAppComponent().userOperationService();
        categoryService = CCBApplication.getInstance().getAppComponent().categoryService();
        pageData = new BasePagerBean<>();
        pageData.setData(new ArrayList<>());
    }

    /**
     * Does no work; loading begins only with explicit calls such as refresh, loadBanners or
     * loadCategories.
     */
    @Override
    public void start() {

    }

    @Override
    public void refresh(int pageSize) {
        // Runs before the request: it stamps a new refresh time and rereads the category, and
        // loadPage keeps both for later pages.
        resetQueryParams();
        // A refresh always restarts at page 1, and the page number is copied into pageData so the
        // bean handed to the view carries the requested page.
        currentPage = 1;
        // The size given here also governs every later loadPage request.
        this.pageSize = pageSize;
        pageData.setCurrentPage(currentPage);
        loadRecommendList();
    }

    @Override
    public void loadPage(long page) {
        // Keeps refreshTime and categoryId from the last refresh.
        currentPage = page;
        // The page is recorded before the request, so if the request fails pageData carries the
        // new page number but the previous response's items.
        pageData.setCurrentPage(currentPage);
        loadRecommendList();
    }

    @Override
    public void addShare(long contentId, int contentType) {
        // Share is fire-and-forget: success, failure codes and transport errors are all ignored,
        // and the view gets no callback.
        disposables.add(userOperationService.add(ImHelper.getToken(), contentId, OperationTypeEnum.SHARE.getType(), contentType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<Void>>() {
                    @Override
                    public void onNext(BaseBean<Void> value) {
                        if (view.isActive()) {
                            // doNothing
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    @Override
    public void submitComment(long contentId, int contentType, String comment, long rootCommentId, long toUser) {
        // The service takes contentType before contentId, the reverse of this method's parameters;
        // the two trailing empty strings are passed as they are.
        disposables.add(commentService.submitComment(ImHelper.getToken(), contentType, contentId, rootCommentId, toUser, comment, "", "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<Integer>>() {
                    @Override
                    public void onNext(BaseBean<Integer> value) {
                        // Handled in onCommentResult, which compares the raw code with
                        // CCB_SUCCESS.
                        onCommentResult(value);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Transport errors appear as a toast instead of going through
                        // view.onError, unlike the like and category requests.
                        if (view.isActive()) {
                            ToastUtils.showThrowable(throwable);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    @Override
    public void saveCategoryMenu(List<CategoryEntity> menuList) {
        // Copying into an ArrayList gives a Serializable value of the concrete type that
        // getCategoryMenu casts back to, and detaches the stored menu from the caller's list.
        ArrayList<CategoryEntity> saveMenu = new ArrayList<>(menuList);
        // The key must match the one read in getCategoryMenu.
        PreferenceStore.putSerializable(view.getContext(), "home_recommend_menu", saveMenu);
    }

    @Override
    public void loadBanners() {
        // A fresh list on each call, which collects the confirmed banners across the recursive
        // checks in checkAdvertisementList.
        bannerList = new ArrayList<>();
        // 查询本地数据库 获取本地存储的轮播广告
        advertisementList = AdvertisementDao.queryBannerAdvertisementList(3);
        // view中隐藏轮播的view 本地并不够用于轮播
        if (advertisementList.size() < 3) {
            // With fewer than three local banners the server check is skipped and whatever was
            // found is shown, possibly an empty list.
            view.showBanners(advertisementList);
        } else {
            // 查询网络确认本地广告是否展示过 如果已经展示过本地数据库中删除 如果需要展示 加入集合
            checkAdvertisementList(advertisementList);
        }
    }

    @Override
    public void cancelFabulous(long targetId, int type) {
        // Same shape as the add request but calls cancel; a failure code is mapped through
        // ExceptionHandle and reported via view.onError, and a null body is dropped without any
        // callback.
        disposables.add(userOperationService.cancel(ImHelper.getToken(), targetId, OperationTypeEnum.FABULOUS.getType(), type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<Void>>() {
                    @Override
                    public void onNext(BaseBean<Void> value) {
                        if (view.isActive() && value != null) {
                            if (value.isSuccess()) {
                                view.onFabulousCancelled();
                            } else {
                                view.onError(ExceptionHandle.handleException(value.getCode()));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (view.isActive()) {
                            view.onError(ExceptionHandle.handleException(throwable));
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    @Override
    public void loadCategories() {
        // Requests categories of the INFORMATION type with the literal arguments -1 and 0 as
        // given.
        disposables.add(categoryService.getListByParentId(ImHelper.getToken(), CategoryTypeEnum.INFORMATION.getType(), -1, 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<List<CategoryEntity>>>() {
                    @Override
                    public void onNext(BaseBean<List<CategoryEntity>> value) {
                        if (view.isActive()) {
                            if (value.isSuccess()) {
                                // The server's list goes to the view unchanged.
                                view.showCategories(value.getData());
                            } else {
                                view.onError(ExceptionHandle.handleException(value.getCode()));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (view.isActive()) {
                            view.onError(ExceptionHandle.handleException(throwable));
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    @Override
    public void addFabulous(long targetId, int type) {
        // Uses the same service call as addShare but with the FABULOUS operation type, so the two
        // differ only in that constant and in how the result is handled.
        disposables.add(userOperationService.add(ImHelper.getToken(), targetId, OperationTypeEnum.FABULOUS.getType(), type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<Void>>() {
                    @Override
                    public void onNext(BaseBean<Void> value) {
                        // Delegated to onFabulousResult, which ignores a null body, maps success
                        // to onFabulousAdded and reports any failure code through view.onError.
                        onFabulousResult(value);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (view.isActive()) {
                            view.onError(ExceptionHandle.handleException(throwable));
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    @Override
    public ArrayList<CategoryEntity> getCategoryMenu() {
        // Reads back the value that saveCategoryMenu stored under the same key and casts it to
        // ArrayList; what comes back when nothing was saved depends on PreferenceStore.
        return (ArrayList<CategoryEntity>) PreferenceStore.getObject(view.getContext(), "home_recommend_menu");
    }

    private void onFabulousResult(BaseBean<Void> value) {
        if (view.isActive() && value != null) {
            if (value.isSuccess()) {
                view.onFabulousAdded();
            } else {
                view.onError(ExceptionHandle.handleException(value.getCode()));
            }
        }
    }

    /**
     * Success is judged by comparing getCode() with CCB_SUCCESS, not by isSuccess(); failures are
     * shown as a toast through showBeanError with its flag set to true.
     */
    private void onCommentResult(BaseBean<Integer> value) {
        if (view.isActive() && value != null) {
            if (value.getCode() == CCBCode.CCB_SUCCESS) {
                view.onCommentSubmitted();
            } else {
                ToastUtils.showBeanError(value, true);
            }
        }
    }

    /**
     * 将推荐列表按类型混合排序
     */
    private BasePagerBean<MultiItemEntity> mixRecommendList(BasePagerBean<RecommendListEntity> listBean) {
        // Carries the total and the reordered items, but the caller reads only its data list.
        BasePagerBean<MultiItemEntity> realPageBean = new BasePagerBean<>();
        realPageBean.setTotal(listBean.getTotal());
        // 创建混合排序的数据
        List<MultiItemEntity> mixData = new ArrayList<>();
        // size counts every input item, including those of other types that the grouping drops, so
        // the fill loop may make more passes than there are grouped items; a pass with all three
        // groups empty adds nothing, and with fewer than three items the loop does not run.
        int size = listBean.getData().size();
        List<MultiItemEntity> videoType = new ArrayList<>();
        List<MultiItemEntity> storeType = new ArrayList<>();
        List<MultiItemEntity> articleType = new ArrayList<>();
        // 前两条保持原位 其余按类型分组
        if (size != 0) {
            for (int i = 0; i < size; i++) {
                MultiItemEntity itemEntity = listBean.getData().get(i).getEntityData();
                // The first two items keep their server order at the head of the result; later
                // items are only grouped, and any item not of the three entity types is dropped.
                if (i < 2) {
                    mixData.add(itemEntity);
                } else {
                    if (itemEntity instanceof DynamicListEntity) {
                        videoType.add(itemEntity);
                    } else if (itemEntity instanceof ShoppingListEntity) {
                        storeType.add(itemEntity);
                    } else if (itemEntity instanceof ArticleListEntity) {
                        articleType.add(itemEntity);
                    }
                }
            }
        }
        // 进行混合排序
        for (int i = 0; i < size - 2; i++) {
            // Each slot prefers a group by i % 3 (video, store, article) and falls back through
            // the other two in a fixed order. Items are taken from the end of each group, so order
            // within a type is reversed. Example: after the head, V1, V2, S1, A1, A2, A3 become
            // V2, S1, A3, V1, A2 (store is empty, so article is used), A1.
            switch (i % 3) {
                case 0:
                    if (videoType.size() != 0) {
                        mixData.add(videoType.get(videoType.size() - 1));
                        videoType.remove(videoType.size() - 1);
                    } else if (articleType.size() != 0) {
                        mixData.add(articleType.get(articleType.size() - 1));
                        articleType.remove(articleType.size() - 1);
                    } else if (storeType.size() != 0) {
                        mixData.add(storeType.get(storeType.size() - 1));
                        storeType.remove(storeType.size() - 1);
                    }
                    break;
                case 1:
                    if (storeType.size() != 0) {
                        mixData.add(storeType.get(storeType.size() - 1));
                        storeType.remove(storeType.size() - 1);
                    } else if (articleType.size() != 0) {
                        mixData.add(articleType.get(articleType.size() - 1));
                        articleType.remove(articleType.size() - 1);
                    } else if (videoType.size() != 0) {
                        mixData.add(videoType.get(videoType.size() - 1));
                        videoType.remove(videoType.size() - 1);
                    }
                    break;
                case 2:
                    if (articleType.size() != 0) {
                        mixData.add(articleType.get(articleType.size() - 1));
                        articleType.remove(articleType.size() - 1);
                    } else if (videoType.size() != 0) {
                        mixData.add(videoType.get(videoType.size() - 1));
                        videoType.remove(videoType.size() - 1);
                    } else if (storeType.size() != 0) {
                        mixData.add(storeType.get(storeType.size() - 1));
                        storeType.remove(storeType.size() - 1);
                    }
                    break;
                default:
                    break;
            }
        }
        realPageBean.setData(mixData);
        return realPageBean;
    }

    /**
     * 校验banner 是否依然需要展示
     *
     * @param list
     */
    private void checkAdvertisementList(List<AdvertisementBean> list) {
        LogUtil.e("banner_load", "checkAdvertisementList");
        // An empty or null list ends the recursion, and whatever bannerList holds so far is shown,
        // even fewer than three.
        if (list != null && list.size() != 0) {
            // Builds a comma-joined id string, for example ids 4, 9 and 12 give "4,9,12", and asks
            // the server which of them may still be shown.
            StringBuilder ids = new StringBuilder();
            for (int i = 0; i < list.size(); i++) {
                ids.append(list.get(i).getId());
                if (i != list.size() - 1) {
                    ids.append(",");
                }
            }
            // The answer is read by position: the i-th response entry is matched to the i-th entry
            // of the advertisementList field, so the server has to answer in id order with no more
            // entries than were sent.
            disposables.add(advertisementService.showAdvertisement(ImHelper.getToken(), ImHelper.getLongitude(), ImHelper.getLatitude(), ids.toString())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new DisposableObserver<BaseBean<List<ShowAdvertisementType>>>() {
                        @Override
                        public void onNext(BaseBean<List<ShowAdvertisementType>> value) {
                            // A null body or an inactive view ends the chain without showing any
                            // banners.
                            if (view.isActive()) {
                                if (value != null) {
                                    // 服务器校验结果
                                    if (value.isSuccess()) {
                                        // After this pass a short bannerList leads to another
                                        // local query for the missing count, excluding the banners
                                        // already kept, and a recursive check; two kept means a
                                        // query for one more. The chain stops when a query returns
                                        // nothing or three are confirmed.
                                        List<ShowAdvertisementType> checkList = value.getData();
                                        for (int i = 0; i < checkList.size(); i++) {
                                            // Example: local ids 4, 9 and 12 answered true, false,
                                            // true leave bannerList holding 4 and 12 and delete 9
                                            // from the database.
                                            if (checkList.get(i).isShowType()) {
                                                // true 需要显示的轮播广告 加入集合
                                                bannerList.add(advertisementList.get(i));
                                            } else {
                                                // false 不需要显示 清除本地广告数据
                                                AdvertisementDao.deleteAdvertisement(advertisementList.get(i));
                                            }
                                        }
                                        // 集合没有装满
                                        if (bannerList.size() != 3) {
                                            // 查询更多广告
                                            advertisementList = AdvertisementDao.queryBannerAdvertisementList(3 - bannerList.size(), bannerList);
                                            //递归判断依然缺少的广告
                                            checkAdvertisementList(advertisementList);
                                        } else {
                                            // Reached once exactly three banners have been
                                            // confirmed.
                                            view.showBanners(bannerList);
                                        }
                                    } else {
                                        // 如果服务器发生异常 直接展示本地有的广告
                                        bannerList.addAll(advertisementList);
                                        // On a failure code the unchecked ads of this pass are
                                        // appended as they are, behind any banners confirmed in
                                        // earlier passes.
                                        view.showBanners(bannerList);
                                    }
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            // On a transport error only the error is reported, and no banners are
                            // shown, not even ones already confirmed.
                            if (view.isActive()) {
                                view.onError(ExceptionHandle.handleException(throwable));
                            }
                        }

                        @Override
                        public void onComplete() {
                        }
                    }));
        } else {
            view.showBanners(bannerList);
        }
    }

    /**
     * 重置查询条件
     */
    private void resetQueryParams() {
        // Taken here and reused by every later page request until the next refresh.
        refreshTime = TimeUtil.getNowDatetime();
        categoryId = view.getCategoryId();
    }

    /**
     * 加载推荐数据
     */
    private void loadRecommendList() {
        // Uses refreshTime, categoryId, currentPage and pageSize as last set by refresh or loadPage.
        disposables.add(recommendService.getList(ImHelper.getToken(), refreshTime, ImHelper.getLongitude(), ImHelper.getLatitude(), ImHelper.getLocation().getProvinceCodeInt(), ImHelper.getLocation().getCityCodeInt(), categoryId, "", currentPage, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<BasePagerBean<RecommendListEntity>>>() {
                    @Override
                    public void onNext(BaseBean<BasePagerBean<RecommendListEntity>> value) {
                        // The response is processed in onRecommendListResult, which may start an
                        // advertisement request before the view sees anything.
                        onRecommendListResult(value);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Transport failures leave pageData unchanged and do not call
                        // showRecommendList.
                        if (view.isActive()) {
                            view.onError(ExceptionHandle.handleException(throwable));
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    /**
     * 加载插入推荐列表的广告
     */
    private void loadHomeAdvertisement() {
        // 查询本地类型为2的广告
        homeAdvertisement = AdvertisementDao.queryAdvertisementByType(AdTypeEnum.LIST.getId());
        // With no local list advertisement the newly mixed page is shown at once; otherwise
        // showing it waits for the server check in loadAdvertisement.
        if (homeAdvertisement == null) {
            view.showRecommendList(pageData);
        } else {
            loadAdvertisement(homeAdvertisement.getId());
        }
    }

    /**
     * 请求服务器决定是否展示 服务器可以动态设置
     *
     * @param id advertisementId
     */
    private void loadAdvertisement(Long id) {
        // The single id is sent as its decimal string, the one-element form of the comma-joined
        // list used for banners.
        disposables.add(advertisementService.showAdvertisement(ImHelper.getToken(), ImHelper.getLongitude(), ImHelper.getLatitude(), id + "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<List<ShowAdvertisementType>>>() {
                    @Override
                    public void onNext(BaseBean<List<ShowAdvertisementType>> value) {
                        onAdvertisementResult(value);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (view.isActive()) {
                            // pageData already holds the new page, so it is shown without the
                            // advertisement before the error is reported.
                            view.showRecommendList(pageData);
                            view.onError(ExceptionHandle.handleException(throwable));
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    /**
     * Every outcome except a null body or an inactive view ends in showRecommendList; the
     * advertisement is left out only when the server rejects it and another of its category
     * remains, and then the next candidate is checked instead.
     */
    private void onAdvertisementResult(BaseBean<List<ShowAdvertisementType>> value) {
        if (view.isActive()) {
            if (value != null) {
                if (value.getCode() == CCBCode.CCB_SUCCESS) {
                    if (value.getData() != null && value.getData().size() > 0) {
                        // Only the first entry of the answer is read, since one id was sent.
                        if (value.getData().get(0).isShowType()) {
                            // 服务器需要展示 集合中加入此条数据
                            if (pageData.getData().size() >= 8) {
                                // Inserted only on pages with at least eight items, at an index
                                // from FormatUtils.randomInt(5, 3); shorter pages are shown
                                // without it.
                                pageData.getData().add(FormatUtils.randomInt(5, 3), homeAdvertisement);
                            }
                            view.showRecommendList(pageData);
                        } else {
                            // 服务器控制不展示,删除该数据 查询其他数据
                            if (AdvertisementDao.hasMoreAdvertisement(homeAdvertisement.getAdCategoryId())) {
                                // The rejected ad is deleted locally before the next LIST-type
                                // candidate is queried, so the same row is not offered again; the
                                // chain stops once an ad is accepted, none is left, or the last of
                                // its category is reached.
                                AdvertisementDao.deleteAdvertisement(homeAdvertisement);
                                homeAdvertisement = AdvertisementDao.queryAdvertisementByType(AdTypeEnum.LIST.getId());
                                if (homeAdvertisement == null) {
                                    view.showRecommendList(pageData);
                                } else {
                                    loadAdvertisement(homeAdvertisement.getId());
                                }
                            } else {
                                // 数据库中没有更多的这种类型数据,直接将列表加入数据库中已有的数据
                                if (pageData.getData().size() >= 8) {
                                    pageData.getData().add(FormatUtils.randomInt(5, 3), homeAdvertisement);
                                }
                                view.showRecommendList(pageData);
                            }
                        }
                    } else {
                        // 服务器未返回校验数据 直接展示广告
                        if (pageData.getData().size() >= 8) {
                            pageData.getData().add(FormatUtils.randomInt(5, 3), homeAdvertisement);
                        }
                        view.showRecommendList(pageData);
                    }
                } else {
                    // A failure code from the server is treated like approval: the ad is inserted
                    // under the same eight-item rule.
                    if (pageData.getData().size() >= 8) {
                        pageData.getData().add(FormatUtils.randomInt(5, 3), homeAdvertisement);
                    }
                    view.showRecommendList(pageData);
                }
            }
        }
    }

    /**
     * Handles one page of recommendations; pageData is replaced only on a successful response that
     * carries data.
     */
    private void onRecommendListResult(BaseBean<BasePagerBean<RecommendListEntity>> value) {
        if (view.isActive()) {
            if (value != null) {
                if (value.isSuccess()) {
                    // A success with no data shows pageData as it stands, which still holds the
                    // previous page's items with the new page number.
                    if (value.getData() == null) {
                        view.showRecommendList(pageData);
                        return;
                    }
                    // 处理推荐广告 记录所有请求数据
                    pageData.getData().clear();
                    // pageData is cleared and refilled on every page, so after a loadPage it holds
                    // only that page, not an accumulated list.
                    pageData.setTotal(value.getData().getTotal());
                    pageData.getData().addAll(mixRecommendList(value.getData()).getData());
                    // Showing the page is left to the advertisement step, which ends in
                    // showRecommendList unless the view goes inactive or a null body arrives.
                    loadHomeAdvertisement();
                } else {
                    // Failure codes are reported without touching pageData or calling
                    // showRecommendList.
                    view.onError(ExceptionHandle.handleException(value.getCode()));
                }
            } else {
                // A null body is reported as CCB_UNKNOWN so the view still receives an error.
                view.onError(ExceptionHandle.handleException(CCBCode.CCB_UNKNOWN));
            }
        }
    }
}
