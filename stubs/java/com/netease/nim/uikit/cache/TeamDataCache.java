// Stand-in for NetEase IM UIKit's TeamDataCache: teams and the names of their members.
package com.netease.nim.uikit.cache;

import com.netease.nimlib.sdk.team.model.Team;

/**
 * The app creates and joins no teams, and the SDK stand-in keeps none: a team id names no team
 * here, and members go by their user names.
 */
public class TeamDataCache {

    private static final TeamDataCache INSTANCE = new TeamDataCache();

    public static TeamDataCache getInstance() {
        return INSTANCE;
    }

    /** Null: no team is kept. */
    public Team getTeamById(String teamId) {
        return null;
    }

    /** The member's name as the current account sees it. */
    public String getDisplayNameWithoutMe(String teamId, String account) {
        // teamId is ignored here; the UIKit's version first uses the member's team nickname.
        return NimUserInfoCache.getInstance().getUserDisplayName(account);
    }
}
