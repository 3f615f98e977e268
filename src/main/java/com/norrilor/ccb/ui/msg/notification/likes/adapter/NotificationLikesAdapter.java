/*
 * Binds each like notification to a row of the ccb_notification_likes layout, which
 * BaseQuickAdapter inflates for every item and passes to convert. convert hands the row holder and
 * its bean to fillItem, which sets the avatar, the name, the time and the like text, shows or
 * hides the comment block, and loads the target's image, title and content. Each item's data comes
 * only from its own bean. Taps on three child views are registered so that the adapter's
 * child-click listener can handle them.
 */
package com.norrilor.ccb.ui.msg.notification.likes.adapter;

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
import com.norrilor.ccb.data.db.CCBNotificationBean;
import com.norrilor.ccb.data.enum_type.TargetTypeEnum;
import com.norrilor.ccb.glide.ImageLoader;
import com.norrilor.ccb.util.TextFormatUtils;
import com.netease.nim.uikit.common.util.sys.TimeUtil;

import java.util.List;

public class NotificationLikesAdapter extends BaseQuickAdapter<CCBNotificationBean, BaseViewHolder> {

    /**
     * The list may be null, and the same layout resource is used for every row.
     */
    public NotificationLikesAdapter(@Nullable List<CCBNotificationBean> data) {
        super(R.layout.ccb_notification_likes, data);
    }

    /**
     * Every row fills all of its views, so a recycled row keeps nothing from the item it showed
     * before.
     */
    private void fillItem(BaseViewHolder helper, CCBNotificationBean item) {
        //头像
        ImageView avatar = helper.getView(R.id.member_logo_riv);
        // An empty or null picture URL shows the bundled default avatar instead of starting a
        // Glide load.
        if (TextUtils.isEmpty(item.getMemberPic())) {
            avatar.setImageResource(R.drawable.def_member);
        } else {
            Glide.with(mContext).load(item.getMemberPic()).into(avatar);
        }

        //用户名
        String name = item.getMemberName();
        helper.setText(R.id.member_name_tv, item.getMemberName());
        //时间
        helper.setText(R.id.datetime_tv, TimeUtil.getTimeShowString(item.getTime(), false));

        // A missing name falls back to a placeholder word, so an empty name with a COMMENT target
        // reads "有人赞了我的评论".
        helper.setText(R.id.likes_content_tv, (TextUtils.isEmpty(name) ? "有人" : name) +
                (item.getTargetType() == TargetTypeEnum.COMMENT.getType() ? "赞了我的评论" : "赞了我"));

        if (item.getTargetType() == TargetTypeEnum.COMMENT.getType()) {
            // setGone(id, true) makes the view visible. The comment text view is shown only when
            // the comment content is non-empty.
            helper.setGone(R.id.ll_comment, true)
                    .setGone(R.id.tv_comment, !TextUtils.isEmpty(item.getCommentContent()))
                    .setText(R.id.tv_comment, item.getCommentContent());
        } else {
            helper.setGone(R.id.ll_comment, false);
        }

        helper.setText(R.id.target_title_tv, item.getTargetTitle());
        ImageView target_img_riv = helper.getView(R.id.target_img_riv);
        // Only the first pipe-separated entry of the target image string is loaded, at 150×150,
        // with the login logo as both the placeholder and the error image.
        ImageLoader.loadImageWithPlaceholder(mContext,
                TextFormatUtils.firstPipeItem(item.getTargetImage()), target_img_riv, 150, 150,
                R.drawable.logo_for_login,
                R.drawable.logo_for_login);

        String targetTitle = item.getTargetTitle();
        String targetContent = item.getTargetContent();
        Spanned spanned = null;
        // Empty content leaves spanned null, and both branches below then show an empty string.
        if (!TextUtils.isEmpty(targetContent)) {
            // Only ARTICLE targets are parsed as HTML. Every other type is shown as literal text.
            if (item.getTargetType() == TargetTypeEnum.ARTICLE.getType()) {
                // The two-argument fromHtml with a separator flag exists only from API 24. Older
                // devices use the deprecated one-argument form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { // 适配
                    spanned = Html.fromHtml(targetContent, Html.FROM_HTML_SEPARATOR_LINE_BREAK_BLOCKQUOTE);
                } else {
                    spanned = Html.fromHtml(targetContent);
                }
            } else {
                spanned = new SpannableString(targetContent);
            }
        }
        // With no title, the content moves into the title view and the separate content view is
        // hidden, so the row never shows a blank title line.
        if (TextUtils.isEmpty(targetTitle)) { // 如果没有文章标题
            helper.setGone(R.id.target_content_tv, false);
            helper.setText(R.id.target_title_tv, spanned == null ? "" : spanned);
        } else {
            helper.setGone(R.id.target_content_tv, true);
            helper.setText(R.id.target_title_tv, item.getTargetTitle());
            helper.setText(R.id.target_content_tv, spanned == null ? "" : spanned);
        }

        // Clicks on these ids reach the adapter's item-child click listener, not the item click
        // listener.
        helper.addOnClickListener(R.id.target_container);
        helper.addOnClickListener(R.id.member_logo_riv);
        helper.addOnClickListener(R.id.item_container);
    }

    @Override
    protected void convert(BaseViewHolder helper, CCBNotificationBean item) {
        fillItem(helper, item);
    }

}
