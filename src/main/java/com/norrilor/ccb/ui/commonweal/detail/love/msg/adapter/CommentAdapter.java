/*
 * Recycler adapter for a comment list. Each row shows the author's avatar, nickname, text, place
 * and relative time. When the comment has replies that the caller supplied through putSubComments,
 * the row also shows up to three of them as coloured text rows. Sub-comments live in a map keyed
 * by the parent comment's id, separate from the row data, so the caller loads them and merges them
 * in, and bindItem reads the map on each bind. Clicking a reply row calls the listener with that
 * reply.
 */
package com.norrilor.ccb.ui.commonweal.detail.love.msg.adapter;

import android.support.v4.util.ArrayMap;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norrilor.ccb.R;
import com.norrilor.ccb.util.FormatUtils;
import com.norrilor.ccb.util.ImageUtils;
import com.norrilor.ccb.data.bean.CommentListEntity;
import com.norrilor.ccb.data.bean.MemberEntity;
import com.norrilor.ccb.ui.home_detail.comment_detail.SubCommentClickListener;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

import java.util.List;
import java.util.Map;

public class CommentAdapter extends BaseQuickAdapter {
    /**
     * Keyed by parent comment id. Rows whose id has no entry show no replies, even when childCount
     * is positive.
     */
    private ArrayMap<Long, List<CommentListEntity>> subCommentMap = new ArrayMap<>();
    private SubCommentClickListener listener;

    public CommentAdapter(int layoutResId, List<CommentListEntity> data, SubCommentClickListener listener) {
        super(layoutResId, data);
        this.listener = listener;
    }

    private void bindSubComments(LinearLayout layout, List<CommentListEntity> subComments) {
        // Row views are reused, so the old reply views must be removed first or replies would pile
        // up across binds.
        layout.removeAllViews();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0,0,0,UIUtil.dip2px(mContext, 5.0));

        ForegroundColorSpan authorNameSpan=new ForegroundColorSpan(mContext.getResources().getColor(R.color.main_color));
        ForegroundColorSpan parentNameSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.main_color));

        // At most the first three entries are examined. An entry with a null member is skipped but
        // still counts, so fewer than three rows may appear.
        for (int i = 0;i < subComments.size() && i < 3;i++) {
            final CommentListEntity comment = subComments.get(i);
            if (comment.getMember() == null) continue;

            TextView tv_son_content = new TextView(mContext);
            tv_son_content.setTextColor(mContext.getResources().getColor(R.color.black_3));

            SpannableStringBuilder sb =new SpannableStringBuilder();
            MemberEntity parent = comment.getParent();
            if (parent == null) {
                sb.append(comment.getMember().getNickName()).append(": ")
                        .append(comment.getComment().getContent());
                sb.setSpan(authorNameSpan,0, comment.getMember().getNickName().length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            } else {
                // A null parent nickname becomes "", so parentNameSpan then covers zero characters.
                String str = parent.getNickName() == null ? "" : parent.getNickName();
                sb.append(comment.getMember().getNickName()).append(" 回复 ");
                sb.setSpan(authorNameSpan,0, comment.getMember().getNickName().length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                // The separator " 回复 " is four characters long, so the parent name starts at
                // nickname length plus four. With a 3-character nickname the separator fills
                // offsets 3 to 6 and the parent span begins at 7.
                int index = comment.getMember().getNickName().length() + 4;
                sb.append(str).append(":").append(comment.getComment().getContent());
                sb.setSpan(parentNameSpan, index, index + str.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }

            tv_son_content.setText(sb);
            tv_son_content.setLayoutParams(params);

            //点击事件
            if (listener != null) {
                tv_son_content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onSubCommentClick(comment);
                    }
                });
            }
            layout.addView(tv_son_content);
        }
    }

    /**
     * This only empties the map and does not redraw; rows keep their reply views until they are
     * rebound.
     */
    public void clearSubComments() {
        subCommentMap.clear();
    }

    protected void bindItem(BaseViewHolder helper, CommentListEntity item) {

        ImageView rivHead = helper.getView(R.id.riv_head);
        ImageUtils.loadCircleImage(mContext,item.getMember().getHeadPortrait(), rivHead,
                item.getMember().getSex());
        helper.setTextColor(R.id.tv_nick_name, mContext.getResources().getColor(R.color.main_color))
                .setText(R.id.tv_nick_name, item.getMember().getNickName())
                .setBackgroundColor(R.id.rl_parent, mContext.getResources().getColor(R.color.white))
                .setText(R.id.tv_comment_content, item.getComment().getContent())
                .addOnClickListener(R.id.tv_comment_son)
                .addOnClickListener(R.id.riv_head)
                .addOnClickListener(R.id.ll_comment_fabulous)
                .setText(R.id.tv_send_time, item.getLocal() + " · " + FormatUtils.getTimeAgo(item.getComment().getCreationDate()));
        // With setGone, false means GONE, so the like area is always hidden here.
        helper.setGone(R.id.ll_comment_fabulous, false);

        // Both reply widgets are hidden when there are no replies or none have been supplied yet.
        // They are set in every branch because the holder may carry a previous row's state.
        if (item.getChildCount() == 0) {
            helper.setGone(R.id.tv_son_comment_count, false);
            helper.setGone(R.id.ll_son_comment, false);
        } else {
            if (subCommentMap.containsKey(item.getComment().getId())) {
                List<CommentListEntity> subComments = subCommentMap.get(item.getComment().getId());
                LinearLayout ll = helper.getView(R.id.ll_son_comment);
                bindSubComments(ll, subComments);
                helper.setGone(R.id.ll_son_comment, true);
                // The count text appears only when replies exceed the three shown; for a
                // childCount of 5 it is formatted with 5 as its argument.
                if (item.getChildCount() > 3) {
                    helper.setGone(R.id.tv_son_comment_count, true)
                            .setText(R.id.tv_son_comment_count, String.format(
                                    mContext.getString(R.string.comment_son_count), item.getChildCount()));
                } else {
                    helper.setGone(R.id.tv_son_comment_count, false);
                }
            } else {
                helper.setGone(R.id.tv_son_comment_count, false);
                helper.setGone(R.id.ll_son_comment, false);
            }
        }
    }

    /**
     * Merges entries, replacing the lists for ids already present, and ignores a null map. Nothing
     * is redrawn here, so rows already shown change only when they are rebound.
     */
    public void putSubComments(Map<Long, List<CommentListEntity>> subCommentMap) {
        if (subCommentMap != null) {
            this.subCommentMap.putAll(subCommentMap);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // The adapter is raw, so every data item must be a CommentListEntity or this cast throws a
        // ClassCastException.
        bindItem(helper, (CommentListEntity) item);
    }
}
