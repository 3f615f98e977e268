/*
 * Builds the Dagger object graph for the love shop screen. The builder takes the AppComponent and
 * a LoveShopModule. initialize then chains the providers: the view comes from the module, the two
 * services come from the AppComponent, and the presenter factory combines them. inject gives the
 * activity a new presenter through the activity members injector, and nothing along the way is
 * cached.
 */
package com.norrilor.ccb.ui.commonweal.shop.home;

import com.norrilor.ccb.base.AppComponent;
import com.norrilor.ccb.http.ccb.LoveProfitService;
import com.norrilor.ccb.http.ccb.StreetService;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerLoveShopComponent implements LoveShopComponent {
  private MembersInjector<LoveShopPresenter> loveShopPresenterMembersInjector;

  private Provider<StreetService> streetServiceProvider;

  private Provider<LoveProfitService> loveProfitServiceProvider;

  private Provider<LoveShopContract.View> viewProvider;

  private Provider<LoveShopPresenter> presenterProvider;

  private MembersInjector<LoveShopActivity> loveShopActivityMembersInjector;

  /**
   * Only Builder.build calls this, after both dependencies have been checked; the assert runs only
   * when JVM assertions are enabled.
   */
  private DaggerLoveShopComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters here: each provider must be assigned before the factory or injector that
   * captures it, because those keep the references passed to them at creation.
   */
  private void initialize(final Builder builder) {

    this.loveShopPresenterMembersInjector = LoveShopPresenter_MembersInjector.create();

    this.viewProvider = LoveShopModule_ProvideViewFactory.create(builder.loveShopModule);

    this.streetServiceProvider = new com_norrilor_ccb_base_AppComponent_streetService(builder.appComponent);

    this.loveProfitServiceProvider = new com_norrilor_ccb_base_AppComponent_loveProfitService(builder.appComponent);

    // Calling get on this factory builds a fresh presenter each time, so each inject call yields a
    // new LoveShopPresenter bound to the module's view.
    this.presenterProvider = LoveShopPresenter_Factory.create(loveShopPresenterMembersInjector, viewProvider, streetServiceProvider, loveProfitServiceProvider);

    this.loveShopActivityMembersInjector = LoveShopActivity_MembersInjector.create(presenterProvider);
  }

  @Override
  public void inject(LoveShopActivity activity) {
    loveShopActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private AppComponent appComponent;

    private LoveShopModule loveShopModule;

    private Builder() {
    }

    /**
     * Both checks run before construction, so a missing module or AppComponent fails here with
     * IllegalStateException rather than later inside a provider.
     */
    public LoveShopComponent build() {
      if (loveShopModule == null) {
        throw new IllegalStateException(LoveShopModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerLoveShopComponent(this);
    }

    public Builder loveShopModule(LoveShopModule loveShopModule) {
      this.loveShopModule = Preconditions.checkNotNull(loveShopModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * Adapts AppComponent.loveProfitService to a Provider; each get asks the AppComponent again and
   * throws NullPointerException if it returns null.
   */
  private static class com_norrilor_ccb_base_AppComponent_loveProfitService implements Provider<LoveProfitService> {
    private final AppComponent appComponent;

    com_norrilor_ccb_base_AppComponent_loveProfitService(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public LoveProfitService get() {
      return Preconditions.checkNotNull(appComponent.loveProfitService(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same adapter for AppComponent.streetService, with the same per-call lookup and null check.
   */
  private static class com_norrilor_ccb_base_AppComponent_streetService implements Provider<StreetService> {
    private final AppComponent appComponent;

    com_norrilor_ccb_base_AppComponent_streetService(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public StreetService get() {
      return Preconditions.checkNotNull(appComponent.streetService(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
