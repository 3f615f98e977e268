// Stand-in for NetEase IM UIKit's HeadImageView: a round avatar loaded from a user's or team's icon URL through Glide.
package com.netease.nim.uikit.common.ui.imageview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.bumptech.glide.Glide;
import com.norrilor.ccb.R;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.uinfo.UserInfoProvider;

public class HeadImageView extends CircleImageView {

    public HeadImageView(Context context) {
        super(context);
    }

    public HeadImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The user's avatar; the default avatar while it loads and when the user has none. */
    public void loadBuddyAvatar(String account) {
        UserInfoProvider provider = NimUIKit.getUserInfoProvider();
        UserInfoProvider.UserInfo info = provider == null ? null : provider.getUserInfo(account);
        load(info == null ? null : info.getAvatar(),
                provider == null ? R.drawable.nim_avatar_default : provider.getDefaultIconResId());
    }

    /** The team's icon; the default team icon while it loads and when the team has none. */
    public void loadTeamIconByTeam(Team team) {
        load(team == null ? null : team.getIcon(), R.drawable.nim_avatar_group);
    }

    private void load(String url, int placeholder) {
        if (TextUtils.isEmpty(url)) {
            Glide.clear(this);
            setImageResource(placeholder);
        } else {
            Glide.with(getContext()).load(url).placeholder(placeholder).error(placeholder).dontAnimate().into(this);
        }
    }
}
