/*
 * Builds CcbAlertDialog on a Robolectric activity, sets its title, message and positive listener,
 * and shows it. Then it checks the texts of the inflated views and that a click on the positive
 * button reaches the listener.
 */
package com.norrilor.ccb.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.norrilor.ccb.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The app's two-button alert (call a phone, open a map, confirm a delete).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // the dialog alone, without the app's start
public class CcbAlertDialogTest {

    @Test
    public void twoButtonAlertShowsItsTextsAndAnswersThePositiveButton() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
        // A one-element array lets the anonymous listener record the call, since captured locals
        // must be effectively final.
        final boolean[] called = {false};
        CcbAlertDialog dialog = new CcbAlertDialog(activity);
        dialog.setTitle("提示");
        dialog.setMessage("拨打 13800000000 ?");
        dialog.setPositiveButton("拨打", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                called[0] = true;
            }
        });
        // Null text and listener still leave a negative button: the checks below expect its
        // default text and a visible divider between the buttons.
        dialog.setNegativeButton(null, null);
        dialog.show();

        assertEquals("提示", ((TextView) dialog.findViewById(R.id.ccb_dialog_title_tv)).getText().toString());
        assertEquals("拨打 13800000000 ?", dialog.getMessageView().getText().toString());
        Button negative = (Button) dialog.findViewById(R.id.ccb_dialog_negative_btn);
        assertEquals("取消", negative.getText().toString());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.ccb_dialog_btn_divide_view).getVisibility());
        dialog.findViewById(R.id.ccb_dialog_positive_btn).performClick();
        assertTrue(called[0]);
    }
}
