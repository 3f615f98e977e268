/*
 * Runs the loving-hall home tab: a paged, pull-to-refresh member list, a slide-up category menu
 * whose entries open a settings, filter or exit-hall panel, and a looping video screen with a pay
 * flow for entering the hall. onCreateView creates a HomeLovingPresenter once, and user actions
 * become calls on it. Results come back through the contract's show methods, which update the
 * pager, the adapters and the panels. Filter, stealth and token state lives in fields that persist
 * across panel openings, and the contract getters hand the filters to the presenter side. Menu
 * clicks, panel confirms, member taps and payment first check login and open the login screen
 * instead when logged out.
 */
package com.norrilor.ccb.ui.home.home_loving;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.umeng.analytics.MobclickAgent;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.norrilor.ccb.R;
import com.norrilor.ccb.base.BaseFragment;
import com.norrilor.ccb.data.bean.BasePagerBean;
import com.norrilor.ccb.data.bean.CategoryEntity;
import com.norrilor.ccb.data.bean.MemberEntity;
import com.norrilor.ccb.data.enum_type.ColumnTypeEnum;
import com.norrilor.ccb.data.enum_type.SysProductEnum;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.ui.NavCallback;
import com.norrilor.ccb.ui.home.CategoryChangeListener;
import com.norrilor.ccb.ui.home.home_recommend.adapter.CategoryMenuAdapter;
import com.norrilor.ccb.ui.home.home_recommend.adapter.HomeListAdapter;
import com.norrilor.ccb.ui.im.ImHelper;
import com.norrilor.ccb.ui.im.session.SessionHelper;
import com.norrilor.ccb.ui.location.PoiInfo;
import com.norrilor.ccb.ui.location.PoiSelectListener;
import com.norrilor.ccb.ui.member.ccb_login.CCBLoginActivity;
import com.norrilor.ccb.ui.personal.detail.user.home.PersonalDetailActivity;
import com.norrilor.ccb.util.AnimationHelper;
import com.norrilor.ccb.util.PreferenceStore;
import com.norrilor.ccb.util.ToastUtils;
import com.norrilor.ccb.view.ScrollChildSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * funciton：相亲页
 */
public class HomeLovingFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener, NavCallback, HomeLovingContract.View, PoiSelectListener {
    /**
     * Text of the list's empty view; it stays blank until a loaded result leaves the list empty,
     * so no empty message appears before the first response.
     */
    private TextView emptyMsgView;
    private ScrollChildSwipeRefreshLayout refreshLayout;
    private RecyclerView contentList;
    private HomeListAdapter memberAdapter;
    private View rootView;
    private RecyclerView menuRecycler;
    private CategoryMenuAdapter menuAdapter;
    private ArrayList<CategoryEntity> menuList;
    /**
     * Screen width split evenly among the categories so the horizontal menu fills one row; for
     * example 1080 px and 3 categories give 360 px per item.
     */
    private int menuItemWidth;
    private View shadeView;
    /**
     * Host for the one panel (settings, filter or exit) opened from the menu; it is emptied before
     * each new panel is added.
     */
    private RelativeLayout secondLayout;
    /**
     * Start as 18 to 100; confirming the filter sets minAge to null and maxAge to the chosen age,
     * turning 100 into null.
     */
    private Integer minAge = 18;
    private Integer maxAge = 100;//为null时代表不限
    private boolean autoStealth;
    /**
     * Last confirmed seek bar positions, restored when a panel is rebuilt; both are zero-based, so
     * timeProgress 0 means 1 hour and ageProgress 0 means age 18.
     */
    private int timeProgress;
    private int ageProgress;
    private Integer sexFilter;//为null时代表不限，0代表女，1代表男
    /**
     * Milliseconds used for every menu and panel slide.
     */
    private int animDuration = 300;
    /**
     * Backs the member list: its data list is handed to memberAdapter, and showMembers edits that
     * list and then notifies the adapter.
     */
    private BasePagerBean<MultiItemEntity> pagerBean;
    private HomeLovingContract.Presenter presenter;
    /**
     * True while the hall state is current; set on every onCreateView and by showHallState, and
     * onEnd uses it to choose between reloading the list and rechecking hall state.
     */
    private boolean hallShown;
    /**
     * Time of the last onRefresh; when the hall state ends, the list reloads only if 300000 ms
     * have passed since then or the token changed.
     */
    private long lastRefreshTime;
    private FrameLayout animationLayout;
    private VideoView videoView;
    /**
     * Set only when onPause hides a visible video, so onResume shows the video again only in that
     * case.
     */
    private boolean resumeVideoPending = false;
    private LinearLayout payTypeLayout;
    private RadioGroup typeGroup;
    private RadioButton notStealthRadio;
    private RadioButton stealthRadio;
    private Button cancelButton;
    private Button sureButton;
    private Button payButton;
    /**
     * Prices delivered by showNormalPrice and showStealthPrice, and the product and price taken
     * from the chooser radios.
     */
    private double normalPrice;
    private double stealthPrice;
    private SysProductEnum selectedProduct;
    private double selectedPrice;
    /**
     * IM token recorded at view creation and at each refresh, with null stored as an empty string
     * so tokenChanged can compare with equals.
     */
    private String lastToken;
    private View animationCover;

