/*
 * Binds a list of feedback entities to rows of the complaint-type layout, showing each entity's
 * name in the content text view; convert casts each raw item to FeedBackEntity and hands it to
 * setContent.
 */
package com.norrilor.ccb.ui.complaints.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norrilor.ccb.R;
import com.norrilor.ccb.data.bean.FeedBackEntity;

import java.util.List;

public class ComplaintTypeAdapter extends BaseQuickAdapter {
    public ComplaintTypeAdapter(List<FeedBackEntity> data) {
        super(R.layout.item_complaint_type, data);
    }


    protected void setContent(BaseViewHolder helper, FeedBackEntity item) {

        helper.setText(R.id.content_tv, item.getName());

    }

    /**
     * The adapter is raw-typed, so items arrive as Object and the cast throws ClassCastException
     * for anything else.
     */
    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        setContent(helper, (FeedBackEntity) item);
    }
}
