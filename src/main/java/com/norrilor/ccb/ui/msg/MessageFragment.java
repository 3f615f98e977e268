package com.norrilor.ccb.ui.msg;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.umeng.analytics.MobclickAgent;
import com.norrilor.ccb.R;
import com.norrilor.ccb.base.BaseFragment;
import com.norrilor.ccb.data.db.CCBNotificationBean;
import com.norrilor.ccb.ui.MainActivity;
import com.norrilor.ccb.ui.NavCallback;
import com.norrilor.ccb.ui.ccb.im.friend.add.AddFriendsActivity;
import com.norrilor.ccb.ui.ccb.im.search.GlobalSearchActivity;
import com.norrilor.ccb.ui.im.main.activity.MultiportActivity;
import com.norrilor.ccb.ui.im.main.unread.UnreadManager;
import com.norrilor.ccb.ui.im.session.SessionHelper;
import com.norrilor.ccb.ui.im.session.attachment.BurnAfterReadingAttachment;
import com.norrilor.ccb.ui.im.session.attachment.OrderAttachment;
import com.norrilor.ccb.ui.im.session.attachment.OrderStatusAttachment;
import com.norrilor.ccb.ui.im.session.attachment.ShareAttachment;
import com.norrilor.ccb.ui.im.session.attachment.StickerAttachment;
import com.norrilor.ccb.ui.im.session.attachment.ValueAttachment;
import com.norrilor.ccb.ui.im.session.attachment.WhiteboardAttachment;
import com.norrilor.ccb.ui.msg.notification.CCBNotificationActivity;
import com.norrilor.ccb.ui.msg.notification.CCBNotificationHelper;
import com.norrilor.ccb.ui.msg.notification.comments.CommentsNotificationActivity;
import com.norrilor.ccb.ui.msg.notification.likes.LikesNotificationActivity;
import com.norrilor.ccb.ui.personal.detail.user.home.PersonalDetailActivity;
import com.norrilor.ccb.ui.scan.QRScanActivity;
import com.norrilor.ccb.view.RatioImageView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nim.uikit.common.badger.Badger;
import com.netease.nim.uikit.common.ui.drop.DropFake;
import com.netease.nim.uikit.common.ui.drop.DropManager;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nim.uikit.recent.RecentContactsCallback;
import com.netease.nim.uikit.recent.RecentContactsFragment;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.OnlineClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MessageFragment extends BaseFragment implements NavCallback {

    @BindView(R.id.nested_scroll_view)
    NestedScrollView nestedScrollView;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.msg_content_frame)
    FrameLayout msgContentFrame;

    @BindView(R.id.sys_message_tv)
    TextView sysMessageTv;
    @BindView(R.id.sys_date_time_tv)
    TextView sysDateTimeTv;
    @BindView(R.id.sys_msg_icon)
    RoundedImageView sysMsgIcon;
    @BindView(R.id.sys_msg_title)
    TextView sysMsgTitle;
    @BindView(R.id.sys_msg_unread_number_explosion)
    ImageView sysMsgUnreadNumberExplosion;
    @BindView(R.id.sys_msg_unread_tip)
    DropFake sysMsgUnreadTip;
    @BindView(R.id.sys_msg_status_iv)
    ImageView sysMsgStatusIv;
    @BindView(R.id.sys_msg_lay)
    RelativeLayout sysMsgLay;
    @BindView(R.id.sys_msg_panel)
    FrameLayout sysMsgPanel;
    @BindView(R.id.bottom_line)
    View bottomLine;

    @BindView(R.id.sys_message_likes_tv)
    TextView sysMessageLikesTv;
    @BindView(R.id.sys_likes_date_time_tv)
    TextView sysLikesDateTimeTv;
    @BindView(R.id.sys_msg_likes_panel)
    FrameLayout sysMsgLikesPanel;
    @BindView(R.id.sys_msg_likes_icon)
    RoundedImageView sysMsgLikesIcon;
    @BindView(R.id.sys_msg_likes_title)
    TextView sysMsgLikesTitle;
    @BindView(R.id.sys_msg_likes_unread_number_explosion)
    RatioImageView sysMsgLikesUnreadNumberExplosion;
    @BindView(R.id.sys_msg_unread_likes_tip)
    DropFake sysMsgUnreadLikesTip;
    @BindView(R.id.sys_msg_likes_status_iv)
    RatioImageView sysMsgLikesStatusIv;
    @BindView(R.id.sys_msg_likes_lay)
    RelativeLayout sysMsgLikesLay;
    @BindView(R.id.likes_bottom_line)
    View likesBottomLine;

    @BindView(R.id.sys_message_comments_tv)
    TextView sysMessageCommentsTv;
    @BindView(R.id.sys_comments_date_time_tv)
    TextView sysCommentsDateTimeTv;
    @BindView(R.id.sys_msg_comments_panel)
    FrameLayout sysMsgCommentsPanel;
    @BindView(R.id.sys_msg_comments_icon)
    RoundedImageView sysMsgCommentsIcon;
    @BindView(R.id.sys_msg_comments_title)
    TextView sysMsgCommentsTitle;
    @BindView(R.id.sys_msg_comments_unread_number_explosion)
    RatioImageView sysMsgCommentsUnreadNumberExplosion;
    @BindView(R.id.sys_msg_comments_unread_tip)
    DropFake sysMsgCommentsUnreadTip;
    @BindView(R.id.sys_msg_comments_status_iv)
    RatioImageView sysMsgCommentsStatusIv;
    @BindView(R.id.sys_msg_comments_lay)
    RelativeLayout sysMsgCommentsLay;
    @BindView(R.id.comments_bottom_line)
    View commentsBottomLine;

    private List<OnlineClient> onlineClients;

    @BindView(R.id.multiport_desc_label)
    TextView multiportDescLabel;
    @BindView(R.id.multiport_notify_bar)
    LinearLayout multiportNotifyBar;
    @BindView(R.id.status_desc_label)
    TextView statusDescLabel;
    @BindView(R.id.status_notify_bar)
    LinearLayout statusNotifyBar;

    private RecentContactsFragment recentContactsFragment;

    @BindView(R.id.search_tv)
    TextView searchTv;
    Unbinder unbinder;


    Observer<CustomNotification> notificationObserver = new Observer<CustomNotification>() {
        @Override
        public void onEvent(CustomNotification customNotification) {
            refreshUnreadBadge();
        }
    };


    Observer<StatusCode> statusObserver = new Observer<StatusCode>() {
        @Override
        public void onEvent(StatusCode code) {
            if (!code.wontAutoLogin()) {
                if (code == StatusCode.NET_BROKEN) {
                    statusNotifyBar.setVisibility(View.VISIBLE);
                    statusDescLabel.setText(R.string.net_broken);
                } else if (code == StatusCode.UNLOGIN) {
                    statusNotifyBar.setVisibility(View.VISIBLE);
                    statusDescLabel.setText(R.string.nim_status_unlogin);
                } else if (code == StatusCode.CONNECTING) {
                    statusNotifyBar.setVisibility(View.VISIBLE);
                    statusDescLabel.setText(R.string.nim_status_connecting);
                } else if (code == StatusCode.LOGINING) {
                    statusNotifyBar.setVisibility(View.VISIBLE);
                    statusDescLabel.setText(R.string.nim_status_logining);
                } else {
                    statusNotifyBar.setVisibility(View.GONE);
                }
            }
        }
    };


    Observer<List<OnlineClient>> clientsObserver = new Observer<List<OnlineClient>>() {
        @Override
        public void onEvent(List<OnlineClient> onlineClients) {
            MessageFragment.this.onlineClients = onlineClients;

            if (onlineClients != null && onlineClients.size() != 0) {
                multiportNotifyBar.setVisibility(View.VISIBLE);
                TextView textView = (TextView) multiportNotifyBar.findViewById(R.id.multiport_desc_label);
                switch (onlineClients.get(0).getClientType()) {
                    case 4:
                        textView.setText(getString(R.string.multiport_logging) + getString(R.string.computer_version));

                        break;
                    case 16:
                        textView.setText(getString(R.string.multiport_logging) + getString(R.string.web_version));
                        break;
                    case 1:
                    case 2:
                        textView.setText(getString(R.string.multiport_logging) + getString(R.string.mobile_version));
                        break;
                    default:
                        multiportNotifyBar.setVisibility(View.GONE);
                        break;
                }
            } else {
                multiportNotifyBar.setVisibility(View.GONE);
            }


        }
    };


    /**
     * 注册或注销多端登录、在线状态和自定义通知的监听
     */
    private void observeSessionEvents(boolean on) {
        NIMClient.getService(AuthServiceObserver.class).observeOtherClients(clientsObserver, on);
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(statusObserver, on);
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(notificationObserver, on);
    }

    public static MessageFragment newInstance() {
        return new MessageFragment();
    }

    private void refreshUnreadBadge() {
        int count = CCBNotificationHelper.getUnreadCount();
        int recentUnreadCount = NIMClient.getService(MsgService.class).getTotalUnreadCount();

        UnreadManager.getInstance().setUnreadCount(count + recentUnreadCount);
        Badger.updateBadgerCount(recentUnreadCount + count);
        updateSystemNotifications();
    }

    private void initViews() {
        setHasOptionsMenu(true);

        toolbar.setTitle("");
        int statusBarHeight = ScreenUtil.getStatusBarHeight(getContext());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            toolbar.setPadding(0, statusBarHeight, 0, 0);
        }
        ((MainActivity) getActivity()).setSupportActionBar(toolbar);
        searchTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GlobalSearchActivity.start(getActivity());
            }
        });

        statusNotifyBar.setVisibility(View.GONE);
        multiportNotifyBar.setVisibility(View.GONE);

        multiportNotifyBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onlineClients != null) {
                    MultiportActivity.startActivity(getActivity(), onlineClients);
                }
            }
        });


        sysMsgUnreadTip.setTouchListener(new DropFake.ITouchListener() {
            @Override
            public void onDown() {
                DropManager.getInstance().setCurrentId("2");
                DropManager.getInstance().down(sysMsgUnreadTip, sysMsgUnreadTip.getText());
            }

            @Override
            public void onMove(float x, float y) {
                DropManager.getInstance().move(x, y);
            }

            @Override
            public void onUp() {
                DropManager.getInstance().up();
            }
        });

        refreshUnreadBadge();


        recentContactsFragment = new RecentContactsFragment();
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.msg_content_frame, recentContactsFragment);
        transaction.commit();

        recentContactsFragment.setCallback(new RecentContactsCallback() {
            @Override
            public void onRecentContactsLoaded() {

            }

            @Override
            public void onUnreadCountChange(int unreadCount) {
                int count = CCBNotificationHelper.getUnreadCount();
                UnreadManager.getInstance().setUnreadCount(count + unreadCount);

            }

            @Override
            public void onItemClick(RecentContact recent) {
                switch (recent.getSessionType()) {
                    case P2P:

                        SessionHelper.startP2PSession(getActivity(), recent.getContactId());
                        break;
                    case Team:

                        SessionHelper.startTeamSession(getActivity(), recent.getContactId());
                        break;
                    default:
                        break;
                }
            }

            @Override
            public String getDigestOfAttachment(RecentContact recent, MsgAttachment attachment) {

                String text = null;
                if (attachment instanceof ValueAttachment) {

                    ValueAttachment attach = (ValueAttachment) attachment;
                    text = attach.getValue().getDescription();
                } else if (attachment instanceof WhiteboardAttachment) {
                    text = "[白板]";
                } else if (attachment instanceof StickerAttachment) {
                    text = "[贴图]";
                } else if (attachment instanceof BurnAfterReadingAttachment) {
                    text = "[阅后即焚]";
                } else if (attachment instanceof OrderAttachment) {
                    text = "[订单消息]";
                } else if (attachment instanceof OrderStatusAttachment) {
                    text = "[订单消息]";
                } else if (attachment instanceof ShareAttachment) {
                    ShareAttachment shareAttachment = (ShareAttachment) attachment;
                    text = shareAttachment != null ? "[分享] " + shareAttachment.getShareEntity().getTitle() : "[分享]";
                }

                return text;
            }

            @Override
            public String getDigestOfTipMsg(RecentContact recent) {
                String msgId = recent.getRecentMessageId();
                List<String> uuids = new ArrayList<>(1);
                uuids.add(msgId);
                List<IMMessage> msgs = NIMClient.getService(MsgService.class).queryMessageListByUuidBlock(uuids);
                if (msgs != null && !msgs.isEmpty()) {
                    IMMessage msg = msgs.get(0);
                    Map<String, Object> content = msg.getRemoteExtension();
                    if (content != null && !content.isEmpty()) {
                        return (String) content.get("content");
                    }
                }

                return null;
            }

            @Override
            public void onItemChildClick(RecentContact recent, final View view) {
                NimUserInfoCache.getInstance().getUserInfoFromRemote(recent.getContactId(), new RequestCallback() {
                    @Override
                    public void onSuccess(Object param) {
                        NimUserInfo info = (NimUserInfo) param;
                        if (info.getExtensionMap() != null && info.getExtensionMap().containsKey("Id")) {
                            long id = 0;
                            try {
                                id = Long.parseLong(info.getExtensionMap().get("Id").toString());
                            } catch (NumberFormatException e) {
                            }

                            if (id > 0) {
                                if (view.getId() == R.id.img_head) {
                                    PersonalDetailActivity.startFromCCB(getContext(), id);
                                }
                            }

                        }

                    }

                    @Override
                    public void onFailed(int code) {

                    }

                    @Override
                    public void onException(Throwable exception) {

                    }
                });


            }
        });


    }


    protected String formatUnreadCount(int count) {
        return String.valueOf(Math.min(count, 99));
    }




    @Override
    public void onBegin() {
        nestedScrollView.fullScroll(View.FOCUS_UP);
        updateSystemNotifications();
        refreshUnreadBadge();
    }

    @Override
    public void onEnd() {

    }

    public void updateSystemNotifications() {
        CCBNotificationBean bean = CCBNotificationHelper.getLastByTypes(0, 2, 1, 3);
        if (bean != null) {
            sysMessageTv.setText(bean.getMessage());
            sysDateTimeTv.setText(TimeUtil.getTimeShowString(bean.getTime(), true));
        } else {
            sysMessageTv.setText("");
            sysDateTimeTv.setText("");
        }

        CCBNotificationBean lastComment = CCBNotificationHelper.getLastByTypes(-1);
        if (lastComment != null) {
            sysMessageCommentsTv.setText(lastComment.getMessage());
            sysCommentsDateTimeTv.setText(TimeUtil.getTimeShowString(lastComment.getTime(), true));
        } else {
            sysMessageCommentsTv.setText("");
            sysCommentsDateTimeTv.setText("");
        }

        CCBNotificationBean lastLike = CCBNotificationHelper.getLastByTypes(-2);
        if (lastLike != null) {
            sysMessageLikesTv.setText(lastLike.getMessage());
            sysLikesDateTimeTv.setText(TimeUtil.getTimeShowString(lastLike.getTime(), true));
        } else {
            sysMessageLikesTv.setText("");
            sysLikesDateTimeTv.setText("");
        }

        int count = CCBNotificationHelper.getUnreadCountByTypes(0, 2, 1, 3);
        sysMsgUnreadTip.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        sysMsgUnreadTip.setText(formatUnreadCount(count));

        int unreadLikes = CCBNotificationHelper.getUnreadCountByTypes(-2);
        sysMsgUnreadLikesTip.setVisibility(unreadLikes > 0 ? View.VISIBLE : View.GONE);
        sysMsgUnreadLikesTip.setText(formatUnreadCount(unreadLikes));

        int unreadComments = CCBNotificationHelper.getUnreadCountByTypes(-1);
        sysMsgCommentsUnreadTip.setVisibility(unreadComments > 0 ? View.VISIBLE : View.GONE);
        sysMsgCommentsUnreadTip.setText(formatUnreadCount(unreadComments));

    }

    @OnClick({R.id.sys_msg_lay, R.id.sys_msg_likes_lay, R.id.sys_msg_comments_lay})
    protected void onClickListener(View v) {
        if (v == sysMsgLay) {
            CCBNotificationActivity.start(getActivity());
        } else if (v == sysMsgCommentsLay) {
            CommentsNotificationActivity.start(getActivity());
            CCBNotificationHelper.markAllReadByTypes(-1);
        } else if (v == sysMsgLikesLay) {
            LikesNotificationActivity.start(getActivity());
            CCBNotificationHelper.markAllReadByTypes(-2);
        }

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        menu.clear();
        inflater.inflate(R.menu.im_right_menu, menu);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frag_msg, container, false);

        unbinder = ButterKnife.bind(this, rootView);
        initViews();
        observeSessionEvents(true);
        return rootView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        observeSessionEvents(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.menu_add_friend) {
            AddFriendsActivity.start(getActivity());
        } else if (item.getItemId() == R.id.menu_contact_customer_service) {
            SessionHelper.startP2PSession(getActivity(), "13000000000");

        } else if (item.getItemId() == R.id.menu_scan) {
            QRScanActivity.start(getActivity());
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();

        MobclickAgent.onPageEnd("MAIN_MESSAGE_PAGE");
    }

    @Override
    public void onResume() {
        updateSystemNotifications();
        refreshUnreadBadge();
        super.onResume();

        MobclickAgent.onPageStart("MAIN_MESSAGE_PAGE");
    }




}
