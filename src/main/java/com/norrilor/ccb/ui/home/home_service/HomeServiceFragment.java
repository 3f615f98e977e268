/*
 * A paged feed of help-service entries with an advertisement banner as its header, a sliding
 * two-level category menu, and per-entry actions (comment, share, like, voice playback, call,
 * chat). onCreateView builds the views in a fixed order and creates the presenter. The fragment
 * then acts as that presenter's view: it asks for data through refresh, loadPage and loadBanners,
 * and receives results in showList, showBanners, showMenu and the success callbacks. Paging state
 * lives in feedPage, whose list backs feedAdapter. Menu and filter choices are held in fields that
 * the presenter reads back through the contract getters. The first page of services is cached as
 * JSON in preferences and shown again on the next view creation.
 */
package com.norrilor.ccb.ui.home.home_service;

import android.annotation.SuppressLint;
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
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norrilor.ccb.R;
import com.norrilor.ccb.util.AnimationHelper;
import com.norrilor.ccb.util.CommonUtils;
import com.norrilor.ccb.util.FormatUtils;
import com.norrilor.ccb.util.PopupHelper;
import com.norrilor.ccb.util.PreferenceStore;
import com.norrilor.ccb.util.ToastUtils;
import com.norrilor.ccb.base.BaseFragment;
import com.norrilor.ccb.data.bean.BasePagerBean;
import com.norrilor.ccb.data.bean.CategoryEntity;
import com.norrilor.ccb.data.bean.ServiceListEntity;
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
import com.norrilor.ccb.ui.helpservice.details.service.ServiceDetailActivity;
import com.norrilor.ccb.ui.im.ImHelper;
import com.norrilor.ccb.ui.im.session.SessionHelper;
import com.norrilor.ccb.ui.location.PoiInfo;
import com.norrilor.ccb.ui.location.PoiSelectListener;
import com.norrilor.ccb.ui.member.ccb_login.CCBLoginActivity;
import com.norrilor.ccb.ui.personal.myzone.collection.CollectionActivity;
import com.norrilor.ccb.ui.publish.publish_help_service.HelpServicePublishActivity;
import com.norrilor.ccb.view.ScrollChildSwipeRefreshLayout;
import com.norrilor.ccb.view.loop_view.AdvertisementHolder;
import com.netease.nimlib.sdk.media.player.AudioPlayer;
import com.netease.nimlib.sdk.media.player.OnPlayListener;
import com.xyzlf.share.library.bean.ShareEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment is the listener for all three of its list adapters, the banner, the shade view, the
 * refresh gesture, navigation and location callbacks. Several interface methods share the name
 * onItemClick: one takes only a position and serves the banner, and one takes the adapter and
 * serves the lists.
 */
