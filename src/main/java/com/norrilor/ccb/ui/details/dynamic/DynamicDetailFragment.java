/*
 * Shows one moment in detail and lets the user share, like, favorite, follow, shield, report,
 * delete and comment on it. onCreateView binds the views, sets up the collapsing header and the
 * two lists, then calls presenter.start() and, after 5000 ms, presenter.recordView(); the
 * presenter must therefore be set before the view is created. The presenter hands the moment to
 * showDynamic, which fills the header, media, counts, follow state and ad, then asks for likers
 * and the first comment page. Later success callbacks change the shared dynamicDetail counters and
 * flags in place and redraw only the affected views. Menu actions picked in the share dialog come
 * back through handleActivityResult under request code 1001.
 */
package com.norrilor.ccb.ui.details.dynamic;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norrilor.ccb.R;
import com.norrilor.ccb.base.BaseFragment;
import com.norrilor.ccb.data.bean.AdEntity;
import com.norrilor.ccb.data.bean.BasePagerBean;
import com.norrilor.ccb.data.bean.CommentEntity;
import com.norrilor.ccb.data.bean.CommentListEntity;
import com.norrilor.ccb.data.bean.DynamicListEntity;
import com.norrilor.ccb.data.bean.MemberEntity;
import com.norrilor.ccb.data.bean.MomentEntity;
import com.norrilor.ccb.data.bean.OperationCountEntity;
import com.norrilor.ccb.data.bean.OperationStatueEntity;
import com.norrilor.ccb.data.db.AdvertisementBean;
import com.norrilor.ccb.data.enum_type.ColumnTypeEnum;
import com.norrilor.ccb.data.enum_type.TargetTypeEnum;
import com.norrilor.ccb.glide.ImageLoader;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.ui.common.picture.PictureBrowserActivity;
import com.norrilor.ccb.ui.common.video.VideoActivity;
import com.norrilor.ccb.ui.community.adapters.CommentAdapter;
import com.norrilor.ccb.ui.community.adapters.ImageGridAdapter;
import com.norrilor.ccb.ui.community.adapters.MemberAvatarAdapter;
import com.norrilor.ccb.ui.complaints.ComplaintTypesActivity;
import com.norrilor.ccb.ui.home_detail.AdvertisementDetailActivity;
import com.norrilor.ccb.ui.home_detail.article_detail.detail.InformationDetailActivity;
import com.norrilor.ccb.ui.home_detail.comment_detail.CommentDetailActivity;
import com.norrilor.ccb.ui.home_detail.dynamic_detail.MomentFabulousListActivity;
import com.norrilor.ccb.ui.home_detail.goods_detail.GoodsDetailActivity;
import com.norrilor.ccb.ui.home_detail.street_detail.shop_detail.ShoppingDetailActivity;
import com.norrilor.ccb.ui.im.ImHelper;
import com.norrilor.ccb.ui.member.ccb_login.CCBLoginActivity;
import com.norrilor.ccb.ui.personal.detail.user.home.PersonalDetailActivity;
import com.norrilor.ccb.util.FormatUtils;
import com.norrilor.ccb.util.TextFormatUtils;
import com.norrilor.ccb.util.ToastUtils;
import com.norrilor.ccb.view.RatioImageView;
import com.norrilor.ccb.view.nine.CcbImageView;
import com.norrilor.ccb.dialog.CcbAlertDialog;
import com.norrilor.ccb.dialog.LoadingDialogManager;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.xyzlf.share.library.bean.ShareEntity;
import com.xyzlf.share.library.util.ShareUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;
import me.shaohui.bottomdialog.BottomDialog;

import widget.PhotoContents;

/**
 * 描述:
 * 详情页动态数据展示页面
 */

