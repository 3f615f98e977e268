/*
 * Shows a bottom popup that offers local or camera video and photo sources, and sends the tapped
 * source to the video helper or the image picker activity. Camera sources first ask for camera
 * permission. It then turns the activity results back into file paths, video details or PhotoInfo
 * lists for the caller's callbacks, and can compress a list of images on an io thread.
 * showPickerPopup stores selectedSourceId, selectedPhotos and enablePreview, and pickImage reads
 * them later. chooseVideo creates videoHelper, which the two video result handlers need before
 * they do anything. The setters should be called before a source is tapped.
 */
package com.norrilor.ccb.util;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.norrilor.ccb.R;
import com.norrilor.ccb.config.StoragePaths;
import com.netease.nim.uikit.common.media.dao.MediaDAO;
import com.netease.nim.uikit.common.media.picker.PickImageHelper;
import com.netease.nim.uikit.common.media.picker.activity.PickImageActivity;
import com.netease.nim.uikit.common.media.picker.model.PhotoInfo;
import com.netease.nim.uikit.common.media.picker.model.PickerContract;
import com.netease.nim.uikit.common.util.media.ImageUtil;
import com.netease.nim.uikit.session.helper.VideoMessageHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 文件选择
 **/
public class MediaPickerHelper implements VideoMessageHelper.VideoMessageHelperListener {

    /**
     * Directory that onCompressFinished walks once compression is done.
     */
    public static final String COMPRESS_IMAGE_PATH = StoragePaths.packageDir + "/ccb/COMPRESS_IMAGE";

    /**
     * Used to inflate the popup, dim the window, request permissions, reach the content resolver
     * and start the picker; it is held for the helper's whole lifetime.
     */
    private Activity activity;
    // 选取的视频
    private VideoMessageHelper videoHelper;
    /**
     * Passed unchanged to PickImageActivity.start; it stays zero unless setRequestCode is called.
     */
    private int requestCode;
    /**
     * maxWidth and maxHeight are handed to the video helper for both local and camera video; they
     * are zero until setVideoSize is called.
     */
    private int maxWidth;
    private int maxHeight;
    /**
     * pickImage fills in outputPath and may clear multiSelect on this object, so an option passed
     * to setPickOption is changed in place.
     */
    private PickImageHelper.PickImageOption pickOption;
    /**
     * Set on every showPickerPopup call and forwarded to the picker activity.
     */
    private boolean enablePreview;
    /**
     * Id of the tapped popup row, kept so the asynchronous permission result can resume with the
     * same choice.
     */
    private int selectedSourceId;
    /**
     * Copy of the photos already chosen, forwarded to the picker so it can show them as selected.
     */
    private ArrayList<PhotoInfo> selectedPhotos;
    // 来源类型
    private final int localPhotoType = 1;   // 本地
    /**
     * These fromType values go to PickImageActivity; the camera value also forces single selection
     * in pickImage.
     */
    private final int cameraPhotoType = 2;  // 相机

    /**
     * Only stores the activity; no view, permission or media work starts until showPickerPopup.
     */
    public MediaPickerHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * 从文件选取中获取文件路径
     */
    public static List<String> extractFilePaths(Intent data) {
        // The result is null for a null intent and for a camera result with an empty path; a local
        // result with no photos gives an empty list.
        List<String> filePathList = null;
        if (data == null) {
            return null;
        }
        // The "from_local" extra chooses between the picker's PhotoInfo list and the single
        // "file_path" string of a camera result.
        boolean fromLocal = data.getBooleanExtra("from_local", false);
        if (fromLocal) {
            // 从本地获取
            List<PhotoInfo> imagePickerList = PickerContract.getPhotos(data);
            // One absolute path per PhotoInfo, in the order the picker returned them.
            filePathList = new ArrayList<>();
            for (int i = 0; i < imagePickerList.size(); i++) {
                filePathList.add(imagePickerList.get(i).getAbsolutePath());
            }
        } else {
            String filePath = data.getStringExtra("file_path");
            if (!TextUtils.isEmpty(filePath)) {
                // Wrapping the path in File makes getAbsolutePath resolve a relative path against
                // the process working directory.
                File file = new File(filePath);
                filePathList = new ArrayList<>();
                filePathList.add(file.getAbsolutePath());
            }
        }
        return filePathList;
    }

