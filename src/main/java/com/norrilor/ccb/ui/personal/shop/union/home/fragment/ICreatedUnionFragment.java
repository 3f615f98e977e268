/*
 * Shows the alliance returned for the member id from ImHelper, or a no-union panel when none comes
 * back. loadAlliance fetches the alliance and chains loadSellers; showSellers then merges each
 * page of audited sellers into a five-column grid that ends with two marker entries opening the
 * add and remove screens. Create, edit, add and remove screens are started for a result, and
 * RESULT_OK from any of them resets paging and reloads. Dissolving calls the server and returns to
 * the no-union panel. All requests share one CompositeDisposable that is disposed with the view.
 */
package com.norrilor.ccb.ui.personal.shop.union.home.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norrilor.ccb.R;
import com.norrilor.ccb.base.AppComponent;
import com.norrilor.ccb.base.BaseFragment;
import com.norrilor.ccb.base.CCBApplication;
import com.norrilor.ccb.data.bean.AllianceEntity;
import com.norrilor.ccb.data.bean.BaseBean;
import com.norrilor.ccb.data.bean.BasePagerBean;
import com.norrilor.ccb.data.bean.SellerAllianceEntity;
import com.norrilor.ccb.data.bean.SellerEntity;
import com.norrilor.ccb.data.enum_type.AuditStateEnum;
import com.norrilor.ccb.http.CCBCode;
import com.norrilor.ccb.http.ccb.StreetService;
import com.norrilor.ccb.ui.home_detail.street_detail.shop_detail.ShoppingDetailActivity;
import com.norrilor.ccb.ui.im.ImHelper;
import com.norrilor.ccb.ui.personal.shop.union.add_seller.AddSellerActivity;
import com.norrilor.ccb.ui.personal.shop.union.create_edit.CreateEditUnionActivity;
import com.norrilor.ccb.ui.personal.shop.union.home.fragment.adapter.UnionSellerAdapter;
import com.norrilor.ccb.ui.personal.shop.union.remove_seller.RemoveSellersActivity;
import com.norrilor.ccb.util.PopupHelper;
import com.norrilor.ccb.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 我创建的联盟页面
 */

public class ICreatedUnionFragment extends BaseFragment {

    @BindView(R.id.create_union_now)
    TextView createUnionNow;
    @BindView(R.id.no_union_view)
    LinearLayout noUnionView;
    @BindView(R.id.sellers_recyeler)
    RecyclerView sellersRecyeler;
    @BindView(R.id.union_name_tv)
    TextView unionNameTv;
    @BindView(R.id.union_notice_tv)
    TextView unionNoticeTv;
    @BindView(R.id.dissolve_union_btn)
    Button dissolveUnionBtn;
    @BindView(R.id.have_union_view)
    ScrollView haveUnionView;
    @BindView(R.id.union_name_view)
    RelativeLayout unionNameView;
    @BindView(R.id.union_notice_view)
    RelativeLayout unionNoticeView;
    @BindView(R.id.view_more_tv)
    TextView viewMoreTv;
    Unbinder unbinder;

    private AppComponent appComponent;
    private CompositeDisposable disposables;
    private StreetService streetService;

    /**
     * Backing list shared by reference with the adapter and read by the click listener. Once a
     * non-empty page has arrived, its last two entries are the add and remove markers.
     */
    private List<SellerEntity> sellers;
    private AllianceEntity alliance;
    /**
     * Null until the first page is shown, and reset to null after a dissolve, so showSellers knows
     * to switch panels and build the grid again.
     */
    private UnionSellerAdapter adapter;
    /**
     * 14 on every request, so each page starts where the previous one ended; see loadSellers.
     */
    private int pageSize = 14;
    /**
     * Paging state: its total comes from each response, and its current page is set back to 0
     * before a fresh load.
     */
    private BasePagerBean<SellerEntity> sellerPage;

    public static ICreatedUnionFragment newInstance() {
        return new ICreatedUnionFragment();
    }