public class DynamicDetailFragment extends BaseFragment implements BaseQuickAdapter.OnItemChildClickListener,
        BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemLongClickListener,
        BaseQuickAdapter.RequestLoadMoreListener, CommentAdapter.OnCommentActionListener,
        DynamicDetailContract.View {
    /**
     * Receives every user action and load request; set through setPresenter before onCreateView,
     * because scheduleLoadData calls it straight away.
     */
    private DynamicDetailContract.Presenter presenter;
    /**
     * Null until showDynamic runs, and also null when the presenter passes no moment; most click
     * handlers return early or skip work while it is null. Its counters and status flags are
     * edited in place by the success callbacks.
     */
    private DynamicListEntity dynamicDetail;
    /**
     * The comment input sheet currently open, if any. showCommentEdit replaces it, and
     * showComment, onSubmitCommentFailed and the send button dismiss it.
     */
    private BottomDialog bottomDialog;

    private MemberAvatarAdapter likesAdapter;
    private CommentAdapter commentAdapter;
    /**
     * Holds every liker the presenter returned, while likesAdapter may show only the first 70. The
     * "view more" link passes this full list on, and onLikeSucceeded adds or removes the current
     * user here as well as in the adapter.
     */
    private List<MemberEntity> fabulousMembers = new ArrayList<>();
    /**
     * Paging state for comments: total, current page and the list that commentAdapter draws from.
     * showCommentList and showComment keep its total in step as pages and new comments arrive.
     */
    private BasePagerBean<CommentListEntity> commentPage;

    @BindView(R.id.dynamic_detail_ctl)
    CollapsingToolbarLayout dynamicDetailCtl;
    @BindView(R.id.dynamic_detail_abl)
    AppBarLayout dynamicDetailAbl;
    @BindView(R.id.dynamic_detail_tl)
    Toolbar dynamicDetailTl;
    @BindView(R.id.dynamic_member_ll)
    LinearLayout dynamicMemberLl;
    @BindView(R.id.dynamic_detail_ll)
    LinearLayout dynamicDetailLl;
    @BindView(R.id.dynamic_follow_tv)
    TextView dynamicFollowTv;
    @BindView(R.id.dynamic_location_tv)
    TextView dynamicLocationTv;
    @BindView(R.id.dynamic_operator_count_tv)
    TextView dynamicOperatorCountTv;
    @BindView(R.id.dynamic_content_tv)
    TextView dynamicContentTv;
    @BindView(R.id.dynamic_forward_ll)
    LinearLayout dynamicForwardLl;
    @BindView(R.id.dynamic_likes_ll)
    LinearLayout dynamicLikesLl;
    @BindView(R.id.dynamic_comment_ll)
    LinearLayout dynamicCommentLl;
    @BindView(R.id.dynamic_forward_iv)
    ImageView dynamicOperatorIv;
    @BindView(R.id.dynamic_likes_iv)
    ImageView dynamicLikesIv;
    @BindView(R.id.dynamic_likes_tv)
    TextView dynamicLikesTv;
    @BindView(R.id.dynamic_time_tv)
    TextView dynamicTimeTv;
    @BindView(R.id.dynamic_images_ngv)
    PhotoContents dynamicImagesNgv;
    @BindView(R.id.dynamic_video_riv)
    RatioImageView dynamicVideoRiv;
    @BindView(R.id.dynamic_video_fl)
    FrameLayout dynamicVideoFl;
    @BindView(R.id.dynamic_member_rl)
    RelativeLayout dynamicMemberRl;
    @BindView(R.id.member_logo_iv)
    ImageView memberLogoIv;
    @BindView(R.id.member_name_tv)
    TextView memberNameTv;
    @BindView(R.id.dynamic_likes_ll_list_ll)
    LinearLayout dynamicLikesListLl;
    @BindView(R.id.dynamic_likes_rv)
    RecyclerView dynamicLikesRv;
    @BindView(R.id.view_more_fabulous_member_tv)
    TextView viewMoreFabulousMemberTv;
    @BindView(R.id.dynamic_comment_ll_list_ll)
    LinearLayout dynamicCommentListLl;
    @BindView(R.id.dynamic_comment_rv)
    RecyclerView dynamicCommentRv;

    @BindView(R.id.ad_container_rl)
    RelativeLayout adContainerRl;
    @BindView(R.id.ad_picture_riv)
    RatioImageView adPictureRiv;
    @BindView(R.id.advertisement_operator_riv)
    ImageView adOperatorRiv;

    @BindView(R.id.dynamic_delete_vs)
    ViewStub dynamicDeleteVs;
    @BindView(R.id.illegal_author_vs)
    ViewStub illegalAuthorVs;
    @BindView(R.id.illegal_other_vs)
    ViewStub illegalOtherVs;

    @OnClick({R.id.dynamic_forward_ll, R.id.dynamic_comment_ll, R.id.dynamic_likes_ll, R.id.view_more_fabulous_member_tv, R.id.toolbar_more_iv, R.id.toolbar_follow_tv, R.id.dynamic_follow_tv, R.id.toolbar_back_iv, R.id.toolbar_member_logo_iv, R.id.member_logo_iv, R.id.dynamic_video_fl})
    protected void onOperatorClicked(View view) {
        // Read before the guard so later branches can test moment for null without touching
        // dynamicDetail again.
        MomentEntity moment = dynamicDetail != null ? dynamicDetail.getMoment() : null;
        // Only the back button works before the moment has loaded; every other branch below reads
        // dynamicDetail without a null check and relies on this early return.
        if (dynamicDetail == null && view.getId() != R.id.toolbar_back_iv) {
            return;
        }
        if (view.getId() == R.id.dynamic_forward_ll) {
            MemberEntity member = dynamicDetail.getMember();
            if (member != null && moment != null) {
                String title = "【" + member.getNickName() + "】的动态";
                // Falls back to the generic share title text when the moment has no text, so the
                // share card never has an empty description.
                String content = !TextUtils.isEmpty(moment.getContent()) ? moment.getContent() : getString(R.string.share_title);
                String url = FormatUtils.getMomentsUrl(moment.getId());
                String picUrl;
                // The share picture comes from the author's HD avatar first, then from the first
                // image of the moment, and finally from a fixed logo URL.
                if (!TextUtils.isEmpty(member.getHDHeadPortrait())) {
                    picUrl = member.getHDHeadPortrait();
                } else if (!TextUtils.isEmpty(moment.getImages())) {
                    String[] picStrs = moment.getImages().split("\\|");
                    // The length check matters because split drops trailing empty strings: an
                    // images value of "|" gives a zero-length array, so the fixed logo is used
                    // instead of indexing into nothing.
                    picUrl = (picStrs.length != 0) ? picStrs[0] : "http://cdn.example/image/share_logo.png";
                } else {
                    picUrl = "http://cdn.example/image/share_logo.png";
                }
                ShareEntity shareBean = new ShareEntity(title, content, url, picUrl, ColumnTypeEnum.MOMENTS.getTypeStr());
                // Request code 1001 ties the share result back to handleActivityResult, which
                // records a completed share.
                ShareUtil.showShareDialog(getActivity(), shareBean, 1001);
            }
        } else if (view.getId() == R.id.dynamic_comment_ll) {
            // Member id 0 and a null comment make the input sheet post a top-level comment on the
            // moment rather than a reply.
            showCommentEdit(0L, null);
        } else if (view.getId() == R.id.dynamic_likes_ll) {
            if (ImHelper.isGuest()) {
                startActivity(new Intent(getContext(), CCBLoginActivity.class));
            } else {
                OperationStatueEntity statueEntity = dynamicDetail.getOperationStatue();
                if (statueEntity != null) {
                    // Sends the opposite of the current like flag, so the button toggles; the icon
                    // and counts only change later in onLikeSucceeded.
                    presenter.likeDynamic(!statueEntity.isIsFabulous());
                }
            }
        } else if (view.getId() == R.id.view_more_fabulous_member_tv) {
            if (fabulousMembers.size() > 0) {
                // Opens the full liker list, including those beyond the 70 shown in the grid.
                MomentFabulousListActivity.start(getActivity(), fabulousMembers);
            }
        } else if (view.getId() == R.id.toolbar_more_iv) {
            //更多
            if (dynamicDetail != null) {
                MemberEntity member = dynamicDetail.getMember();
                if (member != null && moment != null) {
                    String title = "【" + member.getNickName() + "】的动态";
                    String targetUrl = FormatUtils.getMomentsUrl(moment.getId());
                    String url = "http://cdn.example/image/share_logo.png";
                    if (!TextUtils.isEmpty(member.getHDHeadPortrait())) {
                        url = member.getHDHeadPortrait();
                    } else if (!TextUtils.isEmpty(moment.getImages())) {
                        // Unlike the forward branch, this takes the first image through the shared
                        // pipe helper rather than splitting inline.
                        url = TextFormatUtils.firstPipeItem(moment.getImages());
                    }
                    String descText = getString(R.string.share_title);
                    String desc = !TextUtils.isEmpty(moment.getContent()) ? moment.getContent() : descText;
                    ShareEntity shareBean = new ShareEntity(title, desc, targetUrl, url, ColumnTypeEnum.MOMENTS.getTypeStr());
                    shareBean.setIcon("http://res.example/themes/default/img/logo.png");

                    // Each bit added here matches an action value that handleActivityResult checks
                    // when the dialog returns: 0x20 is 32 (report), 0x4000 is 16384 (copy link), 1
                    // is delete, 8 and 16 are favorite and unfavorite, 0x1000 and 0x2000 are 4096
                    // and 8192 for like and unlike, and 0x200 and 0x8000 are 512 and 32768 for
                    // shield and unshield.
                    int flags = 0;
                    // Other people's moments get favorite, like, shield and report entries; for
                    // the author's own moment only delete is offered, and copy link is added in
                    // both cases.
                    if (!ImHelper.isSelf(member.getId())) {
                        OperationStatueEntity statueEntity = dynamicDetail.getOperationStatue();
                        if (statueEntity != null) {
                            // 16: cancel collect, 8: collect
                            int commentStatus = statueEntity.isIsFavorites() ? 16 : 8;
                            flags |= commentStatus;
                            // 0x2000: cancel like, 0x1000: like
                            int likeStatus = statueEntity.isIsFabulous() ? 0x2000 : 0x1000;
                            flags |= likeStatus;
                        }
                        // 0x8000: unblock, 0x200: block
                        int blockStatus = momentBlocked ? 0x8000 : 0x200;
                        flags |= blockStatus;
                        // report
                        flags |= 0x20;
                    } else {
                        // delete own moment
                        flags |= 1;
                    }
                    // copy link
                    flags |= 0x4000;
                    // The same request code 1001 is used as for the plain share, so
                    // handleActivityResult tells a picked menu action apart from a finished share
                    // by the extra_is_action flag.
                    ShareUtil.showShareDialog(getActivity(), 187, shareBean, 1001, flags);
                }
            }
        } else if (view.getId() == R.id.toolbar_follow_tv
                || view.getId() == R.id.dynamic_follow_tv) {
            MemberEntity member = dynamicDetail.getMember();
            if (member != null) {
                if (ImHelper.isGuest()) {
                    startActivity(new Intent(getContext(), CCBLoginActivity.class));
                } else {
                    OperationStatueEntity statueEntity = dynamicDetail.getOperationStatue();
                    if (statueEntity != null) {
                        // Toggles follow from the stored flag; onFollowSucceeded then writes the
                        // new flag back and restyles both follow buttons.
                        presenter.followMember(member.getId(), !statueEntity.isIsFollow());
                    }
                }
            }
        } else if (view.getId() == R.id.toolbar_back_iv) {
            // Reached even while dynamicDetail is still null, because the guard above lets the
            // back button through.
            getActivity().finish();
        } else if (view.getId() == R.id.toolbar_member_logo_iv
                || view.getId() == R.id.member_logo_iv) {
            if (dynamicDetail.getMember() != null) {
                PersonalDetailActivity.startFromCCB(getActivity(), dynamicDetail.getMember());
            }
        } else if (view.getId() == R.id.dynamic_video_fl && moment != null) {
            // Uses the first image as the video cover and the moment title as the video title.
            VideoActivity.start(getActivity(), moment.getVideoUrl(), TextFormatUtils.firstPipeItem(moment.getImages()), moment.getTitle());
        }
    }

    @BindView(R.id.toolbar_back_iv)
    ImageView toolbarBackIv;
    @BindView(R.id.toolbar_more_iv)
    ImageView toolbarMoreIv;
    @BindView(R.id.toolbar_follow_tv)
    TextView toolbarFollowTv;
    @BindView(R.id.toolbar_title_iv)
    ImageView toolbarTitleIv;
    @BindView(R.id.toolbar_member_logo_iv)
    ImageView toolbarMemberLogoIv;

    /**
     * Shield state shown in the more menu; it is not loaded from the server, only set by
     * onShieldSucceeded.
     */
    private boolean momentBlocked = false;

    /**
     * Set in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;

    public static DynamicDetailFragment newInstance() {
        return new DynamicDetailFragment();
    }

    @Override
    public void setPresenter(DynamicDetailContract.Presenter presenter) {
        // Contract entry point; it just forwards to bindPresenter so both names set the same
        // field.
        this.bindPresenter(presenter);
    }

    public void bindPresenter(DynamicDetailContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_dynamic_detail, container, false);
        // Binding must come before initViews, which uses the bound toolbar, app bar and lists.
        unbinder = ButterKnife.bind(this, view);
        initViews();
        // Loading starts here rather than later in the lifecycle, so the presenter can call back
        // into views that are already bound.
        scheduleLoadData();
        return view;
    }

    private void initViews() {
        // From Lollipop on the toolbar is padded down by the status bar height so its content does
        // not sit under the status bar; older versions leave the padding alone.
        int statusBarHeight = ScreenUtil.getStatusBarHeight(getContext());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dynamicDetailTl.setPadding(0, statusBarHeight, 0, 0);
        }
        ((DynamicDetailActivity) getActivity()).setSupportActionBar(dynamicDetailTl);
        // The toolbar follow button and avatar start invisible and only fade in as the header
        // collapses, through the offset listener below.
        toolbarFollowTv.setAlpha(0.0f);
        toolbarMemberLogoIv.setAlpha(0.0f);

        dynamicDetailAbl.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Captured once as a final value, so later changes in header height do not change the fade
        // range.
        final float appBarHeight = dynamicDetailAbl.getMeasuredHeight();

        dynamicDetailAbl.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Fade progress is the scrolled distance divided by how far the header can
                // collapse. For example, with a 600 px app bar, a 200 px toolbar and an offset of
                // -200, alpha is 200 / 400 = 0.5, so the title shows at half strength and the
                // avatar and follow button at half; at -400 the title is gone and both are fully
                // shown.
                float alpha = (-verticalOffset) / (appBarHeight - dynamicDetailTl.getMeasuredHeight());
                toolbarTitleIv.setAlpha(1.0f - alpha);
                toolbarFollowTv.setAlpha(alpha);
                toolbarMemberLogoIv.setAlpha(alpha);
            }
        });

        // Seven avatars per row; together with the 70-member cap in showFabulousMembers this shows
        // at most 10 rows.
        dynamicLikesRv.setLayoutManager(new GridLayoutManager(getActivity(), 7));
        // Nested scrolling is turned off on both lists so they scroll together with the page
        // instead of on their own.
        dynamicLikesRv.setNestedScrollingEnabled(false);
        // Starts with no data; showFabulousMembers and onLikeSucceeded fill it.
        likesAdapter = new MemberAvatarAdapter(null);
        likesAdapter.setOnItemClickListener(this);
        dynamicLikesRv.setAdapter(likesAdapter);

        dynamicCommentRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        dynamicCommentRv.setNestedScrollingEnabled(false);
        commentPage = new BasePagerBean<>();
        // commentPage's list is handed to the adapter. showCommentList and showComment change
        // commentPage's list and then notify the adapter, while removeComment and onCommentLikeSucceeded
        // work through commentAdapter.getData().
        commentPage.setData(new ArrayList<CommentListEntity>());
        commentAdapter = new CommentAdapter(commentPage.getData());
        // The same fragment handles child taps, row taps, long presses and the adapter's own
        // comment actions; onItemClick tells the two adapters apart by identity.
        commentAdapter.setOnItemChildClickListener(this);
        commentAdapter.setOnItemClickListener(this);
        commentAdapter.setActionListener(this);
        commentAdapter.setOnItemLongClickListener(this);
        dynamicCommentRv.setAdapter(commentAdapter);

        commentAdapter.setEnableLoadMore(true);
        // Scrolling to the end of the comment list calls onLoadMoreRequested.
        commentAdapter.setOnLoadMoreListener(this, dynamicCommentRv);
    }

    private void scheduleLoadData() {
        // start() runs at once. recordView() runs after 5000 ms through the inherited handler.
        // The callback is removed in onDestroyView so it never runs against unbound views.
        presenter.start();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                presenter.recordView();
            }
        }, 5000);
    }

    @Override
    public void onLoadMoreRequested() {
        // Asks only when the pager reports another page; otherwise the request is ignored and the
        // footer stays in whatever state showCommentList last set.
        if (commentPage.hasNextPage()) {
            presenter.loadComments(commentPage.getNextPage());
        }
    }

    // --------------------------------------------------------

    @Override
    public void showDynamic(DynamicListEntity entity) {
        // Stored even when null, so later handlers see the same null and skip their work.
        dynamicDetail = entity;
        if (dynamicDetail != null) {
            final MomentEntity moment = dynamicDetail.getMoment();
            // A missing moment or a delete flag of 1 shows the deleted placeholder, collapses the
            // header, hides the author row and stops, so no likes or comments are requested.
            if (moment == null || (moment != null && moment.getIsDelete() == 1)) {
                if (dynamicDeleteVs != null) {
                    dynamicDeleteVs.inflate();
                }
                dynamicDetailAbl.setExpanded(false);
                dynamicMemberRl.setVisibility(View.GONE);
                return;
            } else if (moment.getStatue() == -1 && !ImHelper.isSelf(moment.getMemberId())) {
                if (illegalOtherVs != null) {
                    illegalOtherVs.inflate();
                }
                dynamicDetailAbl.setExpanded(false);
                dynamicMemberRl.setVisibility(View.GONE);
                return;
            } else if (moment.getStatue() == -1) {
                if (illegalAuthorVs != null) {
                    illegalAuthorVs.inflate();
                }
            }
            final MemberEntity member = dynamicDetail.getMember();
            if (member != null) {
                memberNameTv.setText(member.getNickName());
                // The same avatar is loaded twice, once for the author row and once for the
                // toolbar that fades in on collapse, both cropped to a circle with the default
                // picture on failure.
                ImageLoader.loadImageFull(getActivity(), member.getHeadPortrait(), memberLogoIv,
                        80, 80, new CropCircleTransformation(getActivity()),
                        R.drawable.def_member, R.drawable.def_member);
                ImageLoader.loadImageFull(getActivity(), member.getHeadPortrait(), toolbarMemberLogoIv,
                        80, 80, new CropCircleTransformation(getActivity()),
                        R.drawable.def_member, R.drawable.def_member);
            }
            dynamicTimeTv.setText(FormatUtils.getTimeAgo(moment.getCreationDate()));
            dynamicContentTv.setText(moment.getContent());

            String picsUrl = moment.getImages();
            List<String> pics = null;
            // The pipe-separated image string is turned into a list; when the helper returns null,
            // pics stays null and the image grid is hidden unless there is a video.
            String[] arrays = TextFormatUtils.splitByPipe(picsUrl);
            if (arrays != null) {
                pics = Arrays.asList(arrays);
            }

            String videoUrl = moment.getVideoUrl();
            boolean hasVideo = !TextUtils.isEmpty(videoUrl);
            // A video wins over images: the grid is hidden and the first image is used as the 640
            // by 360 cover.
            if (hasVideo) {
                dynamicImagesNgv.setVisibility(View.GONE);
                dynamicVideoFl.setVisibility(View.VISIBLE);

                String coverUrl = TextFormatUtils.firstPipeItem(picsUrl);
                ImageLoader.loadImageSized(getActivity(), coverUrl, dynamicVideoRiv, 640, 360);
            } else if (pics != null) {
                dynamicImagesNgv.setVisibility(View.VISIBLE);
                dynamicVideoFl.setVisibility(View.GONE);

                // The grid adapter is created once and reused, so a second showDynamic call only
                // swaps the pictures.
                ImageGridAdapter adapter = (ImageGridAdapter) dynamicImagesNgv.getAdapter();
                if (adapter == null) {
                    adapter = new ImageGridAdapter(getActivity(), pics);
                    dynamicImagesNgv.setAdapter(adapter);
                } else {
                    adapter.setPictures(pics);
                }
                dynamicImagesNgv.setmOnItemClickListener(new PhotoContents.ItemClickListener() {
                    @Override
                    public void onItemClick(ImageView imageView, int position) {
                        CcbImageView ccbImageView = (CcbImageView) imageView;
                        // Each cell checks on its own whether it is a video and opens the player;
                        // otherwise the picture browser opens at the tapped index with the list
                        // split again from the moment.
                        if (ccbImageView.isVideo()) {
                            VideoActivity.start(getActivity(), moment.getVideoUrl(), moment.getTitle());
                        } else {
                            PictureBrowserActivity.start(getActivity(), TextFormatUtils.splitByPipe(moment.getImages()), position);
                        }
                    }
                });
            } else {
                dynamicImagesNgv.setVisibility(View.GONE);
                dynamicVideoFl.setVisibility(View.GONE);
            }

            // Shows the area cut by the helper with a length argument of 8, a separator, then the
            // distance from the current location.
            dynamicLocationTv.setText(TextFormatUtils.ellipsize(moment.getArea(), 8) + " | "
                    + dynamicDetail.getDistance(ImHelper.getLatitude(), ImHelper.getLongitude()));
            // Refreshed here for every shown moment, whoever owns it, before the follow and like
            // state below.
            updateOperationCount();
            // For the signed-in author both follow buttons are hidden; in that case the like icon
            // is not set from the status here, only through onLikeSucceeded.
            if (!ImHelper.isGuest() && member != null && ImHelper.isSelf(member.getId())) {
                //本人动态 不显示关注
                dynamicFollowTv.setVisibility(View.GONE);
                toolbarFollowTv.setVisibility(View.GONE);
            } else {
                OperationStatueEntity statueEntity = dynamicDetail.getOperationStatue();
                if (statueEntity != null) {
                    dynamicLikesIv.setImageResource(statueEntity.isIsFabulous() ?
                            R.drawable.ic_dynamic_liked_selector : R.drawable.ic_dynamic_likes_selector);
                    updateFollowState(statueEntity.isIsFollow());
                }
            }

            AdEntity advertisement = dynamicDetail.getAdvertisement();
            if (advertisement != null) {
                // The ad entity is copied into a bean so the click handler can route by target
                // type and, in the fallback case, put the whole bean into the intent.
                final AdvertisementBean bean = new AdvertisementBean();
                bean.initBean(advertisement);
                adContainerRl.setVisibility(View.VISIBLE);

                adPictureRiv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Products, sellers and articles open their own detail screens; any other
                        // target type opens the generic ad screen with the bean as the
                        // "advertisement" extra.
                        if (bean.getTargetType() == TargetTypeEnum.PRODUCT.getType()) {
                            GoodsDetailActivity.start(getContext(), bean.getTargetId(), true);
                        } else if (bean.getTargetType() == TargetTypeEnum.SELLER.getType()) {
                            ShoppingDetailActivity.start(getContext(), bean.getTargetId());
                        } else if (bean.getTargetType() == TargetTypeEnum.ARTICLE.getType()) {
                            InformationDetailActivity.startForResult(getActivity(), bean.getTargetId(), 1006);
                        } else {
                            Intent intent = new Intent(getContext(), AdvertisementDetailActivity.class);
                            intent.putExtra("advertisement", bean);
                            startActivity(intent);
                        }
                    }
                });

                Glide.with(getContext())
                        .load(bean.getImgUrl())
                        .into(adPictureRiv);

                adOperatorRiv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View ancher) {
                        final View view = View.inflate(getContext(), R.layout.popup_advertisement_more, null);
                        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        View report = view.findViewById(R.id.tv_advertisement_report);
                        View remove = view.findViewById(R.id.remove);
                        // The popup content is measured before showing so its size can be used for
                        // the offset below.
                        view.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        int measuredWidth = view.getMeasuredWidth();
                        int measuredHeight = view.getMeasuredHeight();

                        report.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ComplaintTypesActivity.start(getContext(), TargetTypeEnum.ADVERTISEMENT.getType(), bean.getId());
                                popupWindow.dismiss();
                            }
                        });
                        remove.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Removing only hides the ad container on this screen; nothing is
                                // sent to the presenter.
                                adContainerRl.setVisibility(View.GONE);
                                popupWindow.dismiss();
                            }
                        });
                        popupWindow.setOutsideTouchable(true);
                        // A background drawable is set together with outside-touchable and
                        // focusable so a tap outside closes the popup.
                        popupWindow.setBackgroundDrawable(new BitmapDrawable());
                        popupWindow.setFocusable(true);
                        // Moves the popup left by its own width and up by its height minus half
                        // the anchor height, so it opens to the left of the menu button, level
                        // with it.
                        popupWindow.showAsDropDown(ancher, -measuredWidth, -measuredHeight + ancher.getHeight() / 2);
                    }
                });
            } else {
                adContainerRl.setVisibility(View.GONE);
            }
            // Likers and the first comment page are requested only after a moment that can be
            // shown; the early returns above skip both.
            presenter.loadFabulousMembers();
            presenter.loadComments(1L);
        } else {
            // A null moment entity is treated like a deleted moment.
            if (dynamicDeleteVs != null) {
                dynamicDeleteVs.inflate();
            }
            dynamicDetailAbl.setExpanded(false);
            dynamicMemberRl.setVisibility(View.GONE);
        }
    }

    private void updateOperationCount() {
        // Does nothing when the counts are missing, leaving the previous text on screen.
        OperationCountEntity operationCount = dynamicDetail.getOperationCount();
        if (operationCount != null) {
            // Only positive counts are shown, joined by a dot. With views and comments above zero
            // and likes at zero the text is the view count plus "阅读", a dot, then the comment
            // count plus "评论"; with all three at zero the text is empty.
            StringBuilder builder = new StringBuilder();
            if (operationCount.getViewCount() > 0) {
                builder.append(FormatUtils.formatCount(operationCount.getViewCount()))
                        .append("阅读");
            }
            if (operationCount.getFabulousCount() > 0) {
                if (builder.length() > 0) {
                    builder.append("·");
                }
                builder.append(FormatUtils.formatCount(operationCount.getFabulousCount()))
                        .append("赞");
            }
            if (operationCount.getCommentCount() > 0) {
                if (builder.length() > 0) {
                    builder.append("·");
                }
                builder.append(FormatUtils.formatCount(operationCount.getCommentCount()))
                        .append("评论");
            }
            dynamicOperatorCountTv.setText(builder.toString());
        }
    }

    private void updateFollowState(boolean isFollow) {
        // Both follow buttons get the same text, border and color: gray once followed, black
        // otherwise. The toolbar line below tests the negated flag with the choices swapped, which
        // gives the same drawable.
        dynamicFollowTv.setText(isFollow ? getString(R.string.operation_un_follow) : getString(R.string.follow));
        dynamicFollowTv.setBackgroundResource(isFollow ? R.drawable.shape_border_gray_9_r_3 : R.drawable.shape_border_black_r_3);
        dynamicFollowTv.setTextColor(isFollow ? getResources().getColor(R.color.gray_9) : getResources().getColor(R.color.black));
        toolbarFollowTv.setText(isFollow ? getString(R.string.operation_un_follow) : getString(R.string.follow));
        toolbarFollowTv.setBackgroundResource(!isFollow ? R.drawable.shape_border_black_r_3 : R.drawable.shape_border_gray_9_r_3);
        toolbarFollowTv.setTextColor(isFollow ? getResources().getColor(R.color.gray_9) : getResources().getColor(R.color.black));

    }

    @Override
    public void showCommentList(BasePagerBean<CommentListEntity> commentPageBean) {
        if (commentPageBean != null) {
            // The server total is taken even for an empty page, then overwritten below.
            commentPage.setTotal(commentPageBean.getTotal());
            List<CommentListEntity> comments = commentPageBean.getData();
            if (comments != null && comments.size() > 0) {
                // The first page replaces the list, so a reload does not double it; later pages
                // are appended.
                if (commentPage.getCurrentPage() == 1) {
                    commentPage.getData().clear();
                }
                commentPage.getData().addAll(comments);
            } else {
                // An empty page sets the total to the rows of the earlier pages, counting 25 per
                // page. For example, an empty third page sets the total to (3 - 1) * 25 = 50.
                commentPage.setTotal((commentPage.getCurrentPage() - 1) * 25);
            }
        } else {
            commentPage.setTotal((commentPage.getCurrentPage() - 1) * 25);
        }
        // The comment section is hidden while the list is empty and shown again once it has rows.
        if (commentPage.getData().size() <= 0) {
            dynamicCommentListLl.setVisibility(View.GONE);
        } else {
            dynamicCommentListLl.setVisibility(View.VISIBLE);
        }
        // The load-more footer is reset for the next page or marked finished, with the end view
        // still shown.
        if (commentPage.hasNextPage()) {
            commentAdapter.loadMoreComplete();
        } else {
            commentAdapter.loadMoreEnd(false);
        }
        // The whole list is redrawn because rows may have been cleared and appended at once.
        commentAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSubmitCommentFailed() {
        // Closes the input sheet even on failure; the typed text is lost with it.
        if (bottomDialog != null) {
            bottomDialog.dismiss();
        }
    }

    @Override
    public void onCommentLikeSucceeded(long commentId, boolean isLike) {
        // Finds the comment by id only among the top-level rows, flips its like flag, moves its
        // like count by one, and redraws just that row. Replies nested inside a row are not
        // searched.
        List<CommentListEntity> comments = commentAdapter.getData();
        int total = comments.size();
        for (int i = 0; i < total; i++) {
            CommentListEntity comment = comments.get(i);
            CommentEntity entity = comment.getComment();
            if (entity != null) {
                if (entity.getId() == commentId) {
                    comment.setFabulous(isLike);
                    comment.setFabulousCount(comment.getFabulousCount() + (isLike ? 1 : -1));
                    commentAdapter.notifyItemChanged(i);
                    break;
                }
            }
        }
    }

    @Override
    public void onCommentLikeFailed(long commentId, boolean isLike) {
        ToastUtils.showToastRes(R.string.operate_fail);
    }

    @Override
    public void onFollowFailed(boolean isFollow) {
        ToastUtils.showToastRes(R.string.operate_fail);
    }

    @Override
    public void onShieldFailed(boolean isShield) {
        ToastUtils.showToastRes(R.string.operate_fail);
    }

    @Override
    public void onFollowSucceeded(boolean isFollow) {
        // The stored flag is updated so the next tap on a follow button sends the opposite
        // request.
        OperationStatueEntity statueEntity = dynamicDetail.getOperationStatue();
        if (statueEntity != null) {
            statueEntity.setIsFollow(isFollow);
        }
        updateFollowState(isFollow);
    }

    @Override
    public void onFavoriteFailed(boolean isFavorite) {
        ToastUtils.showToastRes(R.string.operate_fail);
    }

    @Override
    public void onFavoriteSucceeded(boolean isFavorite) {
        // The stored favorite flag picks between the favorite and unfavorite entries the next time
        // the more menu opens.
        OperationStatueEntity statueEntity = dynamicDetail.getOperationStatue();
        if (statueEntity != null) {
            statueEntity.setIsFavorites(isFavorite);
        }
        ToastUtils.showToastRes(isFavorite ? R.string.collection_success : R.string.un_collection_success);
    }

    @Override
    public void removeComment(CommentListEntity comment) {
        // A comment with no inner entity is ignored.
        CommentEntity entity = comment.getComment();
        if (entity != null) {
            List<CommentListEntity> comments = commentAdapter.getData();
            int total = comments.size();
            for (int i = 0; i < total; i++) {
                CommentListEntity item = comments.get(i);
                CommentEntity commentEntity = item.getComment();
                if (commentEntity != null) {
                    // A target comment id of 0 marks a top-level comment; any other value names
                    // the parent the reply belongs to.
                    if (entity.getTargetCommentId() == 0) {
                        if (commentEntity.getId() == entity.getId()) {
                            // Breaking right after removal keeps the loop from reading past the
                            // shortened list.
                            comments.remove(item);
                            commentAdapter.notifyDataSetChanged();
                            // Hides the section when the last top-level comment goes away.
                            if (commentAdapter.getItemCount() == 0 && dynamicCommentListLl.getVisibility() == View.VISIBLE) {
                                dynamicCommentListLl.setVisibility(View.GONE);
                            }
                            OperationCountEntity operationCount = dynamicDetail.getOperationCount();
                            if (operationCount != null) {
                                // Only removing a top-level comment lowers the visible comment
                                // count; deleting a reply changes the parent row alone.
                                operationCount.setCommentCount(operationCount.getCommentCount() - 1);
                                updateOperationCount();
                            }
                            break;
                        }
                    } else {
                        if (commentEntity.getId() == entity.getTargetCommentId()) {
                            List<CommentListEntity> subComments = item.getSubComments();
                            if (subComments != null) {
                                // Removes the reply by object equality from the parent's nested
                                // list and sets the child count to what is left; the row is
                                // redrawn even if nothing was removed.
                                subComments.remove(comment);
                                item.setChildCount(subComments.size());
                            }
                            commentAdapter.notifyItemChanged(i);
                            break;
                        }
                    }
                }
            }
        }
    }

    @Override
    public void showComment(CommentListEntity comment) {
        CommentEntity entity = comment.getComment();
        // A positive target id makes this a reply: it is added to the end of its parent's nested
        // list, which is created on first use, and the child count is updated.
        if (entity.getTargetCommentId() > 0) {
            int total = commentPage.getData().size();
            for (int i = 0; i < total; i++) {
                CommentListEntity item = commentPage.getData().get(i);
                CommentEntity commentEntity = item.getComment();
                if (commentEntity != null) {
                    if (entity.getTargetCommentId() == commentEntity.getId()) {
                        List<CommentListEntity> subComments = item.getSubComments();
                        if (subComments == null) {
                            subComments = new ArrayList<>();
                            item.setSubComments(subComments);
                        }
                        subComments.add(comment);
                        item.setChildCount(subComments.size());
                        commentAdapter.notifyItemChanged(i);
                        break;
                    }
                }
            }
        } else {
            OperationCountEntity operationCount = dynamicDetail.getOperationCount();
            if (operationCount != null) {
                // A new top-level comment raises the visible comment count and the pager total by
                // one, so the paging check stays in step with the extra row.
                operationCount.setCommentCount(operationCount.getCommentCount() + 1);
                updateOperationCount();
            }
            commentPage.setTotal(commentPage.getTotal() + 1);
            // New top-level comments go to the top, so only position 0 is announced as inserted.
            commentPage.getData().add(0, comment);
            commentAdapter.notifyItemInserted(0);
            if (commentPage.hasNextPage()) {
                commentAdapter.loadMoreComplete();
            } else {
                commentAdapter.loadMoreEnd(false);
            }
        }
        // Posting is finished either way, so the input sheet is closed.
        if (bottomDialog != null) {
            bottomDialog.dismiss();
        }
        // The first comment on an empty moment makes the section visible.
        if (dynamicCommentListLl.getVisibility() == View.GONE) {
            dynamicCommentListLl.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDeleteSucceeded() {
        Intent intent = new Intent();
        // The caller receives RESULT_OK with code 200, and this screen closes.
        intent.putExtra("code", 200);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    @Override
    public void showFabulousMembers(List<MemberEntity> members) {
        // Cleared first so repeated calls replace the list instead of adding to it.
        fabulousMembers.clear();
        if (members != null && members.size() > 0) {
            dynamicLikesListLl.setVisibility(View.VISIBLE);
            fabulousMembers.addAll(members);

            // More than 70 likers shows the "view more" link and limits the grid to the first 70.
            // For example, 85 likers show 70 avatars and the link, while all 85 stay in
            // fabulousMembers for the list screen.
            if (members.size() > 70) {
                viewMoreFabulousMemberTv.setVisibility(View.VISIBLE);
                members = members.subList(0, 70);
            } else {
                viewMoreFabulousMemberTv.setVisibility(View.GONE);
            }
            likesAdapter.setNewData(members);
            likesAdapter.notifyDataSetChanged();
        } else {
            dynamicLikesListLl.setVisibility(View.GONE);
            viewMoreFabulousMemberTv.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLikeSucceeded(boolean isFabulous) {
        OperationCountEntity operationCount = dynamicDetail.getOperationCount();
        if (operationCount != null) {
            // Moves the like count by one in the direction of the new state and redraws the counts
            // line.
            operationCount.setFabulousCount(operationCount.getFabulousCount() + (isFabulous ? 1 : -1));
            updateOperationCount();
        }
        OperationStatueEntity statueEntity = dynamicDetail.getOperationStatue();
        if (statueEntity != null) {
            statueEntity.setIsFabulous(isFabulous);
        }
        dynamicLikesIv.setImageResource(isFabulous ?
                R.drawable.ic_dynamic_liked_selector : R.drawable.ic_dynamic_likes_selector);
        if (!isFabulous) {
            // Removes the current user by id; the loop breaks right after the removal, so the
            // for-each iterator never moves on after the list was changed.
            for (MemberEntity member : fabulousMembers) {
                if (member.getId() == ImHelper.getMemberId()) {
                    fabulousMembers.remove(member);
                    break;
                }
            }
            // remove the current user from the displayed avatars
            Iterator<MemberEntity> iterator = likesAdapter.getData().iterator();
            while (iterator.hasNext()) {
                MemberEntity member = iterator.next();
                if (member.getId() == ImHelper.getMemberId()) {
                    likesAdapter.getData().remove(member);
                    likesAdapter.notifyDataSetChanged();
                    break;
                }
            }
        } else {
            // A new like adds the current member to the end of both lists; the grid is not cut
            // back to 70 here.
            fabulousMembers.add(ImHelper.getCurrentMember());
            likesAdapter.addData(ImHelper.getCurrentMember());
            likesAdapter.notifyDataSetChanged();
        }
        // The liker section follows the full list, so it hides when the last like is taken away.
        if (fabulousMembers.size() > 0) {
            dynamicLikesListLl.setVisibility(View.VISIBLE);
        } else {
            dynamicLikesListLl.setVisibility(View.GONE);
        }
    }

    @Override
    public void onShieldSucceeded(boolean isShield) {
        // Stored so the next more menu offers the opposite action.
        momentBlocked = isShield;
        if (isShield) {
            ToastUtils.showToast("您已屏蔽该用户的动态~");
        } else {
            ToastUtils.showToast("您已取消屏蔽该用户的动态~");
        }
    }

    @Override
    public void onLikeFailed(boolean isLike) {
        ToastUtils.showToastRes(R.string.operate_fail);
    }

    @Override
    public void onDeleteFailed() {
        ToastUtils.showToastRes(R.string.delete_failed);
    }

    @Override
    public void onDeleteCommentFailed() {
        ToastUtils.showToastRes(R.string.operate_fail);
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Any cancelled result is ignored, whatever the request code.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == 1001 && data != null) {
            // A result that arrives after the moment turned out deleted or missing is dropped.
            if (dynamicDetail == null || dynamicDetail.getMoment() == null) {
                return;
            }
            // The share dialog sets extra_is_action when a menu entry was picked rather than a
            // share made; the action value is one of the flag bits built in onOperatorClicked.
            if (data.getBooleanExtra("extra_is_action", false)) {
                int action = data.getIntExtra("extra_action_result", 0);
                // Report and copy link work for guests; every other action below first sends
                // guests to the login screen.
                if (action == 32) {
                    // report
                    ComplaintTypesActivity.start(getContext(), TargetTypeEnum.MOMENTS.getType(), dynamicDetail.getMoment().getId());
                } else if (action == 16384) {
                    // copy link
                    try {
                        // A failure to reach the clipboard shows a failure toast instead of
                        // crashing.
                        ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clip = ClipData.newPlainText("text", FormatUtils.getMomentsUrl(dynamicDetail.getMoment().getId()));
                        clipboard.setPrimaryClip(clip);
                        ToastUtils.showToast("已复制到粘贴板");
                    } catch (Exception e) {
                        ToastUtils.showToast("复制到粘贴板失败");
                    }
                } else {
                    if (ImHelper.isGuest()) {
                        startActivity(new Intent(getContext(), CCBLoginActivity.class));
                        return;
                    }
                    MemberEntity member = dynamicDetail.getMember();
                    switch (action) {
                        // Deletion asks for confirmation first; only the positive button calls the
                        // presenter, and onDeleteSucceeded then closes the screen.
                        case 1: {
                            // delete moment
                            final CcbAlertDialog dialog = new CcbAlertDialog(getContext());
                            dialog.setTitle(getString(R.string.alert_sure));
                            dialog.setMessage(getString(R.string.alert_del));
                            dialog.setMessageGravity(Gravity.CENTER);
                            dialog.setPositiveButton(getString(R.string.btn_sure), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    presenter.deleteDynamic();
                                    dialog.dismiss();
                                }
                            });
                            dialog.setNegativeButton(getString(R.string.btn_cancel), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                            dialog.show();
                            // Touches outside the confirmation dialog do not close it, so only the
                            // two buttons end it.
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.setTitleIcon(R.drawable.ic_warming_red);
                            break;
                        }
                        case 8:
                            presenter.favoriteDynamic(true);
                            break;
                        case 16:
                            presenter.favoriteDynamic(false);
                            break;
                        case 128:
                            if (member != null) {
                                presenter.followMember(member.getId(), true);
                            }
                            break;
                        case 256:
                            if (member != null) {
                                presenter.followMember(member.getId(), false);
                            }
                            break;
                        case 512:
                            if (member != null) {
                                presenter.shieldMember(member.getId(), true);
                            }
                            break;
                        case 4096:
                            presenter.likeDynamic(true);
                            break;
                        case 8192:
                            presenter.likeDynamic(false);
                            break;
                        case 32768:
                            if (member != null) {
                                presenter.shieldMember(member.getId(), false);
                            }
                            break;
                        default:
                            break;
                    }
                }
            } else {
                // A share status of 1 counts as a finished share: it is reported to the presenter
                // and the local share count goes up by one; the counts line does not show shares,
                // so nothing is redrawn.
                if (data.getIntExtra("extra_share_status", -1) == 1) {
                    if (dynamicDetail != null) {
                        if (dynamicDetail.getMoment() != null) {
                            presenter.recordShare(dynamicDetail.getMoment().getId());
                        }
                    }
                    OperationCountEntity count = dynamicDetail.getOperationCount();
                    if (count != null) {
                        count.setShareCount(count.getShareCount() + 1);
                    }
                    ToastUtils.showToast("分享成功");
                }
            }
        }
    }

    @Override
    public void showLoading() {
        LoadingDialogManager.show(getActivity());
    }

    @Override
    public void dismissLoading() {
        LoadingDialogManager.dismiss();
    }

    @Override
    public boolean isActive() {
        // Tells the presenter whether the fragment is still attached to its activity.
        return isAdded();
    }

    @Override
    public void onError(ExceptionHandle.CCBException e) {
        // Shows the message of the error the presenter passes in as a toast.
        ToastUtils.showToast(e.getMessage());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Views are unbound and the delayed view record is cancelled here, so no later callback
        // reaches released views.
        unbinder.unbind();
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onCommentClick(View view, CommentListEntity comment) {
        if (comment.getMember() != null) {
            // Replying from a comment row passes the comment author's id, while the reply button
            // in onItemChildClick passes 0.
            showCommentEdit(comment.getMember().getId(), comment);
        }
    }

    private void showCommentEdit(final long memberId, final CommentListEntity comment) {
        // Guests are sent to login instead of getting the input sheet.
        if (ImHelper.isGuest()) {
            startActivity(new Intent(getContext(), CCBLoginActivity.class));
        } else {
            // Any open sheet is closed first so only one input sheet exists at a time.
            if (bottomDialog != null && bottomDialog.isAdded()) {
                bottomDialog.dismiss();
            }
            bottomDialog = BottomDialog.create(getChildFragmentManager())
                    .setLayoutRes(R.layout.popup_comment_edit)
                    .setCancelOutside(true)
                    .setViewListener(new BottomDialog.ViewListener() {
                        @Override
                        public void bindView(View view) {
                            final EditText text = (EditText) view.findViewById(R.id.et_comment);
                            if (comment != null) {
                                // The hint names the person being replied to, or an unknown-user
                                // text when the comment has no member.
                                text.setHint("回复: " + (comment.getMember() == null ? "未知用户" : comment.getMember().getNickName()));
                            } else {
                                text.setHint("我也有话要说");
                            }
                            // The keyboard request is posted so it runs after the sheet's view is
                            // attached and can take focus.
                            text.post(new Runnable() {
                                @Override
                                public void run() {
                                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                                    if (imm != null) {
                                        imm.showSoftInput(text, InputMethodManager.SHOW_FORCED);
                                    }
                                }
                            });
                            Button btn_send = (Button) view.findViewById(R.id.btn_send);
                            btn_send.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (TextUtils.isEmpty(text.getText().toString())) {
                                        ToastUtils.showToast("请输入评论内容~");
                                    } else {
                                        // The sheet closes right after sending; the presenter
                                        // reports the outcome through showComment or
                                        // onSubmitCommentFailed.
                                        presenter.replyComment(text.getText().toString(), memberId, comment);
                                        if (bottomDialog != null) {
                                            bottomDialog.dismiss();
                                        }
                                    }
                                }
                            });
                        }
                    });
            bottomDialog.show();
        }
    }

    @Override
    public boolean onCommentLongClick(View view, CommentListEntity comment) {
        MemberEntity member = comment.getMember();
        // Only a signed-in user pressing on their own comment gets the delete popup; returning
        // true consumes the long press, false lets it pass.
        if (!ImHelper.isGuest() && member != null && ImHelper.isSelf(member.getId())) {
            showDeletePopup(view, comment);
            return true;
        }
        return false;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
        if (view.getId() == R.id.more_comment_tv) {

        } else if (view.getId() == R.id.comment_member_logo_iv) {
            // Opens the profile of the comment's author.
            PersonalDetailActivity.startFromCCB(getActivity(),
                    ((CommentListEntity) commentAdapter.getItem(position)).getMember());
        } else if (view.getId() == R.id.comment_like_iv) {
            CommentListEntity comment = (CommentListEntity) commentAdapter.getItem(position);
            if (comment != null) {
                CommentEntity entity = comment.getComment();
                if (entity != null) {
                    // Sends the opposite of the row's like flag; onCommentLikeSucceeded then
                    // updates the row.
                    boolean isLike = !comment.isFabulous();
                    presenter.likeComment(entity.getId(), isLike);
                }
            }
        } else if (view.getId() == R.id.comment_reply_tv) {
            showCommentEdit(0L, (CommentListEntity) commentAdapter.getItem(position));
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Both lists share this handler, so the adapter reference decides whether a tap opens a
        // liker's profile or a comment's detail.
        if (adapter == likesAdapter) {
            PersonalDetailActivity.startFromCCB(getActivity(), likesAdapter.getItem(position));
        } else if (adapter == commentAdapter) {
            CommentListEntity comment = (CommentListEntity) commentAdapter.getItem(position);
            if (comment != null && comment.getComment() != null && dynamicDetail.getMoment() != null) {
                // Opens the comment thread with request code 0, passing the moment id, its type,
                // the comment id and the whole loaded moment.
                CommentDetailActivity.startForResult(getActivity(), 0, dynamicDetail.getMoment().getId(),
                        TargetTypeEnum.MOMENTS.getType(), comment.getComment().getId(), dynamicDetail);
            }
        }
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, final View view, final int position) {
        // Always reads the comment adapter, whichever adapter raised the event; the own-comment
        // check below decides whether the delete popup opens.
        CommentListEntity comment = (CommentListEntity) commentAdapter.getItem(position);
        if (comment == null) {
            return false;
        }
        MemberEntity member = comment.getMember();
        if (!ImHelper.isGuest() && member != null && ImHelper.isSelf(member.getId())) {
            showDeletePopup(view, comment);
            return true;
        }
        return false;
    }

    private void showDeletePopup(View view, final CommentListEntity comment) {
        if (comment != null) {
            final View contentView = View.inflate(getContext(), R.layout.popup_delete, null);
            final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Measured without limits so its natural height can place it above the anchor.
            contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            int offsetY = contentView.getMeasuredHeight();
            View delete = contentView.findViewById(R.id.tv_delete);
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    // The popup closes before deletion is requested; removeComment or
                    // onDeleteCommentFailed reports the result.
                    presenter.deleteComment(comment);
                }
            });
            popupWindow.setFocusable(true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setTouchable(true);
            // The y offset is minus the anchor height minus the popup height, which lifts the
            // popup from under the row to just above it. For example, a 120 px row and a 60 px
            // popup give -180, so the popup's bottom meets the row's top.
            popupWindow.showAsDropDown(view, 0, -view.getHeight() - offsetY);
        }
    }
}
