/*
 * Holds one real-name certification record as plain mutable fields, with a getter and a setter for
 * each. No method validates, converts or derives anything, so every value is exactly what was last
 * stored. It implements Serializable without declaring serialVersionUID, so the JVM derives the
 * version from the class shape. Adding, removing or retyping a field therefore makes instances
 * serialized before the change fail to read back.
 */
package com.norrilor.ccb.data.bean;

import java.io.Serializable;

/**
 * 实名认证Entity
 */
public class CertificateEntity implements Serializable{

    /**
     * Each licence or certificate number sits next to a matching URL field, but nothing ties the
     * two together, so the caller has to set each pair together.
     */
    private String BusinessLicenseNum;
    private String BusinessLicenseURL;
    private String Company;
    /**
     * CreationDate and EndTime are raw long values with no unit conversion here, and both stay 0
     * until set.
     */
    private long CreationDate;
    private long EndTime;
    private String HygieneLicenseNum;
    private String HygieneLicenseURL;
    private String IDCard;
    private String IDName;
    /**
     * The int flags IsDelete, PayStatue, Statue and Type default to 0 when never set, so a stored
     * 0 cannot be told apart from a missing value.
     */
    private int IsDelete;
    private String LegalPerson;
    /**
     * MemberId is an int here, while the charitable beans in this package hold member ids as long,
     * so ids beyond int range cannot be held in this field.
     */
    private int MemberId;
    /**
     * Message accepts any Object, and Java serialization of this entity throws
     * NotSerializableException if the stored object is not itself Serializable.
     */
    private Object Message;
    /**
     * NegativeUrl and PositiveUrl are independent strings, with no check that either one is set.
     */
    private String NegativeUrl;
    private String OtherImgUrl;
    /**
     * The Other fields hold a further document's name, number and image URL alongside the fixed
     * licence kinds above.
     */
    private String OtherName;
    private String OtherNum;
    private int PayStatue;
    private String PositiveUrl;
    private int Statue;
    private String TaxRegistrationCertificateNum;
    private String TaxRegistrationCertificateURL;
    private int Type;

    public String getBusinessLicenseNum() {
        return BusinessLicenseNum;
    }

    public void setBusinessLicenseNum(String BusinessLicenseNum) {
        this.BusinessLicenseNum = BusinessLicenseNum;
    }

    public String getBusinessLicenseURL() {
        return BusinessLicenseURL;
    }

    public void setBusinessLicenseURL(String BusinessLicenseURL) {
        this.BusinessLicenseURL = BusinessLicenseURL;
    }

    public String getCompany() {
        return Company;
    }

    public void setCompany(String Company) {
        this.Company = Company;
    }

    public long getCreationDate() {
        return CreationDate;
    }

    public void setCreationDate(long CreationDate) {
        this.CreationDate = CreationDate;
    }

    public long getEndTime() {
        return EndTime;
    }

    public void setEndTime(long EndTime) {
        this.EndTime = EndTime;
    }

    public String getHygieneLicenseNum() {
        return HygieneLicenseNum;
    }

    public void setHygieneLicenseNum(String HygieneLicenseNum) {
        this.HygieneLicenseNum = HygieneLicenseNum;
    }

    public String getHygieneLicenseURL() {
        return HygieneLicenseURL;
    }

    public void setHygieneLicenseURL(String HygieneLicenseURL) {
        this.HygieneLicenseURL = HygieneLicenseURL;
    }

    public String getIDCard() {
        return IDCard;
    }

    public void setIDCard(String IDCard) {
        this.IDCard = IDCard;
    }

    public String getIDName() {
        return IDName;
    }

    public void setIDName(String IDName) {
        this.IDName = IDName;
    }

    public int getIsDelete() {
        return IsDelete;
    }

    public void setIsDelete(int IsDelete) {
        this.IsDelete = IsDelete;
    }

    public String getLegalPerson() {
        return LegalPerson;
    }

    public void setLegalPerson(String LegalPerson) {
        this.LegalPerson = LegalPerson;
    }

    public int getMemberId() {
        return MemberId;
    }

    public void setMemberId(int MemberId) {
        this.MemberId = MemberId;
    }

    public Object getMessage() {
        return Message;
    }

    public void setMessage(Object Message) {
        this.Message = Message;
    }

    public String getNegativeUrl() {
        return NegativeUrl;
    }

    public void setNegativeUrl(String NegativeUrl) {
        this.NegativeUrl = NegativeUrl;
    }

    public String getOtherImgUrl() {
        return OtherImgUrl;
    }

    public void setOtherImgUrl(String OtherImgUrl) {
        this.OtherImgUrl = OtherImgUrl;
    }

    public String getOtherName() {
        return OtherName;
    }

    public void setOtherName(String OtherName) {
        this.OtherName = OtherName;
    }

    public String getOtherNum() {
        return OtherNum;
    }

    public void setOtherNum(String OtherNum) {
        this.OtherNum = OtherNum;
    }

    public int getPayStatue() {
        return PayStatue;
    }

    public void setPayStatue(int PayStatue) {
        this.PayStatue = PayStatue;
    }

    public String getPositiveUrl() {
        return PositiveUrl;
    }

    public void setPositiveUrl(String PositiveUrl) {
        this.PositiveUrl = PositiveUrl;
    }

    public int getStatue() {
        return Statue;
    }

    public void setStatue(int Statue) {
        this.Statue = Statue;
    }

    public String getTaxRegistrationCertificateNum() {
        return TaxRegistrationCertificateNum;
    }

    public void setTaxRegistrationCertificateNum(String TaxRegistrationCertificateNum) {
        this.TaxRegistrationCertificateNum = TaxRegistrationCertificateNum;
    }

    public String getTaxRegistrationCertificateURL() {
        return TaxRegistrationCertificateURL;
    }

    public void setTaxRegistrationCertificateURL(String TaxRegistrationCertificateURL) {
        this.TaxRegistrationCertificateURL = TaxRegistrationCertificateURL;
    }

    public int getType() {
        return Type;
    }

    public void setType(int Type) {
        this.Type = Type;
    }




}
