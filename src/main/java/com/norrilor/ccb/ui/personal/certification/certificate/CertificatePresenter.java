/*
 * Drives the certification screen. Each request runs its network call on the io scheduler,
 * delivers the result on the main thread, and reports to the view only while isActive is true. A
 * BaseBean response counts as success only when its code equals CCB_SUCCESS; any other code
 * becomes a CCBException, and thrown failures go through ExceptionHandle.handleException. The
 * certificate type fixed at construction is shown by start and sent with the submission. The view
 * learns of this presenter through attachView, which the members injector calls.
 */
package com.norrilor.ccb.ui.personal.certification.certificate;

import android.support.annotation.NonNull;

import com.norrilor.ccb.data.bean.BaseBean;
import com.norrilor.ccb.data.bean.ShoppingOrderEntity;
import com.norrilor.ccb.data.bean.SysProductEntity;
import com.norrilor.ccb.data.bean.UploadResultEntity;
import com.norrilor.ccb.http.CCBCode;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.http.ccb.CertificationService;
import com.norrilor.ccb.http.ccb.OrderService;
import com.norrilor.ccb.http.ccb.SystemProductService;
import com.norrilor.ccb.http.upload.ProgressListener;
import com.norrilor.ccb.http.upload.UploadService;
import com.norrilor.ccb.http.upload.UploadUtils;
import com.norrilor.ccb.ui.im.ImHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

public class CertificatePresenter implements CertificateContract.Presenter {

  private CertificateContract.View view;
  private UploadService uploadService;
  private CertificationService certificationService;
  private OrderService orderService;
  private SystemProductService systemProductService;

  private CompositeDisposable disposables;

  /**
   * Set once in the constructor; start displays it, and submitCertification sends it right after
   * the token.
   */
  private int certificateType;

  public CertificatePresenter(@NonNull CertificateContract.View view,
                              @NonNull UploadService uploadService,
                              @NonNull CertificationService certificationService,
                              @NonNull OrderService orderService,
                              @NonNull SystemProductService systemProductService,
                              int certificateType) {
    this.certificateType = certificateType;
    this.view = view;
    this.uploadService = uploadService;
    this.certificationService = certificationService;
    this.orderService = orderService;
    this.systemProductService = systemProductService;

    // Created once per presenter; every subscription started later is added to it.
    disposables = new CompositeDisposable();
  }

  @Override
  public void start() {
    // Makes no network call; it only displays the stored type, and does nothing while the view is
    // inactive.
    if (view.isActive()) {
      view.showCertificateType(certificateType);
    }
  }

  @Override
  public void loadSystemProduct(int id) {
    // The product id goes unchanged to getSystemProductInfo, and on success the payload is handed
    // to showProduct as returned.
    disposables.add(systemProductService.getSystemProductInfo(id)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeWith(new DisposableObserver<BaseBean<SysProductEntity>>() {
          @Override
          public void onNext(
              @io.reactivex.annotations.NonNull BaseBean<SysProductEntity> result) {
            // isActive is checked before the result is read, so a response that arrives after the
            // view is gone is dropped entirely, error codes included.
            if (view.isActive()) {
              int code = result.getCode();
              // -200 marks a successful response
              if (code == CCBCode.CCB_SUCCESS) {
                SysProductEntity sysProductEntity = result.getData();
                view.showProduct(sysProductEntity);
              } else {
                // A non-success code is wrapped in a CCBException built from that code and sent
                // down the view's error path.
                view.onError(new ExceptionHandle.CCBException(code));
              }
            }
          }

          @Override
          public void onError(@io.reactivex.annotations.NonNull Throwable e) {
            if (view.isActive()) {
              // Any thrown failure is translated by handleException before it reaches the view.
              view.onError(ExceptionHandle.handleException(e));
            }
          }

          // Completion needs no action; all display work happens in onNext or onError.
          @Override
          public void onComplete() {

          }
        })
    );
  }

