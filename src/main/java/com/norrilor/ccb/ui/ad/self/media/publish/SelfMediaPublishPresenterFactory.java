/*
 * Dagger factory that builds a new SelfMediaPublishPresenter on each get() from five providers,
 * then runs the members injector on it before returning it. The providers are read again on every
 * call, so each presenter gets whatever view, services and service type they supply at that
 * moment. The members injector binds the presenter to its view, which is why injection comes after
 * construction.
 */
package com.norrilor.ccb.ui.ad.self.media.publish;

import com.norrilor.ccb.http.ccb.OrderService;
import com.norrilor.ccb.http.ccb.WeMediaService;
import com.norrilor.ccb.http.upload.UploadService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class SelfMediaPublishPresenterFactory implements Factory<SelfMediaPublishPresenter> {
  private final MembersInjector<SelfMediaPublishPresenter> membersInjector;
  private final Provider<PublishContract.View> viewProvider;
  private final Provider<WeMediaService> weMediaServiceProvider;
  private final Provider<UploadService> uploadServiceProvider;
  private final Provider<OrderService> orderServiceProvider;
  private final Provider<Integer> serviceTypeProvider;

  public SelfMediaPublishPresenterFactory(
      MembersInjector<SelfMediaPublishPresenter> membersInjector,
      Provider<PublishContract.View> viewProvider,
      Provider<WeMediaService> weMediaServiceProvider,
      Provider<UploadService> uploadServiceProvider,
      Provider<OrderService> orderServiceProvider,
      Provider<Integer> serviceTypeProvider) {  
    // These asserts are checked only when the JVM runs with assertions enabled. Otherwise a null
    // argument is stored and fails later, in get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;  
    assert viewProvider != null;
    this.viewProvider = viewProvider;  
    assert weMediaServiceProvider != null;
    this.weMediaServiceProvider = weMediaServiceProvider;  
    assert uploadServiceProvider != null;
    this.uploadServiceProvider = uploadServiceProvider;  
    assert orderServiceProvider != null;
    this.orderServiceProvider = orderServiceProvider;
    assert serviceTypeProvider != null;
    this.serviceTypeProvider = serviceTypeProvider;
  }

  @Override
  public SelfMediaPublishPresenter get() {  
    // The boxed service type is unboxed with intValue(), so a provider that returns null would
    // throw NullPointerException at this point.
    return MembersInjectors.injectMembers(
        membersInjector, new SelfMediaPublishPresenter(viewProvider.get(), weMediaServiceProvider.get(), uploadServiceProvider.get(), orderServiceProvider.get(), serviceTypeProvider.get().intValue()));
  }

  /**
   * Static entry point that does the same as calling the constructor with the same six arguments.
   */
  public static Factory<SelfMediaPublishPresenter> create(
      MembersInjector<SelfMediaPublishPresenter> membersInjector,
      Provider<PublishContract.View> viewProvider,
      Provider<WeMediaService> weMediaServiceProvider,
      Provider<UploadService> uploadServiceProvider,
      Provider<OrderService> orderServiceProvider,
      Provider<Integer> serviceTypeProvider) {  
    return new SelfMediaPublishPresenterFactory(
        membersInjector, viewProvider, weMediaServiceProvider, uploadServiceProvider, orderServiceProvider, serviceTypeProvider);
  }
}
