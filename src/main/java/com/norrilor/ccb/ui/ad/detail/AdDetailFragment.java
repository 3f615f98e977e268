/*
 * Displays one advertisement and turns its audit and payment state into both visible widgets and a
 * bit mask. showAd resets the views and deliveryState, fills them from the bean, and then notifies
 * the hosting activity through DataCompleteListener, which rebuilds its menu from that mask.
 * onResume starts the presenter on every resume. Clicks on the status label are routed by
 * comparing its current text, so the label text chosen in showAd also picks the action. Delete and
 * cancel go through a confirmation dialog before reaching the presenter, and several success and
 * error callbacks finish the host activity.
 */
package com.norrilor.ccb.ui.ad.detail;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.norrilor.ccb.R;
import com.norrilor.ccb.base.BaseFragment;
import com.norrilor.ccb.data.bean.ShoppingOrderEntity;
import com.norrilor.ccb.data.db.AdvertisementBean;
import com.norrilor.ccb.data.enum_type.AdTypeEnum;
import com.norrilor.ccb.data.enum_type.AuditStateEnum;
import com.norrilor.ccb.data.enum_type.PayStateEnum;
import com.norrilor.ccb.data.enum_type.TargetTypeEnum;
import com.norrilor.ccb.glide.ImageLoader;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.ui.ad.DataCompleteListener;
import com.norrilor.ccb.ui.ad.delivery.settings.AdDeliverySettingsActivity;
import com.norrilor.ccb.ui.ad.library.edit.AdEditActivity;
import com.norrilor.ccb.ui.common.BrowserActivity;
import com.norrilor.ccb.ui.common.picture.PictureBrowserActivity;
import com.norrilor.ccb.ui.home_detail.goods_detail.GoodsDetailActivity;
import com.norrilor.ccb.ui.home_detail.street_detail.shop_detail.ShoppingDetailActivity;
import com.norrilor.ccb.ui.sys.order.confirm.ConfirmSysOrderActivity;
import com.norrilor.ccb.util.CityManager;
import com.norrilor.ccb.util.TimeUtils;
import com.norrilor.ccb.util.ToastUtils;
import com.norrilor.ccb.view.RatioImageView;
import com.norrilor.ccb.dialog.CcbAlertDialog;
import com.norrilor.ccb.dialog.LoadingDialogManager;

public class AdDetailFragment extends BaseFragment implements AdDetailContract.View {
  public static AdDetailFragment newInstance() {
    return new AdDetailFragment();
  }

  @BindView(R.id.ad_status_tv)
  TextView adStatusTv;

  @BindView(R.id.failed_reason_lay)
  LinearLayout failedReasonLay;

  @BindView(R.id.failed_reason_content_tv)
  TextView failedReasonContentTv;

  @BindView(R.id.ad_title_tv)
  TextView adTitleTv;

  @BindView(R.id.ad_date_tv)
  TextView adDateTv;

  @BindView(R.id.ad_location_lay)
  LinearLayout adLocationLay;

  @BindView(R.id.ad_location_tv)
  TextView adLocationTv;

  @BindView(R.id.ad_delivery_range_lay)
  LinearLayout adDeliveryRangeLay;

  @BindView(R.id.ad_delivery_range_tv)
  TextView adDeliveryRangeTv;

  @BindView(R.id.ad_picture_riv)
  RatioImageView adPictureRiv;

  @BindView(R.id.ad_link_tv)
  TextView adLinkTv;

  @BindView(R.id.ad_delivery_info_tv)
  TextView adDeliveryInfoTv;

  @BindView(R.id.ad_total_delivery_count_lay)
  LinearLayout adTotalDeliveryCountLay;

  @BindView(R.id.ad_total_delivery_count_tv)
  TextView adTotalDeliveryCountTv;

  @BindView(R.id.ad_delivered_count_lay)
  LinearLayout adDeliveredCountLay;

  @BindView(R.id.ad_delivered_count_tv)
  TextView adDeliveredCountTv;

  @BindView(R.id.ad_surplus_count_lay)
  LinearLayout adSurplusCountLay;

  @BindView(R.id.ad_surplus_count_tv)
  TextView adSurplusCountTv;

