/*
 * Finishes a new presenter by having it set itself on each of its views; a null presenter throws
 * NullPointerException instead.
 */
package com.norrilor.ccb.ui.ad.library.display;

import dagger.MembersInjector;

public final class DeliveryPresenterMembersInjector implements MembersInjector<AdDeliveryPresenter> {

  @Override
  public void injectMembers(AdDeliveryPresenter instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.setPresenterToViews();
  }

  public static MembersInjector<AdDeliveryPresenter> create() {  
    return new DeliveryPresenterMembersInjector();
  }
}
