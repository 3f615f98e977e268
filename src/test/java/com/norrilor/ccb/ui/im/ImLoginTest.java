package com.norrilor.ccb.ui.im;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.norrilor.ccb.R;
import com.norrilor.ccb.base.CCBApplication;
import com.norrilor.ccb.standin.ApiServerStandIn;
import com.norrilor.ccb.ui.location.PoiInfo;
import com.norrilor.ccb.ui.member.ccb_login.CCBLoginActivity;
import com.netease.nimlib.LocalCloud;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The login screen signs the member in on the server, stores the account and signs it in to IM.
 */
@RunWith(RobolectricTestRunner.class)
public class ImLoginTest {

    @After
    public void forgetCloud() {
        LocalCloud.reset();
    }

    @Test
    public void loginScreenSignsTheStoredAccountIntoIm() throws InterruptedException {
        ApiServerStandIn.start();
        CCBApplication.getInstance().getAppComponent().memberService()
                .register(1, "13800000001", "pw123456", 0).blockingFirst();
        ImHelper.setLocation(new PoiInfo()); // the splash screen saves one before any login

        CCBLoginActivity login = Robolectric.buildActivity(CCBLoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.account_et)).setText("13800000001");
        ((EditText) login.findViewById(R.id.password_et)).setText("pw123456");
        login.findViewById(R.id.login_btn).performClick();
        for (int i = 0; i < 100 && NIMClient.getStatus() != StatusCode.LOGINED; i++) {
            Thread.sleep(50); // the server answers on the io scheduler
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(StatusCode.LOGINED, NIMClient.getStatus());
        assertEquals("13800000001", ImHelper.getAccount());
        assertEquals(ImHelper.getAccount(), LocalCloud.getAccount());
    }
}
