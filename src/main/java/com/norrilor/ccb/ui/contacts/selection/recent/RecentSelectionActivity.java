/*
 * Hosts two selection screens in R.id.content_frame. It starts with RecentSelectionFragment and
 * switches to ContactSelectionFragment through showFriendSelectionFragment. Fragments are hidden
 * and shown rather than replaced, so each keeps its list and selections while the other is
 * visible. The toolbar back button goes from the friend list back to the recent list and otherwise
 * finishes. The confirm menu item forwards to the current fragment when it implements
 * ConfirmListener, and that fragment sets the result and finishes. Callers start it with
 * startForResult and read selected ids from the RESULT_DATA string list.
 */
package com.norrilor.ccb.ui.contacts.selection.recent;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import butterknife.ButterKnife;

import com.norrilor.ccb.R;
import com.norrilor.ccb.base.LoginBaseActivity;
import com.netease.nim.uikit.common.util.statusbar.StatusBarFontHelper;
import com.netease.nimlib.sdk.StatusCode;

public class RecentSelectionActivity extends LoginBaseActivity {
	// data
	public final static String RESULT_DATA = "RESULT_DATA";

	// fragment data
	private FragmentManager fragmentManager;
	/**
	 * The visible fragment. After onCreate, only switchFragment changes it.
	 */
	private Fragment currentFragment;
	// fragment
	private RecentSelectionFragment recentFragment;
	private ContactSelectionFragment contactFragment;


	/**
	 * Implemented by both fragments so the activity's confirm item can reach whichever one is
	 * current.
	 */
	public interface ConfirmListener {
		void confirm();
	}

	/**
	 * Does nothing when the target is already current. Otherwise it hides the current fragment and
	 * either shows the target or adds it if it was never added. commitAllowingStateLoss lets the
	 * switch be committed even after state has been saved.
	 */
	private void switchFragment(Fragment targetFragment) {
		if (this.currentFragment == targetFragment) {
			return;
		} else {
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			if (this.currentFragment != null) {
				transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).hide(this.currentFragment); // hide current
			}

			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
			if(targetFragment.isAdded()) {
				transaction.show(targetFragment).commitAllowingStateLoss(); // show target
			} else {
				transaction.add(R.id.content_frame,targetFragment).commitAllowingStateLoss();
			}

			// Updated right after commit, so the back button and confirm item act on the new
			// fragment at once.
			this.currentFragment = targetFragment;
		}
	}

	public static void startForResult(Activity context, int requestCode) {
		Intent intent = new Intent(context, RecentSelectionActivity.class);
		context.startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_common);
		ButterKnife.bind(this);

		StatusBarFontHelper.setStatusBarMode(this, true);
		setToolBar(R.id.toolbar, R.string.select_friend, 0);
		setToolbarNavigation(R.drawable.nim_actionbar_dark_back_icon, new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// From the friend list, back returns to the recent list instead of closing.
				if(currentFragment == contactFragment) {
					switchFragment(recentFragment);
				} else {
					finish();
				}
			}
		});
		setToolbarBackgroundColor(R.color.white);
		setToolbarTitleColor(R.color.black_28);

		fragmentManager = getSupportFragmentManager();

		// After recreation the fragment manager has already restored the fragments; reuse them.
		if (savedInstanceState != null && fragmentManager.getFragments() != null) {
			for (Fragment fragment : fragmentManager.getFragments()) {
				if (fragment instanceof RecentSelectionFragment) {
					recentFragment = (RecentSelectionFragment) fragment;
				} else if (fragment instanceof ContactSelectionFragment) {
					contactFragment = (ContactSelectionFragment) fragment;
				} else {
					continue;
				}
				// A restored fragment that is not hidden becomes current; hidden ones are kept
				// only as references.
				if (!fragment.isHidden()) {
					currentFragment = fragment;
				}
			}
		}
		if (recentFragment == null) {
			recentFragment = new RecentSelectionFragment();
		}
		// On a fresh start, or when no visible fragment was restored, the recent list is shown
		// first.
		if (currentFragment == null) {
			switchFragment(recentFragment);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.cm_confirm_menu, menu);

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.menu_confirm:
				// The confirm menu call is forwarded only when the current fragment implements
				// ConfirmListener.
				if(currentFragment instanceof ConfirmListener) {
					((ConfirmListener) currentFragment).confirm();
				}
				break;
		}
		return super.onOptionsItemSelected(item);
	}

	public void showFriendSelectionFragment() {
		if(contactFragment == null) {
			// Created lazily on first request and reused afterwards, so its selections survive
			// switching back and forth.
			contactFragment = new ContactSelectionFragment();
		}

		switchFragment(contactFragment);
	}

	@Override
	public void onKickOut(StatusCode code) {

	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return super.onPrepareOptionsMenu(menu);
	}
}
