/*
 * Holds a seller's certificate numbers and image URLs, and certificateUrl builds one pipe-joined
 * string from the other-certificate image and the business license image. certificateUrl first
 * replaces null values of those two fields with empty strings in place, then picks one of four
 * results based on which of them are empty. The other fields are plain stored values. The class is
 * Serializable, so its set of fields is part of its serialized form.
 */
package com.norrilor.ccb.data.bean;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 功能描述：证件信息
 */
public class QualificationsEntity implements Serializable {
    private String BusinessLicenseNum; //营业执照注册号
    private String BusinessLicenseURL; //营业执照图片

    private String Company; //公司名称
    private String HygieneLicenseNum;   //食品卫生许可证注册号
    private String HygieneLicenseURL;    //卫生许可证图
    private String LegalPerson;
    private String OtherImgUrl;  //其他证件类型图片
    private String OtherName; //其他证件类型名称
    private String OtherNum; //其他类型证件的号码
    private String TaxRegistrationCertificateNum; //税务登录证号
    private String TaxRegistrationCertificateURL;

    /**
     * The method writes back to the fields: after a call, getOtherImgUrl and getBusinessLicenseURL
     * return "" where they returned null before, a side effect that callers can observe.
     */
    public String certificateUrl() {
        if (OtherImgUrl == null) {
            OtherImgUrl = "";
        }

        if (BusinessLicenseURL == null) {
            BusinessLicenseURL = "";
        }

        // Example: other image "o.jpg" with license "b.jpg" gives "o.jpg|b.jpg", with the other
        // image always first; only "b.jpg" gives "b.jpg" with no pipe; both empty gives "". The
        // hygiene and tax certificate images are never included.
        if (TextUtils.isEmpty(OtherImgUrl) && TextUtils.isEmpty(BusinessLicenseURL)) {
            return "";
        } else if (TextUtils.isEmpty(OtherImgUrl) && !TextUtils.isEmpty(BusinessLicenseURL)) {
            return BusinessLicenseURL;
        } else if (!TextUtils.isEmpty(OtherImgUrl) && TextUtils.isEmpty(BusinessLicenseURL)) {
            return OtherImgUrl;
        } else {
            // The pipe separator is the same one ProductEntity uses for its image lists, so the
            // result can be split the way getDetailLoopUrls splits them.
            return OtherImgUrl + "|" + BusinessLicenseURL;
        }
    }

    public String getBusinessLicenseNum() {
        return BusinessLicenseNum;
    }

    public String getBusinessLicenseURL() {
        return BusinessLicenseURL;
    }

    public String getCompany() {
        return Company;
    }

    public String getHygieneLicenseNum() {
        return HygieneLicenseNum;
    }

    public String getHygieneLicenseURL() {
        return HygieneLicenseURL;
    }

    public String getLegalPerson() {
        return LegalPerson;
    }

    public String getOtherImgUrl() {
        return OtherImgUrl;
    }

    public String getOtherName() {
        return OtherName;
    }

    public String getOtherNum() {
        return OtherNum;
    }

    public String getTaxRegistrationCertificateNum() {
        return TaxRegistrationCertificateNum;
    }

    public String getTaxRegistrationCertificateURL() {
        return TaxRegistrationCertificateURL;
    }

    public void setBusinessLicenseNum(String businessLicenseNum) {
        BusinessLicenseNum = businessLicenseNum;
    }

    public void setBusinessLicenseURL(String businessLicenseURL) {
        BusinessLicenseURL = businessLicenseURL;
    }

    public void setCompany(String company) {
        Company = company;
    }

    public void setHygieneLicenseNum(String hygieneLicenseNum) {
        HygieneLicenseNum = hygieneLicenseNum;
    }

    public void setHygieneLicenseURL(String hygieneLicenseURL) {
        HygieneLicenseURL = hygieneLicenseURL;
    }

    public void setLegalPerson(String legalPerson) {
        LegalPerson = legalPerson;
    }

    public void setOtherImgUrl(String otherImgUrl) {
        OtherImgUrl = otherImgUrl;
    }

    public void setOtherName(String otherName) {
        OtherName = otherName;
    }

    public void setOtherNum(String otherNum) {
        OtherNum = otherNum;
    }

    public void setTaxRegistrationCertificateNum(String taxRegistrationCertificateNum) {
        TaxRegistrationCertificateNum = taxRegistrationCertificateNum;
    }

    public void setTaxRegistrationCertificateURL(String taxRegistrationCertificateURL) {
        TaxRegistrationCertificateURL = taxRegistrationCertificateURL;
    }
}
