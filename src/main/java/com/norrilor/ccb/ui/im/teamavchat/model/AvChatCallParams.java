/*
 * Mutable holder of a call's extra settings: an account id, a team name and a mute flag. They are
 * set and read through plain accessors with no checks, and default to null and false.
 */
package com.norrilor.ccb.ui.im.teamavchat.model;

/**
 * 多人音视频扩展信息
 */

public class AvChatCallParams {
    private String accountId;// 帐号
    private String teamName;// 群组名字
    private boolean muted;// 是否屏蔽声音

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public boolean isMuted() {
        return muted;
    }
}
