/*
 * Lets the user pick one category from a list handed in by the caller and returns it as the
 * activity result. start packs the list into the intent under "data", and onCreate reads it back,
 * substituting an empty list when it is absent. onCreate then builds a four-column grid whose
 * empty view carries a message. A tap on a cell puts the matching CategoryEntity under "category",
 * sets RESULT_OK and finishes. The adapter and onItemClick index the same categories list, so a
 * position maps straight to its entity.
 */
package com.norrilor.ccb.ui.publish.publish_article;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norrilor.ccb.R;
import com.norrilor.ccb.base.BaseActivity;
import com.norrilor.ccb.data.bean.CategoryEntity;

import java.util.ArrayList;
import java.util.List;

public class ArticleCategoryActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rv_category_types)
    RecyclerView rvCategoryTypes;
    private CategoryAdapter adapter;
    /**
     * The same list object the adapter displays, so positions in the grid and in this list always
     * agree.
     */
    private List<CategoryEntity> categories;

    private void initToolbar() {
        setToolBar(R.id.toolbar, R.string.select_category, 0);
        toolbar = getToolBar();
        toolbar.setBackgroundColor(getResources().getColor(R.color.white));
        setToolbarNavigation(R.drawable.nim_actionbar_dark_back_icon, null);
        setTitleTextColor(R.color.black_3);
    }

    /**
     * The caller gets the choice back in onActivityResult with this requestCode; the list travels
     * as a serializable extra, so its entities must survive serialization.
     */
    public static void start(Activity activity, ArrayList<CategoryEntity> temporaryCategories, int requestCode) {
        Intent intent = new Intent(activity, ArticleCategoryActivity.class);
        intent.putExtra("data", temporaryCategories);
        activity.startActivityForResult(intent, requestCode);
    }

    private void setupCategoryList() {
        adapter = new CategoryAdapter(R.layout.holder_menu_select_item, categories);
        adapter.setOnItemClickListener(this);
        View emptyView = View.inflate(this, R.layout.cm_empty, null);
        TextView emptyMsgTv = (TextView) emptyView.findViewById(R.id.empty_msg_tv);
        emptyMsgTv.setText("暂时没有更多的分类~");
        // Shown in place of the grid when categories is empty, for example when start passed no
        // list.
        adapter.setEmptyView(emptyView);
        GridLayoutManager manager = new GridLayoutManager(this, 4);
        rvCategoryTypes.setLayoutManager(manager);
        rvCategoryTypes.setAdapter(adapter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_information_category);
        ButterKnife.bind(this);
        // Unchecked cast; the extra is expected to be the list written by start under the same
        // key.
        categories= (List<CategoryEntity>) getIntent().getSerializableExtra("data");
        initToolbar();
        // Replacing null with an empty list keeps the adapter and onItemClick from working on a
        // null list.
        if (categories == null) {
            categories = new ArrayList<>();
        }
        setupCategoryList();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent();
        // The caller reads the picked entity back from the "category" extra of the result intent.
        intent.putExtra("category", categories.get(position));
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Grid adapter whose items are bound as CategoryEntity; any other item type fails the cast in
     * convert.
     */
    private class CategoryAdapter extends BaseQuickAdapter {

        public CategoryAdapter(int layoutResId, List data) {
            super(layoutResId,data);
        }

        protected void bindCategory(BaseViewHolder holder, CategoryEntity category) {
            // Fresh params on each bind assume rl_layout sits in a FrameLayout; the margins are
            // raw pixels (8 left and right, 5 top and bottom) and are not scaled by density.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(8, 5, 8, 5);
            holder.getView(R.id.rl_layout).setLayoutParams(params);
            // The item layout's remove icon is hidden, so a cell shows only the category name.
            holder.setGone(R.id.iv_menu_item_remove, false).setText(R.id.tv_menu_item, category.getName());
        }

        @Override
        protected void convert(BaseViewHolder holder, Object item) {
            bindCategory(holder, (CategoryEntity) item);
        }
    }
}
