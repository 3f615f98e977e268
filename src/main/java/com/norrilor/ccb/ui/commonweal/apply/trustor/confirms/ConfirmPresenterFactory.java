/*
 * Builds a new ConfirmPresenter on every get. It reads the view, upload service, confirm service,
 * confirm type and entity from their providers, constructs the presenter, then runs the members
 * injector, which binds the presenter to the view. createPresenter repeats the same steps. Nothing
 * is cached, so two calls yield two presenters, and the view ends up holding the most recent one.
 */
package com.norrilor.ccb.ui.commonweal.apply.trustor.confirms;

import com.norrilor.ccb.data.bean.CharitableConfirmEntity;
import com.norrilor.ccb.http.ccb.CharitableConfirmService;
import com.norrilor.ccb.http.upload.UploadService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ConfirmPresenterFactory implements Factory<ConfirmPresenter> {
  private final MembersInjector<ConfirmPresenter> membersInjector;

  private final Provider<ConfirmContract.View> viewProvider;

  private final Provider<UploadService> uploadProvider;

  private final Provider<CharitableConfirmService> serviceProvider;

  private final Provider<Integer> typeProvider;

  private final Provider<CharitableConfirmEntity> entityProvider;

  public ConfirmPresenterFactory(
      MembersInjector<ConfirmPresenter> membersInjector,
      Provider<ConfirmContract.View> viewProvider,
      Provider<UploadService> uploadProvider,
      Provider<CharitableConfirmService> serviceProvider,
      Provider<Integer> typeProvider,
      Provider<CharitableConfirmEntity> entityProvider) {    
    // These asserts run only when assertions are enabled; otherwise a null provider is stored and
    // fails on the first get.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert uploadProvider != null;
    this.uploadProvider = uploadProvider;
    assert serviceProvider != null;
    this.serviceProvider = serviceProvider;
    assert typeProvider != null;
    this.typeProvider = typeProvider;
    assert entityProvider != null;
    this.entityProvider = entityProvider;
  }

  @Override
  public ConfirmPresenter get() {    
    // Construction must come before injection, because bindView calls view.setPresenter and needs
    // the view field that the constructor sets. The Integer from typeProvider is unboxed into the
    // constructor's int parameter.
    return MembersInjectors.injectMembers(
        membersInjector,
        new ConfirmPresenter(
            viewProvider.get(),
            uploadProvider.get(),
            serviceProvider.get(),
            typeProvider.get(),
            entityProvider.get()));
  }

  public static Factory<ConfirmPresenter> create(
      MembersInjector<ConfirmPresenter> membersInjector,
      Provider<ConfirmContract.View> viewProvider,
      Provider<UploadService> uploadProvider,
      Provider<CharitableConfirmService> serviceProvider,
      Provider<Integer> typeProvider,
      Provider<CharitableConfirmEntity> entityProvider) {
    // ConfirmComponentImpl.initialize calls this with the component's providers.
    return new ConfirmPresenterFactory(
        membersInjector, viewProvider, uploadProvider, serviceProvider, typeProvider, entityProvider);
  }

  public ConfirmPresenter createPresenter() {    
    return MembersInjectors.injectMembers(
        membersInjector,
        new ConfirmPresenter(
            viewProvider.get(),
            uploadProvider.get(),
            serviceProvider.get(),
            typeProvider.get(),
            entityProvider.get()));
  }
}
