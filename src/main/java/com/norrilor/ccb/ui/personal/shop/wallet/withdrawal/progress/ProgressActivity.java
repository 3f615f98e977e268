/*
 * Hosts the withdrawal progress screen, which can be launched with a full WithdrawInfoEntity or
 * with just an order id. It sets up a white toolbar with dark status bar text and makes sure one
 * ProgressFragment sits in the content frame. It then builds a progress component from the
 * fragment and whichever extra arrived, and injects itself.
 */
package com.norrilor.ccb.ui.personal.shop.wallet.withdrawal.progress;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.norrilor.ccb.R;
import com.norrilor.ccb.base.BaseActivity;
import com.norrilor.ccb.base.CCBApplication;
import com.norrilor.ccb.data.bean.WithdrawInfoEntity;
import com.norrilor.ccb.util.CommonUtils;
import com.netease.nim.uikit.common.util.statusbar.StatusBarFontHelper;

public class ProgressActivity extends BaseActivity {

    WithdrawPresenter presenter;


    public final static String WITHDRAW_INFO = "withdraw_info";

    public final static String WITHDRAW_ORDER_ID = "withdraw_order_id";

    /**
     * The entity travels as an extra under WITHDRAW_INFO and is read back with
     * getSerializableExtra, so it must survive that round trip.
     */
    public static void start(Context context, WithdrawInfoEntity bean){
        Intent intent = new Intent();
        intent.setClass(context, ProgressActivity.class);
        intent.putExtra(WITHDRAW_INFO, bean);
        context.startActivity(intent);
    }

    /**
     * Only the order id is sent, so the entity extra is absent and reads back as null in onCreate.
     */
    public static void start(Context context, String orderId){
        Intent intent = new Intent();
        intent.setClass(context, ProgressActivity.class);
        intent.putExtra(WITHDRAW_ORDER_ID, orderId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_common);

        StatusBarFontHelper.setStatusBarMode(this, true);

        setToolBar(R.id.toolbar, R.string.withdrawal_progress, 0);
        setTitleTextColor(R.color.black);
        setToolbarBackgroundColor(R.color.white);
        setToolbarNavigation(R.drawable.nim_actionbar_dark_back_icon, null);
        ProgressFragment fragment = (ProgressFragment)getSupportFragmentManager().
                findFragmentById(R.id.content_frame);
        // After recreation the fragment manager already holds the fragment. Looking it up first
        // avoids stacking a second one in the same frame.
        if(fragment == null){
            fragment = ProgressFragment.newInstance();
            CommonUtils.addFragment(getSupportFragmentManager(), fragment , R.id.content_frame);
        }
        Intent intent = getIntent();
        WithdrawInfoEntity infoEntity = null;
        String orderId = null;
        // Either value may stay null, because each launcher sets only one extra. Both values are
        // passed on to ProgressModule as they are.
        if (intent != null) {
            infoEntity = (WithdrawInfoEntity) intent.getSerializableExtra(WITHDRAW_INFO);
            orderId = intent.getStringExtra(WITHDRAW_ORDER_ID);
        }
        DaggerProgressComponent.builder()
                .appComponent(CCBApplication.getInstance().getAppComponent())
                .progressModule(new ProgressModule(fragment, infoEntity, orderId))
                .build()
                .inject(this);
    }
}
