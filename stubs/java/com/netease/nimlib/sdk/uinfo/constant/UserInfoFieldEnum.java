// Stand-in for the NetEase IM SDK: the fields of a user's card that can be updated.
package com.netease.nimlib.sdk.uinfo.constant;

public enum UserInfoFieldEnum {
    /** String */
    Name,
    /** String url */
    AVATAR,
    /** String */
    SIGNATURE,
    /** Integer, a GenderEnum value */
    GENDER,
    /** String, a JSON object */
    EXTEND
}
