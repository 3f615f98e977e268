/*
 * Wires the About screen's dependency graph and injects AboutActivity. Builder.build requires both
 * an AboutModule and an AppComponent before it constructs the component. initialize then chains
 * the providers in dependency order: the presenter's members injector and the module's view
 * provider feed AboutPresenter_Factory, whose provider feeds the activity's members injector.
 * inject delegates to that last injector, so each call sets a freshly built presenter on the
 * activity.
 */
package com.norrilor.ccb.ui.personal.setting.about;

import com.norrilor.ccb.base.AppComponent;

import dagger.MembersInjector;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DaggerAboutComponent implements AboutComponent {
  private MembersInjector<AboutPresenter> membersInjector;
  private Provider<AboutContract.View> viewProvider;
  private Provider<AboutPresenter> presenterProvider;

  private MembersInjector<AboutActivity> activityInjector;

  private DaggerAboutComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: each create call takes fields assigned on the lines above it, so moving a line
   * earlier would pass null into a factory.
   */
  private void initialize(final Builder builder) {

    this.membersInjector = AboutPresenter_MembersInjector.create();

    this.viewProvider = AboutModule_ProvideViewFactory.create(builder.moduleHolder);

    this.presenterProvider = AboutPresenter_Factory.create(membersInjector, viewProvider);

    this.activityInjector = AboutActivity_MembersInjector.create(presenterProvider);
  }

  @Override
  public void inject(AboutActivity aboutActivity) {
    activityInjector.injectMembers(aboutActivity);
  }

  public static final class Builder {
    private AboutModule moduleHolder;
    private AppComponent baseComponent;

    private Builder() {}

    public AboutComponent build() {
      // A missing dependency fails here with IllegalStateException rather than at the first
      // injection.
      if (moduleHolder == null) {
        throw new IllegalStateException(AboutModule.class.getCanonicalName() + " must be set");
      }
      if (baseComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerAboutComponent(this);
    }

    public Builder baseComponent(AppComponent baseComponent) {
      // Both setters reject null at once through checkNotNull and return the builder so that calls
      // can be chained.
      this.baseComponent = Preconditions.checkNotNull(baseComponent);
      return this;
    }

    public Builder module(AboutModule module) {
      this.moduleHolder = Preconditions.checkNotNull(module);
      return this;
    }
  }
}
