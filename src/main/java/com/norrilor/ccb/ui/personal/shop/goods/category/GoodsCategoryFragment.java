/*
 * Shows the shop's categories in a pull-to-refresh list and turns user actions into presenter
 * calls. Tapping a row hands that category back to the activity's caller; each row's edit and
 * delete buttons, and the add dialog, send update, delete and add requests. Responses come back
 * through the view methods: an update reloads the whole list, a delete removes the entity held in
 * editingCategory, and an add appends the entity held in addingCategory with the server's id.
 * Deleted ids go back to the caller when the activity closes.
 */
package com.norrilor.ccb.ui.personal.shop.goods.category;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norrilor.ccb.R;
import com.norrilor.ccb.util.ToastUtils;
import com.norrilor.ccb.base.BaseFragment;
import com.norrilor.ccb.data.bean.CategoryEntity;
import com.norrilor.ccb.dialog.CcbAlertDialog;
import com.norrilor.ccb.dialog.CcbEditDialog;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.ui.personal.shop.goods.category.adapter.CategoryAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @个人中心-店铺分类管理
 */

public class GoodsCategoryFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,GoodsCategoryContract.View {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    /**
     * Ids of categories whose deletion the server confirmed (added in removeCategory). They go
     * back to the caller when the screen closes.
     */
    private ArrayList<Integer> deletedIds = new ArrayList<>();
    /**
     * Created empty in initViews; showCategories replaces its data after each successful load.
     */
    private CategoryAdapter adapter;
    /**
     * The entity of the last add, edit or delete. removeCategory acts on it, so
     * it must still be that entity when the response arrives.
     */
    private CategoryEntity editingCategory;
    /**
     * The entity passed to the last addCategory. onCategoryAdded acts on it.
     */
    private CategoryEntity addingCategory;
    private GoodsCategoryContract.Presenter presenter;

    /**
     * Released in onDestroyView, which clears the bound view fields.
     */
    Unbinder unbinder;

