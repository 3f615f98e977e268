package com.norrilor.ccb.ui.personal.shop.wallet.home;

import com.norrilor.ccb.base.AppComponent;
import com.norrilor.ccb.http.ccb.MemberService;
import com.norrilor.ccb.http.ccb.ProfitService;
import com.norrilor.ccb.http.ccb.WithdrawService;

import dagger.MembersInjector;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DaggerShopWalletComponent implements ShopWalletComponent {
  private MembersInjector<ShopWalletPresenter> presenterMembersInjector;

  private Provider<ShopWalletContract.View> viewProvider;

  private Provider<ProfitService> profitServiceProvider;

  private Provider<WithdrawService> withdrawServiceProvider;

  private Provider<MemberService> memberServiceProvider;

  private Provider<ShopWalletPresenter> presenterProvider;

  private MembersInjector<ShopWalletActivity> activityMembersInjector;

  private DaggerShopWalletComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    this.presenterMembersInjector = WalletHomePresenterMembersInjector.create();
    this.viewProvider = ShopWalletModule_ProvideViewFactory.create(builder.module);
    this.profitServiceProvider = new ProfitServiceProvider(builder.appComponent);
    this.withdrawServiceProvider = new WithdrawServiceProvider(builder.appComponent);
    this.memberServiceProvider = new MemberServiceProvider(builder.appComponent);
    this.presenterProvider =
        WalletHomePresenterFactory.create(
            presenterMembersInjector,
            viewProvider,
            profitServiceProvider,
            withdrawServiceProvider,
            memberServiceProvider);
    this.activityMembersInjector = ShopWalletActivity_MembersInjector.create(presenterProvider);
  }

  @Override
  public void inject(ShopWalletActivity activity) {
    activityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private ShopWalletModule module;

    private AppComponent appComponent;

    private Builder() {}

    public ShopWalletComponent build() {
      if (module == null) {
        throw new IllegalStateException(ShopWalletModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerShopWalletComponent(this);
    }

    public Builder module(ShopWalletModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  private static class ProfitServiceProvider implements Provider<ProfitService> {
    private final AppComponent appComponent;

    ProfitServiceProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ProfitService get() {
      return Preconditions.checkNotNull(
          appComponent.profitService(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class WithdrawServiceProvider implements Provider<WithdrawService> {
    private final AppComponent appComponent;

    WithdrawServiceProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public WithdrawService get() {
      return Preconditions.checkNotNull(
          appComponent.withdrawService(), "Cannot return null from a non-@Nullable component method");
    }
  }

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
