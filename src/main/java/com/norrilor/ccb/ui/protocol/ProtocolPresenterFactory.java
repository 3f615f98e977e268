/*
 * Builds ProtocolPresenter instances for the component. get reads each provider, passes the values
 * to the constructor, and then runs the members injector on the new object before returning it.
 * Because that injector calls attachView, each presenter this factory returns is already bound to
 * the view. Nothing is cached, so each get call yields a fresh presenter from fresh provider
 * reads.
 */
package com.norrilor.ccb.ui.protocol;

import com.norrilor.ccb.http.ccb.StreetService;
import com.norrilor.ccb.http.ccb.SysArticleService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class ProtocolPresenterFactory implements Factory<ProtocolPresenter> {
  private final MembersInjector<ProtocolPresenter> membersInjector;

  private final javax.inject.Provider<ProtocolContract.View> viewProvider;

  private final javax.inject.Provider<SysArticleService> sysArticleServiceProvider;

  private final javax.inject.Provider<String> titleProvider;

  private final javax.inject.Provider<String> buttonTitleProvider;

  private final javax.inject.Provider<Boolean> needResultProvider;

  private final javax.inject.Provider<StreetService> streetServiceProvider;

  public ProtocolPresenterFactory(
      MembersInjector<ProtocolPresenter> membersInjector,
      javax.inject.Provider<ProtocolContract.View> viewProvider,
      javax.inject.Provider<SysArticleService> sysArticleServiceProvider,
      javax.inject.Provider<String> titleProvider,
      javax.inject.Provider<String> buttonTitleProvider,
      javax.inject.Provider<Boolean> needResultProvider,
      javax.inject.Provider<StreetService> streetServiceProvider) {
    // Assertions check the references only when the runtime has them enabled. The providers
    // themselves are not called here, so nothing is built until get.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert sysArticleServiceProvider != null;
    this.sysArticleServiceProvider = sysArticleServiceProvider;
    assert titleProvider != null;
    this.titleProvider = titleProvider;
    assert buttonTitleProvider != null;
    this.buttonTitleProvider = buttonTitleProvider;
    assert needResultProvider != null;
    this.needResultProvider = needResultProvider;
    assert streetServiceProvider != null;
    this.streetServiceProvider = streetServiceProvider;
  }

  @Override
  public ProtocolPresenter get() {
    // The argument order must match the constructor: view, article service, title, button title,
    // need-result flag, street service. Title and button title are both Strings, so swapping them
    // would still compile.
    return MembersInjectors.injectMembers(
        membersInjector,
        new ProtocolPresenter(
            viewProvider.get(),
            sysArticleServiceProvider.get(),
            titleProvider.get(),
            buttonTitleProvider.get(),
            needResultProvider.get(),
            streetServiceProvider.get()));
  }

  /**
   * Static entry point used by DaggerProtocolComponent; it does the same as the constructor.
   */
  public static Factory<ProtocolPresenter> create(
      MembersInjector<ProtocolPresenter> membersInjector,
      javax.inject.Provider<ProtocolContract.View> viewProvider,
      javax.inject.Provider<SysArticleService> sysArticleServiceProvider,
      javax.inject.Provider<String> titleProvider,
      javax.inject.Provider<String> buttonTitleProvider,
      javax.inject.Provider<Boolean> needResultProvider,
      javax.inject.Provider<StreetService> streetServiceProvider) {
    return new ProtocolPresenterFactory(
        membersInjector,
        viewProvider,
        sysArticleServiceProvider,
        titleProvider,
        buttonTitleProvider,
        needResultProvider,
        streetServiceProvider);
  }
}
