/*
 * Hosts the shopping cart screen. onCreate sets up the toolbar, places a ShoppingCartFragment in
 * the content frame, then builds a Dagger component whose module receives that fragment and
 * injects the cart presenter into this activity. The toolbar menu's clear item asks the presenter
 * to show its clear confirmation.
 */
package com.norrilor.ccb.ui.shopping.cart;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.ButterKnife;

import com.norrilor.ccb.R;
import com.norrilor.ccb.base.CCBApplication;
import com.norrilor.ccb.base.LoginBaseActivity;
import com.norrilor.ccb.util.CommonUtils;
import com.netease.nim.uikit.common.util.statusbar.StatusBarFontHelper;
import com.netease.nimlib.sdk.StatusCode;

import javax.inject.Inject;

public class ShoppingCartActivity extends LoginBaseActivity {

    @Inject
    ShoppingCartPresenterImpl cartPresenter;

    public static void start(final Context context) {
        context.startActivity(new Intent(context, ShoppingCartActivity.class));
    }

    /**
     * Starts the cart so that the caller receives onActivityResult with requestCode when the cart
     * closes.
     */
    public static void startForResult(final Activity activity, final int requestCode) {
        activity.startActivityForResult(new Intent(activity, ShoppingCartActivity.class), requestCode);
    }

    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_common);

        ButterKnife.bind(this);

        StatusBarFontHelper.setStatusBarMode(this, true);

        setToolBar(R.id.toolbar, R.string.shopping_cart, 0);
        setToolbarNavigation(R.drawable.nim_actionbar_dark_back_icon, null);
        setToolbarBackgroundColor(R.color.white);
        setToolbarTitleColor(R.color.black_28);

        // After recreation the fragment manager already holds the fragment, so it is reused
        // instead of a second one being added.
        ShoppingCartFragment fragment = (ShoppingCartFragment) getSupportFragmentManager().findFragmentById(
                R.id.content_frame);
        if (fragment == null) {
            fragment = ShoppingCartFragment.newInstance();
            CommonUtils.addFragment(getSupportFragmentManager(), fragment, R.id.content_frame);
        }

        // Injection must come after the fragment lookup, because the module is built with that
        // fragment; cartPresenter stays null until this line runs.
        DaggerShoppingCartComponent.builder()
                .appComponent(CCBApplication.getInstance().getAppComponent())
                .shoppingCartModule(new ShoppingCartModule(fragment))
                .build()
                .inject(this);
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.cm_clear_enpty_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(final Menu menu) {

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Other items fall through to the base class, and the clear item also reaches it after the
        // confirmation is requested.
        if (item.getItemId() == R.id.menu_clear_empty) {
            cartPresenter.showClearConfirm();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onKickOut(final StatusCode code) {

    }
}
