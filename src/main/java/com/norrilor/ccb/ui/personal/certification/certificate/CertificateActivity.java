package com.norrilor.ccb.ui.personal.certification.certificate;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.norrilor.ccb.R;
import com.norrilor.ccb.base.BaseActivity;
import com.norrilor.ccb.base.CCBApplication;
import com.norrilor.ccb.util.CommonUtils;
import com.norrilor.ccb.util.MediaPickerHelper;
import com.netease.nim.uikit.common.util.statusbar.StatusBarFontHelper;

import java.util.List;

/**
 * @desc 企业认证 (type 1) or 个人认证 (type 2): hosts CertificateFragment and uploads the photos it
 * picks. The caller gets RESULT_OK once the certification fee is ordered.
 */
public class CertificateActivity extends BaseActivity {

    private static final String EXTRA_CERTIFICATE_TYPE = "extra_certificate_type";

    CertificatePresenter presenter;

    public static void startForResult(Activity activity, int requestCode, int certificateType) {
        Intent intent = new Intent(activity, CertificateActivity.class);
        intent.putExtra(EXTRA_CERTIFICATE_TYPE, certificateType);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int certificateType = getIntent().getIntExtra(EXTRA_CERTIFICATE_TYPE, 2);
        setContentView(R.layout.act_common);
        StatusBarFontHelper.setStatusBarMode(this, true);
        setToolBar(R.id.toolbar, certificateType == 1 ? R.string.enterprise_certification
                : R.string.personal_certification, 0);
        setToolbarTitleColor(R.color.black_28);
        setToolbarBackgroundColor(R.color.white);
        setToolbarNavigation(R.drawable.nim_actionbar_dark_back_icon, null);

        CertificateFragment fragment = (CertificateFragment) getSupportFragmentManager().findFragmentById(R.id.content_frame);
        if (fragment == null) {
            fragment = CertificateFragment.newInstance();
            CommonUtils.addFragment(getSupportFragmentManager(), fragment, R.id.content_frame);
        }
        DaggerCertificateComponent.builder()
                .appComponent(CCBApplication.getInstance().getAppComponent())
                .module(new CertificateModule(fragment, certificateType))
                .build()
                .inject(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CertificateFragment.REQUEST_PICK_PHOTO && resultCode == Activity.RESULT_OK) {
            List<String> paths = MediaPickerHelper.extractFilePaths(data);
            if (paths != null && !paths.isEmpty()) {
                presenter.uploadImage(paths.get(0));
            }
        }
    }
}
