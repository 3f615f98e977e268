package com.norrilor.ccb.ui.personal.edit_data;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrilor.ccb.R;
import com.norrilor.ccb.base.BaseActivity;
import com.norrilor.ccb.base.CCBApplication;
import com.norrilor.ccb.data.bean.MemberEntity;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.util.ImageUtils;
import com.norrilor.ccb.util.MediaPickerHelper;
import com.norrilor.ccb.util.TimeUtils;
import com.norrilor.ccb.util.ToastUtils;
import com.netease.nim.uikit.common.media.picker.PickImageHelper;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.netease.nim.uikit.common.util.statusbar.StatusBarFontHelper;

import java.util.Calendar;
import java.util.List;

/**
 * 编辑资料: the signed-in member's profile form. The avatar is uploaded as soon as it is picked;
 * the other fields go to the server together on save.
 */
public class EditDataActivity extends BaseActivity implements EditDataContract.View, View.OnClickListener {

    private static final int REQUEST_PICK_AVATAR = 90;

    EditDataPresenter presenter;

    private MemberEntity member;
    private ImageView avatarIv;
    private EditText nickNameEt;
    private EditText signatureEt;
    private TextView birthdayTv;
    private EditText heightEt;
    private EditText emailEt;
    private EditText occupationEt;
    private EditText hobbyEt;
    private EditText datingTypeEt;
    private EditText selfIntroductionEt;
    private EditText otherEt;
    private ProgressDialog uploadDialog;

    public static void start(Activity activity, MemberEntity member) {
        Intent intent = new Intent(activity, EditDataActivity.class);
        intent.putExtra("member", member);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_edit_data);
        StatusBarFontHelper.setStatusBarMode(this, true);
        setToolBar(R.id.toolbar, R.string.edit_data, 0);
        setTitleTextColor(R.color.black_28);
        setToolbarBackgroundColor(R.color.white);
        setToolbarNavigation(R.drawable.nim_actionbar_dark_back_icon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        avatarIv = findView(R.id.avatar_iv);
        nickNameEt = findView(R.id.nick_name_et);
        signatureEt = findView(R.id.signature_et);
        birthdayTv = findView(R.id.birthday_tv);
        heightEt = findView(R.id.height_et);
        emailEt = findView(R.id.email_et);
        occupationEt = findView(R.id.occupation_et);
        hobbyEt = findView(R.id.hobby_et);
        datingTypeEt = findView(R.id.dating_type_et);
        selfIntroductionEt = findView(R.id.self_introduction_et);
        otherEt = findView(R.id.other_et);
        avatarIv.setOnClickListener(this);
        birthdayTv.setOnClickListener(this);
        findViewById(R.id.save_btn).setOnClickListener(this);

        member = (MemberEntity) getIntent().getSerializableExtra("member");
        EditDataComponentImpl.builder()
                .appComponent(CCBApplication.getInstance().getAppComponent())
                .module(new EditDataModule(this, member))
                .build()
                .inject(this);
        presenter.start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.avatar_iv:
                PickImageHelper.PickImageOption option = new PickImageHelper.PickImageOption();
                option.multiSelect = false;
                option.crop = true;
                PickImageHelper.pickImage(this, REQUEST_PICK_AVATAR, option);
                break;
            case R.id.birthday_tv:
                Calendar calendar = Calendar.getInstance();
                if (member.getBirthday() != 0) calendar.setTimeInMillis(member.getBirthday());
                new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        Calendar picked = Calendar.getInstance();
                        picked.clear();
                        picked.set(year, month, dayOfMonth);
                        member.setBirthday(picked.getTimeInMillis());
                        birthdayTv.setText(TimeUtils.formatDate(member.getBirthday()));
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
                break;
            case R.id.save_btn:
                if (TextUtils.isEmpty(nickNameEt.getText().toString().trim())) {
                    ToastUtils.showToastRes(R.string.edit_data_nick_name_empty);
                    return;
                }
                member.setNickName(nickNameEt.getText().toString().trim());
                member.setSignature(signatureEt.getText().toString());
                String height = heightEt.getText().toString().trim();
                member.setHeight(TextUtils.isEmpty(height) ? 0 : Integer.parseInt(height));
                member.setEmail(emailEt.getText().toString().trim());
                member.setOccupation(occupationEt.getText().toString());
                member.setHobby(hobbyEt.getText().toString());
                member.setDatingType(datingTypeEt.getText().toString());
                member.setSelfIntroduction(selfIntroductionEt.getText().toString());
                member.setOther(otherEt.getText().toString());
                presenter.saveMember(member);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICK_AVATAR && resultCode == RESULT_OK) {
            List<String> paths = MediaPickerHelper.extractFilePaths(data);
            if (paths != null && !paths.isEmpty()) presenter.uploadAvatar(paths.get(0));
        }
    }

    @Override
    public void onBackPressed() {
        presenter.confirmExit();
    }

    @Override
    public void setPresenter(EditDataContract.Presenter presenter) {
        // The component's injector sets the presenter field right after this.
    }

    @Override
    public void showLoading() {
        DialogMaker.showProgressDialog(this, getString(R.string.edit_data_saving));
    }

    @Override
    public void dismissLoading() {
        DialogMaker.dismissProgressDialog();
    }

    @Override
    public void onError(ExceptionHandle.CCBException e) {
        ToastUtils.showToast(e.getMessage());
    }

    @Override
    public void showUploadStarted() {
        uploadDialog = new ProgressDialog(this);
        uploadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        uploadDialog.setMessage(getString(R.string.edit_data_uploading));
        uploadDialog.setCancelable(false);
        uploadDialog.show();
    }

    @Override
    public void showUploadProgress(final long progress, final long total) {
        // The upload listener calls from the network thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (uploadDialog != null && total > 0) {
                    uploadDialog.setProgress((int) (progress * 100 / total));
                }
            }
        });
    }

    @Override
    public void showUploadFinished() {
        if (uploadDialog != null) uploadDialog.dismiss();
        uploadDialog = null;
    }

    @Override
    public void showSaveSuccess() {
        ToastUtils.showToastRes(R.string.edit_data_saved);
        finish();
    }

    @Override
    public void showMember(MemberEntity member) {
        ImageUtils.loadAvatarThumbnail(this, member.getHeadPortrait(), avatarIv, member.getSex());
        nickNameEt.setText(member.getNickName());
        signatureEt.setText(member.getSignature());
        if (member.getBirthday() != 0) birthdayTv.setText(TimeUtils.formatDate(member.getBirthday()));
        if (member.getHeight() != 0) heightEt.setText(String.valueOf(member.getHeight()));
        emailEt.setText(member.getEmail());
        occupationEt.setText(member.getOccupation());
        hobbyEt.setText(member.getHobby());
        datingTypeEt.setText(member.getDatingType());
        selfIntroductionEt.setText(member.getSelfIntroduction());
        otherEt.setText(member.getOther());
    }

    @Override
    public void showAvatarUrl(String avatarUrl) {
        member.setHeadPortrait(avatarUrl);
        ImageUtils.loadAvatarThumbnail(this, avatarUrl, avatarIv, member.getSex());
    }

    @Override
    public boolean isActive() {
        return !isFinishing();
    }

    /**
     * Leaving asks first, since unsaved edits are lost.
     */
    @Override
    public void showExitDialog() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.edit_data_leave_unsaved)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.edit_data_leave, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .show();
    }
}
