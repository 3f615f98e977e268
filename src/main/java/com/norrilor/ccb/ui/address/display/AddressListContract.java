/*
 * Groups the two interfaces of the address list screen. The presenter deletes or saves one
 * address. The view shows a whole list, drops a single entry, and reports whether it is still
 * attached.
 */
package com.norrilor.ccb.ui.address.display;

import com.norrilor.ccb.base.BaseView;
import com.norrilor.ccb.data.bean.AddressEntity;

import java.util.List;

public class AddressListContract {

    interface Presenter extends com.norrilor.ccb.base.Presenter {

        void deleteAddress(AddressEntity address);

        void saveAddress(AddressEntity address);
    }

    interface View extends BaseView<Presenter> {

        void removeAddress(AddressEntity address);

        void setAddresses(List<AddressEntity> addresses);

        boolean isActive();
    }

}
