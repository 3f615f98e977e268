/*
 * Shows the outcome of a payment or order placement, built entirely from Intent extras written by
 * the two static starters. startForFail and startForSuccess write the extras, and onCreate reads
 * them back under the same keys to pick the title, description, icon and address visibility. The
 * two buttons then route onward and close the screen. paySuccess and isSysOrder are kept as fields
 * because onClick and onDestroy consult them after onCreate has run.
 */
package com.norrilor.ccb.ui.payment.result;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norrilor.ccb.R;
import com.norrilor.ccb.base.BaseActivity;
import com.norrilor.ccb.ui.MainActivity;
import com.norrilor.ccb.ui.order.display.OrdersActivity;
import com.norrilor.ccb.util.TextFormatUtils;
import com.norrilor.ccb.view.RatioImageView;
import com.netease.nim.uikit.common.util.statusbar.StatusBarFontHelper;

public class PayResultActivity extends BaseActivity {

    @BindView(R.id.pay_result_tv)
    TextView payResultTv;
    @BindView(R.id.pay_desc_tv)
    TextView payDescTv;
    @BindView(R.id.pay_state_iv)
    RatioImageView payStateIv;
    @BindView(R.id.complete_tv)
    TextView completeTv;
    @BindView(R.id.return_home_page)
    TextView returnHomePage;

    @BindView(R.id.loves_tv)
    TextView lovesTv;
    @BindView(R.id.address_member_tv)
    TextView addressMemberTv;
    @BindView(R.id.address_phone_num_tv)
    TextView addressPhoneNumTv;
    @BindView(R.id.address_detailed_tv)
    TextView addressDetailedTv;
    @BindView(R.id.address_display_lay)
    RelativeLayout addressDisplayLay;
    @BindView(R.id.address_empty_tv)
    TextView addressEmptyTv;
    @BindView(R.id.address_nav_tv)
    TextView addressNavTv;
    @BindView(R.id.address_more_iv)
    RatioImageView addressMoreIv;
    @BindView(R.id.address_lay)
    LinearLayout addressLay;

    /**
     * Set once in onCreate from the intent. It decides whether the complete button opens the order
     * list and whether onDestroy reports RESULT_OK.
     */
    private boolean paySuccess;
    /**
     * True for system orders, which hide the address block and make the complete button only close
     * the screen.
     */
    private boolean isSysOrder;
    private double loves;

    /**
     * Starts the failure variant. Only the result flag and the reason are written, so onCreate
     * falls back to false for the online-pay flag and shows the place-order-failed title rather
     * than the payment-failed one.
     */
    public static void startForFail(Context context, String msg) {
        Intent intent = new Intent(context, PayResultActivity.class);
        intent.putExtra("extra_pay_result", false);
        intent.putExtra("extra_fail_reason", msg);
        context.startActivity(intent);
    }

    /**
     * Starts the success variant, and each key here must match what onCreate reads. The three
     * address strings are shown only for non-system orders, and only when all three are non-empty.
     */
    public static void startForSuccess(Context context, double payMoney, boolean isSysOrder, double loves, boolean isOnlinePay, String addressMember, String addressDetailed, String addressPhoneNum) {
        Intent intent = new Intent(context, PayResultActivity.class);
        intent.putExtra("extra_pay_result", true);
        intent.putExtra("extra_loves", loves);
        intent.putExtra("extra_is_sys_order", isSysOrder);
        intent.putExtra("extra_total_money", payMoney);
        intent.putExtra("extra_is_online", isOnlinePay);
        intent.putExtra("extra_receive_member", addressMember);
        intent.putExtra("extra_receive_address", addressDetailed);
        intent.putExtra("extra_receive_phone", addressPhoneNum);
        context.startActivity(intent);
    }

    @OnClick({R.id.complete_tv, R.id.return_home_page})
    protected void onClick(View view) {
        // Identity comparison against the fields bound by ButterKnife, so the bind in onCreate
        // must have run before any click arrives.
        if (view == completeTv) {
            // Only a successful non-system order opens the order list. On a system order or a
            // failure, this button just closes the screen through the finish below.
            if(!isSysOrder&&paySuccess){
                OrdersActivity.start(PayResultActivity.this, false);
            }
        } else if (view == returnHomePage) {
            Intent intent = new Intent();
            intent.putExtra("extra_target_nav", "target_nav_home");
            MainActivity.start(PayResultActivity.this, intent);
        }
        // Runs for either button, so the screen closes after any choice.
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_pay_result);
        // Must follow setContentView, because binding looks the views up in the inflated layout;
        // every field use below depends on it.
        ButterKnife.bind(this);
        StatusBarFontHelper.setStatusBarMode(this, true);
        setToolBar(R.id.toolbar, R.string.pay_result, 0);
        setToolbarNavigation(R.drawable.nim_actionbar_dark_back_icon, null);
        setToolbarBackgroundColor(R.color.white);
        setToolbarTitleColor(R.color.black_28);
        // A missing extra defaults to false, so a start without the flag shows the failure layout.
        paySuccess = getIntent().getBooleanExtra("extra_pay_result", false);
        isSysOrder = getIntent().getBooleanExtra("extra_is_sys_order", false);
        loves = getIntent().getDoubleExtra("extra_loves", 0.0);
        boolean isOnlinePay = getIntent().getBooleanExtra("extra_is_online", false);
        if (paySuccess) {

            //支付成功是一个流程, 下单成功又是另一个流程
            if (isOnlinePay) {
                payResultTv.setText(R.string.payment_success);
            } else {
                payResultTv.setText(R.string.place_order_success);
            }

            //系统订单不显示地址
            if (isSysOrder) {
                completeTv.setText("完成");
                addressLay.setVisibility(View.GONE);
            } else {
                completeTv.setText("查看订单");
                String member = getIntent().getStringExtra("extra_receive_member");
                String addressDetailed = getIntent().getStringExtra("extra_receive_address");
                String phoneNum = getIntent().getStringExtra("extra_receive_phone");
                // Any one missing value hides the whole address block. For example, a null phone
                // number still hides it even when the name and address are present.
                if (TextUtils.isEmpty(addressDetailed) || TextUtils.isEmpty(member) || TextUtils.isEmpty(phoneNum)) {
                    addressLay.setVisibility(View.GONE);
                } else {
                    addressMemberTv.setText(member);
                    addressPhoneNumTv.setText(phoneNum);
                    addressDetailedTv.setText(addressDetailed);
                }
            }

            double totalMoney = getIntent().getDoubleExtra("extra_total_money", 0.0);
            // The amount passes through TextFormatUtils.formatCurrency before going into the
            // total-money format string. A missing extra shows the format with 0.0 formatted.
            payDescTv.setText(getString(R.string.total_money_format, TextFormatUtils.formatCurrency(totalMoney)));
            payStateIv.setImageResource(R.drawable.detail_state_success);
        } else {

            //支付过程是一个流程, 下单过程又是另一个流程
            if (isOnlinePay) {
                payResultTv.setText(R.string.payment_failed);
            } else {
                payResultTv.setText(R.string.place_order_failed);
            }

            //付款失败不显示地址
            addressLay.setVisibility(View.GONE);
            String reason = getIntent().getStringExtra("extra_fail_reason");
            payDescTv.setText(reason);
            payStateIv.setImageResource(R.drawable.detail_state_fail);
            completeTv.setText("返回");

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only a successful result is reported as RESULT_OK; on failure no result is set here.
        if (paySuccess)
            setResult(RESULT_OK);
    }

}
