/*
 * Shows a user's orders as one swipeable tab per order state, with a tab strip above the pager.
 * onCreate reads the shop-order flag from the intent, puts the matching state list in
 * displayStates, runs the Dagger component's inject(this), and only then calls setupTabs.
 * setupTabs hands stateTracker and displayStates to the pager adapter. Pages report a changed
 * order through OrderStateListener, and the activity then reloads the first page of its tabs
 * through stateTracker. The options menu opens the refund order screen for the same buyer or shop
 * side.
 */
package com.norrilor.ccb.ui.order.display;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norrilor.ccb.R;
import com.norrilor.ccb.base.CCBApplication;
import com.norrilor.ccb.base.LoginBaseActivity;
import com.norrilor.ccb.data.enum_type.OrderStateEnum;
import com.norrilor.ccb.ui.order.display.adapter.OrdersPagerAdapter;
import com.norrilor.ccb.ui.order.refund.home.RefundOrderActivity;
import com.netease.nim.uikit.common.util.statusbar.StatusBarFontHelper;
import com.netease.nimlib.sdk.StatusCode;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class OrdersActivity extends LoginBaseActivity implements OrderStateListener {

    public static final String EXTRA_IS_SHOP_ORDER = "extra_is_shop_order";

    /**
     * Buyer-side tabs in display order: pager position i and tab title i both come from
     * allStates[i], five tabs in all.
     */
    OrderStateEnum[] allStates = new OrderStateEnum[]{
            OrderStateEnum.NONE, OrderStateEnum.PAYMENT, OrderStateEnum.ACCEPT,
            OrderStateEnum.RECEIPT, OrderStateEnum.EVALUATE
    };

    /**
     * Shop-side tabs, four in all; there is no EVALUATE entry, so onOrderStateChanged reloads
     * every shop tab.
     */
    OrderStateEnum[] shopStates = new OrderStateEnum[]{
            OrderStateEnum.NONE, OrderStateEnum.ACCEPT, OrderStateEnum.RECEIPT, OrderStateEnum.FINISHED
    };

    @BindView(R.id.indicator_tabs)
    MagicIndicator indicatorTabs;
    @BindView(R.id.data_vp)
    ViewPager dataVp;

    /**
     * Holds allStates or shopStates once onCreate has run; tab titles, page count, the offscreen
     * limit and the refresh loop all read it.
     */
    OrderStateEnum[] displayStates;

    OrderPresenter stateTracker;
    private boolean isShopOrder;
    private OrdersPagerAdapter pagerAdapter;


    /**
     * Wires the tab strip to the pager: the navigator adapter draws one title per state, a title
     * click moves the pager, and ViewPagerHelper.bind keeps the indicator in step with paging.
     * displayStates and stateTracker must already be set.
     */
    private void setupTabs() {
        final CommonNavigator navigator = new CommonNavigator(this);
        navigator.setAdjustMode(true);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return displayStates == null ? 0 : displayStates.length;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setColors(getResources().getColor(R.color.blue_0063be));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int position) {
                SimplePagerTitleView titleView = new ColorTransitionPagerTitleView(context);
                titleView.setNormalColor(getResources().getColor(R.color.black_28));
                titleView.setSelectedColor(getResources().getColor(R.color.blue_0063be));
                titleView.setText(displayStates[position].getNameResId());
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dataVp.setCurrentItem(position);
                    }
                });
                return titleView;
            }
        });
        indicatorTabs.setNavigator(navigator);
        ViewPagerHelper.bind(indicatorTabs, dataVp);
        pagerAdapter = new OrdersPagerAdapter(getSupportFragmentManager(), stateTracker, displayStates);
        // With five buyer tabs the limit is five, so a tab's page is kept rather than rebuilt when
        // the user swipes away from it.
        dataVp.setOffscreenPageLimit(displayStates.length);
        dataVp.setAdapter(pagerAdapter);
    }

    /**
     * isShopOrder picks the shop tabs when true and the buyer tabs when false, and is later passed
     * on to the refund screen.
     */
    public static void start(Context context, boolean isShopOrder) {
        Intent intent = new Intent(context, OrdersActivity.class);
        intent.putExtra(EXTRA_IS_SHOP_ORDER, isShopOrder);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_cm_swipe_vp);
        ButterKnife.bind(this);

        StatusBarFontHelper.setStatusBarMode(OrdersActivity.this, true);
        setToolBar(R.id.toolbar, R.string.my_order, 0);
        setToolbarNavigation(R.drawable.nim_actionbar_dark_back_icon, null);
        setToolbarBackgroundColor(R.color.white);
        setToolbarTitleColor(R.color.black_28);

        // A missing extra falls back to false, which gives the five buyer tabs.
        isShopOrder = getIntent().getBooleanExtra(EXTRA_IS_SHOP_ORDER, false);
        if (isShopOrder) {
            displayStates = shopStates;
        } else {
            displayStates = allStates;
        }
        // This runs before setupTabs, because setupTabs passes stateTracker to the pager adapter;
        // the module also receives isShopOrder.
        DaggerOrderDisplayComponent.builder()
                .appComponent(CCBApplication.getInstance().getAppComponent())
                .orderDisplayModule(new OrderDisplayModule(isShopOrder))
                .build()
                .inject(this);
        setupTabs();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.refund_order_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The refund item opens the refund screen for the same side; every item, this one
        // included, still goes on to the base class.
        if (item.getItemId() == R.id.menu_refund_order) {
            RefundOrderActivity.start(this, isShopOrder);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Called by a page after an order action succeeds. Example: on the buyer side NONE, PAYMENT,
     * ACCEPT and RECEIPT each get loadFirstPage, and on the shop side all four tabs do.
     */
    @Override
    public void onOrderStateChanged() {
        // Every tab except the evaluation one is refreshed
        for (OrderStateEnum orderState : displayStates) {
            if (orderState != OrderStateEnum.EVALUATE) {
                stateTracker.loadFirstPage(orderState);
            }
        }
    }

    @Override
    public void onKickOut(StatusCode code) {

    }
}
