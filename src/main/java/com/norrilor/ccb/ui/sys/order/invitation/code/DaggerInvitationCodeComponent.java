/*
 * Dagger component that wires the invitation-code screen: initialize builds a chain of providers
 * once, and inject walks that chain to hand the activity a presenter. The view comes from the
 * module passed to the builder, and the coupon-code service comes from the parent AppComponent.
 * Each presenter the chain yields is constructed with both and then has attachView run, so
 * injecting the activity also gives the fragment that same presenter.
 */
package com.norrilor.ccb.ui.sys.order.invitation.code;

import com.norrilor.ccb.base.AppComponent;
import com.norrilor.ccb.http.ccb.MemberCouponCodeService;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerInvitationCodeComponent implements InvitationCodeComponent {
  private Provider<MemberCouponCodeService> memberCouponCodeServiceProvider;

  private Provider<InvitationCodeContract.View> viewProvider;

  private MembersInjector<InvitationCodePresenter> presenterMembersInjector;

  /**
   * Unscoped: every get() constructs a fresh presenter, so each inject call yields a new one.
   */
  private Provider<InvitationCodePresenter> presenterProvider;

  private MembersInjector<InvitationCodeActivity> activityMembersInjector;

  private DaggerInvitationCodeComponent(Builder builder) {
    // Only checked when assertions are enabled; build() has already rejected a builder missing
    // either dependency.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters here: each provider is created before the one that takes it, ending with the
   * activity injector that depends on presenterProvider.
   */
  private void initialize(final Builder builder) {

    this.presenterMembersInjector = InvitationCodePresenter_MembersInjector.create();

    this.viewProvider =
        InvitationCodeModule_ProvideViewFactory.create(builder.module);

    this.memberCouponCodeServiceProvider =
        new com_norrilor_ccb_base_AppComponent_memberCouponCodeService(builder.appComponent);

    this.presenterProvider =
        InvitationCodePresenter_Factory.create(
            presenterMembersInjector, viewProvider, memberCouponCodeServiceProvider);

    this.activityMembersInjector =
        InvitationCodeActivity_MembersInjector.create(presenterProvider);
  }

  @Override
  public void inject(InvitationCodeActivity activity) {
    activityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private InvitationCodeModule module;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * Both setters must be called first, or a missing one throws IllegalStateException naming its
     * class. For example, build() without module() fails on the module check before appComponent
     * is looked at.
     */
    public InvitationCodeComponent build() {
      if (module == null) {
        throw new IllegalStateException(InvitationCodeModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerInvitationCodeComponent(this);
    }

    public Builder module(InvitationCodeModule module) {
      // Null is rejected here with NullPointerException rather than deferred to build().
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  private static class com_norrilor_ccb_base_AppComponent_memberCouponCodeService implements Provider<MemberCouponCodeService> {
    private final AppComponent appComponent;

    com_norrilor_ccb_base_AppComponent_memberCouponCodeService(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public MemberCouponCodeService get() {
      // Calls the parent component on every get(), not once; a null service throws
      // NullPointerException instead of reaching the presenter.
      return Preconditions.checkNotNull(appComponent.memberCouponCodeService(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
