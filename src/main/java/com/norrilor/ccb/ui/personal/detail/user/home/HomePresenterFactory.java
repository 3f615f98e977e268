/*
 * Builds a HomePresenter each time get is called: it reads the view, member, member id and both
 * services from their providers, constructs the presenter, then hands it to the members injector,
 * which binds it to the view before it is returned. Nothing is cached, so every get yields a new
 * presenter and a new view binding.
 */
package com.norrilor.ccb.ui.personal.detail.user.home;

import com.norrilor.ccb.data.bean.MemberEntity;
import com.norrilor.ccb.http.ccb.ChatOptionsService;
import com.norrilor.ccb.http.ccb.UserOperationService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class HomePresenterFactory implements Factory<HomePresenter> {
  private final MembersInjector<HomePresenter> membersInjector;
  private final Provider<PersonalDetailContract.PersonalDetailView> viewProvider;
  private final Provider<MemberEntity> memberProvider;
  private final Provider<Long> memberIdProvider;
  private final Provider<UserOperationService> userServiceProvider;
  private final Provider<ChatOptionsService> chatServiceProvider;

  public HomePresenterFactory(
      MembersInjector<HomePresenter> membersInjector,
      Provider<PersonalDetailContract.PersonalDetailView> viewProvider,
      Provider<MemberEntity> memberProvider,
      Provider<Long> memberIdProvider,
      Provider<UserOperationService> userServiceProvider,
      Provider<ChatOptionsService> chatServiceProvider) {
    // These asserts take effect only when assertions are enabled; otherwise a null provider shows
    // up as a NullPointerException at the first get.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert memberProvider != null;
    this.memberProvider = memberProvider;
    assert memberIdProvider != null;
    this.memberIdProvider = memberIdProvider;
    assert userServiceProvider != null;
    this.userServiceProvider = userServiceProvider;
    assert chatServiceProvider != null;
    this.chatServiceProvider = chatServiceProvider;
  }

  @Override
  public HomePresenter get() {
    return createPresenter();
  }

  public HomePresenter createPresenter() {
    // The member id Long is unboxed to the primitive the constructor takes; injectMembers runs the
    // injector on the new instance and returns that same instance, so the presenter leaves here
    // already registered with its view.
    return MembersInjectors.injectMembers(
        membersInjector,
        new HomePresenter(
            viewProvider.get(),
            memberProvider.get(),
            memberIdProvider.get().longValue(),
            userServiceProvider.get(),
            chatServiceProvider.get()));
  }

  /**
   * Static entry point that only wraps the constructor.
   */
  public static Factory<HomePresenter> create(
      MembersInjector<HomePresenter> membersInjector,
      Provider<PersonalDetailContract.PersonalDetailView> viewProvider,
      Provider<MemberEntity> memberProvider,
      Provider<Long> memberIdProvider,
      Provider<UserOperationService> userServiceProvider,
      Provider<ChatOptionsService> chatServiceProvider) {
    return new HomePresenterFactory(membersInjector, viewProvider, memberProvider, memberIdProvider, userServiceProvider, chatServiceProvider);
  }
}
