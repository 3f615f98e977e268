/*
 * Runs a charity-aid application form: it fills the inputs from a project entity, collects ID
 * photos, place, category, delegate, description, proof and life photos and a closing date into
 * that same entity, checks it, and asks the presenter to submit. It is the view side of
 * ApplyDetailsContract: the presenter is set through setPresenter, started from onCreateView, and
 * calls back into the show and upload methods, which write into the shared project field and the
 * widgets. Pickers and child screens are opened with request codes from ApplyDetailsActivity.
 * Results come back tagged with those codes, and the code selects the photo slot or grid. Each
 * photo grid holds image strings plus an "upload" entry for the add tile, and every change to a
 * grid is mirrored into the project as a pipe-joined string.
 */
package com.norrilor.ccb.ui.commonweal.apply.details;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norrilor.ccb.R;
import com.norrilor.ccb.base.BaseFragment;
import com.norrilor.ccb.data.bean.CategoryEntity;
import com.norrilor.ccb.data.bean.CharitableConfirmEntity;
import com.norrilor.ccb.data.bean.CharitableProjectEntity;
import com.norrilor.ccb.data.enum_type.CategoryTypeEnum;
import com.norrilor.ccb.glide.ImageLoader;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.ui.common.editor.CcbEditorActivity;
import com.norrilor.ccb.ui.common.picture.PictureBrowserActivity;
import com.norrilor.ccb.ui.commonweal.apply.category.ApplyCategoryActivity;
import com.norrilor.ccb.ui.commonweal.apply.details.images.PictureAdapter;
import com.norrilor.ccb.ui.commonweal.apply.trustor.confirms.TrustorConfirmsActivity;
import com.norrilor.ccb.ui.location.PoiInfo;
import com.norrilor.ccb.ui.protocol.ProtocolActivity;
import com.norrilor.ccb.util.CityManager;
import com.norrilor.ccb.util.KeyboardUtils;
import com.norrilor.ccb.util.MediaPickerHelper;
import com.norrilor.ccb.util.PopupHelper;
import com.norrilor.ccb.util.TextFormatUtils;
import com.norrilor.ccb.util.TimeUtils;
import com.norrilor.ccb.util.ToastUtils;
import com.norrilor.ccb.view.RatioImageView;
import com.norrilor.ccb.dialog.CcbCircleProgressDialog;
import com.norrilor.ccb.dialog.LoadingDialogManager;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.common.media.picker.PickImageHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 申请详情Fragment
 */
