/*
 * Shows the user's favorites as four tabbed pages, one per collection type, in the fixed order of
 * collectTypes. onCreate runs its steps in a set order. First the intent's type picks the starting
 * tab, then the page fragments are reused or created, then the tab strip and pager are built on
 * those fragments. Only then is the Dagger component built, with the same fragment list the pager
 * shows. The tab indicator and ViewPager are bound to each other, so swiping pages and tapping
 * tabs keep both in step.
 */
package com.norrilor.ccb.ui.personal.myzone.collection;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norrilor.ccb.R;
import com.norrilor.ccb.base.BaseActivity;
import com.norrilor.ccb.base.CCBApplication;
import com.norrilor.ccb.data.enum_type.CollectionTypeEnum;
import com.norrilor.ccb.ui.personal.myzone.collection.adapter.CollectionPagerAdapter;
import com.netease.nim.uikit.common.util.statusbar.StatusBarFontHelper;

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
 * @desc 我的收藏
 */
public class CollectionActivity extends BaseActivity {

    /**
     * Intent extra key holding the collection type id; start(Context, int) writes it and
     * readCollectType reads it.
     */
    private static String typeExtraKey = "collect_type";
    @BindView(R.id.indicator_tabs)
    MagicIndicator indicatorTabs;
    @BindView(R.id.data_vp)
    ViewPager dataVp;
    private int collectType;
    /**
     * The order here is both the tab order and the page order: index i of this array, of fragments
     * and of the tabs all refer to the same type.
     */
    private CollectionTypeEnum[] collectTypes = new CollectionTypeEnum[] {
            CollectionTypeEnum.SELLER,
            CollectionTypeEnum.HELPSERVICE,
            CollectionTypeEnum.MOMENTS,
            CollectionTypeEnum.PRODUCT};
    /**
     * The tab opened first. It stays 0 when the requested type id matches no entry.
     */
    private int selectedIndex = 0;
    private List<CollectionContract.CollectionView> fragments;
    private CollectionPagerAdapter pagerAdapter;
    CollectionPresenter presenter;

    private void initToolbar() {
        setToolBar(R.id.toolbar, R.string.my_favorites, 0);
        setToolbarTitleColor(R.color.black_28);
        setToolbarBackgroundColor(R.color.white);
        setToolbarNavigation(R.drawable.nim_actionbar_dark_back_icon, null);
    }

    /**
     * Maps the requested type id to its index in collectTypes. With no extra, the default is
     * SELLER's id, giving index 0. An id equal to PRODUCT's gives index 3. An id not in the array
     * leaves selectedIndex at 0.
     */
    private void readCollectType() {
        Intent intent = getIntent();
        if (intent != null) {
            collectType = intent.getIntExtra(typeExtraKey, CollectionTypeEnum.SELLER.getTypeId());
            for (int i = 0; i < collectTypes.length; i++) {
                if (collectTypes[i].getTypeId() == collectType) {
                    selectedIndex = i;
                    break;
                }
            }
        }
    }

    /**
     * Takes the page the pager restored for each type, or creates it, in collectTypes order, so
     * fragment i shows collectTypes[i].
     */
    private void initFragments() {
        fragments = new ArrayList<>();
        for (int i = 0; i < collectTypes.length; i++) {
            // This tag has the form the support FragmentPagerAdapter gives page i of the pager
            // with id data_vp. After a restore, the page the fragment manager already holds is
            // reused instead of a second one being created.
            Fragment restored = getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.data_vp + ":" + i);
            if (restored instanceof CollectionContract.CollectionView) {
                fragments.add((CollectionContract.CollectionView) restored);
            } else {
                fragments.add(CollectionFragment.newInstance(collectTypes[i].getTypeId()));
            }
        }
    }

    private void initTabs() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the four tab titles across the full width.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return collectTypes.length;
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
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.black_28));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.blue_0063be));
                // Each title comes from its type's string resource id, in collectTypes order.
                simplePagerTitleView.setText(collectTypes[index].getTypeNameId());
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a tab moves the pager; ViewPagerHelper.bind below carries pager
                        // scrolls back to the indicator.
                        dataVp.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }
        });
        indicatorTabs.setNavigator(commonNavigator);
        ViewPagerHelper.bind(indicatorTabs, dataVp);

        pagerAdapter = new CollectionPagerAdapter(getSupportFragmentManager(), fragments);

        // A limit equal to the page count keeps every created page attached, so switching tabs
        // does not rebuild them.
        dataVp.setOffscreenPageLimit(fragments.size());
        dataVp.setAdapter(pagerAdapter);
        // Set after the adapter is attached so the requested page exists.
        dataVp.setCurrentItem(selectedIndex);
    }

    /**
     * Opens with no type extra, so readCollectType falls back to SELLER and the first tab.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, CollectionActivity.class);
        context.startActivity(intent);
    }

    public static void start(Context context, int type) {
        Intent intent = new Intent();
        intent.setClass(context, CollectionActivity.class);
        intent.putExtra(typeExtraKey, type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_collection);
        ButterKnife.bind(this);
        StatusBarFontHelper.setStatusBarMode(this, true);

        initToolbar();
        readCollectType();
        initFragments();
        initTabs();

        // Built last, once initFragments has filled the list that CollectionModule receives.
        DaggerCollectionComponent.builder()
                .appComponent(CCBApplication.getInstance().getAppComponent())
                .collectionModule(new CollectionModule(fragments))
                .build().inject(this);
    }
}
