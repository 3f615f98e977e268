/*
 * Holds a wallet balance result: whether a pay password is set, and the PurseEntity with the coin
 * and money amounts. The field names match the keys of the sample payload shown above.
 */
package com.norrilor.ccb.data.bean;

public class BalanceEntity {

    /**
     * HasPayPassword : false
     * Purse : {"Coins":0,"Id":0,"LoveMoney":0,"MemberId":89,"ProfitMoney":0}
     */

    private boolean HasPayPassword;
    private PurseEntity Purse;

    public PurseEntity getPurse() {
        return Purse;
    }

    public boolean isHasPayPassword() {
        return HasPayPassword;
    }

    public void setHasPayPassword(boolean hasPayPassword) {
        HasPayPassword = hasPayPassword;
    }

    public void setPurse(PurseEntity purse) {
        Purse = purse;
    }

}
