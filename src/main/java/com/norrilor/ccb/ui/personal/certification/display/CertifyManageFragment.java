/*
 * Shows the user's certification record and lets them correct and resubmit it. The first onResume,
 * and the next one after an order screen opens, asks the presenter to load the certificate. The
 * presenter answers through showCertificateInfo, which picks the enterprise form (type 1) or the
 * personal form (type 2), fills it, sets the result panel from the pay status, review status and
 * end time, and reports these values to the host listener. A tap on a photo slot records that slot
 * in pickingImageView and pickingTextView and opens the picker, and the uploaded url comes back
 * through showImageUrl into one of four url fields. resubmitCertification reads those fields and
 * the edit texts, and showSubmitSuccess then either reloads or creates an order.
 */
package com.norrilor.ccb.ui.personal.certification.display;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;
import butterknife.Unbinder;

import com.norrilor.ccb.R;
import com.norrilor.ccb.base.BaseFragment;
import com.norrilor.ccb.data.bean.CertificateEntity;
import com.norrilor.ccb.data.bean.ShoppingOrderEntity;
import com.norrilor.ccb.data.bean.SysProductEntity;
import com.norrilor.ccb.data.enum_type.CertificationEnum;
import com.norrilor.ccb.data.enum_type.SysProductEnum;
import com.norrilor.ccb.dialog.CcbCircleProgressDialog;
import com.norrilor.ccb.dialog.LoadingDialogManager;
import com.norrilor.ccb.glide.ImageLoader;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.ui.personal.certification.NoCertificationActivity;
import com.norrilor.ccb.ui.personal.certification.certificate.CertificateActivity;
import com.norrilor.ccb.ui.protocol.ProtocolActivity;
import com.norrilor.ccb.ui.sys.order.confirm.ConfirmSysOrderActivity;
import com.norrilor.ccb.util.CommonUtils;
import com.norrilor.ccb.util.KeyboardUtils;
import com.norrilor.ccb.util.MediaPickerHelper;
import com.norrilor.ccb.util.PopupHelper;
import com.norrilor.ccb.util.TextFormatUtils;
import com.norrilor.ccb.util.TimeUtils;
import com.norrilor.ccb.util.ToastUtils;
import com.netease.nim.uikit.common.media.picker.PickImageHelper;

