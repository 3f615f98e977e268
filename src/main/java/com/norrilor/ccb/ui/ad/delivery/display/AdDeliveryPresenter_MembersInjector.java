/*
 * Performs the presenter's only member injection, attachViews, and rejects a null instance with a
 * NullPointerException.
 */
package com.norrilor.ccb.ui.ad.delivery.display;

import dagger.MembersInjector;

public final class AdDeliveryPresenter_MembersInjector implements MembersInjector<AdDeliveryPresenter> {

  public AdDeliveryPresenter_MembersInjector() {
  }

  public static MembersInjector<AdDeliveryPresenter> create() {
      return new AdDeliveryPresenter_MembersInjector();
  }

  @Override
  public void injectMembers(AdDeliveryPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Views receive setPresenter(this) here, after the constructor has stored the view list.
    instance.attachViews();
  }
}
