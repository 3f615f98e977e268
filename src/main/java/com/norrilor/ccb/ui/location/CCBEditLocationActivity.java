/*
 * Lets the user edit the detailed address of a PoiInfo and hand it back to the caller.
 * startForResult puts the location under extra_location, and onCreate reads it back, builds the
 * screen and calls showLocation to prefill the views. Pressing save with a non-empty address
 * stores that text in the location's zip code field. The location then returns under RESULT_DATA
 * with RESULT_OK.
 */
package com.norrilor.ccb.ui.location;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norrilor.ccb.R;
import com.norrilor.ccb.base.BaseActivity;
import com.norrilor.ccb.util.ToastUtils;
import com.netease.nim.uikit.common.util.statusbar.StatusBarFontHelper;

public class CCBEditLocationActivity extends BaseActivity {

    @BindView(R.id.province_city_tv)
    TextView provinceCityTv;
    @BindView(R.id.area_tv)
    TextView areaTv;
    @BindView(R.id.address_et)
    EditText addressEt;

    private PoiInfo location;

    /**
     * Joins title and adcode with no separator, adding adcode only when it is non-empty and
     * differs from title. For example, title A with adcode B gives AB, while equal values print
     * once. The area view is set from getDistance only when that is non-empty, and the address box
     * is prefilled from getZipCode.
     */
    private void showLocation() {
        String adcode = location.getAdcode();
        String title = location.getTitle();
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(title)) {
            builder.append(title);
        }

        if (!TextUtils.isEmpty(adcode) && !adcode.equals(title)) {
            builder.append(adcode);
        }
        provinceCityTv.setText(builder);
        String area = location.getDistance();
        if (!TextUtils.isEmpty(area)) {
            areaTv.setText(area);
        }

        addressEt.setText(location.getZipCode());
    }

    public static void startForResult(Activity activity, PoiInfo location, int requestCode) {
        Intent intent = new Intent(activity, CCBEditLocationActivity.class);
        // The key must match the one onCreate passes to getSerializableExtra, or the activity
        // finds no location and finishes.
        intent.putExtra("extra_location", location);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no location, the activity finishes before any layout is set, so showLocation never sees
        // null.
        location = (PoiInfo) getIntent().getSerializableExtra("extra_location");
        if (location == null) {
            finish();
        } else {
            setContentView(R.layout.act_ccb_edit_location);
            ButterKnife.bind(this);
            StatusBarFontHelper.setStatusBarMode(this, true);
            setToolBar(R.id.toolbar, 0, 0);
            setToolbarNavigation(R.drawable.nim_actionbar_dark_back_icon, null);
            setToolbarBackgroundColor(R.color.white);
            setToolbarTitleColor(R.color.black_28);
            showLocation();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.cm_save_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_save:
                String address = addressEt.getText().toString();
                // An empty address keeps the screen open with a toast and sets no result.
                if (TextUtils.isEmpty(address)) {
                    ToastUtils.showToast("请输入详细地址");
                } else {
                    Intent data = new Intent();
                    // Writes the edited address into the location object read from the intent
                    // before sending it back.
                    location.setZipCode(address);
                    data.putExtra(RESULT_DATA, location);
                    setResult(RESULT_OK, data);
                    finish();
                }
                break;
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    public static final String RESULT_DATA = "result_data";
}
