/*
 * Declares the Dagger component for this screen: it needs LoveAmbassadorModule for the view and
 * AppComponent for shared services, and it can inject only the activity.
 */
package com.norrilor.ccb.ui.commonweal.detail.love.ambassador;

import com.norrilor.ccb.base.AppComponent;

import dagger.Component;

@Component(modules = LoveAmbassadorModule.class,
        dependencies = AppComponent.class)
public interface LoveAmbassadorComponent  {
    void inject(LoveAmbassadorActivity activity);
}
