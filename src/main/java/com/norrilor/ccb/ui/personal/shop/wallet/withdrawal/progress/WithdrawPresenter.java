/*
 * Shows one withdrawal's details on the progress view, either from an entity supplied up front or
 * by fetching it from WithdrawService by order number. start picks the path, loadWithdrawInfo runs
 * the request off the main thread and delivers results on it, and each callback checks
 * view.isActive first so an inactive view gets no updates. attachView must run after construction
 * to register this presenter with its view.
 */
package com.norrilor.ccb.ui.personal.shop.wallet.withdrawal.progress;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.norrilor.ccb.data.bean.BaseBean;
import com.norrilor.ccb.data.bean.WithdrawInfoEntity;
import com.norrilor.ccb.http.CCBCode;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.http.ccb.WithdrawService;
import com.norrilor.ccb.ui.im.ImHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

public class WithdrawPresenter implements WithdrawContract.Presenter {

  @NonNull
  private WithdrawContract.View view;
  @NonNull
  private WithdrawService service;
  /**
   * Collects the subscription of each request started by loadWithdrawInfo.
   */
  private CompositeDisposable disposables = new CompositeDisposable();
  @Nullable
  private WithdrawInfoEntity withdrawInfo;
  @Nullable
  private String orderNo;

  public WithdrawPresenter(@NonNull WithdrawContract.View view, @NonNull WithdrawService service,
                           @Nullable WithdrawInfoEntity withdrawInfo, @Nullable String orderNo) {
    this.view = view;
    this.service = service;
    this.withdrawInfo = withdrawInfo;
    this.orderNo = orderNo;
  }

  @Override
  public void start() {
    // Nothing is shown or requested while the view is inactive.
    if (!view.isActive()) {
      return;
    }
    // Show the passed-in entity directly, otherwise fetch it by order number
    if (withdrawInfo != null) {
      view.showWithdrawInfo(withdrawInfo);
    } else {
      loadWithdrawInfo(orderNo);
    }
  }

  public void loadWithdrawInfo(String orderNo) {
    // The token from ImHelper and orderNo go to the service; the request runs on the io scheduler
    // and results arrive on the Android main thread, where views may be touched.
    Disposable disposable = service.getWithdrawInfo(ImHelper.getToken(), orderNo)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeWith(new DisposableObserver<BaseBean<WithdrawInfoEntity>>() {
          @Override
          public void onComplete() {
          }

          @Override
          public void onError(Throwable t) {
            if (view.isActive()) {
              view.onError(ExceptionHandle.handleException(t));
            }
          }

          @Override
          public void onNext(BaseBean<WithdrawInfoEntity> t) {
            if (!view.isActive()) {
              return;
            }
            // A response counts as success only when its code equals CCB_SUCCESS; any other code
            // is reported to the view as a CCBException carrying that code.
            int code = t.getCode();
            if (code == CCBCode.CCB_SUCCESS) {
              view.showWithdrawInfo(t.getData());
            } else {
              view.onError(new ExceptionHandle.CCBException(code));
            }
          }
        });
    disposables.add(disposable);
  }

  /**
   * Called from WithdrawPresenter_MembersInjector right after construction, so the view receives
   * this presenter.
   */
  void attachView() {
    view.setPresenter(this);
  }

}
