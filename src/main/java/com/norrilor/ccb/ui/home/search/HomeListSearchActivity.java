/*
 * Runs a keyword search over one content category at a time and pages the results into a single
 * multi-type RecyclerView whose rows the user can open, like, comment on, share, shield or play
 * audio for. Before any results exist, the list's empty view is a panel of stored search history
 * and hot keywords. The keyboard search action, a history chip, a hot-key chip, load-more and the
 * type menu all call search, which picks a request by type; each response goes to bindPage on
 * success or bindPageFailed on failure. Click handlers share state with the async callbacks
 * (pagerBean, selectedPosition, selectedEntity, currentSearchType, commentTargetType, shareId), so
 * the row must stay where it was tapped until its response arrives. Every request is added to one
 * CompositeDisposable.
 */
package com.norrilor.ccb.ui.home.search;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.norrilor.ccb.R;
import com.norrilor.ccb.base.AppComponent;
import com.norrilor.ccb.base.BaseActivity;
import com.norrilor.ccb.base.CCBApplication;
import com.norrilor.ccb.data.bean.ArticleListEntity;
import com.norrilor.ccb.data.bean.BaseBean;
import com.norrilor.ccb.data.bean.BaseListEntity;
import com.norrilor.ccb.data.bean.BasePagerBean;
import com.norrilor.ccb.data.bean.CharitableProjectListEntity;
import com.norrilor.ccb.data.bean.DynamicListEntity;
import com.norrilor.ccb.data.bean.HotKeyEntity;
import com.norrilor.ccb.data.bean.ProductEntity;
import com.norrilor.ccb.data.bean.ServiceListEntity;
import com.norrilor.ccb.data.bean.ShoppingListEntity;
import com.norrilor.ccb.data.db.SearchHistoryBean;
import com.norrilor.ccb.data.db.SearchHistoryDao;
import com.norrilor.ccb.data.enum_type.CollectionTypeEnum;
import com.norrilor.ccb.data.enum_type.ColumnTypeEnum;
import com.norrilor.ccb.data.enum_type.OperationTypeEnum;
import com.norrilor.ccb.data.enum_type.TargetTypeEnum;
import com.norrilor.ccb.http.CCBCode;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.http.ccb.ArticleService;
import com.norrilor.ccb.http.ccb.CharitableProjectService;
import com.norrilor.ccb.http.ccb.CommentService;
import com.norrilor.ccb.http.ccb.HelpServiceService;
import com.norrilor.ccb.http.ccb.MomentService;
import com.norrilor.ccb.http.ccb.ProductService;
import com.norrilor.ccb.http.ccb.StreetService;
import com.norrilor.ccb.http.ccb.UserOperationService;
import com.norrilor.ccb.ui.common.picture.PictureBrowserActivity;
import com.norrilor.ccb.ui.commonweal.detail.display.CommonwealDetailActivity;
import com.norrilor.ccb.ui.home.home_recommend.adapter.HomeListViewHolder;
import com.norrilor.ccb.ui.home_detail.article_detail.detail.InformationDetailActivity;
import com.norrilor.ccb.ui.home_detail.goods_detail.GoodsDetailActivity;
import com.norrilor.ccb.ui.home_detail.street_detail.shop_detail.ShoppingDetailActivity;
import com.norrilor.ccb.ui.im.ImHelper;
import com.norrilor.ccb.ui.im.session.SessionHelper;
import com.norrilor.ccb.ui.member.ccb_login.CCBLoginActivity;
import com.norrilor.ccb.ui.details.dynamic.DynamicDetailActivity;
import com.norrilor.ccb.ui.helpservice.details.service.ServiceDetailActivity;
import com.norrilor.ccb.ui.personal.detail.user.home.PersonalDetailActivity;
import com.norrilor.ccb.ui.scan.QRScanActivity;
import com.norrilor.ccb.util.CommonUtils;
import com.norrilor.ccb.util.FormatUtils;
import com.norrilor.ccb.util.PopupHelper;
import com.norrilor.ccb.util.ToastUtils;
import com.norrilor.ccb.view.FlowLayout;
import com.norrilor.ccb.view.flow_layout.FlowChildView;
import com.norrilor.ccb.view.flow_layout.FlowHotKeyView;
import com.norrilor.ccb.view.flow_layout.FlowSearchHistoryView;
import com.netease.nim.uikit.common.util.statusbar.StatusBarFontHelper;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nimlib.sdk.media.player.AudioPlayer;
import com.netease.nimlib.sdk.media.player.OnPlayListener;
import com.xyzlf.share.library.bean.ShareEntity;
import com.xyzlf.share.library.util.ShareUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * description: 首页搜索
 */
