/*
 * Edits the description of a shop's QR code and saves it on the server, then returns it to the
 * caller. startForResult passes the current text in, and onCreate puts it into the edit field. The
 * commit button sends the trimmed text with the login token. On success the result carries
 * hasChange and changeData and the screen closes; on failure it stays open with an error toast, so
 * the user can retry.
 */
package com.norrilor.ccb.ui.home_detail.street_detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;

import com.norrilor.ccb.R;
import com.norrilor.ccb.base.BaseActivity;
import com.norrilor.ccb.base.CCBApplication;
import com.norrilor.ccb.data.bean.BaseBean;
import com.norrilor.ccb.dialog.LoadingDialogManager;
import com.norrilor.ccb.ui.im.ImHelper;
import com.norrilor.ccb.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

/**
 * 编辑店铺二维码的描述。结果里 hasChange 为 true 时，changeData 是新的描述。
 */
public class EditQrDescribeActivity extends BaseActivity {

    private EditText etDescribe;
    /**
     * Holds the pending save so onDestroy can drop its callback.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    public static void startForResult(Activity activity, String describe, int requestCode) {
        Intent intent = new Intent(activity, EditQrDescribeActivity.class);
        intent.putExtra("describe", describe);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_edit_qr_describe);
        setToolBar(R.id.toolbar, R.string.edit_qr_describe, 0);
        setTitleTextColor(R.color.black_3);
        setToolbarNavigation(R.drawable.nim_actionbar_dark_back_icon, null);
        etDescribe = (EditText) findViewById(R.id.et_describe);
        etDescribe.setText(getIntent().getStringExtra("describe"));
        findViewById(R.id.btn_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leading and trailing spaces are removed before sending; an empty string is still
                // submitted.
                submit(etDescribe.getText().toString().trim());
            }
        });
    }

    private void submit(final String describe) {
        // The dialog is dismissed in both onNext and onError, so a reply or a failure always
        // closes it.
        LoadingDialogManager.show(this);
        disposables.add(CCBApplication.getInstance().getAppComponent().streetService()
                .modifyQrDescribe(ImHelper.getToken(), describe)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<Void>>() {
                    @Override
                    public void onNext(BaseBean<Void> bean) {
                        LoadingDialogManager.dismiss();
                        if (bean != null && bean.isSuccess()) {
                            Intent data = new Intent();
                            data.putExtra("hasChange", true);
                            // Returns the trimmed text that was sent, not a copy read back from
                            // the server.
                            data.putExtra("changeData", describe);
                            // RESULT_OK is set only here; leaving by the back button gives the
                            // caller Android's default cancelled result.
                            setResult(RESULT_OK, data);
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
                }));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposes a save still in flight so its callback cannot call setResult or finish on a
        // destroyed activity.
        disposables.clear();
    }
}
