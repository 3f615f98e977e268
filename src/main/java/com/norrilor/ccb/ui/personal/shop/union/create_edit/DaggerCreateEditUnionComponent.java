/*
 * Wires the CreateEditUnionActivity injector. The module's fragment view and AppComponent's
 * StreetService feed CreateEditUnionPresenter_Factory, and the activity's members injector stores
 * that factory's output. Use builder(), supply both the module and the AppComponent, call build(),
 * then inject(activity). Injecting builds the presenter, attaches it to the fragment and stores it
 * in the activity.
 */
package com.norrilor.ccb.ui.personal.shop.union.create_edit;

import com.norrilor.ccb.base.AppComponent;
import com.norrilor.ccb.http.ccb.StreetService;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class DaggerCreateEditUnionComponent implements CreateEditUnionComponent {
  private MembersInjector<CreateEditUnionPresenter> presenterMembersInjector;
  private Provider<CreateEditUnionContract.View> viewProvider;
  private Provider<StreetService> serviceProvider;
  private Provider<CreateEditUnionPresenter> presenterProvider;
  private MembersInjector<CreateEditUnionActivity> activityMembersInjector;

  private DaggerCreateEditUnionComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each provider is built from those assigned before it, so this order must be kept. Only
   * providers are created here; the presenter itself is built when inject runs.
   */
  private void initialize(final Builder builder) {

    this.presenterMembersInjector = CreateEditUnionPresenter_MembersInjector.create();

    this.viewProvider = CreateEditUnionModule_ProvideViewFactory.create(builder.module);

    this.serviceProvider =
        new StreetServiceProvider(builder.appComponent);

    this.presenterProvider =
        CreateEditUnionPresenter_Factory.create(
            presenterMembersInjector, viewProvider, serviceProvider);

    this.activityMembersInjector =
        CreateEditUnionActivity_MembersInjector.create(presenterProvider);
  }

  @Override
  public void inject(CreateEditUnionActivity activity) {
    activityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private CreateEditUnionModule module;
    private AppComponent appComponent;

    private Builder() {}

    /**
     * Fails with an IllegalStateException naming whichever of the module or the AppComponent was
     * never set. Null arguments to the setters fail earlier with a NullPointerException.
     */
    public CreateEditUnionComponent build() {
      if (module == null) {
        throw new IllegalStateException(CreateEditUnionModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerCreateEditUnionComponent(this);
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public Builder module(CreateEditUnionModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }
  }

  private static class StreetServiceProvider implements Provider<StreetService> {
    private final AppComponent appComponent;

    StreetServiceProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public StreetService get() {
      // StreetService is read from AppComponent on each get() and not cached, and a null result
      // throws a NullPointerException.
      return Preconditions.checkNotNull(appComponent.streetService(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