public class ApplyDetailsFragment extends BaseFragment implements BaseQuickAdapter.OnItemChildClickListener,
        BaseQuickAdapter.OnItemClickListener, ApplyDetailsContract.View {

    /**
     * Views bound by ButterKnife in onCreateView and released by unbinder in onDestroyView, so
     * they are usable only between those two calls.
     */
    @BindView(R.id.name_et)
    EditText nameEt;
    @BindView(R.id.phone_et)
    EditText phoneEt;
    @BindView(R.id.id_et)
    EditText idEt;
    @BindView(R.id.id_pos_riv)
    RatioImageView idPosRiv;
    @BindView(R.id.id_neg_riv)
    RatioImageView idNegRiv;
    @BindView(R.id.bank_card_number_et)
    EditText bankCardNumberEt;
    @BindView(R.id.location_name_tv)
    TextView locationNameTv;
    @BindView(R.id.location_address_et)
    EditText locationAddressEt;
    @BindView(R.id.trustor_name_tv)
    TextView trustorNameTv;
    @BindView(R.id.target_amount_et)
    EditText targetAmountEt;
    @BindView(R.id.apply_purpose_tv)
    TextView applyPurposeTv;
    @BindView(R.id.description_tv)
    TextView descriptionTv;
    @BindView(R.id.proven_picture_rv)
    RecyclerView provenPictureRv;
    @BindView(R.id.closing_date_tv)
    TextView closingDateTv;
    @BindView(R.id.location_tv)
    TextView locationTv;
    @BindView(R.id.apply_purpose_detail_tv)
    TextView applyPurposeDetailTv;
    @BindView(R.id.life_picture_tv)
    TextView lifePictureTv;
    @BindView(R.id.life_picture_rv)
    RecyclerView lifePictureRv;
    @BindView(R.id.trustor_protocol_tv)
    TextView trustorProtocolTv;
    @BindView(R.id.upload_lay)
    LinearLayout uploadLay;
    @BindView(R.id.confirm_btn)
    Button confirmBtn;

    /**
     * presenter
     */
    private ApplyDetailsContract.Presenter presenter;
    /**
     * Created in initHelpers and shared by the ID, proof and life photo pickers; each use resets
     * its pick option and request code before showing the popup.
     */
    private MediaPickerHelper pickerHelper;
    /**
     * Holds the ButterKnife binding made in onCreateView so onDestroyView can release it.
     */
    Unbinder unbinder;
    /**
     * Proof-photo grid; its data is photo strings plus the "upload" tile entry, which sits last
     * once photos exist and is left out once 9 photos are held.
     */
    private PictureAdapter provenAdapter;
    /**
     * Life-photo grid, kept by the same rules as provenAdapter.
     */
    private PictureAdapter lifeAdapter;
    /**
     * 慈善项目
     */
    private CharitableProjectEntity project;
    /**
     * The address showLocation put in locationAddressEt; while the field still shows it, the
     * picked place's area stands.
     */
    private String pickedAddress;
    /**
     * 慈善项目进度条Loading
     */
    private CcbCircleProgressDialog progressDialog;

    public static ApplyDetailsFragment newInstance() {
        return new ApplyDetailsFragment();
    }

    /**
     * 初始化
     */
    private void initViews() {

        // Four columns per row, which matches the span sizes returned below.
        provenPictureRv.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        List<String> provenPicturesList = new ArrayList<>();
        // 添加图片上传的按钮
        provenPicturesList.add("upload");
        // The grid starts with only the upload tile.
        provenAdapter = new PictureAdapter(provenPicturesList);
        // 支持重置spanCount
        provenAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                // With only the tile present (position 0, count 1) it spans all 4 columns and
                // fills the row; once photos are added every cell spans 1 column, so 5 items take
                // two rows.
                return (position == 0)
                        && (provenAdapter.getItemCount() <= 1) ? 4 : 1;
            }
        });
        provenAdapter.setOnItemClickListener(this);
        provenAdapter.setOnItemChildClickListener(this);
        provenPictureRv.setAdapter(provenAdapter);

        // The life-photo grid is built the same way as the proof grid, with the same 4-column tile
        // rule.
        lifePictureRv.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        List<String> lifePicturesList = new ArrayList<>();
        // 添加图片上传的按钮
        lifePicturesList.add("upload");
        lifeAdapter = new PictureAdapter(lifePicturesList);
        // 支持重置spanCount
        lifeAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                return (position == 0)
                        && (lifeAdapter.getItemCount() <= 1) ? 4 : 1;
            }
        });
        lifeAdapter.setOnItemClickListener(this);
        lifeAdapter.setOnItemChildClickListener(this);
        lifePictureRv.setAdapter(lifeAdapter);

        // 生活照说明支持HTML
        lifePictureTv.setText(Html.fromHtml(getString(R.string.life_picture_format)));

        // 委托协议
        String trustorProtocolStr = "如需委托他人申请，请仔细阅读《授权委托申请协议》后填写您的姓名。";
        // Two spans are laid over the sentence: one makes the protocol name clickable and one
        // colours it.
        SpannableStringBuilder ssb = new SpannableStringBuilder(trustorProtocolStr);
        final String protocol = "授权委托申请协议";
        // Clicking the protocol name opens ProtocolActivity with that name as its argument;
        // LinkMovementMethod set below is what routes touches to this span.
        ssb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ProtocolActivity.start(getActivity(), protocol);
            }

            // 去掉默认下划线
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, trustorProtocolStr.indexOf(protocol), trustorProtocolStr.indexOf(protocol) + protocol.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The colour span reaches one character past each end of the clickable span so the
        // surrounding book-title marks are coloured too. For example, if the name starts at index
        // 14 and is 8 chars long, the colour covers 13..23 while the click covers 14..22.
        int start = trustorProtocolStr.indexOf(protocol) - 1;
        int end = trustorProtocolStr.indexOf(protocol) + protocol.length() + 1;
        ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue_0063be)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        trustorProtocolTv.setText(ssb);
        // 设置文本可点击
        trustorProtocolTv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * presenter.start() runs here, so setPresenter must be called before the view is created.
     */
    private void initHelpers() {
        presenter.start();
        // The picker helper is needed only on clicks, so creating it after presenter.start is
        // enough.
        pickerHelper = new MediaPickerHelper(getActivity());
    }

    /**
     * Only stores the presenter; starting it happens later in initHelpers.
     */
    public void attachPresenter(ApplyDetailsContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showLoading() {
        LoadingDialogManager.show(getActivity());
    }

    @Override
    public void onUploadFinished() {
        // This only dismisses the dialog created in onUploadStarted.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void updateProgress(final long bytesWritten, final long contentLength) {
        // Updates that arrive while no dialog exists, before the first onUploadStarted, are
        // dropped. Otherwise setProgress is posted through handler to run on that handler's
        // thread.
        if (progressDialog != null) {
            // bytesWritten and contentLength are final so the posted Runnable can capture them.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    progressDialog.setProgress(bytesWritten, contentLength);
                }
            });
        }
    }

    @Override
    public void showApplySuccess() {

        // 申请成功跳转
        PopupHelper.showPopupWithResIds(getContext(), nameEt, new PopupHelper.PopupActionListener() {
            // Both buttons of this PopupHelper popup finish the host activity; showSubmitSuccess
            // is then called and opens its own popup as well.
            @Override
            public void onNavClick() {
                getActivity().finish();
            }

            @Override
            public void onPositiveClick() {
                getActivity().finish();
            }
        }, 1, R.drawable.ic_warming_blue
                , new int[]{R.string.notifyTitle
                , R.string.apply_commonweal_submit_suc_content, R.string.sure});
        showSubmitSuccess();
    }

    @Override
    public void dismissLoading() {
        LoadingDialogManager.dismiss();
    }

    @Override
    public void showSubmitSuccess() {
        // Inflated with a null root because the layout becomes the content of a PopupWindow, not
        // part of the fragment's view tree.
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.popup_white_bg, null);
        // The last argument makes the popup focusable, so it takes key input such as Back while
        // shown.
        final PopupWindow popupWindow = new PopupWindow(contentView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                true);
        ImageView iconImg = (ImageView) contentView.findViewById(R.id.icon_iv);
        TextView title = (TextView) contentView.findViewById(R.id.title_tv);
        TextView content = (TextView) contentView.findViewById(R.id.content_tv);
        TextView posText = (TextView) contentView.findViewById(R.id.pos_tv);
        TextView navText = (TextView) contentView.findViewById(R.id.nav_tv);
        View dividingLineTv = contentView.findViewById(R.id.dividing_line_view);
        iconImg.setImageResource(R.drawable.ic_warming_blue);
        title.setText(R.string.notifyTitle);
        content.setText(R.string.apply_commonweal_submit_suc_content);
        posText.setText(R.string.sure);
        // Only the positive button is shown, so the navigation text and its divider are hidden.
        navText.setVisibility(View.GONE);
        dividingLineTv.setVisibility(View.GONE);
        posText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirm button finishes the activity and closes the popup.
                getActivity().finish();
                popupWindow.dismiss();
            }
        });

        popupWindow.setTouchable(true);
        // With a background drawable set, the focusable popup can be dismissed by an outside touch
        // or Back, and the dismiss listener below then finishes the activity.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Dims the host window behind the popup to 0.58 alpha.
        PopupHelper.setWindowAlpha(getActivity(), 0.58f);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                getActivity().finish();
            }
        });
        // The keyboard is hidden first so it does not cover the centred popup.
        KeyboardUtils.hideKeyboard(getActivity());
        popupWindow.showAtLocation(nameEt, Gravity.CENTER, 0, 0);
    }

    /**
     * 显示身份证照片上传失败的提示信息
     */
    @Override
    public void onIdPhotoUploadFailed(int requestCode) {
        // Request codes other than the two ID-photo codes are ignored without a message.
        if (requestCode == ApplyDetailsActivity.REQUEST_PICKER_POS_IMAGE) {
            ToastUtils.showToast("上传身份证正面照失败");
        } else if (requestCode == ApplyDetailsActivity.REQUEST_PICKER_NEG_IMAGE) {
            ToastUtils.showToast("上传身份证反面照失败");
        }
    }

    @Override
    public void showTitle(String title) {
        // The title is kept in project and also shown in the description field, which opens the
        // editor when tapped.
        project.setTitle(title);
        descriptionTv.setText(title);
    }

    @Override
    public void showLocation(PoiInfo poiInfo) {
        // Coordinates and region codes go into project; the submit check treats a latitude or
        // longitude of 0 as no place chosen.
        project.setLongitude(poiInfo.getLongitude());
        project.setLatitude(poiInfo.getLatitude());
        project.setProvince(poiInfo.getProvinceCodeInt());
        project.setCity(poiInfo.getCityCodeInt());
        project.setCounty(poiInfo.getDistrictCodeInt());
        project.setArea(poiInfo.getTypeCode());
        String province = poiInfo.getAdcode();
        String city = poiInfo.getTitle();
        String county = poiInfo.getDistance();
        // The label joins title, adcode and distance, skipping empty parts, and skips adcode when
        // it equals the title; for title "A", adcode "A", distance "B" it reads "AB".
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(city)) {
            builder.append(city);
        }
        if (!TextUtils.isEmpty(province) && !province.equals(city)) {
            builder.append(province);
        }
        if (!TextUtils.isEmpty(county)) {
            builder.append(county);
        }
        locationNameTv.setText(builder);
        // pickedAddress is read back from the field after setText so it matches the field text
        // exactly; submit compares against it to tell whether the user edited the address.
        locationAddressEt.setText(poiInfo.getZipCode());
        pickedAddress = locationAddressEt.getText().toString();
    }

    @Override
    public void showCategory(CategoryEntity category) {
        // Submit requires a category id above 0, so this call is what satisfies that check.
        project.setCategoryId(category.getId());
        applyPurposeDetailTv.setVisibility(View.VISIBLE);
        applyPurposeDetailTv.setText(category.getDescribe());
        applyPurposeTv.setText(category.getName());
    }

    @Override
    public void showIdPhoto(String photoUrl, int requestCode) {
        // The request code picks the front or back slot; the URL stored in project is what submit
        // checks, and the image only shows it.
        if (requestCode == ApplyDetailsActivity.REQUEST_PICKER_POS_IMAGE) {
            ImageLoader.loadImage(getActivity(), photoUrl, idPosRiv);
            project.setPositiveUrl(photoUrl);
        } else if (requestCode == ApplyDetailsActivity.REQUEST_PICKER_NEG_IMAGE) {
            ImageLoader.loadImage(getActivity(), photoUrl, idNegRiv);
            project.setNegativeUrl(photoUrl);
        }
    }

    @Override
    public void showContent(String content, String contentImages) {
        // The description text and its images are only stored here, not displayed; submit requires
        // the content to be non-empty.
        project.setContent(content);
        project.setContentImages(contentImages);
    }

    @Override
    public void showConfirmResult(CharitableConfirmEntity confirm) {
        // All delegate fields are stored in project, but only the name is shown; tapping the name
        // sends these stored values back to TrustorConfirmsActivity.
        project.setRelation(confirm.getRelation());
        project.setEntrustName(confirm.getConfirmName());
        project.setEntrustPhone(confirm.getConfirmPhone());
        project.setEntrustIDCard(confirm.getConfirmIDCard());
        project.setEntrustPositiveUrl(confirm.getConfirmPositiveUrl());
        project.setEntrustNegativeUrl(confirm.getConfirmNegativeUrl());

        trustorNameTv.setText(confirm.getConfirmName());
    }

    @Override
    public void showPhotos(List<String> photos, int requestCode) {
        // Only the two picker codes select a grid; any other code leaves adapter null and the
        // method does nothing.
        PictureAdapter adapter = null;
        if (requestCode == ApplyDetailsActivity.REQUEST_PICKER_PROVE_IMAGE) {
            adapter = provenAdapter;
        } else if (requestCode == ApplyDetailsActivity.REQUEST_PICKER_LIFE_IMAGE) {
            adapter = lifeAdapter;
        }
        if (adapter != null) {
            // The tile is removed before appending so new photos do not land after it; it is
            // re-added at the end below.
            adapter.getData().remove("upload");
            adapter.addData(photos);
            // The copy holds only real photos at this point, since the tile was removed and not
            // yet re-added.
            List<String> newPhotos = new ArrayList<>(adapter.getData());
            StringBuilder builder = new StringBuilder();
            // Builds "a|b|" from ["a","b"]; the trailing separator is trimmed below, giving "a|b".
            if (newPhotos.size() > 0) {
                for (String str : newPhotos) {
                    builder.append(str).append("|");
                }
            }
            if (!TextUtils.isEmpty(builder)) {
                builder.deleteCharAt(builder.length() - 1);
            }
            if (requestCode == ApplyDetailsActivity.REQUEST_PICKER_PROVE_IMAGE) {
                project.setProveImages(builder.toString());
            } else if (requestCode == ApplyDetailsActivity.REQUEST_PICKER_LIFE_IMAGE) {
                project.setLifePicture(builder.toString());
            }
            // The tile comes back only while fewer than 9 photos are held: 8 photos give 9 items
            // with the tile, and 9 photos give none, which stops further picks.
            if (adapter.getItemCount() < 9) {
                adapter.addData("upload");
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showProject(CharitableProjectEntity project) {
        this.project = project;
        // An id above 0 means an existing project whose values are copied into the form; otherwise
        // the entity is kept but the form stays empty.
        if (this.project.getId() > 0) {
            nameEt.setText(this.project.getUserName());
            phoneEt.setText(this.project.getUserPhone());
            idEt.setText(this.project.getUserIDCard());
            ImageLoader.loadImage(getActivity(), this.project.getPositiveUrl(), idPosRiv);
            ImageLoader.loadImage(getActivity(), this.project.getNegativeUrl(), idNegRiv);
            bankCardNumberEt.setText(this.project.getBankCard());
            locationNameTv.setText(CityManager.getInstance(getActivity()).getAddress(this.project.getProvince(),
                    this.project.getCity(), this.project.getCounty()));
            // The stored area is shown, but pickedAddress is not updated here, so on submit the
            // field text is written back to project as the area.
            locationAddressEt.setText(this.project.getArea());
            if (this.project.getCategoryId() > 0) {
                // The category is loaded through the presenter and is not set here.
                presenter.loadCategory(this.project.getCategoryId());
            }
            targetAmountEt.setText(TextFormatUtils.formatFixedTwo(this.project.getTargetAmount()));
            // Calling showTitle with the project's own title only refreshes the description field.
            showTitle(this.project.getTitle());
            showContent(this.project.getContent(), this.project.getContentImages());
            String proveImages = this.project.getProveImages();
            if (!TextUtils.isEmpty(proveImages)) {
                // The stored string is pipe-joined, and the pipe is escaped because split takes a
                // regular expression.
                showPhotoList(Arrays.asList(proveImages.split("\\|")), ApplyDetailsActivity.REQUEST_DISPLAY_PROVE_IMAGE);
            }
            String lifePicture = this.project.getLifePicture();
            if (!TextUtils.isEmpty(lifePicture)) {
                showPhotoList(Arrays.asList(lifePicture.split("\\|")), ApplyDetailsActivity.REQUEST_DISPLAY_LIFE_IMAGE);
            }
            // A closing date of 0 is still formatted here, but submit rejects any end time of 0 or
            // less.
            if (this.project.getEndTime() >= 0) {
                closingDateTv.setText(TimeUtils.formatDate(this.project.getEndTime()));
            }
        }
    }

    @Override
    public void showPhotoList(List<String> photos, int requestCode) {
        // The photos are joined with "|" in the same format showPhotos writes, and an empty list
        // stores an empty string.
        StringBuilder builder = new StringBuilder();
        if (photos.size() > 0) {
            for (String str : photos) {
                builder.append(str).append("|");
            }
        }
        if (!TextUtils.isEmpty(builder)) {
            builder.deleteCharAt(builder.length() - 1);
        }
        PictureAdapter adapter = null;
        if (requestCode == ApplyDetailsActivity.REQUEST_DISPLAY_PROVE_IMAGE) {
            adapter = this.provenAdapter;
            project.setProveImages(builder.toString());
        } else if (requestCode == ApplyDetailsActivity.REQUEST_DISPLAY_LIFE_IMAGE) {
            adapter = this.lifeAdapter;
            project.setLifePicture(builder.toString());
        }
        if (adapter != null) {
            // A copy is handed to the adapter, so the caller's list, often a fixed-size
            // Arrays.asList, is never changed.
            List<String> list = new ArrayList<>(photos);
            adapter.setNewData(list);
            // The upload tile is appended to the list just given to setNewData, and only while
            // fewer than 9 photos are shown.
            if (photos.size() < 9) {
                list.add("upload");
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Reports only whether the fragment is attached.
     */
    @Override
    public boolean isActive() {
        return isAdded();
    }

    @Override
    public void onUploadStarted() {
        // Any earlier dialog is closed before it is replaced, so only one progress dialog is ever
        // held in this field.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        progressDialog = new CcbCircleProgressDialog(getActivity());
        // The dialog cannot be cancelled, so it stays until onUploadFinished dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    public void onPhotosUploadFailed(int requestCode) {
        // Only the proof and life picker codes produce a message; other codes are ignored.
        if (requestCode == ApplyDetailsActivity.REQUEST_PICKER_PROVE_IMAGE) {
            ToastUtils.showToast("上传证明照失败");
        } else if (requestCode == ApplyDetailsActivity.REQUEST_PICKER_LIFE_IMAGE) {
            ToastUtils.showToast("上传生活照失败");
        }
    }

    @OnClick(value = {
            R.id.id_pos_riv, R.id.id_neg_riv, R.id.location_tv, R.id.trustor_name_tv, R.id.closing_date_tv
            , R.id.apply_purpose_tv, R.id.description_tv, R.id.confirm_btn})
    void onClicked(final View view) {
        // One handler serves every bound view and branches on which view was tapped.
        if (view == idPosRiv) {
            // 身份证正面照
            PickImageHelper.PickImageOption option = new PickImageHelper.PickImageOption();
            option.multiSelect = false;
            option.crop = true;
            option.cropOutputImageWidth = 855;
            option.cropOutputImageHeight = 540;
            // Request code 1002 is what showIdPhoto and onIdPhotoUploadFailed use to tell the front photo
            // from the back.
            pickerHelper.setPickOption(option)
                    .setRequestCode(ApplyDetailsActivity.REQUEST_PICKER_POS_IMAGE)
                    .showPickerPopup("image", view);
        } else if (view == idNegRiv) {
            // 身份证反面照
            PickImageHelper.PickImageOption option = new PickImageHelper.PickImageOption();
            option.multiSelect = false;
            option.crop = true;
            option.cropOutputImageWidth = 855;
            option.cropOutputImageHeight = 540;
            // Request code 1001 marks the back photo in showIdPhoto and onIdPhotoUploadFailed.
            pickerHelper.setPickOption(option)
                    .setRequestCode(ApplyDetailsActivity.REQUEST_PICKER_NEG_IMAGE)
                    .showPickerPopup("image", view);
        } else if (view == locationTv) {
            // The host activity receives the location result under REQUEST_LOCATION.
            NimUIKit.getLocationProvider().requestLocationForResult(getActivity(), ApplyDetailsActivity.REQUEST_LOCATION);
        } else if (view == trustorNameTv) {
            // The delegate screen is pre-filled from the values already in project, so reopening
            // it edits the current delegate instead of starting blank.
            CharitableConfirmEntity confirmEntity = new CharitableConfirmEntity();
            confirmEntity.setRelation(project.getRelation());
            confirmEntity.setConfirmName(project.getEntrustName());
            confirmEntity.setConfirmPhone(project.getEntrustPhone());
            confirmEntity.setConfirmIDCard(project.getEntrustIDCard());
            confirmEntity.setConfirmPositiveUrl(project.getEntrustPositiveUrl());
            confirmEntity.setConfirmNegativeUrl(project.getEntrustNegativeUrl());
            TrustorConfirmsActivity.startForTrustor(getActivity(), confirmEntity
                    , ApplyDetailsActivity.REQUEST_TRUSTOR);
        } else if (view == closingDateTv) {
            // 日期筛选框
            Calendar startDate = Calendar.getInstance();
            // Dates can be picked from now up to one year ahead.
            startDate.setTimeInMillis(System.currentTimeMillis());
            Calendar endDate = Calendar.getInstance();
            endDate.setTimeInMillis(System.currentTimeMillis());
            endDate.add(Calendar.YEAR, 1);
            com.bigkoo.pickerview.TimePickerView.Builder pv = new com.bigkoo.pickerview.TimePickerView.Builder(getActivity(), new com.bigkoo.pickerview.TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    // The chosen date is stored in milliseconds, which the submit check needs to
                    // be above 0.
                    project.setEndTime(date.getTime());
                    closingDateTv.setText(TimeUtils.formatDate(date.getTime()));
                }
            });
            // The boolean array shows only the year, month and day columns, and
            // setOutSideCancelable(false) stops a touch outside from closing the picker.
            pv.setRangDate(startDate, endDate).setType(new boolean[]{true, true, true, false, false, false})
                    .setTitleText(getString(R.string.closing_date)).setOutSideCancelable(false).build().show();
        } else if (view == applyPurposeTv) {
            // 申请用途
            ApplyCategoryActivity.startForResult(getActivity(), ApplyDetailsActivity.REQUEST_CATEGORY
                    , CategoryTypeEnum.CHARITABLE.getType());
        } else if (view == descriptionTv) {
            // The editor opens with the current title and content from project, each with its own
            // hint.
            CcbEditorActivity.startForResult(getActivity(), getString(R.string.help_description)
                    , project.getTitle(), getString(R.string.apply_title_hint), project.getContent()
                    , getString(R.string.content_hint), ApplyDetailsActivity.REQUEST_DESCRIPTION);
        } else if (view == confirmBtn) {
            // 姓名
            String name = nameEt.getText().toString();
            // Fields are checked in form order: the first failure shows a toast and returns, and
            // values that already passed have been written into project by then.
            if (TextUtils.isEmpty(name)) {
                ToastUtils.showToastRes(R.string.your_name_hint);
                return;
            }
            project.setUserName(name);
            // 手机号
            String phone = phoneEt.getText().toString();
            if (TextUtils.isEmpty(phone)) {
                ToastUtils.showToastRes(R.string.your_phone_number_hint);
                return;
            }
            project.setUserPhone(phone);
            // 身份证号码
            String id = idEt.getText().toString();
            if (TextUtils.isEmpty(id)) {
                ToastUtils.showToastRes(R.string.id_number_hint);
                return;
            }
            project.setUserIDCard(id);
            // The ID photo URLs are set only by showIdPhoto or showProject, so a photo that failed
            // to upload leaves its URL empty here.
            if (TextUtils.isEmpty(project.getPositiveUrl())) {
                ToastUtils.showToastRes(R.string.id_pos_pic_hint);
                return;
            }
            if (TextUtils.isEmpty(project.getNegativeUrl())) {
                ToastUtils.showToastRes(R.string.id_neg_pic_hint);
                return;
            }
            // 银行卡号
            String bankCard = bankCardNumberEt.getText().toString();
            if (TextUtils.isEmpty(bankCard)) {
                ToastUtils.showToastRes(R.string.bank_card_number_hint);
                return;
            }
            project.setBankCard(bankCard);

            // A typed address replaces the area of the picked place.
            String address = locationAddressEt.getText().toString();
            // A field that differs from pickedAddress, or any text when no place was picked and
            // pickedAddress is null, becomes the area; unchanged text keeps the area set by
            // showLocation.
            if (!address.equals(pickedAddress)) {
                project.setArea(address);
            }
            // A latitude or longitude of exactly 0 is treated as no place having been chosen.
            if (TextUtils.isEmpty(project.getArea())
                    || project.getLatitude() == 0
                    || project.getLongitude() == 0) {
                ToastUtils.showToastRes(R.string.enter_detail_address_hint);
                return;
            }
            // 慈善项目类型
            if (project.getCategoryId() <= 0) {
                ToastUtils.showToastRes(R.string.apply_purpose_tips);
                return;
            }
            // Empty or unparsable input leaves the amount at 0; for example "abc" throws, the
            // exception is swallowed, and the amount-required toast follows.
            double targetAmount = 0;
            try {
                String targetStr = targetAmountEt.getText().toString();
                if (!TextUtils.isEmpty(targetStr)) {
                    targetAmount = Double.parseDouble(targetStr);
                }
            } catch (Exception e) {
                // ignore exception
            }
            if (targetAmount == 0) {
                ToastUtils.showToastRes(R.string.target_amount_hint_tips);
                return;
            }
            // The amount must not exceed 100000; for example, 100000 passes and 100000.01 is
            // rejected.
            if (targetAmount > 100000){
                ToastUtils.showToast("申请金额不能大于10万");
                return;
            }
            project.setTargetAmount(targetAmount);
            // 申请描述
            if (TextUtils.isEmpty(project.getContent())) {
                ToastUtils.showToastRes(R.string.apply_desc_hint);
                return;
            }
            // Proof photos are required but life photos are not checked.
            if (TextUtils.isEmpty(project.getProveImages())) {
                ToastUtils.showToastRes(R.string.prove_images_hint);
                return;
            }
            if (project.getEndTime() <= 0) {
                ToastUtils.showToastRes(R.string.select_end_time_hint);
                return;
            }
            // All checked fields have been written into project by this point.
            presenter.submit();
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated without attaching it, as onCreateView requires.
        View view = inflater.inflate(R.layout.frag_apply_detail, container, false);
        // Binding must come before initViews, which uses the bound views at once.
        unbinder = ButterKnife.bind(this, view);
        initViews();
        // The adapters and views exist before presenter.start runs, so any show call it makes
        // finds them ready.
        initHelpers();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings after the view is gone; the bound fields must not be
        // used after this.
        unbinder.unbind();
    }

    @Override
    public void onError(ExceptionHandle.CCBException throwable) {
        // Shows the message of the exception as a toast.
        ToastUtils.showToast(throwable.getMessage());
    }

    /**
     * recycle view item child点击
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Any adapter other than provenAdapter is treated as the life-photo grid.
        PictureAdapter pictures;
        if (adapter == provenAdapter) {
            pictures = provenAdapter;
        } else {
            pictures = lifeAdapter;
        }
        // Only the remove icon acts; other child clicks are ignored.
        if (view.getId() == R.id.cm_remove_siv) {
            pictures.remove(position);
            // Removing a photo from a full grid brings the tile back: 9 photos and no tile become
            // 8 photos plus the tile.
            if (pictures.getItemCount() < 9 && !pictures.getData().contains("upload")) {
                pictures.addData("upload");
            }
            List<String> remaining = new ArrayList<>(pictures.getData());
            // The tile entry is dropped so the stored string holds only photo strings.
            remaining.remove("upload");
            // TextUtils.join gives the same "a|b" format as showPhotos and an empty string when no
            // photos remain.
            String joined = TextUtils.join("|", remaining);
            if (pictures == provenAdapter) {
                project.setProveImages(joined);
            } else {
                project.setLifePicture(joined);
            }
            pictures.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The grid's pick and browse request codes are chosen together so that results are routed
        // back to the same grid.
        PictureAdapter pictures;
        int pickRequestCode;
        int browseRequestCode;
        if (adapter == provenAdapter) {
            pictures = provenAdapter;
            pickRequestCode = ApplyDetailsActivity.REQUEST_PICKER_PROVE_IMAGE;
            browseRequestCode = ApplyDetailsActivity.REQUEST_DISPLAY_PROVE_IMAGE;
        } else {
            pictures = lifeAdapter;
            pickRequestCode = ApplyDetailsActivity.REQUEST_PICKER_LIFE_IMAGE;
            browseRequestCode = ApplyDetailsActivity.REQUEST_DISPLAY_LIFE_IMAGE;
        }
        // A tap on the tile opens the picker, and a tap on a photo opens the browser.
        if (pictures.getItem(position).equals("upload")) {
            PickImageHelper.PickImageOption option = new PickImageHelper.PickImageOption();
            option.multiSelect = true;
            // The pick limit fills the grid up to 9 photos; with 3 photos plus the tile, 4 items
            // give 9 - 4 + 1 = 6.
            option.multiSelectMaxCount = 9 - pictures.getItemCount() + 1;
            pickerHelper.setPickOption(option)
                    .setRequestCode(pickRequestCode)
                    .showPickerPopup("image", view);
        } else {
            List<String> photos = new ArrayList<String>(pictures.getData());
            // Once photos exist the tile is always last, so after removing it the tapped position
            // still points at the same photo.
            photos.remove("upload");
            PictureBrowserActivity.startForResult(getActivity(), photos, position, browseRequestCode);
        }
    }

    @Override
    public void setPresenter(ApplyDetailsContract.Presenter presenter) {
        // Delegates to attachPresenter, which only stores the presenter.
        attachPresenter(presenter);
    }
}
