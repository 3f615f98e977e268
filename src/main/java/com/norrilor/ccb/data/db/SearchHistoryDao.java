/*
 * Static helpers over the session's SearchHistoryBeanDao that insert entries, delete them by text
 * or all at once, count them by text and read the newest twelve.
 */
package com.norrilor.ccb.data.db;

import com.norrilor.ccb.base.CCBApplication;

import java.util.List;

public class SearchHistoryDao {

    /**
     * <方法描述> : 除去所有数据
     */
    public static void deleteAll() {
        CCBApplication.getDaoSession().getSearchHistoryBeanDao().deleteAll();
    }

    /**
     * 删除
     */
    public static void deleteSearchHistory(String searchStr) {
        // Deletes by a SQL condition on SEARCH_STR, as the table has no key; the without-detaching
        // variant leaves any cached entities as they are.
        CCBApplication.getDaoSession().getSearchHistoryBeanDao().queryBuilder().where(SearchHistoryBeanDao.Properties.SearchStr.eq(searchStr)).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /**
     * 插入一条新数据
     */
    public static void insertSearchHistory(SearchHistoryBean searchHistory) {
        CCBApplication.getDaoSession().getSearchHistoryBeanDao().insert(searchHistory);
    }

    /**
     * <方法描述> : 得到最近12条历史记录
     */
    public static List<SearchHistoryBean> querySearchHistoryList() {
        // Sorts newest first by CreateDate and cuts the result to 12 rows.
        return CCBApplication.getDaoSession().getSearchHistoryBeanDao().queryBuilder().orderDesc(SearchHistoryBeanDao.Properties.CreateDate).limit(12).build().list();
    }

    /**
     * 查询某一条历史记录是否存在
     */
    public static int countSearchHistory(String s) {
        // With the UNIQUE text column, the count is 0 or 1 for a non-null s.
        List<SearchHistoryBean> list = CCBApplication.getDaoSession().getSearchHistoryBeanDao().queryBuilder().where(SearchHistoryBeanDao.Properties.SearchStr.eq(s)).build().list();
        return list.size();
    }

}
