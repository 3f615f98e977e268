/*
 * Pairs the SMS screen's presenter, which sends one message text, with its view, which shows the
 * message list, appends one message and reports whether it is usable.
 */
package com.norrilor.ccb.ui.ccb.im.sms;

import com.norrilor.ccb.base.BaseView;
import com.norrilor.ccb.base.Presenter;
import com.norrilor.ccb.data.db.SmsMsgBean;

import java.util.List;

public class SmsContract {
     interface SmsPresenter extends Presenter {

        void sendMessage(String message);

    }
     interface SmsView extends BaseView<SmsPresenter> {


        void showMessages(List<SmsMsgBean> messages);

        boolean isActive();

        void addMessage(SmsMsgBean smsMsgBean);
    }
}
