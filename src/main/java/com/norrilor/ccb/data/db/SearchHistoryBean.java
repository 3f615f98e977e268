/*
 * Plain holder for one search-history entry, made of the search text and its creation time as a
 * long, which SearchHistoryBeanDao reads and writes field by field.
 */
package com.norrilor.ccb.data.db;

/**
 * <pre>
 * Description: 搜索历史记录列表
 */
public class SearchHistoryBean {

    private String searchStr;

    private long createDate;

    public SearchHistoryBean() {
    }

    public SearchHistoryBean(String searchStr, long createDate) {
        this.searchStr = searchStr;
        this.createDate = createDate;
    }

    public long getCreateDate() {
        return createDate;
    }

    public String getSearchStr() {
        return searchStr;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public void setSearchStr(String searchStr) {
        this.searchStr = searchStr;
    }

}
