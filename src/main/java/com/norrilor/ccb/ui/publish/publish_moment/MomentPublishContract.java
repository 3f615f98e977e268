/*
 * Defines the two sides of the moment-publishing screen. Presenter holds the actions the screen
 * triggers. View2 exposes the form state the presenter reads before publishing, the setters it
 * fills from picker results, and the progress and error callbacks it uses while uploading.
 */
package com.norrilor.ccb.ui.publish.publish_moment;

import android.graphics.Bitmap;
import android.view.View;

import com.norrilor.ccb.base.BaseView;
import com.norrilor.ccb.data.db.AdvertisementBean;
import com.norrilor.ccb.ui.location.PoiInfo;
import com.netease.nim.uikit.common.media.picker.model.PhotoInfo;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class MomentPublishContract {
    interface Presenter extends com.norrilor.ccb.base.Presenter {
        void pickImages(int multiSelectMaxCount);

        void pickImageOrVideo();

        void publish();

        void pickAd();

        void pickLocation();

        void selectViewPower();

        void selectFriends();

        String formatFriendNames(Set<String> friendNames);

        /**
         * powerType is compared with the ViewPowerEnum types, and the friends are joined with
         * commas; a null collection gives an empty string.
         */
        String formatPowerText(int powerType, Collection<String> friends, boolean multiLine);

        void cancelUpload();
    }

    interface View2 extends BaseView<Presenter> {
        String getContent();

        /**
         * MomentPublishPresenter treats an empty value as no media, "image" as photos and any
         * other value as a video.
         */
        String getMediaType();

        /**
         * The last entry may be PublishImageAdapter.DEFAULT_TAG, which the presenter strips before
         * uploading.
         */
        List<String> getPhotoPaths();

        String getVideoCover();

        String getVideoPath();

        PoiInfo getLocation();

        int getPowerType();

        HashMap<String, String> getVisibleFriends();

        HashMap<String, String> getRemindFriends();

        View getPickerAnchorView();

        void setAdvertisement(AdvertisementBean bean);

        void updateProgress(long current, long total);

        void showProgressDialog(String message);

        void showProgressMessage(String message);

        void showError(String message);

        void dismissProgressDialog();

        void onPublishSuccess();

        void setVideo(String videoPath, Bitmap cover, String coverPath);

        /**
         * The presenter checks this before it acts on upload progress, upload results and the
         * publish response, and does nothing while it is false.
         */
        boolean isActive();

        String getReminds();

        String getViewUsers();

        AdvertisementBean getAdvertisement();

        void addPhotos(List<PhotoInfo> pickedPhotos, boolean isOriginal, boolean fromLocal);

        List<PhotoInfo> getPhotos();

        void setLocation(PoiInfo poiInfo);

        boolean isOriginal();

        void setVisibleFriends(HashMap<String, String> friendNameMap);

        void setRemindFriends(HashMap<String, String> friendNameMap);

        void setPowerType(int powerType);
    }
}
