/*
 * Hosts ShopCategoryFragment in its content frame, builds the category component with that
 * fragment as the view, and injects the presenter. A category list passed in the intent extra
 * "category" is handed to the presenter as its cache so it can be shown without a network load.
 */
package com.norrilor.ccb.ui.personal.shop.category;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.norrilor.ccb.R;
import com.norrilor.ccb.base.BaseActivity;
import com.norrilor.ccb.base.CCBApplication;
import com.norrilor.ccb.data.bean.CategoryEntity;
import com.norrilor.ccb.util.CommonUtils;
import com.netease.nim.uikit.common.util.statusbar.StatusBarFontHelper;

import java.util.ArrayList;

public class ShopCategoryActivity extends BaseActivity
{
    CategoryListPresenter presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_shop_category);
        StatusBarFontHelper.setStatusBarMode(this, true);
        ShopCategoryFragment categoryFrag = (ShopCategoryFragment) getSupportFragmentManager().findFragmentById(
                R.id.content_frame);
        // Reusing the fragment the fragment manager already holds, for example after recreation,
        // avoids adding a second copy.
        if (categoryFrag == null)
        {
            categoryFrag = ShopCategoryFragment.newInstance();
            CommonUtils.addFragment(getSupportFragmentManager(), categoryFrag, R.id.content_frame);
        }

        DaggerShopCategoryComponent.builder()
                .baseComponent(CCBApplication.getInstance().getAppComponent())
                .module(new ShopCategoryModule(categoryFrag)).build().inject(this);

        ArrayList<CategoryEntity> categories = (ArrayList<CategoryEntity>)
                getIntent().getSerializableExtra("category");

        // Without the extra the presenter keeps no cache and loads from the service.
        if (categories != null)
        {
            presenter.setCachedCategories(categories);
        }
    }
}
