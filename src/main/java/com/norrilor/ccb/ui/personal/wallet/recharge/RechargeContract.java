/*
 * Pairs the recharge view and presenter interfaces; neither adds members to its base type.
 */
package com.norrilor.ccb.ui.personal.wallet.recharge;

import com.norrilor.ccb.base.BaseView;

public class RechargeContract {
    interface View extends BaseView<Presenter> {

    }

    interface Presenter extends com.norrilor.ccb.base.Presenter {

    }
}
