/*
 * Runs the verification screen's two network calls, the paged member list and the confirm check.
 * Each runs on the io scheduler and delivers its result on the main thread, and each subscription
 * is added to one CompositeDisposable. Results reach the view only while isActive is true. attach,
 * run during injection, registers this presenter with the view.
 */
package com.norrilor.ccb.ui.commonweal.detail.love.verify;

import com.norrilor.ccb.data.bean.BaseBean;
import com.norrilor.ccb.data.bean.BasePagerBean;
import com.norrilor.ccb.data.bean.ConfirmMemberListEntity;
import com.norrilor.ccb.http.CCBCode;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.http.ccb.CharitableConfirmService;
import com.norrilor.ccb.ui.im.ImHelper;
import com.norrilor.ccb.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

public class LoveVerifyPresenter implements LoveVerifyContract.Presenter {
  private CompositeDisposable disposables;
  private LoveVerifyContract.View view;
  private CharitableConfirmService service;

  @Inject public LoveVerifyPresenter(LoveVerifyContract.View view,
      CharitableConfirmService service) {
    this.view = view;
    this.disposables = new CompositeDisposable();
    this.service = service;
  }

  /**
   * Nothing to do here: the fragment triggers the first load itself through onRefresh.
   */
  @Override public void start() {
  }

  @Override public void checkConfirmed(long projectId) {
    // ImHelper supplies the token at call time; the fragment calls this only when
    // ImHelper.needLogin is false.
    Disposable disposable = service.getConfirmByProjectId(ImHelper.getToken(), projectId)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeWith(new DisposableObserver<BaseBean<Boolean>>() {

          @Override public void onNext(@NonNull BaseBean<Boolean> confirmBaseBean) {
            handleConfirmResult(confirmBaseBean);
          }

          private void handleConfirmResult(@NonNull BaseBean<Boolean> confirmBaseBean) {
            // A null body goes to view.onError; an unsuccessful body, or one with null data,
            // produces no callback, so onConfirmChecked never receives null from here.
            if (view.isActive()) {
              if (confirmBaseBean == null) {
                view.onError(ExceptionHandle.handleException(CCBCode.CCB_UNKNOWN));
              } else if (confirmBaseBean.isSuccess() && null != confirmBaseBean.getData()) {
                view.onConfirmChecked(confirmBaseBean.getData());
              }
              }
          }

          // Toasts only while the view is active. onConfirmChecked is not called.
          @Override public void onError(@NonNull Throwable e) {
            if(view.isActive())
              ToastUtils.showThrowable(e);
          }

          @Override public void onComplete() {

          }
        });

    disposables.add(disposable);
  }

  /**
   * currentPage and pageSize come straight from the fragment's pagerBean, which decides which page
   * is requested.
   */
  @Override public void loadConfirmMembers(long projectId, long currentPage, int pageSize) {
    Disposable disposable = service.getConfirmMemberList(projectId, currentPage, pageSize)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeWith(new DisposableObserver<BaseBean<BasePagerBean<ConfirmMemberListEntity>>>() {
          @Override public void onNext(
              @NonNull BaseBean<BasePagerBean<ConfirmMemberListEntity>> confirmMemberListEntityBasePagerBean) {
            handleMembersResult(confirmMemberListEntityBasePagerBean);
          }

          @Override public void onError(@NonNull Throwable e) {
            // On failure only a toast appears; showMemberList is not called.
            if(view.isActive())
            ToastUtils.showThrowable(e);
          }

          @Override public void onComplete() {

          }
        });
    disposables.add(disposable);
  }

  /**
   * Once the view is active there are three outcomes. Success passes the page to showMemberList
   * even when its data is null, which the fragment treats as a failed load. An unsuccessful body
   * shows the bean's error. A null body shows an unknown-error toast.
   */
  private void handleMembersResult(
      @NonNull BaseBean<BasePagerBean<ConfirmMemberListEntity>> confirmMemberListEntityBasePagerBean) {
    if (view.isActive()) {
      if (confirmMemberListEntityBasePagerBean != null) {
        if (confirmMemberListEntityBasePagerBean.isSuccess()) {
          view.showMemberList(confirmMemberListEntityBasePagerBean.getData());
        } else {
          ToastUtils.showBeanError(confirmMemberListEntityBasePagerBean, false);
        }
      } else {
        ToastUtils.showThrowable(
          ExceptionHandle.handleException(CCBCode.CCB_UNKNOWN));

      }
    }
  }

  /**
   * Called by LoveVerifyPresenter_MembersInjector right after construction, so the view holds this
   * presenter before any request is made.
   */
  @Inject void attach() {
    view.setPresenter(this);
  }
}
