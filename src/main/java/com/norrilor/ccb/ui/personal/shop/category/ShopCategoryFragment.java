/*
 * Shows shop categories as a list of first-level entries, each with its child categories in a flow
 * layout, lets the user pick one child and returns its name and id to the calling activity.
 * onCreateView builds the lists and adapter, then asks the presenter to load; showCategories
 * splits the result by parent id into rootCategories and the childCategories map that the adapter
 * reads. The user can also add a category under a first-level entry chosen from a popup, which
 * goes through presenter.addCategory. The presenter must be set through setPresenter before
 * onCreateView, since loading starts there.
 */
package com.norrilor.ccb.ui.personal.shop.category;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norrilor.ccb.R;
import com.norrilor.ccb.base.BaseFragment;
import com.norrilor.ccb.data.bean.CategoryEntity;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.ui.personal.shop.category.item.ShopCategoryItem;
import com.norrilor.ccb.view.flow_layout.FlowChildView;
import com.norrilor.ccb.util.CommonUtils;
import com.norrilor.ccb.util.PopupHelper;
import com.norrilor.ccb.util.ToastUtils;
import com.norrilor.ccb.view.FlowLayout;
import com.norrilor.ccb.dialog.LoadingDialogManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShopCategoryFragment extends BaseFragment implements CategoryContract.View
{

    @BindView(R.id.category_recycleView)
    RecyclerView categoryRecycleView;
    @BindView(R.id.new_category_et)
    EditText newCategoryEt;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.first_menu_tv)
    TextView firstMenuTv;
    @BindView(R.id.commit_btn)
    Button commitBtn;
    @BindView(R.id.create_category_ll)
    LinearLayout createCategoryLl;
    Unbinder unbinder;
    /**
     * Static and recreated in each onCreateView; the adapter shows this list directly, so it holds
     * only entries with parent id 0.
     */
    private static List<CategoryEntity> rootCategories;
    /**
     * Maps a parent id to its child categories; a key exists only for parents with at least one
     * child, and the map is set to null in onDestroyView.
     */
    private static HashMap<Integer, List<CategoryEntity>> childCategories;
    private CategoryContract.Presenter presenter;
    /**
     * Parent for the next category added through the commit button; starts at 0 and is set from
     * the first-level popup.
     */
    private int parentId;

    private CategoryListAdapter adapter;

    /**
     * Name and id of the child last picked in the list, returned by the confirm menu item; they
     * stay null and 0 if nothing was picked.
     */
    private String categoryName;
    private int categoryId;

    public ShopCategoryFragment()
    {
    }

    public static ShopCategoryFragment newInstance()
    {
        return new ShopCategoryFragment();
    }

    /**
     * 获得此View对应的presenter
     *
     * @param presenter 对应的presenter
     */
    public void bindPresenter(CategoryContract.Presenter presenter)
    {
        this.presenter = CommonUtils.requireNonNull(presenter);
    }

    @Override
    public void showCategories(List<CategoryEntity> data)
    {
        // A null list is ignored; otherwise entries are appended, so calling this twice with the
        // same data lists each entry twice.
        if (data != null)
        {
            List<CategoryEntity> children = null;
            for (CategoryEntity categoryEntity : data)
            {
                // This local parentId shadows the field, so the popup selection is untouched here.
                int parentId = categoryEntity.getParentId();
                // 0->一级分类
                if (parentId == 0)
                {
                    rootCategories.add(categoryEntity);
                    continue;
                }

                // For example entries with parent ids 0, 5 and 5 give one root entry and a list of
                // two under key 5.
                children = childCategories.get(categoryEntity.getParentId());
                if (children == null)
                {
                    children = new ArrayList<>();
                    childCategories.put(categoryEntity.getParentId(), children);
                }

                children.add(categoryEntity);

            } // end for

            // One refresh after the whole loop redraws the visible root rows, which also rebuilds
            // their child flow layouts.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean isActive()
    {
        // Counts as active while attached to its activity; the presenter drops responses
        // otherwise.
        return isAdded();
    }

    @Override
    public void refresh()
    {
    }

    @Override
    public void dismissLoading()
    {
        LoadingDialogManager.dismiss();
    }

    @OnClick({R.id.first_menu_tv, R.id.commit_btn})
    void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.first_menu_tv:
                PopupHelper.showCategoryPopup(getContext(), firstMenuTv, rootCategories, categorySelectListener);
                break;
            case R.id.commit_btn:
                // Empty text sends nothing; for example "Shoes" typed after picking a first-level
                // entry with id 3 is added with type 0 under parent 3.
                String newCategoryName = newCategoryEt.getText().toString();
                if (!TextUtils.isEmpty(newCategoryName))
                {
                    CategoryEntity category = new CategoryEntity();
                    category.setName(newCategoryName);
                    category.setType(0);
                    category.setParentId(parentId);
                    presenter.addCategory(category);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        inflater.inflate(R.menu.shop_select_category_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.frag_shop_category, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Needed for onCreateOptionsMenu to be called, which inflates the confirm menu.
        setHasOptionsMenu(true);

        toolbarTitle.setText(R.string.select_category);
        toolbarTitle.setTextColor(Color.BLACK);
        toolbar.setTitle("");
        toolbar.setBackgroundColor(Color.WHITE);
        ((ShopCategoryActivity) getActivity()).setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.nim_actionbar_dark_back_icon);
        toolbar.setNavigationOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                getActivity().finish();
            }
        });

        categoryRecycleView = view.findViewById(R.id.category_recycleView);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        categoryRecycleView.setLayoutManager(manager);

        // Both collections are replaced before the adapter is built, so the adapter and
        // showCategories share this same root list.
        rootCategories = new ArrayList<CategoryEntity>();
        childCategories = new HashMap<>();
        adapter = new CategoryListAdapter(getContext(), R.layout.layout_shop_category_list
                , rootCategories);
        categoryRecycleView.setAdapter(adapter);
        newCategoryEt.addTextChangedListener(inputWatcher);
        // Loading starts last, once the adapter exists, because a cached list makes the presenter
        // call showCategories at once, and that uses the adapter.
        presenter.loadCategories();
        return view;
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // After this the bound views are null and childCategories is null until onCreateView runs
        // again.
        unbinder.unbind();
        childCategories = null;
    }

    @Override
    public void onError(ExceptionHandle.CCBException e)
    {
        ToastUtils.showToast(e.getMessage());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Confirm returns the picked name and id under CATEGORY_NAME and CATEGORY_ID with
        // RESULT_OK and closes the activity.
        if (item.getItemId() == R.id.menu_sure)
        {
            Intent data = new Intent();
            data.putExtra("CATEGORY_NAME", categoryName);
            data.putExtra("CATEGORY_ID", categoryId);
            getActivity().setResult(Activity.RESULT_OK, data);
            getActivity().finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setPresenter(CategoryContract.Presenter presenter)
    {
        bindPresenter(presenter);
    }

    @Override
    public void showLoading()
    {
        LoadingDialogManager.show(getActivity());
    }

    private TextWatcher inputWatcher = new TextWatcher()
    {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {
            // The commit button is enabled only while the field has text, matching the empty check
            // in onClick.
            if (s != null)
            {
                if (s.length() > 0)
                {
                    commitBtn.setEnabled(true);
                } else
                {
                    commitBtn.setEnabled(false);
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s)
        {

        }
    };

    /**
     * The picked first-level entry becomes the parent of the next added category.
     */
    private PopupHelper.CategorySelectListener categorySelectListener = new PopupHelper.CategorySelectListener()
    {
        @Override
        public void onCategorySelected(CategoryEntity data)
        {
            firstMenuTv.setText(data.getName());
            parentId = data.getId();
        }
    };

    /**
     * Adapter over rootCategories whose rows embed the children of each root; picking a child
     * marks it selected and clears the previous pick.
     */
    private class CategoryListAdapter extends BaseQuickAdapter implements ShopCategoryItem
            .CategoryItemClickListener
    {
        private Context context;
        private int selectedIndex;
        /**
         * Last child picked, used to clear its selected flag when another child is picked.
         */
        private CategoryEntity selectedCategory;

        private CategoryListAdapter(Context context, int layoutResId, List<CategoryEntity> data)
        {
            super(layoutResId, data);
            this.context = context;
        }

        @Override
        public void onItemClick(View v, CategoryEntity data)
        {
            // Picking the same child again skips the clear step, so it stays selected.
            if (selectedCategory != null && selectedCategory != data)
            {
                // The previous pick is found again in its parent's child list so its flag can be
                // cleared.
                selectedIndex = childCategories.get(selectedCategory.getParentId()).indexOf(selectedCategory);
                if (selectedIndex >= 0)
                {
                    childCategories.get(selectedCategory.getParentId()).get(selectedIndex).setSelected(false);
                }

            }
            selectedIndex = childCategories.get(data.getParentId()).indexOf(data);
            if (selectedIndex >= 0)
            {
                childCategories.get(data.getParentId()).get(selectedIndex).setSelected(true);
            }
            selectedCategory = data;
            categoryName = data.getName();
            categoryId = data.getId();
            // A full refresh redraws the flow layouts so the changed selected flags show.
            notifyDataSetChanged();
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item)
        {
            bindFirstMenu(helper, (CategoryEntity) item);
        }

        protected void bindFirstMenu(BaseViewHolder holder, CategoryEntity item)
        {
            holder.setText(R.id.first_menu_name_tv, item.getName());
            // The container is emptied first because a recycled row still holds the flow layout
            // from its previous item.
            FrameLayout frameLayout = holder.getView(R.id.second_menu_content_fl);
            frameLayout.removeAllViews();
            FlowLayout flowLayout = new FlowLayout(context);
            // Children are looked up by this root's id, the same key showCategories used for their
            // parent id.
            flowLayout.setChildViews(ShopCategoryItem.class, childCategories.get(item.getId()),
                    new FlowChildView.FlowChildViewClickListener() {
                        @Override
                        public void onClick(FlowChildView flowChildView, View v) {
                            onItemClick(v, (CategoryEntity) flowChildView.getData());
                        }
                    }, false, false);
            frameLayout.addView(flowLayout);
        }
    }
}
