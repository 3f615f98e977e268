/*
 * Builds the object graph that gives an AddSellerActivity its dependencies. A module-supplied view
 * and a StreetService taken from AppComponent feed a presenter provider, and that provider feeds
 * the activity's members injector. Callers use builder(), set both the module and the
 * AppComponent, call build(), then inject(activity). All providers are wired once in initialize
 * and reused for every inject call.
 */
package com.norrilor.ccb.ui.personal.shop.union.add_seller;

import com.norrilor.ccb.base.AppComponent;
import com.norrilor.ccb.http.ccb.StreetService;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class DaggerAddSellerComponent implements AddSellerComponent {
  private MembersInjector<AddSellerPresenter> sellerPresenterMembersInjector;
  private Provider<AddSellerContract.SellerInviteView> viewProvider;
  private Provider<StreetService> streetServiceProvider;
  private Provider<AddSellerPresenter> presenterProvider;
  private MembersInjector<AddSellerActivity> activityMembersInjector;

  private DaggerAddSellerComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each provider is built from the ones assigned above it, so this order must be kept. The
   * presenter provider needs the view and service providers, and the activity injector needs the
   * presenter provider.
   */
  private void initialize(final Builder builder) {

    this.sellerPresenterMembersInjector = AddSellerPresenter_MembersInjector.create();

    this.viewProvider = AddSellerModule_ProvideViewFactory.create(builder.module);

    this.streetServiceProvider =
        new StreetServiceProvider(builder.appComponent);

    this.presenterProvider =
        AddSellerPresenter_Factory.create(
            sellerPresenterMembersInjector, viewProvider, streetServiceProvider);

    this.activityMembersInjector =
        AddSellerActivity_MembersInjector.create(presenterProvider);
  }

  @Override
  public void inject(AddSellerActivity activity) {
    activityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private AddSellerModule module;
    private AppComponent appComponent;

    private Builder() {}

    /**
     * Both setters must be called first. A missing module or AppComponent fails here with an
     * IllegalStateException naming the missing type, while passing null to a setter fails earlier
     * with a NullPointerException.
     */
    public AddSellerComponent build() {
      if (module == null) {
        throw new IllegalStateException(AddSellerModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerAddSellerComponent(this);
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public Builder module(AddSellerModule module) {
      this.module = Preconditions.checkNotNull(module);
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
      // The service is looked up from AppComponent on every get() rather than cached, and a null
      // result throws a NullPointerException with this message.
      return Preconditions.checkNotNull(appComponent.streetService(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
