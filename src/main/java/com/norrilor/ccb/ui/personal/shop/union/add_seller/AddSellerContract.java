/*
 * Declares the two sides of the add-seller screen: the view shows pages of sellers, reports
 * whether it is active, submits the selection and handles invite success, while the presenter
 * loads seller pages and sends invitations.
 */
package com.norrilor.ccb.ui.personal.shop.union.add_seller;

import com.norrilor.ccb.base.BaseView;
import com.norrilor.ccb.base.Presenter;
import com.norrilor.ccb.data.bean.BasePagerBean;
import com.norrilor.ccb.data.bean.ShoppingListEntity;

public class AddSellerContract {

    interface SellerInviteView extends BaseView<SellerInvitePresenter> {

        boolean isActive();

        void onInviteSuccess();

        void submitInvitations();

        void showSellers(BasePagerBean<ShoppingListEntity> cartListBean);
    }

    interface SellerInvitePresenter extends Presenter {

        void loadSellers(long timestamp, String keyword, long current, int pageSize, boolean needFilter);

        void inviteSeller(long allianceId, String memberIds);
    }
}
