/*
 * Wires the moment-publish graph. The module supplies the view and the activity, AppComponent
 * supplies MomentService, and PresenterFactory combines them into a new presenter on each request.
 * inject passes the activity to a members injector that stores that presenter in it. Builder must
 * receive both the module and AppComponent before build runs initialize once.
 */
package com.norrilor.ccb.ui.publish.publish_moment;

import android.app.Activity;

import com.norrilor.ccb.base.AppComponent;
import com.norrilor.ccb.http.ccb.MomentService;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MomentPublishComponentImpl implements MomentPublishComponent {
  private Provider<Activity> activityProvider;

  private Provider<MomentService> momentServiceProvider;

  private Provider<MomentPublishContract.View2> viewProvider;

  private MembersInjector<MomentPublishPresenter> presenterMembersInjector;

  private Provider<MomentPublishPresenter> presenterProvider;

  private MomentPublishComponentImpl(Builder builder) {

    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters here: every provider must exist before it is passed to PresenterFactory, and
   * presenterProvider must exist before the activity injector is created; otherwise a null would
   * reach their constructors.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.presenterMembersInjector = PresenterMembersInjector.create();

    this.viewProvider = ViewFactory.create(builder.module);

    this.activityProvider = ActivityFactory.create(builder.module);

    this.momentServiceProvider = new MomentServiceProvider(builder.appComponent);

    // No caching wraps this factory, so each get builds another presenter.
    this.presenterProvider = PresenterFactory.create(presenterMembersInjector, viewProvider, activityProvider, momentServiceProvider);

    this.activityMembersInjector = MomentPublishActivityMembersInjector.create(presenterProvider);
  }

  @Override
  public void inject(MomentPublishActivity activity) {
    activityMembersInjector.injectMembers(activity);
  }

  private MembersInjector<MomentPublishActivity> activityMembersInjector;

  public static final class Builder {
    private MomentPublishModule module;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * Both checks make a setter that was never called fail here with IllegalStateException, not
     * later as a null inside initialize.
     */
    public MomentPublishComponent build() {
      if (module == null) {
        throw new IllegalStateException(MomentPublishModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new MomentPublishComponentImpl(this);
    }

    public Builder module(MomentPublishModule module) {
      // The setters reject null with NullPointerException, so the checks in build only catch
      // setters that were never called.
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  private static class MomentServiceProvider implements Provider<MomentService> {
    private final AppComponent appComponent;

    MomentServiceProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public MomentService get() {
      // Queried on every get, so the service is fetched from AppComponent each time; a null result
      // throws NullPointerException with this message.
      return Preconditions.checkNotNull(appComponent.momentService(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
