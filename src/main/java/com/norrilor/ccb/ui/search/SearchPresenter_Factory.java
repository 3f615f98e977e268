/*
 * Builds SearchPresenter instances for Dagger. get() pulls one value from each of the seven
 * providers and calls the constructor with them in its parameter order. It then runs the members
 * injector on the new presenter, which attaches it to the view. Nothing is cached: every get()
 * yields a new presenter and calls each provider again. create is the static entry that
 * DaggerSearchComponent uses.
 */
package com.norrilor.ccb.ui.search;

import com.norrilor.ccb.data.enum_type.SearchTypeEnum;
import com.norrilor.ccb.http.ccb.CommentService;
import com.norrilor.ccb.http.ccb.HelpServiceService;
import com.norrilor.ccb.http.ccb.MomentService;
import com.norrilor.ccb.http.ccb.StreetService;
import com.norrilor.ccb.http.ccb.UserOperationService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class SearchPresenter_Factory implements Factory<SearchPresenter> {
  /**
   * Applied to each new presenter; without it the view would never receive setPresenter.
   */
  private final MembersInjector<SearchPresenter> searchPresenterMembersInjector;

  private final Provider<SearchContract.View> viewProvider;

  private final Provider<SearchTypeEnum> searchTypeProvider;

  private final Provider<UserOperationService> userOperationServiceProvider;

  private final Provider<StreetService> streetServiceProvider;

  private final Provider<MomentService> momentServiceProvider;

  private final Provider<HelpServiceService> helpServiceServiceProvider;

  private final Provider<CommentService> commentServiceProvider;

  /**
   * Each provider must line up with the matching SearchPresenter constructor parameter, because
   * get() passes their values in this order.
   */
  public SearchPresenter_Factory(
      MembersInjector<SearchPresenter> searchPresenterMembersInjector,
      Provider<SearchContract.View> viewProvider,
      Provider<SearchTypeEnum> searchTypeProvider,
      Provider<UserOperationService> userOperationServiceProvider,
      Provider<StreetService> streetServiceProvider,
      Provider<MomentService> momentServiceProvider,
      Provider<HelpServiceService> helpServiceServiceProvider,
      Provider<CommentService> commentServiceProvider) {
    // These asserts run only when assertions are enabled. Otherwise a null provider surfaces as a
    // NullPointerException on the first get().
    assert searchPresenterMembersInjector != null;
    this.searchPresenterMembersInjector = searchPresenterMembersInjector;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert searchTypeProvider != null;
    this.searchTypeProvider = searchTypeProvider;
    assert userOperationServiceProvider != null;
    this.userOperationServiceProvider = userOperationServiceProvider;
    assert streetServiceProvider != null;
    this.streetServiceProvider = streetServiceProvider;
    assert momentServiceProvider != null;
    this.momentServiceProvider = momentServiceProvider;
    assert helpServiceServiceProvider != null;
    this.helpServiceServiceProvider = helpServiceServiceProvider;
    assert commentServiceProvider != null;
    this.commentServiceProvider = commentServiceProvider;
  }

  @Override
  public SearchPresenter get() {
    // The constructor runs first and calls setSearchType on the view. The members injector then
    // calls attachView, so the view always receives setPresenter after setSearchType.
    return MembersInjectors.injectMembers(
        searchPresenterMembersInjector,
        new SearchPresenter(
            viewProvider.get(),
            searchTypeProvider.get(),
            userOperationServiceProvider.get(),
            streetServiceProvider.get(),
            momentServiceProvider.get(),
            helpServiceServiceProvider.get(),
            commentServiceProvider.get()));
  }

  /**
   * Takes the same arguments in the same order as the constructor; DaggerSearchComponent passes
   * its providers in exactly this order.
   */
  public static Factory<SearchPresenter> create(
      MembersInjector<SearchPresenter> searchPresenterMembersInjector,
      Provider<SearchContract.View> viewProvider,
      Provider<SearchTypeEnum> searchTypeProvider,
      Provider<UserOperationService> userOperationServiceProvider,
      Provider<StreetService> streetServiceProvider,
      Provider<MomentService> momentServiceProvider,
      Provider<HelpServiceService> helpServiceServiceProvider,
      Provider<CommentService> commentServiceProvider) {
    return new SearchPresenter_Factory(
        searchPresenterMembersInjector,
        viewProvider,
        searchTypeProvider,
        userOperationServiceProvider,
        streetServiceProvider,
        momentServiceProvider,
        helpServiceServiceProvider,
        commentServiceProvider);
  }
}
