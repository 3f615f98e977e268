package com.norrilor.ccb.ui.ccb.im.sys.msg;

import com.norrilor.ccb.base.AppComponent;

import dagger.Component;

@Component(
  dependencies = AppComponent.class,
  modules = SysMessagePresenterModule.class
)
public interface SysMessageComponentType {
    void inject(SysMessageActivity activity);
}
