/*
 * Runs the app's launch screen. On the first launch in a process it shows a splash background,
 * asks for location permission, stores a resolved or default location, and then loads
 * advertisement data through SplashPresenter, while a guide pager or a one-second delay runs on
 * the UI side. The uiReady and dataReady flags form a handshake, and whichever side finishes
 * second calls navigateNext, which routes by the launch intent to a detail screen, MainActivity or
 * SplashAdvertisementActivity. A version check can offer an APK download, which is verified
 * against this app's package name and signatures before the installer starts.
 */
package com.norrilor.ccb.ui.splash;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.norrilor.ccb.R;
import com.norrilor.ccb.config.StoragePaths;
import com.norrilor.ccb.dialog.CcbAlertDialog;
import com.norrilor.ccb.dialog.CcbProgressDialog;
import com.norrilor.ccb.base.BaseActivity;
import com.norrilor.ccb.base.CCBApplication;
import com.norrilor.ccb.data.bean.AppGuideImageEntity;
import com.norrilor.ccb.data.bean.VersionEntity;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.service.CCBService;
import com.norrilor.ccb.ui.MainActivity;
import com.norrilor.ccb.ui.home_detail.article_detail.detail.InformationDetailActivity;
import com.norrilor.ccb.ui.home_detail.goods_detail.GoodsDetailActivity;
import com.norrilor.ccb.ui.home_detail.street_detail.shop_detail.ShoppingDetailActivity;
import com.norrilor.ccb.ui.im.ImHelper;
import com.norrilor.ccb.ui.im.common.util.app.AdvertisementGate;
import com.norrilor.ccb.ui.im.location.presenter.LocationPresenter;
import com.norrilor.ccb.ui.im.location.model.LocationResult;
import com.norrilor.ccb.ui.details.dynamic.DynamicDetailActivity;
import com.norrilor.ccb.ui.helpservice.details.service.ServiceDetailActivity;
import com.norrilor.ccb.ui.location.PoiInfo;
import com.norrilor.ccb.ui.personal.detail.user.home.PersonalDetailActivity;
import com.norrilor.ccb.ui.splash.pager.SplashPagerAdapter;
import com.norrilor.ccb.ui.splash.splash_advertisement.SplashAdvertisementActivity;
import com.norrilor.ccb.util.AppUtils;
import com.norrilor.ccb.util.CityManager;
import com.norrilor.ccb.util.PreferenceStore;
import com.norrilor.ccb.util.ToastUtils;
import com.norrilor.ccb.view.GuidePageTransformer;
import com.netease.nim.uikit.common.util.log.LogUtil;
import com.netease.nim.uikit.permission.MPermission;
import com.netease.nim.uikit.permission.annotation.OnMPermissionDenied;
import com.netease.nim.uikit.permission.annotation.OnMPermissionGranted;
import com.netease.nim.uikit.permission.annotation.OnMPermissionNeverAskAgain;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Serializable;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SplashActivity extends BaseActivity implements LocationPresenter.LocationView, SplashContract.SplashView {

    private CcbProgressDialog progressDialog;
    /**
     * Request code shared by the request in requestLocationPermission and the MPermission
     * annotations on the granted and failed callbacks, so the library can route the result to the
     * right method.
     */
    private final int permissionRequestCode = 102;//请求权限码，自行定义
    private final String[] locationPermissions = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
    };

    /**
     * Static, so it outlives each SplashActivity instance within the process. onResume clears it
     * on the first resume, and it is set back to true only when an update download ends or a
     * forced update is refused, so the next creation shows the splash again.
     */
    private static boolean firstLaunch = true;  // 只有第一次进入才显示闪屏页
    private boolean hasSplashBackground = false;    // 是否已设置闪屏背景

    /**
     * Loaded from preferences in onCreate. When true, onResume shows the guide pages, and the last
     * page writes false back.
     */
    private boolean isFirstStart;
    /**
     * Handshake flags: uiReady is set when the guide is finished or the splash delay ends, and
     * dataReady is set when markLoaded sees the 0x02 bit. Whichever is set second calls
     * navigateNext.
     */
    private boolean uiReady = false;
    private boolean dataReady = false;

    SplashPresenter presenter;
    private LocationPresenter locationPresenter = null;
    private ViewStub guideStub;

    /**
     * Bit set of completed loading steps: 0x01 for the version check and 0x02 for advertisements.
     */
    private int loadedFlags = 0;

    /**
     * Downloads the update APK off the main thread behind a progress dialog and checks its
     * signature. It then either starts the system installer or reports failure, and finishes the
     * activity in both cases.
     */
    private class ApkDownloadTask extends AsyncTask<String, Long, File> {
        // 在子线程中下载APK
        protected File downloadApk(String... params) {
            // 初始化流
            BufferedInputStream bis = null;
            OutputStream os = null;
            URL url;
            File file = null;
            try {
                //构造URL
                url = new URL(params[0]);
                //打开连接
                URLConnection con = url.openConnection();
                con.connect();
                // getContentLength gives -1 when the server sends no length, and that value is
                // passed on to the progress dialog as the total.
                long total = con.getContentLength();
                String filepath = url.getFile();
                //APK名称
                String filename = filepath.substring(filepath.lastIndexOf(File.separatorChar) + 1);
                //输入流
                bis = new BufferedInputStream(con.getInputStream());
                //判断外部存储
                PackageManager pm = SplashActivity.this.getPackageManager();
                boolean permission = (PackageManager.PERMISSION_GRANTED == pm.checkPermission("android.permission.WRITE_EXTERNAL_STORAGE", SplashActivity.this.getPackageName()));

                // External storage is used only when write permission is granted and the storage
                // is emulated. Otherwise the APK goes to the app's private files directory, where
                // getFileStreamPath gives the matching File.
                if (permission && Environment.isExternalStorageEmulated()) {
                    String apkPath = StoragePaths.packageDir + "/apk" + File.separatorChar + filename;
                    file = new File(apkPath);
                    if (!file.getParentFile().exists()) {
                        file.getParentFile().mkdirs();
                    }
                    os = new FileOutputStream(file);
                } else {
                    //直接存到手机
                    os = SplashActivity.this.openFileOutput(filename, Context.MODE_PRIVATE);
                    file = SplashActivity.this.getFileStreamPath(filename);
                }
                long len = 0;
                byte[] buffer = new byte[1024];
                int c;

                // Copies 1024 bytes at a time. Each chunk publishes the running byte count and the
                // total, which onProgressUpdate forwards to the dialog on the main thread.
                while ((c = bis.read(buffer)) != -1) {
                    // 读取数据
                    len += c;
                    // 写入文件
                    os.write(buffer, 0, c);
                    // 进度
                    publishProgress(len, total);
                }
                bis.close();
                os.close();
                // The downloaded file is checked. If the package name or
                // signatures differ from this app, it is deleted and null is returned, so
                // installApk reports a failed download.
                if (file != null && !isSignedLikeThisApp(file)) {
                    file.delete();
                    file = null;
                }
            } catch (MalformedURLException e) {
                LogUtil.e("SplashActivity", e.getMessage());
            } catch (IOException e) {
                LogUtil.e("SplashActivity", e.getMessage());
            } finally {
                return file;
            }
        }

        //下载完成后执行，直接安装apk
        protected void installApk(File file) {
            // A null file covers both a download that produced no file and an archive rejected by
            // the signature check.
            if (file != null) {
                //创建uri
                Uri mUri = Uri.fromFile(file);
                //安装应用
                Intent it = new Intent(Intent.ACTION_VIEW);
                it.setDataAndType(mUri, "application/vnd.android.package-archive");
                it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                SplashActivity.this.startActivity(it);
                // Resetting firstLaunch makes the next SplashActivity go through the splash flow
                // again. The activity finishes so that the installer takes over.
                firstLaunch = true;
                SplashActivity.this.finish();
            } else {
                progressDialog.dismiss();
                ToastUtils.showToast("下载更新失败");
                firstLaunch = true;
                SplashActivity.this.finish();
            }
        }

        //刷新进度条
        protected void updateProgress(Long... values) {
            progressDialog.setProgress(values[0], values[1]);
        }

        //在子线程中执行下载
        @Override
        protected File doInBackground(String... params) {
            return downloadApk(params);
        }

        //在主线程执行，在doInBackground()完成后立即执行
        @Override
        protected void onPostExecute(File file) {
            installApk(file);
        }

        //下载开始前显示进度对话框
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is created here, on the main thread before the download starts, so
            // updateProgress and installApk can use it. The user cannot cancel it.
            progressDialog = new CcbProgressDialog(SplashActivity.this);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("正在下载更新...");
            progressDialog.show();
        }

        //在调用publishProgress()时执行
        @Override
        protected void onProgressUpdate(Long... values) {
            updateProgress(values);
        }
    }

    /**
     * Accepts the archive only when its package name equals this app's and its non-empty signature
     * array equals the installed one element by element, with the same order and count. Missing
     * archive info or a failed lookup of this package counts as a mismatch.
     */
    private boolean isSignedLikeThisApp(File apk) {
        PackageManager pm = getPackageManager();
        try {
            PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            if (archive == null || installed == null || !getPackageName().equals(archive.packageName)) {
                return false;
            }
            Signature[] archiveSignatures = archive.signatures;
            Signature[] installedSignatures = installed.signatures;
            return archiveSignatures != null && archiveSignatures.length > 0
                    && installedSignatures != null
                    && Arrays.equals(archiveSignatures, installedSignatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Both start together. The permission outcome drives locating and then advertisement loading,
     * while the guide image result arrives in setGuideImageEntity.
     */
    private void requestPermissionAndLoadGuide() {
        requestLocationPermission();
        presenter.loadGuideImage();
    }

    /**
     * The notification content extra is a list. With no list, or with more than one entry,
     * MainActivity opens without data; a single entry is forwarded to it in a new intent under the
     * same key.
     */
    private void handleNotifyIntent(Intent intent) {
        ArrayList serializable = (ArrayList) intent.getSerializableExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT");
        Intent data;
        if (serializable == null || serializable.size() > 1) {
            openMain(null);
        } else {
            data = new Intent().putExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT", (Serializable) serializable.get(0));
            openMain(data);
        }
    }

    /**
     * The link is lowercased before matching, so scheme and path are case-insensitive, and find
     * accepts a match anywhere in the string. Group 3 is the content type, group 4 the action and
     * group 5 the numeric id. For example, a path of /product/details/42.html opens
     * GoodsDetailActivity for id 42 with true, while /simpleproduct/details/42.html passes false.
     * A link that does not match, or has an unknown type, opens MainActivity instead.
     */
    private void handleDeepLink(Uri uri) {
        String link = uri.toString();
        String pattern = "(https?|ccbapp)://(www|wap)\\.123ccb\\.com/([a-z]+)/([a-z]+)/([0-9]+)\\.html";
        Matcher matcher = Pattern.compile(pattern).matcher(link.toLowerCase());
        if (matcher.find()) {
            String type = matcher.group(3);
            String action = matcher.group(4);
            long id = Long.parseLong(matcher.group(5));
            // A known type with any action other than details opens nothing, but the activity
            // still finishes.
            if ("street".equals(type)) {
                if ("details".equals(action)) {
                    ShoppingDetailActivity.start(this, id);
                }
            } else if ("product".equals(type)) {
                if ("details".equals(action)) {
                    GoodsDetailActivity.start(this, id, true);
                }
            } else if ("simpleproduct".equals(type)) {
                if ("details".equals(action)) {
                    GoodsDetailActivity.start(this, id, false);
                }
            } else if ("helpservice".equals(type)) {
                if ("details".equals(action)) {
                    ServiceDetailActivity.start(this, id);
                }
            } else if ("moments".equals(type)) {
                if ("details".equals(action)) {
                    DynamicDetailActivity.start(this, id);
                }
            } else if ("member".equals(type)) {
                if ("details".equals(action)) {
                    //跳转到个人详情页
                    PersonalDetailActivity.startFromCCB(this, id);
                }
            } else if ("article".equals(type)) {
                if ("details".equals(action)) {
                    //跳转到文章详情页
                    InformationDetailActivity.start(this, id);
                }
            } else {
                openMainWithoutIntent();
            }
        } else {
            openMainWithoutIntent();
        }
        // Every branch ends by closing this activity, including those that start a detail screen.
        finish();
    }

    /**
     * Chooses the next screen in a fixed order. A VIEW intent with data goes to deep-link
     * handling. Without an IM account, the advertisement screen opens unless AdvertisementGate
     * says to skip. A notification extra goes to MainActivity, and chat or call extras open the
     * advertisement screen. Anything else opens the advertisement screen when firstLaunch is set
     * or an intent exists; otherwise the activity just finishes.
     */
    private void routeByIntent() {
        LogUtil.i("SplashActivity", "onIntent...");
        Intent intent = getIntent();
        if (intent != null && intent.getAction() != null) {
            if (intent.getAction().equals(Intent.ACTION_VIEW)) {
                Uri uri = getIntent().getData();
                if (uri != null) {
                    handleDeepLink(uri);
                    return;
                }
            }
        }

        // The account check comes before the notification extras, so a user without an IM account
        // never reaches handleNotifyIntent.
        if (TextUtils.isEmpty(ImHelper.getAccount())) {
            if (!AdvertisementGate.shouldSkip(this)) {
                Intent adIntent = new Intent(this, SplashAdvertisementActivity.class);
                startActivity(adIntent);
            }
            finish();
            return;
        }
        if (intent != null) {
            if (intent.hasExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT")) {
                handleNotifyIntent(intent);
                return;
            } else if (intent.hasExtra("EXTRA_JUMP_P2P") || intent.hasExtra("INTENT_ACTION_AVCHAT")) {
                openSplashAdvertisement(intent);
                return;
            }
        }

        if (firstLaunch || intent != null) {
            Intent adIntent = new Intent(this, SplashAdvertisementActivity.class);
            startActivity(adIntent);
            finish();
        } else {
            finish();
        }
    }

    /**
     * Synchronized so that concurrent reports cannot lose a bit. Flags are OR-ed in, so reporting
     * the same step twice changes nothing. Only the 0x02 bit sets dataReady: loadedFlags of 0x01
     * leaves navigation waiting, while 0x02 or 0x03 lets it go on once uiReady is set.
     */
    private synchronized void markLoaded(int value) {
        LogUtil.e("SplashActivity", "setDataComplete flag = " + value);
        loadedFlags |= value;
        if ((loadedFlags & 0x02) == 0x02) {
            dataReady = true;

            if (uiReady) {
                navigateNext();
            }
        }
    }

    private void openSplashAdvertisement(Intent intent) {
        startActivity(new Intent(this, SplashAdvertisementActivity.class));
        finish();
    }

    /**
     * Records that the background was set, so onResume holds the splash for a second before
     * continuing.
     */
    private void showSplashBackground() {
        getWindow().setBackgroundDrawableResource(R.drawable.splash);
        hasSplashBackground = true;
    }

    private void openMain(Intent data) {
        MainActivity.start(this, data);
        finish();
    }

    /**
     * On API 23 and above, Context.checkSelfPermission is invoked by reflection, and any exception
     * counts as not granted. Below API 23, the PackageManager check against this package decides.
     */
    public static boolean checkPermission(Context context, String permission) {
        boolean result = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                Class<?> clazz = Class.forName("android.content.Context");
                Method method = clazz.getMethod("checkSelfPermission", String.class);
                int rest = (Integer) method.invoke(context, permission);
                result = rest == PackageManager.PERMISSION_GRANTED;
            } catch (Exception e) {
                result = false;
            }
        } else {
            PackageManager pm = context.getPackageManager();
            if (pm.checkPermission(permission, context.getPackageName()) == PackageManager.PERMISSION_GRANTED) {
                result = true;
            }
        }
        return result;
    }

    /**
     * A ViewStub can be inflated only once, and this method runs only from the first-launch path
     * in onResume. Each of the five drawables becomes a full-screen stretched ImageView loaded
     * with Glide.
     */
    private void showGuidePages() {
        View subView = guideStub.inflate();
        ViewPager viewPager = (ViewPager) subView.findViewById(R.id.guide_vp);
        viewPager.setPageTransformer(true, new GuidePageTransformer());
        int[] guideDrawables = {
                R.drawable.guide_01, R.drawable.guide_02, R.drawable.guide_03,
                R.drawable.guide_04, R.drawable.guide_05};

        ArrayList<View> views = new ArrayList<>();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        for (int i = 0; i < guideDrawables.length; i++) {
            ImageView imageView = new ImageView(viewPager.getContext());
            imageView.setLayoutParams(params);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);

            Glide.with(getApplicationContext()).load(guideDrawables[i]).into(imageView);
            views.add(imageView);

            // Only the last page responds to a click. The click stores that the guide was seen and
            // completes the UI half of the handshake.
            if (i == guideDrawables.length - 1) {
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // 标记非第一次启动
                        isFirstStart = false;
                        PreferenceStore.putValue(SplashActivity.this, "key_is_first_start", isFirstStart);
                        uiReady = true;
                        if (dataReady) {
                            navigateNext();
                        }
                    }
                });
            }
        }
        viewPager.setAdapter(new SplashPagerAdapter(views));
    }

    /**
     * An advertisement that ImHelper says is due takes priority over routing by intent.
     */
    private void navigateNext() {
        if (ImHelper.shouldOpenAdvertisement()) {
            Intent intent = new Intent(this, SplashAdvertisementActivity.class);
            startActivity(intent);
            finish();
            return;
        }
        routeByIntent();
    }

    private void openMainWithoutIntent() {
        openMain(null);
    }

    /**
     * Logs the current permission state, then asks for both location permissions. The outcome
     * arrives through onRequestPermissionsResult at the annotated callbacks.
     */
    private void requestLocationPermission() {
        MPermission.printMPermissionResult(true, this, locationPermissions);
        MPermission.with(SplashActivity.this)
                .setRequestCode(permissionRequestCode)
                .permissions(locationPermissions)
                .request();
    }

    // 缓存默认地址：广东省东莞市
    private void saveDefaultLocation() {
        // Fixed fallback location, used whenever locating fails, resolves nothing or is denied.
        // Names and codes go into the same PoiInfo fields that onLocationChanged fills, and the
        // result is stored through ImHelper.setLocation.
        PoiInfo info = new PoiInfo();
        info.setTitle("广东省");
        info.setSnippet("440000");
        info.setAdcode("东莞市");
        info.setCityName("441900");
        info.setLatitude(23.048884);
        info.setLongitude(113.760234);
        info.setZipCode("广东省东莞市");
        ImHelper.setLocation(info);
    }

    /**
     * Compares the running app's version name with the remote one. If either version is missing,
     * the version step is marked done without a dialog.
     */
    public void checkVersion(final VersionEntity versionEntity) {
        String versioncode = AppUtils.getVersionName(getApplicationContext());
        if (TextUtils.isEmpty(versioncode) || TextUtils.isEmpty(versionEntity.getVersionNum())) {
            markLoaded(0x01);
        } else {
            // Versions are compared part by part using the leading digits of each dot-separated
            // part. For example, "2.2.0" is higher than "2.1.3", and "2.10" is higher than "2.9".
            // An update is offered only when the remote version is higher and a download URL is
            // present. Otherwise the version step is marked done at once.
            if (compareVersions(versionEntity.getVersionNum(), versioncode) > 0 && !TextUtils.isEmpty(versionEntity.getDownLoadUrl())) {
                final CcbAlertDialog dialog = new CcbAlertDialog(this);
                // A forced update changes only the message text here; the difference in behaviour
                // is in the cancel button.
                String tips = versionEntity.isMustUpDate() ? getString(R.string.ccb_force_update_tips) : getString(R.string.ccb_update_tips);
                dialog.setMessage(tips);
                dialog.setMessageGravity(Gravity.CENTER);
                dialog.setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        // Refusing a forced update closes the splash with firstLaunch reset, while
                        // refusing an optional one just completes the version step.
                        if (versionEntity.isMustUpDate()) {
                            firstLaunch = true;
                            SplashActivity.this.finish();
                        } else {
                            markLoaded(0x01);
                        }
                    }
                });
                dialog.setPositiveButton(getString(R.string.ok), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        // Starting the download leaves the version step unmarked, because the task
                        // ends by installing or by finishing the activity.
                        new ApkDownloadTask().execute(versionEntity.getDownLoadUrl());
                    }
                });
                dialog.show();
            } else {
                markLoaded(0x01);
            }
        }
    }

    /**
     * Returns a positive value when a is higher, a negative one when lower and zero when equal.
     * Each part is cut down to its digits after leading zeros and before the first non-digit, then
     * compared by length and then as text, which orders digit strings numerically without parsing.
     * A missing part counts as empty and "0" also becomes empty, so "2.1" equals "2.1.0".
     * Likewise, "1.05" equals "1.5", and "3b" reads as "3".
     */
    private static int compareVersions(String a, String b) {
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            String na = i < pa.length ? pa[i].replaceAll("^0*(\\d*).*$", "$1") : "";
            String nb = i < pb.length ? pb[i].replaceAll("^0*(\\d*).*$", "$1") : "";
            if (na.length() != nb.length()) {
                return na.length() - nb.length();
            }
            int c = na.compareTo(nb);
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    @Override
    public void dismissLoading() {

    }

    /**
     * -----------------------------Splash Ad View start ---------------
     **/
    @Override
    public void showLoadAdvertisementComplete() {
        // Advertisement data has finished loading, so this sets the bit that lets navigation
        // proceed.
        markLoaded(0x02);
    }

    @Override
    public void showLoading() {

    }

    public void showLoadVersionComplete() {
        markLoaded(0x01);
    }

    @Override
    public void finish() {
        super.finish();
        // Every finish in this class passes through here, so closing the splash never plays an
        // exit animation.
        overridePendingTransition(0, 0);
    }

    @Override
    public boolean isActive() {
        // Reports active until the activity is destroyed.
        return !isDestroyedCompatible();
    }

    @Override
    public void onError(ExceptionHandle.CCBException ccbException) {

    }

    /**
     * -----------------------------定位[LocationView] start ---------------
     **/
    @Override
    public void onLocationChanged(final LocationResult result) {
        // A missing or failed result falls back to the default location and goes straight to
        // advertisement loading.
        if (result == null || !result.isSuccess()) {
            saveDefaultLocation();
            presenter.loadAdvertisements();
        } else {
            // CityManager.getInstance runs on an io thread, while the region lookup and the
            // storing of the location run on the main thread.
            Observable.create(new ObservableOnSubscribe<CityManager>() {
                @Override
                public void subscribe(@io.reactivex.annotations.NonNull ObservableEmitter<CityManager> emitter)
                        throws Exception {
                    emitter.onNext(CityManager.getInstance(SplashActivity.this));
                    emitter.onComplete();
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                    subscribeWith(new DisposableObserver<CityManager>() {
                        @Override
                        public void onNext(@io.reactivex.annotations.NonNull CityManager manager) {
                            String adCode = result.getAdCode();
                            int province = 0;
                            int city = 0;
                            int district = 0;
                            // An adCode ending in 00 is treated as a city code whose parent is the
                            // province. Any other code is treated as a district and resolved up to
                            // its city and then its province. Null, empty or non-numeric codes
                            // parse to 0 and skip the lookups.
                            if (!TextUtils.isEmpty(adCode) && adCode.endsWith("00")) {
                                int cityCode = 0;
                                try {
                                    cityCode = Integer.valueOf(adCode);
                                } catch (NumberFormatException e) { }
                                city = cityCode;
                                if (cityCode > 0) {
                                    CityManager.Region cityRegion = manager.getCityById(city);
                                    if (cityRegion != null) {
                                        int provinceId = cityRegion.getParentId();
                                        province = provinceId;
                                    }
                                }
                            } else {
                                int districtCode = 0;
                                try {
                                    districtCode = Integer.valueOf(adCode);
                                } catch (NumberFormatException e) { }
                                district = districtCode;
                                if (districtCode > 0) {
                                    CityManager.Region districtRegion = manager.getCountyById(district);
                                    if (districtRegion != null) {
                                        int cityId = districtRegion.getParentId();
                                        city = cityId;
                                        CityManager.Region cityRegion = manager.getCityById(city);
                                        if (cityRegion != null) {
                                            int provinceId = cityRegion.getParentId();
                                            province = provinceId;
                                        }
                                    }
                                }
                            }

                            // All three values being zero means nothing resolved, so the default
                            // location is stored instead.
                            if (province == 0 && city == 0 && district == 0) {
                                saveDefaultLocation();
                            } else {
                                // Names and ids are paired as in saveDefaultLocation: province
                                // name and id in title and snippet, city name and id in adcode and
                                // cityName, and district name and id in distance and districtName.
                                // The address goes in zipCode and the street in typeCode.
                                PoiInfo info = new PoiInfo();
                                info.setLongitude(result.getLongitude());
                                info.setLatitude(result.getLatitude());
                                info.setTitle(result.getProvince());
                                info.setSnippet(province + "");
                                info.setAdcode(result.getCity());
                                info.setCityName(city + "");
                                info.setDistance(result.getDistrict());
                                info.setDistrictName(district + "");
                                info.setZipCode(result.getAddress());
                                info.setTypeCode(result.getStreet());
                                ImHelper.setLocation(info);
                            }
                        }

                        @Override
                        public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                            saveDefaultLocation();
                            presenter.loadAdvertisements();
                        }

                        @Override
                        public void onComplete() {
                            // Advertisements load after the location is stored, whichever branch
                            // onNext took. onError does the same after storing the default
                            // location.
                            presenter.loadAdvertisements();
                        }
                    });
        }
        // 确保定位即刻停止
        locationPresenter.stopLocation();
    }

    /**
     * Denied and never-ask-again share this handler. The default location is stored and
     * advertisement loading starts without locating.
     */
    @OnMPermissionDenied(permissionRequestCode)
    @OnMPermissionNeverAskAgain(permissionRequestCode)
    public void onLocationPermissionFailed() {
        MPermission.printMPermissionResult(false, this, locationPermissions);
        saveDefaultLocation();
        presenter.loadAdvertisements();
    }

    @OnMPermissionGranted(permissionRequestCode)
    public void onLocationPermissionSuccess() {
        MPermission.printMPermissionResult(false, this, locationPermissions);
        // The location presenter exists only after permission is granted. Its results arrive at
        // onLocationChanged, which stops it.
        locationPresenter = new LocationPresenter(this, this);
        locationPresenter.startLocation();
    }

    /**
     * -----------------------------BaseActivity start ---------------
     **/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_splash);

        guideStub = (ViewStub) findViewById(R.id.guide_vs);

        // Intercept the restored action because savedInstanceState is not null.
        if (savedInstanceState != null) {
            // Replacing the intent with an empty one means a recreated activity does not repeat
            // the deep-link or notification routing.
            setIntent(new Intent());
        }

        // 是否第一次启动，默认为true
        isFirstStart = PreferenceStore.getBoolean(this, "key_is_first_start", true);
        // The presenter must exist before routing or permission requests start, because their
        // callbacks call it.
        presenter = new SplashPresenter(this, CCBApplication.getInstance().getAppComponent().advertisementService(), CCBApplication.getInstance().getAppComponent().versionService());

        // Later creations in the same process skip the splash, guide and loading steps and route
        // at once.
        if (!firstLaunch) {
            routeByIntent();
        } else {
            showSplashBackground();
            requestPermissionAndLoadGuide();
        }
        // Runs on every creation, whichever path was taken above.
        CCBService.start(getApplicationContext());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @android.support.annotation.NonNull String[] permissions,
                                           @android.support.annotation.NonNull int[] grantResults) {
        // Hands the result to MPermission, which calls the method annotated for
        // permissionRequestCode.
        MPermission.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }


    @Override
    protected void onResume() {
        super.onResume();

        // Clearing firstLaunch on the first resume keeps the guide or delay from running again on
        // later resumes or in later instances.
        if (firstLaunch) {
            firstLaunch = false;
            final Runnable showGuideOrSplash = new Runnable() {
                @Override
                public void run() {
                    if (isFirstStart) {
                        showGuidePages();
                    } else {
                        uiReady = true;
                        if (dataReady) {
                            navigateNext();
                        }
                    }
                }
            };
            // With the splash background set, the next step waits 1000 ms on the main thread so
            // the background stays visible.
            if (hasSplashBackground) {
                Handler handler = new Handler();
                handler.postDelayed(showGuideOrSplash, 1000);
            } else {
                showGuideOrSplash.run();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // 不调用super，不保存任何状态
        outState.clear();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent comes before routing because routeByIntent reads getIntent. A new intent
        // routes at once, skipping the guide and the data handshake.
        setIntent(intent);
        routeByIntent();
    }

    @Override
    public void setPresenter(SplashContract.SplashPresenter presenter) {
    }

    @Override
    public void setGuideImageEntity(AppGuideImageEntity entity) {
        // The guide image entity is kept as Gson JSON under this preference key.
        PreferenceStore.putValue(this, "key_splash_new_ad_object", new Gson().toJson(entity));
    }
}
