/*
 * Shows a paged, pull-to-refresh list of services under two tabs, supply and demand. Tapping a row
 * can play its audio, open its video or open its detail screen. onCreateView binds the views,
 * creates a ServicePresenterImpl, wires the collapsing toolbar, the list and the adapter, then
 * starts the presenter, which loads page 1 of the supply tab. Each tab keeps its own pager of
 * accumulated rows. Presenter results land in showServiceList, which updates the matching pager
 * and redraws only when that tab is selected. Refresh, load-more and tab switches all call
 * presenter.loadServices with the selected type.
 */
package com.norrilor.ccb.ui.service;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norrilor.ccb.R;
import com.norrilor.ccb.base.BaseFragment;
import com.norrilor.ccb.data.bean.BasePagerBean;
import com.norrilor.ccb.data.bean.HelpServiceEntity;
import com.norrilor.ccb.data.bean.ServiceListEntity;
import com.norrilor.ccb.data.enum_type.SearchTypeEnum;
import com.norrilor.ccb.data.enum_type.ServiceTypeEnum;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.ui.FragmentClickListener;
import com.norrilor.ccb.ui.MainActivity;
import com.norrilor.ccb.ui.common.video.VideoActivity;
import com.norrilor.ccb.ui.community.adapters.ServiceListAdapter;
import com.norrilor.ccb.ui.helpservice.details.service.ServiceDetailActivity;
import com.norrilor.ccb.ui.search.HomeSearchActivity;
import com.norrilor.ccb.util.TextFormatUtils;
import com.norrilor.ccb.util.ToastUtils;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nimlib.sdk.media.player.AudioPlayer;
import com.netease.nimlib.sdk.media.player.OnPlayListener;

import java.util.ArrayList;
import java.util.List;

