/*
 * Hosts the shelf-category editor screen. The static starters put a start mode (add or edit) and,
 * for edit, a serialized CategoryEntity into the Intent. onCreate reads them back, picks the
 * toolbar title, attaches a single CategoryEditFragment to the frame and builds the Dagger
 * component with that fragment and category. The save item in the options menu is the only route
 * from the toolbar to saving, and it goes through presenter.
 */
package com.norrilor.ccb.ui.personal.shop.shelves.category;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.ButterKnife;

import com.norrilor.ccb.R;
import com.norrilor.ccb.base.CCBApplication;
import com.norrilor.ccb.base.LoginBaseActivity;
import com.norrilor.ccb.data.bean.CategoryEntity;
import com.norrilor.ccb.util.CommonUtils;
import com.netease.nim.uikit.common.util.statusbar.StatusBarFontHelper;
import com.netease.nimlib.sdk.StatusCode;

public class CategoryEditActivity extends LoginBaseActivity {

    /**
     * 进入该Activity的Intent的启动方式key
     */
    public static final String EXTRA_START_MODE = "extra_start_mode";
    /**
     * 可选的	启动方式（添加和修改）
     */
    public static final int ADD_MODE = 1;
    public static final int EDIT_MODE = 2;

    /**
     * 通过Intent携带的要修改的分类对象
     */
    public static final String EXTRA_CATEGORY = "extra_category";
    /**
     * Receives the toolbar save action; onOptionsItemSelected dereferences it, so it must be set
     * before the menu can be tapped.
     */
    CategoryPresenterImpl presenter;

    /**
     * 启动添加分类页面
     */
    public static void start(Context context){
        Intent intent = new Intent(context,CategoryEditActivity.class);
        intent.putExtra(EXTRA_START_MODE,ADD_MODE);
        context.startActivity(intent);
    }

    /**
     * Add mode with a result: on success the caller's fragment gets RESULT_OK, with the new id
     * under CategoryEditFragment.extraCategoryId.
     */
    public static void startAddForResult(Fragment fragment, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), CategoryEditActivity.class);
        intent.putExtra(EXTRA_START_MODE,ADD_MODE);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Edit mode with a result; the entity travels as a Serializable extra and is read back in
     * onCreate through getSerializableExtra.
     */
    public static void startEditForResult(Fragment fragment, CategoryEntity shelvesCategoryBean, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), CategoryEditActivity.class);
        intent.putExtra(EXTRA_CATEGORY, shelvesCategoryBean);
        intent.putExtra(EXTRA_START_MODE,EDIT_MODE);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Edit mode from any Context, with no result delivered to the caller.
     */
    public static void startForEdit(Context context, CategoryEntity shelvesCategoryBean) {
        Intent intent = new Intent(context, CategoryEditActivity.class);
        intent.putExtra(EXTRA_CATEGORY, shelvesCategoryBean);
        intent.putExtra(EXTRA_START_MODE,EDIT_MODE );
        context.startActivity(intent);
    }

    @Override
    public void onKickOut(StatusCode code) {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_shelves_category_edit);
        ButterKnife.bind(this);
        StatusBarFontHelper.setStatusBarMode(this, true);

        Intent intent = getIntent();
        CategoryEntity shelvesCategoryBean = null;
        // A missing mode extra falls back to ADD_MODE. A missing category leaves null, which the
        // fragment treats as an ordinary, non-special-zone category.
        int mode = ADD_MODE;
        if (intent != null) {
            mode = intent.getIntExtra(EXTRA_START_MODE,ADD_MODE);
            shelvesCategoryBean = (CategoryEntity) intent.getSerializableExtra(EXTRA_CATEGORY);
        }

        int toolbarTitle;
        switch (mode) {
            case ADD_MODE:
                toolbarTitle = R.string.add_shelves_category;
                break;
            case EDIT_MODE:
                toolbarTitle = R.string.edit_shelves_category;
                break;
            // Any other mode value passes 0 as the title resource.
            default:
                toolbarTitle = 0;
                break;
        }
        setToolBar(R.id.toolbar, toolbarTitle, 0);
        setToolbarNavigation(R.drawable.nim_actionbar_dark_back_icon, null);
        setToolbarBackgroundColor(R.color.white);
        setToolbarTitleColor(R.color.black_28);

        // After recreation the fragment manager already holds the fragment, so it is reused rather
        // than a second copy being stacked in the same frame.
        CategoryEditFragment fragment = (CategoryEditFragment) getSupportFragmentManager().findFragmentById(R.id.shelves_category_edit_frame);
        if (fragment == null) {
            fragment = CategoryEditFragment.newInstance(shelvesCategoryBean, mode);
            CommonUtils.addFragment(getSupportFragmentManager(),fragment, R.id.shelves_category_edit_frame);
        }
        // create presenter
        DaggerCategoryEditComponent.builder()
                .appComponent(CCBApplication.getInstance().getAppComponent())
                .module(new CategoryEditModule(fragment,shelvesCategoryBean))
                .build()
                .inject(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.cm_save_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Save is forwarded to the presenter; the item still goes to super, whose return value
            // this method passes back.
            case R.id.menu_save:
                presenter.onSaveRequested();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

}