    /**
     * 处理默认分类菜单点击(设置、过滤、退出大厅)
     */
    private void handleMenuClick(int position) {
        // Logged out: open login and leave the panel, menu and selection as they are.
        if (ImHelper.isNotLoggedIn()) {
            goToLogin();
            return;
        }

        // The panel is chosen by comparing the item's name with string resources. A category
        // matching none of them only clears and slides the host and gets marked selected.
        String categoryName = menuList.get(position).getName();
        //清空根布局
        secondLayout.removeAllViews();
        //点击分类菜单后移动第二层布局
        hideMenuSlide();
        if (categoryName.equals(getString(R.string.home_menu_setting))) {
            secondLayout.addView(createSettingView());

        } else if (categoryName.equals(getString(R.string.home_menu_filter))) {
            secondLayout.addView(createFilterView());

        } else if (categoryName.equals(getString(R.string.home_menu_exit_hall))) {
            // The stored flag defaults to true, so the exit confirmation shows until the user
            // turns it off in that panel; with it off the hall is left at once.
            if (PreferenceStore.getBoolean(getContext(), "hall_exit_remind", true)) {
                secondLayout.addView(createExitView());
            } else {
                presenter.exitHall();
            }
        }

        menuAdapter.setSelectedPosition(position);
        menuAdapter.notifyDataSetChanged();
    }

