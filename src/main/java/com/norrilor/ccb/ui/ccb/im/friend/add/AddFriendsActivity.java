/*
 * Hosts the add-friend screen. It sets a light status bar and a white toolbar, and places
 * AddFriendsFragment in content_frame. It then builds an AddFriendsComponent from the app
 * component and a module wrapping that fragment, and injects itself. The menu overrides only defer
 * to the superclass.
 */
package com.norrilor.ccb.ui.ccb.im.friend.add;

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

/**
 * 添加好友
 */
public class AddFriendsActivity extends LoginBaseActivity {
    AddFriendsPresenter presenter;

    public static void start(Context context) {
        Intent intent = new Intent(context, AddFriendsActivity.class);
        context.startActivity(intent);
    }

    /**
     * Opens the same screen as start, but with startActivityForResult, so the caller's
     * onActivityResult is matched by requestCode.
     */
    public static void startForResult(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, AddFriendsActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The component assembly at the end needs the fragment, so it runs only after the fragment has
     * been found or created.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_common);
        ButterKnife.bind(this);

        StatusBarFontHelper.setStatusBarMode(this, true);
        setToolBar(R.id.toolbar, R.string.add_friend, 0);
        setToolbarNavigation(R.drawable.nim_actionbar_dark_back_icon, null);
        setToolbarBackgroundColor(R.color.white);
        setToolbarTitleColor(R.color.black_28);

        // After recreation, the fragment manager restores the earlier fragment, so it is reused
        // here instead of adding a second copy to content_frame.
        AddFriendsFragment addFriendsFragment = (AddFriendsFragment) getSupportFragmentManager().findFragmentById(R.id.content_frame);
        if (addFriendsFragment == null) {
            // Create the fragment
            addFriendsFragment = AddFriendsFragment.newInstance();
            // The module below is built from this fragment instance.
            CommonUtils.addFragment(getSupportFragmentManager(), addFriendsFragment, R.id.content_frame);
        }

        //装配组件
        DaggerAddFriendsComponent.builder()
                .appComponent(CCBApplication.getInstance().getAppComponent())
                .addFriendsModule(new AddFriendsModule(addFriendsFragment))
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

    @Override
    public void onKickOut(StatusCode code) {

    }
}
