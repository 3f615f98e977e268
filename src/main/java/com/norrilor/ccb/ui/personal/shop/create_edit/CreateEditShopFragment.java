/*
 * Drives a shop form that serves both creating a new shop and editing an existing one. After
 * ButterKnife binds the layout, initData asks the presenter for the seller, and showSeller fills
 * the widgets and switches the screen into edit mode. Choices made in popups and child activities
 * come back through ShopEditCallback and onActivityResult and are kept in fields. submitForm reads
 * the widgets, validates them in a fixed order, copies the values into the SellerEntity and calls
 * createSeller or updateSeller. Presenter callbacks then chain further steps, such as shop
 * activation, paid address changes and balance payment. The presenter must be bound before
 * onCreateView, because initData uses it right away.
 */
package com.norrilor.ccb.ui.personal.shop.create_edit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.norrilor.ccb.R;
import com.norrilor.ccb.dialog.CcbCircleProgressDialog;
import com.norrilor.ccb.dialog.LoadingDialogManager;
import com.norrilor.ccb.base.BaseFragment;
import com.norrilor.ccb.data.bean.CategoryEntity;
import com.norrilor.ccb.data.bean.OrderEntity;
import com.norrilor.ccb.data.bean.OrderProductEntity;
import com.norrilor.ccb.data.bean.SellerEntity;
import com.norrilor.ccb.data.bean.ShoppingListEntity;
import com.norrilor.ccb.data.bean.ShoppingOrderEntity;
import com.norrilor.ccb.data.bean.SysProductEntity;
import com.norrilor.ccb.data.enum_type.DeliveryMethodEnum;
import com.norrilor.ccb.data.enum_type.PayMethodEnum;
import com.norrilor.ccb.data.enum_type.SysProductEnum;
import com.norrilor.ccb.glide.ImageLoader;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.ui.im.ImHelper;
import com.norrilor.ccb.ui.location.PoiInfo;
import com.norrilor.ccb.ui.member.ccb_auth.CCBAuthActivity;
import com.norrilor.ccb.ui.personal.shop.category.ShopCategoryActivity;
import com.norrilor.ccb.ui.personal.shop.create_edit.callbacks.ShopEditCallback;
import com.norrilor.ccb.ui.personal.shop.create_edit.distribution.DistributionCostActivity;
import com.norrilor.ccb.ui.personal.shop.panomara.PanomaraActivity;
import com.norrilor.ccb.ui.sys.order.confirm.ConfirmSysOrderActivity;
import com.norrilor.ccb.util.CityManager;
import com.norrilor.ccb.util.CommonUtils;
import com.norrilor.ccb.util.DecimalInputWatcher;
import com.norrilor.ccb.util.KeyboardUtils;
import com.norrilor.ccb.util.MediaPickerHelper;
import com.norrilor.ccb.util.PopupHelper;
import com.norrilor.ccb.util.TimeUtils;
import com.norrilor.ccb.util.ToastUtils;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.common.media.picker.PickImageHelper;
import com.netease.nim.uikit.common.ui.imageview.RoundImageView;
import com.netease.nim.uikit.common.ui.widget.SwitchButton;

/**
 * 店铺创建/编辑页面
 */
public class CreateEditShopFragment extends BaseFragment implements ShopEditContract.ShopEditView {
    /** 页面request code */
    private final int categoryRequestCode = 80, distributionRequestCode = 81, locationRequestCode = 94;

