/*
 * Wires the feedback screen's objects together. A Builder collects a FeedbackModule and an
 * AppComponent, and the private constructor runs initialize to chain providers. Injecting a
 * FeedbackActivity then builds a new FeedbackPresenter from the module's view and the app
 * component's FeedbackService. After constructing the presenter, the provider runs its members
 * injector, which calls attachView and so hands the presenter to the view. Both builder inputs
 * must be set before build, or it throws IllegalStateException.
 */
package com.norrilor.ccb.ui.personal.setting.feedback;

import com.norrilor.ccb.base.AppComponent;
import com.norrilor.ccb.http.ccb.FeedbackService;

import dagger.MembersInjector;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DaggerFeedbackComponent implements FeedbackComponent {
  private Provider<FeedbackContract.FeedbackView> viewProvider;

  private Provider<FeedbackService> feedbackServiceProvider;

  private Provider<FeedbackPresenter> feedbackPresenterProvider;

  private MembersInjector<FeedbackPresenter> feedbackPresenterMembersInjector;

  private MembersInjector<FeedbackActivity> feedbackActivityMembersInjector;

  private DaggerFeedbackComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters here: each provider is built from ones assigned above it. The presenter provider
   * needs the members injector, the view provider and the service provider already in place, and
   * the activity injector needs the presenter provider.
   */
  private void initialize(final Builder builder) {

    this.feedbackPresenterMembersInjector = FeedbackPresenter_MembersInjector.create();

    this.viewProvider = FeedbackModule_ProvideViewFactory.create(builder.feedbackModule);

    // Wraps the AppComponent in a Provider, so the service is fetched from it on each get rather
    // than once when the component is built.
    this.feedbackServiceProvider =
        new com_norrilor_ccb_base_AppComponent_feedbackService(builder.appComponent);

    this.feedbackPresenterProvider =
        FeedbackPresenter_Factory.create(
            feedbackPresenterMembersInjector, viewProvider, feedbackServiceProvider);

    this.feedbackActivityMembersInjector =
        FeedbackActivityMembersInjector.create(feedbackPresenterProvider);
  }

  /**
   * Each call takes one presenter from the presenter provider, which builds a new one every time,
   * so each injected activity gets its own presenter.
   */
  @Override
  public void inject(FeedbackActivity feedbackActivity) {
    feedbackActivityMembersInjector.injectMembers(feedbackActivity);
  }

  public static final class Builder {
    private FeedbackModule feedbackModule;

    private AppComponent appComponent;

    private Builder() {}

    public FeedbackComponent build() {
      if (feedbackModule == null) {
        throw new IllegalStateException(FeedbackModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerFeedbackComponent(this);
    }

    public Builder feedbackModule(FeedbackModule feedbackModule) {
      this.feedbackModule = Preconditions.checkNotNull(feedbackModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  private static class com_norrilor_ccb_base_AppComponent_feedbackService
      implements Provider<FeedbackService> {
    private final AppComponent appComponent;

    com_norrilor_ccb_base_AppComponent_feedbackService(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    /**
     * A null service from the app component is rejected here with NullPointerException instead of
     * being passed into the presenter.
     */
    @Override
    public FeedbackService get() {
      return Preconditions.checkNotNull(
          appComponent.feedbackService(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
