package com.norrilor.ccb.ui.ccb.im.sys.msg;

import com.norrilor.ccb.data.db.CCBNotificationBean;

import dagger.Module;
import dagger.Provides;

/**
 * Supplies the fragment as the presenter's view and the message the screen shows.
 */
@Module
public class SysMessagePresenterModule {
    private SysMessageContract.SysMessageView view;
    private CCBNotificationBean messageBean;

    public SysMessagePresenterModule(SysMessageContract.SysMessageView view, CCBNotificationBean messageBean) {
        this.view = view;
        this.messageBean = messageBean;
    }

    @Provides
    public SysMessageContract.SysMessageView provideView() {
        return view;
    }

    @Provides
    public CCBNotificationBean provideMessageBean() {
        return messageBean;
    }
}