    /**
     * onClick stores this exact view in pickTarget, and onUploadSuccess compares pickTarget with
     * it by reference to decide that an uploaded URL becomes shopLogo.
     */
    @BindView(R.id.shop_icon_iv)
    RoundImageView shopIconIv;
    @BindView(R.id.shop_type_tv)
    TextView shopTypeTv;
    @BindView(R.id.shop_type_enter_iv)
    ImageView shopTypeEnterIv;
    @BindView(R.id.shop_type_view)
    LinearLayout shopTypeView;
    @BindView(R.id.shop_name_et)
    EditText shopNameEt;
    @BindView(R.id.shop_hours_tv)
    TextView shopHoursTv;
    @BindView(R.id.shop_hour_enter_iv)
    ImageView shopHourEnterIv;
    @BindView(R.id.shop_hours_view)
    LinearLayout shopHoursView;
    @BindView(R.id.shop_description_et)
    EditText shopDescriptionEt;
    @BindView(R.id.shop_description_view)
    LinearLayout shopDescriptionView;
    @BindView(R.id.delivery_mode_tv)
    TextView deliveryModeTv;
    @BindView(R.id.delivery_mode_enter_iv)
    ImageView deliveryModeEnterIv;
    @BindView(R.id.delivery_mode_view)
    LinearLayout deliveryModeView;
    @BindView(R.id.payment_method_tv)
    TextView paymentMethodTv;
    @BindView(R.id.payment_method_enter_iv)
    ImageView paymentMethodEnterIv;
    @BindView(R.id.payment_method_view)
    LinearLayout paymentMethodView;
    @BindView(R.id.distribution_cost_view)
    LinearLayout distributionCostView;
    @BindView(R.id.distribution_cost_tv)
    TextView distributionCostTv;
    @BindView(R.id.address_view)
    LinearLayout addressView;
    @BindView(R.id.address_et)
    EditText addressEt;
    @BindView(R.id.address_detail_et)
    EditText addressDetailEt;
    @BindView(R.id.goto_locate_tv)
    TextView gotoLocateTv;
    @BindView(R.id.delivery_distance_view)
    LinearLayout deliveryDistanceView;
    @BindView(R.id.delivery_distance_et)
    EditText deliveryDistanceEt;
    @BindView(R.id.business_status_tv)
    TextView businessStatusTv;
    @BindView(R.id.business_status_sw)
    SwitchButton businessStatusSw;
    @BindView(R.id.contact_way_et)
    EditText contactWayEt;
    @BindView(R.id.panorama_et)
    EditText panoramaEt;
    @BindView(R.id.panorama_tv)
    TextView panoramaTv;
    @BindView(R.id.panorama_view)
    LinearLayout panoramaView;
    /**
     * Banner ad picture; showAdPicture disables its click while a picture is set, so a new picture
     * can only be picked after the remove button clears the old one.
     */
    @BindView(R.id.ad_picture_riv)
    RoundImageView adPictureRiv;
    @BindView(R.id.ad_size_tip_tv)
    TextView adSizeTipTv;
    @BindView(R.id.remove_ad_pic_iv)
    ImageView removeAdPicIv;

    @BindView(R.id.cancel_shop_title_view)
    LinearLayout cancelShopTitleView;
    @BindView(R.id.cancel_shop_tv)
    TextView cancelShopTv;
    @BindView(R.id.create_date_tv)
    TextView createDateTv;

    /**
     * Set in onCreateView and released in onDestroyView, so the bound views are only valid between
     * those two calls.
     */
    Unbinder unbinder;

    /** 是否为编辑模式 */
    private boolean editMode = false;
    /**
     * True when the loaded seller has payStatue 1; it routes an address change through loading and
     * ordering the paid address-change product.
     */
    private boolean paid = false;
    /**
     * Set when an address-change order is sent to the confirmation screen; onResume clears it and
     * reloads seller info once.
     */
    private boolean pendingPayment = false;
    /**
     * Copied from the loaded seller and written back unchanged on submit, like images, remark,
     * remarkImg and mainGoodsImg, because no widget here edits them.
     */
    private boolean showRemark;

    /**
     * 注销店铺确认后，先进行身份认证
     */
    private PopupHelper.PopupActionListener cancelListener = new PopupHelper.PopupActionListener() {
        @Override
        public void onNavClick() {
        }

        @Override
        public void onPositiveClick() {
            Intent intent = new Intent();
            intent.setClass(getActivity(), CCBAuthActivity.class);
            intent.putExtra("extra_phone", ImHelper.getAccount());
            intent.putExtra("extra_auth_type", 5);
            startActivityForResult(intent, 84);
        }
    };


    /**
     * 包括店铺时间、配送方式、支付方式
     */
    private ShopEditCallback optionListener = new ShopEditCallback() {
        @Override
        public void onTimeRangeChanged(String timeRange) {
            shopHoursTv.setText(timeRange);
        }

        @Override
        public void onServiceMethodChanged(String serviceMethod) {
            deliveryModeTv.setText(serviceMethod);
            // Any label other than the two delivery resources maps to 0.
            if (serviceMethod.equals(getString(R.string.service_home))) {
                deliveryMethod = 1;
            } else if (serviceMethod.equals(getString(R.string.service_door2door))) {
                deliveryMethod = 2;
            } else {
                deliveryMethod = 0;
            }
        }

        @Override
        public void onPaymentMethodChanged(String paymentMethod) {
            paymentMethodTv.setText(paymentMethod);
            // For example, the pay_offline label gives payMethod 2; any label matching neither
            // resource gives 0.
            if (paymentMethod.equals(getString(R.string.pay_online))) {
                payMethod = 1;
            } else if (paymentMethod.equals(getString(R.string.pay_offline))) {
                payMethod = 2;
            } else {
                payMethod = 0;
            }

            // Both code 1 (online) and code 0 (unmatched label) show the online-payment notice;
            // only offline payment (2) skips it.
            if (payMethod < 2) {
                PopupHelper.showConfirmPopup(getContext(), paymentMethodTv, null, 1,
                    R.drawable.ic_warming_blue, new String[]{getString(R.string.pay_online),
                    getString(R.string.popup_content_online_pay), getString(R.string.i_know)});
            }
        }
    };
    /**
     * Delivery fee submitted as freightMoney; the DistributionCostActivity extras start from this
     * value.
     */
    private double freightFee;
    private String freightText;
    /**
     * Order amount for free delivery, submitted as activityCondition.
     */
    private double fullFreeThreshold;
    private String addressText;
    /**
     * Last place returned by the location picker; it stays null until one is picked, and
     * submitShopInfo refuses changed address text while it is null.
     */
    private PoiInfo location;
    private String addressDetail;
    private double longitude;
    private double latitude;
    private ShopEditContract.Presenter presenter;
    private MediaPickerHelper imagePicker;
    /**
     * Image view that the next upload result belongs to, set just before the picker opens.
     */
    private ImageView pickTarget;
    private TextView tipView;
    /**
     * Price of the address-change product, stored by showSysProduct; onSysOrderPlaced takes the
     * payment route only when it is above 0.
     */
    private double addressChangePrice;

