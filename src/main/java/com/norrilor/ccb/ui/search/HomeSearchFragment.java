/*
 * Runs a search screen with a query box, a chooser for the search type and a result list that
 * mixes moments, help services and shopping entries. While the list is empty it shows recent
 * searches and hot keywords instead. As the view side of SearchContract, it sends searches,
 * paging, hot-key loads, comments, likes and shares to the presenter, which answers through
 * showSearchResult, showHotKeys, refreshHistory and the submit callbacks. Three fields carry the
 * shared state: searchKeyword, searchType and pageBean, whose list is also the adapter's backing
 * list. Each new query therefore resets the current page to 1 before asking for page 1.
 */
package com.norrilor.ccb.ui.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.norrilor.ccb.R;
import com.norrilor.ccb.base.BaseFragment;
import com.norrilor.ccb.data.bean.BasePagerBean;
import com.norrilor.ccb.data.bean.DynamicListEntity;
import com.norrilor.ccb.data.bean.HelpServiceEntity;
import com.norrilor.ccb.data.bean.HotKeyEntity;
import com.norrilor.ccb.data.bean.MemberEntity;
import com.norrilor.ccb.data.bean.MomentEntity;
import com.norrilor.ccb.data.bean.OperationCountEntity;
import com.norrilor.ccb.data.bean.OperationStatueEntity;
import com.norrilor.ccb.data.bean.ProductEntity;
import com.norrilor.ccb.data.bean.ServiceListEntity;
import com.norrilor.ccb.data.bean.ShoppingListEntity;
import com.norrilor.ccb.data.db.SearchHistoryBean;
import com.norrilor.ccb.data.db.SearchHistoryDao;
import com.norrilor.ccb.data.enum_type.ColumnTypeEnum;
import com.norrilor.ccb.data.enum_type.SearchTypeEnum;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.ui.common.video.VideoActivity;
import com.norrilor.ccb.ui.community.adapters.MultiItemAdapter;
import com.norrilor.ccb.ui.details.dynamic.DynamicDetailActivity;
import com.norrilor.ccb.ui.helpservice.details.service.ServiceDetailActivity;
import com.norrilor.ccb.ui.home_detail.goods_detail.GoodsDetailActivity;
import com.norrilor.ccb.ui.home_detail.street_detail.shop_detail.ShoppingDetailActivity;
import com.norrilor.ccb.ui.im.ImHelper;
import com.norrilor.ccb.ui.member.ccb_login.CCBLoginActivity;
import com.norrilor.ccb.ui.scan.QRScanActivity;
import com.norrilor.ccb.util.FormatUtils;
import com.norrilor.ccb.util.TextFormatUtils;
import com.norrilor.ccb.util.ToastUtils;
import com.norrilor.ccb.view.FlowLayout;
import com.norrilor.ccb.view.flow_layout.FlowChildView;
import com.norrilor.ccb.view.flow_layout.FlowSearchHistoryView;
import com.norrilor.ccb.view.flow_layout.HotSearchView;
import com.norrilor.ccb.dialog.LoadingDialogManager;
import com.netease.nim.uikit.common.ui.widget.ClearableEditTextWithIcon;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nimlib.sdk.media.player.AudioPlayer;
import com.netease.nimlib.sdk.media.player.OnPlayListener;
import com.xyzlf.share.library.bean.ShareEntity;
import com.xyzlf.share.library.util.ShareUtil;

import java.util.ArrayList;
import java.util.List;

import me.shaohui.bottomdialog.BottomDialog;

