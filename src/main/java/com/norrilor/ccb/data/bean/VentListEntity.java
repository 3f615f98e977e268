/*
 * Wraps one VentEntity as a VENT row for a multi-type list and turns its coordinates, Area and
 * CreationDate into display text through FormatUtils. Every derived getter dereferences the vent,
 * so setVent must run first.
 */
package com.norrilor.ccb.data.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.norrilor.ccb.data.enum_type.ColumnTypeEnum;
import com.norrilor.ccb.util.FormatUtils;

public class VentListEntity extends BaseListEntity implements MultiItemEntity {
    private VentEntity Vent;

    public String getDistance(double userLatitude, double userLongitude) {
        return FormatUtils.getDistance(userLatitude, userLongitude, getVent().getLatitude(), getVent().getLongitude());
    }

    /**
     * Joins Area and the distance text with a middle dot, so both appear in one label.
     */
    public String getSendAddressAndDistance(double userLatitude, double userLongitude){
        return getVent().getArea() + "·" + getDistance(userLatitude,userLongitude);
    }

    public String getSendDate(){
        return FormatUtils.getTimeAgo(getVent().getCreationDate());
    }

    @Override
    public int getItemType() {
        return ColumnTypeEnum.VENT.getColumnType();
    }

    public VentEntity getVent() {
        return Vent;
    }

    public void setVent(VentEntity vent) {
        Vent = vent;
    }
}
