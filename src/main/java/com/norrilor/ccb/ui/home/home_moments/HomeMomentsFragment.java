/*
 * Shows a pull-to-refresh, paged list of moments with an auto-turning ad banner as its list
 * header, and a slide-in category menu behind a shade view that chooses which filter the presenter
 * applies. User actions call presenter methods, and the presenter answers through the view
 * callbacks here (showMoments, showAdvertisements, showCategories, onError, like and comment
 * results), which update the shared pager data and redraw the adapter. The row being acted on is
 * kept in currentEntity, clickedPosition and commentPosition between a tap and the later callback
 * or activity result. Page 1 of moments is cached as JSON in preferences and read once at list
 * setup so the list is not blank before the first load. Requests to the screens it opens use codes
 * 1002 to 1006, and onResult handles 1002, 1003 and 1004.
 */
package com.norrilor.ccb.ui.home.home_moments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norrilor.ccb.R;
import com.norrilor.ccb.base.BaseFragment;
import com.norrilor.ccb.data.bean.BaseListEntity;
import com.norrilor.ccb.data.bean.BasePagerBean;
import com.norrilor.ccb.data.bean.CategoryEntity;
import com.norrilor.ccb.data.bean.DynamicListEntity;
import com.norrilor.ccb.data.db.AdvertisementBean;
import com.norrilor.ccb.data.enum_type.AdTypeEnum;
import com.norrilor.ccb.data.enum_type.CollectionTypeEnum;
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
import com.norrilor.ccb.ui.home_detail.AdvertisementDetailActivity;
import com.norrilor.ccb.ui.home_detail.article_detail.detail.InformationDetailActivity;
import com.norrilor.ccb.ui.home_detail.goods_detail.GoodsDetailActivity;
import com.norrilor.ccb.ui.home_detail.street_detail.shop_detail.ShoppingDetailActivity;
import com.norrilor.ccb.ui.im.ImHelper;
import com.norrilor.ccb.ui.location.PoiInfo;
import com.norrilor.ccb.ui.location.PoiSelectListener;
import com.norrilor.ccb.ui.member.ccb_login.CCBLoginActivity;
import com.norrilor.ccb.ui.personal.detail.user.home.PersonalDetailActivity;
import com.norrilor.ccb.ui.personal.myzone.collection.CollectionActivity;
import com.norrilor.ccb.ui.publish.publish_moment.MomentPublishActivity;
import com.norrilor.ccb.ui.details.dynamic.DynamicDetailActivity;
import com.norrilor.ccb.util.AnimationHelper;
import com.norrilor.ccb.util.FormatUtils;
import com.norrilor.ccb.util.PopupHelper;
import com.norrilor.ccb.util.PreferenceStore;
import com.norrilor.ccb.util.ToastUtils;
import com.norrilor.ccb.view.ScrollChildSwipeRefreshLayout;
import com.norrilor.ccb.view.loop_view.AdvertisementHolder;
import com.xyzlf.share.library.bean.ShareEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态
 */
