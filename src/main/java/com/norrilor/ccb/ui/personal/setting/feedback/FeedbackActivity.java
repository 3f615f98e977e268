/*
 * Hosts the feedback screen. It sets up a white toolbar with dark status-bar text, then reuses or
 * adds the FeedbackFragment in the content frame. Finally it builds the feedback component with
 * that fragment as the view and injects the presenter field.
 */
package com.norrilor.ccb.ui.personal.setting.feedback;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.norrilor.ccb.R;
import com.norrilor.ccb.base.BaseActivity;
import com.norrilor.ccb.base.CCBApplication;
import com.norrilor.ccb.util.CommonUtils;
import com.netease.nim.uikit.common.util.statusbar.StatusBarFontHelper;

import javax.inject.Inject;

public class FeedbackActivity extends BaseActivity {
    @Inject
    FeedbackPresenter presenter;

    /**
     * Uses an explicit intent with no extras, so the screen needs nothing passed in to open.
     */
    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, FeedbackActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_common);
        StatusBarFontHelper.setStatusBarMode(this, true);
        setToolBar(R.id.toolbar, R.string.feedback, 0);
        setTitleTextColor(R.color.black_28);
        setToolbarBackgroundColor(R.color.white);
        setToolbarNavigation(R.drawable.nim_actionbar_dark_back_icon, null);
        // After recreation the fragment manager may already hold the fragment, so it is looked up
        // first to avoid adding a second copy.
        FeedbackFragment fragment = (FeedbackFragment) getSupportFragmentManager().findFragmentById(R.id.content_frame);
        if (fragment == null) {
            fragment = FeedbackFragment.newInstance();
            CommonUtils.addFragment(getSupportFragmentManager(), fragment, R.id.content_frame);
        }
        // Injection runs after the fragment is resolved because the module needs it as the view.
        // Building the presenter also calls the fragment's setPresenter, so the fragment has a
        // presenter only from this point on.
        DaggerFeedbackComponent.builder()
                .appComponent(CCBApplication.getInstance().getAppComponent())
                .feedbackModule(new FeedbackModule(fragment))
                .build()
                .inject(this);
    }
}
