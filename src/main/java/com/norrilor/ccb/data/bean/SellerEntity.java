/*
 * Holds one seller's shop profile as plain fields: location, contact details, money and discount
 * settings, delivery and payment options, display texts, media links, flags and times. Each field
 * has one getter and one setter that store and return the value unchanged, with no validation or
 * derived values. ShoppingEntity embeds an instance as the seller of a cart group. The class is
 * Serializable but declares no serialVersionUID, so Java serialization derives one from the class
 * shape. Adding, removing or retyping a field makes earlier serialized copies unreadable.
 */
package com.norrilor.ccb.data.bean;

import java.io.Serializable;

public class SellerEntity implements Serializable {

    /**
     * ActivityCondition and ActivityFree are doubles, so money built from them carries binary
     * floating-point error; for example, 0.1 + 0.2 gives 0.30000000000000004. Round before display
     * or comparison.
     */
    private double ActivityCondition;
    private double ActivityFree;
    private String AdImgUrl;
    private String Address;
    private String AudioUrl;
    private int CategoryId;
    private int City;
    private int County;
    private long CreationDate;
    /**
     * DeliveryDistance and Discount are floats, while the other amounts and coordinates are
     * doubles. Mixing them widens the float, and the widened value keeps the float's rounding; for
     * example, 0.1f becomes 0.10000000149011612.
     */
    private float DeliveryDistance;
    /**
     * DeliveryMethod, DiscountShowType, PayMethod and PayStatue are int codes. The class defines
     * no constants for them, so their meanings live in the code that reads them.
     */
    private int DeliveryMethod;
    private float Discount;
    private int DiscountShowType;
    /**
     * CreationDate, EndDate, RepeatedModDate and UpdateTime are longs. SignUpTime and ShopHours
     * are Strings that this class never parses.
     */
    private long EndDate;
    private double FreightMoney;
    /**
     * Images holds every image in one String. Unlike ServiceListEntity's service images, nothing
     * here splits it into parts.
     */
    private String Images;
    /**
     * IsDelete and Statue are ints rather than booleans, and an unset value reads 0.
     */
    private int IsDelete;
    /**
     * Latitude and Longitude are 0.0 until set, which is the same as a real point at 0,0.
     */
    private double Latitude;
    private String LinkName;
    private String LinkPhone;
    private double Longitude;
    /**
     * LoveStore, ServiceHome, ShopBtn and ShowRemark are booleans read through isX getters rather
     * than getX. This follows the JavaBeans naming that name-based bean tools rely on.
     */
    private double LoveRate;
    private boolean LoveStore;
    private String MainGoodsImg;
    private long MemberId;
    private int PayMethod;
    private int PayStatue;
    /**
     * Preferential, PreferentialDescription and Promotion are free-text Strings kept apart from
     * the numeric ActivityCondition and ActivityFree. No method keeps the text in step with the
     * numbers.
     */
    private String Preferential;
    private String PreferentialDescription;
    private String Promotion;
    private int Province;
    private String QrDescribe;
    private String Remark;
    private String RemarkImg;
    /**
     * Repeated sits beside RepeatedModDate, but each has its own setter. Changing one does not
     * touch the other.
     */
    private int Repeated;
    private long RepeatedModDate;
    private String SellerDescription;
    /**
     * SellerLogo, AdImgUrl, MainGoodsImg, RemarkImg, AudioUrl and VideoUrl are single Strings
     * stored as given. Nothing here checks that they are links or non-empty.
     */
    private String SellerLogo;
    private String SellerName;
    private boolean ServiceHome;
    private boolean ShopBtn;
    private String ShopBulletin;
    private String ShopHours;
    /**
     * ShowRemark is a separate flag from Remark and RemarkImg, so setting the text does not turn
     * the flag on.
     */
    private boolean ShowRemark;
    /**
     * SignUpCount is an int that no method here increments or ties to SignUpTime.
     */
    private int SignUpCount;
    private String SignUpTime;
    private int Statue;
    private long UpdateTime;
    private String VideoUrl;
    private String WelcomeWord;

