package com.norrilor.ccb.ui.personal.certification;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.norrilor.ccb.R;
import com.norrilor.ccb.base.BaseActivity;
import com.norrilor.ccb.ui.personal.certification.certificate.CertificateActivity;
import com.netease.nim.uikit.common.util.statusbar.StatusBarFontHelper;

/**
 * @desc 变更认证: choose the certification to apply for instead of the current one. The caller gets
 * RESULT_OK once the new certification is submitted.
 */
public class NoCertificationActivity extends BaseActivity {

    private static final int REQUEST_ENTERPRISE = 80;
    private static final int REQUEST_PERSONAL = 81;

    public static void startForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, NoCertificationActivity.class), requestCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_no_certification);
        StatusBarFontHelper.setStatusBarMode(this, true);
        setToolBar(R.id.toolbar, R.string.alteration, 0);
        setToolbarTitleColor(R.color.black_28);
        setToolbarBackgroundColor(R.color.white);
        setToolbarNavigation(R.drawable.nim_actionbar_dark_back_icon, null);

        findView(R.id.enterprise_certification_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CertificateActivity.startForResult(NoCertificationActivity.this, REQUEST_ENTERPRISE, 1);
            }
        });
        findView(R.id.person_certification_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CertificateActivity.startForResult(NoCertificationActivity.this, REQUEST_PERSONAL, 2);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK, data);
            finish();
        }
    }
}
