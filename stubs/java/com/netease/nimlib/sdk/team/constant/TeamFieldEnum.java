// Stand-in for the NetEase IM SDK: the team fields a team update can change.
package com.netease.nimlib.sdk.team.constant;

public enum TeamFieldEnum {
    Name, ICON
}
