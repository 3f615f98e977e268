/*
 * Implements UserRemarkComponent by wiring its providers once, at build time. The module's view
 * and AppComponent's FriendService feed PresenterFactory, and its presenter feeds the activity
 * injector. inject then runs that chain, which produces a new presenter on each call.
 */
package com.norrilor.ccb.ui.personal.detail.user.remark;

import com.norrilor.ccb.base.AppComponent;
import com.norrilor.ccb.http.ccb.FriendService;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserRemarkComponentImpl implements UserRemarkComponent {
  private Provider<FriendService> friendServiceProvider;

  private Provider<UserRemarkContract.View> viewProvider;

  private MembersInjector<UserRemarkPresenter> presenterMembersInjector;

  private Provider<UserRemarkPresenter> presenterProvider;

  private MembersInjector<UserRemarkActivity> activityMembersInjector;

  private UserRemarkComponentImpl(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: each provider is created before the one that takes it as an argument, so moving
   * a line below its user would pass null into a create call.
   */
  private void initialize(final Builder builder) {
    this.presenterMembersInjector = PresenterMembersInjector.create();
    this.viewProvider = ModuleViewFactory.create(builder.module);
    this.friendServiceProvider = new Provider<FriendService>() {
      // The AppComponent is captured here and asked for FriendService on every get; a null result
      // fails with a NullPointerException.
      private final AppComponent component = builder.baseComponent;

      @Override
      public FriendService get() {
        return Preconditions.checkNotNull(component.friendService(), "Cannot return null from a non-@Nullable component method");
      }
    };
    this.presenterProvider = PresenterFactory.create(presenterMembersInjector, viewProvider, friendServiceProvider);
    this.activityMembersInjector = UserRemarkActivityMembersInjector.create(presenterProvider);
  }

  @Override
  public void inject(UserRemarkActivity activity) {
    activityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private UserRemarkModule module;

    private AppComponent baseComponent;

    private Builder() {
    }

    public Builder baseComponent(AppComponent baseComponent) {
      this.baseComponent = Preconditions.checkNotNull(baseComponent);
      return this;
    }

    public Builder module(UserRemarkModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    /**
     * Both setters already reject null arguments. build also fails with an IllegalStateException,
     * naming the missing type, when either setter was never called.
     */
    public UserRemarkComponent build() {
      if (module == null) {
        throw new IllegalStateException(UserRemarkModule.class.getCanonicalName() + " must be set");
      }
      if (baseComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new UserRemarkComponentImpl(this);
    }
  }
}
