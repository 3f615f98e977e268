/*
 * Renders each reply row of a comment thread as one "name:content" line whose name part is
 * colored, and attaches a touch listener supplied by the caller to every row. The adapter is built
 * with the seller's id, and setSellerName can add a fallback name. Both decide which label a row
 * shows before the text is spanned and set.
 */
package com.norrilor.ccb.ui.home_detail.street_detail.shop_detail.comment;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norrilor.ccb.R;
import com.norrilor.ccb.data.bean.CommentListEntity;

import java.util.List;

public class ReplyAdapter extends BaseQuickAdapter {

    /**
     * Compared against a member id, or against a comment target id, to decide whether a row gets
     * the fixed seller-reply label.
     */
    private long sellerId;
    private String sellerName;
    private View.OnTouchListener touchListener;

    public ReplyAdapter(@LayoutRes int layoutResId, @Nullable List<CommentListEntity> data, long sellerId, View.OnTouchListener touchListener) {
        super(layoutResId, data);
        this.sellerId = sellerId;
        this.touchListener = touchListener;
    }

    /**
     * Binds one row. Example: a member whose id equals sellerId gives the seller label, then ":",
     * then the comment content, with only the label colored. A row with neither a member nor a
     * comment shows just ":".
     */
    protected void bindItem(BaseViewHolder helper, CommentListEntity item) {
        helper.getView(R.id.rl_parent).setOnTouchListener(touchListener);
        // INVISIBLE keeps the image's layout space, and the image is visible only at adapter
        // position 1.
        if (helper.getAdapterPosition() != 1) {
            helper.getView(R.id.iv_img).setVisibility(View.INVISIBLE);
        } else {
            helper.getView(R.id.iv_img).setVisibility(View.VISIBLE);
        }

        SpannableStringBuilder commentName = new SpannableStringBuilder();
        String name = "";

        if (item.getMember() != null) {
            if (item.getMember().getId() == sellerId) {
                name = "商家回应";
            }else {
                name = item.getMember().getNickName();
            }
        }else if (item.getComment() != null ){
            if (item.getComment().getTargetId() == sellerId) {
               name = "商家回应";
            }else if(sellerName != null){
               name = sellerName;
            }
        }

        commentName.append(name);
        commentName.append(":");
        if (item.getComment() != null) {
            commentName.append(item.getComment().getContent());
        }
        // The span covers only the name's characters, so an empty name gives a zero-length span
        // and no text is colored.
        commentName.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.main_color)), 0, name.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        helper.setText(R.id.tv_comment_count, commentName);

    }

    public void setSellerName(String sellerName) {
        this.sellerName = sellerName;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindItem(helper, (CommentListEntity) item);
    }
}
