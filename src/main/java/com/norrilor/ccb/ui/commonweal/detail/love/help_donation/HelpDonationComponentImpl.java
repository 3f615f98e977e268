/*
 * Wires the donation graph by hand. The Builder collects the module and the AppComponent, and
 * initialize chains the providers so that injecting the activity builds a presenter from the
 * module's view and the AppComponent's ContributionRecordService. No provider caches its value, so
 * each inject call creates a new presenter and attaches it to the view again.
 */
package com.norrilor.ccb.ui.commonweal.detail.love.help_donation;

import com.norrilor.ccb.base.AppComponent;
import com.norrilor.ccb.http.ccb.ContributionRecordService;

import dagger.MembersInjector;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class HelpDonationComponentImpl implements HelpDonationComponent {
  private Provider<ContributionRecordService> recordServiceProvider;

  private Provider<HelpDonationPresenter> presenterProvider;

  private MembersInjector<HelpDonationPresenter> presenterMembersInjector;

  private MembersInjector<HelpDonationActivity> helpDonationActivityMembersInjector;

  private Provider<HelpDonationContract.HelpDonationView> viewProvider;

  private HelpDonationComponentImpl(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: each field is built from ones assigned before it, and the activity injector at
   * the end depends on the whole chain, so reordering would hand null providers to the later
   * factories.
   */
  private void initialize(final Builder builder) {
    this.presenterMembersInjector =
        PresenterMembersInjector.create();

    this.viewProvider = ProvideViewFactory.create(builder.module);

    this.recordServiceProvider =
        new ContributionRecordServiceProvider(builder.appComponent);

    this.presenterProvider =
        PresenterFactory.create(
            presenterMembersInjector, viewProvider, recordServiceProvider);

    this.helpDonationActivityMembersInjector =
        HelpDonationActivityMembersInjector.create(presenterProvider);
  }

  @Override
  public void inject(HelpDonationActivity activity) {
    helpDonationActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private HelpDonationModule module;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * Both inputs are required: build fails with an IllegalStateException naming the missing type,
     * rather than letting the null surface at injection time.
     */
    public HelpDonationComponent build() {
      if (module == null) {
        throw new IllegalStateException(HelpDonationModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new HelpDonationComponentImpl(this);
    }

    public Builder module(HelpDonationModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  private static class ContributionRecordServiceProvider implements Provider<ContributionRecordService> {
    private final AppComponent appComponent;

    ContributionRecordServiceProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ContributionRecordService get() {
      return Preconditions.checkNotNull(
          appComponent.contributionRecordService(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
