/*
 * Wires the verification screen's dependencies. The builder collects an AppComponent and a
 * LoveVerifyModule, initialize chains providers from them, and inject runs the resulting activity
 * injector. The module's view and the app's service feed the presenter factory; the presenter
 * injector attaches each presenter to the view, and the activity injector stores it in the
 * activity. Nothing is cached, so every inject call builds a new presenter.
 */
package com.norrilor.ccb.ui.commonweal.detail.love.verify;

import com.norrilor.ccb.base.AppComponent;
import com.norrilor.ccb.http.ccb.CharitableConfirmService;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

public final class LoveVerifyComponentImpl implements LoveVerifyComponent {
  private javax.inject.Provider<CharitableConfirmService> serviceProvider;

  private javax.inject.Provider<LoveVerifyContract.View> viewProvider;

  private MembersInjector<LoveVerifyPresenter> presenterInjector;

  private javax.inject.Provider<LoveVerifyPresenter> presenterProvider;

  private MembersInjector<LoveVerifyActivity> activityInjector;

  private LoveVerifyComponentImpl(LoveVerifyComponentBuilder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static LoveVerifyComponentBuilder builder() {
    return new LoveVerifyComponentBuilder();
  }

  /**
   * Assignment order follows the dependencies: the presenter factory needs the injector, view and
   * service providers, and the activity injector needs the presenter provider, so each is set
   * before its user.
   */
  private void initialize(final LoveVerifyComponentBuilder builder) {

    this.presenterInjector = LoveVerifyPresenter_MembersInjector.create();

    this.viewProvider = LoveVerifyModule_ProvideViewFactory.create(builder.module);

    // The service is fetched from the app component on each get, not when the component is built.
    this.serviceProvider = new ConfirmServiceProvider(builder.appComponent);

    this.presenterProvider =
        LoveVerifyPresenter_Factory.create(presenterInjector, viewProvider, serviceProvider);

    this.activityInjector = LoveVerifyActivity_MembersInjector.create(presenterProvider);
  }

  @Override public void inject(LoveVerifyActivity activity) {
    activityInjector.injectMembers(activity);
  }

  private static class ConfirmServiceProvider implements javax.inject.Provider<CharitableConfirmService> {
    private final AppComponent appComponent;

    ConfirmServiceProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public CharitableConfirmService get() {
      // A null service from the app component raises NullPointerException here, before it can
      // reach the presenter.
      return Preconditions.checkNotNull(appComponent.charitableConfirmService(),
        "Cannot return null from a non-@Nullable component method");
    }
  }

  public static final class LoveVerifyComponentBuilder {
    private LoveVerifyModule module;

    private AppComponent appComponent;

    private LoveVerifyComponentBuilder() {}

    public LoveVerifyComponentBuilder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public LoveVerifyComponentBuilder module(LoveVerifyModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    /**
     * Both parts are required; the setters already refuse null, so these checks only catch a
     * setter that was never called.
     */
    public LoveVerifyComponent build() {
      if (module == null) {
        throw new IllegalStateException(LoveVerifyModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new LoveVerifyComponentImpl(this);
    }
  }
}
