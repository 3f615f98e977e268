/*
 * Carries two long totals for the user's donations, the number of projects and the total amount,
 * both 0 until set, with no logic of its own.
 */
package com.norrilor.ccb.data.bean;

/**
 * 我的捐赠统计
 */
public class MyJoinStatisticsEntity {
    private long ProjectCount;
    private long TotalAmount;

    public long getProjectCount() {
        return ProjectCount;
    }

    public long getTotalAmount() {
        return TotalAmount;
    }

    public void setProjectCount(long projectCount) {
        ProjectCount = projectCount;
    }

    public void setTotalAmount(long totalAmount) {
        TotalAmount = totalAmount;
    }
}