    /**
     * Callbacks run after the request returns, so they use this to skip toasts and view updates
     * once the fragment is no longer attached.
     */
    private boolean isFragmentAlive() {
        return isAdded();
    }

    /**
     * Runs on every onCreateView, so a recreated view starts with an empty list, no adapter and
     * page 0. The CompositeDisposable is replaced because the previous one was disposed in
     * onDestroyView, and a disposed one would dispose anything added to it.
     */
    private void initData() {
        appComponent = CCBApplication.getInstance().getAppComponent();
        streetService = appComponent.streetService();
        disposables = new CompositeDisposable();

        sellers = new ArrayList<>();
        adapter = null;
        sellerPage = new BasePagerBean<>();
        sellerPage.setCurrentPage(0);
    }

    /**
     * Fetches the alliance on the io scheduler and handles the reply on the main thread. Success
     * with an alliance stores it and then loads sellers, which need its id. Success without one
     * shows the no-union panel. Any other code leaves the screen as it is.
     */
    private void loadAlliance() {
        disposables.add(streetService.getAllianceBySellerId(ImHelper.getMemberId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<SellerAllianceEntity>>() {


                    @Override
                    public void onComplete() {}

                    @Override
                    public void onError(Throwable e) {
                        if (isFragmentAlive()) {
                            ToastUtils.showToast("获取数据失败！");
                        }
                    }

                    @Override
                    public void onNext(BaseBean<SellerAllianceEntity> value) {
                        if (isFragmentAlive() && value != null) {
                            if (value.getCode() == CCBCode.CCB_SUCCESS) {
                                if (value.getData() != null
                                        && value.getData().getSellerAlliance() != null) {
                                    alliance = value.getData().getSellerAlliance();
                                    loadSellers();
                                } else
                                    showNoUnion();
                            }
                        }
                    }
                }));
    }

    /**
     * Requests the next page of audited sellers of the loaded alliance, so alliance must already
     * be set. Every request asks for 14, so page offsets stay aligned and no seller is skipped.
     */
    private void loadSellers() {
        disposables.add(streetService.getSellerAllianceListByAllianceId(alliance.getId() + "", null, AuditStateEnum.AUDITED.getValue(),
                sellerPage.getNextPage(), pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<BasePagerBean<SellerEntity>>>() {


                    @Override
                    public void onComplete() {}

                    @Override
                    public void onError(Throwable e) {
                        if (isFragmentAlive()) {
                            ToastUtils.showToast("获取数据失败！");
                        }
                    }

                    @Override
                    public void onNext(BaseBean<BasePagerBean<SellerEntity>> value) {
                        if (isFragmentAlive()) {
                            if (value.getCode() == CCBCode.CCB_SUCCESS) {
                                showSellers(value.getData());
                            } else {
                                ToastUtils.showToast("获取数据失败！");
                            }
                        }
                    }
                }));
    }

