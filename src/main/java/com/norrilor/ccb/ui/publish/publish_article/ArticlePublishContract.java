/*
 * Pairs the presenter and view interfaces of the article publishing screen. The presenter receives
 * the user's actions: picking media, choosing an address, category or advertisement, and
 * publishing, saving, previewing or cancelling. The view both displays results and hands back the
 * form's current values through its getters. The presenter therefore reads the form from the view
 * when it needs it rather than keeping its own copy.
 */
package com.norrilor.ccb.ui.publish.publish_article;

import android.graphics.Bitmap;
import android.view.View;

import com.norrilor.ccb.base.BaseView;
import com.norrilor.ccb.base.Presenter;
import com.norrilor.ccb.data.bean.CategoryEntity;
import com.norrilor.ccb.data.db.AdvertisementBean;
import com.norrilor.ccb.ui.location.PoiInfo;

import java.util.List;

public class ArticlePublishContract
{
    public interface ArticlePublishPresenter extends Presenter
    {
        void pickImage();

        void takePhoto();

        void pickVideo();

        void addAdvertisement();

        void selectAddress();

        void selectCategory();

        /**
         * Releases the presenter's work; the video fragment calls it from onDestroyView.
         */
        void destroy();

        void setAdvertisementId(long advertisementId);

        void publish();

        void save();

        void preview();

        void cancel();

        void setCategoryId(int categoryId);

        /**
         * Called when the shared loading dialog opened by the view's showLoading is dismissed.
         */
        void onLoadingDismissed();
    }

    public interface ArticlePublishView extends BaseView<ArticlePublishPresenter>
    {

        void showProgressDialog();

        void hideProgressDialog();

        /**
         * The video fragment passes both values unchanged to its progress dialog.
         */
        void setUploadProgress(long currentSize, long fileSize);

        void onVideoPicked(long duration, String videoPath, Bitmap cover, String coverPath);

        void showCategory(CategoryEntity categoryEntity);

        void showAdvertisement(AdvertisementBean advertisementBean);

        void showLocation(PoiInfo poiInfo);

        /**
         * Puts a picked picture into the text; the video form has no rich text.
         */
        void insertContent(String content);

        void showPreviewUrl(String previewUrl);

        void setOperationHidden(boolean hidden);

        boolean isViewAdded();

        String getContent(boolean plainText);

        void refreshAdvertisement(AdvertisementBean advertisement);

        void setArticleId(long articleId);

        void showUploadError(String message);

        /**
         * In the video fragment this is true only while an existing article's video is kept, not
         * for a newly picked one.
         */
        boolean hasVideo();

        int getArticleType();

        void setLoadingMessage(String message);

        View getPublishButton();

        String getTitleText();

        PoiInfo getLocationInfo();

        int getCategoryId();

        AdvertisementBean getAdvertisement();

        List<String> getImageUrls();

        String getLocalCoverPath();

        String getLocalVideoPath();

        String getVideoUrl();

        String getCoverUrl();

        /**
         * True when the form edits an article that already exists, either loaded from an entity or
         * given an id through setArticleId.
         */
        boolean isEditing();

        /**
         * Returns 0 when the article has no id yet.
         */
        long getArticleId();
    }
}
