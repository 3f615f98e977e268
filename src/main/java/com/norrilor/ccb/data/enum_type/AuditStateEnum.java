/*
 * Audit states -1, 0 and 1, each with a string resource for its label; stateOfValue looks a state
 * up from a stored value.
 */
package com.norrilor.ccb.data.enum_type;

import com.norrilor.ccb.R;

public enum AuditStateEnum {

    //已拒绝
    REJECT(-1, R.string.audit_reject),
    //未审核
    UNAUDITED(0, R.string.un_audited),
    //已通过
    AUDITED(1, R.string.audited);

    private int value;
    private int resId;

    AuditStateEnum(int value, int resId) {
        this.value = value;
        this.resId = resId;
    }

    /**
     * Any value other than -1, 0 or 1 falls back to UNAUDITED, so the result is never null.
     */
    public static AuditStateEnum stateOfValue(int value) {
        for (AuditStateEnum type : AuditStateEnum.values()) {
            if (type.getValue() == value) {
                return type;
            }
        }

        return UNAUDITED;
    }

    public int getResId() {
        return resId;
    }

    public int getValue() {
        return value;
    }
}
