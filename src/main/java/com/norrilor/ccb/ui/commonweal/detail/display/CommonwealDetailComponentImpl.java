/*
 * Assembles the dependency graph for the commonweal detail screen. A builder collects a
 * DisplayModule and an AppComponent and refuses to build until both are set. The constructor then
 * creates one provider per dependency and feeds the module's view provider and six service
 * providers into PresenterFactory. The resulting presenter provider backs the activity members
 * injector, and inject() only runs that injector, so all wiring is done once when the component is
 * built.
 */
package com.norrilor.ccb.ui.commonweal.detail.display;

import com.norrilor.ccb.base.AppComponent;
import com.norrilor.ccb.http.ccb.CharitableConfirmService;
import com.norrilor.ccb.http.ccb.CharitableProjectService;
import com.norrilor.ccb.http.ccb.CommentService;
import com.norrilor.ccb.http.ccb.ContributionRecordService;
import com.norrilor.ccb.http.ccb.ProjectActionService;
import com.norrilor.ccb.http.ccb.UserOperationService;

import dagger.MembersInjector;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Instances are created only through builder(); the private constructor keeps initialize as the
 * single place where dependencies are connected.
 */
public final class CommonwealDetailComponentImpl implements CommonwealDetailComponent {
  /**
   * Created first because PresenterFactory receives it alongside the providers in initialize.
   */
  private MembersInjector<CharitableDetailPresenter> presenterMembersInjector;

  private Provider<CommonwealDetailContract.View> viewProvider;

  private Provider<CharitableProjectService> charitableProjectServiceProvider;

  private Provider<CommentService> commentServiceProvider;

  private Provider<ProjectActionService> projectActionServiceProvider;

  private Provider<UserOperationService> userOperationServiceProvider;

  private Provider<ContributionRecordService> contributionRecordServiceProvider;

  private Provider<CharitableConfirmService> charitableConfirmServiceProvider;

  /**
   * Supplies the presenter from the view and the six services, and it is the only dependency the
   * activity injector is given.
   */
  private Provider<CharitableDetailPresenter> presenterProvider;

  private MembersInjector<CommonwealDetailActivity> activityMembersInjector;

  /**
   * Reached only from build(), which has already rejected a missing module or AppComponent; the
   * assert is checked only when assertions are enabled.
   */
  private CommonwealDetailComponentImpl(CommonwealDetailComponentBuilder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static CommonwealDetailComponentBuilder builder() {
    return new CommonwealDetailComponentBuilder();
  }

  /**
   * Order matters: every service provider and the view provider must be assigned before
   * PresenterFactory.create reads these fields, and presenterProvider must exist before the
   * activity injector is created, or null would be wired in.
   */
  private void initialize(final CommonwealDetailComponentBuilder builder) {
    this.presenterMembersInjector = PresenterMembersInjector.create();
    this.viewProvider = DisplayModuleProvideViewFactory.create(builder.module);
    // All six service providers share the same AppComponent and keep no instance of their own, so
    // each get() asks the AppComponent again.
    this.charitableProjectServiceProvider =
        new CharitableProjectServiceProvider(builder.appComponent);
    this.commentServiceProvider = new CommentServiceProvider(builder.appComponent);
    this.projectActionServiceProvider = new ProjectActionServiceProvider(builder.appComponent);
    this.userOperationServiceProvider = new UserOperationServiceProvider(builder.appComponent);
    this.contributionRecordServiceProvider =
        new ContributionRecordServiceProvider(builder.appComponent);
    this.charitableConfirmServiceProvider =
        new CharitableConfirmServiceProvider(builder.appComponent);
    this.presenterProvider =
        PresenterFactory.create(
            presenterMembersInjector,
            viewProvider,
            charitableProjectServiceProvider,
            commentServiceProvider,
            projectActionServiceProvider,
            userOperationServiceProvider,
            contributionRecordServiceProvider,
            charitableConfirmServiceProvider);
    this.activityMembersInjector =
        CommonwealDetailActivity_MembersInjector.create(presenterProvider);
  }

  @Override
  public void inject(CommonwealDetailActivity activity) {
    // Fills the activity's injected members from presenterProvider, so it must run before the
    // activity uses its presenter.
    activityMembersInjector.injectMembers(activity);
  }

  /**
   * Adapts one AppComponent accessor to a Provider; the other five nested classes follow the same
   * pattern for their own services.
   */
  private static class CharitableProjectServiceProvider
      implements Provider<CharitableProjectService> {
    private final AppComponent appComponent;

    CharitableProjectServiceProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public CharitableProjectService get() {
      // Dagger's checkNotNull throws NullPointerException with this message if the AppComponent
      // returns null, so a missing service fails at get() rather than later in the presenter.
      return Preconditions.checkNotNull(
          appComponent.charitableProjectService(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class CommentServiceProvider implements Provider<CommentService> {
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

  private static class ProjectActionServiceProvider
      implements Provider<ProjectActionService> {
    private final AppComponent appComponent;

    ProjectActionServiceProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ProjectActionService get() {
      return Preconditions.checkNotNull(
              appComponent.projectActionService(),
              "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class UserOperationServiceProvider
      implements Provider<UserOperationService> {
    private final AppComponent appComponent;

    UserOperationServiceProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public UserOperationService get() {
      return Preconditions.checkNotNull(
              appComponent.userOperationService(),
              "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ContributionRecordServiceProvider
          implements Provider<ContributionRecordService> {
    private final AppComponent appComponent;

    ContributionRecordServiceProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ContributionRecordService get() {
      return Preconditions.checkNotNull(
              appComponent.contributionRecordService(),
              "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class CharitableConfirmServiceProvider implements Provider<CharitableConfirmService> {
    private final AppComponent appComponent;

    CharitableConfirmServiceProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public CharitableConfirmService get() {
      return Preconditions.checkNotNull(
              appComponent.charitableConfirmService(),
              "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Collects the two required inputs. Both setters reject null at once and return the builder for
   * chaining, and build() checks that each was actually set.
   */
  public static final class CommonwealDetailComponentBuilder {
    private DisplayModule module;

    private AppComponent appComponent;

    private CommonwealDetailComponentBuilder() {}

    /**
     * Throws IllegalStateException naming the canonical class of the first missing input, checking
     * the module before the AppComponent. For example, with neither set, the message names
     * DisplayModule.
     */
    public CommonwealDetailComponent build() {
      if (module == null) {
        throw new IllegalStateException(DisplayModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new CommonwealDetailComponentImpl(this);
    }

    public CommonwealDetailComponentBuilder displayModule(DisplayModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public CommonwealDetailComponentBuilder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
