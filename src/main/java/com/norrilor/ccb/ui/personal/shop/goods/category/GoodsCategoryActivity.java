/*
 * Hosts the goods-category fragment and returns a result to whoever started it. onCreate adds the
 * fragment unless one was restored, then builds the Dagger component with that fragment as the
 * view and injects the presenter. The back key, the toolbar arrow and the add menu item all go
 * through the presenter, which calls back into the fragment. Both exits ask the presenter first,
 * so the fragment can set the deleted ids as the result before the activity finishes.
 */
package com.norrilor.ccb.ui.personal.shop.goods.category;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import butterknife.ButterKnife;

import com.norrilor.ccb.R;
import com.norrilor.ccb.base.CCBApplication;
import com.norrilor.ccb.base.LoginBaseActivity;
import com.norrilor.ccb.util.CommonUtils;
import com.netease.nim.uikit.common.util.statusbar.StatusBarFontHelper;
import com.netease.nimlib.sdk.StatusCode;

/**
 * 商品分类列表
 */

public class GoodsCategoryActivity extends LoginBaseActivity {

    /**
     * Result key for the list of ids deleted while the screen was open, set on the way out.
     */
    public static final String EXTRA_DELETE_IDS = "extra_delete_ids";
    /**
     * Result key for the category picked by tapping a row.
     */
    public static final String EXTRA_CATEGORY = "extra_category";
    /**
     * Filled by inject at the end of onCreate; every callback below assumes it is already set.
     */
    GoodsCategoryPresenter presenter;


    public static void start(Context context) {
        Intent intent = new Intent(context, GoodsCategoryActivity.class);
        context.startActivity(intent);
    }

    /**
     * Use this when the picked category or deleted ids are wanted; start uses startActivity, so
     * its caller gets no result.
     */
    public static void startForResult(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, GoodsCategoryActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onBackPressed() {
        // Runs before super so the result is set before the activity finishes; a result set after
        // finish does not reach the caller.
        presenter.onFinishRequested();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_goods_categories);
        ButterKnife.bind(this);
        StatusBarFontHelper.setStatusBarMode(this,true);
        setToolBar(R.id.toolbar, R.string.goods_category, 0);
        setToolbarNavigation(R.drawable.nim_actionbar_dark_back_icon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The arrow calls finish directly, so it repeats the presenter call from
                // onBackPressed to return the same result.
                presenter.onFinishRequested();
                finish();
            }
        });
        setToolbarBackgroundColor(R.color.white);
        setToolbarTitleColor(R.color.black_28);
        GoodsCategoryFragment categoryFragment = (GoodsCategoryFragment) getSupportFragmentManager()
                .findFragmentById(R.id.goods_category_frame);
        if (categoryFragment == null) {// 是否需要重新获取FM,这里防止因异常重启而新建view
            categoryFragment = GoodsCategoryFragment.newInstance();
            CommonUtils.addFragment(getSupportFragmentManager(), categoryFragment,
                    R.id.goods_category_frame);
        }
        // Create the presenter
        DaggerGoodsCategoryComponent.builder()
                .setBaseComponent(CCBApplication.getInstance().getAppComponent())
                .setModule(new GoodsCategoryModule(categoryFragment))
                .build()
                .inject(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.cm_add_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onKickOut(StatusCode code) {
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The dialog opens only if the presenter finds the fragment still attached.
        if (id == R.id.menu_add) {
            presenter.onAddRequested();
        }
        return super.onOptionsItemSelected(item);
    }
}
