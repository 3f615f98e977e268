/*
 * Shows a previously downloaded splash advertisement with a skip countdown, then opens
 * MainActivity, and downloads the next advertisement image in the background for a later launch.
 * Three preference keys hold the state: the saved image path, the ad whose image is on disk (old)
 * and a pending ad (new). onCreate goes straight to MainActivity when no image file exists, after
 * starting a download of the new ad's image, or else the old one's. Otherwise it shows the file,
 * runs a one-second countdown through countdownHandler and prefetches the new ad when its id
 * differs from the old. loadSplashImage saves the file and then moves the new ad into the old key.
 * Tapping the image routes the old ad's URL to a detail screen.
 */
package com.norrilor.ccb.ui.splash.splash_advertisement;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.Gson;
import com.norrilor.ccb.R;
import com.norrilor.ccb.config.StoragePaths;
import com.norrilor.ccb.util.PreferenceStore;
import com.norrilor.ccb.base.CCBApplication;
import com.norrilor.ccb.data.bean.AppGuideImageEntity;
import com.norrilor.ccb.data.db.AdvertisementBean;
import com.norrilor.ccb.ui.MainActivity;
import com.norrilor.ccb.ui.home_detail.AdvertisementDetailActivity;
import com.norrilor.ccb.ui.home_detail.article_detail.detail.InformationDetailActivity;
import com.norrilor.ccb.ui.home_detail.goods_detail.GoodsDetailActivity;
import com.norrilor.ccb.ui.home_detail.street_detail.shop_detail.ShoppingDetailActivity;
import com.norrilor.ccb.ui.details.dynamic.DynamicDetailActivity;
import com.norrilor.ccb.ui.helpservice.details.service.ServiceDetailActivity;
import com.norrilor.ccb.ui.personal.detail.user.home.PersonalDetailActivity;
import com.netease.nim.uikit.common.util.file.FileUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * <p>闪屏广告页
 */

public class SplashAdvertisementActivity extends AppCompatActivity {

    @BindView(R.id.iv_img)
    ImageView ivImg;
    @BindView(R.id.tv_1)
    TextView tv1;

    /**
     * Seconds shown beside the skip text. onCreate shows 4 and posts the first message at 1s. Each
     * message decrements and reposts, showing 3, 2, 1 and 0. The message at about 5s brings it to
     * -1 and opens MainActivity.
     */
    private int countdown = 4;
    /**
     * The what value of the countdown message; onDestroy removes pending messages by this same
     * value.
     */
    private final int countdownWhat = 1;

    /**
     * Both ads are parsed from preference JSON in onCreate and are null when the stored string is
     * empty. oldAd describes the image file on disk, because an ad is written to the old key only
     * after its image has been saved.
     */
    private AppGuideImageEntity newAd;
    private AppGuideImageEntity oldAd;

