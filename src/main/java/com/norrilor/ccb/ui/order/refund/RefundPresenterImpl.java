/*
 * Drives the refund screen: each action sends one after-sales request for the current refund id on
 * an IO thread and reports back to the view on the main thread. The refund id comes from the
 * constructor and can be replaced with setRefundId before later calls, and start() loads the
 * after-sale info. Every subscription joins one CompositeDisposable, which destroy() clears so
 * pending responses stop reaching the view. The action methods share one response pattern: when
 * the view is active, a successful bean triggers the matching success callback, a failed one shows
 * a toast with the message mapped from its code, and a null bean or a stream error goes to
 * view.onError.
 */
package com.norrilor.ccb.ui.order.refund;

import static com.norrilor.ccb.http.ExceptionHandle.handleException;

import com.norrilor.ccb.data.bean.AfterSaleInfoEntity;
import com.norrilor.ccb.data.bean.AgreeRefundEntity;
import com.norrilor.ccb.data.bean.BaseBean;
import com.norrilor.ccb.http.CCBCode;
import com.norrilor.ccb.http.ccb.AfterSalesService;
import com.norrilor.ccb.ui.im.ImHelper;
import com.norrilor.ccb.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

public class RefundPresenterImpl implements RefundContract.Presenter{

  private RefundContract.View view;
  /**
   * Collects the subscription of every request so destroy() can dispose them together.
   */
  private CompositeDisposable disposables;
  private AfterSalesService afterSalesService;
  /**
   * Read by every action method when it builds its request, so setRefundId affects later requests
   * only, not ones already in flight.
   */
  private String refundId;

  public RefundPresenterImpl(RefundContract.View view,String refundId
    , AfterSalesService afterSalesService) {
    this.view = view;
    this.refundId = refundId;
    this.disposables = new CompositeDisposable();
    this.afterSalesService = afterSalesService;
  }

  @Override
  public void start() {
    // refundId is read at call time, so an id set through setRefundId before start is the one
    // loaded.
    loadAfterSaleInfo(refundId);
  }

  @Override
  public void setRefundId(String refundId) {
    this.refundId = refundId;
  }

  @Override
  public void appeal() {
    // The token is read when the request is built; subscribeOn runs the call on the IO scheduler
    // and observeOn moves the callbacks to the main thread, where the view may be touched.
    disposables.add(afterSalesService.platformAfterSales(ImHelper.getToken(),refundId)
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribeWith(new DisposableObserver<BaseBean<Void>>() {
        @Override
        public void onNext(@NonNull BaseBean<Void> bean) {
          // Responses arriving after the view has stopped being active are dropped without any
          // toast or callback.
          if (view.isActive()) {
            if (null != bean){
              if (bean.isSuccess()){
                view.showAppealSuccess();
              }else if (bean.getCode() == CCBCode.CCB_STATUE_ERROR){
                ToastUtils.showToast("您已申诉，请耐心等待处理");
              }else {
                ToastUtils.showToast(handleException(bean.getCode()).getMessage());
              }
            } else {
              // A null bean has no code to map, so it is reported as CCB_UNKNOWN through onError
              // rather than as a toast.
              view.onError(handleException(CCBCode.CCB_UNKNOWN));
            }
          }
        }

        @Override
        public void onError(@NonNull Throwable throwable) {
          // Errors from the request stream are mapped by handleException from the throwable itself
          // rather than from a response code.
          if (view.isActive()) {
            view.onError(handleException(throwable));
          }
        }

        // Nothing to do on completion, since all result handling happens in onNext.
        @Override
        public void onComplete() {

        }
      }));
  }

  @Override
  public void rejectRefund(String reason) {
    // Same flow as appeal, but it sends the reason text along with the refund id and has no
    // special-cased error code.
    disposables.add(afterSalesService.rejectAfterSales(ImHelper.getToken(),refundId,reason)
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribeWith(new DisposableObserver<BaseBean>() {
        @Override
        public void onNext(@NonNull BaseBean bean) {
          if (view.isActive()) {
            if (null != bean){
              if (bean.isSuccess()){
                view.showRejectSuccess();
              }else {
                ToastUtils.showToast(handleException(bean.getCode()).getMessage());
              }
            } else {
              view.onError(handleException(CCBCode.CCB_UNKNOWN));
            }
          }
        }

        @Override
        public void onError(@NonNull Throwable throwable) {
          if (view.isActive()) {
            view.onError(handleException(throwable));
          }
        }

        @Override
        public void onComplete() {

        }
      }));
  }

  @Override
  public void cancelRefund() {
    // Same flow as rejectRefund without a reason; success calls showCancelSuccess.
    disposables.add(afterSalesService.cancelAfterSales(ImHelper.getToken(),refundId)
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribeWith(new DisposableObserver<BaseBean<Void>>() {
        @Override
        public void onNext(@NonNull BaseBean<Void> bean) {
          if (view.isActive()) {
            if (null != bean){
              if (bean.isSuccess()){
                view.showCancelSuccess();
              }else {
                ToastUtils.showToast(handleException(bean.getCode()).getMessage());
              }
            } else {
              view.onError(handleException(CCBCode.CCB_UNKNOWN));
            }
          }
        }

        @Override
        public void onError(@NonNull Throwable throwable) {
          if (view.isActive()) {
            view.onError(handleException(throwable));
          }
        }

        @Override
        public void onComplete() {

        }
      }));
  }

