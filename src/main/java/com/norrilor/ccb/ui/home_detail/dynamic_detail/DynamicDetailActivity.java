/*
 * Shows one moment loaded by the id passed in the launch intent: its author, text, video cover or
 * image grid, counters, an optional advertisement, and the first page of comments with their
 * replies. onCreate gets the services and calls loadMomentInfo. On success that call hides the
 * loading overlay and runs bindDynamicInfo, which starts loadComments; showComments then rebuilds
 * every comment row by hand inside llCommentList. Each network call runs on the io scheduler, is
 * observed on the main thread and is added to the shared disposables. Like, favorite, follow and
 * shield actions change the cached moment state and the views only after the server reports
 * success. A handler message posted five seconds after the first onStart reports a view, and it is
 * posted again after a failed attempt.
 */
package com.norrilor.ccb.ui.home_detail.dynamic_detail;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.Toolbar;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.norrilor.ccb.R;
import com.norrilor.ccb.http.CCBCode;
import com.norrilor.ccb.util.ImageUtils;
import com.norrilor.ccb.util.TimeUtils;
import com.norrilor.ccb.util.TextFormatUtils;
import com.norrilor.ccb.util.FormatUtils;
import com.norrilor.ccb.util.ToastUtils;
import com.norrilor.ccb.util.PopupHelper;
import com.norrilor.ccb.base.BaseActivity;
import com.norrilor.ccb.base.CCBApplication;
import com.norrilor.ccb.data.bean.AdEntity;
import com.norrilor.ccb.data.bean.BaseBean;
import com.norrilor.ccb.data.bean.BasePagerBean;
import com.norrilor.ccb.data.bean.CommentListEntity;
import com.norrilor.ccb.data.bean.DynamicInfoEntity;
import com.norrilor.ccb.data.bean.DynamicListEntity;
import com.norrilor.ccb.data.bean.HasSubCommentEntity;
import com.norrilor.ccb.data.bean.MemberEntity;
import com.norrilor.ccb.data.db.AdvertisementBean;
import com.norrilor.ccb.data.enum_type.OperationTypeEnum;
import com.norrilor.ccb.data.enum_type.ShowTypeEnum;
import com.norrilor.ccb.data.enum_type.TargetTypeEnum;
import com.norrilor.ccb.data.enum_type.ViewSizeEnum;
import com.norrilor.ccb.glide.ImageLoader;
import com.norrilor.ccb.http.ccb.AdvertisementService;
import com.norrilor.ccb.http.ccb.CommentService;
import com.norrilor.ccb.http.ccb.FeedbackService;
import com.norrilor.ccb.http.ccb.MomentService;
import com.norrilor.ccb.http.ccb.UserOperationService;
import com.norrilor.ccb.ui.common.picture.PictureBrowserActivity;
import com.norrilor.ccb.ui.common.video.VideoActivity;
import com.norrilor.ccb.ui.complaints.ComplaintTypesActivity;
import com.norrilor.ccb.ui.home_detail.AdvertisementDetailActivity;
import com.norrilor.ccb.ui.home_detail.article_detail.ArticleDetailActivity;
import com.norrilor.ccb.ui.home_detail.comment_detail.CommentDetailActivity;
import com.norrilor.ccb.ui.home_detail.comment_detail.MomentCommentListActivity;
import com.norrilor.ccb.ui.home_detail.goods_detail.GoodsDetailActivity;
import com.norrilor.ccb.ui.home_detail.street_detail.shop_detail.ShoppingDetailActivity;
import com.norrilor.ccb.ui.im.ImHelper;
import com.norrilor.ccb.ui.member.ccb_login.CCBLoginActivity;
import com.norrilor.ccb.ui.personal.detail.user.home.PersonalDetailActivity;
import com.norrilor.ccb.view.RatioImageView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.netease.nim.uikit.common.util.statusbar.StatusBarFontHelper;
import com.xyzlf.share.library.bean.ShareEntity;
import com.xyzlf.share.library.util.ShareUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

/**
 * 动态详情界面
 */
public class DynamicDetailActivity extends BaseActivity {

  /**
   * The view fields below are filled by ButterKnife.bind in onCreate, so nothing may read them
   * before setContentView and bind have run there.
   */
  @BindView(R.id.v_line)
  View vLine;
  @BindView(R.id.toolbar)
  Toolbar toolbar;
  @BindView(R.id.riv_head)
  RoundedImageView rivHead;
  @BindView(R.id.tv_nick_name)
  TextView tvNickName;
  @BindView(R.id.iv_sex)
  ImageView ivSex;
  @BindView(R.id.tv_age)
  TextView tvAge;
  @BindView(R.id.ll_sex_age)
  LinearLayout llSexAge;
  @BindView(R.id.iv_more)
  ImageView ivMore;
  @BindView(R.id.rl_dynamic_content)
  RelativeLayout rlDynamicContent;
  @BindView(R.id.tv_main_text)
  TextView tvMainText;
  @BindView(R.id.iv_video_start)
  ImageView ivVideoStart;
  @BindView(R.id.tv_dynamic_send_time)
  TextView tvDynamicSendTime;
  @BindView(R.id.tv_send_address)
  TextView tvSendAddress;
  @BindView(R.id.tv_view_count)
  TextView tvViewCount;
  @BindView(R.id.tv_share_count)
  TextView tvShareCount;
  @BindView(R.id.tv_comment_count)
  TextView tvCommentCount;
  @BindView(R.id.tv_fabulous_count)
  TextView tvFabulousCount;
  @BindView(R.id.ll_comment)
  LinearLayout llComment;
  @BindView(R.id.ll_share)
  LinearLayout llShare;
  @BindView(R.id.ll_fabulous)
  LinearLayout llFabulous;
  @BindView(R.id.iv_fabulous)
  ImageView ivFabulous;
  @BindView(R.id.tv_fabulous)
  TextView tvFabulous;
  @BindView(R.id.ll_operation)
  LinearLayout llOperation;
  @BindView(R.id.ll_comment_head)
  LinearLayout llCommentHead;
  @BindView(R.id.ll_comment_list)
  LinearLayout llCommentList;
  @BindView(R.id.riv_video_img)
  RatioImageView rivVideoImg;
  @BindView(R.id.rl_resource)
  RelativeLayout rlResource;
  @BindView(R.id.ll_images_layout)
  LinearLayout llImagesLayout;
  @BindView(R.id.ll_deregulation_other)
  LinearLayout llDeregulationOther;
  @BindView(R.id.ll_deregulation_author)
  LinearLayout llDeregulationAuthor;
  @BindView(R.id.ll_detail_delete)
  LinearLayout llDetailDelete;
  @BindView(R.id.rl_advertisement)
  RelativeLayout rlAdvertisement;
  @BindView(R.id.sv_scroll)
  ScrollView svScroll;
  @BindView(R.id.rl_top)
  View rlTop;
  @BindView(R.id.riv_advertisement)
  RatioImageView rivAdvertisement;
  /**
   * Loading overlay. It stays visible with a failure text and a hidden spinner when loading fails,
   * and tapping it retries the load through onViewClicked.
   */
  @BindView(R.id.rl_load_bg)
  RelativeLayout rlLoadBg;
  @BindView(R.id.tv_load)
  TextView tvLoad;
  @BindView(R.id.loading_progress)
  ProgressBar loadingProgress;

  /**
   * Set once in onCreate to the MOMENTS target type and sent with the comment, favorite and like
   * requests made for this moment.
   */
  private int targetType;
  /**
   * Read from EXTRA_DYNAMIC_ID in onCreate, with 0 when the extra is missing. The moment, view,
   * share, like and delete requests all use it.
   */
  private long dynamicId;

  /**
   * The service fields are obtained from the application component in onCreate, before
   * loadMomentInfo makes the first request.
   */
  private MomentService momentService;
  private CommentService commentService;
  private UserOperationService userOperationService;
  private FeedbackService feedbackService;
  private AdvertisementService advertisementService;
  /**
   * Collects the subscription of every request this screen makes, so they are all held in one
   * place.
   */
  private CompositeDisposable disposables;

