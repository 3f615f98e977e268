package com.norrilor.ccb.http.ccb;

import com.norrilor.ccb.data.bean.BaseBean;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 会员优惠券码
 */
public interface MemberCouponCodeService {
    /**
     * 绑定优惠券码
     */
    @FormUrlEncoded
    @POST("MemberCouponCode/BindCouponCode.html")
    Observable<BaseBean<Void>> bindCouponCode(@Field("token") String token,
                                              @Field("Couponcode") String couponCode);
}
