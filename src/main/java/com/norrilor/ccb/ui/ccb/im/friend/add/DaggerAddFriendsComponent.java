/*
 * Dagger component that wires the add-friends screen. The Builder requires both AddFriendsModule
 * and AppComponent. initialize() chains the factories so that the view comes from the module, the
 * ChatOptionsService comes from AppComponent, and the presenter factory combines them with the
 * presenter's members injector. inject() then puts a presenter into the activity. None of the
 * providers are scoped, so each inject builds a fresh presenter and attaches it to the module's
 * view.
 */
package com.norrilor.ccb.ui.ccb.im.friend.add;

import com.norrilor.ccb.base.AppComponent;
import com.norrilor.ccb.http.ccb.ChatOptionsService;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerAddFriendsComponent implements AddFriendsComponent {
  private MembersInjector<AddFriendsPresenter> presenterMembersInjector;

  private Provider<AddFriendsContract.View> viewProvider;

  private Provider<ChatOptionsService> chatOptionsServiceProvider;

  private Provider<AddFriendsPresenter> presenterProvider;

  private MembersInjector<AddFriendsActivity> activityMembersInjector;

  private DaggerAddFriendsComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: each provider is built from the ones set above it, and the activity injector
   * needs presenterProvider to exist.
   */
  private void initialize(final Builder builder) {
    this.presenterMembersInjector = AddFriendsPresenter_MembersInjector.create();
    this.viewProvider = AddFriendsModule_ProvideViewFactory.create(builder.addFriendsModule);
    // Reads the service from AppComponent on every get() rather than once at build time.
    this.chatOptionsServiceProvider = new ChatOptionsServiceProvider(builder.appComponent);
    this.presenterProvider =
        AddFriendsPresenter_Factory.create(
            presenterMembersInjector, viewProvider, chatOptionsServiceProvider);
    this.activityMembersInjector = AddFriendsActivity_MembersInjector.create(presenterProvider);
  }

  @Override
  public void inject(AddFriendsActivity activity) {
    activityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private AddFriendsModule addFriendsModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * Both dependencies must be given before build(); a missing one fails here with its class name
     * rather than later during injection.
     */
    public AddFriendsComponent build() {
      if (addFriendsModule == null) {
        throw new IllegalStateException(AddFriendsModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerAddFriendsComponent(this);
    }

    public Builder addFriendsModule(AddFriendsModule addFriendsModule) {
      this.addFriendsModule = Preconditions.checkNotNull(addFriendsModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * Adapts AppComponent.chatOptionsService() to a Provider and turns a null result into an
   * exception with this message.
   */
  private static class ChatOptionsServiceProvider implements Provider<ChatOptionsService> {
    private final AppComponent appComponent;

    ChatOptionsServiceProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ChatOptionsService get() {
      return Preconditions.checkNotNull(
          appComponent.chatOptionsService(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