    /**
     * Built while the activity is constructed on the main thread, so handleMessage runs there and
     * can update tv1 directly.
     */
    private Handler countdownHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            countdown--;
            if (countdown < 0) {

                startActivity(new Intent(SplashAdvertisementActivity.this, MainActivity.class));
                finish();
            } else {

                tv1.setText(countdown + " 跳过广告");
                sendEmptyMessageDelayed(countdownWhat, 1000);
            }
        }
    };

    /**
     * Downloads imgUrl through Glide, then copies the cached file to one fixed name under
     * StoragePaths.ccbDir on the io scheduler. On the main thread it then registers the file with
     * the media store and updates the preference keys. Glide is bound to the application rather
     * than this activity, so a download started just before finish() is not tied to this
     * activity's lifecycle.
     */
    private void loadSplashImage(final String imgUrl) {

        Glide.with(CCBApplication.getInstance())
                .load(imgUrl)
                .downloadOnly(new SimpleTarget<File>() {

                    @Override
                    public void onResourceReady(final File resource, GlideAnimation<? super File> glideAnimation) {

                        Observable.create(new ObservableOnSubscribe<String>() {

                            @Override
                            public void subscribe(@NonNull ObservableEmitter<String> e) throws Exception {

                                //保存图片
                                String ext = FileUtil.getExtensionName(imgUrl);
                                // The file suffix comes from the URL and falls back to jpg; the
                                // base name is fixed, so each download replaces the previous image
                                // that has the same suffix.
                                if (TextUtils.isEmpty(ext)) {
                                    ext = "jpg";
                                }
                                String outputPath = StoragePaths.ccbDir + "/ccb_splash_advertisement_img." + ext;
                                try {
                                    File file = new File(outputPath);
                                    // An existing file at the path is deleted first; otherwise the
                                    // parent directories are created, because FileOutputStream
                                    // needs them to exist.
                                    if (file.exists()) {
                                        file.delete();
                                    } else {
                                        if (!file.getParentFile().exists())
                                            file.getParentFile().mkdirs();
                                    }

                                    FileInputStream is = new FileInputStream(resource);
                                    FileOutputStream os = new FileOutputStream(outputPath);

                                    int count = 0;
                                    // Copies in 1024-byte chunks until read returns -1; the path
                                    // is emitted only after both streams are closed.
                                    byte[] buffer = new byte[1024];
                                    while ((count = is.read(buffer)) != -1) {
                                        os.write(buffer, 0, count);
                                    }

                                    is.close();
                                    os.close();
                                    e.onNext(outputPath);
                                    e.onComplete();
                                } catch (Exception ex) {
                                    // Any failure goes to onError, which does nothing, so the
                                    // preference keys keep their previous values.
                                    e.onError(ex);
                                }
                            }
                        }).subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new DisposableObserver<String>() {

                                    @Override
                                    public void onComplete() {

                                    }

                                    @Override
                                    public void onError(Throwable e) {

                                    }

                                    @Override
                                    public void onNext(String s) {

                                        if (!TextUtils.isEmpty(s)) {
                                            File file = new File(s);
                                            try {
                                                // The preference writes follow insertImage inside
                                                // the try, so a FileNotFoundException from it leaves
                                                // all three keys unchanged, and the new ad is
                                                // downloaded again on a later launch.
                                                MediaStore.Images.Media.insertImage(getContentResolver(),
                                                        file.getAbsolutePath(), file.getName(), null);

                                                // onCreate reads this path on later launches to
                                                // decide whether the ad screen is shown at all. When
                                                // newAd is null, the image just saved was oldAd's,
                                                // so the next write puts oldAd back unchanged.
                                                PreferenceStore.putValue(SplashAdvertisementActivity.this
                                                        , "key_splash_advertisement_path",
                                                        file.getAbsolutePath());

                                                /*
                                                *
                                                * 已下载的新闪屏广告保存为旧广告，并清空新广告
                                                * */
                                                PreferenceStore.putValue(SplashAdvertisementActivity.this
                                                        , "key_splash_old_ad_object"
                                                        , new Gson().toJson(newAd != null ? newAd : oldAd));

                                                // Gson returns null for this empty string, so the
                                                // next onCreate sees no pending ad.
                                                PreferenceStore.putValue(SplashAdvertisementActivity.this
                                                        , "key_splash_new_ad_object"
                                                        , "");

                                            } catch (FileNotFoundException e) {

                                            }

                                        } else {

                                            PreferenceStore.putValue(SplashAdvertisementActivity.this
                                                    , "key_splash_advertisement_path"
                                                    , "");
                                        }
                                    }
                                });
                    }
                });
    }

    /**
     * Back does nothing, so the screen is left only by the countdown, the skip text or a tap on
     * the image.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Empty when no image has been saved yet.
        String localImgPath = PreferenceStore.getString(this, "key_splash_advertisement_path", "");

        Gson gson = new Gson();

        oldAd = gson.fromJson(PreferenceStore.getString(this, "key_splash_old_ad_object", ""), AppGuideImageEntity.class);
        newAd = gson.fromJson(PreferenceStore.getString(this, "key_splash_new_ad_object", ""), AppGuideImageEntity.class);

        // With no usable file, nothing is shown, but a download starts so that a later launch has
        // an image to display. The return skips the layout setup below.
        if (TextUtils.isEmpty(localImgPath)
                || !(new File(localImgPath)).exists()
                || !(new File(localImgPath)).isFile()) {

            if (newAd != null) {

                loadSplashImage(newAd.getImgUrl());
            } else if (oldAd != null) {

                loadSplashImage(oldAd.getImgUrl());
            }

            startActivity(new Intent(SplashAdvertisementActivity.this, MainActivity.class));
            finish();

            return;
        }

        overridePendingTransition(R.anim.alpha_act_in, R.anim.alpha_act_exit);
        setContentView(R.layout.activity_splash_advertisement);
        ButterKnife.bind(this);

        ivImg.setImageURI(Uri.fromFile(new File(localImgPath)));
        tv1.setText(countdown + " 跳过广告");
        // First tick after one second; the countdown field traces the full sequence.
        countdownHandler.sendEmptyMessageDelayed(countdownWhat, 1000);

        /*
         *
         * 有新闪屏广告时预先下载其图片，供下次启动显示
         *
         * */
        if (oldAd != null && newAd != null) {

            // The same id means the pending ad is the one already on disk, so only the new key is
            // cleared. A different id prefetches the new image, which overwrites the saved file
            // for the next launch.
            if (newAd.getId() != oldAd.getId()) {

                loadSplashImage(newAd.getImgUrl());
            } else {

                PreferenceStore.putValue(SplashAdvertisementActivity.this
                        , "key_splash_new_ad_object"
                        , "");
            }
        } else if (oldAd == null && newAd != null) {

            // With no old ad but a pending one, that image is prefetched as well.
            loadSplashImage(newAd.getImgUrl());
        }
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        // Drops the pending countdown message so it cannot start MainActivity after this activity
        // is destroyed.
        countdownHandler.removeMessages(countdownWhat);
    }

    @OnClick({R.id.iv_img, R.id.tv_1})
    public void onViewClicked(final View view) {

        switch (view.getId()) {
            case R.id.iv_img:

                // MainActivity starts before any detail screen, so the detail sits above it and
                // going back lands in MainActivity. With no old ad, a tap opens only MainActivity.
                startActivity(new Intent(SplashAdvertisementActivity.this, MainActivity.class));

                if (oldAd != null) {

                    String url = oldAd.getUrl();

                    // Matches an http, https or ccbapp URL on the www or wap host, followed by
                    // /tag/type/id.html. For example, a path of /product/details/42.html gives tag
                    // product, type details and id 42, which opens GoodsDetailActivity with true;
                    // simpleproduct passes false instead.
                    String regex = "(https?|ccbapp)://(www|wap)\\.shopportal\\.example/([a-z]+)/([a-z]+)/([0-9]+)\\.html";

                    Pattern pattern = Pattern.compile(regex);

                    // The URL is lower-cased first, and find() accepts a match anywhere inside it.
                    Matcher matcher = pattern.matcher(url.toLowerCase());

                    if (matcher.find()) {

                        String tag = matcher.group(3);
                        String type = matcher.group(4);
                        long id = Long.parseLong(matcher.group(5));
                        // A known tag whose type is not details opens nothing beyond MainActivity.
                        // An unknown tag, or a URL that does not match, opens
                        // AdvertisementDetailActivity with the old ad's URL, title, id and
                        // content.
                        if ("street".equals(tag)) {

                            if ("details".equals(type)) {
                                ShoppingDetailActivity.start(SplashAdvertisementActivity.this, id);
                            }
                        } else if ("product".equals(tag)) {
                            if ("details".equals(type)) {
                                GoodsDetailActivity.start(SplashAdvertisementActivity.this, id, true);
                            }
                        } else if ("simpleproduct".equals(tag)) {
                            if ("details".equals(type)) {
                                GoodsDetailActivity.start(SplashAdvertisementActivity.this, id, false);
                            }
                        } else if ("helpservice".equals(tag)) {

                            if ("details".equals(type)) {
                                ServiceDetailActivity.start(SplashAdvertisementActivity.this, id);
                            }
                        } else if ("moments".equals(tag)) {

                            if ("details".equals(type)) {
                                DynamicDetailActivity.start(SplashAdvertisementActivity.this, id);
                            }
                        } else if ("member".equals(tag)) {

                            if ("details".equals(type)) {
                                PersonalDetailActivity.startFromCCB(SplashAdvertisementActivity.this, id);
                            }
                        } else if ("article".equals(tag)) {

                            if ("details".equals(type)) {
                                InformationDetailActivity.start(SplashAdvertisementActivity.this, id);
                            }
                        } else {

                            AdvertisementBean bean = new AdvertisementBean();
                            bean.setUrl(url);
                            bean.setTitle(oldAd.getTitle());
                            bean.setId(oldAd.getId());
                            bean.setContent(oldAd.getContent());
                            AdvertisementDetailActivity.start(SplashAdvertisementActivity.this, bean);
                        }
                    } else {

                        AdvertisementBean bean = new AdvertisementBean();
                        bean.setUrl(url);
                        bean.setTitle(oldAd.getTitle());
                        bean.setId(oldAd.getId());
                        bean.setContent(oldAd.getContent());
                        AdvertisementDetailActivity.start(SplashAdvertisementActivity.this, bean);
                    }

                    finish();
                } else {

                    finish();
                }
                break;
            case R.id.tv_1:

                startActivity(new Intent(SplashAdvertisementActivity.this, MainActivity.class));
                finish();
                break;
        }
    }
}
