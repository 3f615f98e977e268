package com.norrilor.ccb.ui.ccb.im.sys.msg;

import com.norrilor.ccb.data.db.CCBNotificationBean;

/**
 * Hands the system message the screen was started with to its view.
 */
public class SysMessagePresenter implements SysMessageContract.SysMessagePresenter {
    private SysMessageContract.SysMessageView view;
    private CCBNotificationBean messageBean;

    public SysMessagePresenter(SysMessageContract.SysMessageView view, CCBNotificationBean messageBean) {
        this.view = view;
        this.messageBean = messageBean;
    }

    void attachView() {
        view.setPresenter(this);
    }

    @Override
    public void start() {
        view.showSysMessage(messageBean);
    }
}
