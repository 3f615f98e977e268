/*
 * Serves advertisements to the UI from the local ADVERTISEMENT_BEAN table, keeping one cursor per
 * category (banner category 1, plus 2 and 3) in static fields shared by all callers. Query methods
 * advance a cursor through a category's rows. When a category runs short they call loadMore, which
 * fetches that category from the advertisement service on an IO thread and replaces its rows on
 * the main thread. loadMore starts nothing while isLoadingData is set, and the flag is cleared
 * when a response or an error arrives. Deleting a row steps the matching cursor back, and
 * deleteAll or initAllShowIndex restart every cursor.
 */
package com.norrilor.ccb.data.db;

import com.norrilor.ccb.base.CCBApplication;
import com.norrilor.ccb.data.bean.BaseBean;
import com.norrilor.ccb.http.CCBCode;
import com.norrilor.ccb.ui.im.ImHelper;
import com.netease.nim.uikit.common.util.log.LogUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告table 操作类
 */
public class AdvertisementDao {

    private static final String TAG = AdvertisementDao.class.getSimpleName();

    /**
     * Each cursor holds the index last handed out in its category's row list. -1 means nothing
     * yet, so the next increment yields index 0.
     */
    private static int listShowingIdx = -1;
    private static int bannerShowingIdx = -1;
    private static int articleShowingIdx = -1;

    /**
     * Set while a loadMore request is pending.
     */
    private static boolean isLoadingData = false;

    /**
     * 删除广告数据
     * banner广告不足时 从网络拉取数据
     */
    public static void deleteAdvertisement(AdvertisementBean adv) {

        // banner过少 从网络加载
        if(adv.getAdCategoryId() == 1 && queryAdvertisementCountByType(adv.getAdCategoryId()) <= 5){

            // With five or fewer category 1 rows, the banner is not deleted. A refresh is
            // requested instead, which later replaces all category 1 rows if the server returns
            // any.
            AdvertisementDao.loadMore(adv.getAdCategoryId());

        } else {
            // Deletes by Id. The WithoutDetachingEntities form leaves any copies held in the DAO's
            // identity scope in place.
            CCBApplication.getDaoSession().getAdvertisementBeanDao().queryBuilder()
                    .where(AdvertisementBeanDao.Properties.Id.eq(adv.getId())).buildDelete()
                    .executeDeleteWithoutDetachingEntities();

            // The category's list is now one row shorter, so its cursor steps back one, e.g. from
            // 4 to 3. Values of 1 or below are left unchanged.
            if(adv.getAdCategoryId() == 3){
                if(articleShowingIdx > 1){
                    articleShowingIdx--;
                }
            } else if(adv.getAdCategoryId() == 1){
                if(bannerShowingIdx > 1){
                    bannerShowingIdx--;
                }
            } else if(adv.getAdCategoryId() == 2){
                if(listShowingIdx > 1){
                    listShowingIdx--;
                }
            }
        }
    }

    /**
     * Cursors are reset as well, since no rows remain to index.
     */
    public static void deleteAll() {
        bannerShowingIdx = -1;
        listShowingIdx = -1;
        articleShowingIdx = -1;
        CCBApplication.getDaoSession().getAdvertisementBeanDao().deleteAll();
    }

    /**
     * Leaves the cursor for adType unchanged. loadMore calls this just before inserting the
     * replacement rows.
     */
    public static void deleteAllByType(int adType) {
        CCBApplication.getDaoSession().getAdvertisementBeanDao().queryBuilder()
                .where(AdvertisementBeanDao.Properties.AdCategoryId.eq(adType)).buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }

    public static boolean hasMoreAdvertisement(int adType){

        // 查询该类型广告数量
        boolean hasMoreAdv = true;
        // Counts rows left after the cursor. With 5 rows and cursor 3, 5 - 3 = 2 gives true; at
        // cursor 4 the difference is 1, so the result is false and a refresh starts. A fresh
        // cursor of -1 over 0 rows also gives 1, hence false. Types other than 1, 2 and 3 always
        // return false and start loadMore for that type.
        int curAdvNumByAdCategoryId = AdvertisementDao.queryAdvertisementCountByType(adType);

        if(adType == 1){
            if(curAdvNumByAdCategoryId - bannerShowingIdx <= 1){
                hasMoreAdv = false;
            }
        } else if(adType == 2){
            if(curAdvNumByAdCategoryId - listShowingIdx <= 1){
                hasMoreAdv = false;
            }
        } else if(adType == 3){

            if(curAdvNumByAdCategoryId - articleShowingIdx <= 1){
                hasMoreAdv = false;
            }
        } else {
            hasMoreAdv = false;
        }

        if(!hasMoreAdv){
            // 从网络上加载更多
            AdvertisementDao.loadMore(adType);
        }

        return hasMoreAdv;
    }

