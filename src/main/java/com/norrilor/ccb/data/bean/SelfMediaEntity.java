/*
 * Groups six separately typed parts of one record: certificate, member, operation count, operation
 * status, the SelfMediaDetailEntity detail and its statistics. Each part is held and handed back
 * by reference only. Any part that is never set stays null, so callers must null-check before
 * reading through it.
 */
package com.norrilor.ccb.data.bean;

public class SelfMediaEntity {

    private CertificateEntity Certificate;
    private MemberEntity Member;
    private OperationCountEntity OperationCount;
    private OperationStatueEntity OperationStatue;
    /**
     * The detail part is stored under the name WeMedia rather than its type's name, so its
     * accessors are getWeMedia and setWeMedia.
     */
    private SelfMediaDetailEntity WeMedia;
    private StatisticsEntity WeMediaStatistics;

    public CertificateEntity getCertificate() {
        return Certificate;
    }

    public MemberEntity getMember() {
        return Member;
    }

    public OperationCountEntity getOperationCount() {
        return OperationCount;
    }

    public OperationStatueEntity getOperationStatue() {
        return OperationStatue;
    }

    public SelfMediaDetailEntity getWeMedia() {
        return WeMedia;
    }

    public StatisticsEntity getWeMediaStatistics() {
        return WeMediaStatistics;
    }

    public void setCertificate(CertificateEntity Certificate) {
        this.Certificate = Certificate;
    }

    public void setMember(MemberEntity Member) {
        this.Member = Member;
    }

    public void setOperationCount(OperationCountEntity OperationCount) {
        this.OperationCount = OperationCount;
    }

    public void setOperationStatue(OperationStatueEntity OperationStatue) {
        this.OperationStatue = OperationStatue;
    }

    public void setWeMedia(SelfMediaDetailEntity WeMedia) {
        this.WeMedia = WeMedia;
    }

    public void setWeMediaStatistics(StatisticsEntity WeMediaStatistics) {
        this.WeMediaStatistics = WeMediaStatistics;
    }


}
