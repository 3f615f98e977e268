/*
 * Binds charitable project list entries into CommonwealViewHolder rows, choosing one of the
 * holder's four fill methods by the page type fixed at construction.
 */
package com.norrilor.ccb.ui.commonweal.my.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norrilor.ccb.R;
import com.norrilor.ccb.data.bean.CharitableProjectListEntity;
import com.norrilor.ccb.ui.commonweal.my.adapter.holder.CommonwealViewHolder;

import java.util.List;

public class CommonwealProjectAdapter extends BaseQuickAdapter<CharitableProjectListEntity, CommonwealViewHolder> {

    /**
     * One of the CommonwealViewHolder page constants; any other value leaves rows unfilled because
     * the switch in inflateItem has no default.
     */
    private int type;

    public CommonwealProjectAdapter(@Nullable List<CharitableProjectListEntity> data, int type) {
        super(R.layout.holder_commonweal, data);
        this.type = type;
    }

    @Override
    protected void convert(CommonwealViewHolder helper, CharitableProjectListEntity item) {
        inflateItem(helper, item);
    }

    protected void inflateItem(CommonwealViewHolder holder, CharitableProjectListEntity item) {
        // A null item leaves the row's views untouched.
        if (item != null) {
            switch (type) {
                case CommonwealViewHolder.HOME_PAGE:
                    holder.inflateHomePage(mContext, item);
                    break;
                case CommonwealViewHolder.MY_HELPS:
                    holder.inflateMyHelps(mContext, item);
                    break;
                case CommonwealViewHolder.MY_PROJECTS:
                    holder.inflateMyProjects(mContext, item);
                    break;
                case CommonwealViewHolder.DONATE_PROJECTS:
                    holder.inflateDonateProjects(mContext, item);
                    break;
            }
        }
    }

}
