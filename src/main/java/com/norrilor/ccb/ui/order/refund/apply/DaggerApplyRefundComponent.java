/*
 * Wires the refund screen: the builder must receive both an ApplyRefundModule and an AppComponent,
 * and build fails with IllegalStateException if either is missing. initialize chains providers so
 * the view comes from the module, the two services come from AppComponent, the presenter factory
 * combines them, and the activity injector uses that factory. inject then fills one
 * ApplyRefundActivity with a newly built presenter.
 */
package com.norrilor.ccb.ui.order.refund.apply;

import com.norrilor.ccb.base.AppComponent;
import com.norrilor.ccb.http.ccb.AfterSalesService;
import com.norrilor.ccb.http.ccb.VersionService;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerApplyRefundComponent implements ApplyRefundComponent {
  private MembersInjector<ApplyRefundPresenter> presenterMembersInjector;

  private Provider<ApplyRefundContract.View> viewProvider;

  private Provider<AfterSalesService> afterSalesServiceProvider;

  private Provider<VersionService> versionServiceProvider;

  private Provider<ApplyRefundPresenter> presenterProvider;

  private MembersInjector<ApplyRefundActivity> applyRefundActivityMembersInjector;

  private DaggerApplyRefundComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: each provider must exist before the one that takes it, ending with the activity
   * injector.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.presenterMembersInjector = ApplyRefundPresenter_MembersInjector.create();
    this.viewProvider = ApplyRefundModule_ProvideViewFactory.create(builder.module);
    // Captures baseComponent once at initialize time and asks it for the service on every get,
    // rejecting null.
    this.afterSalesServiceProvider = new Provider<AfterSalesService>() {
      private final AppComponent baseComponent = builder.baseComponent;

      @Override
      public AfterSalesService get() {
        return Preconditions.checkNotNull(
            baseComponent.afterSalesService(), "Cannot return null from a non-@Nullable component method");
      }
    };

    // Same pattern as the service above, for VersionService.
    this.versionServiceProvider = new Provider<VersionService>() {
      private final AppComponent baseComponent = builder.baseComponent;

      @Override
      public VersionService get() {
        return Preconditions.checkNotNull(
            baseComponent.versionService(), "Cannot return null from a non-@Nullable component method");
      }
    };

    this.presenterProvider = ApplyRefundPresenter_Factory.create(
        presenterMembersInjector,
        viewProvider,
        afterSalesServiceProvider,
        versionServiceProvider);

    this.applyRefundActivityMembersInjector =
        ApplyRefundActivity_MembersInjector.create(presenterProvider);
  }

  @Override
  public void inject(ApplyRefundActivity applyRefundActivity) {
    // Each call builds and attaches a new presenter, since no provider here is scoped.
    applyRefundActivityMembersInjector.injectMembers(applyRefundActivity);
  }

  public static final class Builder {
    private ApplyRefundModule module;

    private AppComponent baseComponent;

    private Builder() {}

    /**
     * Both checks run here rather than in the setters, so the setters can be called in any order.
     */
    public ApplyRefundComponent build() {
      if (module == null) {
        throw new IllegalStateException(
            ApplyRefundModule.class.getCanonicalName() + " must be set");
      }
      if (baseComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerApplyRefundComponent(this);
    }

    public Builder module(ApplyRefundModule module) {
      // A null argument fails at once with NullPointerException rather than at build.
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder baseComponent(AppComponent baseComponent) {
      this.baseComponent = Preconditions.checkNotNull(baseComponent);
      return this;
    }
  }
}
