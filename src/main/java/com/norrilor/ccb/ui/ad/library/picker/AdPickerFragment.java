/*
 * Lists advertisements in a pull-to-refresh, load-more RecyclerView and returns the tapped one to
 * the hosting activity as its result. One BasePagerBean holds the current page number, the total
 * and the accumulated rows. onResume and onRefresh reset it to page 1 and ask the presenter for
 * data, load-more asks for the next page, and the presenter answers through showPage, onError and
 * dismissLoading. The presenter must be set through setPresenter before onResume, and the views
 * must be bound in onCreateView before any callback touches them.
 */
package com.norrilor.ccb.ui.ad.library.picker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norrilor.ccb.R;
import com.norrilor.ccb.base.BaseFragment;
import com.norrilor.ccb.data.bean.BasePagerBean;
import com.norrilor.ccb.data.db.AdvertisementBean;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.ui.ad.library.display.AdLibraryActivity;
import com.norrilor.ccb.ui.ad.library.picker.adapter.AdPickerAdapter;
import com.norrilor.ccb.util.ToastUtils;
import com.norrilor.ccb.dialog.LoadingDialogManager;

import java.io.Serializable;
import java.util.ArrayList;

public class AdPickerFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,BaseQuickAdapter.RequestLoadMoreListener,AdPickerContract.View{
    /**
     * Set only through setPresenter; onResume, onRefresh and onLoadMoreRequested dereference it,
     * so a null here crashes on the first resume.
     */
    private AdPickerContract.Presenter presenter;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    Unbinder unbinder;
    private AdPickerAdapter adapter;
    /**
     * Local paging state: currentPage tells showPage whether to replace or append, and its data
     * list is what the adapter was built from.
     */
    private BasePagerBean<AdvertisementBean> pager;
    /**
     * Built in initViews and attached to the adapter only while the list is empty and no empty
     * view is set yet.
     */
    private View emptyView;

    public static AdPickerFragment newInstance() {
        return new AdPickerFragment();
    }

    /**
     * Must run after ButterKnife has bound recyclerView and swipeRefresh, since it configures
     * both; each call creates a fresh pager and adapter, so a recreated view starts from an empty
     * list.
     */
    private void initViews() {
        swipeRefresh.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        pager = new BasePagerBean<>();
        pager.setData(new ArrayList<AdvertisementBean>());
        adapter = new AdPickerAdapter(pager.getData());
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                // Reads the row from the outer adapter field, not the callback argument, and
                // passes the bean as Serializable so the caller reads it back with
                // getSerializableExtra.
                intent.putExtra(AdPickerActivity.EXTRA_RESULT_DATA, (Serializable) AdPickerFragment.this.adapter.getItem(position));
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
            }
        });
        // Inflated without a parent so it can later be handed to adapter.setEmptyView.
        emptyView = getActivity().getLayoutInflater().inflate(R.layout.cm_empty, null);
        ((TextView)emptyView.findViewById(R.id.empty_msg_tv)).setText(R.string.ad_picker_empty);
        TextView emptyLabel = (TextView)emptyView.findViewById(R.id.empty_operator_tv);
        emptyLabel.setText(R.string.go_ad_libary_add);
        emptyLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdLibraryActivity.start(getContext());
            }
        });
        adapter.setEnableLoadMore(true);
        // Registers this fragment for load-more on recyclerView, so scrolling near the end calls
        // onLoadMoreRequested.
        adapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.setAdapter(adapter);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View root = inflater.inflate(R.layout.frag_common_swip_recycler, container, false);
        // The Unbinder is kept so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, root);
        initViews();
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onRefresh() {
        // Resetting to page 1 makes the next showPage clear the old rows instead of appending to
        // them.
        pager.setCurrentPage(1);
        presenter.loadPage(1);
    }

    @Override
    public void onLoadMoreRequested() {
        // Nothing is requested once hasNextPage is false; showPage has then already called
        // loadMoreEnd.
        if (pager.hasNextPage()) {
            presenter.loadPage(pager.getNextPage());
        }
    }

    @Override
    public void showLoading() {
        LoadingDialogManager.show(getActivity());
    }

    @Override
    public void dismissLoading() {
        LoadingDialogManager.dismiss();
        // Also stops the swipe spinner, since both the dialog and pull-to-refresh end on this one
        // callback.
        swipeRefresh.setRefreshing(false);
    }

    @Override
    public void onError(ExceptionHandle.CCBException exception) {
        // A failed later page goes back to the last loaded one, so the footer's retry asks again.
        if (adapter.isLoading()) {
            // Only a load-more request is rolled back; a failed page-1 load just shows the toast.
            pager.setCurrentPage(pager.getCurrentPage() - 1);
            adapter.loadMoreFail();
        }
        ToastUtils.showToast(exception.getMessage());
    }

    @Override
    public boolean isActive() {
        // True while the fragment is attached; the presenter drops replies while this is false.
        return isAdded();
    }

    @Override
    public void showPage(BasePagerBean<AdvertisementBean> pager) {
        // A null page changes no rows but still updates the empty view and footer below. On page 1
        // the list is cleared first, so a reload of 25 rows over 40 shown leaves 25; a following
        // page of 25 is appended, giving 50.
        if (pager != null) {
            this.pager.setTotal(pager.getTotal());
            if (this.pager.getCurrentPage() == 1) {
                this.pager.getData().clear();
            }
            if (pager.getData() != null) {
                this.pager.getData().addAll(pager.getData());
            }
        }
        // The empty view is set only when none is attached yet, so it is handed over once.
        if (this.pager.getData().size() <= 0 && adapter.getEmptyView() == null) {
            adapter.setEmptyView(emptyView);
        }
        // loadMoreEnd(true) stops paging and hides the footer; loadMoreComplete leaves load-more
        // armed for the next page.
        if (this.pager.hasNextPage()) {
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd(true);
        }
        // The rows were changed in place above, so the adapter is told to redraw.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume, including the first, reloads from page 1 through start().
        pager.setCurrentPage(1);
        presenter.start();
    }

    @Override
    public void setPresenter(AdPickerContract.Presenter presenter) {
        this.presenter = presenter;
    }
}
