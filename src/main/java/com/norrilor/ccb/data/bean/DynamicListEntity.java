/*
 * Wraps one moment, and optionally an ad, as a list row; getItemType always reports the MOMENTS
 * column type so a multi-item adapter can tell these rows apart. Display helpers derive distance,
 * time-ago text, area and the image list from the held MomentEntity through FormatUtils.
 */
package com.norrilor.ccb.data.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.norrilor.ccb.util.FormatUtils;
import com.norrilor.ccb.data.enum_type.ColumnTypeEnum;

import java.io.Serializable;

// 动态列表
public class DynamicListEntity extends BaseListEntity implements MultiItemEntity, Serializable {
    private AdEntity Advertisement;
    private MomentEntity Moments;

    public AdEntity getAdvertisement() {
        return Advertisement;
    }

    public String getDistance(double latitude, double longitude) {
        String distance = "";
        try {
            // Any exception, including from a missing moment, is caught and the method returns ''.
            distance = FormatUtils.getDistance(latitude, longitude, getMoment().getLatitude(), getMoment().getLongitude());
        }
        catch (Exception e){}
        return distance;
    }

    public String getImages() {
        return getMoment().getImages();
    }

    public String[] getImagesArr() {
        // Splits on a literal '|' (escaped because split takes a regex). Example: 'a.jpg|b.jpg'
        // gives ['a.jpg', 'b.jpg']; trailing empty parts are dropped, and '' gives one empty
        // element.
        return getMoment().getImages().split("\\|");
    }

    @Override
    public int getItemType() {
        return ColumnTypeEnum.MOMENTS.getColumnType();
    }

    public MomentEntity getMoment() {
        return Moments;
    }

    public String getSendAddressAndDistance(double latitude, double longitude) {
        // Joins area and distance with a middle dot, e.g. area 'X' and distance 'D' give 'X·D';
        // when getDistance returns '' the result ends with the dot.
        return getMoment().getArea() + "\u00b7" + getDistance(latitude, longitude);
    }

    // 发送日期
    public String getSendDate() {
        return FormatUtils.getTimeAgo(getMoment().getCreationDate());
    }

    // 发送区域
    public String getSendDistrict() {
        String district = "";
        // Checks for a missing moment and returns '' in that case, unlike the other helpers here.
        if (getMoment() != null) {
            district = getMoment().getArea();
        }
        return district;
    }

    public String getVideoUrl() {
        return getMoment().getVideoUrl();
    }

    public void setAdvertisement(AdEntity Advertisement) {
        this.Advertisement = Advertisement;
    }

    public void setMoment(MomentEntity Moments) {
        this.Moments = Moments;
    }
}
