/*
 * Declares both halves of the apply-details MVP pair. The presenter can submit the form and load a
 * category by its id. The view is driven by the presenter and shows form fields, photos, upload
 * progress and the result of a submit.
 */
package com.norrilor.ccb.ui.commonweal.apply.details;

import com.norrilor.ccb.base.BaseView;
import com.norrilor.ccb.data.bean.CategoryEntity;
import com.norrilor.ccb.data.bean.CharitableConfirmEntity;
import com.norrilor.ccb.data.bean.CharitableProjectEntity;
import com.norrilor.ccb.ui.location.PoiInfo;

import java.util.List;

public class ApplyDetailsContract {
    interface Presenter extends com.norrilor.ccb.base.Presenter {
        void submit();

        void loadCategory(int categoryId);
    }

    /**
     * Called by the presenter to render form state. Methods that take an int requestCode use it to
     * choose which photo list they act on.
     */
    interface View extends BaseView<Presenter> {
        void onIdPhotoUploadFailed(int requestCode);

        void showCategory(CategoryEntity category);

        void showLocation(PoiInfo poiInfo);

        void showConfirmResult(CharitableConfirmEntity entity);

        /**
         * Both values are byte counts, so a view that turns them into a percentage has to handle a
         * contentLength of zero or less.
         */
        void updateProgress(long bytesWritten, long contentLength);

        /**
         * Lets the presenter check whether the view can still be updated before it applies a
         * result that arrives later.
         */
        boolean isActive();

        /**
         * onUploadStarted and onUploadFinished mark the start and end of an upload, which the view
         * can use to show and hide progress.
         */
        void onUploadStarted();

        void showContent(String content, String contentImages);

        void showTitle(String title);

        void showPhotoList(List<String> strList, int requestCode);

        void onPhotosUploadFailed(int requestCode);

        void showIdPhoto(String url, int requestCode);

        void showPhotos(List<String> strList, int requestCode);

        void onUploadFinished();

        void showApplySuccess();

        void showSubmitSuccess();

        void showProject(CharitableProjectEntity project);
    }
}
