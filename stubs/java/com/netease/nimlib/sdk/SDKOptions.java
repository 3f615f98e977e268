// Stand-in for the NetEase IM SDK: the options NIMClient.init takes.
package com.netease.nimlib.sdk;

import com.netease.nimlib.sdk.uinfo.UserInfoProvider;

public class SDKOptions {
    public StatusBarNotificationConfig statusBarNotificationConfig;
    /** Where the SDK keeps its files (audio records go under it). */
    public String sdkStorageRootPath;
    public boolean preloadAttach;
    public int thumbnailSize;
    /** Names the senders of status bar notifications. */
    public UserInfoProvider userInfoProvider;
    public String databaseEncryptKey;
    public boolean sessionReadAck;
}
