/*
 * Collects a service listing from the form, uploads its media, registers the listing and then
 * orders and pays for its display period. publish validates the form and starts an upload chain
 * driven by onUploadNext: an audio recording first, then either a picked video (followed by its
 * thumbnail as the single image) or the picked images, and finally submitPublish, with uploadStage
 * telling each upload result which step produced it. The service id returned by submitPublish
 * feeds submitOrder, which pays from balance when the product price is 0 and otherwise hands the
 * order to PaymentActivity. pickShowDays must have loaded the product and had a day chosen before
 * publish can pass, and imagePaths is shared by the picker callbacks, deleteImage and the upload
 * steps.
 */
package com.norrilor.ccb.ui.publish.publish_service;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioFormat;
import android.media.MediaRecorder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.bigkoo.pickerview.OptionsPickerView;
import com.norrilor.ccb.R;
import com.norrilor.ccb.dialog.CcbAlertDialog;
import com.norrilor.ccb.base.CCBApplication;
import com.norrilor.ccb.data.bean.BalancePayEntity;
import com.norrilor.ccb.data.bean.BaseBean;
import com.norrilor.ccb.data.bean.ShoppingOrderEntity;
import com.norrilor.ccb.data.bean.SysProductEntity;
import com.norrilor.ccb.data.bean.UploadResultEntity;
import com.norrilor.ccb.data.enum_type.SysProductEnum;
import com.norrilor.ccb.http.CCBCode;
import com.norrilor.ccb.http.ccb.HelpServiceService;
import com.norrilor.ccb.http.ccb.OrderService;
import com.norrilor.ccb.http.ccb.PayService;
import com.norrilor.ccb.http.ccb.SystemProductService;
import com.norrilor.ccb.http.upload.ProgressListener;
import com.norrilor.ccb.ui.im.ImHelper;
import com.norrilor.ccb.ui.location.PoiInfo;
import com.norrilor.ccb.ui.payment.PaymentActivity;
import com.norrilor.ccb.ui.publish.PublishImageAdapter;
import com.norrilor.ccb.util.MediaPickerHelper;
import com.norrilor.ccb.util.TextFormatUtils;
import com.norrilor.ccb.util.ToastUtils;
import com.norrilor.ccb.util.UploadHelper;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.common.media.picker.PickImageHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds the whole form state between the view's calls; the view supplies raw inputs and this class
 * keeps the validated copies that submitPublish sends.
 */
