/*
 * Calls two WeChat OAuth endpoints: first exchanging an authorization code for an access token,
 * then fetching user info with that token and openid. Unlike the app's own services, responses map
 * straight onto WXEntity and WXUserInfoEntity with no BaseBean wrapper.
 */
package com.norrilor.ccb.http.thirdparty;

import com.norrilor.ccb.data.bean.WXEntity;
import com.norrilor.ccb.data.bean.WXUserInfoEntity;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface WXService {

    /**
     * grant_type is supplied by the caller rather than fixed here.
     */
    @FormUrlEncoded
    @POST("sns/oauth2/access_token")
    Observable<WXEntity> accessToken(@Field("appid") String appid,
                                     @Field("secret") String secret,
                                     @Field("code") String code,
                                     @Field("grant_type") String grant_type);

    /**
     * Both fields come from the accessToken response.
     */
    @FormUrlEncoded
    @POST("sns/userinfo")
    Observable<WXUserInfoEntity> getUserInfo(@Field("access_token") String accessToken,
                                                       @Field("openid") String openId);
}
