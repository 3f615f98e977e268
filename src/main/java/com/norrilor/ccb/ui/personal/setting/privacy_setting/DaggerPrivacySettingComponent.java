/*
 * Wires the privacy settings screen together. The builder collects a module holding the view and
 * the application component, and initialize chains the providers so that asking for a presenter
 * builds it from the view and the chat options service and then runs its attach step. inject hands
 * a presenter to the activity's field. No provider here caches its result, so each presenter
 * request constructs a new presenter.
 */
package com.norrilor.ccb.ui.personal.setting.privacy_setting;

import com.norrilor.ccb.base.AppComponent;
import com.norrilor.ccb.http.ccb.ChatOptionsService;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerPrivacySettingComponent implements PrivacySettingComponent {
  private Provider<PrivacySettingPresenter> presenterProvider;

  private MembersInjector<PrivacySettingActivity> activityMembersInjector;

  private Provider<ChatOptionsService> chatOptionsServiceProvider;

  private MembersInjector<PrivacySettingPresenter> membersInjectorPresenter;

  private Provider<PrivacySettingContract.View> viewProvider;

  private DaggerPrivacySettingComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // Created first because the presenter factory below takes it; it makes each new presenter call
    // attach, which registers that presenter with the view.
    this.membersInjectorPresenter = PrivacySettingPresenter_MembersInjector.create();

    this.viewProvider =
        PrivacySettingModule_ProvideViewFactory.create(builder.module);
    // Asks the application component for the service on every get call rather than holding one
    // instance.
    this.chatOptionsServiceProvider =
        new ChatOptionsServiceProvider(builder.applicationComponent);
    this.presenterProvider =
        PrivacySettingPresenter_Factory.create(
            membersInjectorPresenter, viewProvider, chatOptionsServiceProvider);
    // Built last because it depends on the presenter provider assigned just above; moving it
    // earlier would capture a null provider.
    this.activityMembersInjector =
        PrivacySettingActivity_MembersInjector.create(presenterProvider);
  }

  @Override
  public void inject(PrivacySettingActivity activity) {
    activityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private PrivacySettingModule module;

    private AppComponent applicationComponent;

    private Builder() {}

    /**
     * Both dependencies are required, so calling build before module(...) or
     * applicationComponent(...) throws IllegalStateException naming the missing type.
     */
    public PrivacySettingComponent build() {
      if (module == null) {
        throw new IllegalStateException(PrivacySettingModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerPrivacySettingComponent(this);
    }

    public Builder module(PrivacySettingModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder applicationComponent(AppComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }

  private static class ChatOptionsServiceProvider implements Provider<ChatOptionsService> {
    private final AppComponent applicationComponent;

    ChatOptionsServiceProvider(AppComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public ChatOptionsService get() {
      // A null service from the application component fails here with NullPointerException instead
      // of reaching the presenter's constructor.
      return Preconditions.checkNotNull(
          applicationComponent.chatOptionsService(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
