/*
 * Lists comments, each with the author's circular avatar, the text, a like count and state, and a
 * "more comments" label. Up to three replies are built inline as coloured TextViews. Avatar, like
 * and reply taps go through the adapter's child click listener. Taps and long presses on an inline
 * reply go to the OnCommentActionListener instead.
 */
package com.norrilor.ccb.ui.community.adapters;

import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norrilor.ccb.R;
import com.norrilor.ccb.data.bean.CommentEntity;
import com.norrilor.ccb.data.bean.CommentListEntity;
import com.norrilor.ccb.data.bean.MemberEntity;
import com.norrilor.ccb.glide.ImageLoader;

import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;
import net.lucode.hackware.magicindicator.buildins.UIUtil;

public class CommentAdapter extends BaseQuickAdapter {
    /**
     * May be null; the reply click handlers check it when they run, so a listener set later still
     * takes effect.
     */
    private OnCommentActionListener actionListener;

    public CommentAdapter(@Nullable List data) {
        super(R.layout.item_comments, data);
    }

    protected void bindItem(BaseViewHolder holder, CommentListEntity data) {
        MemberEntity member = data.getMember();

        if (member != null) {
            //评论人昵称
            holder.setText(R.id.comment_member_name_tv, member.getNickName());
            //评论人头像
            ImageView commentMemberIcon = holder.getView(R.id.comment_member_logo_iv);
            ImageLoader.loadImageFull(mContext, member.getHeadPortrait(), commentMemberIcon, 80, 80,
                    new CropCircleTransformation(mContext), R.drawable.def_member, R.drawable.def_member);
        }

        CommentEntity comment = data.getComment();
        if (comment != null) {
            //评论内容
            holder.setText(R.id.comment_content_tv, comment.getContent());
        }

        //点赞
        if (data.getFabulousCount() > 0) {
            // A count of zero or less makes the label invisible but keeps its space.
            holder.setVisible(R.id.comment_like_count_tv, true);
            holder.setText(R.id.comment_like_count_tv, data.getFabulousCount() + "");
        } else {
            holder.setVisible(R.id.comment_like_count_tv, false);
        }
        holder.setImageResource(R.id.comment_like_iv, data.isFabulous() ?
                R.drawable.ic_dynamic_liked_selector : R.drawable.ic_dynamic_likes_selector);

        // The label appears only when there are more than three replies, which is more than the
        // inline list can show. It is filled from the more_comment_format string with the total
        // child count.
        if (data.getChildCount() > 3) {
            holder.setGone(R.id.more_comment_tv, true);
            holder.setText(R.id.more_comment_tv, String.format(mContext.getString(R.string.more_comment_format), data.getChildCount()));
        } else {
            holder.setGone(R.id.more_comment_tv, false);
        }
        holder.addOnClickListener(R.id.comment_member_logo_iv);
        holder.addOnClickListener(R.id.comment_like_iv);
        holder.addOnClickListener(R.id.comment_reply_tv);

        //子评论
        if (data.getChildCount() == 0) {
            holder.setGone(R.id.sub_comment_ll, false);
        } else {
            holder.setGone(R.id.sub_comment_ll, true);
            LinearLayout subCommentLay = holder.getView(R.id.sub_comment_ll);
            // Needed because row views are recycled; without clearing, replies from an earlier
            // bind would pile up under this comment.
            subCommentLay.removeAllViews();

            List<CommentListEntity> subComments = data.getSubComments();
            if (subComments != null) {
                // One span object is shared by every reply's first name. It is attached to a
                // different builder each time, so each reply still gets its own colour.
                ForegroundColorSpan nameSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.main_color));
                int leftRightPadding = UIUtil.dip2px(mContext, 2);
                int topBottom = UIUtil.dip2px(mContext, 4);
                for (int i = 0; i < subComments.size(); i++) {
                    // At most three replies are drawn, matching the threshold for the more label.
                    if (i >= 3) {
                        break;
                    }

                    final TextView textView = new TextView(mContext);
                    textView.setTextColor(mContext.getResources().getColor(R.color.black_3));
                    textView.setPadding(leftRightPadding, topBottom, leftRightPadding, topBottom);

                    SpannableStringBuilder builder = new SpannableStringBuilder();

                    final CommentListEntity subComment = subComments.get(i);
                    // A missing member or an empty nickname both fall back to 未知用户.
                    String nickName;
                    if (subComment.getMember() == null) {
                        nickName = "未知用户";
                    } else if (TextUtils.isEmpty(subComment.getMember().getNickName())) {
                        nickName = "未知用户";
                    } else {
                        nickName = subComment.getMember().getNickName();
                    }

                    String content = subComment.getComment() == null ? "" : subComment.getComment().getContent();
                    MemberEntity parent = subComment.getParent();

                    if (parent != null) {
                        String parentNickName;
                        if (TextUtils.isEmpty(parent.getNickName())) {
                            parentNickName = "未知用户";
                        } else {
                            parentNickName = parent.getNickName();
                        }

                        builder.append(nickName).append(" 回复 ");
                        int startIndex = 0;
                        builder.setSpan(nameSpan, startIndex, nickName.length(),
                                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        // " 回复 " is four characters, so the parent name starts right after it. For
                        // the name "Ann", the first span covers 0 to 3 and the parent name starts
                        // at 7.
                        startIndex = 4 + nickName.length();
                        builder.append(parentNickName).append(":").append(content);
                        // A fresh span with the same colour is needed because setting nameSpan
                        // again on the same text would only move it from the first name.
                        builder.setSpan(new ForegroundColorSpan(nameSpan.getForegroundColor()), startIndex,
                                startIndex + parentNickName.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    } else {
                        // A reply without a parent reads "name: content", with only the name
                        // coloured.
                        builder.append(nickName).append(": ").append(content);
                        builder.setSpan(nameSpan, 0, nickName.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    }
                    textView.setText(builder);

                    subCommentLay.addView(textView);

                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (actionListener != null) {
                                actionListener.onCommentClick(textView, subComment);
                            }
                        }
                    });
                    textView.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            if (actionListener != null) {
                                // With no listener the press returns false and is not consumed.
                                return actionListener.onCommentLongClick(textView, subComment);
                            }
                            return false;
                        }
                    });
                }
            }
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        bindItem(holder, (CommentListEntity) item);
    }

    public void setActionListener(OnCommentActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Receives taps on inline replies. The long-press method returns whether the press was
     * consumed.
     */
    public interface OnCommentActionListener {
        void onCommentClick(View view, CommentListEntity commentListEntity);

        boolean onCommentLongClick(View view, CommentListEntity commentListEntity);
    }

}
