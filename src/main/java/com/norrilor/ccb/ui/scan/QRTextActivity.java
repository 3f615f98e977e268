/*
 * Shows scanned text that is not a web address on a plain screen. start puts the text under the
 * extra_text key, and onCreate reads that same key into the bound text view after setting up the
 * toolbar, so the two keys must stay identical.
 */
package com.norrilor.ccb.ui.scan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norrilor.ccb.R;
import com.norrilor.ccb.base.BaseActivity;
import com.netease.nim.uikit.common.util.statusbar.StatusBarFontHelper;

public class QRTextActivity extends BaseActivity {

    @BindView(R.id.qr_text_tv)
    TextView qrTextTv;

    public static final void start(final Context context, final String text) {
        final Intent intent = new Intent(context, QRTextActivity.class);
        intent.putExtra("extra_text", text);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_qr_text);
        ButterKnife.bind(this);
        StatusBarFontHelper.setStatusBarMode(this, true);
        setToolBar(R.id.toolbar, R.string.qr_code, 0);
        setToolbarNavigation(R.drawable.nim_actionbar_dark_back_icon,
                null);
        setToolbarBackgroundColor(R.color.white);
        setToolbarTitleColor(R.color.black_28);
        // The text is read from the launching intent, so a recreated activity shows the same text
        // again.
        qrTextTv.setText(getIntent().getStringExtra("extra_text"));
    }
}
