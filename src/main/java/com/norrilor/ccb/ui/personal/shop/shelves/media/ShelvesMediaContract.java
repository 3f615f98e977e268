package com.norrilor.ccb.ui.personal.shop.shelves.media;

import android.content.Intent;

import com.norrilor.ccb.base.BaseView;

/**
 * 图文/视频上架: a picture with a text, or a video with its cover and a text, shelved in a category
 * whose show type is image-and-text or video.
 */
public class ShelvesMediaContract {

    interface ShelvesMediaPresenter extends com.norrilor.ccb.base.Presenter {

        void uploadImageAndText(String filepath, String desc);

        void uploadVideo(String videoFilePath, String coverFilePath, String desc);
    }

    interface ShelvesMediaView extends BaseView<ShelvesMediaPresenter> {

        boolean isViewAdded();

        /**
         * The category's show type, GoodsShowTypeEnum IMAGE_AND_TEXT or VIDEO.
         */
        void setShowType(int showType);

        void onImagePicked(Intent data);

        void onLocalVideoPicked(Intent data);

        void onCameraVideoCaptured(Intent data);

        void updateProgress(long bytesWritten, long totalBytes);

        void showProgressDialog();

        void hideProgressDialog();

        void onImageAndTextUploaded();

        void onVideoUploaded();

        /**
         * Sends what was picked and typed for shelving.
         */
        void submit();
    }
}
