/*
 * Signs a member up through RegisterPresenter with a minimal RegisterContract.View. Success sets a
 * flag and any error fails at once. The main looper is idled so the presenter's results arrive
 * before the flag and the stored token are read.
 */
package com.norrilor.ccb.ui.member.new_register;

import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.norrilor.ccb.base.CCBApplication;
import com.norrilor.ccb.config.prefs.UserPrefs;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.ui.im.ImHelper;
import com.norrilor.ccb.ui.location.PoiInfo;

import org.robolectric.Shadows;

/**
 * Signs a new member up the way the register screen does (RegisterPresenter: register, log in, IM
 * login, store the session) and returns the token the app stored. The caller sets the Rx schedulers.
 */
public final class SignUp {

    public static String member(String phone, String password) {
        // A PoiInfo is put in ImHelper first, since the register flow runs after the splash screen
        // has left a location.
        ImHelper.setLocation(new PoiInfo()); // the splash screen always leaves a location
        // A one-element array lets the anonymous view set the flag from inside.
        final boolean[] done = new boolean[1];
        RegisterContract.View screen = new RegisterContract.View() {
            @Override public void onCaptchaChecked(boolean checkSuccess) { }
            @Override public boolean isActive() { return true; }
            @Override public void onCaptchaSent() { }
            @Override public void onCaptchaFailed() { }
            @Override public void onRegisterSuccess() { done[0] = true; }
            @Override public void setPresenter(RegisterContract.Presenter presenter) { }
            @Override public void showLoading() { }
            @Override public void dismissLoading() { }
            // Any error the presenter reports fails the caller's test at once, with its message.
            @Override public void onError(ExceptionHandle.CCBException e) { throw new AssertionError(e.getMessage()); }
        };
        // The presenter gets the app component's member service, the same one the register screen
        // uses.
        new RegisterPresenter(screen, CCBApplication.getInstance().getAppComponent().memberService())
                .register(0, phone, password, 1);
        // Runs the callbacks the presenter queued on the main looper; with the caller's Rx
        // schedulers set, the whole register chain has run by the next line.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue("signed up", done[0]);
        // The token returned is the one the sign-up left in UserPrefs, which is the session now in
        // use.
        return UserPrefs.getToken();
    }
}
