/*
 * Wires the dependency graph that injects SelfMediaActivity. Builder collects a
 * SelfMediaDisplayModule and the application-wide AppComponent, and build refuses to proceed
 * without both. initialize then creates the providers once, in dependency order: the view from the
 * module, the two services pulled from AppComponent, a presenter factory that combines them with
 * the presenter members injector, and finally the activity injector that uses that presenter
 * factory. inject only delegates to that activity injector.
 */
package com.norrilor.ccb.ui.ad.self.media.display;

import com.norrilor.ccb.base.AppComponent;
import com.norrilor.ccb.http.ccb.OrderService;
import com.norrilor.ccb.http.ccb.WeMediaService;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerSelfMediaComponent implements SelfMediaComponent {
  private MembersInjector<SelfMediaActivity> activityInjector;

  private Provider<SelfMediaContract.View> viewProvider;

  private Provider<WeMediaService> weMediaServiceProvider;

  private Provider<OrderService> orderServiceProvider;

  private Provider<SelfMediaDisplayPresenter> presenterProvider;

  private MembersInjector<SelfMediaDisplayPresenter> presenterInjector;

  private DaggerSelfMediaComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // Each provider below must exist before the one that consumes it. Reordering these assignments
    // would hand null into a create call.
    this.presenterInjector = SelfMediaDisplayMembersInjector.create();
    this.viewProvider = MediaDisplayViewFactory.create(builder.module);
    this.weMediaServiceProvider = new WeMediaServiceProvider(builder.baseComponent);
    this.orderServiceProvider = new OrderServiceProvider(builder.baseComponent);
    this.presenterProvider = SelfMediaDisplayPresenterFactory.create(presenterInjector, viewProvider, weMediaServiceProvider, orderServiceProvider);
    // The raw Provider cast only silences a generic type mismatch; the same presenter provider is
    // passed through.
    this.activityInjector = SelfMediaActivityMembersInjector.create((Provider) presenterProvider);
  }

  @Override
  public void inject(SelfMediaActivity activity) {
    activityInjector.injectMembers(activity);
  }

  public static final class Builder {
    private SelfMediaDisplayModule module;

    private AppComponent baseComponent;

    private Builder() {
    }

    /**
     * Both setters must have been called first. Otherwise build throws IllegalStateException
     * naming the missing type.
     */
    public SelfMediaComponent build() {
      if (module == null) {
        throw new IllegalStateException(SelfMediaDisplayModule.class.getCanonicalName() + " must be set");
      }
      if (baseComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerSelfMediaComponent(this);
    }

    public Builder module(SelfMediaDisplayModule module) {
      // A null module is rejected at once with NullPointerException rather than at build time.
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    /**
     * Sets the component that this component depends on.
     */
    public Builder baseComponent(AppComponent component) {
      this.baseComponent = Preconditions.checkNotNull(component);
      return this;
    }
  }

  /**
   * Reads the service from AppComponent on every get instead of caching it. A null return becomes
   * a NullPointerException with a message.
   */
  private static class WeMediaServiceProvider implements Provider<WeMediaService> {
    private final AppComponent component;

    WeMediaServiceProvider(AppComponent component) {
      this.component = component;
    }

    @Override
    public WeMediaService get() {
      return Preconditions.checkNotNull(component.weMediaService(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class OrderServiceProvider implements Provider<OrderService> {
    private final AppComponent component;

    OrderServiceProvider(AppComponent component) {
      this.component = component;
    }

    @Override
    public OrderService get() {
      return Preconditions.checkNotNull(component.orderService(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