  /**
   * Page of top-level comments from the last non-empty showComments. The comment like and unlike
   * handlers index into its data with selectedCommentIndex, so its order has to match the order of
   * the rows in llCommentList.
   */
  private BasePagerBean<CommentListEntity> commentPage;
  /**
   * Row position of the comment whose like area was last tapped. It is -1 until the first tap, is
   * set in the row listener in showComments, and is read by the like and unlike result handlers
   * when the response arrives.
   */
  private int selectedCommentIndex = -1;
  /**
   * Filled by loadMomentInfo. dynamic is replaced only when the response carries an info object;
   * while it is null, bindDynamicInfo shows the deleted layout.
   */
  private DynamicInfoEntity dynamicInfo;
  private DynamicListEntity dynamic;
  /**
   * Built from the moment's AdEntity in bindDynamicInfo. It stays null when the moment carries no
   * advertisement, and the ad tap branch checks for that.
   */
  private AdvertisementBean advertisement;
  /**
   * Changes only after a shield or unshield request succeeds. It starts false each time the screen
   * opens, labels the shield menu item, and is returned to the caller under wasShieldUser.
   */
  private boolean shieldedMember;
  private boolean favorited = true;
  /**
   * Type and id of the last item handed to ComplaintTypesActivity, either the moment or the
   * advertisement. Both are set just before that screen starts.
   */
  private long reportTargetId;
  /**
   * Lets onStart post the view-count message only on the first start of this instance, not each
   * time the user comes back from another screen.
   */
  private boolean started;
  private int reportTargetType;
  /**
   * True while loadMomentInfo is in flight. A retry tap on the overlay does nothing while it is
   * set, so only one load runs at a time.
   */
  private boolean loading;
  private boolean adShown;

  /**
   * Intent key for the moment id. start and startForResult put a long under it, and onCreate reads
   * it back.
   */
  public static final String EXTRA_DYNAMIC_ID = "dynamicId";
  /**
   * onActivityResult switches on the two request codes and the handler switches on
   * viewMessageWhat, so the three values must stay distinct.
   */
  private final int shareRequestCode = 1001;
  private final int viewMessageWhat = 1002;
  private final int commentRequestCode = 1003;

  /**
   * 将评论数据按照父级评论进行分组
   */
  private ArrayMap<Long, List<CommentListEntity>> groupSubComments(List<CommentListEntity> subList) {
    // Groups the flat reply list by parent comment id and keeps the server order within each
    // group. Entries that are null, or that have a null comment, are skipped. Example: replies A
    // (parent 7), B (parent 9) and C (parent 7) give {7: [A, C], 9: [B]}. The list itself must not
    // be null.
    ArrayMap<Long, List<CommentListEntity>> subsMap = new ArrayMap<>();
    for (int i = 0; i < subList.size(); i++) {
      CommentListEntity entity = subList.get(i);
      if (entity != null && entity.getComment() != null) {
        if (subsMap.containsKey(entity.getComment().getTargetCommentId())) {
          subsMap.get(entity.getComment().getTargetCommentId()).add(entity);
        } else {
          List<CommentListEntity> commentList = new ArrayList<>();
          commentList.add(entity);
          subsMap.put(entity.getComment().getTargetCommentId(), commentList);
        }
      }
    }

    return subsMap;
  }

