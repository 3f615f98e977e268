/*
 * Wires the collection screen. The builder requires a CollectionModule and an AppComponent.
 * initialize links the views factory, two service providers backed by AppComponent, the presenter
 * factory and the activity injector. None of the providers caches its value, so each inject call
 * builds a fresh presenter from services fetched again from AppComponent.
 */
package com.norrilor.ccb.ui.personal.myzone.collection;

import com.norrilor.ccb.base.AppComponent;
import com.norrilor.ccb.http.ccb.CommentService;
import com.norrilor.ccb.http.ccb.UserOperationService;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

public final class DaggerCollectionComponent implements CollectionComponent {
  private Provider<List<CollectionContract.CollectionView>> viewsProvider;

  private Provider<UserOperationService> userOperationServiceProvider;

  private Provider<CommentService> commentServiceProvider;

  private Provider<CollectionPresenter> presenterProvider;

  private MembersInjector<CollectionActivity> collectionActivityMembersInjector;

  private MembersInjector<CollectionPresenter> presenterMembersInjector;

  private DaggerCollectionComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The order follows the dependencies: each create call takes the objects built above it. The
   * activity injector comes last because it wraps the presenter provider.
   */
  private void initialize(final Builder builder) {
    this.presenterMembersInjector = CollectionPresenter_MembersInjector.create();
    this.viewsProvider = CollectionModule_ProvideViewsFactory.create(builder.collectionModule);
    this.userOperationServiceProvider =
        new UserOperationServiceProvider(builder.appComponent);
    this.commentServiceProvider = new CommentServiceProvider(builder.appComponent);
    this.presenterProvider =
        CollectionPresenter_Factory.create(
            presenterMembersInjector,
            viewsProvider,
            userOperationServiceProvider,
            commentServiceProvider);
    this.collectionActivityMembersInjector =
        CollectionActivity_MembersInjector.create(presenterProvider);
  }

  /**
   * Can be called again for another activity, which builds another presenter that calls
   * setPresenter on the same views list again.
   */
  @Override
  public void inject(CollectionActivity activity) {
    collectionActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private CollectionModule collectionModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * Both inputs are required. The setters reject null at once through checkNotNull. build checks
     * the module before the AppComponent and reports the first one that was never set.
     */
    public CollectionComponent build() {
      if (collectionModule == null) {
        throw new IllegalStateException(CollectionModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerCollectionComponent(this);
    }

    public Builder collectionModule(CollectionModule collectionModule) {
      this.collectionModule = Preconditions.checkNotNull(collectionModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * Turns AppComponent.userOperationService into a Provider that asks the component on every get
   * and throws if it returns null.
   */
  private static class UserOperationServiceProvider implements Provider<UserOperationService> {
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

  /**
   * Does the same as UserOperationServiceProvider, for AppComponent.commentService.
   */
  private static class CommentServiceProvider implements Provider<CommentService> {
    private final AppComponent appComponent;

    CommentServiceProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public CommentService get() {
      return Preconditions.checkNotNull(
          appComponent.commentService(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
