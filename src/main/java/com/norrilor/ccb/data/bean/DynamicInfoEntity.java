/*
 * Groups a moment's detail row with two member lists, the reminded members and those granted view
 * power.
 */
package com.norrilor.ccb.data.bean;

import java.util.List;

public class DynamicInfoEntity {
    private DynamicListEntity MomentsDetails;           // 动态详情
    private List<MemberEntity> RemindMember;            // 提醒用户集
    private List<MemberEntity> ViewPowerMember;         // 权限用户集

    public DynamicListEntity getMomentsDetails() {
        return MomentsDetails;
    }

    /**
     * Returns List<?> although the field is List<MemberEntity>, so elements come back as Object
     * and must be cast to MemberEntity.
     */
    public List<?> getRemindMember() {
        return RemindMember;
    }

    public List<?> getViewPowerMember() {
        return ViewPowerMember;
    }

    public void setMomentsDetails(DynamicListEntity momentsDetails) {
        MomentsDetails = momentsDetails;
    }

    public void setRemindMember(List<MemberEntity> remindMember) {
        RemindMember = remindMember;
    }

    public void setViewPowerMember(List<MemberEntity> viewPowerMember) {
        ViewPowerMember = viewPowerMember;
    }
}
