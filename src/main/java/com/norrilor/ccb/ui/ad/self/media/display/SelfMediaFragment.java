/*
 * Shows the shelf-media and my-publish lists in one RecyclerView by swapping a shared MediaAdapter
 * between two page buffers. onCreateView binds the views, builds the list and starts the
 * presenter. Refresh and load-more ask the presenter for the visible tab, and the presenter
 * answers through showShelfMedia or showMyPublish, which merge into that tab's buffer and redraw
 * only if that tab is visible. Row children open a chat, dial the contact, confirm a renewal
 * payment or play a voice clip through one AudioPlayer, and tapping a row opens the detail screen.
 */
package com.norrilor.ccb.ui.ad.self.media.display;

import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norrilor.ccb.R;
import com.norrilor.ccb.base.BaseFragment;
import com.norrilor.ccb.data.bean.BasePagerBean;
import com.norrilor.ccb.data.bean.MemberEntity;
import com.norrilor.ccb.data.bean.SelfMediaEntity;
import com.norrilor.ccb.data.bean.ShoppingOrderEntity;
import com.norrilor.ccb.dialog.CcbAlertDialog;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.ui.ad.self.media.detail.SelfMediaDetailActivity;
import com.norrilor.ccb.ui.ad.self.media.display.adapter.MediaAdapter;
import com.norrilor.ccb.ui.ad.self.media.publish.SMChoosePublishTypeActivity;
import com.norrilor.ccb.ui.im.session.SessionHelper;
import com.norrilor.ccb.ui.sys.order.confirm.ConfirmSysOrderActivity;
import com.norrilor.ccb.util.CommonUtils;
import com.norrilor.ccb.util.ToastUtils;
import com.netease.nimlib.sdk.media.player.AudioPlayer;
import com.netease.nimlib.sdk.media.player.OnPlayListener;

import java.util.ArrayList;

