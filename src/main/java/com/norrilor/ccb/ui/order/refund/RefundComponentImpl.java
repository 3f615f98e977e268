/*
 * Implements RefundComponent by wiring a chain of providers when it is built: the module supplies
 * the view and refund id, the AppComponent supplies the after-sales service, and all of these feed
 * the presenter provider used by the activity injector. Callers must set both a RefundModule and
 * an AppComponent on the Builder before build(), which throws IllegalStateException if either is
 * missing. inject() then hands the activity to the injector assembled in initialize.
 */
package com.norrilor.ccb.ui.order.refund;

import com.norrilor.ccb.base.AppComponent;
import com.norrilor.ccb.http.ccb.AfterSalesService;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RefundComponentImpl implements RefundComponent {
  private MembersInjector<RefundPresenterImpl> presenterMembersInjector;

  private Provider<RefundContract.View> viewProvider;

  private Provider<String> refundIdProvider;

  private Provider<AfterSalesService> afterSalesServiceProvider;

  private Provider<RefundPresenterImpl> presenterProvider;

  private MembersInjector<RefundActivity> activityMembersInjector;

  private RefundComponentImpl(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: each provider must exist before the one built from it, so the presenter
   * provider comes after its four inputs and the activity injector comes last; reordering would
   * hand null fields to the create calls.
   */
  private void initialize(final Builder builder) {

    this.presenterMembersInjector =
        ApplyRefundPresenterMembersInjector.create();

    this.viewProvider = ProvideViewFactory.create(builder.refundModule);

    this.refundIdProvider = ProvideRefundIdFactory.create(builder.refundModule);

    // The AppComponent is not queried here; the wrapper asks it for the service each time get()
    // runs.
    this.afterSalesServiceProvider =
      new AfterSalesServiceProvider(builder.appComponent);
    
    this.presenterProvider =
        ApplyRefundPresenterFactory.create(
            presenterMembersInjector, viewProvider, refundIdProvider, afterSalesServiceProvider);
    this.activityMembersInjector = RefundActivity_MembersInjector.create(presenterProvider);
  }

  @Override
  public void inject(RefundActivity activity) {
    activityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private RefundModule refundModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * The setters already reject null through checkNotNull, so these checks only catch a setter
     * that was never called.
     */
    public RefundComponent build() {
      if (refundModule == null) {
        throw new IllegalStateException(RefundModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new RefundComponentImpl(this);
    }

    public Builder setRefundModule(RefundModule refundModule) {
      this.refundModule = Preconditions.checkNotNull(refundModule);
      return this;
    }

    public Builder setAppComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * Adapts the AppComponent to a Provider, asking it for the service on each get() and throwing
   * NullPointerException if it returns null.
   */
  private static class AfterSalesServiceProvider implements Provider<AfterSalesService> {
    private final AppComponent appComponent;

    AfterSalesServiceProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public AfterSalesService get() {
      return Preconditions.checkNotNull(
          appComponent.afterSalesService(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
