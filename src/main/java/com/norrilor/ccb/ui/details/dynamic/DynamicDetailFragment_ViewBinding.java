/*
 * Connects DynamicDetailFragment to its layout. The constructor looks up each view by id in the
 * given root and stores it in the fragment's matching field. Eleven of those views also get a
 * click listener that forwards to the fragment's single onOperatorClicked, which has to tell them
 * apart by the clicked view. The binding keeps its own references to those eleven views so that
 * unbind can detach the listeners and null every fragment field. Construct this once for each root
 * view, and call unbind exactly once when that view is released.
 */
package com.norrilor.ccb.ui.details.dynamic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewStub;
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

import widget.PhotoContents;

/**
 * Binds DynamicDetailFragment's fields from the given root view and routes every clickable view to
 * onOperatorClicked. unbind undoes both.
 */
public class DynamicDetailFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind; unbind checks this field to refuse a second call.
   */
  private DynamicDetailFragment target;

  /**
   * This field and the ten after it hold only the views that got click listeners, so unbind can
   * remove those listeners. They are all set whenever target is non-null, because the constructor
   * throws before finishing if any lookup fails.
   */
  private View dynamicForwardView;

  private View dynamicCommentView;

  private View dynamicLikesView;

  private View viewMoreFabulousMemberView;

  private View toolbarMoreView;

  private View toolbarFollowView;

  private View dynamicFollowView;

  private View toolbarBackView;

  private View toolbarMemberLogoView;

  private View memberLogoView;

  private View dynamicVideoView;

  /**
   * Every lookup is required: a missing id or a view of the wrong class throws while binding. The
   * quoted strings only name the field, or the field and method, in that error message.
   */
  @UiThread
  public DynamicDetailFragment_ViewBinding(final DynamicDetailFragment target, View source) {
    this.target = target;

    // Reused for each clickable view between its lookup, its cast and its listener.
    View view;
    target.dynamicDetailCtl = Utils.findRequiredViewAsType(source, R.id.dynamic_detail_ctl, "field 'dynamicDetailCtl'", CollapsingToolbarLayout.class);
    target.dynamicDetailAbl = Utils.findRequiredViewAsType(source, R.id.dynamic_detail_abl, "field 'dynamicDetailAbl'", AppBarLayout.class);
    target.dynamicDetailTl = Utils.findRequiredViewAsType(source, R.id.dynamic_detail_tl, "field 'dynamicDetailTl'", Toolbar.class);
    target.dynamicMemberLl = Utils.findRequiredViewAsType(source, R.id.dynamic_member_ll, "field 'dynamicMemberLl'", LinearLayout.class);
    target.dynamicDetailLl = Utils.findRequiredViewAsType(source, R.id.dynamic_detail_ll, "field 'dynamicDetailLl'", LinearLayout.class);
    // Clickable views are looked up and cast in two steps so the uncast View can be kept for
    // unbind.
    view = Utils.findRequiredView(source, R.id.dynamic_follow_tv, "field 'dynamicFollowTv' and method 'onOperatorClicked'");
    target.dynamicFollowTv = Utils.castView(view, R.id.dynamic_follow_tv, "field 'dynamicFollowTv'", TextView.class);
    dynamicFollowView = view;
    // The debouncing listener drops clicks that follow one another too closely. Every listener
    // calls the same onOperatorClicked with the clicked view, so adding a clickable view only
    // means binding it here and handling its id there.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOperatorClicked(v);
      }
    });
    target.dynamicLocationTv = Utils.findRequiredViewAsType(source, R.id.dynamic_location_tv, "field 'dynamicLocationTv'", TextView.class);
    target.dynamicOperatorCountTv = Utils.findRequiredViewAsType(source, R.id.dynamic_operator_count_tv, "field 'dynamicOperatorCountTv'", TextView.class);
    target.dynamicContentTv = Utils.findRequiredViewAsType(source, R.id.dynamic_content_tv, "field 'dynamicContentTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.dynamic_forward_ll, "field 'dynamicForwardLl' and method 'onOperatorClicked'");
    target.dynamicForwardLl = Utils.castView(view, R.id.dynamic_forward_ll, "field 'dynamicForwardLl'", LinearLayout.class);
    dynamicForwardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOperatorClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.dynamic_likes_ll, "field 'dynamicLikesLl' and method 'onOperatorClicked'");
    target.dynamicLikesLl = Utils.castView(view, R.id.dynamic_likes_ll, "field 'dynamicLikesLl'", LinearLayout.class);
    dynamicLikesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOperatorClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.dynamic_comment_ll, "field 'dynamicCommentLl' and method 'onOperatorClicked'");
    target.dynamicCommentLl = Utils.castView(view, R.id.dynamic_comment_ll, "field 'dynamicCommentLl'", LinearLayout.class);
    dynamicCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOperatorClicked(v);
      }
    });
    // The field is filled from dynamic_forward_iv, not from an id that matches the field's name.
    target.dynamicOperatorIv = Utils.findRequiredViewAsType(source, R.id.dynamic_forward_iv, "field 'dynamicOperatorIv'", ImageView.class);
    target.dynamicLikesIv = Utils.findRequiredViewAsType(source, R.id.dynamic_likes_iv, "field 'dynamicLikesIv'", ImageView.class);
    target.dynamicLikesTv = Utils.findRequiredViewAsType(source, R.id.dynamic_likes_tv, "field 'dynamicLikesTv'", TextView.class);
    target.dynamicTimeTv = Utils.findRequiredViewAsType(source, R.id.dynamic_time_tv, "field 'dynamicTimeTv'", TextView.class);
    target.dynamicImagesNgv = Utils.findRequiredViewAsType(source, R.id.dynamic_images_ngv, "field 'dynamicImagesNgv'", PhotoContents.class);
    target.dynamicVideoRiv = Utils.findRequiredViewAsType(source, R.id.dynamic_video_riv, "field 'dynamicVideoRiv'", RatioImageView.class);
    view = Utils.findRequiredView(source, R.id.dynamic_video_fl, "field 'dynamicVideoFl' and method 'onOperatorClicked'");
    target.dynamicVideoFl = Utils.castView(view, R.id.dynamic_video_fl, "field 'dynamicVideoFl'", FrameLayout.class);
    dynamicVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOperatorClicked(v);
      }
    });
    target.dynamicMemberRl = Utils.findRequiredViewAsType(source, R.id.dynamic_member_rl, "field 'dynamicMemberRl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.member_logo_iv, "field 'memberLogoIv' and method 'onOperatorClicked'");
    target.memberLogoIv = Utils.castView(view, R.id.member_logo_iv, "field 'memberLogoIv'", ImageView.class);
    memberLogoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOperatorClicked(v);
      }
    });
    target.memberNameTv = Utils.findRequiredViewAsType(source, R.id.member_name_tv, "field 'memberNameTv'", TextView.class);
    // Filled from dynamic_likes_ll_list_ll, which is a different id from dynamic_likes_ll bound
    // above.
    target.dynamicLikesListLl = Utils.findRequiredViewAsType(source, R.id.dynamic_likes_ll_list_ll, "field 'dynamicLikesListLl'", LinearLayout.class);
    target.dynamicLikesRv = Utils.findRequiredViewAsType(source, R.id.dynamic_likes_rv, "field 'dynamicLikesRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.view_more_fabulous_member_tv, "field 'viewMoreFabulousMemberTv' and method 'onOperatorClicked'");
    target.viewMoreFabulousMemberTv = Utils.castView(view, R.id.view_more_fabulous_member_tv, "field 'viewMoreFabulousMemberTv'", TextView.class);
    viewMoreFabulousMemberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOperatorClicked(v);
      }
    });
    target.dynamicCommentListLl = Utils.findRequiredViewAsType(source, R.id.dynamic_comment_ll_list_ll, "field 'dynamicCommentListLl'", LinearLayout.class);
    target.dynamicCommentRv = Utils.findRequiredViewAsType(source, R.id.dynamic_comment_rv, "field 'dynamicCommentRv'", RecyclerView.class);
    target.adContainerRl = Utils.findRequiredViewAsType(source, R.id.ad_container_rl, "field 'adContainerRl'", RelativeLayout.class);
    target.adPictureRiv = Utils.findRequiredViewAsType(source, R.id.ad_picture_riv, "field 'adPictureRiv'", RatioImageView.class);
    // Typed as a plain ImageView, unlike adPictureRiv, even though its id is
    // advertisement_operator_riv.
    target.adOperatorRiv = Utils.findRequiredViewAsType(source, R.id.advertisement_operator_riv, "field 'adOperatorRiv'", ImageView.class);
    // These three fields hold the ViewStub objects themselves; anything a stub inflates later is
    // not bound here and is not cleared by unbind.
    target.dynamicDeleteVs = Utils.findRequiredViewAsType(source, R.id.dynamic_delete_vs, "field 'dynamicDeleteVs'", ViewStub.class);
    target.illegalAuthorVs = Utils.findRequiredViewAsType(source, R.id.illegal_author_vs, "field 'illegalAuthorVs'", ViewStub.class);
    target.illegalOtherVs = Utils.findRequiredViewAsType(source, R.id.illegal_other_vs, "field 'illegalOtherVs'", ViewStub.class);
    view = Utils.findRequiredView(source, R.id.toolbar_back_iv, "field 'toolbarBackIv' and method 'onOperatorClicked'");
    target.toolbarBackIv = Utils.castView(view, R.id.toolbar_back_iv, "field 'toolbarBackIv'", ImageView.class);
    toolbarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOperatorClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_more_iv, "field 'toolbarMoreIv' and method 'onOperatorClicked'");
    target.toolbarMoreIv = Utils.castView(view, R.id.toolbar_more_iv, "field 'toolbarMoreIv'", ImageView.class);
    toolbarMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOperatorClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_follow_tv, "field 'toolbarFollowTv' and method 'onOperatorClicked'");
    target.toolbarFollowTv = Utils.castView(view, R.id.toolbar_follow_tv, "field 'toolbarFollowTv'", TextView.class);
    toolbarFollowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOperatorClicked(v);
      }
    });
    // The toolbar title image is bound but, unlike the other toolbar views, gets no listener.
    target.toolbarTitleIv = Utils.findRequiredViewAsType(source, R.id.toolbar_title_iv, "field 'toolbarTitleIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_member_logo_iv, "field 'toolbarMemberLogoIv' and method 'onOperatorClicked'");
    target.toolbarMemberLogoIv = Utils.castView(view, R.id.toolbar_member_logo_iv, "field 'toolbarMemberLogoIv'", ImageView.class);
    toolbarMemberLogoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOperatorClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy lets this.target be cleared first while the fields are still nulled through the
    // copy.
    DynamicDetailFragment target = this.target;
    // A second unbind fails loudly instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields means it holds no views after its view is gone; code in the
    // fragment that runs after unbind will find these fields null.
    target.dynamicDetailCtl = null;
    target.dynamicDetailAbl = null;
    target.dynamicDetailTl = null;
    target.dynamicMemberLl = null;
    target.dynamicDetailLl = null;
    target.dynamicFollowTv = null;
    target.dynamicLocationTv = null;
    target.dynamicOperatorCountTv = null;
    target.dynamicContentTv = null;
    target.dynamicForwardLl = null;
    target.dynamicLikesLl = null;
    target.dynamicCommentLl = null;
    target.dynamicOperatorIv = null;
    target.dynamicLikesIv = null;
    target.dynamicLikesTv = null;
    target.dynamicTimeTv = null;
    target.dynamicImagesNgv = null;
    target.dynamicVideoRiv = null;
    target.dynamicVideoFl = null;
    target.dynamicMemberRl = null;
    target.memberLogoIv = null;
    target.memberNameTv = null;
    target.dynamicLikesListLl = null;
    target.dynamicLikesRv = null;
    target.viewMoreFabulousMemberTv = null;
    target.dynamicCommentListLl = null;
    target.dynamicCommentRv = null;
    target.adContainerRl = null;
    target.adPictureRiv = null;
    target.adOperatorRiv = null;
    target.dynamicDeleteVs = null;
    target.illegalAuthorVs = null;
    target.illegalOtherVs = null;
    target.toolbarBackIv = null;
    target.toolbarMoreIv = null;
    target.toolbarFollowTv = null;
    target.toolbarTitleIv = null;
    target.toolbarMemberLogoIv = null;

    // The listeners capture the fragment, so each one is removed before the view reference is
    // dropped. The order differs from the binding order, which has no effect because the steps are
    // independent.
    dynamicForwardView.setOnClickListener(null);
    dynamicForwardView = null;
    dynamicCommentView.setOnClickListener(null);
    dynamicCommentView = null;
    dynamicLikesView.setOnClickListener(null);
    dynamicLikesView = null;
    viewMoreFabulousMemberView.setOnClickListener(null);
    viewMoreFabulousMemberView = null;
    toolbarMoreView.setOnClickListener(null);
    toolbarMoreView = null;
    toolbarFollowView.setOnClickListener(null);
    toolbarFollowView = null;
    dynamicFollowView.setOnClickListener(null);
    dynamicFollowView = null;
    toolbarBackView.setOnClickListener(null);
    toolbarBackView = null;
    toolbarMemberLogoView.setOnClickListener(null);
    toolbarMemberLogoView = null;
    memberLogoView.setOnClickListener(null);
    memberLogoView = null;
    dynamicVideoView.setOnClickListener(null);
    dynamicVideoView = null;
  }
}
