/*
 * Declares the two sides of a paged list screen: a view that receives pages, ad banners and errors
 * and supplies a status filter and keyword, and a presenter that refreshes from the first page or
 * loads a given page.
 */
package com.norrilor.ccb.ui.commonweal.home_commonweal;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.norrilor.ccb.data.bean.AdEntity;
import com.norrilor.ccb.data.bean.BasePagerBean;
import com.norrilor.ccb.http.ExceptionHandle;

import java.util.List;

public class CommonwealContract {

    public interface PageView {
        void showPage(BasePagerBean<MultiItemEntity> pagerBean);

        void showError(ExceptionHandle.CCBException exception);

        void showAds(List<AdEntity> ads);

        int getStatusType();

        boolean isActive();

        String getKeyword();
    }

    public interface PagePresenter {
        void release();

        void refresh(int pageSize);

        void loadPage(long page);
    }
}
