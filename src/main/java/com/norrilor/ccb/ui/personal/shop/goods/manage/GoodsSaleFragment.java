/*
 * Shows a shop owner's goods categories as swipeable tabs, each backed by a
 * GoodsSaleChildFragment, with bottom buttons that act on the selected category. onCreateView
 * binds the views, creates the lists and starts fetchCategories. The response goes through
 * handleBean, then bindCategories and then setupTabs. setupTabs builds the indicator and pager the
 * first time. After an add or edit screen returns OK, onActivityResult sets needRefresh and
 * fetches again, so the same lists are cleared, refilled and the existing adapters are notified.
 * Three parallel lists (titles, fragments, categories) are shared by the pager adapter, the
 * indicator adapter and the page listener.
 */
package com.norrilor.ccb.ui.personal.shop.goods.manage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.norrilor.ccb.R;
import com.norrilor.ccb.base.AppComponent;
import com.norrilor.ccb.base.BaseFragment;
import com.norrilor.ccb.base.CCBApplication;
import com.norrilor.ccb.data.bean.BaseBean;
import com.norrilor.ccb.data.bean.CategoryEntity;
import com.norrilor.ccb.data.bean.SellerCategoriesProductsEntity;
import com.norrilor.ccb.data.enum_type.GoodsShowTypeEnum;
import com.norrilor.ccb.http.CCBCode;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.http.ccb.StreetService;
import com.norrilor.ccb.ui.im.ImHelper;
import com.norrilor.ccb.ui.personal.shop.goods.display.GoodsActivity;
import com.norrilor.ccb.ui.personal.shop.shelves.category.CategoryEditActivity;
import com.norrilor.ccb.ui.personal.shop.shelves.category.CategoryEditFragment;
import com.norrilor.ccb.ui.personal.shop.shelves.media.ShelvesMediaActivity;
import com.norrilor.ccb.ui.personal.shop.shelves.offshelves.OffShelvesActivity;
import com.norrilor.ccb.util.ToastUtils;
import com.norrilor.ccb.dialog.LoadingDialogManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class GoodsSaleFragment extends BaseFragment {

    @BindView(R.id.indicator_tabs)
    MagicIndicator indicatorTabs;
    @BindView(R.id.indicator_layout)
    FrameLayout indicatorLayout;
    @BindView(R.id.add_goods_area_tv)
    TextView addGoodsAreaTv;
    @BindView(R.id.dividing_line_view)
    View dividingLineView;
    @BindView(R.id.data_vp)
    ViewPager dataVp;
    @BindView(R.id.off_shelves_goods_tv)
    TextView offShelvesGoodsTv;
    @BindView(R.id.edit_goods_area_tv)
    TextView editGoodsAreaTv;
    @BindView(R.id.shelves_goods_tv)
    TextView shelvesGoodsTv;
    @BindView(R.id.bottom_layout)
    FrameLayout bottomLayout;

    /**
     * Returned by ButterKnife.bind in onCreateView; onDestroyView calls unbind on it to release
     * the bound views.
     */
    Unbinder unbinder;

    private AppComponent appComponent;

    /**
     * Holds the category request so onDestroyView can dispose of it when the view goes away.
     */
    private CompositeDisposable disposables;
    private StreetService streetService;

    private GoodsSalePagerAdapter pagerAdapter;
    /**
     * childFragments, tabTitles and categories are parallel: index i in each describes the same
     * tab, and the pager adapter, navigator and page listener all index them by pager position.
     */
    private List<GoodsSaleChildFragment> childFragments;
    private List<String> tabTitles;
    private List<CategoryEntity> categories;
    private CommonNavigator navigator;

    /**
     * True means the next successful load must clear the lists and notify the existing adapters
     * instead of building new ones; onActivityResult sets it and setupTabs resets it.
     */
    private boolean needRefresh;

    private CategoryEntity currentCategory;
    private GoodsSaleChildFragment currentFragment;

    /**
     * Index of the selected tab, kept by the page listener and reapplied by setupTabs after each
     * load.
     */
    private int currentPosition;

    /**
     * Both request codes are used as case labels, so they must stay final with constant values.
     */
    private final int addCategoryRequestCode = 1001;
    private final int editCategoryRequestCode = 1002;
    /**
     * Id of a category returned by the add screen; -1 means no tab should be jumped to after
     * reloading.
     */
    private int selectedCategoryId = -1;

    /**
     * 返回该Fragment的实例
     *
     * @return GoodsSaleFragment
     */
    public static GoodsSaleFragment newInstance() {
        return new GoodsSaleFragment();
    }

    /**
     * 显示异常信息
     */
    private void showError(ExceptionHandle.CCBException e) {
        ToastUtils.showToast(e.getMessage());
    }

    /**
     * Appends one fixed first tab whose category id is -1, then one tab per returned category in
     * server order. Null data leaves only the fixed tab. Example: six returned categories give
     * seven tabs, which hides the add button.
     */
    private void bindCategories(List<SellerCategoriesProductsEntity> data) {

        // 为特惠区添加Tab标题
        tabTitles.add("特惠区");

        // 为特惠区添加实体
        CategoryEntity discountCategory = new CategoryEntity("特惠区", -1);
        // 为特惠区添加Fragment
        GoodsSaleChildFragment fragment = GoodsSaleChildFragment.newInstance(discountCategory);
        childFragments.add(fragment);

        // 为特惠区添加分类实体信息
        categories.add(discountCategory);

        // The fixed tab starts as current, matching the pager's first page on the first load.
        currentCategory = discountCategory;
        currentFragment = fragment;

        if (data != null) {
            for (SellerCategoriesProductsEntity entity : data) {

                // 为分类添加Fragment
                fragment = GoodsSaleChildFragment.newInstance(entity.getCategory());
                childFragments.add(fragment);

                // 为分类添加Tab标题
                tabTitles.add(entity.getCategory().getName());

                // 为分类添加实体信息
                categories.add(entity.getCategory());
            }
        }

        // Tab数量达到7个时，隐藏底部的添加分类入口
        if (tabTitles.size() >= 7) {
            // 设置添加分类的文本框隐藏
            addGoodsAreaTv.setVisibility(View.GONE);
        }

        // 刷新适配器
        setupTabs();
    }

    /**
     * 获取与网络交互需要的实体类
     */
    private void initFields() {
        // Lists are created anew here, so a recreated view starts with no tabs even if the
        // fragment instance survived.
        appComponent = CCBApplication.getInstance().getAppComponent();
        disposables = new CompositeDisposable();
        streetService = appComponent.streetService();

        childFragments = new ArrayList<>();
        tabTitles = new ArrayList<>();
        categories = new ArrayList<>();
        // A new view has no navigator or adapter yet, so the first load must build them.
        needRefresh = false;
    }

    /**
     * 通过网络获取分类数据
     */
    private void fetchCategories() {
        // The request runs on the io scheduler and is delivered on the main thread, because the
        // handlers change views and adapters.
        disposables.add(streetService.getAllCategoryAndProduct(ImHelper.getToken(), ImHelper.getMemberId(), 6)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<List<SellerCategoriesProductsEntity>>>() {
                    @Override
                    public void onNext(BaseBean<List<SellerCategoriesProductsEntity>> baseBean) {
                        handleBean(baseBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Closes the loading dialog and shows the mapped error as a toast; the
                        // tabs stay as they were.
                        dismissLoading();
                        showError(ExceptionHandle.handleException(e));
                    }

                    @Override
                    public void onComplete() {
                        dismissLoading();
                    }

                    /**
                     * 对返回的BaseBean进行处理
                     */
                    private void handleBean(BaseBean<List<SellerCategoriesProductsEntity>> baseBean) {
                        // A null body is reported as the unknown error code, and a non-success
                        // code as its own error; neither changes the tabs.
                        if (baseBean != null) {
                            // -200 表示请求成功
                            if (baseBean.getCode() == CCBCode.CCB_SUCCESS) {

                                List<SellerCategoriesProductsEntity> data = baseBean.getData();

                                /* 在这儿需要根据needRefresh的值来对数据进行判断处理，如果needRefresh是true，直接清空tabTitles和childFragments中的数据即可 */
                                if (needRefresh) {
                                    // bindCategories only appends, so without this clear a reload
                                    // would duplicate every tab.
                                    tabTitles.clear();
                                    childFragments.clear();
                                    categories.clear();
                                }

                                // 对获取的数据进行处理
                                bindCategories(data);

                            } else {
                                showError(ExceptionHandle.handleException(baseBean.getCode()));
                            }
                        } else {
                            // 返回数据为空
                            showError(ExceptionHandle.handleException(CCBCode.CCB_UNKNOWN));
                        }
                    }
                }));
    }

    /**
     * 需要根据ViewPager的PagerAdapter对MagicIndicator进行设置
     */
    private void setupTabs() {
        // The navigator, pager adapter and page listener are created only on the first load. Later
        // loads keep the same objects, which read the lists live, and only notify them.
        if (!needRefresh) {
            navigator = new CommonNavigator(getContext());
            navigator.setAdapter(new CommonNavigatorAdapter() {
                @Override
                public int getCount() {
                    // Reads tabTitles live, so navigator.notifyDataSetChanged picks up a rebuilt
                    // list without a new adapter.
                    return tabTitles.size();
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
                    SimplePagerTitleView titleView = new SimplePagerTitleView(context);
                    titleView.setNormalColor(getResources().getColor(R.color.black_28));
                    titleView.setSelectedColor(getResources().getColor(R.color.blue_0063be));
                    titleView.setText(tabTitles.get(index));
                    titleView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Tapping a title moves the pager; the indicator then follows through
                            // the helper binding below.
                            dataVp.setCurrentItem(index);
                        }
                    });

                    return titleView;
                }

            });
            indicatorTabs.setNavigator(navigator);
            // Forwards the pager's scroll and selection events to the indicator so swiping moves
            // the highlighted tab.
            ViewPagerHelper.bind(indicatorTabs, dataVp);

            // The child fragment manager makes the page fragments belong to this fragment.
            pagerAdapter = new GoodsSalePagerAdapter(getChildFragmentManager());
            dataVp.setAdapter(pagerAdapter);

            dataVp.setCurrentItem(0);
            dataVp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Keeps currentPosition, currentCategory and currentFragment in step with the
                    // visible page; the bottom buttons act on currentCategory.
                    currentPosition = position;
                    currentCategory = categories.get(position);
                    currentFragment = childFragments.get(position);

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

        } else {
            // Because getItemPosition returns POSITION_NONE, this makes the pager drop and
            // recreate every page from the refilled list.
            pagerAdapter.notifyDataSetChanged();
            navigator.notifyDataSetChanged();
            // The current fields are re-read from the new lists at the previously selected index.
            currentCategory = categories.get(currentPosition);
            currentFragment = childFragments.get(currentPosition);
            // Example: with categories [fixed(-1), A(5), B(9)] and selectedCategoryId 9,
            // currentPosition becomes 2. The setCurrentItem below then selects it, and when that
            // page differs from the pager's current page, the listener updates the current fields.
            if (selectedCategoryId >= 0) {
                for (CategoryEntity categoryEntity : categories) {
                    if (categoryEntity.getId() == selectedCategoryId) {
                        currentPosition = categories.indexOf(categoryEntity);
                        break;
                    }
                }
            }

            // 将needRefresh置为false
            needRefresh = false;
        }

        // A limit equal to the tab count keeps every page alive, so switching tabs does not
        // recreate them.
        dataVp.setOffscreenPageLimit(tabTitles.size());
        // On the first load currentPosition is still 0; after a reload it is the saved or
        // looked-up tab.
        dataVp.setCurrentItem(currentPosition);
    }

    public void dismissLoading() {
        LoadingDialogManager.dismiss();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK is handled; a cancelled add or edit leaves the tabs untouched.
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case addCategoryRequestCode:

                        // 重新获取传入进来的新添加的id
                        if (data != null) {
                            // A missing extra gives -1, so no tab is jumped to.
                            selectedCategoryId = data.getIntExtra(CategoryEditFragment.extraCategoryId, -1);
                        }
                        // fall through
                    case editCategoryRequestCode:
                        // Both add and edit reload through the refresh path, reusing the adapters
                        // built on the first load.
                        needRefresh = true;
                        fetchCategories();
                        break;
                }
                break;
        }
    }

    private class GoodsSalePagerAdapter extends FragmentStatePagerAdapter {

        private GoodsSalePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Guards against a layout pass before initFields has created the list.
            return childFragments != null ? childFragments.size() : 0;
        }

        @Override
        public Fragment getItem(int position) {
            return childFragments.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE for every object makes notifyDataSetChanged rebuild all
            // pages. Without it the pager would keep showing old fragments at positions whose list
            // entries were replaced.
            return POSITION_NONE;
        }
    }

    /**
     * Every button except add needs a selected category; with currentCategory null they do
     * nothing.
     */
    @OnClick({R.id.add_goods_area_tv, R.id.off_shelves_goods_tv, R.id.edit_goods_area_tv, R.id.shelves_goods_tv})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_goods_area_tv:
                CategoryEditActivity.startAddForResult(this, addCategoryRequestCode);
                break;
            case R.id.off_shelves_goods_tv:
                if (currentCategory != null) {
                    OffShelvesActivity.startForOffShelves(getActivity(), currentCategory);
                }
                break;
            case R.id.edit_goods_area_tv:
                if (currentCategory != null) {
                    CategoryEditActivity.startEditForResult(this, currentCategory, editCategoryRequestCode);
                }
                break;
            case R.id.shelves_goods_tv:
                if (currentCategory != null) {
                    // Image-and-text and video show types go to the media shelving screen, which
                    // also gets the show type; any other type opens the goods screen with the id
                    // only.
                    if (
                        (currentCategory.getProductShowType() == GoodsShowTypeEnum.IMAGE_AND_TEXT.getValue()) ||
                                (currentCategory.getProductShowType() == GoodsShowTypeEnum.VIDEO.getValue())) {
                        ShelvesMediaActivity.startForShelves(getActivity(), currentCategory.getId(), currentCategory.getProductShowType());
                    } else {
                        GoodsActivity.startForShelves(getActivity(), currentCategory.getId());
                    }
                }
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views are bound before initFields and fetchCategories, because the response handlers
        // touch views and the fetch needs the service and disposables that initFields creates.
        View view = inflater.inflate(R.layout.frag_goods_sale, container, false);

        unbinder = ButterKnife.bind(this, view);

        initFields();
        fetchCategories();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposing of the pending request first stops a late response from reaching setupTabs
        // after unbind has cleared the views.
        disposables.clear();
        unbinder.unbind();
    }
}