    /**
     * Restarts each category at index 0 on its next query without deleting any rows.
     */
    public static void initAllShowIndex() {
        bannerShowingIdx = -1;
        listShowingIdx = -1;
        articleShowingIdx = -1;
    }

    public static void initBannerShowingIdx() {
        bannerShowingIdx = -1;
    }

    public static void insertAdvertisement(AdvertisementBean advertisement) {
        // insertOrReplace overwrites any row with the same Id, whatever its category.
        CCBApplication.getDaoSession().getAdvertisementBeanDao().insertOrReplace(advertisement);
    }

    public static void insertAdvertisement(List<AdvertisementBean> advertisementList) {
        // Inserts or replaces the whole list in one transaction.
        CCBApplication.getDaoSession().getAdvertisementBeanDao().insertOrReplaceInTx(advertisementList);
    }

    private static void loadMore(final int adType){

        if(!isLoadingData){
            isLoadingData = true;
            // Passes the type along with longitude and latitude from ImHelper. The request runs on
            // an IO thread and results arrive on the main thread, so the table replacement below
            // runs there.
            Observable<BaseBean<List<AdvertisementBean>>> observable = CCBApplication.getInstance().getAppComponent().advertisementService().getListByCategoryId(adType,
                        ImHelper.getLongitude(), ImHelper.getLatitude());

            observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                    subscribeWith(new DisposableObserver<BaseBean<List<AdvertisementBean>>>() {
                        @Override
                        public void onNext(BaseBean<List<AdvertisementBean>> listBaseBean) {
                            // Cleared first so that a later shortage can start another fetch.
                            isLoadingData = false;

                            // Old rows are removed only when the call succeeded and returned at
                            // least one ad, so an empty response keeps the current ones. Deleting
                            // before inserting ensures no stale ads of this category remain.
                            if(listBaseBean.getCode() == CCBCode.CCB_SUCCESS && listBaseBean.getData().size() != 0){
                                // 删除本地该数据
                                AdvertisementDao.deleteAllByType(adType);
                                // 插入新广告数据
                                AdvertisementDao.insertAdvertisement(listBaseBean.getData());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Cleared on failure too; the existing rows stay as they were.
                            isLoadingData = false;
                            LogUtil.e(TAG, e.getMessage());
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        }

    }

    public static boolean isLoading() {
        return isLoadingData;
    }

    /**
     * Synchronized on the class, so calls to this method never interleave their cursor updates.
     * With 3 rows the cursor goes from -1 to 0, then 1, then 2, and the next call wraps to 0; the
     * wrap also covers a list that has shrunk below the cursor. An empty category starts loadMore
     * and returns null. A non-empty list of a type other than 1, 2 or 3 also returns null and
     * moves no cursor.
     */
    public static synchronized AdvertisementBean queryAdvertisementByType(Integer adType) {
        AdvertisementBean result = null;
        List<AdvertisementBean> advertisementList = queryAdvertisementListByType(adType);

        if(advertisementList != null && advertisementList.size() != 0){
            if(adType == 2){
                listShowingIdx = listShowingIdx + 1;
                if(listShowingIdx > advertisementList.size()-1){
                    listShowingIdx = 0;
                }
                result = advertisementList.get(listShowingIdx);
            } else if(adType == 3){
                articleShowingIdx = articleShowingIdx + 1;
                if(articleShowingIdx > advertisementList.size()-1){
                    articleShowingIdx = 0;
                }
                result = advertisementList.get(articleShowingIdx);
            } else if(adType == 1){
                bannerShowingIdx = bannerShowingIdx + 1;
                if(bannerShowingIdx > advertisementList.size()-1){
                    bannerShowingIdx = 0;
                }
                result = advertisementList.get(bannerShowingIdx);
            }
        } else {
            // 从网络上加载更多
            loadMore(adType);
        }

        return result;
    }

    public static int queryAdvertisementCount() {
        // Loads every row just to count them.
        List<AdvertisementBean> advertisementList = CCBApplication.getDaoSession().getAdvertisementBeanDao().loadAll();

        return advertisementList.size();
    }

    public static int queryAdvertisementCountByType(Integer adType) {
        List<AdvertisementBean> advertisementList = CCBApplication.getDaoSession().getAdvertisementBeanDao().queryBuilder()
                .where(AdvertisementBeanDao.Properties.AdCategoryId.eq(adType)).list();

        return advertisementList.size();
    }

    public static List<AdvertisementBean> queryAdvertisementListByType(Integer adType) {
        return CCBApplication.getDaoSession().getAdvertisementBeanDao().queryBuilder()
                .where(AdvertisementBeanDao.Properties.AdCategoryId.eq(adType)).list();
    }

    public static List<AdvertisementBean> queryBannerAdvertisementList(int count) {
        List<AdvertisementBean> advertisementList = CCBApplication.getDaoSession().getAdvertisementBeanDao().queryBuilder()
                .where(AdvertisementBeanDao.Properties.AdCategoryId.eq(1)).list();

        int totalSize = advertisementList.size();

        // When more banners are asked for than exist, a refresh starts and all current banner rows
        // are returned, so the result can be shorter than count.
        if(count > totalSize){
            loadMore(1);
        } else {
            List<AdvertisementBean> backList = new ArrayList<>();
            // 当前显示角标++后 总数量剩余 是否 > 展示数据的总数量 可以挨个取出展示
            if((totalSize-1 - bannerShowingIdx) > count){
                // Example with 10 rows, cursor 5 and count 3: 10 - 1 - 5 = 4 > 3, so indices 6, 7
                // and 8 are taken and the cursor ends at 8.
                for (int i = 0;i < count;i++) {
                    bannerShowingIdx = bannerShowingIdx + 1;
                    backList.add(advertisementList.get(bannerShowingIdx));
                }
            } else {
                // Continuing with cursor 8: only index 9 remains, so it is taken, the cursor
                // restarts at -1, and 2 more are filled from indices 0 and 1, leaving the cursor
                // at 1. With cursor 6, exactly 3 remain, fillCount is 0 and the cursor stays at
                // -1. Because count is at most totalSize here, fill indices stay inside the list.
                int remainCount = totalSize - bannerShowingIdx - 1;
                for (int i = 0;i < remainCount;i++) {
                    bannerShowingIdx = bannerShowingIdx + 1;
                    backList.add(advertisementList.get(bannerShowingIdx));
                }

                bannerShowingIdx = -1;
                // 从头开始补足剩余数量
                int fillCount = count - backList.size();
                for (int i = 0;i < fillCount;i++) {
                    bannerShowingIdx = bannerShowingIdx + 1;
                    backList.add(advertisementList.get(bannerShowingIdx));
                }
            }
            // 数据加载不足
            if(totalSize < 15){
                // 从网络上加载更多
                loadMore(1);
            }

            // With fewer than 15 banners a refresh is also started. It completes asynchronously
            // and does not change the list returned here.
            advertisementList = backList;
        }

        return advertisementList;
    }

    /**
     * Returns up to count of the banners queryBannerAdvertisementList(3) gives that are not among
     * shown (matched by id), so a top-up does not bring back a banner already kept.
     */
    public static List<AdvertisementBean> queryBannerAdvertisementList(int count, List<AdvertisementBean> shown) {
        List<AdvertisementBean> backList = new ArrayList<>();
        // Always draws three candidates, which advances bannerShowingIdx as above, or starts a
        // refresh, even for candidates that are then filtered out. The result therefore never
        // holds more than three banners.
        for (AdvertisementBean candidate : queryBannerAdvertisementList(3)) {
            boolean isShown = false;
            for (AdvertisementBean bean : shown) {
                // Long ids are compared with equals, so boxed values of equal size match; the
                // inner loop runs to the end even after a match.
                isShown |= candidate.getId().equals(bean.getId());
            }
            if (!isShown && backList.size() < count) {
                backList.add(candidate);
            }
        }
        return backList;
    }

    /**
     * Lets callers set or clear the fetch guard directly; while it is true, loadMore does nothing.
     */
    public static void setIsLoadingData(boolean loading){
        isLoadingData = loading;
    }
}
