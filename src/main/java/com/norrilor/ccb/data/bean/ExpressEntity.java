/*
 * Holds one bounty post: title, content, media URLs (images, audio, video, link), location as area
 * text, province, city and county codes and a latitude and longitude pair, plus flags, status
 * codes, push distance, top period and view power. Every accessor stores or returns a field
 * unchanged, with no validation. ExpressListEntity wraps one of these and reads its coordinates,
 * area and creation date for display.
 */
package com.norrilor.ccb.data.bean;

// 悬赏
public class ExpressEntity {
    /**
     * Kept as given; nothing here links it to an ad object.
     */
    private int AdvertisementModuleID;  // 广告模块id
    private String Area;                // 区域
    private String AudioUrl;            // 音频url
    private int CategoryId;             // 分类id
    /**
     * Province, City and County are int codes; nothing here resolves them to names or checks that
     * they match Area.
     */
    private int City;                   // 市代码
    private String Content;             // 内容
    private int County;                 // 区代码
    /**
     * Passed by ExpressListEntity.getSendDate to FormatUtils.getTimeAgo; 0 until set.
     */
    private long CreationDate;
    /**
     * Id and MemberId are ints here while other beans use long ids, so values must fit int range.
     */
    private int Id;
    private String Images;              // 图片
    /**
     * IsAnonymous, IsDelete and IsTop are int flags rather than booleans; no allowed values are
     * enforced.
     */
    private int IsAnonymous;            // 是否匿名
    private int IsDelete;               // 是否删除
    private int IsTop;                  // 是否置顶
    /**
     * Latitude and Longitude are read by ExpressListEntity.getDistance; both are 0.0 until set.
     */
    private double Latitude;            // 纬度
    private String LinkUrl;             // url
    private double Longitude;           // 经度
    private int MemberId;               // 会员id
    /**
     * PayStatue and Statue are separate raw int codes, stored independently.
     */
    private int PayStatue;              // 支付状态
    /**
     * A double with no unit fixed here; nothing checks that it is non-negative.
     */
    private double PromotionDistance;   // 推送距离
    private int Province;               // 省代码
    private int Statue;                 // 状态
    private String Title;               // 标题
    /**
     * TopStarDate and TopEndDate are raw longs set independently; nothing checks that the start
     * precedes the end or ties them to IsTop.
     */
    private long TopEndDate;
    private long TopStarDate;
    private String VideoUrl;            // 视频url
    /**
     * Raw int code; the view permission is not enforced by this class.
     */
    private int ViewPower;              // 查看权限

    public int getAdvertisementModuleID() {
        return AdvertisementModuleID;
    }

    public String getArea() {
        return Area;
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

    public String getContent() {
        return Content;
    }

    public int getCounty() {
        return County;
    }

    public long getCreationDate() {
        return CreationDate;
    }

    public int getId() {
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

    public String getLinkUrl() {
        return LinkUrl;
    }

    public double getLongitude() {
        return Longitude;
    }

    public int getMemberId() {
        return MemberId;
    }

    public int getPayStatue() {
        return PayStatue;
    }

    public double getPromotionDistance() {
        return PromotionDistance;
    }

    public int getProvince() {
        return Province;
    }

    public int getStatue() {
        return Statue;
    }

    public String getTitle() {
        return Title;
    }

    public long getTopEndDate() {
        return TopEndDate;
    }

    public long getTopStarDate() {
        return TopStarDate;
    }

    public String getVideoUrl() {
        return VideoUrl;
    }

    public int getViewPower() {
        return ViewPower;
    }

    public void setAdvertisementModuleID(int AdvertisementModuleID) {
        this.AdvertisementModuleID = AdvertisementModuleID;
    }

    public void setArea(String Area) {
        this.Area = Area;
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

    public void setContent(String Content) {
        this.Content = Content;
    }

    public void setCounty(int County) {
        this.County = County;
    }

    public void setCreationDate(long CreationDate) {
        this.CreationDate = CreationDate;
    }

    public void setId(int Id) {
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

    public void setLinkUrl(String LinkUrl) {
        this.LinkUrl = LinkUrl;
    }

    public void setLongitude(double Longitude) {
        this.Longitude = Longitude;
    }

    public void setMemberId(int MemberId) {
        this.MemberId = MemberId;
    }

    public void setPayStatue(int PayStatue) {
        this.PayStatue = PayStatue;
    }

    public void setPromotionDistance(double PromotionDistance) {
        this.PromotionDistance = PromotionDistance;
    }

    public void setProvince(int Province) {
        this.Province = Province;
    }

    public void setStatue(int Statue) {
        this.Statue = Statue;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public void setTopEndDate(long TopEndDate) {
        this.TopEndDate = TopEndDate;
    }

    public void setTopStarDate(long TopStarDate) {
        this.TopStarDate = TopStarDate;
    }

    public void setVideoUrl(String VideoUrl) {
        this.VideoUrl = VideoUrl;
    }

    public void setViewPower(int ViewPower) {
        this.ViewPower = ViewPower;
    }
}