  /**
   * Uploads one image file for the current member, passing the member id, the path and the string
   * "image" to UploadUtils.upload. Start, progress, result and end each reach the view through
   * their own callback. This method is not part of the contract interface, so callers need the
   * concrete presenter type.
   */
  public void uploadImage(String imagePath) {
    // The try also covers building the upload, so an exception thrown synchronously by
    // UploadUtils.upload or during subscribe is reported through view.onError instead of escaping
    // to the caller.
    try {
      disposables.add(UploadUtils.upload(uploadService, ImHelper.getMemberId(), imagePath, "image",
          new ProgressListener() {
            @Override
            public void onProgress(long bytesDelta, long bytesWritten, long contentLength, boolean done) {
              if (view.isActive()) {
                // Only bytesWritten and contentLength reach the view; bytesDelta and done are not used.
                view.showUploadProgress(bytesWritten, contentLength);
              }
            }
          })
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribeWith(
              new DisposableObserver<UploadResultEntity>() {
                @Override
                protected void onStart() {
                  if (view.isActive()) {
                    view.showUploadStart();
                  }
                }

                @Override
                public void onNext(@NonNull UploadResultEntity result) {
                  if (view.isActive()) {
                    // The upload result has its own error field instead of a BaseBean code: 0
                    // leads to showing the url, and any other value sends the server message as a
                    // CCBException.
                    if (result.getError() == 0) {
                      view.showImageUrl(result.getUrl());
                    } else {
                      view.onError(new ExceptionHandle.CCBException(result.getMessage()));
                    }
                  }
                }

                @Override
                public void onError(@NonNull Throwable e) {
                  if (view.isActive()) {
                    // dismissUploadLoading runs on both error and completion, so the upload dialog
                    // closes either way.
                    view.dismissUploadLoading();
                    view.onError(ExceptionHandle.handleException(e));
                  }
                }

                @Override
                public void onComplete() {
                  if (view.isActive()) {
                    view.dismissUploadLoading();
                  }
                }
              }));
    } catch (Exception e) {
      // The same isActive guard applies here, because the failure can arrive after the view has
      // gone.
      if (view.isActive()) {
        view.onError(ExceptionHandle.handleException(e));
      }
    }
  }

  @Override
  public void submitCertification(String idName,
                                  String idCard,
                                  String positiveUrl,
                                  String negativeUrl,
                                  String businessLicenseNum,
                                  String businessLicenseUrl,
                                  String otherName,
                                  String otherImgUrl) {
    disposables.add(
        certificationService.submit(
            ImHelper.getToken(),
            certificateType,
            idName,
            idCard,
            positiveUrl,
            negativeUrl,
            businessLicenseNum,
            businessLicenseUrl,
            otherName,
            otherImgUrl
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(
                new DisposableObserver<BaseBean<Void>>() {
                  @Override
                  public void onNext(@NonNull BaseBean<Void> result) {
                    if (view.isActive()) {
                      int code = result.getCode();
                      // On success the view gets only a notice, since the response carries no
                      // data.
                      if (code == CCBCode.CCB_SUCCESS) {
                        view.showSubmitSuccess();
                      } else {
                        view.onError(new ExceptionHandle.CCBException(code));
                      }
                    }
                  }

                  @Override
                  public void onError(@NonNull Throwable e) {
                    if (view.isActive()) {
                      view.onError(ExceptionHandle.handleException(e));
                    }
                  }

                  @Override
                  public void onComplete() {

                  }
                })
    );
  }

  /**
   * Only switches the view to its loading state; it starts no request and is not part of the
   * contract interface.
   */
  public void onSubmitSuccess() {
    if (view.isActive()) {
      view.showLoading();
    }
  }

  @Override
  public void createOrder(int productId) {
    // Passes the token, the product id, a fixed 1 and the member id to addSysOrder; on success the
    // created order goes to showOrder.
    disposables.add(orderService.addSysOrder(
        ImHelper.getToken(),
        productId,
        1,
        ImHelper.getMemberId())
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeWith(new DisposableObserver<BaseBean<ShoppingOrderEntity>>() {
          @Override
          public void onNext(
              @io.reactivex.annotations.NonNull BaseBean<ShoppingOrderEntity> result) {
            if (view.isActive()) {
              int code = result.getCode();
              if (code == CCBCode.CCB_SUCCESS) {
                view.showOrder(result.getData());
              } else {
                // Failure codes from the order service use the same CCBException path as the other
                // requests.
                view.onError(new ExceptionHandle.CCBException(code));
              }
            }
          }

          @Override
          public void onError(@io.reactivex.annotations.NonNull Throwable e) {
            if (view.isActive()) {
              view.onError(ExceptionHandle.handleException(e));
            }
          }

          @Override
          public void onComplete() {

          }
        })
    );
  }

  /**
   * Gives the view a reference to this presenter. The members injector calls it right after
   * construction, so the view is linked before any other presenter call.
   */
  void attachView() {
    view.setPresenter(this);
  }
}
