package com.norrilor.ccb.ui.ccb.im.sys.msg;

import com.norrilor.ccb.data.db.CCBNotificationBean;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class SysMessagePresenter_Factory implements Factory<SysMessagePresenter> {
  private final MembersInjector<SysMessagePresenter> membersInjector;
  private final Provider<SysMessageContract.SysMessageView> viewProvider;
  private final Provider<CCBNotificationBean> messageBeanProvider;

  public SysMessagePresenter_Factory(
      MembersInjector<SysMessagePresenter> membersInjector,
      Provider<SysMessageContract.SysMessageView> viewProvider,
      Provider<CCBNotificationBean> messageBeanProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert messageBeanProvider != null;
    this.messageBeanProvider = messageBeanProvider;
  }

  @Override
  public SysMessagePresenter get() {
    return MembersInjectors.injectMembers(
        membersInjector, new SysMessagePresenter(viewProvider.get(), messageBeanProvider.get()));
  }

  public static Factory<SysMessagePresenter> create(
      MembersInjector<SysMessagePresenter> membersInjector,
      Provider<SysMessageContract.SysMessageView> viewProvider,
      Provider<CCBNotificationBean> messageBeanProvider) {
    return new SysMessagePresenter_Factory(membersInjector, viewProvider, messageBeanProvider);
  }
}
