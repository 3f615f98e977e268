/*
 * Dagger component that injects a CertifyManageActivity using CertifyManageModule plus the
 * bindings exposed by AppComponent.
 */
package com.norrilor.ccb.ui.personal.certification.display;

import com.norrilor.ccb.base.AppComponent;

import dagger.Component;

@Component(
    modules = CertifyManageModule.class,
    dependencies = AppComponent.class)
public interface CertifyManageComponent {

  void inject(CertifyManageActivity certifyManageActivity);

}
