/*
 * Opens each shared screen through its own start method from a bare host activity and checks what
 * the screen shows or hands on. The browser, picture browser, QR and video screens are each read
 * through their views and Robolectric shadows. QR codes are checked by decoding the displayed
 * bitmap with ZXing and comparing the text to the FormatUtils link for the same id.
 */
package com.norrilor.ccb.ui.common;

import static com.norrilor.ccb.Screens.opened;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.norrilor.ccb.R;
import com.norrilor.ccb.data.bean.MemberEntity;
import com.norrilor.ccb.ui.common.picture.PictureBrowserActivity;
import com.norrilor.ccb.ui.common.qr.QRCodeActivity;
import com.norrilor.ccb.ui.common.qr.member.QRCodeMemberActivity;
import com.norrilor.ccb.ui.common.video.VideoActivity;
import com.norrilor.ccb.util.FormatUtils;
import com.xyzlf.share.library.ShareDialogActivity;
import com.xyzlf.share.library.bean.ShareEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The shared screens, each opened with the Intent its own start method builds.
 */
@RunWith(RobolectricTestRunner.class)
public class SharedScreensTest {

    private static Activity host() {
        // setup() takes the host through create, start and resume so it can start other
        // activities.
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Fails with a ClassCastException if the view holds anything but a BitmapDrawable, and the
     * ZXing reader throws when no QR code is found.
     */
    private static String decodeQr(ImageView view) throws Exception {
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // The ARGB pixels are fed to ZXing as luminance, and the hybrid binarizer turns them to
        // black and white before decoding.
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }

    @Test
    public void browserLoadsTheGivenUrlUnderItsTitle() {
        Activity host = host();
        BrowserActivity.start(host, "http://127.0.0.1/page.html", "标题");
        BrowserActivity browser = opened(BrowserActivity.class);
        WebView webView = browser.findViewById(R.id.browser_wv);
        assertEquals("http://127.0.0.1/page.html", shadowOf(webView).getLastLoadedUrl());
        assertEquals("标题", ((TextView) browser.findViewById(R.id.toolbar_title)).getText().toString());
    }

    @Test
    public void sharedPageIsHandedToTheSharePanel() {
        Activity host = host();
        // This overload carries share details; the title 小店 is what the share panel must receive.
        BrowserActivity.start(host, "http://127.0.0.1/pano.html", "小店", "全景", "http://127.0.0.1/a.png", true);
        BrowserActivity browser = opened(BrowserActivity.class);
        browser.onOptionsItemSelected(new RoboMenuItem(R.id.browser_share));
        Intent panel = shadowOf(browser).getNextStartedActivity();
        assertEquals(ShareDialogActivity.class.getName(), panel.getComponent().getClassName());
        assertEquals("小店", ((ShareEntity) panel.getSerializableExtra(ShareDialogActivity.EXTRA_ENTITY)).getTitle());
    }

    @Test
    public void pictureBrowserShowsThePicturesFromThePosition() {
        Activity host = host();
        PictureBrowserActivity.start(host, new String[]{"http://127.0.0.1/a.png", "http://127.0.0.1/b.png",
                "http://127.0.0.1/c.png"}, 1);
        PictureBrowserActivity browser = opened(PictureBrowserActivity.class);
        ViewPager pager = browser.findViewById(R.id.picture_browser_vp);
        assertEquals(3, pager.getAdapter().getCount());
        // Position 1 is zero-based, so the middle of three pictures shows as "2/3" in the title.
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/3", ((TextView) browser.findViewById(R.id.toolbar_title)).getText().toString());
    }

    @Test
    public void pictureBrowserForResultReturnsThePicturesKept() {
        Activity host = host();
        PictureBrowserActivity.startForResult(host, Arrays.asList("a.png", "b.png", "c.png"), 1, 1004);
        PictureBrowserActivity browser = opened(PictureBrowserActivity.class);
        // Deleting at position 1 removes b.png, leaving a.png and c.png to be returned on back.
        browser.onOptionsItemSelected(new RoboMenuItem(R.id.picture_browser_delete));
        browser.onBackPressed();
        ShadowActivity shadow = shadowOf(browser);
        // The request code 1004 is not checked here, only the result sent back.
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals(new ArrayList<>(Arrays.asList("a.png", "c.png")),
                shadow.getResultIntent().getStringArrayListExtra("extra_image_urls"));
    }

    @Test
    public void shopQrCodeDecodesToTheShopsLink() throws Exception {
        Activity host = host();
        QRCodeActivity.start(host, "street/", "小店", "欢迎光临", 42L, "http://127.0.0.1/logo.png");
        QRCodeActivity screen = opened(QRCodeActivity.class);
        // The expected link comes from FormatUtils itself, so the test follows any change to the
        // street URL format.
        assertEquals(FormatUtils.getStreetUrl(42L), decodeQr((ImageView) screen.findViewById(R.id.qr_code_iv)));
        assertEquals("小店", ((TextView) screen.findViewById(R.id.qr_code_name_tv)).getText().toString());
    }

    @Test
    public void memberQrCodeDecodesToTheMembersLink() throws Exception {
        MemberEntity member = new MemberEntity();
        member.setId(7L);
        member.setNickName("张三");
        Activity host = host();
        QRCodeMemberActivity.start(host, member);
        QRCodeMemberActivity screen = opened(QRCodeMemberActivity.class);
        // Only the id 7 appears in the expected link; the nickname is not checked.
        assertEquals(FormatUtils.getMemberUrl(7L), decodeQr((ImageView) screen.findViewById(R.id.qr_code_iv)));
    }

    @Test
    public void videoScreenPlaysTheGivenUrlAndDropsTheCoverWhenReady() {
        Activity host = host();
        VideoActivity.start(host, "http://127.0.0.1/v.mp4", "http://127.0.0.1/cover.png", "视频");
        VideoActivity screen = opened(VideoActivity.class);
        VideoView videoView = screen.findViewById(R.id.video_vv);
        assertEquals("http://127.0.0.1/v.mp4", shadowOf(videoView).getVideoURIString());
        View cover = screen.findViewById(R.id.video_cover_iv);
        assertEquals(View.VISIBLE, cover.getVisibility());
        // onPrepared is called by hand with a null player, so the cover is hidden only once the
        // video reports it is ready.
        shadowOf(videoView).getOnPreparedListener().onPrepared(null);
        assertEquals(View.GONE, cover.getVisibility());
    }
}
