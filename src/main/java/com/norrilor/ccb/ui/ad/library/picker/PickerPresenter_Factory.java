package com.norrilor.ccb.ui.ad.library.picker;

import com.norrilor.ccb.http.ccb.AdvertisementService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Builds an AdPickerPresenter from the view, advertisement service and type providers, then runs
 * the members injector on it before returning it. Every get() constructs a new presenter and calls
 * each provider once; nothing is cached.
 */
public final class PickerPresenter_Factory implements Factory<AdPickerPresenter> {
    private final MembersInjector<AdPickerPresenter> membersInjector;
    private final Provider<AdPickerContract.View> view;
    private final Provider<AdvertisementService> advertisementService;
    private final Provider<Integer> type;

    public PickerPresenter_Factory(
            MembersInjector<AdPickerPresenter> membersInjector,
            Provider<AdPickerContract.View> view,
            Provider<AdvertisementService> advertisementService, Provider<Integer> type) {
        // These asserts run only with assertions enabled; otherwise a null provider surfaces later
        // as a NullPointerException in get().
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert view != null;
        this.view = view;
        assert advertisementService != null;
        this.advertisementService = advertisementService;
        assert type != null;
        this.type = type;
    }

    @Override
    public AdPickerPresenter get() {
        // injectMembers runs after construction, and that is where attach gives the view this
        // presenter; the Integer type is unboxed into the constructor's int.
        return MembersInjectors.injectMembers(
                membersInjector,
                new AdPickerPresenter(view.get(), advertisementService.get(), type.get()));
    }

    public static Factory<AdPickerPresenter> create(
            MembersInjector<AdPickerPresenter> membersInjector,
            Provider<AdPickerContract.View> view,
            Provider<AdvertisementService> advertisementService, Provider<Integer> type) {
        return new PickerPresenter_Factory(membersInjector, view, advertisementService,type);
    }
}
