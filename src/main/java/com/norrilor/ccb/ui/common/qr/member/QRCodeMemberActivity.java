/*
 * Shows one member's own QR code, with the avatar cropped to a circle and the nickname, all from
 * the MemberEntity passed to start. The code text is the member link from FormatUtils, rendered by
 * QRCodeActivity.createQrCode at the shared qr_code_size dimension, so it matches the member codes
 * that QRCodeActivity draws.
 */
package com.norrilor.ccb.ui.common.qr.member;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrilor.ccb.R;
import com.norrilor.ccb.base.BaseActivity;
import com.norrilor.ccb.data.bean.MemberEntity;
import com.norrilor.ccb.glide.ImageLoader;
import com.norrilor.ccb.ui.common.qr.QRCodeActivity;
import com.norrilor.ccb.util.FormatUtils;
import com.netease.nim.uikit.common.util.statusbar.StatusBarFontHelper;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

/**
 * Shows the member's own QR code with avatar and nickname; scanned, it opens the member's page.
 */
public class QRCodeMemberActivity extends BaseActivity {

    private static final String EXTRA_MEMBER = "extra_member";

    public static void start(Activity activity, MemberEntity member) {
        Intent intent = new Intent(activity, QRCodeMemberActivity.class);
        // The member travels as a Serializable extra; onCreate casts it back and dereferences it
        // at once, so start must be given a non-null member.
        intent.putExtra(EXTRA_MEMBER, member);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_qr_code_member);
        StatusBarFontHelper.setStatusBarMode(this, true);
        setToolBar(R.id.toolbar, R.string.qr_code_title, 0);
        setToolbarNavigation(R.drawable.nim_actionbar_dark_back_icon, null);
        MemberEntity member = (MemberEntity) getIntent().getSerializableExtra(EXTRA_MEMBER);
        // Loads the avatar at 150 by 150, cropped round, with def_member passed for both of the
        // loader's fallback images.
        ImageLoader.loadImageFull(this, member.getHeadPortrait(), (ImageView) findView(R.id.qr_code_member_head_iv),
                150, 150, new CropCircleTransformation(this), R.drawable.def_member, R.drawable.def_member);
        ((TextView) findView(R.id.qr_code_member_name_tv)).setText(member.getNickName());
        int size = getResources().getDimensionPixelSize(R.dimen.qr_code_size);
        ((ImageView) findView(R.id.qr_code_iv)).setImageBitmap(
                QRCodeActivity.createQrCode(FormatUtils.getMemberUrl(member.getId()), size));
    }
}
