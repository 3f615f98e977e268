/*
 * Shows the home screen as a tab strip bound to a ViewPager, with one page per entry in the
 * columns list; each page's fragment comes from ColumnFragmentCache. The tabs are built only after
 * the category button's first layout, because tab padding uses its measured width. Page selection
 * keeps currentFragment up to date, and that page then receives forwarded nav callbacks, activity
 * results and location refreshes. A chain of guide overlays runs through the shared handler:
 * showTabGuide, then showIndicatorGuide, then a TabGuideTask for tab 0. When a location is
 * selected, advertisements for every category are reloaded, and on resume an account change can
 * trigger a contribution popup.
 */
package com.norrilor.ccb.ui.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.norrilor.ccb.R;
import com.norrilor.ccb.http.CCBCode;
import com.norrilor.ccb.ui.ActivityResultCallback;
import com.norrilor.ccb.ui.NavCallback;
import com.norrilor.ccb.ui.ToggleListener;
import com.norrilor.ccb.ui.im.ImHelper;
import com.norrilor.ccb.ui.location.PoiInfo;
import com.norrilor.ccb.ui.location.PoiSelectListener;
import com.norrilor.ccb.util.PopupHelper;
import com.norrilor.ccb.util.TextFormatUtils;
import com.norrilor.ccb.base.BaseFragment;
import com.norrilor.ccb.base.CCBApplication;
import com.norrilor.ccb.data.bean.AdvertisementCategoryEntity;
import com.norrilor.ccb.data.bean.BaseBean;
import com.norrilor.ccb.data.bean.ContributionInfoEntity;
import com.norrilor.ccb.data.db.AdvertisementBean;
import com.norrilor.ccb.data.db.AdvertisementDao;
import com.norrilor.ccb.data.enum_type.ColumnTypeEnum;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.http.ccb.AdvertisementService;
import com.norrilor.ccb.http.ccb.ContributionRecordService;
import com.norrilor.ccb.ui.commonweal.detail.display.CommonwealDetailActivity;
import com.norrilor.ccb.ui.home.home_article.HomeArticleFragment;
import com.norrilor.ccb.view.GuideView;
import com.norrilor.ccb.view.NoScrollViewPager;
import com.norrilor.ccb.view.RatioImageView;
import com.norrilor.ccb.view.indicator.MyHomeIPageTextView;
import com.netease.nim.uikit.common.util.log.LogUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * Home fragment with one tab per column.
 */