    /**
     * Popup listener for the activation offer: choosing later closes the screen with RESULT_OK,
     * choosing now places the activation system order.
     */
    private PopupHelper.PopupActionListener activateListener = new PopupHelper.PopupActionListener() {
        @Override
        public void onNavClick() {
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        }

        @Override
        public void onPositiveClick() {
            presenter.placeSysOrder(SysProductEnum.SHOP_ACTIVATION.getId());
        }
    };

    /**
     * Created with the fragment on its creating thread's looper; it runs the delayed cancellation
     * and posts upload progress to that thread.
     */
    private Handler handler = new Handler();
    /**
     * Posted with a 1000 ms delay after identity authentication succeeds, while the loading dialog
     * is shown.
     */
    private Runnable cancelSellerTask = new Runnable() {
        @Override
        public void run() {
            presenter.cancelSeller();
        }
    };

    /**
     * Working copies of the form values between reading the widgets and submitting; the two
     * original address strings start empty and are set from the loaded seller so submit can detect
     * address edits.
     */
    private String shopName = null, shopLogo, shopHours, mainGoodsImg,
            linkPhone, images, remark, remarkImg, originalAddressText = "", originalAddressDetail = "",
            sellerDescription, adImgUrl, videoUrl;
    /**
     * -1 in categoryId and payMethod means not chosen, and validateShopInfo reports it; region
     * codes of 0 mean no region is known.
     */
    private int categoryId = -1, payMethod = -1, countyCode = 0, provinceCode = 0, cityCode = 0;
    /**
     * 0-无 1-配送上门 2-上门自取
     */
    private int deliveryMethod = -1;
    /**
     * Holds kilometres after showSeller, for display, and metres after validateShopInfo, which is
     * the value submitted.
     */
    private float deliveryDistance = 0;
    /**
     * State of the business-open switch, read during validation.
     */
    private boolean shopBtn = false;
    private SellerEntity seller;
    /**
     * Upload progress dialog; showUploadLoading replaces it each time.
     */
    private CcbCircleProgressDialog loadingDialog;


    /**
     * Builds the fee label from numbers: both zero gives the free-delivery text; otherwise only
     * the non-zero parts are appended, and only those overwrite the fields. For example, freight 5
     * and fullFree 0 give just the cost part.
     */
    private void updateDistributionCost(double freight, double fullFree) {
        // 更新配送费用
        StringBuilder builder = new StringBuilder();
        if (freight == 0 && fullFree == 0) {
            builder.append(getString(R.string.free_distribution));
        } else {
            if (freight != 0) {
                freightFee = freight;
                builder.append(String.format(getString(R.string.cost), freightFee));
            }
            if (fullFree != 0) {
                fullFreeThreshold = fullFree;
                builder.append(String.format(getString(R.string.full_free_distribution_content), fullFreeThreshold));
            }
        }
        distributionCostTv.setText(builder.toString());
    }

