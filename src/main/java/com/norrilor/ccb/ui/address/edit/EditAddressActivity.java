/*
 * Adds a receipt address, or edits the one passed as an extra, through ReceiptAddressService.
 * onCreate decides the mode from whether the extra is present, sets the title and prefills the
 * fields in edit mode. Tapping save makes onClick trim and check the inputs, build either an add
 * or an update request, show a loading dialog and run the request off the main thread. A success
 * code shows a toast and closes the screen; a failure code or an error leaves the form open for
 * another try.
 */
package com.norrilor.ccb.ui.address.edit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.norrilor.ccb.R;
import com.norrilor.ccb.base.CCBApplication;
import com.norrilor.ccb.base.LoginBaseActivity;
import com.norrilor.ccb.data.bean.AddressEntity;
import com.norrilor.ccb.data.bean.BaseBean;
import com.norrilor.ccb.dialog.LoadingDialogManager;
import com.norrilor.ccb.http.CCBCode;
import com.norrilor.ccb.http.ccb.ReceiptAddressService;
import com.norrilor.ccb.ui.im.ImHelper;
import com.norrilor.ccb.util.ToastUtils;
import com.netease.nim.uikit.common.util.statusbar.StatusBarFontHelper;
import com.netease.nimlib.sdk.StatusCode;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

/**
 * Adds a receipt address, or edits the one passed in. Saving closes the screen; the address list
 * reloads when it resumes.
 */
public class EditAddressActivity extends LoginBaseActivity implements View.OnClickListener {
    /**
     * Key used by startForEdit to pass the address and read back in onCreate.
     */
    private static final String EXTRA_ADDRESS = "extra_address";

    private EditText consigneeEt;
    private EditText phoneEt;
    private EditText areaEt;
    private EditText addressEt;
    private CheckBox defaultCb;
    /**
     * Null when a new address is added.
     */
    private AddressEntity address;
    /**
     * Set at the end of onCreate from the app component; onClick relies on it being there.
     */
    private ReceiptAddressService service;

    public static void startForAdd(Activity activity) {
        activity.startActivity(new Intent(activity, EditAddressActivity.class));
    }

    public static void startForEdit(Activity activity, AddressEntity address) {
        Intent intent = new Intent(activity, EditAddressActivity.class);
        intent.putExtra(EXTRA_ADDRESS, address);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_edit_address);
        StatusBarFontHelper.setStatusBarMode(this, true);
        // No extra means add mode, and the title and the request built in onClick both follow from
        // this null check.
        address = (AddressEntity) getIntent().getSerializableExtra(EXTRA_ADDRESS);
        setToolBar(R.id.toolbar, address == null ? R.string.add_address : R.string.edit_address, 0);
        setToolbarNavigation(R.drawable.nim_actionbar_dark_back_icon, null);
        setToolbarBackgroundColor(R.color.white);
        setToolbarTitleColor(R.color.black_28);
        consigneeEt = (EditText) findViewById(R.id.consignee_et);
        phoneEt = (EditText) findViewById(R.id.phone_et);
        areaEt = (EditText) findViewById(R.id.area_et);
        addressEt = (EditText) findViewById(R.id.address_et);
        defaultCb = (CheckBox) findViewById(R.id.default_cb);
        ((Button) findViewById(R.id.save_btn)).setOnClickListener(this);
        // Prefill only in edit mode, so the fields show the stored values and can be changed.
        if (address != null) {
            consigneeEt.setText(address.getConsignee());
            phoneEt.setText(address.getPhone());
            areaEt.setText(address.getArea());
            addressEt.setText(address.getAddress());
            defaultCb.setChecked(address.isIsDefault());
        }
        service = CCBApplication.getInstance().getAppComponent().receiptAddressService();
    }

    @Override
    public void onClick(View v) {
        // All inputs are trimmed, so "  Tom " is sent as "Tom" and a field of only spaces counts
        // as empty.
        String consignee = consigneeEt.getText().toString().trim();
        String phone = phoneEt.getText().toString().trim();
        String area = areaEt.getText().toString().trim();
        String detail = addressEt.getText().toString().trim();
        // Consignee, phone and the detailed address are required; the area may stay empty.
        if (TextUtils.isEmpty(consignee) || TextUtils.isEmpty(phone) || TextUtils.isEmpty(detail)) {
            ToastUtils.showToast(getString(R.string.pls_complete_address));
            return;
        }
        // onClick does not look at v, since the save button is the only view given this listener.
        boolean isDefault = defaultCb.isChecked();
        Observable<? extends BaseBean<?>> request;
        if (address == null) {
            // a new address is placed where the app is (no region picked)
            request = service.add(ImHelper.getToken(), consignee, phone, 0, 0, 0, detail, 0, ImHelper.getLongitude(),
                    ImHelper.getLatitude(), area, isDefault);
        } else {
            // Editing keeps the stored province, city, county, post id and coordinates and
            // replaces only the typed fields and the default flag.
            request = service.update(ImHelper.getToken(), address.getId(), consignee, phone, address.getProvince(),
                    address.getCity(), address.getCounty(), detail, address.getPostId(), address.getLongitude(),
                    address.getLatitude(), area, isDefault);
        }
        // Dismissed in both onNext and onError, so the dialog closes on either outcome.
        LoadingDialogManager.show(this, false);
        // The request runs on the io scheduler and its result is delivered on the main thread,
        // where the toasts and finish() can run.
        request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<?>>() {
                    @Override
                    public void onNext(BaseBean<?> bean) {
                        LoadingDialogManager.dismiss();
                        // Only the success code closes the screen; any other code shows the error
                        // from the bean and keeps the entered values.
                        if (bean.getCode() == CCBCode.CCB_SUCCESS) {
                            ToastUtils.showToast(getString(R.string.save_address_success));
                            finish();
                        } else {
                            ToastUtils.showBeanError(bean, false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LoadingDialogManager.dismiss();
                        ToastUtils.showThrowable(e);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void onKickOut(StatusCode code) {
        // Kick-out from the IM session closes the form.
        finish();
    }
}
