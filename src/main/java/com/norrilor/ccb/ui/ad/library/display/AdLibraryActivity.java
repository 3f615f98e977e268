/*
 * Hosts the ad library: a tab strip over a swipeable pager with one list page per ad type, plus an
 * add button that opens a bottom sheet for choosing which kind of ad to create. onCreate builds or
 * reuses the three pages, then setupTabs wires the tabs, the pager and the bottom sheet. After
 * that the presenter is injected with the same page list. The tab index for the chosen type is
 * stored and applied in onResume, so returning from the editor lands on that type's page.
 */
package com.norrilor.ccb.ui.ad.library.display;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norrilor.ccb.R;
import com.norrilor.ccb.base.CCBApplication;
import com.norrilor.ccb.base.LoginBaseActivity;
import com.norrilor.ccb.data.enum_type.AdTypeEnum;
import com.norrilor.ccb.ui.ad.library.display.adapter.AdPagerAdapter;
import com.norrilor.ccb.ui.ad.library.edit.AdEditActivity;
import com.netease.nim.uikit.common.util.statusbar.StatusBarFontHelper;
import com.netease.nimlib.sdk.StatusCode;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import me.shaohui.bottomdialog.BottomDialog;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * 广告库界面
 */
public class AdLibraryActivity extends LoginBaseActivity {
    @Inject
    AdDeliveryPresenter presenter;

    @BindView(R.id.indicator_tabs)
    MagicIndicator indicatorTabs;
    @BindView(R.id.data_vp)
    ViewPager dataVp;
    /**
     * 三个广告类型的数据
     */
    private List<AdDeliveryContract.View> fragments;
    private AdPagerAdapter pagerAdapter;
    private BottomDialog bottomDialog;
    /**
     * This order fixes page and tab positions: 0 is banner, 1 is list, 2 is self-media. The
     * pendingTabIndex values set in addClickListener depend on it.
     */
    private AdTypeEnum[] adTypes = new AdTypeEnum[]{AdTypeEnum.BANNER, AdTypeEnum.LIST, AdTypeEnum.SELF_MEDIA};
    /**
     * 待显示tab的下标
     * onResume时生效
     */
    private int pendingTabIndex = -1;

    public static void start(Context ctx) {
        ctx.startActivity(new Intent(ctx, AdLibraryActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_cm_swipe_vp);
        ButterKnife.bind(this);

        StatusBarFontHelper.setStatusBarMode(this, true);

        setToolBar(R.id.toolbar, R.string.ad_library, 0);
        setToolbarNavigation(R.drawable.nim_actionbar_dark_back_icon, null);
        setToolbarBackgroundColor(R.color.white);
        setToolbarTitleColor(R.color.black_28);
        //创建页面内容
        fragments = new ArrayList<>();
        for (int i = 0; i < adTypes.length; i++) {
            // The page already registered under the pager tag for index i, the tag form the
            // support FragmentPagerAdapter uses, is reused. After re-creation the list therefore
            // refers to the restored fragments instead of fresh ones. A fresh page for adTypes[i]
            // is made only when none is found.
            Fragment restored = getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.data_vp + ":" + i);
            if (restored instanceof AdDeliveryContract.View) {
                fragments.add((AdDeliveryContract.View) restored);
            } else {
                fragments.add(AdLibraryFragment.newInstance(adTypes[i]));
            }
        }
        //创建页面tabs
        setupTabs();
        //依赖注入
        DaggerAdLibraryComponent.builder().setAppComponent(CCBApplication.getInstance().getAppComponent())
                .setModule(new AdDeliveryModule(fragments)).build().inject(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.cm_add_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_add) {
            // bottomDialog is created in setupTabs during onCreate, so it exists before any menu
            // tap. The isAdded check stops a second tap from showing the sheet again while it is
            // already up.
            if (!bottomDialog.isAdded()) {
                bottomDialog.show();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onKickOut(StatusCode code) {
        // 此界面不处理被踢下线
    }

    /**
     * 设置页面内容tab
     */
    private void setupTabs() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return adTypes == null ? 0 : adTypes.length;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setColors(AdLibraryActivity.this.getResources().getColor(R.color.blue_0063be));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView titleView = new ColorTransitionPagerTitleView(context);
                titleView.setNormalColor(AdLibraryActivity.this.getResources().getColor(R.color.black_28));
                titleView.setSelectedColor(AdLibraryActivity.this.getResources().getColor(R.color.blue_0063be));
                // Each title takes its text from the ad type at the same index, and tapping it
                // moves the pager to that index.
                titleView.setText(adTypes[index].getResId());
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dataVp.setCurrentItem(index);
                    }
                });
                return titleView;
            }
        });
        indicatorTabs.setNavigator(commonNavigator);
        // The binding forwards the pager's scroll and page changes to the indicator, so the
        // highlight follows swipes as well as taps.
        ViewPagerHelper.bind(indicatorTabs, dataVp);
        //创建页面内容
        pagerAdapter = new AdPagerAdapter(getSupportFragmentManager(), fragments);
        // The limit equals the page count (3), so every page stays alive off screen instead of
        // being destroyed and rebuilt when the user switches tabs.
        dataVp.setOffscreenPageLimit(fragments.size());
        dataVp.setAdapter(pagerAdapter);
        //创建底部弹窗
        bottomDialog = BottomDialog.create(getSupportFragmentManager())
                .setLayoutRes(R.layout.dialog_choose_ad_type)
                .setViewListener(new BottomDialog.ViewListener() {
                    @Override
                    public void bindView(View v) {
                        // All four buttons share addClickListener. Cancel matches none of its
                        // branches, so it only dismisses the sheet.
                        v.findViewById(R.id.ad_banner_tv).setOnClickListener(addClickListener);
                        v.findViewById(R.id.ad_list_tv).setOnClickListener(addClickListener);
                        v.findViewById(R.id.ad_shelf_media_tv).setOnClickListener(addClickListener);
                        v.findViewById(R.id.cancel_tv).setOnClickListener(addClickListener);
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Applies the tab chosen in the bottom sheet once the activity is back in front. For
        // example, choosing the list type sets 1, the editor opens, and on return the pager moves
        // to page 1. Resetting to -1 keeps later resumes from moving the pager again.
        if (pendingTabIndex > -1) {
            dataVp.setCurrentItem(pendingTabIndex);
            pendingTabIndex = -1;
        }
    }

    /**
     * 底部弹窗按钮点击
     */
    private View.OnClickListener addClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The sheet is dismissed first for every button, including cancel.
            bottomDialog.dismiss();
            if (v.getId() == R.id.ad_banner_tv) {
                AdEditActivity.startForAdd(AdLibraryActivity.this, AdTypeEnum.BANNER.getId());
                // 0, 1 and 2 in these branches match the positions of BANNER, LIST and SELF_MEDIA
                // in adTypes.
                pendingTabIndex = 0;
            } else if (v.getId() == R.id.ad_list_tv) {
                AdEditActivity.startForAdd(AdLibraryActivity.this, AdTypeEnum.LIST.getId());
                pendingTabIndex = 1;
            } else if (v.getId() == R.id.ad_shelf_media_tv) {
                AdEditActivity.startForAdd(AdLibraryActivity.this, AdTypeEnum.SELF_MEDIA.getId());
                pendingTabIndex = 2;
            }
        }
    };
}
