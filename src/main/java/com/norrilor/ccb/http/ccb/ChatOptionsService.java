/*
 * Declares the Retrofit endpoints for chat privacy options: reading the token user's options,
 * updating the three flags, and fetching the options of several users at once. The bulk call sends
 * their ids as one String under a lowercase ids key.
 */
package com.norrilor.ccb.http.ccb;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import com.norrilor.ccb.data.bean.BaseBean;
import com.norrilor.ccb.data.bean.ChatOptionsEntity;

import io.reactivex.Observable;

import java.util.List;

public interface ChatOptionsService {
    //获取聊天通讯设置
    @FormUrlEncoded
    @POST(value = "ChatOptions/GetOption.html")
    Observable<BaseBean<ChatOptionsEntity>> getOption(@Field("Token") String token);

    /**
     * All three flags are primitive booleans and are always sent, so a caller changing one must
     * still pass the current values of the other two.
     */
    @FormUrlEncoded
    @POST(value = "ChatOptions/Update.html")
    Observable<BaseBean<Void>> update(@Field("Token") String token ,
                                      @Field("FriendAuth") boolean friendAuth ,
                                      @Field("MobileFind") boolean mobileFind ,
                                      @Field("NickFind") boolean nickFind);

    //    按编号批量获取聊天设置
    @FormUrlEncoded
    @POST("ChatOptions/GetOptions.html")
    Observable<BaseBean<List<ChatOptionsEntity>>> getOptions(@Field("ids") String ids);

}
