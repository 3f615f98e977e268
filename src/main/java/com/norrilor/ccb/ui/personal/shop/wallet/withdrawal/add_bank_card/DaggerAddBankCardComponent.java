/*
 * Wires the add-bank-card screen together. The Builder collects an AddBankCardModule and an
 * AppComponent, initialize chains providers from them into a presenter provider, and inject hands
 * an AddBankCardActivity to a members injector built from that provider. The view and amount come
 * from the module, and the WithdrawService comes from the app component on each request. Because
 * the presenter factory is unscoped, every get builds a fresh presenter.
 */
package com.norrilor.ccb.ui.personal.shop.wallet.withdrawal.add_bank_card;

import com.norrilor.ccb.base.AppComponent;
import com.norrilor.ccb.http.ccb.WithdrawService;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerAddBankCardComponent implements AddBankCardComponent {
  private Provider<AddBankCardContract.View> viewProvider;

  private Provider<WithdrawService> serviceProvider;

  private Provider<Double> amountProvider;

  private MembersInjector<AddBankCardPresenter> addBankCardPresenterMembersInjector;

  private Provider<AddBankCardPresenter> addBankCardPresenterProvider;

  private MembersInjector<AddBankCardActivity> addBankCardActivityMembersInjector;

  private DaggerAddBankCardComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: each provider must be assigned before it is passed to a create call below,
   * since the factories store the references they receive and a null would fail on use.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.addBankCardPresenterMembersInjector =
        AddBankCardPresenter_MembersInjector.create();
    this.viewProvider =
        AddBankCardModule_ProvideViewFactory.create(builder.addModule);
    // Looks up withdrawService on the app component on each get instead of caching the result.
    this.serviceProvider =
        new Provider<WithdrawService>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public WithdrawService get() {
            return Preconditions.checkNotNull(
                appComponent.withdrawService(), "Cannot return null from a non-@Nullable component method");
          }
        };
    this.amountProvider =
        AddBankCardModule_ProvideAmountFactory.create(builder.addModule);
    this.addBankCardPresenterProvider =
        AddBankCardPresenter_Factory.create(
            addBankCardPresenterMembersInjector, viewProvider, serviceProvider, amountProvider);
    this.addBankCardActivityMembersInjector =
        AddBankCardActivityMembersInjector.create(addBankCardPresenterProvider);
  }

  @Override
  public void inject(AddBankCardActivity addBankCardActivity) {
    addBankCardActivityMembersInjector.injectMembers(addBankCardActivity);
  }

  public static final class Builder {
    private AppComponent appComponent;

    private AddBankCardModule addModule;

    private Builder() {}

    /**
     * Both parts are mandatory; build fails with IllegalStateException naming the missing class.
     */
    public AddBankCardComponent build() {
      if (addModule == null) {
        throw new IllegalStateException(
            AddBankCardModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerAddBankCardComponent(this);
    }

    /**
     * A null argument throws NullPointerException immediately rather than at build.
     */
    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public Builder addModule(AddBankCardModule addModule) {
      this.addModule = Preconditions.checkNotNull(addModule);
      return this;
    }
  }
}
