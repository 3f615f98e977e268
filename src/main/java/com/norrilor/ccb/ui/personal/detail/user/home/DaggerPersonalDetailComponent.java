/*
 * Wires the personal-detail screen together. The builder takes a HomeModule and an AppComponent.
 * initialize builds providers for the view, member entity and member id from the module, and for
 * the user-operation and chat-options services from AppComponent. It feeds these to a
 * HomePresenter factory, whose provider the activity injector uses to set
 * PersonalDetailActivity.presenter. The module values are whatever the activity placed in
 * HomeModule, so they depend on which launch path opened the screen.
 */
package com.norrilor.ccb.ui.personal.detail.user.home;

import com.norrilor.ccb.base.AppComponent;
import com.norrilor.ccb.data.bean.MemberEntity;
import com.norrilor.ccb.http.ccb.ChatOptionsService;
import com.norrilor.ccb.http.ccb.UserOperationService;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

public final class DaggerPersonalDetailComponent implements PersonalDetailComponent {
  private MembersInjector<HomePresenter> membersInjector;

  private javax.inject.Provider<PersonalDetailContract.PersonalDetailView> viewProvider;

  private javax.inject.Provider<MemberEntity> memberEntityProvider;

  private javax.inject.Provider<Long> memberIdProvider;

  private javax.inject.Provider<UserOperationService> userOperationServiceProvider;

  private javax.inject.Provider<ChatOptionsService> chatOptionsServiceProvider;

  private javax.inject.Provider<HomePresenter> presenterProvider;

  private MembersInjector<PersonalDetailActivity> activityMembersInjector;

  /**
   * Reached only from build, after both builder fields have been checked for null.
   */
  private DaggerPersonalDetailComponent(PersonalDetailComponentBuilder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static PersonalDetailComponentBuilder builder() {
    return new PersonalDetailComponentBuilder();
  }

  /**
   * The providers are created in dependency order: everything HomePresenterFactory.create takes
   * must exist before it, and presenterProvider must exist before the activity injector.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final PersonalDetailComponentBuilder builder) {

    this.membersInjector = HomePresenterMembersInjector.create();

    this.viewProvider = HomeViewFactory.create(builder.module);

    this.memberEntityProvider = HomeMemberFactory.create(builder.module);

    // When the activity was opened with an entity, the id it put into HomeModule is 0.
    this.memberIdProvider = HomeMemberIdFactory.create(builder.module);

    this.userOperationServiceProvider =
        new UserOperationServiceProvider(builder.appComponent);

    this.chatOptionsServiceProvider =
        new ChatOptionsServiceProvider(builder.appComponent);

    this.presenterProvider =
        HomePresenterFactory.create(
            membersInjector,
            viewProvider,
            memberEntityProvider,
            memberIdProvider,
            userOperationServiceProvider,
            chatOptionsServiceProvider);

    // Takes the provider, not a presenter; the presenter is requested from it during inject.
    this.activityMembersInjector =
        PersonalDetailActivityMembersInjector.create(presenterProvider);
  }

  @Override
  public void inject(PersonalDetailActivity personalDetailActivity) {
    // Sets the activity's package-private presenter field through the activity injector.
    activityMembersInjector.injectMembers(personalDetailActivity);
  }

  /**
   * Setters reject null at once, and build throws IllegalStateException naming the missing class,
   * for example HomeModule when module was never called.
   */
  public static final class PersonalDetailComponentBuilder {
    private HomeModule module;

    private AppComponent appComponent;

    private PersonalDetailComponentBuilder() {}

    public PersonalDetailComponent build() {
      if (module == null) {
        throw new IllegalStateException(HomeModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerPersonalDetailComponent(this);
    }

    public PersonalDetailComponentBuilder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public PersonalDetailComponentBuilder module(HomeModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }
  }

  /**
   * Calls AppComponent.userOperationService() on each get and turns a null result into a
   * NullPointerException.
   */
  private static class UserOperationServiceProvider implements javax.inject.Provider<UserOperationService> {
    private final AppComponent appComponent;

    UserOperationServiceProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public UserOperationService get() {
      UserOperationService provided = appComponent.userOperationService();
      if (provided == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return provided;
    }
  }

  /**
   * Same pattern as above, for chatOptionsService().
   */
  private static class ChatOptionsServiceProvider implements javax.inject.Provider<ChatOptionsService> {
    private final AppComponent appComponent;

    ChatOptionsServiceProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ChatOptionsService get() {
      ChatOptionsService provided = appComponent.chatOptionsService();
      if (provided == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return provided;
    }
  }
}
