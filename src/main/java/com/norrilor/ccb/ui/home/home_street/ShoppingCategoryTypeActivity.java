/*
 * Lets the user edit a personal list of shopping categories and hands the result back to whoever
 * opened the screen. The static start method must run before the activity is created. It places
 * the full category list, the sub-entry map, a copy of the current selection and the callback in
 * static fields; initData reads them and onDestroy clears them. Adds, removals and sub-entry taps
 * in edit mode change the shared selection and set shouldFinish. A delayed handler message then
 * passes the selection to the callback and closes the screen.
 */
package com.norrilor.ccb.ui.home.home_street;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norrilor.ccb.R;
import com.norrilor.ccb.util.ToastUtils;
import com.norrilor.ccb.base.BaseActivity;
import com.norrilor.ccb.data.bean.CategoryEntity;
import com.norrilor.ccb.ui.im.ImHelper;
import com.norrilor.ccb.ui.member.ccb_login.CCBLoginActivity;
import com.norrilor.ccb.view.CategoryCloseableItem;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ShoppingCategoryTypeActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Receives the edited selection. It is static so start can hand it over before any instance
     * exists, and onDestroy sets it back to null.
     */
    private static SelectionCallback callback;

    public interface SelectionCallback {
        void onSelectionChanged(int id, List<CategoryEntity> list);
    }

    private RecyclerView recyclerView;
    private CategoryAdapter adapter;
    /**
     * Rows shown by the adapter: a made-up id-0 row first, then every entry of allCategories, so
     * position n > 0 holds allCategories entry n - 1.
     */
    private List<CategoryEntity> menuList;
    /**
     * Working copy of the caller's selection: start copies the given list, so edits here reach the
     * caller only through the list passed to the callback.
     */
    private static List<CategoryEntity> selectedCategories;
    private static List<CategoryEntity> allCategories;
    /**
     * Sub-entries keyed by parent category id; a row whose id has no key gets null, and
     * fillSubMenu then leaves that row's grid empty.
     */
    private static Map<Integer, List<CategoryEntity>> subCategoryMap;
    /**
     * Id reported to the callback: the added category, the tapped sub-entry, or 0 after a removal.
     */
    private int selectedId;
    /**
     * Set by every change to the selection; the handler reports and closes only while it is true.
     */
    private boolean shouldFinish;

    private void initData() {
        menuList = new ArrayList<>();
        shouldFinish = false;
        // Position 0 is a made-up entry with id 0 that stands for the user's own selection;
        // bindItem treats that position differently from the category rows.
        CategoryEntity entity = new CategoryEntity();
        entity.setName("我的定制");
        entity.setId(0);
        menuList.add(entity);
        // Relies on start having set allCategories before onCreate runs.
        menuList.addAll(allCategories);
    }

    private void initView() {
        initToolbar();
        recyclerView = (RecyclerView) findViewById(R.id.rv_category_types);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        adapter = new CategoryAdapter(R.layout.holder_category_list_item, menuList);
        adapter.setOnItemChildClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    private void initToolbar() {
        setToolBar(R.id.toolbar, R.string.personal_custom, 0);
        getToolBar().setBackgroundColor(getResources().getColor(R.color.white));
        setTitleTextColor(R.color.black_3);
        setToolbarNavigation(R.drawable.nim_actionbar_dark_back_icon, null);
    }

    /**
     * The data travels in static fields, not in Intent extras, so this method is the way to open
     * the screen with its lists in place.
     */
    public static void start(Context c, SelectionCallback sc, Map<Integer, List<CategoryEntity>> subMenuMap, List<CategoryEntity> list, List<CategoryEntity> selected) {
        subCategoryMap = subMenuMap;
        allCategories = list;
        // An empty selected list gives an empty first row; a null one makes addAll throw here.
        selectedCategories = new ArrayList<>();
        selectedCategories.addAll(selected);
        callback = sc;
        c.startActivity(new Intent(c, ShoppingCategoryTypeActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_type);
        initData();
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the caller's lists and callback once the screen is gone; after this, adapter
        // code that reads these fields would fail.
        allCategories = null;
        subCategoryMap = null;
        selectedCategories = null;
        callback = null;
    }

    /**
     * Binds each category row and is also the listener for the cells that fillSubMenu creates, so
     * one editMode flag governs every row.
     */
    private class CategoryAdapter extends BaseQuickAdapter<CategoryEntity, BaseViewHolder> implements CategoryCloseableItem.CategoryItemListener {

        private boolean editMode = false;

        public CategoryAdapter(int layoutResId, List<CategoryEntity> data) {
            super(layoutResId, data);
        }

        protected void bindItem(BaseViewHolder helper, final CategoryEntity item) {
            // Position 0 is the selection row: only it shows the edit/done toggle, and it never
            // shows the add icon.
            boolean firstMenu = helper.getAdapterPosition() == 0;
            helper.setVisible(R.id.iv_add, editMode && !firstMenu);
            helper.setVisible(R.id.tv_edit, firstMenu)
                    .setText(R.id.tv_edit, editMode ? "完成" : "编辑")
                    .addOnClickListener(R.id.iv_add)
                    .addOnClickListener(R.id.tv_edit);
            // This branch overrides the visibility set above. The add icon ends up visible only in
            // edit mode, on a category row whose category is not yet selected.
            if (firstMenu) {
                helper.setVisible(R.id.iv_add, false);
            } else {
                // The probe carries only the id, so whether a category counts as selected depends
                // on how CategoryEntity.equals compares entries.
                CategoryEntity entity = new CategoryEntity();
                entity.setId(item.getId());
                if (selectedCategories.contains(entity)) {
                    helper.setVisible(R.id.iv_add, false);
                } else {
                    helper.setVisible(R.id.iv_add, editMode);
                }
            }

            helper.setText(R.id.tv_first_menu_name, item.getName());
            LinearLayout subMenuLayout =
                    helper.getView(R.id.ll_second_menu_content);
            // Rows are recycled, so the previous row's cells are removed before the grid is
            // refilled.
            subMenuLayout.removeAllViews();
            if (firstMenu) {
                // The selection row lists the selected categories themselves. Remove icons can
                // appear only here, since the editMode argument is false for every other row.
                fillSubMenu(mContext, subMenuLayout, selectedCategories, editMode && firstMenu, this);
            } else {
                List<CategoryEntity> subMenu = subCategoryMap.get(item.getId());
                fillSubMenu(mContext, subMenuLayout, subMenu, editMode && firstMenu, this);
            }
        }

        public void setEditMode(boolean editMode) {
            this.editMode = editMode;
        }

        public boolean isEditMode() {
            return editMode;
        }

        // Lays the entries out in rows of four equally wide items.
        public void fillSubMenu(Context context, LinearLayout container, List<CategoryEntity> list,
                                boolean editMode, CategoryCloseableItem.CategoryItemListener listener) {
            // A null list returns before clearing the container; bindItem has already cleared it,
            // so the row stays empty.
            if (list == null) return;
            container.removeAllViews();
            int numberEachRow = 4;
            // Row count is size divided by four, rounded up: 10 entries give 10 / 4 = 2 with
            // remainder 2, so 3 rows, the last holding 2 cells.
            int rowSize = list.size() / numberEachRow;
            if (list.size() % numberEachRow != 0) rowSize++;
            int index = 0;
            int margin = UIUtil.dip2px(context, 1.5);
            int marginTb = UIUtil.dip2px(context, 5);
            int lrPadding = UIUtil.dip2px(context, 10);
            // Each cell gets a quarter of the screen width less the side padding, minus its own
            // left and right margins. With a 1080 px screen, 30 px padding and 5 px margins: (1080
            // - 60) / 4 - 10 = 245 px.
            int itemWidth = (ImHelper.getScreenWidth() - lrPadding * 2) / 4 - margin * 2;
            for (int i = 0; i < rowSize; i++) {
                LinearLayout layout = new LinearLayout(context);
                layout.setOrientation(LinearLayout.HORIZONTAL);
                layout.setWeightSum(4);
                for (int j = 0; j < numberEachRow; j++) {
                    if (index < list.size()) {
                        // index runs across rows, so each entry is placed once and in order; slots
                        // past the end of the list on the last row stay empty.
                        int currentIndex = index++;
                        // Declared final so each cell's listeners capture that cell's own entry.
                        final CategoryEntity currentMenu = list.get(currentIndex);
                        View view = View.inflate(context, R.layout.holder_menu_select_item, null);
                        FrameLayout itemLayout = (FrameLayout) view.findViewById(R.id.rl_layout);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                        );
                        params.setMargins(margin, marginTb, margin, marginTb);
                        params.width = itemWidth;
                        itemLayout.setLayoutParams(params);

                        TextView tvSecondMenu = (TextView) view.findViewById(R.id.tv_menu_item);
                        ImageView ivRemove = (ImageView) view.findViewById(R.id.iv_menu_item_remove);

                        tvSecondMenu.setText(currentMenu.getName());

                        // Outside edit mode the remove icon is hidden; in edit mode it keeps the
                        // visibility from the inflated layout.
                        if (!editMode) ivRemove.setVisibility(View.GONE);
                        // With no listener the cells only display names.
                        if (listener != null) {
                            tvSecondMenu.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    listener.onItemClick(currentMenu);
                                }
                            });
                            ivRemove.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    listener.onRemoveClick(currentMenu);
                                }
                            });
                        }
                        layout.addView(view);
                    }
                }
                container.addView(layout);
            }
        }

        /**
         * The adapter's per-row hook; all binding happens in bindItem.
         */
        @Override
        protected void convert(BaseViewHolder helper, CategoryEntity item) {
            bindItem(helper, item);
        }

        @Override
        public void onRemoveClick(final CategoryEntity entity) {
            // Removal is ignored outside edit mode and refused while two or fewer categories are
            // selected, so removing never takes the count below two.
            if (!editMode) {
                return;
            }
            if (selectedCategories.size() <= 2) {
                ToastUtils.showToast("最少留两个选项哦");
                return;
            }
            CategoryEntity probe = new CategoryEntity();
            probe.setId(entity.getId());
            // Matched by id through a probe, as in bindItem; an entry that is not found changes
            // nothing.
            int index = selectedCategories.indexOf(probe);
            if (index != -1) {
                selectedCategories.remove(index);
                // The screen does not close here. It closes when the user taps done, which posts
                // the handler message while shouldFinish is now true.
                selectedId = 0;
                shouldFinish = true;
                notifyDataSetChanged();
            }

        }

        @Override
        public void onItemClick(CategoryEntity entity) {
            // Only sub-entries with a nonzero parent id react, and only in edit mode; entries on
            // the selection row with parent id 0 are ignored.
            if (entity.getParentId() != 0 && editMode) {
                CategoryEntity categoryEntity = new CategoryEntity();
                categoryEntity.setId(entity.getParentId());
                selectedId = entity.getId();
                if (!selectedCategories.contains(categoryEntity)) {
                    // The full entity from allCategories is stored rather than the id-only probe,
                    // so the callback receives complete categories.
                    selectedCategories.add(allCategories.get(allCategories.indexOf(categoryEntity)));
                    notifyDataSetChanged();
                }
                shouldFinish = true;
                // The 600 ms delay lets the refreshed list show before the handler reports and
                // closes the screen. It is posted even when the parent was already selected.
                handler.sendEmptyMessageDelayed(1, 600);
            }
        }
    }

    /**
     * Handles the two child views that bindItem registers: the add icon on a category row and the
     * edit/done toggle on the selection row.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.iv_add:
                CategoryEntity entity = new CategoryEntity();
                // position indexes menuList, which starts with the id-0 row, matching the
                // adapter's data.
                entity.setId(menuList.get(position).getId());
                if (!selectedCategories.contains(entity)) {
                    selectedCategories.add(allCategories.get(allCategories.indexOf(entity)));
                    this.adapter.notifyDataSetChanged();
                    // Adding does not close the screen by itself; closing waits for the done tap.
                    selectedId = entity.getId();
                    shouldFinish = true;
                }
                break;
            case R.id.tv_edit:
                if (this.adapter.isEditMode()) {
                    this.adapter.setEditMode(false);
                    // Leaving edit mode schedules the report-and-close. If nothing changed,
                    // shouldFinish is still false and the screen stays open.
                    handler.sendEmptyMessageDelayed(1, 600);
                } else {
                    // Guests cannot enter edit mode: they are sent to the login screen, and the
                    // list is not refreshed.
                    if (ImHelper.isGuest()) {
                        startLogin();
                        return;
                    }
                    this.adapter.setEditMode(true);
                }
                this.adapter.notifyDataSetChanged();
                break;
        }
    }

    private void startLogin() {
        startActivity(new Intent(this, CCBLoginActivity.class));
    }

    // Hands the changed selection back to the caller and closes the screen.
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The message code is not checked, so every posted message arrives here. callback is
            // null after onDestroy, so a message still queued then does nothing.
            if (shouldFinish && callback != null) {
                callback.onSelectionChanged(selectedId, selectedCategories);
                finish();
            }
        }
    };
}