    /**
     * 取消seekBar滑动事件的拦截
     */
    private void bindTouchIntercept(SeekBar seekBar) {
        // While the finger is down or moving, the parent of rootView is told not to intercept
        // touches, so a drag moves the seek bar instead of being taken by a parent. Up and cancel
        // hand interception back.
        seekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    //按下
                    case MotionEvent.ACTION_DOWN:
                        rootView.getParent().requestDisallowInterceptTouchEvent(true);
                        break;
                    //弹起
                    case MotionEvent.ACTION_UP:
                        rootView.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                    //移动
                    case MotionEvent.ACTION_MOVE:
                        rootView.getParent().requestDisallowInterceptTouchEvent(true);
                        break;
                    //取消（事件分发中，只要当前控件的任何一个父控件进行了拦截，就会接收这个事件，并且把当前的事件修改为CANCEL）
                    case MotionEvent.ACTION_CANCEL:
                        rootView.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                    default:
                        break;
                }
                // Returning false leaves the event to the SeekBar itself, so dragging still
                // changes its progress.
                return false;
            }
        });
    }

    public static Fragment newInstance() {
        return new HomeLovingFragment();
    }

    /**
     * 初始化屏幕宽高
     */
    private void initScreenSize() {
        // Zero means the shared screen size has not been recorded yet; showCategories later
        // divides this width among the menu items.
        if (ImHelper.getScreenWidth() == 0) {
            WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
            ImHelper.setScreenSize(wm.getDefaultDisplay().getWidth(), wm.getDefaultDisplay().getHeight());
        }
    }

    /**
     * 初始化View
     */
    private void bindViews() {
        contentList = (RecyclerView) findView(rootView, R.id.rv_list);
        refreshLayout = (ScrollChildSwipeRefreshLayout) findView(rootView, R.id.swipe_refresh);
        shadeView = findView(rootView, R.id.v_shade);
        secondLayout = (RelativeLayout) findView(rootView, R.id.rl_second_layout);
        menuRecycler = (RecyclerView) findView(rootView, R.id.rv_first_menu);
        animationLayout = (FrameLayout) findView(rootView, R.id.fl_loving_animation);
        videoView = (VideoView) findView(rootView, R.id.videoView);
        payTypeLayout = (LinearLayout) findView(rootView, R.id.ll_loving_pay_type);
        typeGroup = (RadioGroup) findView(rootView, R.id.rg_loving_types);
        notStealthRadio = (RadioButton) findView(rootView, R.id.rb_not_stealth);
        stealthRadio = (RadioButton) findView(rootView, R.id.rb_stealth);
        cancelButton = (Button) findView(rootView, R.id.btn_cancel);
        sureButton = (Button) findView(rootView, R.id.btn_sure);
        payButton = (Button) findView(rootView, R.id.btn_pay);
        animationCover = findView(rootView, R.id.v_1);

        shadeView.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        sureButton.setOnClickListener(this);
        payButton.setOnClickListener(this);
        // A radio choice copies the matching price at that moment, so both prices must already be
        // loaded when the chooser is shown.
        typeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                if (checkedId == R.id.rb_not_stealth) {
                    selectedProduct = SysProductEnum.LOVING_HALL;
                    selectedPrice = normalPrice;
                } else {
                    selectedProduct = SysProductEnum.LOVING_HALL_STEALTH;
                    selectedPrice = stealthPrice;
                }
            }
        });

    }

    /**
     * 初始化swipeRefresh
     */
    private void initSwipeRefresh() {
        // The pay button starts hidden and fully transparent; showHallState fades it in when the
        // hall state begins.
        payButton.setAlpha(0);
        payButton.setVisibility(View.GONE);
        // Set up progress indicator
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.main_color));
        // Runs once after the first layout, when real heights are known, so the menu and panel
        // host can be translated off-screen by their own heights. The listener removes itself so
        // later layouts do not hide them again.
        refreshLayout.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        refreshLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        //每次页面创建时，隐藏遮罩
                        shadeView.setVisibility(View.GONE);
                        //隐藏分类菜单
                        hideMenu();
                        //隐藏第二分类菜单根布局
                        hideSecondLayout();
                    }
                }
        );

        // Set up content list
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        manager.setSmoothScrollbarEnabled(true);
        contentList.setLayoutManager(manager);
        contentList.setHasFixedSize(true);
        contentList.setNestedScrollingEnabled(false);
    }

    /**
     * 初始化默认分类菜单
     */
    private void initMenu() {
        //设置菜单
        LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        menuRecycler.setLayoutManager(manager);
        menuList = new ArrayList();
        // menuList starts empty and showCategories fills it. The fragment listens to item clicks
        // of both adapters, and onItemClick tells them apart.
        menuAdapter = new CategoryMenuAdapter(R.layout.holder_menu_cursor, menuList, 1);
        menuAdapter.setOnItemClickListener(this);
        menuRecycler.setAdapter(menuAdapter);
    }

    /**
     * 初始化列表
     */
    private void initList() {
        pagerBean = new BasePagerBean<>();
        // Fifteen members per page; onRefresh asks the presenter for this many.
        pagerBean.setPageSize(15);
        pagerBean.setData(new ArrayList());
        memberAdapter = new HomeListAdapter(pagerBean.getData(), getContext());
        memberAdapter.setOnItemClickListener(this);
        memberAdapter.setOnLoadMoreListener(this, contentList);
        memberAdapter.setOnItemChildClickListener(this);
        contentList.setAdapter(memberAdapter);
        View emptyView = getActivity().getLayoutInflater().inflate(R.layout.cm_empty, null);
        emptyMsgView = (TextView) emptyView.findViewById(R.id.empty_msg_tv);
        emptyMsgView.setText("");
        memberAdapter.setHeaderAndEmpty(true);
        memberAdapter.setEmptyView(emptyView);
    }

    /**
     * 刷新登录状态
     */
    private void refreshIfLoggedIn() {
        // When logged out, the hall state is shown without a request. When logged in, the
        // presenter joins the hall again, which ends in showHallState.
        if (ImHelper.isNotLoggedIn()) {
            // Logged out, the hall state is set straight away, which starts the hall video.
            showHallState(true);
        } else {//重新调用接口判断是否登录
            presenter.joinHall();
        }
    }

    /**
     * 判断令牌是否改变
     */
    private boolean tokenChanged(){
        String token = ImHelper.getToken();
        if (token == null) token = "";
        // lastToken is set in onCreateView and onRefresh, so this comparison relies on one of them
        // having run first.
        return !lastToken.equals(token);
    }

    /**
     * 显示分类菜单(第一层)
     */
    private void showMenu() {
        AnimationHelper.animateTranslationY(menuRecycler, animDuration, 0);
    }

    /**
     * 第二层布局上移一个菜单高度
     */
    private void hideMenuSlide() {
        AnimationHelper.animateTranslationY(secondLayout, animDuration, -menuRecycler.getHeight());
    }

    /**
     * 隐藏分类菜单(第一层)
     */
    private void hideMenu() {
        AnimationHelper.animateTranslationY(menuRecycler, animDuration, menuRecycler.getHeight());
    }

    /**
     * 隐藏第二分类菜单根布局
     */
    private void hideSecondLayout() {
        AnimationHelper.animateTranslationY(secondLayout, animDuration, secondLayout.getHeight());
    }

    /**
     * 隐藏所有面板
     */
    private void hideAllPanels() {
        // Panels are left alone while the hall video screen is showing.
        if(animationLayout.getVisibility() == View.VISIBLE){
            return;
        }

        // Unlike togglePanel this only closes: an open menu, panel and shade are hidden and the
        // parent hears that the loving column was removed, while a closed menu stays closed.
        Fragment pFragment = getParentFragment();
        //菜单显示则隐藏菜单
        if (shadeView.getVisibility() == View.VISIBLE) {
            hideMenu();
            hideSecondLayout();
            shadeView.setVisibility(View.GONE);
            //回调主页修改类型
            if (pFragment instanceof CategoryChangeListener) {
                ((CategoryChangeListener) pFragment).onCategoryRemoved(getColumnType());
            }
        }
    }

    /**
     * 隐藏自己设置视图
     */
    private View createSettingView() {
        View view = View.inflate(getContext(), R.layout.layout_loving_setting, null);
        final TextView progressText = (TextView) view.findViewById(R.id.tv_select_time_progress);
        TextView confirmView = (TextView) view.findViewById(R.id.tv_sure);
        final RadioGroup autoStealthGroup = (RadioGroup) view.findViewById(R.id.rg_auto_stealth);
        // Restores saved state: the auto-stealth radio is checked only when autoStealth is true,
        // otherwise the layout's default stays.
        if (autoStealth) {
            autoStealthGroup.check(R.id.rb_confirm);
        }
        final SeekBar bar = (SeekBar) view.findViewById(R.id.sb_select_time);
        bar.setProgress(timeProgress);
        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress is zero-based, so the label reads one more than the bar; progress 0
                // shows 1小时.
                progressText.setText((progress + 1) + "小时");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ImHelper.isNotLoggedIn()) {
                    goToLogin();
                    return;
                }
                // Stores the position so the next settings panel opens where this one was
                // confirmed.
                timeProgress = bar.getProgress();
                // Progress is zero-based, so progress 5 sends 6 hours. This matches the "(progress
                // + 1)小时" label.
                int hour = bar.getProgress() + 1;
                //自动隐身
                int checkedId = autoStealthGroup.getCheckedRadioButtonId();
                if (checkedId == R.id.rb_confirm) {
                    autoStealth = true;
                } else {
                    autoStealth = false;
                }
                // Sends the hours and the auto-stealth choice, then togglePanel closes the menu
                // and panel.
                presenter.updateHallSettings(hour, autoStealth);
                togglePanel();
            }
        });
        bindTouchIntercept(bar);
        return view;
    }

    /**
     * 过滤视图
     */
    private View createFilterView() {
        View view = View.inflate(getContext(), R.layout.layout_loving_filter, null);
        final TextView ageText = (TextView) view.findViewById(R.id.tv_max_age);
        TextView confirmView = (TextView) view.findViewById(R.id.tv_sure);
        final SeekBar ageBar = (SeekBar) view.findViewById(R.id.sb_select_age);
        ageBar.setProgress(ageProgress);
        ageBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress 0 maps to 18 years; for example progress 30 shows 48岁.
                ageText.setText((progress + 18) + "岁");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        bindTouchIntercept(ageBar);
        final RadioGroup sexGroup = (RadioGroup) view.findViewById(R.id.rg_sex);
        // Restores the last confirmed sex choice, with null mapped to the all button.
        if (sexFilter == null) {
            sexGroup.check(R.id.rb_all);
        } else if (sexFilter == 0) {
            sexGroup.check(R.id.rb_women);
        } else if (sexFilter == 1) {
            sexGroup.check(R.id.rb_men);
        }
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ImHelper.isNotLoggedIn()) {
                    goToLogin();
                    return;
                }
                int checkedId = sexGroup.getCheckedRadioButtonId();
                switch (checkedId) {
                    case R.id.rb_men:
                        sexFilter = 1;
                        break;
                    case R.id.rb_women:
                        sexFilter = 0;
                        break;
                    case R.id.rb_all:
                        sexFilter = null;
                        break;
                }
                // Confirming clears the minimum age and derives the maximum from the bar. Progress
                // 30 gives maxAge 48, and a total of 100 becomes null for no limit.
                minAge = null;
                ageProgress = ageBar.getProgress();
                maxAge = ageBar.getProgress() + 18;
                if (maxAge == 100) {
                    maxAge = null;
                }
                // Reloads from page 1 with the updated filter fields, then closes the menu and
                // panel.
                onRefresh();
                togglePanel();
            }
        });
        return view;
    }

    /**
     * 退出大厅视图
     */
    private View createExitView() {
        View view = View.inflate(getContext(), R.layout.layout_loving_exit_hall, null);
        final CheckBox showAgainCheck = (CheckBox) view.findViewById(R.id.cb_show_again);
        Button sureButton = (Button) view.findViewById(R.id.btn_sure);
        Button cancelButton = (Button) view.findViewById(R.id.btn_cancel);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel only slides the panel away. Sure stores the reminder flag as the inverse
                // of the checkbox, so a ticked box stops this confirmation appearing again, and
                // then leaves the hall. Both paths then toggle the menu.
                if (view.getId() == R.id.btn_cancel) {
                    hideSecondLayout();

                } else if (view.getId() == R.id.btn_sure) {
                    PreferenceStore.putValue(getContext(), "hall_exit_remind", !showAgainCheck.isChecked());
                    presenter.exitHall();

                }
                togglePanel();
            }
        };
        sureButton.setOnClickListener(listener);
        cancelButton.setOnClickListener(listener);
        return view;
    }

    private void goToLogin() {
        startActivity(new Intent(getContext(), CCBLoginActivity.class));
    }

    @Override
    public void onBegin() {
        hideAllPanels();
    }

    @Override
    public void showNormalPrice(double price) {
        // The normal price arrives first and triggers the stealth price load. showStealthPrice formats
        // both prices, so normalPrice must already be set.
        normalPrice = price;
        presenter.loadStealthPrice();
    }

    @Override
    public void showMembers(BasePagerBean<MemberEntity> page) {
        // The total is always updated, even when the page brings no data.
        pagerBean.setTotal(page.getTotal());
        if (page.getData() != null) {
            // Page 1 replaces the list and later pages append to it; onRefresh sets page 1 before
            // each reload.
            if (pagerBean.getCurrentPage() == 1) {
                pagerBean.getData().clear();
            }
            pagerBean.getData().addAll(page.getData());
        }
        refreshLayout.setRefreshing(false);
        // The empty message is set only once the list has ended up empty, so the empty view is
        // blank until then.
        if (pagerBean.getData().size() == 0) {
            emptyMsgView.setText("里面空空如也~");
        }
        memberAdapter.notifyDataSetChanged();
        // Load-more stays available while another page exists; otherwise the adapter shows its end
        // state.
        if (pagerBean.hasNextPage()) {
            memberAdapter.loadMoreComplete();
        } else {
            memberAdapter.loadMoreEnd();
        }
        // Categories are requested after a member page arrives, and only while the menu is still
        // empty.
        if (menuList == null || menuList.size() == 0) {
            presenter.loadCategories();
        }
    }

    public void attachPresenter(HomeLovingContract.Presenter presenter) {

    }

    @Override
    public void onPoiSelected(PoiInfo poi) {
        // A newly selected location reloads the list from the first page.
        onRefresh();
    }

    @Override
    public void showCategories(List<CategoryEntity> categories) {
        menuList.clear();
        menuList.addAll(categories);
        // An empty list skips the width split, which would divide by zero.
        if (menuList.size() > 0) {
            menuItemWidth = ImHelper.getScreenWidth() / menuList.size();
            menuAdapter.setItemWidth(menuItemWidth);
        }
        menuAdapter.notifyDataSetChanged();
    }

    @Override
    public void showHallState(boolean inHall) {
        // Entering the hall hides the pay button at zero alpha, shows the video screen and starts
        // the video. Leaving hides that screen and may reload the list.
        hallShown = inHall;
        if (inHall) {
            if (animationLayout.getVisibility() != View.VISIBLE) {
                payButton.setVisibility(View.GONE);
                payButton.setAlpha(0);
                animationLayout.setVisibility(View.VISIBLE);
                if (videoView == null) {
                    videoView = (VideoView) animationLayout.findViewById(R.id.videoView);
                }
            }
            String uri = "android.resource://" + getActivity().getPackageName() + "/2131230727";
            if (videoView.isPlaying()) {
                videoView.stopPlayback();
            }
            videoView.setVideoURI(Uri.parse(uri));
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    // animationCover is hidden 100 ms after the video reports it is prepared.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            animationCover.setVisibility(View.GONE);
                        }
                    }, 100);
                }
            });
            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    //动画在播
                    if (animationLayout.getVisibility() == View.VISIBLE) {
                        // Restarting on completion makes the video loop for as long as the hall
                        // screen stays visible.
                        videoView.start();
                    }
                }
            });
            videoView.start();
            payButton.setVisibility(View.VISIBLE);
            // The pay button fades to full opacity over 6000 ms.
            AnimationHelper.animateAlpha(payButton, 6000, 1);
        } else {
            // The list is reloaded only when the last refresh is at least 300000 ms old or the IM
            // token differs from lastToken. For example, a refresh 2 minutes ago with the same
            // token keeps the current list.
            if (animationLayout.getVisibility() == View.VISIBLE) {
                animationLayout.setVisibility(View.GONE);
            }
            if (System.currentTimeMillis() - lastRefreshTime >= 300000L || tokenChanged()) {
                animationLayout.setVisibility(View.GONE);
                onRefresh();
            }
        }
    }

    @Override
    public void onEnd() {
        // After closing the panels, the list state scrolls to the top and reloads, while the hall
        // state rechecks login and hall state instead.
        hideAllPanels();
        if (!hallShown) {
            contentList.scrollToPosition(0);
            onRefresh();
        } else {
            refreshIfLoggedIn();
        }
    }

    @Override
    public void showStealthPrice(double price) {
        stealthPrice = price;
        // Puts the cover and the pay-type chooser over the video, formats both prices into the
        // radio labels, and hides the pay button until cancel or payment.
        animationCover.setVisibility(View.VISIBLE);
        payTypeLayout.setVisibility(View.VISIBLE);
        notStealthRadio.setText(String.format(getString(R.string.enter_society_hall), normalPrice));
        stealthRadio.setText(String.format(getString(R.string.enter_society_hall_stealth), stealthPrice));
        payButton.setVisibility(View.GONE);
    }

    @Override
    public boolean isViewActive() {
        // isAdded is false once the fragment is no longer attached to its activity.
        return isAdded();
    }

    @Override
    public void refreshHallState() {
        refreshIfLoggedIn();
    }

    @Override
    public void dismissLoading() {

    }

    @Override
    public Integer getSexFilter() {
        return sexFilter;
    }

    @Override
    public Integer getMinAge() {
        return minAge;
    }

    @Override
    public Integer getMaxAge() {
        return maxAge;
    }

    public void togglePanel() {

        //视频播放时不处理
        if(animationLayout.getVisibility() == View.VISIBLE){
            return;
        }

        // The shade's visibility serves as the open flag. Closing hides the menu, panel and shade
        // and reports onCategoryRemoved. Opening slides the menu in, shows the shade and reports
        // onCategoryAdded, both with the LOVING column type.
        Fragment pFragment = getParentFragment();

        if (shadeView == null) {
            return;
        }
        //菜单显示则隐藏菜单，否则显示菜单
        if (shadeView.getVisibility() == View.VISIBLE) {
            hideMenu();
            hideSecondLayout();
            shadeView.setVisibility(View.GONE);
            //回调主页修改类型
            if (pFragment instanceof CategoryChangeListener) {
                ((CategoryChangeListener) pFragment).onCategoryRemoved(getColumnType());
            }
        } else {
            showMenu();
            shadeView.setVisibility(View.VISIBLE);
            //回调主页修改类型
            if (pFragment instanceof CategoryChangeListener) {
                ((CategoryChangeListener) pFragment).onCategoryAdded(getColumnType());
            }
        }
    }

    public ColumnTypeEnum getColumnType() {
        return ColumnTypeEnum.LOVING;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            //点击返回，关闭分类视图
            case R.id.v_shade:
                togglePanel();
                break;
            // Cancel on the pay chooser hides it and returns to the running video with the pay
            // button shown.
            case R.id.btn_cancel:
                payTypeLayout.setVisibility(View.GONE);
                videoView.setVisibility(View.VISIBLE);
                animationCover.setVisibility(View.GONE);
                videoView.start();
                payButton.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_sure:
                if (ImHelper.isNotLoggedIn()) {
                    goToLogin();
                    return;
                }
                // With no radio change yet, the normal hall product at normalPrice is sent.
                if (selectedProduct == null) {
                    selectedProduct = SysProductEnum.LOVING_HALL;
                    selectedPrice = normalPrice;
                }
                presenter.requestPay(selectedProduct, selectedPrice);
                break;
            case R.id.btn_pay:
                if (ImHelper.isNotLoggedIn()) {
                    goToLogin();
                    return;
                }
                // The chooser opens only after both prices arrive, through showNormalPrice and
                // then showStealthPrice.
                presenter.loadNormalPrice();
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view is inflated and set up only once and then reused. On later calls it is
        // first removed from its old parent, since a view that still has a parent cannot be added
        // to a new container.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_home_loving, container, false);

            presenter = new HomeLovingPresenter(this);
            initScreenSize();
            bindViews();
            initSwipeRefresh();
            initMenu();
            initList();
            // Needs the presenter and all views bound above, since it may call joinHall or
            // showHallState.
            refreshIfLoggedIn();

        } else {
            ViewParent parent = rootView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(rootView);
            }
        }
        // Every view creation starts in the hall state, so onEnd rechecks hall state rather than
        // reloading the list.
        hallShown = true;

        // Records the current token so a later end of the hall state can tell whether the login
        // changed.
        lastToken = ImHelper.getToken();
        if(lastToken == null){
            lastToken = "";
        }

        return rootView;
    }

    @Override
    public void onError(ExceptionHandle.CCBException ex) {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        // Only a failed load-more touches the pager, stepping the current page back by one. A
        // refresh error only stops the spinner, and every error shows its message as a toast.
        if (memberAdapter.isLoading()) {
            pagerBean.setCurrentPage(pagerBean.getCurrentPage() - 1);
            memberAdapter.loadMoreFail();
        }
        ToastUtils.showToast(ex.message);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            //点击头像进介绍页
            case R.id.riv_head:
                // An avatar tap opens that member's detail screen, while a tap elsewhere on the
                // row starts a chat.
                PersonalDetailActivity.startFromLove(getContext(), (MemberEntity) memberAdapter.getItem(position));
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Both adapters share this listener: member rows open a chat keyed by the member's phone
        // number once logged in, and menu rows go to handleMenuClick.
        if (adapter == memberAdapter) {
            if (ImHelper.isNotLoggedIn()) {
                goToLogin();
                return;
            }
            SessionHelper.startChat(getContext(), "" + ((MemberEntity) memberAdapter.getItem(position)).getPhone(), true);

        } else {
            handleMenuClick(position);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Without a next page nothing is requested; showMembers has already ended load-more in
        // that case.
        if (pagerBean.hasNextPage()) {
            presenter.loadNextPage(pagerBean.getNextPage());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // A visible video is hidden while paused, and the analytics page end pairs with
        // onPageStart in onResume.
        if (videoView != null && videoView.getVisibility() == View.VISIBLE) {
            videoView.setVisibility(View.GONE);
            resumeVideoPending = true;
        }
        MobclickAgent.onPageEnd("HOME_LOVING_PAGE");
    }

    @Override
    public void onRefresh() {
        // The token and time recorded here are what showHallState compares against when the hall
        // state ends.
        if(ImHelper.getToken() == null){
            lastToken = "";
        }else{
            lastToken = ImHelper.getToken();
        }

        lastRefreshTime = System.currentTimeMillis();
        refreshLayout.setRefreshing(true);
        // Resetting to page 1 makes showMembers replace the list instead of appending.
        pagerBean.setCurrentPage(1L);
        presenter.refresh(pagerBean.getPageSize());
    }

    @Override
    public void onResume() {
        super.onResume();
        if (videoView != null && resumeVideoPending) {
            resumeVideoPending = false;
            videoView.setVisibility(View.VISIBLE);
        }
        MobclickAgent.onPageStart("HOME_LOVING_PAGE");
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each start closes a pay chooser left open and rechecks login and hall state, so
        // returning from another activity updates the screen.
        if (payTypeLayout.getVisibility() == View.VISIBLE) {
            payTypeLayout.setVisibility(View.GONE);
        }
        refreshIfLoggedIn();
    }

    @Override
    public void setPresenter(HomeLovingContract.Presenter presenter) {
        attachPresenter(presenter);
    }

    @Override
    public void showLoading() {

    }
}
