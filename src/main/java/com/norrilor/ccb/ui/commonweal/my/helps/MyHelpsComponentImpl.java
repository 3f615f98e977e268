/*
 * Wires the helps page. The builder collects a module and the app component. initialize chains
 * providers from the module's view and the app's project service into a presenter factory, and the
 * resulting activity injector sets the presenter when inject is called. build requires both parts
 * to be set first.
 */
package com.norrilor.ccb.ui.commonweal.my.helps;

import com.norrilor.ccb.base.AppComponent;
import com.norrilor.ccb.http.ccb.CharitableProjectService;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MyHelpsComponentImpl implements MyHelpsComponent {
  private Provider<MyHelpsContract.MyHelpsView> viewProvider;

  private MembersInjector<MyHelpsPresenter> presenterInjector;

  private Provider<CharitableProjectService> serviceProvider;

  private Provider<MyHelpsPresenter> presenterProvider;

  private MembersInjector<MyHelpsActivity> activityInjector;

  private MyHelpsComponentImpl(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: each provider is created before the one that consumes it, ending with the
   * activity injector that inject relies on.
   */
  private void initialize(final Builder builder) {
    this.presenterInjector = MyHelpsPresenter_MembersInjector.create();
    this.viewProvider = MyHelpsModule_ProvideViewFactory.create(builder.module);
    // Wraps the app component so the service is looked up on each get rather than at build time.
    this.serviceProvider = new ServiceProvider(builder.appComponent);
    this.presenterProvider =
        MyHelpsPresenter_Factory.create(
            presenterInjector, viewProvider, serviceProvider);
    this.activityInjector =
        MyHelpsActivityMembersInjector.create(presenterProvider);
  }

  @Override
  public void inject(MyHelpsActivity activity) {
    activityInjector.injectMembers(activity);
  }

  public static final class Builder {
    private MyHelpsModule module;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * Both setters must run before build; a missing one fails with IllegalStateException naming
     * its class.
     */
    public MyHelpsComponent build() {
      if (module == null) {
        throw new IllegalStateException(
            MyHelpsModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(
            AppComponent.class.getCanonicalName() + " must be set");
      }
      return new MyHelpsComponentImpl(this);
    }

    public Builder module(MyHelpsModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  private static class ServiceProvider implements Provider<CharitableProjectService> {
    private final AppComponent appComponent;

    ServiceProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public CharitableProjectService get() {
      return Preconditions.checkNotNull(
          appComponent.charitableProjectService(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
