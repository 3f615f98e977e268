/*
 * Renders each top-level comment row with its avatar, name, text, like state and click targets,
 * plus a nested list of reply lines. Reply lists are supplied separately through setSubComments
 * and cached by parent comment id. bindComment reads that cache on every bind, so a row shows its
 * replies only once its id is in the cache and the row is bound again. Reply taps go to the
 * SubCommentClickListener given to the constructor. Taps on the avatar, reply button and like area
 * are registered as child clicks on the adapter.
 */
package com.norrilor.ccb.ui.home_detail.comment_detail;

import android.support.v4.util.ArrayMap;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norrilor.ccb.R;
import com.norrilor.ccb.data.bean.CommentListEntity;
import com.norrilor.ccb.data.bean.MemberEntity;
import com.norrilor.ccb.util.ImageUtils;
import com.norrilor.ccb.util.TimeUtils;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

import java.util.List;
import java.util.Map;

public class CommentListAdapter extends BaseQuickAdapter {
	private View.OnTouchListener touchListener;
	/**
	 * Keyed by the parent comment id; putAll in setSubComments merges new entries in, and a
	 * repeated id replaces that id's list.
	 */
	private ArrayMap<Long, List<CommentListEntity>> subCommentsMap = new ArrayMap<>();
	private SubCommentClickListener subCommentListener;

	public CommentListAdapter(List<CommentListEntity> data, SubCommentClickListener listener) {
		super(R.layout.holder_article_comment, data);
		subCommentListener = listener;
	}


	/**
	 * The container is emptied first because recycled holders still hold the reply views of
	 * whatever row they showed before.
	 */
	private void renderSubComments(LinearLayout llCommentSonContainer, List<CommentListEntity> commentEntities) {
		llCommentSonContainer.removeAllViews();
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(0, 0, 0, UIUtil.dip2px(mContext, 5));
		ForegroundColorSpan nameSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.main_color));
		ForegroundColorSpan replyNameSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.main_color));
		// Only the first three replies are drawn; bindComment shows a total count when there are
		// more.
		for (int i = 0; i < commentEntities.size() && i < 3; i++) {
			final CommentListEntity entity = commentEntities.get(i);
			// A reply with no member has no name to show, so it is skipped without using up one of
			// the three slots.
			if (entity.getMember() == null) {
				continue;
			}
			TextView textView = new TextView(mContext);
			textView.setTextColor(mContext.getResources().getColor(R.color.black_3));
			SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
			MemberEntity parent = entity.getParent();
			if (parent != null) {
				String replyName = parent.getNickName();
				if (replyName == null) {
					replyName = "";
				}
				stringBuilder.append(entity.getMember().getNickName())
						.append(" 回复 ");
				// The nickname and the reply target are both coloured with the main colour, while
				// the body text stays black_3.
				stringBuilder.setSpan(nameSpan, 0, entity.getMember().getNickName().length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
				// The offset adds 4 for the " 回复 " separator. For example, the nickname "Ann" (3
				// chars) gives start 7, so the reply name is coloured from index 7 to 7 plus its
				// length.
				int start = entity.getMember().getNickName().length() + 4;
				stringBuilder.append(replyName)
						.append(":")
						.append(entity.getComment().getContent());
				stringBuilder.setSpan(replyNameSpan, start, start + replyName.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			} else {
				stringBuilder.append(entity.getMember().getNickName())
						.append(": ")
						.append(entity.getComment().getContent());
				stringBuilder.setSpan(nameSpan, 0, entity.getMember().getNickName().length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			}

			textView.setText(stringBuilder);
			textView.setLayoutParams(params);
			if (subCommentListener != null) {
				textView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						subCommentListener.onSubCommentClick(entity);
					}
				});
			}
			llCommentSonContainer.addView(textView);
		}
	}

	public void clearSubComments() {
		subCommentsMap.clear();
	}

	public void setTouchListener(View.OnTouchListener touchListener) {
		this.touchListener = touchListener;
	}

	/**
	 * The member and comment of the item are read without null checks, unlike in
	 * renderSubComments.
	 */
	protected void bindComment(BaseViewHolder helper, final CommentListEntity item) {
		if (touchListener != null) {
			helper.getView(R.id.rl_parent).setOnTouchListener(touchListener);
		}
		ImageView headView = helper.getView(R.id.riv_head);
		ImageUtils.loadCircleImage(mContext, item.getMember().getHeadPortrait(), headView, item.getMember().getSex());
		helper.setText(R.id.tv_nick_name, item.getMember().getNickName())
				.setText(R.id.tv_comment_content, item.getComment().getContent())
				.addOnClickListener(R.id.tv_comment_son)
				.addOnClickListener(R.id.riv_head)
				.addOnClickListener(R.id.ll_comment_fabulous)
				.setText(R.id.tv_fabulous_count, "" + item.getFabulousCount())
				.setText(R.id.tv_send_time, TimeUtils.formatTime("MM-dd HH:mm", item.getComment().getCreationDate()))
				.setVisible(R.id.tv_send_time, false);
		if (item.isFabulous()) {
			helper.setImageResource(R.id.iv_comment_fabulous, R.drawable.moment_fabulous);
		} else {
			helper.setImageResource(R.id.iv_comment_fabulous, R.drawable.moment_unfabulous);
		}
		// A row is drawn in one of three states: no replies; replies counted but not yet cached,
		// where both reply views stay hidden; or cached replies, which are drawn.
		if (item.getChildCount() == 0) {
			// 没有子评论
			helper.setGone(R.id.tv_son_comment_count, false);
			helper.setGone(R.id.ll_son_comment, false);
		} else {
			// 有子评论
			if (subCommentsMap.containsKey(item.getComment().getId())) {
				List<CommentListEntity> subComments = subCommentsMap.get(item.getComment().getId());
				// 显示子评论
				LinearLayout llSonCommentContainer = helper.getView(R.id.ll_son_comment);
				renderSubComments(llSonCommentContainer, subComments);
				helper.setGone(R.id.ll_son_comment, true);
				// The count label shows only above three, because that is when renderSubComments
				// leaves some replies undrawn.
				if (item.getChildCount() > 3) {
					// 子评论>3
					// 显示子评论数目
					helper.setGone(R.id.tv_son_comment_count, true)
							.setText(R.id.tv_son_comment_count, String.format(mContext.getString(R.string.comment_son_count), item.getChildCount()));
				} else {
					// 子评论<=3
					helper.setGone(R.id.tv_son_comment_count, false);
				}
			} else {
				helper.setGone(R.id.tv_son_comment_count, false);
				helper.setGone(R.id.ll_son_comment, false);
			}
		}
	}

	/**
	 * Rows that are already bound do not change until they are bound again.
	 */
	public void setSubComments(Map<Long, List<CommentListEntity>> subComments) {
		subCommentsMap.putAll(subComments);
	}

	@Override
	protected void convert(BaseViewHolder helper, Object item) {
		// Every item is cast, so any data element that is not a CommentListEntity throws
		// ClassCastException here.
		bindComment(helper, (CommentListEntity) item);
	}
}
