/*
 * Displays a QR code for one page of the app together with the page's name, description and logo,
 * all taken from the intent extras that start fills in. onCreate reads the extras and builds the
 * link text with FormatUtils from the type and id. It then renders that text through createQrCode,
 * which QRCodeMemberActivity also calls. The code is drawn at the pixel size of the qr_code_size
 * dimension, so both screens produce codes of the same size.
 */
package com.norrilor.ccb.ui.common.qr;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.norrilor.ccb.R;
import com.norrilor.ccb.base.BaseActivity;
import com.norrilor.ccb.glide.ImageLoader;
import com.norrilor.ccb.util.FormatUtils;

import java.util.Hashtable;
import com.netease.nim.uikit.common.util.statusbar.StatusBarFontHelper;

/**
 * Shows the QR code of a page of the app (a shop's street page for type "street/"), with the
 * page's name, description and logo. QRScanActivity opens the page again from the code.
 */
public class QRCodeActivity extends BaseActivity {

    /**
     * Keys shared by start and onCreate; renaming one in only one place makes onCreate read null
     * or 0.
     */
    private static final String EXTRA_TYPE = "extra_type";
    private static final String EXTRA_NAME = "extra_name";
    private static final String EXTRA_DESCRIPTION = "extra_description";
    private static final String EXTRA_ID = "extra_id";
    private static final String EXTRA_LOGO = "extra_logo";

    /**
     * In onCreate only the type "member/" yields a member link; any other value, null included,
     * yields a street link.
     */
    public static void start(Activity activity, String type, String name, String description, long id, String logo) {
        Intent intent = new Intent(activity, QRCodeActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_NAME, name);
        intent.putExtra(EXTRA_DESCRIPTION, description);
        intent.putExtra(EXTRA_ID, id);
        intent.putExtra(EXTRA_LOGO, logo);
        activity.startActivity(intent);
    }

    /**
     * Encodes text as a square QR code, black on white, or returns null when it can't be encoded.
     */
    public static Bitmap createQrCode(String content, int size) {
        // UTF-8 keeps non-ASCII content intact, and level H is the highest error correction ZXing
        // offers, trading code density for tolerance of damage.
        Hashtable<EncodeHintType, Object> hints = new Hashtable<>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        try {
            // The matrix is exactly size by size, with the code scaled into it, so every bitmap
            // pixel maps to one matrix cell.
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
            // Row-major packing: pixel (x, y) is at index y * size + x, e.g. with size 300 the
            // pixel (2, 1) is index 302.
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    // Opaque black for set modules and opaque white otherwise; the leading ff byte
                    // is full alpha.
                    pixels[y * size + x] = matrix.get(x, y) ? 0xff000000 : 0xffffffff;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            // The stride equals the width because rows are packed with no gap between them.
            bitmap.setPixels(pixels, 0, size, 0, 0, size, size);
            return bitmap;
        } catch (WriterException | IllegalArgumentException e) {
            return null;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_qr_code);
        StatusBarFontHelper.setStatusBarMode(this, true);
        setToolBar(R.id.toolbar, R.string.qr_code_title, 0);
        setToolbarNavigation(R.drawable.nim_actionbar_dark_back_icon, null);
        Intent intent = getIntent();
        ((TextView) findView(R.id.qr_code_name_tv)).setText(intent.getStringExtra(EXTRA_NAME));
        ((TextView) findView(R.id.qr_code_desc_tv)).setText(intent.getStringExtra(EXTRA_DESCRIPTION));
        ImageLoader.loadImage(this, intent.getStringExtra(EXTRA_LOGO), (ImageView) findView(R.id.qr_code_logo_iv));
        // Defaults to 0 when the extra is missing, and the link is still built from it.
        long id = intent.getLongExtra(EXTRA_ID, 0);
        // The type is the section of the link, as FormatUtils builds them.
        String content = "member/".equals(intent.getStringExtra(EXTRA_TYPE))
                ? FormatUtils.getMemberUrl(id) : FormatUtils.getStreetUrl(id);
        // The dimension is converted and rounded to whole pixels, which createQrCode needs for its
        // int size.
        int size = getResources().getDimensionPixelSize(R.dimen.qr_code_size);
        ((ImageView) findView(R.id.qr_code_iv)).setImageBitmap(createQrCode(content, size));
    }
}
