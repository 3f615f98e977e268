/*
 * Screen where a seller edits the shop discount and its description, started for a result with the
 * seller passed in the intent. onCreate sets up the toolbar and adds or finds
 * DiscountSettingsFragment. It then builds the Dagger component with that fragment and the seller,
 * so injection fills the presenter field. The save menu item forwards to the presenter, which asks
 * the fragment to validate and save.
 */
package com.norrilor.ccb.ui.personal.shop.shelves.discount;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.ButterKnife;

import com.norrilor.ccb.R;
import com.norrilor.ccb.base.CCBApplication;
import com.norrilor.ccb.base.LoginBaseActivity;
import com.norrilor.ccb.data.bean.SellerEntity;
import com.norrilor.ccb.util.CommonUtils;
import com.netease.nim.uikit.common.util.statusbar.StatusBarFontHelper;
import com.netease.nimlib.sdk.StatusCode;

public class DiscountSettingsActivity extends LoginBaseActivity {

    /**
     * Result extras read by the caller: the saved discount as a float and its description text.
     */
    public static final String EXTRA_DISCOUNT = "extra_discount";

    public static final String EXTRA_DISCOUNT_DESC = "extra_discount_desc";

    /**
     * Filled by the component's inject call at the end of onCreate.
     */
    DiscountSettingsPresenterImpl presenter;

    @Override
    public void onKickOut(StatusCode code) {
    }

    /**
     * Sends the seller as a Serializable extra under "extra_seller", which onCreate reads back;
     * reqCode comes back to the caller's onActivityResult.
     */
    public static void startForResult(Activity activity, SellerEntity sellerEntity, int reqCode) {
        Intent intent = new Intent(activity, DiscountSettingsActivity.class);
        intent.putExtra("extra_seller", sellerEntity);
        activity.startActivityForResult(intent, reqCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_discount_settings);
        ButterKnife.bind(this);

        // setup status bar font color
        StatusBarFontHelper.setStatusBarMode(this, true);

        // SetupToolBar
        setToolBar(R.id.toolbar, R.string.sales_promotion, 0);
        setToolbarNavigation(R.drawable.nim_actionbar_dark_back_icon, null);
        setToolbarBackgroundColor(R.color.white);
        setToolbarTitleColor(R.color.black_28);

        // Without a seller there is nothing to edit, so the screen closes before any fragment or
        // component is created.
        SellerEntity sellerEntity = (SellerEntity) getIntent().getSerializableExtra("extra_seller");
        if (sellerEntity == null) {
            finish();
            return;
        }

        // setup fragment
        DiscountSettingsFragment discountSettingsFragment = (DiscountSettingsFragment) getSupportFragmentManager()
                .findFragmentById(R.id.discount_settings_frame);
        // After recreation the fragment manager already holds the fragment, so a new one is added
        // only when none is found; the component is then built with whichever instance is current.
        if (discountSettingsFragment == null) {
            discountSettingsFragment = DiscountSettingsFragment.newInstance();
            CommonUtils.addFragment(getSupportFragmentManager(), discountSettingsFragment, R.id.discount_settings_frame);
        }

        // setup component
        DaggerDiscountSettingsComponent.builder()
                .appComponent(CCBApplication.getInstance().getAppComponent())
                .module(new DiscountSettingsModule(discountSettingsFragment, sellerEntity))
                .build().inject(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the menu that holds the save item handled in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.cm_save_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_save) {
            // Save does not send anything directly; the presenter calls the fragment's onSave,
            // which reads and validates the inputs.
            presenter.onSaveClicked();
        }
        return super.onOptionsItemSelected(item);
    }

}
