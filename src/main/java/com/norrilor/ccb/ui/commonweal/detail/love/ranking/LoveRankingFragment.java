/*
 * Shows a paged donation ranking list with swipe-to-refresh and load-more, plus a card with the
 * current user's own ranking. onCreateView binds the views, builds the adapter and listeners, then
 * asks the presenter for the first page and for the user's ranking. The page counter lives here
 * and the presenter reads it through getPage, so each listener sets it before calling start.
 * showRankingList then clears or appends depending on the page, and onError steps it back when a
 * later page fails. items and rankMap are handed to the adapter, so the list shows the changes
 * made to them.
 */
package com.norrilor.ccb.ui.commonweal.detail.love.ranking;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norrilor.ccb.R;
import com.norrilor.ccb.base.BaseFragment;
import com.norrilor.ccb.data.bean.BasePagerBean;
import com.norrilor.ccb.data.bean.ContributionRecordListEntity;
import com.norrilor.ccb.data.bean.MemberEntity;
import com.norrilor.ccb.data.bean.RankingInfoBean;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.ui.commonweal.detail.love.adapter.LoveDonationAdapter;
import com.norrilor.ccb.ui.commonweal.detail.love.adapter.holder.LoveDonationHolder;
import com.norrilor.ccb.ui.im.ImHelper;
import com.norrilor.ccb.util.ImageUtils;
import com.norrilor.ccb.util.ToastUtils;
import com.norrilor.ccb.view.ScrollChildSwipeRefreshLayout;
import com.norrilor.ccb.dialog.LoadingDialogManager;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LoveRankingFragment extends BaseFragment implements LoveRankingContract.View{

    /**
     * Set through setPresenter, which the presenter calls on itself when the component builds it.
     */
    private LoveRankingContract.Presenter presenter;

    Unbinder unbinder;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh)
    ScrollChildSwipeRefreshLayout swipeRefresh;
    @BindView(R.id.ranking_iv)
    ImageView rankingIv;
    @BindView(R.id.ranking_tv)
    TextView rankingTv;
    @BindView(R.id.ranking_layout)
    FrameLayout rankingLayout;
    @BindView(R.id.head_iv)
    HeadImageView headIv;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.donate_money_tv)
    TextView donateMoneyTv;
    @BindView(R.id.name_donation_layout)
    LinearLayout nameDonationLayout;
    @BindView(R.id.address_time_tv)
    TextView addressTimeTv;
    @BindView(R.id.my_ranking_info_view)
    RelativeLayout myRankingInfoView;


    /**
     * Backing list handed to the adapter; it is cleared on page 1 and appended to on later pages.
     */
    private List<ContributionRecordListEntity> items;
    private LoveDonationAdapter adapter;
    /**
     * Holds the last response that carried data, and its total decides whether more pages remain.
     * It starts as an empty bean so showRankingList can read a total even when the first response
     * has no data.
     */
    private BasePagerBean<ContributionRecordListEntity> pagerBean;
    /**
     * 1-based page number sent with each list request; page 1 means a fresh list.
     */
    private int page = 1;

    /**
     * Maps each entry to its 1-based place in items; the adapter is given this same map.
     */
    private HashMap<ContributionRecordListEntity, Integer> rankMap;

    /**
     * Numbers entries by their position across the whole list. For example, after two pages of 25
     * the first entry of the second page gets 26. Running it again over the full list after each
     * append leaves earlier places unchanged.
     */
    private void assignRankings(List<ContributionRecordListEntity> list) {
        for (int i = 0; i < list.size(); i++) {
            rankMap.put(list.get(i), i + 1);
        }
    }

    public LoveRankingFragment() {
        // Required empty public constructor
    }

    public static LoveRankingFragment newInstance() {

        return new LoveRankingFragment();
    }

    /**
     * Must run after ButterKnife.bind because it uses recyclerView and swipeRefresh. It also
     * creates the list, bean and map before the adapter receives them.
     */
    private void setupViews() {
        items = new ArrayList<>();
        pagerBean = new BasePagerBean<>();
        rankMap = new HashMap<>();
        adapter = new LoveDonationAdapter(items,LoveDonationHolder.LOVE_RANKING,rankMap);
        // The adapter shows this view while items is empty.
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.cm_empty,null);
        TextView emptyMsg = (TextView) emptyView.findViewById(R.id.empty_msg_tv);
        emptyMsg.setText(R.string.no_one_offer_love_now);
        adapter.setEmptyView(emptyView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to 1 before start makes the request fetch the first page and makes
                // showRankingList clear the old list.
                page = 1;
                presenter.start();
            }
        });

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Incremented before start because the presenter reads the page when it builds the
                // request; onError undoes this if the request fails.
                page++;
                presenter.start();
            }
        },recyclerView);
    }

    /**
     * Starts two independent requests, the first list page and the user's own ranking, whose
     * results can arrive in either order.
     */
    private void requestData() {
        presenter.start();
        presenter.loadMyRanking();
    }

    @Override
    public void showRankingList(BasePagerBean<ContributionRecordListEntity> pagerBean) {
        // Page 1 replaces the list and stops the refresh spinner; later pages append.
        if (page == 1) {
            items.clear();
            swipeRefresh.setRefreshing(false);
        }
        // A null bean or null data leaves the current items and stored total untouched, so the
        // load-more state below is judged on the previous response.
        if (pagerBean != null && pagerBean.getData() != null) {
            this.pagerBean = pagerBean;
            this.pagerBean.setTotal(pagerBean.getTotal());
            items.addAll(this.pagerBean.getData());
            assignRankings(items);
        }
        adapter.setNewData(items);
        // More remains while the server total exceeds what is shown. For example, a total of 60
        // with 50 items completes the load so another page can be requested, while 60 of 60 calls
        // loadMoreEnd and stops further requests.
        if (this.pagerBean.getTotal() > items.size()) {
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd(true);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showMyRanking(RankingInfoBean rankingInfoBean) {
        // A null result leaves the card as it is.
        if(rankingInfoBean != null){
            MemberEntity user = ImHelper.getCurrentMember();
            int donationRanking = rankingInfoBean.getRankingNum();
            myRankingInfoView.setVisibility(View.VISIBLE);
            rankingLayout.setVisibility(View.VISIBLE);
            // Places 1 to 3 show an image in place of the number; any other value, including 0 or
            // a negative, is shown as text.
            if(donationRanking == 1){
                rankingIv.setVisibility(View.VISIBLE);
                rankingTv.setVisibility(View.GONE);
                rankingIv.setImageResource(R.drawable.ic_love_ranking_first);
            }else if(donationRanking == 2){
                rankingIv.setVisibility(View.VISIBLE);
                rankingTv.setVisibility(View.GONE);
                rankingIv.setImageResource(R.drawable.ic_love_ranking_second);
            }else if (donationRanking == 3){
                rankingIv.setVisibility(View.VISIBLE);
                rankingTv.setVisibility(View.GONE);
                rankingIv.setImageResource(R.drawable.ic_love_ranking_third);
            }else{
                rankingIv.setVisibility(View.GONE);
                rankingTv.setVisibility(View.VISIBLE);
                rankingTv.setText(donationRanking+"");
            }

            // The avatar, name and location come from the logged-in member and ImHelper; the
            // ranking result supplies only the place and the amount.
            ImageUtils.loadAvatarThumbnail(getContext(),user.getHeadPortrait(),headIv,user.getSex());
            nameTv.setText(user.getNickName());
            addressTimeTv.setText(ImHelper.getLocationText());
            // The donated amount is formatted into the love_donation_money string resource.
            String money = String.format(getActivity().getResources().getString(R.string.love_donation_money),rankingInfoBean.getDonatedAmount());
            // Whenever a result is shown, the card turns red and its texts turn white.
            myRankingInfoView.setBackgroundColor(getActivity().getResources().getColor(R.color.red_ff5975));
            rankingTv.setTextColor(getActivity().getResources().getColor(R.color.white));
            nameTv.setTextColor(getActivity().getResources().getColor(R.color.white));
            addressTimeTv.setTextColor(getActivity().getResources().getColor(R.color.white));
            donateMoneyTv.setTextColor(getActivity().getResources().getColor(R.color.white));
            donateMoneyTv.setText(money);
        }
    }

    public void attachPresenter(LoveRankingContract.Presenter presenter){
        this.presenter = presenter;
    }

    @Override
    public boolean isActive() {
        return this.isAdded();
    }

    @Override
    public long getPage() {
        return this.page;
    }

    @Override
    public void dismissLoading() {
        LoadingDialogManager.dismiss();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.frag_love_ranking, container, false);

        unbinder = ButterKnife.bind(this, view);

        setupViews();

        // Called after setupViews, so the list, adapter and rankMap exist before any result is
        // delivered.
        requestData();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields; the fragment must not use them until the next onCreateView.
        unbinder.unbind();
    }

    @Override
    public void onError(ExceptionHandle.CCBException exception) {
        // Runs for failures of both the list request and the own-ranking request, so it always
        // stops the refresh spinner.
        swipeRefresh.setRefreshing(false);
        // A failed later page goes back to the last loaded one, so the footer's retry asks again.
        if (adapter.isLoading()) {
            page--;
            adapter.loadMoreFail();
        }
        ToastUtils.showToast(exception.getMessage());
    }

    @Override
    public void setPresenter(LoveRankingContract.Presenter presenter) {
        attachPresenter(presenter);
    }

    @Override
    public void showLoading() {
        LoadingDialogManager.show(getActivity());
    }
}