public class CertifyManageFragment extends BaseFragment implements CertifyManageContract.View {
    @BindView(R.id.business_license_photo_iv)
    ImageView businessLicensePhotoIv;
    @BindView(R.id.business_license_photo_tv)
    TextView businessLicensePhotoTv;
    @BindView(R.id.business_license_photo_view)
    RelativeLayout businessLicensePhotoView;
    @BindView(R.id.certification_result_iv)
    ImageView certificationResultIv;
    @BindView(R.id.certification_result_ll)
    LinearLayout certificationResultLl;
    @BindView(R.id.certification_result_tv)
    TextView certificationResultTv;
    @BindView(R.id.certification_rule_tv)
    TextView certificationRuleTv;
    @BindView(R.id.agree_cb)
    CheckBox agreeCb;
    @BindView(R.id.cetificate_fail_bottom_view)
    LinearLayout cetificateFailBottomView;
    @BindView(R.id.enterprise_certification_ll)
    LinearLayout enterpriseCertificationLl;
    @BindView(R.id.enterprise_certification_view)
    LinearLayout enterpriseCertificationView;
    @BindView(R.id.food_service_license_iv)
    ImageView foodServiceLicenseIv;
    @BindView(R.id.food_service_license_tv)
    TextView foodServiceLicenseTv;
    @BindView(R.id.food_service_license_view)
    RelativeLayout foodServiceLicenseView;
    @BindView(R.id.front_view_of_handheld_id_card_iv)
    ImageView frontViewOfHandheldIdCardIv;
    @BindView(R.id.front_view_of_handheld_id_card_tv)
    TextView frontViewOfHandheldIdCardTv;
    @BindView(R.id.front_view_of_handheld_id_card_view)
    RelativeLayout frontViewOfHandheldIdCardView;
    @BindView(R.id.identity_card_num_et)
    EditText identityCardNumEt;
    @BindView(R.id.identity_card_num_tv)
    TextView identityCardNumTv;
    @BindView(R.id.imageView2)
    ImageView imageView2;
    @BindView(R.id.legal_person_identity_card_num_et)
    EditText legalPersonIdentityCardNumEt;
    @BindView(R.id.legal_person_identity_card_num_tv)
    TextView legalPersonIdentityCardNumTv;
    @BindView(R.id.legal_person_name_et)
    EditText legalPersonNameEt;
    @BindView(R.id.legal_person_name_tv)
    TextView legalPersonNameTv;
    @BindView(R.id.manual_audit_view)
    LinearLayout manualAuditView;
    @BindView(R.id.name_et)
    EditText nameEt;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.no_certification_ll)
    LinearLayout noCertificationLl;
    @BindView(R.id.opposite_view_of_handheld_id_card_iv)
    ImageView oppositeViewOfHandheldIdCardIv;
    @BindView(R.id.opposite_view_of_handheld_id_card_tv)
    TextView oppositeViewOfHandheldIdCardTv;
    @BindView(R.id.opposite_view_of_handheld_id_card_view)
    RelativeLayout oppositeViewOfHandheldIdCardView;
    @BindView(R.id.person_certification_view)
    LinearLayout personCertificationView;
    @BindView(R.id.personal_certification_ll)
    LinearLayout personalCertificationLl;
    @BindView(R.id.protocol_ll)
    LinearLayout protocolLl;
    @BindView(R.id.protocol_tv)
    TextView protocolTv;
    @BindView(R.id.registration_num_et)
    EditText registrationNumEt;
    @BindView(R.id.registration_num_tv)
    TextView registrationNumTv;
    @BindView(R.id.submit_again_btn)
    Button submitAgainBtn;
    /**
     * Set through setPresenter or bindPresenter, and used without a null check, starting with
     * onResume, so it must be bound before the fragment resumes.
     */
    private CertifyManageContract.Presenter presenter;
    /**
     * Stays 0 until showCertificateInfo runs; 1 selects the enterprise form and product, 2 the
     * personal ones. With any other value, resubmitCertification, showSubmitSuccess and
     * productDialogListener do nothing.
     */
    private int certificateType;
    /**
     * The label and preview of the photo slot tapped last in onPhotoSelect. showImageUrl uses
     * pickingImageView to pick which url field to update, so both must be set before the picker
     * opens.
     */
    private TextView pickingTextView;
    private ImageView pickingImageView;
    /**
     * Created anew in initViews each time the view is created, and used only by onPhotoSelect.
     */
    private MediaPickerHelper imagePicker;
    /**
     * The four url fields hold either the urls copied from the loaded certificate or a url later
     * delivered to showImageUrl, and resubmitCertification checks them for emptiness before
     * submitting.
     */
    private String businessLicenseUrl;
    private String otherImgUrl;
    private String positiveUrl;
    private String negativeUrl;
    Unbinder unbinder;
    /**
     * Set in onAttach only when the host context implements DataCompleteListener, while
     * showCertificateInfo calls it in both branches without checking.
     */
    private DataCompleteListener callback;
    /**
     * Upload progress dialog, replaced by each showUploadLoading; while it is null,
     * showUploadProgress drops progress values.
     */
    private CcbCircleProgressDialog loadingDialog;
    /**
     * Starts true so the first onResume loads the certificate. showOrderInfo sets it again so that
     * returning from the order screen reloads the record.
     */
    private boolean needsLoad = true;
    /**
     * Set only when a loaded certificate has statue -1, and read and cleared by showSubmitSuccess,
     * which then reloads the record instead of creating an order.
     */
    private boolean hasFailed = false;//标记认证失败
    /**
     * Keeps the submit button's enabled state equal to the agreement checkbox. Because it fires
     * only on changes, the state before the first toggle comes from the layout.
     */
    private CompoundButton.OnCheckedChangeListener agreeCheckListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isCheck) {
            if (isCheck) {
                submitAgainBtn.setEnabled(true);
            } else {
                submitAgainBtn.setEnabled(false);
            }
        }
    };
    /**
     * Used by the popup in showRules: the positive button starts NoCertificationActivity for a
     * result with request code 83, and the nav button does nothing.
     */
    private PopupHelper.PopupActionListener noCertificationListener = new PopupHelper.PopupActionListener() {
        @Override
        public void onNavClick() {

        }

        @Override
        public void onPositiveClick() {
            NoCertificationActivity.startForResult(getActivity(), 83);
        }
    };
    /**
     * Used by the popup in showSystemProduct: the positive button loads the system product that
     * matches certificateType, and the nav button does nothing.
     */
    private PopupHelper.PopupActionListener productDialogListener = new PopupHelper.PopupActionListener() {
        @Override
        public void onNavClick() {

        }

        @Override
        public void onPositiveClick() {
            if (certificateType == 1) {
                presenter.loadSystemProduct(SysProductEnum.ENTERPRISE_CERTIFICATE.getId());
            } else if (certificateType == 2) {
                presenter.loadSystemProduct(SysProductEnum.PERSONAL_CERTIFICATE.getId());
            }

        }
    };

    /**
     * Stops at the first null or empty argument and returns false, so ("a", "", "b") gives false
     * after the second value. With no arguments it returns true.
     */
    private boolean areAllNotEmpty(String... strings) {
        boolean notEmpty = true;
        for (String s : strings) {
            if (TextUtils.isEmpty(s)) {
                notEmpty = false;
                break;
            }
        }
        return notEmpty;
    }

    /**
     * Stores both photo urls as well as showing them, so a resubmit without new photos still
     * passes the non-empty check in resubmitCertification.
     */
    private void fillPersonalCertificate(CertificateEntity certificateEntity) {
        nameEt.setText(certificateEntity.getIDName());
        identityCardNumEt.setText(certificateEntity.getIDCard());
        positiveUrl = certificateEntity.getPositiveUrl();
        negativeUrl = certificateEntity.getNegativeUrl();
        ImageLoader.loadImage(getContext(), certificateEntity.getPositiveUrl(), frontViewOfHandheldIdCardIv);
        ImageLoader.loadImage(getContext(), certificateEntity.getNegativeUrl(), oppositeViewOfHandheldIdCardIv);
    }

    /**
     * The business license image is always handed to the loader, while the other image is loaded
     * only when its url is non-empty; both urls are stored for a resubmit.
     */
    private void fillEnterpriseCertificate(CertificateEntity certificateEntity) {
        legalPersonNameEt.setText(certificateEntity.getIDName());
        legalPersonIdentityCardNumEt.setText(certificateEntity.getIDCard());
        registrationNumEt.setText(certificateEntity.getBusinessLicenseNum());
        businessLicenseUrl = certificateEntity.getBusinessLicenseURL();
        otherImgUrl = certificateEntity.getOtherImgUrl();
        ImageLoader.loadImage(getContext(), certificateEntity.getBusinessLicenseURL(), businessLicensePhotoIv);
        if (!TextUtils.isEmpty(certificateEntity.getOtherImgUrl())) {
            ImageLoader.loadImage(getContext(), certificateEntity.getOtherImgUrl(), foodServiceLicenseIv);
        }
    }

    public static CertifyManageFragment newInstance() {
        return new CertifyManageFragment();
    }

    /**
     * Called from onCreateView after binding, because it uses bound views and needs the activity
     * for the picker helper.
     */
    private void initViews() {
        protocolTv.setText(R.string.certification_rule_protocol);
        imagePicker = new MediaPickerHelper(getActivity());
        agreeCb.setOnCheckedChangeListener(agreeCheckListener);

    }

    /**
     * 做出不可编辑处理
     */
    private void disableEditing() {
        // Text fields lose focusability and the four photo slots stop taking clicks. Nothing in
        // this class turns them back on, so the lock lasts until the views are recreated.
        nameEt.setFocusable(false);
        identityCardNumEt.setFocusable(false);
        registrationNumEt.setFocusable(false);
        legalPersonNameEt.setFocusable(false);
        legalPersonIdentityCardNumEt.setFocusable(false);
        businessLicensePhotoView.setClickable(false);
        foodServiceLicenseView.setClickable(false);
        frontViewOfHandheldIdCardView.setClickable(false);
        oppositeViewOfHandheldIdCardView.setClickable(false);
    }

    /**
     * Posts the update through handler rather than touching the dialog on the calling thread, and
     * does nothing when no upload dialog exists.
     */
    @Override
    public void showUploadProgress(final long uploaded, final long total) {
        if (loadingDialog != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    loadingDialog.setProgress(uploaded, total);
                }
            });
        }

    }

    /**
     * A null entity means there is no certificate, so only the no-certification panel stays
     * visible. A type other than 1 or 2 shows neither form but still hides the no-certification
     * panel.
     */
    @Override
    public void showCertificateInfo(CertificateEntity certificateEntity) {
        if (certificateEntity != null) {
            certificateType = certificateEntity.getType();
            if (certificateType == 1) {
                enterpriseCertificationLl.setVisibility(View.VISIBLE);
                personalCertificationLl.setVisibility(View.GONE);
                fillEnterpriseCertificate(certificateEntity);
            } else if (certificateType == 2) {
                personalCertificationLl.setVisibility(View.VISIBLE);
                enterpriseCertificationLl.setVisibility(View.GONE);
                fillPersonalCertificate(certificateEntity);
            }
            noCertificationLl.setVisibility(View.GONE);

            // When payStatue is not 1, the result panel is hidden and the review status affects
            // only the values passed to the callback.
            int payStatue = certificateEntity.getPayStatue();
            int statue = certificateEntity.getStatue();
            long endTime = certificateEntity.getEndTime();
            long currentTime = System.currentTimeMillis();

            if (payStatue == 1) {
                certificationResultLl.setVisibility(View.VISIBLE);
                //已支付,查看审核状态
                if (statue == 1) { // 认证成功
                    // Both values are epoch milliseconds, so an endTime equal to the current time
                    // already counts as expired and takes the else branch.
                    if (endTime > currentTime) { // 认证成功,且日期未过期
                        disableEditing();
                        certificationResultIv.setImageResource(R.drawable.certification_already);
                        String typeName = CertificationEnum.typeofName(certificateType);
                        String dateStr = TimeUtils.formatDate(endTime);
                        // The format string gets the type's display name from CertificationEnum
                        // and the end date formatted by TimeUtils.
                        String tip = String.format(getString(R.string.certification_expire_date), typeName, dateStr);
                        certificationResultTv.setVisibility(View.VISIBLE);
                        certificationResultTv.setText(tip);
                    } else {//认证成功,日期已过期
                        certificationResultTv.setVisibility(View.VISIBLE);
                        cetificateFailBottomView.setVisibility(View.VISIBLE);
                        certificationResultTv.setText("您的认证已过期");
                        certificationResultIv.setImageResource(R.drawable.certification_expired);
                    }
                } else if (statue == -1) {  // 认证失败
                    // Editing stays enabled here so the user can correct the data, and the bottom
                    // view holding the resubmit controls is shown.
                    hasFailed = true;
                    certificationResultTv.setVisibility(View.VISIBLE);
                    cetificateFailBottomView.setVisibility(View.VISIBLE);
                    certificationResultTv.setText(certificateEntity.getMessage().toString());
                    certificationResultIv.setImageResource(R.drawable.certification_failure);
                } else {  //审核中
                    // Any statue other than 1 and -1, such as 0, is shown as under manual review,
                    // with editing locked.
                    disableEditing();
                    manualAuditView.setVisibility(View.VISIBLE);
                    certificationResultTv.setVisibility(View.GONE);
                    cetificateFailBottomView.setVisibility(View.GONE);
                    certificationResultIv.setImageResource(R.drawable.certification_review);
                }
            } else {
                certificationResultLl.setVisibility(View.GONE);
            }
            // Passes the raw type, statue, payStatue and endTime so the host can act on them; the
            // null branch below sends false and zeros.
            callback.onDataComplete(true, certificateType, statue, payStatue, endTime);
        } else {
            callback.onDataComplete(false, 0, 0, 0, 0L);
            noCertificationLl.setVisibility(View.VISIBLE);
            enterpriseCertificationLl.setVisibility(View.GONE);
            personalCertificationLl.setVisibility(View.GONE);
            certificationResultLl.setVisibility(View.GONE);
        }

    }

    /**
     * Setting needsLoad before opening the order screen makes the next onResume reload the
     * certificate, for instance after payment.
     */
    @Override
    public void showOrderInfo(ShoppingOrderEntity shoppingOrderEntity) {
        needsLoad = true;
        ConfirmSysOrderActivity.start(getContext(), shoppingOrderEntity);
    }

    /**
     * The price is boxed as a Double for the format string. The popup is anchored on nameEt, and
     * the array gives the title, description, positive label and negative label in that order.
     */
    @Override
    public void showSystemProduct(SysProductEntity sysProductEntity) {
        String desc = String.format(getString(R.string.certification_cost_introduce), Double.valueOf(sysProductEntity.getPrice()));
        PopupHelper.showConfirmPopup(getContext(), nameEt
                , productDialogListener, 2, R.drawable.ic_warming_red,
                new String[]{sysProductEntity.getTitle(), desc, getString(R.string.certificate_now), getString(R.string.certificate_later)});

    }

    /**
     * setPresenter delegates here, so both entry points pass the presenter through
     * CommonUtils.requireNonNull.
     */
    public void bindPresenter(CertifyManageContract.Presenter presenter) {
        this.presenter = CommonUtils.requireNonNull(presenter);
    }

    /**
     * Finds the url field by comparing references between pickingImageView and the four slot
     * views. When pickingImageView is null the url is dropped, and the slot's placeholder label is
     * hidden once a url arrives.
     */
    @Override
    public void showImageUrl(String url) {
        if (pickingTextView != null) {
            pickingTextView.setVisibility(View.GONE);
        }
        if (pickingImageView != null) {
            if (pickingImageView == businessLicensePhotoIv) {
                businessLicenseUrl = url;
            } else if (pickingImageView == foodServiceLicenseIv) {
                otherImgUrl = url;
            } else if (pickingImageView == frontViewOfHandheldIdCardIv) {
                positiveUrl = url;
            } else if (pickingImageView == oppositeViewOfHandheldIdCardIv) {
                negativeUrl = url;
            }
            ImageLoader.loadImage(getContext(), url, pickingImageView);
        }

    }


    /**
     * Reports whether the fragment is currently added to an activity.
     */
    @Override
    public boolean isActive() {
        return isAdded();
    }

    /**
     * Checks run in a fixed order: first all required values must be non-empty, then the ID number
     * must pass TextFormatUtils.isValidIdCard. For example, a personal form with an empty
     * negativeUrl shows the fill-in toast and never reaches the ID check.
     */
    @Override
    public void resubmitCertification() {
        if (certificateType == 1) {
            //企业
            String legalPersonName = legalPersonNameEt.getText().toString();
            String legalPersonIdentityCardNum = legalPersonIdentityCardNumEt.getText().toString();
            String registrationNum = registrationNumEt.getText().toString();
            // This local holds the text of the food service slot's label, while this.otherImgUrl
            // holds the stored image url, and both are passed to submitCertification.
            String otherImgUrl = foodServiceLicenseTv.getText().toString();

            if (areAllNotEmpty(legalPersonName, legalPersonIdentityCardNum, registrationNum, businessLicenseUrl)) {
                if (TextFormatUtils.isValidIdCard(legalPersonIdentityCardNum)) {
                    // The enterprise form requires the business license url but not the other
                    // image; the personal photo arguments are passed as null.
                    presenter.submitCertification(legalPersonName, certificateType, legalPersonIdentityCardNum, null,
                            null, registrationNum, businessLicenseUrl, otherImgUrl, this.otherImgUrl);
                } else {
                    ToastUtils.showToastRes(R.string.pls_fill_in_the_legal_id_number);
                }
            } else {
                ToastUtils.showToast("请完善资料");
            }
        } else if (certificateType == 2) {
            //个人
            String name = nameEt.getText().toString();
            String identityCardNum = identityCardNumEt.getText().toString();
            if (areAllNotEmpty(name, identityCardNum, positiveUrl, negativeUrl)) {
                if (TextFormatUtils.isValidIdCard(identityCardNum)) {
                    // The personal form requires both photo urls, and the enterprise-only
                    // arguments are passed as null.
                    presenter.submitCertification(name, certificateType, identityCardNum, positiveUrl, negativeUrl,
                            null, null, null, null);
                } else {
                    ToastUtils.showToastRes(R.string.pls_fill_in_the_legal_id_number);
                }
            } else {
                ToastUtils.showToast("请完善资料");
            }
        }
    }

    /**
     * After a failed certificate is resubmitted, the failure views are hidden and the record is
     * reloaded. Otherwise the success leads to an order for the product that matches
     * certificateType.
     */
    @Override
    public void showSubmitSuccess() {
        if (hasFailed) {
            hasFailed = false;
            certificationResultTv.setVisibility(View.GONE);
            cetificateFailBottomView.setVisibility(View.GONE);
            presenter.loadCertificate();
        } else if (certificateType == 1) {//认证企业
            presenter.createOrder(SysProductEnum.ENTERPRISE_CERTIFICATE.getId());
        } else if (certificateType == 2) {//认证个人
            presenter.createOrder(SysProductEnum.PERSONAL_CERTIFICATE.getId());
        }
    }

    /**
     * The popup is anchored on nameTv, and its text names the current certification type;
     * confirming it goes through noCertificationListener.
     */
    @Override
    public void showRules() {
        String certificationPrivileges = String.format(getString(R.string.alteration_certification_tip), CertificationEnum.typeofName(certificateType));
        PopupHelper.showConfirmPopup(getContext(), nameTv
                , noCertificationListener, 2, R.drawable.ic_warming_red
                , new String[]{getString(R.string.alteration), certificationPrivileges, getString(R.string.alteration_now), getString(R.string.cancel)});

    }


    /**
     * The host is only captured when it implements the listener, and otherwise callback stays
     * unset.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof DataCompleteListener) {
            callback = ((DataCompleteListener) context);
        }
    }

    /**
     * 监听EditText焦点改变
     */
    @OnFocusChange({R.id.legal_person_name_et, R.id.legal_person_identity_card_num_et, R.id.registration_num_et, R.id.name_et, R.id.identity_card_num_et})
    void onEditTextFocusChange(View view, boolean hasFocus) {
        // A focused field aligns its text to the left for typing and goes back to right alignment
        // when it loses focus; the cast holds because every id bound here is an EditText.
        EditText editText = (EditText) view;
        if (hasFocus) {
            editText.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        } else {
            editText.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        }

    }

    /**
     * The four photo slot ids are bound here too but have no case, so they fall to default and
     * onPhotoSelect handles them. The two certification views start CertificateActivity with
     * request codes 80 and 81 and types 1 and 2, and both protocol texts open the same protocol
     * page.
     */
    @OnClick({R.id.business_license_photo_view, R.id.food_service_license_view, R.id.front_view_of_handheld_id_card_view, R.id.opposite_view_of_handheld_id_card_view,
            R.id.submit_again_btn, R.id.protocol_tv, R.id.enterprise_certification_view, R.id.person_certification_view, R.id.certification_rule_tv})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.enterprise_certification_view://企业认证
                CertificateActivity.startForResult(getActivity(), 80, 1);
                break;
            case R.id.person_certification_view://个人认证
                CertificateActivity.startForResult(getActivity(), 81, 2);
                break;
            case R.id.submit_again_btn://再次提交
                resubmitCertification();
                break;
            case R.id.protocol_tv:
                ProtocolActivity.start(getActivity(),getString(R.string.protocol_certification_rule));
                break;
            case R.id.certification_rule_tv:
                ProtocolActivity.start(getActivity(),getString(R.string.protocol_certification_rule));
                break;
            default:
                break;
        }
    }


    /**
     * 图片选择点击
     */
    @OnClick({R.id.business_license_photo_view, R.id.food_service_license_view, R.id.front_view_of_handheld_id_card_view, R.id.opposite_view_of_handheld_id_card_view})
    void onPhotoSelect(View view) {
        // Each tap creates a fresh default pick option. The keyboard is hidden before the picker
        // popup opens, and the popup is anchored on the slot's image.
        PickImageHelper.PickImageOption pickImageOption = new PickImageHelper.PickImageOption();
        switch (view.getId()) {
            case R.id.business_license_photo_view://营业执照
                KeyboardUtils.hideKeyboard(getActivity());
                pickingImageView = businessLicensePhotoIv;
                pickingTextView = businessLicensePhotoTv;
                // All four slots share request code 82. The slot is told apart by the
                // pickingImageView and pickingTextView fields, not by the code, so only one pick may
                // be in flight at a time.
                imagePicker.setPickOption(pickImageOption)
                        .setRequestCode(82)
                        .showPickerPopup("image", businessLicensePhotoIv);
                break;
            case R.id.food_service_license_view://食品经营执照
                KeyboardUtils.hideKeyboard(getActivity());
                pickingTextView = foodServiceLicenseTv;
                pickingImageView = foodServiceLicenseIv;
                imagePicker.setPickOption(pickImageOption)
                        .setRequestCode(82)
                        .showPickerPopup("image", foodServiceLicenseIv);
                break;
            case R.id.front_view_of_handheld_id_card_view://手持身份证正面照
                KeyboardUtils.hideKeyboard(getActivity());
                pickingTextView = frontViewOfHandheldIdCardTv;
                pickingImageView = frontViewOfHandheldIdCardIv;
                imagePicker.setPickOption(pickImageOption)
                        .setRequestCode(82)
                        .showPickerPopup("image", frontViewOfHandheldIdCardIv);
                break;
            case R.id.opposite_view_of_handheld_id_card_view://手持身份证反面照
                KeyboardUtils.hideKeyboard(getActivity());
                pickingTextView = oppositeViewOfHandheldIdCardTv;
                pickingImageView = oppositeViewOfHandheldIdCardIv;
                imagePicker.setPickOption(pickImageOption)
                        .setRequestCode(82)
                        .showPickerPopup("image", oppositeViewOfHandheldIdCardIv);
                break;
            default:
                break;
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater
            , @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binding must come before initViews, because initViews uses the bound views.
        View root = inflater.inflate(R.layout.frag_certification_display, container, false);
        unbinder = ButterKnife.bind(this, root);
        initViews();
        return root;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind the bound view fields are cleared, so presenter callbacks that arrive after
        // this point would find no views.
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing the flag before loading makes later resumes skip the reload until showOrderInfo
        // sets it again.
        if (needsLoad) {
            needsLoad = false;
            presenter.loadCertificate();
        }
    }

    /**
     * Shows the exception's message as a toast and leaves the current form and panels as they are.
     */
    @Override
    public void onError(ExceptionHandle.CCBException e) {
        //展示错误信息

        ToastUtils.showToast(e.getMessage());
    }

    @Override
    public void setPresenter(CertifyManageContract.Presenter presenter) {
        bindPresenter(presenter);
    }

    @Override
    public void showLoading() {
        LoadingDialogManager.show(getActivity());
    }

    @Override
    public void dismissLoading() {
        LoadingDialogManager.dismiss();
    }

    /**
     * Any earlier upload dialog is dismissed before it is replaced, so only one is shown at a
     * time. The new dialog cannot be cancelled, so it stays until dismissUploadLoading is called.
     */
    @Override
    public void showUploadLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        loadingDialog = new CcbCircleProgressDialog(getActivity());
        loadingDialog.setCancelable(false);
        loadingDialog.show();
    }

    @Override
    public void dismissUploadLoading() {
        // The reference is kept after dismissal, and the next showUploadLoading dismisses it again
        // before replacing it.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

}
