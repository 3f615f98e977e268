/*
 * Shows one member's profile page: a header with avatar, name, signature, constellation and age, a
 * toolbar menu, and a content area that holds either a data child fragment or an album child
 * fragment. The presenter must be bound through setPresenter before onCreateView, which calls
 * presenter.start(). The presenter later calls showMemberInfo, which stores the member, phone,
 * userId and follow flags, picks the page by pageType and refreshes the menu. Clicks then go to
 * other activities, to the presenter (follow, unfollow, loadMembers, loadChatOptions) or straight
 * to the NIM FriendService. Adding a friend takes two steps: loadChatOptions, then
 * showChatOptions, then addFriend.
 */
package com.norrilor.ccb.ui.personal.detail.user.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.ActionMenuView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.norrilor.ccb.R;
import com.norrilor.ccb.base.BaseFragment;
import com.norrilor.ccb.data.bean.ChatOptionsEntity;
import com.norrilor.ccb.data.bean.FollowBean;
import com.norrilor.ccb.data.bean.MemberEntity;
import com.norrilor.ccb.data.enum_type.ColumnTypeEnum;
import com.norrilor.ccb.data.enum_type.TargetTypeEnum;
import com.norrilor.ccb.http.CCBCode;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.ui.common.picture.PictureBrowserActivity;
import com.norrilor.ccb.ui.complaints.ComplaintTypesActivity;
import com.norrilor.ccb.ui.home_detail.street_detail.shop_detail.ShoppingDetailActivity;
import com.norrilor.ccb.ui.im.ImHelper;
import com.norrilor.ccb.ui.im.session.SessionHelper;
import com.norrilor.ccb.ui.member.ccb_login.CCBLoginActivity;
import com.norrilor.ccb.ui.personal.detail.user.home.fragment.PersonalAlbumFragment;
import com.norrilor.ccb.ui.personal.detail.user.home.fragment.PersonalDataFragment;
import com.norrilor.ccb.ui.personal.detail.user.remark.UserRemarkActivity;
import com.norrilor.ccb.ui.personal.detail.user.user_published_list.UserPublishedListActivity;
import com.norrilor.ccb.ui.personal.myzone.publish_album.PublishAlbumActivity;
import com.norrilor.ccb.util.CommonUtils;
import com.norrilor.ccb.util.FormatUtils;
import com.norrilor.ccb.util.ImageUtils;
import com.norrilor.ccb.util.KeyboardUtils;
import com.norrilor.ccb.util.PopupHelper;
import com.norrilor.ccb.util.ToastUtils;
import com.norrilor.ccb.util.ZodiacHelper;
import com.norrilor.ccb.view.RatioImageView;
import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nim.uikit.common.ui.imageview.CircleImageView;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.constant.VerifyType;
import com.netease.nimlib.sdk.friend.model.AddFriendData;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.xyzlf.share.library.bean.ShareEntity;
import com.xyzlf.share.library.util.ShareUtil;

import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * 描述:个人详情的Fragment
 */

public class PersonalDetailFragment extends BaseFragment implements PersonalDetailContract.PersonalDetailView {

    //fragment切换管理器
    private FragmentManager childFragmentManager;
    //当前填充的fragment
    private Fragment currentFragment;

    /**
     * Created in initToolbar, but attached to indicatorTabs only on another user's album page. Tab
     * clicks call handlePageSelected on it to move the indicator.
     */
    private FragmentContainerHelper indicatorHelper;
    /**
     * Built by initAlbumPage or lazily by the album tab. A request 80 result calls refresh() on
     * it.
     */
    private PersonalAlbumFragment personalAlbumFragment;

    /**
     * Must be set before onCreateView runs, because that method calls presenter.start() directly.
     */
    private PersonalDetailContract.PersonalDetailPresenter presenter;
    //当前拥有M的成员信息
    private MemberEntity memberEntity;

    /**
     * Built by initDataPage; on the album page it stays null until the data tab is first tapped.
     */
    private PersonalDataFragment personalDataFragment;
    /**
     * String form of memberEntity.getPhone(). It is the account id passed to every FriendService
     * call and to the user info cache lookups.
     */
    private String phone;
    /**
     * Comes from showMemberInfo. When false, the follow state is fetched again each time the popup
     * opens, and follow results leave the followed field unchanged.
     */
    private boolean followable;
    /**
     * Cached follow state. It is used for the popup only when followable is true, and it is
     * updated by onFollowSuccess and onUnfollowSuccess.
     */
    private boolean followed;
    /**
     * Recomputed from FriendService in showMemberInfo and each time the popup opens. The popup's
     * friend item reads it when clicked.
     */
    private boolean isFriend;
    /**
     * Holds 0 until showMemberInfo assigns data.getId(). It is compared with
     * ImHelper.getMemberId() to tell whether the user is viewing their own profile.
     */
    private long userId;
    //页面的模式，用于跳转进入模式判断
    private int pageType;
    /**
     * Passed to ShareUtil.showShareDialog as the request code for the share flow.
     */
    private final int shareRequestCode = 1001;


