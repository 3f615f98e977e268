package com.norrilor.ccb.ui.ad.library.edit;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrilor.ccb.R;
import com.norrilor.ccb.base.BaseFragment;
import com.norrilor.ccb.data.bean.ShoppingOrderEntity;
import com.norrilor.ccb.data.db.AdvertisementBean;
import com.norrilor.ccb.data.enum_type.AdTypeEnum;
import com.norrilor.ccb.data.enum_type.TargetTypeEnum;
import com.norrilor.ccb.dialog.CcbCircleProgressDialog;
import com.norrilor.ccb.dialog.LoadingDialogManager;
import com.norrilor.ccb.glide.ImageLoader;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.ui.ad.library.CustomLinkActivity;
import com.norrilor.ccb.ui.im.ImHelper;
import com.norrilor.ccb.ui.personal.shop.shelves.picker.PickerProductActivity;
import com.norrilor.ccb.ui.sys.order.confirm.ConfirmSysOrderActivity;
import com.norrilor.ccb.util.MediaPickerHelper;
import com.norrilor.ccb.util.ToastUtils;
import com.netease.nim.uikit.common.media.picker.PickImageHelper;

/**
 * The ad form: title, image, what the ad links to (own shop, a product or a custom link) and, for
 * self-media ads, a text. Pickers are started from the host activity, which hands their results to
 * the presenter.
 */
public class AdEditFragment extends BaseFragment implements AdEditContract.View {

    static final int REQUEST_PICK_IMAGE = 1;
    static final int REQUEST_PICK_PRODUCT = 2;
    static final int REQUEST_CUSTOM_LINK = 3;

    private AdEditContract.Presenter presenter;
    private AdvertisementBean advertisement;
    private AdTypeEnum adType;
    private EditText titleEt;
    private ImageView imageIv;
    private TextView targetTv;
    private EditText contentEt;
    private CcbCircleProgressDialog uploadDialog;

