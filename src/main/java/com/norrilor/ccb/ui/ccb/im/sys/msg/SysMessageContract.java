package com.norrilor.ccb.ui.ccb.im.sys.msg;

import com.norrilor.ccb.base.BaseView;
import com.norrilor.ccb.data.db.CCBNotificationBean;

/**
 * 系统消息契约接口：界面显示一条系统消息。
 */
public class SysMessageContract {

    interface SysMessageView extends BaseView<SysMessagePresenter> {
        void showSysMessage(CCBNotificationBean messageBean);
    }

    interface SysMessagePresenter extends com.norrilor.ccb.base.Presenter {
    }
}
