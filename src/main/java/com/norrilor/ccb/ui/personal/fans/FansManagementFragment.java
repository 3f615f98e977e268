/*
 * Shows a list of fans with pull-to-refresh and load-more paging, acting as the fans view for the
 * presenter. Creating the view binds the widgets, prepares an empty pager and refreshes at once,
 * which asks the presenter for page 1 with 25 rows; later pages are requested on scroll while the
 * pager reports a next page. showFans merges each page into the pager's list, building the adapter
 * on the first call over that same list. The presenter must be set through setPresenter before
 * onCreateView runs, because the refresh calls it.
 */
package com.norrilor.ccb.ui.personal.fans;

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
import com.norrilor.ccb.data.bean.FollowBean;
import com.norrilor.ccb.data.bean.MemberEntity;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.ui.im.session.SessionHelper;
import com.norrilor.ccb.ui.personal.detail.user.home.PersonalDetailActivity;
import com.norrilor.ccb.ui.personal.fans.adapter.FansAdapter;
import com.norrilor.ccb.util.CommonUtils;
import com.norrilor.ccb.util.ToastUtils;

import java.util.ArrayList;

public class FansManagementFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener, FansContract.View {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    Unbinder unbinder;

    private FansAdapter adapter;
    private FansContract.Presenter presenter;
    /**
     * Accumulates pages; its data list is the adapter's backing list, so it is cleared and
     * appended in place and never replaced.
     */
    private BasePagerBean<FollowBean> pager;

    public static FansManagementFragment newInstance() {
        return new FansManagementFragment();
    }

    /**
     * Must run before onRefresh, which writes to pager.
     */
    private void setupViews() {
        pager = new BasePagerBean<>();
        pager.setData(new ArrayList<FollowBean>());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        swipeRefresh.setOnRefreshListener(this);
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void dismissLoading() {
    }

    @Override
    public void showFans(BasePagerBean<FollowBean> bean) {
        // A null page leaves the rows as they are but still updates the load-more state below.
        if (bean != null) {
            pager.setTotal(bean.getTotal());
            // With the current page at 1, an answer of 25 rows replaces the list; with any other
            // current page, the 25 rows are appended after the existing ones.
            if (pager.getCurrentPage() == 1) {
                swipeRefresh.setRefreshing(false);
                pager.getData().clear();
            }
            // A page without data still updates the total but adds no rows.
            if (bean.getData() != null) {
                pager.getData().addAll(bean.getData());
            }
        }
        // The adapter is created on the first result, so the empty view and the listeners are
        // attached only once.
        if (adapter == null) {
            adapter = new FansAdapter(pager.getData());
            // The adapter shows this view with the no-fans message when the list has no rows.
            View emptyView = (LayoutInflater.from(getContext())).inflate(R.layout.cm_empty, null);
            TextView emptyMsgTv = (TextView) emptyView.findViewById(R.id.empty_msg_tv);
            emptyMsgTv.setText(R.string.now_no_fans);
            adapter.setEmptyView(emptyView);
            adapter.setEnableLoadMore(true);
            adapter.setOnLoadMoreListener(this, recyclerView);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Tapping a row opens a chat session keyed by the fan's phone number as a
                    // string.
                    MemberEntity member = ((FollowBean) FansManagementFragment.this.adapter.getItem(position)).getMember();
                    SessionHelper.startSession(getContext(), String.valueOf(member.getPhone()));
                }
            });
            adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    FollowBean followBean = (FollowBean) FansManagementFragment.this.adapter.getItem(position);
                    MemberEntity member = followBean.getMember();
                    boolean isFolllow = followBean.isFolllow();
                    // Tapping the avatar opens the fan's profile. Tapping the follow control hides
                    // it, sends the follow request and flips the row's follow flag at once,
                    // without waiting for the server.
                    if (view.getId() == R.id.avatar_iv) {
                        PersonalDetailActivity.startFromCCB(getContext(), member);
                    } else if (view.getId() == R.id.follow_view) {
                        long id = member.getId();
                        view.setVisibility(View.GONE);
                        presenter.follow(id);
                        //关注状态前方伪造
                        followBean.setFolllow(!isFolllow);
                        // Only the touched row is redrawn.
                        FansManagementFragment.this.adapter.notifyItemChanged(position);
                    }
                }
            });
            recyclerView.setAdapter(adapter);
        }
        // hasNextPage decides whether load-more stays available or the list is marked as ended;
        // loadMoreEnd(false) keeps the end footer visible.
        if (pager.hasNextPage()) {
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd(false);
        }
        // Redraws the whole list, since rows may have been cleared and appended.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showLoadMoreFailed() {
        // Puts the adapter's load-more footer into its failed state for the page that did not
        // load.
        adapter.loadMoreFail();
    }

    @Override
    public void showFollowSuccess() {
        ToastUtils.showToastRes(R.string.follow_success);
    }

    @Override
    public boolean isActive() {
        // Active while the fragment is added to its activity; the presenter can use this to drop
        // late results.
        return isAdded();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_common_swip_recycler, container, false);
        unbinder = ButterKnife.bind(this, view);
        setupViews();
        // Turned on by hand, because calling onRefresh directly does not start
        // SwipeRefreshLayout's indicator.
        swipeRefresh.setRefreshing(true);
        onRefresh();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound widget fields; pager and adapter stay set.
        unbinder.unbind();
    }

    @Override
    public void onError(ExceptionHandle.CCBException e) {
        ToastUtils.showToast(e.message);
    }

    @Override
    public void onLoadMoreRequested() {
        // Checks again before requesting, so a scroll past the last page only marks the list as
        // ended.
        if (pager.hasNextPage()) {
            presenter.loadFans(pager.getNextPage(), 25);
        } else {
            adapter.loadMoreEnd(false);
        }
    }

    @Override
    public void onRefresh() {
        // Resets the page to 1 before the request, so showFans treats the answer as a refresh and
        // clears the old rows.
        pager.setCurrentPage(1);
        presenter.loadFans(1, 25);
    }

    @Override
    public void setPresenter(FansContract.Presenter presenter) {
        // setPresenter delegates here, so the contract call and direct callers share one path.
        bindPresenter(presenter);
    }

    public void bindPresenter(FansContract.Presenter presenter) {
        this.presenter = CommonUtils.requireNonNull(presenter);
    }
}
