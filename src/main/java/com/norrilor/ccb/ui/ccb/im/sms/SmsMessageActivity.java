/*
 * Hosts the SMS conversation with one contact. It reads the contact from the launch intent, sets
 * up the toolbar, and finds or adds the message fragment in the content frame. It then builds the
 * Dagger component that wires a new presenter to that fragment. The injected presenter is only
 * stored in a field. The fragment drives the screen through the reference it receives from attach.
 */
package com.norrilor.ccb.ui.ccb.im.sms;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.ButterKnife;

import com.norrilor.ccb.R;
import com.norrilor.ccb.base.CCBApplication;
import com.norrilor.ccb.base.LoginBaseActivity;
import com.norrilor.ccb.data.db.LContactBean;
import com.norrilor.ccb.util.CommonUtils;
import com.netease.nim.uikit.common.util.statusbar.StatusBarFontHelper;
import com.netease.nimlib.sdk.StatusCode;

public class SmsMessageActivity extends LoginBaseActivity {
    SmsMessagePresenter presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The key must match the one written by start, and the extra is read back as a
        // Serializable and cast to the contact type.
        LContactBean contactBean = (LContactBean) getIntent().getSerializableExtra("extra_contact_bean");
        if (contactBean != null) {
            setToolbarTitle(contactBean.getName());
        }
        // The layout must supply both the toolbar and content_frame ids used below.
        setContentView(R.layout.act_common_soft_resize_white);
        ButterKnife.bind(this);
        StatusBarFontHelper.setStatusBarMode(this, true);
        setToolBar(R.id.toolbar, 0, 0);
        setToolbarNavigation(R.drawable.nim_actionbar_dark_back_icon, null);
        setToolbarBackgroundColor(R.color.white);
        setToolbarTitleColor(R.color.black_28);
        setToolbarTitle(contactBean.getName());
        SmsMessageFragment smsMessageFragment = (SmsMessageFragment) getSupportFragmentManager()
                .findFragmentById(R.id.content_frame);
        // When the activity is recreated, the fragment manager brings back the fragment already in
        // content_frame, so a new one is added only on first creation. Either way, the presenter
        // built below is attached to whichever instance was found.
        if (smsMessageFragment == null) {
            smsMessageFragment = SmsMessageFragment.newInstance();
            CommonUtils.addFragment(getSupportFragmentManager(),
                    smsMessageFragment, R.id.content_frame);
        }
        // This runs after the fragment is found or created because the module hands that fragment
        // to the presenter as its view. Building the presenter also registers it with the fragment
        // through attach(). That must happen before the fragment's onCreateView, which calls
        // start().
        DaggerSmsMessageComponent.builder()
                .appComponent(CCBApplication.getInstance().getAppComponent())
                .presenterModule(new SmsMessageModule(smsMessageFragment, contactBean))
                .build()
                .inject(this);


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

    @Override
    public void onKickOut(StatusCode code) {

    }

    /**
     * Launch entry point. The contact travels as a Serializable extra under the same key onCreate
     * reads.
     */
    public static void start(Context context, LContactBean contactBean) {
        Intent intent = new Intent(context, SmsMessageActivity.class);
        intent.putExtra("extra_contact_bean", contactBean);
        context.startActivity(intent);
    }
}
