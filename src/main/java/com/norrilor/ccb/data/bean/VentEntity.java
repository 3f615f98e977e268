/*
 * Holds one posted item: region ids, text and media, a view-power level, status and pay status,
 * and an int delete flag. It also carries top-period times, an anonymity flag, coordinates, a
 * promotion distance, a link and an advertisement module id. VentListEntity reads Area, Latitude,
 * Longitude and CreationDate from it to build distance, address and elapsed-time text. Every
 * member is a plain accessor, so anything never set reads as 0, 0.0 or null.
 */
package com.norrilor.ccb.data.bean;

public class VentEntity {


    /**
     * ViewPower : 0
     * Province : 0
     * City : 0
     * County : 0
     * Content : string
     * Images : string
     * VideoUrl : string
     * AudioUrl : string
     * Id : 0
     * Statue : 0
     * PayStatue : 0
     * IsDelete : 0
     * MemberId : 0
     * CategoryId : 0
     */

    private int ViewPower;

    /**
     * Province, City and County are numeric region ids; nothing in this class resolves them to
     * names.
     */
    private int Province;
    private int City;
    private int County;
    private String Content;
    private String Images;
    private String VideoUrl;
    private String AudioUrl;
    private int Id;
    /**
     * CreationDate feeds FormatUtils.getTimeAgo in VentListEntity.getSendDate, and it is missing
     * from the sample list above.
     */
    private long CreationDate;
    /**
     * Statue and PayStatue are int codes whose meanings are not set out in this class.
     */
    private int Statue;
    private int PayStatue;
    /**
     * IsDelete is an int rather than a boolean, like IsTop and IsAnonymous below, so all three are
     * compared against numbers.
     */
    private int IsDelete;
    private int MemberId;
    private int CategoryId;

    public int getViewPower() {
        return ViewPower;
    }

    public void setViewPower(int ViewPower) {
        this.ViewPower = ViewPower;
    }

    public int getProvince() {
        return Province;
    }

    public void setProvince(int Province) {
        this.Province = Province;
    }

    public int getCity() {
        return City;
    }

    public void setCity(int City) {
        this.City = City;
    }

    public int getCounty() {
        return County;
    }

    public void setCounty(int County) {
        this.County = County;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String Content) {
        this.Content = Content;
    }

    public String getImages() {
        return Images;
    }

    public void setImages(String Images) {
        this.Images = Images;
    }

    public String getVideoUrl() {
        return VideoUrl;
    }

    public void setVideoUrl(String VideoUrl) {
        this.VideoUrl = VideoUrl;
    }

    public String getAudioUrl() {
        return AudioUrl;
    }

    public void setAudioUrl(String AudioUrl) {
        this.AudioUrl = AudioUrl;
    }

    public int getId() {
        return Id;
    }

    public void setId(int Id) {
        this.Id = Id;
    }

    public long getCreationDate() {
        return CreationDate;
    }

    public void setCreationDate(long CreationDate) {
        this.CreationDate = CreationDate;
    }

    public int getStatue() {
        return Statue;
    }

    public void setStatue(int Statue) {
        this.Statue = Statue;
    }

    public int getPayStatue() {
        return PayStatue;
    }

    public void setPayStatue(int PayStatue) {
        this.PayStatue = PayStatue;
    }

    public int getIsDelete() {
        return IsDelete;
    }

    public void setIsDelete(int IsDelete) {
        this.IsDelete = IsDelete;
    }

    public int getMemberId() {
        return MemberId;
    }

    public void setMemberId(int MemberId) {
        this.MemberId = MemberId;
    }

    public int getCategoryId() {
        return CategoryId;
    }

    public void setCategoryId(int CategoryId) {
        this.CategoryId = CategoryId;
    }

    /**
     * Area : string
     * Title : string
     * IsTop : 0
     * IsAnonymous : 0
     * PromotionDistance : 0
     * Longitude : 0
     * Latitude : 0
     */

    private String Area;
    private String Title;
    private int IsTop;
    private int IsAnonymous;
    /**
     * PromotionDistance is a double whose unit is not fixed by this class.
     */
    private double PromotionDistance;
    /**
     * TopStarDate and TopEndDate are long times missing from the sample; nothing here checks their
     * order or ties them to IsTop.
     */
    private long TopStarDate;
    private long TopEndDate;
    /**
     * Longitude and Latitude read 0.0 when never set. VentListEntity.getDistance passes them
     * straight to FormatUtils.getDistance, so an unset position is measured as the point 0,0.
     */
    private double Longitude;
    private double Latitude;

    /**
     * VentListEntity joins this text with a middle dot and the distance; if Area is null, the word
     * null appears in that label.
     */
    public String getArea() {
        return Area;
    }

    public void setArea(String Area) {
        this.Area = Area;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public int getIsTop() {
        return IsTop;
    }

    public void setIsTop(int IsTop) {
        this.IsTop = IsTop;
    }

    public int getIsAnonymous() {
        return IsAnonymous;
    }

    public void setIsAnonymous(int IsAnonymous) {
        this.IsAnonymous = IsAnonymous;
    }

    public double getPromotionDistance() {
        return PromotionDistance;
    }

    public void setPromotionDistance(double PromotionDistance) {
        this.PromotionDistance = PromotionDistance;
    }

    public long getTopStarDate() {
        return TopStarDate;
    }

    public void setTopStarDate(long TopStarDate) {
        this.TopStarDate = TopStarDate;
    }

    public long getTopEndDate() {
        return TopEndDate;
    }

    public void setTopEndDate(long TopEndDate) {
        this.TopEndDate = TopEndDate;
    }

    public double getLongitude() {
        return Longitude;
    }

    public void setLongitude(double Longitude) {
        this.Longitude = Longitude;
    }

    public double getLatitude() {
        return Latitude;
    }

    public void setLatitude(double Latitude) {
        this.Latitude = Latitude;
    }

    /**
     * LinkUrl : string
     */

    private int AdvertisementModuleID;

    /**
     * AdvertisementModuleID sits under the LinkUrl sample but is not part of it; LinkUrl itself is
     * declared after this accessor pair.
     */
    public int getAdvertisementModuleID() {
        return AdvertisementModuleID;
    }

    public void setAdvertisementModuleID(int advertisementModuleID) {
        AdvertisementModuleID = advertisementModuleID;
    }

    private String LinkUrl;

    public String getLinkUrl() {
        return LinkUrl;
    }

    public void setLinkUrl(String LinkUrl) {
        this.LinkUrl = LinkUrl;
    }
}
