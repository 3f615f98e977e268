/*
 * Completes a newly built presenter by calling attachView, which hands the presenter to its view.
 * A null instance is rejected with a NullPointerException.
 */
package com.norrilor.ccb.ui.personal.shop.panomara;

import dagger.MembersInjector;

public final class PanomaraPresenterImpl_MembersInjector
    implements MembersInjector<PanomaraPresenterImpl> {
  public PanomaraPresenterImpl_MembersInjector() {}

  @Override
  public void injectMembers(PanomaraPresenterImpl instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.attachView();
  }

  public static MembersInjector<PanomaraPresenterImpl> create() {
    return new PanomaraPresenterImpl_MembersInjector();
  }
}
