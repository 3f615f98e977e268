/*
 * Submits a rating for a target named by TargetId and TargetType, with describe, service and speed
 * star values, as one form-encoded POST that decodes no payload.
 */
package com.norrilor.ccb.http.ccb;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import com.norrilor.ccb.data.bean.BaseBean;

public interface StarService {

    /**
     * The star values are floats, so with Retrofit's default string conversion 4.5f is sent as
     * "4.5".
     */
    @FormUrlEncoded
    @POST("Star/submit.html")
    io.reactivex.Observable<BaseBean<Void>> submit(@Field("Token") String token,
                                           @Field("TargetId") long targetId,
                                           @Field("TargetType") int targetType,
                                           @Field("DescribeStar") float describeStar,
                                           @Field("ServiceStar") float serviceStar,
                                           @Field("SpeedStar") float speedStar);
}
