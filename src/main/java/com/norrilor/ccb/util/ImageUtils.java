/*
 * Builds the image grids shown in lists, loads pictures and avatars through Glide with placeholder
 * and fallback drawables, writes bitmaps to PNG files, and renders QR codes. The grid methods
 * share one pattern: they clear the container, group paths into rows of three (or a chosen column
 * count), and give each cell a click that opens PictureBrowserActivity on the whole list at that
 * cell's index. generateQrCode encodes content into a black and white bitmap, can stamp a logo
 * over its center through overlayCenterBitmap, and hands the result to saveBitmapToFile. The
 * avatar loaders choose their fallback drawable by comparing a sex value with SexEnum.
 */
package com.norrilor.ccb.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norrilor.ccb.R;
import com.norrilor.ccb.config.StoragePaths;
import com.norrilor.ccb.data.enum_type.SexEnum;
import com.norrilor.ccb.glide.ImageLoader;
import com.norrilor.ccb.ui.common.picture.PictureBrowserActivity;
import com.norrilor.ccb.view.RatioImageView;
import com.netease.nim.uikit.common.util.log.LogUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;

/**
 * 图片处理工具类
 */
public class ImageUtils {
    /**
     * Tag passed to every LogUtil.e call in this class, so failures can be filtered by the class
     * name.
     */
    private static final String TAG = ImageUtils.class.getSimpleName();

    /**
     * 缓存一个略缩图到缓存文件夹
     *
     * @param bitmap 图片
     * @return 文件路径，失败返回空字符串
     */
    public static String saveBitmapToCache(Bitmap bitmap) {
        // A null bitmap returns the empty string without touching the disk. Any write failure
        // returns the same value, so callers test for "" rather than null.
        if (bitmap == null) {
            return "";
        }
        // Every call writes into this one folder under StoragePaths.packageDir, and nothing here
        // deletes older files from it.
        String cacheDir = StoragePaths.packageDir + "/ccb/COMPRESS_IMAGE/";
        File cacheDirFile = new File(cacheDir);
        // The folders above it may not exist yet either (nothing else makes them).
        if (!cacheDirFile.exists()) {
            cacheDirFile.mkdirs();
        }
        // The name is the current time in milliseconds, so two calls in the same millisecond get
        // the same name and the second write replaces the first file.
        String imageName = System.currentTimeMillis() + ".png";
        File file = new File(cacheDirFile, imageName);
        try {
            FileOutputStream out = new FileOutputStream(file);
            // PNG is lossless, so a quality of 100 changes nothing. If the folder could not be
            // made, the stream constructor above throws FileNotFoundException and the method
            // returns "".
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
            // The path is returned only after flush and close have completed without an exception.
            return file.getAbsolutePath();
        } catch (FileNotFoundException e) {
            LogUtil.e(TAG, e.getMessage());
        } catch (IOException e) {
            LogUtil.e(TAG, e.getMessage());
        }
        return "";
    }


