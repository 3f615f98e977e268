/*
 * Shows a recommended home feed: a pull-to-refresh vertical list of mixed rows (help services,
 * moments, shops, articles and ads) under a looping banner, with a horizontal category menu in a
 * panel that slides in behind a tappable shade. The fragment creates its own
 * HomeRecommendPresenter, asks it for list pages, banners and categories, and gets the results
 * back through the contract's show and on callbacks. Paging state lives in one BasePagerBean whose
 * data list is also the list HomeListAdapter renders, so every change to pager.getData() is
 * followed by an adapter notify. Row actions record the tapped item in currentItem and
 * commentPosition, so later like and comment callbacks update that entry. onStart reloads when the
 * last refresh is five minutes old, when the signed-in account has changed, or when the list is
 * empty.
 */
package com.norrilor.ccb.ui.home.home_recommend;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.norrilor.ccb.R;
import com.norrilor.ccb.base.BaseFragment;
import com.norrilor.ccb.data.bean.ArticleListEntity;
import com.norrilor.ccb.data.bean.BaseListEntity;
import com.norrilor.ccb.data.bean.BasePagerBean;
import com.norrilor.ccb.data.bean.CategoryEntity;
import com.norrilor.ccb.data.bean.DynamicListEntity;
import com.norrilor.ccb.data.bean.ServiceListEntity;
import com.norrilor.ccb.data.bean.ShoppingListEntity;
import com.norrilor.ccb.data.db.AdvertisementBean;
import com.norrilor.ccb.data.enum_type.AdTypeEnum;
import com.norrilor.ccb.data.enum_type.ColumnTypeEnum;
import com.norrilor.ccb.data.enum_type.TargetTypeEnum;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.ui.ActivityResultCallback;
import com.norrilor.ccb.ui.NavCallback;
import com.norrilor.ccb.ui.commonweal.detail.display.CommonwealDetailActivity;
import com.norrilor.ccb.ui.home.CategoryChangeListener;
import com.norrilor.ccb.ui.home.CategoryRefreshListener;
import com.norrilor.ccb.ui.home.home_recommend.adapter.CategoryMenuAdapter;
import com.norrilor.ccb.ui.home.home_recommend.adapter.HomeListAdapter;
import com.norrilor.ccb.ui.home.home_article.HomeArticleCategoryActivity;
import com.norrilor.ccb.ui.home_detail.AdvertisementDetailActivity;
import com.norrilor.ccb.ui.home_detail.article_detail.detail.InformationDetailActivity;
import com.norrilor.ccb.ui.home_detail.goods_detail.GoodsDetailActivity;
import com.norrilor.ccb.ui.home_detail.street_detail.shop_detail.ShoppingDetailActivity;
import com.norrilor.ccb.ui.im.ImHelper;
import com.norrilor.ccb.ui.im.session.SessionHelper;
import com.norrilor.ccb.ui.location.PoiInfo;
import com.norrilor.ccb.ui.location.PoiSelectListener;
import com.norrilor.ccb.ui.member.ccb_login.CCBLoginActivity;
import com.norrilor.ccb.ui.details.dynamic.DynamicDetailActivity;
import com.norrilor.ccb.ui.helpservice.details.service.ServiceDetailActivity;
import com.norrilor.ccb.ui.personal.detail.user.home.PersonalDetailActivity;
import com.norrilor.ccb.util.AnimationHelper;
import com.norrilor.ccb.util.CommonUtils;
import com.norrilor.ccb.util.FormatUtils;
import com.norrilor.ccb.util.PopupHelper;
import com.norrilor.ccb.util.ToastUtils;
import com.norrilor.ccb.view.RatioImageView;
import com.norrilor.ccb.view.ScrollChildSwipeRefreshLayout;
import com.norrilor.ccb.view.loop_view.AdvertisementHolder;
import com.netease.nim.uikit.common.util.log.LogUtil;
import com.netease.nimlib.sdk.media.player.AudioPlayer;
import com.netease.nimlib.sdk.media.player.OnPlayListener;
import com.xyzlf.share.library.bean.ShareEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment is the view side of HomeRecommendContract and handles list, menu and banner clicks
 * itself. It also reacts to the parent's category refresh events, to returned activity results and
 * to location picks, and exposes the selected menu category through getCategoryId.
 */
