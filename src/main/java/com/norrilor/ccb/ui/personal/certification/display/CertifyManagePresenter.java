/*
 * Drives the certification screen: each action method starts an RxJava request on the io
 * scheduler, delivers the result on the Android main thread, and routes success to a view display
 * method or failure to view.onError. Every subscription is added to one CompositeDisposable
 * created in the constructor. The callbacks check view.isActive before touching the view, so
 * responses that arrive after it goes inactive are ignored. bindView links the view to this
 * presenter through setPresenter.
 */
package com.norrilor.ccb.ui.personal.certification.display;

import android.support.annotation.NonNull;

import com.norrilor.ccb.data.bean.BaseBean;
import com.norrilor.ccb.data.bean.CertificateEntity;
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

public class CertifyManagePresenter implements CertifyManageContract.Presenter {

  /**
   * Used by every callback; each use is guarded by isActive except the one in bindView.
   */
  private CertifyManageContract.View view;
  /**
   * Collects every request's observer so they can be cleared together; each load, upload, submit
   * or order call adds one entry.
   */
  private CompositeDisposable disposables;

  private CertificationService certificationService;
  private SystemProductService systemProductService;
  private OrderService orderService;
  private UploadService uploadService;

  /**
   * Only stores its arguments; no request is issued until a caller invokes one of the action
   * methods.
   */
  public CertifyManagePresenter(@NonNull CertifyManageContract.View view,
      @NonNull CertificationService certificationService,
      @NonNull SystemProductService systemProductService,
      @NonNull OrderService orderService,
      @NonNull UploadService uploadService) {
    super();
    this.view = view;
    this.certificationService = certificationService;
    this.systemProductService = systemProductService;
    this.orderService = orderService;
    this.uploadService = uploadService;
    disposables = new CompositeDisposable();
  }

