/*
 * Drives the confirm-order screen for the one order it is given at construction. start pushes that
 * order to the view. confirmPayment pays from the balance when the first entry's total is zero or
 * less, and otherwise sends the view to the payment screen. createOrder re-submits the first
 * product of the first entry as a new order and asks the view to reload with the server's answer.
 * Network calls run on the io scheduler and report on the main thread, and every callback checks
 * isViewAdded before it touches the view.
 */
package com.norrilor.ccb.ui.sys.order.confirm;

import com.norrilor.ccb.data.bean.BalancePayEntity;
import com.norrilor.ccb.data.bean.BaseBean;
import com.norrilor.ccb.data.bean.OrderProductEntity;
import com.norrilor.ccb.data.bean.ShoppingOrderEntity;
import com.norrilor.ccb.http.CCBCode;
import com.norrilor.ccb.http.ccb.OrderService;
import com.norrilor.ccb.http.ccb.PayService;
import com.norrilor.ccb.ui.im.ImHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class ConfirmSysOrderPresenterImpl implements ConfirmSysOrderContract.ConfirmSysOrderPresenter {
  private OrderService orderService;
  private PayService payService;

  private ConfirmSysOrderContract.ConfirmSysOrderView view;
  private ShoppingOrderEntity shoppingOrder;
  /**
   * Collects the network subscriptions started by confirmPayment and createOrder.
   */
  private CompositeDisposable disposables;

  public ConfirmSysOrderPresenterImpl(ConfirmSysOrderContract.ConfirmSysOrderView view,
                                      OrderService orderService,
                                      PayService payService,
                                      ShoppingOrderEntity shoppingOrder) {
    this.view = view;
    this.orderService = orderService;
    this.payService = payService;
    this.shoppingOrder = shoppingOrder;
    disposables = new CompositeDisposable();
  }

  @Override
  public void start() {
    // The view renders directly from the held order; no request is made.
    view.showOrderInfo(shoppingOrder);
  }

  @Override
  public void confirmPayment() {
    // Orders with nothing left to pay are settled from the balance directly
    if (shoppingOrder.getOrdersInfo() != null && shoppingOrder.getOrdersInfo().get(0) != null &&
        shoppingOrder.getOrdersInfo().get(0).getOrder() != null &&
        shoppingOrder.getOrdersInfo().get(0).getOrder().getTotalMoney() <= 0) {
      DisposableObserver<BaseBean<BalancePayEntity>> disposable =
          payService.toBalancePayment(
              ImHelper.getToken(), shoppingOrder.getOrderId(), "", "Balance")
              .subscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread())
              .subscribeWith(new DisposableObserver<BaseBean<BalancePayEntity>>() {
                @Override
                public void onNext(BaseBean<BalancePayEntity> bean) {
                  // Results that arrive after the fragment detaches are dropped.
                  if (view.isViewAdded()) {
                    // A null body and a body whose isSuccess is false are both reported as a
                    // payment failure.
                    if (bean != null) {
                      if (bean.isSuccess()) {
                        view.showPaymentSuccess();
                      } else  {
                        view.showPaymentFailed();
                      }
                    } else {
                      view.showPaymentFailed();
                    }
                  }
                }

                @Override
                public void onError(Throwable e) {
                  if (view.isViewAdded()) {
                    // onComplete does not run after onError, so the loading dialog is dismissed
                    // here as well.
                    view.dismissLoading();
                    view.showPaymentFailed();
                  }
                }

                @Override
                public void onComplete() {
                  // Runs after onNext on a normal finish, so the loading dialog is dismissed after
                  // either a success or a failure result.
                  if (view.isViewAdded()) {
                    view.dismissLoading();
                  }
                }
              });
      // Kept in disposables so this subscription can be disposed together with the others.
      disposables.add(disposable);
    } else {
      // Orders with a positive total go through the separate payment screen.
      view.navigateToPayment(shoppingOrder);
    }
  }

  void bindView() {
    // Hands this presenter to the fragment through setPresenter; the members injector calls this
    // right after construction.
    view.setPresenter(this);
  }

  /**
   * Called by the activity after a coupon is bound; it shows loading, then places the order again.
   */
  public void createOrder() {
    view.showLoading();

    // Requires a non-empty ordersInfo whose first entry has a non-empty product list; only the
    // first product's id, count and target id are sent again.
    List<OrderProductEntity> products = shoppingOrder.getOrdersInfo().get(0).getProducts();
    OrderProductEntity orderProduct = products.get(0);

    // The server's answer decides the outcome. Code CCB_SUCCESS reloads the screen with the
    // returned order, while any other code or a null body shows the order failure, which closes
    // the screen.
    DisposableObserver<BaseBean<ShoppingOrderEntity>> disposable =
        orderService.addSysOrder(
            ImHelper.getToken(), orderProduct.getProductId(), orderProduct.getBuyCount(),
            orderProduct.getTargetId()).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(new DisposableObserver<BaseBean<ShoppingOrderEntity>>() {
              @Override
              public void onNext(BaseBean<ShoppingOrderEntity> bean) {
                if (view.isViewAdded()) {
                  if (bean != null) {
                    // Success here is judged by the response code, whereas the payment path uses
                    // isSuccess.
                    if (bean.getCode() == CCBCode.CCB_SUCCESS) {
                      view.reloadOrder(bean.getData());
                    } else {
                      view.showOrderFailed();
                    }
                  } else {
                    view.showOrderFailed();
                  }
                }
              }

              @Override
              public void onError(Throwable e) {
                if (view.isViewAdded()) {
                  // onComplete is skipped after an error, so the loading dialog is dismissed here.
                  view.dismissLoading();
                  view.showOrderFailed();
                }
              }

              @Override
              public void onComplete() {
                if (view.isViewAdded()) {
                  view.dismissLoading();
                }
              }
            });
    disposables.add(disposable);
  }
}