public class HomeRecommendFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener,com.bigkoo.convenientbanner.listener.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener,
        BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener,
        ActivityResultCallback, NavCallback, CategoryRefreshListener,
        HomeRecommendContract.View, PoiSelectListener {

    public static Fragment newInstance() {
        return new HomeRecommendFragment();
    }

    /**
     * Kept across onCreateView calls so the whole hierarchy and its adapters are built once and
     * then reused.
     */
    private View rootView;

    private ScrollChildSwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;

    /**
     * Renders menuList directly, so changes to that list show after a notify.
     */
    private CategoryMenuAdapter menuAdapter;
    private RecyclerView firstMenuRecyclerView;
    private ImageView addMenuButton;

    /**
     * Panel holding the category menu, moved vertically by hideFirstLayout and showFirstLayout
     * together with shadeView.
     */
    private RelativeLayout firstLayout;
    private View shadeView;
    private RatioImageView leftGradualView;
    private RatioImageView rightGradualView;

    private ConvenientBanner banner;
    /**
     * Created on the first showBanners call and afterwards filled in place, because the banner
     * keeps a reference to this same list.
     */
    private ArrayList<AdvertisementBean> bannerList;
    private TextView emptyMsgView;


    private HomeListAdapter listAdapter;
    /**
     * Current page, total page count and the accumulated rows; its data list is the adapter's
     * backing list.
     */
    private BasePagerBean<MultiItemEntity> pager;
    private HomeRecommendContract.Presenter presenter;

    /**
     * Every category the server returned; passed to the category editor screen.
     */
    private ArrayList<CategoryEntity> categoryList;

    /**
     * Menu entries shown in the menu: an "All" entry with id 0 at index 0, then the user's chosen
     * categories.
     */
    private ArrayList<CategoryEntity> menuList;

    /**
     * Time of the last refresh or load-more in milliseconds; it starts at 0, so the first onStart
     * always refreshes.
     */
    private long lastRefreshTime;

    /**
     * Selected category; 0 means the "All" entry.
     */
    private int categoryId;
    /**
     * Banner page-turn interval in milliseconds.
     */
    private long bannerInterval = 5000;
    private int clickedPosition;

    /**
     * Row whose child view was last tapped; share, like, call, voice and the like callbacks all
     * read it.
     */
    private MultiItemEntity currentItem;
    /**
     * Position of the row being commented on, saved before the popup opens and read on send and in
     * onCommentSubmitted.
     */
    private int commentPosition;
    private ColumnTypeEnum columnType;

    /**
     * shareId and targetType are set by share() and sent to presenter.addShare when the share
     * dialog returns under request code 1002.
     */
    private long shareId;
    private int targetType;
    private long likeId;
    
    /**
     * Single player shared by all rows, so starting one voice clip stops whichever one is playing.
     */
    private AudioPlayer audioPlayer;
    /**
     * Account seen at the last refresh, never null after onCreateView because a missing account is
     * stored as an empty string.
     */
    private String lastAccountId;




    @Override
    public void showLoading() {

    }

    @Override
    public void dismissLoading() {

    }

    @Override
    public void onError(ExceptionHandle.CCBException exception) {
        // Stops the spinner whether the failed request was a refresh or a page load.
        if(swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        // A failed later page goes back to the last loaded one, so the footer's retry asks again.
        if (listAdapter.isLoading()) {
            pager.setCurrentPage(pager.getCurrentPage() - 1);
            listAdapter.loadMoreFail();
        }
        ToastUtils.showToast(exception.message);
    }


    /**
     * Left empty because onCreateView builds the presenter itself.
     */
    @Override
    public void setPresenter(HomeRecommendContract.Presenter presenter) {
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The init calls run only on first creation and in this order: initViews must come first,
        // because the other steps use the views it looks up.
        if(rootView ==null) {
            rootView = inflater.inflate(R.layout.fragment_home_recommend, container, false);
            presenter = new HomeRecommendPresenter(this);
            initScreenSize();
            initViews();
            initRefreshLayout();
            initMenu();
            initList();
        }else {
            // A reused rootView is still attached to its old container; a view can have only one
            // parent, so it is detached before being returned.
            ViewParent parent = rootView.getParent();
            if(parent!=null) {
                ((ViewGroup)parent).removeView(rootView);
            }
        }
        // Records the account at creation so isAccountChanged in onStart has a baseline.
        lastAccountId=ImHelper.getAccount();
        if(lastAccountId==null) {
            lastAccountId = "";
        }
        return rootView;
    }

    private void initViews() {
        recyclerView=(RecyclerView) findView(rootView, R.id.rv_list);
        swipeRefreshLayout=(ScrollChildSwipeRefreshLayout) findView(rootView, R.id.swipe_refresh);
        shadeView=findView(rootView, R.id.v_shade);
        firstMenuRecyclerView =(RecyclerView) findView(rootView, R.id.rv_first_menu);
        addMenuButton =(ImageView) findView(rootView, R.id.iv_first_menu_add);
        firstLayout=(RelativeLayout) findView(rootView, R.id.rl_first_layout);
        leftGradualView=(RatioImageView) findView(rootView, R.id.riv_gradual_left);
        rightGradualView=(RatioImageView) findView(rootView, R.id.riv_gradual_right);

        // Both views route to onClick, which tells them apart by id.
        shadeView.setOnClickListener(this);
        addMenuButton.setOnClickListener(this);
    }

    private void initRefreshLayout() {
        // The player is created here with the refresh layout; playServiceVoice builds it again if
        // it is null.
        audioPlayer=new AudioPlayer(getContext());
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.main_color));
        // Runs once, after the first layout pass, when firstLayout has a measured height. The
        // listener removes itself so later layouts don't keep hiding the panel.
        swipeRefreshLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removal happens first so that a layout triggered by the hide calls below doesn't
                // run this again.
                swipeRefreshLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                shadeView.setVisibility(View.GONE);
                hideFirstLayout();
            }
        });

        LinearLayoutManager layoutManager=new LinearLayoutManager(getContext());
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        layoutManager.setSmoothScrollbarEnabled(true);
        recyclerView.setLayoutManager(layoutManager);
        // The list's size does not depend on its contents, so the list doesn't re-measure itself
        // on item changes.
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);

    }

    private void initMenu() {
        //第一级菜单的设置
        LinearLayoutManager layoutManager=new LinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL,false);
        firstMenuRecyclerView.setLayoutManager(layoutManager);

        categoryList=new ArrayList<>();
        menuList=new ArrayList<>();

        // The menu adapter is handed the menuList instance itself, so showCategories and onResult
        // can rebuild the list in place and then only notify.
        menuAdapter = new CategoryMenuAdapter(R.layout.holder_menu_cursor,menuList,2);
        menuAdapter.setOnItemClickListener(this);
        firstMenuRecyclerView.setAdapter(menuAdapter);

        // Shows the edge gradients only when more entries are hidden on that side. For example,
        // with 8 entries and index 7 as the last visible one, the right gradient is hidden; with
        // index 0 visible, the left one is hidden.
        firstMenuRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            int firstVisible;
            int lastVisible;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                LinearLayoutManager manager = (LinearLayoutManager)recyclerView.getLayoutManager();
                firstVisible = manager.findFirstVisibleItemPosition();
                lastVisible = manager.findLastVisibleItemPosition();
                if(firstVisible ==0) {
                    leftGradualView.setVisibility(View.GONE);
                }else {
                    leftGradualView.setVisibility(View.VISIBLE);
                }

                if(lastVisible==menuList.size()-1) {
                    rightGradualView.setVisibility(View.GONE);
                }else {
                    rightGradualView.setVisibility(View.VISIBLE);
                }

            }
        });

        // Keeps touches on the menu from being taken over by parent views, so horizontal swipes
        // scroll the menu.
        firstMenuRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                LogUtil.i("HomeStreetFragment", "rvSecondMenu-->onTouch " + event.getAction());
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        //禁止父布局拦截
                        rootView.getParent().requestDisallowInterceptTouchEvent(true);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        //禁止父布局拦截
                        rootView.getParent().requestDisallowInterceptTouchEvent(true);
                        break;
                }

                // Returning false leaves the event for the RecyclerView to scroll with.
                return false;
            }
        });

    }

    private void initList() {
        // 22 rows per request; onRefresh passes this size to the presenter.
        pager=new BasePagerBean<>();
        pager.setPageSize(22);
        pager.setData(new ArrayList<MultiItemEntity>());
        // The adapter gets pager's own list, so the pager and the adapter always see the same
        // rows.
        listAdapter = new HomeListAdapter(pager.getData(),getContext());
        listAdapter.setOnItemClickListener(this);
        listAdapter.setOnItemChildClickListener(this);
        // Load-more is tied to recyclerView, and onLoadMoreRequested is called when the list
        // reaches its end.
        listAdapter.setOnLoadMoreListener(this,recyclerView);
        recyclerView.setAdapter(listAdapter);

        View view = getActivity().getLayoutInflater().inflate(R.layout.cm_empty, null);
        emptyMsgView = (TextView) view.findViewById(R.id.empty_msg_tv);
        emptyMsgView.setText("");
        // Keeps the banner header visible while the empty view is showing.
        listAdapter.setHeaderAndEmpty(true);
        listAdapter.setEmptyView(view);
        // The banner height comes from the screen width, so a size not cached yet is read from the
        // display and cached for later use.
        int screenWidth= ImHelper.getScreenWidth();
        if(screenWidth==0) {
            WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            int width = wm.getDefaultDisplay().getWidth();
            int height = wm.getDefaultDisplay().getHeight();
            ImHelper.setScreenSize(width,height);
            screenWidth=width;
        }

        banner=new ConvenientBanner(getContext());
        // Banner height is the screen width multiplied by the BANNER height-to-width ratio from
        // AdTypeEnum, filling the width.
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, (int) (screenWidth * (AdTypeEnum.BANNER.getHeight()/AdTypeEnum.BANNER.getWidth())));
        banner.setLayoutParams(layoutParams);
        banner.setCanLoop(true);

        // Added as a list header, so the banner scrolls away with the rows.
        listAdapter.addHeaderView(banner);

        banner.startTurning(bannerInterval);
    }

    private int slideDistance=300;

    private void hideFirstLayout() {
        // Shifts the panel down by its own measured height; showFirstLayout brings it back to a
        // translation of 0.
        AnimationHelper.animateTranslationY(firstLayout,slideDistance,firstLayout.getHeight());
    }

    private void showFirstLayout() {
        AnimationHelper.animateTranslationY(firstLayout,slideDistance,0f);
    }

    /**
     * Does nothing unless the shade is showing, so the parent hears onCategoryRemoved only when
     * the panel was actually open.
     */
    private void hideShade() {
        Fragment parentFragment=getParentFragment();
        if(shadeView.getVisibility()==View.VISIBLE) {
            hideFirstLayout();
            shadeView.setVisibility(View.GONE);
            if (parentFragment instanceof CategoryChangeListener) {
                ((CategoryChangeListener) parentFragment).onCategoryRemoved(getColumnType());
            }
        }
    }

    /**
     * Builds a share entry for the tapped service or moment. Title and content fall back to the
     * share_title string, and the url stays empty for any other row type. For the image, the
     * member's HD portrait comes first, then the first item image, then a fixed logo.
     */
    private void share() {
        String title=getString(R.string.share_title);
        String content=getString(R.string.share_title);
        String url="";
        String imageUrl;
        String id="";
        if(currentItem instanceof ServiceListEntity) {
            id=ColumnTypeEnum.HELP_SERVICE.getTypeStr();
            ServiceListEntity entity=(ServiceListEntity) currentItem;
            if(!TextUtils.isEmpty(entity.getHelpService().getTitle())) {
                title = entity.getHelpService().getTitle();
            }

            // targetType and shareId are fields because the share is recorded only later, in
            // onResult under request code 1002.
            targetType = TargetTypeEnum.HELP_SERVICE.getType();
            shareId=entity.getHelpService().getId();
            url= FormatUtils.getHelpServiceUrl(shareId);
            if(!TextUtils.isEmpty(entity.getHelpService().getContent())) {
                content=entity.getHelpService().getContent();
            }
            if(!TextUtils.isEmpty(entity.getMember().getHDHeadPortrait())) {
                imageUrl=entity.getMember().getHDHeadPortrait();
            }else if(!TextUtils.isEmpty(entity.getHelpService().getImages())) {
                String[] imgs=entity.getServiceImgs();
                if(imgs.length!=0) {
                    imageUrl=imgs[0];
                }else {
                    imageUrl = "http://images.example/share_logo.png";
                }
            }else {
                imageUrl = "http://images.example/share_logo.png";
            }
        }else if(currentItem instanceof DynamicListEntity) {
            id=ColumnTypeEnum.MOMENTS.getTypeStr();
            DynamicListEntity entity=(DynamicListEntity) currentItem;
            title="【"+entity.getMember().getNickName()+"】"+"的动态";

            targetType = TargetTypeEnum.MOMENTS.getType();
            shareId=entity.getMoment().getId();
            url= FormatUtils.getMomentsUrl(shareId);
            if(!TextUtils.isEmpty(entity.getMoment().getContent())) {
                content=entity.getMoment().getContent();
            }
            if(!TextUtils.isEmpty(entity.getMember().getHDHeadPortrait())) {
                imageUrl=entity.getMember().getHDHeadPortrait();
            }else if(!TextUtils.isEmpty(entity.getMoment().getImages())) {
                // Images are stored as one string joined by "|". "a.jpg|b.jpg" gives "a.jpg". A
                // string made only of separators such as "|" splits into an empty array, which the
                // length check covers.
                String[] imgs=entity.getMoment().getImages().split("\\|");
                if(imgs.length!=0) {
                    imageUrl=imgs[0];
                }else {
                    imageUrl = "http://images.example/share_logo.png";
                }
            }else {
                imageUrl = "http://images.example/share_logo.png";
            }
        }else {
            imageUrl = "http://images.example/share_logo.png";
        }

        ShareEntity shareEntity=new ShareEntity(title,content,url,imageUrl,id);
        // Request code 1002 is the one onResult matches to record the share.
        com.xyzlf.share.library.util.ShareUtil.showShareDialog(getActivity(), shareEntity, 1002);
    }

    /**
     * Sends a login prompt when needed; otherwise asks the presenter to add or cancel the like,
     * depending on the row's current status. The status flag and the count change only in
     * onFabulousAdded or onFabulousCancelled. Rows that are neither services nor moments are
     * ignored.
     */
    private void toggleLike() {
        if(ImHelper.needLogin()) {
            loginForLike();
        }else {
            if(currentItem instanceof ServiceListEntity) {
                ServiceListEntity entity=(ServiceListEntity)currentItem;
                likeId=entity.getHelpService().getId();
                if(entity.getOperationStatue().isIsFabulous()) {
                    presenter.cancelFabulous(likeId, TargetTypeEnum.HELP_SERVICE.getType());
                }else {
                    presenter.addFabulous(likeId,TargetTypeEnum.HELP_SERVICE.getType());
                }
            }else if(currentItem instanceof DynamicListEntity) {
                DynamicListEntity entity=(DynamicListEntity)currentItem;
                likeId=entity.getMoment().getId();
                if(entity.getOperationStatue().isIsFabulous()) {
                    presenter.cancelFabulous(likeId,TargetTypeEnum.MOMENTS.getType());
                }else {
                    presenter.addFabulous(likeId,TargetTypeEnum.MOMENTS.getType());
                }
            }
        }
    }

    /**
     * Ad rows open through openAdvertisement. Shop, service and moment rows open their detail
     * screen and add one to the click count locally, so the list shows the new count without
     * reloading. Article rows open without a count change.
     */
    private void openItemDetail(BaseQuickAdapter adapter, int position) {
        if(pager.getData().get(position) instanceof AdvertisementBean) {
            openAdvertisement((AdvertisementBean)pager.getData().get(position));
        }else {
            MultiItemEntity itemEntity=pager.getData().get(position);
            if(itemEntity instanceof ShoppingListEntity) {
                clickedPosition = position;
                ShoppingDetailActivity.start(getContext(), ((ShoppingListEntity) itemEntity).getSeller().getMemberId());
                ShoppingListEntity item=(ShoppingListEntity)pager.getData().get(position);
                item.getOperationCount().setClickCount(item.getOperationCount().getClickCount()+1);
                adapter.notifyDataSetChanged();
            }else if(itemEntity instanceof ServiceListEntity) {
                ServiceListEntity item=(ServiceListEntity)pager.getData().get(position);
                ServiceDetailActivity.start(getContext(),item);
                item.getOperationCount().setClickCount(item.getOperationCount().getClickCount()+1);
                adapter.notifyDataSetChanged();
            }else if(itemEntity instanceof DynamicListEntity) {
                DynamicListEntity item=(DynamicListEntity)pager.getData().get(position);
                DynamicDetailActivity.start(getContext(),item);
                item.getOperationCount().setClickCount(item.getOperationCount().getClickCount()+1);
                adapter.notifyDataSetChanged();
            }else if(itemEntity instanceof ArticleListEntity) {
                InformationDetailActivity.start(getContext(),((ArticleListEntity)itemEntity).getArticle().getId());
            }


        }

    }

    /**
     * Picks the screen from the ad's target type. Seller and article targets start for a result
     * with codes 1003 and 1006, neither of which onResult here handles. The web detail opens only
     * when no type matches and the url is non-empty; otherwise the tap does nothing.
     */
    private void openAdvertisement(AdvertisementBean bean) {
        if(bean.getTargetType()==TargetTypeEnum.PRODUCT.getType()) {
            GoodsDetailActivity.start(getContext(),bean.getTargetId(),true);
        }else if(bean.getTargetType()==TargetTypeEnum.SELLER.getType()) {
            ShoppingDetailActivity.startForResult(getActivity(), bean.getTargetId(),1003);
        }else if(bean.getTargetType()==TargetTypeEnum.ARTICLE.getType()) {
            InformationDetailActivity.startForResult(getActivity(),bean.getTargetId(),1006);
        }else if(bean.getTargetType()==TargetTypeEnum.CHARITABLE.getType()) {
            CommonwealDetailActivity.start(getContext(),bean.getTargetId());
        }else if(!TextUtils.isEmpty(bean.getUrl())) {
            AdvertisementDetailActivity.start(getContext(),bean);
        }
    }

    /**
     * Opens the login screen; the call-phone action uses it as well.
     */
    private void loginForLike() {
        Intent intent=new Intent(getContext(), CCBLoginActivity.class);
        startActivity(intent);
    }

    private void loginForComment() {
        Intent intent=new Intent(getContext(), CCBLoginActivity.class);
        startActivity(intent);
    }

    private void callPhone(String phone) {
        CommonUtils.callPhone(getActivity(),phone);
    }


    /**
     * Child-view actions for help-service rows, picked by view id. Tapping the head opens a chat
     * keyed by the member's phone. Calling requires login and uses the service's link phone.
     */
    private void handleServiceClick(View view, int position) {
        switch (view.getId()){
            case R.id.riv_head://聊天
                SessionHelper.startChat(getContext(),""+((BaseListEntity)currentItem).getMember().getPhone());
                break;
            case R.id.ll_share://分享
                share();
                break;
            case R.id.ll_comment://评论
                if(ImHelper.needLogin()) {
                    loginForComment();
                }else {
                    // Position and column type are stored before the popup opens, because the send
                    // button and onCommentSubmitted read them afterwards.
                    commentPosition=position;
                    columnType= ColumnTypeEnum.HELP_SERVICE;
                    showCommentPopup(recyclerView,"我要咨询",0,0);
                }
                break;
            case R.id.ll_voice:
                playServiceVoice(view);
                break;
            case R.id.ll_like://点赞
                toggleLike();
                break;
            case R.id.tv_call_phone:
                if(ImHelper.needLogin()) {
                    loginForLike();
                }else {
                    callPhone(((ServiceListEntity) currentItem).getHelpService().getLinkPhone());
                }
                break;
        }
    }

    /**
     * Child-view actions for moment rows; tapping the head opens the member's profile instead of a
     * chat.
     */
    private void handleMomentClick(View view,int position) {
        switch (view.getId()) {
            case R.id.riv_head://跳转到用户详情
                PersonalDetailActivity.startFromCCB(getContext(),((BaseListEntity)currentItem).getMember());
                break;
            case R.id.ll_share://分享
                share();
                break;
            case R.id.ll_comment://评论
                if(ImHelper.needLogin()) {
                    loginForComment();
                }else {
                    commentPosition=position;
                    columnType=ColumnTypeEnum.MOMENTS;
                    showCommentPopup(recyclerView,"我也有话要说",0,0);
                }
                break;
            case R.id.ll_like://点赞
                toggleLike();
                break;
        }
    }

    /**
     * Caches the display size in ImHelper only when no width is stored yet.
     */
    private void initScreenSize() {
        if(ImHelper.getScreenWidth()==0) {
            WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
            int width = wm.getDefaultDisplay().getWidth();
            int height = wm.getDefaultDisplay().getHeight();
            ImHelper.setScreenSize(width,height);
        }
    }

    /**
     * Public and null-checked because it can be called before onCreateView has found the views.
     * Opening and closing both move the panel and the shade together and tell the parent about the
     * column through onCategoryAdded or onCategoryRemoved.
     */
    public void toggleShade() {
        Fragment parentFragment=getParentFragment();
        if(shadeView!=null) {
            if (shadeView.getVisibility() == View.VISIBLE) {
                hideFirstLayout();
                shadeView.setVisibility(View.GONE);
                if (parentFragment instanceof CategoryChangeListener) {
                    ((CategoryChangeListener) parentFragment).onCategoryRemoved(getColumnType());
                }
            } else {
                showFirstLayout();
                shadeView.setVisibility(View.VISIBLE);
                if (parentFragment instanceof CategoryChangeListener) {
                    ((CategoryChangeListener) parentFragment).onCategoryAdded(getColumnType());
                }
            }
        }
    }

    private void selectMenu(int position) {
        // The "All" entry is recognised by its localized name and maps to 0; any other entry uses
        // its own id.
        if(menuList.get(position).getName().equals(getString(R.string.home_menu_all))) {
            categoryId=0;
        }else {
            categoryId=menuList.get(position).getId();
        }

        menuAdapter.setSelectedPosition(position);
        menuAdapter.notifyDataSetChanged();
        // categoryId is set before onRefresh, so getCategoryId already returns the new value when
        // the reload starts. toggleShade then closes the open panel.
        onRefresh();
        toggleShade();
    }

    /**
     * A missing account counts as an empty string, so signing out, from "abc" to null, also counts
     * as a change.
     */
    private boolean isAccountChanged() {
        String accountId=ImHelper.getAccount();
        if(accountId==null) {
            accountId="";
        }
        if(!lastAccountId.equals(accountId)) {
            return true;
        }
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Refreshes when at least 300000 ms (five minutes) have passed. For example, a refresh 6
        // minutes ago gives 360000, which reloads. A refresh 2 minutes ago falls through to the
        // account and empty-list checks.
        if(System.currentTimeMillis()-lastRefreshTime>= 300000L) {
            onRefresh();
        }else if(isAccountChanged()){
            onRefresh();
        }else {
            if(pager==null||pager.getData()==null) {
                initList();
            }
            // An empty list is reloaded even when recent, and swipe-refresh is turned back on
            // first if it was disabled.
            if(pager.getData().size()==0) {
                if(!swipeRefreshLayout.isEnabled()) {
                    swipeRefreshLayout.setEnabled(true);
                }
                onRefresh();
            }
        }

        // Restarts the banner that onStop stopped, unless it is already turning.
        if(banner!=null) {
            if(!banner.isTurning()) {
                banner.startTurning(bannerInterval);
            }
        }


    }

    @Override
    public void onStop() {
        super.onStop();
        if(banner!=null) {
            // Stops banner paging while the fragment is not visible.
            banner.stopTurning();
        }

    }

    @Override
    public void onBegin() {
        // Called by the parent when a category refresh begins; the open menu panel is closed.
        hideShade();
    }

    @Override
    public void onEnd() {
        hideShade();
        // At the end of a category refresh, jumps to the top and reloads from page 1.
        recyclerView.scrollToPosition(0);
        onRefresh();
    }

    @Override
    public void onItemClick(int position) {
        // Banner click; the position indexes bannerList, the list the banner was given.
        openAdvertisement(bannerList.get(position));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the page-tracking span opened in onResume.
        com.umeng.analytics.MobclickAgent.onPageEnd("HOME_RECOMMEND_PAGE");
    }

    @Override
    public void onResume() {
        super.onResume();
        com.umeng.analytics.MobclickAgent.onPageStart("HOME_RECOMMEND_PAGE");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.v_shade:
                toggleShade();
                break;
            case R.id.iv_first_menu_add:
                // Opens the category editor with the full category list; its result comes back to
                // onResult under request code 1005.
                HomeArticleCategoryActivity.startForResult(getActivity(), categoryList, 1005);
                break;

        }
    }

    public ColumnTypeEnum getColumnType() {
        // Fixed column reported to the parent when the panel opens or closes.
        return ColumnTypeEnum.RECOMMEND;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Both adapters report to this listener, so the adapter reference decides whether a feed
        // row or a menu entry was tapped.
        if(adapter==listAdapter) {
            openItemDetail(adapter, position);
        }else if(adapter==menuAdapter) {
            selectMenu(position);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Any child tap on an ad row removes that ad from the list. For other rows the item is
        // remembered in currentItem before the action handlers run.
        if(pager.getData().get(position) instanceof AdvertisementBean) {
            pager.getData().remove(position);
            listAdapter.notifyDataSetChanged();
        }else {
            currentItem=pager.getData().get(position);
            if(currentItem instanceof ServiceListEntity) {
                handleServiceClick(view, position);
            }else if(currentItem instanceof DynamicListEntity) {
                handleMomentClick(view, position);
            }
        }
    }

    @Override
    public void onResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are ignored.
        if(resultCode==Activity.RESULT_OK) {
            switch (requestCode) {
                case 1005:
                    if(data!=null) {
                        ArrayList<CategoryEntity> myMenuList = (ArrayList<CategoryEntity>) data.getSerializableExtra("myMenuList");
                        if (myMenuList != null) {
                            // Rebuilds the menu as "All" followed by the edited list, saves the
                            // edited list through the presenter and moves the selection back to
                            // index 0.
                            menuList.clear();
                            menuList.add(new CategoryEntity(getString(R.string.home_menu_all), 0));
                            menuList.addAll(myMenuList);
                            presenter.saveCategoryMenu(myMenuList);
                            menuAdapter.setSelectedPosition(0);
                            menuAdapter.notifyDataSetChanged();
                        }
                    }
                    break;
                case 1002:
                    //添加分享
                    if(data!=null) {
                        presenter.addShare(shareId,targetType);
                    }
                    break;
            }
        }



    }

    /**
     * Stores the current account so isAccountChanged compares against it. Resets paging to page 1,
     * then asks for the first page and the banners and marks the refresh time.
     */
    @Override
    public void onRefresh() {
        if(ImHelper.getAccount()==null) {
            lastAccountId="";
        }else {
            lastAccountId = ImHelper.getAccount();
        }
        swipeRefreshLayout.setRefreshing(true);
        pager.setCurrentPage(1);
        clickedPosition=-1;
        presenter.refresh(pager.getPageSize());
        presenter.loadBanners();
        lastRefreshTime= System.currentTimeMillis();
    }

    @Override
    public void showBanners(List<AdvertisementBean> data) {
        // Builds the list if banners arrive before initList has run, since the banner view is
        // created there.
        if(listAdapter==null) {
            initList();
        }
        // The first call sets up pages, indicators and the click listener. Later calls replace the
        // contents of the same list and notify, so the banner is configured only once.
        if(bannerList ==null) {
            bannerList = new ArrayList<>();
            bannerList.addAll(data);
            banner.setPages(new com.bigkoo.convenientbanner.holder.CBViewHolderCreator<AdvertisementHolder>() {
                @Override
                public AdvertisementHolder createHolder() {
                    return new AdvertisementHolder();
                }
            }, bannerList).setPageIndicator(new int[]{R.drawable.shape_banner_un_select, R.drawable.shape_banner_select})
            .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL).setOnItemClickListener(this);
        }else {
            bannerList.clear();
            bannerList.addAll(data);
            banner.notifyDataSetChanged();
        }

    }

    @Override
    public boolean isActive() {
        // Reports whether the fragment is still attached to an activity.
        return isAdded();
    }

    @Override
    public void onLoadMoreRequested() {
        // Loads the next page only while the current page is below the pager total set by
        // showRecommendList. It also moves lastRefreshTime, so a load-more postpones the 5-minute refresh
        // in onStart.
        if(pager.getCurrentPage()<pager.getTotal()) {
            lastRefreshTime= System.currentTimeMillis();
            // When this load fails, onError subtracts one from the current page.
            presenter.loadPage(pager.getNextPage());
        }
    }

    @Override
    public void refresh() {
        // Only shows the spinner; nothing is loaded here.
        swipeRefreshLayout.setRefreshing(true);
    }

    /**
     * Page 1 replaces the rows and later pages append, and a page with null data leaves the rows
     * unchanged. For example, with a total of 3, page 2 calls loadMoreComplete so more can load,
     * and page 3 calls loadMoreEnd.
     */
    @Override
    public void showRecommendList(BasePagerBean<? extends MultiItemEntity> page) {
        pager.setTotal(page.getTotal());
        if(page.getData()!=null) {
            if(pager.getCurrentPage()==1) {
                pager.getData().clear();
            }
            pager.getData().addAll(page.getData());
        }
        swipeRefreshLayout.setRefreshing(false);
        if(pager.getData().size()==0) {
            // The empty-view text is set only here, so it stays blank until a load comes back
            // empty.
            emptyMsgView.setText("里面空空如也~");
        }
        listAdapter.notifyDataSetChanged();

        if(pager.getCurrentPage()<pager.getTotal()) {
            listAdapter.loadMoreComplete();
        }else {
            listAdapter.loadMoreEnd();
        }

        // Categories are loaded lazily, after the first list result, and again only while none are
        // held.
        if(categoryList==null||categoryList.size()==0) {
            presenter.loadCategories();
        }
    }

    /**
     * Rebuilds the menu from a fresh category list. A saved menu from the presenter is used when
     * present. Otherwise the full category list becomes the menu and is saved as the user's menu.
     */
    @Override
    public void showCategories(List<CategoryEntity> data) {
        categoryList.clear();
        categoryList.addAll(data);

        menuList.clear();
        menuList.add(new CategoryEntity(getString(R.string.home_menu_all),0));
        List<CategoryEntity> myMenuList = presenter.getCategoryMenu();

        if(myMenuList==null||myMenuList.size()==0) {
            menuList.addAll(categoryList);
            presenter.saveCategoryMenu(categoryList);
        }else {
            menuList.addAll(myMenuList);
        }
        menuAdapter.notifyDataSetChanged();

    }

    @Override
    public void onPoiSelected(PoiInfo info) {
        // A new location reloads the feed from page 1.
        onRefresh();
    }

    /**
     * Adds one to the comment count of the row at commentPosition and shows a message that depends
     * on whether it was a service consult or a moment comment.
     */
    @Override
    public void onCommentSubmitted() {
        ((BaseListEntity)pager.getData().get(commentPosition)).getOperationCount().setCommentCount(((BaseListEntity)pager.getData().get(commentPosition)).getOperationCount().getCommentCount()+1);
        listAdapter.notifyDataSetChanged();
        if(columnType==ColumnTypeEnum.HELP_SERVICE) {
            ToastUtils.showToast("咨询成功");
        }else if(columnType==ColumnTypeEnum.MOMENTS){
            ToastUtils.showToast("评论成功");
        }
    }

    @Override
    public void onFabulousAdded() {
        // Updates the liked row held in currentItem locally instead of reloading the list.
        ToastUtils.showToastRes(R.string.operation_fabulous_success);
        ((BaseListEntity)currentItem).getOperationStatue().setIsFabulous(true);
        ((BaseListEntity)currentItem).getOperationCount().setFabulousCount(((BaseListEntity)currentItem).getOperationCount().getFabulousCount()+1);
        listAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFabulousCancelled() {
        // Mirror of onFabulousAdded: clears the flag and subtracts one from the count.
        ToastUtils.showToast(getString(R.string.operation_fabulous_cancel));
        ((BaseListEntity)currentItem).getOperationStatue().setIsFabulous(false);
        ((BaseListEntity)currentItem).getOperationCount().setFabulousCount(((BaseListEntity)currentItem).getOperationCount().getFabulousCount()-1);
        listAdapter.notifyDataSetChanged();
    }

    @Override
    public int getCategoryId() {
        return categoryId;
    }

    /**
     * Plays the service row's audio in the tapped row's voice icon. A clip already playing is
     * stopped first. The icon switches to the animated voice_play drawable once the clip is
     * prepared, and back to the static icon when it completes.
     */
    private void playServiceVoice(final View view) {
        final ImageView voiceIcon=(ImageView)view.findViewById(R.id.iv_service_voice);
        if(audioPlayer==null) {
            audioPlayer=new AudioPlayer(getContext());
        }
        // Stopping first lets a second tap restart playback instead of overlapping two clips.
        if(audioPlayer.isPlaying()) {
            audioPlayer.stop();
        }
        audioPlayer.setDataSource(((ServiceListEntity)currentItem).getHelpService().getAudioUrl());
        audioPlayer.setOnPlayListener(new OnPlayListener() {
            @Override
            public void onPrepared() {
                voiceIcon.setImageResource(R.drawable.voice_play);
                AnimationDrawable animationDrawable=(AnimationDrawable)voiceIcon.getDrawable();
                animationDrawable.start();
            }

            @Override
            public void onCompletion() {
                // Casts whatever drawable the icon shows now, which is the animation set in
                // onPrepared.
                AnimationDrawable animationDrawable=(AnimationDrawable)voiceIcon.getDrawable();
                animationDrawable.stop();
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
        // Plays on the music stream.
        audioPlayer.start(AudioManager.STREAM_MUSIC);
    }

    /**
     * Opens a bottom popup for writing a comment. The send button reads columnType and
     * commentPosition to choose the target row and its type. commentId and targetId are passed
     * through to the presenter unchanged. Nothing opens when columnType is still null.
     */
    private void showCommentPopup(View parent, String hint,final long commentId,final long targetId) {
        if(ImHelper.needLogin()) {
            loginForComment();
        }else {
            if(columnType==null) {
                return;
            }
            final View view = View.inflate(getContext(), R.layout.popup_comment_edit, null);
            final PopupWindow window = new PopupWindow(view,
                    android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                    android.view.ViewGroup.LayoutParams.WRAP_CONTENT);

            final EditText editText = (EditText)view.findViewById(R.id.et_comment);
            editText.setHint(hint);
            Button commitBtn = (Button) view.findViewById(R.id.btn_send);
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            editText.requestFocus();
            // Losing focus, for example by tapping outside, dismisses the popup.
            editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if(!hasFocus) {
                        window.dismiss();
                    }
                }
            });

            commitBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The popup is dismissed before validation, so an empty entry closes it and
                    // shows a message.
                    window.dismiss();
                    if (TextUtils.isEmpty(editText.getText().toString())) {
                        ToastUtils.showToast("内容不能为空");
                    }else {
                        if (columnType==ColumnTypeEnum.HELP_SERVICE) {
                            presenter.submitComment(((ServiceListEntity) pager.getData().get(commentPosition)).getHelpService().getId(), TargetTypeEnum.HELP_SERVICE.getType(),editText.getText().toString(),commentId,targetId);
                        }else if(columnType==ColumnTypeEnum.MOMENTS) {
                            presenter.submitComment(((DynamicListEntity) pager.getData().get(commentPosition)).getMoment().getId(), TargetTypeEnum.MOMENTS.getType(),editText.getText().toString(),commentId,targetId);
                        }
                    }
                }
            });
            window.setTouchable(true);
            window.setFocusable(true);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            // A background drawable is set so the popup can be dismissed by touches outside it.
            window.setBackgroundDrawable(new BitmapDrawable());
            // Dims the activity to half opacity while the popup is open; the dismiss listener
            // restores full opacity.
            PopupHelper.setWindowAlpha(getActivity(),0.5f);
            window.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    PopupHelper.setWindowAlpha(getActivity(),1.0f);
                }
            });
            window.showAtLocation(parent, Gravity.BOTTOM,0,0);
            // The keyboard is requested 50 ms later, once the popup window is showing and the text
            // field can take input.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
                }
            },50);

        }

    }




}
