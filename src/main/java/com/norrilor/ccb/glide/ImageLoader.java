/*
 * Loads network images into ImageViews, rewriting known CDN URLs to smaller sized variants before
 * the request. The sized entry points funnel into loadImageFull, which handles empty URLs and
 * plays GIFs from the source data. Other URLs load as the rewritten thumbnail URL, with an
 * optional placeholder, error drawable and bitmap transformation. If that load fails,
 * ImageLoadListener starts a second request for the unmodified URL on the same view.
 */
package com.norrilor.ccb.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.norrilor.ccb.R;
import com.norrilor.ccb.data.enum_type.AdTypeEnum;
import com.norrilor.ccb.data.enum_type.ShowTypeEnum;

import java.lang.ref.WeakReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 统一图片加载框架
 */
public class ImageLoader {


    /**
     * Returns a sized variant of url chosen by its host, or the input unchanged for any other
     * host; null or empty input yields an empty string. Matching uses a lowercased copy, but the
     * appends and replacements apply to the original text.
     */
    public static String getThumbUrl(String url, int width, int height) {
        if (TextUtils.isEmpty(url)) {
            url = "";
        } else {
            String lowerUrl = url.toLowerCase();
            if (lowerUrl.contains(".cdn-one.example") || lowerUrl.contains(".cdn-two.example")) {
                // For example, width 216 and height 384 append "!216x384m1".
                url += "!" + width + "x" + height + "m1";
            } else {
                if (lowerUrl.contains(".sinaimg.cn")) {  // 新浪
                    // Hosts containing n.sinaimg.cn are wrapped in a resize-service URL with a
                    // fixed 328 by 218 size, ignoring width and height, and the result is returned
                    // at once.
                    if (lowerUrl.contains("n.sinaimg.cn")) {
                        url = "http://s.img.mix.sina.com.cn/auto/resize?img=" + url + "&size=" + 328 + "_" + 218;
                        return url;
                    }
                    Pattern pattern = Pattern.compile("https?://w[\\w]+.sinaimg.cn(/[\\w]+/)[\\S]+");
                    Matcher macher = pattern.matcher(url);
                    if (macher.find()) {
                        url = url.replace(macher.group(1), "/orj360/");
                        return url;
                    }
                }
                // This host gets a fixed 200x200 thumbnail query whatever width and height were
                // passed.
                if (lowerUrl.contains(".elemecdn.com")) {    // 饿了么
                    url += "?imageMogr2/thumbnail/200x200";
                }
            }
        }
        return url;
    }

    /**
     * Loads the URL as given, with no resizing, placeholder, error drawable or fallback retry.
     */
    public static void loadImage(Context context, String url, ImageView iv) {
        Glide.with(context)
                .load(url)
                .into(iv);
    }

    public static void loadImageSized(Context context, String url, ImageView iv, int width, int height) {
        loadImageWithPlaceholder(context, url, iv, width, height, R.drawable.loading_img, R.drawable.load_img_failed);
    }

    public static void loadImageWithPlaceholder(Context context, String url, ImageView iv, int width, int height, int placeHolderId, int errorId) {
        loadImageFull(context, url, iv, width, height,null,placeHolderId,errorId);
    }

    public static void loadImageWithTransform(Context context, String url, ImageView iv, int width, int height, Transformation<Bitmap> transformation) {
        loadImageFull(context, url, iv, width, height, transformation,R.drawable.loading_img,R.drawable.load_img_failed);
    }

    public static void loadImageFull(Context context, String url, ImageView iv, int width, int height, Transformation<Bitmap> transformation, int placeHolderId, int errorId) {
        if (context == null || iv == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            // With no URL, only the placeholder is shown and no request starts; a zero id leaves
            // the view as it was.
            if (placeHolderId != 0)
                iv.setImageResource(placeHolderId);
        } else if (url.toLowerCase().endsWith(".gif")) {
            Log.d("glide", url);
            Pattern pattern = Pattern.compile("https?://w[\\w]+.sinaimg.cn(/[\\w]+/)[\\S]+");
            Matcher macher = pattern.matcher(url);
            if (macher.find()) {
                url = url.replace(macher.group(1), "/orj360/");
            }
            // SOURCE caches the original downloaded bytes on disk rather than a decoded result;
            // the placeholder, error and transformation arguments are not used on this path.
            Glide.with(context)
                    .load(url)
                    .asGif()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(iv);
        } else {
            String thumbUrl = getThumbUrl(url, width, height);
            DrawableRequestBuilder<String> requestBuilder;
            if (transformation == null) {
                requestBuilder = Glide.with(context)
                        .load(thumbUrl);
            } else {
                requestBuilder = Glide.with(context)
                        .load(thumbUrl)
                        .bitmapTransform(new Transformation[]{transformation});
            }
            // Only positive ids are applied, so 0 turns off the placeholder or the error drawable.
            if (placeHolderId > 0)
                requestBuilder.placeholder(placeHolderId);
            if (errorId > 0)
                requestBuilder.error(errorId);
            // The same builder is started twice on iv, the second time with ImageLoadListener
            // attached.
            requestBuilder
                    .into(iv);
            //加载失败后，改用原始地址重新加载
            requestBuilder.listener(new ImageLoadListener(context, url, iv, width, height, placeHolderId, errorId)).into(iv);
        }
    }

