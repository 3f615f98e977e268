/*
 * Hosts the order-confirmation screen for a serialized shopping order passed in the launching
 * intent, and finishes at once when that order is missing. Otherwise it sets up the toolbar and
 * adds a ConfirmOrderFragment to the content frame, or reuses the one already there. It then
 * builds a Dagger component whose module receives that fragment and the order, and injects the
 * presenter. onActivityResult turns the address picker's result into a presenter call.
 */
package com.norrilor.ccb.ui.shopping.confirm;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.ButterKnife;

import com.norrilor.ccb.R;
import com.norrilor.ccb.base.CCBApplication;
import com.norrilor.ccb.base.LoginBaseActivity;
import com.norrilor.ccb.data.bean.AddressEntity;
import com.norrilor.ccb.data.bean.ShoppingOrderEntity;
import com.norrilor.ccb.util.CommonUtils;
import com.netease.nim.uikit.common.util.statusbar.StatusBarFontHelper;
import com.netease.nimlib.sdk.StatusCode;

import javax.inject.Inject;

public class ConfirmOrderActivity extends LoginBaseActivity {

    /**
     * Stays null until the Dagger injection at the end of onCreate, which runs only when the
     * intent carries an order.
     */
    @Inject
    OrderConfirmPresenter presenter;

    /**
     * The extra key here must match the one read in onCreate, and the order must be Serializable
     * to travel in the intent.
     */
    public static void start(Context context, ShoppingOrderEntity shoppingOrder) {
        Intent intent = new Intent(context, ConfirmOrderActivity.class);
        intent.putExtra("extra_shopping_order", shoppingOrder);
        context.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // 100 is the request code the fragment uses when it opens AddressListActivity, so that
            // picker's result lands here.
            case 100:
                if (resultCode == RESULT_OK && data != null) {
                    AddressEntity address = (AddressEntity) data.getSerializableExtra("result_address");
                    if (address != null) {
                        presenter.useAddress(address);
                    }
                } else {
                    // A cancelled pick, or a result with no data, reloads the address list through
                    // the presenter instead of keeping a chosen address.
                    presenter.loadAddressList();
                }
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ShoppingOrderEntity shoppingOrder
                = (ShoppingOrderEntity) getIntent().getSerializableExtra("extra_shopping_order");
        if (shoppingOrder == null) {
            // finish() without a layout or injection, so the presenter is never set on this path.
            finish();
        } else {
            setContentView(R.layout.act_common_soft_resize_white);

            ButterKnife.bind(this);

            StatusBarFontHelper.setStatusBarMode(this, true);

            setToolBar(R.id.toolbar, R.string.confirm_order, 0);
            setToolbarNavigation(R.drawable.nim_actionbar_dark_back_icon, null);
            setToolbarBackgroundColor(R.color.white);
            setToolbarTitleColor(R.color.black_28);

            // After a configuration change the fragment manager has already restored the fragment,
            // so it is looked up first to avoid adding a second copy.
            ConfirmOrderFragment confirmOrderFragment = (ConfirmOrderFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.content_frame);
            if (confirmOrderFragment == null) {
                confirmOrderFragment = ConfirmOrderFragment.newInstance();
                CommonUtils.addFragment(getSupportFragmentManager(), confirmOrderFragment, R.id.content_frame);
            }

            // Built only after the fragment exists, because the module is constructed with that
            // fragment instance and the order.
            DaggerOrderConfirmComponent.builder()
                    .setAppComponent(CCBApplication.getInstance().getAppComponent())
                    .setModule(new OrderConfirmModule(confirmOrderFragment, shoppingOrder))
                    .build()
                    .inject(this);
        }
    }

    /**
     * Kick-out status changes are ignored on this screen.
     */
    @Override
    public void onKickOut(StatusCode code) {

    }
}
