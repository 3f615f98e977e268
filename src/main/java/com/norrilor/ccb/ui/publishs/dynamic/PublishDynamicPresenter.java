/*
 * Presenter for the publish-dynamic screen: it holds its view and a CompositeDisposable. bindView
 * registers it with that view.
 */
package com.norrilor.ccb.ui.publishs.dynamic;

import io.reactivex.disposables.CompositeDisposable;

public class PublishDynamicPresenter implements
    PublishDynamicContract.PublishDynamicPresenterContract {

  private CompositeDisposable disposables;
  private PublishDynamicContract.PublishDynamicViewContract view;

  public PublishDynamicPresenter(PublishDynamicContract.PublishDynamicViewContract view) {
    this.view = view;
    disposables = new CompositeDisposable();
  }

  /**
   * The members injector calls this right after construction, which is how the fragment receives
   * this presenter.
   */
  void bindView() {
    this.view.setPresenter(this);
  }

  @Override
  public void start() {

  }
}