    //显示9宫格图片
    public static void showImageGrid(final Context context, LinearLayout container, final ArrayList<String> imagePathList) {
        // Clearing first lets the same container be refilled on each bind without rows piling up.
        // A null or empty list leaves it empty.
        container.removeAllViews();
        if (imagePathList != null && imagePathList.size() > 0) {
            View layoutView = null;
            ImageView imageView = null;
            for (int i = 0; i < imagePathList.size(); i++) {
                // Indices 0, 3, 6 and so on each inflate a fresh three-slot row and take its first
                // slot, and the next two indices fill the second and third slots of that same row.
                // With five paths, row one holds indices 0 to 2 and row two holds 3 and 4, so its
                // third slot gets no image.
                if (i % 3 == 0) {
                    layoutView = LayoutInflater.from(context).inflate(R.layout.cm_three_image_lay, container, false);
                    container.addView(layoutView);
                    imageView = (ImageView) layoutView.findViewById(R.id.first_siv);
                } else if (i % 3 == 1) {
                    imageView = (ImageView) layoutView.findViewById(R.id.second_siv);
                } else if (i % 3 == 2) {
                    imageView = (ImageView) layoutView.findViewById(R.id.third_siv);
                }
                // The loop index is copied into a final local so each listener keeps its own
                // position. A tap opens PictureBrowserActivity with the full list and that
                // position.
                final int finalI = i;
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        PictureBrowserActivity.start(context, imagePathList, finalI);
                    }
                });
                final ImageView finalImgView = imageView;
                if (finalImgView != null) {
                    ImageLoader.loadSmallImage(context,imagePathList.get(i),finalImgView);
                }
            }
        }
    }

    //显示9宫格图片
    public static void showImageGrid(final Context context, LinearLayout container, final String[] imagePathList) {
        // Uses the same row-of-three layout and click handling as the list version above, but
        // takes a String array instead.
        container.removeAllViews();

        if (imagePathList != null && imagePathList.length > 0) {
            View layoutView = null;
            ImageView imageView = null;
            for (int i = 0; i < imagePathList.length; i++) {
                if (i % 3 == 0) {
                    layoutView = LayoutInflater.from(context).inflate(R.layout.cm_three_image_lay, container, false);
                    container.addView(layoutView);
                    imageView = (ImageView) layoutView.findViewById(R.id.first_siv);
                } else if (i % 3 == 1) {
                    imageView = (ImageView) layoutView.findViewById(R.id.second_siv);
                } else if (i % 3 == 2) {
                    imageView = (ImageView) layoutView.findViewById(R.id.third_siv);
                }

                final int pos = i;
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        PictureBrowserActivity.start(context, imagePathList, pos);
                    }
                });

                if (imageView!=null) {
                    ImageLoader.loadSmallImage(context,imagePathList[i],imageView);
                }
            }
        }
    }

    //显示9宫格图片
    public static void showImageGridWithMargins(final Context context, LinearLayout container, final String[] imagePathList) {
        // Uses the same row-of-three logic as showImageGrid, but strips the row's padding and
        // margins and sets margins on each cell itself.
        container.removeAllViews();
        if (imagePathList != null && imagePathList.length > 0) {
            View layoutView = null;
            ImageView imageView = null;
            for (int i = 0; i < imagePathList.length; i++) {
                if (i % 3 == 0) {
                    // The inflated row's own layout params and padding are replaced with full
                    // width, wrapped height and zero spacing, so only the cell margins below space
                    // the images.
                    LinearLayout.LayoutParams rowLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    rowLayoutParams.setMargins(0, 0, 0, 0);
                    layoutView = LayoutInflater.from(context).inflate(R.layout.cm_three_image_lay, container, false);
                    layoutView.setPadding(0, 0, 0, 0);
                    layoutView.setLayoutParams(rowLayoutParams);
                    container.addView(layoutView);
                    // The casts require each slot in cm_three_image_lay to be a RatioImageView.
                    // The margin code also requires the slot's parent to be a LinearLayout,
                    // because its params are cast to LinearLayout.LayoutParams.
                    imageView = (RatioImageView) layoutView.findViewById(R.id.first_siv);
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                    // Margins are raw pixels: the first cell gets 0 left and 5 right, the middle
                    // cell 5 on both sides, and the third 5 left and 0 right. The outer cells sit
                    // flush with the row edges, neighbours end up 10 pixels apart, and every cell
                    // has 5 above and below.
                    layoutParams.setMargins(0, 5, 5, 5);
                    imageView.setLayoutParams(layoutParams);
                } else if (i % 3 == 1) {
                    imageView = (RatioImageView) layoutView.findViewById(R.id.second_siv);
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                    layoutParams.setMargins(5, 5, 5, 5);
                    imageView.setLayoutParams(layoutParams);
                } else if (i % 3 == 2) {
                    imageView = (RatioImageView) layoutView.findViewById(R.id.third_siv);
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                    layoutParams.setMargins(5, 5, 0, 5);
                    imageView.setLayoutParams(layoutParams);
                }

                final int pos = i;
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        PictureBrowserActivity.start(context, imagePathList, pos);
                    }
                });

                if (imageView!=null) {
                    ImageLoader.loadSmallImage(context,imagePathList[i],imageView);
                }
            }
        }
    }

    //动态朋友圈图片,特殊处理带gif的图片
    public static void showMomentImages(final Context context, LinearLayout container, final String[] imagePathList) {
        // Follows the same row-of-three pattern with the moment layout, where each image sits
        // inside a FrameLayout together with a GIF label. Images get rounded corners, and the
        // label shows only for paths ending in gif.
        container.removeAllViews();

        if (imagePathList != null && imagePathList.length > 0) {
            View layoutView = null;
            ImageView imageView = null;
            TextView tvGif = null;
            for (int i = 0; i < imagePathList.length; i++) {
                if (i % 3 == 0) {
                    LinearLayout.LayoutParams rowLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    rowLayoutParams.setMargins(0, 0, 0, 0);
                    layoutView = LayoutInflater.from(context).inflate(R.layout.cm_three_moment_image_lay, container, false);
                    layoutView.setPadding(0, 0, 0, 0);
                    layoutView.setLayoutParams(rowLayoutParams);
                    container.addView(layoutView);
                    imageView = (RatioImageView) layoutView.findViewById(R.id.first_siv);
                    tvGif = (TextView) layoutView.findViewById(R.id.tv_first_gif);
                    // The margins go on the FrameLayout rather than the image because the frame is
                    // the row's LinearLayout child, which the cast to LinearLayout.LayoutParams
                    // requires. The same 0/5, 5/5, 5/0 pixel scheme as showImageGridWithMargins
                    // applies.
                    FrameLayout frameLayout = (FrameLayout) layoutView.findViewById(R.id.fl_first);
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) frameLayout.getLayoutParams();
                    layoutParams.setMargins(0, 5, 5, 5);
                    frameLayout.setLayoutParams(layoutParams);
                } else if (i % 3 == 1) {
                    imageView = (RatioImageView) layoutView.findViewById(R.id.second_siv);
                    tvGif = (TextView) layoutView.findViewById(R.id.tv_second_gif);
                    FrameLayout frameLayout = (FrameLayout) layoutView.findViewById(R.id.fl_second);
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) frameLayout.getLayoutParams();
                    layoutParams.setMargins(5, 5, 5, 5);
                    frameLayout.setLayoutParams(layoutParams);
                } else if (i % 3 == 2) {
                    imageView = (RatioImageView) layoutView.findViewById(R.id.third_siv);
                    tvGif = (TextView) layoutView.findViewById(R.id.tv_third_gif);
                    FrameLayout frameLayout = (FrameLayout) layoutView.findViewById(R.id.fl_third);
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) frameLayout.getLayoutParams();
                    layoutParams.setMargins(5, 5, 0, 5);
                    frameLayout.setLayoutParams(layoutParams);
                }

                if (imageView != null) {
                    final int pos = i;
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            PictureBrowserActivity.start(context, imagePathList, pos);
                        }
                    });
                    // The corner radius is 6 dp converted to pixels for the current screen
                    // density, with zero margin, applied to all four corners.
                    ImageLoader.loadImageTransformed(context, imagePathList[i], imageView,
                            new jp.wasabeef.glide.transformations.RoundedCornersTransformation(context, net.lucode.hackware.magicindicator.buildins.UIUtil.dip2px(context, 6.0), 0,
                                    jp.wasabeef.glide.transformations.RoundedCornersTransformation.CornerType.ALL));
                    if (tvGif != null) {
                        // The test is a case-sensitive suffix match, so "a.gif" shows the label
                        // while "a.GIF" hides it. Visibility is set in both branches, so the
                        // label's state never depends on its value in the layout file.
                        if (imagePathList[i].endsWith("gif")) {
                            tvGif.setVisibility(View.VISIBLE);
                        } else {
                            tvGif.setVisibility(View.GONE);
                        }
                    }
                }

            }
        }
    }


    /**
     * Lays images out in rows of column cells that are built in code rather than inflated. A
     * column below 1 is treated as 1, and imagePathList must be non-null because its length is
     * read without a check.
     */
    public static void showImageColumns(LinearLayout container, final Context context, final String[] imagePathList, int column) {
        container.removeAllViews();
        if (column < 1)
            column = 1;
        LinearLayout layout = null;
        // temp starts at column, so the first ++temp fails the test and the first image opens a
        // row. With column 3: i=0 makes temp 4, which opens a row and resets temp to 0. Then i=1
        // and i=2 make it 1 and 2, so they join that row, and i=3 makes it 3, which opens the next
        // row.
        int temp = column;

        for (int i = 0; i < imagePathList.length; i++) {

            RatioImageView imageView = new RatioImageView(context);
            // Width 0 with weight 1, in a row whose weightSum is column, gives each cell one
            // column-th of the row width. A last row with fewer images keeps that cell width and
            // leaves the rest empty; for example, two images in a row of three fill two thirds.
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
            param.weight = 1;
            // Margins are in pixels and only on the right and bottom, so every cell, including the
            // last in a row, carries a 5 pixel gap on those sides.
            param.setMargins(0, 0, 5, 5);

            imageView.setLayoutParams(param);
            imageView.setAspectRatio(1, 1);
            final int pos = i;
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PictureBrowserActivity.start(context, imagePathList, pos);
                }
            });

            if (++temp < column) {
                layout.addView(imageView);
            } else {
                layout = new LinearLayout(context);
                layout.setOrientation(LinearLayout.HORIZONTAL);
                layout.setWeightSum(column);
                container.addView(layout);
                layout.addView(imageView);
                temp = 0;
            }

            ImageLoader.loadSmallImage(context,imagePathList[i],imageView);
        }
    }

    /**
     * Loads url into view through Glide, showing loading_img while it loads and load_img_failed if
     * the load fails.
     */
    public static void loadImage(Context context, String url, ImageView view) {
        com.bumptech.glide.Glide.with(context)
                .load(url)
                .error(R.drawable.load_img_failed).placeholder(R.drawable.loading_img)
                .into(view);
    }

    public static void loadRoundedImage(Context context, String url, ImageView view, int radius) {
        // radius goes straight to RoundedCornersTransformation as pixels, with zero margin and all
        // four corners rounded. The placeholder and error drawables are the same as in loadImage.
        com.bumptech.glide.Glide.with(context)
                .load(url)
                .bitmapTransform(new com.bumptech.glide.load.Transformation[]{new jp.wasabeef.glide.transformations.RoundedCornersTransformation(context, radius, 0, jp.wasabeef.glide.transformations.RoundedCornersTransformation.CornerType.ALL)})
                .error(R.drawable.load_img_failed).placeholder(R.drawable.loading_img)
                .into(view);
    }

    /**
     * 加载带有默认头像的图片
     *
     * @param context 上下文
     * @param url     url
     * @param view    视图
     * @param sex     性别
     * @param radius  圆角半径
     */
    public static void loadImageWithPlaceholder(Context context, String url, ImageView view, int sex, int radius) {
        // The default avatar for sex serves as both the placeholder and the error image, so a
        // failed url still shows the sex-matched default.
        int defaultHeadRes = getDefaultAvatarRes(sex);
        com.bumptech.glide.Glide.with(context)
                .load(url)
                .bitmapTransform(new com.bumptech.glide.load.Transformation[]{new jp.wasabeef.glide.transformations.RoundedCornersTransformation(context, radius, 0, jp.wasabeef.glide.transformations.RoundedCornersTransformation.CornerType.ALL)})
                .error(defaultHeadRes).placeholder(defaultHeadRes)
                .into(view);
    }

    /**
     * Crops the image to a circle. The placeholder and error come from getDefaultAvatarRes, not
     * from getDefaultCircleAvatarRes.
     */
    public static void loadCircleImage(Context context, String url, ImageView view, int sex) {
        int defaultHeadRes = getDefaultAvatarRes(sex);
        com.bumptech.glide.Glide.with(context)
                .load(url)
                .bitmapTransform(new com.bumptech.glide.load.Transformation[]{new jp.wasabeef.glide.transformations.CropCircleTransformation(context)})
                .error(defaultHeadRes).placeholder(defaultHeadRes)
                .into(view);
    }

    /**
     * Compares sex with the values of SexEnum.GIRL and SexEnum.BOY. Any other number, including an
     * unknown value, falls back to def_member.
     */
    public static int getDefaultAvatarRes(int sex) {
        int resId;
        if (sex == SexEnum.GIRL.getValue()) {
            resId = R.drawable.def_member_girl;
        } else if (sex == SexEnum.BOY.getValue()) {
            resId = R.drawable.def_member_boy;
        } else {
            resId = R.drawable.def_member;
        }
        return resId;
    }

    /**
     * 加载带有默认头像的图片
     */
    public static void loadAvatarThumbnail(Context context, String url, ImageView view, int sex) {
        // Repeats the mapping of getDefaultAvatarRes inline, so changing one does not change the
        // other. The suffix "!150x150" is appended to url as is, and only an error drawable is
        // set, with no placeholder.
        int defaultHeadRes;
        if (sex == SexEnum.GIRL.getValue()) {
            defaultHeadRes = R.drawable.def_member_girl;
        } else if (sex == SexEnum.BOY.getValue()) {
            defaultHeadRes = R.drawable.def_member_boy;
        } else {
            defaultHeadRes = R.drawable.def_member;
        }
        //生成一份150像素大小的缩略图用来加载，降低内存开销
        com.bumptech.glide.Glide.with(context)
                .load(url + "!150x150")
                .error(defaultHeadRes)
                .into(view);
    }

    /**
     * Girl and boy get their _c drawables. Any other value falls back to def_member, the same
     * drawable getDefaultAvatarRes uses.
     */
    public static int getDefaultCircleAvatarRes(int sex) {
        int resId;
        if (sex == SexEnum.GIRL.getValue()) {
            resId = R.drawable.def_member_girl_c;
        } else if (sex == SexEnum.BOY.getValue()) {
            resId = R.drawable.def_member_boy_c;
        } else {
            resId = R.drawable.def_member;
        }
        return resId;
    }

    /**
     * 往指定文件位置生产二维码图片
     *
     * @param content  二维码内容
     * @param width    宽度
     * @param height   高度
     * @param overlay  中心logo，没有logo传null
     * @param savePath 生成路径，包括文件全名
     * @return 是否生成成功
     */
    public static boolean generateQrCode(String content, int width, int height, Bitmap overlay, String savePath) {
        // Null or empty content returns false before any encoding or file work.
        try {
            if (content == null || "".equals(content)) {
                return false;
            }

            // The hints fix the text encoding to UTF-8 and the error correction level to H, the
            // highest ZXing offers, so more of the symbol can be covered and still decode.
            Hashtable hints = new Hashtable();
            hints.put(com.google.zxing.EncodeHintType.CHARACTER_SET, "utf-8");
            hints.put(com.google.zxing.EncodeHintType.ERROR_CORRECTION, com.google.zxing.qrcode.decoder.ErrorCorrectionLevel.H);
            // 生成二维矩阵,编码时要指定大小  
            // 要编码的内容 编码类型 生成图片宽度 生成图片高度 设置参数  
            com.google.zxing.common.BitMatrix bitMatrix = new com.google.zxing.qrcode.QRCodeWriter().encode(
                    content, com.google.zxing.BarcodeFormat.QR_CODE, width, height, hints);

            // The array holds one ARGB value per pixel in row-major order, so pixel (x, y) sits at
            // y * width + x. With width 300, the pixel at x 10, y 2 is index 610. Set modules
            // become opaque black and the rest opaque white.
            int[] pixels = new int[width * height];
            // 下面这里按照二维码的算法,逐个生成二维码的图片,  
            // 两个for循环是图片横列扫描的结果  
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (bitMatrix.get(x, y))
                        pixels[y * width + x] = 0xff000000;
                    else
                        pixels[y * width + x] = 0xffffffff;
                }
            }
            // 生成二维码图片的格式  
            //获得bitmap位图
            Bitmap bitmap = Bitmap.createBitmap(width, height,
                    Bitmap.Config.ARGB_8888);
            // The stride is width because the array rows are packed with no padding between them.
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            // Without an overlay the plain code is saved. With one, the saved image is the cropped
            // composite that overlayCenterBitmap returns.
            if (overlay != null)
                bitmap = overlayCenterBitmap(bitmap, overlay);

            if (bitmap != null) {
                // Saves at quality 85, though PNG output is lossless and unaffected by that value.
                // A WriterException from encoding is logged and yields false.
                return saveBitmapToFile(bitmap, savePath, 85);
            }
        } catch (com.google.zxing.WriterException e) {
            LogUtil.e(TAG, e.getMessage());
        }
        return false;
    }


    //图片添加中心图标
    private static Bitmap overlayCenterBitmap(Bitmap bitmap, Bitmap overlay) {
        // Draws the base bitmap onto a new ARGB_8888 canvas, scales the logo to a fifth of the
        // base width around the center, draws it there, and then crops a border off the result. A
        // null base or a zero-size base gives null, and a null or zero-size logo returns the base
        // unchanged.
        if (bitmap == null)
            return null;
        if (overlay == null)
            return bitmap;

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int logoWidth = overlay.getWidth();
        int logoHeight = overlay.getHeight();
        if (width == 0 || height == 0)
            return null;
        if (logoWidth == 0 || logoHeight == 0)
            return bitmap;
        // Example: a base 500 wide and a logo 50 wide give 500 / 5 / 50 = 2.0, so the logo is
        // drawn 100 pixels wide. Its height scales by the same factor, which keeps its aspect
        // ratio.
        float scaleFactor = width * 1.0f / 5 / logoWidth;
        //创建一个新的和SRC长度宽度一样的位图
        Bitmap newb = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        try {
            Canvas canvas = new Canvas(newb);
            //在 0，0坐标开始画入src
            canvas.drawBitmap(bitmap, 0, 0, null);
            // Scaling around the center and then drawing the logo at its unscaled centered offset
            // keeps it centered. With width 500 and a logo 50 wide, the logo spans 225 to 275
            // before scaling and 200 to 300 after.
            canvas.scale(scaleFactor, scaleFactor, width / 2, height / 2);
            canvas.drawBitmap(overlay, (width - logoWidth) / 2, (height - logoHeight) / 2, null);
            canvas.save(Canvas.ALL_SAVE_FLAG);
            //存储新合成的位图
            canvas.restore();
        } catch (Exception e) {
            e.getStackTrace();
            newb = null;
        }
        // Crops width / 14 pixels from the left and top and keeps a region of width - width / 7 by
        // height - width / 7; width sets the vertical margin as well. For a 700 by 700 code, the
        // crop starts at 50, 50 and keeps 600 by 600.
        return Bitmap.createBitmap(newb, width / 14, width / 14, width - width / 7, height - width / 7);
    }

    /**
     * 把Bitmap对象保存为文件
     *
     * @param bitmap 图片
     * @param path   生成文件夹和文件全名
     * @param quality 压缩质量
     * @return 是否保存成功
     */
    public static boolean saveBitmapToFile(Bitmap bitmap, String path, int quality) {
        // The file is always PNG, whatever extension path has, and result becomes true once
        // compress returns without an exception. The folders in path must already exist; otherwise
        // FileNotFoundException gives false.
        boolean result = false;
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(new File(path));
            bitmap.compress(Bitmap.CompressFormat.PNG, quality, out);
            result = true;
        } catch (FileNotFoundException e) {
            LogUtil.e(TAG, e.getMessage());
            result = false;
        } finally {
            try {
                // If the file could not be opened, out is still null here. The catch takes any
                // Exception, so that case is logged too and the method still returns false.
                out.close();
            } catch (Exception exception) {
                LogUtil.e(TAG, exception.getMessage());
            }
        }
        return result;
    }

    /**
     * 获取资源图片的宽高
     *
     * @return 宽和高
     */
    public static int[] getResourceImageSize(Context context, int resId) {
        // With inJustDecodeBounds set, decodeResource reads only the image header: no pixels are
        // allocated, and only outWidth and outHeight are filled, both -1 if decoding fails.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(context.getResources(), resId, options);
        // These resets come after the decode, so they do not change the returned size.
        options.inSampleSize = 1;
        options.inJustDecodeBounds = false;
        return new int[]{options.outWidth, options.outHeight};
    }

    /**
     * 获取屏幕尺寸
     *
     * @return 屏幕宽高
     */
    public static Point getScreenSize(Context context) {
        // Reads the default display's size through the window service into a new Point, with x as
        // the width and y as the height.
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point outPoint = new Point();
        windowManager.getDefaultDisplay().getSize(outPoint);
        return outPoint;
    }
}
