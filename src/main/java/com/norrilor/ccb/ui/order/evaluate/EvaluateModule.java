/*
 * Holds the view and order passed to its constructor and returns those same two objects from its
 * @Provides methods, so the component can inject them.
 */
package com.norrilor.ccb.ui.order.evaluate;

import com.norrilor.ccb.data.bean.OrderEntity;

import dagger.Module;
import dagger.Provides;

@Module
public class EvaluateModule {

  private EvaluateContract.EvaluateView view;
  private OrderEntity order;
  public EvaluateModule(EvaluateContract.EvaluateView view, OrderEntity order) {
    this.view = view;
    this.order = order;
  }

  @Provides
  public EvaluateContract.EvaluateView provideView() {
    return view;
  }

  @Provides public OrderEntity provideOrder() {
    return order;
  }
}
