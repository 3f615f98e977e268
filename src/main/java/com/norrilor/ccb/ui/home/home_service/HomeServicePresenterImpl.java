/*
 * Drives the help-service home list: it fetches pages of services or favourites, checks list and
 * banner advertisements with the server, and posts like, share and comment actions. Every network
 * call goes through RxJava, running the request on the io scheduler and delivering on the main
 * thread. Each subscription is added to one CompositeDisposable. refresh reads the filter
 * parameters from the view and resets to page 1; loadPage then reuses them. Each successful page
 * response refills the shared pagerData, then passes through loadListAdvertisement, which may
 * insert one advertisement before view.showList is called. The banner flow is separate and fills
 * bannerAds in rounds until three banners are shown or the local supply runs out.
 */
package com.norrilor.ccb.ui.home.home_service;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.norrilor.ccb.R;
import com.norrilor.ccb.base.CCBApplication;
import com.norrilor.ccb.data.enum_type.AdTypeEnum;
import com.norrilor.ccb.data.bean.BaseBean;
import com.norrilor.ccb.data.bean.BasePagerBean;
import com.norrilor.ccb.data.bean.CategoryEntity;
import com.norrilor.ccb.data.bean.FavoritesEntity;
import com.norrilor.ccb.data.bean.ServiceListEntity;
import com.norrilor.ccb.data.bean.ShowAdvertisementType;
import com.norrilor.ccb.data.db.AdvertisementBean;
import com.norrilor.ccb.data.db.AdvertisementDao;
import com.norrilor.ccb.data.enum_type.OperationTypeEnum;
import com.norrilor.ccb.data.enum_type.TargetTypeEnum;
import com.norrilor.ccb.http.CCBCode;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.http.ccb.AdvertisementService;
import com.norrilor.ccb.http.ccb.CommentService;
import com.norrilor.ccb.http.ccb.HelpServiceService;
import com.norrilor.ccb.http.ccb.UserOperationService;
import com.norrilor.ccb.ui.im.ImHelper;
import com.norrilor.ccb.util.FormatUtils;
import com.norrilor.ccb.util.ToastUtils;
import com.netease.nim.uikit.common.util.log.LogUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：首页里面帮到你模块的业务逻辑实现类
 */

public class HomeServicePresenterImpl implements HomeServiceContract.HomeServicePresenter {
    private int targetMemberId;//目标用户id
    private int serviceType;//服务类型
    private boolean favoritesMode;//是不是收藏列表
    /**
     * Page number sent with the next list request and copied into pagerData before the request.
     */
    private long currentPage;
    private int pageSize;
    /**
     * Banners the server approved, accumulated across checking rounds; reset on each loadBanners.
     */
    private ArrayList<AdvertisementBean> bannerAds;//banner广告
    /**
     * Batch currently being checked; the server response is read by index against this list, so
     * its order must match the comma-joined id string.
     */
    private List<AdvertisementBean> banners;//banner广告
    /**
     * The list advertisement under check; handleAdvertisement inserts or deletes this object.
     */
    private AdvertisementBean advertisement;//列表广告
    private HomeServiceContract.HomeServiceView view;
    private CompositeDisposable disposables;
    private CommentService commentService;
    private HelpServiceService helpService;
    private AdvertisementService advertisementService;
    private UserOperationService userOperationService;
    /**
     * One instance reused for every load; its data list is cleared and refilled in place, so the
     * view always receives the same object.
     */
    private BasePagerBean<MultiItemEntity> pagerData;//列表数据


    public HomeServicePresenterImpl(HomeServiceContract.HomeServiceView view) {
        this.view = view;
        disposables = new CompositeDisposable();
        commentService = CCBApplication.getInstance().getAppComponent().commentService();
        helpService = CCBApplication.getInstance().getAppComponent().helpService();
        advertisementService = CCBApplication.getInstance().getAppComponent().advertisementService();
        userOperationService = CCBApplication.getInstance().getAppComponent().userOperationService();
        pagerData = new BasePagerBean<>();
        // Starts with an empty mutable list so that clear, addAll and add work before the first
        // response arrives.
        pagerData.setData(new ArrayList<MultiItemEntity>());
    }

    @Override
    public void start() {

    }

