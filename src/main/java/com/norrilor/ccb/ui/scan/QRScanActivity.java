/*
 * Runs a camera barcode scanner and sends each decoded code to a matching screen. onResume opens
 * the camera once the preview surface exists, either at once or later from surfaceChanged, and
 * initCamera then creates the decode handler. onPause quits that handler and closes the camera, so
 * each pause is followed by a fresh open on the next resume. A decoded result arrives in
 * handleDecode, which beeps and vibrates, opens a detail, browser or text screen based on the
 * code's contents, and finishes the activity. The hasSurface flag is shared by the lifecycle and
 * surface callbacks and decides which of the two paths opens the camera.
 */
package com.norrilor.ccb.ui.scan;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.zxing.Result;
import com.norrilor.ccb.R;
import com.norrilor.ccb.base.BaseActivity;
import com.norrilor.ccb.ui.common.BrowserActivity;
import com.norrilor.ccb.ui.home_detail.article_detail.detail.InformationDetailActivity;
import com.norrilor.ccb.ui.home_detail.goods_detail.GoodsDetailActivity;
import com.norrilor.ccb.ui.home_detail.street_detail.shop_detail.ShoppingDetailActivity;
import com.norrilor.ccb.ui.details.dynamic.DynamicDetailActivity;
import com.norrilor.ccb.ui.helpservice.details.service.ServiceDetailActivity;
import com.norrilor.ccb.ui.personal.detail.user.home.PersonalDetailActivity;
import com.norrilor.ccb.view.qr.ViewfinderView;
import com.norrilor.ccb.view.qr.camera.CameraManager;
import com.norrilor.ccb.view.qr.decoding.CaptureActivityHandler;
import com.norrilor.ccb.view.qr.decoding.InactivityTimer;
import com.netease.nim.uikit.common.util.statusbar.StatusBarFontHelper;

