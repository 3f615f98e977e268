/*
 * Hosts the helps list screen. It sets up the toolbar, adds or reuses the list fragment in the
 * content frame, then builds the page's dependency component around that fragment, which fills the
 * presenter field. Its menu opens the user's own projects screen.
 */
package com.norrilor.ccb.ui.commonweal.my.helps;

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
import com.norrilor.ccb.ui.commonweal.my.projects.MyProjectsActivity;
import com.norrilor.ccb.util.CommonUtils;
import com.netease.nim.uikit.common.util.statusbar.StatusBarFontHelper;
import com.netease.nimlib.sdk.StatusCode;

/**
 * Description 我帮助的项目
 */

public class MyHelpsActivity extends LoginBaseActivity {
    /**
     * Package-visible so MyHelpsActivityMembersInjector can assign it; it is set during the inject
     * call at the end of onCreate.
     */
    MyHelpsPresenter presenter;

    public static void start(Context context) {
        context.startActivity(new Intent(context, MyHelpsActivity.class));
    }

    /**
     * The request code is returned to the caller's onActivityResult when this screen finishes.
     */
    public static void startForResult(Activity activity, int request) {
        activity.startActivityForResult(new Intent(activity, MyHelpsActivity.class), request);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_common);
        ButterKnife.bind(this);
        StatusBarFontHelper.setStatusBarMode(this, true);
        setToolBar(R.id.toolbar, R.string.my_helps, 0);

        setToolbarNavigation(R.drawable.nim_actionbar_dark_back_icon, null);
        setToolbarBackgroundColor(R.color.white);
        setToolbarTitleColor(R.color.black_28);

        //初始化Fragment
        MyHelpsFragment myHelpsFragment = (MyHelpsFragment) getSupportFragmentManager().findFragmentById(R.id.content_frame);
        if (myHelpsFragment == null) {
            myHelpsFragment = MyHelpsFragment.newInstance();
            CommonUtils.addFragment(getSupportFragmentManager(), myHelpsFragment, R.id.content_frame);
        }

        // 设置注入打引用对象
        MyHelpsComponentImpl.builder()
                .appComponent(CCBApplication.getInstance().getAppComponent())
                .module(new MyHelpsModule(myHelpsFragment)).build().inject(this);
    }


    /**
     * ***************************************生命周期****************************************
     */

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the helps menu, whose entry is handled in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.cm_my_helps, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // 我的项目
            case R.id.menu_mine:
                // After starting the projects screen, the superclass result is still returned.
                MyProjectsActivity.startMyProjects(this);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onKickOut(StatusCode code) {

    }


}
