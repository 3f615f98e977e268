/*
 * Fills a PublishSelfMediaActivity's resultHandler field with a presenter from the provider it was
 * created with; the component builds one of these and calls injectMembers from its inject method.
 */
package com.norrilor.ccb.ui.ad.self.media.publish;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PublishSelfMediaActivity_MembersInjector implements MembersInjector<PublishSelfMediaActivity> {
  private final Provider<SelfMediaPublishPresenter> presenterProvider;

  public PublishSelfMediaActivity_MembersInjector(Provider<SelfMediaPublishPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<PublishSelfMediaActivity> create(Provider<SelfMediaPublishPresenter> presenterProvider) {
    return  new PublishSelfMediaActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(PublishSelfMediaActivity instance) {
    // A null activity is rejected before the provider is touched, so no presenter is requested for
    // it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // One provider call per injection; whether repeated injections share a presenter depends on
    // the provider passed in.
    instance.resultHandler = presenterProvider.get();
  }
}
