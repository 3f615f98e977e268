/*
 * Contract for looking up a member's chat options. The presenter loads them by id, and the view
 * shows the result, or an empty state, only while it reports itself active.
 */
package com.norrilor.ccb.ui.ccb.im.friend.add;

import com.norrilor.ccb.base.BaseView;
import com.norrilor.ccb.data.bean.ChatOptionsEntity;

/**
 * 添加好友契约接口
 */
public class AddFriendsContract {

    interface View extends BaseView<Object> {
        /**
         * 显示查到的用户的聊天设置（null 表示没有）
         */
        void showChatOptions(ChatOptionsEntity chatOptionsEntity);

        void showEmpty();

        /**
         * The presenter checks this before touching the view with a result.
         */
        boolean isActive();
    }

    interface Presenter extends com.norrilor.ccb.base.Presenter {
        /**
         * 获取用户的聊天设置（好友验证、手机号查找）
         */
        void loadChatOptions(long friendId);
    }
}
