/*
 * Holds a single charitable project application: the beneficiary, an entrusting person, a bank
 * account, region codes and coordinates, media strings, money amounts and a lifecycle status. It
 * only stores and returns values. CharitableProjectListEntity wraps this bean twice and turns the
 * status codes listed on Statue into text, colours, icons and a share flag. It is Serializable
 * with a JVM-derived version, so field changes break reading instances serialized before the
 * change.
 */
package com.norrilor.ccb.data.bean;

import java.io.Serializable;

public class CharitableProjectEntity  implements Serializable{

    /**
     * Amounts are held as double and nothing here rounds them, so any rounding to a currency
     * precision is left to the code that formats or compares them.
     */
    private double ActualAmount;
    private String Area;
    /**
     * BankCard and BankName are separate strings, and nothing here checks the card number's format
     * or that both are present.
     */
    private String BankCard;
    private String BankName;
    private int CategoryId;
    /**
     * Province, City and County are numeric region codes; when CharitableProjectListEntity builds
     * an address, it reads the same three codes from the inherited member, not from this project.
     */
    private int City;
    private String Content;
    /**
     * ContentImages, like Image, LifePicture, ProveImages and VideoUrl, is a single String, so
     * several images can only be carried as one combined string.
     */
    private String ContentImages;
    private int County;
    private long CreationDate;
    private double DonatedAmount;
    /**
     * EndTime and CreationDate are raw longs with no unit handling here, and 0 means never set.
     */
    private long EndTime;
    private String EntrustIDCard;//委托人身份证信息
    private String EntrustName;//委托人姓名
    private String EntrustNegativeUrl;//委托人身份证反面信息
    private String EntrustPhone;//委托人手机号
    private String EntrustPositiveUrl;//委托人身份证正面信息
    /**
     * Id is the project key held as long, and it reads 0 until set.
     */
    private long Id;
    private String Image;
    private int IsDelete;
    /**
     * JoinMemberCount is a stored figure, not counted from any list.
     */
    private int JoinMemberCount;// 参与人数
    /**
     * Latitude and Longitude default to 0.0, which is itself a valid coordinate, so an unset
     * location cannot be detected from these values alone.
     */
    private double Latitude;
    private String LifePicture;
    private double Longitude;
    private long MemberId;
    /**
     * Message is a String here, whereas CertificateEntity types its Message as Object.
     */
    private String Message;
    /**
     * MyDonatedAmount is stored apart from DonatedAmount, and nothing here keeps it within the
     * total.
     */
    private double MyDonatedAmount;//我的打赏金额
    private String NegativeUrl;
    private String PositiveUrl;
    private String ProveImages;//证明图片
    private int Province;
    private long RankingNum;
    private String Relation;//关系
    /**
     * Only codes 2 and 3 make CharitableProjectListEntity.getCanShare return true; any code
     * outside this list gets the fallback text, colour and icon there.
     */
    private int Statue;//申请单的状态，1待审核，2即将开始，3爱心接力中，4等待发放，5帮助成功,-1审核失败
    /**
     * TargetAmount is never compared with DonatedAmount or ActualAmount in this class, so reaching
     * the target does not change Statue here.
     */
    private double TargetAmount;
    private String Title;
    private String UserIDCard;//受助人身份证信息
    private String UserName;//受助人姓名
    private String UserPhone;//受助人手机号
    private String VideoUrl;

    public double getActualAmount() {
        return ActualAmount;
    }

    public void setActualAmount(double ActualAmount) {
        this.ActualAmount = ActualAmount;
    }

    public String getArea() {
        return Area;
    }

    public void setArea(String Area) {
        this.Area = Area;
    }

    public String getBankCard() {
        return BankCard;
    }

    public void setBankCard(String BankCard) {
        this.BankCard = BankCard;
    }

    public String getBankName() {
        return BankName;
    }

    public void setBankName(String BankName) {
        this.BankName = BankName;
    }

    public int getCategoryId() {
        return CategoryId;
    }

    public void setCategoryId(int CategoryId) {
        this.CategoryId = CategoryId;
    }

    public int getCity() {
        return City;
    }

    public void setCity(int City) {
        this.City = City;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String Content) {
        this.Content = Content;
    }

    public String getContentImages() {
        return ContentImages;
    }

    public void setContentImages(String ContentImages) {
        this.ContentImages = ContentImages;
    }

    public int getCounty() {
        return County;
    }

    public void setCounty(int County) {
        this.County = County;
    }

    public long getCreationDate() {
        return CreationDate;
    }

