/*
 * Shows one order's number, amount, status and title, and carries the two user actions on it.
 * onCreateView binds the views, installs the listeners and calls presenter.start, so the presenter
 * must be bound through setPresenter before the view is created. The invitation-code label opens
 * InvitationCodeActivity, whose result goes to the host activity, and the confirm button asks the
 * presenter to pay. The remaining view methods turn presenter results into toasts, navigation and
 * finishing the host activity.
 */
package com.norrilor.ccb.ui.sys.order.confirm;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.norrilor.ccb.R;
import com.norrilor.ccb.base.BaseFragment;
import com.norrilor.ccb.data.bean.OrderDetailEntity;
import com.norrilor.ccb.data.bean.OrderEntity;
import com.norrilor.ccb.data.bean.OrderProductEntity;
import com.norrilor.ccb.data.bean.ShoppingOrderEntity;
import com.norrilor.ccb.data.enum_type.OrderStateEnum;
import com.norrilor.ccb.data.enum_type.SysProductEnum;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.ui.payment.PaymentActivity;
import com.norrilor.ccb.ui.sys.order.invitation.code.InvitationCodeActivity;
import com.norrilor.ccb.util.TextFormatUtils;
import com.norrilor.ccb.util.ToastUtils;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;

import java.util.List;

public class ConfirmSysOrderFragment extends BaseFragment
    implements ConfirmSysOrderContract.ConfirmSysOrderView {
  /**
   * Holds the ButterKnife binding from onCreateView so that onDestroyView can clear the view
   * fields.
   */
  Unbinder unbinder;
  @BindView(R.id.order_num_tv) TextView orderNumTv;
  @BindView(R.id.payment_amount_tv) TextView paymentAmountTv;
  @BindView(R.id.invitation_code_tips_tv) TextView invitationCodeTipsTv;
  @BindView(R.id.binding_invitation_code_tv) TextView bindingInvitationCodeTv;
  @BindView(R.id.transaction_status_tv) TextView transactionStatusTv;
  @BindView(R.id.purchase_details_tv) TextView purchaseDetailsTv;
  @BindView(R.id.confirm_payment_btn) Button confirmPaymentBtn;

  /**
   * Set through setPresenter; used by the confirm button and by startPresenter.
   */
  private ConfirmSysOrderContract.ConfirmSysOrderPresenter presenter;

  public static ConfirmSysOrderFragment newInstance() {
    return new ConfirmSysOrderFragment();
  }

  private void bindListeners() {
    bindingInvitationCodeTv.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Started from the activity, not the fragment, so the result reaches
        // ConfirmSysOrderActivity.onActivityResult under REQUEST_BINDING_COUPON.
        InvitationCodeActivity.startForResult(getActivity(),
            ConfirmSysOrderActivity.REQUEST_BINDING_COUPON);
      }
    });

    confirmPaymentBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        presenter.confirmPayment();
      }
    });
  }

  private void startPresenter() {
    presenter.start();
  }

  @Override
  public void showOrderInfo(ShoppingOrderEntity shoppingOrder) {
    // The order number is shown even when there are no order entries; the other fields are filled
    // only from the first entry.
    orderNumTv.setText(shoppingOrder.getOrderId());
    List<OrderEntity> ordersInfo = shoppingOrder.getOrdersInfo();
    if (ordersInfo != null && ordersInfo.size() > 0) {
      // Only the first OrderEntity is displayed; any later entries are ignored.
      OrderEntity orderEntity = ordersInfo.get(0);
      if (orderEntity != null) {
        OrderDetailEntity orderDetailEntity = orderEntity.getOrder();
        paymentAmountTv.setText(TextFormatUtils.formatCurrency(orderDetailEntity.getTotalMoney()));

        // The numeric status from the detail is mapped to an OrderStateEnum, and that enum's
        // string resource becomes the status text.
        OrderStateEnum orderState = OrderStateEnum.getEnumByState(orderDetailEntity.getStatue());
        transactionStatusTv.setText(getString(orderState.getNameResId()));

        purchaseDetailsTv.setText(orderDetailEntity.getTitle());

        // There are three cases. A positive discount shows the tip formatted with the discount
        // amount. Otherwise, if the first product is the shop-activation product and no coupon
        // code is set, the tip and the bind link are both made visible. In every other case both
        // keep their layout visibility. For example, a discount of 0 on the activation product
        // with an empty coupon code shows the bind link.
        if (orderDetailEntity.getDiscountMoney() > 0) {
          invitationCodeTipsTv.setVisibility(View.VISIBLE);
          invitationCodeTipsTv.setText(getString(R.string.invitation_code_tips_format,
              orderDetailEntity.getDiscountMoney()));
        } else if (orderEntity.getProducts().get(0).getProductId() ==
            SysProductEnum.SHOP_ACTIVATION.getId() &&
            TextUtils.isEmpty(shoppingOrder.getCouponCode())) {
          invitationCodeTipsTv.setVisibility(View.VISIBLE);
          invitationCodeTipsTv.setText(R.string.binding_invitation_code_tips);
          bindingInvitationCodeTv.setVisibility(View.VISIBLE);
        }
      }
    }
  }

  public void bindPresenter(ConfirmSysOrderContract.ConfirmSysOrderPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public boolean isViewAdded() {
    // Backed by Fragment.isAdded, so it returns false once the fragment is detached from its
    // activity.
    return isAdded();
  }

  @Override
  public void showOrderFailed() {
    Toast.makeText(getActivity(), R.string.re_order_failed_tips, Toast.LENGTH_SHORT).show();
    // The host activity is finished after the toast, which ends the confirmation screen.
    getActivity().finish();
  }

  @Override
  public void navigateToPayment(ShoppingOrderEntity order) {
    // RESULT_OK is set before finishing, so an activity that started this screen for a result sees
    // success; the payment screen opens as this one closes.
    PaymentActivity.start(getActivity(), order);
    getActivity().setResult(Activity.RESULT_OK);
    getActivity().finish();
  }

  @Override
  public void showPaymentSuccess() {
    Toast.makeText(getActivity(), R.string.payment_success, Toast.LENGTH_SHORT).show();
    getActivity().finish();
  }

  @Override
  public void reloadOrder(ShoppingOrderEntity order) {
    // Starts a new confirm screen with the order the server returned and finishes this one, so the
    // screen is rebuilt with fresh injection around the new order.
    ConfirmSysOrderActivity.start(getActivity(), order);
    getActivity().finish();
  }

  @Override
  public void showPaymentFailed() {
    // Unlike showOrderFailed, this leaves the screen open and the confirm button still usable.
    Toast.makeText(getActivity(), R.string.payment_failed, Toast.LENGTH_SHORT).show();
  }

  @Override
  public void dismissLoading() {
    DialogMaker.dismissProgressDialog();
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                           @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.frag_confirm_sys_order, container, false);
    // Binding must come before bindListeners and startPresenter, because both touch the bound
    // views.
    unbinder = ButterKnife.bind(this, view);
    bindListeners();
    startPresenter();
    return view;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Releases the view references once the view is destroyed; the unbinder throws if it is called
    // twice.
    unbinder.unbind();
  }

  @Override
  public void onError(ExceptionHandle.CCBException e) {
    ToastUtils.showToast(e.getMessage());
  }

  @Override
  public void setPresenter(ConfirmSysOrderContract.ConfirmSysOrderPresenter presenter) {
    // Called from the presenter's bindView during injection.
    bindPresenter(presenter);
  }

  @Override
  public void showLoading() {
    DialogMaker.showProgressDialog(getActivity(), "");
  }
}
