/*
 * Wires the project news screen with Dagger. The builder collects a ProjectNewsModule and an
 * AppComponent, and the component links the module's view, the presenter factory and the activity
 * injector into one chain. Calling inject sets the activity's presenter field: this builds a new
 * presenter around the fragment and, through the presenter's member injector, hands that presenter
 * back to the fragment.
 */
package com.norrilor.ccb.ui.commonweal.detail.project.news;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import com.norrilor.ccb.base.AppComponent;

import javax.inject.Provider;

public final class DaggerProjectNewsComponent implements ProjectNewsComponent {
  private Provider<ProjectNewsContract.View> viewProvider;

  private Provider<ProjectNewsPresenter> presenterProvider;

  private MembersInjector<ProjectNewsPresenter> presenterMembersInjector;

  private MembersInjector<ProjectNewsActivity> activityMembersInjector;

  private DaggerProjectNewsComponent(ProjectNewsComponentBuilder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static ProjectNewsComponentBuilder builder() {
    return new ProjectNewsComponentBuilder();
  }

  /**
   * Order matters because each provider is built from the ones created before it: first the view
   * provider and the presenter injector, then the presenter factory, then the activity injector
   * that uses the factory.
   */
  private void initialize(final ProjectNewsComponentBuilder builder) {

    this.presenterMembersInjector = ProjectNewsPresenter_MembersInjector.create();

    this.viewProvider = ProjectNewsModule_ProvideViewFactory.create(builder.module);

    this.presenterProvider = ProjectNewsPresenter_Factory.create(presenterMembersInjector, viewProvider);

    this.activityMembersInjector = ProjectNewsActivityMembersInjector.create(presenterProvider);
  }

  @Override
  public void inject(ProjectNewsActivity activity) {
    activityMembersInjector.injectMembers(activity);
  }

  public static final class ProjectNewsComponentBuilder {
    private ProjectNewsModule module;

    private AppComponent appComponent;

    private ProjectNewsComponentBuilder() {}

    /**
     * Both setters must be called before build, or it throws IllegalStateException naming the
     * missing type; the setters themselves reject null.
     */
    public ProjectNewsComponent build() {
      if (module == null) {
        throw new IllegalStateException(ProjectNewsModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerProjectNewsComponent(this);
    }

    public ProjectNewsComponentBuilder module(ProjectNewsModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public ProjectNewsComponentBuilder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
