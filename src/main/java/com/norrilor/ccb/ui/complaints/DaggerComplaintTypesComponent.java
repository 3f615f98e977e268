/*
 * Builds the screen's object graph from a builder that must be given both the module and the
 * application component. initialize wires the providers in dependency order. First come the
 * module-backed view, type and id, then the feedback service taken from the application component.
 * Next is the presenter factory built from those, and last the activity injector that uses that
 * factory. inject runs that injector, which creates one presenter and stores it in the activity.
 */
package com.norrilor.ccb.ui.complaints;

import com.norrilor.ccb.base.AppComponent;
import com.norrilor.ccb.http.ccb.FeedbackService;

import dagger.MembersInjector;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DaggerComplaintTypesComponent implements ComplaintTypesComponent {
  private MembersInjector<ComplaintTypesPresenterImpl> presenterImplMembersInjector;

  private Provider<ComplaintTypesContract.ComplaintTypesView> provideViewProvider;

  private Provider<FeedbackService> feedbackServiceProvider;

  private Provider<Integer> provideTargetTypeProvider;

  private Provider<Long> provideTargetIdProvider;

  private Provider<ComplaintTypesPresenterImpl> complaintTypesPresenterImplProvider;

  private MembersInjector<ComplaintTypesActivity> complaintTypesActivityMembersInjector;

  private DaggerComplaintTypesComponent(Builder builder) {  
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {  
    this.presenterImplMembersInjector = ComplaintTypesPresenterImpl_MembersInjector.create();
    this.provideViewProvider = ComplaintTypesModule_ProvideViewFactory.create(builder.module);
    // The service is read from the application component on each get, and a null result is
    // refused.
    this.feedbackServiceProvider = new Provider<FeedbackService>() {
      private final AppComponent appComponent = builder.appComponent;

      @Override
      public FeedbackService get() {  
        return Preconditions.checkNotNull(appComponent.feedbackService(), "Cannot return null from a non-@Nullable component method");
      }
    };
    this.provideTargetTypeProvider = ComplaintTypesModule_ProvideTargetTypeFactory.create(builder.module);
    this.provideTargetIdProvider = ComplaintTypesModule_ProvideTargetIdFactory.create(builder.module);
    // Must follow the four providers above, because it captures their current values at this
    // point; a provider assigned later would not be seen.
    this.complaintTypesPresenterImplProvider = ComplaintTypesPresenterImpl_Factory.create(presenterImplMembersInjector, provideViewProvider, feedbackServiceProvider, provideTargetTypeProvider, provideTargetIdProvider);
    // Must come after the presenter factory for the same reason, since it captures that provider
    // as it stands now.
    this.complaintTypesActivityMembersInjector = ComplaintTypesActivity_MembersInjector.create(complaintTypesPresenterImplProvider);
  }

  @Override
  public void inject(ComplaintTypesActivity _activity) {  
    complaintTypesActivityMembersInjector.injectMembers(_activity);
  }

  public static final class Builder {
    private ComplaintTypesModule module;

    private AppComponent appComponent;

    private Builder() {  
    }

    /**
     * Fails with IllegalStateException if either setter was skipped. For example, calling only
     * appComponent throws an error that names the module class.
     */
    public ComplaintTypesComponent build() {  
      if (module == null) {
        throw new IllegalStateException(ComplaintTypesModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerComplaintTypesComponent(this);
    }

    public Builder appComponent(AppComponent appComponent) {  
      // A null argument throws here immediately rather than later in build.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public Builder module(ComplaintTypesModule module) {  
      this.module = Preconditions.checkNotNull(module);
      return this;
    }
  }
}
