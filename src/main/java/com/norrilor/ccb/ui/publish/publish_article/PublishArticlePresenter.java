/*
 * Drives the article publishing screen: it reads the form from the view, validates it, uploads
 * media and sends the article through ArticleService, and it also handles drafts, preview, the
 * category list and the results of picker screens. publish() and save() set publishType, then
 * either submit at once for text articles or, for media articles with local files, start a chain
 * in which onUploadNext() receives the cover URL, uploads the local video, and only then calls
 * submitArticle(). The submitting flag makes publish, save, preview and cancel return early while
 * a submission is under way; it is cleared when the request completes or fails, when an upload
 * fails, or when the loading dialog is dismissed. Categories are cached in a static list shared by
 * every instance. A category id requested before that list loads is remembered and applied once
 * loadCategories() succeeds.
 */
package com.norrilor.ccb.ui.publish.publish_article;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.norrilor.ccb.R;
import com.norrilor.ccb.dialog.CcbAlertDialog;
import com.norrilor.ccb.data.bean.AdEntity;
import com.norrilor.ccb.data.bean.ArticleEntity;
import com.norrilor.ccb.data.bean.ArticleListEntity;
import com.norrilor.ccb.data.bean.BaseBean;
import com.norrilor.ccb.data.bean.CategoryEntity;
import com.norrilor.ccb.data.bean.OperationCountEntity;
import com.norrilor.ccb.data.bean.OperationStatueEntity;
import com.norrilor.ccb.data.bean.UploadResultEntity;
import com.norrilor.ccb.data.db.AdvertisementBean;
import com.norrilor.ccb.data.enum_type.AdTypeEnum;
import com.norrilor.ccb.data.enum_type.CategoryTypeEnum;
import com.norrilor.ccb.http.CCBCode;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.http.ccb.AdvertisementService;
import com.norrilor.ccb.http.ccb.ArticleService;
import com.norrilor.ccb.http.ccb.CategoryService;
import com.norrilor.ccb.http.upload.ProgressListener;
import com.norrilor.ccb.ui.ad.library.picker.AdPickerActivity;
import com.norrilor.ccb.ui.home_detail.article_detail.detail.InformationDetailActivity;
import com.norrilor.ccb.ui.im.ImHelper;
import com.norrilor.ccb.ui.location.PoiInfo;
import com.norrilor.ccb.util.MediaPickerHelper;
import com.norrilor.ccb.util.ToastUtils;
import com.norrilor.ccb.util.UploadHelper;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.common.media.picker.PickImageHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 功能概述：咨询发布、存草稿、上传图片、上传视频、打开提示窗、验证数据
 */

public class PublishArticlePresenter implements MediaPickerHelper.VideoResultCallback, UploadHelper.UploadListener, ArticlePublishContract.ArticlePublishPresenter {

    /**
     * The view is the only source of form data; loadFormData() copies it into the fields below.
     */
    private ArticlePublishContract.ArticlePublishView view;
    private Activity activity;

    //图片、视频路径
    private String localCoverPath;
    /**
     * Local paths are files on the device that still need uploading; the remote values are URLs
     * already on the server, and validate() accepts either one for the cover and the video.
     */
    private String localVideoPath;
    private String remoteVideo;
    private String remoteCover;

    /**
     * Sent as both the images and the video field when a media draft is saved with no video at
     * all.
     */
    private String placeholder = "placeholder";//文章占位字段

    //基本输入框信息
    private String title;
    private String content;
    private String address;
    private double latitude;
    private double longitude;
    /**
     * Value sent as the article's images field: the '|'-joined imagePaths for text articles, or
     * the cover URL for media articles.
     */
    private String uploadedImages;
    private boolean draftSaved;
    /**
     * True from the start of publish() or save() until the request or upload ends.
     */
    private boolean submitting;
    private int categoryId;
    private long articleId;
    /**
     * Either "image" or "video"; tells onUploadNext() which step of the cover-then-video chain
     * just finished.
     */
    private String uploadType;
    /**
     * Kept so destroy() can dispose an in-flight cover or video upload; set back to null when an
     * upload completes or fails.
     */
    private DisposableObserver uploadObserver;
    private AdvertisementBean advertisement;
    private long advertisementId;
    private int contentType;
    private PoiInfo location;
    private List<String> imagePaths;
    private MediaPickerHelper mediaPicker;
    /**
     * Set when setCategoryId() runs before categories are cached; pendingCategoryId holds the id
     * to apply after loading.
     */
    private boolean pendingCategorySelection;
    private int pendingCategoryId;