  /**
   * The toolbar field is replaced with the one getToolBar returns, and the popups later anchor to
   * that field. The back arrow goes through onBackPressed, so the result extras are set on that
   * path too.
   */
  private void initToolbar() {
    setToolBar(R.id.toolbar, R.string.article_detail, 0);
    toolbar = getToolBar();
    toolbar.setBackgroundColor(getResources().getColor(R.color.white));
    setTitleTextColor(R.color.black_3);
    setToolbarNavigation(R.drawable.nim_actionbar_dark_back_icon, new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        onBackPressed();
      }
    });
  }

  /**
   * Sends a like for the comment with this id; a guest is sent to login instead. On success it
   * updates the cached entity at selectedCommentIndex and patches the icon and count of the
   * matching row in place, without rebuilding the list.
   */
  private void likeComment(long id) {
    if (ImHelper.isGuest()) {
      gotoLogin();
    } else {
      disposables.add(userOperationService.add(ImHelper.getToken(), id,
          OperationTypeEnum.FABULOUS.getType(), TargetTypeEnum.COMMENT.getType()).subscribeOn(
          Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(
          new DisposableObserver<BaseBean<Void>>() {
            @Override public void onNext(@NonNull BaseBean<Void> response) {
              handleResult(response);
            }

            @Override public void onError(@NonNull Throwable e) {
              if (!isFinishing()) {
                ToastUtils.showThrowable(e);
              }
            }

            @Override public void onComplete() {
            }

            public void handleResult(@NonNull BaseBean<Void> baseBean) {
              // Skips all view work once the activity is finishing, because the response can
              // arrive after the user has left.
              if (isFinishing()) {
                return;
              }
              if (baseBean == null) {
                return;
              }

              if (baseBean.isSuccess()) {
                // Checks the index against the current page, which a reload in loadComments may
                // have replaced while the request was in flight.
                if (selectedCommentIndex < commentPage.getData().size()) {
                  CommentListEntity entity = commentPage.getData().get(selectedCommentIndex);
                  if (entity != null) {
                    entity.setFabulous(true);
                    entity.setFabulousCount(entity.getFabulousCount() + 1);
                    // showComments adds the rows in page order and puts the look-more footer last,
                    // so data index i is child i. The row is patched only if it exists and has
                    // both views.
                    if (llCommentList.getChildCount() > selectedCommentIndex) {
                      View childAt = llCommentList.getChildAt(selectedCommentIndex);
                      if (childAt != null) {
                        ImageView imageView = (ImageView) childAt.findViewById(R.id.iv_comment_fabulous);
                        TextView textView = (TextView) childAt.findViewById(R.id.tv_fabulous_count);
                        if (imageView != null && textView != null) {
                          imageView.setImageResource(R.drawable.moment_fabulous);
                          textView.setText(entity.getFabulousCount() + "");
                        }
                      }
                    }
                  }
                }
              } else {
                ToastUtils.showBeanError(baseBean, false);
              }
            }
          }));
    }
  }

  /**
   * Works like likeComment but uses the cancel call. On success it clears the flag, lowers the
   * count by one and shows the unliked icon. Example: a count of 3 becomes 2.
   */
  private void unlikeComment(long id) {
    if (ImHelper.isGuest()) {
      gotoLogin();
    } else {
      disposables.add(userOperationService.cancel(ImHelper.getToken(), id,
          OperationTypeEnum.FABULOUS.getType(), TargetTypeEnum.COMMENT.getType()).subscribeOn(
          Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(
          new DisposableObserver<BaseBean<Void>>() {
            @Override public void onNext(@NonNull BaseBean<Void> response) {
              handleResult(response);
            }

            @Override public void onError(@NonNull Throwable e) {
              if (!isFinishing()) {
                ToastUtils.showThrowable(e);
              }
            }

            @Override public void onComplete() {
            }

            public void handleResult(@NonNull BaseBean<Void> baseBean) {
              if (isFinishing()) {
                return;
              }
              if (baseBean == null) {
                return;
              }

              if (baseBean.isSuccess()) {
                if (selectedCommentIndex < commentPage.getData().size()) {
                  CommentListEntity entity = commentPage.getData().get(selectedCommentIndex);
                  if (entity != null) {
                    entity.setFabulous(false);
                    entity.setFabulousCount(entity.getFabulousCount() - 1);
                    if (llCommentList.getChildCount() > selectedCommentIndex) {
                      View childAt = llCommentList.getChildAt(selectedCommentIndex);
                      if (childAt != null) {
                        ImageView imageView = (ImageView) childAt.findViewById(R.id.iv_comment_fabulous);
                        TextView textView = (TextView) childAt.findViewById(R.id.tv_fabulous_count);
                        if (imageView != null && textView != null) {
                          imageView.setImageResource(R.drawable.moment_unfabulous);
                          textView.setText(entity.getFabulousCount() + "");
                        }
                      }
                    }
                  }
                }
              } else {
                ToastUtils.showBeanError(baseBean, false);
              }
            }
          }));
    }
  }

  /**
   * Fills one reply box with at most three text rows. Each row colours the author's nickname, and
   * for a reply to someone it also colours that person's nickname. Tapping a row opens the input
   * aimed at that author and at the same parent comment.
   */
  private void showSubComments(LinearLayout subLayout, List<CommentListEntity> subList) {
    // The box is cleared first, so calling this again on the same box replaces its rows instead of
    // adding more.
    subLayout.removeAllViews();
    LinearLayout.LayoutParams layoutParams =
        new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
    layoutParams.setMargins(0, 0, 0, UIUtil.dip2px(this, 5));

    // Two span objects are needed because one span instance can be attached only once per
    // Spannable; setting nameSpan on a second range would move it there.
    ForegroundColorSpan nameSpan =
        new ForegroundColorSpan(getResources().getColor(R.color.main_color));
    ForegroundColorSpan parentNameSpan =
        new ForegroundColorSpan(getResources().getColor(R.color.main_color));
    // The cap is three rows. showComments shows the reply-count label only when a group holds more
    // than three replies.
    for (int i = 0; i < subList.size() && i < 3; i++) {
      CommentListEntity subCommentEntity = subList.get(i);

      // A reply without a member is skipped, but its position still counts toward the three-row
      // cap.
      if (subCommentEntity.getMember() == null) {
        continue;
      }

      TextView textView = new TextView(DynamicDetailActivity.this);
      textView.setTextColor(getResources().getColor(R.color.black_3));
      SpannableStringBuilder builder = new SpannableStringBuilder();
      MemberEntity parentMember = subCommentEntity.getParent();

      if (parentMember != null) {
        // 被回复者的昵称
        String parentName = parentMember.getNickName();
        builder.append(subCommentEntity.getMember().getNickName()).append(" 回复 ");
        builder.setSpan(nameSpan, 0,
            subCommentEntity.getMember().getNickName().length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        // Start of the replied-to name: the author's nickname length plus 4 for the separator,
        // which is a space, two characters and a space. Example: a three-character nickname gives
        // index 7, so the second span covers 7 to 7 + length of the parent nickname.
        int index = subCommentEntity.getMember().getNickName().length() + 4;
        builder.append(parentName)
            .append(":")
            .append(subCommentEntity.getComment().getContent());
        builder.setSpan(parentNameSpan, index, index + parentName.length(),
            Spanned.SPAN_INCLUSIVE_INCLUSIVE);
      } else {
        builder.append(subCommentEntity.getMember().getNickName())
            .append(": ")
            .append(subCommentEntity.getComment().getContent());
        builder.setSpan(nameSpan, 0,
            subCommentEntity.getMember().getNickName().length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
      }

      textView.setText(builder);
      textView.setLayoutParams(layoutParams);
      textView.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          // The target comment is the reply's own parent id, not the reply's id, so the new reply
          // is grouped under the same top-level comment.
          showCommentInput(subCommentEntity.getMember().getNickName(),
              subCommentEntity.getMember().getId(), subCommentEntity.getComment().getTargetCommentId());
        }
      });
      subLayout.addView(textView);
    }
  }

  /**
   * Rebuilds the whole comment section from one response. If there is at least one top-level
   * comment, it inflates a row for each, attaches the grouped replies, and adds a look-more footer
   * when the server total exceeds the page. Otherwise it shows the empty placeholder. commentPage
   * is replaced only on the non-empty path.
   */
  private void showComments(HasSubCommentEntity subCommentEntity) {
    // All old rows go first, because each reload redraws the section from scratch.
    llCommentList.removeAllViews();
    if (subCommentEntity != null
        && subCommentEntity.getCommentInfo() != null
        && subCommentEntity.getCommentInfo().getData() != null
        && subCommentEntity.getCommentInfo().getData().size() != 0) {
      commentPage = subCommentEntity.getCommentInfo();
      // 设置评论数目
      tvCommentCount.setText(
          String.format(getString(R.string.comment_count), dynamic.getOperationCount().getCommentCount()));

      // Replies arrive in their own flat list and are matched to rows through each top-level
      // comment's id.
      ArrayMap<Long, List<CommentListEntity>> collect = groupSubComments(subCommentEntity.getSubCommentInfo());
      for (int i = 0; i < commentPage.getData().size(); i++) {
        // Each row is inflated without a parent, so its layout params come from addView below.
        View root = View.inflate(DynamicDetailActivity.this, R.layout.holder_article_comment, null);
        ImageView ivHead = (ImageView) root.findViewById(R.id.riv_head);
        TextView tvNickName = (TextView) root.findViewById(R.id.tv_nick_name);
        TextView tvSendTime = (TextView) root.findViewById(R.id.tv_send_time);
        TextView tvCommentContent = (TextView) root.findViewById(R.id.tv_comment_content);
        TextView tvSonCommentCount = (TextView) root.findViewById(R.id.tv_son_comment_count);
        TextView tvCommentSon = (TextView) root.findViewById(R.id.tv_comment_son);
        LinearLayout llSonComment = (LinearLayout) root.findViewById(R.id.ll_son_comment);
        ImageView ivFabulous = (ImageView) root.findViewById(R.id.iv_comment_fabulous);
        TextView tvFabulousCount = (TextView) root.findViewById(R.id.tv_fabulous_count);
        View layoutFabulous = root.findViewById(R.id.ll_comment_fabulous);

        CommentListEntity entity = commentPage.getData().get(i);
        tvFabulousCount.setText(entity.getFabulousCount() + "");
        ImageUtils.loadAvatarThumbnail(DynamicDetailActivity.this, entity.getMember().getHeadPortrait(), ivHead,
            entity.getMember().getSex());
        ivHead.setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View v) {
            PersonalDetailActivity.startFromCCB(DynamicDetailActivity.this, entity.getMember());
          }
        });
        tvNickName.setText(entity.getMember().getNickName());
        tvSendTime.setText(
            TimeUtils.formatTime("MM-dd HH:mm", entity.getComment().getCreationDate()));
        tvCommentContent.setText(entity.getComment().getContent());
        if (entity.isFabulous()) {
          ivFabulous.setImageResource(R.drawable.moment_fabulous);
        } else {
          ivFabulous.setImageResource(R.drawable.moment_unfabulous);
        }
        // The loop index is copied into a final local, so each listener records its own row
        // position for the like and unlike handlers to find later.
        final int index = i;
        layoutFabulous.setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View v) {
            selectedCommentIndex = index;
            // isFabulous is read at tap time, and the handlers flip it on success, so taps on one
            // row alternate between like and unlike.
            if (entity.isFabulous()) {
              unlikeComment(entity.getComment().getId());
            } else {
              likeComment(entity.getComment().getId());
            }
          }
        });
        // Reply area. If childCount is 0, the count label is hidden. If replies for this comment
        // came back, up to three are shown, and the label appears only when more than three
        // arrived; it is then filled with childCount, not with the number received.
        if (entity.getChildCount() == 0) {
          tvSonCommentCount.setVisibility(View.GONE);
        } else if (collect.containsKey(entity.getComment().getId())) {
          List<CommentListEntity> commentListEntities = collect.get(entity.getComment().getId());
          showSubComments(llSonComment, commentListEntities);
          llSonComment.setVisibility(View.VISIBLE);
          if (commentListEntities.size() <= 3) {
            tvSonCommentCount.setVisibility(View.GONE);
          } else {
            tvSonCommentCount.setText(
                String.format(getString(R.string.comment_son_count), entity.getChildCount()));
          }
        }
        // Opens the comment detail for a result. Because it uses commentRequestCode,
        // onActivityResult reloads the comments when that screen returns RESULT_OK.
        root.setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View v) {
            if (dynamic != null) {
              if (dynamic.getMoment() != null) {
                CommentDetailActivity.startForResult(DynamicDetailActivity.this,
                    commentRequestCode, dynamic.getMoment().getId(), targetType, entity.getComment().getId(),
                    dynamic);
              }
            }
          }
        });
        tvCommentSon.setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View v) {
            // Replies to the top-level comment itself: the target member id is 0 and the target
            // comment is this comment's id.
            showCommentInput(entity.getMember().getNickName(), 0, entity.getComment().getId());
          }
        });
        llCommentList.addView(root);
      }

      // Example: a total of 12 with 3 rows loaded adds the footer; a total of 3 with 3 rows does
      // not.
      if (commentPage.getTotal() > commentPage.getData().size()) {
        View inflate = View.inflate(DynamicDetailActivity.this, R.layout.holder_look_more, null);
        inflate.setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View v) {
            if (dynamic != null) {
              // The full list screen also uses commentRequestCode, so returning from it with
              // RESULT_OK reloads this page.
              MomentCommentListActivity.start(DynamicDetailActivity.this, commentRequestCode, dynamic,
                  targetType, FormatUtils.getMomentsUrl(dynamic.getMoment().getId()));
            }
          }
        });

        // 查看更多
        llCommentList.addView(inflate);
      }
    } else {
      // Empty, null or incomplete data ends here: the header shows 0 through the consult_count
      // string, and one placeholder view takes the place of the rows.
      tvCommentCount.setText(
          String.format(getString(R.string.consult_count), 0));
      View inflate = View.inflate(DynamicDetailActivity.this, R.layout.cm_empty, null);
      ImageView imageView = (ImageView) inflate.findViewById(R.id.empty_iv);
      imageView.setImageResource(R.drawable.empty_comment);
      TextView tvEmpty = (TextView) inflate.findViewById(R.id.empty_msg_tv);
      tvEmpty.setText("快来抢占沙发");
      llCommentList.addView(inflate);
    }
  }

  /**
   * 显示评论输入
   *
   * @param nickName 回复的评论的昵称
   * @param targetMemberId 被回复的人的id
   * @param targetCommentId 被回复的评论的id
   */
  private void showCommentInput(String nickName, long targetMemberId, long targetCommentId) {
    // Opens a bottom popup with an edit box and a send button over a dimmed window; a guest goes
    // to login instead. An empty nickName keeps the layout's default hint. The comment button in
    // onViewClicked passes 0 for both target ids.
    if (ImHelper.isGuest()) {
      gotoLogin();
    } else {
      View contentView = View.inflate(DynamicDetailActivity.this, R.layout.popup_comment_edit, null);
      final PopupWindow popupWindow =
          new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
              ViewGroup.LayoutParams.WRAP_CONTENT);
      EditText editText = (EditText) contentView.findViewById(R.id.et_comment);
      Button btnSend = (Button) contentView.findViewById(R.id.btn_send);
      editText.setFocusable(true);
      editText.setFocusableInTouchMode(true);
      editText.requestFocus();
      if (!TextUtils.isEmpty(nickName)) {
        editText.setHint(String.format(getString(R.string.comment_user_hint), nickName));
      }
      // Losing focus closes the popup, so the input box never stays on screen without focus.
      editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
        @Override public void onFocusChange(View v, boolean hasFocus) {
          if (!hasFocus) {
            popupWindow.dismiss();
          }
        }
      });
      btnSend.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          // The popup is dismissed before submitting, so the dismiss listener restores the window
          // alpha however the request ends.
          popupWindow.dismiss();
          submitComment(editText.getText().toString(), targetMemberId, targetCommentId);
        }
      });
      popupWindow.setTouchable(true);
      popupWindow.setFocusable(true);
      popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
      popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
      // A non-null background lets the popup close on an outside touch or back press on older
      // platform versions.
      popupWindow.setBackgroundDrawable(new BitmapDrawable());
      // Dims the activity while the popup is showing. The dismiss listener restores full alpha on
      // every dismissal path, whether send, focus loss or an outside tap.
      PopupHelper.setWindowAlpha(this, 0.5f);
      popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
        @Override public void onDismiss() {
          PopupHelper.setWindowAlpha(DynamicDetailActivity.this, 1f);
        }
      });
      popupWindow.showAtLocation(toolbar, Gravity.BOTTOM, 0, 0);
      // The keyboard is asked for 50 ms later, once the popup has been shown and its edit box is
      // attached.
      handler.postDelayed(new Runnable() {
        @Override public void run() {
          InputMethodManager imm =
              (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
          imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
        }
      }, 50);
    }
  }

  /**
   * Builds the overflow menu for the moment. Nothing opens until a moment with an operation state
   * has loaded. The labels follow the current follow, favorite and shield state. The author sees
   * only delete; other users see follow, collect, shield and report.
   */
  private void showMoreMenu() {
    if (dynamic == null) {
      return;
    }
    if (dynamic.getOperationStatue() == null) {
      return;
    }
    final View contentView = View.inflate(this, R.layout.popup_operation_more, null);
    final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    View llFollow = contentView.findViewById(R.id.ll_follow);
    final ImageView ivFollow = (ImageView) contentView.findViewById(R.id.iv_follow);
    final TextView tvFollow = (TextView) contentView.findViewById(R.id.tv_follow);
    View llCollect = contentView.findViewById(R.id.ll_collect);
    final ImageView ivCollect = (ImageView) contentView.findViewById(R.id.iv_collect);
    final TextView tvCollect = (TextView) contentView.findViewById(R.id.tv_collect);
    View llShield = contentView.findViewById(R.id.ll_shield);
    final ImageView ivShield = (ImageView) contentView.findViewById(R.id.iv_shield);
    final TextView tvShield = (TextView) contentView.findViewById(R.id.tv_shield);
    View llReport = contentView.findViewById(R.id.ll_report);
    final ImageView ivReport = (ImageView) contentView.findViewById(R.id.iv_report);
    final TextView tvReport = (TextView) contentView.findViewById(R.id.tv_report);
    final View v1 = contentView.findViewById(R.id.v_1);
    View llStatement = contentView.findViewById(R.id.ll_statement);
    TextView tvState = (TextView) contentView.findViewById(R.id.tv_statement);
    View llDelete = contentView.findViewById(R.id.ll_delete);
    // The statement row is always hidden here, even though it still gets the shared click
    // listener.
    llStatement.setVisibility(View.GONE);
    if (dynamic.getOperationStatue().isIsFollow()) {
      tvFollow.setText(R.string.operation_un_follow);
      ivFollow.setImageResource(R.drawable.ic_more_un_follow);
    }

    if (dynamic.getOperationStatue().isIsFavorites()) {
      tvCollect.setText(R.string.operation_un_collect);
    }

    if (shieldedMember) {
      tvShield.setText(R.string.operation_cancel_shield_member);
      ivShield.setImageResource(R.drawable.cancel_shield_user_icon);
    }

    // Ownership is checked against the logged-in member, so the same menu layout serves both
    // cases.
    if (isOwnMoment()) {
      llFollow.setVisibility(View.GONE);
      llCollect.setVisibility(View.GONE);
      llShield.setVisibility(View.GONE);
      llReport.setVisibility(View.GONE);
    } else {
      llDelete.setVisibility(View.GONE);
      v1.setVisibility(View.GONE);
    }

    View.OnClickListener clickListener = new View.OnClickListener() {
      @Override public void onClick(View v) {
        // A guest is sent to login and the popup stays open. Any other user gets the action chosen
        // by view id, and the popup closes afterwards.
        if (ImHelper.isGuest()) {
          gotoLogin();
        } else {
          switch (v.getId()) {
            case R.id.ll_collect:
              if (dynamic.getOperationStatue().isIsFavorites()) {
                unfavoriteMoment();
              } else {
                favoriteMoment();
              }
              break;
            case R.id.ll_shield:
              if (shieldedMember) {
                unshieldMember();
              } else {
                shieldMember();
              }
              break;
            case R.id.ll_report:
              reportTargetType = TargetTypeEnum.MOMENTS.getType();
              // The report target is stored in the fields before ComplaintTypesActivity starts.
              reportTargetId = dynamic.getMoment().getId();
              ComplaintTypesActivity.start(DynamicDetailActivity.this, reportTargetType, reportTargetId);
              break;
            case R.id.ll_follow:
              if (dynamic.getOperationStatue().isIsFollow()) {
                unfollowMember();
              } else {
                followMember();
              }
              break;
            case R.id.ll_delete:
              deleteMoment();
              break;
            default:
              break;
          }
          popupWindow.dismiss();
        }
      }
    };

    llFollow.setOnClickListener(clickListener);
    llCollect.setOnClickListener(clickListener);
    llShield.setOnClickListener(clickListener);
    llReport.setOnClickListener(clickListener);
    llStatement.setOnClickListener(clickListener);
    llDelete.setOnClickListener(clickListener);
    // measure(0, 0) passes UNSPECIFIED specs and gives the popup's natural width. That width
    // right-aligns it under the toolbar: x = toolbar width − popup width − 10 px. Example: a 1080
    // px toolbar and a 300 px popup give x = 770.
    contentView.measure(0, 0);
    int measuredWidth = contentView.getMeasuredWidth();
    popupWindow.setFocusable(true);
    popupWindow.setBackgroundDrawable(new BitmapDrawable());
    popupWindow.setTouchable(true);
    // Dismissing restores full window alpha, matching the dimming applied just before
    // showAsDropDown.
    popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
      @Override public void onDismiss() {
        PopupHelper.setWindowAlpha(DynamicDetailActivity.this, 1f);
        popupWindow.dismiss();
      }
    });
    PopupHelper.setWindowAlpha(this, 0.5f);
    popupWindow.showAsDropDown(toolbar, toolbar.getWidth() - measuredWidth - 10, -20);
  }

  /**
   * Shields the moment's author for the moments target. On success, shieldedMember becomes true,
   * so the menu shows the cancel label next time and onBackPressed returns wasShieldUser = true.
   */
  private void shieldMember() {
    disposables.add(
        userOperationService.shieldMemberForTarget(ImHelper.getToken(), dynamic.getMember().getId(),
            TargetTypeEnum.MOMENTS.getType()).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(new DisposableObserver<BaseBean>() {
              @Override public void onNext(@NonNull BaseBean response) {
                handleResult(response);
              }

              @Override public void onError(@NonNull Throwable e) {
                if (isActive()) {
                  ToastUtils.showThrowable(e);
                }
              }

              @Override public void onComplete() {

              }

              public void handleResult(@NonNull BaseBean baseBean) {
                if (isActive() && baseBean != null) {
                  if (baseBean.isSuccess()) {
                    ToastUtils.showToast("屏蔽成功");
                    shieldedMember = true;
                  } else {
                    ToastUtils.showBeanError(baseBean, false);
                  }
                }
              }
            }));
  }

  /**
   * Reverses shieldMember through cancelShield; shieldedMember becomes false only after the server
   * reports success.
   */
  private void unshieldMember() {
    disposables.add(
        userOperationService.cancelShield(ImHelper.getToken(), dynamic.getMember().getId(),
            TargetTypeEnum.MOMENTS.getType()).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(new DisposableObserver<BaseBean>() {
              @Override public void onNext(@NonNull BaseBean response) {
                handleResult(response);
              }

              @Override public void onError(@NonNull Throwable e) {
                if (isActive()) {
                  ToastUtils.showThrowable(e);
                }
              }

              @Override public void onComplete() {
              }

              public void handleResult(@NonNull BaseBean baseBean) {
                if (isActive() && baseBean != null) {
                  if (baseBean.isSuccess()) {
                    ToastUtils.showToast("取消屏蔽成功");
                    shieldedMember = false;
                  } else {
                    ToastUtils.showBeanError(baseBean, false);
                  }
                }
              }
            }));
  }

  /**
   * Deletes the moment with momentService.cancel. On success it finishes with RESULT_OK and the
   * response code under "code". It calls finish directly, not onBackPressed, so the shield and
   * favorite extras are not added on this path.
   */
  private void deleteMoment() {
    disposables.add(momentService.cancel(ImHelper.getToken(), dynamicId)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeWith(new DisposableObserver<BaseBean<Void>>() {
          @Override public void onNext(@NonNull BaseBean<Void> response) {
            handleResult(response);
          }

          @Override public void onError(@NonNull Throwable e) {
            if (isActive()) {
              ToastUtils.showThrowable(e);
            }
          }

          @Override public void onComplete() {

          }

          public void handleResult(@NonNull BaseBean<Void> baseBean) {
            if (isActive()) {
              if (baseBean.isSuccess()) {
                ToastUtils.showToast("删除成功");
                Intent intent = new Intent();
                intent.putExtra("code", baseBean.getCode());
                setResult(RESULT_OK, intent);
                finish();
              } else {
                ToastUtils.showBeanError(baseBean, false);
              }
            }
          }
        }));
  }

  /**
   * Adds the moment to favorites for targetType. On success it sets isFavorites on the cached
   * state, which drives the collect label in the menu and the isCollection extra in onBackPressed.
   */
  private void favoriteMoment() {
    if (ImHelper.isGuest()) {
      gotoLogin();
    } else {
      disposables.add(userOperationService.add(ImHelper.getToken(), dynamic.getMoment().getId(), OperationTypeEnum.FAVORITES.getType(), targetType)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribeWith(new DisposableObserver<BaseBean<Void>>() {
            @Override
            public void onNext(BaseBean<Void> response) {
              handleResult(response);
            }

            public void handleResult(BaseBean<Void> baseBean) {
              if (baseBean.getCode() == CCBCode.CCB_SUCCESS) {
                ToastUtils.showToast("收藏成功");
                dynamic.getOperationStatue().setIsFavorites(true);
                favorited = true;
              } else {
                ToastUtils.showBeanError(baseBean, false);
              }
            }

            @Override
            public void onError(Throwable e) {
              ToastUtils.showThrowable(e);
            }

            @Override
            public void onComplete() {

            }
          }));
    }
  }

  /**
   * Removes the favorite. On success it clears isFavorites, so the menu offers collect again and
   * onBackPressed reports isCollection = false.
   */
  private void unfavoriteMoment() {
    if (ImHelper.isGuest()) {
      gotoLogin();
    } else {
      disposables.add(
          userOperationService.cancel(ImHelper.getToken(), dynamic.getMoment().getId(), OperationTypeEnum.FAVORITES.getType(), targetType)
              .subscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread())
              .subscribeWith(new DisposableObserver<BaseBean<Void>>() {
                @Override
                public void onNext(BaseBean<Void> baseBean) {
                  handleResult(baseBean);
                }

                @Override
                public void onError(Throwable e) {
                  if (isActive()) {
                    ToastUtils.showThrowable(e);
                  }
                }

                @Override public void onComplete() {

                }

                public void handleResult(BaseBean<Void> baseBean) {
                  if (isActive()) {
                    if (baseBean.getCode() == CCBCode.CCB_SUCCESS) {
                      ToastUtils.showToast("取消收藏成功");
                      dynamic.getOperationStatue().setIsFavorites(false);
                      favorited = false;
                    } else {
                      ToastUtils.showBeanError(baseBean, false);
                    }
                  }
                }
              }));
    }
  }

  /**
   * Follows the moment's author. On success the cached isFollow becomes true, so the next menu
   * shows the unfollow label and icon.
   */
  private void followMember() {
    if (ImHelper.isGuest()) {
      gotoLogin();
    } else {
      disposables.add(userOperationService.followMember(ImHelper.getToken(), dynamic.getMember().getId())
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribeWith(new DisposableObserver<BaseBean<Void>>() {
            @Override
            public void onNext(BaseBean<Void> response) {
              handleResult(response);
            }

            public void handleResult(BaseBean<Void> baseBean) {
              if (baseBean.getCode() == CCBCode.CCB_SUCCESS) {
                ToastUtils.showToast("关注成功");
                dynamic.getOperationStatue().setIsFollow(true);
              } else {
                ToastUtils.showBeanError(baseBean, false);
              }
            }

            @Override
            public void onError(Throwable e) {
              ToastUtils.showThrowable(e);
            }

            @Override
            public void onComplete() {

            }
          }));
    }
  }

  /**
   * Unfollows the author. The cached isFollow is cleared only on a success code, and a failure
   * shows the server's error.
   */
  private void unfollowMember() {
    if (ImHelper.isGuest()) {
      gotoLogin();
    } else {
      disposables.add(
          userOperationService.cancelFollow(ImHelper.getToken(), dynamic.getMember().getId()).subscribeOn(
              Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(
              new DisposableObserver<BaseBean<Void>>() {
                @Override
                public void onNext(BaseBean<Void> baseBean) {
                  handleResult(baseBean);
                }

                @Override
                public void onError(Throwable e) {
                  ToastUtils.showThrowable(e);
                }

                @Override public void onComplete() {

                }

                public void handleResult(@NonNull BaseBean<Void> baseBean) {
                  if (baseBean.getCode() == CCBCode.CCB_SUCCESS) {
                    ToastUtils.showToast("取消关注成功");
                    dynamic.getOperationStatue().setIsFollow(false);
                  } else {
                    ToastUtils.showBeanError(baseBean, false);
                  }
                }
              }));
    }
  }

  /**
   * Reads dynamic's member, so it needs a loaded moment. showMoreMenu calls it only after its null
   * checks.
   */
  private boolean isOwnMoment() {
    return ImHelper.isCurrentMember(dynamic.getMember().getId());
  }

  // 广告更多菜单：举报、移除
  private void showAdMoreMenu() {
    // The ad menu offers report and remove; both close the popup after acting.
    final View contentView = View.inflate(this, R.layout.popup_advertisement_more, null);
    final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    View reportView = contentView.findViewById(R.id.tv_advertisement_report);
    View removeView = contentView.findViewById(R.id.remove);
    // The measured size positions the popup: offsets of −width and −height + half the icon height.
    // Example: a popup of 200 × 120 and a 48 px icon give offsets (−200, −96).
    contentView.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    int width = contentView.getMeasuredWidth();
    int height = contentView.getMeasuredHeight();
    reportView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        reportTargetType = TargetTypeEnum.ADVERTISEMENT.getType();
        reportTargetId = advertisement.getId();
        ComplaintTypesActivity.start(DynamicDetailActivity.this, reportTargetType, reportTargetId);
        popupWindow.dismiss();
      }
    });
    removeView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // Remove only hides the ad block on this screen; no request is sent here.
        adShown = false;
        rlAdvertisement.setVisibility(View.GONE);
        popupWindow.dismiss();
      }
    });

    popupWindow.setOutsideTouchable(true);
    popupWindow.setBackgroundDrawable(new BitmapDrawable());
    popupWindow.setFocusable(true);
    popupWindow.showAsDropDown(ivMore, -width, -height + ivMore.getHeight() / 2);
  }

  /**
   * Fetches the moment. loading stays true until a result or an error arrives. A success code
   * hides the overlay and binds even when the data is null; bindDynamicInfo then shows the deleted
   * layout. A failure code or an error leaves the overlay up with a failure text, so a tap can
   * retry.
   */
  private void loadMomentInfo() {
    loading = true;
    disposables.add(momentService.getMomentInfo(ImHelper.getToken(), dynamicId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableObserver<BaseBean<DynamicInfoEntity>>() {
      @Override public void onNext(@NonNull BaseBean<DynamicInfoEntity> dynamicInfoEntityBaseBean) {
        handleResult(dynamicInfoEntityBaseBean);
      }

      @Override public void onError(@NonNull Throwable e) {
        if (isActive()) {
          loading = false;
          tvLoad.setText(R.string.msg_load_fail);
          loadingProgress.setVisibility(View.GONE);
          ToastUtils.showThrowable(e);
        }
      }

      @Override public void onComplete() {
      }

      private void handleResult(@NonNull BaseBean<DynamicInfoEntity> dynamicInfoEntityBaseBean) {
        if (isActive()) {
          loading = false;
          if (dynamicInfoEntityBaseBean.getCode() == CCBCode.CCB_SUCCESS) {
            // dynamic is reassigned only when the info object is present, so a null payload leaves
            // the earlier value in place.
            dynamicInfo = dynamicInfoEntityBaseBean.getData();
            if (dynamicInfo != null) {
              dynamic = dynamicInfo.getMomentsDetails();
            }
            rlLoadBg.setVisibility(View.GONE);
            bindDynamicInfo();
          } else {
            tvLoad.setText(R.string.msg_load_fail);
            loadingProgress.setVisibility(View.GONE);
            ToastUtils.showBeanError(dynamicInfoEntityBaseBean, false);
          }
        }
      }
    }));
  }

  /**
   * Picks one of three layouts: deleted (no moment, or isDelete is 1), hidden (statue is -1, with
   * a different message for the author and for others), or full content. Only the full path starts
   * loadComments and fills in the media, advertisement and counters.
   */
  private void bindDynamicInfo() {
    if (dynamic == null || dynamic.getMoment() == null || dynamic.getMoment().getIsDelete() == 1) {
      llOperation.setVisibility(View.GONE);
      svScroll.setVisibility(View.GONE);
      llDetailDelete.setVisibility(View.VISIBLE);
    } else {
      if (dynamic.getMoment().getStatue() == -1) {
        // 状态为 -1 时隐藏内容，按是否作者本人显示不同提示
        llOperation.setVisibility(View.GONE);
        svScroll.setVisibility(View.GONE);
        if (ImHelper.isCurrentMember(dynamic.getMember().getId())) {
          llDeregulationAuthor.setVisibility(View.VISIBLE);
        } else {
          llDeregulationOther.setVisibility(View.VISIBLE);
        }
      } else {
        // 设置评论数目
        tvCommentCount.setText(
            String.format(getString(R.string.comment_count), 0));
        // 评论列表
        loadComments();
        // 头像
        ImageUtils.loadAvatarThumbnail(this, dynamic.getMember().getHeadPortrait(), rivHead,
            dynamic.getMember().getSex());
        // 昵称
        tvNickName.setText(dynamic.getMember().getNickName());
        // 文字说明
        tvMainText.setText(dynamic.getMoment().getContent());
        tvDynamicSendTime.setText(dynamic.getSendDate());
        // The age comes from the birthday through FormatUtils, and the address is the send
        // district followed by the distance from the current location.
        tvAge.setText(FormatUtils.getAge(dynamic.getMember().getBirthday()) + "");
        tvSendAddress.setText(
            dynamic.getSendDistrict() + dynamic.getDistance(ImHelper.getLatitude(), ImHelper.getLongitude()));
        // Sex 0 switches the badge to the female style; any other value keeps the layout's
        // defaults.
        if (dynamic.getMember().getSex() == 0) {
          // 女性
          llSexAge.setBackgroundResource(R.drawable.shape_border_fe7070);
          tvAge.setTextColor(getResources().getColor(R.color.red_fe7070));
          ivSex.setImageResource(R.drawable.girl);
        }

        // The sex and age badge is measured so the nickname gets right padding of its width plus 8
        // dp, which keeps long names clear of it. Example: a 60 px badge at density 3 gives 60 +
        // 24 = 84 px.
        llSexAge.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tvNickName.setPadding(0, 0, llSexAge.getMeasuredWidth() + UIUtil.dip2px(this, 8), 0);
        // A video URL takes priority over images, and the first image becomes the cover, sized to
        // the VIDEO show size. With a video but no images, the whole media block is hidden.
        if (!TextUtils.isEmpty(dynamic.getMoment().getVideoUrl())) {
          if (dynamic.getImagesArr().length != 0) {
            rlResource.setVisibility(View.VISIBLE);
            llImagesLayout.setVisibility(View.GONE);
            Glide.with(this).load(ImageLoader.getThumbUrl(dynamic.getImagesArr()[0], (int) ShowTypeEnum.VIDEO.getWidth(),
                (int) ShowTypeEnum.VIDEO.getHeight())).thumbnail(0.3f).into(rivVideoImg);
          } else {
            rlResource.setVisibility(View.GONE);
            llImagesLayout.setVisibility(View.GONE);
            rivVideoImg.setVisibility(View.GONE);
            ivVideoStart.setVisibility(View.GONE);
          }
        } else if (!TextUtils.isEmpty(dynamic.getMoment().getImages())) {
          rlResource.setVisibility(View.VISIBLE);
          llImagesLayout.setVisibility(View.VISIBLE);
          rivVideoImg.setVisibility(View.GONE);
          ivVideoStart.setVisibility(View.GONE);
          llImagesLayout.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
              PictureBrowserActivity.start(DynamicDetailActivity.this, dynamic.getImagesArr(), 0);
            }
          });
          // showMomentImages needs the container's width, which is 0 before the first layout. In
          // that case drawing waits for a global layout pass, and the listener removes itself
          // first so it runs only once.
          if (llImagesLayout.getWidth() != 0) {
            ImageUtils.showMomentImages(this, llImagesLayout, dynamic.getImagesArr());
          } else {
            // 监听View详细信息生成的事件
            llImagesLayout.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                  @Override public void onGlobalLayout() {
                    llImagesLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    ImageUtils.showMomentImages(DynamicDetailActivity.this, llImagesLayout,
                        dynamic.getImagesArr());
                  }
                });
          }
        } else {
          rlResource.setVisibility(View.GONE);
          llImagesLayout.setVisibility(View.GONE);
          rivVideoImg.setVisibility(View.GONE);
          ivVideoStart.setVisibility(View.GONE);
        }

        if (dynamic.getAdvertisement() != null) {
          AdEntity ad = dynamic.getAdvertisement();
          // The AdEntity is copied into an AdvertisementBean, which the tap handler, the report
          // menu and AdvertisementDetailActivity use.
          advertisement = new AdvertisementBean();
          advertisement.initBean(ad);
          rlAdvertisement.setVisibility(View.VISIBLE);
          rivAdvertisement.setAspectRatio(ViewSizeEnum.AD_OF_DETAIL.getWidth(),
              ViewSizeEnum.AD_OF_DETAIL.getHeight());
          Glide.with(this)
              .load(advertisement.getImgUrl())
              .into(rivAdvertisement);
        } else {
          rlAdvertisement.setVisibility(View.GONE);
        }

        tvViewCount.setText(
            String.format(getString(R.string.view_count2), dynamic.getOperationCount().getClickCount()));

        // 设置分享数目
        tvShareCount.setText(
            String.format(getString(R.string.share_count), dynamic.getOperationCount().getShareCount()));

        // 设置点赞数目
        tvFabulousCount.setText(
            String.format(getString(R.string.fabulous_count), dynamic.getOperationCount().getFabulousCount()));

        // 点赞状态
        if (dynamic.getOperationStatue().isIsFabulous()) {
          // Only the liked state is set here; the unliked icon and colour come from the layout's
          // defaults.
          ivFabulous.setImageResource(R.drawable.moment_fabulous);
          tvFabulous.setTextColor(getResources().getColor(R.color.yellow_fc8902));
        }
      }
    }
  }

  /**
   * The result handlers use this to skip UI work once finish() has been called.
   */
  private boolean isActive() {
    return !isFinishing();
  }

  /**
   * Requests the moment's comments together with their replies. It runs from bindDynamicInfo,
   * after a comment is submitted, and when a comment screen returns RESULT_OK; each success
   * rebuilds the section through showComments.
   */
  private void loadComments() {
    disposables.add(commentService.getIncludeSubListByTargetId(
        ImHelper.getToken(), targetType, dynamicId, 0L, true,
        3, 1l, 5).subscribeOn(Schedulers.io()).observeOn(
        AndroidSchedulers.mainThread()).subscribeWith(
        new DisposableObserver<BaseBean<HasSubCommentEntity>>() {

          @Override public void onNext(
              @NonNull BaseBean<HasSubCommentEntity> hasSubCommentEntityBaseBean) {
            handleResult(hasSubCommentEntityBaseBean);
          }

          @Override public void onError(@NonNull Throwable e) {
            if (isActive()) {
              ToastUtils.showThrowable(e);
            }
          }

          @Override public void onComplete() {
          }

          private void handleResult(
              @NonNull BaseBean<HasSubCommentEntity> hasSubCommentEntityBaseBean) {
            if (isActive()) {
              if (hasSubCommentEntityBaseBean.getCode() == CCBCode.CCB_SUCCESS) {
                showComments(hasSubCommentEntityBaseBean.getData());
              } else {
                ToastUtils.showBeanError(hasSubCommentEntityBaseBean, false);
              }
            }
          }
        }));
  }

  /**
   * Rejects empty text before any request is made. On success it reloads the comments and adds one
   * to the cached comment count, so the header updates at once. The later showComments reads the
   * same cached count, so both show the same number.
   */
  private void submitComment(String commentText, long targetMemberId, long targetCommentId) {
    if (TextUtils.isEmpty(commentText)) {
      ToastUtils.showToast("评论内容不能为空");
    } else {
      disposables.add(commentService.submitComment(ImHelper.getToken(), targetType, dynamicId,
          targetMemberId, targetCommentId, commentText, "", "")
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribeWith(new DisposableObserver<BaseBean<Integer>>() {
            @Override
            public void onNext(BaseBean<Integer> response) {
              handleResult(response);
            }

            public void handleResult(BaseBean<Integer> baseBean) {
              if (isActive()) {
                if (baseBean.getCode() == CCBCode.CCB_SUCCESS) {
                  ToastUtils.showToast("评论成功!");
                  loadComments();
                  int commentCount = dynamic.getOperationCount().getCommentCount() + 1;
                  dynamic.getOperationCount().setCommentCount(commentCount);
                  tvCommentCount.setText(
                      String.format(getString(R.string.comment_count), dynamic.getOperationCount().getCommentCount()));
                } else {
                  ToastUtils.showBeanError(baseBean, false);
                }
              }
            }

            @Override
            public void onError(Throwable e) {
              if (isActive()) {
                ToastUtils.showThrowable(e);
              }
            }

            @Override
            public void onComplete() {

            }
          }));
    }
  }

  /**
   * Reports one share of this moment. The response is not used for any view, and errors are
   * ignored.
   */
  private void addShareCount() {
    disposables.add(userOperationService.add(ImHelper.getToken(), dynamicId, OperationTypeEnum.SHARE.getType(), TargetTypeEnum.MOMENTS.getType()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableObserver<BaseBean<Void>>() {
      @Override public void onNext(@NonNull BaseBean<Void> voidBaseBean) {
        handleResult(voidBaseBean);
      }

      @Override public void onError(@NonNull Throwable e) {
      }

      @Override public void onComplete() {
      }

      private void handleResult(@NonNull BaseBean<Void> voidBaseBean) {
        if (isFinishing()) {
          return;
        }
      }
    }));
  }

  /**
   * Reports one view. On an error or an unsuccessful response, it posts viewMessageWhat again with
   * a 5 s delay, so attempts repeat until one succeeds or the activity finishes. onDestroy removes
   * any pending message.
   */
  private void addViewCount() {
    disposables.add(
        userOperationService.add(ImHelper.getToken(), dynamicId, OperationTypeEnum.VIEW.getType(),
            TargetTypeEnum.MOMENTS.getType()).subscribeOn(Schedulers.io()).observeOn(
            AndroidSchedulers.mainThread()).subscribeWith(
            new DisposableObserver<BaseBean<Void>>() {
              @Override public void onNext(@NonNull BaseBean<Void> voidBaseBean) {
                handleResult(voidBaseBean);
              }

              @Override public void onError(@NonNull Throwable e) {
                if (isActive()) {
                  handler.sendEmptyMessageDelayed(viewMessageWhat, 5000);
                }
              }

              @Override public void onComplete() {
              }

              private void handleResult(@NonNull BaseBean<Void> voidBaseBean) {
                if (isActive()) {
                  if (!voidBaseBean.isSuccess()) {
                    handler.sendEmptyMessageDelayed(viewMessageWhat, 5000);
                  }
                }
              }
            }));
  }

  /**
   * Launches without a result. Callers that need the delete code or the back-press extras use
   * startForResult.
   */
  public static void start(Context context, long dynamicId) {
    Intent intent = new Intent(context, DynamicDetailActivity.class);
    intent.putExtra(EXTRA_DYNAMIC_ID, dynamicId);
    context.startActivity(intent);
  }

  public static void startForResult(Activity activity, long dynamicId, int requestCode) {
    Intent intent = new Intent(activity, DynamicDetailActivity.class);
    intent.putExtra(EXTRA_DYNAMIC_ID, dynamicId);
    activity.startActivityForResult(intent, requestCode);
  }

  private void gotoLogin() {
    Intent intent = new Intent(this, CCBLoginActivity.class);
    startActivity(intent);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Only RESULT_OK results are handled. For a share, the count is reported only when data is not
    // null, but the toast shows either way. For either comment screen, the list is reloaded.
    if (resultCode == RESULT_OK) {
      switch (requestCode) {
        case shareRequestCode:
          if (data != null) {
            addShareCount();
          }
          ToastUtils.showToast("分享成功！");
          break;
        case commentRequestCode:
          loadComments();
          break;
        default:
          break;
      }
    }
  }

  /**
   * Always finishes with RESULT_OK carrying wasShieldUser and isCollection. isCollection is true
   * when the moment never loaded or has no operation state.
   */
  @Override public void onBackPressed() {
    Intent intent = new Intent();
    intent.putExtra("wasShieldUser", shieldedMember);
    if (dynamic != null && dynamic.getOperationStatue() != null) {
      intent.putExtra("isCollection", dynamic.getOperationStatue().isIsFavorites());
    } else {
      intent.putExtra("isCollection", true);
    }
    setResult(RESULT_OK, intent);
    finish();
  }

  /**
   * Order matters: the views are bound before initToolbar uses them, and the services,
   * disposables, target type and id are all set before loadMomentInfo subscribes.
   */
  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_dynamic_detail);
    ButterKnife.bind(this);
    StatusBarFontHelper.setStatusBarMode(this, true);
    initToolbar();
    started = false;
    momentService = CCBApplication.getInstance().getAppComponent().momentService();
    commentService = CCBApplication.getInstance().getAppComponent().commentService();
    feedbackService = CCBApplication.getInstance().getAppComponent().feedbackService();
    advertisementService = CCBApplication.getInstance().getAppComponent().advertisementService();
    userOperationService = CCBApplication.getInstance().getAppComponent().userOperationService();
    disposables = new CompositeDisposable();
    targetType = TargetTypeEnum.MOMENTS.getType();
    // A missing extra gives 0, which is then sent as the moment id.
    dynamicId = getIntent().getLongExtra(EXTRA_DYNAMIC_ID, 0);
    adShown = true;
    loadMomentInfo();
  }

  @Override public boolean onCreateOptionsMenu(Menu menu) {
    // Inflate the menu; this adds items to the action bar if it is present.
    getMenuInflater().inflate(R.menu.only_more, menu);
    return super.onCreateOptionsMenu(menu);
  }

  /**
   * Pending view-count messages are dropped so the handler cannot call addViewCount after the
   * activity is destroyed.
   */
  @Override protected void onDestroy() {
    handler.removeMessages(viewMessageWhat);
    super.onDestroy();
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();

    if (id == R.id.more_btn) {
      showMoreMenu();
      return true;
    }

    return super.onOptionsItemSelected(item);
  }

  /**
   * The first start schedules the view report 5 s later. Coming back from another screen does not
   * schedule another one, because started stays true.
   */
  @Override protected void onStart() {
    super.onStart();
    if (!started) {
      handler.sendEmptyMessageDelayed(viewMessageWhat, 5000);
      started = true;
    }
  }

  /**
   * Main-thread handler created when the field is initialised. viewMessageWhat is the only message
   * it acts on.
   */
  @SuppressLint("HandlerLeak") private Handler handler = new Handler() {
    @Override public void handleMessage(Message msg) {
      switch (msg.what) {
        case viewMessageWhat:
          addViewCount();
          break;
        default:
          break;
      }
    }
  };

  /**
   * ButterKnife routes taps on the listed views here. Most branches read dynamic, so they expect
   * the moment to have loaded.
   */
  @OnClick({
      R.id.riv_head, R.id.ll_fabulous, R.id.riv_advertisement, R.id.iv_more, R.id.ll_share,
      R.id.ll_comment, R.id.rl_load_bg, R.id.riv_video_img, R.id.iv_video_start
  })
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.riv_video_img:
      case R.id.iv_video_start:
        // The cover passed to the video screen is the first item of the pipe-separated image list.
        VideoActivity.start(DynamicDetailActivity.this, dynamic.getMoment().getVideoUrl(),
            TextFormatUtils.firstPipeItem(dynamic.getMoment().getImages()), "");
        break;
      case R.id.riv_head:
        PersonalDetailActivity.startFromCCB(this, dynamic.getMember());
        break;
      case R.id.ll_fabulous:
        if (ImHelper.isGuest()) {
          gotoLogin();
        } else {
          // The guest check is done here, before likeMoment or unlikeMoment is called. The branch
          // is chosen from the cached isFabulous flag.
          if (dynamic.getOperationStatue().isIsFabulous()) {
            unlikeMoment();
          } else {
            likeMoment();
          }
        }
        break;
      case R.id.riv_advertisement:
        if (advertisement != null) {
          // Product, seller and article targets open their own screens with targetId. Any other
          // type passes the whole AdvertisementBean as an extra.
          if (advertisement.getTargetType() == TargetTypeEnum.PRODUCT.getType()) {
            GoodsDetailActivity.start(this, advertisement.getTargetId(),
                true);
          } else if (advertisement.getTargetType() == TargetTypeEnum.SELLER.getType()) {
            ShoppingDetailActivity.start(this, advertisement.getTargetId());
          } else if (advertisement.getTargetType() == TargetTypeEnum.ARTICLE.getType()) {
            ArticleDetailActivity.startForResult(this, advertisement.getTargetId(),
                1006);
          } else {
            Intent intent = new Intent(this, AdvertisementDetailActivity.class);
            intent.putExtra("advertisement", advertisement);
            startActivity(intent);
          }
        }
        break;
      case R.id.iv_more:
        showAdMoreMenu();
        break;
      case R.id.ll_share:
        // The title wraps the author's nickname. The image is the author's HD avatar if set,
        // otherwise the first moment image, otherwise the fixed default.
        String title = "【" + dynamic.getMember().getNickName() + "】的动态";
        String url = FormatUtils.getMomentsUrl(dynamic.getMoment().getId());
        String img_url = "http://cdn.example/image/default_share.png";
        if (!TextUtils.isEmpty(dynamic.getMember().getHDHeadPortrait())) {
          img_url = dynamic.getMember().getHDHeadPortrait();
        } else if (!TextUtils.isEmpty(dynamic.getMoment().getImages())) {
          // split takes a regular expression, so the pipe is escaped. Example: "a.jpg|b.jpg" gives
          // "a.jpg".
          String imgs[] = dynamic.getMoment().getImages().split("\\|");
          if (imgs.length != 0) {
            img_url = imgs[0];
          }
        }
        String description = getString(R.string.share_title);
        if (!TextUtils.isEmpty(description)) {
          description = dynamic.getMoment().getContent();
        }
        // The dialog returns to onActivityResult with shareRequestCode, which is where the share
        // gets reported.
        ShareUtil.showShareDialog(this, new ShareEntity(title, description, url, img_url),
            shareRequestCode);

        break;
      case R.id.ll_comment:
        if (ImHelper.isGuest()) {
          gotoLogin();
        } else {
          // Top-level comment on the moment: the empty nickname keeps the default hint, and both
          // target ids are 0.
          showCommentInput("", 0L, 0L);
        }
        break;
      case R.id.rl_load_bg:
        // Retry is allowed only when no load is running. The spinner and loading text come back
        // before the new request.
        if (!loading) {
          loadingProgress.setVisibility(View.VISIBLE);
          tvLoad.setText(R.string.msg_loading);
          loadMomentInfo();
        }
        break;
      default:
        break;
    }
  }

  /**
   * Likes the moment; the guest check is made by the caller. On success it sets the cached flag,
   * raises the count by one and restyles the button. Example: 4 likes become 5.
   */
  private void likeMoment() {
    disposables.add(
        userOperationService.add(ImHelper.getToken(), dynamicId, OperationTypeEnum.FABULOUS.getType(), targetType).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableObserver<BaseBean<Void>>() {
          @Override public void onNext(@NonNull BaseBean<Void> voidBaseBean) {
            handleResult(voidBaseBean);
          }

          @Override public void onError(@NonNull Throwable e) {
            if (isActive()) {
              ToastUtils.showThrowable(e);
            }
          }

          @Override public void onComplete() {

          }

          private void handleResult(@NonNull BaseBean<Void> voidBaseBean) {
            if (isActive()) {
              if (voidBaseBean.getCode() == CCBCode.CCB_SUCCESS) {
                dynamic.getOperationStatue().setIsFabulous(true);
                int fabulousCount = dynamic.getOperationCount().getFabulousCount() + 1;
                dynamic.getOperationCount()
                    .setFabulousCount(fabulousCount);
                tvFabulousCount.setText(
                    String.format(getString(R.string.fabulous_count), fabulousCount));
                ivFabulous.setImageResource(R.drawable.moment_fabulous);
                tvFabulous.setTextColor(getResources().getColor(R.color.yellow_fc8902));
              } else {
                ToastUtils.showBeanError(voidBaseBean, false);
              }
            }
          }
        }));
  }

  /**
   * Undoes likeMoment. On success it clears the flag, lowers the cached count by one and restores
   * the unliked icon and text colour. Example: 5 likes become 4.
   */
  private void unlikeMoment() {
    disposables.add(
        userOperationService.cancel(ImHelper.getToken(), dynamicId, OperationTypeEnum.FABULOUS.getType(), targetType)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(new DisposableObserver<BaseBean<Void>>() {

              @Override
              public void onNext(@NonNull BaseBean<Void> response) {
                handleResult(response);
              }

              @Override
              public void onError(@NonNull Throwable e) {
                if (isActive()) {
                  ToastUtils.showThrowable(e);
                }
              }

              @Override
              public void onComplete() {

              }

              private void handleResult(@NonNull BaseBean<Void> response) {
                if (isActive()) {
                  if (response.getCode() == CCBCode.CCB_SUCCESS) {
                    dynamic.getOperationStatue().setIsFabulous(false);
                    int fabulousCount = dynamic.getOperationCount().getFabulousCount() - 1;
                    dynamic.getOperationCount()
                        .setFabulousCount(fabulousCount);
                    tvFabulousCount.setText(
                        String.format(getString(R.string.fabulous_count), fabulousCount));
                    ivFabulous.setImageResource(R.drawable.moment_unfabulous);
                    tvFabulous.setTextColor(getResources().getColor(R.color.black_3));
                  } else {
                    ToastUtils.showBeanError(response, false);
                  }
                }
              }
            }));
  }
}
