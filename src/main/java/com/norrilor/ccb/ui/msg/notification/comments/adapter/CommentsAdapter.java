/*
 * Binds one comment notification row: the commenter's avatar, name, formatted time and comment
 * text, followed by a preview of the commented target as an image, title and content.
 * BaseQuickAdapter calls convert for each row, and convert casts the item and delegates to
 * bindItem. Clicks on four child views are registered so that the hosting screen's
 * item-child-click listener can route them.
 */
package com.norrilor.ccb.ui.msg.notification.comments.adapter;

import android.os.Build;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norrilor.ccb.R;
import com.norrilor.ccb.glide.ImageLoader;
import com.norrilor.ccb.util.TextFormatUtils;
import com.norrilor.ccb.data.db.CCBNotificationBean;
import com.norrilor.ccb.data.enum_type.TargetTypeEnum;
import com.netease.nim.uikit.common.util.sys.TimeUtil;

import java.util.List;

/**
 * The adapter is used raw, so convert receives Object. The data list must therefore hold only
 * CCBNotificationBean items, or the cast in convert throws ClassCastException.
 */
public class CommentsAdapter extends BaseQuickAdapter {

    public CommentsAdapter(@Nullable List<CCBNotificationBean> data) {
        super(R.layout.ccb_notification_comments, data);
    }


    protected void bindItem(BaseViewHolder helper, CCBNotificationBean item) {
        ImageView imageView = helper.getView(R.id.member_logo_riv);
        // A null or empty picture URL shows the bundled default drawable instead of starting a
        // Glide load.
        if (TextUtils.isEmpty(item.getMemberPic())) {
            imageView.setImageResource(R.drawable.def_member);
        } else {
            Glide.with(mContext).load(item.getMemberPic()).into(imageView);
        }

        helper.setText(R.id.member_name_tv, item.getMemberName());
        helper.setText(R.id.datetime_tv, TimeUtil.getTimeShowString(item.getTime(), false));
        helper.setText(R.id.comments_content_tv, item.getCommentContent());

        // setGone(id, visible) shows the view when true and hides it when false. A COMMENT target
        // hides the image. Every other target type shows it, loaded from the value
        // TextFormatUtils.firstPipeItem derives from the target image, at 100 by 100, with the
        // login logo as both placeholder and error image.
        if (item.getTargetType() == TargetTypeEnum.COMMENT.getType()) {
            helper.setGone(R.id.target_img_riv, false);
        } else {
            helper.setGone(R.id.target_img_riv, true);
            // Reuses the local variable for the target image; the avatar was already bound above.
            imageView = helper.getView(R.id.target_img_riv);
            ImageLoader.loadImageWithPlaceholder(mContext,
                    TextFormatUtils.firstPipeItem(item.getTargetImage()),
                    imageView, 100, 100, R.drawable.logo_for_login, R.drawable.logo_for_login);
        }

        String title = item.getTargetTitle();
        String content = item.getTargetContent();

        // Stays null when the content is null or empty; the setText calls below then substitute an
        // empty string.
        Spanned contentSpanned = null;
        if (!TextUtils.isEmpty(content)) {
            // Only ARTICLE content is parsed as HTML, using the flagged fromHtml overload on API
            // 24 and later. Other types are wrapped literally, so any markup in them is displayed
            // as plain text.
            if (item.getTargetType() == TargetTypeEnum.ARTICLE.getType()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    contentSpanned = Html.fromHtml(content, Html.FROM_HTML_SEPARATOR_LINE_BREAK_BLOCKQUOTE);
                } else {
                    contentSpanned = Html.fromHtml(content);
                }
            } else {
                contentSpanned = new SpannableString(content);
            }
        }

        // With no title, the content moves into the title view and the content view is hidden. For
        // example, a title of "" with content "Nice" shows "Nice" in target_title_tv. Otherwise,
        // the title and content each fill their own view.
        if (TextUtils.isEmpty(title)) {
            helper.setGone(R.id.target_content_tv, false);
            helper.setText(R.id.target_title_tv, contentSpanned == null ? "" : contentSpanned);
        } else {
            helper.setGone(R.id.target_content_tv, true);
            helper.setText(R.id.target_title_tv, item.getTargetTitle());
            helper.setText(R.id.target_content_tv, contentSpanned == null ? "" : contentSpanned);
        }

        // Registering these ids is what lets OnItemChildClickListener receive clicks on these four
        // views.
        helper.addOnClickListener(R.id.target_container);
        helper.addOnClickListener(R.id.member_logo_riv);
        helper.addOnClickListener(R.id.reply);
        helper.addOnClickListener(R.id.item_container);
    }


    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindItem(helper, (CCBNotificationBean) item);
    }
}
