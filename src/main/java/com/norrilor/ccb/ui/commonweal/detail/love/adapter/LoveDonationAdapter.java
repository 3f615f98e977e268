/*
 * Binds contribution records to holder_love_donation_member rows in one of two modes fixed at
 * construction. LOVE_DONATION shows each record as a donation, and LOVE_RANKING also shows a rank
 * looked up in rankMap. Any other mode value leaves rows unbound.
 */
package com.norrilor.ccb.ui.commonweal.detail.love.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norrilor.ccb.R;
import com.norrilor.ccb.data.bean.ContributionRecordListEntity;
import com.norrilor.ccb.ui.commonweal.detail.love.adapter.holder.LoveDonationHolder;

import java.util.HashMap;
import java.util.List;

public class LoveDonationAdapter extends BaseQuickAdapter<ContributionRecordListEntity, LoveDonationHolder> {
    private int mode;
    /**
     * Holds the rank of the last ranked row. When rankMap is null it keeps its previous value,
     * which starts at 0, and that value is what inflateRanking receives.
     */
    private int rank;
    /**
     * Keyed by the row entity, so lookups rely on ContributionRecordListEntity's equals and
     * hashCode.
     */
    private HashMap<ContributionRecordListEntity, Integer> rankMap;

    public LoveDonationAdapter(@Nullable List<ContributionRecordListEntity> data, int mode, HashMap<ContributionRecordListEntity, Integer> rankMap) {
        super(R.layout.holder_love_donation_member, data);
        this.mode = mode;
        this.rankMap = rankMap;
    }

    @Override
    protected void convert(LoveDonationHolder helper, ContributionRecordListEntity item) {
        bindDonationRecord(helper, item);
    }

    protected void bindDonationRecord(LoveDonationHolder helper, ContributionRecordListEntity item) {
        if (item != null) {
            switch (mode) {
                //捐赠记录
                case LoveDonationHolder.LOVE_DONATION:
                    helper.inflateDonation(mContext, item);
                    break;
                //捐赠排行
                case LoveDonationHolder.LOVE_RANKING:
                    if (rankMap != null) {
                        rank = rankMap.get(item);
                    }
                    helper.inflateRanking(mContext, item,rank);
                    break;
                default:
                    break;
            }

        }
    }
}
