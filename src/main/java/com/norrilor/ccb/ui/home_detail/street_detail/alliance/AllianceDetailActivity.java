/*
 * Shows the alliance passed in the launch intent, with its name, its announcement and a
 * five-column grid of member sellers, and lets the user apply to join it or leave it. Sellers are
 * fetched page by page into sellerPage, whose list backs the adapter. A more row is visible only
 * while handleSellerPage finds another page, and tapping it loads that page. The join button first
 * requires login; it then either leaves the alliance when joinStatus is 1, or checks for the
 * user's shop, opening the shop screen if there is none and otherwise sending a join request.
 */
package com.norrilor.ccb.ui.home_detail.street_detail.alliance;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norrilor.ccb.R;
import com.norrilor.ccb.http.CCBCode;
import com.norrilor.ccb.util.ImageUtils;
import com.norrilor.ccb.util.ToastUtils;
import com.norrilor.ccb.base.BaseActivity;
import com.norrilor.ccb.base.CCBApplication;
import com.norrilor.ccb.data.bean.BaseBean;
import com.norrilor.ccb.data.bean.BasePagerBean;
import com.norrilor.ccb.data.bean.SellerAllianceEntity;
import com.norrilor.ccb.data.bean.SellerEntity;
import com.norrilor.ccb.data.bean.ShoppingListEntity;
import com.norrilor.ccb.http.ccb.StreetService;
import com.norrilor.ccb.ui.home_detail.street_detail.shop_detail.ShoppingDetailActivity;
import com.norrilor.ccb.ui.im.ImHelper;
import com.norrilor.ccb.ui.member.ccb_login.CCBLoginActivity;
import com.norrilor.ccb.ui.personal.shop.home.MyShopActivity;
import com.norrilor.ccb.view.recycle_layout_manager.FullyGridLayoutManager;
import com.netease.nim.uikit.common.util.statusbar.StatusBarFontHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 联盟商家详情
 */
