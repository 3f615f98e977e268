/*
 * Binds the views of a CommonwealDetailFragment layout to the fragment's fields and routes clicks
 * on sixteen of them to the fragment's single onViewClicked method. The constructor looks up every
 * view by id under the source view and casts it where the field needs a concrete type. For each
 * clickable view it also keeps a reference of its own. unbind reverses this: it nulls every
 * fragment field, then removes each listener through those kept references. The constructor must
 * finish before the fragment reads any bound field, and unbind may be called only once per
 * binding.
 */
package com.norrilor.ccb.ui.commonweal.detail.display;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrilor.ccb.R;
import com.norrilor.ccb.view.CharitableMarquee;
import com.norrilor.ccb.view.ProjectProgress;
import com.norrilor.ccb.view.RatioImageView;
import com.norrilor.ccb.view.SlideDetailsLayout;
import com.norrilor.ccb.view.rich_text.RichText;

/**
 * 爱心详情fragment的视图绑定
 */

public class CommonwealDetailFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; set in the constructor and nulled at the start of unbind, which is
   * how a second unbind call is detected.
   */
  private CommonwealDetailFragment target;

  /**
   * Clickable views are kept apart from the fragment's fields so unbind can still reach them after
   * it has nulled those fields. There is one for each view wired to onViewClicked, sixteen in all.
   */
  private View llLookAllView;
  private View tvNavigationView;
  private View tvHelpCertifyView;
  private View rivVerifyMoreView;
  private View tvLoveAmbassadorView;
  private View llLoveDonateRankingView;
  private View tvDonateMoneyView;
  private View tvLoveLeaveMsgCountView;
  private View btnPutAdvertisementView;
  private View rivAdvertisementView;
  private View tvLookAdvertisementView;
  private View llLoveLeaveMsgView;
  private View llLoveHelpView;
  private View llLoveShareView;
  private View tvEditView;
  private View btnCharitableView;

  /**
   * Must run on the main thread because it attaches listeners to live views. Each required lookup
   * throws if the id is absent under source, and the typed lookups also throw if the view is not
   * of the requested class. The quoted description names the field, and for clickable views the
   * method, in that error. Lookups run in order, so a failure partway leaves every earlier field
   * already set on target.
   */
  @UiThread
  public CommonwealDetailFragment_ViewBinding(final CommonwealDetailFragment target,
      View source) {
    this.target = target;

    // Reused scratch reference: each clickable view is fetched untyped into it, then cast for the
    // fragment field where needed and stored in its own field for unbind.
    View view;
    // tvTitle is a plain required lookup cast to TextView; fields bound this way get no listener
    // and so need no kept reference.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rivHead = Utils.findRequiredViewAsType(source, R.id.riv_head, "field 'rivHead'",
        RatioImageView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'tvNickName'",
        TextView.class);
    target.tvSendTime = Utils.findRequiredViewAsType(source, R.id.tv_send_time, "field 'tvSendTime'",
        TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.ivState = Utils.findRequiredViewAsType(source, R.id.iv_state, "field 'ivState'", ImageView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'",
        RichText.class);
    target.tvLookAll = Utils.findRequiredViewAsType(source, R.id.tv_look_all, "field 'tvLookAll'",
        TextView.class);
    target.ivLookAll = Utils.findRequiredViewAsType(source, R.id.iv_look_all, "field 'ivLookAll'",
        ImageView.class);
    // llLookAll needs no cast, so the untyped view goes straight into the field;
    // llLoveDonateRanking below is bound the same way.
    view = Utils.findRequiredView(source, R.id.ll_look_all, "field 'llLookAll' and method 'onViewClicked'");
    target.llLookAll = view;
    llLookAllView = view;
    // The listener captures the constructor's final target, not this.target, so it keeps pointing
    // at the fragment until unbind clears it. The debouncing base ignores clicks until a re-enable
    // task posted to the main thread has run. That flag is shared by every such listener, so a
    // fast double tap, even across two different buttons, reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        // All sixteen listeners call this same method, so onViewClicked must tell them apart from
        // the view it is passed.
        target.onViewClicked(view);
      }
    });
    target.llCertifyImg = Utils.findRequiredViewAsType(source, R.id.ll_certify_img, "field 'llCertifyImg'",
        LinearLayout.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'",
        TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_navigation, "field 'tvNavigation' and method 'onViewClicked'");
    // tvNavigation needs both a listener and a TextView field, so the untyped view is cast
    // separately; castView throws if the layout holds a different class under this id.
    target.tvNavigation = Utils.castView(view, R.id.tv_navigation, "field 'tvNavigation'",
        TextView.class);
    tvNavigationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    target.llLive = Utils.findRequiredViewAsType(source, R.id.ll_live, "field 'llLive'", LinearLayout.class);
    target.tvCertifyCount = Utils.findRequiredViewAsType(source, R.id.tv_certify_count, "field 'tvCertifyCount'",
        TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_help_certify, "field 'tvHelpCertify' and method 'onViewClicked'");
    target.tvHelpCertify = Utils.castView(view, R.id.tv_help_certify, "field 'tvHelpCertify'",
        TextView.class);
    tvHelpCertifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.riv_verify_more, "field 'rivVerifyMore' and method 'onViewClicked'");
    target.rivVerifyMore = Utils.castView(view, R.id.riv_verify_more, "field 'rivVerifyMore'",
        RatioImageView.class);
    rivVerifyMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    target.llVerifyMember = Utils.findRequiredViewAsType(source, R.id.ll_verify_member, "field 'llVerifyMember'",
        LinearLayout.class);
    target.tvVerifyMsg = Utils.findRequiredViewAsType(source, R.id.tv_verify_msg, "field 'tvVerifyMsg'",
        TextView.class);
    target.ivVerifyArrow = Utils.findRequiredViewAsType(source, R.id.iv_verify_arrow, "field 'ivVerifyArrow'",
        ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_love_ambassador, "field 'tvLoveAmbassador' and method 'onViewClicked'");
    target.tvLoveAmbassador = Utils.castView(view, R.id.tv_love_ambassador, "field 'tvLoveAmbassador'",
        TextView.class);
    tvLoveAmbassadorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    target.llLoveAmbassador = Utils.findRequiredViewAsType(source, R.id.ll_love_ambassador, "field 'llLoveAmbassador'",
        LinearLayout.class);
    target.llLoveLiveCondole = Utils.findRequiredViewAsType(source, R.id.ll_love_live_condole, "field 'llLoveLiveCondole'",
        LinearLayout.class);
    // The four timer TextViews are bound independently; any one missing from the layout aborts the
    // whole binding.
    target.tvDiscountTimerH = Utils.findRequiredViewAsType(source, R.id.tv_discount_timer_h, "field 'tvDiscountTimerH'",
        TextView.class);
    target.tvDiscountTimerM = Utils.findRequiredViewAsType(source, R.id.tv_discount_timer_m, "field 'tvDiscountTimerM'",
        TextView.class);
    target.tvDiscountTimerS = Utils.findRequiredViewAsType(source, R.id.tv_discount_timer_s, "field 'tvDiscountTimerS'",
        TextView.class);
    target.tvDiscountTimerMs = Utils.findRequiredViewAsType(source, R.id.tv_discount_timer_ms, "field 'tvDiscountTimerMs'",
        TextView.class);
    target.tvLoveState = Utils.findRequiredViewAsType(source, R.id.tv_love_state, "field 'tvLoveState'",
        TextView.class);
    target.tvLoveTargetAmount = Utils.findRequiredViewAsType(source, R.id.tv_love_target_amount, "field 'tvLoveTargetAmount'",
        TextView.class);
    target.tvLoveProgressAmount = Utils.findRequiredViewAsType(source, R.id.tv_love_progress_amount, "field 'tvLoveProgressAmount'",
        TextView.class);
    target.tvLoveMembersCount = Utils.findRequiredViewAsType(source, R.id.tv_love_members_count, "field 'tvLoveMembersCount'",
        TextView.class);
    // Custom views are cast to their own classes, so the layout must declare ProjectProgress
    // itself or a subclass of it under this id.
    target.ppLoveProgress = Utils.findRequiredViewAsType(source, R.id.pp_love_progress, "field 'ppLoveProgress'",
        ProjectProgress.class);
    view = Utils.findRequiredView(source, R.id.ll_love_donate_ranking, "field 'llLoveDonateRanking' and method 'onViewClicked'");
    target.llLoveDonateRanking = view;
    llLoveDonateRankingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    // tvDonateMoney is one of the sixteen clickable views; its click reaches onViewClicked with
    // this TextView as the argument.
    view = Utils.findRequiredView(source, R.id.tv_donate_money, "field 'tvDonateMoney' and method 'onViewClicked'");
    target.tvDonateMoney = Utils.castView(view, R.id.tv_donate_money, "field 'tvDonateMoney'",
        TextView.class);
    tvDonateMoneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    target.llDonateMembers = Utils.findRequiredViewAsType(source, R.id.ll_donate_members, "field 'llDonateMembers'",
        LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_love_leave_msg_count, "field 'tvLoveLeaveMsgCount' and method 'onViewClicked'");
    target.tvLoveLeaveMsgCount = Utils.castView(view, R.id.tv_love_leave_msg_count, "field 'tvLoveLeaveMsgCount'",
        TextView.class);
    tvLoveLeaveMsgCountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    target.llLoveLeaveMsgMembers = Utils.findRequiredViewAsType(source, R.id.ll_love_leave_msg_members, "field 'llLoveLeaveMsgMembers'",
        LinearLayout.class);
    target.tvSponsorName = Utils.findRequiredViewAsType(source, R.id.tv_sponsor_name, "field 'tvSponsorName'",
        TextView.class);
    // The advertisement button, image and text each get their own listener, yet all three still
    // deliver to the one onViewClicked.
    view = Utils.findRequiredView(source, R.id.btn_put_advertisement, "field 'btnPutAdvertisement' and method 'onViewClicked'");
    target.btnPutAdvertisement = Utils.castView(view, R.id.btn_put_advertisement, "field 'btnPutAdvertisement'",
        Button.class);
    btnPutAdvertisementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.riv_advertisement, "field 'rivAdvertisement' and method 'onViewClicked'");
    target.rivAdvertisement = Utils.castView(view, R.id.riv_advertisement, "field 'rivAdvertisement'",
        RatioImageView.class);
    rivAdvertisementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_look_advertisement, "field 'tvLookAdvertisement' and method 'onViewClicked'");
    target.tvLookAdvertisement = Utils.castView(view, R.id.tv_look_advertisement, "field 'tvLookAdvertisement'",
        TextView.class);
    tvLookAdvertisementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    target.llParent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'llParent'", LinearLayout.class);
    // llLoveLeaveMsg, llLoveHelp and llLoveShare are LinearLayouts used as click targets, so each
    // is cast for its field and also kept in its own reference for unbind.
    view = Utils.findRequiredView(source, R.id.ll_love_leave_msg, "field 'llLoveLeaveMsg' and method 'onViewClicked'");
    target.llLoveLeaveMsg = Utils.castView(view, R.id.ll_love_leave_msg, "field 'llLoveLeaveMsg'",
        LinearLayout.class);
    llLoveLeaveMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_love_help, "field 'llLoveHelp' and method 'onViewClicked'");
    target.llLoveHelp = Utils.castView(view, R.id.ll_love_help, "field 'llLoveHelp'",
        LinearLayout.class);
    llLoveHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_love_share, "field 'llLoveShare' and method 'onViewClicked'");
    target.llLoveShare = Utils.castView(view, R.id.ll_love_share, "field 'llLoveShare'",
        LinearLayout.class);
    llLoveShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    target.llDonateRanking = Utils.findRequiredViewAsType(source, R.id.ll_donate_ranking, "field 'llDonateRanking'",
        LinearLayout.class);
    // llSponsor1, llSponsor2, llLoveOperation, rlVerify and tvIntroduce use the untyped lookup, so
    // their fields take any View and no class check is made.
    target.llSponsor1 = Utils.findRequiredView(source, R.id.ll_sponsor1, "field 'llSponsor1'");
    target.llSponsor2 = Utils.findRequiredView(source, R.id.ll_sponsor2, "field 'llSponsor2'");
    target.llState = Utils.findRequiredViewAsType(source, R.id.ll_state, "field 'llState'", LinearLayout.class);
    target.flContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'flContent'", FrameLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.tv_edit, "field 'tvEdit' and method 'onViewClicked'");
    target.tvEdit = Utils.castView(view, R.id.tv_edit, "field 'tvEdit'", TextView.class);
    tvEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    // The section containers from llCertify to llLeaveMsg are bound only as fields; unbind just
    // nulls them, with no listener to remove.
    target.llCertify = Utils.findRequiredViewAsType(source, R.id.ll_certify, "field 'llCertify'", LinearLayout.class);
    target.llAmbassador = Utils.findRequiredViewAsType(source, R.id.ll_ambassador, "field 'llAmbassador'", LinearLayout.class);
    target.llCondole = Utils.findRequiredViewAsType(source, R.id.ll_condole, "field 'llCondole'", LinearLayout.class);
    target.llProgress = Utils.findRequiredViewAsType(source, R.id.ll_progress, "field 'llProgress'", LinearLayout.class);
    target.llDonate = Utils.findRequiredViewAsType(source, R.id.ll_donate, "field 'llDonate'", LinearLayout.class);
    target.llLeaveMsg = Utils.findRequiredViewAsType(source, R.id.ll_leave_msg, "field 'llLeaveMsg'", LinearLayout.class);
    target.tvReject = Utils.findRequiredViewAsType(source, R.id.tv_reject, "field 'tvReject'", TextView.class);
    target.llLoveOperation = Utils.findRequiredView(source, R.id.ll_love_operation, "field 'llLoveOperation'");
    target.rlDeregulation = Utils.findRequiredViewAsType(source, R.id.rl_deregulation, "field 'rlDeregulation'",
        RelativeLayout.class);
    target.cmCharitableMarquee = Utils.findRequiredViewAsType(source, R.id.cm_charitable_marquee, "field 'cmCharitableMarquee'",
        CharitableMarquee.class);
    target.tvWaitCharitable = Utils.findRequiredViewAsType(source, R.id.tv_wait_charitable, "field 'tvWaitCharitable'",
        TextView.class);
    target.tvWasCharitable = Utils.findRequiredViewAsType(source, R.id.tv_was_charitable, "field 'tvWasCharitable'",
        TextView.class);
    // btnCharitable is the last of the sixteen clickable views; its kept reference is also the
    // last one cleared in unbind.
    view = Utils.findRequiredView(source, R.id.btn_charitable, "field 'btnCharitable' and method 'onViewClicked'");
    target.btnCharitable = Utils.castView(view, R.id.btn_charitable, "field 'btnCharitable'",
        Button.class);
    btnCharitableView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    target.rlVerify = Utils.findRequiredView(source, R.id.rl_verify, "field 'rlVerify'");
    target.tvIntroduce = Utils.findRequiredView(source, R.id.tv_introduce, "field 'tvIntroduce'");
    // svSwitch is the final lookup; once it returns, every field that unbind nulls has been
    // assigned.
    target.svSwitch = Utils.findRequiredViewAsType(source, R.id.sv_switch, "field 'svSwitch'", SlideDetailsLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonwealDetailFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing this.target before anything else makes a repeated call fail fast instead of running
    // the clean-up again.
    this.target = null;

    // Dropping every view field lets the fragment outlive its view hierarchy without holding on to
    // it. Any fragment code that reads these fields afterwards will see null.
    target.tvTitle = null;
    target.rivHead = null;
    target.tvNickName = null;
    target.tvSendTime = null;
    target.tvState = null;
    target.ivState = null;
    target.tvContent = null;
    target.tvLookAll = null;
    target.ivLookAll = null;
    target.llLookAll = null;
    target.llCertifyImg = null;
    target.tvAddress = null;
    target.tvNavigation = null;
    target.llLive = null;
    target.tvCertifyCount = null;
    target.tvHelpCertify = null;
    target.rivVerifyMore = null;
    target.llVerifyMember = null;
    target.tvVerifyMsg = null;
    target.ivVerifyArrow = null;
    target.tvLoveAmbassador = null;
    target.llLoveAmbassador = null;
    target.llLoveLiveCondole = null;
    target.tvDiscountTimerH = null;
    target.tvDiscountTimerM = null;
    target.tvDiscountTimerS = null;
    target.tvDiscountTimerMs = null;
    target.tvLoveState = null;
    target.tvLoveTargetAmount = null;
    target.tvLoveProgressAmount = null;
    target.tvLoveMembersCount = null;
    target.ppLoveProgress = null;
    target.llLoveDonateRanking = null;
    target.tvDonateMoney = null;
    target.llDonateMembers = null;
    target.tvLoveLeaveMsgCount = null;
    target.llLoveLeaveMsgMembers = null;
    target.tvSponsorName = null;
    target.btnPutAdvertisement = null;
    target.rivAdvertisement = null;
    target.tvLookAdvertisement = null;
    target.llParent = null;
    target.llLoveLeaveMsg = null;
    target.llLoveHelp = null;
    target.llLoveShare = null;
    target.llDonateRanking = null;
    target.llSponsor1 = null;
    target.llSponsor2 = null;
    target.llState = null;
    target.flContent = null;
    target.scrollView = null;
    target.tvEdit = null;
    target.llCertify = null;
    target.llAmbassador = null;
    target.llCondole = null;
    target.llProgress = null;
    target.llDonate = null;
    target.llLeaveMsg = null;
    target.tvReject = null;
    target.llLoveOperation = null;
    target.rlDeregulation = null;
    target.cmCharitableMarquee = null;
    target.tvWaitCharitable = null;
    target.tvWasCharitable = null;
    target.btnCharitable = null;
    target.rlVerify = null;
    target.tvIntroduce = null;
    target.svSwitch = null;

    // Listeners are removed through the kept references rather than target's fields, because those
    // fields were just nulled. Each removal also releases the listener's captured reference to the
    // fragment.
    llLookAllView.setOnClickListener(null);
    llLookAllView = null;
    tvNavigationView.setOnClickListener(null);
    tvNavigationView = null;
    tvHelpCertifyView.setOnClickListener(null);
    tvHelpCertifyView = null;
    rivVerifyMoreView.setOnClickListener(null);
    rivVerifyMoreView = null;
    tvLoveAmbassadorView.setOnClickListener(null);
    tvLoveAmbassadorView = null;
    llLoveDonateRankingView.setOnClickListener(null);
    llLoveDonateRankingView = null;
    tvDonateMoneyView.setOnClickListener(null);
    tvDonateMoneyView = null;
    tvLoveLeaveMsgCountView.setOnClickListener(null);
    tvLoveLeaveMsgCountView = null;
    btnPutAdvertisementView.setOnClickListener(null);
    btnPutAdvertisementView = null;
    rivAdvertisementView.setOnClickListener(null);
    rivAdvertisementView = null;
    tvLookAdvertisementView.setOnClickListener(null);
    tvLookAdvertisementView = null;
    llLoveLeaveMsgView.setOnClickListener(null);
    llLoveLeaveMsgView = null;
    llLoveHelpView.setOnClickListener(null);
    llLoveHelpView = null;
    llLoveShareView.setOnClickListener(null);
    llLoveShareView = null;
    tvEditView.setOnClickListener(null);
    tvEditView = null;
    // The sixteen kept references are cleared in the order the constructor set them. When a
    // clickable view is added or removed, the field list above, the constructor and these pairs
    // must change together.
    btnCharitableView.setOnClickListener(null);
    btnCharitableView = null;
  }
}
