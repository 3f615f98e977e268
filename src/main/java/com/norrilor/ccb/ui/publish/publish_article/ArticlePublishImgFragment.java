/*
 * Acts as the view half of the image-and-text article publishing screen: it gathers the title,
 * rich content, location, category and advertisement from its widgets and hands them to an
 * ArticlePublishContract presenter, which calls back to show chosen values, progress and errors. A
 * presenter must be attached through setPresenter before onCreateView, because creation binds the
 * widgets, fills in defaults, loads any article passed to newInstance and then calls
 * presenter.start. When an existing article is edited, its title, area and ids are filled in at
 * once, and the body is loaded 500 ms later through contentHandler. Fields such as titleFocused,
 * location, categoryId and imagePaths are shared between the click handlers, the presenter
 * callbacks and the getters that the presenter reads when saving or publishing. The video and
 * cover getters return null or false, since this screen handles no video.
 */
package com.norrilor.ccb.ui.publish.publish_article;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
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
import com.norrilor.ccb.util.ImageUtils;
import com.norrilor.ccb.view.rich_edit.RichTextEditor;
import com.norrilor.ccb.dialog.CcbAlertDialog;
import com.norrilor.ccb.dialog.CcbCircleProgressDialog;
import com.norrilor.ccb.dialog.LoadingDialogManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment for publishing the graphic article
 */

public class ArticlePublishImgFragment extends BaseFragment implements ArticlePublishContract.ArticlePublishView
{