public class HomeFragment extends BaseFragment implements ActivityResultCallback, NavCallback,
        CategoryChangeListener, PoiSelectListener {
    private static final String tag = HomeFragment.class.getSimpleName();
    /**
     * Set in onAttach only when the host context implements ToggleListener; onCategoryAdded and
     * onCategoryRemoved call it.
     */
    private ToggleListener toggleCallback;
    private MagicIndicator magicIndicator;
    private ColumnPagerAdapter pagerAdapter;
    private NoScrollViewPager viewPager;
    private View changeCategoryButton;
    private TextView toolbarTitle;
    private Toolbar toolbar;
    private View tabsLayout;

    private ColumnSwitchListener switchListener;
    /**
     * Starts as the first home column, or stays null if there are none, and is updated on every
     * page selection; it is passed to the category-change screen so that screen knows the current
     * tab.
     */
    private ColumnTypeEnum currentColumn;
    /**
     * The selected page's fragment, when it implements NavCallback, otherwise null; onBegin,
     * onEnd, onResult and refreshLocation forward to it, and setPrimaryItem fills it in when it is
     * still null.
     */
    private NavCallback currentFragment;
    /**
     * Both adapters read this list directly, so onResult changes it in place instead of replacing
     * the reference.
     */
    private List<ColumnTypeEnum> columns;
    /**
     * Set by onResult when new tabs arrive and cleared in onResume after both adapters are
     * notified, so the views rebuild only once the fragment is visible again.
     */
    private boolean tabsChanged;
    private CommonNavigator navigator;

    /**
     * Account seen at the last onResume; isAccountChanged compares it with the current one, after
     * turning null on either side into an empty string.
     */
    private String lastAccountId = "";
    /**
     * Time the user last left an article page for a non-article page; 0 means that has not
     * happened yet, which turns off the five-minute recommend refresh in onPageSelected.
     */
    private long lastRefreshTime;
    /**
     * Number of categories in the latest category-list response; the advertisement observer
     * replaces the database only when its count of successful responses equals this.
     */
    private int categoryCount;
    /**
     * Created in onCreateView and holds the advertisement and contribution requests.
     */
    private CompositeDisposable disposables;
    private AdvertisementService advertisementService;
    private ContributionRecordService contributionRecordService;

    /**
     * The latest scheduled tab guide, kept static so a new page selection can remove the pending
     * one before posting its own, and so onDestroy can cancel it.
     */
    private static TabGuideTask tabGuideTask;

    /**
     * The tab guide page.
     */
    private Runnable showTabGuide = new Runnable() {
        @Override
        public void run() {
            // The runnable is posted with a delay, so the fragment may already be detached and
            // getActivity unavailable by the time it runs.
            if (!isAdded()) {
                return;
            }

            View guideView = getActivity().getLayoutInflater().inflate(R.layout.guide_location, null, false);
            RatioImageView ivLocationGuide = (RatioImageView)guideView.findViewById(R.id.iv_guide);
            ivLocationGuide.setImageResource(R.drawable.guide_introduce);
            ivLocationGuide.setScaleType(ImageView.ScaleType.FIT_XY);
            ivLocationGuide.setScaleX(0.8f);
            ivLocationGuide.setScaleY(0.8f);
            guideView.measure(-2, -2);
            GuideView mGuideView = GuideView.GuideBuilder.newInstance(getActivity())
                .setTargetView(magicIndicator)
                .setCustomGuideView(guideView)
                .setAlignment(GuideView.GuideAlignment.BOTTOM)
                .setShape(GuideView.GuideShape.CIRCULAR)
                .setBgColor(getResources().getColor(R.color.black_mask_70))
                .setOnClickExit(true)
                .setOnDismissListener(new GuideView.GuideDismissListener() {
                    @Override
                    public void onDismiss() {
                        // showIndicatorGuide becomes null after it has run and been dismissed, so
                        // this check keeps the chain from going past the tab guide a second time.
                        if (!isAdded() || showIndicatorGuide == null) {
                            return;
                        }

                        handler.postDelayed(showIndicatorGuide, 100);
                        // Clearing the field lets onDestroy skip removing a runnable that has
                        // already finished.
                        showTabGuide = null;
                    }
                }).setRadius(-magicIndicator.getWidth())
                .setOffset(0, (int)(magicIndicator.getWidth() * 0.8f))
                .setGuideIndex(guideResToIndex(R.drawable.guide_introduce))
                .build();
            mGuideView.show();
        }
    };

    /**
     * Shows the guide for the tab at a position.
     */
    class TabGuideTask implements Runnable {
        WeakReference<HomeFragment> fragmentRef;
        int tabPosition;

        public TabGuideTask(HomeFragment activity, int position) {
            // The fragment is looked up again when the task runs; if the reference is cleared by
            // then, run shows nothing.
            fragmentRef = new WeakReference<>(activity);
            tabPosition = position;
        }

        @Override
        public void run() {
            HomeFragment activity;
            if ((activity = fragmentRef.get()) != null) {
                View guideView = activity.getActivity().getLayoutInflater().inflate(R.layout.guide_location, null, false);
                // Relies on navigator having been built by setupTabs; the position is the tab
                // index given when the task was created.
                MyHomeIPageTextView tabView = (MyHomeIPageTextView) activity.navigator.getPagerTitleView(tabPosition);

                RatioImageView ivLocationGuide = (RatioImageView) guideView.findViewById(R.id.iv_guide);
                // The guide image is chosen from the tab's displayed text, and the tab view then
                // takes that drawable id as its view id.
                int resId = guideResForColumn(((MyHomeIPageTextView) activity.navigator.getPagerTitleView(tabPosition)).getText().toString());
                ivLocationGuide.setImageResource(resId);
                tabView.setId(resId);
                ivLocationGuide.setScaleType(ImageView.ScaleType.FIT_XY);
                // The first tab's guide image is drawn at 0.75 scale, and every other tab's at
                // 0.8.
                if (tabPosition == 0) {
                    ivLocationGuide.setScaleX(0.75f);
                    ivLocationGuide.setScaleY(0.75f);
                } else {
                    ivLocationGuide.setScaleX(0.8f);
                    ivLocationGuide.setScaleY(0.8f);
                }
                int[] location = new int[2];
                tabView.getLocationInWindow(location);
                // Guide centre is the tab's centre in window coordinates nudged 7 px right and 6
                // px down; for example, a tab at (100, 50) sized 80x40 gives (147, 76).
                int[] center = new int[]{location[0] + tabView.getWidth() / 2 + 7, location[1] + tabView.getHeight() / 2 + 6};

                GuideView guide = GuideView.GuideBuilder.newInstance(activity.getActivity())
                    .setTargetView(tabView)
                    .setCustomGuideView(guideView)
                    .setAlignment(activity.guideGravity(tabPosition))
                    .setShape(GuideView.GuideShape.RECTANGULAR)
                    .setBgColor(activity.getResources().getColor(R.color.black_mask_70))
                    .setOnClickExit(true)
                    .setRadius(0)
                    .setCenter(center[0], center[1])
                    .setOffset(activity.guideOffset(tabPosition, guideView), -130)
                    .setGuideIndex(guideResToIndex(resId))
                    .build();
                guide.show();
            }
        }
    }

    /**
     * Picks where the guide is shown for the tab at the given position.
     */
    private GuideView.GuideAlignment guideGravity(int position) {
        // Positions 0 and 1 give RIGHT_BOTTOM, 2 and 3 give BOTTOM, and 4 or higher give
        // LEFT_BOTTOM; for example, position 5 gives LEFT_BOTTOM.
        return position < 2 ? GuideView.GuideAlignment.RIGHT_BOTTOM
                : position >= 2 && position < 4 ?  GuideView.GuideAlignment.BOTTOM : GuideView.GuideAlignment.LEFT_BOTTOM;
    }

    /**
     * To shift x-axis for per text view.
     * @return x-shift
     */
    private int guideOffset(int position, View guideView) {
        // Measuring first makes getMeasuredWidth valid for the shifts below.
        guideView.measure(-2, -2);
        int xShift = 0;
        // With a measured width of 300, the second tab shifts by -300/3 - 35 = -135, tabs from
        // index 4 shift by 300*2/5 = 120, the first tab always by -150, and tabs 2 and 3 not at
        // all.
        int firstShift = -150, secondShift = -guideView.getMeasuredWidth() / 3 - 35, middleShift = 0;

        if (position == 0) {
            xShift = firstShift;
        } else if (position == 1) {
            xShift = secondShift;
        } else if (position == 2 || position == 3) {
            xShift = middleShift;
        } else {
            xShift = guideView.getMeasuredWidth() * 2 / 5;
        }
        return xShift;
    }

    /**
     * Translate guide drawable resId to its guide index.
     * @return guide index, 0 for unknown drawables.
     */
    private int guideResToIndex(int resId) {
        // Fixed lookup from guide drawable to the index passed to GuideView.setGuideIndex; any
        // drawable not listed, such as guide_introduce, maps to 0.
        int i=0;
        if (resId == R.drawable.guide_article) {
            i=1;
        } else if (resId == R.drawable.guide_shopping) {
            i=16;
        } else if (resId == R.drawable.guide_moment) {
            i=11;
        } else if (resId == R.drawable.guide_charitable) {
            i=3;
        } else if (resId == R.drawable.guide_help_service) {
            i=6;
        } else if (resId == R.drawable.guide_recommend) {
            i=14;
        } else if (resId == R.drawable.guide_indicator) {
            i=7;
        } else if (resId == R.drawable.guide_search) {
            i=15;
        }
        return i;
    }

    /**
     * Translate column type string to drawable.
     */
    private static int guideResForColumn(String id) {
        // The shopping guide is also the fallback, so tab text that matches none of the listed
        // columns still gets an image.
        int resId = R.drawable.guide_shopping;
        if (id.equals(ColumnTypeEnum.SHOPPING.getTypeStr())) {
            resId = R.drawable.guide_shopping;
        } else if (id.equals(ColumnTypeEnum.HELP_SERVICE.getTypeStr())) {
            resId = R.drawable.guide_help_service;
        } else if (id.equals(ColumnTypeEnum.RECOMMEND.getTypeStr())) {
            resId = R.drawable.guide_recommend;
        } else if (id.equals(ColumnTypeEnum.INFORMATION.getTypeStr())) {
            resId = R.drawable.guide_article;
        } else if (id.equals(ColumnTypeEnum.MOMENTS.getTypeStr())) {
            resId = R.drawable.guide_moment;
        } else if (id.equals(ColumnTypeEnum.COMMONWEAL.getTypeStr())) {
            resId = R.drawable.guide_charitable;
        }
        return resId;
    }

    /**
     * Start indicator guide pages.
     */
    private Runnable showIndicatorGuide = new Runnable() {
        @Override
        public void run() {
            // Same detached-fragment guard as showTabGuide, since this runnable is also posted
            // with a delay.
            if (!isAdded()) {
                return;
            }

            View guideIndicatorView = getActivity().getLayoutInflater().inflate(R.layout.guide_location, null, false);
            RatioImageView ivIndicatorGuide = (RatioImageView)guideIndicatorView.findViewById(R.id.iv_guide);
            ivIndicatorGuide.setScaleType(ImageView.ScaleType.FIT_XY);
            ivIndicatorGuide.setImageResource(R.drawable.guide_indicator);
            ivIndicatorGuide.setScaleX(0.8f);
            ivIndicatorGuide.setScaleY(0.8f);
            // Measuring here makes getMeasuredHeight valid for the vertical offset set further
            // down.
            guideIndicatorView.measure(-2, -2);
            GuideView mGuideIndicatorView = GuideView.GuideBuilder.newInstance(getActivity())
                .setTargetView(tabsLayout)
                .setCustomGuideView(guideIndicatorView)
                .setAlignment(GuideView.GuideAlignment.BOTTOM)
                .setShape(GuideView.GuideShape.RECTANGULAR)
                .setBgColor(getResources().getColor(R.color.black_mask_70))
                .setOnClickExit(true)
                .setOnDismissListener(new GuideView.GuideDismissListener() {
                    @Override
                    public void onDismiss() {
                        if (isAdded()) {
                            // Storing the task in the static field lets page selection and
                            // onDestroy remove it if it is still pending.
                            tabGuideTask = new TabGuideTask(HomeFragment.this, 0);
                            handler.postDelayed(tabGuideTask, 100L);
                            // Clearing the field makes showTabGuide's dismiss handler stop the
                            // chain, and lets onDestroy skip this runnable.
                            showIndicatorGuide = null;
                        }
                    }
                })
                .setRadius(0)
                .setOffset(0, -guideIndicatorView.getMeasuredHeight() * 3 / 5)
                .setGuideIndex(guideResToIndex(R.drawable.guide_indicator))
                .build();
            mGuideIndicatorView.show();
        }
    };

    /**
     * Must run before initColumns, which registers listeners on changeCategoryButton.
     */
    private void initViews(View view) {
        toolbar = view.findViewById(R.id.toolbar);
        tabsLayout = view.findViewById(R.id.ll_tabs);
        toolbarTitle = view.findViewById(R.id.toolbar_title);
        magicIndicator = view.findViewById(R.id.magic_indicator_tabs);
        viewPager = view.findViewById(R.id.vp_cols);
        changeCategoryButton = view.findViewById(R.id.iv_category_change);
    }

    /**
     * Display contribution result via popup.
     */
    private void showContributionPopup(ContributionInfoEntity entity) {
        // A null entity shows nothing.
        if (entity != null) {
            @SuppressLint("InflateParams") View contentView = View.inflate(getContext(), R.layout.popup_love_red_packet, null);
            final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            TextView moneyTextView = contentView.findViewById(R.id.tv_money);
            TextView sponsorNameTextView = contentView.findViewById(R.id.tv_sponsor_name);
            View closeView = contentView.findViewById(R.id.iv_close);
            moneyTextView.setText(TextFormatUtils.formatOptionalDecimals(entity.getDonatedAmount()));
            // The sponsor line is built from the entity's company name.
            sponsorNameTextView.setText("爱心资金由“" + entity.getCompany() + "”提供");

            closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    popupWindow.dismiss();
                }
            });

            contentView.findViewById(R.id.btn_commonweal).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the detail page for the entity's project and closes the popup.
                    CommonwealDetailActivity.start(getContext(), entity.getProjectId());
                    popupWindow.dismiss();
                }
            });

            // Focusable together with a background drawable lets a touch outside or the back key
            // dismiss the popup.
            popupWindow.setFocusable(true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());

            // Dims the host window while the popup is open; the dismiss listener restores full
            // alpha, so every way of closing undims it.
            PopupHelper.setWindowAlpha(getActivity(), 0.5f);

            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    PopupHelper.setWindowAlpha(getActivity(), 1f);
                }
            });

            // The button only provides a window to attach to; the popup itself is centred on
            // screen.
            popupWindow.showAtLocation(changeCategoryButton, Gravity.CENTER, 0, 0);
        }
    }

    private void initColumns() {
        // An empty list leaves currentColumn null.
        columns = ColumnTypeEnum.getHomeColumnType();
        if (columns.size() != 0) {
            currentColumn = columns.get(0);
        }

        changeCategoryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 1007 is the one onResult treats as a category change.
                HomeCategoryChangeActivity.startForResult(getActivity(), 1007, currentColumn);
            }
        });

        // Tab padding needs the button's measured width, so tabs are built on its first global
        // layout; the listener removes itself first so setupTabs runs once.
        changeCategoryButton.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                changeCategoryButton.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                setupTabs();
            }
        });
    }

    private void setupTabs() {
        navigator = new CommonNavigator(getContext());
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Returning 0 for a null list means getTitleView is never called without columns,
                // so its division by the column count never runs on an empty list.
                return columns == null ? 0 : columns.size();
            }

            @SuppressWarnings("SuspiciousNameCombination")
            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                MyHomeIPageTextView itemView = new MyHomeIPageTextView(context);
                // Spreads the width left of the category button over the tabs; for example, 1080 -
                // 120 = 960 with 5 columns gives 960 / 22.5 = 42 px on each side, and any result
                // under 25 is raised to 25.
                int padding = ImHelper.getScreenWidth() - changeCategoryButton.getMeasuredWidth();
                if (padding != 0) {
                    padding = (int) (padding / (columns.size() * 4.5));
                }
                padding = padding < 25 ? 25 : padding;
                itemView.setPadding(padding, 0, padding, 0);
                itemView.setTextSize(16);
                itemView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                itemView.setText(columns.get(index).getTypeStr());
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping a tab only moves the pager; onPageSelected does the rest of the
                        // bookkeeping.
                        viewPager.setCurrentItem(index);
                    }
                });
                return itemView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // No underline indicator is drawn under the tabs.
                return null;
            }
        });


        magicIndicator.setNavigator(navigator);
        pagerAdapter = new ColumnPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Looks up the same cached instance that the pager adapter's getItem returns for
                // this column.
                Fragment fragment = ColumnFragmentCache.getInstance().getFragment(columns.get(position));
                if (fragment instanceof HomeArticleFragment) {
                    // Coming back to an article page 5 minutes (300000 ms) or more after leaving
                    // one asks it to select its recommend view.
                    if (lastRefreshTime != 0 && System.currentTimeMillis() - lastRefreshTime >= 1000 * 60 * 5) {
                        ((HomeArticleFragment) fragment).selectRecommend();
                    }
                } else {
                    // The timestamp is recorded only when moving from an article page to a
                    // non-article page.
                    if (currentFragment instanceof HomeArticleFragment) {
                        lastRefreshTime = System.currentTimeMillis();
                    }
                }

                // The outgoing page is notified through onBegin before currentFragment switches to
                // the new one.
                if (currentFragment != null) {
                    currentFragment.onBegin();
                }

                if (fragment instanceof NavCallback) {
                    currentFragment = (NavCallback) fragment;
                } else {
                    currentFragment = null;
                }
                currentColumn = columns.get(position);
                if (switchListener != null) {
                    switchListener.onColumnSelected(currentColumn, position);
                }

                // Each column other than LOVING gets its tab guide 200 ms after selection; any
                // guide still pending is removed first, so only the latest selection shows one.
                if (currentColumn != ColumnTypeEnum.LOVING) {
                    if(tabGuideTask != null){
                        handler.removeCallbacks(tabGuideTask);
                    }
                    tabGuideTask = new TabGuideTask(HomeFragment.this, position);
                    handler.postDelayed(tabGuideTask, 200L);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Keeps the tab strip's scroll and selection in step with the pager.
        ViewPagerHelper.bind(magicIndicator, viewPager);
        // Starts the guide chain once the tabs exist.
        handler.postDelayed(showTabGuide, 200L);
    }

    private void refreshLocation() {
        // Passes ImHelper's current location to the selected page when that page implements
        // PoiSelectListener.
        if (currentFragment != null && currentFragment instanceof PoiSelectListener) {
            ((PoiSelectListener) currentFragment).onPoiSelected(ImHelper.getLocation());
        }
    }

    @Override
    public void onResult(int requestCode, int resultCode, Intent data) {
        // Results for request 1007 are handled here and never forwarded to the page.
        if (requestCode == 1007) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                // The "tabs" extra holds the new ordered column list; the views are refreshed
                // later in onResume through tabsChanged.
                ArrayList<ColumnTypeEnum> list = (ArrayList<ColumnTypeEnum>) data.getSerializableExtra("tabs");
                if(list!= null){
                    columns.clear();
                    columns.addAll(list);
                    tabsChanged = true;
                }
            }

            return;
        }

        // Any other request code goes to the selected page when it implements
        // ActivityResultCallback.
        if (currentFragment instanceof ActivityResultCallback) {
            ((ActivityResultCallback) currentFragment).onResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCategoryAdded(ColumnTypeEnum columnTypeEnum) {
        // Locks pager swiping and tells the host to toggle on; onCategoryRemoved reverses both.
        viewPager.setNoScroll(true);
        toggleCallback.onToggle(true);
    }

    @Override
    public void onCategoryRemoved(ColumnTypeEnum columnTypeEnum) {
        viewPager.setNoScroll(false);
        toggleCallback.onToggle(false);
    }

    /**
     * Loads the advertisements of every category and stores them in the database.
     */
    public void loadAdvertisements() {
        // Marks the shared loading flag; both onError and onComplete clear it.
        AdvertisementDao.setIsLoadingData(true);

        // Fetches the category list, then turns it into one advertisement request per category,
        // all merged into a single stream.
        disposables.add(advertisementService.getCategoryList(1)
            .flatMap(new Function<BaseBean<List<AdvertisementCategoryEntity>>, ObservableSource<BaseBean<List<AdvertisementBean>>>>() {
                @Override
                public ObservableSource<BaseBean<List<AdvertisementBean>>> apply(BaseBean<List<AdvertisementCategoryEntity>> listBaseBean) throws Exception {
                    if (listBaseBean != null) {
                        if (listBaseBean.getCode() == CCBCode.CCB_SUCCESS) {
                            List<Observable<BaseBean<List<AdvertisementBean>>>> results = new ArrayList<>();
                            
                            // Set before the merged requests start, so the observer compares
                            // against this response's category count.
                            categoryCount = listBaseBean.getData().size();

                            // Load category advertisements by loop
                            for (AdvertisementCategoryEntity category : listBaseBean.getData()) {
                                // Every category request uses the same current longitude and
                                // latitude from ImHelper.
                                results.add(advertisementService.getListByCategoryId(
                                    category.getId(), ImHelper.getLocation().getLongitude(), ImHelper.getLocation().getLatitude()));
                            }

                            // merge emits each category's response as it arrives, and an error
                            // from any request ends the whole stream through onError; an empty
                            // category list completes at once without onNext, so the database is
                            // left as it is.
                            return Observable.merge(results);
                        } else {
                            // A non-success code becomes an error carrying that code and the
                            // server's error text.
                            return Observable.error(new ExceptionHandle.CCBException(listBaseBean.getCode(), listBaseBean.getError()));
                        }
                    } else {
                        // A null response becomes an error with the unknown code.
                        return Observable.error(ExceptionHandle.handleException(CCBCode.CCB_UNKNOWN));
                    }
                }
            }).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(new DisposableObserver<BaseBean<List<AdvertisementBean>>>() {
                // Count and items belong to this subscription, so each load starts from zero.
                int count = 0;
                List<AdvertisementBean> items = new ArrayList<>();

                @Override
                public void onNext(BaseBean<List<AdvertisementBean>> response) {
                    if (response != null) {
                        if (response.getCode() == CCBCode.CCB_SUCCESS) {
                            // The database is replaced once every category has answered.
                            if (response.getData() != null) {
                                // Only successful responses with data are counted; for example,
                                // with 4 categories and one failed response, count stops at 3 and
                                // the stored advertisements are not replaced.
                                count++;
                                items.addAll(response.getData());

                                if (count == categoryCount) {
                                    // Old rows are deleted and show indexes reset before the
                                    // combined list is inserted.
                                    AdvertisementDao.deleteAll();
                                    AdvertisementDao.initAllShowIndex();
                                    AdvertisementDao.insertAdvertisement(items);
                                }
                            }
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // Both terminal paths clear the loading flag and push the location to the
                    // current page.
                    AdvertisementDao.setIsLoadingData(false);
                    refreshLocation();
                }

                @Override
                public void onComplete() {
                    AdvertisementDao.setIsLoadingData(false);
                    refreshLocation();
                }
            }));
    }

    @Override
    public void onPoiSelected(PoiInfo poiInfo) {
        // The current page refreshes first when it implements CategoryRefreshListener, and then
        // advertisements are reloaded.
        if (currentFragment != null && currentFragment instanceof CategoryRefreshListener) {
            ((CategoryRefreshListener)currentFragment).refresh();
        }

        // 获取当前位置广告
        loadAdvertisements();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof ToggleListener) {
            toggleCallback = (ToggleListener) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.frag_home, container, false);
        // Views are looked up before initColumns, which uses them; the disposables and services
        // are created afterwards.
        initViews(contentView);
        initColumns();
        disposables = new CompositeDisposable();
        advertisementService = CCBApplication.getInstance().getAppComponent().advertisementService();
        contributionRecordService = CCBApplication.getInstance().getAppComponent().contributionRecordService();
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Clears the shared page cache and removes every guide runnable still pending; the
        // runnables set to null have already run and are skipped.
        ColumnFragmentCache.getInstance().clear();
        if (handler != null) {
            if(tabGuideTask != null){
                handler.removeCallbacks(tabGuideTask);
            }
            if(showTabGuide != null){
                handler.removeCallbacks(showTabGuide);
            }
            if(showIndicatorGuide != null){
                handler.removeCallbacks(showIndicatorGuide);
            }
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the analytics page that onResume starts.
        com.umeng.analytics.MobclickAgent.onPageEnd("MAIN_HOME_PAGE");
    }

    @Override
    public void onResume() {
        // Pending tab changes are applied before super.onResume, and the flag is cleared so it
        // happens only once.
        if (tabsChanged) {
            navigator.notifyDataSetChanged();
            pagerAdapter.notifyDataSetChanged();
            tabsChanged = false;
        }

        super.onResume();
        com.umeng.analytics.MobclickAgent.onPageStart("MAIN_HOME_PAGE");

        // A contribution check runs only when the account changed, the user is not a guest and the
        // commonweal column is shown; lastAccountId is updated in every changed case.
        if (isAccountChanged()) {
            if (!ImHelper.isGuest() && columns.contains(ColumnTypeEnum.COMMONWEAL)) {
                loadContributionInfo();
            }

            lastAccountId = ImHelper.getAccount();
        }
    }

    private boolean isAccountChanged() {
        // Null is normalized to an empty string so that equals can be called safely.
        String newId = ImHelper.getAccount();
        if (newId == null) {
            newId = "";
        }

        if (lastAccountId == null) {
            lastAccountId = "";
        }

        return !lastAccountId.equals(newId);
    }

    /**
     * Shows the donation popup when the account has a contribution project
     * with a donated amount above zero.
     */
    private void loadContributionInfo() {
        // The guest check is repeated here, so the request never runs for guests.
        if (ImHelper.isGuest()) {
            return;
        }

        // Sends the account token with a null second argument.
        disposables.add(contributionRecordService.getHasContributionProject(ImHelper.getToken(), null)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(new DisposableObserver<BaseBean<ContributionInfoEntity>>() {
                @Override
                public void onNext(@NonNull BaseBean<ContributionInfoEntity> response) {
                    // The popup needs the fragment to still be added, a successful response with
                    // data, and a donated amount above zero.
                    if (isAdded() && response != null && response.isSuccess() &&
                        response.getData() != null && response.getData().getDonatedAmount() > 0) {
                        showContributionPopup(response.getData());
                    }
                }

                @Override
                public void onError(@NonNull Throwable e) {
                    if (isAdded()) {
                    }
                }

                @Override
                public void onComplete() {

                }
            }));
    }

    @Override
    public void onBegin() {
        // Forwards to the selected page only; nothing happens while no NavCallback page is
        // selected. onEnd works the same way.
        if (currentFragment != null) {
            currentFragment.onBegin();
        }
    }

    @Override
    public void onEnd() {
        if (currentFragment != null) {
            currentFragment.onEnd();
        }
    }

    /**
     * Receives the selected column and its index from onPageSelected.
     */
    public interface ColumnSwitchListener {
        void onColumnSelected(ColumnTypeEnum columnTypeEnum, int index);
    }

    /**
     * Pages come from ColumnFragmentCache; notifyDataSetChanged makes every current page report
     * POSITION_NONE once, so ViewPager rebuilds each page after the tabs change.
     */
    private class ColumnPagerAdapter extends FragmentPagerAdapter {
        private FragmentManager fragmentManager;
        private int refreshCount = 0;

        public ColumnPagerAdapter(FragmentManager fm) {
            super(fm);
            this.fragmentManager = fm;

        }

        /**
         * Calls FragmentPagerAdapter's private makeFragmentName through reflection to rebuild the
         * tag the base class gives an added page; if that fails, the error is logged and an empty
         * string is returned.
         */
        private String getFragmentName(int viewId, int index) {
            try {
                Method m = FragmentPagerAdapter.class.getDeclaredMethod("makeFragmentName",
                    int.class, long.class);

                m.setAccessible(true);
                return (String) m.invoke(this, viewId, index);
            } catch (Exception e) {
                LogUtil.e(tag, e.getMessage());
            }
            return "";
        }

        /**
         * Removes the fragment stored under this position's tag and runs the transaction at once,
         * so the base instantiateItem afterwards does not find it and adds the fragment from
         * getItem.
         */
        private void removeFragment(ViewGroup container, int position) {
            String tag = getFragmentName(container.getId(), (int) getItemId(position));
            Fragment fragment = fragmentManager.findFragmentByTag(tag);

            if (fragment != null) {
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.remove(fragment);
                transaction.commit();

                fragmentManager.executePendingTransactions();
            }
        }

        @Override
        public int getCount() {
            return columns == null ? 0 : columns.size();
        }

        @Override
        public Fragment getItem(int position) {
            return ColumnFragmentCache.getInstance().getFragment(columns.get(position));
        }

        @Override
        public long getItemId(int position) {
            // The item id is the cached fragment's hash code, so the tag built from it follows
            // whichever fragment the cache holds for that column.
            final Fragment fragment= ColumnFragmentCache.getInstance().getFragment(columns.get(position));
            return fragment.hashCode();
        }

        @Override
        public int getItemPosition(Object object) {
            // Each call after notifyDataSetChanged uses up one count; for example, with 6 columns,
            // the next 6 calls return POSITION_NONE and later ones use the default.
            if (refreshCount > 0) {
                refreshCount--;
                return POSITION_NONE;
            }

            return super.getItemPosition(object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return columns.get(position).getTypeStr();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Only position 0 has its old fragment removed before it is instantiated, so the first
            // page is always added fresh from getItem.
            if (position == 0) {
                removeFragment(container, position);
            }
            return super.instantiateItem(container, position);
        }

        @Override
        public void notifyDataSetChanged() {
            // Set before super so that the getItemPosition calls it triggers already see the
            // count.
            refreshCount = getCount();
            super.notifyDataSetChanged();
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // Fills currentFragment only while it is null, for example for the first page, which
            // has not been through onPageSelected yet.
            if (currentFragment == null && object instanceof NavCallback) {
                currentFragment = (NavCallback) object;
            }

            super.setPrimaryItem(container, position, object);
        }

    }
}
