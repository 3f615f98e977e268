/*
 * Builds the object graph for the ambassador screen: the builder collects a LoveAmbassadorModule
 * and an AppComponent, initialize chains providers from them into a presenter provider, and inject
 * hands a presenter to the activity. The view and service providers feed the presenter factory,
 * which also runs the presenter members injector, so each presenter made here is already bound to
 * the module's view. None of the providers cache their result, so every inject call builds a fresh
 * presenter.
 */
package com.norrilor.ccb.ui.commonweal.detail.love.ambassador;

import com.norrilor.ccb.base.AppComponent;
import com.norrilor.ccb.http.ccb.CharitableProjectService;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerLoveAmbassadorComponent implements LoveAmbassadorComponent {
  private MembersInjector<LoveAmbassadorActivity> activityMembersInjector;

  private Provider<LoveAmbassadorPresenterImpl> presenterProvider;

  private MembersInjector<LoveAmbassadorPresenterImpl> membersInjector;

  private Provider<LoveAmbassadorContract.LoveAmbassadorView> viewProvider;

  private Provider<CharitableProjectService> charitableProjectServiceProvider;

  /**
   * The assert only runs with assertions enabled; build has already refused a missing module or
   * AppComponent by this point.
   */
  private DaggerLoveAmbassadorComponent(Builder builder) {  assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.membersInjector =
        LoveAmbassadorPresenterImpl_MembersInjector.create();
    this.viewProvider =
        LoveAmbassadorModule_ProvideViewFactory.create(builder.module);
    this.charitableProjectServiceProvider =
        new com_norrilor_ccb_base_AppComponent_charitableProjectService(builder.appComponent);
    this.presenterProvider =
        LoveAmbassadorPresenterImpl_Factory.create(
            membersInjector, viewProvider, charitableProjectServiceProvider);
    this.activityMembersInjector =
        LoveAmbassadorActivityMembersInjector.create(presenterProvider);
  }

  @Override
  public void inject(LoveAmbassadorActivity activity) {
    // Calls presenterProvider.get once, so each call makes one new presenter, and that presenter
    // binds itself to the fragment through setPresenter.
    activityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private LoveAmbassadorModule module;

    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * Both parts are required; a missing one fails here with an IllegalStateException naming its
     * type, before any provider is built.
     */
    public LoveAmbassadorComponent build() {
      if (module == null) {
        throw new IllegalStateException(LoveAmbassadorModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerLoveAmbassadorComponent(this);
    }

    public Builder module(LoveAmbassadorModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  private static class com_norrilor_ccb_base_AppComponent_charitableProjectService implements Provider<CharitableProjectService> {
    private final AppComponent appComponent;

    com_norrilor_ccb_base_AppComponent_charitableProjectService(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public CharitableProjectService get() {
      return Preconditions.checkNotNull(appComponent.charitableProjectService(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
