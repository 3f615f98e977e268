/*
 * Hosts one of two contact pickers, chosen by the int extra "extra_start_mode", and hands the
 * picked contact back to the caller as an activity result. Callers start it through
 * startForFriendSelect (mode 1) or startForLocalSelect (mode 2). onCreate reads the mode, builds
 * the shared act_common layout and toolbar, and puts FriendSelectionFragment or
 * LocalSelectionFragment into content_frame. The fragment sets the result under the RESULT_* keys
 * and finishes the activity, as FriendSelectionFragment does on a friend tap.
 */
package com.norrilor.ccb.ui.contacts.selection;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.ButterKnife;

import com.norrilor.ccb.R;
import com.norrilor.ccb.base.LoginBaseActivity;
import com.norrilor.ccb.ui.contacts.selection.friend.FriendSelectionFragment;
import com.norrilor.ccb.ui.contacts.selection.local.LocalSelectionFragment;
import com.netease.nim.uikit.common.fragment.TFragment;
import com.netease.nim.uikit.common.util.statusbar.StatusBarFontHelper;
import com.netease.nimlib.sdk.StatusCode;

public class ContactSelectionActivity extends LoginBaseActivity
{

	/**
	 * Keys of the result Intent extras: the friend pair carries display name and account id, and
	 * the local pair carries full name and phone number.
	 */
	public static final String RESULT_FRIEND_NAME = "result_friend_name";
	public static final String RESULT_FRIEND_ACCOUNT = "result_friend_account";
	public static final String RESULT_LOCAL_FULL_NANE = "result_local_full_name";
	public static final String RESULT_LOCAL_TEL = "result_local_TEL";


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
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent inIntent = getIntent();
		// start mode 1: friend selection, 2: local contact selection
		int startMode = inIntent.getIntExtra("extra_start_mode", 0);
		// A missing extra reads as 0, so an Intent not built by the two start helpers closes the
		// screen before any layout or fragment is created.
		if ((startMode != 1) && (startMode != 2)) {
			finish();
			return;
		}

		setContentView(R.layout.act_common);
		ButterKnife.bind(this);
		StatusBarFontHelper.setStatusBarMode(this, true);

		// Mode 2 gets the local-contact title and mode 1 the friend title; the mode was already
		// limited to these two values above.
		setToolBar(R.id.toolbar, startMode == 2 ? R.string.local_contact_selection : R.string.friend_contact_selection, 0);
		setToolbarNavigation(R.drawable.nim_actionbar_dark_back_icon, null);
		setToolbarBackgroundColor(R.color.white);
		setToolbarTitleColor(R.color.black_28);

		TFragment fragment = null;
		if (startMode == 1) {
			fragment = new FriendSelectionFragment();
		} else {
			fragment = new LocalSelectionFragment();
		}
		// replace rather than add keeps a single picker fragment in content_frame.
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		fragmentTransaction.replace(R.id.content_frame, fragment);
		fragmentTransaction.commit();
	}

	/**
	 * The requestCode is handed back to the caller's onActivityResult together with the
	 * RESULT_FRIEND_NAME and RESULT_FRIEND_ACCOUNT extras.
	 */
	public static void startForFriendSelect(Activity activity, int requestCode) {

		Intent in = new Intent(activity, ContactSelectionActivity.class);
		in.putExtra("extra_start_mode", 1);
		activity.startActivityForResult(in, requestCode);
	}

	public static void startForLocalSelect(Activity activity, int requestCode) {

		Intent in = new Intent(activity, ContactSelectionActivity.class);
		in.putExtra("extra_start_mode", 2);
		activity.startActivityForResult(in, requestCode);
	}

	@Override
	public void onKickOut(StatusCode code) {

	}
}
