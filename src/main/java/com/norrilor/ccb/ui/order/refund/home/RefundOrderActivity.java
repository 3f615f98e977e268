/*
 * Hosts the refund order list. start launches this activity with a shop-order flag in the intent
 * extras. onCreate styles the toolbar and reuses or adds the list fragment. It then builds the
 * component with that fragment as the view and the flag as the module values, and injects the
 * presenter field.
 */
package com.norrilor.ccb.ui.order.refund.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.norrilor.ccb.R;
import com.norrilor.ccb.base.CCBApplication;
import com.norrilor.ccb.base.LoginBaseActivity;
import com.norrilor.ccb.util.CommonUtils;
import com.netease.nim.uikit.common.util.statusbar.StatusBarFontHelper;
import com.netease.nimlib.sdk.StatusCode;

/**
 * 类描述：退款、退货订单
 */
public class RefundOrderActivity extends LoginBaseActivity {

    /**
     * Filled by inject at the end of onCreate; it is null before that.
     */
    RefundOrderPresenter presenter;

    public static void start(Context context, boolean shopOrder) {
        Intent starter = new Intent();
        starter.setClass(context, RefundOrderActivity.class);
        starter.putExtra("extra_is_shop_order", shopOrder);
        context.startActivity(starter);
    }

    @Override
    public void onKickOut(StatusCode code) {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_common);
        StatusBarFontHelper.setStatusBarMode(this, true);
        setToolBar(R.id.toolbar, R.string.refund_order, 0);
        setTitleTextColor(R.color.black_28);
        setToolbarBackgroundColor(R.color.white);
        setToolbarNavigation(R.drawable.nim_actionbar_dark_back_icon, null);

        // Defaults to false when the extra is absent, which makes the presenter use
        // getMyAfterSalesOrder.
        boolean shopOrder = getIntent().getBooleanExtra("extra_is_shop_order", false);

        // After a recreation the fragment manager already holds the fragment, so it is looked up
        // first rather than a second copy being added.
        RefundOrderFragment fragment = (RefundOrderFragment) getSupportFragmentManager().findFragmentById(R.id
                .content_frame);
        if (fragment == null){
            fragment = RefundOrderFragment.newInstance();
            CommonUtils.addFragment(getSupportFragmentManager(), fragment, R.id.content_frame);
        }
        //解析入口
        DaggerRefundOrderComponent.builder()
                .setBaseComponent(CCBApplication.getInstance().getAppComponent())
                .setModule(new RefundOrderModule(fragment, shopOrder))
                .build()
                .inject(this);
    }
}