    /**
     * Getters return the stored values: String fields are null and numbers are 0 or false until
     * their setters run.
     */
    public double getActivityCondition() {
        return ActivityCondition;
    }

    public double getActivityFree() {
        return ActivityFree;
    }

    public String getAdImgUrl() {
        return AdImgUrl;
    }

    public String getAddress() {
        return Address;
    }

    public String getAudioUrl() {
        return AudioUrl;
    }

    public int getCategoryId() {
        return CategoryId;
    }

    public int getCity() {
        return City;
    }

    public int getCounty() {
        return County;
    }

    public long getCreationDate() {
        return CreationDate;
    }

    public float getDeliveryDistance() {
        return DeliveryDistance;
    }

    public int getDeliveryMethod() {
        return DeliveryMethod;
    }

    public float getDiscount() {
        return Discount;
    }

    public int getDiscountShowType() {
        return DiscountShowType;
    }

    public long getEndDate() {
        return EndDate;
    }

    public double getFreightMoney() {
        return FreightMoney;
    }

    public String getImages() {
        return Images;
    }

    public int getIsDelete() {
        return IsDelete;
    }

    public double getLatitude() {
        return Latitude;
    }

    public String getLinkName() {
        return LinkName;
    }

    public String getLinkPhone() {
        return LinkPhone;
    }

    public double getLongitude() {
        return Longitude;
    }

    public double getLoveRate() {
        return LoveRate;
    }

    public boolean isLoveStore() {
        return LoveStore;
    }

    public String getMainGoodsImg() {
        return MainGoodsImg;
    }

    public long getMemberId() {
        return MemberId;
    }

    public int getPayMethod() {
        return PayMethod;
    }

    public int getPayStatue() {
        return PayStatue;
    }

    public String getPreferential() {
        return Preferential;
    }

    public String getPreferentialDescription() {
        return PreferentialDescription;
    }

    public String getPromotion() {
        return Promotion;
    }

    public int getProvince() {
        return Province;
    }

    public String getQrDescribe() {
        return QrDescribe;
    }

    public String getRemark() {
        return Remark;
    }

    public String getRemarkImg() {
        return RemarkImg;
    }

    public int getRepeated() {
        return Repeated;
    }

    public long getRepeatedModDate() {
        return RepeatedModDate;
    }

    public String getSellerDescription() {
        return SellerDescription;
    }

    public String getSellerLogo() {
        return SellerLogo;
    }

    public String getSellerName() {
        return SellerName;
    }

    public boolean isServiceHome() {
        return ServiceHome;
    }

    public boolean isShopBtn() {
        return ShopBtn;
    }

    public String getShopBulletin() {
        return ShopBulletin;
    }

    public String getShopHours() {
        return ShopHours;
    }

    public boolean isShowRemark() {
        return ShowRemark;
    }

    public int getSignUpCount() {
        return SignUpCount;
    }

    public String getSignUpTime() {
        return SignUpTime;
    }

    public int getStatue() {
        return Statue;
    }

    public long getUpdateTime() {
        return UpdateTime;
    }

    public String getVideoUrl() {
        return VideoUrl;
    }

    public String getWelcomeWord() {
        return WelcomeWord;
    }

    /**
     * Setters accept any value, including negative amounts, NaN doubles and null Strings, and keep
     * it as given.
     */
    public void setActivityCondition(double ActivityCondition) {
        this.ActivityCondition = ActivityCondition;
    }

    public void setActivityFree(double ActivityFree) {
        this.ActivityFree = ActivityFree;
    }

    public void setAdImgUrl(String AdImgUrl) {
        this.AdImgUrl = AdImgUrl;
    }

    public void setAddress(String Address) {
        this.Address = Address;
    }

    public void setAudioUrl(String AudioUrl) {
        this.AudioUrl = AudioUrl;
    }

    public void setCategoryId(int CategoryId) {
        this.CategoryId = CategoryId;
    }

    public void setCity(int City) {
        this.City = City;
    }

    public void setCounty(int County) {
        this.County = County;
    }

    public void setCreationDate(long CreationDate) {
        this.CreationDate = CreationDate;
    }