import java.io.IOException;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class QRScanActivity extends BaseActivity implements SurfaceHolder.Callback {

    /**
     * Decode handler; it is non-null only between a successful initCamera and the next onPause.
     */
    private CaptureActivityHandler handler;
    /**
     * True while the preview surface exists; it is set on the first surfaceChanged and cleared in
     * surfaceDestroyed.
     */
    private boolean hasSurface;
    /**
     * This field and characterSet are both passed to the decode handler, and nothing in this class
     * sets either of them to anything but null.
     */
    private Vector<com.google.zxing.BarcodeFormat> decodeFormats;
    private String characterSet;
    private InactivityTimer inactivityTimer;
    private MediaPlayer mediaPlayer;
    /**
     * playBeep follows the ringer mode at resume time, while vibrate is set true on every resume.
     */
    private boolean playBeep;
    private boolean vibrate;

    @BindView(R.id.preview_view)
    SurfaceView previewView;

    @BindView(R.id.viewfinder_view)
    ViewfinderView viewfinderView;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    public void drawViewfinder() {
        viewfinderView.drawViewfinder();
    }

    public static final void start(final Context context) {
        Intent intent = new Intent();
        intent.setClass(context, QRScanActivity.class);
        context.startActivity(intent);
    }


    /**
     * Returns null while the activity is paused or when the camera failed to open.
     */
    public Handler getScanHandler() {
        return handler;
    }

    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    /**
     * Order matters: feedback runs before handleResult starts the next screen. finish then closes
     * the scanner whether or not handleResult opened anything, for example when the barcode format
     * is neither QR nor Data Matrix.
     */
    public void handleDecode(Result rawResult, Bitmap barcode) {
        inactivityTimer.onActivity();
        viewfinderView.drawResultBitmap(barcode);
        playBeepAndVibrate();
        handleResult(rawResult);
        finish();
    }

    /**
     * An IOException from opening the driver leaves the scanner with no camera and no message. A
     * RuntimeException is treated as denied camera access and shows the settings dialog. In both
     * cases no decode handler is created.
     */
    private void initCamera(SurfaceHolder surfaceHolder) {
        try {
            CameraManager.get().openDriver(surfaceHolder);
        } catch (IOException ioe) {
            return;
        } catch (RuntimeException e) {
            showCameraPermissionDialog();
            return;
        }
        // onPause nulls handler, so each resume gets one new handler.
        if (handler == null) { handler = new CaptureActivityHandler(this, decodeFormats, characterSet); }
    }

    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_qr_scan);
        ButterKnife.bind(this);
        StatusBarFontHelper.setStatusBarMode(this, true);
        setToolBar(R.id.toolbar, R.string.qr_code, 0);
        setToolbarNavigation(R.drawable.nim_actionbar_dark_back_icon,
                                null);
        setToolbarBackgroundColor(R.color.white);
        setToolbarTitleColor(R.color.black_28);
        // The camera manager is set up with the application context here, before any resume can
        // call CameraManager.get().
        CameraManager.init(getApplication());
        inactivityTimer = new InactivityTimer(this);
        hasSurface = false;
    }

    private void handleResult(Result rawResult) {
        String resultFormat = rawResult.getBarcodeFormat().toString();
        String resultString = rawResult.getText().toString();

        if ("QR_CODE".equals(resultFormat) || "DATA_MATRIX".equals(resultFormat)) {
            final Pattern pattern = Pattern.compile("https?://(www|wap)\\.scanshop\\.example/([a-z]+)/([a-z]+)/([0-9]+)\\.html");
            final Matcher matcher = pattern.matcher(resultString.toLowerCase());
            if (matcher.find()) {
                String type = matcher.group(2);
                String action = matcher.group(3);
                // The digit group can be longer than a long can hold, in which case parseLong
                // throws NumberFormatException.
                long id = Long.parseLong(matcher.group(4));
                // An action other than details opens nothing.
                if ("street".equals(type)) {
                    if ("details".equals(action)) {
                        // 街景详情
                        ShoppingDetailActivity.start(this, id);
                    }
                } else if ("product".equals(type)) {
                    if ("details".equals(action)) {
                        // 商品详情
                        GoodsDetailActivity.start(this, id, true);
                    }
                } else if ("simpleproduct".equals(type)) {
                    if ("details".equals(action)) {
                        // 简单商品详情
                        GoodsDetailActivity.start(this, id, false);
                    }
                } else if ("helpservice".equals(type)) {
                    if ("details".equals(action)) {
                        // 帮助服务详情
                        ServiceDetailActivity.start(this, id);
                    }
                } else if ("moments".equals(type)) {
                    if ("details".equals(action)) {
                        // 动态详情
                        DynamicDetailActivity.start(this, id);
                    }
                } else if ("member".equals(type)) {
                    if ("details".equals(action)) {
                        // 个人详情
                        PersonalDetailActivity.startFromCCB(this, id);
                    }
                } else if ("article".equals(type)) {
                    if ("details".equals(action)) {
                        // 资讯详情
                        InformationDetailActivity.start(this, id);
                    }
                } else {
                    // A matching address with an unlisted type opens in the browser instead.
                    BrowserActivity.start(this, resultString);
                }
            } else if (resultString.startsWith("http://") || resultString.startsWith("https://")) {
                // 普通网络 url
                BrowserActivity.start(this, resultString);
            } else { // 非网络 url
                QRTextActivity.start(this, resultString);
            }
        }
    }

    private void playBeepAndVibrate() {
        // mediaPlayer is null if loading the beep failed in initBeepSound.
        if (playBeep && mediaPlayer != null) { mediaPlayer.start(); }
        // Each decode vibrates for 200 ms, since vibrate is always true after onResume.
        if (vibrate) {
            final Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(200L);
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the inactivity timer created in onCreate.
        inactivityTimer.shutdown();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // The decode handler is quit before the camera driver is closed, so decoding stops before
        // its camera goes away. Nulling the handler lets initCamera create a fresh one on resume.
        super.onPause();
        if (handler != null) {
            handler.quitSynchronously();
            handler = null;
        }
        CameraManager.get().closeDriver();
    }

    @Override
    protected void onResume() {
        super.onResume();
        final SurfaceHolder surfaceHolder = previewView.getHolder();
        // If the surface survived the pause, the camera opens now; otherwise surfaceChanged opens
        // it once the surface is ready.
        if (hasSurface) {
            initCamera(surfaceHolder);
        } else {
            surfaceHolder.addCallback(this);
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        decodeFormats = null;
        characterSet = null;

        playBeep = true;
        final AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
        // Any ringer mode other than normal, such as silent or vibrate, turns the beep off.
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) { playBeep = false; }

        // Must follow the ringer check, because initBeepSound reads playBeep.
        initBeepSound();
        vibrate = true;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Only the first change after the surface appears opens the camera; later size or format
        // changes are ignored.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Clearing the flag makes the next onResume wait for surfaceChanged instead of opening the
        // camera at once.
        hasSurface = false;
    }

    /**
     * Builds the beep player once and keeps it across resumes, and skips it when the beep is off.
     * The raw beep resource plays on the music stream at a tenth of full volume, and the hardware
     * volume keys control that stream while this screen is shown. An IOException leaves
     * mediaPlayer null, which playBeepAndVibrate checks.
     */
    private void initBeepSound() {
        if (playBeep && mediaPlayer == null) {
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(beepListener);

            final AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.beep);
            try {
                mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
                file.close();
                mediaPlayer.setVolume(0.1f, 0.1f);
                mediaPlayer.prepare();
            } catch (IOException e) {
                mediaPlayer = null;
            }
        }
    }

    /**
     * Rewinds the player after each beep so the next start plays it from the beginning.
     */
    private final MediaPlayer.OnCompletionListener beepListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            mp.seekTo(0);
        }
    };

    /**
     * The dialog cannot be dismissed with back or an outside touch, so the user must choose. The
     * confirm button opens the system settings screen and leaves the scanner open, while the other
     * button closes the scanner.
     */
    private void showCameraPermissionDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setMessage(getString(R.string.camera_permission));
        builder.setTitle(getString(R.string.notice));
        builder.setPositiveButton(getString(R.string.sure), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                final Intent intent = new Intent("android.settings.SETTINGS");
                startActivity(intent);
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(getString(R.string.cancel_scanning), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                QRScanActivity.this.finish();
            }
        });
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }
}
