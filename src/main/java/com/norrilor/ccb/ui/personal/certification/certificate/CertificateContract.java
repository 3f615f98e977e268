/*
 * Pairs the view and presenter interfaces of the certification screen. The presenter loads a
 * product, creates an order and submits identity and licence data. It answers only through the
 * view's show methods and its error callback.
 */
package com.norrilor.ccb.ui.personal.certification.certificate;

import com.norrilor.ccb.base.BaseView;
import com.norrilor.ccb.data.bean.ShoppingOrderEntity;
import com.norrilor.ccb.data.bean.SysProductEntity;

public class CertificateContract {

  interface View extends BaseView<Presenter> {

    /**
     * The presenter checks this before every other call on the view, so an inactive view receives
     * no updates at all.
     */
    boolean isActive();

    void showLoading();

    void dismissUploadLoading();

    void showCertificateType(int certificateType);

    void showProduct(SysProductEntity sysProductEntity);

    void showUploadStart();

    /**
     * Receives the bytes written so far and the total content length of the current upload, in
     * that order.
     */
    void showUploadProgress(long progress, long total);

    void showImageUrl(String imageUrl);

    void showSubmitSuccess();

    void showOrder(ShoppingOrderEntity entity);
  }

  interface Presenter extends com.norrilor.ccb.base.Presenter {

    void loadSystemProduct(int id);

    void createOrder(int id);

    /**
     * 提交资质认证
     *
     * @param idName             姓名（企业为法人姓名）
     * @param idCard             身份证号（企业为法人身份证号）
     * @param positiveUrl        手持身份证正面照片
     * @param negativeUrl        手持身份证反面照片
     * @param businessLicenseNum 工商注册号
     * @param businessLicenseUrl 营业执照照片
     * @param otherName          其他证照名称
     * @param otherImgUrl        其他证照照片（食品经营许可证）
     */
    void submitCertification(String idName,
                             String idCard,
                             String positiveUrl,
                             String negativeUrl,
                             String businessLicenseNum,
                             String businessLicenseUrl,
                             String otherName,
                             String otherImgUrl
    );
  }
}
