/*
 * Hosts the recharge screen. onCreate styles the toolbar, then reuses the fragment already in the
 * content frame or adds a new one. Finally it injects itself with a component whose module wraps
 * that fragment as the view.
 */
package com.norrilor.ccb.ui.personal.wallet.recharge;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.ButterKnife;

import com.norrilor.ccb.R;
import com.norrilor.ccb.base.BaseActivity;
import com.norrilor.ccb.base.CCBApplication;
import com.norrilor.ccb.util.CommonUtils;
import com.netease.nim.uikit.common.util.statusbar.StatusBarFontHelper;

public class RechargeActivity extends BaseActivity {

    RechargePresenter presenter;

    /**
     * Starts the screen with no extras, because the amount is entered in the fragment.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, RechargeActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_common);
        ButterKnife.bind(this);
        StatusBarFontHelper.setStatusBarMode(this, true);
        setToolBar(R.id.toolbar, R.string.recharge, 0);
        setToolbarBackgroundColor(R.color.white);
        setTitleTextColor(R.color.black);
        setToolbarNavigation(R.drawable.nim_actionbar_dark_back_icon,null);
        // After a configuration change the fragment manager may already hold the fragment. It is
        // looked up first so that a second copy is not added.
        RechargeFragment fragment = (RechargeFragment) getSupportFragmentManager().findFragmentById(R.id.content_frame);

        if (null == fragment) {
            fragment = RechargeFragment.newInstance();
            CommonUtils.addFragment(getSupportFragmentManager(), fragment, R.id.content_frame);
        }
        // Injection comes after the fragment is known because the module needs it as the view.
        // Injecting also makes the new presenter call setPresenter on that fragment.
        DaggerRechargeComponent.builder()
                .appComponent(CCBApplication.getInstance().getAppComponent())
                .module(new RechargeModule(fragment))
                .build()
                .inject(this);
    }


}
