/*
 * Builds the object graph for the SMS screen and injects its activity. The builder collects a
 * SmsMessageModule and the application component. initialize then chains providers so that each
 * inject call builds a new presenter from the module's view and contact plus the application's
 * FriendService, runs its attach method, and stores it on the activity. None of these providers
 * caches its result, so every get asks the module or the application component again.
 */
package com.norrilor.ccb.ui.ccb.im.sms;

import com.norrilor.ccb.data.db.LContactBean;
import com.norrilor.ccb.http.ccb.FriendService;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

public final class DaggerSmsMessageComponent implements SmsMessageComponent {
  private Provider<SmsContract.SmsView> viewProvider;

  private Provider<FriendService> friendServiceProvider;

  private Provider<LContactBean> contactProvider;

  private Provider<SmsMessagePresenter> presenterProvider;

  private MembersInjector<SmsMessagePresenter> presenterMembersInjector;

  private MembersInjector<SmsMessageActivity> activityMembersInjector;

  private DaggerSmsMessageComponent(SmsMessageComponentBuilder builder) {

    assert builder != null;
    initialize(builder);
  }

  public static SmsMessageComponentBuilder builder() {
    return new SmsMessageComponentBuilder();
  }

  private void initialize(final SmsMessageComponentBuilder builder) {
    // Created first because the presenter factory takes it and runs it on every presenter it
    // builds.
    this.presenterMembersInjector = SmsMessagePresenterMembersInjector.create();
    this.viewProvider = SmsViewFactory.create(builder.module);
    this.friendServiceProvider =
        new Provider<FriendService>() {
          // The application component is captured once. Each get asks it again for the service and
          // rejects a null result.
          private final com.norrilor.ccb.base.AppComponent appComponent = builder.baseComponent;

          @Override
          public FriendService get() {
            return Preconditions.checkNotNull(
                appComponent.friendService(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    this.contactProvider = ContactBeanFactory.create(builder.module);
    // Argument order must match the factory's parameters: view, service and contact, in the order
    // the presenter constructor takes them.
    this.presenterProvider =
        SmsMessagePresenterFactory.create(
            presenterMembersInjector,
            viewProvider,
            friendServiceProvider,
            contactProvider);
    this.activityMembersInjector =
        SmsMessageActivityMembersInjector.create(presenterProvider);
  }

  @Override
  public void inject(SmsMessageActivity activity) {
    activityMembersInjector.injectMembers(activity);
  }

  public static final class SmsMessageComponentBuilder {
    private SmsMessageModule module;

    private com.norrilor.ccb.base.AppComponent baseComponent;

    private SmsMessageComponentBuilder() {}

    public SmsMessageComponent build() {
      // Both inputs are required. Building without either one throws IllegalStateException naming
      // the missing type, checked module first.
      if (module == null) {
        throw new IllegalStateException(SmsMessageModule.class.getCanonicalName() + " must be set");
      }
      if (baseComponent == null) {
        throw new IllegalStateException(
            com.norrilor.ccb.base.AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerSmsMessageComponent(this);
    }

    public SmsMessageComponentBuilder presenterModule(SmsMessageModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public SmsMessageComponentBuilder appComponent(
        com.norrilor.ccb.base.AppComponent appComponent) {
      this.baseComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
