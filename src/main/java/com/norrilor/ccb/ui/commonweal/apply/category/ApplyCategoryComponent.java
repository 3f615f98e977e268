/*
 * Declares the category-picker injector: it draws CategoryService from AppComponent and the view
 * and type id from ApplyCategoryModule, and injects ApplyCategoryActivity.
 */
package com.norrilor.ccb.ui.commonweal.apply.category;

import com.norrilor.ccb.base.AppComponent;

import dagger.Component;

@Component(
    dependencies = AppComponent.class,
    modules = ApplyCategoryModule.class
)
public interface ApplyCategoryComponent {
    void inject(ApplyCategoryActivity applyCategoryActivity);

}
