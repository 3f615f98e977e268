// Stand-in for the NetEase IM SDK: a friend of the current account.
package com.netease.nimlib.sdk.friend.model;

public interface Friend {
    String getAccount();

    /** The name the current account gave this friend; empty when none. */
    String getAlias();
}
