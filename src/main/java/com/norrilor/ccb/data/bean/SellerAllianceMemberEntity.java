/*
 * Records one seller's membership in an alliance as two int ids, a long creation time and an int
 * status, with plain accessors and no checks.
 */
package com.norrilor.ccb.data.bean;

import java.io.Serializable;

public class SellerAllianceMemberEntity implements Serializable {

    /**
     * Both ids are ints and default to 0. A record read before its setters run points at id 0
     * rather than at no id.
     */
    private int AllianceId;
    private long CreationDate;
    private int SellerId;
    private int Statue;

    public int getAllianceId() {
        return AllianceId;
    }

    public long getCreationDate() {
        return CreationDate;
    }

    public int getSellerId() {
        return SellerId;
    }

    public int getStatue() {
        return Statue;
    }

    public void setAllianceId(int AllianceId) {
        this.AllianceId = AllianceId;
    }

    public void setCreationDate(long CreationDate) {
        this.CreationDate = CreationDate;
    }

    public void setSellerId(int SellerId) {
        this.SellerId = SellerId;
    }

    public void setStatue(int Statue) {
        this.Statue = Statue;
    }
}
