/*
 * Builds the object graph for the donation-record screen. A Builder collects the app-level
 * component and the module that holds the view, and build() refuses to finish unless both are set.
 * initialize() then chains providers so that injecting the activity asks the presenter provider
 * for a new presenter. That presenter is constructed from the module's view and the app
 * component's service, then registered with that view. Only the activity can be injected, and each
 * inject call produces its own presenter because no provider here caches its result.
 */
package com.norrilor.ccb.ui.commonweal.detail.love.donation;

import com.norrilor.ccb.base.AppComponent;
import com.norrilor.ccb.http.ccb.ContributionRecordService;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * 描述：爱心捐赠
 */
public final class DaggerLoveDonationComponent implements LoveDonationComponent{
    private Provider<ContributionRecordService> serviceProvider;

    private Provider<LoveDonationContract.View> viewProvider;

    private Provider<LoveDonationPresenter> presenterProvider;

    private MembersInjector<LoveDonationActivity> activityMembersInjector;
    private MembersInjector<LoveDonationPresenter> presenterMembersInjector;

    /**
     * Private so instances come only from Builder.build(), which has already checked both inputs.
     */
    private DaggerLoveDonationComponent(Builder builder ){
        assert builder!=null;
        initialize(builder);
    }

    public static Builder builder(){
        return new Builder();
    }

    @Override
    public void inject(LoveDonationActivity activity) {
        activityMembersInjector.injectMembers(activity);
    }

    /**
     * Order matters: the view and service providers must exist before the presenter factory that
     * captures them, and the presenter factory must exist before the activity injector that
     * captures it. Assigning them in another order would pass a still-null field into the later
     * object.
     */
    private void initialize(final Builder builder){
        presenterMembersInjector = LoveDonationPresenter_MembersInjector.create();
        viewProvider = LoveDonationModule_ProvideViewFactory.create(builder.loveDonationModule);

        // The service is fetched from the app component on each get() rather than once here, so a
        // null answer surfaces when a presenter is created.
        serviceProvider = new ContributionRecordServiceProvider(builder.appComponent);


        presenterProvider  = LoveDonationPresenter_Factory.create(presenterMembersInjector, viewProvider, serviceProvider);
        activityMembersInjector = LoveDonationActivity_MembersInjector.create(presenterProvider);
    }

    private static class ContributionRecordServiceProvider implements Provider<ContributionRecordService> {
        private final AppComponent appComponent;

        ContributionRecordServiceProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public ContributionRecordService get() {
            // Preconditions.checkNotNull throws NullPointerException with this message when the
            // app component returns null.
            return Preconditions.checkNotNull(appComponent.contributionRecordService(), "Cannot return null from a non-@Nullable component method");
        }
    }

    public final static class Builder{
        private LoveDonationModule loveDonationModule;
        private AppComponent appComponent;

        private Builder(){

        }

        public Builder appComponent(AppComponent appComponent){
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        public Builder loveDonationModule(LoveDonationModule loveDonationModule){
            this.loveDonationModule = Preconditions.checkNotNull(loveDonationModule);
            return this;
        }

        /**
         * Both setters already reject null; these checks catch a setter that was never called. For
         * example, builder().appComponent(c).build() without loveDonationModule throws
         * IllegalStateException naming LoveDonationModule, and the module is checked first when
         * both are missing.
         */
        public LoveDonationComponent build(){
           if(this.loveDonationModule==null){
               throw new IllegalStateException(LoveDonationModule.class.getCanonicalName()+" must be set");
           }
           if(this.appComponent==null){
               throw new IllegalStateException(AppComponent.class.getCanonicalName()+" must be set");
           }
            return new DaggerLoveDonationComponent(this);
        }
    }
}
