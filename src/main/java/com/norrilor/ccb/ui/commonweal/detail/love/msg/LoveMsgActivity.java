/*
 * Hosts LoveMsgFragment in the content_frame of a plain toolbar layout and builds a Dagger
 * component around it. The long extra "id" is read once and handed to the fragment through
 * newInstance, and the component is built with a module holding that fragment before inject is
 * called on this activity.
 */
package com.norrilor.ccb.ui.commonweal.detail.love.msg;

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

public class LoveMsgActivity extends BaseActivity {

    LoveMsgPresenter presenter;

    /**
     * Both starters store the id under the key "id", which onCreate reads back with 0 as the
     * default.
     */
    public static void start(Context context, long id) {
        Intent starter = new Intent(context, LoveMsgActivity.class);
        starter.putExtra("id", id);
        context.startActivity(starter);
    }

    public static void startForResult(Activity activity, long id, int requestCode) {
        Intent starter = new Intent(activity, LoveMsgActivity.class);
        starter.putExtra("id", id);
        activity.startActivityForResult(starter, requestCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_common);
        ButterKnife.bind(this);
        StatusBarFontHelper.setStatusBarMode(this, true);
        setToolBar(R.id.toolbar, R.string.love_msg, 0);
        setToolbarNavigation(R.drawable.nim_actionbar_dark_back_icon, null);
        setToolbarBackgroundColor(R.color.white);
        setToolbarTitleColor(R.color.black_28);
        long listId = getIntent().getLongExtra("id", 0);
        // Looking in the frame first keeps a recreated activity from stacking a second copy of the
        // fragment; the existing one keeps its original arguments.
        LoveMsgFragment fragment  = (LoveMsgFragment) getSupportFragmentManager().findFragmentById(R.id.content_frame);
        if (fragment == null) {
           fragment = LoveMsgFragment.newInstance(listId);
            CommonUtils.addFragment(getSupportFragmentManager(), fragment, R.id.content_frame);
        }
       // The module receives the same fragment instance that is on screen, whether it was just
       // created or found in the frame.
       DaggerLoveMsgComponent.builder().appComponent(CCBApplication.getInstance().getAppComponent())
                .module(new LoveMsgModule(fragment)).build().inject(this);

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
