/*
 * Drives the publish-moment screen. It opens pickers for media, ads, location, visibility and
 * reminded friends, and feeds their results back to the view. publish validates the form through
 * checkInputs, compresses non-GIF images if needed, then uploads the media through UploadHelper.
 * UploadHelper reports back through the UploadListener methods, and onUploadNext chains the next
 * step until submitMoment sends the collected URLs and the form to MomentService. The publishing
 * flag blocks a second publish until a failure or the server reply resets it.
 */
package com.norrilor.ccb.ui.publish.publish_moment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;

import com.norrilor.ccb.R;
import com.norrilor.ccb.data.bean.BaseBean;
import com.norrilor.ccb.data.bean.UploadResultEntity;
import com.norrilor.ccb.data.db.AdvertisementBean;
import com.norrilor.ccb.data.enum_type.AdTypeEnum;
import com.norrilor.ccb.data.enum_type.ViewPowerEnum;
import com.norrilor.ccb.dialog.CcbAlertDialog;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.http.ccb.MomentService;
import com.norrilor.ccb.http.upload.ProgressListener;
import com.norrilor.ccb.ui.im.ImHelper;
import com.norrilor.ccb.ui.location.PoiInfo;
import com.norrilor.ccb.ui.publish.PublishImageAdapter;
import com.norrilor.ccb.ui.ad.library.picker.AdPickerActivity;
import com.norrilor.ccb.ui.publish.select_friend.SelectFriendActivity;
import com.norrilor.ccb.ui.publish.select_view_power.SelectViewPowerActivity;
import com.norrilor.ccb.util.MediaPickerHelper;
import com.norrilor.ccb.util.UploadHelper;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.common.media.picker.PickImageHelper;
import com.netease.nim.uikit.common.media.picker.model.PhotoInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class MomentPublishPresenter implements UploadHelper.UploadListener, MomentPublishContract.Presenter, MediaPickerHelper.VideoResultCallback {
    /**
     * Request codes route activity results back through onActivityResult; the first three are
     * handed to MediaPickerHelper and the rest are used by the picker methods below.
     */
    private final int requestPickImage = 1001;
    private final int requestLocalVideo = 1002;
    private final int requestCaptureVideo = 1003;
    private final int requestAd = 1004;
    private final int requestLocation = 1005;
    private final int requestViewPower = 1006;
    private final int requestFriends = 1007;

    private Activity activity;
    private MediaPickerHelper pickerHelper;
    private MomentPublishContract.View2 view;
    private MomentService momentService;
    /**
     * Holds the submit subscription. Uploads are kept in uploadObserver instead, so that
     * cancelUpload can dispose the upload alone.
     */
    private CompositeDisposable disposables;

    /**
     * Cached by checkInputs at publish time so that the asynchronous upload callbacks and
     * submitMoment can read them without going back to the view.
     */
    private String content;
    private List<String> photoPaths;
    private int powerType;
    private String viewUsers;
    private String title;
    private String reminds;
    /**
     * advertisementUrl and advertisementId keep their last values when checkInputs finds no
     * advertisement.
     */
    private String advertisementUrl = "";//广告url
    private String videoUrl;
    private long advertisementId;//广告id
    private PoiInfo location;
    private String locationName;
    private double latitude;
    private double longitude;
    private String mediaType;
    private String videoPath;
    private String videoCover;
    private boolean hasMedia;
    /**
     * URLs returned by the uploads, joined with "|" in the order they arrive; for a video post it
     * holds only the cover URL.
     */
    private StringBuilder uploadedUrls;
    private int uploadedCount;
    /**
     * Either "image" or "video"; for a video post it tells onUploadNext whether the cover or the
     * video has just finished.
     */
    private String uploadType;
    /**
     * Progress scale: compressions plus uploads on the compressing path, or 2 for a video post
     * (cover, then video).
     */
    private int totalCount;
    private int compressedCount;
    /**
     * The running upload; it is cleared when UploadHelper reports completion or an error.
     */
    private DisposableObserver uploadObserver;
    private boolean original = false;
    /**
     * True from a validated publish until a failure or the server reply resets it; those resets
     * happen only while the view is active.
     */
    private boolean publishing;

    public MomentPublishPresenter(MomentPublishContract.View2 view, Activity activity, MomentService momentService) {
        this.view = view;
        this.activity = activity;
        this.momentService = momentService;

        pickerHelper = new MediaPickerHelper(this.activity);
        pickerHelper.setRequestCode(requestPickImage)
                .setVideoSize(requestLocalVideo, requestCaptureVideo);

        disposables = new CompositeDisposable();
        // Empty strings rather than null, because these go straight into the submit request.
        title = "";
        viewUsers = "";
        reminds = "";
        videoUrl = "";
    }

    /**
     * Builds the summary text for a visibility setting. A null friends collection returns an empty
     * string for every type. With multiLine false, ALL and PRIVATE return only their type string,
     * SHIELD adds the "除去 " prefix and ONLY adds nothing, and then the friends are joined with
     * commas in iteration order: SHIELD with [A, B] gives "除去 A,B". With multiLine true, no prefix
     * is added.
     */
    @Override
    public String formatPowerText(int powerType, Collection<String> friends, boolean multiLine) {
        String result;
        if (friends == null) {
            result = "";
        } else {
            StringBuilder sb = new StringBuilder();
            if (!multiLine) {
                if (powerType == ViewPowerEnum.POWER_TYPE_ALL.getType()) {
                    sb.append(ViewPowerEnum.POWER_TYPE_ALL.getTypeString());
                    return sb.toString();
                } else if (powerType == ViewPowerEnum.POWER_TYPE_PRIVATE.getType()) {
                    sb.append(ViewPowerEnum.POWER_TYPE_PRIVATE.getTypeString());
                    return sb.toString();
                } else if (powerType == ViewPowerEnum.POWER_TYPE_ONLY.getType()) {

                } else if (powerType == ViewPowerEnum.POWER_TYPE_SHIELD.getType()) {
                    sb.append("除去 ");
                }
            }
            List<String> list = new ArrayList<>(friends);
            for (int i = 0; i < list.size(); i++) {
                sb.append(list.get(i));
                if (i < list.size() - 1) {
                    sb.append(",");
                }
            }
            result = sb.toString();
        }
        return result;
    }

    /**
     * Joins the names with commas in the set's iteration order, so {A, B, C} gives "A,B,C"; the
     * running index prevents a trailing comma, and a null set gives an empty string.
     */
    @Override
    public String formatFriendNames(Set<String> friendNames) {
        String result;
        if (friendNames == null) {
            result = "";
        } else {
            StringBuilder builder = new StringBuilder();
            int index = 0;
            for (String name : friendNames) {
                builder.append(name);
                index++;
                if (index < friendNames.size()) {
                    builder.append(",");
                }
            }
            result = builder.toString();
        }
        return result;
    }

    @Override
    public void start() {

    }

    /**
     * Shows the picker popup for images only. The view's current photos and original flag are
     * passed along, cropping is off, and at most multiSelectMaxCount items can be chosen.
     */
    @Override
    public void pickImages(int multiSelectMaxCount) {
        PickImageHelper.PickImageOption option = new PickImageHelper.PickImageOption();
        option.titleResId = R.string.select_resource_file;
        option.multiSelect = true;
        option.multiSelectMaxCount = multiSelectMaxCount;
        option.crop = false;

        pickerHelper.setPickOption(option)
                .showPickerPopup("image", view.getPickerAnchorView(), view.getPhotos(), view.isOriginal());
    }

    /**
     * Acts only when resultCode is RESULT_OK, so a cancelled picker leaves the form unchanged;
     * each request code maps to one view setter or MediaPickerHelper handler.
     */
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case requestPickImage: {
                    pickerHelper.handleImageResult(data, new MediaPickerHelper.PickResultCallback() {
                        @Override
                        public void onResult(List<PhotoInfo> pickedPhotos) {
                            // The picker's original flag wins; when that extra is absent, the
                            // view's current flag is kept, and from_local defaults to false.
                            view.addPhotos(pickedPhotos, data.getBooleanExtra("is_original", view.isOriginal()), data.getBooleanExtra("from_local", false));
                        }
                    });
                    break;
                }
                case requestLocalVideo: {
                    pickerHelper.handleLocalVideoResult(data, this);
                    break;
                }
                case requestCaptureVideo: {
                    pickerHelper.handleCaptureVideoResult(data, this);
                    break;
                }
                case requestAd: {
                    // If the extra is missing, null is passed to setAdvertisement.
                    AdvertisementBean bean = (AdvertisementBean) data.getSerializableExtra("extra_result_data");
                    view.setAdvertisement(bean);
                    break;
                }
                case requestLocation: {
                    PoiInfo poiInfo = (PoiInfo) data.getSerializableExtra("arg_location");
                    // A missing location is ignored, so an earlier choice stays.
                    if (poiInfo != null) {
                        view.setLocation(poiInfo);
                    }
                    break;
                }
                case requestViewPower: {
                    // A missing powerType extra falls back to 0, and a missing friends map clears
                    // the visible friends with an empty map rather than null.
                    int powerType = data.getIntExtra("powerType", 0);
                    view.setPowerType(powerType);
                    SelectFriendActivity.ParcelableMap map = data.getParcelableExtra("friends");
                    if (map == null) {
                        view.setVisibleFriends(new HashMap<String, String>());
                    } else {
                        HashMap<String, String> friends = map.getFriends();
                        view.setVisibleFriends(friends);
                    }
                    break;
                }
                case requestFriends: {
                    SelectFriendActivity.ParcelableMap map = data.getParcelableExtra("friends");
                    if (map == null) {
                        view.setRemindFriends(new HashMap<String, String>());
                    } else {
                        HashMap<String, String> friends = map.getFriends();
                        view.setRemindFriends(friends);
                    }
                    break;
                }
            }
        }
    }

    /**
     * Called by MediaPickerHelper after a local or captured video is handled; the duration is
     * ignored, and the path, cover bitmap and cover file go to the view.
     */
    @Override
    public void onVideoReady(long duration, final String compressVideoPath, Bitmap cover, String coverPathLocal) {
        view.setVideo(compressVideoPath, cover, coverPathLocal);
    }

    /**
     * Like pickImages, but with an empty media type, a fixed limit of 9, and without the current
     * photos or original flag.
     */
    @Override
    public void pickImageOrVideo() {
        PickImageHelper.PickImageOption option = new PickImageHelper.PickImageOption();
        option.titleResId = R.string.select_resource_file;
        option.multiSelect = true;
        option.multiSelectMaxCount = 9;
        option.crop = false;

        pickerHelper.setPickOption(option)
                .showPickerPopup("", view.getPickerAnchorView());
    }

    @Override
    public void publish() {
        // Ignores repeat taps while an upload or submit is in progress.
        if (publishing) return;

        if (checkInputs()) {
            publishing = true;

            // Reset for each publish so that URLs and counts from a failed attempt do not carry
            // over.
            uploadedUrls = new StringBuilder();
            uploadedCount = 0;
            if (hasMedia) {
                view.showProgressDialog("正在准备上传...");
                if (mediaType.equals("image")) {
                    Log.i("MomentPublishPresenter", "readyPublish/mIsOriginal: " + original);
                    if (original) {
                        uploadImages(photoPaths);
                    } else {
                        List<String> needCompress = new ArrayList<>();
                        for (int i = 0; i < photoPaths.size(); i++) {
                            // GIF files are left out of compression and uploaded as they are.
                            if (!photoPaths.get(i).endsWith(".gif")) {
                                needCompress.add(photoPaths.get(i));
                                Log.i("MomentPublishPresenter", "needCompress: " + photoPaths.get(i));
                            }
                        }

                        compressedCount = needCompress.size();
                        // For example, three images with one GIF give 2 + 3 = 5 steps.
                        totalCount = compressedCount + photoPaths.size();
                        view.updateProgress(0, totalCount);

                        if (needCompress.size() != 0) {
                            pickerHelper.compressImages(needCompress, new MediaPickerHelper.CompressCallback() {
                                // Collects the compressed paths in callback order; the merge below
                                // pairs them with the non-GIF entries in that order.
                                List<String> compressedPaths = new ArrayList<>();

                                @Override
                                public void onImageCompressed(String path, int index) {
                                    compressedPaths.add(path);
                                    view.updateProgress(index, totalCount);
                                }

                                @Override
                                public void onCompressFinished() {
                                    //Replace the paths of non-gif images with those in compressedPaths
                                    Log.e("upload", "compress finish");
                                    // Writes the i-th compressed path into the i-th non-GIF slot
                                    // of photoPaths; skipped counts the GIFs already passed, so
                                    // each scan resumes after the last replaced slot. For [a.jpg,
                                    // b.gif, c.jpg] with compressed [A, C]: i=0 sets index 0 to A;
                                    // i=1 starts at index 1, skips b.gif and sets index 2 to C,
                                    // giving [A, b.gif, C].
                                    int skipped = 0;
                                    for (int i = 0; i < compressedPaths.size(); i++) {
                                        for (int j = i + skipped; j < photoPaths.size(); j++) {
                                            if (!photoPaths.get(j).endsWith(".gif")) {
                                                photoPaths.set(j, compressedPaths.get(i));
                                                break;
                                            } else
                                                skipped++;
                                        }
                                    }
                                    uploadImages(photoPaths);
                                }
                            });
                        } else {
                            uploadImages(photoPaths);
                        }
                    }
                } else {
                    // A video post uploads its cover first through uploadImages, then the video
                    // from onUploadNext, hence two progress steps.
                    totalCount = 2;

                    photoPaths = new ArrayList<>();
                    photoPaths.add(videoCover);

                    uploadImages(photoPaths);
                }
            } else {
                // A text-only post skips uploading and submits with uploadedUrls empty.
                submitMoment();
            }
        }
    }

    /**
     * Reads and caches all form state in fields. Text and a complete location are mandatory, while
     * media is optional (see hasMedia).
     */
    private boolean checkInputs() {
        boolean isAllSuccess = false;
        content = view.getContent();

        // These are read before validation, so the original flag and media fields are updated even
        // when a later check fails.
        original = view.isOriginal();

        if (TextUtils.isEmpty(view.getMediaType())) {
            hasMedia = false;
        } else {
            mediaType = view.getMediaType();
            if (mediaType.equals("image")) {
                photoPaths = view.getPhotoPaths();
                if (photoPaths == null || photoPaths.size() == 0) {
                    hasMedia = false;
                } else {
                    // Drops the trailing DEFAULT_TAG entry; a list that holds only that entry
                    // counts as no media.
                    if (photoPaths.get(photoPaths.size() - 1).equals(PublishImageAdapter.DEFAULT_TAG)) {
                        photoPaths.remove(photoPaths.size() - 1);
                    }

                    if (photoPaths.size() == 0) {
                        hasMedia = false;
                    } else
                        hasMedia = true;
                }
            } else {
                videoPath = view.getVideoPath();
                videoCover = view.getVideoCover();
                if (TextUtils.isEmpty(videoPath)) {
                    hasMedia = false;
                } else {
                    hasMedia = true;
                }
            }
        }

        if (TextUtils.isEmpty(content)) {
            showAlertDialog(activity.getString(R.string.alert_error), "请添加文字描述");
        } else {
            location = view.getLocation();

            if (location == null) {
                showAlertDialog(activity.getString(R.string.alert_error), activity.getString(R.string.complete_get_location));
            } else {
                // The zip code is sent as the location name; an empty one, or a latitude or
                // longitude of exactly 0, is treated as an incomplete location.
                locationName = location.getZipCode();
                latitude = location.getLatitude();
                longitude = location.getLongitude();
                if (TextUtils.isEmpty(locationName) || latitude == 0 || longitude == 0) {
                    showAlertDialog(activity.getString(R.string.alert_error), activity.getString(R.string.complete_get_location));
                } else {
                    reminds = view.getReminds();
                    if (reminds == null) {
                        reminds = "";
                    }

                    powerType = view.getPowerType();

                    viewUsers = view.getViewUsers();
                    if (viewUsers == null) {
                        viewUsers = "";
                    }

                    AdvertisementBean bean = view.getAdvertisement();
                    if (bean != null) {
                        advertisementId = bean.getId();
                        advertisementUrl = bean.getUrl();
                    }

                    isAllSuccess = true;
                }
            }
        }

        return isAllSuccess;
    }

    /**
     * Uploads the video as the second step of a video post. Progress is offset by 100 so that it
     * continues after the cover: halfway through, (0.5 * 100 + 100) = 150 of totalCount * 100 =
     * 200.
     */
    private void uploadVideo(String path) {
        uploadType = "video";
        view.showProgressMessage("正在上传视频");
        uploadObserver = UploadHelper.uploadFiles(uploadType, this,
                new ProgressListener() {
                    @Override
                    public void onProgress(long id, long current, long total, boolean done) {
                        if (view.isActive()) {
                            long value = (long) (current * 1.0f / total * 100 + 100);
                            view.updateProgress(value, totalCount * 100);
                        }
                    }
                }, new File(path));
    }

    /**
     * Shows a one-button error dialog whose button only dismisses it; no presenter state changes.
     */
    private void showAlertDialog(String title, String message) {
        final CcbAlertDialog dialog = new CcbAlertDialog(activity);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setMessageGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        dialog.setPositiveButton(activity.getString(R.string.btn_sure), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
        dialog.setTitleIcon(R.drawable.ic_warming_red);
    }

    /**
     * Uploads every path in the list as type "image". Results arrive one by one in onUploadNext,
     * which counts them against the photoPaths field, so callers pass that field.
     */
    private void uploadImages(List<String> photoPaths) {
        uploadType = "image";
        view.showProgressMessage("正在上传图片");

        uploadObserver = UploadHelper.uploadFileList(photoPaths, uploadType, this,
                new ProgressListener() {
                    @Override
                    public void onProgress(long id, long current, long total, boolean done) {
                        if (view.isActive()) {
                            long value;
                            if (mediaType.equals("image")) {
                                // totalCount is set only on the compressing and video paths; while
                                // it is 0, the raw progress is shown as reported.
                                if (totalCount == 0) {
                                    value = current;
                                    view.updateProgress(value, total);
                                } else {
                                    // On the compressing path, compressedCount is below
                                    // totalCount, so the integer division gives 0 and the divisor
                                    // is 1; the value is then total + current, shown against
                                    // total.
                                    value = (total + current) / (1 - compressedCount / totalCount);
                                    view.updateProgress(value, total);
                                }
                            } else {
                                // For a video post this upload is only the cover, shown as step 1
                                // of 2.
                                value = 1;
                                view.updateProgress(value, totalCount);
                            }
                        }
                    }
                });
    }

    /**
     * Sends the cached form values and the joined URLs to MomentService on an IO thread and
     * handles the reply on the main thread. location and uploadedUrls are non-null here because
     * only a validated publish reaches this call.
     */
    private void submitMoment() {
        disposables.add(momentService.add(ImHelper.getToken(), 0, title, content,
                powerType, longitude, latitude, false, advertisementUrl, advertisementId,
                locationName, location.getProvinceCodeInt(), location.getCityCodeInt(), location.getDistrictCodeInt(),
                uploadedUrls.toString(), videoUrl, "", reminds, viewUsers)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<Integer>>() {
                    @Override
                    public void onNext(BaseBean<Integer> bean) {
                        handleResult(bean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network failure clears the loading state and resets publishing so the
                        // user can try again.
                        if (view.isActive()) {
                            view.dismissLoading();
                            publishing = false;
                            view.onError(ExceptionHandle.handleException(e));
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    public void handleResult(BaseBean<Integer> bean) {
                        if (view.isActive()) {
                            view.dismissLoading();
                            publishing = false;
                            // Only a success calls onPublishSuccess and
                            // pickerHelper.onCompressFinished; a failure code becomes an error
                            // message through ExceptionHandle.
                            if (bean.isSuccess()) {
                                view.onPublishSuccess();
                                pickerHelper.onCompressFinished();
                            } else {
                                view.onError(ExceptionHandle.handleException(bean.getCode()));
                            }
                        }
                    }
                }));
    }

    @Override
    public void pickAd() {
        AdPickerActivity.startForResult(activity, AdTypeEnum.SELF_MEDIA, requestAd);
    }

    @Override
    public void pickLocation() {
        NimUIKit.getLocationProvider().requestLocationForResult(activity, requestLocation);
    }

    /**
     * Opens the visibility screen seeded with the current power type and visible friends; its
     * result returns under requestViewPower.
     */
    @Override
    public void selectViewPower() {
        SelectFriendActivity.ParcelableMap friends = new SelectFriendActivity.ParcelableMap();
        friends.setFriends(view.getVisibleFriends());

        Intent intent = new Intent(activity, SelectViewPowerActivity.class);
        intent.putExtra("powerType", view.getPowerType());
        intent.putExtra("friends", friends);
        activity.startActivityForResult(intent, requestViewPower);
    }

    /**
     * Like selectViewPower, but for the remind list and without a power type.
     */
    @Override
    public void selectFriends() {
        SelectFriendActivity.ParcelableMap friends = new SelectFriendActivity.ParcelableMap();
        friends.setFriends(view.getRemindFriends());

        Intent intent = new Intent(activity, SelectFriendActivity.class);
        intent.putExtra("friends", friends);
        activity.startActivityForResult(intent, requestFriends);
    }

    /**
     * Disposes only the running upload, not a submit already held in disposables; a null observer
     * means no upload is running.
     */
    @Override
    public void cancelUpload() {
        if (uploadObserver != null)
            uploadObserver.dispose();
    }

    /**
     * Called by PresenterMembersInjector right after construction so that the view refers back to
     * this presenter.
     */
    void bindView() {
        view.setPresenter(this);
    }

    @Override
    public void onUploadStart() {

    }

    @Override
    public void onUploadComplete() {
        uploadObserver = null;
    }

    /**
     * A failure resets the upload state so that publish can run again, but only while the view is
     * active.
     */
    @Override
    public void onUploadError(Throwable error) {
        Log.e("upload", "on upload error");
        uploadObserver = null;
        if (view.isActive()) {
            uploadedCount = 0;
            publishing = false;
            view.dismissProgressDialog();
            view.showError(ExceptionHandle.handleException(error).getMessage());
        }
    }

    /**
     * Handles one upload result. For images, each URL is appended, with "|" between URLs, until
     * uploadedCount reaches the photo count, and then the moment is submitted: two photos give
     * "u1|u2". For a video post, the first result is the cover, which starts the video upload, and
     * the second supplies videoUrl before submitting.
     */
    @Override
    public void onUploadNext(UploadResultEntity result) {
        Log.e("upload", "on upload next");
        if (view.isActive()) {
            if (result.getError() == 0) {
                uploadedCount++;
                if (mediaType.equals("image")) {
                    uploadedUrls.append(result.getUrl());
                    if (uploadedCount >= photoPaths.size()) {
                        submitMoment();
                    } else {
                        uploadedUrls.append("|");
                    }
                } else {
                    if (uploadType.equals("image")) {
                        uploadedUrls.append(result.getUrl());
                        uploadVideo(videoPath);
                    } else {
                        videoUrl = result.getUrl();
                        submitMoment();
                    }
                }
            } else {
                // A non-zero error code resets the publish state and shows the server's message.
                uploadedCount = 0;
                publishing = false;
                view.dismissProgressDialog();
                view.showError(result.getMessage());
            }
        }
    }
}
