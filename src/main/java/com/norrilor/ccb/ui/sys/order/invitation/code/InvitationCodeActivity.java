/*
 * Hosts the invitation-code fragment under a white toolbar and builds the Dagger component that
 * creates the presenter and connects it to that fragment. Callers open it with start, or with
 * startForResult when they want the RESULT_OK that the fragment sets after a successful bind.
 */
package com.norrilor.ccb.ui.sys.order.invitation.code;

import android.app.Activity;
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
import com.norrilor.ccb.util.CommonUtils;
import com.netease.nim.uikit.common.util.statusbar.StatusBarFontHelper;
import com.netease.nimlib.sdk.StatusCode;

import javax.inject.Inject;

public class InvitationCodeActivity extends LoginBaseActivity {

    /**
     * Filled by inject at the end of onCreate. The activity never calls it itself; the fragment
     * receives the same instance through attachView.
     */
    @Inject
    InvitationCodePresenter presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_common);
        ButterKnife.bind(this);
        StatusBarFontHelper.setStatusBarMode(this, true);
        setToolBar(R.id.toolbar, R.string.setting_invitation_code, 0);
        setToolbarNavigation(R.drawable.nim_actionbar_dark_back_icon, null);
        setToolbarBackgroundColor(R.color.white);
        setToolbarTitleColor(R.color.black_28);

        // After a configuration change the fragment manager may already hold the fragment, so it
        // is reused rather than adding a second one to content_frame. Only a fresh activity
        // creates and adds it.
        InvitationCodeFragment fragment = (InvitationCodeFragment) getSupportFragmentManager().findFragmentById(R.id.content_frame);
        if (fragment == null) {
            fragment = InvitationCodeFragment.newInstance();

            CommonUtils.addFragment(getSupportFragmentManager(), fragment, R.id.content_frame);
        }

        // Building the presenter here also sets it on the fragment. This must happen before the
        // fragment's onCreateView, which calls presenter.start().
        DaggerInvitationCodeComponent.builder()
                .appComponent(CCBApplication.getInstance().getAppComponent())
                .module(new InvitationCodeModule(fragment))
                .build()
                .inject(this);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onKickOut(StatusCode code) {

    }

    public static void start(Context context) {
        Intent intent = new Intent(context, InvitationCodeActivity.class);
        context.startActivity(intent);
    }

    /**
     * The caller's onActivityResult receives RESULT_OK with this request code when a code is
     * bound, because the fragment sets it before finishing.
     */
    public static void startForResult(Activity context, int requestCode) {
        Intent intent = new Intent(context, InvitationCodeActivity.class);
        context.startActivityForResult(intent, requestCode);
    }
}
