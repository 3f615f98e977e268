/*
 * Hosts the order evaluation screen. It reads the OrderEntity passed by start and finishes at once
 * if it is missing. Otherwise it sets up the white toolbar and adds or reuses EvaluateFragment in
 * content_frame. It then builds an EvaluateComponent from the app component and an EvaluateModule
 * holding that fragment and order. Injection fills resultHandler, and results with RESULT_OK and
 * data are passed to it.
 */
package com.norrilor.ccb.ui.order.evaluate;

import android.app.Activity;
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

public class EvaluateActivity extends LoginBaseActivity {

    /**
     * Request codes for the image picker and the picture browser; the fragment tells the two
     * results apart by the browser code.
     */
    public static final int REQUEST_PICKER_IMAGE = 1003;
    public static final int REQUEST_DISPLAY_IMAGE = 1004;

    public static void start(Context context, OrderEntity orderEntity) {
        Intent intent = new Intent(context, EvaluateActivity.class);
        // The order travels as a Serializable extra under extra_order, the key onCreate reads
        // back.
        intent.putExtra("extra_order", orderEntity);
        context.startActivity(intent);
    }

    EvaluatePresenter resultHandler;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without data are dropped, so the presenter only gets
        // non-null data.
        if (resultCode == Activity.RESULT_OK && data != null) {
            resultHandler.handleActivityResult(data, requestCode);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OrderEntity orderEntity = (OrderEntity) getIntent().getSerializableExtra("extra_order");
        if (orderEntity == null) {
            finish();
        } else {
            setContentView(R.layout.act_common_soft_resize_white);
            ButterKnife.bind(this);
            StatusBarFontHelper.setStatusBarMode(this, true);
            setToolBar(R.id.toolbar, R.string.evaluate, 0);
            setToolbarNavigation(R.drawable.nim_actionbar_dark_back_icon, null);
            setToolbarBackgroundColor(R.color.white);
            setToolbarTitleColor(R.color.black_28);

            EvaluateFragment fragment = (EvaluateFragment)
                    getSupportFragmentManager().findFragmentById(R.id.content_frame);
            // After recreation the FragmentManager already holds the fragment, so a new one is
            // added only when none exists.
            if (fragment == null) {
                fragment = EvaluateFragment.newInstance();
                CommonUtils.addFragment(getSupportFragmentManager(), fragment, R.id.content_frame);
            }

            // Built after the fragment is known because the module takes it as the view; inject
            // then assigns resultHandler, which stays null until this runs.
            EvaluateComponent component = EvaluateComponentImpl
                    .builder().component(CCBApplication
                            .getInstance().getAppComponent())
                    .module(new EvaluateModule(fragment, orderEntity))
                    .build();
            component.inject(this);
        }
    }

    @Override
    public void onKickOut(StatusCode code) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hides the soft keyboard as the screen goes away.
        toggleKeyboard(false);
    }
}
