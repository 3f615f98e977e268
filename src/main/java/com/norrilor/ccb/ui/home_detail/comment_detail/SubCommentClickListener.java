/*
 * Gives a callback for a tapped reply line in a comment row.
 */
package com.norrilor.ccb.ui.home_detail.comment_detail;

import com.norrilor.ccb.data.bean.CommentListEntity;

public interface SubCommentClickListener {
	void onSubCommentClick(CommentListEntity commentListEntity);
}