  /**
   * Set in onAttach only when the host implements DataCompleteListener. It stays null otherwise,
   * and showAd then skips the notification.
   */
  private DataCompleteListener listener;
  Unbinder unbinder;
  /**
   * Assigned through setPresenter. onResume, the dialog buttons and the status label all
   * dereference it, so it must be set before the fragment first resumes.
   */
  private AdDetailContract.Presenter presenter;
  private AdvertisementBean advertisement;
  /**
   * Bits are cleared at the start of showAd and then ORed in there, so each call reflects only
   * the current ad.
   */
  private int deliveryState = 0;//投放状态位：1审核失败，2未审核，4审核通过，8已支付待审核，16未支付，32投放中，128投放次数已用完

  private void initViews() {}

  private CityManager addressUtil;
  /**
   * Called from onCreateView, so addressUtil exists before showAd can fill the location row.
   */
  private void initAddressUtil(){
    addressUtil = CityManager.getInstance(getContext());
  }

  @Override
  public void showOrder(ShoppingOrderEntity order) {
    ConfirmSysOrderActivity.start(getActivity(), order);
  }

  @Override
  public void showAd(AdvertisementBean advertisementBean) {
    advertisement = advertisementBean;
    deliveryState = 0;
    // The failure reason, location, delivery info and count rows are hidden, and the label made
    // inert, before anything is filled. A later call for an ad in a different state thus starts
    // from the same baseline.
    failedReasonLay.setVisibility(View.GONE);
    adLocationLay.setVisibility(View.GONE);
    adDeliveryInfoTv.setVisibility(View.GONE);
    adTotalDeliveryCountLay.setVisibility(View.GONE);
    adDeliveredCountLay.setVisibility(View.GONE);
    adSurplusCountLay.setVisibility(View.GONE);
    adStatusTv.setClickable(false);
    adStatusTv.setBackgroundResource(R.color.transparent);
    // A null bean leaves the views in that reset state and the mask at 0, yet the listener below
    // is still notified.
    if (advertisement != null) {
      adTitleTv.setText(advertisement.getTitle());
      adDateTv.setText(TimeUtils.formatDateTimeSeconds(advertisement.getCreationDate()));
      AuditStateEnum state = AuditStateEnum.stateOfValue(advertisement.getStatue());
      // Unaudited ads split on payment. Paid gives 2|8 = 10 and a plain auditing label. Unpaid
      // gives 2|16 = 18 and a clickable label whose text onViewClick maps to placeOrder.
      if (state == AuditStateEnum.UNAUDITED) {
        deliveryState |= 2;
        if (advertisement.getPayStatue() == PayStateEnum.PAID.getValue()) {
          deliveryState |= 8;
          adStatusTv.setText(R.string.auditing);
        } else {
          deliveryState |= 16;
          adStatusTv.setText(R.string.immediate_audit);
          adStatusTv.setBackgroundResource(R.drawable.shape_border_gray);
          adStatusTv.setClickable(true);
        }
      } else if (state == AuditStateEnum.REJECT) {
        // Rejected ads get bit 1. The failure row appears only when the message is non-empty, and
        // the clickable re-edit label leads onViewClick to the edit screen.
        deliveryState |= 1;
        if (!TextUtils.isEmpty(advertisement.getMessage())) {
          failedReasonLay.setVisibility(View.VISIBLE);
          failedReasonContentTv.setText(advertisement.getMessage());
        }
        adStatusTv.setText(R.string.re_edit);
        adStatusTv.setBackgroundResource(R.drawable.shape_border_gray);
        adStatusTv.setClickable(true);
      } else if (state == AuditStateEnum.AUDITED) {
        deliveryState |= 4;
        // The location and count rows appear only when shows were bought. The surplus is bought
        // minus used, for example 100 bought and 30 used displays 70.
        if (advertisement.getBuyShowNum() > 0) {
          adLocationLay.setVisibility(View.VISIBLE);
          adLocationTv.setText(addressUtil.getAddress(advertisement.getProvince(), advertisement.getCity(), advertisement.getCounty()) + advertisement.getArea());
          adDeliveryRangeLay.setVisibility(View.VISIBLE);
          adDeliveryRangeTv.setText(advertisement.getShowDistance()+"");
          adDeliveryInfoTv.setVisibility(View.VISIBLE);
          adTotalDeliveryCountLay.setVisibility(View.VISIBLE);
          adTotalDeliveryCountTv.setText(advertisement.getBuyShowNum() + "");
          adDeliveredCountLay.setVisibility(View.VISIBLE);
          adDeliveredCountTv.setText(advertisement.getUsedShowNum() + "");
          adSurplusCountLay.setVisibility(View.VISIBLE);
          adSurplusCountTv.setText((advertisement.getBuyShowNum() - advertisement.getUsedShowNum()) + "");
        }
        // SELF_MEDIA ads keep only bit 4 and get no status label update here.
        if (advertisement.getAdCategoryId() != AdTypeEnum.SELF_MEDIA.getId()) {
          // For example, 100 bought and 30 used is delivering, giving 4|32 = 36. 100 bought and
          // 100 used is exhausted, giving 4|128 = 132, and the label offers immediate delivery,
          // which onViewClick sends to the delivery settings screen.
          if (advertisement.getBuyShowNum() > advertisement.getUsedShowNum()) {
            deliveryState |= 32;
            adStatusTv.setText(R.string.ad_delivering);
          } else if (advertisement.getBuyShowNum() <= advertisement.getUsedShowNum()) {
            deliveryState |= 128;
            adStatusTv.setText(R.string.immediate_delivery_ads);
            adStatusTv.setBackgroundResource(R.drawable.shape_border_gray);
            adStatusTv.setClickable(true);
          } else {
            deliveryState |= 64;
            adStatusTv.setText(R.string.immediate_delivery_ads);
            adStatusTv.setBackgroundResource(R.drawable.shape_border_gray);
            adStatusTv.setClickable(true);
          }
        }
      }
      // The aspect ratio and image loading both use the type found from the category id. The link
      // label is left blank when the target type has resId 0.
      AdTypeEnum type = AdTypeEnum.typeofId(advertisement.getAdCategoryId());
      adPictureRiv.setAspectRatio(type.getWidth(), type.getHeight());
      ImageLoader.loadAdImage(getActivity(), advertisement.getImgUrl(), adPictureRiv, type);
      TargetTypeEnum targetType = TargetTypeEnum.typeOfType(advertisement.getTargetType());
      adLinkTv.setText(targetType.getResId() == 0 ? "" : getString(targetType.getResId()));
    }
    // Runs for a null bean too, so the host rebuilds its menu from status 0.
    if(listener != null) listener.onDataComplete();
  }

