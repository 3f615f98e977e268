/*
 * Pairs the view and presenter interfaces for the certification screen: the presenter issues
 * order, product, submission and certificate requests, and the view receives their results, upload
 * progress and loading state. isActive lets the presenter skip view updates when it returns false.
 */
package com.norrilor.ccb.ui.personal.certification.display;

import com.norrilor.ccb.base.BaseView;
import com.norrilor.ccb.data.bean.CertificateEntity;
import com.norrilor.ccb.data.bean.ShoppingOrderEntity;
import com.norrilor.ccb.data.bean.SysProductEntity;

public class CertifyManageContract {

  interface View extends BaseView<Presenter> {

    void resubmitCertification();

    void showRules();

    void showSubmitSuccess();

    void showOrderInfo(ShoppingOrderEntity orderEntity);

    void showSystemProduct(SysProductEntity productEntity);

    void showImageUrl(String url);

    /**
     * Receives the bytes uploaded so far and the total as they are; they are not converted to a
     * percentage.
     */
    void showUploadProgress(long uploaded, long total);

    void showCertificateInfo(CertificateEntity certificateEntity);

    boolean isActive();

    void showUploadLoading();

    void dismissUploadLoading();

  }

  interface Presenter extends com.norrilor.ccb.base.Presenter {

    void createOrder(int certificateType);

    void loadSystemProduct(int productId);

    /**
     * The order of these parameters differs from the service call in CertifyManagePresenter, which
     * passes certifyType ahead of idName.
     */
    void submitCertification(String idName, int certifyType, String idCard, String positiveUrl, String negativeUrl, String businessLicenseNum, String businessLicenseUrl, String otherName, String otherImgUrl);

    void loadCertificate();

  }

}
