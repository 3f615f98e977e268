/*
 * Builds a new FeedbackPresenter on every get from the current view and service providers. It then
 * runs the members injector on the presenter, so attachView links it to the view before it is
 * returned.
 */
package com.norrilor.ccb.ui.personal.setting.feedback;

import com.norrilor.ccb.http.ccb.FeedbackService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class FeedbackPresenter_Factory implements Factory<FeedbackPresenter> {
  private final MembersInjector<FeedbackPresenter> feedbackPresenterMembersInjector;

  private final Provider<FeedbackContract.FeedbackView> viewProvider;

  private final Provider<FeedbackService> serviceProvider;

  public FeedbackPresenter_Factory(
      MembersInjector<FeedbackPresenter> feedbackPresenterMembersInjector,
      Provider<FeedbackContract.FeedbackView> viewProvider,
      Provider<FeedbackService> serviceProvider) {
    // These asserts reject null arguments only when Java assertions are enabled.
    assert feedbackPresenterMembersInjector != null;
    this.feedbackPresenterMembersInjector = feedbackPresenterMembersInjector;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert serviceProvider != null;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public FeedbackPresenter get() {
    // Injecting after construction is what registers the returned presenter with its view. The
    // view and the service are fetched anew on each call.
    return MembersInjectors.injectMembers(
        feedbackPresenterMembersInjector,
        new FeedbackPresenter(viewProvider.get(), serviceProvider.get()));
  }

  public static Factory<FeedbackPresenter> create(
      MembersInjector<FeedbackPresenter> feedbackPresenterMembersInjector,
      Provider<FeedbackContract.FeedbackView> viewProvider,
      Provider<FeedbackService> serviceProvider) {
    return new FeedbackPresenter_Factory(
        feedbackPresenterMembersInjector, viewProvider, serviceProvider);
  }
}
