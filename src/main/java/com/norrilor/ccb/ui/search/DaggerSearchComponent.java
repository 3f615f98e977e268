/*
 * Wires the search screen together with Dagger. A Builder collects a SearchModule and an
 * AppComponent, and build() checks both and constructs the component. initialize then turns them
 * into a chain of providers: the view and search type come from the module, and the five services
 * come from AppComponent. All seven feed SearchPresenter_Factory, whose provider in turn feeds the
 * injector for HomeSearchActivity. inject is the only entry point, and each call hands the
 * activity a newly built presenter.
 */
package com.norrilor.ccb.ui.search;

import com.norrilor.ccb.base.AppComponent;
import com.norrilor.ccb.data.enum_type.SearchTypeEnum;
import com.norrilor.ccb.http.ccb.CommentService;
import com.norrilor.ccb.http.ccb.HelpServiceService;
import com.norrilor.ccb.http.ccb.MomentService;
import com.norrilor.ccb.http.ccb.StreetService;
import com.norrilor.ccb.http.ccb.UserOperationService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerSearchComponent implements SearchComponent {
  private Provider<SearchContract.View> viewProvider;

  private Provider<SearchTypeEnum> searchTypeEnumProvider;

  private Provider<UserOperationService> userOperationServiceProvider;

  private Provider<StreetService> streetServiceProvider;

  private Provider<MomentService> momentServiceProvider;

  private Provider<HelpServiceService> helpServiceServiceProvider;

  private Provider<CommentService> commentServiceProvider;

  private Provider<SearchPresenter> searchPresenterProvider;

  private MembersInjector<SearchPresenter> searchPresenterMembersInjector;

  private MembersInjector<HomeSearchActivity> homeSearchActivityMembersInjector;

  /**
   * Only build() calls this, after checking that both searchModule and appComponent are set, so
   * initialize reads them without further null checks.
   */
  private DaggerSearchComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // Takes no inputs; the presenter factory applies it to each presenter it creates, which calls
    // attachView.
    this.searchPresenterMembersInjector = SearchPresenter_MembersInjector.create();

    // Both module providers read the module's stored value on every get() and throw a
    // NullPointerException if that value is null.
    this.viewProvider = SearchModule_ProvideViewFactory.create(builder.searchModule);

    this.searchTypeEnumProvider = SearchModule_ProvideSearchTypeFactory.create(builder.searchModule);

    // Each service provider captures the AppComponent when initialize runs and asks it again on
    // every get(). A null reply throws with the quoted message instead of reaching the presenter.
    this.userOperationServiceProvider =
        new Factory<UserOperationService>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public UserOperationService get() {
            return Preconditions.checkNotNull(
                appComponent.userOperationService(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.streetServiceProvider =
        new Factory<StreetService>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public StreetService get() {
            return Preconditions.checkNotNull(
                appComponent.streetService(), "Cannot return null from a non-@Nullable component method");
          }
        };

    this.momentServiceProvider =
        new Factory<MomentService>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public MomentService get() {
            return Preconditions.checkNotNull(
                appComponent.momentService(), "Cannot return null from a non-@Nullable component method");
          }
        };

    this.helpServiceServiceProvider =
        new Factory<HelpServiceService>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public HelpServiceService get() {
            return Preconditions.checkNotNull(
                appComponent.helpService(), "Cannot return null from a non-@Nullable component method");
          }
        };

    this.commentServiceProvider =
        new Factory<CommentService>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public CommentService get() {
            return Preconditions.checkNotNull(
                appComponent.commentService(), "Cannot return null from a non-@Nullable component method");
          }
        };

    // Must come after the seven providers it receives, because the factory stores these references
    // when it is constructed; created earlier, it would hold null fields.
    this.searchPresenterProvider =
        SearchPresenter_Factory.create(
            searchPresenterMembersInjector,
            viewProvider,
            searchTypeEnumProvider,
            userOperationServiceProvider,
            streetServiceProvider,
            momentServiceProvider,
            helpServiceServiceProvider,
            commentServiceProvider);

    // Last step, since the activity injector needs the presenter provider.
    this.homeSearchActivityMembersInjector =
        HomeSearchActivity_MembersInjector.create(searchPresenterProvider);
  }

  @Override
  public void inject(HomeSearchActivity activity) {
    // Sets the activity's presenter field; calling inject twice builds and assigns a second
    // presenter.
    homeSearchActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private SearchModule searchModule;

    private AppComponent appComponent;

    private Builder() {}

    public SearchComponent build() {
      // For example, calling build() with only searchModule set passes this check and fails at the
      // next one with "com.norrilor.ccb.base.AppComponent must be set".
      if (searchModule == null) {
        throw new IllegalStateException(SearchModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerSearchComponent(this);
    }

    /**
     * A null argument throws here rather than later in build(); a second call replaces the earlier
     * module.
     */
    public Builder searchModule(SearchModule searchModule) {
      this.searchModule = Preconditions.checkNotNull(searchModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
