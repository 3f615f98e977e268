/*
 * Pairs one ConfirmInfoEntity with the MemberEntity it belongs to as a single list row; both go
 * through plain accessors and either is null until set.
 */
package com.norrilor.ccb.data.bean;

/**
 * 帮助本人认证列表
 */

public class ConfirmMemberListEntity {
    private ConfirmInfoEntity ConfirmInfo;          // 认证信息
    private MemberEntity Member;                    // 会员信息

    public ConfirmInfoEntity getConfirmInfo() {
        return ConfirmInfo;
    }

    public MemberEntity getMember() {
        return Member;
    }

    public void setConfirmInfo(ConfirmInfoEntity ConfirmInfo) {
        this.ConfirmInfo = ConfirmInfo;
    }

    public void setMember(MemberEntity Member) {
        this.Member = Member;
    }
}
