/*
 * Wraps one help-service record as a multi-type list item with a fixed item type, and turns its
 * raw fields into display text and resources. getDistance, getSendAddressAndDistance, getSendDate
 * and getServicePrice read straight through getHelpService() and need it set. getSendDistrict,
 * getServiceImgs and getServiceTypeResId handle a null record.
 */
package com.norrilor.ccb.data.bean;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.norrilor.ccb.R;
import com.norrilor.ccb.util.FormatUtils;
import com.norrilor.ccb.data.enum_type.ColumnTypeEnum;

import java.io.Serializable;

public class ServiceListEntity extends BaseListEntity implements MultiItemEntity, Serializable {

    private HelpServiceEntity HelpService;
    private float Star;

    public String getDistance(double currentLat,double currentLon) {
        return FormatUtils.getDistance(currentLat,currentLon,getHelpService().getLatitude(),getHelpService().getLongitude());
    }

    public HelpServiceEntity getHelpService() {
        return HelpService;
    }

    @Override
    public int getItemType() {
        return ColumnTypeEnum.HELP_SERVICE.getColumnType();
    }


    public String getSendAddressAndDistance(double currentLat, double currentLon){
        String area = getHelpService().getArea();
        // Areas longer than 9 characters keep their first 9 and gain "...", so a 12-character area
        // becomes 9 characters plus the dots. Area must not be null.
        if (area.length()>9){
            area = area.substring(0, 9)+"...";
        }
        return area +"·"+getDistance(currentLat,currentLon);
    }

    public String getSendDate(){
        return FormatUtils.getTimeAgo(getHelpService().getCreationDate());
    }

    public String getSendDistrict() {
        return getHelpService() != null ? getHelpService().getArea() : "";
    }

    public String[] getServiceImgs(){
        if (getHelpService()==null){
            return new String[0];
        }else if (TextUtils.isEmpty(getHelpService().getImages())){
            return new String[0];
        }
        // The pipe is escaped because split takes a regex. "a.jpg|b.jpg" gives two entries, and
        // "a.jpg|" gives one because trailing empty parts are dropped.
        return getHelpService().getImages().split("\\|");
    }

    public String getServicePrice(){
        // Only a price exactly equal to 0 shows the fixed 价格：面议 text. Any other price shows the
        // rounded value, then "/" and the unit.
        return getHelpService().getPrice()==0?"价格：面议":"价格："+ FormatUtils.roundTo("######.00", getHelpService().getPrice())+"/"+getHelpService().getUnit();
    }

    public int getServiceTypeResId() {
        if (getHelpService() != null) {
            if (getHelpService().getServiceType() == 1) {
                return R.drawable.offer;
            } else if (getHelpService().getServiceType() == 2) {
                return R.drawable.demand;
            }
        }else {
            return 0;
        }
        // Type 1 maps to offer and type 2 to demand, and any other type also falls through to
        // demand. A missing record gives 0, meaning no drawable.
        return R.drawable.demand;
    }

    public float getStar() {
        // setStar keeps the raw value, and the "#.0" rounding happens on every read, so a get
        // after a set may differ.
        return (float) FormatUtils.roundTo("#.0",Star);
    }

    public void setHelpService(HelpServiceEntity HelpService) {
        this.HelpService = HelpService;
    }

    public void setStar(float Star) {
        this.Star = Star;
    }
}