    public void setDeliveryDistance(float DeliveryDistance) {
        this.DeliveryDistance = DeliveryDistance;
    }

    public void setDeliveryMethod(int DeliveryMethod) {
        this.DeliveryMethod = DeliveryMethod;
    }

    public void setDiscount(float Discount) {
        this.Discount = Discount;
    }

    public void setDiscountShowType(int DiscountShowType) {
        this.DiscountShowType = DiscountShowType;
    }

    public void setEndDate(long EndDate) {
        this.EndDate = EndDate;
    }

    public void setFreightMoney(double FreightMoney) {
        this.FreightMoney = FreightMoney;
    }

    public void setImages(String Images) {
        this.Images = Images;
    }

    public void setIsDelete(int IsDelete) {
        this.IsDelete = IsDelete;
    }

    public void setLatitude(double Latitude) {
        this.Latitude = Latitude;
    }

    public void setLinkName(String LinkName) {
        this.LinkName = LinkName;
    }

    public void setLinkPhone(String LinkPhone) {
        this.LinkPhone = LinkPhone;
    }

    public void setLongitude(double Longitude) {
        this.Longitude = Longitude;
    }

    public void setLoveRate(double LoveRate) {
        this.LoveRate = LoveRate;
    }

    public void setLoveStore(boolean LoveStore) {
        this.LoveStore = LoveStore;
    }

    public void setMainGoodsImg(String MainGoodsImg) {
        this.MainGoodsImg = MainGoodsImg;
    }

    public void setMemberId(long MemberId) {
        this.MemberId = MemberId;
    }

    public void setPayMethod(int PayMethod) {
        this.PayMethod = PayMethod;
    }

    public void setPayStatue(int PayStatue) {
        this.PayStatue = PayStatue;
    }

    public void setPreferential(String Preferential) {
        this.Preferential = Preferential;
    }

    public void setPreferentialDescription(String PreferentialDescription) {
        this.PreferentialDescription = PreferentialDescription;
    }

    public void setPromotion(String Promotion) {
        this.Promotion = Promotion;
    }

    public void setProvince(int Province) {
        this.Province = Province;
    }

    public void setQrDescribe(String QrDescribe) {
        this.QrDescribe = QrDescribe;
    }

    public void setRemark(String Remark) {
        this.Remark = Remark;
    }

    public void setRemarkImg(String RemarkImg) {
        this.RemarkImg = RemarkImg;
    }

    public void setRepeated(int Repeated) {
        this.Repeated = Repeated;
    }

    public void setRepeatedModDate(long RepeatedModDate) {
        this.RepeatedModDate = RepeatedModDate;
    }

    public void setSellerDescription(String SellerDescription) {
        this.SellerDescription = SellerDescription;
    }

    public void setSellerLogo(String SellerLogo) {
        this.SellerLogo = SellerLogo;
    }

    public void setSellerName(String SellerName) {
        this.SellerName = SellerName;
    }

    public void setServiceHome(boolean ServiceHome) {
        this.ServiceHome = ServiceHome;
    }

    public void setShopBtn(boolean ShopBtn) {
        this.ShopBtn = ShopBtn;
    }

    public void setShopBulletin(String ShopBulletin) {
        this.ShopBulletin = ShopBulletin;
    }

    public void setShopHours(String ShopHours) {
        this.ShopHours = ShopHours;
    }

    public void setShowRemark(boolean ShowRemark) {
        this.ShowRemark = ShowRemark;
    }

    public void setSignUpCount(int SignUpCount) {
        this.SignUpCount = SignUpCount;
    }

    public void setSignUpTime(String SignUpTime) {
        this.SignUpTime = SignUpTime;
    }

    public void setStatue(int Statue) {
        this.Statue = Statue;
    }

    public void setUpdateTime(long UpdateTime) {
        this.UpdateTime = UpdateTime;
    }

    public void setVideoUrl(String VideoUrl) {
        this.VideoUrl = VideoUrl;
    }

    public void setWelcomeWord(String WelcomeWord) {
        this.WelcomeWord = WelcomeWord;
    }
}
