/*
 * Hosts TrustorConfirmsFragment in one of two modes picked by the extra_type extra. Trustor mode
 * edits an entity passed in by the caller, which is returned through setResult. Confirms mode
 * builds a fresh entity for a project id, and the presenter submits it. onCreate creates or reuses
 * the fragment, then builds the Dagger component with a ConfirmModule that receives the fragment,
 * the mode and the entity, and injects the presenter here. Image-picker results come back to this
 * activity and are forwarded to the presenter for upload.
 */
package com.norrilor.ccb.ui.commonweal.apply.trustor.confirms;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.ButterKnife;

import com.norrilor.ccb.R;
import com.norrilor.ccb.base.CCBApplication;
import com.norrilor.ccb.base.LoginBaseActivity;
import com.norrilor.ccb.data.bean.CharitableConfirmEntity;
import com.norrilor.ccb.util.CommonUtils;
import com.norrilor.ccb.util.MediaPickerHelper;
import com.norrilor.ccb.dialog.CcbAlertDialog;
import com.netease.nim.uikit.common.util.statusbar.StatusBarFontHelper;
import com.netease.nimlib.sdk.StatusCode;

import java.util.List;

import javax.inject.Inject;

public class TrustorConfirmsActivity extends LoginBaseActivity {

    /**
     * Intent key under which the fragment returns the edited entity in trustor mode.
     */
    public static final String RESULT_DATA = "result_data";
    public static final int TYPE_TRUSTOR = 0;
    /**
     * TYPE_TRUSTOR is 0 and TYPE_CONFIRMS is 1.
     */
    public static final int TYPE_CONFIRMS = TYPE_TRUSTOR + 1;


    /**
     * The two picker request codes are 1001 for the ID front and 1002 for the back. They travel
     * with each upload so that the upload result lands on the right side.
     */
    public static final int REQUEST_PICKER_POS_IMAGE = 1001;
    public static final int REQUEST_PICKER_NEG_IMAGE = REQUEST_PICKER_POS_IMAGE + 1;

    @Inject
    ConfirmPresenter presenter;

    /**
     * The "extra_type", "extra_id" and "extra_trustor" keys must match the ones read in onCreate.
     */
    public static void startForConfirms(Context context, long projectId) {
        Intent intent = new Intent(context, TrustorConfirmsActivity.class);
        intent.putExtra("extra_type", TYPE_CONFIRMS);
        intent.putExtra("extra_id", projectId);
        context.startActivity(intent);
    }

    /**
     * Started for a result, so the caller receives the edited entity under RESULT_DATA.
     */
    public static void startForTrustor(Activity activity, CharitableConfirmEntity entity, int requestCode) {
        Intent intent = new Intent(activity, TrustorConfirmsActivity.class);
        intent.putExtra("extra_type", TYPE_TRUSTOR);
        intent.putExtra("extra_trustor", entity);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and results without data are ignored.
        if (resultCode != Activity.RESULT_OK || data == null) return;

        // 选择照片
        if (requestCode == REQUEST_PICKER_NEG_IMAGE || requestCode == REQUEST_PICKER_POS_IMAGE) {
            // Only the first picked path is uploaded, since the picker is set to single selection.
            // An empty or null list uploads nothing.
            List<String> filePaths = MediaPickerHelper.extractFilePaths(data);
            if (filePaths != null && filePaths.size() > 0)
                presenter.uploadImage(filePaths.get(0), requestCode);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_common_soft_resize_white);
        ButterKnife.bind(this);
        StatusBarFontHelper.setStatusBarMode(this, true);
        Intent data = getIntent();
        // A missing type falls back to trustor mode.
        int type = data.getIntExtra("extra_type", TYPE_TRUSTOR);
        CharitableConfirmEntity entity = (CharitableConfirmEntity) getIntent()
                .getSerializableExtra("extra_trustor");
        // In confirms mode any passed entity is replaced. A missing project id becomes 0.
        if (type == TYPE_CONFIRMS) {
            entity = new CharitableConfirmEntity();
            entity.setProjectId(data.getLongExtra("extra_id", 0));
        }

        setToolBar(R.id.toolbar, type == TYPE_TRUSTOR ? R.string.trustor_info
                : R.string.help_him_confirms, 0);
        // The back arrow does not simply close the screen. It asks whether to save, and cancel
        // closes the screen without saving.
        setToolbarNavigation(R.drawable.nim_actionbar_dark_back_icon
                , v -> {
                    CcbAlertDialog dialog = new CcbAlertDialog(TrustorConfirmsActivity.this);
                    dialog.setMessage(getString(R.string.un_saved_tips));
                    dialog.setPositiveButton(getString(R.string.save), v1 -> presenter.save());
                    dialog.setNegativeButton(getString(R.string.cancel), v2 -> finish());
                    dialog.show();
                });
        setToolbarBackgroundColor(R.color.white);
        setToolbarTitleColor(R.color.black_28);

        // After a recreation the fragment manager already holds the fragment, so it is reused
        // rather than added a second time.
        TrustorConfirmsFragment fragment = (TrustorConfirmsFragment) getSupportFragmentManager()
                .findFragmentById(R.id.content_frame);
        if (fragment == null) {
            fragment = TrustorConfirmsFragment.newInstance();
            CommonUtils.addFragment(getSupportFragmentManager()
                    , fragment, R.id.content_frame);
        }

        // Injection runs after the fragment is known, because ConfirmModule is built from it. The
        // fragment calls presenter.start() when its view is created, so the presenter must reach
        // it through setPresenter before then.
        ConfirmComponentImpl.builder()
                .appComponent(CCBApplication.getInstance().getAppComponent())
                .module(new ConfirmModule(fragment, type, entity))
                .build()
                .inject(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Called after super.onDestroy so that the presenter can release its work when the screen
        // goes away.
        presenter.destroy();
    }

    @Override
    public void onKickOut(StatusCode code) {

    }
}
