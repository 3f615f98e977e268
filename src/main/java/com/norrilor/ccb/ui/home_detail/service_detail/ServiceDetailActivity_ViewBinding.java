/*
 * Connects a ServiceDetailActivity to its views through ButterKnife. The constructor looks up each
 * required view by resource id in the source view, casts it to the field's type and stores it
 * directly on the activity. For thirteen clickable views it also installs a debouncing listener
 * that forwards to target.onViewClicked(). It must run after the layout holding all these ids is
 * in place, because a missing id or a wrong view type throws at once. unbind() undoes both steps,
 * clearing the activity's fields and the kept listener views, and may be called only once.
 */
package com.norrilor.ccb.ui.home_detail.service_detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrilor.ccb.R;
import com.norrilor.ccb.view.RatioImageView;

public class ServiceDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(), which also uses its null value to detect a second
   * call.
   */
  private ServiceDetailActivity target;

  /**
   * This and the following View fields keep the clickable views whose listeners the constructor
   * installs, because unbind() needs them to remove those listeners after the activity's own
   * fields are nulled.
   */
  private View rivHeadView;

  private View rivVideoImgView;

  private View ivVideoStartView;

  private View tvCallPhoneView;

  private View llVoiceView;

  private View llStarView;

  private View ivCommentView;

  private View tvSendCommentView;

  private View ivCommentShowView;

  private View tvCommentView;

  private View ivShareView;

  private View tvShopNavigationView;

  /**
   * Last of the kept listener views; unbind() clears the listener on each of the thirteen before
   * dropping the reference.
   */
  private View rlLoadBgView;

  @UiThread
  public ServiceDetailActivity_ViewBinding(ServiceDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType combines the lookup and the cast; the quoted description appears only
    // in the error message when the id is absent or the view has another type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // Reused local that holds each clickable view across its lookup, cast and listener setup.
    View view;
    // Clickable views are looked up as a plain View first, so the same reference can be cast for
    // the field, kept in rivHeadView and given a listener.
    view = Utils.findRequiredView(source, R.id.riv_head, "field 'rivHead' and method 'onViewClicked'");
    target.rivHead = Utils.castView(view, R.id.riv_head, "field 'rivHead'", ImageView.class);
    rivHeadView = view;
    // The debouncing listener drops a click that arrives before the main thread has finished
    // handling a previous debounced click, so rapid taps do not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // All thirteen listeners call the same onViewClicked(View) with the clicked view, so the
        // activity must branch on that view to know which control was tapped. The listener
        // captures the constructor parameter, not the field, so it still reaches the activity
        // after unbind() clears this.target. Only removing the listener cuts that link.
        target.onViewClicked(clickedView);
      }
    });
    target.ivSex = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'ivSex'", ImageView.class);
    target.tvServiceScope = Utils.findRequiredViewAsType(source, R.id.tv_service_scope, "field 'tvServiceScope'", TextView.class);
    target.ivServiceType = Utils.findRequiredViewAsType(source, R.id.iv_service_type, "field 'ivServiceType'", ImageView.class);
    target.tvSendAddress = Utils.findRequiredViewAsType(source, R.id.tv_send_address, "field 'tvSendAddress'", TextView.class);
    target.tvRealName = Utils.findRequiredViewAsType(source, R.id.tv_real_name, "field 'tvRealName'", TextView.class);
    target.tvSendTime = Utils.findRequiredViewAsType(source, R.id.tv_send_time, "field 'tvSendTime'", TextView.class);
    target.llImagesLayout = Utils.findRequiredViewAsType(source, R.id.ll_images_layout, "field 'llImagesLayout'", LinearLayout.class);
    // RatioImageView is the app's own view class; the cast fails at binding time if the layout
    // uses another type for riv_video_img.
    view = Utils.findRequiredView(source, R.id.riv_video_img, "field 'rivVideoImg' and method 'onViewClicked'");
    target.rivVideoImg = Utils.castView(view, R.id.riv_video_img, "field 'rivVideoImg'", RatioImageView.class);
    rivVideoImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_video_start, "field 'ivVideoStart' and method 'onViewClicked'");
    target.ivVideoStart = Utils.castView(view, R.id.iv_video_start, "field 'ivVideoStart'", ImageView.class);
    ivVideoStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.rlResource = Utils.findRequiredViewAsType(source, R.id.rl_resource, "field 'rlResource'", RelativeLayout.class);
    target.tvServicePrice = Utils.findRequiredViewAsType(source, R.id.tv_service_price, "field 'tvServicePrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_call_phone, "field 'tvCallPhone' and method 'onViewClicked'");
    target.tvCallPhone = Utils.castView(view, R.id.tv_call_phone, "field 'tvCallPhone'", TextView.class);
    tvCallPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvServiceDetail = Utils.findRequiredViewAsType(source, R.id.tv_service_detail, "field 'tvServiceDetail'", TextView.class);
    target.ivServiceVoice = Utils.findRequiredViewAsType(source, R.id.iv_service_voice, "field 'ivServiceVoice'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_voice, "field 'llVoice' and method 'onViewClicked'");
    target.llVoice = Utils.castView(view, R.id.ll_voice, "field 'llVoice'", LinearLayout.class);
    llVoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvServiceVoiceTime = Utils.findRequiredViewAsType(source, R.id.tv_service_voice_time, "field 'tvServiceVoiceTime'", TextView.class);
    target.llVoiceLayout = Utils.findRequiredViewAsType(source, R.id.ll_voice_layout, "field 'llVoiceLayout'", LinearLayout.class);
    target.rbRating = Utils.findRequiredViewAsType(source, R.id.rb_rating, "field 'rbRating'", RatingBar.class);
    target.tvStar = Utils.findRequiredViewAsType(source, R.id.tv_star, "field 'tvStar'", TextView.class);
    target.tvCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'tvCommentCount'", TextView.class);
    target.tvViewCount = Utils.findRequiredViewAsType(source, R.id.tv_view_count, "field 'tvViewCount'", TextView.class);
    target.tvShareCount = Utils.findRequiredViewAsType(source, R.id.tv_share_count, "field 'tvShareCount'", TextView.class);
    target.tvFavoritesCount = Utils.findRequiredViewAsType(source, R.id.tv_favorites_count, "field 'tvFavoritesCount'", TextView.class);
    target.llCommentList = Utils.findRequiredViewAsType(source, R.id.ll_comment_list, "field 'llCommentList'", LinearLayout.class);
    // llTitle and vLine are bound with findRequiredView and no cast, so the activity's fields for
    // them must accept a plain View.
    target.llTitle = Utils.findRequiredView(source, R.id.ll_title, "field 'llTitle'");
    view = Utils.findRequiredView(source, R.id.ll_star, "field 'llStar' and method 'onViewClicked'");
    target.llStar = Utils.castView(view, R.id.ll_star, "field 'llStar'", LinearLayout.class);
    llStarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.llCommentHead = Utils.findRequiredViewAsType(source, R.id.ll_comment_head, "field 'llCommentHead'", LinearLayout.class);
    target.llOperation = Utils.findRequiredViewAsType(source, R.id.ll_operation, "field 'llOperation'", LinearLayout.class);
    target.llServiceContent = Utils.findRequiredViewAsType(source, R.id.ll_service_content, "field 'llServiceContent'", LinearLayout.class);
    target.vLine = Utils.findRequiredView(source, R.id.v_line, "field 'vLine'");
    view = Utils.findRequiredView(source, R.id.iv_comment, "field 'ivComment' and method 'onViewClicked'");
    target.ivComment = Utils.castView(view, R.id.iv_comment, "field 'ivComment'", ImageView.class);
    ivCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_send_comment, "field 'tvSendComment' and method 'onViewClicked'");
    target.tvSendComment = Utils.castView(view, R.id.tv_send_comment, "field 'tvSendComment'", TextView.class);
    tvSendCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_comment_show, "field 'ivCommentShow' and method 'onViewClicked'");
    target.ivCommentShow = Utils.castView(view, R.id.iv_comment_show, "field 'ivCommentShow'", ImageView.class);
    ivCommentShowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_comment, "field 'tvComment' and method 'onViewClicked'");
    target.tvComment = Utils.castView(view, R.id.tv_comment, "field 'tvComment'", TextView.class);
    tvCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onViewClicked'");
    target.ivShare = Utils.castView(view, R.id.iv_share, "field 'ivShare'", ImageView.class);
    ivShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.llDeregulationAuthor = Utils.findRequiredViewAsType(source, R.id.ll_deregulation_author, "field 'llDeregulationAuthor'", LinearLayout.class);
    target.llDeregulationOther = Utils.findRequiredViewAsType(source, R.id.ll_deregulation_other, "field 'llDeregulationOther'", LinearLayout.class);
    target.llDetailDelete = Utils.findRequiredViewAsType(source, R.id.ll_detail_delete, "field 'llDetailDelete'", LinearLayout.class);
    target.svScroll = Utils.findRequiredViewAsType(source, R.id.sv_scroll, "field 'svScroll'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.tv_shop_navigation, "field 'tvShopNavigation' and method 'onViewClicked'");
    target.tvShopNavigation = Utils.castView(view, R.id.tv_shop_navigation, "field 'tvShopNavigation'", TextView.class);
    tvShopNavigationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvLoad = Utils.findRequiredViewAsType(source, R.id.tv_load, "field 'tvLoad'", TextView.class);
    // The loading background is itself clickable, so taps on it reach onViewClicked like the other
    // controls.
    view = Utils.findRequiredView(source, R.id.rl_load_bg, "field 'rlLoadBg' and method 'onViewClicked'");
    target.rlLoadBg = Utils.castView(view, R.id.rl_load_bg, "field 'rlLoadBg'", RelativeLayout.class);
    rlLoadBgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // If this final lookup fails, every earlier field and listener stays set while the constructor
    // throws, and no binding object exists to unbind them.
    target.loadingProgress = Utils.findRequiredViewAsType(source, R.id.loading_progress, "field 'loadingProgress'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Read into a local before clearing, so the activity's fields can still be reached after
    // this.target becomes null.
    ServiceDetailActivity target = this.target;
    // A second call finds target null and throws here instead of touching the views' listeners
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field lets the activity drop its view references; afterwards any
    // activity code that reads these fields sees null.
    target.toolbar = null;
    target.rivHead = null;
    target.ivSex = null;
    target.tvServiceScope = null;
    target.ivServiceType = null;
    target.tvSendAddress = null;
    target.tvRealName = null;
    target.tvSendTime = null;
    target.llImagesLayout = null;
    target.rivVideoImg = null;
    target.ivVideoStart = null;
    target.rlResource = null;
    target.tvServicePrice = null;
    target.tvCallPhone = null;
    target.tvServiceDetail = null;
    target.ivServiceVoice = null;
    target.llVoice = null;
    target.tvServiceVoiceTime = null;
    target.llVoiceLayout = null;
    target.rbRating = null;
    target.tvStar = null;
    target.tvCommentCount = null;
    target.tvViewCount = null;
    target.tvShareCount = null;
    target.tvFavoritesCount = null;
    target.llCommentList = null;
    target.llTitle = null;
    target.llStar = null;
    target.llCommentHead = null;
    target.llOperation = null;
    target.llServiceContent = null;
    target.vLine = null;
    target.ivComment = null;
    target.tvSendComment = null;
    target.ivCommentShow = null;
    target.tvComment = null;
    target.ivShare = null;
    target.llDeregulationAuthor = null;
    target.llDeregulationOther = null;
    target.llDetailDelete = null;
    target.svScroll = null;
    target.tvShopNavigation = null;
    target.tvLoad = null;
    target.rlLoadBg = null;
    target.loadingProgress = null;

    // Each listener captured the activity, so clearing it removes the path from the view back to
    // the activity. The order relative to the field clearing above does not matter, because these
    // views are held here, not on the activity.
    rivHeadView.setOnClickListener(null);
    rivHeadView = null;
    rivVideoImgView.setOnClickListener(null);
    rivVideoImgView = null;
    ivVideoStartView.setOnClickListener(null);
    ivVideoStartView = null;
    tvCallPhoneView.setOnClickListener(null);
    tvCallPhoneView = null;
    llVoiceView.setOnClickListener(null);
    llVoiceView = null;
    llStarView.setOnClickListener(null);
    llStarView = null;
    ivCommentView.setOnClickListener(null);
    ivCommentView = null;
    tvSendCommentView.setOnClickListener(null);
    tvSendCommentView = null;
    ivCommentShowView.setOnClickListener(null);
    ivCommentShowView = null;
    tvCommentView.setOnClickListener(null);
    tvCommentView = null;
    ivShareView.setOnClickListener(null);
    ivShareView = null;
    tvShopNavigationView.setOnClickListener(null);
    tvShopNavigationView = null;
    rlLoadBgView.setOnClickListener(null);
    rlLoadBgView = null;
  }
}
