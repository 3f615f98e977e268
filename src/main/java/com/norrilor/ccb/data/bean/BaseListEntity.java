/*
 * Provides the shared part of list rows: the posting member, the member's certificate, and the
 * operation counters and states. Helpers turn these into display text and drawable ids. Counter
 * text goes through formatCount, which switches to units of 万 at 10000. The certificate helpers
 * choose a label, icon or background from the certificate's PayStatue, Statue and Type codes.
 * getOperationCount and getOperationStatue create empty objects on first read, so the counter
 * helpers can call them even when none was set.
 */
package com.norrilor.ccb.data.bean;

import com.norrilor.ccb.R;
import com.norrilor.ccb.util.FormatUtils;

import java.io.Serializable;

public class BaseListEntity implements Serializable{
    protected MemberEntity Member;
    protected CertificateEntity Certificate;
    protected OperationCountEntity OperationCount;
    protected OperationStatueEntity OperationStatue;

    /**
     * Below 10000 the count is printed as it is. From 10000 up it is divided by 10000 and rounded
     * with the pattern ######.00, then 万 is appended; for example 12345 passes 1.2345 to
     * FormatUtils.roundTo.
     */
    private String formatCount(int counts) {
        String formatCounts;

        if (counts < 10000) {
            formatCounts = counts + "";
        } else {
            formatCounts = FormatUtils.roundTo("######.00", counts / 10000.00f) + "万";
        }

        return formatCounts;
    }

    /**
     * 查看认证？
     */
    public boolean canSeeQualification(){
        // Requires a non-null Certificate; returns true only when Statue is 1 and Type is 1.
        return getCertificate().getStatue() == 1 && getCertificate().getType() == 1;
    }

    /**
     * 浏览量
     * @return
     */
    public String getAmount(){
        // Formats the same click count that getClickCount returns as a raw int.
        return formatCount(getOperationCount().getClickCount());
    }

    /**
     * 认证类型背景
     * @return
     */
    public int getAuthenticationTypeDrawable(){
        // Starts from the red background, which stays for certified Type 2 and for any other Type.
        // Unlike getAuthenticationTypeStr, it checks for a null certificate or PayStatue 0 first
        // and gives grey even when Statue is 1. For example, PayStatue 0, Statue 1 and Type 1 show
        // a grey background here, while the text reads 企业认证.
        int drawable = R.drawable.shape_bg_ff4c4c;

        if(getCertificate() == null || getCertificate().getPayStatue() == 0){//未认证
            drawable = R.drawable.shape_bg_cccccc;
        }else{//已经认证
            if(getCertificate().getStatue() == 1){
                if(getCertificate().getType() ==1){//企业认证

                    drawable = R.drawable.shape_bg_blue_00a0ff;

                }else if(getCertificate().getType() == 2){//个人认证

                }
            }else{

                drawable = R.drawable.shape_bg_cccccc;

            }
        }
        return drawable;
    }

    /**
     * 认证类型文字
     * @return
     */
    public String getAuthenticationTypeStr(){
        String type = "未认证";

        // The label depends only on Statue and Type; PayStatue is not read here.
        if(getCertificate() == null || getCertificate().getStatue() != 1){//未认证
            type = "未认证";
        }else{//已经认证
            if(getCertificate().getType() == 1){//企业认证
                type = "企业认证";
            }else if(getCertificate().getType() ==2){//个人认证
                type = "个人认证";
            }else{
                type = "已认证";
            }
        }
        return type;
    }

    /**
     * 是否已经认证
     * @return
     */
    public boolean isAuthentication(){
        // Requires a non-null Certificate and reads only Statue.
        return getCertificate().getStatue() == 1;
    }

    /**
     * 认证类型图标
     * @return
     */
    public int getAuthenticationTypeIcon(){
        // Defaults to the personal icon, which is kept for certified Types other than 1 and 2. It
        // checks PayStatue and then Statue in the same order as getAuthenticationTypeDrawable.
        int icon = R.drawable.street_authentication_personage;

        if(getCertificate() == null || getCertificate().getPayStatue() == 0){//未认证
            icon = R.drawable.not_authentication;
        }else{//已经认证
            if(getCertificate().getStatue() == 1){
                if(getCertificate().getType() ==1){//企业认证
                    icon = R.drawable.street_authentication_enterprise;
                }else if(getCertificate().getType() ==2){//个人认证
                    icon = R.drawable.street_authentication_personage;
                }
            }else{
                icon = R.drawable.not_authentication;
            }
        }
        return icon;
    }

    public CertificateEntity getCertificate() {
        return Certificate;
    }

    public int getClickCount() {
        return getOperationCount() == null ? 0 : getOperationCount().getClickCount();
    }

    public String getComment() {
        return formatCount(getOperationCount().getCommentCount());
    }

    public int getCommentCount() {
        return getOperationCount() == null ? 0 : getOperationCount().getCommentCount();
    }

    public String getFabulous() {
        // Formatted with formatCount, so 10000 and above show in 万.
        return formatCount(getOperationCount().getFabulousCount());
    }

    public int getFabulousCount() {
        return getOperationCount() == null ? 0 : getOperationCount().getFabulousCount();
    }

    public String getFavorites() {
        return formatCount(getOperationCount().getFavoritesCount());
    }

    public int getFavoritesCount() {
        return getOperationCount() == null ? 0 : getOperationCount().getFavoritesCount();
    }

    public MemberEntity getMember() {
        return Member;
    }

    public OperationCountEntity getOperationCount() {
        // Created on first read and kept in the field, so every counter helper sees the same
        // object until setOperationCount replaces it.
        if (OperationCount == null) {
            OperationCount = new OperationCountEntity();
        }
        return OperationCount;
    }

    public OperationStatueEntity getOperationStatue() {
        // Created on first read in the same way as getOperationCount, so callers never receive
        // null.
        if (OperationStatue == null) {
            OperationStatue = new OperationStatueEntity();
        }
        return OperationStatue;
    }

    public int getSexResId() {
        // Returns 0 when Member is null, meaning no image. Sex 0 gives the girl icon, while Sex 1
        // and any other value give the boy icon.
        int imgResId = R.drawable.boy_circle;
        if (getMember() == null) {
            imgResId = 0;
        } else {
            if (getMember().getSex() == 0) {
                imgResId = R.drawable.girl_circle;
            } else if (getMember().getSex() == 1) {
                imgResId = R.drawable.boy_circle;
            }
        }

        return imgResId;
    }

    public String getShare() {
        return formatCount(getOperationCount().getShareCount());
    }

    public int getShareCount() {
        return getOperationCount() == null ? 0 : getOperationCount().getShareCount();
    }

    public int getViewCount() {
        return getOperationCount() == null ? 0 : getOperationCount().getViewCount();
    }

    public void setCertificate(CertificateEntity certificate) {
        Certificate = certificate;
    }

    public void setMember(MemberEntity member) {
        Member = member;

    }

    public void setOperationCount(OperationCountEntity operationCount) {
        OperationCount = operationCount;
    }

    public void setOperationStatue(OperationStatueEntity operationStatue) {
        OperationStatue = operationStatue;
    }



}
