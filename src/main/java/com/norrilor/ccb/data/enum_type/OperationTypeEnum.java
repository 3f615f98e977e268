/*
 * User operation kinds numbered 0 to 7 in declaration order, from NONE through VIEW, exposed
 * through getType.
 */
package com.norrilor.ccb.data.enum_type;

public enum OperationTypeEnum {

    NONE(0),
    //收藏
    FAVORITES(1),
    //赞
    FABULOUS(2),
    //分享
    SHARE(3),
    //屏蔽
    SHIELD(4),
    //举报
    REPORT(5),
    //点击
    CLICK(6),
    //浏览
    VIEW(7),
    ;

    int type;

    OperationTypeEnum(int value) {
        this.type = value;
    }

    public int getType() {
        return type;
    }
}