    public static GoodsCategoryFragment newInstance() {
        return new GoodsCategoryFragment();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frag_common_swip_recycler, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initViews();
        // The presenter must already be set through setPresenter here, or start is called on
        // null.
        startPresenter();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    private void initViews() {
        swipeRefresh.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // null data gives an empty list until the first load returns.
        adapter = new CategoryAdapter(null);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent data = new Intent();
                // The cast needs CategoryEntity to be Serializable, or it throws
                // ClassCastException.
                data.putExtra(GoodsCategoryActivity.EXTRA_CATEGORY, (Serializable) GoodsCategoryFragment.this.adapter.getItem(position));
                // RESULT_OK marks a pick, while the delete result uses RESULT_CANCELED, so the
                // caller can tell the two apart.
                getActivity().setResult(Activity.RESULT_OK, data);
                getActivity().finish();
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Recorded before the branch, so both the edit and the delete response find this
                // row's entity in the field.
                editingCategory = GoodsCategoryFragment.this.adapter.getItem(position);
                if (view.getId() == R.id.edit_tv) {
                    final CcbEditDialog dialog = new CcbEditDialog(getActivity());
                    // Names are capped at 10 characters, the same limit as the add dialog.
                    dialog.setMaxLength(10);
                    dialog.setDialogTitle(getString(R.string.edit_category));
                    // The current name is passed as the hint, not as preset text.
                    dialog.setHint(editingCategory.getName());
                    dialog.setNegativeButton(R.string.cancel, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.setPositiveButton(R.string.save, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            String text = dialog.getText().trim();
                            // Empty input or an unchanged name sends nothing; for example, the
                            // name "Tea" and the input " Tea " trim to equal strings, so no
                            // request goes out.
                            if (!TextUtils.isEmpty(text) && !(text.equals(editingCategory.getName()))) {
                                // The entity in the adapter's list is renamed before the server
                                // answers; if the update fails, it keeps the new name until the
                                // next reload.
                                editingCategory.setName(text);
                                presenter.updateCategory(editingCategory);
                            }
                        }
                    });
                    dialog.show();
                } else if (view.getId() == R.id.delete_tv) {
                    // At least one category must stay: with 1 row the toast shows, with 2 rows the
                    // confirm dialog opens.
                    if (GoodsCategoryFragment.this.adapter.getData().size() <= 1) {
                        ToastUtils.showToast("至少保留一个分类,不能再删了~");
                    } else {
                        final CcbAlertDialog dialog = new CcbAlertDialog(getActivity());
                        dialog.setMessage("确定要删除分类：" + editingCategory.getName() + " 吗？");
                        dialog.setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        dialog.setPositiveButton(getString(R.string.delete), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                // The id is recorded in removeCategory, once the server confirms
                                // the delete.
                                presenter.deleteCategory(editingCategory.getId());
                            }
                        });
                        dialog.show();
                    }
                }
            }
        });
    }

    private void startPresenter(){
        presenter.start();
    }

    /**
     * Sets the result with the ids of the deleted categories.
     */
    private void setDeleteResult() {
        Intent data = new Intent();
        data.putExtra(GoodsCategoryActivity.EXTRA_DELETE_IDS, deletedIds);
        // RESULT_CANCELED keeps this apart from a pick; the list is empty when nothing was
        // deleted.
        getActivity().setResult(Activity.RESULT_CANCELED, data);
    }

    @Override
    public void onCategoryAdded(int id) {
        // Relies on addingCategory still holding the entity passed to addCategory. The server's
        // new id is written into it before it is shown.
        addingCategory.setId(id);
        adapter.addData(addingCategory);
    }

    @Override
    public void showCategories(List<CategoryEntity> categories) {
        // A null or empty list leaves the current rows in place, so a load that returns nothing
        // does not clear the screen.
        if (categories != null && categories.size() > 0)
            adapter.setNewData(categories);
    }

    @Override
    public boolean isActive() {
        // isAdded turns false once the fragment leaves its activity; the presenter checks this
        // before touching any view.
        return isAdded();
    }

    @Override
    public void showAddDialog() {
        // At most 6 categories: at 6 rows only the toast shows, at 5 the dialog opens.
        if (adapter.getData().size() >= 6) {
            ToastUtils.showToast("最多只能添加6个分类,不能再加了~");
        } else {
            final CcbEditDialog dialog = new CcbEditDialog(getActivity());
            dialog.setMaxLength(10);
            dialog.setDialogTitle(getString(R.string.add_category));
            dialog.setHint(getString(R.string.add_category_hint));
            dialog.setNegativeButton(R.string.cancel, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.setPositiveButton(R.string.add, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    String text = dialog.getText().trim();
                    // Whitespace-only input trims to empty, so no request is sent.
                    if (!TextUtils.isEmpty(text)) {
                        // Every field but the name gets a fixed value, and addCategory sends these
                        // to the server as they are.
                        editingCategory = new CategoryEntity();
                        editingCategory.setName(text);
                        editingCategory.setParentId(0);
                        editingCategory.setDescribe("");
                        editingCategory.setBigImage("");
                        editingCategory.setSmallImage("");
                        editingCategory.setLogo("");
                        editingCategory.setShowLogo(false);
                        editingCategory.setSortNum(999);
                        editingCategory.setProductShowType(0);
                        editingCategory.setProductCategoryType(1);
                        // Both fields point at the new entity; a later edit or delete tap replaces
                        // editingCategory, but addingCategory keeps it for the add response.
                        addingCategory = editingCategory;
                        presenter.addCategory(editingCategory);
                    }
                }
            });
            dialog.show();
        }
    }

    @Override
    public void showAddFailed() {
        ToastUtils.showToastRes(R.string.add_category_fail);
    }

    @Override
    public void removeCategory() {
        // The id is recorded only after the server reports success. The remove below finds the
        // entity by equality, so the same entity must still be in the adapter's data.
        deletedIds.add(editingCategory.getId());
        adapter.getData().remove(editingCategory);
        // The list was changed directly, not through the adapter, so every row is rebound to show
        // the change.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void dismissLoading() {
        // Stops the spinner for every request, whether a swipe or showLoading started it.
        swipeRefresh.setRefreshing(false);
    }

    @Override
    public void showDeleteFailed() {
        ToastUtils.showToastRes(R.string.delete_category_fail);
    }

    @Override
    public void refreshCategories() {
        // Reloads the whole list from the server instead of patching the edited row.
        onRefresh();
    }

    @Override
    public void showUpdateFailed() {
        ToastUtils.showToastRes(R.string.update_category_fail);
    }

    @Override
    public void finishWithDeleteResult() {
        setDeleteResult();
    }

    @Override
    public void setPresenter(GoodsCategoryContract.Presenter presenter) {
        // Must run before onCreateView, which calls start through this field.
        this.presenter = presenter;
    }

    @Override
    public void showLoading() {
        swipeRefresh.setRefreshing(true);
    }

    //错误弹框
    @Override
    public void onError(ExceptionHandle.CCBException e) {
        ToastUtils.showToast(e.getMessage());
    }

    @Override
    public void onRefresh() {
        // No showLoading here: the swipe gesture already shows the spinner, and start shows it
        // for the first load.
        presenter.loadCategories();
    }
}
