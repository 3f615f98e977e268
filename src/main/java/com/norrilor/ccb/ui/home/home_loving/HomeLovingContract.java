/*
 * Splits the loving-hall screen into a Presenter and a View. The Presenter receives requests for
 * member pages, categories, prices, payment, hall settings and joining or leaving the hall. The
 * View gets the results back through its show methods. It also exposes the sex and age filters, a
 * Context and whether it is still active.
 */
package com.norrilor.ccb.ui.home.home_loving;

import android.content.Context;

import com.norrilor.ccb.base.BaseView;
import com.norrilor.ccb.data.bean.BasePagerBean;
import com.norrilor.ccb.data.bean.CategoryEntity;
import com.norrilor.ccb.data.bean.MemberEntity;
import com.norrilor.ccb.data.enum_type.SysProductEnum;

import java.util.List;

public class HomeLovingContract {

    public interface Presenter extends com.norrilor.ccb.base.Presenter {

        void loadStealthPrice();

        /**
         * pageNo is the page to fetch; the fragment passes its pager's next page number.
         */
        void loadNextPage(long pageNo);

        void joinHall();

        /**
         * 是否隐身时候调用
         */
        void updateHallSettings(int hours, boolean autoStealth);

        void refresh(int pageSize);

        void loadCategories();

        void requestPay(SysProductEnum product, double price);

        void loadNormalPrice();

        void exitHall();
    }

    public interface View extends BaseView<Presenter> {

        void showNormalPrice(double price);

        void showMembers(BasePagerBean<MemberEntity> memberPage);

        void showCategories(List<CategoryEntity> categories);

        void showHallState(boolean inHall);

        void showStealthPrice(double price);

        boolean isViewActive();

        void refreshHallState();

        Integer getSexFilter();

        Integer getMinAge();

        Integer getMaxAge();

        Context getContext();
    }
}
