/*
 * Shows the sellers listed for the seller id in the launch intent as a five-column grid, fetching
 * them from the street service one page at a time as the user scrolls. onCreate builds the shared
 * page object sellerPage, hands its list to the adapter and requests the first page. After that,
 * the adapter's load-more callback calls loadSellers again, and handleSellerPage appends each
 * reply to that same list. The join button opens the alliance list for the same seller id, and
 * tapping a seller opens its shop detail.
 */
package com.norrilor.ccb.ui.home_detail.street_detail.alliance;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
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
import com.norrilor.ccb.base.CCBApplication;
import com.norrilor.ccb.base.LoginBaseActivity;
import com.norrilor.ccb.data.bean.BaseBean;
import com.norrilor.ccb.data.bean.BasePagerBean;
import com.norrilor.ccb.data.bean.SellerEntity;
import com.norrilor.ccb.http.ccb.StreetService;
import com.norrilor.ccb.ui.home_detail.street_detail.shop_detail.ShoppingDetailActivity;
import com.netease.nim.uikit.common.util.statusbar.StatusBarFontHelper;
import com.netease.nimlib.sdk.StatusCode;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 加入的更多联盟商家
 *
 */
public class AllAllianceSellerActivity extends LoginBaseActivity implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.rv_sellers)
    RecyclerView rvSellers;
    @BindView(R.id.btn_join)
    Button btnJoin;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    private StreetService streetService;
    private CompositeDisposable disposables;
    /**
     * Paging state shared by the requests and the adapter: its data list is the list the adapter
     * displays, and each successful reply updates its total, which hasNextPage then reads.
     */
    private BasePagerBean<SellerEntity> sellerPage;

    private SellerAdapter sellerAdapter;

    /**
     * Read from the "sellerId" intent extra, and 0 when that extra is absent; it is sent to the
     * server as a decimal string.
     */
    private long sellerId;

    /**
     * Sets a white toolbar background with a dark title and back icon, and replaces the bound
     * toolbar field with the toolbar the base class returns.
     */
    private void setupToolbar() {
        setToolBar(R.id.toolbar, R.string.alliance_title, 0);
        toolbar = getToolBar();
        toolbar.setBackgroundColor(getResources().getColor(R.color.white));
        setTitleTextColor(R.color.black_3);
        setToolbarNavigation(R.drawable.nim_actionbar_dark_back_icon, null);
    }

    /**
     * Must run after sellerPage is created, because the adapter is built on sellerPage's data
     * list; rows added to that list later appear after notifyDataSetChanged.
     */
    private void setupRecyclerView() {
        GridLayoutManager layoutManager = new GridLayoutManager(this, 5);
        rvSellers.setLayoutManager(layoutManager);
        sellerAdapter = new SellerAdapter(R.layout.holder_street_alliance_seller, sellerPage.getData());
        sellerAdapter.setOnItemClickListener(this);
        View empty = View.inflate(this, R.layout.cm_empty, null);
        TextView emptyTv = (TextView) empty.findViewById(R.id.empty_msg_tv);
        emptyTv.setText("暂时没有更多商家加入");
        sellerAdapter.setEmptyView(empty);
        // Registering with rvSellers lets the adapter call onLoadMoreRequested when the user
        // scrolls to the end of the grid.
        sellerAdapter.setOnLoadMoreListener(this, rvSellers);
        rvSellers.setAdapter(sellerAdapter);
    }

    /**
     * Requests the next page for sellerId and always asks for 25 items; this size is passed
     * directly and is not stored in sellerPage. The call runs on the IO scheduler, and its reply
     * is handled on the main thread.
     */
    private void loadSellers() {
        disposables.add(streetService.getSellerAllianceListByMemberId(
                sellerId + "",
                "",
                1,
                sellerPage.getNextPage(),
                25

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
                        // Puts the adapter's footer into its failed state and moves the stored
                        // current page back by one.
                        sellerAdapter.loadMoreFail();
                        sellerPage.setCurrentPage(sellerPage.getCurrentPage() - 1);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * Ignores replies that arrive while the activity is finishing. On success the new rows are
     * appended and earlier rows are never cleared. The footer then either allows another load or
     * shows that the end was reached. On a server error code only a toast is shown.
     */
    private void handleSellerPage(BaseBean<BasePagerBean<SellerEntity>> response) {
        if (!isFinishing()) {
            if (response.getCode() == CCBCode.CCB_SUCCESS) {
                sellerPage.getData().addAll(response.getData().getData());
                sellerPage.setTotal(response.getData().getTotal());
                sellerAdapter.notifyDataSetChanged();
                // 如果还有下一页
                if (sellerPage.hasNextPage()) {
                    sellerAdapter.loadMoreComplete();
                } else {
                    sellerAdapter.loadMoreEnd();
                }
            } else {
                ToastUtils.showBeanError(response, false);
            }

        }
    }

    /**
     * The extra key must match the one onCreate reads back.
     */
    public static void start(Context context, long id) {
        Intent starter = new Intent(context, AllAllianceSellerActivity.class);
        starter.putExtra("sellerId", id);
        context.startActivity(starter);
    }


    /**
     * The body is empty and the superclass version is not called, so this hook does nothing on
     * this screen.
     */
    @Override
    protected void finishIfLoggedOut() {

    }

    /**
     * Order matters: disposables and streetService must exist before loadSellers runs. sellerPage
     * must also exist, with an empty list and page 0, before setupRecyclerView passes its list to
     * the adapter.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_alliance);
        ButterKnife.bind(this);
        StatusBarFontHelper.setStatusBarMode(this, true);
        disposables = new CompositeDisposable();
        streetService = CCBApplication.getInstance().getAppComponent().streetService();
        sellerId = getIntent().getLongExtra("sellerId", 0);
        setupToolbar();
        sellerPage = new BasePagerBean<>();
        sellerPage.setData(new ArrayList<>());
        sellerPage.setCurrentPage(0);
        setupRecyclerView();
        loadSellers();

    }

    /**
     * Passes the same seller id on to AllianceListActivity under the same extra key.
     */
    @OnClick({R.id.btn_join})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.btn_join:
                Intent intent = new Intent(this, AllianceListActivity.class);
                intent.putExtra("sellerId", sellerId);
                startActivity(intent);
                break;

            default:
                break;
        }
    }

    /**
     * position indexes sellerPage's list directly, which is the list the adapter was built on.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ShoppingDetailActivity.start(this, sellerPage.getData().get(position).getMemberId());
    }

    @Override
    public void onKickOut(StatusCode code) {
        finish();
    }

    /**
     * The adapter calls this at the end of the list, and each call issues one more page request.
     */
    @Override
    public void onLoadMoreRequested() {
        loadSellers();
    }

    /**
     * A raw BaseQuickAdapter, so items reach convert as Object and are cast to SellerEntity.
     */
    private class SellerAdapter extends BaseQuickAdapter {

        public SellerAdapter(int layoutResId, List<SellerEntity> data) {
            super(layoutResId, data);
        }

        /**
         * Shows the seller logo with rounded corners of radius 15, and the seller name, in the
         * grid cell.
         */
        protected void bindItem(BaseViewHolder holder, SellerEntity bean) {
            ImageView imageView = holder.getView(R.id.riv_seller);
            ImageUtils.loadRoundedImage(AllAllianceSellerActivity.this, bean.getSellerLogo(), imageView, 15);
            holder.setText(R.id.tv_seller_name, bean.getSellerName());
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            SellerEntity bean = (SellerEntity) item;
            bindItem(helper, bean);
        }
    }
}
