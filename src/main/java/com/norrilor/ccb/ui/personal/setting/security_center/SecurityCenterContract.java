/*
 * Pairs the security center view and presenter interfaces; neither adds members beyond the base
 * view and presenter types.
 */
package com.norrilor.ccb.ui.personal.setting.security_center;

import com.norrilor.ccb.base.BaseView;

public class SecurityCenterContract {

    interface View extends BaseView<Presenter> {

    }

    interface Presenter extends com.norrilor.ccb.base.Presenter {

    }
}
