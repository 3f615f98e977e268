// Stand-in for the NetEase IM SDK: a user's card as the IM cloud keeps it.
package com.netease.nimlib.sdk.uinfo.model;

import com.netease.nimlib.sdk.uinfo.UserInfoProvider;
import com.netease.nimlib.sdk.uinfo.constant.GenderEnum;

import java.io.Serializable;
import java.util.Map;

public interface NimUserInfo extends UserInfoProvider.UserInfo, Serializable {
    String getSignature();

    GenderEnum getGenderEnum();

    /** The extension as stored: a JSON object string. */
    String getExtension();

    /** The extension parsed into a map; null when there is none. */
    Map<String, Object> getExtensionMap();
}
