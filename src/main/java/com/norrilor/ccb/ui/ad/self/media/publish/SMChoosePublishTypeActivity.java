/*
 * Offers the two self-media publish types and a link to the ad management agreement. start
 * launches it from any Context, and onCreate inflates the layout, binds the views and styles the
 * toolbar. onViewClick turns a tap into the next screen.
 */
package com.norrilor.ccb.ui.ad.self.media.publish;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norrilor.ccb.R;
import com.norrilor.ccb.base.BaseActivity;
import com.norrilor.ccb.ui.protocol.ProtocolActivity;
import com.netease.nim.uikit.common.util.statusbar.StatusBarFontHelper;

public class SMChoosePublishTypeActivity extends BaseActivity{

    @BindView(R.id.sm_receive_lay)
    FrameLayout smReceiveLay;
    @BindView(R.id.sm_find_lay)
    FrameLayout smFindLay;
    @BindView(R.id.ad_manage_protocol_tv)
    TextView adManageProtocolTv;

    public static void start(Context context) {
        Intent intent = new Intent(context, SMChoosePublishTypeActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks up the three bound views in
        // it.
        setContentView(R.layout.act_sm_choose_publish_type);
        ButterKnife.bind(this);
        StatusBarFontHelper.setStatusBarMode(this,true);
        setToolBar(R.id.toolbar, R.string.release, 0);
        setToolbarNavigation(R.drawable.nim_actionbar_dark_back_icon, null);
        setToolbarBackgroundColor(R.color.white);
        setToolbarTitleColor(R.color.black_28);
    }

    /**
     * Each publish choice opens PublishSelfMediaActivity with its own type constant and finishes
     * this screen, so Back does not return to the chooser. The agreement link keeps this screen
     * open and starts ProtocolActivity for a result with request code 102.
     */
    @OnClick({R.id.sm_receive_lay, R.id.sm_find_lay,R.id.ad_manage_protocol_tv})
    protected void onViewClick(View view) {
        if (view.getId() == R.id.sm_receive_lay) {
            PublishSelfMediaActivity.start(this, PublishSelfMediaActivity.RECEIVE_ADVERTISEMENT);
            finish();
        } else if (view.getId() == R.id.sm_find_lay) {
            PublishSelfMediaActivity.start(this, PublishSelfMediaActivity.FIND_ARTICLES);
            finish();
        } else if (view.getId() == R.id.ad_manage_protocol_tv) {
            ProtocolActivity.startForResult(this,"广告管理协议",102);
        }
    }
}