public class ServiceFragment extends BaseFragment implements
        SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.RequestLoadMoreListener, ServiceContract.ServiceView {
    @BindView(R.id.header_search_ll)
    LinearLayout headerSearchLl;
    @BindView(R.id.header_search_fl)
    FrameLayout headerSearchFl;
    @BindView(R.id.toolbar_back_iv)
    ImageView toolbarBackIv;
    @BindView(R.id.toolbar_title_iv)
    ImageView toolbarTitleIv;
    @BindView(R.id.toolbar_search_ll)
    LinearLayout toolbarSearchLl;
    @BindView(R.id.toolbar_scan_iv)
    ImageView toolbarScanIv;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.service_supply_fl)
    FrameLayout serviceSupplyFl;
    @BindView(R.id.service_demand_fl)
    FrameLayout serviceDemandFl;
    @BindView(R.id.service_detail_abl)
    AppBarLayout serviceDetailAbl;
    @BindView(R.id.service_rv)
    RecyclerView serviceRv;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.service_supply_tv)
    TextView serviceSupplyTv;
    @BindView(R.id.service_demand_tv)
    TextView serviceDemandTv;

    /**
     * Set in onAttach only when the host implements FragmentClickListener, so it can stay null;
     * the back and scan clicks check it first.
     */
    private FragmentClickListener listener;
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView. After that the
     * bound view fields are null, which isActive relies on.
     */
    Unbinder unbinder;

    /**
     * Created in initData, so it is null until the first view is built; onPause checks for that.
     */
    private AudioPlayer audioPlayer;

    /**
     * onCreateView always assigns a new ServicePresenterImpl, so a presenter given earlier through
     * setPresenter is replaced.
     */
    ServiceContract.ServicePresenter presenter;

    /**
     * Must match the tab the presenter loads in start, which is SUPPLY.
     */
    private ServiceTypeEnum serviceType = ServiceTypeEnum.SUPPLY;//默认服务供应
    /**
     * Each tab's accumulated rows and paging state. They start with empty lists so size checks and
     * addAll work before any response arrives.
     */
    private BasePagerBean<ServiceListEntity> supplyPager;
    private BasePagerBean<ServiceListEntity> demandPager;

    private ServiceListAdapter adapter;

    /**
     * Shows one tab's pager. The adapter gets that tab's whole accumulated list, and load-more is
     * left open or closed depending on hasNextPage.
     */
    private void renderPage(BasePagerBean<ServiceListEntity> basePagerBean){
        adapter.setNewData(basePagerBean.getData());
        if (basePagerBean.hasNextPage()) {
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd(false);
        }
        // The empty view is inflated once and then kept on the adapter, which shows it whenever
        // the list is empty. This covers either tab.
        if (basePagerBean.getData().size() <= 0 && adapter.getEmptyView() == null) {
            View emptyView = getActivity().getLayoutInflater().inflate(R.layout.cm_empty, serviceRv, false);
            TextView msgTV = (TextView) emptyView.findViewById(R.id.empty_msg_tv);
            msgTV.setText("里面空空如也~");
            adapter.setEmptyView(emptyView);
        }
    }

    public ServiceFragment() {
    }

    public static ServiceFragment newInstance() {
        return new ServiceFragment();
    }

    private void initViews() {
        int statusBarHeight = ScreenUtil.getStatusBarHeight(getContext());
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            toolbar.setPadding(0, statusBarHeight, 0, 0);
        }
        ((MainActivity) getActivity()).setSupportActionBar(toolbar);

        // Starts hidden to match the fully expanded app bar, where the offset is 0 and the
        // computed alpha is 0.
        toolbarSearchLl.setAlpha(0f);
        final float offsetRange = ScreenUtil.dip2px(48);
        serviceDetailAbl.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The offset is 0 when expanded and negative while collapsing. For example, an
                // offset of -24dp against a 48dp range gives 0.5, so the title and the search box
                // each show at half opacity.
                float alpha = -verticalOffset / offsetRange;
                toolbarTitleIv.setAlpha(1 - alpha);
                toolbarSearchLl.setAlpha(alpha);
            }
        });

        swipeRefresh.setOnRefreshListener(this);

        serviceRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        serviceRv.setHasFixedSize(true);

        supplyPager = new BasePagerBean<>();
        supplyPager.setData(new ArrayList<ServiceListEntity>());
        demandPager = new BasePagerBean<>();
        demandPager.setData(new ArrayList<ServiceListEntity>());

        //设置adapter并开启加载更多
        adapter = new ServiceListAdapter(null);
        // Both click kinds are routed to this fragment. They look rows up through the adapter
        // field.
        adapter.setOnItemChildClickListener(this);
        adapter.setOnItemClickListener(this);
        serviceRv.setAdapter(adapter);
        adapter.setEnableLoadMore(true);
        // Load-more requests arrive in onLoadMoreRequested, tied to serviceRv on the next line.
        adapter.setPreLoadNumber(1);
        adapter.setOnLoadMoreListener(this, serviceRv);
    }

    private void initData() {
        // start loads supply page 1, which matches the default serviceType.
        presenter.start();
        // 音频播放
        audioPlayer = new AudioPlayer(getActivity());
    }

    /**
     * Delegates to bindPresenter.
     */
    @Override
    public void setPresenter(ServiceContract.ServicePresenter presenter) {
        this.bindPresenter(presenter);
    }

    @Override
    public boolean isActive() {
        // The presenter drops responses while this returns false, that is once the fragment is no
        // longer added or its views have been unbound (its view destroyed).
        return isAdded() && swipeRefresh != null;
    }

    @Override
    public void showLoading() {
        // The presenter hides this spinner again through dismissLoading, either on completion or
        // on error.
        swipeRefresh.setRefreshing(true);
    }

    @Override
    public void dismissLoading() {
        swipeRefresh.setRefreshing(false);
    }

    @Override
    public void showServiceList(ServiceTypeEnum typeEnum, BasePagerBean<ServiceListEntity> pages) {
        BasePagerBean<ServiceListEntity> pagerBean;
        if (typeEnum == ServiceTypeEnum.SUPPLY){
            pagerBean = supplyPager;
        } else {
            pagerBean = demandPager;
        }

        // a failed request delivers no page and is handled like an empty one
        if (pages != null) {
            pagerBean.setTotal(pages.getTotal());
        }
        // The total is derived from the last full page, using the page size of 25 that the
        // presenter requests. For example, an empty result while on page 3 gives (3-1)*25 = 50.
        List<ServiceListEntity> data = pages != null ? pages.getData() : null;
        if (data != null && data.size() > 0) {
            if (pagerBean.getCurrentPage() == 1) {
                pagerBean.getData().clear();
            }
            pagerBean.getData().addAll(data);
        } else {
            long pageCount = pagerBean.getCurrentPage() - 1;
            pagerBean.setTotal(pageCount * 25L);
        }

        // A response for the tab that is not shown only updates its pager; the rows appear when
        // the user switches to that tab.
        if (typeEnum == serviceType){
            renderPage(pagerBean);
        }
    }

    public void bindPresenter(ServiceContract.ServicePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof FragmentClickListener){
            this.listener = (FragmentClickListener) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The order matters here. Binding comes first so initViews finds the views, and the
        // presenter is created before initData calls its start.
        View view = inflater
                .inflate(R.layout.frag_service, container, false);
        unbinder = ButterKnife.bind(this, view);
        presenter = new ServicePresenterImpl(this);
        initViews();
        initData();
        return view;
    }

    @Override
    public void onDestroyView() {
        // Unbinding nulls swipeRefresh, so isActive turns false and later presenter responses are
        // ignored.
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onError(ExceptionHandle.CCBException exception) {
        // Shows the exception's message as a toast.
        ToastUtils.showToast(exception.getMessage());
    }

    @Override
    public void onItemChildClick(final BaseQuickAdapter adapter, View view, int position) {
        final ServiceListEntity entity = this.adapter.getItem(position);
        if (entity != null) {
            final HelpServiceEntity helpServiceEntity = entity.getHelpService();
            if (helpServiceEntity != null) {
                if (view.getId() == R.id.service_voice_content_lay) {// 语音
                    if (helpServiceEntity.getAudioUrl() != null) {
                        final ImageView playIv = (ImageView) view.findViewById(R.id.service_voice_play_iv);
                        playIv.clearAnimation();
                        // Only one clip plays at a time, so any clip already playing is stopped
                        // before the new source is set.
                        if (audioPlayer.isPlaying()) {
                            audioPlayer.stop();
                        }
                        audioPlayer.setDataSource(helpServiceEntity.getAudioUrl());
                        audioPlayer.setOnPlayListener(new OnPlayListener() {
                            @Override
                            public void onPrepared() {
                                playIv.setImageResource(R.drawable.voice_play);
                                ((AnimationDrawable) playIv.getDrawable()).start();
                            }

                            @Override
                            public void onCompletion() {
                                ((AnimationDrawable) playIv.getDrawable()).stop();
                                playIv.setImageResource(R.drawable.service_voice3);
                            }

                            @Override
                            public void onInterrupt() {

                            }

                            @Override
                            public void onError(String s) {

                            }

                            @Override
                            public void onPlaying(long l) {

                            }
                        });
                        // Plays on the music audio stream.
                        audioPlayer.start(AudioManager.STREAM_MUSIC);
                    }
                } else if (view.getId() == R.id.service_video_fl) {// 视频
                    // Passes the video URL, firstPipeItem of the images string, and the title.
                    VideoActivity.start(getActivity(), helpServiceEntity.getVideoUrl(),
                            TextFormatUtils.firstPipeItem(
                                    helpServiceEntity.getImages()),
                            helpServiceEntity.getTitle());
                } else if (view.getId() == R.id.service_content_tv) {
                    ServiceDetailActivity.start(getActivity(), entity);
                }
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ServiceListEntity entity = this.adapter.getItem(position);
        ServiceDetailActivity.start(getActivity(), entity);
    }

    @Override
    public void onLoadMoreRequested() {
        BasePagerBean<ServiceListEntity> pagerBean;
        if (serviceType == ServiceTypeEnum.SUPPLY){
            pagerBean = supplyPager;
        } else {
            pagerBean = demandPager;
        }
        if (pagerBean.hasNextPage()) {
            presenter.loadServices(serviceType, pagerBean.getNextPage());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops playback when the fragment pauses, as long as a player exists.
        if (audioPlayer != null && audioPlayer.isPlaying()) {
            audioPlayer.stop();
        }
    }

    @Override
    public void onRefresh() {
        BasePagerBean<ServiceListEntity> pagerBean;
        if (serviceType == ServiceTypeEnum.SUPPLY){
            pagerBean = supplyPager;
        } else {
            pagerBean = demandPager;
        }
        pagerBean.setCurrentPage(1);
        presenter.loadServices(serviceType, 1);
    }

    @OnClick({R.id.header_search_ll,
            R.id.toolbar_back_iv,
            R.id.toolbar_search_ll,
            R.id.toolbar_scan_iv,
            R.id.service_supply_fl,
            R.id.service_demand_fl})
    protected void onViewClicked(View view) {
        if (view.getId() == R.id.toolbar_back_iv) {
            if (listener != null) {
                listener.onFragmentViewClicked(view);
            }
        } else if (view.getId() == R.id.toolbar_scan_iv) {
            if (listener != null) {
                listener.onFragmentViewClicked(view);
            }
        } else if (view.getId() == R.id.toolbar_search_ll
                || view.getId() == R.id.header_search_ll) {
            HomeSearchActivity.start(getActivity(), SearchTypeEnum.SERVICE);
        } else if (view.getId() == R.id.service_supply_fl) {
            // Tapping the tab that is already selected does nothing.
            if (serviceType != ServiceTypeEnum.SUPPLY){
                serviceType = ServiceTypeEnum.SUPPLY;
                serviceSupplyTv.setTextColor(getResources().getColor(R.color.black));
                serviceDemandTv.setTextColor(getResources().getColor(R.color.gray_6));
                serviceSupplyTv.setBackgroundResource(R.drawable.line_bottom_blue_1957fe);
                serviceDemandTv.setBackgroundResource(R.drawable.transparent);
                if (supplyPager.getData().size() <= 0){
                    presenter.loadServices(serviceType, 1);
                } else {
                    renderPage(supplyPager);
                }
            }
        } else if (view.getId() == R.id.service_demand_fl) {
            if (serviceType != ServiceTypeEnum.DEMAND){
                serviceType = ServiceTypeEnum.DEMAND;
                serviceDemandTv.setTextColor(getResources().getColor(R.color.black));
                serviceSupplyTv.setTextColor(getResources().getColor(R.color.gray_6));
                serviceDemandTv.setBackgroundResource(R.drawable.line_bottom_blue_1957fe);
                serviceSupplyTv.setBackgroundResource(R.drawable.transparent);
                if (demandPager.getData().size() <= 0){
                    presenter.loadServices(serviceType, 1);
                } else {
                    renderPage(demandPager);
                }
            }
        }
    }

}
