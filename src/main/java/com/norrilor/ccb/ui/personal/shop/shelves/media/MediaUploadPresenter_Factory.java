package com.norrilor.ccb.ui.personal.shop.shelves.media;

import com.norrilor.ccb.http.ccb.SampleProductService;
import com.norrilor.ccb.http.upload.UploadService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Builds the presenter from five providers. type and position are both Integer providers, so only
 * their argument order keeps them from being swapped.
 */
public final class MediaUploadPresenter_Factory implements Factory<MediaUploadPresenter>{
    private final MembersInjector<MediaUploadPresenter> membersInjector;
    private final javax.inject.Provider<ShelvesMediaContract.ShelvesMediaView> viewProvider;
    private final javax.inject.Provider<UploadService> uploadServiceProvider;
    private final javax.inject.Provider<SampleProductService> productServiceProvider;
    private final javax.inject.Provider<Integer> typeProvider;
    private final javax.inject.Provider<Integer> positionProvider;

    public MediaUploadPresenter_Factory(MembersInjector<MediaUploadPresenter> membersInjector,
                                        javax.inject.Provider<ShelvesMediaContract.ShelvesMediaView> viewProvider,
                                        javax.inject.Provider<UploadService> uploadServiceProvider,
                                        javax.inject.Provider<SampleProductService> productServiceProvider,
                                        javax.inject.Provider<Integer> typeProvider,
                                        javax.inject.Provider<Integer> positionProvider) {
        // These asserts run only when assertions are enabled; otherwise a null provider fails
        // later, inside get().
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert viewProvider != null;
        this.viewProvider = viewProvider;
        assert uploadServiceProvider != null;
        this.uploadServiceProvider = uploadServiceProvider;
        assert productServiceProvider != null;
        this.productServiceProvider = productServiceProvider;
        assert typeProvider != null;
        this.typeProvider = typeProvider;
        assert positionProvider != null;
        this.positionProvider = positionProvider;
    }

    @Override
    public MediaUploadPresenter get() {
        return provideInstance();
    }

    public static Factory<MediaUploadPresenter> create(MembersInjector<MediaUploadPresenter> membersInjector, javax.inject.Provider<ShelvesMediaContract.ShelvesMediaView> viewProvider, javax.inject.Provider<UploadService> uploadServiceProvider, javax.inject.Provider<SampleProductService> productServiceProvider, javax.inject.Provider<Integer> typeProvider, javax.inject.Provider<Integer> positionProvider) {
        return new MediaUploadPresenter_Factory(membersInjector, viewProvider, uploadServiceProvider,productServiceProvider,typeProvider,positionProvider);
    }

    /**
     * Each call creates a new presenter. Arguments are pulled in constructor order: view, upload
     * service, product service, type, position. Members injection then runs bindView on the new
     * instance, so the view is bound before the presenter is returned.
     */
    public MediaUploadPresenter provideInstance() {

       return MembersInjectors.injectMembers(membersInjector, new MediaUploadPresenter(viewProvider.get(),uploadServiceProvider.get(),productServiceProvider.get(),typeProvider.get(),positionProvider.get()));
    }
}
