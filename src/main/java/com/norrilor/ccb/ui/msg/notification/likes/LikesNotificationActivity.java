/*
 * Hosts the likes notification list. onCreate sets up the toolbar, reuses or adds a
 * LikesNotificationFragment in content_frame, and then builds the Dagger component with that
 * fragment as the view. Building the component fills the presenter field and binds the presenter
 * to the fragment. A broadcast receiver forwards type -2 notification beans to the presenter and
 * is unregistered in onDestroy. A menu action asks for confirmation and then has the presenter
 * clear the list.
 */
package com.norrilor.ccb.ui.msg.notification.likes;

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

/**
 * description 点赞通知界面
 */
public class LikesNotificationActivity extends LoginBaseActivity {

    /**
     * Assigned directly by LikesNotificationActivityMembersInjector during inject in onCreate, so
     * it stays null until that call.
     */
    LikesNotificationPresenter presenter;
    NotificationReceiver receiver;

    public static void start(Context context) {
        Intent intent = new Intent(context, LikesNotificationActivity.class);
        context.startActivity(intent);
    }

    /**
     * The caller gets its onActivityResult callback under the given requestCode.
     */
    public static void startForResult(Activity context, int requestCode) {
        Intent intent = new Intent(context, LikesNotificationActivity.class);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_common);

        ButterKnife.bind(this);

        StatusBarFontHelper.setStatusBarMode(this, true);

        setToolBar(R.id.toolbar, R.string.sys_notification_likes, 0);
        setToolbarNavigation(R.drawable.nim_actionbar_dark_back_icon, null);
        setToolbarBackgroundColor(R.color.white);
        setToolbarTitleColor(R.color.black_28);

        // Create the fragment
        LikesNotificationFragment fragment = (LikesNotificationFragment) getSupportFragmentManager()
                .findFragmentById(R.id.content_frame);

        // After recreation the fragment manager restores the fragment, so a new one is added only
        // when none is found. This avoids stacking two fragments in the frame.
        if (fragment == null) {
            fragment = LikesNotificationFragment.newInstance();
            // Add the fragment to the 'content_frame'
            CommonUtils.addFragment(getSupportFragmentManager(), fragment, R.id.content_frame);
        }

        // Must run after the fragment is found or added, because the module passes this fragment
        // on as the presenter's view. Every onCreate builds a fresh presenter, and setPresenter
        // rebinds even a restored fragment to it.
        DaggerLikesNotificationComponent.builder().baseComponent(CCBApplication.getInstance().getAppComponent())
                .module(new NotificationModule(fragment)).build().inject(this);

        // The action string registered here must match the one checked in onReceive.
        receiver = new NotificationReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.norrilor.ccb.ACTION_CUSTOM_NOTIFICATION_RECEIVER");
        CommonUtils.registerReceiverNotExported(this, receiver, intentFilter);
    }


    /**
     * Kick-out status changes are ignored on this screen.
     */
    @Override
    public void onKickOut(StatusCode code) {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Supplies the menu_clear_empty item handled in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.cm_clear_enpty_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; without it the receiver would outlive the
        // activity.
        unregisterReceiver(receiver);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the clear item is handled here; every item still falls through to super.
        switch (item.getItemId()) {
            case R.id.menu_clear_empty:
                final CcbAlertDialog dialog = new CcbAlertDialog(this);
                dialog.setMessage(getString(R.string.confirm_clear_ntf_tips));
                dialog.setMessageGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
                dialog.setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                // Dismisses the dialog first and then asks the presenter to clear. The presenter
                // does nothing if the fragment is no longer added.
                dialog.setPositiveButton(getString(R.string.confirm), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        presenter.clearNotifications();
                    }
                });
                dialog.show();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * An inner, non-static class, so it can reach this activity's presenter and
     * isDestroyedCompatible.
     */
    class NotificationReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.norrilor.ccb.ACTION_CUSTOM_NOTIFICATION_RECEIVER".equals(intent.getAction())) {
                CCBNotificationBean data = (CCBNotificationBean) intent.getSerializableExtra
                        ("extra_custom_notify_data");
                // Drops broadcasts without the extra and any that arrive after the activity is
                // destroyed.
                if (data != null && !isDestroyedCompatible()) {
                    // Forwards only beans with type -2, the same type code the presenter loads and
                    // the fragment deletes; all others are ignored.
                    if (data.getType() == -2) {
                        presenter.onNotificationReceived(data);
                    }
                }
            }
        }
    }
}
