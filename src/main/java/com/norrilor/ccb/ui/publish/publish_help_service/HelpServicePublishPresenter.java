/*
 * Drives the form for publishing a help service and the listing order that follows it. submit
 * reads and checks every field through the view, sums file sizes, compresses non-GIF images unless
 * originals were chosen, then calls startUpload, which chains uploads through nested listener
 * callbacks (audio, then either the video and its cover or the image list) and ends in
 * submitPublish. A successful publish returns an id that createOrder turns into an order for the
 * chosen number of days, and a free product is paid at once by balance. loadProductInfo must have
 * stored product before an order is created, and uploadType gates which upload callback may
 * advance the chain.
 */
package com.norrilor.ccb.ui.publish.publish_help_service;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.norrilor.ccb.R;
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
import com.norrilor.ccb.ui.publish.PublishImageAdapter;
import com.norrilor.ccb.util.MediaPickerHelper;
import com.norrilor.ccb.util.TextFormatUtils;
import com.norrilor.ccb.util.ToastUtils;
import com.norrilor.ccb.util.UploadHelper;
import com.netease.nim.uikit.common.media.picker.PickImageHelper;
import com.netease.nim.uikit.common.media.picker.model.PhotoInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Presenter for publishing a help service.
 */
public class HelpServicePublishPresenter implements MediaPickerHelper.VideoResultCallback, HelpServicePublishContract.Presenter {
    /**
     * Every asynchronous callback checks view.isActive() first, so replies that arrive after the
     * screen is gone change nothing.
     */
    private HelpServicePublishContract.HelpServicePublishView view;
    private HelpServiceService helpService;
    private OrderService orderService;
    private SystemProductService systemProductService;
    private PayService payService;
    /**
     * Collects the subscriptions from helpService.add, addSysOrder, toBalancePayment and
     * getSystemProductInfo.
     */
    private CompositeDisposable disposables;

    private MediaPickerHelper imagePicker;
    /**
     * These three codes must match what the constructor registers with MediaPickerHelper, because
     * onActivityResult routes results only by them.
     */
    private final int REQUEST_PICK_IMAGE = 1001; // request to select the image
    private final int REQUEST_LOCAL_VIDEO = 1002; // local video result
    private final int REQUEST_CAPTURE_VIDEO = 1003; // captured video result
    /**
     * Stage markers stored in uploadType; each upload listener compares uploadType with its own
     * marker before advancing, so a result from a stage that has already been left does nothing.
     */
    private final int UPLOAD_IMAGE = 201; // request to upload the image
    private final int UPLOAD_AUDIO = 202; // request to upload the audio
    private final int UPLOAD_VIDEO = 203; // request to upload the video
    private final int UPLOAD_SUBMIT = 204; // request to submit publish

    private long uploadedBytes;
    /**
     * Sum in bytes of the files to be sent, built in submit; for compressed images the compressed
     * files are counted, once compression finishes.
     */
    private long totalBytes; // total size
    private DisposableObserver uploadObserver; // upload observer
    private int uploadType; // upload type=audio/image/video/submit
    /**
     * Filled in callback order by uploadImages, so URL order follows the order in which upload
     * results arrive.
     */
    private ArrayList<String> uploadedImages; // the uploaded image urls
    private int uploadedImageCount; // uploaded image count
    /**
     * Set by loadProductInfo; createOrder reads its price, so it must be loaded before a publish
     * reaches the order step.
     */
    private SysProductEntity product; // the product info
    /**
     * Thirty labels where index i stands for i + 1 days.
     */
    private ArrayList<String> dayOptions; // the days

    private String unit;
    private int categoryId; // category id
    private int serviceType; // service type
    private double price;// price
    private String title;
    private List<String> imagePaths; // image paths
    private boolean isOriginal; // original photo
    private File audioFile; // audio file
    private String videoPath; // the video path
    private String coverPath; // the cover path
    /**
     * Either the uploaded image URLs joined with "|" or, when a video has a cover, the single
     * cover URL.
     */
    private String imageUrlString; // image string
    private String videoUrl; // the video url
    private String audioUrl; // audio url
    private int audioTime; // audio time
    private String contactPhone; // contact phone
    /**
     * serverTime and linkUrl are always sent as empty strings.
     */
    private final String serverTime = "";
    /**
     * Coordinates and area come from the location in validateForm, where a zero coordinate is
     * rejected.
     */
    private double longitude;
    private double latitude;
    private final String linkUrl = "";
    private String area;
    private int advertisementId;
    private PoiInfo location; // location info
    /**
     * Read from the view in validateForm and sent with the order; zero means no days chosen and
     * fails validation.
     */
    private int showDays; // show days

