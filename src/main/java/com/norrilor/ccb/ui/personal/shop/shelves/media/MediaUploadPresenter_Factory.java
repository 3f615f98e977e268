/*
 * Dagger factory for MediaUploadPresenter. get and provideInstance build a new presenter from the
 * five providers on each call, then pass it through the members injector so bindView runs before
 * the caller receives it. create is the static entry point that wraps the providers into a
 * factory.
 */
package com.norrilor.ccb.ui.personal.shop.shelves.media;

import com.norrilor.ccb.http.ccb.SampleProductService;
import com.norrilor.ccb.http.upload.UploadService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Builds the presenter from five providers. categoryId and showType are both Integer providers, so only
 * their argument order keeps them from being swapped.
 */
public final class MediaUploadPresenter_Factory implements Factory<MediaUploadPresenter>{
    /**
     * This injector runs the post-construction step, bindView, on every instance built here.
     */
    private final MembersInjector<MediaUploadPresenter> membersInjector;
    private final javax.inject.Provider<ShelvesMediaContract.ShelvesMediaView> viewProvider;
    private final javax.inject.Provider<UploadService> uploadServiceProvider;
    private final javax.inject.Provider<SampleProductService> productServiceProvider;
    /**
     * The providers are read on every get, so each new presenter sees the values they return at
     * that moment.
     */
    private final javax.inject.Provider<Integer> categoryIdProvider;
    private final javax.inject.Provider<Integer> showTypeProvider;

    public MediaUploadPresenter_Factory(MembersInjector<MediaUploadPresenter> membersInjector,
                                        javax.inject.Provider<ShelvesMediaContract.ShelvesMediaView> viewProvider,
                                        javax.inject.Provider<UploadService> uploadServiceProvider,
                                        javax.inject.Provider<SampleProductService> productServiceProvider,
                                        javax.inject.Provider<Integer> categoryIdProvider,
                                        javax.inject.Provider<Integer> showTypeProvider) {
        // These asserts only run when the JVM has assertions enabled; otherwise a null provider
        // fails later, in provideInstance.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert viewProvider != null;
        this.viewProvider = viewProvider;
        assert uploadServiceProvider != null;
        this.uploadServiceProvider = uploadServiceProvider;
        assert productServiceProvider != null;
        this.productServiceProvider = productServiceProvider;
        assert categoryIdProvider != null;
        this.categoryIdProvider = categoryIdProvider;
        assert showTypeProvider != null;
        this.showTypeProvider = showTypeProvider;
    }

    /**
     * Each get builds a new presenter; nothing is cached.
     */
    @Override
    public MediaUploadPresenter get() {
        return provideInstance();
    }

    /**
     * The arguments pass straight to the constructor in the same order, so callers have to keep
     * categoryId before showType.
     */
    public static Factory<MediaUploadPresenter> create(MembersInjector<MediaUploadPresenter> membersInjector, javax.inject.Provider<ShelvesMediaContract.ShelvesMediaView> viewProvider, javax.inject.Provider<UploadService> uploadServiceProvider, javax.inject.Provider<SampleProductService> productServiceProvider, javax.inject.Provider<Integer> categoryIdProvider, javax.inject.Provider<Integer> showTypeProvider) {
        return new MediaUploadPresenter_Factory(membersInjector, viewProvider, uploadServiceProvider,productServiceProvider,categoryIdProvider,showTypeProvider);
    }

    /**
     * Each call creates a new presenter. Arguments are pulled in constructor order: view, upload
     * service, product service, categoryId, showType. Members injection then runs bindView on the new
     * instance, so the view is bound before the presenter is returned.
     */
    public MediaUploadPresenter provideInstance() {

       // MembersInjectors.injectMembers runs the injector on the new presenter and returns that
       // same instance.
       return MembersInjectors.injectMembers(membersInjector, new MediaUploadPresenter(viewProvider.get(),uploadServiceProvider.get(),productServiceProvider.get(),categoryIdProvider.get(),showTypeProvider.get()));
    }
}
