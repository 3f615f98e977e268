/*
 * Holds one member's profile, location, login and account data as a Serializable record, and also
 * serves as a list item in a multi-type adapter through MultiItemEntity. Most members are plain
 * accessors, with two exceptions: getItemType reports one fixed column type, and getNickName
 * prefers the display name from NimUserInfoCache, keyed by the phone number, over the stored
 * NickName. HeadView is an extra flag kept next to the profile data.
 */
package com.norrilor.ccb.data.bean;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.norrilor.ccb.data.enum_type.ColumnTypeEnum;
import com.netease.nim.uikit.cache.NimUserInfoCache;

import java.io.Serializable;

public class MemberEntity implements MultiItemEntity,Serializable {
	/**
	 * Not derived from any other field; it changes only through setHeadView.
	 */
	private boolean HeadView;
	public boolean isHeadView() {
		return HeadView;
	}

	public void setHeadView(boolean headView) {
		HeadView = headView;
	}

	private String Area;
	private long Birthday;
	private int City;
	private int County;
	private long CreationDate;
	private String CreationIp;
	private String DatingType;
	private String Email;
	private int FromApp;//	用户来源
	private String HDHeadPortrait;
	private String HeadPortrait;
	private int Height;
	private String Hobby;
	private long Id;
	private double Latitude;
	private int LoginCount;
	private String LoginIp;
	private long LoginTime;
	private double Longitude;
	private String Name;
	/**
	 * Raw value from setNickName; getNickName returns it only as a fallback and turns null into an
	 * empty string, so getter and setter are not symmetric.
	 */
	private String NickName;
	private String Occupation;
	private long OperationTime;
	private String Other;
	private long ParentId;
	/**
	 * Turned into text with Phone + "" to form the cache key in getNickName; 0 or any negative
	 * value skips the cache.
	 */
	private long Phone;
	private int Province;
	private String RealName;
	private int RoleId;//	用户的会员性质
	private String SelfIntroduction;
	private int Sex;
	private String Signature;
	private int Status;

	public String getArea() {
		return Area;
	}

	public long getBirthday() {
		return Birthday;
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

	public String getCreationIp() {
		return CreationIp;
	}

	public String getDatingType() {
		return DatingType;
	}

	public String getEmail() {
		return Email;
	}

	public int getFromApp() {
		return FromApp;
	}

	public String getHDHeadPortrait() {
		return HDHeadPortrait;
	}

	public String getHeadPortrait() {
		return HeadPortrait;
	}

	public int getHeight() {
		return Height;
	}

	public String getHobby() {
		return Hobby;
	}

	public long getId() {
		return Id;
	}
	/**
	 * Ignores every field and always returns the LOVING column type, so each MemberEntity gets the
	 * same adapter view type.
	 */
	@Override
	public int getItemType() {
		return ColumnTypeEnum.LOVING.getColumnType();
	}

	public double getLatitude() {
		return Latitude;
	}

	public int getLoginCount() {
		return LoginCount;
	}

	public String getLoginIp() {
		return LoginIp;
	}

	public long getLoginTime() {
		return LoginTime;
	}

	public double getLongitude() {
		return Longitude;
	}

	public String getName() {
		return Name;
	}

	/**
	 * With Phone 12345, the cache is asked for the display name of "12345", and a result such as
	 * "Star" is returned. If Phone is 0 or less, or the cache gives null, empty text or just
	 * "12345" back, the stored NickName is used instead. A null NickName becomes an empty string,
	 * so the result is never null.
	 */
	public String getNickName() {
		String nickName = "";
		if(Phone>0){
			nickName= NimUserInfoCache.getInstance().getUserDisplayName(Phone+"");
		}
		// A cached name equal to the phone text counts as no name, so an entry that only repeats
		// the account key does not hide the stored nickname.
		if(TextUtils.isEmpty(nickName)|| nickName.equals(Phone+"")){
			nickName=NickName==null?"":NickName;
		}
		return nickName;
	}

	public String getOccupation() {
		return Occupation;
	}

	public long getOperationTime() {
		return OperationTime;
	}

	public String getOther() {
		return Other;
	}

	public long getParentId() {
		return ParentId;
	}

	public long getPhone() {
		return Phone;
	}

	public int getProvince() {
		return Province;
	}

	public String getRealName() {
		return RealName;
	}

	public int getRoleId() {
		return RoleId;
	}

	public String getSelfIntroduction() {
		return SelfIntroduction;
	}

	public int getSex() {
		return Sex;
	}

	public String getSignature() {
		return Signature;
	}

	public int getStatus() {
		return Status;
	}

	public void setArea(String area) {
		Area = area;
	}

	public void setBirthday(long birthday) {
		Birthday = birthday;
	}

	public void setCity(int city) {
		City = city;
	}

	public void setCounty(int county) {
		County = county;
	}

	public void setCreationDate(long creationDate) {
		CreationDate = creationDate;
	}

	public void setCreationIp(String creationIp) {
		CreationIp = creationIp;
	}

	public void setDatingType(String datingType) {
		DatingType = datingType;
	}

	public void setEmail(String email) {
		Email = email;
	}

	public void setFromApp(int fromApp) {
		FromApp = fromApp;
	}

	public void setHDHeadPortrait(String HDHeadPortrait) {
		this.HDHeadPortrait = HDHeadPortrait;
	}

	public void setHeadPortrait(String headPortrait) {
		HeadPortrait = headPortrait;
	}

	public void setHeight(int height) {
		Height = height;
	}

	public void setHobby(String hobby) {
		Hobby = hobby;
	}

	public void setId(long id) {
		Id = id;
	}

	public void setLatitude(double latitude) {
		Latitude = latitude;
	}

	public void setLoginCount(int loginCount) {
		LoginCount = loginCount;
	}

	public void setLoginIp(String loginIp) {
		LoginIp = loginIp;
	}

	public void setLoginTime(long loginTime) {
		LoginTime = loginTime;
	}

	public void setLongitude(double longitude) {
		Longitude = longitude;
	}

	public void setName(String name) {
		Name = name;
	}

	public void setNickName(String nickName) {
		NickName = nickName;
	}

	public void setOccupation(String occupation) {
		Occupation = occupation;
	}

	public void setOperationTime(long operationTime) {
		OperationTime = operationTime;
	}

	public void setOther(String other) {
		Other = other;
	}

	public void setParentId(long parentId) {
		ParentId = parentId;
	}

	public void setPhone(long phone) {
		Phone = phone;
	}

	public void setProvince(int province) {
		Province = province;
	}

	public void setRealName(String realName) {
		RealName = realName;
	}

	public void setRoleId(int roleId) {
		RoleId = roleId;
	}

	public void setSelfIntroduction(String selfIntroduction) {
		SelfIntroduction = selfIntroduction;
	}

	public void setSex(int sex) {
		Sex = sex;
	}

	public void setSignature(String signature) {
		Signature = signature;
	}

	public void setStatus(int status) {
		Status = status;
	}
}
