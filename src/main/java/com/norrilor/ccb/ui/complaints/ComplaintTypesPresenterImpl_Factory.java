/*
 * Builds a new presenter on every get. It pulls the view, service, target type and target id from
 * their providers, passes them to the constructor, and then runs the members injector on the
 * result. That second step is where attachView happens, so a presenter from this factory is
 * already bound to its view when returned. Nothing caches the result, so each get creates a
 * separate presenter with its own subscriptions.
 */
package com.norrilor.ccb.ui.complaints;

import com.norrilor.ccb.http.ccb.FeedbackService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class ComplaintTypesPresenterImpl_Factory implements Factory<ComplaintTypesPresenterImpl> {
  private final MembersInjector<ComplaintTypesPresenterImpl> membersInjector;

  private final Provider<ComplaintTypesContract.ComplaintTypesView> viewProvider;

  private final Provider<FeedbackService> serviceProvider;

  private final Provider<Integer> targetTypeProvider;

  private final Provider<Long> targetIdProvider;

  public ComplaintTypesPresenterImpl_Factory(MembersInjector<ComplaintTypesPresenterImpl> membersInjector, Provider<ComplaintTypesContract.ComplaintTypesView> viewProvider, Provider<FeedbackService> serviceProvider, Provider<Integer> targetTypeProvider, Provider<Long> targetIdProvider) {  
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert serviceProvider != null;
    this.serviceProvider = serviceProvider;
    assert targetTypeProvider != null;
    this.targetTypeProvider = targetTypeProvider;
    assert targetIdProvider != null;
    this.targetIdProvider = targetIdProvider;
  }

  @Override
  public ComplaintTypesPresenterImpl get() {  
    // The Integer and Long values are unboxed into the constructor's int and long parameters.
    return MembersInjectors.injectMembers(membersInjector, new ComplaintTypesPresenterImpl(viewProvider.get(), serviceProvider.get(), targetTypeProvider.get(), targetIdProvider.get()));
  }

  public static Factory<ComplaintTypesPresenterImpl> create(MembersInjector<ComplaintTypesPresenterImpl> membersInjector, Provider<ComplaintTypesContract.ComplaintTypesView> viewProvider, Provider<FeedbackService> serviceProvider, Provider<Integer> targetTypeProvider, Provider<Long> targetIdProvider) {  
    return new ComplaintTypesPresenterImpl_Factory(membersInjector, viewProvider, serviceProvider, targetTypeProvider, targetIdProvider);
  }
}
