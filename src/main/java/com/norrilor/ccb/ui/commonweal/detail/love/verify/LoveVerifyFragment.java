/*
 * Shows a paged list of confirm members for one project, plus a verify button. It reads both ids
 * from its arguments and loads pages through the presenter on creation, on pull-to-refresh and on
 * the adapter's load-more request. Each page is merged into pagerBean's list, the list the adapter
 * was built with. Tapping verify either opens login or asks the presenter for a confirm check,
 * whose answer arrives in onConfirmChecked.
 */
package com.norrilor.ccb.ui.commonweal.detail.love.verify;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norrilor.ccb.R;
import com.norrilor.ccb.base.BaseFragment;
import com.norrilor.ccb.data.bean.BasePagerBean;
import com.norrilor.ccb.data.bean.ConfirmMemberListEntity;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.ui.commonweal.apply.trustor.confirms.TrustorConfirmsActivity;
import com.norrilor.ccb.ui.commonweal.detail.love.verify.adapter.ConfirmMemberAdapter;
import com.norrilor.ccb.ui.im.ImHelper;
import com.norrilor.ccb.ui.member.ccb_login.CCBLoginActivity;
import com.norrilor.ccb.ui.personal.detail.user.home.PersonalDetailActivity;
import com.norrilor.ccb.util.ToastUtils;
import com.norrilor.ccb.view.DividerDecoration;
import com.norrilor.ccb.view.ScrollChildSwipeRefreshLayout;

import java.util.ArrayList;