    /**
     * Parses the strings returned by DistributionCostActivity. An empty string resets a value to
     * 0, and non-numeric text makes Double.parseDouble throw NumberFormatException. For example,
     * "" and "30" give freightFee 0, a threshold of 30 and a label with only the full-free part.
     */
    private void updateDistributionCostFromText(String freightFeeText, String fullFreeText) {
        // 根据文本更新配送费用
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(freightFeeText)) {
            freightFee = Double.parseDouble(freightFeeText);
            if (freightFee != 0) {
                builder.append(String.format(getString(R.string.cost), freightFee));
            }
        } else {
            freightFee = 0;
        }
        if (!TextUtils.isEmpty(fullFreeText)) {
            fullFreeThreshold = Double.parseDouble(fullFreeText);
            if (fullFreeThreshold != 0) {
                builder.append(String.format(getString(R.string.full_free_distribution_content), fullFreeThreshold));
            }
        } else {
            fullFreeThreshold = 0;
        }
        // The free text is decided after parsing, so explicit "0" inputs also give the free label.
        if (freightFee == 0 && fullFreeThreshold == 0) {
            builder.append(getString(R.string.free_distribution));
        }
        distributionCostTv.setText(builder.toString());
    }

    /**
     * shopError is 0 for a complete form, or else the string resource naming the first missing
     * item, which is appended to the fill-in prompt. The method relies on validateShopInfo having
     * filled addressText and addressDetail just before.
     */
    private void submitShopInfo(int shopError) {
        if (shopError == 0) {
            // 如果区域地址或详细地址其一发生改变，并且此时无位置信息，提示用户选择定位
            if (!addressText.equals(originalAddressText) && location == null) {
                ToastUtils.showToast("请进行定位！");
                return;

            } else if (!addressDetail.equals(originalAddressDetail) && location == null) {
                ToastUtils.showToast("请进行定位！");
                return;
            }
            // In edit mode seller is the loaded entity, so server fields not set here survive; in
            // create mode it is the empty entity made in initView.
            seller.setSellerName(shopName);
            seller.setSellerLogo(shopLogo);
            seller.setCategoryId(categoryId);
            seller.setAddress(addressDetail);
            seller.setLongitude(longitude);
            seller.setLatitude(latitude);
            seller.setProvince(provinceCode);
            seller.setCity(cityCode);
            seller.setCounty(countyCode);
            seller.setShopHours(shopHours);
            seller.setDeliveryMethod(deliveryMethod);
            seller.setPayMethod(payMethod);
            seller.setMainGoodsImg(mainGoodsImg);
            seller.setFreightMoney(freightFee);
            seller.setActivityCondition(fullFreeThreshold);
            seller.setActivityFree(0);
            seller.setSellerDescription(sellerDescription);
            seller.setLinkPhone(linkPhone);
            seller.setDeliveryDistance(deliveryDistance);
            seller.setImages(images);
            seller.setShowRemark(showRemark);
            seller.setRemark(remark);
            seller.setRemarkImg(remarkImg);
            seller.setShopBtn(shopBtn);
            seller.setVideoUrl(videoUrl);
            seller.setAdImgUrl(adImgUrl);

            // editMode, set by showSeller, alone chooses between update and create.
            if (editMode) {
                presenter.updateSeller(seller);

            } else {
                presenter.createSeller(seller);
            }

        } else {
            PopupHelper.showConfirmPopup(getContext(), getView(), null, 1, R.drawable.ic_warming_red,
                new String[]{getString(R.string.perfect_information),
                getString(R.string.pls_fill_in) + getString(shopError),
                getString(R.string.sure)});
        }
    }

    /**
     * Resolves province and city ids through CityManager; only when both are found is the
     * "province city" text shown and recorded as the original. The detail line is recorded in
     * every case, so an untouched form passes the location check on submit.
     */
    private void showSellerAddress(SellerEntity seller) {
        CityManager.Region province = CityManager.getInstance(getContext()).getProvinceById(seller.getProvince());
        CityManager.Region city = CityManager.getInstance(getContext()).getCityById(seller.getCity());
        if (province != null && city != null) {
            addressEt.setText(province.getName() + " " + city.getName());
            addressText = province.getName() + " " + city.getName();
            originalAddressText = addressText;
        }
        addressDetail = seller.getAddress();
        addressDetailEt.setText(addressDetail);
        originalAddressDetail = addressDetail;
    }

    /**
     * true shows the remove button, hides the size tip and makes the picture non-clickable; false
     * does the reverse.
     */
    private void showAdPicture(boolean show) {
        adSizeTipTv.setVisibility(show ? View.GONE : View.VISIBLE);
        removeAdPicIv.setVisibility(show ? View.VISIBLE : View.GONE);
        adPictureRiv.setClickable(!show);
    }

    public static CreateEditShopFragment newInstance() {
        return new CreateEditShopFragment();
    }

    /**
     * Starts in the open state with a fresh SellerEntity for create mode; showSeller may replace
     * both later. It needs the views bound first.
     */
    private void initView() {
        businessStatusSw.setCheck(true);
        seller = new SellerEntity();
        imagePicker = new MediaPickerHelper(getActivity());
        // DecimalInputWatcher is attached to the distance field with argument 2.
        deliveryDistanceEt.addTextChangedListener(new DecimalInputWatcher(deliveryDistanceEt, 2));
        businessStatusSw.setOnChangedListener(new SwitchButton.OnChangedListener() {
            @Override
            public void OnChanged(View v, boolean checkState) {
                businessStatusTv.setText(checkState ? getString(R.string.shop_businessing) :
                    getString(R.string.shop_stop_business));

                // 编辑模式下，实时修改
                if (editMode) {
                    // In edit mode every toggle is sent immediately; onShopStateError reverts
                    // the switch if the update fails.
                    presenter.setShopOpen(checkState);
                }
            }
        });
    }

    /**
     * The loaded seller comes back through showSeller; presenter must already be bound here.
     */
    private void initData() {
        presenter.showSeller();
    }

    /**
     * The presenter can check this before touching views; it is true only while the fragment is
     * added.
     */
    @Override
    public boolean isActive() {
        return isAdded();
    }

    /**
     * 提交前的预检查，返回未填写项对应的字符串资源，全部填写时返回0
     */
    private int validateShopInfo() {
        int error = R.string.shop_address;
        shopName = shopNameEt.getText().toString();
        shopHours = shopHoursTv.getText().toString();
        sellerDescription = shopDescriptionEt.getText().toString();
        linkPhone = contactWayEt.getText().toString();
        shopBtn = businessStatusSw.isChoose();
        addressText = addressEt.getText().toString();
        addressDetail = addressDetailEt.getText().toString();
        String deliveryDistanceStr = deliveryDistanceEt.getText().toString();
        if (!TextUtils.isEmpty(deliveryDistanceStr)) {
            // The field is entered in kilometres and submitted in metres: "1.5" gives 1500.0.
            deliveryDistance = Float.valueOf(deliveryDistanceStr) * 1000;

        } else {
            deliveryDistance = 0;
        }

        // The picker's districtName, cityName and snippet values are parsed as county, city and
        // province codes; non-numeric text would throw NumberFormatException.
        if (location != null) {
            longitude = location.getLongitude();
            latitude = location.getLatitude();

            if (!TextUtils.isEmpty(location.getDistrictName())) {
                countyCode = Integer.parseInt(location.getDistrictName());
            }

            if (!TextUtils.isEmpty(location.getCityName())) {
                cityCode = Integer.parseInt(location.getCityName());
            }

            if (!TextUtils.isEmpty(location.getSnippet())) {
                provinceCode = Integer.parseInt(location.getSnippet());
            }
        }

        if (TextUtils.isEmpty(shopLogo)) {
            error = R.string.shop_logo;

        } else if (TextUtils.isEmpty(shopName)) {
            error = R.string.shop_name;

        } else if (categoryId == -1) {
            error = R.string.shop_category;

        } else if (TextUtils.isEmpty(shopHours)) {
            error = R.string.shop_hours;

        } else if (deliveryMethod == -1) {
            error = R.string.delivery_mode;

        } else if (payMethod == -1) {
            error = R.string.payment_method;

        } else if (TextUtils.isEmpty(linkPhone)) {
            error = R.string.contact_way;

        } else if ((provinceCode != 0 && cityCode != 0) && (TextUtils.isEmpty(addressText))) {
            error = R.string.shop_address;

        } else if (TextUtils.isEmpty(addressDetail)) {
            error = R.string.shop_address;

        } else if (deliveryMethod != DeliveryMethodEnum.OWN_DELIVERY.getValue() && TextUtils.isEmpty(deliveryDistanceStr)) {
            error = R.string.delivery_distance;

        } else if (TextUtils.isEmpty(adImgUrl)) {
            error = R.string.shop_banner_ads_setting;

        } else {
            error = 0;
        }

        return error;
    }

    /**
     * Hides the keyboard before every action. Logo and ad picture use the same picker request code
     * 82, so pickTarget is the only thing telling onUploadSuccess which image the URL is for.
     */
    @OnClick({R.id.shop_icon_iv, R.id.shop_type_view, R.id.shop_hours_view, R.id.delivery_mode_view,
            R.id.payment_method_view, R.id.distribution_cost_view, R.id.address_view, R.id.delivery_distance_view,
            R.id.panorama_view, R.id.remove_ad_pic_iv, R.id.ad_picture_riv, R.id.cancel_shop_tv})
    protected void onClick(View view) {
        KeyboardUtils.hideKeyboardForView(getContext(), view);
        switch (view.getId()) {
            case R.id.shop_icon_iv: { // 门店Logo
                pickTarget = shopIconIv;
                PickImageHelper.PickImageOption opt = new PickImageHelper.PickImageOption();
                opt.crop = true;
                imagePicker.setPickOption(opt).setRequestCode(82).showPickerPopup("image", shopIconIv);
                break;
            }

            case R.id.shop_type_view: { // 门店分类
                Intent intent = new Intent();
                intent.setClass(getActivity(), ShopCategoryActivity.class);
                startActivityForResult(intent, categoryRequestCode);
                break;
            }

            case R.id.shop_hours_view:
                // 营业时间
                String time = shopHoursTv.getText().toString();
                PopupHelper.showTimeRangePopup(getContext(), shopHoursView, time, optionListener);
                break;

            case R.id.delivery_mode_view: // 配送方式: 上门自提／送货上门
                PopupHelper.showServiceMethodPopup(getContext(), deliveryModeView, optionListener);
                break;

            case R.id.payment_method_view: // 支付方式: 线上支付，货到付款
                PopupHelper.showPaymentMethodPopup(getContext(), paymentMethodView, optionListener);
                break;

            case R.id.distribution_cost_view: { // 配送费用:启动新窗口
                Intent intent = new Intent();
                intent.setClass(getActivity(), DistributionCostActivity.class);

                // Current values are sent in, and the activity returns them as strings that
                // onActivityResult parses.
                intent.putExtra(DistributionCostActivity.DISTRIBUTION_COST, freightFee);
                intent.putExtra(DistributionCostActivity.FULL_CONDITION_DISTRIBUTION_COST, fullFreeThreshold);
                startActivityForResult(intent, distributionRequestCode);
                break;
            }

            // For example, a paid shop ends up in showSysProduct before the picker opens.
            case R.id.address_view: // 门店地址-定位
                // A paid shop (payStatue 1) must first load the address-change product.
                // showSysProduct then opens the location picker, and the product price later decides
                // whether payment is needed. An unpaid shop goes straight to the picker.
                if (paid) {
                    presenter.loadSysProduct(SysProductEnum.ADDRESS_CHANGE.getId());
                } else {
                    NimUIKit.getLocationProvider().requestLocationForResult(
                        this, locationRequestCode);
                }
                break;

            case R.id.delivery_distance_view: { // 配送距离
                // Focuses the distance field and opens the keyboard, so tapping anywhere on the
                // row edits the number.
                deliveryDistanceEt.requestFocus();
                deliveryDistanceEt.setFocusable(true);
                deliveryDistanceEt.setFocusableInTouchMode(true);
                KeyboardUtils.showKeyboard(getActivity());
                break;
            }

            case R.id.panorama_view: {
                Intent intent = new Intent();
                intent.setClass(getActivity(), PanomaraActivity.class);
                intent.putExtra("extra_panomara_url", videoUrl);
                startActivityForResult(intent, 83);
                break;
            }

            case R.id.remove_ad_pic_iv:
                // An empty adImgUrl makes validation report the banner ad as missing until a new
                // picture is uploaded.
                adImgUrl = "";
                adPictureRiv.setImageResource(R.drawable.upload_photo);
                showAdPicture(false);
                break;

            case R.id.ad_picture_riv: { // 广告图设置module
                pickTarget = adPictureRiv;
                PickImageHelper.PickImageOption opt = new PickImageHelper.PickImageOption();
                opt.crop = true;
                imagePicker.setPickOption(opt).setRequestCode(82).showPickerPopup("image", adPictureRiv);
                break;
            }

            case R.id.cancel_shop_tv: { // 注销店铺
                // Two-button confirmation; only the positive button goes on to identity
                // authentication through cancelListener.
                PopupHelper.showPopupWithResIds(getContext(), cancelShopTv, cancelListener, 2,
                    R.drawable.ic_warming_red, new int[]{R.string.cancel_shop, R.string.cancel_shop_tip,
                    R.string.sure, R.string.cancel});
                break;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) { //判断上个页面返回的resultCode的值
            case Activity.RESULT_OK: {
                switch (requestCode) { // 判断是否本页请求的结果
                    case categoryRequestCode: {// 店铺分类返回
                        String category = data.getStringExtra("CATEGORY_NAME");
                        // A missing extra gives -1, which validation treats as no category chosen.
                        categoryId = data.getIntExtra("CATEGORY_ID", -1);
                        shopTypeTv.setText(category);
                        break;
                    }

                    case distributionRequestCode: { // 配送费用
                        freightText = data.getStringExtra(DistributionCostActivity.DISTRIBUTION_COST);
                        String fullFreeDistribution = data.getStringExtra(DistributionCostActivity.FULL_CONDITION_DISTRIBUTION_COST);
                        // 更新配送费用
                        updateDistributionCostFromText(freightText, fullFreeDistribution);
                        break;
                    }

                    case 84: { // 身份认证通过
                        showLoading();
                        // Shows loading, then lets cancelSellerTask call cancelSeller after one
                        // second; onSellerCancelled closes the screen.
                        handler.postDelayed(cancelSellerTask, 1000);
                        break;
                    }

                    case 83: // 全景地址
                        videoUrl = data.getStringExtra("extra_panomara_url");
                        if (!TextUtils.isEmpty(videoUrl)) {
                            panoramaEt.setText(videoUrl);
                        }
                        break;

                    case locationRequestCode: {
                        // In edit mode the new address is sent to the server at once and shown
                        // only after onAddressUpdated or onPaySuccess. In create mode the title
                        // and adcode are shown as the area line and zipCode as the detail line,
                        // and they are submitted later with the form.
                        location = (PoiInfo) data.getSerializableExtra("arg_location");
                        if (location != null) {
                            if (editMode) {
                                if (!TextUtils.isEmpty(location.getDistrictName())) {
                                    countyCode = Integer.parseInt(location.getDistrictName());
                                }
                                if (!TextUtils.isEmpty(location.getCityName())) {
                                    cityCode = Integer.parseInt(location.getCityName());
                                }
                                if (!TextUtils.isEmpty(location.getSnippet())) {
                                    provinceCode = Integer.parseInt(location.getSnippet());
                                }
                                presenter.updateAddress(location.getZipCode(), location.getLongitude(),
                                    location.getLatitude(), provinceCode, cityCode, countyCode);

                            } else {
                                addressEt.setText(location.getTitle() + " " + location.getAdcode());
                                addressDetailEt.setText(location.getZipCode());
                            }
                        }

                        break;
                    }
                }

                break;
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Binding must come before initView, which uses the views, and initData must come last so
        // showSeller finds initialized widgets.
        View root = inflater.inflate(R.layout.frag_create_shop_1, container, false);
        unbinder = ButterKnife.bind(this, root);
        initView();
        initData();
        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeMessages(0);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    // 信息提交结果回调 // // // // // // // // // // // // // //
    @Override
    public void showCategory(CategoryEntity category) {
        shopTypeTv.setText(category.getName());
    }

    @Override
    public void showSeller(SellerEntity seller) {
        // Edit mode is switched on even if seller is null, so any call to this method changes
        // later submit to updateSeller.
        editMode = true;
        if (seller != null) {
            this.seller = seller;
            // Only payStatue 1 counts as paid.
            this.paid = seller.getPayStatue() == 1;
            this.shopLogo = seller.getSellerLogo();
            ImageLoader.loadImage(getContext(), shopLogo, shopIconIv);
            this.categoryId = seller.getCategoryId();
            presenter.loadCategory(seller.getCategoryId());

            this.shopName = seller.getSellerName();
            shopNameEt.setText(shopName);

            this.shopHours = seller.getShopHours();
            shopHoursTv.setText(this.shopHours);

            this.deliveryMethod = seller.getDeliveryMethod();
            // typeofValue turns the stored delivery code back into its enum to get the label
            // resource.
            String shifuDeliveryMode = getString(DeliveryMethodEnum.typeofValue(deliveryMethod).getNameResId());
            deliveryModeTv.setText(shifuDeliveryMode);

            this.payMethod = seller.getPayMethod();
            paymentMethodTv.setText(PayMethodEnum.typeofName(payMethod));

            freightFee = seller.getFreightMoney();
            fullFreeThreshold = seller.getActivityCondition();
            updateDistributionCost(freightFee, fullFreeThreshold);

            linkPhone = seller.getLinkPhone();
            contactWayEt.setText(linkPhone);

            sellerDescription = seller.getSellerDescription();
            shopDescriptionEt.setText(sellerDescription);

            showSellerAddress(seller);
            images = seller.getImages();
            showRemark = seller.isShowRemark();
            remark = seller.getRemark();
            remarkImg = seller.getRemarkImg();
            mainGoodsImg = seller.getMainGoodsImg();

            // Stored metres are shown in kilometres, for example 2500 as 2.5; a distance of 0
            // leaves the field empty.
            deliveryDistance = seller.getDeliveryDistance() / 1000.0F;
            if (this.deliveryDistance != 0) {
                deliveryDistanceEt.setText(String.valueOf(deliveryDistance));
            }

            videoUrl = seller.getVideoUrl();
            if (!TextUtils.isEmpty(videoUrl)) {
                panoramaEt.setText(videoUrl);
            }

            adImgUrl = seller.getAdImgUrl();
            if (TextUtils.isEmpty(adImgUrl)) {
                showAdPicture(false);

            } else {
                showAdPicture(true);
                ImageLoader.loadImage(getContext(), adImgUrl, adPictureRiv);
            }

            businessStatusSw.setCheck(seller.isShopBtn());
            businessStatusTv.setText(seller.isShopBtn() ? getString(R.string.shop_businessing) : getString(R.string.shop_stop_business));

            // The cancellation section and creation date appear only when an existing seller was
            // loaded.
            cancelShopTitleView.setVisibility(View.VISIBLE);
            cancelShopTv.setVisibility(View.VISIBLE);
            createDateTv.setVisibility(View.VISIBLE);
            String date = TimeUtils.formatDateTimeSeconds(seller.getCreationDate());
            createDateTv.setText("创建于" + date);
        }
    }

    @Override
    public void showSellerInfo(ShoppingListEntity shoppingList) {
        if (shoppingList != null && shoppingList.getSeller() != null) {
            showSellerAddress(shoppingList.getSeller());
        }
    }

    @Override
    public void onSysOrderPlaced(ShoppingOrderEntity order) {
        if (editMode) {
            if (this.addressChangePrice > 0) {
                this.pendingPayment = true;
                ConfirmSysOrderActivity.start(getContext(), order);

            } else {
                if (order != null && order.getOrdersInfo() != null) {
                    OrderEntity orderEntity = order.getOrdersInfo().get(0);
                    OrderProductEntity orderProductEntity = orderEntity.getProducts().get(0);
                    presenter.placeOrder(orderProductEntity.getProductId(), orderProductEntity.getTargetId());
                }
            }

        } else {
            ConfirmSysOrderActivity.start(getContext(), order);
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        }
    }

    @Override
    public void onSellerCancelled() {
        ToastUtils.showToastRes(R.string.cancel_shop_success);
        getActivity().finish();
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
     * requireNonNull rejects a null presenter here, before initData can dereference it.
     */
    public void bindPresenter(ShopEditContract.Presenter presenter) {
        this.presenter = CommonUtils.requireNonNull(presenter);
    }

    @Override
    public void onUploadSuccess(String url) {
        if (this.tipView != null) {
            tipView.setVisibility(View.GONE);
        }

        if (this.pickTarget != null) {
            if (pickTarget == shopIconIv) {
                shopLogo = url;

            } else if (pickTarget == adPictureRiv) {
                adImgUrl = url;
                showAdPicture(true);
            }

            ImageLoader.loadImage(getContext(), url, pickTarget);
        }
    }

    @Override
    public void onUploadFailed() {
        ToastUtils.showToastRes(R.string.photo_upload_fail_pls_try_again);
    }

    @Override
    public void showSysProduct(SysProductEntity product) {
        int productId = product.getId();
        if (productId == SysProductEnum.SHOP_ACTIVATION.getId()) {
            PopupHelper.showConfirmPopup(getContext(), shopIconIv, activateListener, 2,
                R.drawable.ic_warming_red, new String[]{getString(R.string.shop_activate),
                product.getDescription(), getString(R.string.activate_immediately),
                getString(R.string.activate_later)});

        } else if (productId == SysProductEnum.ADDRESS_CHANGE.getId()) {
            product.getDescription();
            // The stored price is what onSysOrderPlaced checks to choose between payment and direct
            // activation.
            this.addressChangePrice = product.getPrice();
            NimUIKit.getLocationProvider().requestLocationForResult(this, locationRequestCode);
        }
    }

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
    public void onProgress(final long currentSize, final long totalSize) {
        if (loadingDialog != null) {
            // handler is bound to the thread that created the fragment, so setProgress runs there
            // whichever thread reports progress.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    loadingDialog.setProgress(currentSize, totalSize);
                }
            });
        }
    }

    @Override
    public void dismissUploadLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onError(ExceptionHandle.CCBException e) {
        ToastUtils.showToast(e.getMessage());
    }

    @Override
    public void onShopStateChanged() {

    }

    @Override
    public void onSellerUpdated() {
        ToastUtils.showToast("修改成功！");
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    @Override
    public void onOrderPlaced(ShoppingOrderEntity order) {
        if (order != null && order.getOrdersInfo() != null
                && order.getOrdersInfo().get(0) != null && order.getOrdersInfo().get(0).getOrder() != null) {
            presenter.payBalance(order.getOrderId());
        }
    }

    @Override
    public void onAddressUpdated() {
        if (paid) {
            presenter.placeSysOrder(SysProductEnum.ADDRESS_CHANGE.getId());

        } else {
            showLocationAddress();
        }
    }

    @Override
    public void onPaySuccess() {
        showLocationAddress();
    }

    /**
     * Uses the same area and detail format as create mode in onActivityResult; without a picked
     * location it leaves the fields unchanged.
     */
    private void showLocationAddress() {
        if (location != null) {
            addressEt.setText(location.getTitle() + " " + location.getAdcode());
            addressDetailEt.setText(location.getZipCode());
        }
    }

    @Override
    public void onSellerCreated() {
        presenter.loadSysProduct(SysProductEnum.SHOP_ACTIVATION.getId());
    }

    @Override
    public void onShopStateError(ExceptionHandle.CCBException e) {
        // 修改营业状态失败，恢复开关及文字状态
        businessStatusTv.setText(!businessStatusSw.isChoose() ? getString(R.string.shop_businessing) :
            getString(R.string.shop_stop_business));
        if (businessStatusSw.isChoose()) {
            businessStatusSw.setCheck(false);

        } else {
            businessStatusSw.setCheck(true);
        }
        ToastUtils.showToast(e.getMessage());
    }

    @Override
    public void submitForm() {
        int shopError = validateShopInfo();
        submitShopInfo(shopError);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (pendingPayment) {
            pendingPayment = false;
            presenter.loadSellerInfo();
        }
    }

    @Override
    public void setPresenter(ShopEditContract.Presenter presenter) {
        this.bindPresenter(presenter);
    }
}
