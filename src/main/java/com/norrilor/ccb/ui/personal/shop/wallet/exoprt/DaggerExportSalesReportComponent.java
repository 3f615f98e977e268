/*
 * Wires the export screen's object graph. The builder collects the module and the AppComponent,
 * and initialize chains the view provider from the module, the presenter factory with its attach
 * step, and then the activity injector that inject uses to set the activity's presenter field.
 * Nothing is scoped, so each inject call creates a new presenter.
 */
package com.norrilor.ccb.ui.personal.shop.wallet.exoprt;

import com.norrilor.ccb.base.AppComponent;

import dagger.MembersInjector;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DaggerExportSalesReportComponent implements ExportSalesReportComponent {
  private MembersInjector<ExportPresenter> presenterMembersInjector;

  private Provider<ExportContract.View> viewProvider;

  private Provider<ExportPresenter> presenterProvider;

  private MembersInjector<ExportSalesReportActivity> activityMembersInjector;

  private DaggerExportSalesReportComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    // Order matters here: each create call takes a field set on an earlier line, so moving a line
    // up would hand a null to the next factory.
    this.presenterMembersInjector = PresenterMembersInjector.create();
    this.viewProvider = ProvideViewFactory.create(builder.module);
    this.presenterProvider = PresenterFactory.create(presenterMembersInjector, viewProvider);
    this.activityMembersInjector =
        ActivityMembersInjector.create(presenterProvider);
  }

  @Override
  public void inject(ExportSalesReportActivity activity) {
    activityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private ExportSalesReportModule module;

    private AppComponent appComponent;

    private Builder() {}

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public Builder module(ExportSalesReportModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    /**
     * Both module and appComponent must be set before build, and a missing one raises an
     * IllegalStateException naming that class. Passing null to either setter fails earlier, in
     * checkNotNull.
     */
    public ExportSalesReportComponent build() {
      if (module == null) {
        throw new IllegalStateException(
            ExportSalesReportModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerExportSalesReportComponent(this);
    }
  }
}
