/*
 * Feedback categories; the only value, FEEDBACK, sends category id 0.
 */
package com.norrilor.ccb.data.enum_type;

/**
 * 反馈的类别（FeedbackService.add 的 CategoryId）
 */
public enum FeedbackEnum {
    FEEDBACK(0);

    private int typeId;

    FeedbackEnum(int typeId) {
        this.typeId = typeId;
    }

    public int getTypeId() {
        return typeId;
    }
}
