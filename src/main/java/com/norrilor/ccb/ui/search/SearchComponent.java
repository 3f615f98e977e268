/*
 * Dagger component that injects HomeSearchActivity from SearchModule and the services AppComponent
 * exposes.
 */
package com.norrilor.ccb.ui.search;

import com.norrilor.ccb.base.AppComponent;

import dagger.Component;

@Component(modules = SearchModule.class, dependencies = {AppComponent.class})
public interface SearchComponent {
  void inject(HomeSearchActivity activity);
}