    //从view读取分类、排序方式和是否收藏列表
    private void loadParams() {
        targetMemberId = view.getTargetMemberId();
        serviceType = view.getServiceType();
        favoritesMode = view.isFavoritesMode();
    }

    @Override
    public void refresh(int pageSize) {
        // The view's filters are read only here, so changes in the view apply at the next refresh
        // and not at loadPage.
        loadParams();
        currentPage = 1;
        this.pageSize = pageSize;
        pagerData.setCurrentPage(currentPage);
        if (favoritesMode){
            loadFavoriteList();
        }else {
            loadServiceList();
        }
    }

    @Override
    public void loadPage(long currentPage) {
        // If called before any refresh, this requests with targetMemberId 0, serviceType 0 and pageSize
        // 0, and takes the service-list branch.
        this.currentPage = currentPage;
        pagerData.setCurrentPage(this.currentPage);
        if (favoritesMode){
            loadFavoriteList();
        }else {
            loadServiceList();
        }
    }

    /**
     * 加载收藏列表
     */
    private void loadFavoriteList() {
        // Asks only for favourite operations on help-service targets, for the current page and
        // page size; transport errors go to view.onError.
        Disposable disposable = userOperationService.getFavorites(ImHelper.getToken(),
                OperationTypeEnum.FAVORITES.getType(),
                TargetTypeEnum.HELP_SERVICE.getType(), currentPage, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<BasePagerBean<FavoritesEntity>>>() {
                    @Override
                    public void onNext(@NonNull BaseBean<BasePagerBean<FavoritesEntity>> basePagerBeanBaseBean) {
                        handleFavorites(basePagerBeanBaseBean);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (view.isAttached()){
                            view.onError(ExceptionHandle.handleException(e));
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        disposables.add(disposable);
    }

    /**
     * Converts a favourites page into service rows. Entries whose target type is not help service
     * are dropped, so a page can hold fewer rows than pageSize while the total still comes from
     * the server. A successful response with no data skips the advertisement step and shows
     * pagerData unchanged.
     */
    private void handleFavorites(BaseBean<BasePagerBean<FavoritesEntity>> basePagerBeanBaseBean) {
        if (view.isAttached()){
            if (basePagerBeanBaseBean != null){
                if (basePagerBeanBaseBean.isSuccess()){
                    if (basePagerBeanBaseBean.getData() != null){
                        pagerData.getData().clear();
                        pagerData.setTotal(basePagerBeanBaseBean.getData().getTotal());
                        List<FavoritesEntity> list = basePagerBeanBaseBean.getData().getData();
                        // Raw List, because it holds ServiceListEntity objects that go into
                        // pagerData's MultiItemEntity list.
                        List serviceListEntities = new ArrayList<>();
                        if (list != null){
                            for (int i = 0; i < list.size(); i++) {
                                FavoritesEntity favoritesEntity = list.get(i);
                                if (favoritesEntity.getTargetType() == TargetTypeEnum.HELP_SERVICE.getType()){
                                    serviceListEntities.add(favoritesEntity.getHelpService());
                                }
                            }
                        }
                        // Replaces the list object instead of refilling it, unlike handleList.
                        pagerData.setData(serviceListEntities);
                        loadListAdvertisement();
                    }else {
                        view.showList(pagerData);
                    }
                }else {
                    view.onError(ExceptionHandle.handleException(basePagerBeanBaseBean.getCode()));
                }
            }else {
                view.onError(ExceptionHandle.handleException(CCBCode.CCB_UNKNOWN));
            }
        }

    }

    /**
     * 加载列表
     */
    private void loadServiceList(){
        // Apart from the member, service type, location and paging values, every filter argument
        // is a fixed literal; the location is read at request time.
        Disposable disposable = helpService.getList(ImHelper.getToken(),
                targetMemberId, -1, serviceType, 0, 0,
                false, ImHelper.getLongitude(), ImHelper.getLatitude(),
                0, 0, 0, "", currentPage, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<BasePagerBean<ServiceListEntity>>>() {
                    @Override
                    public void onNext(@NonNull BaseBean<BasePagerBean<ServiceListEntity>> basePagerBeanBaseBean) {
                        handleList(basePagerBeanBaseBean);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (view.isAttached()){
                            view.onError(ExceptionHandle.handleException(e));
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        disposables.add(disposable);
    }

    /**
     * On success the old rows are cleared and the new page copied in. A null data block keeps the
     * previous rows and still goes through the advertisement step.
     */
    private void handleList(BaseBean<BasePagerBean<ServiceListEntity>> basePagerBeanBaseBean) {
        if (view.isAttached()){
            if (basePagerBeanBaseBean != null){
                if (basePagerBeanBaseBean.isSuccess()){
                    if (basePagerBeanBaseBean.getData() != null){
                        pagerData.getData().clear();
                        pagerData.setTotal(basePagerBeanBaseBean.getData().getTotal());
                        pagerData.getData().addAll(basePagerBeanBaseBean.getData().getData());
                    }
                    loadListAdvertisement();
                }else {
                    view.onError(ExceptionHandle.handleException(basePagerBeanBaseBean.getCode()));
                }
            }else {
                view.onError(ExceptionHandle.handleException(CCBCode.CCB_UNKNOWN));
            }
        }
    }

    @Override
    public void share(long targetId) {
        // Records a share operation on a help-service target; any failure, including a transport
        // error, is reported as onShareResult(false).
        Disposable disposable = userOperationService.add(ImHelper.getToken(), targetId,
                OperationTypeEnum.SHARE.getType(), TargetTypeEnum.HELP_SERVICE.getType())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<Void>>() {
                    @Override
                    public void onNext(@NonNull BaseBean<Void> baseBean) {
                        handleShare(baseBean);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (view.isAttached()){
                            view.onShareResult(false);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        disposables.add(disposable);
    }

    /**
     * A null body and a non-success flag both count as failure, so the view always gets exactly
     * one result while attached.
     */
    private void handleShare(BaseBean<Void> baseBean) {
        if (view.isAttached()){
            if (baseBean != null){
                if (baseBean.isSuccess()){
                    view.onShareResult(true);
                }else {
                    view.onShareResult(false);
                }
            }else {
                view.onShareResult(false);
            }
        }
    }

    @Override
    public void submitComment(long targetId, String content, long replyMsgId, long replyUserId) {
        // Failures here surface as toasts, not through view.onError as the list loads do.
        Disposable disposable = commentService.submitComment(ImHelper.getToken(),
                TargetTypeEnum.HELP_SERVICE.getType(), targetId, 0L, replyUserId,
                content, "", "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<Integer>>() {
                    @Override
                    public void onNext(@NonNull BaseBean<Integer> integerBaseBean) {
                        handleSubmit(integerBaseBean);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (view.isAttached()){
                            ToastUtils.showThrowable(e);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        disposables.add(disposable);
    }

    /**
     * Success is judged by the code equalling CCB_SUCCESS; a null body is ignored, with no
     * callback or toast.
     */
    private void handleSubmit(BaseBean<Integer> integerBaseBean) {
        if (view.isAttached() && integerBaseBean != null){
            if (integerBaseBean.getCode() == CCBCode.CCB_SUCCESS){
                view.onCommentSuccess();
            }else {
                ToastUtils.showBeanError(integerBaseBean,true);
            }
        }
    }

    @Override
    public void loadMenu() {
        List<CategoryEntity> categoryEntities = new ArrayList<>();
        categoryEntities.add(new CategoryEntity(view.getContext().getString(R.string.home_menu_all),1));
        categoryEntities.add(new CategoryEntity(view.getContext().getString(R.string.home_menu_provide),2));
        categoryEntities.add(new CategoryEntity(view.getContext().getString(R.string.home_menu_need),3));
        categoryEntities.add(new CategoryEntity(view.getContext().getString(R.string.home_menu_favorites),4));
        categoryEntities.add(new CategoryEntity(view.getContext().getString(R.string.home_menu_publish),5));
        view.showMenu(categoryEntities);
    }

    @Override
    public void loadBanners() {
        // bannerAds must be reset before the rounds start, because handleBanners appends to it and
        // compares its size to 3.
        bannerAds = new ArrayList<>();
        banners = AdvertisementDao.queryBannerAdvertisementList(3);
        // With fewer than three stored banners, they are shown without any server check; only a
        // full set of three is verified.
        if (banners.size() < 3){
            view.showBanners(banners);
        }else {
            loadBannerAdvertisements(banners);
        }
    }

    /**
     * Checks one batch of stored banners with the server. An empty or null batch ends the rounds
     * and shows whatever bannerAds holds, which is the exit of the recursion through
     * handleBanners.
     */
    private void loadBannerAdvertisements(List<AdvertisementBean> checkAdvertisements){
        LogUtil.e("banner_load","checkAdvertisementList");
        if (checkAdvertisements == null || checkAdvertisements.size() == 0){
            view.showBanners(bannerAds);
            return;
        }
        // Joins ids with commas and no trailing comma, e.g. ids 12, 15 and 20 become "12,15,20".
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < checkAdvertisements.size(); i++) {
            AdvertisementBean advertisementBean = checkAdvertisements.get(i);
            sb.append(advertisementBean.getId());
            if (i == checkAdvertisements.size() - 1) {
            }else {
                sb.append(",");
            }
        }
        Disposable disposable = advertisementService.showAdvertisement(ImHelper.getToken(),
                ImHelper.getLongitude(), ImHelper.getLatitude(),
                sb.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<List<ShowAdvertisementType>>>() {
                    @Override
                    public void onNext(@NonNull BaseBean<List<ShowAdvertisementType>> listBaseBean) {
                        handleBanners(listBaseBean);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (view.isAttached()){
                            view.onError(ExceptionHandle.handleException(e));
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        disposables.add(disposable);
    }

    /**
     * Reads response entry i against banners.get(i). Approved banners are appended to bannerAds,
     * and rejected ones are deleted from local storage. For example, a response of show, hide,
     * show for three banners keeps two and deletes one, and a query for one more starts the next
     * round.
     */
    private void handleBanners(BaseBean<List<ShowAdvertisementType>> listBaseBean) {
        if (view.isAttached()){
            if (listBaseBean != null){
                if (listBaseBean.isSuccess()){
                    try {
                        List<ShowAdvertisementType> data = listBaseBean.getData();
                        for (int i = 0; i < data.size(); i++) {
                            ShowAdvertisementType showAdvertisementType = data.get(i);
                            if (showAdvertisementType.isShowType()){
                                AdvertisementBean showAdvertisementBean = banners.get(i);//展示banner广告
                                bannerAds.add(showAdvertisementBean);
                            }else {
                                AdvertisementBean deleteAdvertisementBean = banners.get(i);//删除banner广告
                                AdvertisementDao.deleteAdvertisement(deleteAdvertisementBean);
                            }
                        }
                        // The refill query passes bannerAds, and its result becomes the next
                        // batch; rounds repeat until three are approved or a query returns
                        // nothing.
                        if (bannerAds.size() != 3){
                            banners = AdvertisementDao.queryBannerAdvertisementList(3 - bannerAds.size(), bannerAds);//再查询还缺少的banner广告
                            loadBannerAdvertisements(banners);
                        }else {
                            view.showBanners(bannerAds);
                        }
                    }catch (Exception e){

                    }
                }else {
                    // When the server reports failure, the whole current batch is shown unchecked.
                    bannerAds.addAll(banners);
                    view.showBanners(bannerAds);
                }
            }
        }
    }
    /**
     * 加载列表广告数据库查看是否而有设置的广告，有则放到其中
     */
    private void loadListAdvertisement(){
        advertisement = AdvertisementDao.queryAdvertisementByType(AdTypeEnum.LIST.getId());
        if (advertisement == null){
            view.showList(pagerData);
        }else {
            loadAdvertisement(advertisement.getId());
        }

    }

    private void loadAdvertisement(final Long id){
        // Sends a single id, so only the first response entry is read in handleAdvertisement.
        Disposable disposable = advertisementService.showAdvertisement(ImHelper.getToken(), ImHelper.getLongitude(), ImHelper.getLatitude(), id + "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<List<ShowAdvertisementType>>>() {
                    @Override
                    public void onNext(@NonNull BaseBean<List<ShowAdvertisementType>> listBaseBean) {
                        handleAdvertisement(listBaseBean);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (view.isAttached())
                            view.onError(ExceptionHandle.handleException(e));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        disposables.add(disposable);
    }

    /**
     * Inserts the advertisement only when the page holds at least 8 rows, at an index from
     * FormatUtils.randomInt(5,3). It is inserted when the server allows it, returns no entries, or
     * replies with a non-success code. When the server refuses it, it is deleted and the next
     * stored one is tried, but only if its category has more. Otherwise it is still inserted.
     * Every path ends in showList except the retry, which comes back here.
     */
    private void handleAdvertisement(BaseBean<List<ShowAdvertisementType>> listBaseBean){
        if (view.isAttached() && listBaseBean != null){
            if (listBaseBean.getCode() == CCBCode.CCB_SUCCESS){
                if (listBaseBean.getData() != null && listBaseBean.getData().size() > 0){
                    if (listBaseBean.getData().get(0).isShowType()){
                        if (pagerData.getData().size() >= 8){
                            pagerData.getData().add(FormatUtils.randomInt(5,3),advertisement);
                        }
                        view.showList(pagerData);
                    }else {
                        // Deleting only when the category has another advertisement keeps at least
                        // one stored advertisement in that category.
                        boolean more = AdvertisementDao.hasMoreAdvertisement(advertisement.getAdCategoryId());
                        if (more){
                            AdvertisementDao.deleteAdvertisement(advertisement);
                            advertisement = AdvertisementDao.queryAdvertisementByType(AdTypeEnum.LIST.getId());
                            if (advertisement == null){
                                view.showList(pagerData);
                            }else {
                                // Recurses through the server check; the chain ends when the
                                // lookup returns null or an advertisement is accepted.
                                loadAdvertisement(advertisement.getId());
                            }
                        }else {
                            if (pagerData.getData().size() >= 8){
                                pagerData.getData().add(FormatUtils.randomInt(5,3),advertisement);
                            }
                            view.showList(pagerData);
                        }
                    }

                }else {
                    if (pagerData.getData().size() >= 8 ){
                        pagerData.getData().add(FormatUtils.randomInt(5,3),advertisement);
                    }
                    view.showList(pagerData);
                }
            }else{
                if (pagerData.getData().size() >= 8 ){
                    pagerData.getData().add(FormatUtils.randomInt(5,3),advertisement);
                }
                view.showList(pagerData);
            }
        }
    }

    @Override
    public void like(long targetId) {
        // Adds a like operation on a help-service target; success calls onLikeSuccess, while
        // transport errors and non-success codes go to view.onError.
        Disposable disposable = userOperationService.add(ImHelper.getToken(), targetId,
                OperationTypeEnum.FABULOUS.getType(), TargetTypeEnum.HELP_SERVICE.getType())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<Void>>() {
                    @Override
                    public void onNext(@NonNull BaseBean<Void> voidBaseBean) {
                        handleLike(voidBaseBean);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (view.isAttached())
                        view.onError(ExceptionHandle.handleException(e));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        disposables.add(disposable);

    }

    /**
     * A null body produces no callback.
     */
    private void handleLike(BaseBean<Void> voidBaseBean) {
        if (view.isAttached() && voidBaseBean != null){
            if (voidBaseBean.isSuccess()){
                view.onLikeSuccess();
            }else{
               view.onError(ExceptionHandle.handleException(voidBaseBean.getCode()));
            }
        }
    }

    @Override
    public void cancelLike(long targetId) {
        // Cancels the like operation on a help-service target; results are handled like like(),
        // via onCancelLikeSuccess.
        Disposable disposable = userOperationService.cancel(ImHelper.getToken(), targetId,
                OperationTypeEnum.FABULOUS.getType(), TargetTypeEnum.HELP_SERVICE.getType())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<Void>>() {
                    @Override
                    public void onNext(@NonNull BaseBean<Void> voidBaseBean) {
                        handleCancelLike(voidBaseBean);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (view.isAttached())
                            view.onError(ExceptionHandle.handleException(e));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        disposables.add(disposable);
    }

    /**
     * A null body produces no callback.
     */
    private void handleCancelLike(BaseBean<Void> voidBaseBean) {
        if (view.isAttached() && voidBaseBean != null){
            if (voidBaseBean.isSuccess()){
                view.onCancelLikeSuccess();
            }else {
                view.onError(ExceptionHandle.handleException(voidBaseBean.getCode()));
            }
        }
    }
}
