/*
 * Wires the likes notification screen. NotificationModule supplies the view, which the activity
 * sets to its fragment. LikesPresenterFactory constructs a presenter from that view, and the
 * presenter members injector calls bindView, which hands the presenter to the view. The activity
 * injector then stores a presenter in the activity's field. The Builder demands both the module
 * and the AppComponent before build.
 */
package com.norrilor.ccb.ui.msg.notification.likes;

import com.norrilor.ccb.base.AppComponent;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerLikesNotificationComponent implements NotificationComponent {
  private Provider<LikesNotificationContract.View> viewProvider;

  private MembersInjector<LikesNotificationPresenter> presenterInjector;

  private Provider<LikesNotificationPresenter> presenterProvider;

  private MembersInjector<LikesNotificationActivity> likesNotificationActivityMembersInjector;

  private DaggerLikesNotificationComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: each create captures the providers assigned before it, so the injector and view
   * provider must exist before the presenter factory, and the factory before the activity
   * injector.
   */
  private void initialize(final Builder builder) {

    // After construction, this injector calls bindView on the presenter, which registers the
    // presenter with its view.
    this.presenterInjector = LikesPresenterMembersInjector.create();

    this.viewProvider = NotificationModuleProvideViewFactory.create(builder.module);

    this.presenterProvider =
        LikesPresenterFactory.create(presenterInjector, viewProvider);

    this.likesNotificationActivityMembersInjector =
        LikesNotificationActivityMembersInjector.create(presenterProvider);
  }

  @Override
  public void inject(LikesNotificationActivity likesNotificationActivity) {
    likesNotificationActivityMembersInjector.injectMembers(likesNotificationActivity);
  }

  public static final class Builder {
    private NotificationModule module;

    private AppComponent appComponent;

    private Builder() {}

    public Builder baseComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public Builder module(NotificationModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    /**
     * Throws IllegalStateException naming the missing dependency if either setter was never
     * called; the setters themselves reject null.
     */
    public NotificationComponent build() {
      if (module == null) {
        throw new IllegalStateException(
            NotificationModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerLikesNotificationComponent(this);
    }
  }
}
