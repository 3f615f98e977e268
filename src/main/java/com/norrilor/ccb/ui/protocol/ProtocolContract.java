/*
 * Pairs the protocol presenter and view: the presenter adds a donate-rate call, and the view
 * receives content, button state, errors and the agreed notice.
 */
package com.norrilor.ccb.ui.protocol;

import android.text.Spanned;

import com.norrilor.ccb.base.BaseView;

public class ProtocolContract {
    interface Presenter extends com.norrilor.ccb.base.Presenter {
        void setDonateRate(double rate);
    }

    interface View extends BaseView<Presenter> {
        void showContent(Spanned spanned);

        void setAgreeText(String content);

        void setAgreeVisible(boolean agreeVisible);


        boolean isActive();

        void showLoadError();

        void setProtocolTitle(String title);

        void onAgreed();
    }
}
