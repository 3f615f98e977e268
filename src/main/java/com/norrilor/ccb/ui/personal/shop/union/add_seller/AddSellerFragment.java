/*
 * Shows a searchable, paged list of sellers with a checkbox on each row and turns the checked rows
 * into an invitation for one alliance. Loads go through the presenter, which calls showSellers
 * with each page; page 1 replaces the list and its check states, later pages append. checkedStates
 * maps list positions to ticks and is what submitInvitations reads, so it must stay aligned with
 * shownSellers. The unfiltered first page is cached in allSellers so clearing the search box can
 * restore it without a request.
 */
package com.norrilor.ccb.ui.personal.shop.union.add_seller;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norrilor.ccb.R;
import com.norrilor.ccb.base.BaseFragment;
import com.norrilor.ccb.data.bean.BasePagerBean;
import com.norrilor.ccb.data.bean.SellerEntity;
import com.norrilor.ccb.data.bean.ShoppingListEntity;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.ui.im.ImHelper;
import com.norrilor.ccb.ui.personal.shop.union.add_seller.adapter.SellerAdapter;
import com.norrilor.ccb.util.CommonUtils;
import com.norrilor.ccb.util.KeyboardUtils;
import com.norrilor.ccb.util.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AddSellerFragment extends BaseFragment implements AddSellerContract.SellerInviteView {
    @BindView(R.id.search_seller_et)
    EditText searchSellerEt;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    Unbinder unbinder;
    /**
     * Alliance to invite into; set by newInstance and read back from the arguments in onCreate.
     */
    private long allianceId;
    /**
     * Set in initViews and sent with every request until the view is recreated, so all pages of
     * one browse share it.
     */
    private long timestamp;
    /**
     * Page-1 result of an unfiltered load, used to refill the list when the search box is cleared.
     */
    private List<ShoppingListEntity> allSellers;
    /**
     * The adapter's backing list; positions in it are the keys of checkedStates.
     */
    private List<ShoppingListEntity> shownSellers;
    private List<SellerEntity> existingSellers;
    private SellerAdapter adapter;
    private String keyword;
    private boolean needFilter = true;
    /**
     * Local paging state: the current page is set here before each request, the total comes from
     * each response, and hasNextPage decides load-more.
     */
    private BasePagerBean<ShoppingListEntity> pager;
    private AddSellerContract.SellerInvitePresenter presenter;
    /**
     * Position-to-tick map; after each load it holds a key for every position from 0 to total-1.
     */
    private SparseBooleanArray checkedStates;

    /**
     * The values go both into fields and into the arguments bundle; the bundle is what survives
     * recreation, when onCreate reads them back.
     */
    public static AddSellerFragment newInstance(long allianceId, List<SellerEntity> sellerEntities){
        AddSellerFragment sellerFragment = new AddSellerFragment();
        sellerFragment.allianceId = allianceId;
        sellerFragment.existingSellers = sellerEntities;
        Bundle args = new Bundle();
        args.putLong("allianceId", allianceId);
        args.putSerializable("existingSellers", (Serializable) sellerEntities);
        sellerFragment.setArguments(args);
        return sellerFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            allianceId = getArguments().getLong("allianceId");
            existingSellers = (List<SellerEntity>) getArguments().getSerializable("existingSellers");
        }
    }

    /**
     * Marks positions 0 to total-1 unchecked where they have no state yet. It runs on every page
     * load, and boxes ticked on earlier pages keep their state.
     */
    private void initCheckStates(long total){
        for (int i = 0; i < (int) total; i++) {
            if (checkedStates.indexOfKey(i) < 0) checkedStates.put(i, false);
        }
    }

    /**
     * Drops the first entry whose seller member id equals ImHelper's member id, so the current
     * member is not listed; at most one entry is removed per page.
     */
    private void removeSelf(List<ShoppingListEntity> shoppingListEntities){
        ShoppingListEntity selfNeedRemove = null;
        for (ShoppingListEntity shoppingListEntity : shoppingListEntities){
            if (shoppingListEntity.getSeller().getMemberId() == ImHelper.getMemberId()){
                selfNeedRemove = shoppingListEntity;
                break;
            }
        }
        if (selfNeedRemove != null)
            shoppingListEntities.remove(selfNeedRemove);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frag_add_seller, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initViews();
        // First load: page 1, no keyword, 25 per page. initViews must run first, since it sets
        // timestamp and creates the lists that showSellers fills.
        presenter.loadSellers(timestamp,null, 1, 25, needFilter);
        return rootView;
    }

    private void initViews(){
        pager = new BasePagerBean<>();
        shownSellers = new ArrayList<>();
        allSellers = new ArrayList<>();
        checkedStates = new SparseBooleanArray();
        searchSellerEt.addTextChangedListener(searchWatcher);
        timestamp = System.currentTimeMillis();
        // The adapter gets shownSellers itself, so edits to that list followed by
        // notifyDataSetChanged update the rows.
        adapter = new SellerAdapter(shownSellers, existingSellers);
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.cm_empty, null);
        ImageView emptyIv = emptyView.findViewById(R.id.empty_iv);
        TextView emptyMsgTv = emptyView.findViewById(R.id.empty_msg_tv);
        emptyIv.setVisibility(View.GONE);
        emptyMsgTv.setText("~没有符合条件的商家~");
        adapter.setEmptyView(emptyView);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(loadMoreListener, recyclerView);
        adapter.setOnItemChildClickListener(childClickListener);
        swipeRefresh.setOnRefreshListener(refreshListener);
        KeyboardUtils.showKeyboard(getActivity());
    }
    @Override
    public void showSellers(BasePagerBean<ShoppingListEntity> pager) {
        // A null pager or null data skips the list update, but the refresh and load-more
        // indicators below are still settled.
        if (pager != null){
            List<ShoppingListEntity> data = pager.getData();
            if (data != null){
                long total = pager.getTotal();
                this.pager.setTotal(total);
                // total is stored before the current member is removed, so it may count one row
                // more than is shown.
                removeSelf(data);
                // Page 1 means a fresh result set from the first load, a refresh or a new search,
                // so earlier rows and ticks are discarded.
                if (this.pager.getCurrentPage() == 1){
                    shownSellers.clear();
                    checkedStates.clear();
                    // Only an unfiltered result is cached, judged by the search box being empty
                    // when the response arrives.
                    if (TextUtils.isEmpty(searchSellerEt.getText().toString()) && needFilter){
                        allSellers.clear();
                        allSellers.addAll(data);
                    }
                }
                // Example: with total 60, page 1 already creates keys 0 to 59, all false, before
                // rows 25 to 59 are loaded.
                initCheckStates(total);
                shownSellers.addAll(data);
                adapter.setNewData(shownSellers);
                adapter.notifyDataSetChanged();
            }
        }

        if (this.pager.getCurrentPage() == 1)
            swipeRefresh.setRefreshing(false);
        // With no further page, loadMoreEnd(true) marks the list finished; otherwise
        // loadMoreComplete lets the next scroll to the end request again.
        if (this.pager.hasNextPage()) {
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd(true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**************************MVP**************************/
    @Override
    public boolean isActive() {
        // The presenter checks this, so responses arriving after the fragment is detached are
        // dropped.
        return isAdded();
    }

    @Override
    public void showLoading() {
        swipeRefresh.setRefreshing(true);
    }

    @Override
    public void dismissLoading() {
        swipeRefresh.setRefreshing(false);
    }

    @Override
    public void onError(ExceptionHandle.CCBException error) {
        // A failed later page goes back to the last loaded one, so the footer's retry asks again.
        if (adapter.isLoading()) {
            // Example: page 3 fails, the pager goes back to 2, and the next load-more asks for
            // page 3 again.
            pager.setCurrentPage(pager.getCurrentPage() - 1);
            adapter.loadMoreFail();
        }
        ToastUtils.showToast(error.getMessage());
    }

    @Override
    public void setPresenter(AddSellerContract.SellerInvitePresenter presenter) {
        // Called through the presenter's attachView when the activity is injected.
        this.presenter = CommonUtils.requireNonNull(presenter);
    }

    /****************************LISTENER***************************/
    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Refresh restarts from page 1 with the current keyword, so the response takes the
            // page-1 branch of showSellers.
            pager.setCurrentPage(1);
            presenter.loadSellers(timestamp,keyword, pager.getCurrentPage(), 25, needFilter);
        }
    };

    private BaseQuickAdapter.RequestLoadMoreListener loadMoreListener = new BaseQuickAdapter.RequestLoadMoreListener() {
        @Override
        public void onLoadMoreRequested() {
            // The page is advanced before the request so showSellers and onError see the page
            // being loaded.
            if (pager.hasNextPage()) {
                pager.setCurrentPage(pager.getNextPage());
                presenter.loadSellers(timestamp,keyword,pager.getCurrentPage(), 25, needFilter);
            }
        }
    };

    private BaseQuickAdapter.OnItemChildClickListener childClickListener = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            switch (view.getId()){
                case R.id.select_rdo:
                    CheckBox rdoButton = (CheckBox) view;
                    // The tick is stored under the row's adapter position, the same index
                    // submitInvitations uses for shownSellers.
                    checkedStates.put(position, rdoButton.isChecked());
                    break;
            }
        }
    };

    private TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Every edit, including clearing, restarts paging at page 1 so a following response
            // replaces the list.
            pager.setCurrentPage(1);
            if (s.length() > 0){//修改筛选条件后重新加载
                needFilter = true;
                keyword = s.toString();
                presenter.loadSellers(timestamp,keyword,pager.getCurrentPage(), 25, needFilter);
            }else {
                needFilter = true;//标记筛选条件后重新加载
                keyword = null;
                // With a cached unfiltered page the list is rebuilt locally and every tick is
                // reset to false; without one, page 1 is requested with no keyword.
                if (allSellers != null && allSellers.size() > 0){//本地覆盖全部数据时
                    shownSellers.clear();
                    shownSellers.addAll(allSellers);
                    checkedStates.clear();
                    initCheckStates(allSellers.size());
                    adapter.notifyDataSetChanged();
                }else {//没有全部数据时重新加载全部数据
                    presenter.loadSellers(timestamp, null, pager.getCurrentPage(), 25, needFilter);
                }
            }
        }
    };

    /***********************add********************/
    @Override
    public void submitInvitations() {
        StringBuilder builder = new StringBuilder();
        boolean hasChecked = false;
        builder.append("[");
        // Keys run from 0 without gaps, as initCheckStates fills them, so index i is also position
        // i. Example: ticks at 0 and 2 with member ids 11 and 15 build "[11,15," and the trailing
        // comma becomes "]", giving "[11,15]".
        for (int i = 0; i < checkedStates.size(); i++) {
            if (checkedStates.get(i)){
                hasChecked = true;
                builder.append(shownSellers.get(i).getSeller().getMemberId() + ",");
            }
        }
        // With nothing ticked, no request is sent.
        if (hasChecked){
            builder.replace(builder.length() - 1, builder.length(), "]");
            presenter.inviteSeller(allianceId, builder.toString());
        }
    }

    @Override
    public void onInviteSuccess() {
        ToastUtils.showToast("邀请成功");
        // The caller gets RESULT_OK before this screen closes.
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }
}
