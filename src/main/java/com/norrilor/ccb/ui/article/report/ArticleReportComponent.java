/*
 * Declares the Dagger graph for this screen, taking shared bindings from AppComponent and screen
 * bindings from ArticleReportModule.
 */
package com.norrilor.ccb.ui.article.report;

import com.norrilor.ccb.base.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class, modules = {ArticleReportModule.class})
public interface ArticleReportComponent {
    void inject(ArticleReportActivity activity);
}
