/*
 * Wraps one ExpressEntity as a list row whose item type is always EXPRESS, and derives distance,
 * area-plus-distance and time-ago text from it through FormatUtils.
 */
package com.norrilor.ccb.data.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.norrilor.ccb.util.FormatUtils;
import com.norrilor.ccb.data.enum_type.ColumnTypeEnum;

// 悬赏列表
public class ExpressListEntity extends BaseListEntity implements MultiItemEntity {
    private ExpressEntity Express;

    public String getDistance(double latitude, double longitude) {
        // There is no try/catch here, unlike DynamicListEntity.getDistance, so an exception from
        // FormatUtils or a missing Express reaches the caller.
        return FormatUtils.getDistance(latitude, longitude, getExpress().getLatitude(), getExpress().getLongitude());
    }

    public ExpressEntity getExpress() {
        return Express;
    }

    @Override
    public int getItemType() {
        return ColumnTypeEnum.EXPRESS.getColumnType();
    }

    public String getSendAddressAndDistance(double latitude, double longitude) {
        return getExpress().getArea() + "\u00b7" + getDistance(latitude, longitude);

    }

    // 发送日期
    public String getSendDate() {
        return FormatUtils.getTimeAgo(getExpress().getCreationDate());
    }

    public void setExpress(ExpressEntity Express) {
        this.Express = Express;
    }
}
