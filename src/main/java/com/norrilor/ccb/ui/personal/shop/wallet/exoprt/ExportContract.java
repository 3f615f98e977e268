/*
 * Pairs the export screen's View and Presenter types, and neither adds members to its base
 * interface.
 */
package com.norrilor.ccb.ui.personal.shop.wallet.exoprt;

import com.norrilor.ccb.base.BaseView;

public class ExportContract {
    interface View extends BaseView<Presenter> {

    }

    interface Presenter extends com.norrilor.ccb.base.Presenter {

    }
}