public class SelfMediaFragment extends BaseFragment implements SelfMediaContract.View,
        SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    Unbinder unbinder;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    /**
     * Set through setPresenter, which must happen before onCreateView because setupAudioPlayer
     * starts it.
     */
    private SelfMediaContract.Presenter presenter;

    /**
     * Each tab keeps its own buffer and page counter, so switching tabs redraws cached rows
     * without a network call. The adapter is handed one of these two lists at a time.
     */
    private BasePagerBean<SelfMediaEntity> shelfMediaPage;
    private BasePagerBean<SelfMediaEntity> myPublishPage;
    private MediaAdapter adapter;
    /**
     * Link phone of the row whose contact icon was tapped last.
     */
    private String contactPhone;
    /**
     * False means the shelf-media tab. toggleTab sets this flag from the checked tab, which the
     * activity restores after recreation.
     */
    private boolean showingMyPublish;
    private AudioPlayer audioPlayer;
    /**
     * Set when the publish screen is opened and consumed by the next onResume, which reloads the
     * visible tab once.
     */
    private boolean pendingRefresh;

    public static SelfMediaFragment newInstance() {
        return new SelfMediaFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frag_common_swip_recycler, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        // Order matters. The presenter starts loading only after setupList has created the page
        // buffers and adapter that showShelfMedia and showMyPublish use.
        setupList();
        setupAudioPlayer();
        return rootView;
    }

    private void setupList() {
        swipeRefresh.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // The buffers start with empty mutable lists because showShelfMedia and showMyPublish
        // clear and append to them in place, and toggleTab tests them with isEmpty.
        shelfMediaPage = new BasePagerBean<>();
        shelfMediaPage.setData(new ArrayList<SelfMediaEntity>());
        myPublishPage = new BasePagerBean<>();
        myPublishPage.setData(new ArrayList<SelfMediaEntity>());
        adapter = new MediaAdapter(null);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                // getPhone is numeric. A value of 0 or less counts as no member and shows a toast;
                // any other value is turned into a string for the chat session.
                if (view.getId() == R.id.member_head_civ) {
                    MemberEntity memberEntity = SelfMediaFragment.this.adapter.
                            getItem(position).getMember();
                    if (memberEntity.getPhone() > 0) {
                        SessionHelper.startSession(getActivity(), memberEntity.getPhone() +
                                "");
                    } else {
                        ToastUtils.showToastRes(R.string.contact_member_not_found);
                    }
                } else if (view.getId() == R.id.sm_contact_iv) {
                    contactPhone = SelfMediaFragment.this.adapter.getItem(position).getWeMedia()
                            .getLinkPhone();
                    CommonUtils.callPhone(getActivity(), contactPhone);
                } else if (view.getId() == R.id.sm_renew_tv) {
                    // Payment starts only from the positive button, using the weMedia id of the
                    // row at the clicked position. The negative button just closes the dialog.
                    final CcbAlertDialog dialog = new CcbAlertDialog(getActivity());
                    dialog.setMessage(getString(R.string.self_media_renew_tips));
                    dialog.setMessageGravity(Gravity.CENTER);
                    dialog.setNegativeButton(getString(R.string.talk_about_late),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                    dialog.setPositiveButton(getString(R.string.immediate_payment),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                presenter.payForRenewal(SelfMediaFragment.this.adapter.getItem(position).getWeMedia().getId());
                            }
                        });
                    dialog.show();
                } else if (view.getId() == R.id.sm_voice_content_lay) {
                    final ImageView voiceIcon = (ImageView) view.findViewById(R.id.sm_voice_play_iv);
                    voiceIcon.clearAnimation();

                    // Stopping any playing clip first lets one shared player serve every row, so
                    // at most one clip plays at a time.
                    if (audioPlayer.isPlaying()) {
                        audioPlayer.stop();
                    }
                    audioPlayer.setDataSource(SelfMediaFragment.this.adapter.getItem(position).getWeMedia().getAudioUrl());
                    audioPlayer.setOnPlayListener(new OnPlayListener() {
                        // onPrepared swaps in the voice_play drawable and starts it as an
                        // AnimationDrawable, and onCompletion stops that animation and restores
                        // the static service_voice3 icon. Both casts require voice_play to be an
                        // animation drawable.
                        @Override
                        public void onPrepared() {
                            voiceIcon.setImageResource(R.drawable.voice_play);
                            ((AnimationDrawable) voiceIcon.getDrawable()).start();
                        }

                        @Override
                        public void onCompletion() {
                            AnimationDrawable voicePlay = ((AnimationDrawable) voiceIcon.getDrawable());
                            voicePlay.stop();
                            voiceIcon.setImageResource(R.drawable.service_voice3);
                        }

                        @Override
                        public void onInterrupt() {

                        }

                        @Override
                        public void onError(String error) {

                        }

                        @Override
                        public void onPlaying(long curPosition) {

                        }
                    });
                    audioPlayer.start(AudioManager.STREAM_MUSIC);
                }
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SelfMediaDetailActivity.start(getActivity(),
                        SelfMediaFragment.this.adapter.getItem(position).getWeMedia().getId());
            }
        });
        View emptyView = getActivity().getLayoutInflater().inflate(R.layout.cm_empty, null, false);
        TextView emptyMsgTv = (TextView) emptyView.findViewById(R.id.empty_msg_tv);
        emptyMsgTv.setText(R.string.self_media_empty_tips);

        // The adapter shows this view, with the self-media empty message, while its data is empty.
        adapter.setEmptyView(emptyView);
        adapter.setEnableLoadMore(true);
        // Scrolling near the end of recyclerView calls onLoadMoreRequested on this fragment.
        adapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.setAdapter(adapter);
    }

    private void setupAudioPlayer() {
        audioPlayer = new AudioPlayer(getActivity());
        presenter.start();
    }

    /**
     * setPresenter delegates here; the fragment only stores the reference.
     */
    public void assignPresenter(SelfMediaContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean isActive() {
        // True only while the fragment is added to an activity.
        return isAdded();
    }

    @Override
    public void showPaymentFailed() {
        ToastUtils.showToastRes(R.string.ad_generate_sys_order_failed_re_payment);
    }

    @Override
    public void openPublish() {
        // The flag is set before leaving, so that returning from publishing refreshes the list in
        // onResume.
        pendingRefresh = true;
        SMChoosePublishTypeActivity.start(getActivity());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls recyclerView and swipeRefresh, so nothing may touch them after the view
        // is destroyed.
        unbinder.unbind();
    }

    @Override
    public void setPresenter(SelfMediaContract.Presenter presenter) {
        assignPresenter(presenter);
    }

    /**
     * Switching to a tab with an empty buffer shows the spinner and loads page 1. Otherwise the
     * cached list goes back into the adapter and the load-more footer is reset to match:
     * loadMoreComplete when more pages remain, and loadMoreEnd(true) to finish paging without an
     * end footer.
     */
    @Override
    public void toggleTab(boolean myPublish) {
        showingMyPublish = myPublish;
        if (!showingMyPublish) {
            if (shelfMediaPage.getData().isEmpty()) {
                showLoading();
                onRefresh();
            } else {
                adapter.setNewData(shelfMediaPage.getData());
                if (shelfMediaPage.hasNextPage()) {
                    adapter.loadMoreComplete();
                } else {
                    adapter.loadMoreEnd(true);
                }
                adapter.notifyDataSetChanged();
            }
        } else {
            if (myPublishPage.getData().isEmpty()) {
                showLoading();
                onRefresh();
            } else {
                adapter.setNewData(myPublishPage.getData());
                if (myPublishPage.hasNextPage()) {
                    adapter.loadMoreComplete();
                } else {
                    adapter.loadMoreEnd(true);
                }
                adapter.notifyDataSetChanged();
            }
        }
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
    public void onError(ExceptionHandle.CCBException e) {
        // A failed later page goes back to the last loaded one, so the footer's retry asks again.
        if (adapter.isLoading()) {
            BasePagerBean<SelfMediaEntity> page = showingMyPublish ? myPublishPage : shelfMediaPage;
            page.setCurrentPage(page.getCurrentPage() - 1);
            adapter.loadMoreFail();
        }
        ToastUtils.showToast(e.getMessage());
    }

    /**
     * Only the visible tab loads more, and only while hasNextPage holds; otherwise no request is
     * sent.
     */
    @Override
    public void onLoadMoreRequested() {
        if (showingMyPublish) {
            if (myPublishPage.hasNextPage()) {
                presenter.loadMyPublish(myPublishPage.getNextPage());
            }
        } else {
            if (shelfMediaPage.hasNextPage()) {
                presenter.loadShelfMedia(shelfMediaPage.getNextPage());
            }
        }
    }

    /**
     * currentPage is reset to 1 before the request, so that the matching show method clears the
     * buffer instead of appending when the result arrives.
     */
    @Override
    public void onRefresh() {
        if (showingMyPublish) {
            myPublishPage.setCurrentPage(1);
            presenter.loadMyPublish(1);
        } else {
            shelfMediaPage.setCurrentPage(1);
            presenter.loadShelfMedia(1);
        }
    }

    /**
     * The result is merged into the shelf buffer even while my publish is visible, so switching
     * back shows it; the adapter is touched only for the visible tab. On page 1 the buffer is
     * cleared first. A refresh returning 10 rows therefore replaces the list, while a later page
     * of 10 appends to give 20. A null page or null data adds nothing but still redraws.
     */
    @Override
    public void showShelfMedia(BasePagerBean<SelfMediaEntity> page) {
        if (page != null) {
            shelfMediaPage.setTotal(page.getTotal());
            if (shelfMediaPage.getCurrentPage() == 1) {
                shelfMediaPage.getData().clear();
            }
            if (page.getData() != null) {
                shelfMediaPage.getData().addAll(page.getData());
            }
        }
        if (!showingMyPublish) {
            adapter.setNewData(shelfMediaPage.getData());
            if (shelfMediaPage.hasNextPage()) {
                adapter.loadMoreComplete();
            } else {
                adapter.loadMoreEnd(true);
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Mirror of showShelfMedia for the my-publish buffer and tab.
     */
    @Override
    public void showMyPublish(BasePagerBean<SelfMediaEntity> page) {
        if (page != null) {
            myPublishPage.setTotal(page.getTotal());
            if (myPublishPage.getCurrentPage() == 1) {
                myPublishPage.getData().clear();
            }
            if (page.getData() != null) {
                myPublishPage.getData().addAll(page.getData());
            }
        }
        if (showingMyPublish) {
            adapter.setNewData(myPublishPage.getData());
            if (myPublishPage.hasNextPage()) {
                adapter.loadMoreComplete();
            } else {
                adapter.loadMoreEnd(true);
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showConfirmOrder(ShoppingOrderEntity orderEntity) {
        // Opens the order confirmation screen with the order the presenter passes in.
        ConfirmSysOrderActivity.start(getActivity(), orderEntity);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs the refresh once after openPublish and clears the flag, so that later resumes do
        // not reload.
        if (pendingRefresh) {
            onRefresh();
            pendingRefresh = false;
        }
    }
}
