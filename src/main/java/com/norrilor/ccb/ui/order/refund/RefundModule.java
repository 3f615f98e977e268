package com.norrilor.ccb.ui.order.refund;

import dagger.Module;
import dagger.Provides;

/**
 * Holds the screen and the refund id, the two values the component cannot create itself. The
 * factories throw if either is null.
 */
@Module
public class RefundModule {

  private RefundContract.View2 view;
  private String refundId;

  public RefundModule(String refundId, RefundContract.View2 view) {
    this.refundId = refundId;
    this.view = view;
  }

  @Provides
  public RefundContract.View2 provideView(){
    return view;
  }

  @Provides
  public String provideRefundId(){
    return refundId;
  }
}
