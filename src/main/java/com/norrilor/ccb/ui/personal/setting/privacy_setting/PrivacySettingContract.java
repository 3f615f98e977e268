/*
 * Groups the two sides of the privacy settings screen: the view shows fetched options and reports
 * whether it is still attached, and the presenter sends the three switch states back.
 */
package com.norrilor.ccb.ui.personal.setting.privacy_setting;

import com.norrilor.ccb.base.BaseView;
import com.norrilor.ccb.data.bean.ChatOptionsEntity;

/**
 * 设置页面
 */
public class PrivacySettingContract {

    interface View extends BaseView<Presenter> {
        void showOptions(ChatOptionsEntity chatOptionsEntity);

        boolean isActive();
    }

    interface Presenter extends com.norrilor.ccb.base.Presenter {
        void updateOptions(boolean addMeNeedAuth, boolean searchMeByMobile, boolean searchMeByNickname);
    }

}
