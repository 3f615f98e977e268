package com.norrilor.ccb.ui.personal.setting.home;

import com.norrilor.ccb.base.BaseView;
import com.norrilor.ccb.base.Presenter;

/**
 * Description: 系统设置
 */

public class SysSettingContract {
    /**
     * isActive guards every asynchronous callback into the view.
     */
    interface SysSettingView extends BaseView<SysSettingPresenter> {
        boolean isActive();

        void showClearCacheResult(Boolean cleared);

        void showCacheSize(String size);
    }

    /**
     * start, inherited from Presenter, is where the initial cache size is loaded.
     */
    interface SysSettingPresenter extends Presenter {
        void logout();

        void clearCache();

        void loadCacheSize();
    }
}
