/*
 * Screen for entering a free-text refund reason. Callers start it for a result through
 * startForResult. Tapping save returns RESULT_OK with the entered text under EXTRA_REFUND_REASON,
 * then finishes. Leaving any other way sets no result here.
 */
package com.norrilor.ccb.ui.order.refund.reason;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norrilor.ccb.R;
import com.norrilor.ccb.base.LoginBaseActivity;
import com.netease.nim.uikit.common.util.statusbar.StatusBarFontHelper;
import com.netease.nimlib.sdk.StatusCode;

public class RefundReasonActivity extends LoginBaseActivity implements View.OnClickListener {
    /**
     * Callers read this key from the result intent's extras; its value is the raw text and may be
     * empty.
     */
    public static final String EXTRA_REFUND_REASON = "extra_refund_reason";

    //控件
    @BindView(R.id.refund_reason_et)
    EditText refundReasonEt;//退款原因
    @BindView(R.id.save_btn)
    Button saveBtn;//保存按钮

    public static void startForResult(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, RefundReasonActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_refund_reason);
        //注入控件
        ButterKnife.bind(this);
        StatusBarFontHelper.setStatusBarMode(this, true);
        setToolBar(R.id.toolbar, R.string.other_reason, 0);
        setTitleTextColor(R.color.black_28);
        setToolbarBackgroundColor(R.color.white);
        setToolbarNavigation(R.drawable.nim_actionbar_dark_back_icon, null);
        saveBtn.setOnClickListener(this);
    }

    @Override
    public void onKickOut(StatusCode code) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.save_btn: {
                Intent intent = new Intent();
                // The text is passed on exactly as typed, with no trimming or empty check.
                intent.putExtra(EXTRA_REFUND_REASON, refundReasonEt.getText().toString());
                setResult(RESULT_OK, intent);
                finish();
                break;
            }
        }
    }
}
