/*
 * Shows the charity plan's protocol image and lets the user move on to the application details
 * form. The agree button continues only when the protocol checkbox is ticked. Opening the protocol
 * text starts ProtocolActivity for a result, and a confirmed result there also leads to the
 * details form. Both paths finish this screen after starting the form, so pressing back from the
 * form skips this step.
 */
package com.norrilor.ccb.ui.commonweal.apply.process;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.norrilor.ccb.R;
import com.norrilor.ccb.base.LoginBaseActivity;
import com.norrilor.ccb.ui.commonweal.apply.details.ApplyDetailsActivity;
import com.norrilor.ccb.ui.protocol.ProtocolActivity;
import com.norrilor.ccb.util.ToastUtils;
import com.netease.nim.uikit.common.util.statusbar.StatusBarFontHelper;
import com.netease.nimlib.sdk.StatusCode;

public class ApplyProcessActivity extends LoginBaseActivity {

    @BindView(R.id.content_iv)
    ImageView contentIv;
    @BindView(R.id.agree_btn)
    Button agreeBtn;
    @BindView(R.id.agree_protocol_rdo)
    CheckBox agreeProtocolRdo;
    @BindView(R.id.commonweal_apply_protocol_tv)
    TextView commonwealApplyProtocolTv;

    /**
     * Starts the activity with no extras, because nothing is read from its intent.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, ApplyProcessActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onKickOut(StatusCode code) {

    }

    /**
     * Request code 1000 is the one passed to ProtocolActivity.startForResult below. RESULT_OK from
     * that page counts as agreement, so the checkbox is not consulted on this path.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            ApplyDetailsActivity.startForAdd(this);
            finish();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_apply_process);
        ButterKnife.bind(this);
        StatusBarFontHelper.setStatusBarMode(this, true);
        setToolBar(R.id.toolbar, R.string.commonweal_plan, 0);
        setToolbarNavigation(R.drawable.nim_actionbar_dark_back_icon, null);
        setToolbarBackgroundColor(R.color.white);
        setToolbarTitleColor(R.color.black_28);

        // The protocol content is a drawable loaded through Glide, not laid-out text.
        Glide.with(this)
                .load(R.drawable.apply_protocol)
                .into(contentIv);
    }

    /**
     * Clicks on the checkbox also reach this method, but it matches neither branch. The checkbox's
     * checked state is read only when the agree button is pressed.
     */
    @OnClick({R.id.agree_btn, R.id.agree_protocol_rdo, R.id.commonweal_apply_protocol_tv})
    public void onViewClicked(View view) {
        if (view == agreeBtn) {
            if (!agreeProtocolRdo.isChecked()) {
                ToastUtils.showToast("请阅读并同意心串心帮助计划协议后继续~");
                return;
            }

            ApplyDetailsActivity.startForAdd(this);
            finish();
        } else if (view == commonwealApplyProtocolTv) {
            // Uses 1000 so that onActivityResult can recognise the protocol page's answer.
            ProtocolActivity.startForResult(this, "心串心帮助计划协议"
                    , getString(R.string.confirm_and_apply), 1000);
        }
    }
}