    private CompositeDisposable disposables;
    private CategoryService categoryService;
    private AdvertisementService advertisementService;
    private ArticleService articleService;

    /**
     * Static, so the list survives this presenter and is shared with later instances until
     * clearCategoryCache() runs.
     */
    private static ArrayList<CategoryEntity> cachedCategories;

    /**
     * Request codes for the picker screens; their results are routed in onActivityResult().
     */
    private final int REQUEST_PICK_IMAGE = 1001;
    private final int REQUEST_LOCAL_VIDEO = 1002;
    private final int REQUEST_CAPTURE_VIDEO = 1003;
    private final int REQUEST_LOCATION = 1004;
    private final int REQUEST_AD = 1005;
    private final int REQUEST_CATEGORY = 1006;

    /**
     * Compared both with view.getArticleType() and with publishType; for publishType, TYPE_TEXT
     * marks a draft save, TYPE_MEDIA a publish and -1 a preview.
     */
    private final int TYPE_TEXT = 0;
    private final int TYPE_MEDIA = 1;

    private int publishType = -1;
    /**
     * Starts empty so submitArticle() has a non-null advertisement URL when no advertisement has
     * been loaded into the form.
     */
    private String advertisementUrl = "";

    public PublishArticlePresenter(ArticlePublishContract.ArticlePublishView view, Activity activity, CategoryService categoryService, ArticleService articleService, AdvertisementService advertisementService) {
        this.view = view;
        this.activity = activity;
        this.disposables = new CompositeDisposable();
        this.categoryService = categoryService;
        this.advertisementService = advertisementService;
        this.articleService = articleService;
        // One helper is reused for image and video picking; it is bound to this presenter's
        // activity.
        mediaPicker = new MediaPickerHelper(this.activity);
    }

