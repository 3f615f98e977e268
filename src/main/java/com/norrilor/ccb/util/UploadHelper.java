/*
 * Starts file uploads through UploadUtils.uploadMultiFile and reports their progress to an
 * UploadListener. uploadFiles turns File objects into absolute paths and passes them to
 * uploadFileList, which runs the upload on the IO scheduler, delivers callbacks on the Android
 * main thread and returns the subscribed observer so the caller can dispose it to stop listening.
 */
package com.norrilor.ccb.util;

import com.norrilor.ccb.base.CCBApplication;
import com.norrilor.ccb.data.bean.UploadResultEntity;
import com.norrilor.ccb.http.upload.ProgressListener;
import com.norrilor.ccb.http.upload.UploadUtils;
import com.norrilor.ccb.ui.im.ImHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class UploadHelper {

    /**
     * Returns null without calling the listener when no files are passed.
     */
    public static DisposableObserver uploadFiles(final String dir, final UploadListener uploadListener,
                                         ProgressListener progressListener, File... files) {
        List<String> paths = new ArrayList<>();
        for (int i = 0; i < files.length; i++) {
            paths.add(files[i].getAbsolutePath());
        }

        if (paths.size() == 0) {
            return null;
        } else {
            return uploadFileList(paths, dir, uploadListener, progressListener);
        }

    }

    public static DisposableObserver uploadFileList(List<String> filePaths, String dir, UploadListener uploadListener,
                                             ProgressListener uploadProgressListener) {
        DisposableObserver disposableObserver = null;
        try {

            // Each callback is forwarded only when a listener was given; onStart fires once when
            // the subscription begins, before any upload result.
            disposableObserver = new DisposableObserver<UploadResultEntity>() {
                @Override
                protected void onStart() {
                    if (uploadListener != null) {
                        uploadListener.onUploadStart();
                    }
                }

                @Override
                public void onNext(UploadResultEntity s) {
                    if (uploadListener != null) {
                        uploadListener.onUploadNext(s);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    if (uploadListener != null) {
                        uploadListener.onUploadError(e);
                    }
                }

                @Override
                public void onComplete() {
                    if (uploadListener != null) {
                        uploadListener.onUploadComplete();
                    }
                }
            };

            DisposableObserver finalDisposableObserver = disposableObserver;
            // merge flattens the sources produced by uploadMultiFile into one stream, so each
            // result arrives through onNext, and an error from any of them ends the stream through
            // onError.
            Observable
                    .merge(
                            UploadUtils.uploadMultiFile(CCBApplication
                                            .getInstance()
                                            .getAppComponent()
                                            .uploadService(),
                                    ImHelper
                                            .getUploaderId(),
                                    filePaths,
                                    dir,
                                    uploadProgressListener))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(finalDisposableObserver);

        } catch (Exception e) {
            // A failure while setting up the upload goes to onUploadError on the caller's thread
            // and null is returned, so callers must handle a null observer.
            if (uploadListener != null) {
                uploadListener.onUploadError(e);
            }
            disposableObserver = null;
        }

        return disposableObserver;
    }

    /**
     * Callbacks from the upload stream arrive on the main thread; onUploadError may also come
     * synchronously from uploadFileList when setup fails.
     */
    public interface UploadListener {

        void onUploadStart();

        void onUploadNext(UploadResultEntity entity);

        void onUploadError(Throwable t);

        void onUploadComplete();
    }

}
