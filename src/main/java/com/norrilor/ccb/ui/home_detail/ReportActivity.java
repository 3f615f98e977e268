/*
 * Report form: the user types a text, may attach up to nine images, and submits it to the feedback
 * service. startReport passes the category, target type and target id as intent extras; onCreate
 * reads them back, defaulting to 0. The commit button calls uploadPhotos. That method either
 * submits at once or uploads every selected image. onUploadNext collects the returned URLs and,
 * after the last one, joins them into imageUrls and calls submitReport. The same selectedImages
 * list backs the photo grid, the picker limit and the upload run.
 */
package com.norrilor.ccb.ui.home_detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norrilor.ccb.R;
import com.norrilor.ccb.http.CCBCode;
import com.norrilor.ccb.util.MediaPickerHelper;
import com.norrilor.ccb.util.ToastUtils;
import com.norrilor.ccb.util.UploadHelper;
import com.norrilor.ccb.base.BaseActivity;
import com.norrilor.ccb.base.CCBApplication;
import com.norrilor.ccb.dialog.CcbCircleProgressDialog;
import com.norrilor.ccb.dialog.LoadingDialogManager;
import com.norrilor.ccb.data.bean.BaseBean;
import com.norrilor.ccb.data.bean.UploadResultEntity;
import com.norrilor.ccb.http.ccb.FeedbackService;
import com.norrilor.ccb.http.upload.ProgressListener;
import com.norrilor.ccb.ui.common.picture.PictureBrowserActivity;
import com.norrilor.ccb.ui.im.ImHelper;
import com.netease.nim.uikit.common.media.picker.PickImageHelper;
import com.netease.nim.uikit.common.util.statusbar.StatusBarFontHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 举报页面
 */