public class HomeSearchFragment extends BaseFragment implements BaseQuickAdapter.OnItemChildClickListener,
        BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener,
        MultiItemAdapter.OnProductClickListener, SearchContract.View{

    @BindView(R.id.toolbar)
    Toolbar homeSearchTl;
    @BindView(R.id.search_result_rv)
    RecyclerView searchResultRv;
    @BindView(R.id.service_detail_abl)
    AppBarLayout serviceDetailAbl;
    /**
     * Set in onCreateView by ButterKnife.bind and released in onDestroyView, so the bound views
     * are only valid between those two calls.
     */
    Unbinder unbinder;
    @BindView(R.id.toolbar_search_et)
    ClearableEditTextWithIcon toolbarSearchEt;
    @BindView(R.id.toolbar_search_type_tv)
    TextView toolbarSearchTypeTv;
    @BindView(R.id.toolbar_back_iv)
    ImageView toolbarBackIv;
    @BindView(R.id.toolbar_scan_iv)
    ImageView toolbarScanIv;
    LinearLayout recentSearchLl;
    FlowLayout recentSearchFl;
    LinearLayout hotSearchLl;
    FlowLayout hotSearchFl;

    /**
     * Must be supplied through setPresenter or bindPresenter before onCreateView, because
     * initToolbar already calls loadHotKeys through initHistoryView.
     */
    private SearchContract.Presenter presenter;
    private MultiItemAdapter searchAdapter;
    /**
     * Empty until the user submits a query, taps a hot key or taps a history entry; showTypePopup
     * uses emptiness to choose between showing history and searching again.
     */
    private String searchKeyword = "";
    private SearchTypeEnum searchType = SearchTypeEnum.GO_SHOPPING;
    /**
     * The adapter is built on this bean's data list, so clearing or appending to getData() changes
     * what the list shows once the adapter is notified.
     */
    private BasePagerBean<MultiItemEntity> pageBean;
    private View historyEmptyView;
    private View resultEmptyView;
    /**
     * Kept so that a comment dialog already on screen can be dismissed before a new one opens, and
     * so the submit callbacks can close it.
     */
    private BottomDialog commentDialog;
    /**
     * Remembers which moment was shared, because the share result arrives later in
     * onActivityResult with only a request code.
     */
    private DynamicListEntity selectedDynamic;
    /**
     * One player shared by all help-service rows, so starting one voice clip stops any clip
     * already playing.
     */
    private AudioPlayer audioPlayer;

    /**
     * Sets the alpha of the whole activity window. A value of exactly 1 clears the dim-behind flag
     * and any other value adds it; showTypePopup uses 0.5 while its popup is open and 1 when it
     * closes.
     */
    private void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
        params.alpha = alpha;
        if (alpha == 1f) {
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        getActivity().getWindow().setAttributes(params);
    }

    public static HomeSearchFragment newInstance() {
        return new HomeSearchFragment();
    }

    private void initToolbar() {
        // On Lollipop and later, a top padding equal to the status bar height keeps the toolbar
        // content from being drawn under the status bar.
        int statusBarHeight = ScreenUtil.getStatusBarHeight(getContext());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            homeSearchTl.setPadding(0, statusBarHeight, 0, 0);
        }
        ((HomeSearchActivity)getActivity()).setSupportActionBar(homeSearchTl);

        // The type label is hidden for PRODUCT searches and otherwise shows the current type's
        // name, so searchType must be set before this runs to get the right initial label.
        if (searchType == SearchTypeEnum.PRODUCT) {
            toolbarSearchTypeTv.setVisibility(View.GONE);
        } else {
            toolbarSearchTypeTv.setVisibility(View.VISIBLE);
            toolbarSearchTypeTv.setText(searchType.getName());
        }

        toolbarSearchEt.setIconResource(R.drawable.action_bar_search_view_icon);
        toolbarSearchEt.setDeleteImage(R.drawable.nim_grey_delete_icon);
        // Only the keyboard's search action starts a query. It hides the keyboard, takes the typed
        // text as is (an empty box searches for ""), restarts paging at page 1 and returns true to
        // consume the action. Any other action returns false and is left to the system.
        toolbarSearchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean doneAction = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    toggleKeyboard(false);
                    searchKeyword = toolbarSearchEt.getText().toString();
                    pageBean.setCurrentPage(1);
                    presenter.search(searchType, searchKeyword, 1);
                    doneAction = true;
                }
                return doneAction;
            }
        });

        // Created after the editor listener is installed, which works because the listener only
        // reads pageBean when the user submits.
        pageBean = new BasePagerBean<MultiItemEntity>();
        pageBean.setData(new ArrayList<MultiItemEntity>());
        searchAdapter = new MultiItemAdapter(pageBean.getData());
        searchAdapter.setProductClickListener(this);
        searchAdapter.setOnItemClickListener(this);
        searchAdapter.setOnItemChildClickListener(this);
        // The adapter calls onLoadMoreRequested when the user scrolls near the end of the list.
        searchAdapter.setEnableLoadMore(true);
        searchAdapter.setOnLoadMoreListener(this, searchResultRv);
        // Must run before setEmptyView, because initHistoryView is what inflates historyEmptyView.
        initHistoryView();
        searchAdapter.setEmptyView(historyEmptyView);
        searchResultRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        searchResultRv.setAdapter(searchAdapter);
        // A change duration of zero stops item-change animations, so rows redraw at once when
        // counters are updated in place.
        searchResultRv.getItemAnimator().setChangeDuration(0);
    }

    private void initHistoryView() {
        // Inflated with no parent because the adapter hosts it as its empty view. It then holds
        // both the recent-search and hot-keyword chip areas.
        historyEmptyView = LayoutInflater.from(getActivity()).inflate(R.layout.lay_search_history, null);
        recentSearchFl = (FlowLayout) historyEmptyView.findViewById(R.id.recent_search_fl);
        recentSearchLl = (LinearLayout) historyEmptyView.findViewById(R.id.recent_search_ll);
        hotSearchFl = (FlowLayout) historyEmptyView.findViewById(R.id.hot_search_fl);
        hotSearchLl = (LinearLayout) historyEmptyView.findViewById(R.id.hot_search_ll);
        // refreshHistory needs recentSearchFl, so it can only run after the lookups above.
        refreshHistory();
        // Hot keywords are requested for the current type; showHotKeys drops any reply whose type
        // no longer matches.
        presenter.loadHotKeys(searchType.getValue());
    }

    private void initData() {
        // Runs after initToolbar, so the presenter has already received a loadHotKeys call before
        // start.
        presenter.start();
        audioPlayer = new AudioPlayer(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View fragView = inflater.inflate(R.layout.frag_home_search, container, false);
        unbinder = ButterKnife.bind(this, fragView);
        // initToolbar must come first: it creates pageBean and the adapter that initData and later
        // callbacks depend on.
        initToolbar();
        initData();
        return fragView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onError(ExceptionHandle.CCBException exception) {
        ToastUtils.showToast(exception.getMessage());
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // getItem returns null for positions outside the data, so taps on non-data positions do
        // nothing.
        MultiItemEntity item = searchAdapter.getItem(position);
        if (item != null) {
            if (item.getItemType() == MultiItemAdapter.MOMENTS_TYPE) {
                DynamicListEntity dynamic = (DynamicListEntity) item;
                final MomentEntity moment = dynamic.getMoment();
                final DynamicListEntity dynamicItem = dynamic;
                if (moment != null) {
                    if (view.getId() == R.id.dynamic_forward_ll) {
                        MemberEntity member = dynamicItem.getMember();
                        if (member != null) {
                            // The share title wraps the author's nickname in brackets and adds a
                            // fixed suffix. The content falls back to a string resource when the
                            // moment has no text.
                            String shareTitle = "【" + member.getNickName() + "】" + "的动态";
                            String shareContent = !TextUtils.isEmpty(moment.getContent()) ? moment.getContent() : getString(R.string.share_title);
                            String shareUrl = FormatUtils.getMomentsUrl(moment.getId());
                            String shareImageUrl = "";
                            // The share image is the author's HD portrait if there is one,
                            // otherwise the first of the moment's pipe-separated images, otherwise
                            // a default image. For example, "a.jpg|b.jpg" gives "a.jpg". A string
                            // made only of pipes such as "|" splits into an empty array, which is
                            // why the length is checked before using the default.
                            if (!TextUtils.isEmpty(member.getHDHeadPortrait())) {
                                shareImageUrl = member.getHDHeadPortrait();
                            } else if (!TextUtils.isEmpty(moment.getImages())) {
                                String[] imaUrls = moment.getImages().split("\\|");
                                shareImageUrl = imaUrls.length != 0 ? imaUrls[0] : "http://static.example/image/default_share.png";
                            } else {
                                shareImageUrl = "http://static.example/image/default_share.png";
                            }
                            ShareEntity shareEntity = new ShareEntity(shareTitle, shareContent, shareUrl, shareImageUrl, ColumnTypeEnum.MOMENTS.getTypeStr());
                            // Stored before the share dialog opens so onActivityResult knows which
                            // moment to credit; request code 1002 is the one onActivityResult
                            // matches.
                            selectedDynamic = dynamicItem;
                            // 调用分享组件进行分享
                            ShareUtil.showShareDialog(getActivity(), shareEntity, 1002);
                        }
                    } else if (view.getId() == R.id.dynamic_comment_ll) {
                        // Commenting and liking both send a logged-out user to the login screen
                        // instead of acting.
                        if (ImHelper.isNotLoggedIn()) {
                            Intent intent = new Intent(getContext(), CCBLoginActivity.class);
                            startActivity(intent);
                        } else {
                            if (commentDialog != null && commentDialog.isAdded()) {
                                commentDialog.dismiss();
                            }
                            commentDialog = BottomDialog.create(getChildFragmentManager())
                                    .setLayoutRes(R.layout.popup_comment_edit)
                                    .setCancelOutside(true)
                                    .setViewListener(new BottomDialog.ViewListener() {
                                        @Override
                                        public void bindView(View view) {
                                            final EditText text = (EditText) view.findViewById(R.id.et_comment);
                                            // Posting to the EditText delays the keyboard request
                                            // until the view is attached and can take input.
                                            text.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    InputMethodManager imm = (InputMethodManager)
                                                            getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                                                    imm.showSoftInput(text, InputMethodManager.SHOW_FORCED);
                                                }
                                            });
                                            Button button = (Button) view.findViewById(R.id.btn_send);
                                            button.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    // An empty comment only shows a toast and leaves the
                                                    // dialog open.
                                                    if (TextUtils.isEmpty(text.getText().toString())) {
                                                        ToastUtils.showToast("请输入评论内容~");
                                                    } else {
                                                        presenter.submitComment(moment.getId(), text.getText().toString());
                                                        // The comment count is raised locally right after
                                                        // the submit call, without waiting for the
                                                        // presenter's answer, so the row shows the new count
                                                        // at once.
                                                        OperationCountEntity operationCount = dynamicItem.getOperationCount();
                                                        if (operationCount != null) {
                                                            operationCount.setCommentCount(operationCount.getCommentCount() + 1);
                                                        }
                                                        searchAdapter.notifyDataSetChanged();
                                                        if (commentDialog != null) commentDialog.dismiss();
                                                    }
                                                }
                                            });
                                        }
                                    });
                            commentDialog.show();
                        }
                    } else if (view.getId() == R.id.dynamic_likes_ll) {
                        if (ImHelper.isNotLoggedIn()) {
                            Intent intent = new Intent(getContext(), CCBLoginActivity.class);
                            startActivity(intent);
                        } else {
                            OperationStatueEntity operationStatue = dynamicItem.getOperationStatue();
                            if (operationStatue != null) {
                                // The like state is flipped locally and the new state is sent to
                                // the presenter. The count moves by one in the same direction: a
                                // row with 5 likes that was not liked becomes liked with 6, and
                                // tapping again gives 5.
                                boolean fabulous = !operationStatue.isIsFabulous();
                                operationStatue.setIsFabulous(fabulous);
                                presenter.setFabulous(moment.getId(), fabulous);
                                OperationCountEntity operationCount = dynamicItem.getOperationCount();
                                if (operationCount != null) {
                                    operationCount.setFabulousCount(operationCount.getFabulousCount() + (fabulous == false ? -1 : 1));
                                }
                                searchAdapter.notifyDataSetChanged();
                            }
                        }
                    } else if (view.getId() == R.id.dynamic_video_fl) {
                        // The moment's images string is passed through
                        // TextFormatUtils.firstPipeItem for the video screen.
                        VideoActivity.start(getActivity(), moment.getVideoUrl(), TextFormatUtils.firstPipeItem(moment.getImages()), moment.getTitle());
                    } else if (view.getId() == R.id.dynamic_content_tv) {
                        DynamicDetailActivity.start(getActivity(), dynamicItem);
                    }
                }
            } else if (item.getItemType() == MultiItemAdapter.HELP_SERVICE_TYPE) {
                final ServiceListEntity entity = (ServiceListEntity) item;
                HelpServiceEntity service = entity.getHelpService();
                // Voice taps on a service item are handled only when an audio URL is present.
                if (service != null) {
                    // A tap on the voice area with no audio URL falls through to the branches
                    // below and, not matching them, does nothing.
                    if (view.getId() == R.id.service_voice_content_lay && service.getAudioUrl() != null) {
                        final ImageView playIv = (ImageView) view.findViewById(R.id.service_voice_play_iv);
                        playIv.clearAnimation();
                        // Any clip still playing is stopped before the new source is set on the
                        // shared player.
                        if (audioPlayer.isPlaying()) {
                            audioPlayer.stop();
                        }
                        audioPlayer.setDataSource(service.getAudioUrl());
                        audioPlayer.setOnPlayListener(new OnPlayListener() {
                            @Override
                            public void onPrepared() {
                                playIv.setImageResource(R.drawable.voice_play);
                                AnimationDrawable animationDrawable = (AnimationDrawable) playIv.getDrawable();
                                animationDrawable.start();
                            }

                            @Override
                            public void onCompletion() {
                                // On completion the animation is stopped and the static icon
                                // restored. Interrupt, error and progress events leave the icon as
                                // it is.
                                AnimationDrawable animationDrawable = (AnimationDrawable) playIv.getDrawable();
                                animationDrawable.stop();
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
                        // Playback uses the music audio stream.
                        audioPlayer.start(AudioManager.STREAM_MUSIC);
                    } else if (view.getId() == R.id.service_video_fl) {
                        VideoActivity.start(getActivity(), service.getVideoUrl(), TextFormatUtils.firstPipeItem(service.getImages()), service.getTitle());
                    } else if (view.getId() == R.id.service_content_tv) {
                        ServiceDetailActivity.start(getActivity(), entity);
                    }
                }
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        MultiItemEntity item = searchAdapter.getItem(position);
        if (item != null) {
            // A whole-row tap opens the detail screen for the item's type; rows of any other type
            // do nothing.
            if (item.getItemType() == MultiItemAdapter.MOMENTS_TYPE) {
                DynamicDetailActivity.start(getActivity(), (DynamicListEntity) item);
            } else if (item.getItemType() == MultiItemAdapter.HELP_SERVICE_TYPE) {
                ServiceDetailActivity.start(getActivity(), (ServiceListEntity) item);
            }  else if (item.getItemType() == MultiItemAdapter.SHOPPING_TYPE) {
                ShoppingDetailActivity.start(getActivity(), (ShoppingListEntity) item);
            }
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Asks for the next page only while pageBean reports more; showSearchResult then ends or
        // completes the adapter's load-more state.
        if (pageBean.hasNextPage()) {
            presenter.search(searchType, searchKeyword, pageBean.getNextPage());
        }
    }

    @OnClick({R.id.toolbar_search_type_tv, R.id.toolbar_back_iv, R.id.toolbar_scan_iv})
    protected void onViewClicked(View view) {
        // The three toolbar clicks are told apart by view id.
        if (view.getId() == R.id.toolbar_search_type_tv) {
            showTypePopup();
        } else if (view.getId() == R.id.toolbar_back_iv) {
            getActivity().finish();
        } else if (view.getId() == R.id.toolbar_scan_iv) {
            QRScanActivity.start(getActivity());
        }
    }

    private void showTypePopup() {
        View popup = View.inflate(getActivity(), R.layout.popup_search_more_type, null);
        final PopupWindow popupWindow = new PopupWindow(popup, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // A tap on any of the three entries closes the popup first; the default branch
                // keeps the current type.
                switch (v.getId()) {
                    case R.id.ll_shop:
                        searchType = SearchTypeEnum.GO_SHOPPING;
                        break;
                    case R.id.ll_service:
                        searchType = SearchTypeEnum.SERVICE;
                        break;
                    case R.id.ll_dynamic:
                        searchType = SearchTypeEnum.DYNAMIC;
                        break;
                    default:
                        break;
                }
                toolbarSearchTypeTv.setText(searchType.getName());

                // After a type change, paging restarts. With no keyword, the old results are
                // cleared, the history view returns as the empty view and hot keywords are
                // reloaded for the new type. With a keyword, page 1 is searched again under the
                // new type.
                pageBean.setCurrentPage(1);
                if (TextUtils.isEmpty(searchKeyword)) {
                    pageBean.getData().clear();
                    searchAdapter.setEmptyView(historyEmptyView);
                    searchAdapter.notifyDataSetChanged();
                    presenter.loadHotKeys(searchType.getValue());
                } else {
                    presenter.search(searchType, searchKeyword, 1);
                }
            }
        };
        popup.findViewById(R.id.ll_shop).setOnClickListener(listener);
        popup.findViewById(R.id.ll_dynamic).setOnClickListener(listener);
        popup.findViewById(R.id.ll_service).setOnClickListener(listener);

        // Making the popup focusable and giving it a background drawable lets a touch outside it
        // or the back key close it.
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        // The window is dimmed only while the popup is open; the dismiss listener restores full
        // alpha however the popup closes.
        setWindowAlpha(0.5f);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1f);
            }
        });
        // The popup is anchored below the type label, shifted 20 pixels left and 8 down.
        popupWindow.showAsDropDown(toolbarSearchTypeTv, -20 ,8);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK result with request code 1002, the one used by the share dialog, is
        // handled here.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1002:
                    if (data != null) {
                        // The share status defaults to 4 when the extra is missing; only a status
                        // of 1 records the share.
                        int shareStatus = data.getIntExtra("extra_share_status", 4);
                        if (shareStatus == 1) {
                            MomentEntity moment = selectedDynamic.getMoment();
                            if (moment != null) {
                                // The share is reported to the presenter and the local share count
                                // is raised by one for the moment saved in selectedDynamic.
                                presenter.recordShare(moment.getId());
                            }

                            OperationCountEntity operationCount = selectedDynamic.getOperationCount();
                            if (operationCount != null) {
                                operationCount.setShareCount(operationCount.getShareCount() + 1);
                                searchAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                    break;
                default: break;
            }
        }
    }

    @Override
    public void showHotKeys(int type, List<HotKeyEntity> hotKeys) {
        // Replies for a type other than the current one are dropped, for example hot keys that
        // arrive after the user switched type; a null list leaves the current chips in place.
        if (type == searchType.getValue() && hotKeys != null) {
            hotSearchFl.removeAllViews();
            // Tapping a hot keyword puts it in the search box and searches page 1 under the
            // current type.
            hotSearchFl.setChildViews(HotSearchView.class, hotKeys, new FlowChildView.FlowChildViewClickListener<HotKeyEntity>() {
                    @Override
                    public void onClick(FlowChildView<HotKeyEntity> childView, View v) {
                        toolbarSearchEt.setText(childView.getData().getName());
                        searchKeyword = childView.getData().getName();
                        pageBean.setCurrentPage(1);
                        presenter.search(searchType, searchKeyword, 1);
                    }
                }, false, false);
        }
    }

    @Override
    public void showSearchResult(BasePagerBean pagerBean) {
        // On page 1 the loading dialog is closed and earlier results are cleared; later pages
        // append.
        if (pageBean.getCurrentPage() == 1) {
            dismissLoading();
            pageBean.getData().clear();
        }
        if (pagerBean != null) {
            pageBean.setTotal(pagerBean.getTotal());
            List resultList = pagerBean.getData();
            if (resultList != null && resultList.size() > 0) {
                pageBean.getData().addAll(resultList);
            } else {
                pageBean.setTotal((pageBean.getCurrentPage() - 1) * 25L);
            }
        } else {
            pageBean.setTotal((pageBean.getCurrentPage() - 1) * 25L);
        }
        // When nothing is loaded, the history empty view is replaced by a "no results" view. That
        // view is inflated only once and reused for later empty results.
        if (pageBean.getData().size() <= 0) {
            if (resultEmptyView == null) {
                resultEmptyView = getActivity().getLayoutInflater().inflate(R.layout.cm_empty, null);
                TextView emptyMsgTv = (TextView) resultEmptyView.findViewById(R.id.empty_msg_tv);
                ImageView emptyIv = (ImageView) resultEmptyView.findViewById(R.id.empty_iv);
                emptyIv.setImageResource(R.drawable.empty_computer);
                emptyMsgTv.setText("没有搜索到结果~");
            }
            searchAdapter.setEmptyView(resultEmptyView);
        }
        // loadMoreComplete keeps paging enabled; loadMoreEnd(false) shows the adapter's end state
        // once no next page remains.
        if (pageBean.hasNextPage()) {
            searchAdapter.loadMoreComplete();
        } else {
            searchAdapter.loadMoreEnd(false);
        }
        searchAdapter.notifyDataSetChanged();
    }

    @Override
    public void onProductClick(ProductEntity entity) {
        // Product taps open the goods detail screen by goods id.
        GoodsDetailActivity.start(getActivity(), entity.getGoodsId(), true);
    }

    @Override
    public void setSearchType(SearchTypeEnum type) {
        searchType = type;
    }

    public void bindPresenter(SearchContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Reports whether the fragment is attached to an activity.
     */
    @Override
     public boolean isActive() {
        return isAdded();
    }

    @Override
    public void setPresenter(SearchContract.Presenter presenter) {
        // Both presenter setters store the same field.
        this.bindPresenter(presenter);
    }

    @Override
    public void onSubmitSuccess() {
        if (commentDialog != null) {
            commentDialog.dismiss();
        }
    }

    @Override
    public void onSubmitFailed() {
        if (commentDialog != null) {
            commentDialog.dismiss();
        }
    }

    @Override
    public void refreshHistory() {
        List<SearchHistoryBean> historyList = SearchHistoryDao.querySearchHistoryList();
        recentSearchFl.removeAllViews();
        recentSearchFl.setChildViews(FlowSearchHistoryView.class, historyList, new FlowChildView.FlowChildViewClickListener<SearchHistoryBean>() {
            @Override
            public void onClick(FlowChildView<SearchHistoryBean> childView, View v) {
                toolbarSearchEt.setText(childView.getData().getSearchStr());
                searchKeyword = childView.getData().getSearchStr();
                pageBean.setCurrentPage(1);
                presenter.search(searchType, searchKeyword, 1);
            }
        }, false, false);
    }

    @Override
    public void showLoading() {
        // The loading dialog is shown on the activity; showSearchResult hides it when page 1
        // arrives.
        LoadingDialogManager.show(getActivity());
    }

    @Override
    public void dismissLoading() {
        LoadingDialogManager.dismiss();
    }
}
