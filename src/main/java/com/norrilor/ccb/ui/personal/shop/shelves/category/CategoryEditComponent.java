/*
 * Dagger component that fills a CategoryEditActivity's injected field, taking the two services
 * from AppComponent and the view and category from CategoryEditModule.
 */
package com.norrilor.ccb.ui.personal.shop.shelves.category;

import com.norrilor.ccb.base.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class, modules = CategoryEditModule.class)
public interface CategoryEditComponent {

    void inject(CategoryEditActivity activity);
}