    public void setCreationDate(long CreationDate) {
        this.CreationDate = CreationDate;
    }

    public double getDonatedAmount() {
        return DonatedAmount;
    }

    public void setDonatedAmount(double DonatedAmount) {
        this.DonatedAmount = DonatedAmount;
    }

    public long getEndTime() {
        return EndTime;
    }

    public void setEndTime(long EndTime) {
        this.EndTime = EndTime;
    }

    public String getEntrustIDCard() {
        return EntrustIDCard;
    }

    public void setEntrustIDCard(String EntrustIDCard) {
        this.EntrustIDCard = EntrustIDCard;
    }

    public String getEntrustName() {
        return EntrustName;
    }

    public void setEntrustName(String EntrustName) {
        this.EntrustName = EntrustName;
    }

    public String getEntrustNegativeUrl() {
        return EntrustNegativeUrl;
    }

    public void setEntrustNegativeUrl(String EntrustNegativeUrl) {
        this.EntrustNegativeUrl = EntrustNegativeUrl;
    }

    public String getEntrustPhone() {
        return EntrustPhone;
    }

    public void setEntrustPhone(String EntrustPhone) {
        this.EntrustPhone = EntrustPhone;
    }

    public String getEntrustPositiveUrl() {
        return EntrustPositiveUrl;
    }

    public void setEntrustPositiveUrl(String EntrustPositiveUrl) {
        this.EntrustPositiveUrl = EntrustPositiveUrl;
    }

    public long getId() {
        return Id;
    }

    public void setId(long Id) {
        this.Id = Id;
    }

    public String getImage() {
        return Image;
    }

    public void setImage(String Image) {
        this.Image = Image;
    }

    public int getIsDelete() {
        return IsDelete;
    }

    public void setIsDelete(int IsDelete) {
        this.IsDelete = IsDelete;
    }

    public int getJoinMemberCount() {
        return JoinMemberCount;
    }

    public void setJoinMemberCount(int JoinMemberCount) {
        this.JoinMemberCount = JoinMemberCount;
    }

    public double getLatitude() {
        return Latitude;
    }

    public void setLatitude(double Latitude) {
        this.Latitude = Latitude;
    }

    public String getLifePicture() {
        return LifePicture;
    }

    public void setLifePicture(String LifePicture) {
        this.LifePicture = LifePicture;
    }

    public double getLongitude() {
        return Longitude;
    }

    public void setLongitude(double Longitude) {
        this.Longitude = Longitude;
    }

    public long getMemberId() {
        return MemberId;
    }

    public void setMemberId(long MemberId) {
        this.MemberId = MemberId;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public double getMyDonatedAmount() {
        return MyDonatedAmount;
    }

    public void setMyDonatedAmount(double MyDonatedAmount) {
        this.MyDonatedAmount = MyDonatedAmount;
    }

    public String getNegativeUrl() {
        return NegativeUrl;
    }

    public void setNegativeUrl(String NegativeUrl) {
        this.NegativeUrl = NegativeUrl;
    }

    public String getPositiveUrl() {
        return PositiveUrl;
    }

    public void setPositiveUrl(String PositiveUrl) {
        this.PositiveUrl = PositiveUrl;
    }

    public String getProveImages() {
        return ProveImages;
    }

    public void setProveImages(String ProveImages) {
        this.ProveImages = ProveImages;
    }

    public int getProvince() {
        return Province;
    }

    public void setProvince(int Province) {
        this.Province = Province;
    }

    public long getRankingNum() {
        return RankingNum;
    }

    public void setRankingNum(long RankingNum) {
        this.RankingNum = RankingNum;
    }

    public String getRelation() {
        return Relation;
    }

    public void setRelation(String Relation) {
        this.Relation = Relation;
    }

    public int getStatue() {
        return Statue;
    }

    public void setStatue(int Statue) {
        this.Statue = Statue;
    }

    public double getTargetAmount() {
        return TargetAmount;
    }

    public void setTargetAmount(double TargetAmount) {
        this.TargetAmount = TargetAmount;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getUserIDCard() {
        return UserIDCard;
    }

    public void setUserIDCard(String UserIDCard) {
        this.UserIDCard = UserIDCard;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String UserName) {
        this.UserName = UserName;
    }

    public String getUserPhone() {
        return UserPhone;
    }

    public void setUserPhone(String UserPhone) {
        this.UserPhone = UserPhone;
    }

    public String getVideoUrl() {
        return VideoUrl;
    }

    public void setVideoUrl(String VideoUrl) {
        this.VideoUrl = VideoUrl;
    }
}
