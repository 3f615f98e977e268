/*
 * Hosts two tab fragments, picked by a two-button segmented group in the toolbar: the left button
 * shows ICreatedUnionFragment and the right one IJoinedUnionFragment. Each fragment is built on
 * first use and then kept. switchFragment hides the visible fragment and shows or adds the target
 * in content_frame, so a tab keeps its state across switches. The checked-change listener and
 * switchFragment share currentFragment and joinedSelected. onCreate binds views, sets up the
 * toolbar and adopts fragments left by a recreated activity, and it always ends by showing the
 * created tab.
 */
package com.norrilor.ccb.ui.personal.shop.union.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norrilor.ccb.R;
import com.norrilor.ccb.base.BaseActivity;
import com.norrilor.ccb.ui.personal.shop.union.home.fragment.ICreatedUnionFragment;
import com.norrilor.ccb.ui.personal.shop.union.home.fragment.IJoinedUnionFragment;
import com.norrilor.ccb.view.SegmentedGroup;
import com.netease.nim.uikit.common.util.statusbar.StatusBarFontHelper;

/**
 * 商家联盟主界面
 */
public class SellerUnionActivity extends BaseActivity {
    private ICreatedUnionFragment createdUnionFragment;
    private IJoinedUnionFragment joinedUnionFragment;

    /**
     * Flipped on every checked change instead of being read from checkedId. It matches the checked
     * button only while each callback moves the check to the other of the two buttons.
     */
    private boolean joinedSelected;
    private Fragment currentFragment;
    private FragmentManager fragmentManager;

    @BindView(R.id.toolbar_segmented_left_rdo)
    RadioButton rbLeft;
    @BindView(R.id.toolbar_segmented_right_rdo)
    RadioButton rbRight;
    @BindView(R.id.toolbar_segmented_group)
    SegmentedGroup toolbarSegmentedGroup;

    private RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
            joinedSelected = !joinedSelected;
            if (!joinedSelected) {
                if (createdUnionFragment == null) {
                    createdUnionFragment = ICreatedUnionFragment.newInstance();
                }
                switchFragment(createdUnionFragment);
            } else {
                if (joinedUnionFragment == null) {
                    joinedUnionFragment = IJoinedUnionFragment.newInstance();
                }
                switchFragment(joinedUnionFragment);
            }
        }
    };

    /**
     * Hides the current fragment in the same transaction that reveals the target, so only one is
     * visible in content_frame. The fragment is added only the first time, so a kept fragment is
     * shown rather than attached twice. Example: on the created tab, the first switch to joined
     * hides created and adds joined; switching back hides joined and shows created.
     */
    private void switchFragment(Fragment showFragment) {
        if (currentFragment != showFragment) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            if (currentFragment != null)
                transaction.hide(currentFragment);
            if (!showFragment.isAdded()) {
                transaction.add(R.id.content_frame, showFragment).commit();
            } else {
                transaction.show(showFragment).commit();
            }
            currentFragment = showFragment;
        }
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, SellerUnionActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_seller_union);
        ButterKnife.bind(this);
        StatusBarFontHelper.setStatusBarMode(this, true);
        setToolBar(R.id.toolbar, 0, 0);
        setToolbarBackgroundColor(R.color.white);
        setTitleTextColor(R.color.black);

        setToolbarNavigation(R.drawable.nim_actionbar_dark_back_icon, null);
        rbLeft.setText(R.string.i_create);
        rbRight.setText(R.string.i_add);
        rbLeft.setChecked(true);
        // Attached after rbLeft.setChecked(true), so that initial check does not flip
        // joinedSelected, which starts false to match the left tab.
        toolbarSegmentedGroup.setOnCheckedChangeListener(checkedChangeListener);


        fragmentManager = getSupportFragmentManager();
        // After recreation the manager already holds the old fragments. Adopting them keeps later
        // switches from adding second copies into content_frame.
        if (savedInstanceState != null && fragmentManager.getFragments() != null) {
            for (Fragment fragment : fragmentManager.getFragments()) {
                if (fragment instanceof ICreatedUnionFragment) {
                    createdUnionFragment = (ICreatedUnionFragment) fragment;
                } else if (fragment instanceof IJoinedUnionFragment) {
                    joinedUnionFragment = (IJoinedUnionFragment) fragment;
                    // Marking the restored joined fragment as current lets the switch below hide
                    // it while it shows the created one.
                    currentFragment = fragment;
                }
            }
        }
        if (createdUnionFragment == null) {
            createdUnionFragment = ICreatedUnionFragment.newInstance();
        }
        switchFragment(createdUnionFragment);
    }
}
