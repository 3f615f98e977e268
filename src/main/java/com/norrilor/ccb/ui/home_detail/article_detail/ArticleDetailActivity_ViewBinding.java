/*
 * Connects the views of an article detail layout to the fields of an ArticleDetailActivity and
 * routes clicks on sixteen of them to its onViewClicked method. The constructor finds each view by
 * id under the given root view and casts it to its field's type. For clickable views it also
 * attaches a debouncing listener and keeps the view in a private field. unbind reverses this: it
 * clears the activity's fields, detaches every listener it attached, and may be called only once.
 */
package com.norrilor.ccb.ui.home_detail.article_detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrilor.ccb.R;
import com.norrilor.ccb.view.RatioImageView;
import com.norrilor.ccb.view.rich_text.RichText;
import com.netease.nim.uikit.common.ui.imageview.CircleImageView;

public class ArticleDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the views. unbind sets this to null, and that is how a second unbind
   * call is detected.
   */
  private ArticleDetailActivity target;

  /**
   * Each clickable view is kept here so unbind can remove its listener after the activity's own
   * field has been cleared.
   */
  private View videoImageView;
  private View videoStartView;
  private View headView;
  private View followView;
  private View advertisementView;
  private View moreView;
  private View commentView;
  private View shareView;
  private View sendCommentView;
  private View commentIconView;
  private View commentShowView;
  private View head2View;
  private View follow2View;
  private View fabulousView;
  private View unLikeView;
  private View loadBgView;

  /**
   * Must run after the layout holding all these ids has been inflated under source. A missing id
   * makes the lookup throw an exception whose message uses the description string.
   */
  @UiThread
  public ArticleDetailActivity_ViewBinding(ArticleDetailActivity target, View source) {
    this.target = target;

    View view;
    // Views without click handling are found and cast in one step.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // Clickable views are first found as plain views, so one reference can be cast into the
    // activity's field and also kept for listener removal.
    view = Utils.findRequiredView(source, R.id.riv_video_img, "field 'rivVideoImg' and method 'onViewClicked'");
    target.rivVideoImg = Utils.castView(view, R.id.riv_video_img, "field 'rivVideoImg'", RatioImageView.class);
    videoImageView = view;
    // The debouncing listener drops clicks that arrive before a runnable it posts on the first
    // click has run, so a rapid double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every clickable view shares this one handler, so onViewClicked has to tell them apart by
        // the view's id.
        target.onViewClicked(v);
      }
    });
    // The play icon and the video image lead to the same onViewClicked call and differ only in the
    // view's id.
    view = Utils.findRequiredView(source, R.id.iv_video_start, "field 'ivVideoStart' and method 'onViewClicked'");
    target.ivVideoStart = Utils.castView(view, R.id.iv_video_start, "field 'ivVideoStart'", ImageView.class);
    videoStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Title, video container and play count get no listeners; the activity only reads or writes
    // them through its fields.
    target.tvArticleTitle = Utils.findRequiredViewAsType(source, R.id.tv_article_title, "field 'tvArticleTitle'", TextView.class);
    target.rlVideo = Utils.findRequiredViewAsType(source, R.id.rl_video, "field 'rlVideo'", RelativeLayout.class);
    target.tvPlayTimes = Utils.findRequiredViewAsType(source, R.id.tv_play_times, "field 'tvPlayTimes'", TextView.class);
    // The avatar must be declared in the layout as a CircleImageView, or the cast throws.
    view = Utils.findRequiredView(source, R.id.riv_head, "field 'rivHead' and method 'onViewClicked'");
    target.rivHead = Utils.castView(view, R.id.riv_head, "field 'rivHead'", CircleImageView.class);
    headView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'tvNickName'", TextView.class);
    target.tvSendTime = Utils.findRequiredViewAsType(source, R.id.tv_send_time, "field 'tvSendTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_follow, "field 'llFollow' and method 'onViewClicked'");
    target.llFollow = Utils.castView(view, R.id.ll_follow, "field 'llFollow'", LinearLayout.class);
    followView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Article text uses the project's RichText view, so a plain TextView at this id would fail the
    // cast.
    target.tvArticleText = Utils.findRequiredViewAsType(source, R.id.tv_article_text, "field 'tvArticleText'", RichText.class);
    target.llArticleContent = Utils.findRequiredViewAsType(source, R.id.ll_article_content, "field 'llArticleContent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.riv_advertisement, "field 'rivAdvertisement' and method 'onViewClicked'");
    target.rivAdvertisement = Utils.castView(view, R.id.riv_advertisement, "field 'rivAdvertisement'", RatioImageView.class);
    advertisementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_more, "field 'ivMore' and method 'onViewClicked'");
    target.ivMore = Utils.castView(view, R.id.iv_more, "field 'ivMore'", ImageView.class);
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Bound without a listener, unlike the advertisement image just above.
    target.rlAdvertisement = Utils.findRequiredViewAsType(source, R.id.rl_advertisement, "field 'rlAdvertisement'", RelativeLayout.class);
    target.llRecommend = Utils.findRequiredViewAsType(source, R.id.ll_recommend, "field 'llRecommend'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_comment, "field 'tvComment' and method 'onViewClicked'");
    target.tvComment = Utils.castView(view, R.id.tv_comment, "field 'tvComment'", TextView.class);
    commentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onViewClicked'");
    target.ivShare = Utils.castView(view, R.id.iv_share, "field 'ivShare'", ImageView.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvFollow = Utils.findRequiredViewAsType(source, R.id.tv_follow, "field 'tvFollow'", TextView.class);
    target.llOperation = Utils.findRequiredViewAsType(source, R.id.ll_operation, "field 'llOperation'", LinearLayout.class);
    // llDisclaimer, ll1, ll2, vLine and v1 are bound as plain View with no cast, so any view type
    // at these ids is accepted.
    target.llDisclaimer = Utils.findRequiredView(source, R.id.ll_disclaimer, "field 'llDisclaimer'");
    target.ivAdd = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'ivAdd'", ImageView.class);
    target.ll1 = Utils.findRequiredView(source, R.id.ll_1, "field 'll1'");
    target.ll2 = Utils.findRequiredView(source, R.id.ll_2, "field 'll2'");
    target.vLine = Utils.findRequiredView(source, R.id.v_line, "field 'vLine'");
    target.v1 = Utils.findRequiredView(source, R.id.v_1, "field 'v1'");
    view = Utils.findRequiredView(source, R.id.tv_send_comment, "field 'tvSendComment' and method 'onViewClicked'");
    target.tvSendComment = Utils.castView(view, R.id.tv_send_comment, "field 'tvSendComment'", TextView.class);
    sendCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The comment text and the two comment icons each get their own listener and saved view, so
    // unbind clears all three separately.
    view = Utils.findRequiredView(source, R.id.iv_comment, "field 'ivComment' and method 'onViewClicked'");
    target.ivComment = Utils.castView(view, R.id.iv_comment, "field 'ivComment'", ImageView.class);
    commentIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_comment_show, "field 'ivCommentShow' and method 'onViewClicked'");
    target.ivCommentShow = Utils.castView(view, R.id.iv_comment_show, "field 'ivCommentShow'", ImageView.class);
    commentShowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llDeregulationAuthor = Utils.findRequiredViewAsType(source, R.id.ll_deregulation_author, "field 'llDeregulationAuthor'", LinearLayout.class);
    target.llDeregulationOther = Utils.findRequiredViewAsType(source, R.id.ll_deregulation_other, "field 'llDeregulationOther'", LinearLayout.class);
    target.llDetailDelete = Utils.findRequiredViewAsType(source, R.id.ll_detail_delete, "field 'llDetailDelete'", LinearLayout.class);
    target.svScroll = Utils.findRequiredViewAsType(source, R.id.sv_scroll, "field 'svScroll'", ScrollView.class);
    // The second header block has its own avatar and follow views with separate ids, each bound
    // and clickable independently of the first block.
    view = Utils.findRequiredView(source, R.id.riv_head_2, "field 'rivHead2' and method 'onViewClicked'");
    target.rivHead2 = Utils.castView(view, R.id.riv_head_2, "field 'rivHead2'", CircleImageView.class);
    head2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvNickName2 = Utils.findRequiredViewAsType(source, R.id.tv_nick_name_2, "field 'tvNickName2'", TextView.class);
    target.tvSignature = Utils.findRequiredViewAsType(source, R.id.tv_signature, "field 'tvSignature'", TextView.class);
    // ivAdd2 is cast to RatioImageView while ivAdd above is a plain ImageView, so the layout must
    // declare the matching types or the cast fails.
    target.ivAdd2 = Utils.findRequiredViewAsType(source, R.id.iv_add_2, "field 'ivAdd2'", RatioImageView.class);
    target.tvFollow2 = Utils.findRequiredViewAsType(source, R.id.tv_follow_2, "field 'tvFollow2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_follow_2, "field 'llFollow2' and method 'onViewClicked'");
    target.llFollow2 = Utils.castView(view, R.id.ll_follow_2, "field 'llFollow2'", LinearLayout.class);
    follow2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llFollowLayout2 = Utils.findRequiredViewAsType(source, R.id.ll_follow_layout_2, "field 'llFollowLayout2'", LinearLayout.class);
    target.ivFabulous = Utils.findRequiredViewAsType(source, R.id.iv_fabulous, "field 'ivFabulous'", ImageView.class);
    target.tvFabulousCount = Utils.findRequiredViewAsType(source, R.id.tv_fabulous_count, "field 'tvFabulousCount'", TextView.class);
    // The like icon and count are plain fields; clicks land only on their container, which is the
    // view kept for listener removal.
    view = Utils.findRequiredView(source, R.id.ll_fabulous, "field 'llFabulous' and method 'onViewClicked'");
    target.llFabulous = Utils.castView(view, R.id.ll_fabulous, "field 'llFabulous'", LinearLayout.class);
    fabulousView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_un_like, "field 'llUnLike' and method 'onViewClicked'");
    target.llUnLike = Utils.castView(view, R.id.ll_un_like, "field 'llUnLike'", LinearLayout.class);
    unLikeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvLoad = Utils.findRequiredViewAsType(source, R.id.tv_load, "field 'tvLoad'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_load_bg, "field 'rlLoadBg' and method 'onViewClicked'");
    target.rlLoadBg = Utils.castView(view, R.id.rl_load_bg, "field 'rlLoadBg'", RelativeLayout.class);
    loadBgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The last lookups bind the progress bar and disclaimer text, neither of which gets a
    // listener.
    target.loadingProgress = Utils.findRequiredViewAsType(source, R.id.loading_progress, "field 'loadingProgress'", ProgressBar.class);
    target.tvDisclaimer = Utils.findRequiredViewAsType(source, R.id.tv_disclaimer, "field 'tvDisclaimer'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets the method keep reaching the activity after the field is cleared below.
    ArticleDetailActivity target = this.target;
    // A second call finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field lets the views be released even while the activity object itself
    // is still referenced.
    target.toolbar = null;
    target.rivVideoImg = null;
    target.ivVideoStart = null;
    target.tvArticleTitle = null;
    target.rlVideo = null;
    target.tvPlayTimes = null;
    target.rivHead = null;
    target.tvNickName = null;
    target.tvSendTime = null;
    target.llFollow = null;
    target.tvArticleText = null;
    target.llArticleContent = null;
    target.rivAdvertisement = null;
    target.ivMore = null;
    target.rlAdvertisement = null;
    target.llRecommend = null;
    target.tvComment = null;
    target.ivShare = null;
    target.tvFollow = null;
    target.llOperation = null;
    target.llDisclaimer = null;
    target.ivAdd = null;
    target.ll1 = null;
    target.ll2 = null;
    target.vLine = null;
    target.v1 = null;
    target.tvSendComment = null;
    target.ivComment = null;
    target.ivCommentShow = null;
    target.llDeregulationAuthor = null;
    target.llDeregulationOther = null;
    target.llDetailDelete = null;
    target.svScroll = null;
    target.rivHead2 = null;
    target.tvNickName2 = null;
    target.tvSignature = null;
    target.ivAdd2 = null;
    target.tvFollow2 = null;
    target.llFollow2 = null;
    target.llFollowLayout2 = null;
    target.ivFabulous = null;
    target.tvFabulousCount = null;
    target.llFabulous = null;
    target.llUnLike = null;
    target.tvLoad = null;
    target.rlLoadBg = null;
    target.loadingProgress = null;
    target.tvDisclaimer = null;

    // Listeners are removed through the saved views because the activity's fields were nulled
    // above; this drops each listener's reference back to the activity.
    videoImageView.setOnClickListener(null);
    videoImageView = null;
    videoStartView.setOnClickListener(null);
    videoStartView = null;
    headView.setOnClickListener(null);
    headView = null;
    followView.setOnClickListener(null);
    followView = null;
    advertisementView.setOnClickListener(null);
    advertisementView = null;
    moreView.setOnClickListener(null);
    moreView = null;
    commentView.setOnClickListener(null);
    commentView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    sendCommentView.setOnClickListener(null);
    sendCommentView = null;
    commentIconView.setOnClickListener(null);
    commentIconView = null;
    commentShowView.setOnClickListener(null);
    commentShowView = null;
    head2View.setOnClickListener(null);
    head2View = null;
    follow2View.setOnClickListener(null);
    follow2View = null;
    fabulousView.setOnClickListener(null);
    fabulousView = null;
    unLikeView.setOnClickListener(null);
    unLikeView = null;
    loadBgView.setOnClickListener(null);
    // After this the binding holds no views and no activity.
    loadBgView = null;
  }
}
