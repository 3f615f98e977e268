package com.norrilor.ccb.ui.ad.delivery.settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.norrilor.ccb.R;
import com.norrilor.ccb.base.BaseActivity;
import com.norrilor.ccb.base.CCBApplication;
import com.norrilor.ccb.data.bean.ShoppingOrderEntity;
import com.norrilor.ccb.data.db.AdvertisementBean;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.ui.im.ImHelper;
import com.norrilor.ccb.ui.sys.order.confirm.ConfirmSysOrderActivity;
import com.norrilor.ccb.util.ToastUtils;
import com.netease.nim.uikit.common.util.statusbar.StatusBarFontHelper;

/**
 * @desc 广告投放设置: the ad is shown around the current location, within the given range, the
 * given number of times, once the order is paid.
 */
public class AdDeliverySettingsActivity extends BaseActivity implements AdDeliverySettingsContract.AdDeliverySettingsView {

    private static final String EXTRA_ADVERTISEMENT = "extra_advertisement";

    AdDeliverySettingsPresenterImpl presenter;

    private TextView adTitleTv;
    private TextView locationTv;
    private EditText distanceEt;
    private EditText countEt;

    public static void start(Activity activity, AdvertisementBean advertisement) {
        Intent intent = new Intent(activity, AdDeliverySettingsActivity.class);
        intent.putExtra(EXTRA_ADVERTISEMENT, advertisement);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdvertisementBean advertisement = (AdvertisementBean) getIntent().getSerializableExtra(EXTRA_ADVERTISEMENT);
        if (advertisement == null) {
            finish();
            return;
        }
        setContentView(R.layout.act_ad_delivery_settings);
        StatusBarFontHelper.setStatusBarMode(this, true);
        setToolBar(R.id.toolbar, R.string.ad_delivery_settings, 0);
        setToolbarNavigation(R.drawable.nim_actionbar_dark_back_icon, null);
        setToolbarBackgroundColor(R.color.white);
        setToolbarTitleColor(R.color.black_28);

        adTitleTv = findView(R.id.ad_title_tv);
        locationTv = findView(R.id.ad_location_tv);
        distanceEt = findView(R.id.ad_distance_et);
        countEt = findView(R.id.ad_count_et);
        locationTv.setText(ImHelper.getLocationText());
        findView(R.id.ad_submit_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });

        DaggerAdDeliverySettingsComponent.builder()
                .appComponent(CCBApplication.getInstance().getAppComponent())
                .module(new AdDeliverySettingsModule(this, advertisement))
                .build()
                .inject(this);
        presenter.start();
    }

    private void submit() {
        String count = countEt.getText().toString().trim();
        String distance = distanceEt.getText().toString().trim();
        if (TextUtils.isEmpty(count) || Integer.parseInt(count) <= 0) {
            ToastUtils.showToastRes(R.string.pls_input_delivery_count);
            return;
        }
        if (TextUtils.isEmpty(distance) || Long.parseLong(distance) <= 0) {
            ToastUtils.showToastRes(R.string.pls_input_delivery_range);
            return;
        }
        presenter.submit(Integer.parseInt(count), Long.parseLong(distance),
                ImHelper.getLongitude(), ImHelper.getLatitude(), ImHelper.getLocationText());
    }

    @Override
    public boolean isActive() {
        return !isDestroyedCompatible() && !isFinishing();
    }

    @Override
    public void showAdvertisement(AdvertisementBean advertisement) {
        adTitleTv.setText(advertisement.getTitle());
        if (advertisement.getShowDistance() > 0) {
            distanceEt.setText(String.valueOf(advertisement.getShowDistance()));
        }
    }

    @Override
    public void showOrder(ShoppingOrderEntity order) {
        ConfirmSysOrderActivity.start(this, order);
        finish();
    }

    @Override
    public void setPresenter(AdDeliverySettingsContract.AdDeliverySettingsPresenter presenter) {
    }

    @Override
    public void onError(ExceptionHandle.CCBException e) {
        ToastUtils.showToast(e.getMessage());
    }
}
