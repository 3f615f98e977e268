/*
 * Fills the activity's presenter field: each injectMembers call asks the provider for a presenter
 * and stores whatever it returns at that moment.
 */
package com.norrilor.ccb.ui.complaints;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ComplaintTypesActivity_MembersInjector implements MembersInjector<ComplaintTypesActivity> {
  private final Provider<ComplaintTypesPresenterImpl> presenterProvider;

  public ComplaintTypesActivity_MembersInjector(Provider<ComplaintTypesPresenterImpl> presenterProvider) {  
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ComplaintTypesActivity> create(Provider<ComplaintTypesPresenterImpl> presenterProvider) {  
    return new ComplaintTypesActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ComplaintTypesActivity instance) {  
    // A null activity is rejected with a NullPointerException before the provider is touched, so
    // no presenter is created for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
