/*
 * Lets the user reorder the home column types by dragging them in a four-column grid, highlights
 * the type the caller passed in, and hands the new order back. onCreate binds the views, sets up
 * the toolbar, and reads the starting type and the column list. It then attaches an
 * ItemTouchHelper to the grid, built around the adapter. The adapter's onItemMove reorders the
 * shared categories list. Tapping the confirm menu item saves that order to preferences as
 * comma-separated type strings, returns it as the result and closes the screen.
 */
package com.norrilor.ccb.ui.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norrilor.ccb.R;
import com.norrilor.ccb.base.BaseActivity;
import com.norrilor.ccb.data.enum_type.ColumnTypeEnum;
import com.norrilor.ccb.util.PreferenceStore;
import com.norrilor.ccb.touch.DragTouchCallback;
import com.norrilor.ccb.touch.ItemMoveListener;
import com.netease.nim.uikit.common.util.statusbar.StatusBarFontHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 编辑首页显示类目
 */
public class HomeCategoryChangeActivity extends BaseActivity {
    /**
     * Both fields are filled by the generated view binding during ButterKnife.bind; initToolbar then
     * reassigns toolbar from getToolBar().
     */
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rv_category)
    RecyclerView rvCategory;
    /**
     * The type passed by the caller. It is null when the intent carries none, and then no item's
     * text colour is changed.
     */
    private ColumnTypeEnum selectedType;
    /**
     * A single list shared by the adapter, onItemMove and the save step; moves reorder it in
     * place.
     */
    private ArrayList<ColumnTypeEnum> categories;
    private CategoryAdapter categoryAdapter;
    private DragTouchCallback itemTouchCallback;
    private ItemTouchHelper itemTouchHelper;
    private Vibrator vibrator;

    private void initToolbar() {
        setToolBar(R.id.toolbar, R.string.private_channel, 0);
        toolbar = getToolBar();
        toolbar.setBackgroundColor(getResources().getColor(R.color.white));
        setToolbarNavigation(R.drawable.nim_actionbar_dark_back_icon, null);
        setTitleTextColor(R.color.black_3);
    }

    /**
     * Reads the highlighted type under the same key that startForResult writes, then takes the
     * column list to edit.
     */
    private void loadArguments() {
        Intent intent = getIntent();
        if (intent != null) {
            selectedType = (ColumnTypeEnum) intent.getSerializableExtra("typeEnum");
        }
        categories = ColumnTypeEnum.getHomeColumnType();
    }

    private void setupRecyclerView() {
        GridLayoutManager manager = new GridLayoutManager(this, 4);
        rvCategory.setLayoutManager(manager);
        categoryAdapter = new CategoryAdapter(R.layout.holder_menu_select_item, categories);
        rvCategory.setAdapter(categoryAdapter);
        // All four directions are allowed because items in a grid move sideways as well as between
        // rows.
        itemTouchCallback = new DragTouchCallback(categoryAdapter, ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        itemTouchCallback.setVibrator(vibrator);
        itemTouchHelper = new ItemTouchHelper(itemTouchCallback);
        itemTouchHelper.attachToRecyclerView(rvCategory);
    }

    /**
     * Joins the current order with commas and no trailing separator. For example, types whose
     * strings are X, Y and Z, in that order, are stored as X,Y,Z, because the last index skips the
     * comma.
     */
    private void saveCategories() {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < categories.size(); i++) {
            builder.append(categories.get(i).getTypeStr());
            if (i != categories.size() - 1) {
                builder.append(",");
            }
        }
        PreferenceStore.putValue(this, "home_category", builder.toString());
    }

    /**
     * The caller receives the reordered list under the tabs extra, together with RESULT_OK.
     */
    private void setResultCategories() {
        Intent intent = new Intent();
        intent.putExtra("tabs", categories);
        setResult(RESULT_OK, intent);
    }

    /**
     * Opens the editor for a result; typeEnum decides which column is drawn in the highlight
     * colour.
     */
    public static void startForResult(Activity activity, int requestCode, ColumnTypeEnum typeEnum) {
        Intent intent = new Intent(activity, HomeCategoryChangeActivity.class);
        intent.putExtra("typeEnum", typeEnum);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_category_change);
        ButterKnife.bind(this);
        StatusBarFontHelper.setStatusBarMode(this, true);
        initToolbar();
        // loadArguments must run before setupRecyclerView, which hands categories to the adapter
        // and would otherwise pass null.
        loadArguments();
        setupRecyclerView();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.publish_sure, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        if (vibrator != null) {
            vibrator.cancel();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the confirm item saves and returns a result. Saving happens before finish, so the
        // stored order and the returned list match.
        if (item.getItemId() == R.id.menu_sure) {
            saveCategories();
            setResultCategories();
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private class CategoryAdapter extends BaseQuickAdapter<ColumnTypeEnum, BaseViewHolder> implements ItemMoveListener {

        public CategoryAdapter(int layoutResId, @Nullable List<ColumnTypeEnum> data) {
            super(layoutResId, data);
        }

        /**
         * Keeps the list in step with the animated move: removing and then inserting shifts the
         * items in between. For example, [A,B,C,D] moved from 0 to 2 becomes [B,C,A,D].
         */
        @Override
        public void onItemMove(int fromPosition, int toPosition) {
            notifyItemMoved(fromPosition, toPosition);
            ColumnTypeEnum fromItem = categories.get(fromPosition);
            categories.remove(fromPosition);
            categories.add(toPosition, fromItem);
        }

        @Override
        protected void convert(BaseViewHolder helper, final ColumnTypeEnum item) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(8, 5, 8, 5);
            helper.getView(R.id.rl_layout).setLayoutParams(params);
            helper.setGone(R.id.iv_menu_item_remove, false)
                    .setText(R.id.tv_menu_item, item.getTypeStr());
            // Matching uses the type string, not enum identity. With no selected type the text
            // colour is never set.
            if (selectedType != null) {
                if (item.getTypeStr().equals(selectedType.getTypeStr())) {
                    helper.setTextColor(R.id.tv_menu_item, mContext.getResources().getColor(R.color.main_color));
                } else {
                    helper.setTextColor(R.id.tv_menu_item, mContext.getResources().getColor(R.color.black_3));
                }
            }
        }
    }
}
