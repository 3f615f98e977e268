/*
 * Builds the object graph for the love-message screen with Dagger. The builder collects a view
 * module and the app component, initialize wires the providers together, and inject fills a
 * LoveMsgActivity's presenter field. Nothing is scoped, so each inject call creates a new
 * LoveMsgPresenter, which registers itself with the view as it is built.
 */
package com.norrilor.ccb.ui.commonweal.detail.love.msg;

import com.norrilor.ccb.base.AppComponent;
import com.norrilor.ccb.http.ccb.CommentService;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

public final class DaggerLoveMsgComponent implements LoveMsgComponent {
  private javax.inject.Provider<LoveMsgContract.View> viewProvider;

  private javax.inject.Provider<CommentService> commentServiceProvider;

  private MembersInjector<LoveMsgPresenter> presenterMembersInjector;

  private javax.inject.Provider<LoveMsgPresenter> presenterProvider;

  private MembersInjector<LoveMsgActivity> activityMembersInjector;

  private DaggerLoveMsgComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters because each create call stores the providers it is given. presenterProvider
   * must come after the three providers it takes, and the activity injector after
   * presenterProvider, or they would capture null.
   */
  private void initialize(final Builder builder) {

    this.presenterMembersInjector = LoveMsgPresenter_MembersInjector.create();

    this.viewProvider = LoveMsgModule_ProvideViewFactory.create(builder.module);

    // Wraps the app component so the comment service is looked up again on every get.
    this.commentServiceProvider =
        new CommentServiceProvider(builder.appComponent);

    this.presenterProvider =
        LoveMsgPresenter_Factory.create(
            presenterMembersInjector, viewProvider, commentServiceProvider);

    this.activityMembersInjector = LoveMsgActivityMembersInjector.create(presenterProvider);
  }

  @Override
  public void inject(LoveMsgActivity activity) {
    activityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private LoveMsgModule module;

    private AppComponent appComponent;

    private Builder() {}

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public Builder module(LoveMsgModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    /**
     * Both parts are required, and module is checked first, so with neither set the message names
     * LoveMsgModule. The setters already reject null with a NullPointerException.
     */
    public LoveMsgComponent build() {
      if (module == null) {
        throw new IllegalStateException(LoveMsgModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerLoveMsgComponent(this);
    }
  }

  private static class CommentServiceProvider implements javax.inject.Provider<CommentService> {
    private final AppComponent appComponent;

    CommentServiceProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public CommentService get() {
      return Preconditions.checkNotNull(
          appComponent.commentService(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