  /**
   * Success means a response code equal to CCBCode.CCB_SUCCESS; any other code becomes a
   * CCBException carrying that code, while stream errors go through
   * ExceptionHandle.handleException in onError.
   */
  @Override
  public void loadSystemProduct(int productId) {
    disposables.add(
        systemProductService.getSystemProductInfo(productId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(new DisposableObserver<BaseBean<SysProductEntity>>() {
              @Override
              public void onNext(@NonNull BaseBean<SysProductEntity> sysProductEntityBaseBean) {
                handleResponse(sysProductEntityBaseBean);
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

              // Checks isActive first, so a response that arrives after the view is inactive is
              // dropped entirely, error codes included.
              private void handleResponse(@NonNull BaseBean<SysProductEntity> sysProductEntityBaseBean) {
                if (view.isActive()) {
                  int code = sysProductEntityBaseBean.getCode();
                  if (code == CCBCode.CCB_SUCCESS) {
                    SysProductEntity data = sysProductEntityBaseBean.getData();
                    view.showSystemProduct(data);
                  } else {
                    view.onError(new ExceptionHandle.CCBException(code));
                  }
                }
              }
            })
    );
  }

  /**
   * Not part of the contract interface, so callers need the concrete presenter type. Progress
   * arrives through the ProgressListener, and the final URL or error message through the observer.
   */
  public void uploadImage(String imageFilePath) {
    // Catches exceptions thrown synchronously while the upload request is built, which would
    // otherwise escape to the caller instead of reaching onError.
    try {
      disposables.add(
          UploadUtils.upload(uploadService,
              ImHelper.getMemberId(),
              imageFilePath,
              "image",
              new ProgressListener() {
                @Override
                public void onProgress(long bytesDelta, long bytesWritten, long contentLength, boolean done) {
                  if (view.isActive()) {
                    view.showUploadProgress(bytesWritten, contentLength);
                  }
                }
              })
              .subscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread())
              .subscribeWith(new DisposableObserver<UploadResultEntity>() {
                @Override
                protected void onStart() {
                  if (view.isActive()) {
                    view.showUploadLoading();
                  }
                }

                @Override
                public void onNext(@NonNull UploadResultEntity uploadResultEntityBaseBean) {
                  handleResponse(uploadResultEntityBaseBean);
                }

                @Override
                public void onError(@NonNull Throwable e) {
                  // Loading is dismissed in both onError and onComplete, so the indicator closes
                  // whichever way the stream ends.
                  if (view.isActive()) {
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

                private void handleResponse(@NonNull UploadResultEntity uploadResultEntity) {
                  if (view.isActive()) {
                    int errorCode = uploadResultEntity.getError();
                    // An error value of 0 means success and yields the URL; any other value
                    // surfaces the server message wrapped in a CCBException, not a numeric code as
                    // the other requests do.
                    if (errorCode == 0) {
                      String imageUrl = uploadResultEntity.getUrl();
                      view.showImageUrl(imageUrl);
                    } else {
                      String message = uploadResultEntity.getMessage();
                      view.onError(new ExceptionHandle.CCBException(message));
                    }
                  }
                }
              })
      );
    } catch (Exception ex) {
      if (view.isActive()) {
        view.onError(ExceptionHandle.handleException(ex));
      }
    }
  }

  @Override
  public void submitCertification(String idName,
      int certifyType,
      String idCard,
      String positiveUrl,
      String negativeUrl,
      String businessLicenseNum,
      String businessLicenseUrl,
      String otherName,
      String otherImgUrl) {

    // The token is read from ImHelper at call time, and certifyType is passed ahead of idName,
    // unlike this method's own parameter order.
    disposables.add(
        certificationService.submit(
            ImHelper.getToken(),
            certifyType,
            idName,
            idCard,
            positiveUrl,
            negativeUrl,
            businessLicenseNum,
            businessLicenseUrl,
            otherName,
            otherImgUrl)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(new DisposableObserver<BaseBean<Void>>() {
              @Override
              public void onNext(@NonNull BaseBean<Void> voidBaseBean) {
                handleResponse(voidBaseBean);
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

              // A success code shows the success state; the body is typed Void, so no data is
              // read.
              private void handleResponse(@NonNull BaseBean<Void> baseBean) {
                if (view.isActive()) {
                  int code = baseBean.getCode();
                  if (code == CCBCode.CCB_SUCCESS) {
                    view.showSubmitSuccess();
                  } else {
                    view.onError(new ExceptionHandle.CCBException(code));
                  }
                }
              }
            })
    );
  }

  @Override
  public void loadCertificate() {
    disposables.add(
        certificationService.getInfo(ImHelper.getToken())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(new DisposableObserver<BaseBean<CertificateEntity>>() {
              // Unlike the other requests, this one shows the general loading view in onStart and
              // hides it on either a response or an error.
              @Override
              protected void onStart() {
                super.onStart();
                if (view.isActive()) {
                  view.showLoading();
                }
              }

              @Override
              public void onNext(@NonNull BaseBean<CertificateEntity> certificateEntityBaseBean) {
                handleResponse(certificateEntityBaseBean);
              }

              @Override
              public void onError(@NonNull Throwable e) {
                if (view.isActive()) {
                  view.dismissLoading();
                  view.onError(ExceptionHandle.handleException(e));
                }
              }

              @Override
              public void onComplete() {

              }

              private void handleResponse(@NonNull BaseBean<CertificateEntity> certificateEntityBaseBean) {
                if (view.isActive()) {
                  // dismissLoading comes before the code check, so the indicator clears for both
                  // success and error codes; if the view is inactive it is not dismissed.
                  view.dismissLoading();
                  int code = certificateEntityBaseBean.getCode();
                  if (code == CCBCode.CCB_SUCCESS) {
                    CertificateEntity certificateEntity = certificateEntityBaseBean.getData();
                    view.showCertificateInfo(certificateEntity);
                  } else {
                    view.onError(new ExceptionHandle.CCBException(code));
                  }
                }
              }
            })
    );
  }

  /**
   * Does nothing; loading starts only through explicit calls such as loadCertificate.
   */
  @Override
  public void start() {

  }

  @Override
  public void createOrder(int certificateType) {
    // Token and member id are read from ImHelper at call time, so the order is tied to whoever is
    // logged in then; the third argument is always 1.
    disposables.add(
        orderService.addSysOrder(ImHelper.getToken(),
            certificateType,
            1,
            ImHelper.getMemberId())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(new DisposableObserver<BaseBean<ShoppingOrderEntity>>() {
              @Override
              public void onNext(@NonNull BaseBean<ShoppingOrderEntity> shoppingOrderEntityBaseBean) {
                handleResponse(shoppingOrderEntityBaseBean);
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

              private void handleResponse(@NonNull BaseBean<ShoppingOrderEntity> shoppingOrderEntityBaseBean) {
                if (view.isActive()) {
                  int code = shoppingOrderEntityBaseBean.getCode();
                  if (code == CCBCode.CCB_SUCCESS) {
                    view.showOrderInfo(shoppingOrderEntityBaseBean.getData());
                  } else {
                    view.onError(new ExceptionHandle.CCBException(code));
                  }
                }
              }
            })
    );
  }

  /**
   * Package-private hook that gives the view this presenter through setPresenter; the constructor
   * does not do this, so it must be called separately.
   */
  void bindView() {
    view.setPresenter(this);
  }

  /**
   * Click helpers outside the contract, each guarded by isActive; onProtocolClick calls
   * view.resubmitCertification.
   */
  public void onRulesClick() {
    if (view.isActive()) {
      view.showRules();
    }
  }

  public void onProtocolClick() {
    if (view.isActive()) {
      view.resubmitCertification();
    }
  }

}
