/*
 * Implements the article publishing view for video articles: a form with a title, one video and
 * its cover, text, an address, a category and an advertisement. The presenter drives the form. It
 * is set through setPresenter and started in onCreateView, it receives button clicks through
 * onViewClicked, it pushes results in through the show and on methods, and it reads the form back
 * through the getters. An article passed to newInstance prefills the fields and marks the form as
 * editing. Video state takes two forms: the remote videoUrl and coverUrl of an existing article,
 * and the local paths of a newly picked video.
 */
package com.norrilor.ccb.ui.publish.publish_article;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.norrilor.ccb.R;
import com.norrilor.ccb.base.BaseFragment;
import com.norrilor.ccb.data.bean.ArticleListEntity;
import com.norrilor.ccb.data.bean.CategoryEntity;
import com.norrilor.ccb.data.db.AdvertisementBean;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.ui.im.ImHelper;
import com.norrilor.ccb.ui.location.PoiInfo;
import com.norrilor.ccb.ui.publish.publish_article.ArticlePublishContract.ArticlePublishPresenter;
import com.norrilor.ccb.ui.publish.publish_article.ArticlePublishContract.ArticlePublishView;
import com.norrilor.ccb.util.ImageUtils;
import com.norrilor.ccb.view.RatioImageView;
import com.norrilor.ccb.dialog.CcbAlertDialog;
import com.norrilor.ccb.dialog.CcbCircleProgressDialog;
import com.norrilor.ccb.dialog.LoadingDialogManager;

import java.util.List;

public class ArticlePublishVideoFragment extends BaseFragment implements ArticlePublishView
{
    /**
     * Bound by ButterKnife in onCreateView and set to null again by unbind in onDestroyView, so
     * these views exist only between the two calls.
     */
    @BindView (R.id.et_title) EditText etTitle;
    @BindView (R.id.iv_video_img) RatioImageView ivVideoImg;
    @BindView (R.id.iv_warning) ImageView ivWarning;
    @BindView (R.id.iv_delete) ImageView ivDelete;
    @BindView (R.id.et_content) EditText etContent;
    @BindView (R.id.tv_send_address) EditText etSendAddress;
    @BindView (R.id.ll_send_address) LinearLayout llSendAddress;
    @BindView (R.id.tv_category) TextView tvCategory;
    @BindView (R.id.rl_add_category) RelativeLayout rlAddCategory;
    @BindView (R.id.ll_add_advertisement) LinearLayout llAddAdvertisement;
    @BindView (R.id.tv_advertisement_title) TextView tvAdvertisementTitle;
    @BindView (R.id.iv_remove_advertisement) ImageView ivRemoveAdvertisement;
    @BindView (R.id.iv_advertisement_img) ImageView ivAdvertisementImg;
    @BindView (R.id.ll_advertisement) LinearLayout llAdvertisement;
    @BindView (R.id.btn_publish) Button btnPublish;
    @BindView (R.id.btn_save) Button btnSave;
    @BindView (R.id.btn_preview) Button btnPreview;
    @BindView (R.id.btn_cancel) Button btnCancel;
    @BindView (R.id.ll_operation) LinearLayout llOperation;

    Unbinder unbinder;

    private ArticlePublishPresenter presenter;
    /**
     * Remote addresses of an existing article's video and cover; only fillArticle sets them and
     * the delete button clears them.
     */
    private String videoUrl;
    private String coverUrl;
    /**
     * Stays 0 until showCategory runs.
     */
    private int categoryId;
    private AdvertisementBean advertisement;
    private PoiInfo location;
    /**
     * Files of a newly picked video; only onVideoPicked sets them and the delete button clears
     * them.
     */
    private String localCoverPath;
    private String localVideoPath;

    /**
     * Each showProgressDialog creates this anew; hideProgressDialog dismisses it but keeps the
     * reference.
     */
    private CcbCircleProgressDialog loadingDialog;
    private boolean videoSelected;
    /**
     * 0 means not set; getArticleId prefers a non-zero value here over the loaded entity's id.
     */
    private long articleId;


