package com.norrilor.ccb.ui.personal.shop.shelves.media;

import com.norrilor.ccb.base.AppComponent;
import com.norrilor.ccb.http.ccb.SampleProductService;
import com.norrilor.ccb.http.upload.UploadService;

import dagger.MembersInjector;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DaggerShelvesMediaComponent implements ShelvesMediaComponent {
  private MembersInjector<MediaUploadPresenter> presenterMembersInjector;

  private Provider<ShelvesMediaContract.ShelvesMediaView> viewProvider;

  private Provider<UploadService> uploadServiceProvider;

  private Provider<SampleProductService> sampleProductServiceProvider;

  private Provider<Integer> categoryIdProvider;

  private Provider<Integer> showTypeProvider;

  private Provider<MediaUploadPresenter> presenterProvider;

  private MembersInjector<ShelvesMediaActivity> activityMembersInjector;

  private DaggerShelvesMediaComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    this.presenterMembersInjector = MediaUploadPresenter_MembersInjector.create();
    this.viewProvider = ProvideViewFactory.create(builder.module);
    this.uploadServiceProvider = new UploadServiceProvider(builder.appComponent);
    this.sampleProductServiceProvider = new SampleProductServiceProvider(builder.appComponent);
    this.categoryIdProvider = ProvideFirstIntFactory.create(builder.module);
    this.showTypeProvider = ProvideSecondIntFactory.create(builder.module);
    this.presenterProvider =
        MediaUploadPresenter_Factory.create(
            presenterMembersInjector,
            viewProvider,
            uploadServiceProvider,
            sampleProductServiceProvider,
            categoryIdProvider,
            showTypeProvider);
    this.activityMembersInjector = ShelvesMediaActivity_MembersInjector.create(presenterProvider);
  }

  @Override
  public void inject(ShelvesMediaActivity activity) {
    activityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private MediaModule module;

    private AppComponent appComponent;

    private Builder() {}

    public ShelvesMediaComponent build() {
      if (module == null) {
        throw new IllegalStateException(MediaModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerShelvesMediaComponent(this);
    }

    public Builder module(MediaModule module) {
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
      return Preconditions.checkNotNull(
          appComponent.uploadService(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class SampleProductServiceProvider implements Provider<SampleProductService> {
    private final AppComponent appComponent;

    SampleProductServiceProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public SampleProductService get() {
      return Preconditions.checkNotNull(
          appComponent.sampleProductService(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
