package com.norrilor.ccb.ui.personal.shop.shelves.diaplay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.norrilor.ccb.R;
import com.norrilor.ccb.base.AppComponent;
import com.norrilor.ccb.base.CCBApplication;
import com.norrilor.ccb.base.LoginBaseActivity;
import com.norrilor.ccb.ui.personal.shop.shelves.discount.DiscountSettingsActivity;
import com.norrilor.ccb.util.CommonUtils;
import com.netease.nim.uikit.common.util.statusbar.StatusBarFontHelper;
import com.netease.nimlib.sdk.StatusCode;

/**
 * Hosts ShelvesFragment (nothing in the app opens it yet), the shelves overview of the signed-in member's shop, with its presenter.
 * The discount that DiscountSettingsActivity returns (request code 100, which the fragment uses)
 * is handed to the fragment.
 */
public class ShelvesActivity extends LoginBaseActivity {

    private ShelvesFragment fragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_common);
        StatusBarFontHelper.setStatusBarMode(this, true);
        setToolBar(R.id.toolbar, R.string.shelves_overview, 0);
        setToolbarBackgroundColor(R.color.white);
        setToolbarTitleColor(R.color.black_28);
        setToolbarNavigation(R.drawable.nim_actionbar_dark_back_icon, null);

        fragment = (ShelvesFragment) getSupportFragmentManager().findFragmentById(R.id.content_frame);
        if (fragment == null) {
            fragment = ShelvesFragment.newInstance();
            CommonUtils.addFragment(getSupportFragmentManager(), fragment, R.id.content_frame);
        }
        AppComponent app = CCBApplication.getInstance().getAppComponent();
        fragment.attachPresenter(new ShelvesPresenter(fragment, app.streetService(), app.productService(),
                app.sampleProductService()));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == Activity.RESULT_OK && data != null) {
            fragment.showDiscount(data.getFloatExtra(DiscountSettingsActivity.EXTRA_DISCOUNT, 0),
                    data.getStringExtra(DiscountSettingsActivity.EXTRA_DISCOUNT_DESC));
        }
    }

    @Override
    public void onKickOut(StatusCode code) {
    }
}
