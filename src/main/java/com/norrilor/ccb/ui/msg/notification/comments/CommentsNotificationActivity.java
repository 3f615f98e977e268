/*
 * Hosts the comment-notification screen. It reuses or adds a CommentsNotificationFragment in
 * R.id.content_frame, then builds a Dagger component whose module takes that fragment as the view,
 * which fills the presenter field. A broadcast receiver, registered in onCreate and unregistered
 * in onDestroy, passes incoming notifications of type -1 to the presenter. The clear menu item
 * asks for confirmation before the presenter clears the list. The fragment must exist before the
 * component is built, because the module captures it and the presenter attaches itself to it
 * during injection.
 */
package com.norrilor.ccb.ui.msg.notification.comments;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import butterknife.ButterKnife;

import com.norrilor.ccb.R;
import com.norrilor.ccb.base.CCBApplication;
import com.norrilor.ccb.base.LoginBaseActivity;
import com.norrilor.ccb.data.db.CCBNotificationBean;
import com.norrilor.ccb.dialog.CcbAlertDialog;
import com.norrilor.ccb.util.CommonUtils;
import com.netease.nim.uikit.common.util.statusbar.StatusBarFontHelper;
import com.netease.nimlib.sdk.StatusCode;

import javax.inject.Inject;

/**
 * 评论留言模块
 */

public class CommentsNotificationActivity extends LoginBaseActivity {

    /**
     * Plain launch with no extras and no result expected.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, CommentsNotificationActivity.class);
        context.startActivity(intent);
    }

    /**
     * Set by injection near the end of onCreate. Both the receiver and the menu handler use it, so
     * neither must run before that point.
     */
    @Inject
    CommentsNotificationPresenter presenter;

    /**
     * Created and registered in onCreate and unregistered in onDestroy, so onDestroy relies on
     * onCreate having reached registration.
     */
    CustomNotificationReceiver receiver;

    /**
     * Same launch as start, but the caller gets a result callback with the given request code.
     */
    public static void startForResult(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, CommentsNotificationActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout provides the R.id.toolbar and R.id.content_frame views used below.
        setContentView(R.layout.act_common);
        ButterKnife.bind(this);

        // 设置状态栏
        StatusBarFontHelper.setStatusBarMode(this, true);
        // 初始化title
        setToolBar(R.id.toolbar, R.string.sys_notification_comments, 0);
        setToolbarNavigation(R.drawable.nim_actionbar_dark_back_icon, null);
        setToolbarBackgroundColor(R.color.white);
        setToolbarTitleColor(R.color.black_28);

        // After a configuration change the fragment manager restores the earlier fragment, so it
        // is looked up first to avoid adding a second copy.
        CommentsNotificationFragment homeFragment = (CommentsNotificationFragment) getSupportFragmentManager()
                .findFragmentById(R.id.content_frame);
        if (homeFragment == null) {
            // Create the fragment
            homeFragment = CommentsNotificationFragment.newInstance();
            CommonUtils.addFragment(getSupportFragmentManager(), homeFragment, R.id.content_frame);
        }
        // Create the presenter
        DaggerCommentsNotificationComponent.builder()
                .baseComponent(CCBApplication.getInstance().getAppComponent())
                .module(new CommentsNotificationModule(homeFragment))
                .build()
                .inject(this);

        // Registered only after injection, so onReceive always finds the presenter set.
        receiver = new CustomNotificationReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.norrilor.ccb.ACTION_CUSTOM_NOTIFICATION_RECEIVER");
        CommonUtils.registerReceiverNotExported(this, receiver, filter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the menu holding R.id.menu_clear_empty, which onOptionsItemSelected handles.
        getMenuInflater().inflate(R.menu.cm_clear_enpty_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; unregistering a receiver that was never
        // registered throws IllegalArgumentException.
        unregisterReceiver(receiver);
    }

    /**
     * Left empty, so this screen takes no action of its own when the session is kicked out.
     */
    @Override
    public void onKickOut(StatusCode code) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //删除所有提醒
        if (item.getItemId() == R.id.menu_clear_empty) {
            // Nothing is cleared until the user confirms. The positive button dismisses the dialog
            // and then asks the presenter to clear, which acts only while the fragment is added.
            final CcbAlertDialog dialog = new CcbAlertDialog(this);
            dialog.setMessage(getString(R.string.confirm_clear_ntf_tips));
            dialog.setMessageGravity(Gravity.CENTER);
            dialog.setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.setPositiveButton(getString(R.string.confirm), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    presenter.clearNotifications();
                }
            });
            dialog.show();
        }
        // Every item still falls through to the superclass, including after the dialog is shown.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Inner class so it can reach the presenter and isDestroyedCompatible of the enclosing
     * activity.
     */
    class CustomNotificationReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The action is checked again even though the filter holds only this action.
            if ("com.norrilor.ccb.ACTION_CUSTOM_NOTIFICATION_RECEIVER".equals(intent.getAction())) {
                CCBNotificationBean notificationBean = (CCBNotificationBean) intent.getSerializableExtra("extra_custom_notify_data");
                // Drops broadcasts that lack the serialized bean or that arrive after the activity
                // is destroyed.
                if (notificationBean == null || isDestroyedCompatible()) {
                    return;
                }
                //评论留言消息
                if (notificationBean.getType() == -1) {
                    // Only type -1 reaches the list, the same type the presenter loads and
                    // clearList deletes.
                    presenter.onNotificationReceived(notificationBean);
                }
            }
        }
    }
}
