/*
 * Shows a seller's shop dashboard. When the presenter delivers shop info, the fragment shows one
 * of two views. Without a usable shop, it shows a no-shop view where an agreement checkbox gates
 * the create button. Otherwise it builds a function grid, a photo banner and a tip banner derived
 * from the seller's and certificate's pay status and end times. User actions call into the
 * presenter, which answers through the view callbacks. A needRefresh flag set before leaving for
 * screens that may change shop data makes onResume reload shop info once.
 */
package com.norrilor.ccb.ui.personal.shop.home;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norrilor.ccb.R;
import com.norrilor.ccb.base.BaseFragment;
import com.norrilor.ccb.data.bean.CertificateEntity;
import com.norrilor.ccb.data.bean.SellerEntity;
import com.norrilor.ccb.data.bean.ShoppingListEntity;
import com.norrilor.ccb.data.bean.ShoppingOrderEntity;
import com.norrilor.ccb.data.bean.SysProductEntity;
import com.norrilor.ccb.data.enum_type.AdTypeEnum;
import com.norrilor.ccb.data.enum_type.SysProductEnum;
import com.norrilor.ccb.dialog.CcbCircleProgressDialog;
import com.norrilor.ccb.dialog.LoadingDialogManager;
import com.norrilor.ccb.glide.ImageLoader;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.ui.common.BrowserActivity;
import com.norrilor.ccb.ui.common.qr.QRCodeActivity;
import com.norrilor.ccb.ui.common.video.VideoActivity;
import com.norrilor.ccb.ui.commonweal.shop.home.LoveShopActivity;
import com.norrilor.ccb.ui.order.display.OrdersActivity;
import com.norrilor.ccb.ui.personal.FunctionItem;
import com.norrilor.ccb.ui.personal.adapter.FunctionAdapter;
import com.norrilor.ccb.ui.personal.certification.display.CertifyManageActivity;
import com.norrilor.ccb.ui.personal.detail.user.user_published_list.UserPublishedListActivity;
import com.norrilor.ccb.ui.personal.shop.create_edit.CreateEditShopActivity;
import com.norrilor.ccb.ui.personal.shop.custom_service.home.CustomServiceActivity;
import com.norrilor.ccb.ui.personal.shop.goods.manage.GoodsManageActivity;
import com.norrilor.ccb.ui.personal.shop.home.adapter.BannerPagerAdapter;
import com.norrilor.ccb.ui.personal.shop.union.home.SellerUnionActivity;
import com.norrilor.ccb.ui.personal.shop.wallet.home.ShopWalletActivity;
import com.norrilor.ccb.ui.protocol.ProtocolActivity;
import com.norrilor.ccb.ui.sys.order.confirm.ConfirmSysOrderActivity;
import com.norrilor.ccb.util.CommonUtils;
import com.norrilor.ccb.util.MediaPickerHelper;
import com.norrilor.ccb.util.PopupHelper;
import com.norrilor.ccb.util.TextFormatUtils;
import com.norrilor.ccb.util.TimeUtils;
import com.norrilor.ccb.util.ToastUtils;
import com.norrilor.ccb.view.RatioImageView;
import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nim.uikit.common.media.picker.PickImageHelper;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.List;

public class MyShopFragment extends BaseFragment implements MyShopContract.View, ViewPager.OnPageChangeListener {

