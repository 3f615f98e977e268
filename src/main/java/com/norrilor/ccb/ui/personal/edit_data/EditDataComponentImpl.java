/*
 * Builds the object graph for the edit screen. The Builder collects an EditDataModule and an
 * AppComponent, build checks that both are present, and initialize chains providers for the view,
 * the member, the two services and the presenter into an activity injector. inject hands the
 * activity to that injector, which builds a presenter through this chain. The service providers
 * ask the AppComponent only when get is called, so nothing is fetched until injection.
 */
package com.norrilor.ccb.ui.personal.edit_data;

import com.norrilor.ccb.base.AppComponent;
import com.norrilor.ccb.data.bean.MemberEntity;
import com.norrilor.ccb.http.ccb.MemberService;
import com.norrilor.ccb.http.upload.UploadService;

import dagger.MembersInjector;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class EditDataComponentImpl implements EditDataComponent {
  private Provider<MemberService> memberServiceProvider;

  private Provider<UploadService> uploadServiceProvider;

  private Provider<EditDataContract.View> viewProvider;

  private Provider<MemberEntity> memberEntityProvider;

  private MembersInjector<EditDataPresenter> presenterMembersInjector;

  private Provider<EditDataPresenter> presenterProvider;

  private MembersInjector<EditDataActivity> activityMembersInjector;

  /**
   * Only build calls this, after both builder parts have passed their null checks.
   */
  private EditDataComponentImpl(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // The presenter members injector has no dependencies, so it is created first and reused for
    // every presenter the factory builds.
    this.presenterMembersInjector = EditDataPresenter_MembersInjector.create();

    this.viewProvider = EditDataModule_ProvideViewFactory.create(builder.module);

    this.memberServiceProvider = new MemberServiceProvider(builder.appComponent);

    this.uploadServiceProvider = new UploadServiceProvider(builder.appComponent);

    this.memberEntityProvider = EditDataModule_ProvideMemberFactory.create(builder.module);

    // The factory receives the members injector, so each presenter it builds is passed through
    // attachView right after construction; no caching is applied, so every get yields a new
    // presenter.
    this.presenterProvider =
        EditDataPresenter_Factory.create(
            presenterMembersInjector,
            viewProvider,
            memberServiceProvider,
            uploadServiceProvider,
            memberEntityProvider);

    // Wired last because it needs presenterProvider; each inject call therefore builds a fresh
    // presenter and binds it to the view.
    this.activityMembersInjector = EditDataActivity_MembersInjector.create(presenterProvider);
  }

  @Override
  public void inject(EditDataActivity editDataActivity) {
    activityMembersInjector.injectMembers(editDataActivity);
  }

  public static final class Builder {
    private EditDataModule module;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * Both parts are required; a missing one fails here with an IllegalStateException that names
     * the class, rather than later inside a provider.
     */
    public EditDataComponent build() {
      if (module == null) {
        throw new IllegalStateException(EditDataModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new EditDataComponentImpl(this);
    }

    public Builder module(EditDataModule module) {
      // Null is rejected when the setter is called, so build's checks only catch a setter that was
      // never called.
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  private static class MemberServiceProvider implements Provider<MemberService> {
    private final AppComponent appComponent;

    MemberServiceProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public MemberService get() {
      // A null service from the app component throws a NullPointerException here, when the
      // presenter is being built.
      return Preconditions.checkNotNull(
          appComponent.memberService(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class UploadServiceProvider implements Provider<UploadService> {
    private final AppComponent appComponent;

    UploadServiceProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public UploadService get() {
      // Same rule as the member service: a null upload service throws at injection time.
      return Preconditions.checkNotNull(
          appComponent.uploadService(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
