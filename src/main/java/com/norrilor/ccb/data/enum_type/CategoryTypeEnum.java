/*
 * Category kinds numbered 0 to 5 in declaration order, so each code equals the constant's ordinal;
 * getType returns it.
 */
package com.norrilor.ccb.data.enum_type;

public enum CategoryTypeEnum {
    //行业圈
    INDUSTRY(0),
    //产品圈
    PRODUCT(1),
    //服务圈
    SERVICE(2),
    //资讯
    INFORMATION(3),
    //系统文章
    SYSTEM_ARTICLE(4),
    //公益
    CHARITABLE(5),
    ;
    int type;

    CategoryTypeEnum(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