public class LoveVerifyFragment extends BaseFragment
    implements SwipeRefreshLayout.OnRefreshListener,
    BaseQuickAdapter.OnItemChildClickListener,
    BaseQuickAdapter.OnItemClickListener,
    BaseQuickAdapter.RequestLoadMoreListener,
    LoveVerifyContract.View {
  @BindView(R.id.rv_list) RecyclerView rvList;
  @BindView(R.id.btn_verify) Button btnVerify;
  @BindView(R.id.swipe_refresh) ScrollChildSwipeRefreshLayout swipeRefresh;
  Unbinder unbinder;
  private LoveVerifyContract.Presenter presenter;
  public static String EXTRA_PROJECT_MEMBER_ID = "projectMemberId";
  public static String EXTRA_PROJECT_ID = "projectId";

  private ConfirmMemberAdapter adapter;
  /**
   * Holds the paging state and the accumulated rows; it is created in initRecyclerView, so it must
   * exist before any load call reads it.
   */
  private BasePagerBean<ConfirmMemberListEntity> pagerBean;
  private long projectId;
  private long memberId;

  public LoveVerifyFragment() {
  }

  public static LoveVerifyFragment newInstance(long projectMemberId, long projectId) {
    LoveVerifyFragment fragment = new LoveVerifyFragment();
    Bundle args = new Bundle();
    args.putLong(EXTRA_PROJECT_MEMBER_ID, projectMemberId);
    args.putLong(EXTRA_PROJECT_ID, projectId);
    fragment.setArguments(args);
    return fragment;
  }

  private void initRecyclerView() {
    swipeRefresh.setOnRefreshListener(this);
    LinearLayoutManager manager = new LinearLayoutManager(getContext());
    rvList.setLayoutManager(manager);
    // The current page starts at 0 and the row list starts empty before the adapter is built over
    // that list.
    pagerBean = new BasePagerBean<>();
    pagerBean.setCurrentPage(0);
    pagerBean.setData(new ArrayList<ConfirmMemberListEntity>());

    View view = getActivity().getLayoutInflater().inflate(R.layout.cm_empty, null);
    TextView emptyMsg = view.findViewById(R.id.empty_msg_tv);
    emptyMsg.setText("里面空空如也~");

    adapter = new ConfirmMemberAdapter(R.layout.holder_confirm, pagerBean.getData());
    adapter.setOnItemClickListener(this);
    adapter.setOnItemChildClickListener(this);
    adapter.setOnLoadMoreListener(this, rvList);
    adapter.setEmptyView(view);
    rvList.setAdapter(adapter);

    rvList.addItemDecoration(new DividerDecoration(getContext(), 1));
  }



  /**
   * Needs arguments set by newInstance, since getArguments is read without a null check, and a
   * presenter already set, since onRefresh calls it at once.
   */
  private void initData() {

    Bundle bundle = getArguments();
    projectId = bundle.getLong(EXTRA_PROJECT_ID,0);
    memberId = bundle.getLong(EXTRA_PROJECT_MEMBER_ID, 0);

    // The verify button is hidden when ImHelper.isSelf accepts the member id.
    if (ImHelper.isSelf(memberId)) {
      btnVerify.setVisibility(View.GONE);
    }
    onRefresh();
    presenter.start();
  }

  @Override public void showLoading() {

  }

  @Override public void dismissLoading() {

  }

  @Override public void onError(ExceptionHandle.CCBException e) {

  }

  private void goToLogin() {
    startActivity(new Intent(getContext(), CCBLoginActivity.class));
  }

  @Nullable @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    View root = inflater.inflate(R.layout.fragment_love_verify, container, false);
    unbinder = ButterKnife.bind(this, root);
    // initRecyclerView must run before initData, because onRefresh reads the pagerBean and adapter
    // it creates.
    initRecyclerView();
    initData();
    return root;
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    // Releases the ButterKnife bindings; a second unbind on the same binding throws.
    unbinder.unbind();
  }

  @OnClick({ R.id.btn_verify }) public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.btn_verify:
        // Without a login the check is skipped and the login screen opens instead.
        if (ImHelper.needLogin()) {
          goToLogin();
        } else {
          presenter.checkConfirmed(projectId);
        }
        break;
    }
  }

  @Override public void onLoadMoreRequested() {
    presenter.loadConfirmMembers(projectId, pagerBean.getNextPage(),
        pagerBean.getPageSize());
  }

  @Override public void onRefresh() {
    // Refresh rewinds the current page to 0 and then requests pagerBean.getNextPage(); old rows
    // are dropped only later, in showMemberList, when the current page reads 1.
    pagerBean.setCurrentPage(0);
    presenter.loadConfirmMembers(projectId, pagerBean.getNextPage(),
        pagerBean.getPageSize());
  }

  @Override
  public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    switch (view.getId()) {
      case R.id.riv_head:

        // position is used directly as an index into pagerBean's list, so its rows must stay in
        // step with the adapter's rows.
        PersonalDetailActivity.startFromCCB(getContext(),pagerBean.getData().get(position).getMember());
        break;
      default:
        break;
    }
  }

  @Override
  public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

  }

  /**
   * Stops the refresh spinner first, whatever arrives. A null page or a null row list counts as a
   * failed load; otherwise rows are appended, the total is stored, and the load-more footer is set
   * to complete or ended according to hasNextPage.
   */
  @Override public void showMemberList(BasePagerBean<ConfirmMemberListEntity> data) {
    swipeRefresh.setRefreshing(false);
    if (data != null && data.getData() != null) {

      // Only a response that arrives while the current page is 1 replaces the list; any other page
      // is added to it.
      if (pagerBean.getCurrentPage() == 1) {
        pagerBean.getData().clear();
      }

      pagerBean.setTotal(data.getTotal());
      pagerBean.getData().addAll(data.getData());

      adapter.notifyDataSetChanged();

      if (pagerBean.hasNextPage()) {
        adapter.loadMoreComplete();
      } else {
        adapter.loadMoreEnd();
      }
    } else {
      adapter.loadMoreFail();
    }
  }

  @Override public void setPresenter(LoveVerifyContract.Presenter presenter) {
    this.presenter = presenter;
  }

  /**
   * null means the check gave no usable answer, and nothing happens; true shows a toast, and false
   * opens TrustorConfirmsActivity for this project.
   */
  @Override public void onConfirmChecked(Boolean confirmed) {
    if (null != confirmed) {
      if (confirmed) {
        ToastUtils.showToast("您已帮TA证实");
      } else {
        TrustorConfirmsActivity.startForConfirms(getContext(), projectId);
      }
    }
  }

  /**
   * Returns isAdded, so presenter callbacks are dropped once the fragment leaves its activity.
   */
  @Override public boolean isActive() {
    return isAdded();
  }
}