    /**
     * Wires the picker to the activity with the three request codes, then sets the URL, phone,
     * area and unit fields to empty strings so that an upload stage the chain skips passes "" for
     * its URL to helpService.add rather than null.
     */
    public HelpServicePublishPresenter(HelpServicePublishContract.HelpServicePublishView view,
                                       HelpServicePublishActivity activity,
                                       HelpServiceService helpService,
                                       OrderService orderService,
                                       SystemProductService systemProductService,
                                       PayService payService) {
        this.view = view;
        disposables = new CompositeDisposable();
        this.helpService = helpService;
        this.orderService = orderService;
        this.systemProductService = systemProductService;
        this.payService = payService;

        imagePicker = new MediaPickerHelper(activity);
        imagePicker.setRequestCode(REQUEST_PICK_IMAGE).setVideoSize(REQUEST_LOCAL_VIDEO,
                REQUEST_CAPTURE_VIDEO);

        contactPhone = "";
        audioUrl = "";
        videoUrl = "";
        imageUrlString = "";
        area = "";
        unit = "";
    }

    /**
     * create the order
     */
    private void createOrder(long id) {
        // Creates an order for the exhibition product covering showDays days, tied to the id that
        // helpService.add returned. A success reply whose data is null ends the flow with no
        // message, loading already dismissed.
        disposables.add(orderService.addSysOrder(ImHelper.getToken(), SysProductEnum.SERVICE_EXHIBITION.getId(), showDays, id).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableObserver<BaseBean<ShoppingOrderEntity>>() {
            @Override
            public void onNext(BaseBean<ShoppingOrderEntity> bean) {
                if (view.isActive()) {
                    view.dismissLoading();
                    if (bean.getCode() == CCBCode.CCB_SUCCESS) {
                        if (bean.getData() != null) {
                            // A price of exactly 0 skips the hand-off to the view: the order is
                            // settled by payByBalance, which reports through view.onCommitSuccess.
                            // This dereferences product, so loadProductInfo must have succeeded
                            // earlier.
                            if (product.getPrice() == 0) { // is free
                                payByBalance(bean.getData().getOrderId());

                            } else {
                                view.onOrderCreated(bean.getData());
                            }
                        }

                    } else {
                        ToastUtils.showBeanError(bean, false);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                if (view.isActive()) {
                    view.dismissLoading();
                    ToastUtils.showThrowable(e);
                }
            }

            @Override
            public void onComplete() {
            }
        }));
    }

    /**
     * pay by the balance
     *
     * @param orderId the order id
     */
    private void payByBalance(String orderId) {
        // Settles the order from the account balance, passing an empty string and the literal
        // "Balance" as the two further arguments. onNext ignores a null bean; success ends the
        // publish flow with view.onCommitSuccess and a failed bean shows its error. createOrder
        // has already dismissed loading before calling this.
        disposables.add(payService.toBalancePayment(ImHelper.getToken(), orderId, "", "Balance").subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableObserver<BaseBean<BalancePayEntity>>() {

                    @Override
                    public void onNext(BaseBean<BalancePayEntity> bean) {
                        if (view.isActive() && bean != null) {

                            if (bean.isSuccess()) {
                                view.onCommitSuccess();

                            } else {
                                ToastUtils.showBeanError(bean, false);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view.isActive()) {
                            view.dismissLoading();
                            ToastUtils.showThrowable(e);

                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    /**
     * start to upload files
     */
    public void startUpload() {
        // Picks the first stage by fixed precedence: an existing audio file, else an existing
        // video file, else a non-empty image list, else there is nothing to send and submitPublish
        // runs at once. Later stages are started from inside each stage's success callback, not
        // here. E.g. audio plus three images: the audio uploads, its callback sees no video path
        // and starts uploadImages, whose callback submits after the third URL.
        uploadedBytes = 0;
        if (audioFile != null && audioFile.exists()) {
            uploadAudio();

        } else {
            if (videoPath != null && new File(videoPath).exists()) {
                uploadVideo();

            } else {
                if (imagePaths != null && imagePaths.size() != 0) {
                    uploadImages();

                } else {
                    submitPublish();
                }
            }
        }
    }

    /**
     * check if the form can be commit
     */
    public boolean validateForm() {
        // Copies every form value from the view into fields and checks them in a fixed order,
        // stopping at the first failure with one alert and returning false: title, content, phone,
        // show days, then location. Values read before a failing check stay stored. A true result
        // is the precondition for submit's size count and for submitPublish, which use these
        // fields.
        boolean result = false;

        // audio file
        audioFile = view.getVoiceFile();
        // audio time
        audioTime = view.getVoiceDuration();
        // original photo
        isOriginal = view.isImageOriginal();
        // publish type
        serviceType = view.getServiceType();
        unit = view.getUnit();
        // price
        price = view.getPrice();
        title = view.getTitle();
        if (TextUtils.isEmpty(title)) {
            view.showAlertRes(R.string.alert_error, R.string.complete_title);

        } else {
            // get the video path
            videoPath = view.getVideoPath();
            // get the cover path
            coverPath = view.getCoverPath();
            // image paths
            imagePaths = view.getImagePaths();

            boolean hasContent;
            if (imagePaths != null && imagePaths.size() != 0) {
                // 删除图片列表中多余的项
                if (imagePaths.get(imagePaths.size() - 1).equals(PublishImageAdapter.DEFAULT_TAG)) {
                    // Drops a trailing DEFAULT_TAG entry into a new list, e.g. [a, b, DEFAULT_TAG]
                    // becomes [a, b] and [DEFAULT_TAG] becomes empty, so hasContent then rests on
                    // the video path alone.
                    imagePaths = new ArrayList<>(imagePaths.subList(0, imagePaths.size() - 1));
                }
                hasContent = imagePaths.size() != 0 || !TextUtils.isEmpty(videoPath);

            } else {
                hasContent = false;
            }
            // text content
            boolean hasText = view.getServiceContent().length() != 0;
            // Text alone is enough, so a publish with no media passes when the service content is
            // non-empty.
            if (!hasContent && !hasText) {
                view.showAlertRes(R.string.alert_error, R.string.complete_content);

            } else {
                // contact phone
                contactPhone = view.getPhone();
                if (contactPhone == null || contactPhone.length() == 0) {
                    view.showAlertRes(R.string.alert_error, R.string.complete_phone);

                } else {
                    // Long.parseLong accepts only an optional sign followed by digits, so "138
                    // 0000" or "138-0000" fail here; the length check below then caps the string
                    // at 11 characters, e.g. "13800000000" passes and a twelfth digit fails.
                    try {
                        Long.parseLong(contactPhone);
                    } catch (NumberFormatException e) {
                        view.showAlertRes(R.string.alert_error, R.string.complete_link_phone);
                        return result;
                    }

                    if (contactPhone.length() > 11) {
                        view.showAlertRes(R.string.alert_error, R.string.complete_link_phone);

                    } else {
                        // A value of 0 is treated as no selection.
                        showDays = view.getDays();
                        if (showDays == 0) {
                            view.showAlertRes(R.string.alert_error, R.string.complete_show_day);

                        } else {
                            location = view.getLocation();
                            if (location == null) {
                                view.showAlertRes(R.string.alert_error, R.string.complete_get_location);
                            } else {
                                // the location
                                area = location.getZipCode();
                                latitude = location.getLatitude();
                                longitude = location.getLongitude();
                                // A zip code is required, and an exact 0 in either coordinate is
                                // treated as not located.
                                if (TextUtils.isEmpty(area) || latitude == 0 || longitude == 0) {
                                    view.showAlertRes(R.string.alert_error, R.string.complete_get_location);

                                } else {
                                    result = true;
                                }
                            }
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * upload the audio
     */
    private void uploadAudio() {
        // Starts the audio stage. Its onUploadNext advances only while uploadType is still
        // UPLOAD_AUDIO: it stores the URL, then starts the video if videoPath is non-empty, else
        // the images if any, else submits. Any error, or a result whose error field is non-zero,
        // dismisses loading and shows the upload-failed alert, ending the chain.
        uploadType = UPLOAD_AUDIO;
        // init the upload listener
        UploadHelper.UploadListener listener = new UploadHelper.UploadListener() {

            @Override
            public void onUploadStart() {
            }

            @Override
            public void onUploadComplete() {
            }

            @Override
            public void onUploadError(Throwable e) {
                if (view.isActive()) {
                    view.dismissLoading();
                    view.showAlertRes(R.string.alert_error, R.string.msg_upload_fail);
                }
            }

            @Override
            public void onUploadNext(UploadResultEntity uploadResultEntity) {
                if (view.isActive()) {
                    if (uploadResultEntity.getError() != 0) {
                        view.dismissLoading();
                        view.showAlertRes(R.string.alert_error, R.string.msg_upload_fail);

                    } else {
                        if (uploadType == UPLOAD_AUDIO) {
                            audioUrl = uploadResultEntity.getUrl();
                            // continue to upload other files if needed
                            if (!TextUtils.isEmpty(videoPath)) {
                                uploadVideo();

                            } else {
                                if (imagePaths != null && imagePaths.size() != 0) {
                                    uploadImages();
                                } else {
                                    submitPublish();
                                }
                            }
                        }
                    }
                }
            }
        };
        // upload
        uploadObserver = UploadHelper.uploadFiles("audio", listener, new ProgressListener() {

            @Override
            public void onProgress(long fileId, long bytesRead, long contentLength, boolean done) {
                if (view.isActive()) {
                    // Progress is forwarded as bytes read against the contentLength this listener
                    // reports, not against totalBytes.
                    view.updateUploadProgress(bytesRead, contentLength);
                }
            }
        }, audioFile);
    }

    /**
     * upload images
     */
    private void uploadImages() {
        // Resets the URL list and counter, then sends all imagePaths in one uploadFileList call;
        // the listener expects one onUploadNext per file and waits until the count equals
        // imagePaths.size() before joining and submitting.
        uploadType = UPLOAD_IMAGE;
        uploadedImages = new ArrayList<>();
        uploadedImageCount = 0;
        // init the upload listener
        UploadHelper.UploadListener listener = new UploadHelper.UploadListener() {

            @Override
            public void onUploadStart() {
            }

            @Override
            public void onUploadComplete() {
            }

            @Override
            public void onUploadError(Throwable e) {
                if (view.isActive()) {
                    view.dismissLoading();
                    view.showAlertRes(R.string.alert_error, R.string.msg_upload_fail);
                }
            }

            @Override
            public void onUploadNext(UploadResultEntity uploadResultEntity) {
                if (view.isActive()) {
                    if (uploadResultEntity.getError() != 0) {
                        view.dismissLoading();
                        view.showAlertRes(R.string.alert_error, R.string.msg_upload_fail);

                    } else {
                        if (uploadType == UPLOAD_IMAGE) {
                            uploadedImages.add(uploadResultEntity.getUrl());
                            uploadedImageCount++;
                            // With three images returning a, b and c, the third result builds
                            // "a|b|c" with no trailing separator and submits once; a result with a
                            // non-zero error does not count, so the total is never reached and
                            // submit does not run.
                            if (uploadedImageCount == imagePaths.size()) {
                                StringBuilder builder = new StringBuilder();
                                if (uploadedImages != null) {
                                    for (int i = 0; i < uploadedImages.size(); i++) {
                                        builder.append(uploadedImages.get(i));
                                        if (i != uploadedImages.size() - 1) {
                                            builder.append("|");
                                        }
                                    }
                                }
                                imageUrlString = builder.toString();
                                submitPublish();
                            }
                        }
                    }
                }
            }
        };
        // upload
        uploadObserver = UploadHelper.uploadFileList(imagePaths, "image", listener, new ProgressListener() {

            @Override
            public void onProgress(long fileId, long bytesRead, long contentLength, boolean done) {
                if (view.isActive()) {
                    view.updateUploadProgress(bytesRead, contentLength);
                }
            }
        });
    }

    /**
     * upload the video file
     */
    private void uploadVideo() {
        // Starts the video stage from the file at videoPath. On success it stores the URL and
        // either uploads the cover, when coverPath is non-empty, or submits; the image list is not
        // uploaded after a video, so imageUrlString ends up holding the cover URL or stays empty.
        uploadType = UPLOAD_VIDEO;
        // init the upload listener
        UploadHelper.UploadListener listener = new UploadHelper.UploadListener() {

            @Override
            public void onUploadStart() {
            }

            @Override
            public void onUploadComplete() {
            }

            @Override
            public void onUploadError(Throwable e) {
                if (view.isActive()) {
                    view.dismissLoading();
                    view.showAlertRes(R.string.alert_error, R.string.msg_upload_fail);
                }
            }

            @Override
            public void onUploadNext(UploadResultEntity uploadResultEntity) {
                if (view.isActive()) {
                    if (uploadResultEntity.getError() != 0) {
                        view.dismissLoading();
                        view.showAlertRes(R.string.alert_error, R.string.msg_upload_fail);

                    } else if (uploadType == UPLOAD_VIDEO) {
                        videoUrl = uploadResultEntity.getUrl();
                        // upload the cover if needed
                        if (!TextUtils.isEmpty(coverPath)) {
                            uploadCover();

                        } else {
                            submitPublish();
                        }
                    }
                }
            }
        };
        // upload
        uploadObserver = UploadHelper.uploadFiles("video", listener, new ProgressListener() {

            @Override
            public void onProgress(long fileId, long bytesRead, long contentLength, boolean done) {
                if (view.isActive()) {
                    view.updateUploadProgress(bytesRead, contentLength);
                }
            }
        }, new File(videoPath));
    }

    /**
     * upload cover
     */
    private void uploadCover() {
        // Sends the single cover file through the image-list upload and reuses the UPLOAD_IMAGE
        // marker, so a late video result, which checks UPLOAD_VIDEO, can no longer advance the
        // chain. On success the cover URL replaces imageUrlString outright rather than being
        // joined, and the publish is submitted.
        uploadType = UPLOAD_IMAGE;
        uploadedImages = new ArrayList<>();
        uploadedImageCount = 0;
        // init the upload listener
        UploadHelper.UploadListener listener = new UploadHelper.UploadListener() {

            @Override
            public void onUploadStart() {
            }

            @Override
            public void onUploadComplete() {
            }

            @Override
            public void onUploadError(Throwable e) {
                if (view.isActive()) {
                    view.dismissLoading();
                    view.showAlertRes(R.string.alert_error, R.string.msg_upload_fail);
                }
            }

            @Override
            public void onUploadNext(UploadResultEntity uploadResultEntity) {
                if (view.isActive()) {
                    if (uploadResultEntity.getError() != 0) {
                        view.dismissLoading();
                        view.showAlertRes(R.string.alert_error, R.string.msg_upload_fail);

                    } else {
                        if (uploadType == UPLOAD_IMAGE) {
                            imageUrlString = uploadResultEntity.getUrl();
                            submitPublish();
                        }
                    }
                }
            }
        };
        // upload the file
        List<String> paths = new ArrayList<>();
        paths.add(coverPath);
        UploadHelper.uploadFileList(paths, "image", listener, new ProgressListener() {

            @Override
            public void onProgress(long fileId, long bytesRead, long contentLength, boolean done) {
                if (view.isActive()) {
                    view.updateUploadProgress(bytesRead, contentLength);
                }
            }
        });
    }

    /**
     * submit to publish it
     */
    public void submitPublish() {
        // Reads location and the other fields set by validateForm, so it must only run after
        // validation succeeds. Loading is dismissed here on failure and otherwise in createOrder's
        // callbacks.
        view.showLoading();
        // Switching to UPLOAD_SUBMIT stops any upload listener still receiving results from
        // starting another stage. The request carries the service content read from the view at
        // this moment, the province, city and district codes from location, and the empty
        // serverTime and linkUrl.
        uploadType = UPLOAD_SUBMIT;
        disposables.add(helpService.add(ImHelper.getToken(), categoryId, serviceType, title, view.getServiceContent(), price, unit,
                longitude, latitude, linkUrl, advertisementId, area, location.getProvinceCodeInt(),
                location.getCityCodeInt(), location.getDistrictCodeInt(), imageUrlString,
                videoUrl, audioUrl, audioTime, contactPhone, serverTime)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableObserver<BaseBean<Long>>() {

                    @Override
                    public void onNext(BaseBean<Long> result) {
                        if (view.isActive()) {
                            if (result.getCode() == CCBCode.CCB_SUCCESS) {
                                // The returned data is the id of the new service, which becomes
                                // the order's target in createOrder.
                                createOrder(result.getData());

                            } else {
                                view.dismissLoading();
                                ToastUtils.showBeanError(result, false);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view.isActive()) {
                            view.dismissLoading();
                            ToastUtils.showThrowable(e);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                }));

    }

    /**
     * Nothing to do on start; product info is loaded only when loadProductInfo is called.
     */
    @Override
    public void start() {
    }

    @Override
    public void pickImages(int multiSelectMaxCount) {
        // Opens the multi-select picker without cropping, capped at the caller's count, and passes
        // the view's current photos and original flag to the picker.
        PickImageHelper.PickImageOption option = new PickImageHelper.PickImageOption();
        option.titleResId = R.string.select_resource_file;
        option.multiSelect = true;
        option.multiSelectMaxCount = multiSelectMaxCount;
        option.crop = false;
        imagePicker.setPickOption(option)
                .showPickerPopup("image", view.getRecyclerView(), view.getPhotos(), view.isImageOriginal());
    }

    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // Only RESULT_OK results are handled; cancelled pickers and unknown request codes fall
        // through with no effect. Video results go to the picker helper with this presenter as the
        // VideoResultCallback; code 300 carries a PoiInfo under "arg_location", and a missing one
        // is ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_PICK_IMAGE:// select images
                    imagePicker.handleImageResult(data, new MediaPickerHelper.PickResultCallback() {

                        @Override
                        public void onResult(List<PhotoInfo> resultList) {
                            // The original flag falls back to the view's current setting when the
                            // intent lacks "is_original", and "from_local" defaults to false.
                            view.onImagesSelected(resultList, data.getBooleanExtra("is_original", view.isImageOriginal()),
                                    data.getBooleanExtra("from_local", false));
                        }
                    });
                    break;
                case REQUEST_LOCAL_VIDEO:// local video result
                    imagePicker.handleLocalVideoResult(data, this);
                    break;
                case REQUEST_CAPTURE_VIDEO:// captured video result
                    imagePicker.handleCaptureVideoResult(data, this);
                    break;
                case 300:// select the location result
                    PoiInfo address = (PoiInfo) data.getSerializableExtra("arg_location");
                    if (address != null) {
                        view.onLocationSelected(address);
                    }
                    break;
            }
        }
    }


    @Override
    public void onVideoReady(long duration, String filePath, Bitmap videoBitmap, String coverPath) {
        // The duration is dropped; only the path, thumbnail and cover path go to the view, and
        // validateForm later reads the path and cover back from it.
        view.onVideoSelected(filePath, videoBitmap, coverPath);
    }

    @Override
    public void loadProductInfo() {
        // Fetches the exhibition product, keeps it in product for createOrder, and fills the day
        // picker with 30 options for 1 to 30 days.
        disposables.add(systemProductService.getSystemProductInfo(SysProductEnum.SERVICE_EXHIBITION.getId()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableObserver<BaseBean<SysProductEntity>>() {

                    @Override
                    public void onNext(BaseBean<SysProductEntity> result) {
                        if (view.isActive()) {
                            if (result.getCode() == CCBCode.CCB_SUCCESS) {
                                product = result.getData();
                                dayOptions = new ArrayList<>();
                                // Each label is the day count plus 天; a paid product appends the
                                // total for that many days, e.g. price 5 at 3 days formats 15 with
                                // thousands separators and appends 元. A free product shows days
                                // only.
                                for (int i = 1; i < 31; i++) {
                                    if (product.getPrice() == 0) { // 免费
                                        dayOptions.add(i + "天");

                                    } else {
                                        dayOptions.add(i + "天" + TextFormatUtils.formatWithThousands(product.getPrice() * i) + "元");
                                    }
                                }
                                view.showDaysPicker(dayOptions);

                            } else {
                                // A non-success reply shows the raw result code in the alert; a
                                // transport error shows the generic net_error string instead.
                                view.showAlert(R.string.alert_error, "网络错误：" + result.getCode());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view.isActive()) {
                            view.showAlertRes(R.string.alert_error, R.string.net_error);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    /**
     * Only echoes the choice to the view; the presenter reads the value back through view.getDays
     * in validateForm rather than storing it.
     */
    public void selectDays(int days) {
        view.showSelectedDays(days);
    }

    /**
     * Runs validation, shows the progress message, then counts bytes: audio, the video and its
     * cover if present, then images. Original images are sent as they are; otherwise only non-GIF
     * images are compressed, the compressed paths replace their originals in imagePaths, and the
     * upload starts only once compression finishes. Without images, or with only GIFs, the upload
     * starts at once.
     */
    @Override
    public void submit() {
        // check if can submit or not
        if (validateForm()) {
            view.showProgressMessage("正在发布...");
            // calculate the total bytes
            totalBytes = 0;
            if (audioFile != null && audioFile.exists()) {
                totalBytes += audioFile.length();
            }
            File file = new File(videoPath);
            if (videoPath != null && file.exists()) {
                totalBytes += file.length();
                if (!TextUtils.isEmpty(coverPath)) {
                    file = new File(coverPath);
                    if (file.exists()) {
                        totalBytes += file.length();
                    }
                }
            }
            if (imagePaths != null && imagePaths.size() != 0) {
                if (isOriginal) {
                    // 计算总大小
                    for (int i = 0; i < imagePaths.size(); i++) {
                        file = new File(imagePaths.get(i));
                        if (file.exists()) {
                            totalBytes += file.length();
                        }
                    }
                    startUpload();

                } else {
                    List<String> compressImagePath = new ArrayList<>();
                    for (int i = 0; i < imagePaths.size(); i++) {
                        if (!imagePaths.get(i).endsWith(".gif")) {
                            compressImagePath.add(imagePaths.get(i));
                        }
                    }

                    if (compressImagePath.size() != 0) {
                        // compress the non-gif images, onCompressFinished() is called when all are done
                        imagePicker.compressImages(compressImagePath, new MediaPickerHelper.CompressCallback() {
                            // Collects compressed paths in callback order; the index argument is
                            // not used, so the replacement below assumes callbacks arrive in
                            // compressImagePath order.
                            List<String> compressedImagePaths = new ArrayList<>();

                            @Override
                            public void onImageCompressed(String imagePath, int index) {
                                compressedImagePaths.add(imagePath);
                            }

                            @Override
                            public void onCompressFinished() {
                                // Writes the compressed paths back over the non-GIF slots,
                                // skipping GIFs with offset. Tracing [a.jpg, b.gif, c.jpg] with
                                // results [A, C]: i=0 sets slot 0 to A; i=1 starts at j=1, finds
                                // the GIF, raises offset to 1, then sets slot 2 to C, giving [A,
                                // b.gif, C].
                                int offset = 0;
                                for (int i = 0; i < compressedImagePaths.size(); i++) {
                                    for (int j = i + offset; j < imagePaths.size(); j++) {
                                        if (imagePaths.get(j).endsWith(".gif")) {
                                            offset++;

                                        } else {
                                            imagePaths.set(j, compressedImagePaths.get(i));
                                            break;
                                        }
                                    }
                                }
                                // 计算总大小
                                for (int i = 0; i < imagePaths.size(); i++) {
                                    // Sizes are taken after replacement, so compressed files are
                                    // counted, together with GIFs at their own size.
                                    File file = new File(imagePaths.get(i));
                                    if (file.exists()) {
                                        totalBytes += file.length();
                                    }
                                }
                                // start to upload
                                startUpload();
                            }
                        });

                    } else {
                        // start to upload
                        startUpload();
                    }
                }

            } else {
                // start to upload
                startUpload();
            }
        }
    }

    @Override
    public void pickImageOrVideo() {
        // Same picker options as pickImages but with a fixed cap of 9 and an empty type string,
        // and without passing the current photos or the original flag.
        PickImageHelper.PickImageOption option = new PickImageHelper.PickImageOption();
        option.titleResId = R.string.select_resource_file;
        option.multiSelect = true;
        option.multiSelectMaxCount = 9;
        option.crop = false;
        imagePicker.setPickOption(option).showPickerPopup("", view.getRecyclerView());
    }

    void attachView() {
        // Called from HelpServicePublishMembersInjector.injectMembers right after the factory
        // constructs this presenter, so the view holds it.
        view.setPresenter(this);
    }
}
