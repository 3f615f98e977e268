/*
 * Holds the view and search type given at construction and hands them to Dagger unchanged. Both
 * must be non-null, because the provider factories reject a null value.
 */
package com.norrilor.ccb.ui.search;

import com.norrilor.ccb.data.enum_type.SearchTypeEnum;

import dagger.Provides;

@dagger.Module
public class SearchModule {
    private SearchContract.View view;
    private SearchTypeEnum searchType;

    /**
     * 构造方法
     */
    public SearchModule(SearchContract.View view, SearchTypeEnum searchType) {
        this.view = view;
        this.searchType = searchType;
    }

    /**
     * 提供视图
     */
    @Provides
    public SearchContract.View provideView() {
        return view;
    }

    /**
     * 提供类型
     */
    @Provides
    public SearchTypeEnum provideSearchType() {
        return searchType;
    }

}
