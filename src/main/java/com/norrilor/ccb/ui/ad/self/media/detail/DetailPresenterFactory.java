/*
 * Builds a SelfMediaDetailPresenter on demand from eight injected providers. The constructor or
 * the static create stores a members injector, plus providers for the view, five HTTP services and
 * the media id. Each get runs createPresenter, which pulls one value from every provider and
 * passes them by position to the presenter constructor. It then hands the new object to the
 * members injector and returns it. The id arrives as a boxed Long and is unboxed for the
 * constructor.
 */
package com.norrilor.ccb.ui.ad.self.media.detail;

import com.norrilor.ccb.http.ccb.ArticleService;
import com.norrilor.ccb.http.ccb.MemberService;
import com.norrilor.ccb.http.ccb.OrderService;
import com.norrilor.ccb.http.ccb.UserOperationService;
import com.norrilor.ccb.http.ccb.WeMediaService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class DetailPresenterFactory implements Factory<SelfMediaDetailPresenter> {
  private final MembersInjector<SelfMediaDetailPresenter> membersInjector;
  private final Provider<DynamicDetailContract.View> viewProvider;
  private final Provider<WeMediaService> weMediaServiceProvider;
  private final Provider<OrderService> orderServiceProvider;
  private final Provider<ArticleService> articleServiceProvider;
  private final Provider<UserOperationService> userOperationServiceProvider;
  private final Provider<MemberService> memberServiceProvider;
  private final Provider<Long> idProvider;

  /**
   * Each assert runs only when assertions are enabled. Without them a null argument is stored here
   * and fails later, when get dereferences it.
   */
  public DetailPresenterFactory(
      MembersInjector<SelfMediaDetailPresenter> membersInjector, 
      Provider<DynamicDetailContract.View> viewProvider, 
      Provider<WeMediaService> weMediaServiceProvider, 
      Provider<OrderService> orderServiceProvider, 
      Provider<ArticleService> articleServiceProvider, 
      Provider<UserOperationService> userOperationServiceProvider, 
      Provider<MemberService> memberServiceProvider, 
      Provider<Long> idProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert weMediaServiceProvider != null;
    this.weMediaServiceProvider = weMediaServiceProvider;
    assert orderServiceProvider != null;
    this.orderServiceProvider = orderServiceProvider;
    assert articleServiceProvider != null;
    this.articleServiceProvider = articleServiceProvider;
    assert userOperationServiceProvider != null;
    this.userOperationServiceProvider = userOperationServiceProvider;
    assert memberServiceProvider != null;
    this.memberServiceProvider = memberServiceProvider;
    assert idProvider != null;
    this.idProvider = idProvider;
  }

  @Override
  public SelfMediaDetailPresenter get() {
    return createPresenter();
  }

  /**
   * Static entry point that matches the constructor and returns the result typed as the Factory
   * interface.
   */
  public static Factory<SelfMediaDetailPresenter> create(
      MembersInjector<SelfMediaDetailPresenter> membersInjector, 
      Provider<DynamicDetailContract.View> viewProvider, 
      Provider<WeMediaService> weMediaServiceProvider, 
      Provider<OrderService> orderServiceProvider, 
      Provider<ArticleService> articleServiceProvider, 
      Provider<UserOperationService> userOperationServiceProvider, 
      Provider<MemberService> memberServiceProvider, 
      Provider<Long> idProvider) {
    return new DetailPresenterFactory(membersInjector, viewProvider, weMediaServiceProvider, orderServiceProvider, articleServiceProvider, userOperationServiceProvider, memberServiceProvider, idProvider);
  }

  /**
   * Order matters here. The presenter is fully constructed from the providers first, and only then
   * does the members injector run on it, so whatever that step triggers sees every constructor
   * dependency in place.
   */
  public SelfMediaDetailPresenter createPresenter() {
    // longValue unboxes the id, so an id provider that returns null throws NullPointerException
    // here, before the presenter is constructed.
    return MembersInjectors.injectMembers(membersInjector, new SelfMediaDetailPresenter(viewProvider.get(), weMediaServiceProvider.get(), orderServiceProvider.get(), articleServiceProvider.get(), userOperationServiceProvider.get(), memberServiceProvider.get(), idProvider.get().longValue()));
  }
}
