/*
 * Builds an ApplyDetailsPresenter from the view, the optional project and three services taken
 * from their providers. It then runs the members injector on the new instance, which registers the
 * presenter with its view. Each get() call makes a new presenter with values fetched again from
 * the providers, and nothing is cached here. create() is the static entry point that the component
 * uses.
 */
package com.norrilor.ccb.ui.commonweal.apply.details;

import com.norrilor.ccb.data.bean.CharitableProjectEntity;
import com.norrilor.ccb.http.ccb.CategoryService;
import com.norrilor.ccb.http.ccb.CharitableProjectService;
import com.norrilor.ccb.http.upload.UploadService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ApplyDetailsPresenterFactory implements Factory<ApplyDetailsPresenter> {

    /**
     * Runs on each new presenter after construction; here it calls attachView.
     */
    private final MembersInjector<ApplyDetailsPresenter> presenterInjector;
    private final Provider<ApplyDetailsContract.View> viewProvider;
    /**
     * This provider may return null, and the presenter constructor accepts that.
     */
    private final Provider<CharitableProjectEntity> entityProvider;
    private final Provider<UploadService> uploadServiceProvider;
    private final Provider<CharitableProjectService> projectServiceProvider;
    private final Provider<CategoryService> categoryServiceProvider;

    public ApplyDetailsPresenterFactory(MembersInjector<ApplyDetailsPresenter> presenterInjector,
                                        Provider<ApplyDetailsContract.View> viewProvider,
                                        Provider<CharitableProjectEntity> entityProvider,
                                        Provider<UploadService> uploadServiceProvider,
                                        Provider<CharitableProjectService> projectServiceProvider,
                                        Provider<CategoryService> categoryServiceProvider) {
        // When Java assertions are enabled, these checks reject a null provider at construction
        // time rather than at the first get().
        assert presenterInjector != null;
        this.presenterInjector = presenterInjector;
        assert viewProvider != null;
        this.viewProvider = viewProvider;
        assert entityProvider != null;
        this.entityProvider = entityProvider;
        assert uploadServiceProvider != null;
        this.uploadServiceProvider = uploadServiceProvider;
        assert projectServiceProvider != null;
        this.projectServiceProvider = projectServiceProvider;
        assert categoryServiceProvider != null;
        this.categoryServiceProvider = categoryServiceProvider;
    }

    @Override
    public ApplyDetailsPresenter get() {
        // The presenter is constructed first and only then injected, because attachView needs a
        // finished instance whose view field is already set. injectMembers returns that same
        // instance.
        return MembersInjectors.injectMembers(this.presenterInjector,
                new ApplyDetailsPresenter(this.viewProvider.get(),
                        this.entityProvider.get(),
                        this.uploadServiceProvider.get(),
                        this.projectServiceProvider.get(),
                        this.categoryServiceProvider.get()));
    }

    /**
     * Wraps the six dependencies in a new factory.
     */
    public static Factory<ApplyDetailsPresenter> create(MembersInjector<ApplyDetailsPresenter> presenterInjector,
                                                        Provider<ApplyDetailsContract.View> viewProvider,
                                                        Provider<CharitableProjectEntity> entityProvider,
                                                        Provider<UploadService> uploadServiceProvider,
                                                        Provider<CharitableProjectService> projectServiceProvider,
                                                        Provider<CategoryService> categoryServiceProvider) {
        return new ApplyDetailsPresenterFactory(presenterInjector, viewProvider, entityProvider, uploadServiceProvider, projectServiceProvider, categoryServiceProvider);
    }

    /**
     * Builds and injects a presenter in exactly the same way as get().
     */
    public ApplyDetailsPresenter createPresenter() {
        return MembersInjectors.injectMembers(this.presenterInjector,
                new ApplyDetailsPresenter(this.viewProvider.get(),
                        this.entityProvider.get(),
                        this.uploadServiceProvider.get(),
                        this.projectServiceProvider.get(),
                        this.categoryServiceProvider.get()));
    }
}
