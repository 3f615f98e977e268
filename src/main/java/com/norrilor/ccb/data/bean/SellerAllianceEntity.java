/*
 * Pairs one alliance record with the SellerAllianceMemberEntity that ties a seller to it, and
 * holds both by reference.
 */
package com.norrilor.ccb.data.bean;

import java.io.Serializable;

public class SellerAllianceEntity implements Serializable {

    /**
     * Java serialization of this object also writes both referenced objects. It succeeds only if
     * each non-null one is serializable; SellerAllianceMemberEntity is.
     */
    private AllianceEntity SellerAlliance;
    private SellerAllianceMemberEntity SellerMember;

    public AllianceEntity getSellerAlliance() {
        return SellerAlliance;
    }

    public SellerAllianceMemberEntity getSellerMember() {
        return SellerMember;
    }

    public void setSellerAlliance(AllianceEntity SellerAlliance) {
        this.SellerAlliance = SellerAlliance;
    }

    public void setSellerMember(SellerAllianceMemberEntity SellerMember) {
        this.SellerMember = SellerMember;
    }
}
