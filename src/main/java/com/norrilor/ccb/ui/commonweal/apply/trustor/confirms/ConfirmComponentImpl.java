/*
 * Wires the confirm screen's object graph. The builder collects a ConfirmModule and an
 * AppComponent, and initialize turns them into providers for the view, both services, the confirm
 * type and the entity. Those providers feed the presenter factory, which in turn feeds the
 * activity injector. inject hands the activity to that injector, which asks the presenter factory
 * for a new presenter on every call. No provider here caches its value, so the services are
 * fetched from AppComponent again each time a presenter is created.
 */
package com.norrilor.ccb.ui.commonweal.apply.trustor.confirms;

import com.norrilor.ccb.base.AppComponent;
import com.norrilor.ccb.data.bean.CharitableConfirmEntity;
import com.norrilor.ccb.http.ccb.CharitableConfirmService;
import com.norrilor.ccb.http.upload.UploadService;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ConfirmComponentImpl implements ConfirmComponent {
  private Provider<ConfirmContract.View> viewProvider;

  private Provider<UploadService> uploadServiceProvider;

  private Provider<CharitableConfirmService> confirmServiceProvider;

  private Provider<Integer> confirmTypeProvider;

  private Provider<CharitableConfirmEntity> entityProvider;

  private Provider<ConfirmPresenter> presenterProvider;

  private MembersInjector<ConfirmPresenter> presenterMembersInjector;

  private MembersInjector<TrustorConfirmsActivity> activityInjector;

  private ConfirmComponentImpl(Builder builder) {    
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each provider must exist before it is passed to the one that uses it, so the presenter factory
   * comes after its five inputs and the activity injector comes last.
   */
  private void initialize(final Builder builder) {  
    this.presenterMembersInjector = ConfirmPresenterMembersInjector.create();
    this.viewProvider = ConfirmViewFactory.create(builder.module);
    this.uploadServiceProvider = new UploadServiceProvider(builder.appComponent);
    this.confirmServiceProvider = new CharitableConfirmServiceProvider(builder.appComponent);
    this.confirmTypeProvider = ConfirmIntFactory.create(builder.module);
    this.entityProvider = ConfirmEntityFactory.create(builder.module);
    this.presenterProvider =
        ConfirmPresenterFactory.create(
            presenterMembersInjector,
            viewProvider,
            uploadServiceProvider,
            confirmServiceProvider,
            confirmTypeProvider,
            entityProvider);
    this.activityInjector = ActivityMembersInjector.create(presenterProvider);
  }

  @Override
  public void inject(TrustorConfirmsActivity activity) {    
    activityInjector.injectMembers(activity);
  }

  public static final class Builder {
    private ConfirmModule module;

    private AppComponent appComponent;

    private Builder() {      
    }

    /**
     * Both parts are required; a missing one fails here with its class name rather than later at
     * injection.
     */
    public ConfirmComponent build() {
      if (module == null) {
        throw new IllegalStateException(
            ConfirmModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new ConfirmComponentImpl(this);
    }

    public Builder module(ConfirmModule module) {
      // checkNotNull rejects null at once, so build only has to catch setters that were never
      // called.
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  private static class UploadServiceProvider implements Provider<UploadService> {
    private final AppComponent appComponent;

    UploadServiceProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public UploadService get() {      
      // Asks AppComponent on every call and throws NullPointerException with this message if it
      // returns null, so a presenter never receives a null upload service.
      return Preconditions.checkNotNull(
          appComponent.uploadService(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class CharitableConfirmServiceProvider
      implements Provider<CharitableConfirmService> {
    private final AppComponent appComponent;

    CharitableConfirmServiceProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public CharitableConfirmService get() {      
      // Same rule for the confirm service: a null from AppComponent throws here instead of
      // reaching the presenter.
      return Preconditions.checkNotNull(
          appComponent.charitableConfirmService(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
