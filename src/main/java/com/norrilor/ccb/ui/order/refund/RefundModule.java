/*
 * Holds the refund id and view given at construction and returns those same objects to the
 * injection graph; a null value fails later in its factory.
 */
package com.norrilor.ccb.ui.order.refund;

import dagger.Module;
import dagger.Provides;

@Module
public class RefundModule {

  private RefundContract.View view;
  private String refundId;

  public RefundModule(String refundId, RefundContract.View view) {
    this.refundId = refundId;
    this.view = view;
  }

  @Provides
  public RefundContract.View provideView(){
    return view;
  }

  @Provides
  public String provideRefundId(){
    return refundId;
  }
}
