/*
 * Hosts a screen that shows one system notification, passed in as a serialized
 * CCBNotificationBean. onCreate reads the bean and closes at once if it is absent. Otherwise it
 * sets up the toolbar, adds or reuses a SysMessageFragment in content_frame, and builds the Dagger
 * component, giving its presenter module the fragment and the bean before injecting this activity.
 */
package com.norrilor.ccb.ui.ccb.im.sys.msg;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.ButterKnife;

import com.norrilor.ccb.R;
import com.norrilor.ccb.util.CommonUtils;
import com.norrilor.ccb.base.CCBApplication;
import com.norrilor.ccb.base.LoginBaseActivity;
import com.norrilor.ccb.data.db.CCBNotificationBean;
import com.netease.nim.uikit.common.util.statusbar.StatusBarFontHelper;
import com.netease.nimlib.sdk.StatusCode;

/**
 * CCB系统消息
 */

public class SysMessageActivity extends LoginBaseActivity {
    SysMessageComponentType component;
    SysMessagePresenter presenter;

    /**
     * The extra key must match the one onCreate reads back with getSerializableExtra.
     */
    public static void start(Context context, CCBNotificationBean messageBean) {
        Intent intent = new Intent(context, SysMessageActivity.class);
        intent.putExtra("extra_ccb_notification", messageBean);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CCBNotificationBean messageBean = (CCBNotificationBean) getIntent().
            getSerializableExtra("extra_ccb_notification");
        // A missing bean finishes the activity before any layout or injection takes place, so no
        // fragment is created.
        if (messageBean == null) {
            finish();
        } else {
            setContentView(R.layout.act_common);
            ButterKnife.bind(this);
            StatusBarFontHelper.setStatusBarMode(this, true);
            setToolBar(R.id.toolbar, R.string.sys_message, 0);
            setToolbarNavigation(R.drawable.nim_actionbar_dark_back_icon, null);
            setToolbarBackgroundColor(R.color.white);
            setToolbarTitleColor(R.color.black_28);

            SysMessageFragment fragment = (SysMessageFragment) getSupportFragmentManager().
                findFragmentById(R.id.content_frame);
            // After recreation the fragment manager already holds the fragment in content_frame,
            // so it is reused rather than added twice. The component is built in this same
            // onCreate, and the fragment calls presenter.start() in onCreateView, so its presenter
            // has to be set before that view is created.
            if (fragment == null) {
                fragment = SysMessageFragment.newInstance();
                CommonUtils.addFragment(getSupportFragmentManager(), fragment, R.id.content_frame);
            }
            // create presenter
            DaggerSysMessageComponent.builder().
                appComponent(CCBApplication.getInstance().getAppComponent()).
                sysMessagePresenterModule(new SysMessagePresenterModule(fragment, messageBean)).
                build().
                inject(this);
        }
    }

    @Override
    public void onKickOut(StatusCode code) {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }
}
