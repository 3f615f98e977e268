/*
 * Declares the graph for the MyLove screen, combining MyLoveModule with services exposed by
 * AppComponent.
 */
package com.norrilor.ccb.ui.commonweal.my.love;

import com.norrilor.ccb.base.AppComponent;

import dagger.Component;

@Component(modules = {MyLoveModule.class},dependencies = AppComponent.class)
public interface MyLoveComponent {

    void inject(MyLoveActivity activity);
}
