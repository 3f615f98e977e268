/*
 * Shows the alliances a seller belongs to and opens an alliance's detail screen when one is
 * tapped. onCreate binds the views, creates the shared list, the request container and the
 * service, and attaches an adapter built over that list. onStart then empties the list and
 * requests the seller's alliances again. The request runs on an IO thread, its result is appended
 * to the list on the main thread, and then the adapter is told to redraw. Each row shows the
 * alliance logo and name through the inner adapter.
 */
package com.norrilor.ccb.ui.home_detail.street_detail.alliance;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norrilor.ccb.R;
import com.norrilor.ccb.base.BaseActivity;
import com.norrilor.ccb.base.CCBApplication;
import com.norrilor.ccb.data.bean.BaseBean;
import com.norrilor.ccb.data.bean.SellerAllianceEntity;
import com.norrilor.ccb.http.CCBCode;
import com.norrilor.ccb.http.ccb.StreetService;
import com.norrilor.ccb.ui.im.ImHelper;
import com.norrilor.ccb.util.ToastUtils;
import com.netease.nim.uikit.common.util.statusbar.StatusBarFontHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 商家的联盟列表
 */
public class AllianceListActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rv_alliance)
    RecyclerView rvAlliance;

    /**
     * Read from the "sellerId" extra in onCreate; it is 0 when the extra is missing, and that
     * value is still sent to the service.
     */
    private long sellerId;

    private StreetService streetService;
    private CompositeDisposable disposables;
    /**
     * This is the same list instance the adapter is constructed with and that onItemClick indexes
     * into, so it must exist before initRecyclerView runs.
     */
    private List<SellerAllianceEntity> sellerAlliances;
    private AllianceAdapter adapter;

    private void initToolbar() {
        setToolBar(R.id.toolbar, R.string.title_his_alliance, 0);
        // Reassigns the bound field to the toolbar the base class set up, then restyles it with a
        // white background and a dark title.
        toolbar = getToolBar();
        toolbar.setBackgroundColor(getResources().getColor(R.color.white));
        setTitleTextColor(R.color.black_3);
        setToolbarNavigation(R.drawable.nim_actionbar_dark_back_icon, null);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_alliance_list);
        // Binding must come after setContentView, because the views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);
        StatusBarFontHelper.setStatusBarMode(this, true);

        disposables = new CompositeDisposable();

        initToolbar();

        streetService = CCBApplication.getInstance().getAppComponent().streetService();

        sellerId = getIntent().getLongExtra("sellerId", 0);
        // Created before initRecyclerView, which hands this list to the adapter.
        sellerAlliances = new ArrayList<>();

        initRecyclerView();
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvAlliance.setLayoutManager(layoutManager);

        adapter = new AllianceAdapter(R.layout.holder_allicance, sellerAlliances);
        adapter.setOnItemClickListener(this);

        View emptyView = View.inflate(this, R.layout.cm_empty, null);
        TextView emptyTv = (TextView) emptyView.findViewById(R.id.empty_msg_tv);
        emptyTv.setText("暂时没有加入联盟");
        // The empty view shows the "no alliance joined yet" text whenever the list has no rows,
        // such as before the first response or when the server returns none.
        adapter.setEmptyView(emptyView);

        rvAlliance.setAdapter(adapter);
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        // The position maps straight onto sellerAlliances because the adapter renders that list.
        AllianceDetailActivity.start(this, sellerAlliances.get(position));
    }

    @Override
    protected void onStart() {
        super.onStart();

        // onStart runs on first display and on every return to this screen; clearing first keeps
        // the addAll in onNext from stacking a second copy of each alliance.
        sellerAlliances.clear();
        loadAlliances();
    }

    private void loadAlliances() {
        // The subscription is kept in disposables; data is fetched on the IO scheduler and the
        // callbacks run on the main thread, where the adapter may be touched.
        disposables.add(streetService.getSellerAllianceBySellerId(
                ImHelper.getToken(), sellerId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<List<SellerAllianceEntity>>>() {
                    @Override
                    public void onNext(BaseBean<List<SellerAllianceEntity>> bean) {
                        // Drops the result when the activity is finishing or the response is null.
                        if (!isFinishing() && bean != null) {
                            if (bean.getCode() == CCBCode.CCB_SUCCESS) {
                                // This appends rather than replaces, so it relies on the clear in
                                // onStart; notifyDataSetChanged then redraws the rows.
                                sellerAlliances.addAll(bean.getData());
                                adapter.notifyDataSetChanged();
                            } else {
                                ToastUtils.showBeanError(bean, false);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!isFinishing()) {
                            // A network or parsing failure only shows a toast; the list stays as
                            // it was, which after onStart is empty.
                            ToastUtils.showThrowable(e);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }


    private class AllianceAdapter extends BaseQuickAdapter<SellerAllianceEntity, BaseViewHolder> {

        public AllianceAdapter(int layoutResId, @Nullable List<SellerAllianceEntity> data) {
            super(layoutResId, data);
        }

        /**
         * Glide is tied to this activity; it shows a loading placeholder while fetching and a
         * failure image if the logo can't be loaded.
         */
        private void bindAllianceItem(BaseViewHolder helper, SellerAllianceEntity item) {

            ImageView logoIv = helper.getView(R.id.riv_alliance);
            Glide.with(AllianceListActivity.this)
                    .load(item.getSellerAlliance().getLogoImg())
                    .error(R.drawable.load_img_failed)
                    .placeholder(R.drawable.loading_img)
                    .into(logoIv);

            helper.setText(R.id.tv_alliance_name, item.getSellerAlliance().getAllianceName());
        }

        @Override
        protected void convert(BaseViewHolder helper, SellerAllianceEntity item) {
            bindAllianceItem(helper, item);
        }
    }


}