public class HomeListSearchActivity extends BaseActivity implements View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * These views are filled by ButterKnife.bind in onCreate, so they are null before that call
     * and must not be touched earlier.
     */
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.rv_search)
    RecyclerView rvSearch;
    @BindView(R.id.tv_search_type)
    TextView tvSearchType;
    @BindView(R.id.iv_scan)
    ImageView ivScan;

    /**
     * The type the last search actually ran with, copied from searchType in search; click handlers
     * and getEntityId branch on this value, not searchType, so changing the selector does not
     * change how rows already on screen are read. It stays null until the first search.
     */
    private String currentSearchType;
    /**
     * Holds the rows on screen; the adapter is built on this same list object, so clearing, adding
     * or removing here changes what the adapter shows once it is notified. Its current page
     * decides whether search starts fresh and whether bindPage replaces or appends.
     */
    private BasePagerBean<MultiItemEntity> pagerBean;
    private HomeListAdapter listAdapter;
    /**
     * The type picked in the selector, first taken from the launching intent; search copies it
     * into currentSearchType, and getSearchTargetType reads it to choose which hot keywords to
     * load.
     */
    private String searchType;
    private StreetService streetService;
    private HelpServiceService helpServiceService;
    private MomentService momentService;
    private ArticleService articleService;
    private CommentService commentService;
    private UserOperationService userOperationService;
    /**
     * Collects hot keywords for the history panel; loadHotKeys sends its page size and appends to
     * its list, and the look-all action uses its total to fetch every keyword in one request.
     */
    private BasePagerBean<HotKeyEntity> hotKeyPager;
    private ProductService productService;
    private CharitableProjectService charitableProjectService;

    /**
     * Keys matched with equals in the if-else chains of search, onItemClick, onItemChildClick and
     * getEntityId; each chain tests them in this order and the first equal key wins. The last four
     * come from ColumnTypeEnum type strings.
     */
    public static final String SEARCH_TYPE_PRODUCT = "";
    public static final String SEARCH_TYPE_STREET = "";
    public static final String SEARCH_TYPE_SERVICE = ColumnTypeEnum.HELP_SERVICE.getTypeStr();
    public static final String SEARCH_TYPE_DYNAMIC = ColumnTypeEnum.MOMENTS.getTypeStr();
    public static final String SEARCH_TYPE_INFORMATION = ColumnTypeEnum.INFORMATION.getTypeStr();
    public static final String SEARCH_TYPE_CHARITABLE = ColumnTypeEnum.COMMONWEAL.getTypeStr();

    /**
     * Null until the first bindPage with data; bindPage uses the null check to swap the history
     * panel for the no-results view exactly once.
     */
    private View emptyView;
    private CompositeDisposable disposables;
    /**
     * Set in initViews from whether a type was given; it gates opening the type menu.
     */
    private boolean hasTypeSelector;
    /**
     * The entity whose child view was last tapped; the share, call and voice branches read it, and
     * it is set before each of those branches runs.
     */
    private MultiItemEntity selectedEntity;
    /**
     * Index of the row last child-clicked; onCommentSuccess, toggleFabulous, removeItem and the
     * comment send button all read pagerBean at this index after a request returns, so the row
     * must still sit at that index when the response arrives.
     */
    private int selectedPosition;
    /**
     * Created in initViews and reused for every voice clip, so starting one clip stops the one
     * already playing.
     */
    private AudioPlayer audioPlayer;
    /**
     * Timestamp taken when a search starts at page 0 and sent with article, moment, shop and
     * charitable requests; since it only changes at page 0, every later page of one search sends
     * the same value.
     */
    private String searchStartTime;
    private boolean isLoading;
    /**
     * Keyword of the previous search; a different keyword resets paging to page 0, while the same
     * keyword, as sent by load-more, continues from the current page.
     */
    private String lastKeyword;
    /**
     * Seller id from the intent, 0 when absent; only the product search sends it.
     */
    private long sellerId;
    /**
     * The history panel set as the first empty view; onSearchTypeSelected reloads hot keys only
     * while this is non-null, and search sets it to null on the first search.
     */
    private View searchHistoryView;
    /**
     * Hot-keyword chips are rebuilt inside this container on each successful loadHotKeys response.
     */
    private FrameLayout hotKeyContainer;
    private View lookAllView;

    /**
     * Services, pagers and intent extras must all be ready before initViews, because initViews
     * builds the adapter on pagerBean's list and the history panel it creates immediately calls
     * loadHotKeys, which uses hotKeyPager, searchType, userOperationService and disposables.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_search);
        ButterKnife.bind(this);
        StatusBarFontHelper.setStatusBarMode(this, true);

        AppComponent component = CCBApplication.getInstance().getAppComponent();
        streetService = component.streetService();
        helpServiceService = component.helpService();
        momentService = component.momentService();
        articleService = component.articleService();
        productService = component.productService();
        commentService = component.commentService();
        userOperationService = component.userOperationService();
        charitableProjectService = component.charitableProjectService();

        disposables = new CompositeDisposable();
        pagerBean = new BasePagerBean<>();
        // search treats current page 0 as the start of a new search, taking a fresh
        // searchStartTime; bindPage later clears the rows when the pager reports page 1.
        pagerBean.setCurrentPage(0);
        pagerBean.setData(new ArrayList<MultiItemEntity>());

        // No default is given for this extra, and initViews calls equals on searchType, so the
        // launching intent is expected to supply it.
        searchType = getIntent().getStringExtra("searchType");
        sellerId = getIntent().getLongExtra("sellerId", 0);

        hotKeyPager = new BasePagerBean<>();
        hotKeyPager.setCurrentPage(0);
        hotKeyPager.setData(new ArrayList<HotKeyEntity>());

        initViews();
    }

    private void initViews() {
        ivBack.setOnClickListener(this);
        audioPlayer = new AudioPlayer(this);
        // Only the IME search action is consumed: the keyboard is hidden and the box's text
        // searched. Any other action returns false so the editor's normal handling still runs.
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    toggleKeyboard(false);
                    search(etSearch.getText().toString());
                    handled = true;
                }
                return handled;
            }
        });
        // The RECOMMEND type is turned into an empty type, which the checks below then treat like
        // a missing type: no selector label and no scan icon.
        if (searchType.equals(ColumnTypeEnum.RECOMMEND.getTypeStr())) {
            searchType = "";
        }
        tvSearchType.setText(searchType);
        // With an empty type the label is hidden and gets no click listener; otherwise the label
        // shows the type and opens the type menu.
        if (searchType.equals("")) {
            hasTypeSelector = false;
            tvSearchType.setVisibility(View.GONE);
        } else {
            hasTypeSelector = true;
            tvSearchType.setOnClickListener(this);
        }

        LinearLayoutManager llm = new LinearLayoutManager(this);
        rvSearch.setLayoutManager(llm);
        // The adapter receives pagerBean's own list, so bindPage, removeItem and the click-count
        // updates only need notifyDataSetChanged to be seen.
        listAdapter = new HomeListAdapter(pagerBean.getData(), this);
        // The history panel is the empty view until the first page is bound, after which bindPage
        // replaces it with the no-results view.
        listAdapter.setEmptyView(createSearchHistoryView());
        listAdapter.setOnItemClickListener(this);
        listAdapter.setOnItemChildClickListener(this);
        // When the list end is reached the adapter calls onLoadMoreRequested, which re-runs search
        // with the box's current text.
        listAdapter.setOnLoadMoreListener(this, rvSearch);
        rvSearch.setAdapter(listAdapter);
        // Item animation is on while idle or dragging and off while a fling settles; on returning
        // to idle every row is rebound, so rows drawn without animation during the fling are bound
        // again with it. The flag is only passed to the street rows.
        rvSearch.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Scroll events can still arrive while the activity is being destroyed; rebinding
                // is skipped then.
                if (isDestroyedCompatible()) {
                    return;
                }
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        listAdapter.setAnimateItems(true);
                        listAdapter.notifyDataSetChanged();
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        listAdapter.setAnimateItems(true);
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        listAdapter.setAnimateItems(false);
                        break;
                }
            }
        });

        //扫码
        if (!searchType.equals("")) {
            // The scan icon appears only when a search type is set; its click listener is attached
            // either way.
            ivScan.setVisibility(View.VISIBLE);
        } else {
            ivScan.setVisibility(View.GONE);
        }
        ivScan.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Look all: the list is cleared because loadHotKeys appends, and when a total is known
            // the page size becomes that total so one request returns every keyword. For example
            // total 40 and size 25 makes the next request ask for 40; with total 0 the size stays
            // as it was.
            case R.id.tv_look_all:
                hotKeyPager.setCurrentPage(0);
                hotKeyPager.getData().clear();
                if (hotKeyPager.getTotal() > 0) {
                    hotKeyPager.setPageSize((int) hotKeyPager.getTotal());
                }
                loadHotKeys();
                break;
            case R.id.iv_back: {
                finish();
                break;
            }
            case R.id.tv_search_type: {
                // The label only has this listener when hasTypeSelector is true, so this check
                // repeats the guard from initViews.
                if (hasTypeSelector) {
                    showSearchTypeMenu();
                }
                break;
            }
            case R.id.iv_scan:
                QRScanActivity.start(this);
                break;
            default:
        }
    }

    /**
     * 显示搜索类型下拉列表
     */
    private void showSearchTypeMenu() {
        // The menu layout is inflated fresh on each open; all five entries share one listener that
        // routes through onSearchTypeSelected with this popup so it can dismiss it.
        View menuView = View.inflate(this, R.layout.popup_search_more_type, null);
        final PopupWindow menu = new PopupWindow(menuView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSearchTypeSelected(v, menu);
            }
        };

        menuView.findViewById(R.id.ll_shop).setOnClickListener(listener);
        menuView.findViewById(R.id.ll_dynamic).setOnClickListener(listener);
        menuView.findViewById(R.id.ll_information).setOnClickListener(listener);
        menuView.findViewById(R.id.ll_service).setOnClickListener(listener);
        menuView.findViewById(R.id.ll_charitable).setOnClickListener(listener);
        // Focusable and a background drawable let an outside touch or the back key close the menu,
        // which in turn fires the dismiss listener below.
        menu.setFocusable(true);
        menu.setTouchable(true);
        menu.setBackgroundDrawable(new BitmapDrawable());
        // The activity window is dimmed while the menu is open; the dismiss listener restores full
        // alpha, so every way of closing the menu undoes the dim.
        setWindowAlpha(0.5f);
        menu.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1f);
            }
        });
        // Shown just under the type label, shifted 20 pixels left and 8 pixels down.
        menu.showAsDropDown(tvSearchType, -20, 8);
    }

    /**
     * Alpha exactly 1 clears FLAG_DIM_BEHIND and any other value adds it; the edited attributes
     * only take effect once setAttributes is called on the window.
     */
    private void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.alpha = alpha;
        if (alpha == 1) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        this.getWindow().setAttributes(lp);
    }

    private void onSearchTypeSelected(View v, PopupWindow menu) {
        // An id outside the five entries leaves searchType unchanged, but the label, page reset
        // and hot-key reload below still run.
        switch (v.getId()) {
            case R.id.ll_shop:
                searchType = SEARCH_TYPE_PRODUCT;
                break;
            case R.id.ll_dynamic:
                searchType = SEARCH_TYPE_DYNAMIC;
                break;
            case R.id.ll_information:
                searchType = SEARCH_TYPE_INFORMATION;
                break;
            case R.id.ll_service:
                searchType = SEARCH_TYPE_SERVICE;
                break;
            case R.id.ll_charitable:
                searchType = SEARCH_TYPE_CHARITABLE;
                break;
            default:
                break;
        }
        tvSearchType.setText(searchType);
        // Forcing page 0 makes the next search start fresh even with an unchanged keyword, since
        // search itself resets the page only when the keyword changes.
        pagerBean.setCurrentPage(0);
        // Hot keywords depend on the type, so they are reloaded at the default size of 25 while
        // the history panel still exists; clearing first matters because loadHotKeys appends.
        if (searchHistoryView != null) {
            hotKeyPager.setCurrentPage(0);
            hotKeyPager.getData().clear();
            hotKeyPager.setPageSize(25);
            loadHotKeys();
        }

        // Only re-searches when a search already ran with a different type; before the first
        // search a type change fetches nothing.
        if (currentSearchType != null && !currentSearchType.equals(searchType)) {
            //重新搜索
            search(etSearch.getText().toString());
        }
        // Dismissing fires the dismiss listener, which restores the window alpha.
        menu.dismiss();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The index is stored before dispatching because the comment, like and shield callbacks
        // look the row up again by selectedPosition once their requests return. Product and street
        // rows have no child actions here.
        selectedPosition = position;
        MultiItemEntity entity = pagerBean.getData().get(position);

        if (currentSearchType.equals(SEARCH_TYPE_PRODUCT)) {

        } else if (currentSearchType.equals(SEARCH_TYPE_STREET)) {

        } else if (currentSearchType.equals(SEARCH_TYPE_SERVICE)) {
            onServiceChildClick(view, entity);
        } else if (currentSearchType.equals(SEARCH_TYPE_DYNAMIC)) {
            onDynamicChildClick(view, entity);
        } else if (currentSearchType.equals(SEARCH_TYPE_INFORMATION)) {
            onArticleChildClick(view, entity);
        } else if (currentSearchType.equals(SEARCH_TYPE_CHARITABLE)) {
            onCharitableChildClick(view, entity);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Each type casts the tapped row to the entity class its search returns and opens that
        // detail screen with the id or entity it needs.
        if (currentSearchType.equals(SEARCH_TYPE_PRODUCT)) {
            GoodsDetailActivity.start(this, ((ProductEntity) pagerBean.getData().get(position)).getGoodsId(), true);
        } else if (currentSearchType.equals(SEARCH_TYPE_STREET)) {
            // For shop, service and moment rows the click count is raised locally and the list
            // redrawn right away, without a server reply, so the new count is visible on return
            // from the detail screen.
            ShoppingDetailActivity.start(this, ((ShoppingListEntity) pagerBean.getData().get(position)).getSeller().getMemberId());
            ShoppingListEntity entity = (ShoppingListEntity) pagerBean.getData().get(position);
            entity.getOperationCount().setClickCount(entity.getOperationCount().getClickCount() + 1);
            adapter.notifyDataSetChanged();
        } else if (currentSearchType.equals(SEARCH_TYPE_SERVICE)) {
            ServiceListEntity entity = (ServiceListEntity) pagerBean.getData().get(position);
            ServiceDetailActivity.start(this, entity);
            entity.getOperationCount().setClickCount(entity.getOperationCount().getClickCount() + 1);
            adapter.notifyDataSetChanged();
        } else if (currentSearchType.equals(SEARCH_TYPE_DYNAMIC)) {
            DynamicListEntity entity = (DynamicListEntity) pagerBean.getData().get(position);
            DynamicDetailActivity.start(this, entity);
            entity.getOperationCount().setClickCount(entity.getOperationCount().getClickCount() + 1);
            adapter.notifyDataSetChanged();
        } else if (currentSearchType.equals(SEARCH_TYPE_INFORMATION)) {
            InformationDetailActivity.start(this, ((ArticleListEntity) pagerBean.getData().get(position)).getArticle().getId());
        }else if (currentSearchType.equals(SEARCH_TYPE_CHARITABLE)){
            CommonwealDetailActivity.start(this,((CharitableProjectListEntity)pagerBean.getData().get(position)).getCharitableProjectInfo().getId());
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Uses the box's current text: if the user edited it since the last search, search sees a
        // new keyword and restarts at page 0 instead of loading the next page.
        search(etSearch.getText().toString());
    }

    /**
     * 服务列表点击事件
     */
    private void onServiceChildClick(View view, MultiItemEntity entity) {
        selectedEntity = entity;
        switch (view.getId()) {
            // Calling needs a login; without one the login screen opens and no call is placed.
            case R.id.tv_call_phone:
                if (ImHelper.isNotLoggedIn()) {
                    gotoLogin();
                } else {
                    callPhone(((ServiceListEntity) selectedEntity).getHelpService().getLinkPhone());
                }
                break;
            case R.id.ll_voice: {
                // The icon lives inside the tapped row, so the play animation is shown on that row
                // only.
                final ImageView voiceIcon = (ImageView) view.findViewById(R.id.iv_service_voice);
                if (audioPlayer == null) {
                    audioPlayer = new AudioPlayer(this);
                }
                // A running clip is stopped before the new source is set, so only one clip plays
                // at a time.
                if (audioPlayer.isPlaying()) {
                    audioPlayer.stop();
                }
                audioPlayer.setDataSource(((ServiceListEntity) selectedEntity).getHelpService().getAudioUrl());
                audioPlayer.setOnPlayListener(new OnPlayListener() {
                    @Override
                    public void onPrepared() {
                        // The voice_play drawable is cast to AnimationDrawable and started right
                        // after being set, so it must be an animation-list resource.
                        voiceIcon.setImageResource(R.drawable.voice_play);
                        ((AnimationDrawable) voiceIcon.getDrawable()).start();
                    }

                    @Override
                    public void onCompletion() {
                        ((AnimationDrawable) voiceIcon.getDrawable()).stop();
                        // The animation is stopped before the static icon replaces it, since the
                        // cast only holds while voice_play is still the drawable.
                        voiceIcon.setImageResource(R.drawable.service_voice3);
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
                audioPlayer.start(AudioManager.STREAM_MUSIC);
                break;
            }
            // shareId and shareTargetType are stored before the dialog opens because
            // onActivityResult records the share later from these fields. Title and content fall
            // back to the share_title string when empty; the image prefers the member's HD
            // portrait, then the first service image, then a default image URL.
            case R.id.ll_share: {
                ServiceListEntity serviceEntity = (ServiceListEntity) selectedEntity;
                shareId = serviceEntity.getHelpService().getId();
                shareTargetType = TargetTypeEnum.HELP_SERVICE;

                String shareTitle;
                if (TextUtils.isEmpty(serviceEntity.getHelpService().getTitle())) {
                    shareTitle = getString(R.string.share_title);
                } else {
                    shareTitle = serviceEntity.getHelpService().getTitle();
                }
                String shareContent;
                if (TextUtils.isEmpty(serviceEntity.getHelpService().getContent())) {
                    shareContent = getString(R.string.share_title);
                } else {
                    shareContent = serviceEntity.getHelpService().getContent();
                }
                String shareImgUrl;
                if (!TextUtils.isEmpty(serviceEntity.getMember().getHDHeadPortrait())) {
                    shareImgUrl = serviceEntity.getMember().getHDHeadPortrait();
                } else if (!TextUtils.isEmpty(serviceEntity.getHelpService().getImages())) {
                    String[] serviceImgs = serviceEntity.getServiceImgs();
                    if (serviceImgs.length != 0) {
                        shareImgUrl = serviceImgs[0];
                    } else {
                        shareImgUrl = "http://img.example/share/default.png";
                    }
                } else {
                    shareImgUrl = "http://img.example/share/default.png";
                }
                String url = FormatUtils.getHelpServiceUrl(shareId);
                ShareEntity shareEntity = new ShareEntity(shareTitle, shareContent, url, shareImgUrl, getString(CollectionTypeEnum.HELPSERVICE.getTypeNameId()));
                // shareRequestCode is the code that onActivityResult matches to record the share.
                ShareUtil.showShareDialog(this, shareEntity, shareRequestCode);
                break;
            }
            case R.id.riv_head:
                //跳转私信
                SessionHelper.startP2PSession(this, "" + ((BaseListEntity) selectedEntity).getMember().getPhone());
                break;
            case R.id.ll_like:
                // Here the login screen is started for a result, unlike the plain gotoLogin used
                // for calling and commenting.
                if (ImHelper.isNotLoggedIn()) {
                    CCBLoginActivity.startForResult(this, 0);
                } else {
                    // The row's current like flag decides between cancel and add; the row itself
                    // changes only after the server confirms, in toggleFabulous.
                    if (((BaseListEntity) entity).getOperationStatue().isIsFabulous()) {
                        //已喜欢
                        cancelFabulous(getEntityId(entity), TargetTypeEnum.HELP_SERVICE.getType());
                    } else {
                        //未喜欢
                        addFabulous(getEntityId(entity), TargetTypeEnum.HELP_SERVICE.getType());
                    }
                }
                break;
            case R.id.ll_comment:
                if (ImHelper.isNotLoggedIn()) {
                    gotoLogin();
                } else {
                    // commentTargetType must be set before the popup opens, because the send
                    // button and onCommentSuccess read it later to pick the target id and the
                    // toast.
                    commentTargetType = TargetTypeEnum.HELP_SERVICE;
                    showCommentPopup(rvSearch, "", 0, 0);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Which kind of row the comment popup targets; only HELP_SERVICE and MOMENTS have branches in
     * the send button and onCommentSuccess.
     */
    private TargetTypeEnum commentTargetType;

    private void submitComment(long targetId, String content, long memberId, long commentId) {
        // Posts the comment for commentTargetType; a success code raises the row's comment count
        // through onCommentSuccess, any other code shows the server error, and a null response
        // changes nothing.
        disposables.add(commentService.submitComment(ImHelper.getToken(), commentTargetType.getType(), targetId, 0L, commentId, content, "", "")
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableObserver<BaseBean<Integer>>() {
                    @Override
                    public void onNext(BaseBean<Integer> value) {
                        // Responses arriving after finish() are dropped so no views of a closing
                        // screen are touched.
                        if (isActive()) {
                            if (value != null) {
                                if (value.getCode() == CCBCode.CCB_SUCCESS) {
                                    onCommentSuccess();
                                } else {
                                    ToastUtils.showBeanError(value, true);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isActive()) {
                            ToastUtils.showThrowable(e);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    private void onCommentSuccess() {
        // Reads the row at selectedPosition, which still points at the row whose comment button
        // was tapped; for example 3 comments become 4 and the list is redrawn.
        BaseListEntity entity = (BaseListEntity) pagerBean.getData().get(selectedPosition);
        entity.getOperationCount().setCommentCount(entity.getOperationCount().getCommentCount() + 1);
        listAdapter.notifyDataSetChanged();
        if (commentTargetType == TargetTypeEnum.HELP_SERVICE) {
            ToastUtils.showToast("");
        } else if (commentTargetType == TargetTypeEnum.MOMENTS) {
            ToastUtils.showToast("");
        }
    }

    private void showCommentPopup(View anchor, String hint, final long memberId, final long commentId) {
        // The login check is repeated here, so this popup is never shown to a logged-out user even
        // if a caller skips its own check.
        if (ImHelper.isNotLoggedIn()) {
            gotoLogin();
        } else {
            View view = View.inflate(this, R.layout.popup_comment_edit, null);
            final PopupWindow menu = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The input takes focus before the popup is shown so that the delayed keyboard request
            // below has a focused view to open for.
            final EditText commentInput = (EditText) view.findViewById(R.id.et_comment);
            final Button sendButton = (Button) view.findViewById(R.id.btn_send);
            commentInput.setFocusable(true);
            commentInput.setFocusableInTouchMode(true);
            commentInput.requestFocus();
            commentInput.setHint(hint);

            //弹出键盘监听焦点
            commentInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    // Losing focus closes the popup, which also restores the window alpha through
                    // the dismiss listener.
                    if (!hasFocus) {
                        menu.dismiss();
                    }
                }
            });
            //发送评论
            sendButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The popup is closed before the text is checked, so empty input closes it as
                    // well and only a toast remains.
                    menu.dismiss();
                    if (TextUtils.isEmpty(commentInput.getText().toString())) {
                        ToastUtils.showToast("内容不能为空");
                        return;
                    }
                    // The target id is read from the row at selectedPosition according to
                    // commentTargetType; any other type sends nothing.
                    if (commentTargetType == TargetTypeEnum.HELP_SERVICE) {
                        submitComment(((ServiceListEntity) pagerBean.getData().get(selectedPosition)).getHelpService().getId(), commentInput.getText().toString(), memberId, commentId);
                    } else if (commentTargetType == TargetTypeEnum.MOMENTS) {
                        submitComment(((DynamicListEntity) pagerBean.getData().get(selectedPosition)).getMoment().getId(), commentInput.getText().toString(), memberId, commentId);
                    }
                }
            });

            menu.setTouchable(true);
            menu.setFocusable(true);
            menu.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
            // Only the last soft input mode set stays in effect, so the popup uses ADJUST_RESIZE
            // and is laid out above the keyboard.
            menu.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            menu.setBackgroundDrawable(new BitmapDrawable());
            PopupHelper.setWindowAlpha(this, 0.5f);
            menu.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    PopupHelper.setWindowAlpha(HomeListSearchActivity.this, 1f);
                }
            });
            // Shown at the bottom of the window; the anchor only provides the window to attach to.
            menu.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
            //弹出键盘
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The keyboard request runs 50 ms after the popup is shown, once the popup
                    // window is attached and the input holds focus.
                    InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.showSoftInput(commentInput, InputMethodManager.SHOW_FORCED);
                }
            }, 50);
        }
    }

    private void callPhone(String phone) {
        CommonUtils.callPhone(this, phone);
    }

    /**
     * 动态列表点击事件
     */
    private void onDynamicChildClick(View view, MultiItemEntity entity) {
        selectedEntity = entity;
        //分享
        if (view.getId() == R.id.ll_share) {
            // Share title is the member's nickname; content falls back to share_title when empty;
            // the image prefers the HD portrait, then the first entry of the images string split
            // on the pipe character, then a default image URL.
            DynamicListEntity dynamicEntity = (DynamicListEntity) selectedEntity;
            shareId = dynamicEntity.getMoment().getId();
            shareTargetType = TargetTypeEnum.MOMENTS;

            String shareTitle = "" + dynamicEntity.getMember().getNickName() + "";
            String shareContent;
            if (TextUtils.isEmpty(dynamicEntity.getMoment().getContent())) {
                shareContent = getString(R.string.share_title);
            } else {
                shareContent = dynamicEntity.getMoment().getContent();
            }
            String shareImgUrl;
            if (!TextUtils.isEmpty(dynamicEntity.getMember().getHDHeadPortrait())) {
                shareImgUrl = dynamicEntity.getMember().getHDHeadPortrait();
            } else if (!TextUtils.isEmpty(dynamicEntity.getMoment().getImages())) {
                String[] images = dynamicEntity.getMoment().getImages().split("\\|");
                if (images.length != 0) {
                    shareImgUrl = images[0];
                } else {
                    shareImgUrl = "http://img.example/share/default.png";
                }
            } else {
                shareImgUrl = "http://img.example/share/default.png";
            }

            // The link is built from the moment id, the same id stored in shareId above.
            String url = FormatUtils.getMomentsUrl(((DynamicListEntity) selectedEntity).getMoment().getId());
            ShareEntity shareEntity = new ShareEntity(shareTitle, shareContent, url, shareImgUrl, getString(CollectionTypeEnum.MOMENTS.getTypeNameId()));
            ShareUtil.showShareDialog(this, shareEntity, shareRequestCode);
        } else if (view.getId() == R.id.riv_head) {
            // Tapping the avatar opens the publisher's profile with the row's member.
            PersonalDetailActivity.startFromCCB(this, ((BaseListEntity) selectedEntity).getMember());
        } else if (view.getId() == R.id.iv_more) {
            // Opens the shield menu next to the more icon, filing any shield request under the
            // MOMENTS target type.
            showMoreMenu(view, entity, "", TargetTypeEnum.MOMENTS.getType());
        } else {
            // Like and comment are tested one after the other in this last branch; a view id
            // matches at most one of them.
            if (view.getId() == R.id.ll_like) {
                if (ImHelper.isNotLoggedIn()) {
                    CCBLoginActivity.startForResult(this, 0);
                } else {
                    if (((BaseListEntity) entity).getOperationStatue().isIsFabulous()) {
                        //已喜欢
                        cancelFabulous(getEntityId(entity), TargetTypeEnum.MOMENTS.getType());
                    } else {
                        //未喜欢
                        addFabulous(getEntityId(entity), TargetTypeEnum.MOMENTS.getType());
                    }
                }
            }
            if (view.getId() == R.id.ll_comment) {
                if (ImHelper.isNotLoggedIn()) {
                    gotoLogin();
                } else {
                    commentTargetType = TargetTypeEnum.MOMENTS;
                    showCommentPopup(rvSearch, "我也有话要说", 0, 0);
                }
            }
        }
    }


    private void onArticleChildClick(View view, MultiItemEntity entity) {
        selectedEntity = entity;
        // Only the more icon acts on article rows; the ARTICLE target type is passed so shield
        // requests are filed as articles.
        final int targetType = TargetTypeEnum.ARTICLE.getType();
        if (view.getId() == R.id.iv_more) {
            showMoreMenu(view, entity, "", targetType);
        }
    }

    private void onCharitableChildClick(View view, MultiItemEntity entity) {
        // Unlike the other child handlers this one does not set selectedEntity: the head opens the
        // publisher's profile and the picture opens the project image in the picture browser.
        switch (view.getId()) {
            case R.id.head_iv:
                PersonalDetailActivity.startFromCCB(this, ((BaseListEntity) entity).getMember());
                break;
            case R.id.picture_riv:
                PictureBrowserActivity.start(this, ((CharitableProjectListEntity) entity).getCharitableProjectInfo().getImage());
                break;
            default:
                break;
        }
    }

    /**
     * 展示更多菜单
     */
    private void showMoreMenu(View anchor, final MultiItemEntity entity, final String text, final int targetType) {
        View view = View.inflate(this, R.layout.popup_information_more, null);
        TextView tvShieldArticle = (TextView) view.findViewById(R.id.tv_shield_article);
        // Both entries get the same text passed by the caller.
        tvShieldArticle.setText("" + text);
        TextView tvShieldMember = (TextView) view.findViewById(R.id.tv_shield_user);
        tvShieldMember.setText("" + text);
        // The view is measured before showing so its size is known for the offsets. For example
        // width 300, height 200 and an anchor 60 high give an x offset of -300 and a y offset of
        // -200 + 30 = -170 from the anchor's bottom-left.
        view.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int width = view.getMeasuredWidth();
        int height = view.getMeasuredHeight();
        final PopupWindow menu = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu closes first; without a login the login screen opens and nothing is
                // sent.
                menu.dismiss();
                if (ImHelper.isNotLoggedIn()) {
                    Intent intent = new Intent(HomeListSearchActivity.this, CCBLoginActivity.class);
                    startActivity(intent);
                } else {
                    // Own posts cannot be shielded: the row's member id is compared with the
                    // logged-in member's.
                    if (isOwnEntity(entity, targetType)) {
                        ToastUtils.showToast("不可屏蔽自己");
                        return;
                    }
                    if (v.getId() == R.id.tv_shield_article) {
                        // Shielding one item removes just that row once the server accepts;
                        // shielding a member instead re-runs the search, since that member may own
                        // other rows.
                        addOperation(getEntityId(entity), OperationTypeEnum.SHIELD.getType(), targetType);
                    } else if (v.getId() == R.id.tv_shield_user && entity instanceof BaseListEntity) {
                        shieldMember(((BaseListEntity) entity).getMember().getId(), targetType);
                    }
                }
            }
        };
        tvShieldArticle.setOnClickListener(listener);
        tvShieldMember.setOnClickListener(listener);
        menu.setOutsideTouchable(true);
        menu.setBackgroundDrawable(new BitmapDrawable());
        menu.setFocusable(true);
        menu.showAsDropDown(anchor, -width, -height + anchor.getHeight() / 2);
    }

    /**
     * 屏蔽发布者
     */
    private void shieldMember(long memberId, int targetType) {
        // On a success code the current search runs again through researchCurrent; because the
        // keyword is unchanged, search keeps the pager's current page rather than resetting to 0.
        disposables.add(userOperationService.shieldMemberForTarget(ImHelper.getToken(), memberId, targetType).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableObserver<BaseBean>() {
            @Override
            public void onNext(BaseBean value) {
                if (isActive()) {
                    if (value.getCode() == CCBCode.CCB_SUCCESS) {
                        researchCurrent();
                    } else {
                        ToastUtils.showBeanError(value, false);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                if (isActive()) {
                    ToastUtils.showThrowable(e);
                }
            }

            @Override
            public void onComplete() {
            }
        }));
    }

    private boolean isOwnEntity(MultiItemEntity entity, int targetType) {
        //判断是否是用户自己发布的，不可屏蔽自己
        if (entity instanceof BaseListEntity && (((BaseListEntity) entity).getMember().getId() == ImHelper.getCurrentMember().getId())) {
            return true;
        }
        return false;
    }

    private long getEntityId(MultiItemEntity entity) {
        // Maps a row to its server id according to currentSearchType: help-service id, moment id,
        // article id or charitable project id; any type without a branch gives 0.
        if (currentSearchType.equals(SEARCH_TYPE_PRODUCT) && currentSearchType.equals(SEARCH_TYPE_STREET)) {
            return 0;
        } else if (currentSearchType.equals(SEARCH_TYPE_SERVICE)) {
            return ((ServiceListEntity) entity).getHelpService().getId();
        } else if (currentSearchType.equals(SEARCH_TYPE_DYNAMIC)) {
            return ((DynamicListEntity) entity).getMoment().getId();
        } else if (currentSearchType.equals(SEARCH_TYPE_INFORMATION)) {
            return ((ArticleListEntity) entity).getArticle().getId();
        } else if (currentSearchType.equals(SEARCH_TYPE_CHARITABLE)) {
            return ((CharitableProjectListEntity) entity).getCharitableProjectInfo().getId();
        }
        return 0;
    }

    private void toggleFabulous() {
        // Runs only after the server accepts an add or cancel: flips the like flag and moves the
        // count one step the matching way, e.g. liked with 5 becomes not liked with 4.
        BaseListEntity entity = (BaseListEntity) pagerBean.getData().get(selectedPosition);
        boolean isFabulous = entity.getOperationStatue().isIsFabulous();
        entity.getOperationStatue().setIsFabulous(!isFabulous);
        if (isFabulous) {
            entity.getOperationCount().setFabulousCount(entity.getOperationCount().getFabulousCount() - 1);
        } else {
            entity.getOperationCount().setFabulousCount(entity.getOperationCount().getFabulousCount() + 1);
        }
        listAdapter.notifyDataSetChanged();
    }

    /**
     * 点赞
     */
    private void addFabulous(long targetId, int targetType) {
        // Sends a FABULOUS add; the row changes only in onNext on success, so a failed request
        // leaves the flag and count as they were.
        disposables.add(userOperationService.add(ImHelper.getToken(), targetId, OperationTypeEnum.FABULOUS.getType(), targetType).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableObserver<BaseBean<Void>>() {
            @Override
            public void onNext(BaseBean<Void> value) {
                if (isActive()) {
                    if (value.isSuccess()) {
                        toggleFabulous();
                    } else {
                        ToastUtils.showBeanError(value, false);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                if (isActive()) {
                    ToastUtils.showThrowable(e);
                }
            }

            @Override
            public void onComplete() {
            }
        }));
    }

    /**
     * 取消点赞
     */
    private void cancelFabulous(long targetId, int targetType) {
        // Sends a FABULOUS cancel; as with adding, toggleFabulous runs only on a successful
        // response.
        disposables.add(userOperationService.cancel(ImHelper.getToken(), targetId, OperationTypeEnum.FABULOUS.getType(), targetType).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableObserver<BaseBean<Void>>() {
            @Override
            public void onNext(BaseBean<Void> value) {
                if (isActive()) {
                    if (value.isSuccess()) {
                        toggleFabulous();
                    } else {
                        ToastUtils.showBeanError(value, true);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showThrowable(e);
            }

            @Override
            public void onComplete() {

            }
        }));
    }

    /**
     * 搜索
     */
    private void search(String keyword) {
        // Freezes the type for this search so later clicks read rows by the type they were fetched
        // with, even if the selector changes.
        currentSearchType = searchType;
        // A new keyword restarts at page 0; the same keyword keeps the current page. For example
        // searching tea then scrolling keeps paging, while then searching coffee resets to 0.
        if (lastKeyword == null || !lastKeyword.equals(keyword)) {
            pagerBean.setCurrentPage(0);
        }
        lastKeyword = keyword;
        // searchStartTime is null only before the first search, so the history panel reference is
        // dropped then and onSearchTypeSelected stops reloading hot keys afterwards.
        if (searchStartTime == null) {
            searchHistoryView = null;
        }
        if (pagerBean.getCurrentPage() == 0) {
            // A search starting at page 0 takes a new timestamp; later pages of the same search
            // reuse it.
            searchStartTime = TimeUtil.getNowDatetime();
        }
        // The first key equal to currentSearchType picks the request; a type matching none sends
        // no request.
        if (currentSearchType.equals(SEARCH_TYPE_PRODUCT)) {
            searchProducts(keyword);
        } else if (currentSearchType.equals(SEARCH_TYPE_STREET)) {
            searchShops(keyword);
        } else if (currentSearchType.equals(SEARCH_TYPE_SERVICE)) {
            searchServices(keyword);
        } else if (currentSearchType.equals(SEARCH_TYPE_DYNAMIC)) {
            searchDynamics(keyword);
        } else if (currentSearchType.equals(SEARCH_TYPE_INFORMATION)) {
            searchArticles(keyword);
        } else if (currentSearchType.equals(SEARCH_TYPE_CHARITABLE)) {
            searchCharitable(keyword);
        }

        //已有的记录删除，没有的则加入搜索历史
        if (!TextUtils.isEmpty(keyword)) {
            if (SearchHistoryDao.countSearchHistory(keyword) != 0) {
                SearchHistoryDao.deleteSearchHistory(keyword);
            } else {
                SearchHistoryDao.insertSearchHistory(new SearchHistoryBean(keyword, System.currentTimeMillis()));
            }
        }
    }

    private void researchCurrent() {
        // Re-runs search with the box's current text; search then decides from that text whether
        // to keep or reset the page.
        search(etSearch.getText().toString());
    }

    private void bindPage(BasePagerBean bean) {
        // Handles every successful page: when the pager reports page 1 the old rows are cleared,
        // otherwise new rows are appended. A null bean or null data changes nothing else.
        isLoading = false;
        if (bean != null && bean.getData() != null) {
            if (pagerBean.getCurrentPage() == 1) {
                pagerBean.getData().clear();
            }
            pagerBean.getData().addAll(bean.getData());
            // The first page bound swaps the history panel for the no-results view, so from then
            // on an empty result shows no results instead of history.
            if (emptyView == null) {
                listAdapter.setEmptyView(createEmptyView());
            }
            // The response total feeds hasNextPage, which chooses between loadMoreComplete,
            // keeping the load-more footer active, and loadMoreEnd, showing the end.
            pagerBean.setTotal(bean.getTotal());
            if (pagerBean.hasNextPage()) {
                listAdapter.loadMoreComplete();
            } else {
                listAdapter.loadMoreEnd();
            }
            listAdapter.notifyDataSetChanged();
        }
    }

    /**
     * A failed later page goes back to the last loaded one, so the footer's retry asks again.
     */
    private void bindPageFailed() {
        // Only a failure during load-more rolls the page back and marks the footer failed; a
        // failed first page leaves the counter and footer as they are.
        if (listAdapter.isLoading()) {
            pagerBean.setCurrentPage(pagerBean.getCurrentPage() - 1);
            listAdapter.loadMoreFail();
        }
    }

    private void searchArticles(String keyword) {
        // Sends the token, searchStartTime, keyword and the pager's next page and page size; the
        // remaining arguments are fixed constants.
        disposables.add(articleService.getList(ImHelper.getToken(), searchStartTime, 0, false, 0, 0, 0, 0, keyword, pagerBean.getNextPage(), pagerBean.getPageSize()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableObserver<BaseBean<BasePagerBean<ArticleListEntity>>>() {
            @Override
            public void onNext(BaseBean<BasePagerBean<ArticleListEntity>> value) {
                if (isActive()) {
                    // A null response is shown as an unknown error and handled like any failed
                    // page.
                    if (value != null) {
                        if (value.isSuccess()) {
                            bindPage(value.getData());
                        } else {
                            ToastUtils.showBeanError(value, true);
                            bindPageFailed();
                        }
                    } else {
                        ToastUtils.showThrowable(ExceptionHandle.handleException(CCBCode.CCB_UNKNOWN));
                        bindPageFailed();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                if (isActive()) {
                    ToastUtils.showThrowable(e);
                    bindPageFailed();
                }
            }

            @Override
            public void onComplete() {
            }
        }));
    }

    private void searchCharitable(String keyword) {
        // Same flow as the article search: searchStartTime, keyword and paging from pagerBean, a
        // null response treated as an unknown error.
        disposables.add(charitableProjectService.getList(ImHelper.getToken(), searchStartTime, 0, 0, false, 0, keyword, pagerBean.getNextPage(), pagerBean.getPageSize()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableObserver<BaseBean<BasePagerBean<CharitableProjectListEntity>>>() {
            @Override
            public void onNext(@NonNull BaseBean<BasePagerBean<CharitableProjectListEntity>> value) {
                if (isActive()) {
                    if (value != null) {
                        if (value.isSuccess()) {
                            bindPage(value.getData());
                        } else {
                            ToastUtils.showBeanError(value, false);
                            bindPageFailed();
                        }
                    } else {
                        ToastUtils.showThrowable(ExceptionHandle.handleException(CCBCode.CCB_UNKNOWN));
                        bindPageFailed();
                    }
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                if (isActive()) {
                    ToastUtils.showThrowable(e);
                    bindPageFailed();
                }
            }

            @Override
            public void onComplete() {
            }
        }));
    }

    private void searchDynamics(String keyword) {
        // Sends the current longitude and latitude and searchStartTime along with the keyword;
        // onNext checks the response code directly, without a null check.
        disposables.add(momentService.getList(ImHelper.getToken(), 0, searchStartTime, -1, false, false, ImHelper.getLongitude(), ImHelper.getLatitude(), 0, 0, 0, keyword, pagerBean.getNextPage(), pagerBean.getPageSize()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableObserver<BaseBean<BasePagerBean<DynamicListEntity>>>() {
            @Override
            public void onNext(BaseBean<BasePagerBean<DynamicListEntity>> value) {
                if (isActive()) {
                    if (value.getCode() == CCBCode.CCB_SUCCESS) {
                        bindPage(value.getData());
                    } else {
                        ToastUtils.showBeanError(value, false);
                        bindPageFailed();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                if (isActive()) {
                    ToastUtils.showThrowable(e);
                    bindPageFailed();
                }
            }

            @Override
            public void onComplete() {
            }
        }));
    }

    private void searchServices(String keyword) {
        // Sends location and keyword but, unlike the article, moment, shop and charitable
        // searches, no searchStartTime.
        disposables.add(helpServiceService.getList(ImHelper.getToken(), 0, -1, 0, 0, 0, false, ImHelper.getLongitude(), ImHelper.getLatitude(), 0, 0, 0, keyword, pagerBean.getNextPage(), pagerBean.getPageSize()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableObserver<BaseBean<BasePagerBean<ServiceListEntity>>>() {
            @Override
            public void onNext(BaseBean<BasePagerBean<ServiceListEntity>> value) {
                if (isActive()) {
                    if (value.getCode() == CCBCode.CCB_SUCCESS) {
                        bindPage(value.getData());
                    } else {
                        ToastUtils.showBeanError(value, true);
                        bindPageFailed();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                if (isActive()) {
                    ToastUtils.showThrowable(e);
                    bindPageFailed();
                }
            }

            @Override
            public void onComplete() {
            }
        }));
    }

    private void searchShops(String keyword) {
        // Sends searchStartTime, the current location and the keyword with the pager's next page
        // and page size.
        disposables.add(streetService.getList(ImHelper.getToken(), 0, searchStartTime, ImHelper.getLongitude(), ImHelper.getLatitude(), 0, -1, 0, 0, 0, keyword, 12, pagerBean.getNextPage(), pagerBean.getPageSize(), null, null).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableObserver<BaseBean<BasePagerBean<ShoppingListEntity>>>() {
            @Override
            public void onNext(BaseBean<BasePagerBean<ShoppingListEntity>> value) {
                if (isActive()) {
                    if (value.getCode() == CCBCode.CCB_SUCCESS) {
                        bindPage(value.getData());
                    } else {
                        ToastUtils.showBeanError(value, true);
                        bindPageFailed();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                if (isActive()) {
                    ToastUtils.showThrowable(e);
                    bindPageFailed();
                }
            }

            @Override
            public void onComplete() {
            }
        }));
    }

    private void searchProducts(String keyword) {
        // Scoped to sellerId from the intent and sends no login token; the other arguments are
        // fixed.
        disposables.add(productService.getProductListBySeller(sellerId, 0, keyword, -1, pagerBean.getNextPage(), pagerBean.getPageSize()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableObserver<BaseBean<BasePagerBean<ProductEntity>>>() {
            @Override
            public void onNext(BaseBean<BasePagerBean<ProductEntity>> value) {
                if (isActive()) {
                    if (value.getCode() == CCBCode.CCB_SUCCESS) {
                        bindPage(value.getData());
                    } else {
                        ToastUtils.showBeanError(value, true);
                        bindPageFailed();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                if (isActive()) {
                    ToastUtils.showThrowable(e);
                    bindPageFailed();
                }
            }

            @Override
            public void onComplete() {
            }
        }));
    }

    private void gotoLogin() {
        // Opens login without waiting for a result, so nothing is retried after signing in.
        Intent intent = new Intent(this, CCBLoginActivity.class);
        startActivity(intent);
    }

    private View createSearchHistoryView() {
        // Builds the panel used as the list's empty view: history chips from the local table, the
        // look-all link and the container that loadHotKeys fills. Tapping a chip puts its text
        // into the search box before searching, so load-more and researchCurrent keep using that
        // text.
        List<SearchHistoryBean> historyBeens = SearchHistoryDao.querySearchHistoryList();

        searchHistoryView = View.inflate(this, R.layout.layout_search_history, null);
        FlowLayout historyLayout = (FlowLayout) searchHistoryView.findViewById(R.id.fl_history);
        // hotKeyContainer must be assigned before loadHotKeys below, because its response handler
        // writes into this container.
        hotKeyContainer = (FrameLayout) searchHistoryView.findViewById(R.id.fl_hot);
        lookAllView = searchHistoryView.findViewById(R.id.tv_look_all);
        lookAllView.setOnClickListener(this);

        loadHotKeys();

        historyLayout.setChildViews(FlowSearchHistoryView.class, historyBeens, new FlowChildView.FlowChildViewClickListener<SearchHistoryBean>() {
            @Override
            public void onClick(FlowChildView<SearchHistoryBean> view, View v) {
                // Setting the box text first keeps the box, lastKeyword and later load-more
                // requests in step with the chip that was tapped.
                etSearch.setText(view.getData().getSearchStr());
                search(view.getData().getSearchStr());
            }
        }, false, false);
        return searchHistoryView;
    }

    private void loadHotKeys() {
        // Always asks for page 0 with the pager's page size; the response is appended to
        // hotKeyPager and the whole chip layout rebuilt, so callers reloading must clear
        // hotKeyPager first or keywords would appear twice.
        disposables.add(userOperationService.getHotKeyWord(getSearchTargetType(), 0, hotKeyPager.getPageSize()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableObserver<BaseBean<BasePagerBean<HotKeyEntity>>>() {
            @Override
            public void onNext(BaseBean<BasePagerBean<HotKeyEntity>> value) {
                if (isActive()) {
                    if (value.getCode() == CCBCode.CCB_SUCCESS) {
                        hotKeyPager.setTotal(value.getData().getTotal());
                        hotKeyPager.getData().addAll(value.getData().getData());
                        // Old chips are removed and a new FlowLayout built over the full
                        // accumulated list, rather than adding only the new keywords.
                        hotKeyContainer.removeAllViews();
                        FlowLayout hotKeyLayout = new FlowLayout(HomeListSearchActivity.this);
                        hotKeyLayout.setChildViews(FlowHotKeyView.class, hotKeyPager.getData(), new FlowChildView.FlowChildViewClickListener<HotKeyEntity>() {
                            @Override
                            public void onClick(FlowChildView<HotKeyEntity> view, View v) {
                                etSearch.setText(view.getData().getName());
                                search(view.getData().getName());
                            }
                        }, false, false);
                        hotKeyContainer.addView(hotKeyLayout);
                    } else {
                        ToastUtils.showBeanError(value, true);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                if (isActive()) {
                    ToastUtils.showThrowable(e);
                }
            }

            @Override
            public void onComplete() {
            }
        }));
    }

    private int getSearchTargetType() {
        // Maps searchType, not currentSearchType, to a TargetTypeEnum type with the first match
        // winning and 0 when none match, so hot keywords follow the selector even before a search
        // has run.
        return searchType.equals(SEARCH_TYPE_PRODUCT) ? TargetTypeEnum.PRODUCT.getType() : searchType.equals(SEARCH_TYPE_STREET) ? TargetTypeEnum.SELLER.getType() : searchType.equals(SEARCH_TYPE_SERVICE) ? TargetTypeEnum.HELP_SERVICE.getType() : searchType.equals(SEARCH_TYPE_DYNAMIC) ? TargetTypeEnum.MOMENTS.getType() : searchType.equals(SEARCH_TYPE_INFORMATION) ? TargetTypeEnum.ARTICLE.getType() : searchType.equals(SEARCH_TYPE_CHARITABLE) ? TargetTypeEnum.CHARITABLE.getType() : 0;
    }

    private View createEmptyView() {
        // Stored in emptyView so bindPage creates the no-results view only once.
        emptyView = View.inflate(this, R.layout.cm_empty, null);
        ImageView emptyIv = (ImageView) emptyView.findViewById(R.id.empty_iv);
        emptyIv.setImageResource(R.drawable.empty_computer);
        TextView msgTv = (TextView) emptyView.findViewById(R.id.empty_msg_tv);
        msgTv.setText("没有搜索结果");
        msgTv.setTextSize(15);
        return emptyView;
    }

    private void addOperation(long targetId, int operationType, int targetType) {
        // Used here for SHIELD operations; on a success code the row at selectedPosition is
        // removed from the list.
        disposables.add(userOperationService.add(ImHelper.getToken(), targetId, operationType, targetType).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableObserver<BaseBean>() {
            @Override
            public void onNext(BaseBean value) {
                if (isActive()) {
                    if (value.getCode() == CCBCode.CCB_SUCCESS) {
                        removeItem();
                    } else {
                        ToastUtils.showBeanError(value, false);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                if (isActive()) {
                    ToastUtils.showThrowable(e);
                }
            }

            @Override
            public void onComplete() {
            }
        }));
    }

    private void removeItem() {
        // Removes by index, so selectedPosition must still point at the shielded row; removing
        // index 2 of 10 rows shifts rows 3 to 9 up by one.
        pagerBean.getData().remove(selectedPosition);
        listAdapter.notifyDataSetChanged();
    }

    private boolean isActive() {
        // False once finish() has been called, which lets the async callbacks skip UI work for a
        // closing screen.
        return !isFinishing();
    }

    /**
     * Each entity's item type picks a layout registered in the constructor and the matching
     * inflate method of HomeListViewHolder; the adapter works on pagerBean's list.
     */
    private class HomeListAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, HomeListViewHolder> {
        private boolean animateItems = true;
        private Context context;

        public HomeListAdapter(List<MultiItemEntity> data, Context context) {
            super(data);
            this.context = context;
            // Type 1 is the product row; the others use ColumnTypeEnum column types, so entities
            // must report exactly these values to get a layout.
            addItemType(1, R.layout.cm_display_model_list);
            addItemType(ColumnTypeEnum.SHOPPING.getColumnType(), R.layout.holder_shopping_list2);
            addItemType(ColumnTypeEnum.HELP_SERVICE.getColumnType(), R.layout.holder_service_list);
            addItemType(ColumnTypeEnum.MOMENTS.getColumnType(), R.layout.holder_dynamic_list);
            addItemType(ColumnTypeEnum.INFORMATION.getColumnType(), R.layout.holder_article_list);
            addItemType(ColumnTypeEnum.COMMONWEAL.getColumnType(),R.layout.holder_commonweal);
        }

        @Override
        protected void convert(HomeListViewHolder holder, MultiItemEntity o) {
            convertItem(holder, o);
        }

        protected void convertItem(HomeListViewHolder holder, MultiItemEntity entity) {
            // Location is read again at every bind, and the animation flag is passed to street
            // rows only; a type without a branch is left unbound.
            if (entity.getItemType() == 1) {
                holder.inflateProduct(context, (ProductEntity) entity);
            } else if (entity.getItemType() == ColumnTypeEnum.SHOPPING.getColumnType()) {
                holder.inflateStreet(context, (ShoppingListEntity) entity, ImHelper.getLatitude(), ImHelper.getLongitude(), animateItems);
            } else if (entity.getItemType() == ColumnTypeEnum.HELP_SERVICE.getColumnType()) {
                holder.inflateService(context, (ServiceListEntity) entity, ImHelper.getLatitude(), ImHelper.getLongitude());
            } else if (entity.getItemType() == ColumnTypeEnum.MOMENTS.getColumnType()) {
                holder.inflateDynamic(context, (DynamicListEntity) entity, ImHelper.getLatitude(), ImHelper.getLongitude());
            } else if (entity.getItemType() == ColumnTypeEnum.INFORMATION.getColumnType()) {
                holder.inflateInformation(context, (ArticleListEntity) entity, ImHelper.getLatitude(), ImHelper.getLongitude());
            }else if (entity.getItemType() == ColumnTypeEnum.COMMONWEAL.getColumnType()){
                holder.inflateCommonweal(context,(CharitableProjectListEntity)entity);
            }
        }

        public void setAnimateItems(boolean animateItems) {
            // Set by the scroll listener; takes effect only when rows are rebound.
            this.animateItems = animateItems;
        }
    }

    //region Share staff

    private TargetTypeEnum shareTargetType;

    /**
     * Id of the item whose share dialog was last opened; set by the share branches before the
     * dialog shows.
     */
    private long shareId;

    /**
     * Request code passed to the share dialog and matched in onActivityResult.
     */
    private final int shareRequestCode = 1001;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK share result with data is recorded, using the shareId and
        // shareTargetType stored when the dialog opened.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case shareRequestCode:
                    if (data != null) {
                        addShareRecord();
                    }
                    break;
            }
        }
    }

    private void addShareRecord() {
        // Records a SHARE operation and ignores the response and errors, so the list is not
        // changed either way.
        disposables.add(userOperationService.add(ImHelper.getToken(), shareId, OperationTypeEnum.SHARE.getType(), shareTargetType.getType()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableObserver<BaseBean<Void>>() {
            @Override
            public void onNext(BaseBean<Void> value) {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        }));
    }

    //endregion Share staff
}