public class ReportActivity extends BaseActivity implements View.OnClickListener,
    BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener,
    BaseQuickAdapter.OnItemLongClickListener, UploadHelper.UploadListener {

  /**
   * Filled by ButterKnife.bind in onCreate through ReportActivity_ViewBinding, which writes these
   * fields directly, so they must not be private.
   */
  @BindView(R.id.et_report_content) EditText etReportContent;
  @BindView(R.id.rv_photos) RecyclerView rvPhotos;
  @BindView(R.id.tv_add_photo) TextView tvAddPhoto;
  @BindView(R.id.btn_commit) Button btnCommit;

  private Toolbar toolbar;

  /**
   * Recreated at the start of each upload run; URLs are added in the order their upload results
   * arrive.
   */
  private List<String> uploadedUrls;
  /**
   * Counts only successful uploads of the current run, and is compared against
   * selectedImages.size() to detect the last one.
   */
  private int uploadCount;
  private CcbCircleProgressDialog progressDialog;

  /**
   * Example: ["a","b","c"] gives "a|b|c", with no trailing separator; a null or empty list gives
   * "".
   */
  private String joinWithPipe(List<String> paths) {
    StringBuilder sb = new StringBuilder();
    if (paths != null) {
      for (int i = 0; i < paths.size(); i++) {
        sb.append(paths.get(i));
        if (i != paths.size() - 1) {
          sb.append("|");
        }
      }
    }
    return sb.toString();
  }

  private void initToolbar() {
    setToolBar(R.id.toolbar, R.string.operation_report, 0);

    toolbar = getToolBar();
    toolbar.setBackgroundColor(getResources().getColor(R.color.white));
    setTitleTextColor(R.color.black_3);
    setToolbarNavigation(R.drawable.nim_actionbar_dark_back_icon, null);
  }

  private static final int REQUEST_CODE_PICK = 1001;

  private void initListeners() {
    etReportContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
      @Override public void onGlobalLayout() {
        etReportContent.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        // Runs once after the first layout and then removes itself; e.g. a field 1000 px wide
        // gives 1000 / 5 = 200 px per grid cell. Before this runs, imageWidth is 0.
        imageWidth = etReportContent.getWidth() / spanCount;
      }
    });

    tvAddPhoto.setOnClickListener(this);
    btnCommit.setOnClickListener(this);
  }

  private ArrayList<String> selectedImages;
  private MediaPickerHelper imagePicker;
  /**
   * Number of grid columns, and the divisor used for imageWidth.
   */
  private int spanCount = 5;
  private ReportImageAdapter photoAdapter;
  private int imageWidth;

  private class ReportImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * Toggled by a long press; while true, every cell shows its remove icon.
     */
    public boolean selectionMode = false;

    public ReportImageAdapter(int layoutResId, List<String> data) {
      super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
      bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder holder, String item) {
      RelativeLayout rlParent = holder.getView(R.id.rl_parent);
      RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) rlParent.getLayoutParams();
      // Each cell is a square with side imageWidth, so that spanCount cells fill the width of the
      // text field.
      lp.height = imageWidth;
      lp.width = imageWidth;
      rlParent.setLayoutParams(lp);

      // In this adapter library setGone takes a "visible" flag, so the remove icon shows only
      // while selectionMode is true.
      holder.setGone(R.id.iv_remove, selectionMode);

      // resource
      holder.addOnClickListener(R.id.iv_remove);
      ImageView imgResource = holder.getView(R.id.iv_resource);
      Glide.with(mContext).load(item).placeholder(R.drawable.loading_img).error(R.drawable.load_img_failed).into(imgResource);
    }
  }

  /**
   * No images: the grid is hidden and "add" is shown. Exactly 9 images: "add" is hidden. Otherwise
   * both are shown. The adapter is created on the first call and wraps selectedImages itself, so
   * later calls only need notifyDataSetChanged.
   */
  private void refreshPhotos() {
    if (selectedImages.size() == 0) {
      tvAddPhoto.setVisibility(View.VISIBLE);
      rvPhotos.setVisibility(View.GONE);
    } else {
      rvPhotos.setVisibility(View.VISIBLE);
      if (selectedImages.size() == 9) {
        tvAddPhoto.setVisibility(View.GONE);
      } else {
        tvAddPhoto.setVisibility(View.VISIBLE);
      }
    }

    if (photoAdapter == null) {
      photoAdapter = new ReportImageAdapter(R.layout.holder_grid_img_closeable, selectedImages);
      photoAdapter.setOnItemClickListener(this);
      photoAdapter.setOnItemChildClickListener(this);
      photoAdapter.setOnItemLongClickListener(this);

      GridLayoutManager gridLayoutManager = new GridLayoutManager(this, spanCount);
      rvPhotos.setLayoutManager(gridLayoutManager);
      rvPhotos.setAdapter(photoAdapter);
    } else {
      photoAdapter.notifyDataSetChanged();
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Only a successful pick result is handled; the picked paths are appended to the current
    // selection, not put in its place.
    if (resultCode == RESULT_OK) {
      switch (requestCode) {
        case REQUEST_CODE_PICK:
          if (selectedImages == null) {
            selectedImages = new ArrayList<>();
          }
          selectedImages.addAll(MediaPickerHelper.extractFilePaths(data));
          refreshPhotos();
          break;
      }
    }
  }

  private void uploadPhotos() {
    // With no images, the report goes out right away with the current imageUrls, which is ""
    // unless an earlier upload run already joined URLs into it.
    if (selectedImages == null || selectedImages.size() == 0) {
      submitReport();
      return;
    }

    uploadedUrls = new ArrayList<>();
    uploadCount = 0;

    showCircleProgress();

    // Each uploaded file's result arrives at onUploadNext; a failure goes to onUploadError, and
    // the end of the run goes to onUploadComplete.
    UploadHelper.uploadFileList(selectedImages, "image", this, new ProgressListener() {
      @Override public void onProgress(long id, long progress, long total, boolean done) {
        // Progress updates are dropped once the activity is finishing.
        if (!isFinishing()) {
          updateCircleProgress(progress, total);
        }
      }
    });
  }

  /**
   * The token, the three intent values, the report text and imageUrls are sent. The request runs
   * on the io scheduler and the result is handled on the main thread.
   */
  private void submitReport() {
    feedbackService
        .add(ImHelper.getToken(), categoryId, targetType, targetId, etReportContent.getText().toString(), imageUrls)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeWith(new DisposableObserver<BaseBean<Void>>() {
          public void handleResult(BaseBean<Void> resultEntity) {
            // On CCB_SUCCESS the screen shows a toast and closes; any other code is shown in a
            // toast. A null result only dismisses the dialog.
            LoadingDialogManager.dismiss();
            if (resultEntity != null) {
              if (resultEntity.getCode() == CCBCode.CCB_SUCCESS) {
                ToastUtils.showToast("举报成功");
                ReportActivity.this.finish();
              } else {
                ToastUtils.showToast("错误:" + resultEntity.getCode());
              }
            }
          }

          @Override public void onComplete() {
          }

          @Override public void onError(Throwable e) {
            LoadingDialogManager.dismiss();
            ToastUtils.showThrowable(e);
          }

          @Override public void onNext(BaseBean<Void> resultEntity) {
            handleResult(resultEntity);
          }
        });
  }

  private FeedbackService feedbackService;

  /**
   * categoryId, targetType and targetId are set once in onCreate from the startReport extras; each
   * is 0 when its extra is absent.
   */
  private int categoryId;
  private int targetType;
  private long targetId;

  public static void startReport(Context context, int categoryId, int targetType, long targetId) {
    Intent intent = new Intent(context, ReportActivity.class);
    intent.putExtra("CategoryId", categoryId);
    intent.putExtra("TargetType", targetType);
    intent.putExtra("TargetId", targetId);
    context.startActivity(intent);
  }

  private String imageUrls;

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_report);
    ButterKnife.bind(this);

    StatusBarFontHelper.setStatusBarMode(this, true);

    categoryId = getIntent().getIntExtra("CategoryId", 0);
    targetType = getIntent().getIntExtra("TargetType", 0);
    targetId = getIntent().getLongExtra("TargetId", 0);

    // Starts empty, so a report without photos sends "".
    imageUrls = "";

    selectedImages = new ArrayList<>();
    imagePicker = new MediaPickerHelper(this);

    feedbackService = CCBApplication.getInstance().getAppComponent().feedbackService();

    initToolbar();
    initListeners();
  }

  @Override public void onUploadStart() {
  }

  /**
   * A result with a nonzero error shows a toast but is not counted. Example: with 3 images, three
   * successes give uploadCount 3 and imageUrls "u1|u2|u3", then submit. With one error,
   * uploadCount stops at 2 and this run does not submit.
   */
  @Override public void onUploadNext(UploadResultEntity resultEntity) {
    if (resultEntity != null) {
      if (resultEntity.getError() == 0) {
        uploadedUrls.add(resultEntity.getUrl());
        uploadCount++;
        // upload complete
        if (uploadCount == selectedImages.size()) {
          imageUrls = joinWithPipe(uploadedUrls);
          submitReport();
        }
      } else {
        ToastUtils.showToast("上传错误");
      }
    }
  }

  public void CompressSuccess(List<String> paths, String type) {
  }

  @Override public void onUploadError(Throwable throwable) {
    dismissCircleProgress();
    ToastUtils.showThrowable(throwable);
  }

  @Override public void onUploadComplete() {
    dismissCircleProgress();
  }

  /**
   * Any earlier dialog is dismissed before a new one is created; the new one cannot be cancelled
   * by the user.
   */
  public void showCircleProgress() {
    if (progressDialog != null) {
      progressDialog.dismiss();
    }
    progressDialog = new CcbCircleProgressDialog(this);
    progressDialog.setCancelable(false);
    progressDialog.show();
  }

  /**
   * The new progress is applied through a Runnable posted to handler instead of being set
   * directly.
   */
  public void updateCircleProgress(final long progress, final long total) {
    if (progressDialog != null) {
      handler.post(new Runnable() {
        @Override public void run() {
          progressDialog.setProgress(progress, total);
        }
      });
    }
  }

  public void dismissCircleProgress() {
    if (progressDialog != null) {
      progressDialog.dismiss();
    }
  }

  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.tv_add_photo:
        // hide softInput
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
          imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }

        PickImageHelper.PickImageOption option = new PickImageHelper.PickImageOption();
        option.multiSelect = true;
        // Example: with 4 images already selected, at most 5 more can be picked, which keeps the
        // total at 9 or fewer, the limit refreshPhotos checks.
        option.multiSelectMaxCount = 9 - selectedImages.size();
        imagePicker.setPickOption(option).setRequestCode(REQUEST_CODE_PICK).showPickerPopup("image", toolbar);
        break;
      case R.id.btn_commit:
        // Text is required; photos alone do not allow a submission.
        if (TextUtils.isEmpty(etReportContent.getText())) {
          ToastUtils.showToast("请填写举报内容");
          return;
        }
        uploadPhotos();
        break;
    }
  }

  @Override public void onItemChildClick(BaseQuickAdapter adapter, View view, int pos) {
    switch (view.getId()) {
      case R.id.iv_remove:
        // pos indexes the same list the adapter shows, so removing it and refreshing keeps the
        // grid in step with the list.
        selectedImages.remove(pos);
        refreshPhotos();
        break;
    }
  }

  @Override public void onItemClick(BaseQuickAdapter adapter, View view, int pos) {
    // Any tap opens the browser with the whole selection; the tapped position is not passed on.
    PictureBrowserActivity.start(this, selectedImages);
  }

  @Override public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
    // Turns the remove icons on or off for all cells at once; returning true consumes the long
    // press.
    photoAdapter.selectionMode = !photoAdapter.selectionMode;
    photoAdapter.notifyDataSetChanged();
    return true;
  }
}