public class HomeMomentsFragment extends BaseFragment
        implements HomeMomentsContract.HomeMomentsView, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener,
        com.bigkoo.convenientbanner.listener.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener, ActivityResultCallback, NavCallback, CategoryRefreshListener, PoiSelectListener {

    /**
     * Length in milliseconds of the menu slide animation used by showMenu and hideMenu.
     */
    private int animDuration = 300;
    private View rootView;
    private RecyclerView listRecyclerView;
    private ScrollChildSwipeRefreshLayout refreshLayout;
    private View shadeView;
    private RecyclerView menuRecyclerView;
    private CategoryMenuAdapter menuAdapter;
    private HomeListAdapter momentsAdapter;
    private HomeMomentsContract.HomeMomentsPresenter presenter;
    private ArrayList<CategoryEntity> menuItems;
    /**
     * Holds the rows the adapter draws: moments and, where the presenter mixes them in, ads. It
     * also holds the paging state: current page, page size of 15 and total.
     */
    private BasePagerBean<MultiItemEntity> pager;
    private ConvenientBanner bannerView;
    private TextView emptyMsgView;
    /**
     * Same list object the banner pages were built from, so onItemClick(int) can look up the
     * tapped ad by its index.
     */
    private ArrayList<AdvertisementBean> bannerList;


    /**
     * At most one of these is true after a menu choice, because resetFilters clears them all
     * first; the presenter reads them through the getters below.
     */
    private boolean filterFollow, filterRecommend, filterNearby, filterFriends, filterMine;
    private int sortType;

    //记录当前正在操作的动态
    private DynamicListEntity currentEntity;
    /**
     * Set on a row tap and cleared only after a 1003 result is handled, so -1 means no row is
     * waiting for a detail result.
     */
    private int clickedPosition = -1;
    /**
     * Remembered when the share dialog opens so a successful 1002 result can report the right
     * moment.
     */
    private long shareMomentId;
    /**
     * Moment id sent with the last like or unlike request.
     */
    private long pendingMomentId;

    /**
     * Account seen at the last view creation or refresh; a null account is stored as "" so
     * isUserChanged can compare with equals.
     */
    private String lastUserId;

    /**
     * Requires currentEntity to have been set by onItemChildClick. The like state decides the
     * direction, and onFabulousSuccess or onFabulousCancelled later update the same entity's flag
     * and count.
     */
    private void toggleLike() {
        if (ImHelper.isNotLoggedIn()) {
            openLoginPage();
            return;
        }
        pendingMomentId = currentEntity.getMoment().getId();
        if (currentEntity.getOperationStatue().isIsFabulous()) {
            presenter.cancelFabulous(pendingMomentId);
        } else {
            presenter.addFabulous(pendingMomentId);
        }
    }

    /**
     * Returns true when the account now signed in differs from lastUserId, with a signed-out
     * account counted as "". Signing out after loading as a user therefore reports a change.
     */
    private boolean isUserChanged() {
        String mine = ImHelper.getAccount();
        if (mine == null) {
            mine = "";
        }
        if (!lastUserId.equals(mine)) {
            return true;
        }
        return false;
    }

    private void showLoginPage() {
        Intent intent = new Intent(getContext(), CCBLoginActivity.class);
        startActivity(intent);
    }

    private void openLoginPage() {
        Intent intent = new Intent(getContext(), CCBLoginActivity.class);
        startActivity(intent);
    }


    /**
     * Index into pager data of the moment being commented on; both the send button and
     * onCommentSubmitted use it, so it must be set before the popup opens.
     */
    private int commentPosition;

    /**
     * Opens a bottom popup with a text field for a comment on the moment at commentPosition, dims
     * the window to half alpha while open and restores it on dismiss. replyId and replyUserId go
     * to the presenter unchanged.
     */
    private void showCommentPopup(View view, String userName, final long replyId, final long replyUserId) {
        if (ImHelper.isNotLoggedIn()) {
            showLoginPage();
            return;
        }
        View contentView = View.inflate(getContext(), R.layout.popup_comment_edit, null);
        final PopupWindow popupWindow = new PopupWindow(contentView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        final EditText commentEdit = (EditText) contentView.findViewById(R.id.et_comment);

        final Button sendButton = (Button) contentView.findViewById(R.id.btn_send);
        commentEdit.setFocusable(true);
        commentEdit.setFocusableInTouchMode(true);
        commentEdit.requestFocus();

        commentEdit.setHint(String.format(getString(R.string.comment_user_hint), userName));

        // Losing focus, as when the user leaves the field, closes the popup so no half-open editor
        // stays on screen.
        commentEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean focus) {
                if (!focus) {
                    popupWindow.dismiss();
                }
            }
        });

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup is closed before validation, so an empty comment shows the toast and
                // the typed text is not kept.
                popupWindow.dismiss();

                if (TextUtils.isEmpty(commentEdit.getText().toString())) {
                    ToastUtils.showToast("评论内容不能为空");
                } else {
                    // The list may have been refreshed while the popup was open, so the stored
                    // index is checked against the current size before the cast.
                    if (commentPosition < pager.getData().size()) {
                        DynamicListEntity entity = (DynamicListEntity) pager.getData().get(commentPosition);
                        presenter.submitComment(entity.getMoment().getId(), commentEdit.getText().toString(), replyId, replyUserId);
                    }
                }
            }
        });

        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        PopupHelper.setWindowAlpha(getActivity(), 0.5f);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                PopupHelper.setWindowAlpha(getActivity(), 1f);
            }
        });
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        // The keyboard is requested 50 ms later so the popup window is attached and the field can
        // take input when the request arrives.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(commentEdit, 2);
            }
        }, 50);
    }

    /**
     * Banner click; position indexes bannerList, which holds the same pages the banner shows.
     */
    @Override
    public void onItemClick(int position) {
        AdvertisementBean adBean = bannerList.get(position);
        openAdvertisement(adBean);
    }

    /**
     * Picks the destination by the ad's target type. Only when no known type matches is the ad's
     * URL used, and an ad with neither does nothing. Seller and article screens are started for a
     * result with codes 1003 and 1006.
     */
    private void openAdvertisement(AdvertisementBean adBean) {
        if (adBean.getTargetType() == TargetTypeEnum.PRODUCT.getType()) { // 商品详情
            GoodsDetailActivity.start(getContext(), adBean.getTargetId(), true);
        } else if (adBean.getTargetType() == TargetTypeEnum.SELLER.getType()) { // 商家详情
            ShoppingDetailActivity.startForResult(getActivity(), adBean.getTargetId(), 1003);
        } else if (adBean.getTargetType() == TargetTypeEnum.ARTICLE.getType()) { // 文章详情
            InformationDetailActivity.startForResult(getActivity(), adBean.getTargetId(), 1006);
        } else if (adBean.getTargetType() == TargetTypeEnum.CHARITABLE.getType()) { // 公益详情
            CommonwealDetailActivity.start(getContext(), adBean.getTargetId());
        } else if (!TextUtils.isEmpty(adBean.getUrl())) {
            AdvertisementDetailActivity.start(getContext(), adBean); // 广告详情
        }
    }

    /**
     * Category menu entries are told apart by their display name compared with string resources.
     * When a login is needed the method returns early, so the current filter and selection stay as
     * they were. Favorites opens a separate screen without changing the selection. A name that
     * matches no branch still refreshes with the filters unchanged.
     */
    private void onMenuItemSelected(int position) {
        String categoryName = menuItems.get(position).getName();
        if (categoryName.equals(getString(R.string.home_menu_publish))) {
            if (ImHelper.isNotLoggedIn()) {
                openLoginPage();
                return;
            }
            // Closes the menu before leaving; the publish screen returns with 1004, which onResult
            // turns into a refresh.
            toggleShade();
            MomentPublishActivity.startForResult(getActivity(), 1004);
        } else {

            // Matched with endsWith rather than equals, so any name ending in the nearby text
            // selects the nearby filter.
            if (categoryName.endsWith(getString(R.string.home_menu_near))) {
                resetFilters();
                filterNearby = true;
            } else if (categoryName.equals(getString(R.string.home_menu_mine))) {
                if (ImHelper.isNotLoggedIn()) {
                    openLoginPage();
                    return;
                }
                resetFilters();
                filterMine = true;
            } else if (categoryName.equals(getString(R.string.home_menu_friends))) {
                if (ImHelper.isNotLoggedIn()) {
                    openLoginPage();
                    return;
                }
                resetFilters();
                filterFriends = true;
            } else if (categoryName.equals(getString(R.string.home_menu_follow))) {
                if (ImHelper.isNotLoggedIn()) {
                    openLoginPage();
                    return;
                }
                resetFilters();
                filterFollow = true;
            } else if (categoryName.equals(getString(R.string.home_menu_favorites))) {
                if (ImHelper.isNotLoggedIn()) {
                    openLoginPage();
                    return;
                }
                CollectionActivity.start(getContext(), CollectionTypeEnum.MOMENTS.getTypeId());
                return;
            }
            // Reloads from the presenter with the new filter, then marks the entry selected and
            // closes the menu and shade.
            presenter.refresh(pager.getPageSize());
            menuAdapter.setSelectedPosition(position);
            menuAdapter.notifyDataSetChanged();
            toggleShade();
        }
    }

    public static Fragment newInstance() {
        return new HomeMomentsFragment();
    }

    /**
     * Screen size is cached in ImHelper and only measured here when no width has been stored yet.
     */
    private void initScreenSize() {
        if (ImHelper.getScreenWidth() == 0) {
            WindowManager windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
            ImHelper.setScreenSize(windowManager.getDefaultDisplay().getWidth(), windowManager.getDefaultDisplay().getHeight());
        }
    }


    private void findViews() {
        listRecyclerView = (RecyclerView) findView(rootView, R.id.rv_list);
        refreshLayout = (ScrollChildSwipeRefreshLayout) findView(rootView, R.id.swipe_refresh);
        shadeView = findView(rootView, R.id.v_shade);
        menuRecyclerView = (RecyclerView) findView(rootView, R.id.rv_first_menu);

        // Tapping the dimmed shade closes the menu through onClick.
        shadeView.setOnClickListener(this);
    }

    private void setupRecyclerViews() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.main_color));

        // Runs once after the first layout, when the menu's height is known. It removes itself,
        // then starts the menu hidden by sliding it down by its own height with the shade gone.
        refreshLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                refreshLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                shadeView.setVisibility(View.GONE);
                hideMenu();
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.setSmoothScrollbarEnabled(true);
        listRecyclerView.setLayoutManager(layoutManager);
        // Nested scrolling is off on the list, and the refresh layout is a custom subclass.
        listRecyclerView.setHasFixedSize(true);
        listRecyclerView.setNestedScrollingEnabled(false);
    }

    private int menuItemWidth;

    private void setupMenu() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        menuRecyclerView.setLayoutManager(layoutManager);
        menuItems = new ArrayList<>();
        // The menu starts with an empty list that showCategories fills later; this adapter's item
        // click also lands in onItemClick(BaseQuickAdapter...).
        menuAdapter = new CategoryMenuAdapter(R.layout.holder_menu_cursor, menuItems, 1);
        menuAdapter.setOnItemClickListener(this);
        menuRecyclerView.setAdapter(menuAdapter);
    }

    /**
     * Builds the pager and moments adapter, seeds it from the cached page-1 JSON, and adds the
     * banner as the list's header. onStart and showAdvertisements call it again if the list is not
     * ready yet.
     */
    private void setupMomentsList() {
        pager = new BasePagerBean<>();
        pager.setPageSize(15);

        // The cache is consumed once: after a successful parse it is overwritten with "", and
        // showMoments writes a fresh copy when page 1 arrives. Unparseable JSON is ignored and the
        // list starts empty.
        String json = PreferenceStore.getString(getActivity(), "home_moments_cache", "");
        List cacheList = new ArrayList<>();
        if (!TextUtils.isEmpty(json)) {
            List<DynamicListEntity> temp = null;
            try {
                temp = new Gson().fromJson(json, new TypeToken<List<DynamicListEntity>>() {
                }.getType());
            } catch (Exception e) {
            }
            if (temp != null) {
                cacheList.addAll(temp);
                PreferenceStore.putValue(getActivity(), "home_moments_cache", "");
            }
        }
        pager.setData(cacheList);

        momentsAdapter = new HomeListAdapter(pager.getData(), getContext());
        momentsAdapter.setOnItemClickListener(this);
        momentsAdapter.setOnLoadMoreListener(this, listRecyclerView);
        momentsAdapter.setOnItemChildClickListener(this);
        // A value of 1 asks the adapter to request the next page when one row from the end becomes
        // visible, through onLoadMoreRequested.
        momentsAdapter.setPreLoadNumber(1);
        listRecyclerView.setAdapter(momentsAdapter);

        View emptyView = getActivity().getLayoutInflater().inflate(R.layout.cm_empty, null);
        emptyMsgView = (TextView) emptyView.findViewById(R.id.empty_msg_tv);
        // The empty text starts blank so the empty view shows nothing while the first load is
        // running; showMoments sets the message only after a load returns no rows.
        emptyMsgView.setText("");
        // Lets the banner header and the empty view show together instead of the empty view hiding
        // the header.
        momentsAdapter.setHeaderAndEmpty(true);
        momentsAdapter.setEmptyView(emptyView);

        int width = ImHelper.getScreenWidth();
        if (width == 0) {
            WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            width = wm.getDefaultDisplay().getWidth();
            ImHelper.setScreenSize(width, wm.getDefaultDisplay().getHeight());
        }
        // Banner height is the screen width times the banner ad type's height-to-width ratio, so
        // the banner keeps that shape at full width.
        float ratio = AdTypeEnum.BANNER.getHeight() / AdTypeEnum.BANNER.getWidth();
        bannerView = new ConvenientBanner(getContext());

        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, (int) (width * ratio));
        bannerView.setLayoutParams(layoutParams);
        bannerView.setCanLoop(true);
        momentsAdapter.addHeaderView(bannerView);
        // Page turning starts here; onStart restarts it and onStop stops it so the banner does not
        // turn while the fragment is not visible.
        bannerView.startTurning(bannerInterval);

    }

    private void showMenu() {
        AnimationHelper.animateTranslationY(menuRecyclerView, animDuration, 0f);
    }

    /**
     * Slides the menu down by its own height so it is out of view; showMenu moves it back to
     * offset 0.
     */
    private void hideMenu() {
        AnimationHelper.animateTranslationY(menuRecyclerView, animDuration, menuRecyclerView.getHeight());
    }

    /**
     * Unlike toggleShade, this only ever closes. It tells the parent fragment that this column's
     * category panel is gone, if the parent listens.
     */
    private void hideShadeIfVisible() {
        Fragment fragment = getParentFragment();
        if (shadeView.getVisibility() == View.VISIBLE) {
            hideMenu();
            shadeView.setVisibility(View.GONE);
            if (fragment instanceof CategoryChangeListener) {
                CategoryChangeListener listener = (CategoryChangeListener) fragment;
                listener.onCategoryRemoved(getColumnType());
            }
        }
    }

    /**
     * Clears the sort type and every filter flag so the next menu choice sets exactly one.
     */
    private void resetFilters() {
        sortType = 0;
        filterMine = false;
        filterFriends = false;
        filterRecommend = false;
        filterNearby = false;
        filterFollow = false;
    }

    /**
     * Banner page-turn interval in milliseconds.
     */
    private long bannerInterval = 5000;


    /**
     * Builds the share card from currentEntity. The description falls back to a string resource
     * when the moment has no text. The image is the member's HD portrait, else the first of the
     * moment's '|'-separated image URLs, else a fixed default. The dialog returns through code
     * 1002.
     */
    private void shareMoment() {
        String title = "【" + currentEntity.getMember().getNickName() + "】的动态";
        String description = TextUtils.isEmpty(currentEntity.getMoment().getContent()) ? getString(R.string.share_title) : currentEntity.getMoment().getContent();
        String url = FormatUtils.getMomentsUrl(currentEntity.getMoment().getId());
        String headUrl;
        if (!TextUtils.isEmpty(currentEntity.getMember().getHDHeadPortrait())) {
            headUrl = currentEntity.getMember().getHDHeadPortrait();
        } else {
            if (!TextUtils.isEmpty(currentEntity.getMoment().getImages())) {
                String[] arr = currentEntity.getMoment().getImages().split("\\|");
                headUrl = arr.length != 0 ? arr[0] : "http://cdn.example/image/default_share.png";
            } else {
                headUrl = "http://cdn.example/image/default_share.png";
            }
        }
        ShareEntity shareEntity = new ShareEntity(title, description, url, headUrl, ColumnTypeEnum.MOMENTS.getTypeStr());
        shareMomentId = currentEntity.getMoment().getId();
        com.xyzlf.share.library.util.ShareUtil.showShareDialog(getActivity(), shareEntity, 1002);
    }

    /**
     * Closes the menu and shade when navigation starts.
     */
    @Override
    public void onBegin() {
        hideShadeIfVisible();
    }

    /**
     * Only RESULT_OK results are handled. 1002 reports the share, 1004 reloads after publishing,
     * and 1003 carries a detail screen's outcome back into the tapped row without reloading.
     */
    @Override
    public void onResult(int requestCode, int resultCode, Intent intent) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1002: {
                    // A share is reported only when a row was recorded and the share screen
                    // returned data.
                    if (clickedPosition != -1) {
                        if (intent != null) {
                            presenter.reportShare(shareMomentId);
                        }

                    }
                    break;
                }
                case 1004: {
                    onRefresh();
                    break;
                }
                case 1003: {
                    if (clickedPosition != -1) {
                        if (pager != null && pager.getData() != null) {
                            if (clickedPosition < pager.getData().size()) {
                                BaseListEntity entity = (BaseListEntity) pager.getData().get(clickedPosition);
                                if (entity != null) {
                                    if (intent != null) {
                                        // A blocked user means rows of theirs may still be in the
                                        // list, so the whole list is reloaded instead of patched.
                                        if (intent.getBooleanExtra("wasShieldUser", false)) {
                                            onRefresh();
                                        } else {
                                            // Patches the row from the detail screen's like flag.
                                            // For example, with 10 likes and the row not liked, a
                                            // result saying liked gives 11. If the row was already
                                            // liked, the count stays 10 and only the flag is
                                            // written.
                                            entity.getOperationCount().setViewCount(entity.getOperationCount().getViewCount() + 1);
                                            boolean liked = intent.getBooleanExtra("extra_is_fabulous", false);

                                            if (liked) {
                                                if (!entity.getOperationStatue().isIsFabulous()) {
                                                    entity.getOperationCount().setFabulousCount(entity.getOperationCount().getFabulousCount() + 1);
                                                }
                                            } else {
                                                if (entity.getOperationStatue().isIsFabulous()) {
                                                    entity.getOperationCount().setFabulousCount(entity.getOperationCount().getFabulousCount() - 1);
                                                }
                                            }
                                            entity.getOperationStatue().setIsFabulous(liked);

                                            momentsAdapter.notifyDataSetChanged();
                                        }
                                    } else {
                                        entity.getOperationCount().setViewCount(entity.getOperationCount().getViewCount() + 1);
                                        momentsAdapter.notifyDataSetChanged();
                                    }
                                }
                            }
                            // Reset inside the pager check, so a stale index is not reused by a
                            // later result; if the pager were null the index would stay set.
                            clickedPosition = -1;
                        }
                    }
                    break;
                }
            }
        }
    }

    /**
     * On navigation end the menu closes, the list jumps to its top and reloads page 1.
     */
    @Override
    public void onEnd() {
        hideShadeIfVisible();
        listRecyclerView.scrollToPosition(0);
        onRefresh();
    }

    /**
     * Called by the presenter with one page of results; the page's total always replaces the
     * stored total, even when the page is empty.
     */
    @Override
    public void showMoments(BasePagerBean<MultiItemEntity> pager) {
        this.pager.setTotal(pager.getTotal());
        if (pager.getData() != null && !pager.getData().isEmpty()) {
            // Page 1 replaces the list rather than appending, and only page 1's moments are cached
            // (not an ad the presenter put among them); only Gson failures are swallowed.
            if (this.pager.getCurrentPage() == 1) {
                this.pager.getData().clear();
                List<DynamicListEntity> cacheData = new ArrayList<>();
                for (MultiItemEntity entity : pager.getData()) {
                    if (entity instanceof DynamicListEntity) {
                        cacheData.add((DynamicListEntity) entity);
                    }
                }
                try {
                    PreferenceStore.putValue(getActivity(), "home_moments_cache", new Gson().toJson(cacheData));
                } catch (Exception e) {
                }
            }
            this.pager.getData().addAll(pager.getData());
        } else {
            // An empty page 1 replaces the list too, so rows of the previous load are dropped.
            if (this.pager.getCurrentPage() == 1) {
                this.pager.getData().clear();
            }
            // A page that comes back empty caps the total at the pages already loaded. On page 3
            // that gives (3 - 1) * 15 = 30, so hasNextPage then reports no further page.
            this.pager.setTotal((this.pager.getCurrentPage() - 1) * this.pager.getPageSize());
        }

        // Stops the pull-to-refresh spinner for both a refresh and a load-more reply.
        refreshLayout.setRefreshing(false);
        if (this.pager.getData().size() == 0) {
            emptyMsgView.setText("里面空空如也~");
        }

        momentsAdapter.notifyDataSetChanged();
        // Tells the adapter's footer whether to wait for another load-more or to show that there
        // are no more pages.
        if (this.pager.hasNextPage()) {
            momentsAdapter.loadMoreComplete();
        } else {
            momentsAdapter.loadMoreEnd();
        }
        // Ads are requested after a page of moments arrives only while the category menu is still
        // empty, so later pages do not ask again once categories have loaded.
        if (menuItems == null || menuItems.size() == 0) {
            presenter.loadAdvertisements();
        }

    }

    /**
     * The first call builds the banner pages with the holder, indicators and click handler. Later
     * calls refill the same bannerList and redraw, so the banner and onItemClick(int) keep sharing
     * one list.
     */
    @Override
    public void showAdvertisements(List<AdvertisementBean> advertisements) {
        if (momentsAdapter == null) {
            setupMomentsList();
        }
        if (bannerList == null) {
            bannerList = new ArrayList<>();
            bannerList.addAll(advertisements);
            bannerView.setPages(new com.bigkoo.convenientbanner.holder.CBViewHolderCreator() {
                @Override
                public Object createHolder() {
                    return new AdvertisementHolder();
                }
            }, bannerList).setPageIndicator(new int[]{R.drawable.shape_banner_un_select, R.drawable.shape_banner_select}).setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL).setOnItemClickListener(this);
        } else {
            bannerList.clear();
            bannerList.addAll(advertisements);
            bannerView.notifyDataSetChanged();
        }
    }

    /**
     * Replaces the menu entries and splits the screen width evenly among them; for example, 1080
     * px across 6 categories gives each entry 180 px.
     */
    @Override
    public void showCategories(List<CategoryEntity> categories) {
        menuItems.clear();
        menuItems.addAll(categories);
        menuItemWidth = ImHelper.getScreenWidth() / menuItems.size();
        menuAdapter.setItemWidth(menuItemWidth);
        menuAdapter.notifyDataSetChanged();
    }

    @Override
    public void refresh() {
        refreshLayout.setRefreshing(true);
    }

    /**
     * Applies a successful like to whichever moment currentEntity holds when the reply arrives:
     * the flag is set and the count goes up by one.
     */
    @Override
    public void onFabulousSuccess() {
        ToastUtils.showToast(getString(R.string.operation_fabulous_success));
        currentEntity.getOperationStatue().setIsFabulous(true);
        currentEntity.getOperationCount().setFabulousCount(currentEntity.getOperationCount().getFabulousCount() + 1);
        momentsAdapter.notifyDataSetChanged();
    }

    @Override
    public void dismissLoading() {
    }

    /**
     * Reverses onFabulousSuccess: the flag is cleared and the count goes down by one.
     */
    @Override
    public void onFabulousCancelled() {
        ToastUtils.showToast(getString(R.string.operation_fabulous_cancel));
        currentEntity.getOperationStatue().setIsFabulous(false);
        currentEntity.getOperationCount().setFabulousCount(currentEntity.getOperationCount().getFabulousCount() - 1);
        momentsAdapter.notifyDataSetChanged();
    }

    /**
     * Lets the presenter check whether the fragment is still attached before it calls back into
     * the view.
     */
    @Override
    public boolean isActive() {
        return isAdded();
    }

    @Override
    public void showLoading() {

    }


    /**
     * Adds one to the comment count of the row at commentPosition. The size check covers a list
     * that shrank while the request was running, and in that case no toast is shown either.
     */
    @Override
    public void onCommentSubmitted() {
        if (commentPosition < pager.getData().size()) {
            DynamicListEntity entity = (DynamicListEntity) pager.getData().get(commentPosition);
            entity.getOperationCount().setCommentCount(entity.getOperationCount().getCommentCount() + 1);
            momentsAdapter.notifyDataSetChanged();
            ToastUtils.showToast("评论成功");
        }
    }

    /**
     * These getters pass the sort type and the active filter flag to the presenter.
     */
    @Override
    public int getSortType() {
        return sortType;
    }

    @Override
    public boolean isFilterMine() {
        return filterMine;
    }


    @Override
    public boolean isFilterFriends() {
        return filterFriends;
    }

    @Override
    public boolean isFilterRecommend() {
        return filterRecommend;
    }


    @Override
    public boolean isFilterNearby() {
        return filterNearby;
    }

    @Override
    public boolean isFilterFollow() {
        return filterFollow;
    }

    /**
     * Opens or closes the menu and shade together, based on whether the shade is showing, and
     * tells the parent fragment this column's category panel was added or removed. It does nothing
     * before findViews has run.
     */
    public void toggleShade() {
        Fragment fragment = getParentFragment();
        if (shadeView != null) {
            if (shadeView.getVisibility() == View.VISIBLE) {
                hideMenu();
                shadeView.setVisibility(View.GONE);
                if (fragment instanceof CategoryChangeListener) {
                    CategoryChangeListener listener = (CategoryChangeListener) fragment;
                    listener.onCategoryRemoved(getColumnType());
                }
            } else {
                showMenu();
                shadeView.setVisibility(View.VISIBLE);
                if (fragment instanceof CategoryChangeListener) {
                    CategoryChangeListener listener = (CategoryChangeListener) fragment;
                    listener.onCategoryAdded(getColumnType());
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.v_shade: {
                toggleShade();
                break;
            }
        }
    }

    /**
     * The inflated root is kept across view re-creation. Setup runs only on the first call; later
     * calls detach the saved root from its old parent, because a view can be attached to only one
     * parent.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_home_moments, container, false);
            presenter = new HomeMomentsPresenter(this);
            initScreenSize();
            findViews();
            setupRecyclerViews();
            setupMenu();
            setupMomentsList();

        } else {
            ViewParent p = rootView.getParent();
            if (p != null) {
                ((ViewGroup) p).removeView(rootView);
            }
        }

        // Recorded on every call so the next onStart can tell whether the account changed since
        // the view was created.
        lastUserId = ImHelper.getAccount();
        if (lastUserId == null) {
            lastUserId = "";
        }
        return rootView;
    }

    /**
     * Used for any failed presenter request. The spinner stops, a failed load-more rolls back the
     * page and lets the footer offer a retry, and the error message is shown.
     */
    @Override
    public void onError(ExceptionHandle.CCBException exception) {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        // A failed later page goes back to the last loaded one, so the footer's retry asks again.
        if (momentsAdapter.isLoading()) {
            pager.setCurrentPage(pager.getCurrentPage() - 1);
            momentsAdapter.loadMoreFail();
        }
        ToastUtils.showToast(exception.message);
    }

    /**
     * Handles taps on controls inside a row. Positions outside the data are ignored, and any child
     * tap on an ad row removes that row. For a moment, the row becomes currentEntity and
     * clickedPosition before the tapped control is handled.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        if (position < 0) {
            return;
        }
        if (position >= pager.getData().size()) {
            return;
        }
        if (pager.getData().get(position) instanceof AdvertisementBean) {
            pager.getData().remove(position);
            momentsAdapter.notifyDataSetChanged();
            return;
        }
        currentEntity = (DynamicListEntity) pager.getData().get(position);
        clickedPosition = position;
        switch (view.getId()) {
            case R.id.riv_head: {
                PersonalDetailActivity.startFromCCB(getContext(), currentEntity.getMember());
                break;
            }
            case R.id.ll_share: {
                shareMoment();
                break;
            }
            case R.id.ll_comment: {
                if (ImHelper.isNotLoggedIn()) {
                    showLoginPage();
                    return;
                }
                commentPosition = position;
                // Comments from the list are top-level, so the reply ids are 0, and the given text
                // fills the hint's placeholder.
                showCommentPopup(listRecyclerView, "我也有话要说", 0, 0);
                break;
            }
            case R.id.ll_like: {
                toggleLike();
                break;
            }
        }
    }

    /**
     * Shared by the moments list and the category menu, told apart by which adapter fired. In the
     * list, an ad row opens its target, and a moment opens its detail screen with code 1003 and
     * gets its click count raised by one at once.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter == momentsAdapter) {
            if (position > pager.getData().size() - 1) {
                return;
            }
            if (pager.getData().get(position) instanceof AdvertisementBean) {
                AdvertisementBean adBean = (AdvertisementBean) pager.getData().get(position);
                openAdvertisement(adBean);
                return;
            }
            clickedPosition = position;
            DynamicListEntity entity = (DynamicListEntity) pager.getData().get(position);
            DynamicDetailActivity.startForResult(getActivity(), entity, 1003);
            entity.getOperationCount().setClickCount(entity.getOperationCount().getClickCount() + 1);
            adapter.notifyDataSetChanged();
        } else if (adapter == menuAdapter) {
            onMenuItemSelected(position);
        }

    }

    /**
     * Asks only while the pager reports another page; onError steps the current page back if this
     * request fails.
     */
    @Override
    public void onLoadMoreRequested() {
        if (pager.hasNextPage()) {
            presenter.loadPage(pager.getNextPage());
        }
    }

    /**
     * Pairs with onResume to mark this page's start and end for the analytics agent.
     */
    @Override
    public void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPageEnd("HOME_DYNAMIC_PAGE");
    }

    /**
     * Reloads from page 1 with the current filters and also reloads the menu categories. It
     * updates lastUserId so a later onStart does not see the same account change again. The new
     * data arrives in showMoments and showCategories.
     */
    @Override
    public void onRefresh() {
        String myId = ImHelper.getAccount();
        if (myId == null) {
            lastUserId = "";
        } else {
            lastUserId = ImHelper.getAccount();
        }
        lastRefreshTime = System.currentTimeMillis();
        refreshLayout.setRefreshing(true);
        pager.setCurrentPage(1);
        presenter.refresh(pager.getPageSize());
        presenter.loadCategories();
    }

    @Override
    public void onResume() {
        super.onResume();
        com.umeng.analytics.MobclickAgent.onPageStart("HOME_DYNAMIC_PAGE");

    }

    /**
     * Time of the latest refresh, set in onRefresh.
     */
    private long lastRefreshTime;

    /**
     * Reloads when the account changed since the last refresh, or when no total has been stored
     * yet, which covers the first start, re-enabling pull-to-refresh if it was off. The banner
     * resumes turning if onStop stopped it.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (isUserChanged()) {
            onRefresh();
        } else {
            if (pager == null || pager.getData() == null) {
                setupMomentsList();
            }
            if (pager.getTotal() == 0) {
                if (!refreshLayout.isEnabled()) {
                    refreshLayout.setEnabled(true);
                }
                onRefresh();
            }
        }

        if (bannerView != null) {
            if (!bannerView.isTurning()) {
                bannerView.startTurning(bannerInterval);
            }
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        if (bannerView != null) {
            bannerView.stopTurning();
        }
    }

    /**
     * Column identity passed to the parent's category listener when the menu opens or closes.
     */
    public ColumnTypeEnum getColumnType() {
        return ColumnTypeEnum.MOMENTS;
    }

    @Override
    public void setPresenter(HomeMomentsContract.HomeMomentsPresenter presenter) {
        bindPresenter(presenter);
    }

    public void bindPresenter(HomeMomentsContract.HomeMomentsPresenter presenter) {
    }

    /**
     * A newly chosen location reloads the list from page 1 so results that depend on location,
     * such as the nearby filter, match it.
     */
    @Override
    public void onPoiSelected(PoiInfo poi) {
        onRefresh();
    }
}
