/*
 * Wires the withdrawal-progress screen: a Builder collects a ProgressModule and an AppComponent,
 * initialize chains providers from both into a WithdrawPresenter factory, and inject hands that
 * factory's presenter to a ProgressActivity. The view, withdraw info and order number come from
 * the module, while the WithdrawService is requested from the AppComponent each time a presenter
 * is built. No provider in this component caches its value, so every inject call builds a fresh
 * presenter.
 */
package com.norrilor.ccb.ui.personal.shop.wallet.withdrawal.progress;

import com.norrilor.ccb.base.AppComponent;
import com.norrilor.ccb.data.bean.WithdrawInfoEntity;
import com.norrilor.ccb.http.ccb.WithdrawService;

import dagger.MembersInjector;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DaggerProgressComponent implements ProgressComponent {
  private MembersInjector<WithdrawPresenter> presenterMembersInjector;

  private Provider<WithdrawContract.View> viewProvider;

  private Provider<WithdrawService> serviceProvider;

  private Provider<WithdrawInfoEntity> infoProvider;

  private Provider<String> orderNoProvider;

  private Provider<WithdrawPresenter> presenterProvider;

  private MembersInjector<ProgressActivity> activityMembersInjector;

  private DaggerProgressComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: each provider passed to WithdrawPresenter_Factory.create must already be
   * assigned, and the activity injector needs presenterProvider, so these assignments cannot be
   * reordered without handing null providers onward.
   */
  private void initialize(final Builder builder) {
    this.presenterMembersInjector = WithdrawPresenter_MembersInjector.create();
    this.viewProvider =
        ProgressModule_ProvideViewFactory.create(builder.progressModule);
    this.serviceProvider =
        new com_norrilor_ccb_base_AppComponent_withdrawService(builder.appComponent);
    this.infoProvider =
        ProgressModule_ProvideWithdrawInfoFactory.create(builder.progressModule);
    this.orderNoProvider =
        ProgressModule_ProvideOrderNoFactory.create(builder.progressModule);
    this.presenterProvider =
        WithdrawPresenter_Factory.create(
            presenterMembersInjector,
            viewProvider,
            serviceProvider,
            infoProvider,
            orderNoProvider);
    this.activityMembersInjector =
        ProgressActivity_MembersInjector.create(presenterProvider);
  }

  @Override
  public void inject(ProgressActivity activity) {
    activityMembersInjector.injectMembers(activity);
  }

  /**
   * build requires both progressModule and appComponent; a missing one raises
   * IllegalStateException naming its class, while the setters reject a null argument at once with
   * NullPointerException.
   */
  public static final class Builder {
    private ProgressModule progressModule;

    private AppComponent appComponent;

    private Builder() {}

    public ProgressComponent build() {
      if (progressModule == null) {
        throw new IllegalStateException(ProgressModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerProgressComponent(this);
    }

    public Builder progressModule(ProgressModule progressModule) {
      this.progressModule = Preconditions.checkNotNull(progressModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * Adapts AppComponent.withdrawService() to a Provider; get asks the component on every call and
   * throws NullPointerException with the shown message if it returns null.
   */
  private static class com_norrilor_ccb_base_AppComponent_withdrawService implements Provider<WithdrawService> {
    private final AppComponent appComponent;

    com_norrilor_ccb_base_AppComponent_withdrawService(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public WithdrawService get() {
      return Preconditions.checkNotNull(appComponent.withdrawService(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