    @BindView(R.id.create_shop_btn)
    Button createShopBtn;
    @BindView(R.id.add_photo_iv)
    RatioImageView addPhotoIv;
    @BindView(R.id.delete_photo_iv)
    RatioImageView deletePhotoIv;
    @BindView(R.id.panorama_iv)
    RatioImageView panoramaIv;
    @BindView(R.id.shop_introduce_riv)
    RatioImageView shopIntroduceRiv;
    @BindView(R.id.video_start_riv)
    RatioImageView videoStartRiv;
    @BindView(R.id.video_img_riv)
    RatioImageView videoImgRiv;
    @BindView(R.id.delete_tip_iv)
    RatioImageView deleteTipIv;
    @BindView(R.id.no_shop_view_ll)
    LinearLayout noShopViewLl;
    @BindView(R.id.viewGroup)
    LinearLayout viewGroup;
    @BindView(R.id.shop_tip_ll)
    LinearLayout shopTipLl;
    @BindView(R.id.protocol_ll)
    LinearLayout protocolLl;
    @BindView(R.id.shop_rv)
    RecyclerView shopRv;
    @BindView(R.id.photo_num_tv)
    TextView photoNumTv;
    @BindView(R.id.protocol_tv)
    TextView protocolTv;
    @BindView(R.id.shop_state_tip_tv)
    TextView shopStateTipTv;
    @BindView(R.id.agree_cb)
    CheckBox agreeCb;
    @BindView(R.id.have_shop_view_sv)
    ScrollView haveShopViewSv;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    Unbinder unbinder;
    /**
     * Set through setPresenter, which rejects null; onResume calls it on the first resume, so it
     * must be attached before then.
     */
    private MyShopContract.Presenter presenter;
    private BaseQuickAdapter.OnItemClickListener itemClickListener;
    private CompoundButton.OnCheckedChangeListener agreeCheckListener;
    /**
     * Assigned only in onAttach, and only when the host context implements OnDataCompleteListener;
     * showShopInfo reports every load result to it.
     */
    private OnDataCompleteListener listener;
    private SellerEntity seller;
    private CertificateEntity certificate;
    /**
     * Starts true so the first onResume loads shop info; each path that opens a screen able to
     * change shop, order or certification data sets it again.
     */
    private boolean needRefresh = true;
    private List<FunctionItem> menuItems;
    private FunctionAdapter shopMenuAdapter;
    private RatioImageView[] bannerIndicators;
    private ImageView[] bannerImages;
    private BannerPagerAdapter bannerAdapter;
    private MediaPickerHelper imagePicker;
    /**
     * Banner image URLs parsed from the seller's image string; initialised empty in onCreateView
     * so the add and delete photo checks work before any shop info arrives.
     */
    private ArrayList<String> imageUrls;
    /**
     * Index into imageUrls of the banner page on screen, kept in step by onPageSelected and reset
     * to 0 after each reload or modification; the delete dialog removes this entry.
     */
    private int currentBannerIndex;
    /**
     * Remembers whether the last photo request was an add or a delete, so showModifySuccess can
     * choose the matching toast; 0 means neither has been requested yet.
     */
    private int pendingPhotoAction = 0;
    private final int addPhotoAction = 1, deletePhotoAction = 2;
    private CcbCircleProgressDialog loadingDialog;
    private PopupHelper.PopupActionListener deletePhotoDialogListener, activateDialogListener;
    /**
     * The time fields are snapshots taken in showShopInfo; later tip clicks and renewal popups
     * compare against this same currentTime rather than a fresh clock reading.
     */
    private long certificateEndTime;
    private long sellerEndDate;
    private long currentTime;
    private int sellerPayStatus;
    private int certificatePayStatus;
    /**
     * Id of the product last delivered to showSysProduct; the activation/renewal dialog orders
     * this product when confirmed.
     */
    private int productId;

