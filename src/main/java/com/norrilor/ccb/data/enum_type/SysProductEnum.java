/*
 * Assigns fixed numeric ids 1 through 11 to system products, read through getId; no lookup from id
 * back to constant exists.
 */
package com.norrilor.ccb.data.enum_type;

public enum SysProductEnum {
    /**
     * 店铺服务
     */
    SHOP_ACTIVATION(1),
    SHOP_SERVICE(2),
    /**
     * 自媒体服务
     * 3	个人认证
     * 4	企业认证
     * 5	服务曝光推广
     * 6	地址修正
     * 7	广告审核
     * 8	广告曝光推广
     */
    PERSONAL_CERTIFICATE(3),
    ENTERPRISE_CERTIFICATE(4),
    SERVICE_EXHIBITION(5),
    ADDRESS_CHANGE(6),
    ADVERTISEMENT_EXAMINE(7),
    ADVERTISEMENT_EXHIBITION(8),
    /**
     * 自媒体服务
     * 9	自媒体推广
     */
    PUBLISH_WE_MEDIA(9),
    /**
     * 公益服务
     * 10	爱心大厅
     * 11	爱心大厅投放
     */
    LOVING_HALL(10),
    LOVING_HALL_STEALTH(11);

    /**
     * Set only by the constructor, since no setter is present.
     */
    private int Id;

    private SysProductEnum(int id) {
        Id = id;
    }

    public int getId() {
        return Id;
    }
}
