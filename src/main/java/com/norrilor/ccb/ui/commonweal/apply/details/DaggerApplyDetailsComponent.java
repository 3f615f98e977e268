/*
 * Wires the apply-details screen. The builder requires a module and an AppComponent, initialize()
 * turns them into providers, and inject() hands the activity an injector that holds the presenter
 * provider. The view and the project come from the module through two small factories. The three
 * services come from the AppComponent through nested provider classes that reject null. The
 * presenter factory combines all five with the members injector that calls attachView.
 */
package com.norrilor.ccb.ui.commonweal.apply.details;

import com.norrilor.ccb.base.AppComponent;
import com.norrilor.ccb.data.bean.CharitableProjectEntity;
import com.norrilor.ccb.http.ccb.CategoryService;
import com.norrilor.ccb.http.ccb.CharitableProjectService;
import com.norrilor.ccb.http.upload.UploadService;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerApplyDetailsComponent implements ApplyDetailsComponent {

    private Provider<ApplyDetailsContract.View> viewProvider;
    private Provider<CharitableProjectEntity> entityProvider;
    private Provider<UploadService> uploadServiceProvider;
    private Provider<CharitableProjectService> projectServiceProvider;
    private Provider<CategoryService> categoryServiceProvider;
    /**
     * Built once in initialize(); each get() on it makes a new presenter through the factory.
     */
    private Provider<ApplyDetailsPresenter> presenterProvider;
    private MembersInjector<ApplyDetailsPresenter> presenterInjector;
    private MembersInjector<ApplyDetailsActivity> activityInjector;

    private DaggerApplyDetailsComponent(DaggerApplyDetailsComponent.Builder builder) {
        assert builder != null;
        this.initialize(builder);
    }

    public static DaggerApplyDetailsComponent.Builder builder() {
        return new DaggerApplyDetailsComponent.Builder();
    }

    /**
     * Fills the activity's dependencies through the activity injector, which was built around
     * presenterProvider.
     */
    @Override
    public void inject(ApplyDetailsActivity activity) {
        this.activityInjector.injectMembers(activity);
    }

    /**
     * Order matters: each provider is created before the factory that takes it, and
     * activityInjector comes last because it takes presenterProvider. Moving a line earlier would
     * pass a field that is still null.
     */
    private void initialize(final DaggerApplyDetailsComponent.Builder builder) {
        this.presenterInjector = ApplyDetailsPresenterMembersInjector.create();
        this.viewProvider = ApplyDetailsViewFactory.create(builder.module);
        this.entityProvider = ProjectEntityFactory.create(builder.module);
        // The service providers keep the AppComponent and ask it for the service on each get(),
        // rather than once here.
        this.uploadServiceProvider = new DaggerApplyDetailsComponent.UploadServiceProvider(builder.appComponent);
        this.projectServiceProvider = new DaggerApplyDetailsComponent.ProjectServiceProvider(builder.appComponent);
        this.categoryServiceProvider = new DaggerApplyDetailsComponent.CategoryServiceProvider(builder.appComponent);
        this.presenterProvider = ApplyDetailsPresenterFactory.create(this.presenterInjector,
                this.viewProvider,
                this.entityProvider,
                this.uploadServiceProvider,
                this.projectServiceProvider,
                this.categoryServiceProvider);
        this.activityInjector = ApplyDetailsActivity_MembersInjector.create(this.presenterProvider);
    }

    // ========================================================================
    // Builder
    // ========================================================================

    public static final class Builder {
        private ApplyDetailsModule module;
        private AppComponent appComponent;

        private Builder() {
        }

        /**
         * The module is checked first, so when both are missing the message names the module.
         */
        public ApplyDetailsComponent build() {
            if (this.module == null) {
                throw new IllegalStateException(ApplyDetailsModule.class.getCanonicalName() + " must be set");
            } else if (this.appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            } else {
                return new DaggerApplyDetailsComponent(this);
            }
        }

        /**
         * A null value is rejected here with NullPointerException, rather than later in build().
         */
        public DaggerApplyDetailsComponent.Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        public DaggerApplyDetailsComponent.Builder module(ApplyDetailsModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }
    }

    /**
     * Same shape as the two providers below: get() delegates to a getter that throws
     * NullPointerException when the AppComponent returns null.
     */
    private static class CategoryServiceProvider implements Provider<CategoryService> {

        private final AppComponent appComponent;

        CategoryServiceProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public CategoryService get() {
            return this.getCategoryService();
        }

        public CategoryService getCategoryService() {
            return Preconditions.checkNotNull(this.appComponent.categoryService(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class ProjectServiceProvider implements Provider<CharitableProjectService> {

        private final AppComponent appComponent;

        ProjectServiceProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public CharitableProjectService get() {
            return this.getCharitableProjectService();
        }

        public CharitableProjectService getCharitableProjectService() {
            return Preconditions.checkNotNull(this.appComponent.charitableProjectService(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class UploadServiceProvider implements Provider<UploadService> {

        private final AppComponent appComponent;

        UploadServiceProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public UploadService get() {
            return this.getUploadService();
        }

        public UploadService getUploadService() {
            return Preconditions.checkNotNull(this.appComponent.uploadService(), "Cannot return null from a non-@Nullable component method");
        }
    }
}