    /**
     * All listeners are built here, before any view exists, and touch views, seller or presenter
     * only when invoked, by which time onCreateView and showShopInfo have run.
     */
    public MyShopFragment() {
        itemClickListener = new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Menu taps are dispatched by comparing the tapped item's title text, so every
                // title tested here must match, character for character, the one added in
                // initShopMenu.
                String shopName = menuItems.get(position).getTitle();
                if (shopName.equals(getString(R.string.goods_management))) {
                    GoodsManageActivity.start(getContext());
                } else if (shopName.equals("\u8ba2\u5355\u7ba1\u7406")) {
                    OrdersActivity.start(getContext(), true);
                } else if (shopName.equals("\u5e97\u94fa\u5ba2\u670d")) {
                    CustomServiceActivity.start(getContext());
                } else if (shopName.equals("\u5e97\u94fa\u94b1\u5305")) {
                    ShopWalletActivity.start(getContext());
                } else if (shopName.equals("\u7231\u5fc3\u5e97\u94fa")) {
                    // needRefresh is set before launching so that returning from the opened screen
                    // reloads the shop.
                    needRefresh = true;
                    if (seller.isLoveStore()) {
                        LoveShopActivity.start(getContext(), seller.getLoveRate());
                    } else {
                        ProtocolActivity.startForResult(getActivity(), getString(R.string.love_shop_description),
                                getString(R.string.agree_and_open), 0);
                    }
                } else if (shopName.equals("\u5e97\u94fa\u8bbe\u7f6e")) {
                    needRefresh = true;
                    // Edit mode receives the current seller; the refresh flag set above makes the
                    // edited data show up on return.
                    CreateEditShopActivity.startForEdit(getActivity(), seller);
                } else if (shopName.equals("\u5546\u5bb6\u8054\u76df")) {
                    SellerUnionActivity.start(getContext());
                } else if (shopName.equals("\u5e97\u94fa\u4e8c\u7ef4\u7801")) {
                    // Guarded by a null check on seller; the QR screen is given the seller's name,
                    // QR description, member id and logo.
                    if (seller != null) {
                        needRefresh = true;
                        QRCodeActivity.start(getActivity(), "street/", seller.getSellerName(), seller.getQrDescribe(), seller.getMemberId(), seller.getSellerLogo());
                    }

                } else if (shopName.equals(getString(R.string.help_center))) {
                    // Looks up a fixed messaging-SDK account, then reads an "Id" entry from its
                    // extension map to open that user's published list as the help center;
                    // failures and exceptions are silently dropped.
                    NimUserInfoCache.getInstance().getUserInfoFromRemote("13900000000", new RequestCallback() {
                        @Override
                        public void onSuccess(Object o) {
                            handleUserInfo((NimUserInfo) o);
                        }

                        @Override
                        public void onFailed(int i) {

                        }

                        @Override
                        public void onException(Throwable throwable) {

                        }

                        public void handleUserInfo(NimUserInfo user) {
                            // The remote lookup can complete after the fragment is detached, so
                            // nothing is launched unless it is still added.
                            if (!isActive()) {
                                return;
                            }
                            // The Id entry is optional; when it is missing, or its text is not a
                            // number, or it parses to zero or less, the tap does nothing.
                            if (user.getExtensionMap() != null && user.getExtensionMap().containsKey("Id")) {
                                try {
                                    long userId = Long.parseLong(user.getExtensionMap().get("Id").toString());
                                    if (userId > 0) {
                                        UserPublishedListActivity.startForHelpCenter(getContext(), userId);
                                    }
                                } catch (NumberFormatException e) {
                                    //ignore
                                }
                            }
                        }
                    });
                }
            }
        };
        // The create button is enabled only while the agreement checkbox is checked; this listener
        // is attached only when the no-shop view is shown.
        agreeCheckListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    createShopBtn.setEnabled(true);
                } else {
                    createShopBtn.setEnabled(false);
                }
            }
        };
        deletePhotoDialogListener = new PopupHelper.PopupActionListener() {
            @Override
            public void onNavClick() {
            }

            @Override
            public void onPositiveClick() {
                // Removes the URL of the banner page on screen and saves the remaining list as one
                // string. For example, deleting page 1 of three URLs saves the other two. The
                // presenter then reports back through showModifySuccess.
                imageUrls.remove(currentBannerIndex);
                String imgStr = TextFormatUtils.joinWithPipe(imageUrls);
                presenter.saveShopImages(imgStr);
            }
        };
        activateDialogListener = new PopupHelper.PopupActionListener() {
            @Override
            public void onNavClick() {
            }

            @Override
            public void onPositiveClick() {
                // productId holds whichever product showSysProduct last received, so the confirmed
                // popup always orders the product it described.
                presenter.createOrder(productId);
            }
        };
    }


    /**
     * Marks exactly one indicator dot as selected and all others as unselected; selectPos must be
     * within the indicator array.
     */
    private void updateBannerIndicator(int selectPos) {
        for (int i = 0; i < bannerIndicators.length; i++) {
            if (i == selectPos) {
                bannerIndicators[i].setBackgroundResource(R.drawable.shape_banner_select);
            } else {
                bannerIndicators[i].setBackgroundResource(R.drawable.shape_banner_un_select);
            }
        }
    }

    private void loadShopImages(String imageStr) {
        // Existing dots are cleared first so a reload does not append a second row of indicators.
        viewGroup.removeAllViews();
        imageUrls = TextFormatUtils.splitToList(imageStr);
        if (imageUrls != null && imageUrls.size() > 0) {
            // The count label is filled from the photo_num format string with the number of parsed
            // URLs.
            String photoNum = String.format(getString(R.string.photo_num), imageUrls.size());
            photoNumTv.setText(photoNum);
            // Indicator dots are built only for two or more photos; a single photo gets a banner
            // with no dots.
            if (imageUrls.size() > 1) {
                // 将点点加入到ViewGroup中
                bannerIndicators = new RatioImageView[imageUrls.size()];
                for (int i = 0; i < bannerIndicators.length; i++) {
                    RatioImageView imageView = new RatioImageView(getContext());
                    // Each dot is fixed at 10 by 10 pixels, with 5-pixel margins on either side
                    // set below; the first dot starts selected to match page 0.
                    imageView.setLayoutParams(new ViewGroup.LayoutParams(10, 10));
                    bannerIndicators[i] = imageView;
                    if (i == 0) {
                        bannerIndicators[i].setBackgroundResource(R.drawable.shape_banner_select);
                    } else {
                        bannerIndicators[i].setBackgroundResource(R.drawable.shape_banner_un_select);
                    }

                    LinearLayout.LayoutParams indicatorParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
                    indicatorParams.leftMargin = 5;
                    indicatorParams.rightMargin = 5;
                    viewGroup.addView(imageView, indicatorParams);
                }
            }
            // One FIT_XY ImageView per URL, each loaded through ImageLoader as a banner ad image;
            // the pager adapter then pages through these views in order.
            bannerImages = new ImageView[imageUrls.size()];
            for (int i = 0; i < bannerImages.length; i++) {
                ImageView imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                bannerImages[i] = imageView;
                ImageLoader.loadAdImage(getContext(), imageUrls.get(i), imageView, AdTypeEnum.BANNER);
            }
        } else {
            String photoNum = String.format(getString(R.string.photo_num), 0);
            photoNumTv.setText(photoNum);
            // With no photos the adapter gets an empty array, so the pager shows no pages and the
            // count reads 0.
            bannerImages = new ImageView[0];
        }
        bannerAdapter = new BannerPagerAdapter(bannerImages);
        viewPager.setAdapter(bannerAdapter);
        // Resetting to page 0 and index 0 keeps currentBannerIndex consistent with the rebuilt
        // adapter.
        viewPager.setOnPageChangeListener(this);
        viewPager.setCurrentItem(0);
        currentBannerIndex = 0;
    }

    public static MyShopFragment newInstance() {
        return new MyShopFragment();
    }

    private void initImageList() {
        imageUrls = new ArrayList<>();
    }

    /**
     * Switches to the shop view and fills a three-column grid with eight function items; their
     * titles are the keys itemClickListener matches on. The image picker is created here, so photo
     * adding relies on a shop having been shown.
     */
    private void initShopMenu() {
        noShopViewLl.setVisibility(View.GONE);
        haveShopViewSv.setVisibility(View.VISIBLE);
        menuItems = new ArrayList<>();
        menuItems.add(new FunctionItem(R.drawable.gv_commodity_library, getString(R.string.goods_management)));
        menuItems.add(new FunctionItem(R.drawable.gv_ic_order, "\u8ba2\u5355\u7ba1\u7406"));
        menuItems.add(new FunctionItem(R.drawable.gv_customer_service_manage, "\u5e97\u94fa\u5ba2\u670d"));
        menuItems.add(new FunctionItem(R.drawable.gv_ic_wallet, "\u5e97\u94fa\u94b1\u5305"));
        menuItems.add(new FunctionItem(R.drawable.gv_setting, "\u5e97\u94fa\u8bbe\u7f6e"));
        menuItems.add(new FunctionItem(R.drawable.gv_shop_union, "\u5546\u5bb6\u8054\u76df"));
        menuItems.add(new FunctionItem(R.drawable.gv_ic_qrcode, "\u5e97\u94fa\u4e8c\u7ef4\u7801"));
        menuItems.add(new FunctionItem(R.drawable.gv_ic_help, getString(R.string.help_center)));
        shopMenuAdapter = new FunctionAdapter(menuItems);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        shopRv.setLayoutManager(layoutManager);
        shopRv.setAdapter(shopMenuAdapter);
        shopMenuAdapter.setOnItemClickListener(itemClickListener);
        imagePicker = new MediaPickerHelper(getActivity());
    }

    @Override
    public void showUploadProgress(final long currentTotal, final long totalSize) {
        if (loadingDialog != null) {
            // Progress reports are posted to the fragment's handler so the dialog is updated on
            // the UI thread; nothing happens if no upload dialog exists.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    loadingDialog.setProgress(currentTotal, totalSize);
                }
            });
        }
    }

    @Override
    public void showShopInfo(ShoppingListEntity entity) {
        // A shop counts only when the entity and its seller exist and the seller's delete flag is
        // not 1; otherwise the no-shop view is shown and the listener gets all-zero values.
        if (entity != null && entity.getSeller().getIsDelete() != 1) {
            seller = entity.getSeller();
            certificate = entity.getCertificate();
            initShopMenu();
            loadShopImages(seller.getImages());
            //店铺、认证状态处理
            currentTime = System.currentTimeMillis();
            sellerEndDate = seller.getEndDate();
            sellerPayStatus = seller.getPayStatue();
            certificatePayStatus = certificate.getPayStatue();
            certificateEndTime = certificate.getEndTime();
            int certificateStatue = certificate.getStatue();
            int day;
            if (sellerPayStatus == 1) {//已开通
                if (sellerEndDate > currentTime) {//未到期
                    //店铺即将到期
                    day = (int) ((sellerEndDate - currentTime) / (24 * 60 * 60 * 1000));
                    //服务到期提醒
                    if (day < 1) {
                        int hour = (int) ((sellerEndDate - currentTime) / (60 * 60 * 1000));
                        // Under one hour the truncated hour count is 0, so it is raised to 1; 30
                        // minutes left reads as 1 hour.
                        hour = hour == 0 ? 1 : hour;
                        String tip = String.format(getString(R.string.tip_shop_service_due_within_one_day), hour);
                        shopTipLl.setVisibility(View.VISIBLE);
                        shopTipLl.setBackgroundResource(R.color.blue_74b5f1);
                        shopStateTipTv.setText(tip);
                    } else if (day <= 7) {
                        String tip = String.format(getString(R.string.tip_shop_service_due), day);
                        shopTipLl.setVisibility(View.VISIBLE);
                        shopTipLl.setBackgroundResource(R.color.blue_74b5f1);
                        shopStateTipTv.setText(tip);
                    } else {//距到期7天以上处理
                        if (certificatePayStatus == 1) {
                            // Certification status 1 checks expiry like the shop does, -1 shows a
                            // failure tip and 0 hides the tip; any other value leaves the tip
                            // banner as it was.
                            switch (certificateStatue) {
                                case 1://已通过
                                    //认证到期提醒
                                    if (certificateEndTime > currentTime) {//未到期
                                        day = (int) ((certificateEndTime - currentTime) / (24 * 60 * 60 * 1000));
                                        if (day < 1) {
                                            // Same hour rounding as the shop branch: 0 whole hours
                                            // is shown as 1.
                                            int hour = (int) ((certificateEndTime - currentTime) / (60 * 60 * 1000));
                                            hour = hour == 0 ? 1 : hour;
                                            String tip = String.format(getString(R.string.tip_certification_service_due_within_hour), hour);
                                            shopTipLl.setVisibility(View.VISIBLE);
                                            shopTipLl.setBackgroundResource(R.color.blue_74b5f1);
                                            shopStateTipTv.setText(tip);
                                        } else if (day <= 7) {
                                            String tip = String.format(getString(R.string.tip_certification_service_due), day);
                                            shopTipLl.setVisibility(View.VISIBLE);
                                            shopTipLl.setBackgroundResource(R.color.blue_74b5f1);
                                            shopStateTipTv.setText(tip);
                                        } else {
                                            shopTipLl.setVisibility(View.GONE);
                                        }
                                    } else {
                                        // An expired certification gets the red background, the
                                        // same colour as an expired shop.
                                        shopTipLl.setVisibility(View.VISIBLE);
                                        shopTipLl.setBackgroundResource(R.color.red_ff7e90);
                                        shopStateTipTv.setText(R.string.tip_certification_service_expired);
                                    }
                                    break;
                                case -1://认证失败
                                    shopTipLl.setVisibility(View.VISIBLE);
                                    shopTipLl.setBackgroundResource(R.color.blue_74b5f1);
                                    shopStateTipTv.setText(R.string.tip_certificate_fail);
                                    break;
                                case 0://审核中
                                    shopTipLl.setVisibility(View.GONE);
                                    break;
                            }
                        } else {
                            shopTipLl.setVisibility(View.GONE);
                        }
                    }
                } else {
                    //店铺到期提示
                    shopTipLl.setVisibility(View.VISIBLE);
                    shopTipLl.setBackgroundResource(R.color.red_ff7e90);
                    shopStateTipTv.setText(R.string.tip_shop_service_expired);
                }
            } else {
                //未开通
                shopTipLl.setVisibility(View.VISIBLE);
                shopTipLl.setBackgroundResource(R.color.blue_74b5f1);
                shopStateTipTv.setText(R.string.tip_shop_activate);
            }
            // Reports the loaded state to the host after the tip is settled, passing raw pay
            // status, end dates, certificate type and status.
            listener.onDataComplete(true, seller.getPayStatue(), sellerEndDate, certificate.getType(), certificateStatue, certificatePayStatus, certificateEndTime);
        } else {
            noShopViewLl.setVisibility(View.VISIBLE);
            // The agreement listener is attached only on this path, so the create button follows
            // the checkbox only while the no-shop view is in use.
            agreeCb.setOnCheckedChangeListener(agreeCheckListener);
            listener.onDataComplete(false, 0, 0, 0, 0, 0, 0);
        }
    }

    @Override
    public void showOrder(ShoppingOrderEntity entity) {
        // The order confirmation screen may change shop status, so the shop is reloaded on return.
        needRefresh = true;
        ConfirmSysOrderActivity.start(getActivity(), entity);
    }

    @Override
    public void showSysProduct(SysProductEntity entity) {
        String msg;
        if (entity != null) {
            // Stored before the popup is shown so the confirm button orders this product; a
            // product id matching none of the four kinds shows nothing but still replaces
            // productId.
            productId = entity.getId();
            if (productId == SysProductEnum.SHOP_ACTIVATION.getId()) {
                msg = entity.getDescription();
                PopupHelper.showConfirmPopup(getContext(), haveShopViewSv, activateDialogListener,
                        2, R.drawable.ic_warming_red, new String[]{getString(R.string.shop_activate), msg,
                                getString(R.string.activate_immediately), getString(R.string.activate_later)});
            } else if (productId == SysProductEnum.SHOP_SERVICE.getId()) {
                // Uses the currentTime snapshot from the last load and the same seven-day
                // threshold as the tip banner. Seven days or fewer shows the due message with the
                // price, and an unexpired shop beyond that shows the product description. An
                // expired shop shows the renewal message with the price.
                if (sellerEndDate > currentTime) {
                    int day = (int) ((sellerEndDate - currentTime) / (24 * 60 * 60 * 1000));
                    if (day <= 7) {
                        msg = String.format(getString(R.string.popup_content_shop_service_due), entity.getPrice());
                    } else {
                        msg = entity.getDescription();
                    }
                } else {
                    msg = String.format(getString(R.string.popup_content_shop_service_renew), entity.getPrice());
                }
                PopupHelper.showConfirmPopup(getContext(), haveShopViewSv, activateDialogListener,
                        2, R.drawable.ic_warming_blue, new String[]{getString(R.string.shop_renew), msg,
                                getString(R.string.renew_now), getString(R.string.cancel)});
            } else if (productId == SysProductEnum.PERSONAL_CERTIFICATE.getId()) {
                // Certification renewal messages include the current certificate end date,
                // formatted by TimeUtils, and the product price.
                msg = String.format(getString(R.string.popup_content_personal_certify_renewal), TimeUtils.formatDate(certificateEndTime), entity.getPrice());
                PopupHelper.showConfirmPopup(getContext(), haveShopViewSv, activateDialogListener,
                        2, R.drawable.ic_warming_blue, new String[]{getString(R.string.person_certification), msg,
                                getString(R.string.renewal_now), getString(R.string.cancel)});
            } else if (productId == SysProductEnum.ENTERPRISE_CERTIFICATE.getId()) {
                msg = String.format(getString(R.string.popup_content_enterprise_certify_renewal), TimeUtils.formatDate(certificateEndTime), entity.getPrice());
                PopupHelper.showConfirmPopup(getContext(), haveShopViewSv, activateDialogListener,
                        2, R.drawable.ic_warming_blue, new String[]{getString(R.string.enterprise_certification), msg,
                                getString(R.string.renewal_now), getString(R.string.cancel)});
            }
        }
    }

    @Override
    public void setPresenter(MyShopContract.Presenter presenter) {
        attachPresenter(presenter);
    }

    public void attachPresenter(MyShopContract.Presenter presenter) {
        // Fails fast on a null presenter instead of deferring the error to its first use.
        this.presenter = CommonUtils.requireNonNull(presenter);
    }

    @Override
    public void onImageUploaded(String imgUrl) {
        // The new URL is prepended to the seller's stored image string using the pipe separator;
        // for example "n" before "a|b" gives "n|a|b". An empty upload URL saves nothing.
        String shopImageStr = seller.getImages();
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(imgUrl)) {
            sb.append(imgUrl);
            if (!TextUtils.isEmpty(shopImageStr)) {
                sb.append("|").append(shopImageStr);
            }
            presenter.saveShopImages(sb.toString());
        }
    }

    @Override
    public boolean isActive() {
        // The view is considered active only while attached to its activity, which async callbacks
        // use to avoid touching a detached fragment.
        return isAdded();
    }

    @Override
    public void showModifySuccess() {
        // Reset to the first page because the image list is about to change; the toast depends on
        // whether the last request was an add or a delete.
        currentBannerIndex = 0;
        if (pendingPhotoAction == addPhotoAction) {
            ToastUtils.showToastRes(R.string.add_shop_photo_suc);
        } else if (pendingPhotoAction == deletePhotoAction) {
            ToastUtils.showToastRes(R.string.delete_shop_photo_suc);
        }
    }

    @Override
    public void markNeedRefresh() {
        needRefresh = true;
    }

    @Override
    public void showUploadStart() {
        // Any previous upload dialog is dismissed first so only one remains on screen; the new one
        // cannot be cancelled by the user.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        loadingDialog = new CcbCircleProgressDialog(getActivity());
        loadingDialog.setCancelable(false);
        loadingDialog.show();
    }

    @Override
    public void dismissLoading() {
        // Shared loading dialog from LoadingDialogManager, separate from the upload progress
        // dialog held in loadingDialog.
        LoadingDialogManager.dismiss();
    }

    @Override
    public void hideUploadProgress() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showLoading() {
        LoadingDialogManager.show(getActivity());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The listener is taken from the host only if it implements the interface; otherwise it
        // stays null.
        if (context instanceof OnDataCompleteListener) {
            listener = (OnDataCompleteListener) context;
        }
    }

    @OnClick({R.id.protocol_tv, R.id.video_start_riv, R.id.create_shop_btn, R.id.panorama_iv,
            R.id.add_photo_iv, R.id.delete_photo_iv, R.id.shop_state_tip_tv, R.id.delete_tip_iv})
    protected void onClick(View view) {
        switch (view.getId()) {
            case R.id.protocol_tv:
                ProtocolActivity.start(getActivity(),
                        getString(R.string.protocol_shop_register));
                break;
            case R.id.video_start_riv:
                VideoActivity.start(getContext(), "http://media.example/video/createstore.mp4", "");
                break;
            case R.id.create_shop_btn:
                needRefresh = true;
                CreateEditShopActivity.startForCreate(getActivity());
                break;
            case R.id.panorama_iv:
                // Without a panorama video URL the tap opens the shop editor; with one, the URL
                // opens in the browser together with the shop's name, description and main goods
                // image.
                if (TextUtils.isEmpty(seller.getVideoUrl())) {
                    CreateEditShopActivity.startForEdit(getActivity(), seller);
                } else {
                    BrowserActivity.start(getActivity(),
                            seller.getVideoUrl(), seller.getSellerName(),
                            seller.getSellerDescription(), seller.getMainGoodsImg(), true);
                }
                break;
            case R.id.add_photo_iv:
                // A shop holds at most six door photos; the picker is not opened at the limit.
                if (imageUrls.size() >= 6) {
                    ToastUtils.showToastRes(R.string.tip_shop_door_images_max);
                    break;
                }
                pendingPhotoAction = addPhotoAction;
                PickImageHelper.PickImageOption option = new PickImageHelper.PickImageOption();
                // Picked images are cropped to 640 by 395 before upload, and the add flow is
                // recorded so the success toast matches.
                option.crop = true;
                option.cropOutputImageWidth = 640;
                option.cropOutputImageHeight = 395;
                imagePicker.setPickOption(option).setRequestCode(98).showPickerPopup("image", addPhotoIv);
                break;
            case R.id.delete_photo_iv:
                // The delete confirmation appears only when there is at least one photo;
                // confirming removes the page currently shown.
                if (imageUrls.size() > 0) {
                    //弹框确认删除，设置弹框监听
                    pendingPhotoAction = deletePhotoAction;
                    PopupHelper.showConfirmPopup(getContext(), deletePhotoIv, deletePhotoDialogListener,
                            2, R.drawable.ic_warming_red, new String[]{getString(R.string.delete_shop_photo), getString(R.string.do_you_sure_delete_this_shop_photo),
                                    getString(R.string.sure), getString(R.string.cancel)});
                } else {
                    ToastUtils.showToastRes(R.string.now_have_no_shop_photo_to_delete);
                }
                break;
            case R.id.shop_state_tip_tv:
                // The tip acts only for an activated, unexpired shop. With seven days or fewer
                // left it fetches the shop service product, which leads to the renewal popup in
                // showSysProduct. Beyond seven days it opens certification management only when
                // the certificate is unpaid. Other states ignore the tap.
                if (sellerPayStatus == 1 && sellerEndDate > currentTime) {
                    int day = (int) ((sellerEndDate - currentTime) / (24 * 60 * 60 * 1000));
                    if (day <= 7) {//服务到期提醒<=7
                        presenter.loadSysProduct(SysProductEnum.SHOP_SERVICE.getId());
                    } else {
                        if (certificatePayStatus != 1) {
                            needRefresh = true;
                            CertifyManageActivity.start(getContext());
                        }
                    }
                }
                break;
            case R.id.delete_tip_iv:
                // Hides the tip only until the next load, since showShopInfo sets its visibility
                // again.
                shopTipLl.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(ExceptionHandle.CCBException e) {
        ToastUtils.showToast(e.getMessage());
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.frag_my_shop, container, false);
        // Views are bound before initImageList, and the binding is released in onDestroyView.
        unbinder = ButterKnife.bind(this, root);
        initImageList();
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The pager position is reduced modulo the image count so the index and selected dot
        // always fall inside the image list.
        currentBannerIndex = position % bannerImages.length;
        updateBannerIndicator(position % bannerImages.length);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before loading so later resumes do not reload again unless some
        // action sets it anew.
        if (needRefresh) {
            needRefresh = false;
            presenter.loadShopInfo();
        }
    }
}
