/*
 * Holds the detail record that SelfMediaEntity exposes as its WeMedia part. Each field has one
 * getter and one setter, and there is no other logic. Nothing here validates, converts or defaults
 * a value, so numeric fields read 0 and String fields read null until they are set. Flags are
 * stored as ints rather than booleans. Times are split across long, int and String fields, so
 * callers must know each field's form before they compare or format it.
 */
package com.norrilor.ccb.data.bean;

public class SelfMediaDetailEntity {

    private int AdvertisementId;
    private String Area;
    /**
     * AudioTime is a long paired with AudioUrl. The class gives it no unit and never checks it
     * against the audio.
     */
    private long AudioTime;
    private String AudioUrl;
    private int CategoryId;
    private int City;
    private int ContactMode;
    private String Content;
    private int County;
    /**
     * CreationDate and EndDate are longs, but TopStarDate and TopEndDate are ints and ServerTime
     * is a String. These time values cannot be compared with one another without converting first.
     */
    private long CreationDate;
    private long EndDate;
    private long Id;
    /**
     * Images holds all images in one String. This class never splits it, so the reader of the
     * value must handle any separator format.
     */
    private String Images;
    /**
     * IsAnonymous, IsDelete and IsTop are ints rather than booleans. Tests must compare numbers,
     * and an unset flag reads as 0.
     */
    private int IsAnonymous;
    private int IsDelete;
    private int IsTop;
    /**
     * Latitude and Longitude are 0.0 when never set, which is also a valid coordinate. An unset
     * position therefore cannot be told apart from one at 0,0.
     */
    private double Latitude;
    private String LinkPhone;
    private String LinkUrl;
    private double Longitude;
    private long MemberId;
    private String Message;
    private int PayStatue;
    /**
     * Price is a double with a separate Unit String. Nothing here rounds the price or requires a
     * unit when the price is set.
     */
    private double Price;
    private int PromotionDistance;
    private int Province;
    private String ServerTime;
    private int ServiceType;
    private int Statue;
    private String Title;
    /**
     * TopEndDate and TopStarDate are ints and are set separately. No method checks that the end
     * comes after the start.
     */
    private int TopEndDate;
    private int TopStarDate;
    private String Unit;
    private String VideoUrl;
    private int ViewPower;

    public int getAdvertisementId() {
        return AdvertisementId;
    }

    public String getArea() {
        return Area;
    }

    public long getAudioTime() {
        return AudioTime;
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

    public int getContactMode() {
        return ContactMode;
    }

    public String getContent() {
        return Content;
    }

    public int getCounty() {
        return County;
    }

    public long getCreationDate() {
        return CreationDate;
    }

    public long getEndDate() {
        return EndDate;
    }

    public long getId() {
        return Id;
    }

    public String getImages() {
        return Images;
    }

    public int getIsAnonymous() {
        return IsAnonymous;
    }

    public int getIsDelete() {
        return IsDelete;
    }

    public int getIsTop() {
        return IsTop;
    }

    public double getLatitude() {
        return Latitude;
    }

    public String getLinkPhone() {
        return LinkPhone;
    }

    public String getLinkUrl() {
        return LinkUrl;
    }

    public double getLongitude() {
        return Longitude;
    }

    public long getMemberId() {
        return MemberId;
    }

    public String getMessage() {
        return Message;
    }

    public int getPayStatue() {
        return PayStatue;
    }

    public double getPrice() {
        return Price;
    }

    public int getPromotionDistance() {
        return PromotionDistance;
    }

    public int getProvince() {
        return Province;
    }

    public String getServerTime() {
        return ServerTime;
    }

    public int getServiceType() {
        return ServiceType;
    }

    public int getStatue() {
        return Statue;
    }

    public String getTitle() {
        return Title;
    }

    public int getTopEndDate() {
        return TopEndDate;
    }

    public int getTopStarDate() {
        return TopStarDate;
    }

    public String getUnit() {
        return Unit;
    }

    public String getVideoUrl() {
        return VideoUrl;
    }

    public int getViewPower() {
        return ViewPower;
    }

    /**
     * Every setter stores its argument unchanged. There is no range check, no null check and no
     * link between related fields.
     */
    public void setAdvertisementId(int AdvertisementId) {
        this.AdvertisementId = AdvertisementId;
    }

    public void setArea(String Area) {
        this.Area = Area;
    }

    public void setAudioTime(long AudioTime) {
        this.AudioTime = AudioTime;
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

    public void setContactMode(int ContactMode) {
        this.ContactMode = ContactMode;
    }

    public void setContent(String Content) {
        this.Content = Content;
    }

    public void setCounty(int County) {
        this.County = County;
    }

    public void setCreationDate(long CreationDate) {
        this.CreationDate = CreationDate;
    }

    public void setEndDate(long EndDate) {
        this.EndDate = EndDate;
    }

    public void setId(long Id) {
        this.Id = Id;
    }

    public void setImages(String Images) {
        this.Images = Images;
    }

    public void setIsAnonymous(int IsAnonymous) {
        this.IsAnonymous = IsAnonymous;
    }

    public void setIsDelete(int IsDelete) {
        this.IsDelete = IsDelete;
    }

    public void setIsTop(int IsTop) {
        this.IsTop = IsTop;
    }

    public void setLatitude(double Latitude) {
        this.Latitude = Latitude;
    }

    public void setLinkPhone(String LinkPhone) {
        this.LinkPhone = LinkPhone;
    }

    public void setLinkUrl(String LinkUrl) {
        this.LinkUrl = LinkUrl;
    }

    public void setLongitude(double Longitude) {
        this.Longitude = Longitude;
    }

    public void setMemberId(long MemberId) {
        this.MemberId = MemberId;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public void setPayStatue(int PayStatue) {
        this.PayStatue = PayStatue;
    }

    public void setPrice(double Price) {
        this.Price = Price;
    }

    public void setPromotionDistance(int PromotionDistance) {
        this.PromotionDistance = PromotionDistance;
    }

    public void setProvince(int Province) {
        this.Province = Province;
    }

    public void setServerTime(String ServerTime) {
        this.ServerTime = ServerTime;
    }

    public void setServiceType(int ServiceType) {
        this.ServiceType = ServiceType;
    }

    public void setStatue(int Statue) {
        this.Statue = Statue;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public void setTopEndDate(int TopEndDate) {
        this.TopEndDate = TopEndDate;
    }

    public void setTopStarDate(int TopStarDate) {
        this.TopStarDate = TopStarDate;
    }

    public void setUnit(String Unit) {
        this.Unit = Unit;
    }

    public void setVideoUrl(String VideoUrl) {
        this.VideoUrl = VideoUrl;
    }

    public void setViewPower(int ViewPower) {
        this.ViewPower = ViewPower;
    }
}
