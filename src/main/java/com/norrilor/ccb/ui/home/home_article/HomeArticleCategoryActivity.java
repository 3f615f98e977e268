/*
 * Lets the user edit which article categories appear in their own menu, shown as a grid four wide
 * above a grid of the remaining categories. loadMenus reads the saved menu from preferences, drops
 * a leading all entry, takes the full list from the intent, and removes from it each id already in
 * the user's menu. Tapping an item in the lower grid moves it up, tapping the remove icon in the
 * upper grid moves it down, and each move redraws both grids. Leaving by the toolbar arrow or the
 * back key returns the user's list as the result.
 */
package com.norrilor.ccb.ui.home.home_article;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norrilor.ccb.R;
import com.norrilor.ccb.base.BaseActivity;
import com.norrilor.ccb.data.bean.CategoryEntity;
import com.norrilor.ccb.ui.im.ImHelper;
import com.norrilor.ccb.util.PreferenceStore;
import com.norrilor.ccb.view.CategoryCloseableItem;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页-分类
 */
public class HomeArticleCategoryActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_my_menu_name)
    TextView tvMyMenuName;
    @BindView(R.id.fl_my_menu_content)
    FrameLayout flMyMenuContent;
    @BindView(R.id.tv_all_menu_name)
    TextView tvAllMenuName;
    @BindView(R.id.fl_all_menu_content)
    FrameLayout flAllMenuContent;
    @BindView(R.id.ll_my_menu_content)
    LinearLayout llMyMenuContent;
    @BindView(R.id.ll_all_menu_content)
    LinearLayout llAllMenuContent;

    /**
     * The user's chosen categories, without the leading all entry; returned to the caller on back.
     */
    private ArrayList<CategoryEntity> myCategories;
    /**
     * Categories offered for adding. Items move between this list and myCategories rather than
     * being copied.
     */
    private List<CategoryEntity> allCategories;

    private void initToolbar() {
        setToolBar(R.id.toolbar, R.string.personal_custom, 0);
        getToolBar().setBackgroundColor(getResources().getColor(R.color.white));
        setTitleTextColor(R.color.black_3);
        // Sending the arrow through onBackPressed makes it return the same result as the back key.
        setToolbarNavigation(R.drawable.nim_actionbar_dark_back_icon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void loadMenus() {
        Intent intent = getIntent();
        ArrayList<CategoryEntity> categories = (ArrayList<CategoryEntity>) PreferenceStore.getObject(this, "home_article_menu");
        if (intent != null) {
            myCategories = new ArrayList<>();
            myCategories.addAll(categories);
            // A leading entry named like the all menu string is left out of the editable menu. The
            // size check keeps an empty list from being indexed.
            if (myCategories.size() != 0 && myCategories.get(0).getName().equals(getString(R.string.home_menu_all))) {
                myCategories.remove(0);
            }
            allCategories = new ArrayList<>();
            allCategories.addAll((List<CategoryEntity>) intent.getSerializableExtra("allMenuList"));
            refreshMyMenu();
            // For each chosen id, removes the first matching entry from the full list, so the
            // lower grid offers only categories not yet chosen. For example, chosen ids 3 and 7
            // against full ids 1,3,5,7 leave 1,5.
            for (int i = 0; i < myCategories.size(); i++) {
                CategoryEntity menu = myCategories.get(i);
                for (int j = 0; j < allCategories.size(); j++) {
                    if (allCategories.get(j).getId() == menu.getId()) {
                        allCategories.remove(j);
                        break;
                    }
                }
            }
            refreshAllMenu();
        }
    }

    /**
     * Compares by id only, so an entry with the same id but other differing fields still counts as
     * present.
     */
    private boolean containsCategory(int categoryId) {
        boolean contains = false;
        for (int i = 0; i < myCategories.size(); i++) {
            if (myCategories.get(i).getId() == categoryId) {
                contains = true;
                break;
            }
        }
        return contains;
    }

    private void refreshMyMenu() {
        // Close icons appear only when more than two items are chosen. Removing one from three
        // leaves two and hides the icons, so removal stops once two remain.
        if (myCategories.size() <= 2) {
            createGridLayout(this, llMyMenuContent, myCategories, false, myMenuListener);
        } else {
            createGridLayout(this, llMyMenuContent, myCategories, true, myMenuListener);
        }
    }

    private void refreshAllMenu() {
        createGridLayout(this, llAllMenuContent, allCategories, false, allMenuListener);
    }

    public static void startForResult(Activity activity, ArrayList<CategoryEntity> categories, int requestCode) {
        Intent intent = new Intent(activity, HomeArticleCategoryActivity.class);
        intent.putExtra("allMenuList", categories);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Rebuilds the grid from scratch: existing rows are removed, then items are laid out four per
     * row in list order.
     */
    public void createGridLayout(Context context, LinearLayout layout, List<CategoryEntity> categories, boolean isShowCloseIcon, CategoryCloseableItem.CategoryItemListener listener) {
        layout.removeAllViews();
        // Rows round up; for example, 10 items give 2 full rows plus 1 row for the remaining 2.
        int rows = categories.size() / 4;
        if (categories.size() % 4 != 0) {
            rows++;
        }
        int index = 0;
        int imageMargin = UIUtil.dip2px(context, 5.0);
        int viewMargin = UIUtil.dip2px(context, 1.5);
        // Each cell is a quarter of the screen width less 10dp of padding on each side, minus its
        // own side margins. At density 2 on a 1080px screen, (1080 - 40) / 4 - 6 = 254px.
        int viewWidth = (ImHelper.getScreenWidth() - (UIUtil.dip2px(context, 10.0) * 2)) / 4 - viewMargin * 2;
        for (int i = 0; i < rows; i++) {
            LinearLayout horizontalLayout = new LinearLayout(context);
            horizontalLayout.setOrientation(LinearLayout.HORIZONTAL);
            horizontalLayout.setWeightSum(4);
            // index carries over between rows, so the last row stops early when the list runs out.
            for (int j = 0; j < 4 && index < categories.size(); j++) {
                final CategoryEntity category = categories.get(index);
                View item = View.inflate(context, R.layout.holder_menu_select_item, null);
                FrameLayout layoutItem = item.findViewById(R.id.rl_layout);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(viewMargin, imageMargin, viewMargin, imageMargin);
                params.width = viewWidth;
                layoutItem.setLayoutParams(params);
                TextView tvName = item.findViewById(R.id.tv_menu_item);
                ImageView ivRemove = item.findViewById(R.id.iv_menu_item_remove);
                tvName.setText(category.getName());
                if (!isShowCloseIcon) {
                    ivRemove.setVisibility(View.GONE);
                }

                // With no listener, the items are drawn but ignore taps.
                if (listener != null) {
                    tvName.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.onItemClick(category);
                        }
                    });
                    ivRemove.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.onRemoveClick(category);
                        }
                    });
                }
                horizontalLayout.addView(item);
                index++;
            }
            layout.addView(horizontalLayout);
        }
    }

    /**
     * Puts the user's list into the result before the superclass finishes the activity.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("myMenuList", myCategories);
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_article_category);
        ButterKnife.bind(this);
        initToolbar();
        loadMenus();
    }

    /**
     * Field initializers run when the activity is constructed, so both listeners exist before
     * onCreate calls loadMenus. Tapping a chosen item does nothing; its remove icon moves the item
     * to the end of the offered list.
     */
    private CategoryCloseableItem.CategoryItemListener myMenuListener = new CategoryCloseableItem.CategoryItemListener() {
        @Override
        public void onItemClick(CategoryEntity item) {

        }

        @Override
        public void onRemoveClick(CategoryEntity item) {
            myCategories.remove(item);
            allCategories.add(item);
            refreshMyMenu();
            refreshAllMenu();
        }
    };
    private CategoryCloseableItem.CategoryItemListener allMenuListener = new CategoryCloseableItem.CategoryItemListener() {
        @Override
        public void onItemClick(CategoryEntity item) {
            // The id check keeps a category from entering the user's list twice; an added item
            // goes to the end of that list.
            if (!containsCategory(item.getId())) {
                myCategories.add(item);
                allCategories.remove(item);
                refreshMyMenu();
                refreshAllMenu();
            }
        }

        @Override
        public void onRemoveClick(CategoryEntity item) {

        }
    };
}
