/*
 * Shows a fixed help screen. onCreate sets up a light toolbar, then inflates one item row for each
 * of three hard-coded Chinese question-and-answer pairs about withdrawing the shop balance to a
 * bank card. Each row is appended to the container. Tapping the contact link below the list starts
 * a phone call through CommonUtils. ButterKnife binds the container and the link in onCreate, so
 * neither can be used before that call.
 */
package com.norrilor.ccb.ui.personal.shop.wallet.withdrawal.progress.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norrilor.ccb.R;
import com.norrilor.ccb.base.BaseActivity;
import com.norrilor.ccb.util.CommonUtils;
import com.netease.nim.uikit.common.util.statusbar.StatusBarFontHelper;

public class CommonProblemActivity extends BaseActivity {

    @BindView(R.id.problem_container_view)
    LinearLayout problemContainerView;
    @BindView(R.id.contact_customer_tv)
    TextView contactCustomerTv;

    /**
     * Launches the screen with a plain explicit intent and no extras, since all of its content is
     * fixed.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, CommonProblemActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_common_problem);
        // Binding must come after setContentView because the views are looked up in the inflated
        // layout, and the loop below writes into problemContainerView.
        ButterKnife.bind(this);
        StatusBarFontHelper.setStatusBarMode(this,true);
        setToolBar(R.id.toolbar, R.string.common_problem, 0);
        setToolbarBackgroundColor(R.color.white);
        setTitleTextColor(R.color.black_3);
        setToolbarNavigation(R.drawable.nim_actionbar_dark_back_icon, null);

        // title and content are declared outside the loop, so an index with no matching case would
        // reuse the previous row's text. The loop bound of 3 matches the three cases.
        String title = null;
        String content = null;
        for (int i = 0; i <3 ; i++) {
            // Inflating with a null parent drops the item root's layout params, so addView gives
            // the row the container's default params.
            View view = LayoutInflater.from(this).inflate(R.layout.item_vertical_common_problem, null);
            TextView titleTv = view.findViewById(R.id.title_tv);
            TextView contentTv = view.findViewById(R.id.content_tv);
            switch (i){
                case 0:
                    title = "店铺余额提现到卡时间";
                    content = "您的余额提现到银行卡后是由银行处理，您可以通过银行的网上银行、手机网银、拨打银行客服电话等多种方式查询银行资金入账情况";
                    break;
                case 1:
                    title = "店铺余额提现要多久";
                    content = "店铺余额提现到银行卡需要一定的审核时间和转账时间，一般啊到账会在T+1日24:00前到账";
                    break;
                case 2:
                    title = "店铺余额提现方式和金额";
                    content = "店铺余额提现提供转出到银行卡，转出金额需大于等于100元";
                    break;
            }
            titleTv.setText(title);
            contentTv.setText(content);
            // Rows are appended in index order, so case 0 is shown first.
            problemContainerView.addView(view);
        }
    }

    @OnClick(R.id.contact_customer_tv)
    void onClick(View view) {
        // Only the contact view dials, even if more ids are later added to the annotation.
        if(view == contactCustomerTv){
            CommonUtils.callPhone(this,"12345678901");
        }
    }
}
