/*
 * Declares the component that builds collection-screen objects from AppComponent and
 * CollectionModule and injects them into a CollectionActivity.
 */
package com.norrilor.ccb.ui.personal.myzone.collection;

import com.norrilor.ccb.base.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class,modules = {CollectionModule.class})
public interface CollectionComponent {
    void inject(CollectionActivity activity);
}
