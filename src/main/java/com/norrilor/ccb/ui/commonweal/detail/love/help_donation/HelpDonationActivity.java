/*
 * Hosts the donation screen for one project. It reads a project id from the launching intent, puts
 * a HelpDonationFragment into the shared content frame, and builds the Dagger graph that creates
 * the presenter and attaches it to that fragment. Callers use start for a plain launch, or
 * startForResult when they want the fragment's RESULT_OK and donated amount back. When the IM
 * session is kicked out, the activity tells the user which client type took over and then closes
 * the screen.
 */
package com.norrilor.ccb.ui.commonweal.detail.love.help_donation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import butterknife.ButterKnife;

import com.norrilor.ccb.R;
import com.norrilor.ccb.base.CCBApplication;
import com.norrilor.ccb.base.LoginBaseActivity;
import com.norrilor.ccb.util.CommonUtils;
import com.netease.nim.uikit.common.ui.dialog.EasyAlertDialogHelper;
import com.netease.nim.uikit.common.util.statusbar.StatusBarFontHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;

/**
 * @desc 帮助-慈善
 */
public class HelpDonationActivity extends LoginBaseActivity {

    /**
     * Package-private so that HelpDonationActivityMembersInjector can assign it directly; each
     * inject call stores a freshly built presenter here.
     */
    HelpDonationPresenter presenter;

    /**
     * Uses a white bar with a dark title and a dark back icon, matching the light status bar mode
     * set in onCreate; the back arrow behaves like the system back key.
     */
    private void initToolbar() {
        setToolBar(R.id.toolbar, R.string.title_help_commonweal, 0);
        setToolbarBackgroundColor(R.color.white);
        setTitleTextColor(R.color.black_3);
        setToolbarNavigation(R.drawable.nim_actionbar_dark_back_icon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    public static void start(Context context, long projectId) {
        Intent intent = new Intent(context, HelpDonationActivity.class);
        intent.putExtra("projectId", projectId);
        context.startActivity(intent);
    }

    /**
     * Puts the same extra as start; the requestCode lets the caller receive the fragment's
     * RESULT_OK intent, which carries donationMoney, in onActivityResult.
     */
    public static void startForResult(Activity context, long projectId, int requestCode) {
        Intent intent = new Intent(context, HelpDonationActivity.class);
        intent.putExtra("projectId", projectId);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_common);
        ButterKnife.bind(this);
        StatusBarFontHelper.setStatusBarMode(this, true);
        initToolbar();
        // A missing extra yields 0, which is passed on to the fragment as its project id.
        long projectId = getIntent().getLongExtra("projectId", 0l);
        HelpDonationFragment fragment = (HelpDonationFragment) getSupportFragmentManager().findFragmentById(R.id.content_frame);
        // After a configuration change the fragment manager restores the old fragment, so a new
        // one is created only on first launch; either way, the fresh presenter below is attached
        // to the fragment actually shown.
        if (fragment == null) {
            fragment = HelpDonationFragment.newInstance(projectId);
            CommonUtils.addFragment(getSupportFragmentManager(), fragment, R.id.content_frame);
        }
        // Must run after the fragment is resolved, because the module hands that fragment to the
        // new presenter. The fragment's onCreateView calls presenter.start(), so the presenter
        // has to be attached before the fragment's view is created.
        HelpDonationComponentImpl.builder().appComponent(CCBApplication.getInstance().getAppComponent()).module(new HelpDonationModule(fragment)).build().inject(this);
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
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onKickOut(StatusCode code) {
        final AuthService authService = NIMClient.getService(AuthService.class);
        String client;
        // Values 4, 16 and 32 each get their own label; every other value, including unknown ones,
        // falls to the mobile label, which is then formatted into the kickout text.
        switch (authService.getKickedClientType()) {
            case 4:
                client = "电脑端";
                break;
            case 16:
                client = "网页端";
                break;
            case 32:
                client = "服务端";
                break;
            default:
                client = "移动端";
                break;
        }
        EasyAlertDialogHelper.showOneButtonDiolag(this, getString(R.string.kickout_notify),
                String.format(getString(R.string.kickout_content), client),
                getString(R.string.ok), true, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog's only button closes this screen.
                        finish();
                    }
                });
    }
}
