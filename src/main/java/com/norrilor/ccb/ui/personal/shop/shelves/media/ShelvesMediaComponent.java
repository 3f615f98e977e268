package com.norrilor.ccb.ui.personal.shop.shelves.media;

import com.norrilor.ccb.base.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class, modules = MediaModule.class)
public interface ShelvesMediaComponent {
    void inject(ShelvesMediaActivity activity);
}
