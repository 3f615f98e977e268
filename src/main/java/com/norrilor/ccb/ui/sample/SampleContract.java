/*
 * Pairs the sample view and presenter interfaces, typed so that the view holds its presenter.
 */
package com.norrilor.ccb.ui.sample;

import com.norrilor.ccb.base.BaseView;
import com.norrilor.ccb.base.Presenter;

public class SampleContract {
    interface SampleView extends BaseView<SamplePresenter>{}
    interface SamplePresenter extends Presenter {}
}
