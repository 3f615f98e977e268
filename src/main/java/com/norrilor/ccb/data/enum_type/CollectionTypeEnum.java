/*
 * Collection categories, each pairing a type id with a string resource for its label.
 */
package com.norrilor.ccb.data.enum_type;

import com.norrilor.ccb.R;

/**
 * 收藏的类别；typeId 与 TargetTypeEnum 的类型值相同
 */
public enum CollectionTypeEnum {
    /**
     * The ids skip 5 and 6, so they are not positions; look up by typeId, never by ordinal().
     */
    SELLER(1, R.string.collection_seller),
    PRODUCT(2, R.string.collection_product),
    HELPSERVICE(3, R.string.collection_help_service),
    ARTICLE(4, R.string.collection_article),
    MOMENTS(7, R.string.collection_moments);

    private int typeId;
    private int typeNameId;

    CollectionTypeEnum(int typeId, int typeNameId) {
        this.typeId = typeId;
        this.typeNameId = typeNameId;
    }

    /**
     * Returns the name string id of the type, or 0 when no type matches.
     */
    public static int typeOfName(int typeId) {
        // Scans in declaration order. typeOfName(7) yields collection_moments, and typeOfName(5)
        // yields 0, which is not a valid resource id.
        for (CollectionTypeEnum type : values()) {
            if (type.typeId == typeId) {
                return type.typeNameId;
            }
        }
        return 0;
    }

    public int getTypeId() {
        return typeId;
    }

    public int getTypeNameId() {
        return typeNameId;
    }
}
