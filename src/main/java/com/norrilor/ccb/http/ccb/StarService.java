package com.norrilor.ccb.http.ccb;

import c.c.c_2;
import c.c.e;
import c.c.o;

import com.norrilor.ccb.data.bean.BaseBean;

public interface StarService {

    /**
     * TargetId together with TargetType selects what is rated. The three scores are floats, and
     * this declaration checks no range.
     */
    @e
    @o(a = "Star/submit.html")
    io.reactivex.Observable<BaseBean<Void>> submit(@c_2(a = "Token") String token,
                                           @c_2(a = "TargetId") long targetId,
                                           @c_2(a = "TargetType") int targetType,
                                           @c_2(a = "DescribeStar") float describeStar,
                                           @c_2(a = "ServiceStar") float serviceStar,
                                           @c_2(a = "SpeedStar") float speedStar);
}