    /**
     * The dim-behind flag is added for any alpha other than exactly 1, so the popup passes 0.5
     * when shown and 1 on dismiss.
     */
    private void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;   //0.0-1.0
        if (alpha == 1) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        // The changed attributes only take effect once they are set back on the window.
        activity.getWindow().setAttributes(lp);
    }

    /**
     * 选择视频
     */
    private void chooseVideo(final Activity activity, boolean fromLocal, VideoMessageHelper.VideoMessageHelperListener videoMessageHelperListener) {
        // A new helper replaces any earlier one on each choice, and the result handlers use the
        // latest. Passing this as the listener routes the picked file to onVideoPicked.
        videoHelper = new VideoMessageHelper(activity, videoMessageHelperListener);
        if (fromLocal) {
            videoHelper.chooseLocalVideo(maxWidth, maxHeight);
        } else {
            videoHelper.chooseCameraVideo(maxWidth, maxHeight);
        }
    }

    /**
     * 处理所有来源
     */
    private void handleSelectedSource() {
        // Going through the stored id lets the permission callback continue with the choice made
        // before the request.
        onSourceSelected(selectedSourceId);
    }

    /**
     * 选择相机来源时，先申请相机权限
     */
    private void requestCameraPermission() {
        // The request emits true when the permission is granted. A denial or an error does nothing
        // further, and the popup has already been dismissed.
        RxPermissions rxPermissions = new RxPermissions(activity);
        rxPermissions.request(new String[]{Manifest.permission.CAMERA}).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull Boolean aBoolean) {
                onPermissionGranted(aBoolean);
            }

            @Override
            public void onError(@NonNull Throwable e) {

            }

            @Override
            public void onComplete() {

            }

            // Only a granted permission carries on to the stored source.
            public void onPermissionGranted(Boolean granted) {
                if (granted) {
                    handleSelectedSource();
                }
            }
        });
    }

    /**
     * 选择某种来源后进行的动作
     *
     * @param sourceId 选择的选项id
     */
    private void onSourceSelected(int sourceId) {
        // The cancel row's id matches no case, so tapping it only dismisses the popup.
        switch (sourceId) {
            // 本地视频
            case R.id.tv_from_local_video:
                chooseVideo(activity, true, this);
                break;
            // 相机录制
            case R.id.tv_from_camera_video:
                chooseVideo(activity, false, this);
                break;
            // 本地照片
            case R.id.tv_from_local_photo:
                pickImage(localPhotoType);
                break;
            // 相机拍照
            case R.id.tv_from_camera_photo:
                pickImage(cameraPhotoType);
                break;
        }
    }

    /**
     * Each setter returns this so calls can be chained before showing the popup.
     */
    public MediaPickerHelper setRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    /**
     * Stores the width and height that chooseVideo later passes to the video helper.
     */
    public MediaPickerHelper setVideoSize(int width, int height) {
        this.maxWidth = width;
        this.maxHeight = height;
        return this;
    }

    /**
     * The option is kept by reference, so pickImage's changes to it are visible to the caller.
     */
    public MediaPickerHelper setPickOption(PickImageHelper.PickImageOption pickOption) {
        this.pickOption = pickOption;
        return this;
    }

    /**
     * 遍历压缩图片目录
     */
    public void onCompressFinished() {
        // The boolean returned by deleteRecursively is not used here.
        File compressFile = new File(COMPRESS_IMAGE_PATH);
        deleteRecursively(compressFile);
    }

    private String videoPath;
    private Bitmap videoThumbnail;
    private long videoDuration;
    private VideoResultCallback videoCallback;
    @Override
    public void onVideoPicked(File videoFile, String title) {
        if (videoFile != null) {
            MediaPlayer player = MediaPlayer.create(activity, Uri.fromFile(videoFile));
            videoDuration = player != null ? player.getDuration() : 0;
            MediaMetadataRetriever media = new MediaMetadataRetriever();
            media.setDataSource(videoFile.getAbsolutePath());
            videoPath = videoFile.getAbsolutePath();
            videoThumbnail = media.getFrameAtTime();
            String cacheThumbPath = ImageUtils.saveBitmapToCache(videoThumbnail);
            videoCallback.onVideoReady(videoDuration, videoPath, videoThumbnail, cacheThumbPath);
        } else {
            if (videoCallback != null) {
                videoCallback.onVideoReady(0, null, null, null);
            }
        }
    }

    /**
     * 处理录制的视频
     * @param data
     * @param callback
     */
    public void handleCaptureVideoResult(Intent data, VideoResultCallback callback) {
        // If no video was chosen through this instance, videoHelper is null and the callback is
        // never called.
        if (videoHelper != null) {
            videoCallback = callback;
            videoHelper.onCaptureVideoResult(data);
        }
    }

    /**
     * 处理从相片文件中选取的视频
     * @param data
     * @param callback
     */
    public void handleLocalVideoResult(Intent data, VideoResultCallback callback) {
        if (videoHelper != null) {
            videoCallback = callback;
            // The limit is 200 * 1024 * 1024 = 209,715,200 bytes; the cast makes the product a
            // long, which matches the parameter type.
            videoHelper.onGetLocalVideoResult(data, ((long) 200) * 1024 * 1024); // 200mb 最大
        }
    }

    /**
     * Receives duration, absolute path, thumbnail bitmap and cached thumbnail path, or 0 and nulls
     * when no file was picked.
     */
    public interface VideoResultCallback {
        void onVideoReady(long videoDuration, String videoPath, Bitmap videoThumbnail, String cacheThumbPath);
    }

    /**
     * 处理来自拍照或本地选择的图片进行后续操作
     * @param data
     */
    public void handleImageResult(Intent data, PickResultCallback callback) {
        // A null intent, such as a cancelled pick, is reported as a null list.
        if (data == null) {
            // 未选中图片
            if (callback != null) {
                callback.onResult(null);
            }
            return;
        }
        // 是否从本地选取的图片
        boolean fromLocal = data.getBooleanExtra("from_local", false);
        // Local picks pass the picker's list through unchanged.
        if (fromLocal) {
            List<PhotoInfo> imagePickerList = PickerContract.getPhotos(data);
            // 从本地选取的图片
            if (callback != null) {
                callback.onResult(imagePickerList);
            }
        } else {
            // 来自相机返回图片
            String filePath = data.getStringExtra("file_path");
            // A camera result without a path is reported as null, the same as a cancel.
            if (TextUtils.isEmpty(filePath)) {
                // 未获取到图片路径
                if (callback != null) {
                    callback.onResult(null);
                }
                return;
            }
            if (activity != null) {
                // The observer is registered before the scan broadcast so the media store change
                // caused by the scan is not missed; final copies are needed inside the anonymous
                // class.
                final String finalFilePath = filePath;
                // 将图片添加到相册
                final ContentObserver contentObserver = new ContentObserver(new Handler()) {
                    @Override
                    public void onChange(boolean selfChange, Uri uri) {
                        super.onChange(selfChange, uri);
                        String path = "";
                        String id = "";
                        Cursor cursor = MediaDAO.getAllMediaPhotos(activity);
                        // Stops at the row whose path equals the captured file path, or at the last
                        // row. Without a match the path is cleared, so only the file path is returned.
                        cursor.moveToFirst();
                        while(true){
                            path = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA));
                            // Example: with rows whose paths are A and then B, and B equals the
                            // captured path, the first row gives "-1" and the loop moves on. The
                            // second row gives its _ID, say "42", and the loop stops with path B
                            // and id 42.
                            id = finalFilePath.equals(path) ? cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID)) + "" : "-1";
                            if (!"-1".equals(id) || !cursor.moveToNext()) break;
                        }
                        if ("-1".equals(id)) path = "";
                        // 加入相册后
                        if (callback != null) {
                            // A single chosen PhotoInfo is returned, and it carries an image id
                            // only when a matching row was found.
                            PhotoInfo photoInfo = new PhotoInfo();
                            photoInfo.setChoose(true);
                            List<PhotoInfo> imagePickerList = new ArrayList<PhotoInfo>();
                            imagePickerList.add(photoInfo);
                            if (TextUtils.isEmpty(path)) {
                                photoInfo.setAbsolutePath(finalFilePath);
                            } else {
                                photoInfo.setAbsolutePath(path);
                                photoInfo.setImageId(Integer.parseInt(id));
                            }
                            callback.onResult(imagePickerList);
                        }
                        // The observer removes itself after the first change it handles unless the
                        // activity is finishing. Any change to the images collection triggers it,
                        // not only the scanned file, and that case falls back to the bare file
                        // path.
                        boolean destroyed = activity.isFinishing();
                        if (!destroyed) {
                            activity.getContentResolver().unregisterContentObserver(this);
                        }
                    }
                };
                // With notifyForDescendants false, only notifications on the images collection URI
                // itself reach the observer.
                activity.getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, false, contentObserver);
                // 发送广播刷新数据库
                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                // A scan request for the file's URI makes the media scanner add the new photo, and
                // that insert fires the observer above.
                File file = new File(filePath);
                Uri contentUri = Uri.fromFile(file);
                mediaScanIntent.setData(contentUri);
                activity.sendBroadcast(mediaScanIntent);
            } else {
                // 直接返回选取图片
                if (callback != null) {
                    // Without an activity there is no media store lookup, so the path is returned
                    // without an image id.
                    PhotoInfo photoInfo = new PhotoInfo();
                    photoInfo.setChoose(true);
                    photoInfo.setAbsolutePath(filePath);
                    List<PhotoInfo> imagePickerList = new ArrayList<PhotoInfo>();
                    imagePickerList.add(photoInfo);
                    callback.onResult(imagePickerList);
                }
            }
        }
    }

    /**
     *  弹出资源选择框
     * @param type :"image", "video" 或其他（全部显示）
     */
    public void showPickerPopup(String type, View rootView) {
        // Opens the popup with no preselected photos and preview turned off.
        showPickerPopup(type, rootView, null, false);
    }

    /**
     *  弹出资源选择框
     * @param type : "image", "video" 或其他（全部显示）
     *  @param selectedPhotos : 已选图片
     */
    public void showPickerPopup(String type, View rootView, List<PhotoInfo> selectedPhotos, boolean enablePreview) {
        this.enablePreview = enablePreview;
        // A fresh list each time, so later changes to the caller's list do not reach the picker.
        this.selectedPhotos = new ArrayList<>();
        if (selectedPhotos != null) {
            this.selectedPhotos.addAll(selectedPhotos);
        }
        // The layout must contain the four source rows and the cancel row looked up below, or the
        // listener calls fail.
        View view = View.inflate(activity, R.layout.popup_select_resource_type, null);
        // 本地视频
        View localVideoView = view.findViewById(R.id.tv_from_local_video);
        // 相机录制
        View cameraVideoView = view.findViewById(R.id.tv_from_camera_video);
        // 本地照片
        View localPhotoView = view.findViewById(R.id.tv_from_local_photo);
        // 相机拍照
        View cameraPhotoView = view.findViewById(R.id.tv_from_camera_photo);
        // 取消
        View cancelView = view.findViewById(R.id.tv_cancel);
        // "image" hides the video rows and "video" hides the photo rows; any other string shows
        // all four. A null type throws here.
        if (type.equals("image")) {
            localVideoView.setVisibility(View.GONE);
            cameraVideoView.setVisibility(View.GONE);
        } else if (type.equals("video")) {
            localPhotoView.setVisibility(View.GONE);
            cameraPhotoView.setVisibility(View.GONE);
        }
        // 弹出框
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 各种来源点击监听
        View.OnClickListener onClickListener = new View.OnClickListener() {
            // Dismissing first also restores the window alpha through the dismiss listener. The
            // tapped view's id then decides the source.
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                selectedSourceId = v.getId();
                // 相机的话是否有相机权限
                if (selectedSourceId == R.id.tv_from_camera_video || selectedSourceId == R.id.tv_from_camera_photo) {
                    // Camera rows wait for the permission result before opening anything.
                    requestCameraPermission();
                } else {
                    handleSelectedSource();
                }
            }
        };
        // One listener serves all five rows and tells them apart by view id.
        localVideoView.setOnClickListener(onClickListener);
        cameraVideoView.setOnClickListener(onClickListener);
        localPhotoView.setOnClickListener(onClickListener);
        cameraPhotoView.setOnClickListener(onClickListener);
        cancelView.setOnClickListener(onClickListener);
        // 点击外部可消失
        popupWindow.setOutsideTouchable(true);
        // Together with outside-touchable and focusable, the background lets a touch outside the
        // popup or the back key dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        // 变暗
        setWindowAlpha(0.5f);
        // 恢复白亮
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // Undoes the 0.5 dimming applied when the popup was shown.
                setWindowAlpha(1f);
            }
        });
        popupWindow.setAnimationStyle(R.style.PopupWindow_anim_style);
        // Shown full width at the bottom of the window that holds rootView.
        popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 选择后调用 压缩图片
     * @param imgsUrl 图片的文件路径
     * @param callback
     */
    public void compressImages(final List<String> imgsUrl, CompressCallback callback) {
        // One Observable per path; each emits exactly one file when subscribed.
        List<Observable<File>> fileObservableList = new ArrayList<>();
        for (int i = 0; i < imgsUrl.size(); i++) {
            // The index is copied into a final variable so the anonymous subscriber can read its
            // path.
            final int index = i;
            Observable<File> fileObservable = Observable.create(new ObservableOnSubscribe<File>() {
                @Override
                public void subscribe(@NonNull ObservableEmitter<File> emitter) throws Exception {
                    // 进行压缩图片
                    File file = new File(imgsUrl.get(index));
                    Log.i("getCompressImgs3", "subscribe/filePath: " + file.getAbsolutePath() + " fileSize: " + file.length());
                    // If scaling yields null or a missing file, the original image is emitted
                    // instead, so every path still produces one file.
                    file = ImageUtil.getScaledImageFileWithMD5(file, "COMPRESS_IMAGE/jpeg");
                    // 如果没有压缩成功 就使用原图
                    if (file == null || !file.exists()) {
                        file = new File(imgsUrl.get(index));
                    }
                    emitter.onNext(file);
                }
            });
            fileObservableList.add(fileObservable);
        }
        // Compression runs on an io thread and results are delivered on the main thread, so
        // callbacks may touch views.
        Observable.merge(fileObservableList).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver() {
                    // Running total of files delivered, passed to the callback as a 1-based count.
                    int count = 0;

                    @Override
                    public void onNext(@NonNull Object o) {
                        onFileCompressed((File)o);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Errors are only logged; the callback hears nothing, and
                        // onCompressFinished is not called for that batch.
                        Log.i("getCompressImgs3", "onError: " + e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        Log.i("getCompressImgs3", "onComplete: ");
                    }

                    private void onFileCompressed(@NonNull File file) {
                        Log.i("getCompressImgs3", "onNext/filePath: " + file.getAbsolutePath() + " fileSize: " + file.length());
                        // Example: with three paths the callback gets counts 1, 2 and 3, and
                        // onCompressFinished follows the third. An empty list produces no
                        // callbacks at all.
                        count++;
                        if (callback != null) {
                            callback.onImageCompressed(file.getAbsolutePath(), count);
                        }
                        if (count >= imgsUrl.size()) {
                            if (callback != null) {
                                callback.onCompressFinished();
                            }
                        }
                    }
                });
    }

    /**
     * onImageCompressed fires once per file, and onCompressFinished once after the last one.
     */
    public interface CompressCallback {
        void onImageCompressed(String filePath, int count);

        void onCompressFinished();
    }

    /**
     * A null list means nothing was picked or no path came back.
     */
    public interface PickResultCallback {
        void onResult(List<PhotoInfo> photoInfoList);
    }

    /**
     * 递归遍历目录，遇到普通文件即返回 false
     *
     * @param file 要遍历的根目录
     */
    public boolean deleteRecursively(File file) {
        // A directory returns true only if every child also returns true; the first child that
        // returns false stops the walk.
        if (file.isDirectory()) {
            String[] children = file.list();
            for (int i=0; i<children.length; i++) {
                boolean success = deleteRecursively(new File(file, children[i]));
                if (!success) {
                    return false;
                }
            }
            return true;
        } else {
            // Any path that is not a directory, including a missing one, returns false. Example: a
            // directory holding only an empty subdirectory gives true, and one holding a file
            // gives false.
            return false;
        }
    }

    /**
     * 选择图片
     */
    public void pickImage(int fromType) {
        // A default option is created once and kept for later calls.
        if (pickOption == null) {
            pickOption = new PickImageHelper.PickImageOption();
        }
        // 拍照不能选择多张图片
        if (fromType == cameraPhotoType) {
            // This change stays on the stored option, so a later local pick with the same option
            // is also single-select.
            pickOption.multiSelect = false;
        }
        // Each call makes a new output path named by the current time in milliseconds under
        // ccbDir.
        pickOption.outputPath = StoragePaths.ccbDir + "/" + System.currentTimeMillis() + ".jpeg";
        // Without cropping, multi-select follows the option. With cropping, multi-select is forced
        // off and the two boolean flags are swapped.
        if (!pickOption.crop) {
            PickImageActivity.start(activity, requestCode, fromType, pickOption.outputPath, pickOption.multiSelect,
                    pickOption.multiSelectMaxCount, true, false,
                    pickOption.cropOutputImageWidth, pickOption.cropOutputImageHeight, selectedPhotos, enablePreview);
        } else {
            // 裁剪
            PickImageActivity.start(activity, requestCode, fromType, pickOption.outputPath, false,
                    pickOption.multiSelectMaxCount, false, true,
                    pickOption.cropOutputImageWidth, pickOption.cropOutputImageHeight, selectedPhotos, enablePreview);
        }
    }
}
