/*
 * Wires the protocol screen's dependency graph. The Builder demands a ProtocolModule and an
 * AppComponent, initialize turns them into providers, and inject hands a presenter to the
 * activity. The module supplies the view and the three intent values, while the app component
 * supplies the two HTTP services on request. Calling inject runs ProtocolActivity_MembersInjector,
 * which asks presenterProvider for a presenter; the factory constructs one and then runs
 * ProtocolPresenter_MembersInjector, whose attachView binds it into the fragment. Nothing here
 * caches the presenter, so every inject call builds a new one.
 */
package com.norrilor.ccb.ui.protocol;

import com.norrilor.ccb.base.AppComponent;
import com.norrilor.ccb.http.ccb.StreetService;
import com.norrilor.ccb.http.ccb.SysArticleService;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

public final class DaggerProtocolComponent implements ProtocolComponent {
  private MembersInjector<ProtocolPresenter> activityMembersInjector;

  private javax.inject.Provider<ProtocolContract.View> viewProvider;

  private javax.inject.Provider<SysArticleService> sysArticleServiceProvider;

  private javax.inject.Provider<String> titleProvider;

  private javax.inject.Provider<String> buttonTitleProvider;

  private javax.inject.Provider<Boolean> needResultProvider;

  private javax.inject.Provider<StreetService> streetServiceProvider;

  private javax.inject.Provider<ProtocolPresenter> presenterProvider;

  private MembersInjector<ProtocolActivity> activityInjector;

  /**
   * Only reached through Builder.build, which has already rejected a missing module or app
   * component.
   */
  private DaggerProtocolComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Providers are assigned in dependency order because each factory keeps the references it is
   * given. Every provider passed to ProtocolPresenterFactory.create, and the presenter provider
   * passed to the activity injector, must already be assigned at that point.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.activityMembersInjector = ProtocolPresenter_MembersInjector.create();
    this.viewProvider = ProvideViewFactory.create(builder.module);
    this.sysArticleServiceProvider =
        new SysArticleServiceProvider(builder.appComponent);
    this.titleProvider = ProvideTitleFactory.create(builder.module);
    this.buttonTitleProvider = ProvideButtonTitleFactory.create(builder.module);
    this.needResultProvider = ProvideNeedResultFactory.create(builder.module);
    this.streetServiceProvider =
        new StreetServiceProvider(builder.appComponent);
    this.presenterProvider =
        ProtocolPresenterFactory.create(
            activityMembersInjector,
            viewProvider,
            sysArticleServiceProvider,
            titleProvider,
            buttonTitleProvider,
            needResultProvider,
            streetServiceProvider);
    this.activityInjector = ProtocolActivity_MembersInjector.create(presenterProvider);
  }

  @Override
  public void inject(ProtocolActivity activity) {
    // Sets the activity's presenter field; this call constructs the presenter and, through
    // attachView, binds it to the fragment given to the module.
    activityInjector.injectMembers(activity);
  }

  public static final class Builder {
    private ProtocolModule module;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * Both inputs are required, and a missing one fails here with an IllegalStateException naming
     * the absent class rather than later inside a provider.
     */
    public ProtocolComponent build() {
      if (module == null) {
        throw new IllegalStateException(ProtocolModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerProtocolComponent(this);
    }

    public Builder setModule(ProtocolModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder setAppComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * Fetches the service from the app component on every get without keeping it, and turns a null
   * result into a NullPointerException with the given message.
   */
  private static class SysArticleServiceProvider implements javax.inject.Provider<SysArticleService> {
    private final AppComponent appComponent;

    SysArticleServiceProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public SysArticleService get() {
      return Preconditions.checkNotNull(
          appComponent.sysArticleService(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Works the same way as SysArticleServiceProvider, for StreetService.
   */
  private static class StreetServiceProvider implements javax.inject.Provider<StreetService> {
    private final AppComponent appComponent;

    StreetServiceProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public StreetService get() {
      return Preconditions.checkNotNull(
          appComponent.streetService(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
