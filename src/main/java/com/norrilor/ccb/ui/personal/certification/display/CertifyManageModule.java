/*
 * Supplies the CertifyManageContract.View passed to its constructor as a Dagger binding, returning
 * that same instance on every request.
 */
package com.norrilor.ccb.ui.personal.certification.display;

import dagger.Module;
import dagger.Provides;

@Module
public class CertifyManageModule {

  private CertifyManageContract.View view;

  public CertifyManageModule(CertifyManageContract.View view) {
    this.view = view;
  }

  @Provides
  public CertifyManageContract.View provideView() {
    return view;
  }

}
