/*
 * Robolectric tests drive the app's upload helper, its address screen and its address service
 * against the backend held in WithServer's server field, then check what comes back over HTTP or
 * what the app keeps in its preferences. Each test sets up its own member through the Screens
 * helpers. Each idles the main looper so that callbacks posted there run before the asserts. The
 * upload test also builds the auto-cache OkHttp client from OkHttpModule to show that a second
 * read can be answered from its cache.
 */
package com.norrilor.ccb.http;

import static com.norrilor.ccb.Screens.newMember;
import static com.norrilor.ccb.Screens.newPhone;
import static com.norrilor.ccb.Screens.signUp;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.norrilor.ccb.R;
import com.norrilor.ccb.WithServer;
import com.norrilor.ccb.base.CCBApplication;
import com.norrilor.ccb.config.prefs.UserPrefs;
import com.norrilor.ccb.data.bean.AddressEntity;
import com.norrilor.ccb.data.bean.UploadResultEntity;
import com.norrilor.ccb.http.ccb.ReceiptAddressService;
import com.norrilor.ccb.ui.MainActivity;
import com.norrilor.ccb.ui.address.edit.EditAddressActivity;
import com.norrilor.ccb.ui.im.ImHelper;
import com.norrilor.ccb.util.UploadHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;

import okhttp3.CacheControl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * The app against its backend (the API stand-in): uploads, an expired session, and a record added
 * and listed, each through the app's AppComponent services.
 */
@RunWith(RobolectricTestRunner.class)
public class BackendJobsTest extends WithServer {

    @Test
    public void aPickedImageIsUploadedAndServedBack() throws Exception {
        byte[] image = new byte[40000];
        // A seeded Random gives the same 40000 bytes on every run, so the byte-for-byte compare
        // after the round trip is repeatable.
        new Random(5).nextBytes(image);
        File picked = new File(CCBApplication.getInstance().getCacheDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            out.write(image);
        }
        // The listener writes into these from its callbacks; the one-element array lets the
        // anonymous class set the flag, because captured locals must be effectively final.
        final List<UploadResultEntity> results = new ArrayList<>();
        final boolean[] complete = new boolean[1];
        UploadHelper.uploadFileList(Collections.singletonList(picked.getAbsolutePath()), "image",
                new UploadHelper.UploadListener() {
                    @Override public void onUploadStart() { }
                    @Override public void onUploadNext(UploadResultEntity entity) { results.add(entity); }
                    // Any upload failure becomes an AssertionError thrown from the callback, so
                    // the test fails at once rather than at the later flag check.
                    @Override public void onUploadError(Throwable t) { throw new AssertionError(t); }
                    @Override public void onUploadComplete() { complete[0] = true; }
                }, (bytesDelta, bytesWritten, contentLength, done) -> { });
        // Idling the main looper runs the callbacks posted there; without it complete[0] would
        // still be false at the assert.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(complete[0]);
        assertEquals(1, results.size());
        assertEquals(0, results.get(0).getError());
        // A plain client fetches the returned URL, so equal bytes show the server stored and
        // serves exactly what was sent.
        byte[] served = new OkHttpClient().newCall(new Request.Builder().url(results.get(0).getUrl()).build())
                .execute().body().bytes();
        assertArrayEquals(image, served);

        // fetched once through the auto-cache client, the image is served again offline
        OkHttpClient autoCache = new OkHttpModule().providerAutoCacheOkHttpClient();
        // The body is read to the end because OkHttp writes a response into its cache only as the
        // body is consumed.
        autoCache.newCall(new Request.Builder().url(results.get(0).getUrl()).build()).execute().body().bytes();
        // FORCE_CACHE makes OkHttp answer from the cache alone, with an empty 504 if nothing is
        // stored, so matching bytes prove the first response was cached.
        assertArrayEquals(image, autoCache.newCall(new Request.Builder().url(results.get(0).getUrl())
                .cacheControl(CacheControl.FORCE_CACHE).build()).execute().body().bytes());
    }

    @Test
    public void aCallWithAnExpiredTokenEndsTheSession() {
        String token = signUp(newPhone());
        assertEquals(StatusCode.LOGINED, NIMClient.getStatus());
        // The server stops accepting this token, so the next authenticated call the app makes is
        // refused.
        server.expireToken(token);

        // the user saves a new address from the address book
        EditAddressActivity screen = Robolectric.buildActivity(EditAddressActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.consignee_et)).setText("王五");
        ((EditText) screen.findViewById(R.id.phone_et)).setText("13900000001");
        ((EditText) screen.findViewById(R.id.address_et)).setText("人民路 8 号");
        // Saving sends the address with the expired token; the refusal of that request is what
        // ends the session.
        screen.findViewById(R.id.save_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // After the refused call the IM client is logged out, and the stored token, user id and
        // member info are all cleared.
        assertEquals(StatusCode.UNLOGIN, NIMClient.getStatus());
        assertNull(UserPrefs.getToken());
        assertNull(UserPrefs.getUserId());
        assertNull(UserPrefs.getMemberInfo());
        // Ending the session starts MainActivity from the application context, with an extra that
        // sends it to the home tab.
        Intent next = shadowOf(CCBApplication.getInstance()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("target_nav_home", next.getStringExtra("extra_target_nav"));
    }

    @Test
    public void anAddedAddressIsListedBack() {
        // A fresh member starts with an empty address book, which the size-1 check below depends
        // on.
        newMember();
        // The service comes from the app's dependency graph, so these calls use the same HTTP
        // stack as the screens.
        ReceiptAddressService addresses = CCBApplication.getInstance().getAppComponent().receiptAddressService();

        // blockingFirst waits for the first reply; its data is the new record's id, compared with
        // the listed row below.
        long id = addresses.add(ImHelper.getToken(), "张三", "13900000002", 0, 0, 0, "幸福路 1 号", 0, 0, 0,
                "东城区", true).blockingFirst().getData();
        List<AddressEntity> listed = addresses.getMyList(ImHelper.getToken()).blockingFirst().getData();

        assertEquals(1, listed.size());
        assertEquals(id, listed.get(0).getId());
        assertEquals("张三", listed.get(0).getConsignee());
        assertEquals("幸福路 1 号", listed.get(0).getAddress());
    }
}
