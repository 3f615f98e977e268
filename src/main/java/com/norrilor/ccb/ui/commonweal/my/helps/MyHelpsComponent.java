/*
 * Declares the page's dependency graph, which draws on AppComponent and MyHelpsModule and injects
 * MyHelpsActivity.
 */
package com.norrilor.ccb.ui.commonweal.my.helps;

import com.norrilor.ccb.base.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class, modules = {MyHelpsModule.class})
public interface MyHelpsComponent {

    void inject(MyHelpsActivity activity);
}
