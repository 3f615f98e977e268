/*
 * Declares the Dagger component that takes services from AppComponent and the view from
 * ArticleDetailModule in order to inject InformationDetailActivity.
 */
package com.norrilor.ccb.ui.home_detail.article_detail.detail;

import com.norrilor.ccb.base.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class, modules = ArticleDetailModule.class)
public interface InformationDetailComponent {
  void inject(InformationDetailActivity activity);
}
