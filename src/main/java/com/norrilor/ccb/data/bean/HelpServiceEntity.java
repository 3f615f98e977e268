/*
 * Holds one help-service posting as a flat Serializable record: content and media links, contact
 * details, region codes and coordinates, price and unit, pinning and end dates, and payment and
 * order status. Besides plain accessors, it works out two things locally: whether the posting has
 * lapsed, from PayStatue and EndDate against the device clock, and a localized label for
 * ServiceType taken from string resources. The date fields are longs, and nothing here converts
 * them.
 */
package com.norrilor.ccb.data.bean;

import android.content.Context;

import com.norrilor.ccb.R;

import java.io.Serializable;

public class HelpServiceEntity implements Serializable {

	private int AdvertisementId;//	广告Id
	private int AdvertisementModuleID;//	广告类型
	private String Area;
	private int AudioTime;
	private String AudioUrl;//	语音
	private int CategoryId;
	private int City;
	private int ContactMode;//		联系方式
	private String Content;//	内容
	private int County;
	private long CreationDate;
	/**
	 * Compared directly with System.currentTimeMillis in isExpired and needRenew, so those results
	 * only make sense if this holds epoch milliseconds.
	 */
	private long EndDate;//	结束时间
	private long Id;
	private String Images;//	多图图片
	private int IsAnonymous;
	private int IsDelete;
	private int IsTop;
	private double Latitude;
	private String LinkPhone;
	private String LinkUrl;
	private double Longitude;
	private int MemberId;
	private String Message;
	/**
	 * Only the value 1 keeps isExpired and needRenew from returning true because of this field;
	 * any other value, including 0, makes both true.
	 */
	private int PayStatue;
	private double Price;
	private double PromotionDistance;
	private int Province;
	private String ServerTime;
	/**
	 * Value 1 selects the goto_service label in getServiceTypeStr; every other value selects
	 * need_service.
	 */
	private int ServiceType;
	private int Statue;//	订单状态
	private String Title;
	/**
	 * Neither this nor TopStarDate is read by isExpired or needRenew.
	 */
	private long TopEndDate;
	private long TopStarDate;
	private String Unit;
	private String VideoUrl;//	视频
	private int ViewPower;
	//本地封装
	public boolean isExpired() {
		// True when PayStatue is anything but 1 or when EndDate is already past: with PayStatue 1
		// and EndDate one minute ahead of the clock it returns false, and a minute later it
		// returns true. It reads the device clock, so a wrong phone time shifts the result.
		return getPayStatue() != 1 || getEndDate() < System.currentTimeMillis();
	}
	public boolean needRenew() {
		// Same test as isExpired, written out separately, so changing one does not change the
		// other.
		return getPayStatue() != 1 || getEndDate() < System.currentTimeMillis();
	}
	public int getAdvertisementId() {
		return AdvertisementId;
	}

	public int getAdvertisementModuleID() {
		return AdvertisementModuleID;
	}

	public String getArea() {
		return Area;
	}

	public int getAudioTime() {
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

	public int getMemberId() {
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

	public double getPromotionDistance() {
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
	/**
	 * Looks the label up through the given Context's resources, so context must not be null;
	 * ServiceType 0 and 2 both give the need_service text.
	 */
	public String getServiceTypeStr(Context context) {
		return context.getString(ServiceType== 1?R.string.goto_service:R.string.need_service);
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

	public String getUnit() {
		return Unit;
	}

	public String getVideoUrl() {
		return VideoUrl;
	}

	public int getViewPower() {
		return ViewPower;
	}
	public void setAdvertisementId(int advertisementId) {
		AdvertisementId = advertisementId;
	}

	public void setAdvertisementModuleID(int advertisementModuleID) {
		AdvertisementModuleID = advertisementModuleID;
	}

	public void setArea(String area) {
		Area = area;
	}

	public void setAudioTime(int audioTime) {
		AudioTime = audioTime;
	}

	public void setAudioUrl(String audioUrl) {
		AudioUrl = audioUrl;
	}

	public void setCategoryId(int categoryId) {
		CategoryId = categoryId;
	}

	public void setCity(int city) {
		City = city;
	}

	public void setContactMode(int contactMode) {
		ContactMode = contactMode;
	}

	public void setContent(String content) {
		Content = content;
	}

	public void setCounty(int county) {
		County = county;
	}

	public void setCreationDate(long creationDate) {
		CreationDate = creationDate;
	}

	public void setEndDate(long endDate) {
		EndDate = endDate;
	}

	public void setId(long id) {
		Id = id;
	}

	public void setImages(String images) {
		Images = images;
	}

	public void setIsAnonymous(int isAnonymous) {
		IsAnonymous = isAnonymous;
	}

	public void setIsDelete(int isDelete) {
		IsDelete = isDelete;
	}

	public void setIsTop(int isTop) {
		IsTop = isTop;
	}

	public void setLatitude(double latitude) {
		Latitude = latitude;
	}

	public void setLinkPhone(String linkPhone) {
		LinkPhone = linkPhone;
	}

	public void setLinkUrl(String linkUrl) {
		LinkUrl = linkUrl;
	}

	public void setLongitude(double longitude) {
		Longitude = longitude;
	}

	public void setMemberId(int memberId) {
		MemberId = memberId;
	}

	public void setMessage(String message) {
		Message = message;
	}

	public void setPayStatue(int payStatue) {
		PayStatue = payStatue;
	}

	public void setPrice(double price) {
		Price = price;
	}

	public void setPromotionDistance(double promotionDistance) {
		PromotionDistance = promotionDistance;
	}

	public void setProvince(int province) {
		Province = province;
	}

	public void setServerTime(String serverTime) {
		ServerTime = serverTime;
	}

	public void setServiceType(int serviceType) {
		ServiceType = serviceType;
	}

	public void setStatue(int statue) {
		Statue = statue;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public void setTopEndDate(long topEndDate) {
		TopEndDate = topEndDate;
	}

	public void setTopStarDate(long topStarDate) {
		TopStarDate = topStarDate;
	}

	public void setUnit(String unit) {
		Unit = unit;
	}

	public void setVideoUrl(String videoUrl) {
		VideoUrl = videoUrl;
	}

	public void setViewPower(int viewPower) {
		ViewPower = viewPower;
	}
}
