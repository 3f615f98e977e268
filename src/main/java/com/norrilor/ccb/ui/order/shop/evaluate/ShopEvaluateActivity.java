/*
 * Hosts the evaluation screen for one order. start() puts the order into the intent, and onCreate
 * reads it back, styles the toolbar, adds or reuses the form fragment, then injects a presenter
 * built around that fragment and order. Picker and browser results are forwarded to the presenter,
 * which passes them to the fragment.
 */
package com.norrilor.ccb.ui.order.shop.evaluate;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.ButterKnife;

import com.norrilor.ccb.R;
import com.norrilor.ccb.base.CCBApplication;
import com.norrilor.ccb.base.LoginBaseActivity;
import com.norrilor.ccb.data.bean.OrderEntity;
import com.norrilor.ccb.util.CommonUtils;
import com.netease.nim.uikit.common.util.statusbar.StatusBarFontHelper;
import com.netease.nimlib.sdk.StatusCode;

public class ShopEvaluateActivity extends LoginBaseActivity {
    /**
     * The fragment launches the picker and the browser through this activity with these codes, so
     * their results arrive in onActivityResult here.
     */
    public static final int REQUEST_PICKER_IMAGE = 1003;
    public static final int REQUEST_DISPLAY_IMAGE = 1004;

    ShopEvaluatePresenter presenter;

    public static void start(Context context, OrderEntity order) {
        Intent intent = new Intent(context, ShopEvaluateActivity.class);
        intent.putExtra("extra_order", order);
        context.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and results without data are dropped.
        if (resultCode == RESULT_OK && data != null) {
            presenter.handleActivityResult(data, requestCode);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OrderEntity order = (OrderEntity) getIntent().getSerializableExtra("extra_order");
        // With no order the activity closes before layout or injection, so presenter stays null.
        if (order == null) {
            finish();
            return;
        }
        setContentView(R.layout.act_common_soft_resize_white);
        ButterKnife.bind(this);
        StatusBarFontHelper.setStatusBarMode(this, true);
        setToolBar(R.id.toolbar, R.string.evaluate, 0);
        setToolbarNavigation(R.drawable.nim_actionbar_dark_back_icon, null);
        setToolbarBackgroundColor(R.color.white);
        setToolbarTitleColor(R.color.black_28);
        ShopEvaluateFragment fragment = (ShopEvaluateFragment) getSupportFragmentManager()
                .findFragmentById(R.id.content_frame);
        // After recreation the fragment manager restores the old fragment into content_frame, and
        // reusing it avoids stacking a second copy.
        if (fragment == null) {
            fragment = ShopEvaluateFragment.newInstance();
            CommonUtils.addFragment(getSupportFragmentManager(), fragment, R.id.content_frame);
        }
        // Runs after the fragment exists because the module hands that fragment to the presenter
        // as its view.
        DaggerShopEvaluateComponent.builder()
                .appComponent(CCBApplication.getInstance().getAppComponent())
                .module(new ShopEvaluateModule(fragment, order))
                .build()
                .inject(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        toggleKeyboard(false);
    }

    @Override
    public void onKickOut(StatusCode code) {
    }
}
