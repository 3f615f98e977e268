/*
 * Shows categories in a four-column grid and reports a tap back as the activity result. Its
 * presenter is pushed in through setPresenter before the view exists. onCreateView binds views,
 * sets up the adapter and then calls start. The presenter answers through showCategories,
 * showLoadError and isActive. Choosing an item puts that CategoryEntity into the result intent and
 * finishes the host activity.
 */
package com.norrilor.ccb.ui.commonweal.apply.category;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norrilor.ccb.R;
import com.norrilor.ccb.base.BaseFragment;
import com.norrilor.ccb.data.bean.CategoryEntity;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.ui.commonweal.apply.category.adapter.CategoryAdapter;
import com.norrilor.ccb.util.ToastUtils;
import com.norrilor.ccb.dialog.LoadingDialogManager;

import java.io.Serializable;
import java.util.List;

public class ApplyCategoryFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener, CategoryContract.View {

    public static ApplyCategoryFragment newInstance() {
        return new ApplyCategoryFragment();
    }

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    CategoryAdapter adapter;
    Unbinder unbinder;

    /**
     * Set by setPresenter during injection in the host activity; it must be non-null before
     * onCreateView runs, or loadCategories throws.
     */
    private CategoryContract.Presenter presenter;

    private void initRecyclerView() {
        // Starts with no data; showCategories later replaces the whole list.
        adapter = new CategoryAdapter(null);
        adapter.setOnItemClickListener(this);
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 4);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        recyclerView.setBackgroundResource(R.color.white);
    }

    private void loadCategories() {
        presenter.start();
    }

    @Override
    public void setPresenter(CategoryContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showCategories(List<CategoryEntity> categoryEntities) {
        // The presenter calls this on the main thread and only while isActive holds. The adapter
        // already exists because the request starts after initRecyclerView.
        adapter.setNewData(categoryEntities);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_common_recycler, container, false);
        unbinder = ButterKnife.bind(this, view);

        // initRecyclerView must precede loadCategories so the adapter is ready when results
        // arrive.
        initRecyclerView();
        loadCategories();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


    @Override
    public void onError(ExceptionHandle.CCBException exception) {
        ToastUtils.showToast(exception.getMessage());
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent();
        // Reads the item from this fragment's own CategoryAdapter. The cast requires
        // CategoryEntity to be Serializable, and the item is returned under RESULT_DATA with
        // RESULT_OK.
        intent.putExtra(ApplyCategoryActivity.RESULT_DATA, (Serializable) (this.adapter.getItem(position)));
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    @Override
    public void showLoadError() {
        ToastUtils.showToastRes(R.string.R_string_load_categories_failed);
    }

    @Override
    public boolean isActive() {
        // Treats being attached to an activity as active, so the presenter drops results that
        // arrive after the fragment is removed.
        return isAdded();
    }

    @Override
    public void showLoading() {
        LoadingDialogManager.show(getActivity());
    }

    @Override
    public void dismissLoading() {
        LoadingDialogManager.dismiss();
    }

}
