// Stand-in for NetEase IM UIKit's RecentContactsFragment: the recent sessions, newest (and pinned) first, kept current.
package com.netease.nim.uikit.recent;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norrilor.ccb.R;
import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nim.uikit.common.fragment.TFragment;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The rows sit in a plain vertical layout, so the list scrolls with the screen that holds it.
 */
public class RecentContactsFragment extends TFragment {

    /** Tag bit of a session pinned to the top. */
    private static final long TAG_STICKY = 1;

    private final List<RecentContact> items = new ArrayList<>();
    private LinearLayout listView;
    private RecentContactsCallback callback;

    private final Observer<List<RecentContact>> recentObserver = new Observer<List<RecentContact>>() {
        @Override
        public void onEvent(List<RecentContact> changed) {
            for (RecentContact recent : changed) {
                for (int i = items.size() - 1; i >= 0; i--) {
                    RecentContact old = items.get(i);
                    if (old.getSessionType() == recent.getSessionType()
                            && old.getContactId().equalsIgnoreCase(recent.getContactId())) {
                        items.remove(i);
                    }
                }
                items.add(recent);
            }
            refresh();
        }
    };

    private final Observer<StatusCode> statusObserver = new Observer<StatusCode>() {
        @Override
        public void onEvent(StatusCode code) {
            if (code == StatusCode.LOGINED || code == StatusCode.UNLOGIN || code.wontAutoLogin()) {
                load();
            }
        }
    };

    public void setCallback(RecentContactsCallback callback) {
        this.callback = callback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        listView = new LinearLayout(inflater.getContext());
        listView.setOrientation(LinearLayout.VERTICAL);
        return listView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        registerObservers(true);
        load();
    }

    @Override
    public void onDestroyView() {
        registerObservers(false);
        super.onDestroyView();
    }

    private void registerObservers(boolean register) {
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentObserver, register);
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(statusObserver, register);
    }

    private void load() {
        items.clear();
        items.addAll(NIMClient.getService(MsgService.class).queryRecentContactsBlock());
        refresh();
        if (callback != null) {
            callback.onRecentContactsLoaded();
        }
    }

    private void refresh() {
        Collections.sort(items, new Comparator<RecentContact>() {
            @Override
            public int compare(RecentContact a, RecentContact b) {
                long sticky = (b.getTag() & TAG_STICKY) - (a.getTag() & TAG_STICKY);
                return sticky != 0 ? (sticky > 0 ? 1 : -1) : Long.compare(b.getTime(), a.getTime());
            }
        });
        if (listView != null) {
            listView.removeAllViews();
            LayoutInflater inflater = LayoutInflater.from(listView.getContext());
            for (RecentContact recent : items) {
                listView.addView(makeRow(inflater, recent));
            }
        }
        int unread = 0;
        for (RecentContact recent : items) {
            unread += recent.getUnreadCount();
        }
        if (callback != null) {
            callback.onUnreadCountChange(unread);
        }
    }

    private View makeRow(LayoutInflater inflater, final RecentContact recent) {
        View row = inflater.inflate(R.layout.nim_recent_contact_item, listView, false);
        final HeadImageView head = (HeadImageView) row.findViewById(R.id.img_head);
        TextView name = (TextView) row.findViewById(R.id.nim_tv_nickname);
        if (recent.getSessionType() == SessionTypeEnum.Team) {
            Team team = TeamDataCache.getInstance().getTeamById(recent.getContactId());
            head.loadTeamIconByTeam(team);
            name.setText(team != null ? team.getName() : recent.getContactId());
        } else {
            head.loadBuddyAvatar(recent.getContactId());
            name.setText(NimUserInfoCache.getInstance().getUserDisplayName(recent.getContactId()));
        }
        ((TextView) row.findViewById(R.id.nim_tv_message)).setText(digest(recent));
        ((TextView) row.findViewById(R.id.nim_tv_date_time)).setText(TimeUtil.getTimeShowString(recent.getTime(), true));
        TextView unread = (TextView) row.findViewById(R.id.nim_unread_number_tip);
        unread.setVisibility(recent.getUnreadCount() > 0 ? View.VISIBLE : View.GONE);
        unread.setText(String.valueOf(Math.min(recent.getUnreadCount(), 99)));

        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onItemClick(recent);
                }
            }
        });
        head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onItemChildClick(recent, head);
                }
            }
        });
        return row;
    }

    private String digest(RecentContact recent) {
        MsgTypeEnum type = recent.getMsgType();
        if (type == MsgTypeEnum.tip && callback != null) {
            String tip = callback.getDigestOfTipMsg(recent);
            if (tip != null) {
                return tip;
            }
        }
        if (type == MsgTypeEnum.text || type == MsgTypeEnum.tip) {
            return recent.getContent();
        }
        if (recent.getAttachment() != null && callback != null) {
            String text = callback.getDigestOfAttachment(recent, recent.getAttachment());
            if (!TextUtils.isEmpty(text)) {
                return text;
            }
        }
        int res;
        switch (type) {
            case image:
                res = R.string.nim_status_bar_image_message;
                break;
            case audio:
                res = R.string.nim_status_bar_audio_message;
                break;
            case video:
                res = R.string.nim_status_bar_video_message;
                break;
            case location:
                res = R.string.nim_status_bar_location_message;
                break;
            case file:
                res = R.string.nim_status_bar_file_message;
                break;
            case notification:
                res = R.string.nim_status_bar_notification_message;
                break;
            case custom:
                res = R.string.nim_status_bar_custom_message;
                break;
            default:
                res = R.string.nim_status_bar_unsupported_message;
                break;
        }
        return getString(res);
    }
}
