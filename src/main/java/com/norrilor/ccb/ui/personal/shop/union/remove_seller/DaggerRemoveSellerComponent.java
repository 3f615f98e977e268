package com.norrilor.ccb.ui.personal.shop.union.remove_seller;

import com.norrilor.ccb.base.AppComponent;
import com.norrilor.ccb.http.ccb.StreetService;

import dagger.MembersInjector;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DaggerRemoveSellerComponent implements RemoveSellerComponent {
  private MembersInjector<RemoveSellerPresenter> presenterMembersInjector;

  private Provider<RemoveSellerContract.View> viewProvider;

  private Provider<StreetService> streetServiceProvider;

  private Provider<RemoveSellerPresenter> presenterProvider;

  private MembersInjector<RemoveSellersActivity> activityMembersInjector;

  private DaggerRemoveSellerComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    this.presenterMembersInjector = PresenterMembersInjector.create();
    this.viewProvider = ProvideViewFactory.create(builder.module);
    this.streetServiceProvider = new StreetServiceProvider(builder.appComponent);
    this.presenterProvider =
        PresenterFactory.create(presenterMembersInjector, viewProvider, streetServiceProvider);
    this.activityMembersInjector = RemoveSellersActivity_MembersInjector.create(presenterProvider);
  }

  @Override
  public void inject(RemoveSellersActivity activity) {
    activityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private RemoveSellerModule module;

    private AppComponent appComponent;

    private Builder() {}

    public RemoveSellerComponent build() {
      if (module == null) {
        throw new IllegalStateException(RemoveSellerModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerRemoveSellerComponent(this);
    }

    public Builder module(RemoveSellerModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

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
