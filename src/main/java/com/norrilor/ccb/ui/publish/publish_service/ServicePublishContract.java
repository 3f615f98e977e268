/*
 * Defines the two sides of the service-publishing screen. Listener receives user actions: choosing
 * a pick mode, deleting images, cancelling an upload, picking a location or the show-days value,
 * opening the media picker, handling a returned Intent and publishing. View2 hands back the form's
 * values (text, price, service type, voice recording, location) and displays images, loading state
 * and upload progress.
 */
package com.norrilor.ccb.ui.publish.publish_service;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.norrilor.ccb.ui.location.PoiInfo;

import java.io.File;
import java.util.List;

/**
 * Only a namespace for the two nested interfaces; it has no members of its own.
 */
public class ServicePublishContract {

    public interface Listener {
        void setPickMode(int mode);

        void cancelUpload();

        void deleteImage(int position);

        void requestLocation();

        void pickShowDays();

        void publish();

        void showMediaPicker(int requestCode, int videoWidth, int videoHeight, View anchor);

        void onLocationSelected(PoiInfo location);

        void onIntentResult(Intent data);
    }

    /**
     * Renaming this to View would shadow the imported android.view.View that showMediaPicker takes.
     */
    public interface View2 {

        void setImages(List<String> data);

        void setImagePreview(Bitmap data);

        boolean isActive();

        void dismissLoadingDialog();

        void setShowDays(String text);

        void setLoadingMessage(String message);

        String getContent();

        String getPhone();

        String getTitle();

        String getUnit();

        int getVoiceSeconds();

        double getPrice();

        int getServiceType();

        File getVoiceFile();

        PoiInfo getLocation();

        void showLoading();

        void hideLoading();

        /**
         * Both values are bytes of the file being uploaded: written so far and total length.
         */
        void setUploadProgress(long uploadedBytes, long totalSize);
    }
}
