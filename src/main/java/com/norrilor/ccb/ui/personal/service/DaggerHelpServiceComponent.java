package com.norrilor.ccb.ui.personal.service;

import com.norrilor.ccb.base.AppComponent;
import com.norrilor.ccb.http.ccb.HelpServiceService;

import dagger.MembersInjector;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DaggerHelpServiceComponent implements HelpServiceComponent {
  private MembersInjector<HelpServicePresenter> helpServicePresenterMembersInjector;

  private Provider<ServiceContract.ServiceViewContract> provideViewProvider;

  private Provider<HelpServiceService> helpServiceServiceProvider;

  private Provider<HelpServicePresenter> helpServicePresenterProvider;

  private MembersInjector<ServiceActivity> serviceActivityMembersInjector;

  private DaggerHelpServiceComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.helpServicePresenterMembersInjector = HelpServicePresenter_MembersInjector.create();

    this.provideViewProvider = HelpServiceModule_ProvideViewFactory.create(builder.helpServiceModule);

    this.helpServiceServiceProvider =
        new com_norrilor_ccb_base_AppComponent_helpServiceService(builder.appComponent);

    this.helpServicePresenterProvider =
        HelpServicePresenter_Factory.create(
            helpServicePresenterMembersInjector, provideViewProvider, helpServiceServiceProvider);

    this.serviceActivityMembersInjector =
        ServiceActivity_MembersInjector.create(helpServicePresenterProvider);
  }

  @Override
  public void inject(ServiceActivity activity) {
    serviceActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private HelpServiceModule helpServiceModule;

    private AppComponent appComponent;

    private Builder() {}

    public HelpServiceComponent build() {
      if (helpServiceModule == null) {
        throw new IllegalStateException(HelpServiceModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerHelpServiceComponent(this);
    }

    public Builder helpServiceModule(HelpServiceModule helpServiceModule) {
      this.helpServiceModule = Preconditions.checkNotNull(helpServiceModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  private static class com_norrilor_ccb_base_AppComponent_helpServiceService
      implements Provider<HelpServiceService> {
    private final AppComponent appComponent;

    com_norrilor_ccb_base_AppComponent_helpServiceService(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public HelpServiceService get() {
      return Preconditions.checkNotNull(
          appComponent.helpService(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
