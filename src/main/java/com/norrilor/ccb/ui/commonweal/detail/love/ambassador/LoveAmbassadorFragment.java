/*
 * Shows the ambassador list in a pull-to-refresh RecyclerView and acts as the view side of the
 * contract. The presenter must be bound through setPresenter before onCreateView, which loads page
 * 1 straight away. Refresh restarts at page 1, load-more asks for the next page, and results come
 * back through showMembers or onError. pagerBean holds the shared state: its data list is the
 * adapter's list, and its current page decides whether results replace the list or are appended to
 * it.
 */
package com.norrilor.ccb.ui.commonweal.detail.love.ambassador;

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
import com.norrilor.ccb.data.bean.MemberEntity;
import com.norrilor.ccb.dialog.LoadingDialogManager;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.ui.commonweal.detail.love.adapter.LoveAmbassadorAdapter;
import com.norrilor.ccb.util.ToastUtils;
import com.norrilor.ccb.view.ScrollChildSwipeRefreshLayout;

import java.util.ArrayList;

public class LoveAmbassadorFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener ,
                                                                    LoveAmbassadorContract.LoveAmbassadorView {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh)
    ScrollChildSwipeRefreshLayout swipeRefresh;
    Unbinder unbinder;

    private LoveAmbassadorAdapter adapter;
    private int page = 1;
    private BasePagerBean<MemberEntity> pagerBean;
    private LoveAmbassadorContract.LoveAmbassadorPresenter presenter;
    private long targetId;

    /**
     * targetId is kept in a plain field and in arguments, so it survives recreation.
     */
    public static LoveAmbassadorFragment newInstance(long targetId) {
        LoveAmbassadorFragment fragment = new LoveAmbassadorFragment();
        fragment.targetId = targetId;
        Bundle args = new Bundle();
        args.putLong("targetId", targetId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void showLoading() {
        LoadingDialogManager.show(getActivity());
    }

    @Override
    public void dismissLoading() {
        LoadingDialogManager.dismiss();
    }

    @Override
    public void setPresenter(LoveAmbassadorContract.LoveAmbassadorPresenter presenter) {
        bindPresenter(presenter);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frag_common_swip_recycler, container, false);
        // onDestroyView releases this unbinder, and initViews needs the bound views, so binding
        // comes first.
        unbinder = ButterKnife.bind(this, rootView);
        initViews();
        // Needs presenter to be set already, or this throws a NullPointerException.
        loadFirstPage();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears recyclerView and swipeRefresh; calling unbind a second time throws an
        // IllegalStateException.
        unbinder.unbind();
    }

    private void initViews(){
        pagerBean = new BasePagerBean<MemberEntity>();
        pagerBean.setData(new ArrayList<MemberEntity>());

        // The adapter is given pagerBean's own list, so showMembers edits that list and then calls
        // notifyDataSetChanged to redraw.
        adapter = new LoveAmbassadorAdapter(pagerBean.getData());
        View view = LayoutInflater.from(getContext()).inflate(R.layout.cm_empty, null);
        TextView emptyTv = (TextView) view.findViewById(R.id.empty_msg_tv);
        emptyTv.setText("~暂时没有爱心大使~");
        adapter.setEmptyView(view);
        // Reaching the end of the list then calls onLoadMoreRequested on this fragment.
        adapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.main_color));
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to page 1 makes showMembers clear the list instead of appending to it.
                pagerBean.setCurrentPage(1);
                presenter.start();
            }
        });
    }

    private void loadFirstPage() {
        // 第一页
        presenter.start();
    }

    @Override
    public long getTargetId() {
        // Reads the arguments first and falls back to the field. For example, newInstance(42)
        // yields 42 either way, and a restored instance, whose field is back to 0, still gets 42
        // from its arguments.
        return getArguments() != null ? getArguments().getLong("targetId", targetId) : targetId;
    }

    @Override
    public void showMembers(BasePagerBean<MemberEntity> data) {
        swipeRefresh.setRefreshing(false);
        // A null result only stops the refresh spinner and leaves the list and footer as they
        // were.
        if (null != data) {
            // Page 1 replaces the list, and any later page is appended; for example, page 2 adds
            // its rows after the first 25.
            if (pagerBean.getCurrentPage() == 1) {
                pagerBean.getData().clear();
            }
            pagerBean.setTotal(data.getTotal());
            pagerBean.getData().addAll(data.getData());
            adapter.notifyDataSetChanged();

            // Checked after the total is updated, so the footer either waits for another page or
            // shows the end of the list.
            if (pagerBean.hasNextPage()) {
                adapter.loadMoreComplete();
            } else {
                adapter.loadMoreEnd();
            }
        }
    }

    @Override
    public boolean isActive() {
        // The presenter drops any result while this is false, so a fragment that is no longer
        // added gets no callbacks.
        return isAdded();
    }

    @Override
    public void onError(ExceptionHandle.CCBException e) {
        swipeRefresh.setRefreshing(false);
        // A failed later page goes back to the last loaded one, so the footer's retry asks again.
        if (pagerBean.getCurrentPage() > 1) {
            pagerBean.setCurrentPage(pagerBean.getCurrentPage() - 1);
            adapter.loadMoreFail();
        }
        // Every error is toasted, including a failed first page, which leaves the list and footer
        // unchanged.
        ToastUtils.showToast(e.getMessage());
    }

    public void bindPresenter(LoveAmbassadorContract.LoveAmbassadorPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onLoadMoreRequested() {
        // The presenter stores this page number and fetches with the page size set by its last
        // start.
        presenter.loadPage(pagerBean.getNextPage());
    }
}