public class AllianceDetailActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.rv_sellers)
    RecyclerView rvSellers;
    @BindView(R.id.tv_alliance_name)
    TextView tvAllianceName;
    @BindView(R.id.tv_alliance_explain)
    TextView tvAllianceExplain;
    @BindView(R.id.btn_join)
    Button btnJoin;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.ll_more_product)
    LinearLayout llMoreSeller;

    private StreetService streetService;
    private CompositeDisposable disposables;
    /**
     * Paging state: its data list backs the adapter, onCreate sets its page size to 75 and each
     * request sends that size, and every successful reply updates its total.
     */
    private BasePagerBean<SellerEntity> sellerPage;

    private SellerAdapter sellerAdapter;
    private SellerAllianceEntity allianceEntity; // 联盟实体

    /**
     * Only the value 1 switches the button to the exit action, and a successful exit resets it to
     * 0.
     */
    private int joinStatus = 0;  // 联盟状态，1 为有效成员

    private void setupToolbar() {
        setToolBar(R.id.toolbar, R.string.alliance_title, 0);
        toolbar = getToolBar();
        toolbar.setBackgroundColor(getResources().getColor(R.color.white));
        setTitleTextColor(R.color.black_3);
        setToolbarNavigation(R.drawable.nim_actionbar_dark_back_icon, null);
    }

    /**
     * Hides the more row until a page reply shows that another page exists, then fills the name
     * and announcement from the alliance entity.
     */
    private void showAllianceInfo() {
        llMoreSeller.setVisibility(View.GONE);
        tvAllianceName.setText(allianceEntity.getSellerAlliance().getAllianceName());
        tvAllianceExplain.setText(allianceEntity.getSellerAlliance().getAnnouncement());
    }

    /**
     * The adapter is built on sellerPage's list, so this must run after sellerPage is created. No
     * load-more listener is registered; the more row drives paging instead.
     */
    private void setupRecyclerView() {
        FullyGridLayoutManager layoutManager = new FullyGridLayoutManager(this, 5);
        layoutManager.setSmoothScrollbarEnabled(true);
        rvSellers.setLayoutManager(layoutManager);
        sellerAdapter = new SellerAdapter(R.layout.holder_street_alliance_seller, sellerPage.getData());
        sellerAdapter.setOnItemClickListener(this);
        rvSellers.setAdapter(sellerAdapter);
    }

    /**
     * Requests the next page of members for this alliance's id, using the page size stored in
     * sellerPage. onError only shows a toast and does not touch sellerPage or the more row.
     */
    private void loadSellers() {
        disposables.add(streetService.getSellerAllianceListByAllianceId(
                allianceEntity.getSellerAlliance().getId() + "",
                "",
                1,
                sellerPage.getNextPage(),
                sellerPage.getPageSize()

        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<BasePagerBean<SellerEntity>>>() {

                    @Override
                    public void onNext(BaseBean<BasePagerBean<SellerEntity>> response) {
                        handleSellerPage(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!isFinishing()) {
                            ToastUtils.showThrowable(e);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * Applies a page reply while the activity is not finishing. Rows are appended, except that a
     * reply arriving while the current page is 1 clears the list first, so a reload of the first
     * page replaces the grid instead of duplicating it. The more row's visibility then follows
     * hasNextPage.
     */
    private void handleSellerPage(BaseBean<BasePagerBean<SellerEntity>> response) {
        if (!isFinishing()) {
            if (response.getCode() == CCBCode.CCB_SUCCESS) {
                sellerPage.setTotal(response.getData().getTotal());
                if (sellerPage.getCurrentPage() == 1) {
                    sellerPage.getData().clear();
                }
                sellerPage.getData().addAll(response.getData().getData());
                sellerAdapter.notifyDataSetChanged();
                // 如果还有下一页
                if (sellerPage.hasNextPage()) {
                    llMoreSeller.setVisibility(View.VISIBLE);
                } else {
                    llMoreSeller.setVisibility(View.GONE);
                }
            } else {
                ToastUtils.showBeanError(response, false);
            }

        }
    }

    /**
     * Fetches the logged-in member's shop info using the IM token and member id. handleShopInfo
     * then uses the reply to choose between opening the shop screen and sending the join request.
     */
    private void checkShopThenApply() {
        disposables.add(streetService.getSellerInfo(ImHelper.getToken(), ImHelper.getMemberId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<ShoppingListEntity>>() {

                    @Override
                    public void onNext(BaseBean<ShoppingListEntity> response) {
                        handleShopInfo(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!isFinishing()) {
                            ToastUtils.showThrowable(e);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    private void handleShopInfo(BaseBean<ShoppingListEntity> response) {
        if (!isFinishing()) {
            if (response.getCode() == CCBCode.CCB_SUCCESS) {
                if (response.getData() == null) {
                    // 无店铺，前往添加
                    startActivity(new Intent(this, MyShopActivity.class));
                } else {
                    // 有了店铺就申请加入
                    applyToAlliance();
                }
            } else {
                ToastUtils.showBeanError(response, false);
            }

        }
    }

    /**
     * 申请加入联盟
     */
    private void applyToAlliance() {
        // Sends the alliance id together with the user's token; handleApplyResult receives the
        // reply.
        disposables.add(streetService.applySellerAlliance(ImHelper.getToken(), allianceEntity.getSellerAlliance().getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean>() {

                    @Override
                    public void onNext(BaseBean response) {
                        handleApplyResult(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!isFinishing()) {
                            ToastUtils.showThrowable(e);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    /**
     * A successful application only shows a waiting-for-approval toast; joinStatus and the button
     * text stay as they were.
     */
    private void handleApplyResult(BaseBean response) {
        if (!isFinishing()) {
            if (response.getCode() == CCBCode.CCB_SUCCESS) {
                ToastUtils.showToast("申请成功，等待对方同意");
            } else {
                ToastUtils.showBeanError(response, false);
            }
        }
    }

    /**
     * Asks the server to remove the user from this alliance; handleExitResult receives the reply.
     */
    private void exitAlliance() {
        disposables.add(streetService.signOutAlliance(ImHelper.getToken(), allianceEntity.getSellerAlliance().getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean>() {

                    @Override
                    public void onNext(BaseBean res) {
                        handleExitResult(res);

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!isFinishing()) {
                            ToastUtils.showThrowable(e);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * Unlike the other handlers, this checks isSuccess and skips a null reply. On success it
     * requests a fresh page, resets joinStatus to 0 and the button text, sets RESULT_OK for the
     * launching screen, and finishes.
     */
    private void handleExitResult(BaseBean res) {
        if (!isFinishing() && res != null) {
            if (res.isSuccess()) {
                loadSellers();
                joinStatus = 0;
                btnJoin.setText(R.string.apply_join_alliance);
                setResult(RESULT_OK);
                finish();
            } else {
                ToastUtils.showBeanError(res, false);
            }
        }


    }

    private void goToLogin() {
        startActivity(new Intent(this, CCBLoginActivity.class));
    }

    /**
     * The entity travels as a Serializable extra under the key that onCreate reads back.
     */
    public static void start(Context context, SellerAllianceEntity allianceEntity) {
        Intent intent = new Intent();
        intent.setClass(context, AllianceDetailActivity.class);
        intent.putExtra("extra_alliance_entity", allianceEntity);
        context.startActivity(intent);
    }

    /**
     * Order matters: sellerPage, with page 0, an empty list and a page size of 75, must exist
     * before setupRecyclerView and loadSellers. The button text is set from the member status
     * before the first page is requested.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_alliance_detail);
        ButterKnife.bind(this);
        StatusBarFontHelper.setStatusBarMode(this, true);
        disposables = new CompositeDisposable();
        streetService = CCBApplication.getInstance().getAppComponent().streetService();
        allianceEntity = (SellerAllianceEntity) getIntent().getSerializableExtra("extra_alliance_entity");
        sellerPage = new BasePagerBean<>();
        sellerPage.setCurrentPage(0);
        sellerPage.setData(new ArrayList<>());
        sellerPage.setPageSize(15 * 5);// 每页15行5列
        setupToolbar();
        showAllianceInfo();
        setupRecyclerView();

        // The button text is set here only when the entity carries member info. Otherwise the
        // layout's own text stays and joinStatus stays 0, so a tap takes the apply route.
        if (allianceEntity != null && allianceEntity.getSellerMember() != null) {
            joinStatus = allianceEntity.getSellerMember().getStatue();
            if (joinStatus == 1) { // 有效的联盟成员
                btnJoin.setText(getString(R.string.exit_alliance));
            } else {
                btnJoin.setText(getString(R.string.apply_join_alliance));
            }
        }

        loadSellers();
    }

    /**
     * Both bound views share this handler, which tells them apart by view id.
     */
    @OnClick({R.id.btn_join, R.id.ll_more_product})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.btn_join: // 加入联盟
                // Without a login, the tap only opens the login screen.
                if (ImHelper.isNotLoggedIn()) { // 未登录
                    goToLogin();
                    return;
                }
                if (allianceEntity != null) {
                    if (joinStatus == 1) { //有效的成员
                        exitAlliance();
                    } else {
                        //加入联盟前得先检测是否有店铺，没有的话提示添加店铺
                        checkShopThenApply();
                    }
                }
                break;

            case R.id.ll_more_product:
                // A tap on the more row does nothing when hasNextPage reports no further page.
                if (sellerPage.hasNextPage()) {
                    loadSellers();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ShoppingDetailActivity.start(this, sellerPage.getData().get(position).getMemberId());
    }

    /**
     * A raw BaseQuickAdapter: convert receives Object and casts it to SellerEntity. Each cell
     * shows the logo with corner radius 15 and the seller name.
     */
    private class SellerAdapter extends BaseQuickAdapter {

        public SellerAdapter(int layoutResId, List<SellerEntity> data) {
            super(layoutResId, data);
        }

        protected void bindItem(BaseViewHolder holder, SellerEntity bean) {
            ImageView imageView = holder.getView(R.id.riv_seller);
            ImageUtils.loadRoundedImage(AllianceDetailActivity.this, bean.getSellerLogo(), imageView, 15);
            holder.setText(R.id.tv_seller_name, bean.getSellerName());
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            SellerEntity bean = (SellerEntity) item;
            bindItem(helper, bean);
        }
    }
}
