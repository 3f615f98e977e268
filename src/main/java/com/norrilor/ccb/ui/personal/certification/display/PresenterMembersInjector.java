/*
 * The post-construction step for CertifyManagePresenter. injectMembers rejects a null presenter
 * with a NullPointerException and otherwise calls bindView. This runs only after PresenterFactory
 * has fully constructed the presenter.
 */
package com.norrilor.ccb.ui.personal.certification.display;

import dagger.MembersInjector;

public final class PresenterMembersInjector implements MembersInjector<CertifyManagePresenter> {
  @Override
  public void injectMembers(CertifyManagePresenter instance) {
    injectFields(instance);
  }

  public static MembersInjector<CertifyManagePresenter> create() {
    return new PresenterMembersInjector();
  }

  public void injectFields(CertifyManagePresenter presenter) {
    if (presenter == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    presenter.bindView();
  }
}
