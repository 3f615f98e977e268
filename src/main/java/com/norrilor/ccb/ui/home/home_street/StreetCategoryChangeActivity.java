/*
 * Lets the user edit which street categories are selected and in what order, using two four-column
 * grids: the selected list, which can be reordered by dragging, and the remaining unselected ones.
 * start fills static fields with the full list, a copy of the selected list and a callback, then
 * launches the screen. onCreate derives the unselected list from these fields and builds both
 * grids. In edit mode, tapping moves a category between the grids. Confirming after any change
 * waits 300 ms, passes the last added category id and the selected list to the callback, and
 * finishes.
 */
package com.norrilor.ccb.ui.home.home_street;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norrilor.ccb.R;
import com.norrilor.ccb.base.BaseActivity;
import com.norrilor.ccb.data.bean.CategoryEntity;
import com.norrilor.ccb.touch.DragTouchCallback;
import com.norrilor.ccb.touch.ItemMoveListener;
import com.netease.nim.uikit.common.util.statusbar.StatusBarFontHelper;

import java.util.ArrayList;
import java.util.List;

public class StreetCategoryChangeActivity extends BaseActivity {
    @BindView(R.id.rv_select_category)
    RecyclerView rvSelectCategory;
    @BindView(R.id.rv_un_select_category)
    RecyclerView rvUnSelectCategory;
    /**
     * Set by start before launch and shared by every instance; onCreate finishes at once if start
     * has not filled it.
     */
    private static List<CategoryEntity> allCategories;//所有分类
    private ArrayList<CategoryEntity> unselectedCategories;//未被选的品类列表
    private static ArrayList<CategoryEntity> selectedCategories;//被选的品类列表
    private static CategoryCallback changeListener;//回调
    /**
     * Flipped by every options item; taps move categories between the grids only while it is true.
     */
    private boolean editMode;
    private Vibrator vibrator;
    private CategoryAdapter selectedAdapter;
    private CategoryAdapter unselectedAdapter;
    private DragTouchCallback dragCallback;
    private ItemTouchHelper itemTouchHelper;
    /**
     * Set by any removal, addition or drag; while it is false, confirming neither reports back nor
     * closes the screen.
     */
    private boolean changed;
    /**
     * Id of the category most recently moved from unselected to selected; it stays 0 if none was
     * added, and removals do not reset it.
     */
    private int lastCategoryId;
    /**
     * Runs 300 ms after confirm. It reports the selected list and closes only if something changed
     * and a callback was given; otherwise the screen stays open.
     */
    private Handler finishHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (changed && changeListener != null) {
                changeListener.onCategoriesLoaded(lastCategoryId, selectedCategories);
                finish();
            }
        }
    };

    private void initToolbar() {
        setToolBar(R.id.toolbar, R.string.personal_custom, 0);
        getToolBar().setBackgroundColor(getResources().getColor(R.color.white));
        setToolbarNavigation(R.drawable.nim_actionbar_dark_back_icon, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        setTitleTextColor(R.color.black_3);
    }
    //计算 allCategories中未被使用的品类列表
    private void computeUnselected() {
        // Keeps the order of allCategories. Membership goes through List.contains and so
        // CategoryEntity.equals; for example, all [A, B, C] with selected [B] gives [A, C].
        unselectedCategories = new ArrayList<>();
        for (int i = 0; i < allCategories.size(); i++) {
            if (!selectedCategories.contains(allCategories.get(i))) {
                unselectedCategories.add(allCategories.get(i));
            }
        }
    }
    private void initRecyclerViews() {
        GridLayoutManager selectedLayoutManager = new GridLayoutManager(this, 4);
        rvSelectCategory.setLayoutManager(selectedLayoutManager);
        selectedAdapter = new CategoryAdapter(R.layout.holder_menu_select_item, selectedCategories);
        rvSelectCategory.setAdapter(selectedAdapter);
        rvSelectCategory.setItemAnimator(new DefaultItemAnimator());
        // Child clicks come from the remove icon, the only child view registered in
        // bindCategoryItem.
        selectedAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (editMode) {//编辑模式下，移除分类内容
                    changed = true;
                    CategoryEntity moveItem = null;
                    // The bounds check guards against a stale position; the removed item is
                    // appended to the end of the unselected grid.
                    if(selectedCategories.size()>position&&position>=0){
                        moveItem = selectedCategories.get(position);
                        selectedCategories.remove(moveItem);
                        selectedAdapter.notifyItemRemoved(position);
                    }
                    if (moveItem != null) {
                        unselectedCategories.add(moveItem);
                        unselectedAdapter.notifyItemInserted(unselectedCategories.size() - 1);
                    }
                }
            }
        });
        // Only the selected grid gets drag handling, so CategoryAdapter.onItemMove always reorders
        // selectedCategories.
        dragCallback  = new DragTouchCallback(selectedAdapter, 15);
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        dragCallback.setVibrator(vibrator);
        itemTouchHelper = new ItemTouchHelper(dragCallback);
        itemTouchHelper.attachToRecyclerView(rvSelectCategory);
        GridLayoutManager unselectedLayoutManager = new GridLayoutManager(this, 4);
        rvUnSelectCategory.setLayoutManager(unselectedLayoutManager);
        unselectedAdapter = new CategoryAdapter(R.layout.holder_menu_select_item, unselectedCategories);
        rvUnSelectCategory.setAdapter(unselectedAdapter);
        rvUnSelectCategory.setItemAnimator(new DefaultItemAnimator());
        // Whole-item clicks in the unselected grid move that category to the end of the selected
        // grid and record it as lastCategoryId.
        unselectedAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (editMode) {
                    changed = true;
                    CategoryEntity moveItem = null;
                    if(unselectedCategories.size()>position&&position>=0){
                        moveItem = unselectedCategories.get(position);
                        lastCategoryId=moveItem.getId();
                        selectedCategories.add(moveItem);
                        selectedAdapter.notifyItemInserted(selectedCategories.size() - 1);
                    }
                    if (moveItem != null) {
                        unselectedCategories.remove(moveItem);
                        unselectedAdapter.notifyItemRemoved(position);
                    }
                }
            }
        });
    }
    /**
     * Used for both grids; only the selected adapter is ever made removable, so the unselected
     * grid never shows the remove icon.
     */
    private class CategoryAdapter extends BaseQuickAdapter<CategoryEntity, BaseViewHolder> implements ItemMoveListener {
        private boolean removable;
        public CategoryAdapter(int layoutResId, List<CategoryEntity> data) {
            super(layoutResId, data);
        }
        @Override
        public void onItemMove(int sourcePosition, int targetPosition) {
            notifyItemMoved(sourcePosition, targetPosition);
            changed = true;
            //同时 调整调整现有选择列表排序
            CategoryEntity item = selectedCategories.get(sourcePosition);
            selectedCategories.remove(sourcePosition);
            selectedCategories.add(targetPosition, item);
        }
        @Override
        protected void convert(BaseViewHolder helper, CategoryEntity item) {
            bindCategoryItem(helper, item);
        }

        protected void bindCategoryItem(BaseViewHolder helper, CategoryEntity item) {
            //生成layoutParams
            FrameLayout.LayoutParams margin = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            // Margins are in raw pixels.
            margin.setMargins(8, 5, 8, 5);
            helper.getView(R.id.rl_layout).setLayoutParams(margin);
            // The remove icon is visible only while removable is true.
            helper.setGone(R.id.iv_menu_item_remove, removable)
                    .addOnClickListener(R.id.iv_menu_item_remove)
                    .setText(R.id.tv_menu_item, item.getName());
        }

        public void setRemovable(boolean removable) {
            this.removable = removable;
        }
    }
    /**
     * Fills the static fields that onCreate checks, so the screen must be launched this way. The
     * selected list is copied into a new ArrayList, so edits do not change the caller's list;
     * allCategories is kept as passed.
     */
    public static void start(Context context, CategoryCallback listener, List<CategoryEntity> allCategories, List<CategoryEntity> selectedCategories) {
        StreetCategoryChangeActivity.allCategories = allCategories;
        StreetCategoryChangeActivity.selectedCategories=new ArrayList<>();
        StreetCategoryChangeActivity.selectedCategories.addAll(selectedCategories);
        StreetCategoryChangeActivity.changeListener = listener;
        Intent intent = new Intent(context, StreetCategoryChangeActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_street_category);
        ButterKnife.bind(this);
        StatusBarFontHelper.setStatusBarMode(this, true);
        initToolbar();
        // Without data from start there is nothing to edit, so the screen closes.
        if (allCategories == null || selectedCategories == null) {
            finish();
            return;
        }
        computeUnselected();
        initRecyclerViews();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.cm_edit_finish, menu);
        if (!editMode) {
            menu.findItem(R.id.menu_edit_data).setVisible(true);
            menu.findItem(R.id.menu_sure).setVisible(false);
        } else {
            menu.findItem(R.id.menu_edit_data).setVisible(false);
            menu.findItem(R.id.menu_sure).setVisible(true);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        if(vibrator!=null){
            vibrator.cancel();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        editMode = !editMode;
        selectedAdapter.setRemovable(editMode);
        selectedAdapter.notifyDataSetChanged();
        if (item.getItemId() == R.id.menu_sure
                && changed) {
            finishHandler.sendEmptyMessageDelayed(1, 300L);
        }
        invalidateOptionsMenu();
        return super.onOptionsItemSelected(item);
    }
}
