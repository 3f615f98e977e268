/*
 * Injector for the ranking activity, taking the service from AppComponent and the view and project
 * id from LoveRankingModule.
 */
package com.norrilor.ccb.ui.commonweal.detail.love.ranking;

import com.norrilor.ccb.base.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class, modules = LoveRankingModule.class)
public interface LoveRankingComponent {

    void inject(LoveRankingActivity activity);
}
