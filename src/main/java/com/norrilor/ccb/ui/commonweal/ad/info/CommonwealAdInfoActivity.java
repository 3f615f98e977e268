/*
 * Form for a company's contact name, phone, industry and address, sent through AdInfoPresenter
 * when the submit button is pressed. The presenter field is filled by the Dagger component built
 * at the end of onCreate, with this activity supplied as the view through AdInfoModule. Empty
 * fields stop the submission with a toast. Success shows a message and closes the screen, and
 * errors show their message.
 */
package com.norrilor.ccb.ui.commonweal.ad.info;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.norrilor.ccb.R;
import com.norrilor.ccb.base.BaseActivity;
import com.norrilor.ccb.base.CCBApplication;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.util.ToastUtils;
import com.netease.nim.uikit.common.util.statusbar.StatusBarFontHelper;

/**
 * @desc 爱心广告招商: contact, phone, industry and address of a company that wants to advertise on
 * charity projects.
 */
public class CommonwealAdInfoActivity extends BaseActivity implements AdInfoContract.View {

    /**
     * Package-private rather than private so that the members injector can assign it directly.
     */
    AdInfoPresenter presenter;

    private EditText contactEt;
    private EditText phoneEt;
    private Spinner industrySp;
    private EditText addressEt;

    public static void start(Context context) {
        context.startActivity(new Intent(context, CommonwealAdInfoActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_commonweal_ad_info);
        StatusBarFontHelper.setStatusBarMode(this, true);
        setToolBar(R.id.toolbar, R.string.commonweal_ad_info, 0);
        setToolbarNavigation(R.drawable.nim_actionbar_dark_back_icon, null);
        setToolbarBackgroundColor(R.color.white);
        setToolbarTitleColor(R.color.black_28);

        contactEt = findView(R.id.contact_et);
        phoneEt = findView(R.id.contact_phone_et);
        industrySp = findView(R.id.industry_sp);
        addressEt = findView(R.id.address_et);
        findView(R.id.submit_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });

        // Fills presenter; click handling only begins after onCreate returns, so submit never sees
        // the field unset.
        DaggerAdInfoComponent.builder()
                .appComponent(CCBApplication.getInstance().getAppComponent())
                .module(new AdInfoModule(this))
                .build()
                .inject(this);
    }

    private void submit() {
        String contact = contactEt.getText().toString().trim();
        String phone = phoneEt.getText().toString().trim();
        String address = addressEt.getText().toString().trim();
        // The fields were trimmed, so input made only of spaces counts as empty and nothing is
        // sent.
        if (TextUtils.isEmpty(contact) || TextUtils.isEmpty(phone) || TextUtils.isEmpty(address)) {
            ToastUtils.showToast("请完善资料");
            return;
        }
        // Industries are numbered from 1 in the order of the list.
        presenter.applyInvestment(contact, phone, industrySp.getSelectedItemPosition() + 1, address);
    }

    @Override
    public boolean isActive() {
        // Returns false once the activity is finishing or destroyed, which stops the presenter's
        // callbacks from updating a dead screen.
        return !isDestroyedCompatible() && !isFinishing();
    }

    @Override
    public void showApplySuccess() {
        ToastUtils.showToastRes(R.string.commonweal_ad_apply_success);
        finish();
    }

    /**
     * Empty: the activity gets its presenter through injection, not through this setter.
     */
    @Override
    public void setPresenter(AdInfoContract.Presenter presenter) {
    }

    @Override
    public void onError(ExceptionHandle.CCBException e) {
        ToastUtils.showToast(e.getMessage());
    }
}
