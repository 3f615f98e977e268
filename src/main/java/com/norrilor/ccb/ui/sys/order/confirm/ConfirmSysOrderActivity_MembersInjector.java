/*
 * Fills ConfirmSysOrderActivity's presenter field from a Provider. Each injectMembers call asks
 * the provider once, and in this component that provider builds a fresh presenter through
 * ConfirmSysOrderPresenterImpl_Factory.
 */
package com.norrilor.ccb.ui.sys.order.confirm;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ConfirmSysOrderActivity_MembersInjector implements MembersInjector<ConfirmSysOrderActivity> {
  private final Provider<ConfirmSysOrderPresenterImpl> presenterProvider;

  public ConfirmSysOrderActivity_MembersInjector(Provider<ConfirmSysOrderPresenterImpl> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ConfirmSysOrderActivity> create(Provider<ConfirmSysOrderPresenterImpl> presenterProvider) {
      return new ConfirmSysOrderActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ConfirmSysOrderActivity instance) {
    // A null instance is rejected with a NullPointerException rather than being skipped.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