    /**
     * Merges one page into sellers and refreshes the views. Example with 20 sellers: a first page
     * of 14 clears the list, adds 14, gives leftCount 20 - 14 = 6, appends the markers (16
     * entries) and shows view-more. A next page of 6 removes the two markers (14), adds 6 (20),
     * gives leftCount 0, re-adds the markers (22) and hides view-more. An empty or null page
     * leaves the list alone and leftCount at 0, so view-more is hidden.
     */
    public void showSellers(BasePagerBean<SellerEntity> page) {
        long leftCount = 0;
        List<SellerEntity> sellerList = page == null ? null : page.getData();
        if (page != null) {
            sellerPage.setTotal(page.getTotal());
        }
        if (sellerList != null && sellerList.size() > 0) {
            // Page 1 replaces the list. Later pages strip the previous call's trailing markers, so
            // new sellers go before them and the markers stay last.
            if (sellerPage.getCurrentPage() == 1) {
                sellers.clear();
            } else {
                sellers.remove(sellers.size() - 1);
                sellers.remove(sellers.size() - 1);
            }
            sellers.addAll(sellerList);

            SellerEntity addEntity = new SellerEntity();
            // Taken before the markers are appended, so only real sellers count against the total.
            leftCount = page.getTotal() - sellers.size();
            addEntity.setSellerLogo("extra_add");
            sellers.add(addEntity);

            SellerEntity removeEntity = new SellerEntity();
            removeEntity.setSellerLogo("extra_remove");
            sellers.add(removeEntity);
        }

        // The header is filled even when the page held no sellers, using the alliance loaded just
        // before.
        unionNameTv.setText(alliance.getAllianceName());
        unionNoticeTv.setText(alliance.getAnnouncement());
        // First load, or the first load after a dissolve nulled the adapter: switch to the union
        // view and set up the grid and adapter.
        if (adapter == null) {
            noUnionView.setVisibility(View.GONE);
            haveUnionView.setVisibility(View.VISIBLE);
            adapter = new UnionSellerAdapter(sellers);
            // Five columns. Clicks and load-more are hooked up only once, since the adapter keeps
            // reading the same sellers list on later pages.
            sellersRecyeler.setLayoutManager(new GridLayoutManager(getContext(), 5));
            sellersRecyeler.setAdapter(adapter);
            adapter.setOnItemClickListener(itemClickListener);
            adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    loadSellers();
                }
            }, sellersRecyeler);
        }
        if (leftCount > 0) {
            viewMoreTv.setVisibility(View.VISIBLE);
        } else {
            viewMoreTv.setVisibility(View.GONE);
        }

        // Ends the adapter's load-more state after every page, so further pages come from the
        // view-more text. notifyDataSetChanged then redraws the whole grid because the list was
        // edited in place.
        adapter.loadMoreEnd(true);
        adapter.notifyDataSetChanged();
    }

    /**
     * Position indexes sellers directly because the adapter shows that same list. A marker entry
     * opens the add screen (request 3) or the remove screen (request 4), passing the alliance id
     * and every loaded entry whose member id differs from the one in ImHelper. Any other entry
     * opens that seller's shop detail.
     */
    private BaseQuickAdapter.OnItemClickListener itemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            SellerEntity sellerEntity = sellers.get(position);
            String logo = sellerEntity.getSellerLogo();
            long sellerId = sellerEntity.getMemberId();
            if ("extra_add".equals(logo)) {
                List<SellerEntity> filterEntities = new ArrayList<>();
                for (SellerEntity seller : sellers) {
                    if (seller.getMemberId() != ImHelper.getMemberId()) {
                        filterEntities.add(seller);
                    }
                }
                Intent addIntent = new Intent();
                addIntent.setClass(getActivity(), AddSellerActivity.class);
                addIntent.putExtra("extra_alliance_id", alliance.getId());
                // The cast works because filterEntities is an ArrayList, which is Serializable;
                // its entries must also be serializable for the extra to be written.
                addIntent.putExtra("extra_seller_entity_list", (Serializable) filterEntities);
                startActivityForResult(addIntent, 3);
            } else if ("extra_remove".equals(logo)) {
                List<SellerEntity> filterEntities = new ArrayList<>();
                for (SellerEntity seller : sellers) {
                    if (seller.getMemberId() != ImHelper.getMemberId()) {
                        filterEntities.add(seller);
                    }
                }
                Intent removeIntent = new Intent();
                removeIntent.setClass(getActivity(), RemoveSellersActivity.class);
                removeIntent.putExtra("extra_seller_entity_list", (Serializable) filterEntities);
                removeIntent.putExtra("extra_alliance_id", alliance.getId());
                startActivityForResult(removeIntent, 4);
            } else {
                ShoppingDetailActivity.start(getContext(), sellerId);
            }
        }
    };

    public void showNoUnion() {
        noUnionView.setVisibility(View.VISIBLE);
        haveUnionView.setVisibility(View.GONE);
    }

    /**
     * Request codes: 1 create, 2 edit name or notice, 3 add sellers, 4 remove sellers. Any of them
     * ending with RESULT_OK resets paging and reloads the alliance, so sellers are fetched again
     * from the first page.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                        sellerPage.setCurrentPage(0);
                        loadAlliance();
                        break;
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Request codes 1 and 2 match onActivityResult. Name and notice edits share request 2 and mode
     * 2, and extra_is_notice tells them apart. Create passes mode 1 and no alliance.
     */
    @OnClick({R.id.create_union_now, R.id.union_name_view, R.id.union_notice_view, R.id.view_more_tv,
            R.id.dissolve_union_btn})
    void onClick(View view) {
        switch (view.getId()) {
            //创建联盟
            case R.id.create_union_now:
                Intent intent = new Intent();
                intent.setClass(getActivity(), CreateEditUnionActivity.class);
                intent.putExtra("extra_union_mode", 1);
                startActivityForResult(intent, 1);
                break;
            //编辑联盟名称
            case R.id.union_name_view:
                Intent nameIntent = new Intent();
                nameIntent.setClass(getActivity(), CreateEditUnionActivity.class);
                nameIntent.putExtra("extra_alliance_entity", alliance);
                nameIntent.putExtra("extra_union_mode", 2);
                startActivityForResult(nameIntent, 2);
                break;
            //编辑联盟公告
            case R.id.union_notice_view:
                Intent noticeIntent = new Intent();
                noticeIntent.setClass(getActivity(), CreateEditUnionActivity.class);
                noticeIntent.putExtra("extra_alliance_entity", alliance);
                noticeIntent.putExtra("extra_union_mode", 2);
                noticeIntent.putExtra("extra_is_notice", true);
                startActivityForResult(noticeIntent, 2);
                break;
            //查看更多
            case R.id.view_more_tv:
                // Requests the next page for the loaded alliance, and showSellers merges it in as
                // described there.
                loadSellers();
                break;
            case R.id.dissolve_union_btn:
                // The popup routes its positive button to dissolveDialogListener, so nothing is
                // sent until the user confirms.
                PopupHelper.showPopupWithResIds(getContext(), dissolveUnionBtn, dissolveDialogListener,
                        2, R.drawable.ic_warming_red, new int[]{R.string.dissolve_union, R.string.dissolve_union_tip, R.string.sure, R.string.cancel});
                break;


        }
    }

    private PopupHelper.PopupActionListener dissolveDialogListener = new PopupHelper.PopupActionListener() {
        @Override
        public void onNavClick() {

        }

        // Sends the token from ImHelper and the alliance id. On success the no-union panel is
        // shown and adapter is nulled, so a later create reloads, rebuilds the grid and switches
        // panels back. alliance and sellers keep their old values until then.
        @Override
        public void onPositiveClick() {
            disposables.add(streetService.dissolutionAlliance(ImHelper.getToken(), alliance.getId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new DisposableObserver<BaseBean>() {
                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            if (isFragmentAlive()) {
                                ToastUtils.showToast("操作失败");
                            }
                        }

                        @Override
                        public void onNext(BaseBean value) {
                            if (isFragmentAlive()) {
                                if (value.getCode() == CCBCode.CCB_SUCCESS) {
                                    showNoUnion();
                                    adapter = null;
                                } else
                                    ToastUtils.showToast("操作失败");

                            }
                        }


                    }));
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binding, initData and loadAlliance run on every view creation, in that order. initData
        // must create the service and disposables before loadAlliance uses them.
        View view = inflater.inflate(R.layout.frag_i_created_union, container, false);
        unbinder = ButterKnife.bind(this, view);
        initData();
        loadAlliance();
        return view;
    }

    @Override
    public void onDestroyView() {
        // Disposing first stops pending replies from reaching the views that unbind is about to
        // null.
        super.onDestroyView();
        disposables.dispose();
        unbinder.unbind();
    }
}
