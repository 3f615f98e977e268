/*
 * Wires the withdrawal home screen. initialize builds one provider per dependency from the module
 * and AppComponent, chains them into the presenter factory, and wraps that factory in the activity
 * injector. Nothing is cached, so each inject call constructs and binds a fresh presenter.
 * Instances come only from builder(), which requires both the module and AppComponent to be set.
 */
package com.norrilor.ccb.ui.personal.shop.wallet.withdrawal.home;

import com.norrilor.ccb.base.AppComponent;
import com.norrilor.ccb.data.bean.BankCardsEntity;
import com.norrilor.ccb.http.ccb.WithdrawService;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerWithdrawalHomeComponent implements WithdrawalHomeComponent {
  private MembersInjector<WithdrawalHomePresenterImpl> withdrawalPresenterMembersInjector;

  private Provider<WithdrawalHomeContract.WithdrawalHomeView> viewProvider;

  private Provider<WithdrawService> withdrawServiceProvider;

  private Provider<BankCardsEntity> bankCardProvider;

  private Provider<Double> amountProvider;

  private Provider<WithdrawalHomePresenterImpl> presenterProvider;

  private MembersInjector<WithdrawalActivity> activityMembersInjector;

  private DaggerWithdrawalHomeComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters here: each provider must be assigned before the one that takes it. So the
   * presenter factory comes after its five inputs, and the activity injector comes last.
   */
  private void initialize(final Builder builder) {
    this.withdrawalPresenterMembersInjector = PresenterMembersInjector.create();
    this.viewProvider = ViewFactory.create(builder.module);
    // The service is not held by the module; it is read from AppComponent on every get.
    this.withdrawServiceProvider = new WithdrawServiceProvider(builder.appComponent);
    this.bankCardProvider = BankCardFactory.create(builder.module);
    this.amountProvider = AmountFactory.create(builder.module);
    this.presenterProvider =
        WithdrawalPresenterFactory.create(
            withdrawalPresenterMembersInjector,
            viewProvider,
            withdrawServiceProvider,
            bankCardProvider,
            amountProvider);
    this.activityMembersInjector = WithdrawalActivityMembersInjector.create(presenterProvider);
  }

  @Override
  public void inject(WithdrawalActivity activity) {
    activityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private WithdrawalHomeModule module;

    private AppComponent appComponent;

    private Builder() {}

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public Builder module(WithdrawalHomeModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    /**
     * Both setters already reject null, so these checks only catch a setter that was never called.
     * In that case build throws IllegalStateException naming the missing type.
     */
    public WithdrawalHomeComponent build() {
      if (module == null) {
        throw new IllegalStateException(
            WithdrawalHomeModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerWithdrawalHomeComponent(this);
    }
  }

  /**
   * Adapts AppComponent to a Provider, throwing NullPointerException with a message if the
   * component hands back null.
   */
  private static class WithdrawServiceProvider implements Provider<WithdrawService> {
    private final AppComponent appComponent;

    WithdrawServiceProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public WithdrawService get() {
      return Preconditions.checkNotNull(
          appComponent.withdrawService(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
