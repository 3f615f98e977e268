/*
 * Hosts the project news screen. It sets up the toolbar and makes sure one ProjectNewsFragment
 * sits in the content frame. It then builds the component with that fragment as the view and
 * injects the presenter. start and startForResult open the screen with no extras.
 */
package com.norrilor.ccb.ui.commonweal.detail.project.news;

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

public class ProjectNewsActivity extends LoginBaseActivity {
    /**
     * Set by inject in onCreate; it is package-private so the member injector in this package can
     * assign it.
     */
    ProjectNewsPresenter presenter;

    public static void start(Context context) {
        Intent intent = new Intent(context, ProjectNewsActivity.class);
        context.startActivity(intent);
    }

    public static void startForResult(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, ProjectNewsActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_common);
        ButterKnife.bind(this);
        StatusBarFontHelper.setStatusBarMode(this, true);
        setToolBar(R.id.toolbar, R.string.project_news, 0);
        setToolbarNavigation(R.drawable.nim_actionbar_dark_back_icon, null);
        setToolbarBackgroundColor(R.color.white);
        setToolbarTitleColor(R.color.black_28);

        // After a configuration change the fragment manager restores the old fragment, so a new
        // one is added only when none is found. Reusing it keeps the presenter wired to the
        // fragment that is on screen.
        ProjectNewsFragment fragment = (ProjectNewsFragment) getSupportFragmentManager().findFragmentById(R.id.content_frame);
        if (fragment == null) {
            fragment = ProjectNewsFragment.newInstance();
            // Add the fragment to the layout
            CommonUtils.addFragment(getSupportFragmentManager(), fragment, R.id.content_frame);
        }
        // Injection runs after the fragment is chosen because the module needs it: creating the
        // presenter calls setPresenter on this same fragment.
        DaggerProjectNewsComponent.builder()
                .appComponent(CCBApplication.getInstance().getAppComponent())
                .module(new ProjectNewsModule(fragment))
                .build()
                .inject(this);
    }

    /**
     * 被踢下线
     */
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