public class PublishPresenter implements MediaPickerHelper.VideoResultCallback,
        UploadHelper.UploadListener, ServicePublishContract.Listener {
    private static final String TAG = PublishPresenter.class.getSimpleName();

    /**
     * Public static recording settings, so other classes can read or change them; MIC selects the
     * device microphone as the source.
     */
    public static int audioSource = MediaRecorder.AudioSource.MIC;
    //录音的采样频率
    public static int sampleRate = 44100;
    //录音的声道
    public static int channelConfig = AudioFormat.CHANNEL_IN_STEREO;
    //量化的精度
    public static int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
    public static int recordMode = 0;

    private HelpServiceService helpService;
    private CompositeDisposable disposables;
    private SystemProductService systemProductService;
    private OrderService orderService;
    private PayService payService;
    private MediaPickerHelper mediaPickerHelper;
    private Activity activity;
    private List<String> imagePaths;
    private CcbAlertDialog dialog;
    /**
     * The upload in flight, kept so cancelUpload can dispose it; cleared when an upload completes
     * or fails.
     */
    private io.reactivex.observers.DisposableObserver uploadDisposable;
    /**
     * Holds one of the four stage constants below; onUploadNext reads it to know whether a result
     * carries the audio, the video or an image URL.
     */
    private int uploadStage;
    /**
     * Image URLs in the order their upload results arrive; joinImageUrls turns them into
     * imageUrls.
     */
    private List<String> uploadedUrls;
    private File videoFile;
    private File audioFile;
    private String thumbPath;
    /**
     * uploadedCount counts image results and totalCount is the number expected; addImages,
     * deleteImage and uploadSingleImage keep totalCount in step, and it also caps how many more
     * images the picker allows.
     */
    private int uploadedCount;
    private int totalCount;
    /**
     * Product details loaded by pickShowDays; its price chooses the day labels and whether
     * submitOrder pays from balance.
     */
    private SysProductEntity sysProduct;
    /**
     * Thirty labels, one per day count from 1 to 30, in picker order.
     */
    private ArrayList<String> dayOptions;
    //上传阶段标识
    private final int IMAGE_UPLOAD = 201, AUDIO_UPLOAD = 202, VIDEO_UPLOAD = 203, PUBLISH_STAGE = 204;
    private ServicePublishContract.View2 view;
    private String audioUrl;
    private String videoUrl;
    private String imageUrls;
    private PoiInfo location;
    //展示天数
    private int showDays;
    /**
     * Picker mode: 300 for the mixed popup, 301 and 302 for a local or captured video result, 303
     * and 304 for images.
     */
    private int pickMode = 300;
    private String title;
    private String address;
    private double latitude;
    private double longitude;
    private String phone;
    private int audioTime;
    private String unit;
    private int categoryId;
    private int serviceType;
    private String serverTime;
    private String linkUrl;
    private int advertisementId;

    private double price;


    /**
     * Starts imagePaths with only the add placeholder and takes the services from the application
     * component.
     */
    public PublishPresenter(Activity activity, ServicePublishContract.View2 view) {
        this.activity = activity;
        this.view = view;
        imagePaths = new ArrayList<>();
        imagePaths.add(PublishImageAdapter.DEFAULT_TAG);
        helpService = CCBApplication.getInstance().getAppComponent().helpService();
        systemProductService = CCBApplication.getInstance().getAppComponent().systemProductService();
        orderService = CCBApplication.getInstance().getAppComponent().orderService();
        payService = CCBApplication.getInstance().getAppComponent().payService();
        disposables = new CompositeDisposable();
        mediaPickerHelper = new MediaPickerHelper(this.activity);

        // The optional text fields start empty rather than null, since submitPublish sends them as
        // they are.
        serverTime = "";
        phone = "";
        audioUrl = "";
        videoUrl = "";
        imageUrls = "";
        address = "";

        linkUrl = "";
        unit = "";
    }

    /**
     * Places the display order for the service id from submitPublish. sysProduct is set before
     * this runs, because showDays can only be non-zero after pickShowDays loaded it and opened the
     * picker.
     */
    private void submitOrder(long serviceId) {
        disposables.add(orderService.addSysOrder(ImHelper.getToken(), SysProductEnum.SERVICE_EXHIBITION.getId(), showDays, serviceId).
                subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableObserver<BaseBean<ShoppingOrderEntity>>() {
            @Override
            public void onNext(BaseBean<ShoppingOrderEntity> baseBean) {
                // Results are dropped when view.isActive() returns false.
                if (!view.isActive()) return;
                view.dismissLoadingDialog();
                handleBean(baseBean);
            }

            @Override
            public void onError(Throwable e) {
                if (!view.isActive()) return;
                view.dismissLoadingDialog();
                ToastUtils.showThrowable(e);
            }

            @Override
            public void onComplete() {
            }

            public void handleBean(BaseBean<ShoppingOrderEntity> baseBean) {
                // On success the order data decides the payment path; any other code shows the
                // server error and leaves the screen open.
                if (baseBean.getCode() == CCBCode.CCB_SUCCESS) {
                    if (sysProduct.getPrice() == 0) {
                        // A free product (price 0) is settled at once through payWithBalance with
                        // the new order id instead of opening the payment screen.
                        payWithBalance(baseBean.getData().getOrderId());
                    } else {
                        // Priced orders go to PaymentActivity; this screen reports RESULT_OK and
                        // closes right after starting it.
                        PaymentActivity.start(activity, baseBean.getData());
                        activity.setResult(activity.RESULT_OK);
                        activity.finish();
                    }
                } else {
                    ToastUtils.showBeanError(baseBean, false);
                }
            }
        }));
    }

    /**
     * Pays the given order through payService with the "Balance" method, closing the screen with
     * RESULT_OK on success and showing the error otherwise.
     */
    private void payWithBalance(String orderId) {
        disposables.add(payService.toBalancePayment(ImHelper.getToken(), orderId, "", "Balance").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableObserver<BaseBean<BalancePayEntity>>() {
            @Override
            public void onNext(BaseBean<BalancePayEntity> baseBean) {
                handleBean(baseBean);
            }

            @Override
            public void onError(Throwable e) {
                if (!view.isActive()) return;
                view.dismissLoadingDialog();
                ToastUtils.showThrowable(e);
            }

            @Override
            public void onComplete() {
            }

            public void handleBean(BaseBean<BalancePayEntity> baseBean) {
                // The view check comes first, so a closed screen ignores the result even on
                // success.
                if (!view.isActive()) return;
                if (baseBean == null) return;
                if (baseBean.isSuccess()) {
                    activity.setResult(activity.RESULT_OK);
                    activity.finish();
                } else {
                    ToastUtils.showBeanError(baseBean, false);
                }
            }
        }));
    }

    /**
     * Shows one error-style dialog with a single confirm button, dismissing any dialog still
     * showing so only one is open at a time; the listener decides how it closes.
     */
    private void showDialog(String title, String msg, View.OnClickListener listener) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new CcbAlertDialog(activity);
        dialog.setTitle(title);
        dialog.setMessage(msg);
        dialog.setMessageGravity(Gravity.CENTER);
        dialog.setPositiveButton(activity.getString(R.string.btn_sure), listener);
        dialog.show();
        dialog.setTitleIcon(R.drawable.ic_warming_red);
    }

    /**
     * Appends picked paths while keeping the placeholder last. Example: [a, placeholder] plus [b,
     * c] becomes [a, b, c], totalCount 3, then [a, b, c, placeholder]; at nine images no
     * placeholder is added, so the grid cannot grow.
     */
    private void addImages(List<String> urls) {
        if (imagePaths.get(imagePaths.size() - 1).equals(PublishImageAdapter.DEFAULT_TAG)) {
            imagePaths.remove(imagePaths.size() - 1);
        }
        imagePaths.addAll(urls);
        // Counted before the placeholder is re-added, so totalCount is the number of real images.
        totalCount = imagePaths.size();
        if (imagePaths.size() < 9) {
            imagePaths.add(PublishImageAdapter.DEFAULT_TAG);
        }
    }

    /**
     * Builds the picker from dayOptions, which pickShowDays fills before calling this.
     */
    private void showDayPicker() {
        OptionsPickerView dayPicker = new OptionsPickerView.Builder(activity, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // The option index is zero-based while day counts start at 1: picking the third
                // entry stores 3 days.
                showDays = options1 + 1;
                view.setShowDays(dayOptions.get(options1));
            }
        }).setContentTextSize(18).build();

        dayPicker.setPicker(dayOptions);
        dayPicker.show();
    }

    /**
     * Checks the inputs in a fixed order, stopping at the first failure with an error dialog whose
     * button also clears dialog; along the way it copies the values into the fields that
     * submitPublish sends.
     */
    private boolean validateForm() {
        boolean pass = false;
        final View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                dialog = null;
            }
        };

        // Read here so startUpload knows whether to begin with audio; null means no recording.
        audioFile = view.getVoiceFile();
        int imageLength = 0;
        if (imagePaths != null) {
            // The trailing placeholder is not an image, so it is left out of the count.
            if (imagePaths.get(imagePaths.size() - 1).equals(PublishImageAdapter.DEFAULT_TAG))
                imageLength = imagePaths.size() - 1;
            else imageLength = imagePaths.size();
        }

        // At least one real image or a non-empty view.getContent() text is required.
        boolean hasImage = imagePaths != null && imageLength != 0;
        boolean hasDescription = view.getContent().length() != 0;
        if (!(hasImage || hasDescription)) {
            showDialog(activity.getString(R.string.alert_error), activity.getString(R.string.complete_content), clickListener);
            return pass;
        }
        title = view.getTitle();
        if (TextUtils.isEmpty(title)) {
            showDialog(activity.getString(R.string.alert_error), activity.getString(R.string.complete_title), clickListener);
            return pass;
        }
        location = view.getLocation();
        if (location == null) {
            showDialog(activity.getString(R.string.alert_error), activity.getString(R.string.complete_get_location), clickListener);
            return pass;
        }
        address = location.getZipCode();
        latitude = location.getLatitude();
        longitude = location.getLongitude();
        // A coordinate of exactly 0 is treated as having no location fix.
        if (TextUtils.isEmpty(address) || latitude == 0 || longitude == 0) {
            showDialog(activity.getString(R.string.alert_error), activity.getString(R.string.complete_get_location), clickListener);
            return pass;
        }
        phone = view.getPhone();
        if (phone == null || phone.length() == 0) {
            showDialog(activity.getString(R.string.alert_error), activity.getString(R.string.complete_phone), clickListener);
            return pass;
        }
        // The phone must parse as a long and have at most 11 characters: "13800000000" passes,
        // "138 0000" fails the parse and a 12-digit number fails the length check.
        try {
            Long.parseLong(phone);
        } catch (NumberFormatException e) {
            showDialog(activity.getString(R.string.alert_error), "请填写正确的电话号码", clickListener);
            return pass;
        }
        if (phone.length()>11) {
            showDialog(activity.getString(R.string.alert_error), "请填写正确的电话号码", clickListener);
            return pass;
        }
        audioTime = view.getVoiceSeconds();
        unit = view.getUnit();
        price = view.getPrice();
        // 0 means no day was chosen, since the picker only stores values from 1 to 30.
        if (showDays == 0) {
            showDialog(activity.getString(R.string.alert_error), activity.getString(R.string.complete_show_day), clickListener);
            return pass;
        }
        // serviceType is read only after every check has passed.
        pass = true;
        serviceType = view.getServiceType();
        return pass;
    }

    /**
     * Picks the first upload step; the rest of the chain is started from onUploadNext.
     */
    private void startUpload() {
        view.showLoading();
        if (audioFile != null) {
            uploadAudio();
        } else if (videoFile != null) {
            uploadVideo();
        } else if (imagePaths == null || imagePaths.size() == 0 || imagePaths.get(0).equals(PublishImageAdapter.DEFAULT_TAG)) {
            // There is nothing to upload when the list is empty or starts with the placeholder, so
            // the listing is sent at once.
            submitPublish();
        } else {
            uploadImages();
        }
    }

    /**
     * The returned upload is kept for cancelUpload; its result comes back through onUploadNext
     * while uploadStage is AUDIO_UPLOAD.
     */
    private void uploadAudio() {
        uploadStage = AUDIO_UPLOAD;
        view.setLoadingMessage("正在上传录音");
        uploadDisposable = UploadHelper.uploadFiles("audio", this, new ProgressListener() {
            @Override
            public void onProgress(long id, long progress, long total, boolean done) {
                if (!view.isActive()) return;
                view.setUploadProgress(progress, total);
            }
        }, audioFile);
    }

    private void uploadVideo() {
        uploadStage = VIDEO_UPLOAD;
        view.setLoadingMessage("正在上传视频");
        uploadDisposable = UploadHelper.uploadFiles("video", this, new ProgressListener() {
            @Override
            public void onProgress(long id, long progress, long total, boolean done) {
                if (!view.isActive()) return;
                view.setUploadProgress(progress, total);
            }
        }, videoFile);
    }

    /**
     * Uploads the real images, resetting the result list and counter that onUploadNext uses to
     * detect the last result.
     */
    private void uploadImages() {
        uploadStage = IMAGE_UPLOAD;
        view.setLoadingMessage("正在上传图片");
        uploadedUrls = new ArrayList<>();
        uploadedCount = 0;
        // No trailing placeholder means the grid is full at nine images, so the whole list is
        // uploaded; otherwise the placeholder is dropped first.
        if (!imagePaths.get(imagePaths.size() - 1).equals(PublishImageAdapter.DEFAULT_TAG)) {
            uploadDisposable = UploadHelper.uploadFileList(imagePaths, "image", this, new ProgressListener() {
                @Override
                public void onProgress(long id, long progress, long total, boolean done) {
                    if (!view.isActive()) return;
                    view.setUploadProgress(progress, total);
                }
            });
        } else {
            List<String> urlList = new ArrayList<>();
            for (int i = 0; i < imagePaths.size() - 1; i++) {
                urlList.add(imagePaths.get(i));
            }
            // Only the placeholder was left, which happens when the audio step moves on with no
            // images, so the listing is sent directly.
            if (urlList.size() == 0) {
                submitPublish();
            } else {
                uploadDisposable = UploadHelper.uploadFileList(urlList, "image", this, new ProgressListener() {
                    @Override
                    public void onProgress(long id, long progress, long total, boolean done) {
                        if (!view.isActive()) return;
                        view.setUploadProgress(progress, total);
                    }
                });
            }

        }
    }

    /**
     * Uploads the video thumbnail as the listing's one image, with totalCount 1 so the first image
     * result triggers submitPublish.
     */
    private void uploadSingleImage() {
        uploadStage = IMAGE_UPLOAD;
        view.setLoadingMessage("正在上传图片");
        uploadedUrls = new ArrayList<>();
        uploadedCount = 0;
        totalCount = 1;
        List<String> singleImage = new ArrayList<>();
        singleImage.add(thumbPath);
        UploadHelper.uploadFileList(singleImage, "image", this, new ProgressListener() {
            @Override
            public void onProgress(long id, long progress, long total, boolean done) {
                if (!view.isActive()) return;
                view.setUploadProgress(progress, total);
            }
        });
    }

    /* 提交发布内容 */
    private void submitPublish() {
        // The upload progress is hidden before the request; the loading dialog is dismissed on
        // failure here or when the order step ends.
        view.hideLoading();
        // With this stage, an upload result arriving later matches none of the branches in
        // onUploadNext.
        uploadStage = PUBLISH_STAGE;
                disposables.add(helpService.add(ImHelper.getToken(), categoryId, serviceType, title, view.getContent(),
                        price, unit, longitude, latitude, linkUrl,
                        advertisementId, address, location.getProvinceCodeInt(), location.getCityCodeInt(),
                        location.getDistrictCodeInt(), imageUrls, videoUrl, audioUrl, audioTime, phone, serverTime).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableObserver<BaseBean<Long>>() {
            @Override
            public void onNext(BaseBean<Long> baseBean) {
                if (!view.isActive()) return;
                handleBean(baseBean);
            }

            @Override
            public void onError(Throwable e) {
                if (!view.isActive()) return;
                view.dismissLoadingDialog();
                ToastUtils.showThrowable(e);
            }

            @Override
            public void onComplete() {

            }

            public void handleBean(BaseBean<Long> baseBean) {
                // On success the data is the new service id, which submitOrder uses to place the
                // display order.
                if (baseBean.getCode() == CCBCode.CCB_SUCCESS) {
                    submitOrder(baseBean.getData());
                } else {
                    view.dismissLoadingDialog();
                    ToastUtils.showBeanError(baseBean, false);
                }
            }
        }));
    }

    /**
     * Joins uploaded URLs with "|" in arrival order: [a, b, c] gives "a|b|c", one URL gives it
     * alone and none gives an empty string.
     */
    private String joinImageUrls() {
        StringBuilder buffer = new StringBuilder();
        if (uploadedUrls != null) {
            for (int i = 0; i < uploadedUrls.size(); i++) {
                buffer.append(uploadedUrls.get(i));
                if (i != uploadedUrls.size() - 1) {
                    buffer.append("|");
                }
            }
        }
        return buffer.toString();
    }

    @Override
    public void requestLocation() {
        // Asks the location provider for a result with request code 300; the chosen place arrives
        // through onLocationSelected.
        NimUIKit.getLocationProvider().requestLocationForResult(activity, 300);
    }

    @Override
    public void setPickMode(int mode) {
        // The value passed in becomes the mode read by showMediaPicker and onIntentResult.
        pickMode = mode;
    }

    @Override
    public void showMediaPicker(int requestCode, int videoWidth, int videoHeight, View anchor) {
        // Mode 300 opens the popup with no media filter; modes 303 and 304 limit it to images.
        if (pickMode == 300) {
            // 图片视频选择
            PickImageHelper.PickImageOption option = new PickImageHelper.PickImageOption();
            option.multiSelect = true;
            mediaPickerHelper.setPickOption(option).setRequestCode(requestCode).setVideoSize(videoWidth, videoHeight).showPickerPopup("", anchor);
        } else if (pickMode == 303 || pickMode == 304) {
            PickImageHelper.PickImageOption option = new PickImageHelper.PickImageOption();
            option.multiSelect = true;
            // Caps the pick at the room left in a nine-image grid: with 4 images already, at most
            // 5 more.
            option.multiSelectMaxCount = 9 - totalCount;
            mediaPickerHelper.setPickOption(option).setRequestCode(requestCode).setVideoSize(videoWidth, videoHeight).showPickerPopup("image", anchor);
        }
    }

    @Override
    public void onVideoReady(long duration, String captureFile, Bitmap bitmap, String thumbPath) {
        // A null file means no video was obtained, so the picker falls back to the mixed mode.
        if (captureFile == null) {
            pickMode = 300;
        } else {
            // A video replaces any picked images: the list holds only the video marker, and its
            // thumbnail bitmap becomes the preview.
            imagePaths.clear();
            videoFile = new File(captureFile);
            this.thumbPath = thumbPath;
            imagePaths.add(PublishImageAdapter.HAS_VIDEO_TAG);
            view.setImagePreview(bitmap);
        }
    }

    @Override
    public void onIntentResult(Intent data) {
        if (data != null) {
            // Images are appended here; the video modes hand the intent to mediaPickerHelper with
            // this presenter as callback and return early, since onVideoReady sets the preview
            // instead of setImages.
            if (pickMode == 303 || pickMode == 304) {
                addImages(MediaPickerHelper.extractFilePaths(data));
            } else if (pickMode == 301) {
                mediaPickerHelper.handleLocalVideoResult(data, this);
                return;
            } else if (pickMode == 302) {
                mediaPickerHelper.handleCaptureVideoResult(data, this);
                return;
            }
        }
        // Also runs for a null intent, so the grid is redrawn with the unchanged list.
        view.setImages(imagePaths);
    }

    @Override
    public void onLocationSelected(PoiInfo location) {
        // Stores the picked place for the region codes in submitPublish; validateForm reads the
        // location from the view again and overwrites these fields.
        this.location = location;
        address = location.getZipCode();
        address.replaceAll("null", "");
        latitude = location.getLatitude();
        longitude = location.getLongitude();
    }

    @Override
    public void pickShowDays() {
        // Loads the display product, builds one label per day from 1 to 30 and opens the day
        // picker; failures show a dialog and leave showDays unchanged.
        disposables.add(systemProductService.getSystemProductInfo(SysProductEnum.SERVICE_EXHIBITION.getId()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableObserver<BaseBean<SysProductEntity>>() {
            @Override
            public void onNext(BaseBean<SysProductEntity> baseBean) {
                if (!view.isActive()) return;
                handleBean(baseBean);
            }

            @Override
            public void onError(Throwable e) {
                if (!view.isActive()) return;
                showDialog("错误", "网络错误", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        dialog = null;
                    }
                });
            }

            @Override
            public void onComplete() {
            }

            public void handleBean(BaseBean<SysProductEntity> baseBean) {
                if (baseBean.getCode() == CCBCode.CCB_SUCCESS) {
                    sysProduct = baseBean.getData();
                    dayOptions = new ArrayList<>();
                    for (int i = 1; i < 31; i++) {
                        if (sysProduct.getPrice() == 0) {
                            dayOptions.add(i + "天");
                        } else {
                            // Priced labels show the total for that many days: with price 5, day 3
                            // shows the formatted total 15 with the 元 suffix.
                            dayOptions.add(i + "天" + TextFormatUtils.formatWithThousands(sysProduct.getPrice() * i) + "元");
                        }
                    }
                    showDayPicker();
                } else {
                    showDialog("错误", "网络错误:" + baseBean.getCode(), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            dialog = null;
                        }
                    });
                }
            }
        }));
    }

    @Override
    public void deleteImage(int adapterPosition) {
        // remove returns the removed entry, so removing the video marker also drops the video file
        // and its thumbnail.
        if (PublishImageAdapter.HAS_VIDEO_TAG.equals(this.imagePaths.remove(adapterPosition))) {
            videoFile = null;
            thumbPath = null;
        }
        // With no real entries left, the picker returns to mixed mode 300 so a video can be chosen
        // again.
        if (this.imagePaths.size() == 0 || this.imagePaths.size() == 1 && this.imagePaths.get(0).equals(PublishImageAdapter.DEFAULT_TAG)) {
            pickMode = 300;
        }
        // Restores the trailing placeholder; deleting one of nine images leaves eight images plus
        // placeholder and totalCount 8.
        if (this.imagePaths.size() == 0 || !this.imagePaths.get(this.imagePaths.size() - 1).equals(PublishImageAdapter.DEFAULT_TAG)) {
            this.imagePaths.add(PublishImageAdapter.DEFAULT_TAG);
        }
        totalCount = this.imagePaths.size() - 1;
        view.setImages(this.imagePaths);
    }

    @Override
    public void publish() {
        // Uploads start only after every check passes; a failed check leaves the form as it is.
        if (validateForm()) startUpload();
    }

    @Override
    public void cancelUpload() {
        if (uploadDisposable != null) uploadDisposable.dispose();
    }

    @Override
    public void onUploadComplete() {
        // Cleared so a later cancelUpload does not dispose a finished upload.
        uploadDisposable = null;
    }

    @Override
    public void onUploadError(Throwable e) {
        uploadDisposable = null;
        if (!view.isActive()) return;
        // Shows the failure dialog only when none is open, so repeated failures give a single
        // dialog.
        if (dialog == null || !dialog.isShowing()) {
            view.hideLoading();
            showDialog(activity.getString(R.string.alert_error), activity.getString(R.string.msg_upload_fail), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    dialog = null;
                }
            });
        }
    }

    @Override
    public void onUploadNext(UploadResultEntity uploadResultEntity) {
        if (!view.isActive()) return;
        // A non-zero error code in the upload result is treated as a failure and ends the chain
        // with a dialog.
        if (uploadResultEntity.getError() != 0) {
            view.dismissLoadingDialog();
            if (dialog == null || !dialog.isShowing()) {
                showDialog(activity.getString(R.string.alert_error), activity.getString(R.string.msg_upload_fail), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        dialog = null;
                    }
                });
            }
        } else {
            // After audio, the chain moves to the video if one was picked, else to the images,
            // which send the listing directly when only the placeholder remains.
            if (uploadStage == AUDIO_UPLOAD) {
                audioUrl = uploadResultEntity.getUrl();
                if (videoFile != null) {
                    uploadVideo();
                } else if (imagePaths != null && imagePaths.size() != 0) {
                    uploadImages();
                } else {
                    submitPublish();
                }
            } else if (uploadStage == VIDEO_UPLOAD) {
                videoUrl = uploadResultEntity.getUrl();
                // After the video, its thumbnail is uploaded as the one image, and the listing is
                // sent once that result arrives.
                if (thumbPath != null && imagePaths.size() != 0) {
                    uploadSingleImage();
                } else {
                    submitPublish();
                }
            } else if (uploadStage == IMAGE_UPLOAD) {
                // Each image result is counted, and the listing is sent only when the count
                // reaches totalCount, with URLs joined in arrival order.
                uploadedUrls.add(uploadResultEntity.getUrl());
                uploadedCount++;
                if (uploadedCount == totalCount) {
                    imageUrls = joinImageUrls();
                    submitPublish();
                }
            }
        }
    }

    @Override
    public void onUploadStart() {

    }
}
