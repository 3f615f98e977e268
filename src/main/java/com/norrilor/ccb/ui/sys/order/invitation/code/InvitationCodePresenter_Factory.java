/*
 * Factory that creates the presenter from the view and service providers and then runs its member
 * injection, so each get returns a presenter already attached to its view. It keeps no instance,
 * so two calls produce two presenters, and each one attaches itself to the same view.
 */
package com.norrilor.ccb.ui.sys.order.invitation.code;

import com.norrilor.ccb.http.ccb.MemberCouponCodeService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class InvitationCodePresenter_Factory implements Factory<InvitationCodePresenter> {
  private final MembersInjector<InvitationCodePresenter> membersInjector;

  private final Provider<InvitationCodeContract.View> viewProvider;

  private final Provider<MemberCouponCodeService> memberCouponCodeServiceProvider;

  public InvitationCodePresenter_Factory(
      MembersInjector<InvitationCodePresenter> membersInjector,
      Provider<InvitationCodeContract.View> viewProvider,
      Provider<MemberCouponCodeService> memberCouponCodeServiceProvider) {
    // These checks only run with assertions enabled; otherwise a null provider surfaces later,
    // when get dereferences it.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert memberCouponCodeServiceProvider != null;
    this.memberCouponCodeServiceProvider = memberCouponCodeServiceProvider;
  }

  @Override
  public InvitationCodePresenter get() {
    // Member injection must follow construction because attachView needs the view field that the
    // constructor sets.
    return MembersInjectors.injectMembers(
        membersInjector,
        new InvitationCodePresenter(viewProvider.get(), memberCouponCodeServiceProvider.get()));
  }

  public static Factory<InvitationCodePresenter> create(
      MembersInjector<InvitationCodePresenter> membersInjector,
      Provider<InvitationCodeContract.View> viewProvider,
      Provider<MemberCouponCodeService> memberCouponCodeServiceProvider) {
    return new InvitationCodePresenter_Factory(
        membersInjector, viewProvider, memberCouponCodeServiceProvider);
  }
}
