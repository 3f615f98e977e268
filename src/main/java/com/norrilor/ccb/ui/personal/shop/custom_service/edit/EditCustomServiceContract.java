/*
 * Pairs the calls the fragment may make on the presenter with the callbacks the presenter makes
 * back on the fragment; customerId is the id that both delete and save act on.
 */
package com.norrilor.ccb.ui.personal.shop.custom_service.edit;

import com.norrilor.ccb.base.BaseView;

public class EditCustomServiceContract {

    interface Presenter extends com.norrilor.ccb.base.Presenter {
        void deleteCustomer(long customerId);

        void saveCustomer(long customerId, String nickName, String shopHours);
    }

    interface View extends BaseView<Presenter> {
        boolean isActive();

        void submitForm();

        void onEditSuccess();

        void onDeleteSuccess();
    }
}
