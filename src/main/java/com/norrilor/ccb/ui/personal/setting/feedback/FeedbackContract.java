/*
 * Pairs the feedback view and presenter interfaces. The view reports whether it is still attached
 * and shows success, and the presenter takes the text to submit.
 */
package com.norrilor.ccb.ui.personal.setting.feedback;

import com.norrilor.ccb.base.BaseView;
import com.norrilor.ccb.base.Presenter;

public class FeedbackContract {
    interface FeedbackView extends BaseView<FeedbackPresenterContract> {
        boolean isActive();

        void showSuccess();
    }

    interface FeedbackPresenterContract extends Presenter {
        void submitFeedback(String content);
    }
}
