/*
 * Wires the MyLove screen. A Builder collects a MyLoveModule and an AppComponent, and build
 * creates the component. Its initialize chains a provider for the view and one for the profit
 * service into a presenter factory, and that factory into an injector for MyLoveActivity. Calling
 * inject asks this chain for a new presenter, which attaches itself to the fragment view, and
 * stores it in the activity.
 */
package com.norrilor.ccb.ui.commonweal.my.love;

import com.norrilor.ccb.base.AppComponent;
import com.norrilor.ccb.http.ccb.LoveProfitService;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerMyLoveComponent implements MyLoveComponent {
  private Provider<MyLoveContract.View> viewProvider;

  private Provider<LoveProfitService> profitServiceProvider;

  private Provider<MyLovePresenter> presenterProvider;

  private MembersInjector<MyLovePresenter> presenterInjector;

  private MembersInjector<MyLoveActivity> activityInjector;

  private DaggerMyLoveComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // Created first because the presenter factory below needs it.
    this.presenterInjector = MyLovePresenter_MembersInjector.create();

    this.viewProvider = MyLoveModule_ProvideViewFactory.create(builder.module);

    // The profit service is not built here; it is fetched from the AppComponent on every get.
    this.profitServiceProvider =
        new com_norrilor_ccb_base_AppComponent_loveProfitService(builder.baseComponent);

    // The factory is used directly, so each get builds a new presenter.
    this.presenterProvider =
        MyLovePresenter_Factory.create(presenterInjector, viewProvider, profitServiceProvider);

    this.activityInjector = MyLoveActivity_MembersInjector.create(presenterProvider);
  }

  @Override
  public void inject(MyLoveActivity activity) {
    activityInjector.injectMembers(activity);
  }

  public static final class Builder {
    private MyLoveModule module;

    private AppComponent baseComponent;

    private Builder() {}

    /**
     * Both dependencies are required; if either setter was never called, build throws
     * IllegalStateException naming the missing type.
     */
    public MyLoveComponent build() {
      if (module == null) {
        throw new IllegalStateException(MyLoveModule.class.getCanonicalName() + " must be set");
      }
      if (baseComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerMyLoveComponent(this);
    }

    public Builder setModule(MyLoveModule module) {
      // A null is rejected here with NullPointerException, so the checks in build only catch a
      // setter that was never called.
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder setBaseComponent(AppComponent baseComponent) {
      this.baseComponent = Preconditions.checkNotNull(baseComponent);
      return this;
    }
  }

  private static class com_norrilor_ccb_base_AppComponent_loveProfitService
      implements Provider<LoveProfitService> {
    private final AppComponent appComponent;

    com_norrilor_ccb_base_AppComponent_loveProfitService(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public LoveProfitService get() {
      // A null from the AppComponent fails here with NullPointerException instead of reaching the
      // presenter.
      return Preconditions.checkNotNull(
          appComponent.loveProfitService(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
