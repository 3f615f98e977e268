/*
 * Binds FeedbackFragment's text box and submit button from an inflated view and routes button
 * clicks to the fragment's onClick through a debouncing listener. unbind reverses this once,
 * clearing the fragment's fields and the listener. A second call to unbind throws
 * IllegalStateException.
 */
package com.norrilor.ccb.ui.personal.setting.feedback;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrilor.ccb.R;

public class FeedbackFragment_ViewBinding implements Unbinder {
    private FeedbackFragment target;

    private View view;

    @UiThread
    public FeedbackFragment_ViewBinding(final FeedbackFragment target, View source) {
        this.target = target;

        View view;
        // Both ids must be present in the layout; the required lookups fail with a message that
        // names the missing field.
        target.feedbackEt = Utils.findRequiredViewAsType(source, R.id.feedback_et, "field 'feedbackEt'", EditText.class);
        view = Utils.findRequiredView(source, R.id.commit_btn, "field 'commitBtn' and method 'onClick'");
        target.commitBtn = Utils.castView(view, R.id.commit_btn, "field 'commitBtn'", Button.class);
        // The button is kept so unbind can later remove its click listener.
        this.view = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FeedbackFragment target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first marks the bindings as released, which is how a repeat call is
        // detected.
        this.target = null;

        target.feedbackEt = null;
        target.commitBtn = null;

        view.setOnClickListener(null);
        view = null;
    }
}
