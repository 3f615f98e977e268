/*
 * Holds one member's chat privacy options as three booleans plus the member id, with plain
 * accessors; each flag reads false until it is set.
 */
package com.norrilor.ccb.data.bean;

public class ChatOptionsEntity {

    private boolean FriendAuth;
    /**
     * MemberId is an int, unlike the long member ids on the charitable beans.
     */
    private int MemberId;
    private boolean MobileFind;
    private boolean NickFind;

    public boolean isFriendAuth() {
        return FriendAuth;
    }

    public void setFriendAuth(boolean FriendAuth) {
        this.FriendAuth = FriendAuth;
    }

    public int getMemberId() {
        return MemberId;
    }

    public void setMemberId(int MemberId) {
        this.MemberId = MemberId;
    }

    public boolean isMobileFind() {
        return MobileFind;
    }

    public void setMobileFind(boolean MobileFind) {
        this.MobileFind = MobileFind;
    }

    public boolean isNickFind() {
        return NickFind;
    }

    public void setNickFind(boolean NickFind) {
        this.NickFind = NickFind;
    }
}
