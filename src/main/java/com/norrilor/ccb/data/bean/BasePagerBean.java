/*
 * Holds one page of a paged result: the items, the total count and the page position. currentPage
 * starts at 1 and pageSize at 25.
 */
package com.norrilor.ccb.data.bean;

import java.util.List;

public class BasePagerBean<T> {

    /**
     * 返回的数据集合
     */
    private List<T> data;


    /**
     * 总条数
     */
    private long total;

    /**
     * 页码
     */
    private long currentPage = 1;
    /**
     * 一页显示的条数
     */
    private int pageSize = 25;

    public BasePagerBean() {

    }

    public long getCurrentPage() {
        return currentPage;
    }

    public List<T> getData() {
        return data;
    }

    //获取下一页
    public long getNextPage(){
        // Increments currentPage before returning it, so every call advances the page; two calls
        // in a row move ahead by two pages.
        return ++currentPage;
    }

    public int getPageSize() {
        return pageSize;
    }


    public long getTotal() {
        return total;
    }

    public long getTotalPage() {
        // Uses ceiling division: total 51 with pageSize 25 gives (51 + 24) / 25 = 3. A total of 0
        // gives 0, so hasNextPage is false.
        return (total + pageSize - 1) / pageSize;
    }

    public boolean hasNextPage(){
        return currentPage < getTotalPage();
    }

    public void setCurrentPage(long currentPage) {
        this.currentPage = currentPage;
    }

    public void setData(List<T> data) {
        this.data = data;
    }



    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setTotal(long total) {
        this.total = total;
    }



}