    /**
     * Order matters: the tab click handler treats index 0 as the album and index 1 as the data
     * page.
     */
    private int[] tabTitles = {R.string.album, R.string.data};
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.indicator_tabs)
    MagicIndicator indicatorTabs;
    @BindView(R.id.avatar_hiv)
    CircleImageView avatarHiv;            //用户头像
    @BindView(R.id.name_tv)
    TextView nameTv;                //用户姓名
    @BindView(R.id.signature_tv)
    TextView signatureTv;            //用户签名
    @BindView(R.id.constellation_tv)
    TextView constellationTv;        //用户星座
    @BindView(R.id.age_tv)
    TextView ageTv;                //用户年龄
    @BindView(R.id.userId_tv)
    TextView userIdTv;                //用户ID
    /**
     * Hidden when viewing one's own profile and shown for anyone else, on both pages.
     */
    @BindView(R.id.say_hello_rl)
    RelativeLayout sayHelloRl;               //打招呼图片
    @BindView(R.id.headview_ll)
    LinearLayout headviewLl;
    @BindView(R.id.shop_icon_tv)
    TextView shopIconTv;
    @BindView(R.id.service_icon_tv)
    TextView serviceIconTv;
    @BindView(R.id.info_icon_tv)
    TextView infoIconTv;
    @BindView(R.id.dynamic_icon_tv)
    TextView dynamicIconTv;
    @BindView(R.id.ccb_operate_ll)
    LinearLayout ccbOperateLl;            //进入店铺、发布信息等操作视图
    /**
     * Its text also acts as state: clicks send a request only while it reads add_friend_detail,
     * and after a verified request is sent it is changed to have_sent.
     */
    @BindView(R.id.add_friend_tv)
    TextView addFriendTv;
    @BindView(R.id.content_fragment)
    FrameLayout contentFragment;

    /**
     * Anchor view for the more popup, both when opened directly and when opened after showFollows.
     */
    @BindView(R.id.toolbar_right_menu)
    ActionMenuView toolbarRightMenu;
    /**
     * Hidden only on one's own album page; nothing here makes it visible again.
     */
    @BindView(R.id.dividing_line_view)
    View dividingLineView;
    @BindView(R.id.content_sv)
    ScrollView contentSv;
    @BindView(R.id.say_hello_tv)
    TextView sayHelloTv;
    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;


    /**
     * Stores pageType both in the field and in the arguments. onCreate reads it back from the
     * arguments, so the value survives when the system recreates the fragment with its default
     * constructor. showMemberInfo treats 1 as the data page and 2 as the album page.
     */
    public static PersonalDetailFragment newInstance(int pageType) {
        PersonalDetailFragment f = new PersonalDetailFragment();
        f.pageType = pageType;
        Bundle args = new Bundle();
        args.putInt("pageType", pageType);
        f.setArguments(args);
        return f;

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the field keeps whatever newInstance assigned.
        if (getArguments() != null) {
            pageType = getArguments().getInt("pageType");
        }
    }

    /**
     * Switches by hiding and showing rather than replacing, so each child keeps its views and
     * state. Calling it with the fragment already shown does nothing. childFragmentManager must
     * already be set, which happens in initToolbar.
     */
    private void switchFragment(Fragment fragment) {
        if (currentFragment != fragment) {
            // 开启事务，fragment的切换操作都得通过事务来执行
            FragmentTransaction transaction = this.childFragmentManager.beginTransaction();

            //隐藏当前的fragment，add下一个到Activity中,add进入时，隐藏上一个的fragment
            if (currentFragment != null) {
                transaction.hide(currentFragment);
            }
            // The first switch to a fragment adds it into content_fragment; later switches only
            // show it. commitAllowingStateLoss avoids an exception if the state was already saved.
            if (!fragment.isAdded()) { // 先判断是否被add过
                transaction.add(R.id.content_fragment, fragment).commitAllowingStateLoss(); // 隐藏当前的fragment，add下一个到Activity中
            } else {
                transaction.show(fragment).commitAllowingStateLoss(); // 隐藏当前的fragment，显示下一个
            }
            // Updated even on the first add, so the next switch knows which fragment to hide.
            currentFragment = fragment;
        }
    }

    /**
     * 添加好友请求
     *
     * @param needVerify true为需要验证；false为直接添加
     */
    private void addFriend(boolean needVerify) {
        // Maps the flag to a NIM verify type: true sends a request the other side must accept,
        // false adds the friend at once.
        final VerifyType verifyType = needVerify ? VerifyType.VERIFY_REQUEST : VerifyType.DIRECT_ADD;
        // The phone string is the target account, and a fixed greeting text goes with the request.
        NIMClient.getService(FriendService.class).addFriend(new AddFriendData(phone, verifyType, "加个好友")).setCallback(new RequestCallback() {
            @Override
            public void onSuccess(Object param) {
                // NIM reports success with a parameter that is cast to Void here.
                onAddFriendSuccess((Void) param);
            }

            @Override
            public void onFailed(int code) {
                // The callback can arrive after the fragment is removed, so toasts are shown only
                // while it is still added. A timeout gets the network message; any other code is
                // shown as a number.
                if (isActive()) {
                    if (code == CCBCode.RES_ETIMEOUT) {
                        ToastUtils.showToastRes(R.string.network_is_not_available);
                    } else {
                        ToastUtils.showToast("on failed:" + code);
                    }
                }
            }

            @Override
            public void onException(Throwable exception) {

            }

            //添加好友成功的回调
            private void onAddFriendSuccess(Void param) {
                if (isActive()) {
                    // A direct add hides the button. A verified request changes its text, which
                    // makes later clicks show the already-sent toast instead.
                    if (VerifyType.DIRECT_ADD == verifyType) {
                        addFriendTv.setVisibility(View.GONE);
                        ToastUtils.showToast("添加好友成功");
                    } else {
                        //需要验证时，将按钮的文字改为“已申请”
                        addFriendTv.setText(R.string.have_sent);
                        ToastUtils.showToast("添加好友请求发送成功");
                    }
                }
            }
        });
    }

    /**
     * Also sets up the child fragment manager and indicator helper, so it must run before any page
     * is initialised.
     */
    private void initToolbar() {
        setHasOptionsMenu(true);
        // Pads the toolbar top by the status bar height so its icons sit below the status bar,
        // with a transparent background over the header.
        int statusBarHeight = ScreenUtil.getStatusBarHeight(getContext());
        toolbar.setTitle("");
        toolbar.setPadding(0, statusBarHeight, 0, 0);
        toolbar.setBackgroundColor(getResources().getColor(R.color.transparent));
        toolbar.setNavigationIcon(R.drawable.nim_actionbar_white_back_icon);
        ((PersonalDetailActivity) getActivity()).setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        // switchFragment depends on this field, so pages can only be built after onCreateView.
        childFragmentManager = getChildFragmentManager();
        //指示器管理器
        indicatorHelper = new FragmentContainerHelper();
        // Marks tab 0 (album) as selected without animation before any indicator is attached.
        indicatorHelper.handlePageSelected(0, false);
    }

    /**
     * 进入人员的数据展示界面，初始化状态
     */
    private void initDataPage() {
        // The data page always shows the operation row and builds a new PersonalDataFragment from
        // the current member on each call.
        ccbOperateLl.setVisibility(View.VISIBLE);
        //1.查看的是自己，不显示 “打招呼” ；2.查看的是别人，显示 “打招呼”
        if (userId == ImHelper.getMemberId()) {
            sayHelloRl.setVisibility(View.GONE);
        } else {
            sayHelloRl.setVisibility(View.VISIBLE);
        }
        personalDataFragment = PersonalDataFragment.newInstance(memberEntity);
        switchFragment(personalDataFragment);
    }

    /**
     * 进入人员的相册展示界面，初始化状态
     */
    private void initAlbumPage() {
        //1.查看的是自己, 不可见 “分隔线” ; 2.查看的是别人，可见“分隔线”
        //1.查看的是自己 , 不显示 “打招呼”; 2.查看的是别人，显示“打招呼”
        if (userId == ImHelper.getMemberId()) {
            // Viewing oneself hides the tab bar, divider and greeting. Viewing another user shows
            // the tabs and greeting but leaves the divider as it was.
            indicatorTabs.setVisibility(View.GONE);
            dividingLineView.setVisibility(View.GONE);
            sayHelloRl.setVisibility(View.GONE);
        } else {
            indicatorTabs.setVisibility(View.VISIBLE);
            sayHelloRl.setVisibility(View.VISIBLE);
        }
        // Always built anew from the current member, replacing any earlier instance in the field.
        personalAlbumFragment = PersonalAlbumFragment.newInstance(memberEntity);
        switchFragment(personalAlbumFragment);
        contentSv.smoothScrollBy(0, 0);
        // The tab navigator is built only for other users' profiles, matching the visibility set
        // above.
        if (userId != ImHelper.getMemberId()) {
            CommonNavigator commonNavigator = new CommonNavigator(getContext());
            // Adjust mode spreads the two titles evenly across the indicator width.
            commonNavigator.setAdjustMode(true);
            commonNavigator.setAdapter(new CommonNavigatorAdapter() {
                @Override
                public int getCount() {
                    return tabTitles.length;
                }

                @Override
                public IPagerIndicator getIndicator(Context context) {
                    LinePagerIndicator pagerIndicator = new LinePagerIndicator(context);
                    // The indicator line is as wide as the title text rather than the whole tab.
                    pagerIndicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                    pagerIndicator.setColors(getResources().getColor(R.color.blue_0063be));
                    return pagerIndicator;
                }

                @Override
                public IPagerTitleView getTitleView(Context context, final int index) {
                    SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                    simplePagerTitleView.setNormalColor(getResources().getColor(R.color.black_28));
                    simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.blue_0063be));
                    simplePagerTitleView.setText(tabTitles[index]);
                    simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            indicatorHelper.handlePageSelected(index);
                            if (index == 0) {
                                // Switching tabs reuses existing child fragments; they are created
                                // only if still null.
                                if (personalAlbumFragment == null) {
                                    personalAlbumFragment = PersonalAlbumFragment.newInstance(memberEntity);
                                }
                                switchFragment(personalAlbumFragment);
                                contentSv.smoothScrollBy(0, 0);
                            } else if (index == 1) {
                                if (personalDataFragment == null) {
                                    personalDataFragment = PersonalDataFragment.newInstance(memberEntity);
                                }
                                switchFragment(personalDataFragment);
                            }
                        }
                    });
                    return simplePagerTitleView;
                }
            });
            indicatorTabs.setNavigator(commonNavigator);
            indicatorHelper.attachMagicIndicator(indicatorTabs);
        }
    }

    /**
     * 分享用户小程序
     */
    private void shareUser() {
        // Does nothing until showMemberInfo has stored a member. The share link is built from the
        // member id.
        if (memberEntity != null) {
            String title = memberEntity.getNickName();
            String url = FormatUtils.getMemberUrl(memberEntity.getId());
            String imgUrl;
            // Uses the HD portrait when present, otherwise a fixed image address.
            if (!TextUtils.isEmpty(memberEntity.getHDHeadPortrait())) {
                imgUrl = memberEntity.getHDHeadPortrait();
            } else {
                imgUrl = "http://ups.media.example/user/18403/image/20170714/20170714081240.png";
            }
            // The description defaults to the share_title string and is replaced by the member's
            // signature when that is non-empty.
            String description = getString(R.string.share_title);
            if (!TextUtils.isEmpty(memberEntity.getSignature())) {
                description = memberEntity.getSignature();
            }
            ShareEntity shareEntity = new ShareEntity(title, description, url, imgUrl, ColumnTypeEnum.MEMBER.getTypeStr());
            shareEntity.setIcon("http://res.media.example/themes/default/img/logo.png");
            // Opens the share dialog on the host activity, and the result comes back under
            // shareRequestCode.
            ShareUtil.showShareDialog(getActivity(), 187, shareEntity, shareRequestCode, 0);
        }
    }

    /**
     * 显示右上角佛更多的气泡信息
     *
     * @param context 上下文
     * @param view    依赖点击的view
     */
    public void showMorePopup(final Context context, View view, final boolean isFollowed) {
        //加载更多的弹出视图
        View contentView = LayoutInflater.from(context).inflate(R.layout.popup_personal_detail_more, null);
        // Created focusable with wrap-content size. The measure call below gives its real width
        // for positioning.
        final PopupWindow popupWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        //关注成员 ———— ll_follow
        LinearLayout llFollow = (LinearLayout) contentView.findViewById(R.id.ll_follow);
        RatioImageView followRiv = (RatioImageView) contentView.findViewById(R.id.follow_riv);
        TextView followTv = (TextView) contentView.findViewById(R.id.follow_tv);
        //修改备注
        LinearLayout llRemarks = (LinearLayout) contentView.findViewById(R.id.ll_remarks);
        View remarksLine = contentView.findViewById(R.id.remarks_line);
        //举报
        LinearLayout llReport = (LinearLayout) contentView.findViewById(R.id.ll_report);
        //设为好友
        LinearLayout llFriend = (LinearLayout) contentView.findViewById(R.id.ll_friend);
        RatioImageView friendRiv = (RatioImageView) contentView.findViewById(R.id.friend_riv);
        TextView friendTv = (TextView) contentView.findViewById(R.id.friend_tv);

        View friendLine = contentView.findViewById(R.id.friend_line);
        //拉黑
        LinearLayout llBlack = (LinearLayout) contentView.findViewById(R.id.ll_black);
        RatioImageView blackRiv = (RatioImageView) contentView.findViewById(R.id.black_riv);
        TextView blackTv = (TextView) contentView.findViewById(R.id.black_tv);
        View blackLine = contentView.findViewById(R.id.black_line);
        //推荐给好友
        LinearLayout llRecommendFriend = (LinearLayout) contentView.findViewById(R.id.ll_recommend_friend);
        //调整视图的设置
        if (isFollowed) {
            // The follow row reflects the isFollowed argument, not the followed field, so a fresh
            // result from showFollows is shown correctly.
            followTv.setText(context.getString(R.string.cancel_follow));
            followRiv.setImageResource(R.drawable.ic_more_un_follow);
        } else {
            followTv.setText(context.getString(R.string.follow));
            followRiv.setImageResource(R.drawable.ic_more_follow);
        }
        //判断是否是好友
        isFriend = NIMClient.getService(FriendService.class).isMyFriend(phone);
        // For a non-friend, remarks, the friend item, recommend and their divider lines are
        // hidden. This leaves follow, report and black-list entries.
        if (isFriend) {
            friendTv.setText(context.getString(R.string.delete_friend));
            friendRiv.setImageResource(R.drawable.ic_more_delete);
        } else {
            llRemarks.setVisibility(View.GONE);
            remarksLine.setVisibility(View.GONE);
            llFriend.setVisibility(View.GONE);
            friendLine.setVisibility(View.GONE);
            llRecommendFriend.setVisibility(View.GONE);
            blackLine.setVisibility(View.GONE);
            friendTv.setText(context.getString(R.string.add_friend));
            friendRiv.setImageResource(R.drawable.ic_more_add_friend);
        }
        //查看是否在黑名单中
        final boolean inBlackList = NIMClient.getService(FriendService.class).isInBlackList(phone);
        // A member already in the black list has the black-list entry and friend line hidden.
        // Otherwise the entry is labelled add_to_black_list.
        if (inBlackList) {
            friendLine.setVisibility(View.GONE);
            llBlack.setVisibility(View.GONE);
        } else {
            blackTv.setText(context.getString(R.string.add_to_black_list));
        }
        // Each handler dismisses the popup first, which also restores the window alpha through the
        // dismiss listener.
        llFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //处理关注和取消关注事件
                popupWindow.dismiss();
                // Chooses by the isFollowed captured when the popup opened, then hands the request
                // to the presenter. The result arrives in onFollowSuccess or onUnfollowSuccess.
                if (isFollowed) {
                    presenter.unfollowMember(userId);
                } else {
                    presenter.followMember(userId);
                }
            }
        });

        llRemarks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //修改备注的跳转
                popupWindow.dismiss();
                Intent intent = new Intent();
                intent.setClass(context, UserRemarkActivity.class);
                intent.putExtra("extra_phone", phone);
                intent.putExtra("extra_userid", userId);
                intent.putExtra("extra_remark_name", memberEntity.getNickName());
                startActivityForResult(intent, 81);
            }
        });

        llReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //举报功能的跳转
                popupWindow.dismiss();
                ComplaintTypesActivity.start(getContext(), TargetTypeEnum.MEMBER.getType(), userId);
            }
        });

        llFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deleting calls FriendService and at once shows the add button and a success
                // toast, without waiting for a result. The add branch goes through loadChatOptions
                // like the header button.
                popupWindow.dismiss();
                //设为好友的处理
                if (isFriend) {
                    NIMClient.getService(FriendService.class).deleteFriend(phone);
                    addFriendTv.setVisibility(View.VISIBLE);
                    ToastUtils.showToastRes(R.string.delete_friend_suc);
                } else {
                    //添加好友
                    presenter.loadChatOptions(userId);
                }
            }
        });

        // inBlackList was read when the popup opened, so the action matches the label shown then.
        llBlack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                //拉黑处理
                if (!inBlackList) {
                    NIMClient.getService(FriendService.class).addToBlackList(phone);
                    ToastUtils.showToastRes(R.string.add_black_suc);
                } else {
                    NIMClient.getService(FriendService.class).removeFromBlackList(phone);
                    ToastUtils.showToastRes(R.string.remove_black_success);
                }
            }
        });

        // A listener is attached only when the entry is visible, which after the checks above
        // means the member is a friend.
        if (llRecommendFriend.getVisibility() == View.VISIBLE) {
            llRecommendFriend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //分享给好友处理
                    popupWindow.dismiss();
                    shareUser();
                }
            });
        }


        //测量选中视图的宽度
        contentView.measure(0, 0);
        // measure(0, 0) passes UNSPECIFIED specs, so the measured width is the popup's natural
        // width.
        int popWidth = contentView.getMeasuredWidth();

        int position[] = new int[2];
        // Screen position of the anchor's top-left corner.
        view.getLocationOnScreen(position);
        //x 坐标
        int px = position[0];
        //y坐标
        int py = position[1];

        //获取源始的尺寸
        int[] size = ImageUtils.getResourceImageSize(context, R.drawable.content_icon_more_white);
        // The size of the more icon drawable stands in for the size of the menu icon inside the
        // anchor.
        int drawableWidth = size[0];
        int drawableHeight = size[1];

        popupWindow.setTouchable(true);
        // Returning false means touches are not consumed here and reach the popup as usual.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        // A non-null background lets the popup handle outside touches and the back key on older
        // platform versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Dims the host window while the popup is open. The context must be an Activity, both here
        // and in the dismiss listener that restores alpha 1.0.
        PopupHelper.setWindowAlpha((Activity) context, 0.9f);
        //当 PopupWindow 消失的时候恢复原来的透明度
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                PopupHelper.setWindowAlpha((Activity) context, 1.0f);
            }
        });
        KeyboardUtils.hideKeyboard((Activity) context);
        // Example: anchor x 900, popup width 300, icon width 48 gives x = 648. The popup's right
        // edge then lands at 948, the icon's right edge, and y is the anchor top plus the icon
        // height.
        popupWindow.showAtLocation(view, Gravity.NO_GRAVITY,
                px - popWidth + drawableWidth, py + drawableHeight);
    }


    /**
     * Called through setPresenter. The presenter is passed through CommonUtils.requireNonNull
     * before it is stored.
     */
    public void bindPresenter(PersonalDetailContract.PersonalDetailPresenter presenter) {
        this.presenter = CommonUtils.requireNonNull(presenter);
    }

    /**
     * 当前fragment是否可用
     *
     * @return fragment是否已添加
     */
    @Override
    public boolean isActive() {
        // Async callbacks check this so they touch no views once the fragment is detached.
        return isAdded();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled; cancelled results leave the page unchanged.
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    // Request 81 comes from the remark editor. An empty remark restores the
                    // nickname, and anything else replaces the shown name.
                    case 81:
                        String remark = data.getStringExtra("extra_remark_name");
                        if (TextUtils.isEmpty(remark)) {
                            nameTv.setText(memberEntity.getNickName());
                        } else {
                            nameTv.setText(remark);
                        }
                        break;
                    case 80:
                        // Request 80 comes from PublishAlbumActivity, started only from the
                        // publish item. That item is visible only on one's own album page, where
                        // initAlbumPage has set personalAlbumFragment.
                        personalAlbumFragment.refresh();
                        break;
                }
                break;
        }
    }


    @OnClick({R.id.avatar_hiv, R.id.shop_icon_tv, R.id.service_icon_tv, R.id.info_icon_tv,
            R.id.dynamic_icon_tv, R.id.say_hello_tv, R.id.add_friend_tv})
    void onClick(View view) {
        // All header actions need the loaded member, so clicks before showMemberInfo are ignored.
        if (memberEntity == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.avatar_hiv:
                //头像的点击
                PictureBrowserActivity.start(getContext(), memberEntity.getHeadPortrait());
                break;
            case R.id.shop_icon_tv:
                //商城的点击
                //点击商城的图标，从云信的用户数据中查询商城的信息
                NimUserInfo userInfo = NimUserInfoCache.getInstance().getUserInfo(memberEntity.getPhone() + "");
                // Uses the cached NIM user info for the member's phone, and fetches it remotely
                // only on a cache miss.
                if (userInfo != null) {
                    int shopId = 0;
                    // The shop id is read from the Business extension value. For example "15"
                    // opens shop 15, while a missing map, missing key or unparseable value leaves
                    // 0 and shows the no-shop toast.
                    try {
                        Map<String, Object> map = userInfo.getExtensionMap();
                        if (map.containsKey("Business")) {
                            shopId = Integer.valueOf(map.get("Business").toString());
                        }
                    } catch (Exception e) {
                    }
                    if (shopId > 0) {
                        ShoppingDetailActivity.start(getContext(), shopId);
                    } else {
                        ToastUtils.showToast("对方还没有创建店铺");
                    }
                } else {
                    final String phone = memberEntity.getPhone() + "";
                    // Remote path: the same parse runs once the info arrives, if the fragment is
                    // still added and the result is non-null. Timeouts and other failures each get
                    // their own toast.
                    NimUserInfoCache.getInstance().getUserInfoFromRemote(phone, new RequestCallback() {
                        @Override
                        public void onSuccess(Object param) {
                            //请求用户信息成功的回调
                            if (isActive() && param != null) {
                                NimUserInfo userInfo = (NimUserInfo) param;
                                int shopId = 0;
                                try {
                                    Map<String, Object> map = userInfo.getExtensionMap();
                                    if (map.containsKey("Business")) {
                                        shopId = Integer.valueOf(map.get("Business").toString());
                                    }
                                } catch (Exception e) {
                                }
                                if (shopId > 0) {
                                    ShoppingDetailActivity.start(getContext(), shopId);
                                } else {
                                    ToastUtils.showToast("对方还没有创建店铺");
                                }
                            }
                        }

                        @Override
                        public void onFailed(int code) {
                            //联网请求人员信息失败的回调
                            if (isActive()) {
                                if (code == CCBCode.RES_ETIMEOUT) {
                                    ToastUtils.showToastRes(R.string.network_is_not_available);
                                } else {
                                    ToastUtils.showToast("获取用户店铺信息失败");
                                }
                            }
                        }

                        @Override
                        public void onException(Throwable exception) {
                            //联网请求人员信息异常的回调
                            if (isActive()) {
                                ToastUtils.showToast("获取用户店铺信息失败");
                            }
                        }
                    });
                }
                break;
            case R.id.service_icon_tv:
                //服务的点击
                UserPublishedListActivity.start(getContext(), memberEntity.getId(), ColumnTypeEnum.HELP_SERVICE);
                break;
            case R.id.info_icon_tv:
                //信息的点击
                UserPublishedListActivity.start(getContext(), memberEntity.getId(), ColumnTypeEnum.INFORMATION);
                break;
            case R.id.dynamic_icon_tv:
                //动态的点击
                UserPublishedListActivity.start(getContext(), memberEntity.getId(), ColumnTypeEnum.MOMENTS);
                break;
            case R.id.say_hello_tv:
                //数据或相册处的打招呼跳转操作
                if (ImHelper.isNotLoggedIn()) {
                    CCBLoginActivity.start(getContext(), false);
                } else {
                    // Not logged in sends the user to login first. Otherwise a chat session with
                    // the member's phone is opened, with an extra true argument on the album page.
                    if (pageType == 2) {
                        SessionHelper.startSession(getContext(), memberEntity.getPhone() + "", true);
                    } else {
                        SessionHelper.startSession(getContext(), memberEntity.getPhone() + "");
                    }
                }
                break;
            case R.id.add_friend_tv:
                //添加好友的处理
                if (ImHelper.isNotLoggedIn()) {
                    CCBLoginActivity.start(getContext(), false);
                } else {
                    // Sends a request only while the button still shows add_friend_detail. Once
                    // its text is have_sent, the already-sent toast is shown instead.
                    if (addFriendTv.getText().toString().equals(getString(R.string.add_friend_detail))) {
                        //发起添加好友的请求
                        presenter.loadChatOptions(userId);
                    } else {
                        ToastUtils.showToastRes(R.string.add_friend_request_have_sent_pls_waitting);
                    }
                }
                break;
        }
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Inflates both the more and publish items; onPrepareOptionsMenu decides which one is
        // visible.
        inflater.inflate(R.menu.cm_more_icon, menu);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views are bound before initToolbar uses them, and presenter.start() runs last so its
        // callbacks find bound views and a ready fragment manager.
        View rootView = inflater.inflate(R.layout.frag_personal_detail, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initToolbar();
        presenter.start();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings together with the view.
        unbinder.unbind();
    }

    @Override
    public void onError(ExceptionHandle.CCBException e) {
        ToastUtils.showToast(e.getMessage());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //未登录时跳转到登录页
        if (ImHelper.isNotLoggedIn()) {
            // Menu actions need a login and a loaded member; otherwise the event is reported as
            // not handled.
            CCBLoginActivity.start(getContext(), false);
            return false;
        }

        if (memberEntity == null) {
            return false;
        }

        if (item.getItemId() == R.id.menu_more) {
            //已知关注状态时直接显示更多弹窗，否则先查询关注状态
            if (followable) {
                showMorePopup(getContext(), toolbarRightMenu, followed);
            } else {
                // The follow state is not known yet, so it is fetched first. The id is sent
                // wrapped as a one-element list, for example 42 becomes "[42]". The popup then
                // opens from showFollows once the result arrives.
                presenter.loadMembers("[" + userId + "]");
            }
        } else if (item.getItemId() == R.id.menu_publish) {
            //发布相册图片的处理
            Intent intent = new Intent(getActivity(), PublishAlbumActivity.class);
            startActivityForResult(intent, 80);
        }
        // Handled items still return the superclass result rather than true.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        //查看自己时，相册页显示发布按钮；查看别人时显示更多菜单
        MenuItem publishItem = menu.findItem(R.id.menu_publish);
        MenuItem moreItem = menu.findItem(R.id.menu_more);
        // Both items start hidden, so exactly one or none ends up visible. Publish shows only for
        // oneself on page type 2; more shows for any other user.
        publishItem.setVisible(false);
        moreItem.setVisible(false);
        //当前登录人员id与数据相等，即查看的是自己
        if (userId == ImHelper.getMemberId()) {
            if (pageType == 2) {
                publishItem.setVisible(true);
            }
        } else {
            moreItem.setVisible(true);
        }
    }

    @Override
    public void setPresenter(PersonalDetailContract.PersonalDetailPresenter presenter) {
        bindPresenter(presenter);
    }

    @Override
    public void showFollows(List<FollowBean> followBeans) {
        //显示关注状态的处理
        if (followBeans != null && followBeans.size() > 0 && followBeans.get(0) != null) {
            // Only the first entry matters. A null or empty list, or a null first entry, opens no
            // popup, and the followed field is not updated.
            FollowBean followBean = followBeans.get(0);
            boolean followed = followBean.isFolllow();
            showMorePopup(getContext(), toolbarRightMenu, followed);
        }
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void dismissLoading() {
    }

    @Override
    public void hideLoading() {
        // Delegates to dismissLoading, so both calls end in the same place.
        dismissLoading();
    }

    @Override
    public boolean isFollowed() {
        return followed;
    }

    @Override
    public void showMemberInfo(MemberEntity data, boolean followable, boolean isFollowed) {
        //显示成员的信息的处理
        if (data == null) {
            // A null member shows an error toast and keeps any state from an earlier call.
            ToastUtils.showToastRes(R.string.get_data_error);
            return;
        }
        // Every later handler reads these fields, so they are stored before the page is chosen.
        this.memberEntity = data;
        this.phone = memberEntity.getPhone() + "";
        this.followable = followable;
        this.followed = isFollowed;
        // Page type 1 builds the data page and 2 the album page; any other value builds neither.
        userId = data.getId();
        //展示不同模块的视图
        if (pageType == 1) {
            initDataPage();
        } else if (pageType == 2) {
            initAlbumPage();
        }

        //头像的显示
        ImageUtils.loadAvatarThumbnail(getContext(), data.getHeadPortrait(), avatarHiv, data.getSex());
        //名字显示
        nameTv.setText(data.getNickName());

        //个性签名显示，空或"null"时显示默认文字
        String sign = data.getSignature();
        // The literal text "null" is treated like an empty signature and replaced by the default
        // text inside the refresh_signature format.
        if (TextUtils.isEmpty(sign) || sign.equals("null")) {
            String signInfo = String.format(getString(R.string.refresh_signature), getString(R.string.lasy_man_with_nothing));
            signatureTv.setText(signInfo);
        } else {
            String signInfo = String.format(getString(R.string.refresh_signature), data.getSignature());
            signatureTv.setText(signInfo);
        }

        //星座显示
        @DrawableRes int[] constellationPics = ZodiacHelper.getConstellation(data.getBirthday());
        // ZodiacHelper returns a pair: index 0 is the icon drawable and index 1 the name string
        // resource.
        @DrawableRes int pic = constellationPics[0];
        @StringRes int nameRes = constellationPics[1];
        Drawable drawable = getResources().getDrawable(pic);
        CharSequence constellationName = getText(nameRes);

        // setCompoundDrawables draws using the drawable's current bounds, so they are set to its
        // minimum size first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        constellationTv.setCompoundDrawables(drawable, null, null, null);
        constellationTv.setCompoundDrawablePadding(ScreenUtil.dip2px(4.0F));
        constellationTv.setText(constellationName);

        //年龄的显示
        ageTv.setText(FormatUtils.getAge(data.getBirthday()) + "");
        //根据性别设置年龄视图的状态
        if (data.getSex() == 1) {
            // Sex 1 enables the age view and every other value disables it, which changes only its
            // enabled state.
            ageTv.setEnabled(true);
        } else {
            ageTv.setEnabled(false);
        }

        //是否为好友的显示
        isFriend = NIMClient.getService(FriendService.class).isMyFriend(phone);
        // The add-friend button shows only when NIM does not list the member as a friend.
        if (isFriend) {
            addFriendTv.setVisibility(View.GONE);
        } else {
            addFriendTv.setVisibility(View.VISIBLE);
        }
        // Re-runs onPrepareOptionsMenu now that userId holds the real id, so the self or other
        // item choice is correct.
        getActivity().invalidateOptionsMenu();
    }

    @Override
    public void onFollowSuccess() {
        // When followable is false the cached state is not kept, because the menu always asks
        // again through loadMembers.
        if (followable) {
            followed = true;
        }
        ToastUtils.showToastRes(R.string.follow_success);
    }

    @Override
    public void onUnfollowSuccess() {
        if (followable) {
            followed = false;
        }
        ToastUtils.showToastRes(R.string.cancel_follow_suc);
    }

    @Override
    public void showChatOptions(List<ChatOptionsEntity> data) {
        // Uses the first option's isFriendAuth as the verify flag. A null or empty list sends no
        // request.
        if (data != null && data.size() > 0) {
            addFriend(data.get(0).isFriendAuth());
        }
    }


}