public class HomeServiceFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener, com.bigkoo.convenientbanner.listener.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener,
        BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener,
        ActivityResultCallback, NavCallback, CategoryRefreshListener,
        HomeServiceContract.HomeServiceView, PoiSelectListener {

    /**
     * Created in onCreateView with this fragment as its view; every network request in this class
     * goes through it.
     */
    private HomeServiceContract.HomeServicePresenter presenter;

    /**
     * Set on every refresh and load-more request. onStart reloads when more than 300000 ms (five
     * minutes) have passed since this time.
     */
    private long lastRefreshTime;
    /**
     * IM account id recorded at view creation and on each refresh, with "" standing for no
     * account, so isAccountChanged can compare it against the current one.
     */
    private String currentAccountId;
    /**
     * Filter state that the presenter reads through isFavoritesMode, getTargetMemberId and
     * getServiceType; resetMenuFilter zeroes all three before a new menu choice is applied.
     */
    private boolean hasFilter;
    private int menuType;
    private int publishType;

    /**
     * Pull-to-refresh container; its spinner is turned on by onRefresh and off by showList or
     * onError.
     */
    private ScrollChildSwipeRefreshLayout swipeRefresh;
    private RecyclerView rvFeed;
    private HomeListAdapter feedAdapter;

    /**
     * Text view inside the feed's empty view; kept blank until a load returns no entries, so a
     * first launch does not flash the empty message.
     */
    private TextView emptyMsgView;
    /**
     * Id of the service whose share dialog was opened. It is kept apart from currentService so the
     * share report in onResult and the retry in onShareResult still name the shared entry.
     */
    private long shareTargetId;
    private long currentServiceId;
    /**
     * Milliseconds; passed to banner.startTurning in initFeed and again in onStart.
     */
    private long bannerInterval = 5000;

    /**
     * Feed position of the entry whose comment button opened the popup; the send button and
     * onCommentSuccess both read the entry at this index.
     */
    private int selectedIndex;
    /**
     * Stays null until the first showBanners call. After that the same list is handed to the
     * banner and refilled in place.
     */
    private ArrayList<AdvertisementBean> bannerItems;

    private ConvenientBanner banner;
    /**
     * Consecutive failed share reports; onShareResult retries only while this is below 2.
     */
    private int shareFailCount;

    /**
     * Page number, page size (15), total and the entry list for the feed; feedAdapter is built on
     * this object's data list, so showList edits that list and then notifies the adapter.
     */
    private BasePagerBean<MultiItemEntity> feedPage;

    /*菜单区*/
    private View shadeView;
    /**
     * First-level category list; it slides in and out by translationY, and the visibility of
     * shadeView records whether the menu is open.
     */
    private RecyclerView rvFirstMenu;
    private RecyclerView rvSubMenu;
    /**
     * Container of the second-level menu (provide or need), shown only for the publish category.
     */
    private View thirdMenuLayout;
    private AudioPlayer audioPlayer;

    /**
     * Duration in milliseconds of every menu slide animation.
     */
    private int menuAnimDuration = 300;
    /**
     * Adapter for the second-level menu over subMenus. menuAdapterField below is the first-level
     * one over categories; onItemClick tells them apart by identity.
     */
    private CategoryMenuAdapter menuAdapter;
    /**
     * Screen width divided by the two sub-menu entries, set in showMenu.
     */
    private int subMenuItemWidth;
    private List<CategoryEntity> subMenus;

    private ArrayList<CategoryEntity> categories;
    private CategoryMenuAdapter menuAdapterField;
    /**
     * Screen width divided by the number of categories, so all first-level items fit across one
     * screen.
     */
    private int categoryItemWidth;
    /**
     * Inflated once and kept across view recreation; onCreateView reuses it instead of inflating
     * again.
     */
    private View rootView;
    /**
     * Feed entry of the last child-view click. shareService, toggleLike, playVoice and the like
     * and share callbacks all act on it, so it must be set before any of them runs.
     */
    private ServiceListEntity currentService;

    public HomeServiceFragment() {
    }

    /**
     * 用户是否改变:是否换成新用户，切换到游客等
     */
    private boolean isAccountChanged() {
        // A null account is read as "", matching how onCreateView and onRefresh store it;
        // currentAccountId must already be set, which onCreateView does.
        String accountId = ImHelper.getAccount();
        if (accountId == null) {
            accountId = "";
        }
        return !currentAccountId.equals(accountId);
    }

    private void gotoLogin() {
        startActivity(new Intent(getContext(), CCBLoginActivity.class));
    }

    private void gotoLoginPrompt() {
        Context context = getContext();
        startActivity(new Intent(context, CCBLoginActivity.class));
    }

    /**
     * 播放语音
     */
    private void playVoice(View view) {
        // The view is the clicked voice container, whose icon shows playback state. Any sound
        // still playing is stopped first, so one player serves every entry. The audio URL comes
        // from currentService, which onItemChildClick sets before calling here.
        final ImageView voiceIcon = (ImageView) view.findViewById(R.id.iv_service_voice);
        if (audioPlayer == null) {
            audioPlayer = new AudioPlayer(getContext());
        }
        if (audioPlayer.isPlaying()) {
            audioPlayer.stop();
        }
        audioPlayer.setDataSource(currentService.getHelpService().getAudioUrl());
        // onPrepared swaps in the voice_play drawable and starts it as an animation; onCompletion
        // stops whatever animation the icon holds and puts back the static service_voice3 image.
        // The other callbacks leave the icon as it is.
        audioPlayer.setOnPlayListener(new OnPlayListener() {

            @Override
            public void onPrepared() {
                voiceIcon.setImageResource(R.drawable.voice_play);
                AnimationDrawable anim = (AnimationDrawable) voiceIcon.getDrawable();
                anim.start();
            }

            @Override
            public void onPlaying(long currentTime) {
            }

            @Override
            public void onInterrupt() {
            }

            @Override
            public void onError(String error) {
            }

            @Override
            public void onCompletion() {
                AnimationDrawable anim = (AnimationDrawable) voiceIcon.getDrawable();
                anim.stop();
                voiceIcon.setImageResource(R.drawable.service_voice3);
            }
        });
        audioPlayer.start(AudioManager.STREAM_MUSIC);
    }


    /**
     * 弹出咨询输入框
     */
    private void showCommentPopup(View view, String hint, final long replyMsgId, final long replyUserId) {
        // Guests are sent to login instead. Otherwise the popup posts a comment on the entry at
        // selectedIndex, passing replyMsgId and replyUserId through to the presenter; the feed's
        // comment button passes 0 for both.
        if (ImHelper.isGuest()) {
            gotoLoginPrompt();
        } else {
            View key = View.inflate(getContext(), R.layout.popup_comment_edit, null);
            final PopupWindow popupWindow = new PopupWindow(key, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            final EditText commentEdit = (EditText) key.findViewById(R.id.et_comment);
            Button btnSend = (Button) key.findViewById(R.id.btn_send);
            commentEdit.setFocusable(true);
            commentEdit.setFocusableInTouchMode(true);
            commentEdit.requestFocus();
            commentEdit.setHint(getString(R.string.need_consult));
            // Losing focus closes the popup, so the input never stays on screen without its
            // keyboard target.
            commentEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!hasFocus) {
                        popupWindow.dismiss();
                    }
                }
            });
            btnSend.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The popup closes before the emptiness check, so sending blank text closes it
                    // and shows a toast instead of posting.
                    popupWindow.dismiss();
                    if (TextUtils.isEmpty(commentEdit.getText().toString())) {
                        ToastUtils.showToast("内容不能为空");
                    } else {
                        // The entry is read by selectedIndex when send is pressed, not when the
                        // popup opened.
                        presenter.submitComment(
                                ((ServiceListEntity) feedPage.getData().get(selectedIndex)).getHelpService().getId(),
                                commentEdit.getText().toString(),
                                replyMsgId,
                                replyUserId
                        );
                    }
                }
            });
            popupWindow.setTouchable(true);
            popupWindow.setFocusable(true);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            // A background drawable on a focusable, touchable PopupWindow lets a touch outside it
            // dismiss the window.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            // The activity window is dimmed to half opacity while the popup is shown; the dismiss
            // listener sets it back to 1.
            PopupHelper.setWindowAlpha(getActivity(), 0.5f);  //设置透明度
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

                @Override
                public void onDismiss() {
                    PopupHelper.setWindowAlpha(getActivity(), 1f);  //设置透明度
                }

            });
            popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
            // The keyboard is requested 50 ms after showing the popup, once the edit text is
            // attached and focused.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    InputMethodManager imm = (InputMethodManager) getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(commentEdit, InputMethodManager.SHOW_FORCED);
                }
            }, 50);
        }
    }

    /**
     * Picks a detail screen by the ad's target type: product, seller (request code 1003), article
     * (1006) or charity, each opened with the ad's target id. Any other type opens the ad's own
     * page, and does nothing when the ad has no URL. Results for 1003 and 1006 reach onResult but
     * are not handled there.
     */
    private void handleAdClick(AdvertisementBean adBean) {
        if (adBean.getTargetType() == TargetTypeEnum.PRODUCT.getType()) {
            GoodsDetailActivity.start(getContext(), adBean.getTargetId(), true);
        } else if (adBean.getTargetType() == TargetTypeEnum.SELLER.getType()) {
            ShoppingDetailActivity.startForResult(getActivity(), adBean.getTargetId(), 1003);
        } else if (adBean.getTargetType() == TargetTypeEnum.ARTICLE.getType()) {
            InformationDetailActivity.startForResult(getActivity(), adBean.getTargetId(), 1006);
        } else if (adBean.getTargetType() == TargetTypeEnum.CHARITABLE.getType()) {
            CommonwealDetailActivity.start(getContext(), adBean.getTargetId());
        } else {
            if (TextUtils.isEmpty(adBean.getUrl())) {
                return;
            }
            AdvertisementDetailActivity.start(getContext(), adBean);
        }
    }

    /**
     * Matches the tapped category by its displayed name against the localized menu strings, so
     * names from the server must equal them exactly. Out-of-range positions and blank names are
     * ignored. Publish opens the sub menu and leaves the menus open. Favorites opens the
     * collection screen and returns without refreshing. For example, need resets the filter, sets
     * publishType to 2, refreshes so the presenter reads 2 through getServiceType, highlights the
     * item and closes the menus; any other name refreshes with the filter unchanged.
     */
    private void onMenuSelected(int position) {
        if (position >= categories.size()) {
            return;
        }
        String menuName = categories.get(position).getName();
        if (TextUtils.isEmpty(menuName)) {
            return;
        }
        if (menuName.equals(getString(R.string.home_menu_publish))) {
            if (ImHelper.isGuest()) {
                gotoLogin();
            } else {
                showThirdMenu();
            }
        } else {
            if (menuName.equals(getString(R.string.home_menu_all))) {
                resetMenuFilter();
            } else if (menuName.equals(getString(R.string.home_menu_provide))) {
                resetMenuFilter();
                // 1 = provide, 2 = need. The same codes go to the publish screen in
                // onSubMenuSelected and to the presenter through getServiceType.
                publishType = 1;
            } else if (menuName.equals(getString(R.string.home_menu_need))) {
                resetMenuFilter();
                publishType = 2;
            } else if (menuName.equals(getString(R.string.home_menu_favorites))) {
                if (ImHelper.isGuest()) {
                    gotoLogin();
                } else {
                    CollectionActivity.start(getContext(), CollectionTypeEnum.HELPSERVICE.getTypeId());
                }
                return;
            }
            onRefresh();
            menuAdapterField.setSelectedPosition(position);
            menuAdapterField.notifyDataSetChanged();
            toggleMenus();
        }
    }

    /**
     * Opens the publish screen with type 1 for provide or 2 for need under request code 1004,
     * which onResult answers with a refresh. Any other name just closes the menus.
     */
    private void onSubMenuSelected(int position) {
        String str = subMenus.get(position).getName();
        if (str.equals(getString(R.string.home_menu_provide))) {
            HelpServicePublishActivity.startForResult(getActivity(), 1, 1004);
        } else if (str.equals(getString(R.string.home_menu_need))) {
            HelpServicePublishActivity.startForResult(getActivity(), 2, 1004);
        }
        toggleMenus();
    }


    public static Fragment newInstance() {
        return new HomeServiceFragment();
    }

    /**
     * 初始化屏幕尺寸
     */
    private void initScreenSize() {
        // Fills in the shared screen size only when nothing is stored yet; showMenu divides this
        // width among menu items.
        if (ImHelper.getScreenWidth() == 0) {
            WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
            int width = wm.getDefaultDisplay().getWidth();
            int height = wm.getDefaultDisplay().getHeight();
            ImHelper.setScreenSize(width, height);
        }
    }

    /**
     * Must run before initRefresh, initMenus and initFeed, which all use the views found here; a
     * tap on the shade goes to onClick and closes the menus.
     */
    private void initViews() {
        rvFeed = (RecyclerView) findView(rootView, R.id.rv_list);
        swipeRefresh = (ScrollChildSwipeRefreshLayout) findView(rootView, R.id.swipe_refresh);
        shadeView = findView(rootView, R.id.v_shade);
        rvFirstMenu = (RecyclerView) findView(rootView, R.id.rv_first_menu);
        thirdMenuLayout = findView(rootView, R.id.rl_third_layout);
        rvSubMenu = (RecyclerView) findView(rootView, R.id.rv_third_menu);
        shadeView.setOnClickListener(this);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initRefresh() {
        audioPlayer = new AudioPlayer(getContext());
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.main_color));

        // Menu heights are known only after the first layout, so this one-shot listener removes
        // itself, hides the shade and slides both menus down by their own heights.
        swipeRefresh.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                swipeRefresh.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                shadeView.setVisibility(View.GONE);
                hideFirstMenu();
                hideThirdMenu();
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        rvFeed.setLayoutManager(linearLayoutManager);
        // A fixed size and no nested scrolling let the feed scroll on its own inside the refresh
        // layout.
        rvFeed.setHasFixedSize(true);
        rvFeed.setNestedScrollingEnabled(false);
    }

    /**
     * Sets up two horizontal lists. The first-level list shows categories from showMenu; the
     * second-level list shows the two entries added there. Both report clicks to this fragment.
     */
    private void initMenus() {
        LinearLayoutManager manager1 = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        rvFirstMenu.setLayoutManager(manager1);
        categories = new ArrayList<>();
        menuAdapterField = new CategoryMenuAdapter(R.layout.holder_menu_cursor,
                categories, 1);
        menuAdapterField.setOnItemClickListener(this);
        rvFirstMenu.setAdapter(menuAdapterField);

        LinearLayoutManager manager2 = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        rvSubMenu.setLayoutManager(manager2);
        subMenus = new ArrayList<>();
        menuAdapter = new CategoryMenuAdapter(R.layout.holder_home_son_menu,
                subMenus, 3);
        menuAdapter.setOnItemClickListener(this);
        rvSubMenu.setAdapter(menuAdapter);
        // While a finger is down or moving on the sub menu, the root view's parent is told not to
        // intercept, so horizontal drags stay with the menu. Returning false lets the list still
        // handle the event itself.
        rvSubMenu.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        rootView.getParent().requestDisallowInterceptTouchEvent(true);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        rootView.getParent().requestDisallowInterceptTouchEvent(true);
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Called from onCreateView, and again from showBanners or onStart if the feed is missing. It
     * builds the page holder (15 per page), restores any cached entries, attaches the adapter with
     * its listeners and empty view, and adds the auto-turning banner as the list header.
     */
    @SuppressWarnings("ConstantConditions")
    private void initFeed() {
        feedPage = new BasePagerBean<>();
        feedPage.setPageSize(15);
        feedPage.setData(new ArrayList<MultiItemEntity>());
        String storedJsonData = PreferenceStore.getString(getActivity(),
                "home_service_cache", "");
        List<MultiItemEntity> storedFeedList = new ArrayList<>();
        // A cached first page is parsed back into service entries and the cache entry is cleared
        // at once, so it is shown only until showList stores a new first page.
        if (!TextUtils.isEmpty(storedJsonData)) {
            List<ServiceListEntity> storedServiceList = new Gson().fromJson(storedJsonData,
                    new TypeToken<List<ServiceListEntity>>() {
                    }.getType());

            if (storedServiceList != null) {
                storedFeedList.addAll(storedServiceList);
                PreferenceStore.putValue(getActivity(),
                        "home_service_cache", (Object) "");
            }
        }
        feedPage.setData(storedFeedList);

        feedAdapter = new HomeListAdapter(feedPage.getData(), getContext());
        feedAdapter.setOnItemClickListener(this);
        feedAdapter.setOnLoadMoreListener(this, rvFeed);
        feedAdapter.setOnItemChildClickListener(this);
        // Load-more fires while one item is still left to scroll into view.
        feedAdapter.setPreLoadNumber(1);
        rvFeed.setAdapter(feedAdapter);

        View emptyView = getActivity().getLayoutInflater().inflate(R.layout.cm_empty, null);
        emptyMsgView = (TextView) emptyView.findViewById(R.id.empty_msg_tv);
        emptyMsgView.setText("");
        // Keeps the banner header on screen together with the empty view when the feed has no
        // entries.
        feedAdapter.setHeaderAndEmpty(true);
        feedAdapter.setEmptyView(emptyView);

        // Falls back to the display width when no screen size has been stored, and stores it for
        // later use.
        int width = ImHelper.getScreenWidth();
        if (width == 0) {
            WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            width = wm.getDefaultDisplay().getWidth();
            int height = wm.getDefaultDisplay().getHeight();
            ImHelper.setScreenSize(width, height);
        }

        banner = new ConvenientBanner(getContext());
        // The banner's height is the screen width times the BANNER type's height-to-width quotient
        // from AdTypeEnum.
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (width * (AdTypeEnum.BANNER.getHeight() / AdTypeEnum.BANNER.getWidth())));
        banner.setLayoutParams(layoutParams);
        banner.setCanLoop(true);
        feedAdapter.addHeaderView(banner);
        banner.startTurning(bannerInterval);
    }

    private void showFirstMenu() {
        AnimationHelper.animateTranslationY(rvFirstMenu, menuAnimDuration, 0f);
    }

    /**
     * The sub menu is shown at a translation of minus the first menu's height, so it sits that far
     * above its resting place.
     */
    private void showThirdMenu() {
        AnimationHelper.animateTranslationY(thirdMenuLayout, menuAnimDuration, -rvFirstMenu.getHeight());
    }

    private void hideFirstMenu() {
        // Hidden positions are the view's own height below its resting place; showFirstMenu moves
        // it back to 0.
        AnimationHelper.animateTranslationY(rvFirstMenu, menuAnimDuration, rvFirstMenu.getHeight());
    }

    private void hideThirdMenu() {
        AnimationHelper.animateTranslationY(thirdMenuLayout, menuAnimDuration, thirdMenuLayout.getHeight());
    }

    /**
     * Acts only while the shade is visible, that is while the menus are open. It slides both menus
     * away and tells a parent that implements CategoryChangeListener that this column's category
     * view is gone.
     */
    private void hideMenus() {
        Fragment parent = getParentFragment();
        if (shadeView.getVisibility() == View.VISIBLE) {
            hideFirstMenu();
            hideThirdMenu();
            shadeView.setVisibility(View.GONE);
            if (parent instanceof CategoryChangeListener) {
                ((CategoryChangeListener) parent).onCategoryRemoved(getColumnType());
            }
        }
    }

    /**
     * 重置主页信列表菜单选项
     */
    private void resetMenuFilter() {
        menuType = 0;
        publishType = 0;
        hasFilter = false;
    }

    /**
     * Title and description fall back to the share_title string when the service has none. The
     * image is the poster's HD portrait if present, else the first service image, else a default.
     * The shared id is kept in shareTargetId, and the dialog result comes back to onResult under
     * request code 1002.
     */
    private void shareService() {
        String shareTitle;
        String shareDesc;
        String shareUrl;
        String shareImage;
        shareTitle = TextUtils.isEmpty(currentService.getHelpService().getTitle()) ?
                getString(R.string.share_title) : currentService.getHelpService().getTitle();
        shareDesc = getString(R.string.share_title);
        if (!TextUtils.isEmpty(currentService.getHelpService().getContent())) {
            shareDesc = currentService.getHelpService().getContent();
        }
        shareUrl = FormatUtils.getHelpServiceUrl(currentService.getHelpService().getId());
        shareImage = "http://static.example/image/share_default.png";
        if (!TextUtils.isEmpty(currentService.getMember().getHDHeadPortrait())) {
            shareImage = currentService.getMember().getHDHeadPortrait();
        } else if (!TextUtils.isEmpty(currentService.getHelpService().getImages())) {
            String[] imgUrls = currentService.getServiceImgs();
            if (imgUrls.length != 0) {
                shareImage = imgUrls[0];
            }
        }
        ShareEntity shareEntity = new ShareEntity(shareTitle, shareDesc, shareUrl, shareImage,
                ColumnTypeEnum.HELP_SERVICE.getTypeStr());
        shareTargetId = currentService.getHelpService().getId();
        com.xyzlf.share.library.util.ShareUtil.showShareDialog(getActivity(), shareEntity, 1002);
    }

    /**
     * Guests go to login. Otherwise the current like state picks cancelLike or like, and
     * onLikeSuccess or onCancelLikeSuccess then updates the counts on currentService.
     */
    private void toggleLike() {
        if (ImHelper.isGuest()) {
            gotoLogin();
        } else {
            currentServiceId = currentService.getHelpService().getId();
            if (currentService.getOperationStatue().isIsFabulous()) {
                presenter.cancelLike(currentServiceId);
            } else {
                presenter.like(currentServiceId);
            }
        }
    }

    /**
     * Navigation start closes any open menus.
     */
    @Override
    public void onBegin() {
        hideMenus();
    }

    /**
     * The banner position indexes bannerItems, the same list given to banner.setPages.
     */
    @Override
    public void onItemClick(int position) {
        AdvertisementBean adBean = bannerItems.get(position);
        handleAdClick(adBean);
    }

    /**
     * Only RESULT_OK is handled. For 1002, share status 1 reports the share to the server and adds
     * one to the entry's share count locally without reloading. For 1004, a finished publish
     * reloads the feed from page 1.
     */
    @Override
    public void onResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1002:
                    if (data != null) {
                        int shareStatus = data.getIntExtra("extra_share_status", -1);
                        if (shareStatus == 1) {
                            presenter.share(shareTargetId);
                            ToastUtils.showToast("分享成功");
                            currentService.getOperationCount().setShareCount(
                                    currentService.getOperationCount().getShareCount() + 1);
                            feedAdapter.notifyDataSetChanged();
                        }
                    }
                    break;
                case 1004:
                    onRefresh();
                    break;
            }
        }
    }

    /**
     * The total is stored first because hasNextPage depends on it. A null data list leaves the
     * feed as it is, but the spinner still stops and the footer is still updated. The category
     * menu is requested only after a list arrives while no categories are loaded, so it loads
     * once.
     */
    @Override
    public void showList(BasePagerBean<MultiItemEntity> basePagerBean) {
        feedPage.setTotal(basePagerBean.getTotal());
        if (basePagerBean.getData() != null) {
            // A first page replaces the list and its services are written to the cache (an ad the
            // presenter put among them is not).
            if (feedPage.getCurrentPage() == 1) {
                feedPage.getData().clear();
                List<ServiceListEntity> logList = new ArrayList<>();
                for (MultiItemEntity multiItemEntity : basePagerBean.getData()) {
                    if (multiItemEntity instanceof ServiceListEntity) {
                        logList.add((ServiceListEntity) multiItemEntity);
                    }
                }
                PreferenceStore.putValue(getActivity(),
                        "home_service_cache", (Object) new Gson().toJson(logList));
            }
            feedPage.getData().addAll(basePagerBean.getData());
        }
        swipeRefresh.setRefreshing(false);
        // An empty result after a load is the only time the empty message gets text.
        if (feedPage.getData().size() == 0) {
            emptyMsgView.setText("里面空空如也~");
        }
        feedAdapter.notifyDataSetChanged();
        // loadMoreComplete keeps the footer ready for the next page; loadMoreEnd shows that no
        // pages remain.
        if (feedPage.hasNextPage()) {
            feedAdapter.loadMoreComplete();
        } else {
            feedAdapter.loadMoreEnd();
        }
        if (categories == null || categories.size() == 0) {
            presenter.loadMenu();
        }
    }

    public void attachPresenter(HomeServiceContract.HomeServicePresenter presenter) {
    }

    /**
     * A new location makes the feed reload from page 1.
     */
    @Override
    public void onPoiSelected(PoiInfo poi) {
        onRefresh();
    }

    /**
     * The banner view is created in initFeed, so the feed is built first if needed. The first call
     * wires the banner to bannerItems with its holder, indicator and click listener; later calls
     * replace the list's contents and notify the banner.
     */
    @Override
    public void showBanners(List<AdvertisementBean> adBeans) {
        if (feedAdapter == null) {
            initFeed();
        }
        if (bannerItems == null) {
            bannerItems = new ArrayList<>();
            bannerItems.addAll(adBeans);
            banner.setPages(new com.bigkoo.convenientbanner.holder.CBViewHolderCreator() {
                @Override
                public Object createHolder() {
                    return newHolder();
                }

                public AdvertisementHolder newHolder() {
                    return new AdvertisementHolder();
                }
            }, bannerItems)
                    .setPageIndicator(new int[]{R.drawable.shape_banner_un_select, R.drawable.shape_banner_select})
                    .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                    .setOnItemClickListener(this);
        } else {
            bannerItems.clear();
            bannerItems.addAll(adBeans);
            banner.notifyDataSetChanged();
        }
    }

    /**
     * A failed share report is retried once. For example, one failure gives a count of 1, which is
     * below 2, so the report is sent again; a second failure gives 2 and stops. A success resets
     * the count to 0.
     */
    @Override
    public void onShareResult(boolean succeed) {
        if (succeed) {
            shareFailCount = 0;
        } else {
            shareFailCount++;
            if (shareFailCount < 2) {
                presenter.share(shareTargetId);
            }
        }
    }

    /**
     * On navigation end the menus close, the feed scrolls to the top and reloads from page 1.
     */
    @Override
    public void onEnd() {
        hideMenus();
        rvFeed.scrollToPosition(0);
        onRefresh();
    }

    /**
     * Only shows the refresh spinner; it does not start a load.
     */
    @Override
    public void refresh() {
        swipeRefresh.setRefreshing(true);
    }

    /**
     * Both menus are rebuilt on each call. Each category gets an equal share of the screen width;
     * for example, 1080 px with 4 categories gives 270 px each. An empty list keeps the previous
     * width. The sub menu always holds provide (1) and need (2), so each takes half the width.
     */
    @Override
    public void showMenu(List<CategoryEntity> categoryEntities) {
        categories.clear();
        subMenus.clear();
        categories.addAll(categoryEntities);
        if (categories.size() > 0) {
            categoryItemWidth = ImHelper.getScreenWidth() / categories.size();
        }
        menuAdapterField.setItemWidth(categoryItemWidth);
        menuAdapterField.notifyDataSetChanged();
        //第二级菜单数据
        subMenus.add(new CategoryEntity(getString(R.string.home_menu_provide), 1));
        subMenus.add(new CategoryEntity(getString(R.string.home_menu_need), 2));
        subMenuItemWidth = ImHelper.getScreenWidth() / subMenus.size();
        menuAdapter.setItemWidth(subMenuItemWidth);
    }

    /**
     * The bounds check keeps the count update from running when the list has shrunk since the
     * popup opened, for example after a refresh; the toast is shown either way.
     */
    @Override
    public void onCommentSuccess() {
        if (feedPage.getData().size() - 1 >= selectedIndex) {
            ((ServiceListEntity) feedPage.getData().get(selectedIndex)).getOperationCount().setCommentCount(
                    ((ServiceListEntity) feedPage.getData().get(selectedIndex)).getOperationCount().getCommentCount() + 1);
            feedAdapter.notifyDataSetChanged();
        }
        ToastUtils.showToast("咨询成功");
    }

    @Override
    public void dismissLoading() {
    }

    /**
     * The like is applied locally to currentService, adding one to the like count, and the feed
     * redraws without a reload.
     */
    @Override
    public void onLikeSuccess() {
        ToastUtils.showToastRes(R.string.operation_fabulous_success);
        currentService.getOperationStatue().setIsFabulous(true);
        currentService.getOperationCount().setFabulousCount(
                currentService.getOperationCount().getFabulousCount() + 1);
        feedAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCancelLikeSuccess() {
        ToastUtils.showToast(getString(R.string.operation_fabulous_cancel));
        currentService.getOperationStatue().setIsFabulous(false);
        currentService.getOperationCount().setFabulousCount(
                currentService.getOperationCount().getFabulousCount() - 1);
        feedAdapter.notifyDataSetChanged();
    }

    /**
     * Lets the presenter skip view updates once the fragment is no longer added to its activity.
     */
    @Override
    public boolean isAttached() {
        return isAdded();
    }

    @Override
    public int getTargetMemberId() {
        return menuType;
    }

    @Override
    public int getServiceType() {
        return publishType;
    }

    @Override
    public boolean isFavoritesMode() {
        return hasFilter;
    }

    /**
     * The visibility of shadeView is the menus' open flag, and nothing happens before the views
     * exist. Opening shows only the first-level menu and the shade; closing hides both levels. A
     * parent that implements CategoryChangeListener is told in both directions.
     */
    public void toggleMenus() {
        Fragment parent = getParentFragment();
        if (shadeView != null) {
            if (shadeView.getVisibility() == View.VISIBLE) {
                hideFirstMenu();
                hideThirdMenu();
                shadeView.setVisibility(View.GONE);
                if (parent instanceof CategoryChangeListener) {
                    ((CategoryChangeListener) parent).onCategoryRemoved(getColumnType());
                }
            } else {
                showFirstMenu();
                shadeView.setVisibility(View.VISIBLE);
                if (parent instanceof CategoryChangeListener) {
                    ((CategoryChangeListener) parent).onCategoryAdded(getColumnType());
                }
            }
        }
    }

    public ColumnTypeEnum getColumnType() {
        return ColumnTypeEnum.HELP_SERVICE;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.v_shade:
                toggleMenus();
                break;
        }
    }

    /**
     * The root view is inflated once. On later calls it is detached from its old parent before
     * being returned, since Android does not let a view with a parent be added to another. Init
     * order matters: views, then refresh and menus, then feed. The account is recorded on every
     * call.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_home_service, container, false);
            presenter = new HomeServicePresenterImpl(this);
            initScreenSize();
            initViews();
            initRefresh();
            initMenus();
            initFeed();
        } else {
            ViewParent parent = rootView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(rootView);
            }
        }
        currentAccountId = ImHelper.getAccount();
        if (currentAccountId == null) {
            currentAccountId = "";
        }
        return rootView;
    }

    /**
     * The spinner stops, a failed load-more is marked so its footer offers a retry, and the error
     * message is shown as a toast.
     */
    @Override
    public void onError(ExceptionHandle.CCBException exception) {
        if (swipeRefresh.isRefreshing()) {
            swipeRefresh.setRefreshing(false);
        }
        // A failed later page goes back to the last loaded one, so the footer's retry asks again.
        if (feedAdapter.isLoading()) {
            feedPage.setCurrentPage(feedPage.getCurrentPage() - 1);
            feedAdapter.loadMoreFail();
        }
        ToastUtils.showToast(exception.message);
    }

    /**
     * Any child click on an ad row removes that ad from the feed. For a service row,
     * currentService is set first, because every action below reads it.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (feedPage.getData().get(position) instanceof AdvertisementBean) {
            feedPage.getData().remove(position);
            feedAdapter.notifyDataSetChanged();
        } else {
            currentService = (ServiceListEntity) feedPage.getData().get(position);
            switch (view.getId()) {
                case R.id.riv_head:
                    if (ImHelper.isGuest()) {
                        gotoLogin();
                    } else {
                        // Opens a chat whose account id is the poster's phone number as a string.
                        SessionHelper.startChat(getContext(), "" + currentService.getMember().getPhone());
                    }
                    break;
                case R.id.ll_share:
                    shareService();
                    break;
                case R.id.ll_comment:
                    if (ImHelper.isGuest()) {
                        gotoLoginPrompt();
                    } else {
                        // The position is stored before the popup opens, so sending the comment
                        // and onCommentSuccess target this entry.
                        selectedIndex = position;
                        showCommentPopup(rvFeed, "", 0, 0);
                    }
                    break;
                case R.id.tv_call_phone:
                    CommonUtils.callPhone(getActivity(),
                            currentService.getHelpService().getLinkPhone());
                    break;
                case R.id.ll_voice:
                    playVoice(view);
                    break;
                case R.id.ll_like:
                    toggleLike();
                    break;
            }
        }
    }

    /**
     * Feed clicks open an ad's target or a service's detail screen (request code 0); the view
     * count goes up by one locally. Clicks from the two menu adapters are told apart by identity
     * and go to the matching menu handler.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter == feedAdapter) {
            if (feedPage.getData().get(position) instanceof AdvertisementBean) {
                AdvertisementBean adBean = (AdvertisementBean) feedPage.getData().get(position);
                handleAdClick(adBean);
            } else {
                ServiceListEntity entity = (ServiceListEntity) feedPage.getData().get(position);
                ServiceDetailActivity.startForResult(getActivity(), entity, 0);
                entity.getOperationCount().setClickCount(
                        entity.getOperationCount().getClickCount() + 1);
                adapter.notifyDataSetChanged();
            }
        } else if (adapter == this.menuAdapterField) {
            onMenuSelected(position);
        } else if (adapter == menuAdapter) {
            onSubMenuSelected(position);
        }
    }

    /**
     * Asks for the next page only while one remains. showList then appends it, because the current
     * page is no longer 1.
     */
    @Override
    public void onLoadMoreRequested() {
        if (feedPage.hasNextPage()) {
            lastRefreshTime = System.currentTimeMillis();
            presenter.loadPage(feedPage.getNextPage());
        }
    }

    /**
     * Ends analytics page tracking for this screen; onResume starts it again.
     */
    @Override
    public void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPageEnd("HOME_SERVICE_PAGE");
    }

    /**
     * Records the current account so onStart can detect a change, and sets the page back to 1 so
     * showList replaces the list instead of appending. Banners are reloaded together with the
     * feed.
     */
    @Override
    public void onRefresh() {
        if (ImHelper.getAccount() == null) {
            currentAccountId = "";
        } else {
            currentAccountId = ImHelper.getAccount();
        }
        lastRefreshTime = System.currentTimeMillis();
        swipeRefresh.setRefreshing(true);
        feedPage.setCurrentPage(1l);
        presenter.refresh(feedPage.getPageSize());
        presenter.loadBanners();
    }

    @Override
    public void onResume() {
        super.onResume();
        com.umeng.analytics.MobclickAgent.onPageStart("HOME_SERVICE_PAGE");
    }

    /**
     * Reloads when the last request is at least 300000 ms old, when the account has changed, or
     * when the feed is empty; an empty feed also re-enables pull-to-refresh if it was off. The
     * banner resumes turning if onStop paused it.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (System.currentTimeMillis() - lastRefreshTime >= 300000L) {
            onRefresh();
        } else {
            if (isAccountChanged()) {
                onRefresh();
            } else {
                if (feedPage == null || feedPage.getData() == null) {
                    initFeed();
                }
                if (feedPage.getData().size() == 0) {
                    if (!swipeRefresh.isEnabled()) {
                        swipeRefresh.setEnabled(true);
                    }
                    onRefresh();
                }
            }
        }
        if (banner != null) {
            if (!banner.isTurning()) {
                banner.startTurning(bannerInterval);
            }
        }
    }

    /**
     * Pauses banner turning while the fragment is not visible; onStart resumes it.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (banner != null) {
            banner.stopTurning();
        }
    }

    @Override
    public void setPresenter(HomeServiceContract.HomeServicePresenter presenter) {
        attachPresenter(presenter);
    }

    @Override
    public void showLoading() {
    }
}
