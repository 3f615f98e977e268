/*
 * Wires the wallet screen's objects together. The builder requires both a WalletModule and an
 * AppComponent. Initialization then links the providers: the view comes from the module,
 * MemberService from AppComponent, and the presenter from WalletPresenter_Factory using both.
 * inject passes the activity to the members injector, which asks the presenter provider for a new
 * presenter. None of the providers cache, so every request builds fresh objects.
 */
package com.norrilor.ccb.ui.personal.wallet.home;

import com.norrilor.ccb.base.AppComponent;
import com.norrilor.ccb.http.ccb.MemberService;

import dagger.MembersInjector;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class WalletComponentImpl implements WalletComponent {
  private MembersInjector<WalletActivity> walletActivityMembersInjector;

  private Provider<WalletPresenter> walletPresenterProvider;

  private MembersInjector<WalletPresenter> walletPresenterMembersInjector;

  private Provider<WalletContract.WalletView> provideViewProvider;

  private Provider<MemberService> memberServiceProvider;

  private WalletComponentImpl(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.walletPresenterMembersInjector = WalletPresenter_MembersInjector.create();
    this.provideViewProvider = WalletModule_ProvideViewFactory.create(builder.walletModule);
    // MemberService is fetched from AppComponent on each get, not once at build time.
    this.memberServiceProvider = new MemberServiceProvider(builder.appComponent);

    // The presenter factory also receives the presenter members injector, which attaches each new
    // presenter to the view after construction.
    this.walletPresenterProvider =
            WalletPresenter_Factory.create(
                    walletPresenterMembersInjector, provideViewProvider, memberServiceProvider);

    this.walletActivityMembersInjector = WalletActivity_MembersInjector.create(walletPresenterProvider);
  }

  @Override
  public void inject(WalletActivity activity) {
    walletActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private WalletModule walletModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * Both inputs are required, and the setters may be called in either order. Calling build
     * without one throws IllegalStateException naming the missing type.
     */
    public WalletComponent build() {
      if (walletModule == null) {
        throw new IllegalStateException(WalletModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new WalletComponentImpl(this);
    }

    public Builder walletModule(WalletModule walletModule) {
      // Null is rejected at set time, so build's checks only catch a setter that was never called.
      this.walletModule = Preconditions.checkNotNull(walletModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * Adapts AppComponent.memberService to a Provider so the presenter factory can request it like
   * its other inputs.
   */
  private static class MemberServiceProvider implements Provider<MemberService> {
    private final AppComponent appComponent;

    MemberServiceProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public MemberService get() {
      // A null service from AppComponent fails here rather than reaching the presenter.
      return Preconditions.checkNotNull(
              appComponent.memberService(),
              "Cannot return null from a non-@Nullable component method");
    }
  }
}
