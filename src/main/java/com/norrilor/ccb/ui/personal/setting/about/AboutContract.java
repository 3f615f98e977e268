/*
 * Groups the About screen's View and Presenter contracts, both empty and only extending their base
 * interfaces.
 */
package com.norrilor.ccb.ui.personal.setting.about;

import com.norrilor.ccb.base.BaseView;

public class AboutContract {

    interface View extends BaseView<Presenter> {

    }

    interface Presenter extends com.norrilor.ccb.base.Presenter {

    }

}
