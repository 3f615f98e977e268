// Stand-in for QQ sign-in's QQToken (com.tencent.connect.auth).
package com.tencent.connect.auth;

/** The open id and access token of a QQ session. */
public class QQToken {

    private String openId;
    private String accessToken;
    private long expireTimeMillis;

    /**
     * The app id is not kept, unlike the SDK's QQToken, which stores it.
     */
    public QQToken(String appId) {
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setAccessToken(String accessToken, String expiresInSeconds) {
        this.accessToken = accessToken;
        long seconds = 0;
        try {
            seconds = Long.parseLong(expiresInSeconds);
        } catch (NumberFormatException ignored) {
        }
        this.expireTimeMillis = System.currentTimeMillis() + seconds * 1000;
    }

    public boolean isSessionValid() {
        return accessToken != null && openId != null && System.currentTimeMillis() < expireTimeMillis;
    }
}
