/*
 * Assembles the address list screen's object graph from a builder holding AddressListModule and
 * the app component. initialize chains the providers: the view comes from the module and the
 * service from the app component, both feed the presenter factory, and that factory feeds the
 * activity injector. inject then fills the activity's presenter, which builds a new presenter and
 * attaches it to the fragment.
 */
package com.norrilor.ccb.ui.address.display;

import com.norrilor.ccb.base.AppComponent;
import com.norrilor.ccb.http.ccb.ReceiptAddressService;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerAddressListComponent implements AddressListComponent {
  private MembersInjector<AddressListPresenter> presenterMembersInjector;

  private Provider<AddressListContract.View> viewProvider;

  private Provider<ReceiptAddressService> serviceProvider;

  private Provider<AddressListPresenter> presenterProvider;

  private MembersInjector<AddressListActivity> activityInjector;

  private DaggerAddressListComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each provider is created before the one that takes it; moving presenterProvider or
   * activityInjector earlier would make them capture null dependencies.
   */
  private void initialize(final Builder builder) {
    this.presenterMembersInjector = AddressListPresenterMembersInjector.create();
    this.viewProvider = AddressListModuleViewFactory.create(builder.module);
    this.serviceProvider = new ReceiptAddressServiceProvider(builder.appComponent);
    this.presenterProvider =
        AddressListPresenterFactory.create(presenterMembersInjector, viewProvider, serviceProvider);
    this.activityInjector = AddressListActivity_MembersInjector.create(presenterProvider);
  }

  @Override
  public void inject(AddressListActivity activity) {
    activityInjector.injectMembers(activity);
  }

  public static final class Builder {
    private AddressListModule module;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * Both parts are required: build throws IllegalStateException naming the missing class, and
     * the setters themselves reject null arguments.
     */
    public AddressListComponent build() {
      if (module == null) {
        throw new IllegalStateException(
            AddressListModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerAddressListComponent(this);
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public Builder module(AddressListModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }
  }

  /**
   * Adapts the app component's receiptAddressService method to a Provider. It asks the app
   * component on every get and turns a null result into a NullPointerException with the given
   * message.
   */
  private static class ReceiptAddressServiceProvider implements Provider<ReceiptAddressService> {
    private final AppComponent appComponent;

    ReceiptAddressServiceProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ReceiptAddressService get() {
      return Preconditions.checkNotNull(
          appComponent.receiptAddressService(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
