/*
 * Dagger component contract: it injects the activity using the module's view and the
 * AppComponent's services.
 */
package com.norrilor.ccb.ui.personal.shop.goods.category;

import dagger.Component;

import com.norrilor.ccb.base.AppComponent;

@Component(dependencies = AppComponent.class, modules = GoodsCategoryModule.class)
public interface GoodsCategoryComponent {
    void inject(GoodsCategoryActivity activity);
}
