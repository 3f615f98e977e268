/*
 * Wires the pay-password screen together. The Builder collects a PayPasswordModule and an
 * AppComponent, and the private constructor turns them into a chain of providers. The view and
 * start-mode providers read from the module, and the member service comes from the AppComponent.
 * All three, plus a presenter members injector, feed the presenter provider. The activity injector
 * then draws on that presenter provider, so inject fills the activity's presenter field.
 */
package com.norrilor.ccb.ui.payment.pwd;

import com.norrilor.ccb.base.AppComponent;
import com.norrilor.ccb.http.ccb.MemberService;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerPayPasswordComponent implements PayPasswordComponent {
  private Provider<Integer> startModeProvider;

  private Provider<PaymentPasswordContract.View> viewProvider;

  private Provider<MemberService> memberServiceProvider;

  private Provider<PayPasswordPresenter> presenterProvider;

  private MembersInjector<PayPasswordPresenter> presenterMembersInjector;

  private MembersInjector<PayPasswordActivity> activityMembersInjector;

  private DaggerPayPasswordComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters here: each provider is created before the one that takes it as an argument, so
   * presenterProvider follows its four inputs and activityMembersInjector comes last.
   */
  private void initialize(final Builder builder) {
    this.presenterMembersInjector = PayPasswordMembersInjector.create();
    this.viewProvider = PayPasswordViewFactory.create(builder.module);
    this.memberServiceProvider = new MemberServiceProvider(builder.appComponent);
    this.startModeProvider = PayPasswordTypeFactory.create(builder.module);
    this.presenterProvider = PayPasswordPresenterFactory.create(
        presenterMembersInjector,
        viewProvider,
        memberServiceProvider,
        startModeProvider);
    this.activityMembersInjector = PayPasswordActivity_MembersInjector.create(presenterProvider);
  }

  @Override
  public void inject(PayPasswordActivity activity) {
    activityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private PayPasswordModule module;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * Both parts are required. A missing one fails here with an IllegalStateException that names
     * its class, while passing null to a setter fails earlier with a NullPointerException.
     */
    public PayPasswordComponent build() {
      if (module == null) {
        throw new IllegalStateException(PayPasswordModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerPayPasswordComponent(this);
    }

    public Builder module(PayPasswordModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * Asks the AppComponent again on every get, and throws NullPointerException if that call returns
   * null.
   */
  private static class MemberServiceProvider implements Provider<MemberService> {
    private final AppComponent appComponent;

    MemberServiceProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public MemberService get() {
      return Preconditions.checkNotNull(
          appComponent.memberService(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