    /**
     * 将String类型的数据列表转换成String类型的字符串，并用|拼接,最后一个不加。例如：apple|orange|pear
     * 这里主要用来将图片的位置添加到一个字符串中
     */
    private String joinImages(List<String> list) {
        // A null list and an empty list both give "".
        if (list == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                sb.append(list.get(i));
                // The separator goes only between items, so a single item such as "a.jpg" yields
                // "a.jpg" with no bar.
                if (i != list.size() - 1) {
                    sb.append("|");
                }
            }
        }
        return sb.toString();
    }

    /**
     * 执行文件上传，调用了UploadHelper的uploadFiles方法来实现文件上传
     */
    private void uploadFile(String path) {
        // Passing this as the UploadListener sends the result to onUploadNext(), onUploadError()
        // and onUploadComplete() below, which continue or stop the chain.
        view.showLoading();
        view.setLoadingMessage("正在上传图片");
        // The returned observer is kept so destroy() can dispose it.
        uploadObserver = UploadHelper.uploadFiles(uploadType, this, new ProgressListener() {
            @Override
            public void onProgress(long id, long bytesRead, long contentLength, boolean done) {
                if (view.isViewAdded()) {
                    view.setUploadProgress(bytesRead, contentLength);
                }
            }
        }, new File(path));
    }

    private void showAlert(String title, String message) {
        final CcbAlertDialog dialog = new CcbAlertDialog(activity);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setMessageGravity(Gravity.CENTER);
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
     * 验证内容、标题、图片、地址、文章类型是否完整，只有当这些都不为空时才能发布文章
     */
    private boolean validate() {
        // Checks run in a fixed order, and only the first failing check shows its alert; the
        // method returns true only when every check passes.
        boolean result = false;
        loadFormData();
        if (TextUtils.isEmpty(title)) {
            showAlert(activity.getString(R.string.alert_error), activity.getString(R.string.complete_title));
        } else if (view.getArticleType() == TYPE_MEDIA && (TextUtils.isEmpty(localCoverPath) && TextUtils.isEmpty(remoteCover) || (TextUtils.isEmpty(localVideoPath) && TextUtils.isEmpty(remoteVideo)))) {
            //图片或视频在本地和远程都为空时，提示补全内容
            showAlert(activity.getString(R.string.alert_error), activity.getString(R.string.complete_content));
        } else {
            // 文字类型看是否有图片，其他类型看是否有本地视频
            boolean hasMedia = view.getArticleType() == TYPE_TEXT ? imagePaths.size() != 0 : !TextUtils.isEmpty(localVideoPath);
            if (TextUtils.isEmpty(content) && !hasMedia) {
                showAlert(activity.getString(R.string.alert_error), activity.getString(R.string.complete_content));
            } else if (location == null) {
                showAlert(activity.getString(R.string.alert_error), activity.getString(R.string.complete_get_location));
            } else {
                // The address is the zip code if present; otherwise it concatenates title, adcode,
                // distance and type code, the same rule loadFormData() uses.
                if (TextUtils.isEmpty(location.getZipCode())) {
                    address = location.getTitle() + location.getAdcode() + location.getDistance() + location.getTypeCode();
                } else {
                    address = location.getZipCode();
                }
                latitude = location.getLatitude();
                longitude = location.getLongitude();
                // A latitude or longitude of exactly 0 is treated as no location.
                if (TextUtils.isEmpty(address) || latitude == 0 || longitude == 0) {//地址为空或经纬度为0时，提示获取位置
                    showAlert(activity.getString(R.string.alert_error), activity.getString(R.string.complete_get_location));
                } else if (categoryId == 0) {
                    showAlert(activity.getString(R.string.alert_error), activity.getString(R.string.complete_article_category));
                } else {
                    result = true;
                }
            }
        }
        return result;
    }

    /**
     * 载入表单信息，位置为空时新建一个POI对象为location
     */
    private void loadFormData() {
        title = view.getTitleText();
        // getContent() gets true only when publishType is TYPE_TEXT, so callers must set
        // publishType before calling this method.
        content = view.getContent(publishType == TYPE_TEXT);
        location = view.getLocationInfo();
        if (location == null) {
            location = new PoiInfo();
        }
        if (TextUtils.isEmpty(location.getZipCode())) {
            address = location.getTitle() + location.getAdcode() + location.getDistance() + location.getTypeCode();
        } else {
            address = location.getZipCode();
        }
        latitude = location.getLatitude();
        longitude = location.getLongitude();
        // submitArticle() reads every field set here, so this method has to run before any
        // submission path.
        categoryId = view.getCategoryId();
        imagePaths = view.getImageUrls();
        localCoverPath = view.getLocalCoverPath();
        localVideoPath = view.getLocalVideoPath();
        remoteVideo = view.getVideoUrl();
        remoteCover = view.getCoverUrl();
        advertisement = view.getAdvertisement();
        if (advertisement != null) {
            advertisementId = advertisement.getId();
            advertisementUrl = advertisement.getUrl();
        }
    }

    /**
     * 提交发布的文章
     */

    private void submitArticle() {
        // Every argument comes from fields filled by loadFormData(), publish(), save() or the
        // upload chain; on success the response data is the new article's id.
        view.hideProgressDialog();
        disposables.add(articleService.add(ImHelper.getToken(), categoryId, title, content, contentType, publishType, longitude, latitude, false, advertisementUrl, advertisementId, address, location.getProvinceCodeInt(), location.getCityCodeInt(), location.getDistrictCodeInt(), uploadedImages, remoteVideo, "", "", "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<Integer>>() {
                    @Override
                    public void onNext(BaseBean<Integer> baseBean) {
                        if (view.isViewAdded()) {
                            if (baseBean.isSuccess()) {
                                // When editing, the old article is deleted after the new one is
                                // created; deletePreviousArticle() reads the view's old id before
                                // setArticleId() below replaces it, so this order must stay.
                                if (view.isEditing()) {
                                    articleId = baseBean.getData();

                                    // 发布 删除草稿
                                    deletePreviousArticle();
                                }
                                // A draft save keeps the screen open and records the new id on the
                                // view; a publish opens the new article's detail page, returns
                                // RESULT_OK and closes this screen.
                                if (publishType == TYPE_TEXT) {
                                    view.setArticleId(baseBean.getData());
                                    ToastUtils.showToast("存草稿成功");
                                    draftSaved = true;
                                } else {
                                    ToastUtils.showToast("发布成功");
                                    InformationDetailActivity.start(activity, baseBean.getData());
                                    activity.setResult(Activity.RESULT_OK);
                                    activity.finish();
                                }
                            } else {
                                ToastUtils.showBeanError(baseBean, false);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Both the error and completion paths clear submitting and the loading
                        // dialog, so a new publish or save can start.
                        ToastUtils.showThrowable(e);
                        submitting = false;
                        view.dismissLoading();
                    }

                    @Override
                    public void onComplete() {
                        submitting = false;
                        view.dismissLoading();
                    }
                }));
    }

    /**
     * 删除草稿
     */
    private void deletePreviousArticle() {
        // An id of 0 means there is no earlier article to remove.
        if (view.getArticleId() == 0) {
            return;
        }
        disposables.add(articleService.delete(ImHelper.getToken(), view.getArticleId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<Void>>() {
                    // The outcome of the delete is ignored; no message is shown whether it
                    // succeeds or fails.
                    @Override
                    public void onNext(BaseBean<Void> baseBean) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * 加载文章分类
     */
    private void loadCategories() {
        // On a successful response the static cache is rebuilt, then any category requested before
        // the data arrived is applied; a failed response only shows an error and leaves the cache
        // unchanged.
        disposables.add(categoryService.getListByParentId(ImHelper.getToken(), CategoryTypeEnum.INFORMATION.getType(), -1, 0).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableObserver<BaseBean<List<CategoryEntity>>>() {
            @Override
            public void onNext(BaseBean<List<CategoryEntity>> baseBean) {
                if (view.isViewAdded()) {
                    if (baseBean != null) {
                        if (baseBean.getCode() == CCBCode.CCB_SUCCESS) {
                            // A new list replaces any previous cache instead of adding to it.
                            cachedCategories = new ArrayList<>();
                            cachedCategories.addAll(baseBean.getData());
                            if (pendingCategorySelection) {
                                setCategoryId(pendingCategoryId);
                            }
                        } else {
                            ToastUtils.showBeanError(baseBean, false);
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showThrowable(e);
            }

            @Override
            public void onComplete() {

            }
        }));
    }

    @Override
    public void start() {
        loadCategories();
    }

    @Override
    public void setCategoryId(int categoryId) {
        // An id of 0 is ignored. Example: setCategoryId(7) before loading stores 7 as pending;
        // when loadCategories() succeeds it calls setCategoryId(7) again, which finds item 7,
        // shows it and clears the pending flag.
        if (categoryId == 0) {
            return;
        }
        pendingCategoryId = categoryId;
        if (cachedCategories == null || cachedCategories.size() == 0) {
            pendingCategorySelection = true;
            return;
        }
        // The loop does not stop at a match, and an id with no matching item leaves the pending
        // flag as it was.
        for (CategoryEntity item : cachedCategories) {
            if (item.getId() == categoryId) {
                view.showCategory(item);
                pendingCategorySelection = false;
            }
        }
    }

    /**
     * 处理发布文章界面各选择页面的返回信息
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Cancelled or failed results from every picker are ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_PICK_IMAGE:
                    // Only the first selected path is uploaded, even if several come back.
                    List<String> selectedImages = MediaPickerHelper.extractFilePaths(intent);
                    if (selectedImages != null && selectedImages.size() != 0) {
                        uploadPicture(selectedImages.get(0));
                    }
                    break;
                case REQUEST_LOCAL_VIDEO:
                    // Both video handlers report back through onVideoReady().
                    mediaPicker.handleLocalVideoResult(intent, this);
                    break;
                case REQUEST_CAPTURE_VIDEO:
                    mediaPicker.handleCaptureVideoResult(intent, this);
                    break;
                case REQUEST_LOCATION:
                    // The picked location arrives under the "arg_location" extra; a null value
                    // leaves the shown location unchanged.
                    PoiInfo location = (PoiInfo) intent.getSerializableExtra("arg_location");
                    if (location != null) {
                        view.showLocation(location);
                    }
                    break;
                case REQUEST_AD:
                    if (intent != null) {
                        AdvertisementBean dto = (AdvertisementBean) intent.getSerializableExtra("extra_result_data");
                        view.showAdvertisement(dto);
                    }
                    break;
                case REQUEST_CATEGORY:
                    CategoryEntity category = (CategoryEntity) intent.getSerializableExtra("category");
                    view.showCategory(category);
                    break;
            }
        }
    }


    /**
     * Uploads a picture picked for the text; it goes in at the cursor as an img tag with its URL.
     */
    private void uploadPicture(String path) {
        // Uses its own listener, so it does not touch uploadType, uploadedImages or the
        // cover-then-video chain.
        view.showLoading();
        UploadHelper.uploadFileList(Collections.singletonList(path), "image", new UploadHelper.UploadListener() {
            @Override
            public void onUploadStart() {
            }

            @Override
            public void onUploadNext(UploadResultEntity result) {
                if (view.isViewAdded()) {
                    if (result.getError() == 0) {
                        // Example: a returned URL u is inserted as <img src="u"/>; a nonzero error
                        // code shows the server's message instead.
                        view.insertContent("<img src=\"" + result.getUrl() + "\"/>");
                    } else {
                        view.showUploadError(result.getMessage());
                    }
                }
            }

            @Override
            public void onUploadError(Throwable e) {
                if (view.isViewAdded()) {
                    view.dismissLoading();
                    view.showUploadError(ExceptionHandle.handleException(e).getMessage());
                }
            }

            @Override
            public void onUploadComplete() {
                if (view.isViewAdded()) {
                    view.dismissLoading();
                }
            }
        }, new ProgressListener() {
            @Override
            public void onProgress(long id, long bytesRead, long contentLength, boolean done) {
                if (view.isViewAdded()) {
                    view.setUploadProgress(bytesRead, contentLength);
                }
            }
        });
    }

    /**
     * 获取广告实体
     */
    @Override
    public void setAdvertisementId(long id) {

        // Loads the advertisement by id and shows it on the view; a failure only shows a toast.
        disposables.add(advertisementService.getById(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<AdvertisementBean>>() {
                    @Override
                    public void onNext(@NonNull BaseBean<AdvertisementBean> baseBean) {
                        if (view.isViewAdded() && baseBean != null) {
                            if (baseBean.isSuccess()) {
                                view.showAdvertisement(baseBean.getData());
                            } else {
                                ToastUtils.showBeanError(baseBean, false);
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        ToastUtils.showThrowable(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * 视频选取完成后回调
     */
    @Override
    public void onVideoReady(long duration, String videoPath, Bitmap thumbnailBmp, String coverPath) {
        // The view stores these values, and loadFormData() later reads the local video and cover
        // paths back from it.
        view.onVideoPicked(duration, videoPath, thumbnailBmp, coverPath);
    }

    public void setKeyboardShown(boolean keyboardShown) {
        // Operation controls are hidden while the keyboard is shown and shown again when it
        // closes.
        view.setOperationHidden(keyboardShown);
    }

    /**
     * 发布文章按钮的实现
     */
    @Override
    public void publish() {
        // Set before validate() because loadFormData() inside it reads publishType to choose how
        // content is read.
        publishType = TYPE_MEDIA;
        if (!validate() || submitting) {//validate()函数为整个界面信息的完整性验证
            return;
        }
        submitting = true;// 发布文章时正在提交的状态为true
        // Text articles need no upload, so the picked image list is joined and sent at once.
        if (view.getArticleType() == TYPE_TEXT) {
            uploadedImages = joinImages(imagePaths);
            submitArticle();
        } else {
            uploadType = "image";
            // With no remote video yet, the local cover is uploaded first and onUploadNext()
            // continues to the video; otherwise the view's existing video and cover URLs are sent
            // directly.
            if (!view.hasVideo()) {
                uploadFile(localCoverPath);//本机内的图片文件先上传到服务器，获取远端链接，再上传视频文件，最后上传文章数据
            } else {
                remoteVideo = view.getVideoUrl();
                uploadedImages = view.getCoverUrl();
                submitArticle();
            }
        }
    }

    /**
     * 存草稿按钮的实现
     */
    @Override
    public void save() {
        // Unlike publish(), saving a draft skips validate(), so incomplete articles can be stored.
        if (submitting) {
            return;
        }
        submitting = true;
        publishType = TYPE_TEXT;
        loadFormData();//获取表单信息
        if (view.getArticleType() == TYPE_TEXT) {
            //直接提交文章，此时图片由于字段为uploadedImages，因此直接将imagepaths的完整路径列表转为字符串当做字段值
            uploadedImages = joinImages(imagePaths);
            submitArticle();
        } else {
            // A media draft with neither a local nor a remote video is submitted with the
            // placeholder in both the images and the video field.
            if (TextUtils.isEmpty(localVideoPath) && TextUtils.isEmpty(remoteVideo)) {
                uploadedImages = placeholder;
                remoteVideo = placeholder;
                submitArticle();
            } else {
                uploadType = "image";
                if (!view.hasVideo()) {
                    uploadFile(localCoverPath);
                } else {
                    uploadedImages = view.getCoverUrl();
                    submitArticle();
                }
            }
        }
    }

    /**
     * 预览按钮的实现
     */
    @Override
    public void preview() {
        if (submitting) {
            return;
        }
        // -1 matches neither TYPE_TEXT nor TYPE_MEDIA, so content is read the same way as for
        // publishing; nothing here is sent to the server.
        publishType = -1;
        loadFormData();
        ArticleListEntity listDto = new ArticleListEntity();
        ArticleEntity dto = new ArticleEntity();
        dto.setTitle(title);
        if (location != null) {
            dto.setArea(location.getZipCode());
        }
        dto.setContent(content);
        dto.setCreationDate(System.currentTimeMillis());
        // Only media articles get video and image values in the preview, taken from remote URLs
        // when the view has them and from local paths otherwise.
        if (view.getArticleType() == TYPE_MEDIA) {
            if (view.hasVideo()) {
                dto.setVideoUrl(view.getVideoUrl());
                dto.setImages(view.getCoverUrl());
            } else {
                dto.setVideoUrl(localVideoPath);
                dto.setImages(localCoverPath);
            }
        }
        listDto.setArticle(dto);
        if (advertisement != null) {
            AdEntity adDto = new AdEntity();
            adDto.setId(advertisement.getId());
            adDto.setImgUrl(advertisement.getImgUrl());
            adDto.setUrl(advertisement.getUrl());
            listDto.setAdvertisement(adDto);
        }
        listDto.setMember(ImHelper.getCurrentMember());
        // Empty count and status objects let the detail screen show a preview that has no server
        // statistics.
        listDto.setOperationCount(new OperationCountEntity());
        listDto.setOperationStatue(new OperationStatueEntity());

        InformationDetailActivity.start(activity, listDto);
    }

    /**
     * 取消按钮的实现
     */
    @Override
    public void cancel() {
        // Leaving is blocked while a submission is under way.
        if (submitting) {
            return;
        }
        activity.finish();
    }

    /**
     * 以类型1打开图片选择，并隐藏软键盘
     */
    @Override
    public void pickImage() {
        // Single selection with no cropping; the result returns under REQUEST_PICK_IMAGE and is
        // uploaded by uploadPicture().
        PickImageHelper.PickImageOption option = new PickImageHelper.PickImageOption();
        option.multiSelect = false;
        option.crop = false;
        mediaPicker.setPickOption(option).setRequestCode(REQUEST_PICK_IMAGE);
        mediaPicker.pickImage(1);
        ((InputMethodManager)activity.getSystemService(Activity.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getPublishButton().getWindowToken(), 0);
    }

    /**
     * 以类型2打开图片选择，并隐藏软键盘
     */
    @Override
    public void takePhoto() {
        PickImageHelper.PickImageOption option = new PickImageHelper.PickImageOption();
        option.multiSelect = false;
        option.crop = false;
        // Same options and request code as pickImage(); only the pickImage argument differs.
        mediaPicker.setPickOption(option).setRequestCode(REQUEST_PICK_IMAGE);
        mediaPicker.pickImage(2);
        ((InputMethodManager)activity.getSystemService(Activity.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getPublishButton().getWindowToken(), 0);
    }

    @Override
    public void pickVideo() {
        // Local and captured videos return under separate request codes, which onActivityResult()
        // sends to different helper methods.
        mediaPicker.setVideoSize(REQUEST_LOCAL_VIDEO, REQUEST_CAPTURE_VIDEO).showPickerPopup("video", view.getPublishButton());
        ((InputMethodManager)activity.getSystemService(Activity.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getPublishButton().getWindowToken(), 0);
    }

    @Override
    public void addAdvertisement() {
        // The chosen advertisement returns under REQUEST_AD.
        AdPickerActivity.startForResult(activity, AdTypeEnum.SELF_MEDIA, REQUEST_AD);
    }

    @Override
    public void selectAddress() {
        // The chosen location returns under REQUEST_LOCATION.
        NimUIKit.getLocationProvider().requestLocationForResult(activity, REQUEST_LOCATION);
    }

    @Override
    public void selectCategory() {
        // With no cache this call only starts loading and opens nothing, so a second tap is
        // needed; a non-null cache opens the category screen even if it is empty.
        if (cachedCategories == null) {
            loadCategories();
        } else {
            ArticleCategoryActivity.start(activity, cachedCategories, REQUEST_CATEGORY);
        }
    }

    @Override
    public void destroy() {
        // Disposes the cover or video upload still in flight, if any.
        if (uploadObserver != null) {
            uploadObserver.dispose();
        }
    }

    @Override
    public void onLoadingDismissed() {
        // Dismissing the loading dialog lets the user publish, save, preview or cancel again.
        submitting = false;

    }

    void attachView() {
        // Registers this presenter with its view; the members injector calls it right after
        // construction.
        view.setPresenter(this);
    }

    public boolean isDraftSaved() {
        // True only after a draft save has succeeded.
        return draftSaved;
    }

    @Override
    public void onUploadStart() {

    }

    @Override
    public void onUploadComplete() {
        // Clearing the reference keeps destroy() from disposing an upload that has already
        // finished.
        uploadObserver = null;
    }

    @Override
    public void onUploadError(Throwable e) {
        // Any failed upload ends the submission: submitting is reset and both dialogs close, but
        // only while the view is still attached.
        uploadObserver = null;
        if (view.isViewAdded()) {
            submitting = false;
            view.hideProgressDialog();
            view.dismissLoading();
            view.showUploadError(ExceptionHandle.handleException(e).getMessage());
        }
    }

    @Override
    public void onUploadNext(UploadResultEntity result) {
        // Results that arrive after the view is gone, or that are null, are dropped.
        if (!view.isViewAdded() || result == null) {
            return;
        }

        // Cover step: store the cover URL, switch uploadType to "video" and upload the local
        // video. Video step: store the video URL and submit the article.
        if (result.getError() == 0) {//返回错误状态码为0，即无异常
            if (uploadType.equals("image")) {
                uploadedImages = result.getUrl();
                uploadType = "video";
                view.setLoadingMessage("正在上传视频");
                uploadFile(localVideoPath);
            } else {
                remoteVideo = result.getUrl();
                submitArticle();
            }
        } else {
            // A nonzero error code stops the chain without submitting anything.
            submitting = false;
            view.dismissLoading();
            view.showUploadError(result.getMessage());
        }
    }

    public void clearCategoryCache() {
        // The next selectCategory() call will reload the list from the server.
        cachedCategories = null;
    }
}
