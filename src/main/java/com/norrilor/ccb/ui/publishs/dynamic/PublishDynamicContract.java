/*
 * Pairs this screen's presenter and view interfaces; neither adds methods, and the view is typed
 * to the presenter contract.
 */
package com.norrilor.ccb.ui.publishs.dynamic;

import com.norrilor.ccb.base.BaseView;
import com.norrilor.ccb.base.Presenter;

public class PublishDynamicContract {

  interface PublishDynamicPresenterContract extends Presenter {

  }

  interface PublishDynamicViewContract extends BaseView<PublishDynamicPresenterContract> {

  }
}
