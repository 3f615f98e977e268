/*
 * Hosts the shop's goods management screen, where a two-segment toolbar switches a shared content
 * frame between a sale fragment and a library fragment. Each fragment is created lazily and added
 * once, with its class name as tag. After that it is only hidden and shown, so it keeps its state
 * while the other is visible. onCreate recovers tagged fragments after recreation and always ends
 * with the sale segment visible. onCheckedChanged then drives every later switch through
 * switchFragment, which tracks the visible fragment in currentFragment.
 */
package com.norrilor.ccb.ui.personal.shop.goods.manage;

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
import com.norrilor.ccb.base.LoginBaseActivity;
import com.norrilor.ccb.view.SegmentedGroup;
import com.netease.nim.uikit.common.util.statusbar.StatusBarFontHelper;
import com.netease.nimlib.sdk.StatusCode;

public class GoodsManageActivity extends LoginBaseActivity implements RadioGroup.OnCheckedChangeListener {
    @BindView(R.id.toolbar_segmented_left_rdo)
    RadioButton rbLeft;
    @BindView(R.id.toolbar_segmented_right_rdo)
    RadioButton rbRight;
    @BindView(R.id.toolbar_segmented_group)
    SegmentedGroup toolbarSegmentedGroup;

    private GoodsSaleFragment saleFragment;
    private GoodsLibraryFragment libraryFragment;

    private FragmentManager fragmentManager;
    /**
     * Fragment currently shown in content_frame; null until the first switch.
     */
    private Fragment currentFragment;
    /**
     * Does nothing when the target is already current. Otherwise one transaction hides the current
     * fragment, then either shows the target if it is already added or adds it under its class
     * name, the tag onCreate looks up after recreation.
     */
    private void switchFragment(Fragment fragment){
        if(currentFragment != fragment){
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            if(currentFragment != null)
                transaction.hide(currentFragment);
            if(fragment.isAdded()){
                transaction.show(fragment);
                transaction.commit();
            }else{
                transaction.add(R.id.content_frame, fragment, fragment.getClass().getName());
                transaction.commit();
            }
            currentFragment = fragment;
        }
    }

    /**
     * Launches the screen with a plain intent carrying no extras.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, GoodsManageActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_common_segmented);
        ButterKnife.bind(this);
        StatusBarFontHelper.setStatusBarMode(this, true);
        setToolBar(R.id.toolbar, 0, 0);
        setToolbarBackgroundColor(R.color.white);
        setTitleTextColor(R.color.black);
        setToolbarNavigation(R.drawable.nim_actionbar_dark_back_icon, null);

        rbLeft.setText(R.string.in_the_sale);
        rbRight.setText(R.string.goods_library);

        // The sale segment is checked before the listener is attached, so no onCheckedChanged
        // fires here and the first switch is made explicitly below.
        rbLeft.setChecked(true);
        toolbarSegmentedGroup.setOnCheckedChangeListener(this);
        fragmentManager = getSupportFragmentManager();

        // Fragments restored after recreation are reused rather than added again.
        saleFragment = (GoodsSaleFragment) fragmentManager.findFragmentByTag(GoodsSaleFragment.class.getName());
        libraryFragment = (GoodsLibraryFragment) fragmentManager.findFragmentByTag(GoodsLibraryFragment.class.getName());
        // A restored library fragment is treated as current so that the switch below hides it. For
        // example, after rotation with both fragments restored, sale is shown because it is
        // already added, and library is hidden.
        if (libraryFragment != null) {
            currentFragment = libraryFragment;
        }
        if (saleFragment == null) {
            saleFragment = GoodsSaleFragment.newInstance();
        }
        switchFragment(saleFragment);
    }

    @Override
    public void onKickOut(StatusCode code) {

    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // Each segment reuses its fragment if one exists, so switching back and forth never adds a
        // second copy.
        if (checkedId == R.id.toolbar_segmented_left_rdo) {
            if (saleFragment == null) {
                saleFragment = GoodsSaleFragment.newInstance();
            }
            switchFragment(saleFragment);
        } else if (checkedId == R.id.toolbar_segmented_right_rdo) {
            if (libraryFragment == null) {
                libraryFragment = GoodsLibraryFragment.newInstance();
            }
            switchFragment(libraryFragment);
        }
    }
}
