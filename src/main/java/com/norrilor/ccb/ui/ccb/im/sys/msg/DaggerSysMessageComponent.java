package com.norrilor.ccb.ui.ccb.im.sys.msg;

import com.norrilor.ccb.base.AppComponent;
import com.norrilor.ccb.data.db.CCBNotificationBean;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerSysMessageComponent implements SysMessageComponentType {
  private MembersInjector<SysMessagePresenter> presenterMembersInjector;

  private Provider<SysMessageContract.SysMessageView> viewProvider;

  private Provider<CCBNotificationBean> messageBeanProvider;

  private Provider<SysMessagePresenter> presenterProvider;

  private MembersInjector<SysMessageActivity> activityMembersInjector;

  private DaggerSysMessageComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    this.presenterMembersInjector = SysMessagePresenter_MembersInjector.create();
    this.viewProvider = SysMessagePresenterModule_ProvideViewFactory.create(builder.sysMessagePresenterModule);
    this.messageBeanProvider =
        SysMessagePresenterModule_ProvideMessageBeanFactory.create(builder.sysMessagePresenterModule);
    this.presenterProvider =
        SysMessagePresenter_Factory.create(presenterMembersInjector, viewProvider, messageBeanProvider);
    this.activityMembersInjector = SysMessageActivity_MembersInjector.create(presenterProvider);
  }

  @Override
  public void inject(SysMessageActivity activity) {
    activityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private SysMessagePresenterModule sysMessagePresenterModule;

    private AppComponent appComponent;

    private Builder() {}

    public SysMessageComponentType build() {
      if (sysMessagePresenterModule == null) {
        throw new IllegalStateException(SysMessagePresenterModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerSysMessageComponent(this);
    }

    public Builder sysMessagePresenterModule(SysMessagePresenterModule sysMessagePresenterModule) {
      this.sysMessagePresenterModule = Preconditions.checkNotNull(sysMessagePresenterModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
