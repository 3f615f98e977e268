/*
 * Builds the shopping cart object graph and injects the presenter into the activity. The builder
 * requires a ShoppingCartModule and an AppComponent. initialize wires providers from them into one
 * presenter provider, and inject hands that presenter to the activity. The view comes from the
 * module, and both services come from the parent component. Every service lookup rejects a null
 * result. The private constructor runs initialize before any inject call is possible.
 */
package com.norrilor.ccb.ui.shopping.cart;

import com.norrilor.ccb.base.AppComponent;
import com.norrilor.ccb.http.ccb.OrderService;
import com.norrilor.ccb.http.ccb.ShoppingCartService;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerShoppingCartComponent implements ShoppingCartComponent {
  private MembersInjector<ShoppingCartPresenterImpl> presenterImplMembersInjector;

  private Provider<ShoppingCartContract.ShoppingCartView> provideViewProvider;

  private Provider<ShoppingCartService> getShoppingCartServiceProvider;

  private Provider<OrderService> getOrderServiceProvider;

  private Provider<ShoppingCartPresenterImpl> presenterImplProvider;

  private MembersInjector<ShoppingCartActivity> shoppingCartActivityMembersInjector;

  private DaggerShoppingCartComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each provider is created before the one that consumes it, ending with the activity injector
   * that needs the presenter provider; reordering these assignments would pass null providers into
   * the factories.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.presenterImplMembersInjector = ShoppingCartPresenterMembersInjector.create();
    this.provideViewProvider =
        CartModuleProvideFactory.create(builder.shoppingCartModule);
    // The anonymous provider captures the AppComponent once but asks it again on every get, so no
    // service instance is cached at this level; a null service fails with the given message.
    this.getShoppingCartServiceProvider =
        new Provider<ShoppingCartService>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public ShoppingCartService get() {
            return Preconditions.checkNotNull(appComponent.shoppingCartService(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    this.getOrderServiceProvider =
        new Provider<OrderService>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public OrderService get() {
            return Preconditions.checkNotNull(appComponent.orderService(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    // Combines the members injector, the view provider and both service providers; the activity
    // injector built next takes this provider, so each injection pulls a presenter from it.
    this.presenterImplProvider =
        ShoppingCartPresenterFactory.create(
            presenterImplMembersInjector,
            provideViewProvider,
            getShoppingCartServiceProvider,
            getOrderServiceProvider);
    this.shoppingCartActivityMembersInjector =
        ShoppingCartActivity_MembersInjector.create(presenterImplProvider);
  }

  @Override
  public void inject(ShoppingCartActivity activity) {
    shoppingCartActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private ShoppingCartModule shoppingCartModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * Both dependencies are checked here, and the exception names the missing type, so a component
     * can never be built with a null module or parent.
     */
    public ShoppingCartComponent build() {
      if (shoppingCartModule == null) {
        throw new IllegalStateException(ShoppingCartModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerShoppingCartComponent(this);
    }

    /**
     * Setters reject null immediately and return the builder for chaining; calling one twice keeps
     * only the last value.
     */
    public Builder shoppingCartModule(ShoppingCartModule shoppingCartModule) {
      this.shoppingCartModule = Preconditions.checkNotNull(shoppingCartModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
