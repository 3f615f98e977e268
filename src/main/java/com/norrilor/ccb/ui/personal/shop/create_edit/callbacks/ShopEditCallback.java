package com.norrilor.ccb.ui.personal.shop.create_edit.callbacks;

/**
 * Receives the choices of the shop's time range, service method and payment method popups.
 */
public interface ShopEditCallback {
  void onTimeRangeChanged(String timeRange);

  void onServiceMethodChanged(String serviceMethod);

  void onPaymentMethodChanged(String paymentMethod);
}
