/*
 * Creates a new SmsMessagePresenter on every get from the three providers. It then passes the
 * presenter through the members injector, whose attach call hands the presenter to its view before
 * get returns.
 */
package com.norrilor.ccb.ui.ccb.im.sms;

import com.norrilor.ccb.data.db.LContactBean;
import com.norrilor.ccb.http.ccb.FriendService;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class SmsMessagePresenterFactory
    implements Factory<SmsMessagePresenter> {
  /**
   * Supplied by the component as the presenter members injector, which calls attach on each new
   * presenter.
   */
  private final MembersInjector<SmsMessagePresenter> injector;

  private final Provider<SmsContract.SmsView> viewProvider;

  private final Provider<FriendService> friendServiceProvider;

  private final Provider<LContactBean> contactProvider;

  public SmsMessagePresenterFactory(
      MembersInjector<SmsMessagePresenter> injector,
      Provider<SmsContract.SmsView> viewProvider,
      Provider<FriendService> friendServiceProvider,
      Provider<LContactBean> contactProvider) {
    assert injector != null;
    this.injector = injector;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert friendServiceProvider != null;
    this.friendServiceProvider = friendServiceProvider;
    assert contactProvider != null;
    this.contactProvider = contactProvider;
  }

  @Override
  public SmsMessagePresenter get() {
    // Construction comes first and injection second, so attach runs on a presenter whose view
    // field is already set. The providers are read in view, service, contact order, matching the
    // constructor.
    return MembersInjectors.injectMembers(
        injector,
        new SmsMessagePresenter(
            viewProvider.get(), friendServiceProvider.get(), contactProvider.get()));
  }

  public static Factory<SmsMessagePresenter> create(
      MembersInjector<SmsMessagePresenter> injector,
      Provider<SmsContract.SmsView> viewProvider,
      Provider<FriendService> friendServiceProvider,
      Provider<LContactBean> contactProvider) {
    return new SmsMessagePresenterFactory(
        injector, viewProvider, friendServiceProvider, contactProvider);
  }
}
