/*
 * Wires the object graph for the panorama screen. The builder collects a PanomaraModule and an
 * AppComponent, and initialize chains providers so that the view comes from the module and
 * StreetService comes from the AppComponent. inject then gives the activity a presenter built from
 * both. The presenter provider is unscoped, so every inject call constructs a new
 * PanomaraPresenterImpl, which registers itself on the view before it is assigned.
 */
package com.norrilor.ccb.ui.personal.shop.panomara;

import com.norrilor.ccb.base.AppComponent;
import com.norrilor.ccb.http.ccb.StreetService;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerPanomaraComponent implements PanomaraComponent {
  private MembersInjector<PanomaraPresenterImpl> presenterMembersInjector;

  private Provider<PanomaraContract.PanomaraView> viewProvider;

  private Provider<StreetService> streetServiceProvider;

  private Provider<PanomaraPresenterImpl> presenterProvider;

  private MembersInjector<PanomaraActivity> activityMembersInjector;

  private DaggerPanomaraComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each provider is created after its inputs: the presenter factory needs the view and service
   * providers, and the activity injector needs the presenter factory.
   */
  private void initialize(final Builder builder) {

    this.presenterMembersInjector = PanomaraPresenterImpl_MembersInjector.create();
    this.viewProvider = PanomaraModule_ProvideViewFactory.create(builder.module);
    this.streetServiceProvider = new StreetServiceProvider(builder.appComponent);
    this.presenterProvider =
        PanomaraPresenterImpl_Factory.create(
            presenterMembersInjector, viewProvider, streetServiceProvider);
    this.activityMembersInjector = PanomaraActivity_MembersInjector.create(presenterProvider);
  }

  @Override
  public void inject(PanomaraActivity activity) {
    activityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private PanomaraModule module;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * Both inputs are mandatory. build fails with an IllegalStateException that names the missing
     * one, so a null never reaches injection.
     */
    public PanomaraComponent build() {
      if (module == null) {
        throw new IllegalStateException(PanomaraModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerPanomaraComponent(this);
    }

    public Builder module(PanomaraModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * Asks the AppComponent for StreetService on every get, so a null from the parent component
   * shows up as a NullPointerException during injection.
   */
  private static class StreetServiceProvider implements Provider<StreetService> {
    private final AppComponent appComponent;

    StreetServiceProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public StreetService get() {
      return Preconditions.checkNotNull(
          appComponent.streetService(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