  /**
   * Unlike the action methods, this shows a loading indicator first and takes the id as an
   * argument instead of reading refundId.
   */
  public void loadAfterSaleInfo(String itemId){
    view.showLoading();
    disposables.add(afterSalesService.getAfterSaleInfo(ImHelper.getToken(),itemId)
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribeWith(new DisposableObserver<BaseBean<AfterSaleInfoEntity>>() {
        @Override
        public void onNext(@NonNull BaseBean<AfterSaleInfoEntity> bean) {
          if (null != bean) {
            if (null != bean) {
              // Success here is judged by comparing the code with CCB_SUCCESS rather than through
              // isSuccess(); on an error code onError is shown and the indicator stays until
              // onComplete or onError hides it.
              if (bean.getCode() == CCBCode.CCB_SUCCESS) {
                view.showAfterSaleInfo(bean.getData());
                view.dismissLoading();
              } else {
                view.onError(handleException(bean.getCode()));
              }
            } else {
              view.onError(handleException(CCBCode.CCB_UNKNOWN));
            }
          } else {
            view.onError(handleException(CCBCode.CCB_UNKNOWN));
          }
        }

        @Override
        public void onError(@NonNull Throwable throwable) {
          if (view.isActive()) {
            // The indicator is hidden before the error is shown so the two never overlap.
            view.dismissLoading();
            view.onError(handleException(throwable));
          }
        }

        @Override
        public void onComplete() {
          // Hides the indicator after any completed load, which covers the error-code branch in
          // onNext that left it visible.
          if (view.isActive()) {
            view.dismissLoading();
          }
        }
      }));
  }

  @Override
  public void deleteOrder() {
    // Buyer-side delete; it and sellerDeleteOrder both report success through showDeleteSuccess
    // and differ only in the service call.
    disposables.add(afterSalesService.delOrder(ImHelper.getToken(),refundId)
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribeWith(new DisposableObserver<BaseBean<Void>>() {
        @Override
        public void onNext(@NonNull BaseBean<Void> bean) {
          if (view.isActive()) {
            if (null != bean){
              if (bean.isSuccess()){
                view.showDeleteSuccess();
              }else {
                ToastUtils.showToast(handleException(bean.getCode()).getMessage());
              }
            } else {
              view.onError(handleException(CCBCode.CCB_UNKNOWN));
            }
          }
        }

        @Override
        public void onError(@NonNull Throwable throwable) {
          if (view.isActive()) {
            view.onError(handleException(throwable));
          }
        }

        @Override
        public void onComplete() {

        }
      }));
  }

  @Override
  public void sellerDeleteOrder() {
    // Seller-side counterpart of deleteOrder, sending the same token and refund id.
    disposables.add(afterSalesService.sellerDelOrder(ImHelper.getToken(),refundId)
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribeWith(new DisposableObserver<BaseBean<Void>>() {
        @Override
        public void onNext(@NonNull BaseBean<Void> bean) {
          if (view.isActive()) {
            if (null != bean){
              if (bean.isSuccess()){
                view.showDeleteSuccess();
              }else {
                ToastUtils.showToast(handleException(bean.getCode()).getMessage());
              }
            } else {
              view.onError(handleException(CCBCode.CCB_UNKNOWN));
            }
          }
        }

        @Override
        public void onError(@NonNull Throwable throwable) {
          if (view.isActive()) {
            view.onError(handleException(throwable));
          }
        }

        @Override
        public void onComplete() {

        }
      }));
  }

  @Override
  public void agreeRefund() {
    // The AgreeRefundEntity payload is not read; only success or failure is reported.
    disposables.add(afterSalesService.agreenRefund(ImHelper.getToken(),refundId)
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribeWith(new DisposableObserver<BaseBean<AgreeRefundEntity>>() {
        @Override
        public void onNext(@NonNull BaseBean<AgreeRefundEntity> bean) {
          if (view.isActive()) {
            if (null != bean){
              if (bean.isSuccess()){
                view.showAgreeSuccess();
              }else {
                ToastUtils.showToast(handleException(bean.getCode()).getMessage());
              }
            } else {
              view.onError(handleException(CCBCode.CCB_UNKNOWN));
            }
          }
        }

        @Override
        public void onError(@NonNull Throwable throwable) {
          if (view.isActive()) {
            view.onError(handleException(throwable));
          }
        }

        @Override
        public void onComplete() {

        }
      }));
  }

  /**
   * Package-private; registers this presenter on the view through setPresenter.
   */
  void attachView() {
    view.setPresenter(this);
  }

  /**
   * Passes straight through to the view without touching any pending requests.
   */
  public void finishWithResult() {
    view.finishWithResult();
  }

  /**
   * Called by RefundActivity.onDestroy: disposes every after-sales request still pending.
   */
  public void destroy() {
    // clear() disposes the pending observers so their callbacks stop, but leaves the container
    // usable, so a request made after this is still tracked.
    disposables.clear();
  }
}
