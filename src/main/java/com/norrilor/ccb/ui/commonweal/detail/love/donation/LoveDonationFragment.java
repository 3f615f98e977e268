/*
 * Shows the paged contribution records of one project with pull-to-refresh and load-more. A single
 * pagerBean holds the page number and the accumulated list, and that same list object is handed to
 * the adapter. Refresh and load-more only change the page number and call presenter.start(), which
 * reads the page back through getCurrentPage. showContributionRecords merges each answer into the
 * list, and onError undoes a failed page advance so the page number returns to the last page
 * loaded.
 */
package com.norrilor.ccb.ui.commonweal.detail.love.donation;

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
import com.norrilor.ccb.data.bean.ContributionRecordListEntity;
import com.norrilor.ccb.dialog.LoadingDialogManager;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.ui.commonweal.detail.love.adapter.LoveDonationAdapter;
import com.norrilor.ccb.ui.commonweal.detail.love.adapter.holder.LoveDonationHolder;
import com.norrilor.ccb.util.ToastUtils;
import com.norrilor.ccb.view.ScrollChildSwipeRefreshLayout;

import java.util.ArrayList;

/**
 * 描述：爱心捐赠
 */
public class LoveDonationFragment extends BaseFragment implements LoveDonationContract.View{

    Unbinder unbinder;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh)
    ScrollChildSwipeRefreshLayout swipeRefresh;

    /**
     * Set only through setPresenter during injection; onCreateView and both listeners call start()
     * on it, so it must be set before the view is created.
     */
    private LoveDonationContract.Presenter presenter;

    private LoveDonationAdapter adapter;
    private BasePagerBean<ContributionRecordListEntity> pagerBean;

    private long projectId;

    /**
     * The id is stored in the arguments, and the presenter reads it back through getProjectId on
     * every request.
     */
    public static LoveDonationFragment newInstance(long projectId){
        LoveDonationFragment fragment = new LoveDonationFragment();
        fragment.projectId  = projectId;
        Bundle args = new Bundle();
        args.putLong("projectId", projectId);
        fragment.setArguments(args);
        return fragment;
    }

    private void setupViews(){

        pagerBean  = new BasePagerBean<>();
        pagerBean.setData(new ArrayList<ContributionRecordListEntity>());
        // The adapter receives the very list the pager holds, so clearing or adding to
        // pagerBean.getData() changes what the adapter shows.
        adapter  = new LoveDonationAdapter(pagerBean.getData(), LoveDonationHolder.LOVE_DONATION, null);

        View empty = LayoutInflater.from(getContext()).inflate(R.layout.cm_empty, null);
        TextView emptyMsg = (TextView)empty.findViewById(R.id.empty_msg_tv);
        emptyMsg.setText(R.string.no_one_offer_love_now);
        adapter.setEmptyView(empty);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The page is reset before start() because the presenter reads it at request time.
                // A refresh while on page 3 therefore asks for page 1, and showContributionRecords
                // then replaces the list.
                pagerBean.setCurrentPage(1l);
                presenter.start();

            }
        });

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // With no next page nothing is requested and the page number stays unchanged.
                if (pagerBean.hasNextPage()) {
                    pagerBean.setCurrentPage(pagerBean.getNextPage());
                    presenter.start();
                }
            }
        }, recyclerView);
    }

    private void loadData(){
        presenter.start();
    }

    @Override
    public void showContributionRecords(BasePagerBean<ContributionRecordListEntity> basePagerBean) {
        // A null response merges nothing but still updates the load-more footer below.
        if(basePagerBean!=null){
            pagerBean.setTotal(basePagerBean.getTotal());
            // Page 1 marks a fresh load, so old rows are dropped before the new ones are added and
            // the refresh spinner is stopped; later pages are appended instead.
            if(pagerBean.getCurrentPage()==1){
                pagerBean.getData().clear();
                swipeRefresh.setRefreshing(false);
            }

            if(basePagerBean.getData()!=null){
                pagerBean.getData().addAll(basePagerBean.getData());
            }
        }
        adapter.setNewData(pagerBean.getData());
        // When the pager reports no further page, loadMoreEnd(true) ends paging. Otherwise the
        // footer is reset so the next scroll can trigger another load.
        if(pagerBean.hasNextPage()){
            adapter.loadMoreComplete();
        }else{
            adapter.loadMoreEnd(true);
        }
        adapter.notifyDataSetChanged();
    }

    public void attachPresenter(LoveDonationContract.Presenter presenter) {
        this.presenter   = presenter;
    }

    @Override
    public boolean isViewAttached() {
        // The presenter checks this before touching the view, so answers that arrive after the
        // fragment is removed are ignored.
        return isAdded();
    }

    @Override
    public long getCurrentPage() {
        return pagerBean.getCurrentPage();
    }

    @Override
    public long getProjectId() {
        Bundle args = getArguments();
        // Falls back to the field when arguments are missing or lack the key.
        return args != null ? args.getLong("projectId", projectId) : projectId;
    }

    @Override
    public void dismissLoading() {
        LoadingDialogManager.dismiss();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.frag_common_swip_recycler, container, false);
        unbinder = ButterKnife.bind(this, root);
        // setupViews must run first, because start() calls getCurrentPage synchronously and that
        // dereferences pagerBean.
        setupViews();
        loadData();
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields through the view binding's unbind.
        unbinder.unbind();
    }

    @Override
    public void onError(ExceptionHandle.CCBException exception) {
        swipeRefresh.setRefreshing(false);
        // A failed load-more rolls the page back. For example, advancing from 2 to 3 and failing
        // returns to 2, so the next scroll asks for 3 again; a failed first page leaves the page
        // at 1.
        if (pagerBean.getCurrentPage() > 1) {
            pagerBean.setCurrentPage(pagerBean.getCurrentPage() - 1);
            adapter.loadMoreFail();
        }
        ToastUtils.showToast(exception.getMessage());
    }

    @Override
    public void setPresenter(LoveDonationContract.Presenter o) {
        // Called by the presenter's attachView while the presenter is being created.
        attachPresenter(o);
    }

    @Override
    public void showLoading() {
        LoadingDialogManager.show(getActivity());
    }


}
