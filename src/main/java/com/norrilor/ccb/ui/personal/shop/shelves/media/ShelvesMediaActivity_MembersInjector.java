package com.norrilor.ccb.ui.personal.shop.shelves.media;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ShelvesMediaActivity_MembersInjector implements MembersInjector<ShelvesMediaActivity> {
  private final Provider<MediaUploadPresenter> presenterProvider;

  public ShelvesMediaActivity_MembersInjector(Provider<MediaUploadPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ShelvesMediaActivity> create(Provider<MediaUploadPresenter> presenterProvider) {
    return new ShelvesMediaActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ShelvesMediaActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