    public static AdEditFragment newInstance() {
        return new AdEditFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.frag_ad_edit, container, false);
        titleEt = root.findViewById(R.id.ad_title_et);
        imageIv = root.findViewById(R.id.ad_image_iv);
        targetTv = root.findViewById(R.id.ad_target_tv);
        contentEt = root.findViewById(R.id.ad_content_et);
        contentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (advertisement != null) {
                    advertisement.setContent(s.toString());
                }
            }
        });
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onViewClick(v);
            }
        };
        imageIv.setOnClickListener(clickListener);
        root.findViewById(R.id.ad_link_shop_tv).setOnClickListener(clickListener);
        root.findViewById(R.id.ad_link_product_tv).setOnClickListener(clickListener);
        root.findViewById(R.id.ad_link_custom_tv).setOnClickListener(clickListener);
        root.findViewById(R.id.ad_save_btn).setOnClickListener(clickListener);
        root.findViewById(R.id.ad_audit_btn).setOnClickListener(clickListener);
        presenter.start();
        return root;
    }

    private void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.ad_image_iv:
                PickImageHelper.PickImageOption option = new PickImageHelper.PickImageOption();
                option.crop = true;
                option.cropOutputImageWidth = (int) adType.getWidth();
                option.cropOutputImageHeight = (int) adType.getHeight();
                new MediaPickerHelper(getActivity()).setPickOption(option).setRequestCode(REQUEST_PICK_IMAGE)
                        .showPickerPopup("image", imageIv);
                break;
            case R.id.ad_link_shop_tv:
                // A member's shop has the member's id.
                presenter.loadSellerInfo(ImHelper.getMemberId());
                break;
            case R.id.ad_link_product_tv:
                PickerProductActivity.startForResult(getActivity(), REQUEST_PICK_PRODUCT);
                break;
            case R.id.ad_link_custom_tv:
                CustomLinkActivity.startForResult(getActivity(), REQUEST_CUSTOM_LINK);
                break;
            case R.id.ad_save_btn:
                presenter.save();
                break;
            case R.id.ad_audit_btn:
                // The audit order needs the id the first save gives the ad.
                if (advertisement.getId() != null && advertisement.getId() > 0) {
                    presenter.submitExamineOrder();
                } else {
                    ToastUtils.showToastRes(R.string.pls_save_ad_first);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void showOrder(ShoppingOrderEntity orderEntity) {
        ConfirmSysOrderActivity.start(getContext(), orderEntity);
        getActivity().finish();
    }

    @Override
    public void showOrderError() {
        ToastUtils.showToastRes(R.string.ad_generate_sys_order_failed_re_audit);
    }

    @Override
    public void showUploading() {
        if (uploadDialog == null) {
            uploadDialog = new CcbCircleProgressDialog(getActivity());
            uploadDialog.setCancelable(false);
        }
        uploadDialog.show();
    }

    @Override
    public void showUploadProgress(long progress, long total) {
        if (uploadDialog != null) {
            uploadDialog.setProgress(progress, total);
        }
    }

    @Override
    public void hideUploading() {
        if (uploadDialog != null) {
            uploadDialog.dismiss();
        }
    }

    @Override
    public void showSaveSuccess() {
        ToastUtils.showToastRes(R.string.save_success);
    }

    @Override
    public void showSellerUnavailable() {
        ToastUtils.showToastRes(R.string.ad_seller_unavailable);
    }

    @Override
    public void showImageUrl(String url) {
        ImageLoader.loadImage(getContext(), url, imageIv);
    }

    @Override
    public void showTitleEmpty() {
        ToastUtils.showToastRes(R.string.pls_input_ad_title);
    }

    @Override
    public void showImageEmpty() {
        ToastUtils.showToastRes(R.string.pls_select_ad_image);
    }

    @Override
    public void showContentEmpty() {
        ToastUtils.showToastRes(R.string.pls_input_ad_content);
    }

    @Override
    public boolean isActive() {
        return isAdded();
    }

    @Override
    public String getTitle() {
        return titleEt.getText().toString().trim();
    }

    @Override
    public boolean isContentValid() {
        return adType != AdTypeEnum.SELF_MEDIA || !TextUtils.isEmpty(advertisement.getContent());
    }

    @Override
    public void showTargetType(TargetTypeEnum targetType) {
        if (targetType == TargetTypeEnum.NONE) {
            targetTv.setText(advertisement.getUrl());
        } else if (targetType.getResId() != 0) {
            targetTv.setText(getString(targetType.getResId()) + ": " + advertisement.getTargetTitle());
        }
    }

    /**
     * Gets the presenter's own ad; the fields edited here are written into it.
     */
    @Override
    public void showAdvertisement(AdvertisementBean advertisement) {
        this.advertisement = advertisement;
        adType = AdTypeEnum.typeofId(advertisement.getAdCategoryId());
        // Only self-media ads carry a text.
        contentEt.setVisibility(adType == AdTypeEnum.SELF_MEDIA ? View.VISIBLE : View.GONE);
        titleEt.setText(advertisement.getTitle());
        contentEt.setText(advertisement.getContent());
        if (!TextUtils.isEmpty(advertisement.getImgUrl())) {
            showImageUrl(advertisement.getImgUrl());
        }
        if (advertisement.getId() != null && advertisement.getId() > 0) {
            showTargetType(TargetTypeEnum.typeOfType(advertisement.getTargetType()));
        }
    }

    @Override
    public void showPreview(AdvertisementBean advertisement) {
        AdPreviewActivity.start(getContext(), advertisement);
    }

    @Override
    public void showInvalidContent() {
        ToastUtils.showToastRes(R.string.ad_content_invalid);
    }

    @Override
    public void setPresenter(AdEditContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showLoading() {
        LoadingDialogManager.show(getActivity());
    }

    @Override
    public void dismissLoading() {
        LoadingDialogManager.dismiss();
    }

    @Override
    public void onError(ExceptionHandle.CCBException e) {
        ToastUtils.showToast(e.getMessage());
    }
}
