package com.norrilor.ccb.ui.msg;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrilor.ccb.R;
import com.norrilor.ccb.view.RatioImageView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.netease.nim.uikit.common.ui.drop.DropFake;

public class MessageFragment_ViewBinding implements Unbinder {
  private MessageFragment target;

  private View sysMsgLayView;

  private View sysMsgCommentsLayView;

  private View sysMsgLikesLayView;

  @UiThread
  public MessageFragment_ViewBinding(final MessageFragment target, View source) {
    this.target = target;

    target.statusDescLabel = Utils.findRequiredViewAsType(source, R.id.status_desc_label, "field 'statusDescLabel'", TextView.class);
    target.statusNotifyBar = Utils.findRequiredViewAsType(source, R.id.status_notify_bar, "field 'statusNotifyBar'", LinearLayout.class);
    target.multiportDescLabel = Utils.findRequiredViewAsType(source, R.id.multiport_desc_label, "field 'multiportDescLabel'", TextView.class);
    target.multiportNotifyBar = Utils.findRequiredViewAsType(source, R.id.multiport_notify_bar, "field 'multiportNotifyBar'", LinearLayout.class);
    target.msgContentFrame = Utils.findRequiredViewAsType(source, R.id.msg_content_frame, "field 'msgContentFrame'", FrameLayout.class);
    target.sysMsgIcon = Utils.findRequiredViewAsType(source, R.id.sys_msg_icon, "field 'sysMsgIcon'", RoundedImageView.class);
    target.sysMsgUnreadTip = Utils.findRequiredViewAsType(source, R.id.sys_msg_unread_tip, "field 'sysMsgUnreadTip'", DropFake.class);
    target.sysMsgUnreadNumberExplosion = Utils.findRequiredViewAsType(source, R.id.sys_msg_unread_number_explosion, "field 'sysMsgUnreadNumberExplosion'", ImageView.class);
    target.sysMsgPanel = Utils.findRequiredViewAsType(source, R.id.sys_msg_panel, "field 'sysMsgPanel'", FrameLayout.class);
    target.sysMsgTitle = Utils.findRequiredViewAsType(source, R.id.sys_msg_title, "field 'sysMsgTitle'", TextView.class);
    target.sysMsgStatusIv = Utils.findRequiredViewAsType(source, R.id.sys_msg_status_iv, "field 'sysMsgStatusIv'", ImageView.class);
    target.sysMessageTv = Utils.findRequiredViewAsType(source, R.id.sys_message_tv, "field 'sysMessageTv'", TextView.class);
    target.sysDateTimeTv = Utils.findRequiredViewAsType(source, R.id.sys_date_time_tv, "field 'sysDateTimeTv'", TextView.class);
    target.bottomLine = Utils.findRequiredView(source, R.id.bottom_line, "field 'bottomLine'");
    View view;
    view = Utils.findRequiredView(source, R.id.sys_msg_lay, "field 'sysMsgLay' and method 'onClickListener'");
    target.sysMsgLay = Utils.castView(view, R.id.sys_msg_lay, "", RelativeLayout.class);
    sysMsgLayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClickListener(view);
      }
    });
    target.searchTv = Utils.findRequiredViewAsType(source, R.id.search_tv, "field 'searchTv'", TextView.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nested_scroll_view, "field 'nestedScrollView'", NestedScrollView.class);
    target.sysMsgCommentsIcon = Utils.findRequiredViewAsType(source, R.id.sys_msg_comments_icon, "field 'sysMsgCommentsIcon'", RoundedImageView.class);
    target.sysMsgCommentsUnreadTip = Utils.findRequiredViewAsType(source, R.id.sys_msg_comments_unread_tip, "field 'sysMsgCommentsUnreadTip'", DropFake.class);
    target.sysMsgCommentsUnreadNumberExplosion = Utils.findRequiredViewAsType(source, R.id.sys_msg_comments_unread_number_explosion, "field 'sysMsgCommentsUnreadNumberExplosion'", RatioImageView.class);
    target.sysMsgCommentsPanel = Utils.findRequiredViewAsType(source, R.id.sys_msg_comments_panel, "field 'sysMsgCommentsPanel'", FrameLayout.class);
    target.sysMsgCommentsTitle = Utils.findRequiredViewAsType(source, R.id.sys_msg_comments_title, "field 'sysMsgCommentsTitle'", TextView.class);
    target.sysMsgCommentsStatusIv = Utils.findRequiredViewAsType(source, R.id.sys_msg_comments_status_iv, "field 'sysMsgCommentsStatusIv'", RatioImageView.class);
    target.sysMessageCommentsTv = Utils.findRequiredViewAsType(source, R.id.sys_message_comments_tv, "field 'sysMessageCommentsTv'", TextView.class);
    target.sysCommentsDateTimeTv = Utils.findRequiredViewAsType(source, R.id.sys_comments_date_time_tv, "field 'sysCommentsDateTimeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sys_msg_comments_lay, "field 'sysMsgCommentsLay' and method 'onClickListener'");
    target.sysMsgCommentsLay = Utils.castView(view, R.id.sys_msg_comments_lay, "field 'sysMsgCommentsLay'", RelativeLayout.class);
    sysMsgCommentsLayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClickListener(view);
      }
    });
    target.commentsBottomLine = Utils.findRequiredView(source, R.id.comments_bottom_line, "field 'commentsBottomLine'");
    target.sysMsgLikesIcon = Utils.findRequiredViewAsType(source, R.id.sys_msg_likes_icon, "field 'sysMsgLikesIcon'", RoundedImageView.class);
    target.sysMsgUnreadLikesTip = Utils.findRequiredViewAsType(source, R.id.sys_msg_unread_likes_tip, "field 'sysMsgUnreadLikesTip'", DropFake.class);
    target.sysMsgLikesUnreadNumberExplosion = Utils.findRequiredViewAsType(source, R.id.sys_msg_likes_unread_number_explosion, "field 'sysMsgLikesUnreadNumberExplosion'", RatioImageView.class);
    target.sysMsgLikesPanel = Utils.findRequiredViewAsType(source, R.id.sys_msg_likes_panel, "field 'sysMsgLikesPanel'", FrameLayout.class);
    target.sysMsgLikesTitle = Utils.findRequiredViewAsType(source, R.id.sys_msg_likes_title, "field 'sysMsgLikesTitle'", TextView.class);
    target.sysMsgLikesStatusIv = Utils.findRequiredViewAsType(source, R.id.sys_msg_likes_status_iv, "field 'sysMsgLikesStatusIv'", RatioImageView.class);
    target.sysMessageLikesTv = Utils.findRequiredViewAsType(source, R.id.sys_message_likes_tv, "field 'sysMessageLikesTv'", TextView.class);
    target.sysLikesDateTimeTv = Utils.findRequiredViewAsType(source, R.id.sys_likes_date_time_tv, "field 'sysLikesDateTimeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sys_msg_likes_lay, "field 'sysMsgLikesLay' and method 'onClickListener'");
    target.sysMsgLikesLay = Utils.castView(view, R.id.sys_msg_likes_lay, "field 'sysMsgLikesLay'", RelativeLayout.class);
    sysMsgLikesLayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClickListener(view);
      }
    });
    target.likesBottomLine = Utils.findRequiredView(source, R.id.likes_bottom_line, "field 'likesBottomLine'");
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusDescLabel = null;
    target.statusNotifyBar = null;
    target.multiportDescLabel = null;
    target.multiportNotifyBar = null;
    target.msgContentFrame = null;
    target.sysMsgIcon = null;
    target.sysMsgUnreadTip = null;
    target.sysMsgUnreadNumberExplosion = null;
    target.sysMsgPanel = null;
    target.sysMsgTitle = null;
    target.sysMsgStatusIv = null;
    target.sysMessageTv = null;
    target.sysDateTimeTv = null;
    target.bottomLine = null;
    target.sysMsgLay = null;
    target.searchTv = null;
    target.nestedScrollView = null;
    target.sysMsgCommentsIcon = null;
    target.sysMsgCommentsUnreadTip = null;
    target.sysMsgCommentsUnreadNumberExplosion = null;
    target.sysMsgCommentsPanel = null;
    target.sysMsgCommentsTitle = null;
    target.sysMsgCommentsStatusIv = null;
    target.sysMessageCommentsTv = null;
    target.sysCommentsDateTimeTv = null;
    target.sysMsgCommentsLay = null;
    target.commentsBottomLine = null;
    target.sysMsgLikesIcon = null;
    target.sysMsgUnreadLikesTip = null;
    target.sysMsgLikesUnreadNumberExplosion = null;
    target.sysMsgLikesPanel = null;
    target.sysMsgLikesTitle = null;
    target.sysMsgLikesStatusIv = null;
    target.sysMessageLikesTv = null;
    target.sysLikesDateTimeTv = null;
    target.sysMsgLikesLay = null;
    target.likesBottomLine = null;
    target.toolbar = null;

    sysMsgLayView.setOnClickListener(null);
    sysMsgLayView = null;
    sysMsgCommentsLayView.setOnClickListener(null);
    sysMsgCommentsLayView = null;
    sysMsgLikesLayView.setOnClickListener(null);
    sysMsgLikesLayView = null;
  }
}