    /**
     * A null entity gives a blank form; a non-null one is kept in a field and written into the
     * views once onCreateView runs.
     */
    public static ArticlePublishView newInstance(ArticleListEntity articleEntity)
    {
        ArticlePublishVideoFragment fragment = new ArticlePublishVideoFragment();
        fragment.articleEntity = articleEntity;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_publish_article_video, container, false);

        unbinder = ButterKnife.bind(this, view);
        // The location from ImHelper is applied first, so an article that has its own area
        // replaces it in fillArticle.
        location = ImHelper.getLocation();
        if (location != null)
        {
            etSendAddress.setText(location.getZipCode());
        }
        // When an entity is given, fillArticle calls the presenter directly, so setPresenter must
        // run before the view is created.
        fillArticle(articleEntity);
        // start runs only after the fields are filled, so the presenter sees the prefilled form.
        if (presenter != null)
        {
            presenter.start();
        }
        return view;
    }

    /**
     * Set once an entity is loaded; together with articleId it makes isEditing true.
     */
    private boolean articleLoaded;

    private ArticleListEntity articleEntity;

    /**
     * Copies a loaded article into the views and the presenter; a null entity leaves the form
     * untouched.
     */
    private void fillArticle(ArticleListEntity entity)
    {
        if (entity != null)
        {
            articleLoaded = true;
            etTitle.setText(entity.getArticle().getTitle());
            // An empty area keeps whatever location was set before, such as the one from ImHelper.
            if (!TextUtils.isEmpty(entity.getArticle().getArea()))
            {
                location = new PoiInfo();
                location.setZipCode(entity.getArticle().getArea());
                location.setLatitude(entity.getArticle().getLatitude());
                location.setLongitude(entity.getArticle().getLongitude());
                etSendAddress.setText(entity.getArticle().getArea());
            }
            presenter.setCategoryId(entity.getArticle().getCategoryId());
            // The check is made on the entity's advertisement object, but the id passed on is
            // taken from the article.
            if (entity.getAdvertisement() != null)
            {
                presenter.setAdvertisementId(entity.getArticle().getAdvertisementId());
            }
            // Only an existing article with a real video and cover shows its cover and can be deleted
            if (!TextUtils.isEmpty(entity.getArticle().getVideoUrl())&&!entity.getArticle().getVideoUrl().equals("placeholder")&&!entity.getArticle().getImages().equals("placeholder"))
            {
                // hasVideo() reports true for an article's existing video. onVideoPicked clears
                // it again once a new video is picked.
                videoSelected = true;
                ivDelete.setVisibility(View.VISIBLE);
                coverUrl = entity.getArticle().getImages();
                videoUrl = entity.getArticle().getVideoUrl();
                Glide.with(getContext()).load(coverUrl).into(ivVideoImg);
            }
            // The content is set last, after the video block, and it is set whether or not a video
            // was found.
            etContent.setText(entity.getArticle().getContent());
        }
    }

    @Override
    public void setArticleId(long articleId)
    {
        // Once this is non-zero, isEditing becomes true and getArticleId returns this id.
        this.articleId = articleId;
    }

    @Override
    public void setUploadProgress(final long uploaded, final long total)
    {
        // Nothing happens if showProgressDialog has not yet created a dialog. Otherwise the update
        // is posted through handler rather than applied in the calling code.
        if (loadingDialog != null)
        {
            handler.post(new Runnable()
            {
                @Override
                public void run()
                {
                    loadingDialog.setProgress(uploaded, total);
                }
            });
        }
    }

    @Override
    public void onVideoPicked(long duration, String videoPath, Bitmap cover, String coverPath)
    {
        videoSelected = false;
        localCoverPath = coverPath;
        localVideoPath = videoPath;
        ivVideoImg.setImageBitmap(cover);
        ivDelete.setVisibility(View.VISIBLE);
    }

    @Override
    public void showCategory(CategoryEntity category)
    {
        // The id is stored so that getCategoryId can return it; the name is used only for display.
        categoryId = category.getId();
        tvCategory.setText(category.getName());
    }

    @Override
    public void showAdvertisement(AdvertisementBean advertisement)
    {
        // Stores the advertisement so that getAdvertisement returns it, then shows its block.
        this.advertisement = advertisement;
        tvAdvertisementTitle.setText(advertisement.getTitle());
        llAdvertisement.setVisibility(View.VISIBLE);
        ImageUtils.loadImage(getContext(), advertisement.getImgUrl(), ivAdvertisementImg);
    }

    @Override
    public void showLocation(PoiInfo info)
    {
        this.location = info;
        // The address field shows the zip code, and getLocationInfo later reads that text back
        // into the same object.
        etSendAddress.setText(location.getZipCode());
    }

    @Override
    public void showPreviewUrl(String url)
    {

    }

    @Override
    public void insertContent(String content)
    {
    }

    @Override
    public void setPresenter(final ArticlePublishPresenter presenter)
    {
        this.presenter = presenter;
    }

    @Override
    public void setOperationHidden(boolean isHidden)
    {
        // GONE removes the button row from the layout rather than only hiding it.
        if (isHidden)
        {
            llOperation.setVisibility(View.GONE);
        }
        else
        {
            llOperation.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean isViewAdded()
    {
        // True only while the fragment is attached to its activity.
        return isAdded();
    }

    /**
     * The plainText flag is not used; this always returns the plain text of the content field.
     */
    @Override
    public String getContent(boolean plainText)
    {
        return etContent.getText().toString();
    }

    @Override
    public void refreshAdvertisement(AdvertisementBean advertisement)
    {
        // Does the same as showAdvertisement but loads the image through Glide instead of
        // ImageUtils.
        this.advertisement = advertisement;
        llAdvertisement.setVisibility(View.VISIBLE);
        tvAdvertisementTitle.setText(this.advertisement.getTitle());
        Glide.with(getContext()).load(this.advertisement.getImgUrl()).into(ivAdvertisementImg);
    }

    @Override
    public void showUploadError(String failMsg)
    {
        // A single-button alert whose button only dismisses it; the title icon is set after show.
        final CcbAlertDialog dialog = new CcbAlertDialog(getContext());
        dialog.setTitle(getString(R.string.alert_error));
        dialog.setMessage(getString(R.string.msg_upload_fail));
        dialog.setMessageGravity(Gravity.CENTER);
        dialog.setPositiveButton(getString(R.string.btn_sure), new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                dialog.dismiss();
            }
        });
        dialog.show();
        dialog.setTitleIcon(R.drawable.ic_warming_red);
    }

    @Override
    public boolean hasVideo()
    {
        return videoSelected;
    }

    @Override
    public int getArticleType()
    {
        // Tells the presenter this form is the video variant.
        return ArticlePublishActivity.ARTICLE_TYPE_VIDEO;
    }

    @Override
    public void setLoadingMessage(final String message)
    {
        // Uses the same guard and posting through handler as setUploadProgress.
        if (loadingDialog != null)
        {
            handler.post(new Runnable()
            {
                @Override
                public void run()
                {
                    loadingDialog.setMessage(message);
                }
            });
        }
    }

    @Override
    public void onError(ExceptionHandle.CCBException e)
    {

    }

    @Override
    public void showLoading()
    {
        // Uses the shared LoadingDialogManager dialog, which is separate from loadingDialog. Any
        // dismissal of it notifies the presenter through onLoadingDismissed.
        LoadingDialogManager.show(getActivity());
        LoadingDialogManager.setOnDismissListener(new DialogInterface.OnDismissListener()
        {
            @Override
            public void onDismiss(DialogInterface dialog)
            {
                presenter.onLoadingDismissed();
            }
        });
    }

    @Override
    public void showProgressDialog()
    {
        // Dismisses a previous dialog first, so only one progress dialog is held. The new one
        // cannot be cancelled by the user.
        if (loadingDialog != null)
        {
            loadingDialog.dismiss();
        }
        loadingDialog = new CcbCircleProgressDialog(getActivity());
        loadingDialog.setCancelable(false);
        loadingDialog.show();
    }

    @Override
    public void dismissLoading()
    {
        LoadingDialogManager.dismiss();
    }

    @Override
    public View getPublishButton()
    {
        // The presenter receives the publish button itself.
        return btnPublish;
    }

    @Override
    public String getTitleText()
    {
        return etTitle.getText().toString();
    }

    /**
     * location comes from ImHelper, the loaded article or showLocation, or is created empty here
     * when none was set. Each call overwrites its zip code with whatever address text is typed.
     */
    @Override
    public PoiInfo getLocationInfo()
    {
        if (location == null)
        {
            location = new PoiInfo();
        }
        location.setZipCode(etSendAddress.getText().toString());
        return location;
    }

    @Override
    public int getCategoryId()
    {
        return categoryId;
    }

    @Override
    public AdvertisementBean getAdvertisement()
    {
        return advertisement;
    }

    @Override
    public List<String> getImageUrls()
    {
        // This form collects no images, so callers receive null rather than a list.
        return null;
    }

    @Override
    public String getLocalCoverPath()
    {
        return localCoverPath;
    }

    @Override
    public String getLocalVideoPath()
    {
        return localVideoPath;
    }

    @Override
    public String getVideoUrl()
    {
        return videoUrl;
    }

    @Override
    public String getCoverUrl()
    {
        return coverUrl;
    }

    @Override
    public boolean isEditing()
    {
        // Example: a blank form has articleLoaded false and articleId 0, so this returns false.
        // After setArticleId(42) it returns true.
        return articleLoaded || articleId != 0;
    }

    @Override
    public long getArticleId()
    {
        // Example: if setArticleId(42) has run, this returns 42 even when a loaded entity has a
        // different id. With neither set, it returns 0.
        long articleId = 0;
        if (this.articleId != 0)
        {
            articleId = this.articleId;
        }
        else if (articleEntity != null)
        {
            articleId = articleEntity.getArticle().getId();
        }
        return articleId;
    }

    @OnClick ({
            R.id.btn_save, R.id.btn_publish, R.id.btn_preview, R.id.btn_cancel, R.id.ll_add_advertisement, R.id.iv_remove_advertisement,
            R.id.ll_send_address, R.id.rl_add_category, R.id.iv_video_img, R.id.iv_delete
    })
    public void onViewClicked(View view)
    {
        // Most buttons only forward to the presenter. Removing the advertisement and deleting the
        // video are handled here and change only this fragment's state.
        switch (view.getId())
        {
        case R.id.btn_save:
            presenter.save();
            break;
        case R.id.btn_publish:
            presenter.publish();
            break;
        case R.id.btn_preview:
            presenter.preview();
            break;
        case R.id.btn_cancel:
            presenter.cancel();
            break;
        case R.id.ll_add_advertisement:
            presenter.addAdvertisement();
            break;
        case R.id.iv_remove_advertisement:
            // After this, getAdvertisement returns null until another advertisement is shown.
            advertisement = null;
            tvAdvertisementTitle.setText("");
            llAdvertisement.setVisibility(View.GONE);
            break;
        case R.id.ll_send_address:
            presenter.selectAddress();
            break;
        case R.id.rl_add_category:
            presenter.selectCategory();
            break;
        case R.id.iv_video_img:
            presenter.pickVideo();
            break;
        // Clears both an existing article video and a picked one, then restores the add-video
        // image.
        case R.id.iv_delete:
            videoSelected = false;
            localVideoPath = null;
            videoUrl = null;
            localCoverPath = null;
            coverUrl = null;
            ivVideoImg.setImageResource(R.drawable.information_add_video);
            ivDelete.setVisibility(View.GONE);
            ivWarning.setVisibility(View.GONE);
            break;
        }
    }

    @Override
    public void onDestroyView()
    {
        // unbind sets every bound view to null, so no view getter such as getTitleText may be
        // called after this method.
        super.onDestroyView();
        presenter.destroy();
        unbinder.unbind();
    }

    @Override
    public void hideProgressDialog()
    {
        // The reference is kept, so later progress or message updates still reach this dismissed
        // dialog.
        if (loadingDialog != null)
        {
            loadingDialog.dismiss();
        }
    }
}