    @BindView(R.id.btn_publish)
    Button btnPublish;
    @BindView(R.id.btn_save)
    Button btnSave;
    @BindView(R.id.btn_preview)
    Button btnPreview;
    @BindView(R.id.btn_cancel)
    Button btnCancel;
    @BindView(R.id.ll_operation)
    LinearLayout llOperation;
    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.rte_content)
    RichTextEditor rteContent;
    @BindView(R.id.tv_send_address)
    EditText etSendAddress;
    @BindView(R.id.ll_send_address)
    LinearLayout llSendAddress;
    @BindView(R.id.tv_category)
    TextView tvCategory;
    @BindView(R.id.rl_add_category)
    RelativeLayout rlAddCategory;
    @BindView(R.id.ll_add_advertisement)
    LinearLayout llAddAdvertisement;
    @BindView(R.id.tv_advertisement_title)
    TextView tvAdvertisementTitle;
    @BindView(R.id.iv_remove_advertisement)
    ImageView ivRemoveAdvertisement;
    @BindView(R.id.iv_advertisement_img)
    ImageView ivAdvertisementImg;
    @BindView(R.id.ll_advertisement)
    LinearLayout llAdvertisement;
    @BindView(R.id.iv_add_picture)
    ImageView ivAddPicture;
    @BindView(R.id.iv_add_camera)
    ImageView ivAddCamera;
    @BindView(R.id.ll_key_board_top)
    LinearLayout llKeyBoardTop;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;

    private ArticlePublishContract.ArticlePublishPresenter presenter;
    Unbinder unbinder;
    /**
     * Tracks whether the title box has focus; while it is true, image picking, photo taking and
     * insertContent are all ignored, so media only goes into the rich editor.
     */
    private boolean titleFocused;
    /**
     * Current place for the article: taken from ImHelper at start, then replaced by a saved
     * article's area or by showLocation; getLocationInfo creates it if it is still null.
     */
    private PoiInfo location;
    /**
     * Set only by showCategory, so it stays 0 until the presenter shows a category.
     */
    private int categoryId;
    /**
     * Null means no advertisement is attached; the remove icon sets it back to null.
     */
    private AdvertisementBean advertisement;
    /**
     * Image paths from the last getContent call, reused by getImageUrls.
     */
    private List<String> imagePaths;
    private CcbCircleProgressDialog loadingDialog;

    /**
     * Article passed to newInstance; it is null when a new article is written.
     */
    private ArticleListEntity articleEntity;
    private  CcbAlertDialog alertDialog;
    /**
     * Id pushed by the presenter through setArticleId; 0 means none has been set.
     */
    private long articleId;

    /**
     * A null entity opens an empty editor, because populateArticle skips null.
     */
    public static ArticlePublishContract.ArticlePublishView newInstance(ArticleListEntity entity)
    {
        ArticlePublishImgFragment fragment = new ArticlePublishImgFragment();
        fragment.articleEntity = entity;
        return fragment;
    }

    /**
     * Runs the delayed body load queued by populateArticle; any message sets the content, but only
     * while the fragment is still added and still holds an article, so a late message after
     * removal does nothing.
     */
    private Handler contentHandler = new Handler(){
        @Override
        public void handleMessage(Message msg)
        {
            if(isAdded()&& articleEntity!= null && articleEntity.getArticle() != null)
            {
                rteContent.setContent(articleEntity.getArticle().getContent());
            }
        }
    };
    /**
     * Set once populateArticle receives an article; isEditing reads it.
     */
    private boolean editingExisting;

    /**
     * Copies a saved article into the form. The area, latitude and longitude become a new PoiInfo
     * only when the area is non-empty, and this replaces the ImHelper location set in initViews;
     * the category and any non-zero advertisement id go to the presenter rather than straight to
     * the widgets.
     */
    private void populateArticle(ArticleListEntity entity)
    {
        if(entity != null)
        {
            editingExisting = true;
            etTitle.setText(entity.getArticle().getTitle());
            if(!TextUtils.isEmpty(entity.getArticle().getArea()))
            {
                location = new PoiInfo();
                location.setZipCode(entity.getArticle().getArea());
                location.setLatitude(entity.getArticle().getLatitude());
                location.setLongitude(entity.getArticle().getLongitude());
                etSendAddress.setText(entity.getArticle().getArea());
            }
        presenter.setCategoryId(entity.getArticle().getCategoryId());
            if(entity.getArticle().getAdvertisementId() != 0)
            {
                presenter.setAdvertisementId(entity.getArticle().getAdvertisementId());
            }
            // The body is set 500 ms later through contentHandler rather than here; the handler
            // does not check the message code 1.
            contentHandler.sendEmptyMessageDelayed(1,500);
        }

    }

    /**
     * Hooks up title focus tracking and fills the address box with the ImHelper location's zip
     * code when there is one; it runs before populateArticle, so a saved article's area wins.
     */
    private void initViews()
    {
        etTitle.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                titleFocused = hasFocus;
            }
        });

        location = ImHelper.getLocation();
        if(location != null)
        {
            etSendAddress.setText(location.getZipCode());
        }
    }


    @Override
    public void setArticleId(long articleId)
    {
      this.articleId = articleId;
    }

    /**
     * Does nothing when no progress dialog has been created; otherwise the update is queued on
     * handler rather than applied inside this method.
     */
    @Override
    public void setUploadProgress(final long progress, final long total)
    {
     if(loadingDialog != null)
     {
         handler.post(new Runnable() {
             @Override
             public void run() {
                 loadingDialog.setProgress(progress,total);
             }
         });


     }
    }

    @Override
    public void onVideoPicked(long duration, String videoPath, Bitmap cover, String coverPath) {

    }

    /**
     * Keeps the id for getCategoryId and shows the category name.
     */
    @Override
    public void showCategory(final CategoryEntity category)
    {
        categoryId = category.getId();
        tvCategory.setText(category.getName());
    }

    /**
     * Stores the chosen advertisement, which getAdvertisement returns, and reveals its title and
     * image in the advertisement row.
     */
    @Override
    public void showAdvertisement(AdvertisementBean advertisementBean)
    {
        advertisement = advertisementBean;
        tvAdvertisementTitle.setText(advertisementBean.getTitle());

        llAdvertisement.setVisibility(View.VISIBLE);
        ImageUtils.loadImage(getContext(),advertisementBean.getImgUrl(),ivAdvertisementImg);

    }

    @Override
    public void showLocation(PoiInfo location) {
        // Replaces the whole location, coordinates included; the text box shows only its zip code.
        this.location = location;
        etSendAddress.setText(location.getZipCode());
    }

    public void attachPresenter(ArticlePublishContract.ArticlePublishPresenter presenter) {
        this.presenter = presenter;
    }


    /**
     * Drops the content while the title has focus, so inserted text or images never land in the
     * title.
     */
    @Override
    public void insertContent(final String content)
    {
        if(!titleFocused)
        {
            rteContent.insert(content);
        }
    }

    /**
     * With the keyboard up, the bottom operation bar is swapped for the toolbar above the
     * keyboard; otherwise the swap goes the other way.
     */
    @Override
    public void setOperationHidden(boolean withKeyboard)
    {
        if(withKeyboard)
        {
            llOperation.setVisibility(View.GONE);
            llKeyBoardTop.setVisibility(View.VISIBLE);
        }
        else
        {
            llOperation.setVisibility(View.VISIBLE);
            llKeyBoardTop.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean isViewAdded() {
        return isAdded();
    }

    @Override
    public void onError(ExceptionHandle.CCBException e) {

    }

    /**
     * Routes each bound click; most cases only forward to the presenter, while removing an
     * advertisement and hiding the keyboard are handled here.
     */
    @OnClick({R.id.btn_save, R.id.btn_publish, R.id.btn_preview, R.id.btn_cancel, R.id.iv_add_picture, R.id.ll_add_advertisement, R.id.iv_remove_advertisement, R.id.ll_send_address, R.id.rl_add_category, R.id.iv_add_camera,R.id.iv_hide_key_board})
    public void onViewClicked(View view) {
        switch (view.getId()) {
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
            case R.id.iv_add_picture:
                if(!titleFocused)
                {
                    presenter.pickImage();
                }
                break;
            case R.id.ll_add_advertisement:

                presenter.addAdvertisement();
                break;
            case R.id.iv_remove_advertisement:
                // Clears only local state; the presenter sees the removal when it next reads
                // getAdvertisement.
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
            case R.id.iv_add_camera:
                if(!titleFocused)
                {
                    presenter.takePhoto();
                }
                break;
            case R.id.iv_hide_key_board:
               // Closes the soft keyboard using the rich editor's window token; no break follows
               // because this is the last case.
               InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
               imm.hideSoftInputFromWindow(rteContent.getWindowToken(),0);
        }
    }

    @Override
    public String getTitleText()
    {
        return etTitle.getText().toString();
    }

    /**
     * Besides returning the text, this caches the editor's image paths in imagePaths, so
     * getImageUrls reflects the content only after this has been called.
     */
    @Override
    public String getContent(boolean plainText)
    {
        RichTextEditor.EditorContent content = rteContent.getContent(plainText);
        imagePaths = content.getImagePaths();
        return content.getText();
    }

    /**
     * Always returns a PoiInfo whose zip code is whatever is typed in the address box, while its
     * coordinates stay from the last chosen place, or stay unset if there was none. For example,
     * after a place is chosen and the text is then edited, the typed text is returned with the
     * chosen place's coordinates.
     */
    @Override
    public PoiInfo getLocationInfo() {
        if(location == null)
        {
            location = new PoiInfo();
        }
        location.setZipCode(etSendAddress.getText().toString());
        return location;
    }

    @Override
    public int getCategoryId() {
        return categoryId;
    }

    @Override
    public AdvertisementBean getAdvertisement() {
        return advertisement;
    }

    /**
     * Before any getContent call this returns an empty list, never null.
     */
    @Override
    public List<String> getImageUrls() {
        if(imagePaths == null)
        {
            imagePaths = new ArrayList<>();
        }
        return imagePaths;
    }

    /**
     * These fixed answers give this screen no source link, author, label, extra data or edit mode.
     */
    public String getSourceUrl() {return "";}

    public String getAuthor() {
        return "";
    }

    public String getLabel() {
        return null;
    }

    public String getExtra() {
        return null;
    }

    public int getEditMode() {
       return 0;
    }

    /**
     * True when the screen was opened with an article, or once the presenter has set a non-zero
     * id.
     */
    @Override
    public boolean isEditing() {
        return editingExisting || articleId != 0;
    }

    /**
     * Prefers the id set by the presenter, then the opened article's id, and otherwise returns 0.
     * For example, articleId 0 with an entity whose id is 42 returns 42.
     */
    @Override
    public long getArticleId()
    {
        long id = 0;
        if(articleId != 0)
        {
            id = articleId;
        }
        else if(articleEntity != null)
        {
            id = articleEntity.getArticle().getId();
        }
        return id;
    }

    /**
     * Order matters here: views must be bound before initViews and populateArticle touch them,
     * populateArticle follows initViews so a saved area overrides the default location, and
     * presenter.start runs last, once the form is filled.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_publish_article_img, container, false);
        unbinder = ButterKnife.bind(this, view);
        initViews();
        populateArticle(articleEntity);
        presenter.start();
        return view;
    }

    /**
     * Tells the presenter first and then unbinds; after that the bound view fields are null.
     */
    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        presenter.destroy();
        unbinder.unbind();
    }

    /**
     * Dismisses any earlier progress dialog so only one stays referenced, then shows a new one
     * that cannot be cancelled with the back key.
     */
    @Override
    public void showProgressDialog() {
      if(loadingDialog != null)
      {
          loadingDialog.dismiss();
      }
        loadingDialog = new CcbCircleProgressDialog(getActivity());
        loadingDialog.setCancelable(false);
        loadingDialog.show();
    }

    @Override
    public void hideProgressDialog() {
        if(loadingDialog!= null)
        {
            loadingDialog.dismiss();
        }
    }

    /**
     * Each call registers a dismiss listener that reports back to the presenter, however the
     * loading dialog is closed.
     */
    @Override
    public void showLoading() {
        LoadingDialogManager.show(getActivity());
        LoadingDialogManager.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                presenter.onLoadingDismissed();
            }
        });
    }

    @Override
    public void dismissLoading() {
        LoadingDialogManager.dismiss();
    }

    /**
     * Like setUploadProgress, this does nothing without a progress dialog and otherwise queues the
     * change on handler.
     */
    @Override
    public void setLoadingMessage(final String message)
    {
        if(loadingDialog != null)
        {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    loadingDialog.setMessage(message);
                }
            });

        }
    }

    /**
     * Same as attachPresenter; it must be called before onCreateView.
     */
    @Override
    public void setPresenter(ArticlePublishContract.ArticlePublishPresenter presenter)
    {
      attachPresenter(presenter);
    }

    /**
     * Has the same effect as showAdvertisement, but loads the image directly with Glide.
     */
    @Override
    public void refreshAdvertisement(AdvertisementBean advertisementBean) {
        this.advertisement = advertisementBean;
        llAdvertisement.setVisibility(View.VISIBLE);
        tvAdvertisementTitle.setText(advertisement.getTitle());
        Glide.with(getContext()).load(advertisement.getImgUrl()).into(ivAdvertisementImg);
    }

    /**
     * Shows a fixed upload-failure message from resources with one confirm button that closes the
     * dialog; the title icon is set after show.
     */
    @Override
    public void showUploadError(String msg) {
        alertDialog = new CcbAlertDialog(getContext());
        alertDialog.setTitle(getString(R.string.alert_error));
        alertDialog.setMessage(getString(R.string.msg_upload_fail));
        alertDialog.setMessageGravity(Gravity.CENTER);
        alertDialog.setPositiveButton(getString(R.string.btn_sure), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
        alertDialog.setTitleIcon(R.drawable.ic_warming_red);
    }

    /**
     * Fixed answers for the upload, video, cover and preview hooks, since this screen handles no
     * video.
     */
    public boolean isUploading() {
        return false;
    }

    @Override
    public boolean hasVideo() {
        return false;
    }

    /**
     * Tells the presenter that this is the image article type.
     */
    @Override
    public int getArticleType() {
        return ArticlePublishActivity.ARTICLE_TYPE_IMG;
    }

    @Override
    public void showPreviewUrl(String previewUrl) {
    }

    @Override
    public String getLocalCoverPath() {
        return null;
    }

    @Override
    public String getLocalVideoPath() {
        return null;
    }

    @Override
    public String getVideoUrl() {
        return null;
    }

    @Override
    public String getCoverUrl() {
        return null;
    }

    /**
     * Gives the presenter the publish button view itself.
     */
    @Override
    public View getPublishButton() {
        return btnPublish;
    }
}
