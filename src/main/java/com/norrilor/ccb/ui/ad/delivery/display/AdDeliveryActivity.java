package com.norrilor.ccb.ui.ad.delivery.display;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.norrilor.ccb.R;
import com.norrilor.ccb.base.CCBApplication;
import com.norrilor.ccb.base.LoginBaseActivity;
import com.norrilor.ccb.data.enum_type.AdTypeEnum;
import com.netease.nim.uikit.common.util.statusbar.StatusBarFontHelper;
import com.netease.nimlib.sdk.StatusCode;

import java.util.ArrayList;
import java.util.List;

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
 * 已投放广告: one AdDeliveryFragment per ad type (banner left, list right, as the fragments' empty
 * views point), sharing one AdDeliveryPresenter.
 */
public class AdDeliveryActivity extends LoginBaseActivity {
    AdDeliveryPresenter fragmentClickListener;

    private AdTypeEnum[] adTypes = new AdTypeEnum[]{AdTypeEnum.BANNER, AdTypeEnum.LIST};
    private List<AdDeliveryContract.View> fragments;

    public static void start(Context ctx) {
        ctx.startActivity(new Intent(ctx, AdDeliveryActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_cm_swipe_vp);
        StatusBarFontHelper.setStatusBarMode(this, true);
        setToolBar(R.id.toolbar, R.string.ad_delivered, 0);
        setToolbarNavigation(R.drawable.nim_actionbar_dark_back_icon, null);
        setToolbarBackgroundColor(R.color.white);
        setToolbarTitleColor(R.color.black_28);
        fragments = new ArrayList<>();
        for (int i = 0; i < adTypes.length; i++) {
            Fragment restored = getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.data_vp + ":" + i);
            if (restored instanceof AdDeliveryContract.View) {
                fragments.add((AdDeliveryContract.View) restored);
            } else {
                fragments.add(AdDeliveryFragment.newInstance(adTypes[i]));
            }
        }
        setupTabs((MagicIndicator) findViewById(R.id.indicator_tabs), (ViewPager) findViewById(R.id.data_vp));
        // The same list goes to the module, so the presenter reaches every page's view.
        DaggerAdDeliveryComponent.builder().setAppComponent(CCBApplication.getInstance().getAppComponent())
                .setModule(new AdDeliveryModule(fragments)).build().inject(this);
    }

    private void setupTabs(MagicIndicator indicatorTabs, final ViewPager dataVp) {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return adTypes.length;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setColors(getResources().getColor(R.color.blue_0063be));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView titleView = new ColorTransitionPagerTitleView(context);
                titleView.setNormalColor(getResources().getColor(R.color.black_28));
                titleView.setSelectedColor(getResources().getColor(R.color.blue_0063be));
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
        ViewPagerHelper.bind(indicatorTabs, dataVp);
        dataVp.setOffscreenPageLimit(fragments.size());
        dataVp.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return (Fragment) fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
    }

    @Override
    public void onKickOut(StatusCode code) {
        // 此界面不处理被踢下线
    }
}
