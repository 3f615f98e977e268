/*
 * Registers and signs in a second member through the app's own injected member service, blocking
 * on each call. The member's phone, token and id are kept for tests that act as another account.
 * Both calls must answer code -200, or the constructor fails its assertion before any field but
 * phone is set.
 */
package com.norrilor.ccb.ui.personal;

import static org.junit.Assert.assertEquals;

import com.norrilor.ccb.Screens;
import com.norrilor.ccb.base.CCBApplication;
import com.norrilor.ccb.data.bean.BaseBean;
import com.norrilor.ccb.data.bean.MemberBean;
import com.norrilor.ccb.base.AppComponent;

/**
 * Another member of CCB, who registered and signed in on another phone: what they do goes to the
 * backend through the app's own services, with their token, and leaves this phone's session alone.
 */
final class OtherMember {

    final String phone;
    final String token;
    final long id;
    /**
     * Taken from the running application, so the member uses the same service setup as the
     * screens.
     */
    final AppComponent services = CCBApplication.getInstance().getAppComponent();

    OtherMember(String phone) {
        this.phone = phone;
        assertEquals(-200, services.memberService().newRegister(0, phone, Screens.PASSWORD, 1, 0L).blockingFirst().getCode());
        BaseBean<MemberBean> login = services.memberService().login(phone, Screens.PASSWORD, 0, 2, "other-phone", "1.0.0")
                .blockingFirst();
        assertEquals(-200, login.getCode());
        token = login.getData().getToken();
        id = login.getData().getMember().getId();
    }
}
