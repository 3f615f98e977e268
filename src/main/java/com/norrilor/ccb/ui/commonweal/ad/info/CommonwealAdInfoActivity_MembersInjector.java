/*
 * Dagger members injector that fills CommonwealAdInfoActivity.presenter from a provider, taking a
 * fresh value from it on every injectMembers call; a null activity raises NullPointerException.
 */
package com.norrilor.ccb.ui.commonweal.ad.info;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class CommonwealAdInfoActivity_MembersInjector
    implements MembersInjector<CommonwealAdInfoActivity> {
  private final Provider<AdInfoPresenter> presenterProvider;

  public CommonwealAdInfoActivity_MembersInjector(Provider<AdInfoPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<CommonwealAdInfoActivity> create(
      Provider<AdInfoPresenter> presenterProvider) {
    return new CommonwealAdInfoActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(CommonwealAdInfoActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // A direct field write, which is why the presenter field must not be private.
    instance.presenter = presenterProvider.get();
  }
}
