/*
 * Performs the post-construction step for the presenter: after rejecting a null instance, it calls
 * attachView so the presenter registers itself with its view.
 */
package com.norrilor.ccb.ui.complaints;

import dagger.MembersInjector;

public final class ComplaintTypesPresenterImpl_MembersInjector implements MembersInjector<ComplaintTypesPresenterImpl> {
  public ComplaintTypesPresenterImpl_MembersInjector() {  
  }

  @Override
  public void injectMembers(ComplaintTypesPresenterImpl instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.attachView();
  }

  public static MembersInjector<ComplaintTypesPresenterImpl> create() {  
    return new ComplaintTypesPresenterImpl_MembersInjector();
  }
}
