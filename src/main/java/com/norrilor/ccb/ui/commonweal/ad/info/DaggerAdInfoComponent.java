/*
 * Wires the ad-info screen. The Builder collects an AdInfoModule and an AppComponent, and
 * initialize chains them into providers for the view, the CharitableProjectService and the
 * presenter. The chain ends in a members injector for CommonwealAdInfoActivity, so inject hands
 * that activity a presenter built from these providers. The provider objects are made once per
 * component, but the presenter factory builds a new presenter on each request.
 */
package com.norrilor.ccb.ui.commonweal.ad.info;

import com.norrilor.ccb.base.AppComponent;
import com.norrilor.ccb.http.ccb.CharitableProjectService;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerAdInfoComponent implements AdInfoComponent {
  private Provider<AdInfoContract.View> viewProvider;

  private Provider<CharitableProjectService> charitableProjectServiceProvider;

  private Provider<AdInfoPresenter> presenterProvider;

  private MembersInjector<AdInfoPresenter> presenterMembersInjector;

  private MembersInjector<CommonwealAdInfoActivity> commonwealAdInfoActivityMembersInjector;

  private DaggerAdInfoComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // Order matters: each provider is built from ones created above it, so the presenter factory
    // and the activity injector must come after the view, service and members-injector objects
    // they capture.
    this.presenterMembersInjector = AdInfoPresenter_MembersInjector.create();

    this.viewProvider = CommonwealAdInfoModuleProvideViewFactory.create(builder.module);

    // This only wraps the AppComponent; the service is requested from it on each get, not here.
    this.charitableProjectServiceProvider =
        new CharitableProjectServiceProvider(builder.appComponent);

    this.presenterProvider =
        AdInfoPresenterFactory.create(
            presenterMembersInjector, viewProvider, charitableProjectServiceProvider);

    this.commonwealAdInfoActivityMembersInjector =
        CommonwealAdInfoActivity_MembersInjector.create(presenterProvider);
  }

  @Override
  public void inject(CommonwealAdInfoActivity activity) {
    commonwealAdInfoActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private AdInfoModule module;

    private AppComponent appComponent;

    private Builder() {}

    public AdInfoComponent build() {
      // Both setters must have been called; they already reject null arguments, so these checks
      // only catch a setter that was never invoked.
      if (module == null) {
        throw new IllegalStateException(AdInfoModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerAdInfoComponent(this);
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public Builder module(AdInfoModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }
  }

  private static class CharitableProjectServiceProvider
      implements Provider<CharitableProjectService> {
    private final AppComponent appComponent;

    CharitableProjectServiceProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public CharitableProjectService get() {
      // A null from the AppComponent becomes an exception here instead of reaching the presenter.
      return Preconditions.checkNotNull(
          appComponent.charitableProjectService(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
