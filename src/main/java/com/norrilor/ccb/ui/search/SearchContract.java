package com.norrilor.ccb.ui.search;

import android.content.Intent;

import com.norrilor.ccb.base.BaseView;
import com.norrilor.ccb.data.bean.BasePagerBean;
import com.norrilor.ccb.data.bean.HotKeyEntity;
import com.norrilor.ccb.data.enum_type.SearchTypeEnum;

import java.util.List;

public class SearchContract {

    /**
     * Results of these calls come back through View callbacks on the main thread.
     */
    interface Presenter extends com.norrilor.ccb.base.Presenter {

        /**
         * 获取热词
         *
         * @param searchType 搜索类型
         * */
        void loadHotKeys(int searchType);

        /**
         * SearchPresenter treats page 1 as a new search: it shows loading and resets the time
         * stamp sent with later pages.
         */
        void search(SearchTypeEnum searchType, String content, long page);

        void recordShare(long id);

        void submitComment(long id, String content);

        void setFabulous(long momentId, boolean fabulous);
    }

    interface View extends BaseView<Presenter> {

        /**
         * 展示热词
         *
         * @param type 搜索类型
         * @param datas 数据集合
         * */
        void showHotKeys(int type,  List<HotKeyEntity> hotKeys);

        /**
         * result is null when the request failed or returned no data.
         */
        void showSearchResult(BasePagerBean result);

        void setSearchType(SearchTypeEnum searchType);

        /**
         * Presenter callbacks do nothing while this returns false.
         */
        boolean isActive();

        void onSubmitSuccess();

        void onSubmitFailed();

        void onActivityResult(int requestCode, int resultCode, Intent data);

        void refreshHistory();
    }
}
