/*
 * Hosts the order detail fragment, injects its presenter and adjusts the toolbar menu from a load
 * result. onCreate adds the fragment when it is absent, then builds the injection graph with the
 * intent's order id and that fragment as the view. Once onLoadComplete reports a result, the
 * stored flag picks which of two menu entries shows, but only for screens opened with the
 * notification flag. A person picked on another screen comes back through onActivityResult and is
 * passed to the presenter.
 */
package com.norrilor.ccb.ui.order.detail;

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
import com.norrilor.ccb.base.LoadingView;
import com.norrilor.ccb.base.LoginBaseActivity;
import com.norrilor.ccb.ui.order.display.OrdersActivity;
import com.norrilor.ccb.util.CommonUtils;
import com.netease.nim.uikit.common.util.statusbar.StatusBarFontHelper;
import com.netease.nimlib.sdk.StatusCode;

import java.util.ArrayList;

import javax.inject.Inject;

public class OrderDetailActivity extends LoginBaseActivity implements OnLoadCompleteListener {
    /**
     * Null until onLoadComplete runs; while it is null the menu stays as inflated.
     */
    private Boolean isOrderManager = null;
    public static final String EXTRA_ORDER_ID = "extra_order_id";
    public static final String EXTRA_FROM_NTF = "extra_from_ntf";

    @Inject OrderDetailPresenter presenter;

    public static final int REQUEST_CODE_FORWARD_PERSON = 1000;

    /**
     * Read from EXTRA_FROM_NTF in onCreate; startForNtf sets it to true and start sets it to
     * false.
     */
    private boolean fromNtf;

    /**
     * Both launchers put the same two extras and differ only in the EXTRA_FROM_NTF value, which
     * decides whether the menu follows the load result.
     */
    public static void start(Context context, String orderId) {
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra(EXTRA_ORDER_ID, orderId);
        intent.putExtra(EXTRA_FROM_NTF, false);
        context.startActivity(intent);
    }

    public static void startForNtf(Context context, String orderId) {
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra(EXTRA_ORDER_ID, orderId);
        intent.putExtra(EXTRA_FROM_NTF, true);
        context.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only a successful result with a non-empty RESULT_DATA list is handled, and only its
        // first entry is used. For example, a list of two ids forwards the first one to
        // sendAddressTo.
        if (resultCode == Activity.RESULT_OK) {
            ArrayList<String> selected = intent.getStringArrayListExtra("RESULT_DATA");
            if (selected != null && !selected.isEmpty()) {
                switch (requestCode) {
                    case REQUEST_CODE_FORWARD_PERSON:
                        presenter.sendAddressTo(selected.get(0));
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_common);
        ButterKnife.bind(this);
        StatusBarFontHelper.setStatusBarMode(this, true);
        setToolBar(R.id.toolbar, R.string.order_detail, 0);
        setToolbarNavigation(R.drawable.nim_actionbar_dark_back_icon, null);
        setToolbarBackgroundColor(R.color.white);
        setToolbarTitleColor(R.color.black_28);
        // presenter is read only when retry fires, which comes after the inject call below has set
        // it.
        initLoadingView(new LoadingView.RetryCallback() {

            @Override
            public void onRetry() {
                presenter.start();
            }
        });

        // Reuses a fragment the manager already holds, as after recreation, so a second copy is
        // not added to the content frame.
        OrderDetailFragment fragment = (OrderDetailFragment) getSupportFragmentManager()
                .findFragmentById(R.id.content_frame);
        if (fragment == null) {
            fragment = OrderDetailFragment.newInstance();
            CommonUtils.addFragment(getSupportFragmentManager(), fragment, R.id.content_frame);
        }
        final String orderId = getIntent().getStringExtra(EXTRA_ORDER_ID);
        fromNtf = getIntent().getBooleanExtra(EXTRA_FROM_NTF, false);
        // Injection comes after the fragment lookup because the module takes that fragment as the
        // view. The order id is null if the extra was absent.
        DaggerOrderDetailComponent.builder().appComponent(CCBApplication.getInstance().getAppComponent())
                .orderDetailModule(new OrderDetailModule(orderId, fragment)).build().inject(this);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.order_detail_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Example: when opened from a notification with hasRights true, the manage entry shows and
        // the personal orders entry hides; false does the opposite.
        if (fromNtf && null != isOrderManager) {
            menu.findItem(R.id.menu_order_manage)
                    .setVisible(isOrderManager);
            menu.findItem(R.id.menu_my_order)
                    .setVisible(!isOrderManager);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onKickOut(StatusCode code) {

    }

    /**
     * Stores the flag and invalidates the menu so onPrepareOptionsMenu runs again with the new
     * value.
     */
    @Override
    public void onLoadComplete(boolean hasRights) {
        isOrderManager = hasRights;
        invalidateOptionsMenu();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Both entries open OrdersActivity, with true passed for the manage entry and false for
        // the personal one. super is called either way.
        if (item.getItemId() == R.id.menu_order_manage) {
            OrdersActivity.start(OrderDetailActivity.this, true);
        } else if (item.getItemId() == R.id.menu_my_order) {
            OrdersActivity.start(OrderDetailActivity.this, false);
        }
        return super.onOptionsItemSelected(item);
    }
}