    /**
     * Uses a fixed 216 by 384 thumbnail size with the default loading and failure drawables.
     */
    public static void loadImageTransformed(Context context, String url, ImageView iv, Transformation<Bitmap> transformation) {
        loadImageWithTransform(context, url, iv, 216, 384, transformation);
    }

    public static void loadImageTransformedSized(Context context, String url, ImageView iv, Transformation<Bitmap> transformation
            , int placeHolderId, int errorId) {
        loadImageFull(context, url, iv, 216, 384, transformation, placeHolderId, errorId);
    }

    /**
     * Width and height come from the ad type and are cast to int before the thumbnail URL is
     * built.
     */
    public static void loadAdImage(Context context, String url, ImageView iv, AdTypeEnum type) {
        loadImageSized(context, url, iv, (int) type.getWidth(), (int) type.getHeight());
    }

    /**
     * The default square drawable serves as placeholder and error image unless the type is
     * IMAGE_AND_TEXT or VIDEO; the type also supplies the thumbnail size.
     */
    public static void loadShowTypeImage(Context context, String url, ImageView iv, ShowTypeEnum type) {
        int placeHolderId = R.drawable.def_img_square;
        int errorId = R.drawable.def_img_square;
        if(type == ShowTypeEnum.IMAGE_AND_TEXT) {
            placeHolderId = R.drawable.def_model_image_and_text;
            errorId = R.drawable.def_model_image_and_text;
        } else if (type == ShowTypeEnum.VIDEO) {
            placeHolderId = R.drawable.def_model_video;
            errorId = R.drawable.def_model_video;
        }

        loadImageWithPlaceholder(context, url, iv, (int) type.getWidth(),
                (int) type.getHeight(), placeHolderId, errorId);
    }

    public static void loadSmallImage(Context context, String url, ImageView iv) {
        loadImageSized(context, url, iv, 216, 384);
    }

    public static void loadLargeImage(Context context, String url, ImageView iv) {
        loadImageSized(context, url, iv, 540, 960);
    }

    /**
     * Stores the arguments of the failed load; the context and view are held weakly, so if either
     * has been collected the retry is skipped.
     */
    static class ImageLoadListener implements RequestListener {
        WeakReference<Context> contextReference;
        WeakReference<ImageView> ivReference;
        String url;
        int width;
        int height;
        int placeHolderId, errorId;

        public ImageLoadListener(Context context, String url, ImageView iv, int width, int height, int placeHolderId, int errorId) {
            contextReference = new WeakReference<>(context);
            ivReference = new WeakReference<>(iv);
            this.url = url;
            this.width = width;
            this.height = height;
            this.placeHolderId = placeHolderId;
            this.errorId = errorId;
        }

        @Override
        public boolean onException(Exception e, Object model, Target target, boolean isFirstResource) {
            // Returning true tells Glide the failure was handled, so the failed request's error
            // drawable is not applied and the retry's own error id covers that case. When the
            // context or view is gone it returns false, and Glide's normal failure handling
            // applies.
            boolean isConsumed = false;
            Context context = contextReference.get();
            ImageView iv = ivReference.get();
            if (context != null && iv != null) {
                // The retry carries no transformation and no listener, so a second failure does
                // not come back here.
                DrawableTypeRequest<String> request = Glide.with(context).load(url);
                if (placeHolderId > 0)
                    request.placeholder(placeHolderId);
                if (errorId > 0)
                    request.error(errorId);
                request.into(iv);
                isConsumed = true;
            }
            return isConsumed;
        }

        @Override
        public boolean onResourceReady(Object resource, Object model, Target target, boolean isFromMemoryCache, boolean isFirstResource) {
            // false lets Glide set the loaded resource on the target as usual.
            return false;
        }
    }
}
