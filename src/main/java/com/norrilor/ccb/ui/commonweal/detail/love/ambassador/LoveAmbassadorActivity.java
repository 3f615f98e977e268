/*
 * Hosts the ambassador list for one project. onCreate sets up the toolbar, reads the project id
 * from the intent, adds or reuses the list fragment, then builds the Dagger component around that
 * fragment so that a presenter is created and bound to it. start passes the id under the
 * "target_id" extra; startForResult passes none, so the screen then runs with id 0. The
 * options-menu overrides only defer to the base class.
 */
package com.norrilor.ccb.ui.commonweal.detail.love.ambassador;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.ButterKnife;

import com.norrilor.ccb.R;
import com.norrilor.ccb.base.BaseActivity;
import com.norrilor.ccb.base.CCBApplication;
import com.norrilor.ccb.util.CommonUtils;
import com.netease.nim.uikit.common.util.statusbar.StatusBarFontHelper;

public class LoveAmbassadorActivity extends BaseActivity {
    /**
     * Set by inject in onCreate; it holds the same presenter that inject bound to the fragment.
     */
    LoveAmbassadorPresenterImpl presenter;


    public static void start(Context context, long projectId) {
        Intent intent = new Intent(context, LoveAmbassadorActivity.class);
        intent.putExtra("target_id", projectId);
        context.startActivity(intent);
    }

    public static void startForResult(Activity context, int requestCode) {
        Intent intent = new Intent(context, LoveAmbassadorActivity.class);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_common);
        ButterKnife.bind(this);
        StatusBarFontHelper.setStatusBarMode(this, true);
        setToolBar(R.id.toolbar, R.string.love_ambassador, 0);
        setToolbarNavigation(R.drawable.nim_actionbar_dark_back_icon, null);
        setToolbarBackgroundColor(R.color.white);
        setToolbarTitleColor(R.color.black_28);

        Intent intent = getIntent();
        // A missing intent or extra falls back to 0L, which is what a screen opened through
        // startForResult gets.
        long projectId = intent != null ? intent.getLongExtra("target_id", 0L) : 0L;

        // On recreation, super.onCreate has already restored the fragment, so it is reused instead
        // of a second copy being added; the new component still binds a fresh presenter to it.
        LoveAmbassadorFragment fragment = (LoveAmbassadorFragment) getSupportFragmentManager()
                .findFragmentById(R.id.content_frame);
        if (fragment == null) {
            fragment = LoveAmbassadorFragment.newInstance(projectId);
            CommonUtils.addFragment(getSupportFragmentManager(), fragment, R.id.content_frame);
        }

        // Runs after the fragment exists because the module wraps it. Building the presenter binds
        // it to the fragment, and the fragment's onCreateView calls presenter.start(), so this
        // must finish before that view is created.
        DaggerLoveAmbassadorComponent.builder()
                .appComponent(CCBApplication.getInstance().getAppComponent())
                .module(new LoveAmbassadorModule(fragment))
                .build()
                .inject(this);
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
}