  public void bindPresenter(AdDetailContract.Presenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void showError(String message) {
    ToastUtils.showToast(TextUtils.isEmpty(message) ? getString(R.string.unknown_error) : message);
  }

  @Override
  public boolean isActive() {
    return this.isAdded();
  }

  @Override
  public void showLoadError() {
    ToastUtils.showToastRes(R.string.load_advertisement_failed);
    // After the toast the host activity is finished, so a failed load leaves the detail screen.
    getActivity().finish();
  }

  @Override
  public void showCancelError(String message) {
    ToastUtils.showToast(TextUtils.isEmpty(message) ? getString(R.string.unknown_error) : message);
  }

  @Override
  public void showOrderError() {
    ToastUtils.showToastRes(R.string.ad_generate_sys_order_failed_re_audit);
  }

  @Override
  public void navigateToEdit() {
    // Does nothing until showAd has stored a non-null ad.
    if (advertisement != null) AdEditActivity.startForEdit(getActivity(), advertisement);
  }

  @Override
  public void dismissLoading() {
    LoadingDialogManager.dismiss();
  }

  @Override
  public void confirmDelete() {
    // No dialog appears before an ad is shown. Both buttons dismiss first, and only the positive
    // one forwards to presenter.deleteAd.
    if (advertisement != null) {
      CcbAlertDialog dialog = new CcbAlertDialog(getActivity());
      dialog.setMessage(getString(R.string.confirm_delete_ad_tips));
      dialog.setMessageGravity(Gravity.CENTER);
      dialog.setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          dialog.dismiss();
        }
      });
      dialog.setPositiveButton(getString(R.string.ok), new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          dialog.dismiss();
          presenter.deleteAd();
        }
      });
      dialog.show();
    }
  }

  @Override
  public void showDeleteSuccess() {
    ToastUtils.showToastRes(R.string.delete_success);
    getActivity().finish();
  }

  @Override
  public int getAdStatus() {
    // Returns the mask from the last showAd, or 0 before any ad. Its bit layout matches the tests
    // in the host activity's onPrepareOptionsMenu.
    return deliveryState;
  }

  @Override
  public void confirmCancel() {
    // Same flow as confirmDelete, but the positive button calls presenter.cancelAd.
    if (advertisement != null) {
      CcbAlertDialog dialog = new CcbAlertDialog(getActivity());
      dialog.setMessage(getString(R.string.confirm_cancel_ad_delivery_tips));
      dialog.setMessageGravity(Gravity.CENTER);
      dialog.setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          dialog.dismiss();
        }
      });
      dialog.setPositiveButton(getString(R.string.ok), new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          dialog.dismiss();
          presenter.cancelAd();
        }
      });
      dialog.show();
    }
  }

  @Override
  public void showCancelSuccess() {
    ToastUtils.showToast("您已成功取消投放");
    getActivity().finish();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Only a host implementing DataCompleteListener is kept; any other host simply receives no
    // onDataComplete calls.
    if (context instanceof DataCompleteListener) {
      this.listener = (DataCompleteListener) context;
    }
  }

  @Nullable
  @Override
  public View onCreateView(
      LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.frag_ad_detail, container, false);
    // The Unbinder is kept so onDestroyView can release these bindings when the view goes away.
    unbinder = ButterKnife.bind(this, view);
    initViews();
    initAddressUtil();
    return view;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    unbinder.unbind();
  }

  @Override
  public void onError(ExceptionHandle.CCBException e) {
    ToastUtils.showToast(e.getMessage());
  }

  @Override
  public void onResume() {
    super.onResume();
    // presenter.start runs on every resume, not just the first, so its work repeats whenever the
    // user returns from another screen.
    presenter.start();
  }

  @Override
  public void setPresenter(AdDetailContract.Presenter presenter) {
    bindPresenter(presenter);
  }

  @OnClick
  protected void onViewClick(View view) {
    if (view.getId() == R.id.ad_link_tv) {
      if (advertisement != null) {
        TargetTypeEnum targetType = TargetTypeEnum.typeOfType(advertisement.getTargetType());
        // NONE opens the ad's URL in the in-app browser, SELLER and PRODUCT open the target by its
        // id, and any other type does nothing.
        if (targetType == TargetTypeEnum.NONE) {
          BrowserActivity.start(getActivity(), advertisement.getUrl(), advertisement.getTitle());
        } else if (targetType == TargetTypeEnum.SELLER) {
          ShoppingDetailActivity.start(getActivity(), advertisement.getTargetId());
        } else if (targetType == TargetTypeEnum.PRODUCT) {
          GoodsDetailActivity.start(getActivity(), advertisement.getTargetId(), true);
        }
      }
    } else if (view.getId() == R.id.ad_picture_riv) {
      if (advertisement != null)
        PictureBrowserActivity.start(getContext(), advertisement.getImgUrl());
    } else if (view.getId() == R.id.ad_status_tv) {
      // The label text set in showAd serves as the state here. The label is clickable only with
      // these three texts, so no other text reaches this branch by a click.
      if (adStatusTv.getText().equals(getString(R.string.immediate_audit))) {
        presenter.placeOrder();
      } else if (adStatusTv.getText().equals(getString(R.string.re_edit))) {
        AdEditActivity.startForEdit(getActivity(), advertisement);
      } else if (adStatusTv.getText().equals(getString(R.string.immediate_delivery_ads))) {
        AdDeliverySettingsActivity.start(getActivity(), advertisement);
      }
    }
  }

  @Override
  public void showLoading() {
    LoadingDialogManager.show(getActivity());
  }
}
