/*
 * Builds the injection graph for SampleActivity. The module's view feeds a presenter factory, and
 * that factory feeds the activity injector. Builder.build requires both the module and the
 * AppComponent to be set before the component is created.
 */
package com.norrilor.ccb.ui.sample;

import com.norrilor.ccb.base.AppComponent;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerSampleComponent implements SampleComponent {
  private MembersInjector<SamplePresenterImpl> presenterMembersInjector;

  private Provider<SampleContract.SampleView> viewProvider;

  private Provider<SamplePresenterImpl> presenterProvider;

  private MembersInjector<SampleActivity> activityMembersInjector;

  private DaggerSampleComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: each provider is created from the ones made before it, from the view, through
   * the presenter, to the activity injector.
   */
  private void initialize(final Builder builder) {
    this.presenterMembersInjector = PresenterMembersInjector.create();
    this.viewProvider = ProvideViewFactory.create(builder.sampleModule);
    this.presenterProvider =
        PresenterFactory.create(presenterMembersInjector, viewProvider);
    this.activityMembersInjector = SampleActivityMembersInjector.create(presenterProvider);
  }

  @Override
  public void inject(SampleActivity activity) {
    activityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private SampleModule sampleModule;

    private AppComponent appComponent;

    private Builder() {}

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public Builder sampleModule(SampleModule sampleModule) {
      this.sampleModule = Preconditions.checkNotNull(sampleModule);
      return this;
    }

    /**
     * Setters reject null at once; build throws IllegalStateException naming whichever dependency
     * was never set.
     */
    public SampleComponent build() {
      if (sampleModule == null) {
        throw new IllegalStateException(SampleModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerSampleComponent(this);
    }
  }
}
