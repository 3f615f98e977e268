/*
 * Per-participant data for the call grid; AvChatViewHolder reads state, speaking and volume to
 * decide which views show.
 */
package com.norrilor.ccb.ui.im.teamavchat.model;

/**
 * 音视频聊天成员数据结构
 */

public class AvChatMember {
    public int type;// 条目类型
    public String account;// 帐号
    public String teamId;// 群组ID
    public int state;// 音视频创建或接听后状态 0：还未接听 1：正在通话 2：未接听 3：已挂断
    public boolean speaking;// 是否在说话
    public int volume;// 音量

    public AvChatMember(int type, String teamId, String account) {
        this.type = type;
        this.teamId = teamId;
        this.account = account;
        this.state = 0;
        this.speaking = false;
        this.volume = 0;
    }

    /**
     * Fills only type and team; account stays null while state, speaking and volume take Java's
     * defaults of 0, false and 0.
     */
    public AvChatMember(String teamId) {
        this.type = 2;
        this.teamId = teamId;
    }
}
