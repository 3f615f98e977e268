/*
 * Shows one moment (a user post) with a header, a paged comment list and a bottom bar for like,
 * comment and share, and forwards every user action to a DynamicDetailContract.Presenter.
 * onCreateView binds views and asks the presenter for the moment. The presenter answers through
 * showDynamicInfo, which builds the header, wires the comment adapter to commentPage's shared
 * list, and then requests comments and liked members. Each on...Result callback updates
 * dynamicDetail's status flags and counters in place and refreshes the matching views. The share
 * dialog returns through handleActivityResult as a bitmask action, and a view count is reported
 * five seconds after the first onStart.
 */
package com.norrilor.ccb.ui.home_detail.dynamic_detail.detail;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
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
import com.norrilor.ccb.base.BaseActivity;
import com.norrilor.ccb.base.BaseFragment;
import com.norrilor.ccb.base.LoadingView;
import com.norrilor.ccb.data.bean.AdEntity;
import com.norrilor.ccb.data.bean.BaseBean;
import com.norrilor.ccb.data.bean.BasePagerBean;
import com.norrilor.ccb.data.bean.CommentListEntity;
import com.norrilor.ccb.data.bean.DynamicInfoEntity;
import com.norrilor.ccb.data.bean.DynamicListEntity;
import com.norrilor.ccb.data.bean.HasSubCommentEntity;
import com.norrilor.ccb.data.bean.MemberEntity;
import com.norrilor.ccb.data.bean.OperationCountEntity;
import com.norrilor.ccb.data.db.AdvertisementBean;
import com.norrilor.ccb.data.enum_type.ColumnTypeEnum;
import com.norrilor.ccb.data.enum_type.TargetTypeEnum;
import com.norrilor.ccb.data.enum_type.ViewSizeEnum;
import com.norrilor.ccb.glide.ImageLoader;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.ui.common.picture.PictureBrowserActivity;
import com.norrilor.ccb.ui.common.video.VideoActivity;
import com.norrilor.ccb.ui.complaints.ComplaintTypesActivity;
import com.norrilor.ccb.ui.home_detail.AdvertisementDetailActivity;
import com.norrilor.ccb.ui.home_detail.article_detail.detail.InformationDetailActivity;
import com.norrilor.ccb.ui.home_detail.comment_detail.CommentDetailActivity;
import com.norrilor.ccb.ui.home_detail.comment_detail.CommentListAdapter;
import com.norrilor.ccb.ui.home_detail.comment_detail.SubCommentClickListener;
import com.norrilor.ccb.ui.home_detail.dynamic_detail.MomentFabulousListActivity;
import com.norrilor.ccb.ui.home_detail.goods_detail.GoodsDetailActivity;
import com.norrilor.ccb.ui.home_detail.street_detail.shop_detail.ShoppingDetailActivity;
import com.norrilor.ccb.ui.im.ImHelper;
import com.norrilor.ccb.ui.member.ccb_login.CCBLoginActivity;
import com.norrilor.ccb.ui.personal.detail.user.home.PersonalDetailActivity;
import com.norrilor.ccb.util.FormatUtils;
import com.norrilor.ccb.util.ImageUtils;
import com.norrilor.ccb.util.PopupHelper;
import com.norrilor.ccb.util.TextFormatUtils;
import com.norrilor.ccb.util.ToastUtils;
import com.norrilor.ccb.view.RatioImageView;
import com.norrilor.ccb.dialog.CcbAlertDialog;
import com.xyzlf.share.library.bean.ShareEntity;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Also serves as the comment adapter's listener for item clicks, child clicks, long clicks,
 * load-more and sub-comment clicks, so all list interaction lands in this class.
 */
public class MomentDetailFragment extends BaseFragment implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemLongClickListener, BaseQuickAdapter.RequestLoadMoreListener, SubCommentClickListener, DynamicDetailContract.View {


    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.iv_fabulous)
    RatioImageView ivFabulous;
    @BindView(R.id.tv_fabulous)
    TextView tvFabulous;
    @BindView(R.id.ll_share)
    LinearLayout llShare;

    @BindView(R.id.ll_fabulous)
    LinearLayout llFabulous;
    @BindView(R.id.ll_comment)
    LinearLayout llComment;
    @BindView(R.id.ll_operation)
    LinearLayout llOperation;

    @BindView(R.id.rl_parent)
    FrameLayout rlParent;
    /**
     * Header container that receives the author's notice when the moment's status is -1.
     */
    private LinearLayout llDeregulation;



    /**
     * Row of liked-member avatars in the header. showMembers hides it when the list is empty; a
     * click opens the full list.
     */
    private View fabulousMemberLayout;
    /**
     * Starts as the presenter's result and is then edited locally on like and unlike, so the
     * avatar row can be redrawn without reloading.
     */
    private List<MemberEntity> fabulousMembers;
    /**
     * Set in onAttach only when the host activity implements LoadingView. dismissLoading clears
     * it, so later loading or error calls do nothing.
     */
    private LoadingView loadingView;

    /**
     * Must be set through setPresenter before onCreateView runs, because loadData calls it right
     * away.
     */
    private DynamicDetailContract.Presenter presenter;
    private CommentListAdapter commentAdapter;
    /**
     * Its data list is the same instance given to CommentListAdapter, so changing it and then
     * calling notifyDataSetChanged updates the screen. It stays null until showDynamicInfo creates
     * it.
     */
    private BasePagerBean<CommentListEntity> commentPage;
    Unbinder unbinder;
    /**
     * Read from the "id" argument that newInstance stores.
     */
    private long momentId;


    /**
     * Null until showDynamicInfo runs. Methods reachable before that check for null first.
     */
    private DynamicListEntity dynamicDetail;

    /**
     * Index of the comment opened in CommentDetailActivity. It is read back under REQUEST_COMMENT
     * to sync that comment's like state.
     */
    private int clickedPosition;

    private TextView tvViewCount;
    private TextView tvShareCount;
    private TextView tvFabulousCount;
    /**
     * Set in createHeaderView when a user other than the author opens a moment with status -1.
     * showDynamicInfo then skips loading comments and members.
     */
    private boolean deregulated;
    private boolean blocked;
    /**
     * Lets onStart schedule the view-count report only once, even though onStart runs again after
     * each return to the screen.
     */
    private boolean started;
    /**
     * Blocks a second comment delete while one is in flight. onDeleteCommentResult clears it.
     */
    private boolean deleting;
    /**
     * The three values below are recorded by touchListener on each press and used later to place
     * the long-press delete popup.
     */
    private View popupAnchor;
    private float touchX;
    private float touchY;
    /**
     * List index removed when the pending comment delete succeeds.
     */
    private int deletePosition;

    /**
     * Request code given to the share dialog; its result arrives in handleActivityResult.
     */
    private final int REQUEST_SHARE = 1001;
    private final int REQUEST_COMMENT = 1002;
    /**
     * The only message clickCountHandler handles.
     */
    private final int MSG_ADD_CLICK_COUNT = 1101;
    /**
     * Allows one comment like or unlike request at a time. commentPosition holds the index that
     * the result updates.
     */
    private boolean commentFabulousBusy;
    private int commentPosition;
    private RelativeLayout rlAdvertisement;
    private LinearLayout llImages;
    private LinearLayout llFabulousMembers;
    /**
     * Built from the moment's AdEntity in createHeaderView. The ad's click and report handlers
     * read it.
     */
    private AdvertisementBean advertisement;
    private boolean adShown;
    /**
     * Counts consecutive failed share-count reports for onAddShareResult.
     */
    private int shareRetryCount;
    /**
     * Target type and id of the most recent complaint, for either the ad or the moment.
     */
    private int targetType;
    private long targetId;

    /**
     * The id is stored under "id", the key that loadData reads back.
     */
    public static MomentDetailFragment newInstance(long id) {
        MomentDetailFragment fragment = new MomentDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("id", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views must be bound before loadData, since presenter callbacks write to bound views such
        // as llOperation and recyclerView. setHasOptionsMenu makes onCreateOptionsMenu run.
        View view = inflater.inflate(R.layout.fragment_moment_detail, container, false);
        unbinder = ButterKnife.bind(this,view);
        setHasOptionsMenu(true);
        initView();
        loadData();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in onCreateView.
        unbinder.unbind();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The "more" item appears only after the moment is loaded, is not deleted (isDelete != 1)
        // and does not have status -1. showDynamicInfo calls invalidateOptionsMenu so this check
        // runs again after loading.
        if (dynamicDetail != null && dynamicDetail.getMoment() != null && dynamicDetail.getMoment().getIsDelete()!= 1) {
            if (dynamicDetail.getMoment().getStatue() != -1) {
                inflater.inflate(R.menu.only_more, menu);
            }
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item opens the share dialog, and only one item can be inflated here.
        shareMoment();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setPresenter(Object presenter) {
        // Casts without checking, so a presenter of any other type throws ClassCastException.
        bindPresenter((DynamicDetailContract.Presenter)presenter);
    }

    public void bindPresenter(DynamicDetailContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(ExceptionHandle.CCBException e) {
        // The exception is not read, which is why showDynamicInfo can pass null here.
        if (loadingView != null) {
            loadingView.setNetError();
        }
    }

    @Override
    public void showLoading() {
        if (loadingView != null) {
            loadingView.showLoading();
        }
    }

    @Override
    public void dismissLoading() {
        if (loadingView != null) {
            loadingView.dismissLoading();
            // Clearing the field makes the dismissal one-shot. Any later showLoading or onError
            // call finds null and does nothing.
            loadingView = null;
        }
    }

    private void initView() {

    }

    /**
     * adShown starts true for each load and turns false when the user removes the ad.
     */
    private void loadData() {
        adShown = true;
        // getArguments() returns null unless the fragment was made by newInstance, so other
        // construction paths fail here.
        momentId = getArguments().getLong("id");
        presenter.loadDynamic(momentId);
        presenter.start();
    }

    /**
     * Each MSG_ADD_CLICK_COUNT message triggers one view-count report. onStart sends the first
     * message and onAddClickResult sends a retry after a failure.
     */
    private Handler clickCountHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_ADD_CLICK_COUNT:
                    presenter.addClickCount(momentId);
                    break;

            }
        }
    };

    // 记录按下位置，用于定位长按删除弹窗
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Only the press is recorded, so the values describe where the finger went down before
            // a later long press.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                popupAnchor = v;
                int[] location = new int[2];
                v.getLocationOnScreen(location);
                touchX = event.getRawX();
                // touchY is the distance from the touch point up from the view's bottom edge. With
                // the view's top at screen y 400, a height of 200 and a touch at rawY 450, it is
                // 400 + 200 - 450 = 150.
                touchY = location[1] + v.getHeight() - event.getRawY();
            }
            // Returning false lets the event continue, so the adapter's click and long-click
            // handling still fires.
            return false;
        }
    };
    private TextView tvNickName;
    private TextView tvMainText;
    private TextView tvDynamicSendTime;
    private RatioImageView rivHead;
    private TextView tvSendAddress;
    private LinearLayout llSexAge;
    private ImageView ivSex;
    private RelativeLayout rlResource;
    private RatioImageView rivVideoImg;
    private ImageView ivVideoStart;


    /**
     * Builds the moment header and fills the header-owned fields. Returns null, and adds no
     * header, when a non-author opens a moment with status -1. Expects dynamicDetail's moment,
     * member, operation status and operation count to be non-null, because all of them are
     * dereferenced.
     */
    private View createHeaderView() {
        View view = View.inflate(getContext(),R.layout.layout_moment_detail_head,null);
        tvNickName = view.findViewById(R.id.tv_nick_name);
        tvMainText = view.findViewById(R.id.tv_main_text);
        tvDynamicSendTime = view.findViewById(R.id.tv_dynamic_send_time);
        rivHead = view.findViewById(R.id.riv_head);
        tvSendAddress = view.findViewById(R.id.tv_send_address);
        ivSex = view.findViewById(R.id.iv_sex);
        llSexAge = view.findViewById(R.id.ll_sex_age);
        rlResource = view.findViewById(R.id.rl_resource);
        llImages = view.findViewById(R.id.ll_images_layout);
        rivVideoImg = view.findViewById(R.id.riv_video_img);
        ivVideoStart = view.findViewById(R.id.iv_video_start);
        rlAdvertisement = view.findViewById(R.id.rl_advertisement);
        RatioImageView rivAdvertisement = view.findViewById(R.id.riv_advertisement);
        tvViewCount = view.findViewById(R.id.tv_view_count);
        tvShareCount = view.findViewById(R.id.tv_share_count);
        tvFabulousCount = view.findViewById(R.id.tv_fabulous_count);
        llDeregulation = view.findViewById(R.id.ll_deregulation);
        fabulousMemberLayout = view.findViewById(R.id.ll_fabulous_member_layout);
        llFabulousMembers = view.findViewById(R.id.ll_fabulous_members);
        View ivMore = view.findViewById(R.id.iv_more);
        // Status -1 hides the bottom bar. The author sees a notice inside the header. Anyone else
        // gets a full overlay on rlParent, and the early null return skips the rest of the header.
        if (dynamicDetail.getMoment().getStatue() == -1) {
            llOperation.setVisibility(View.GONE);
            if (isOwnMoment()) {
                showAuthorDeregulation();
            } else {
                deregulated = true;
                showOtherDeregulation();
                return null;
            }
        }
        // The toolbar follow toggle appears only for another user's moment and only when the host
        // is a BaseActivity. The title and icon state match the current follow status, and
        // onFollowResult and onUnfollowResult keep them in sync.
        if (getActivity() instanceof BaseActivity) {
            if (!ImHelper.isCurrentMember(dynamicDetail.getMember().getId())) {
                BaseActivity activity = (BaseActivity) getActivity();
                activity.setToolbarTitleLayoutBackground(R.drawable.shape_border_black);
                activity.getToolbarTitleLayout().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toggleFollow();
                    }
                });
                activity.setToolbarIcon(R.drawable.add_black);
                if (dynamicDetail.getOperationStatue().isIsFollow()) {
                    activity.setToolbarTitle(R.string.operation_un_follow);
                    activity.getToolbarIcon().setVisibility(View.GONE);
                } else {
                    activity.setToolbarTitle(R.string.follow);
                    activity.getToolbarIcon().setVisibility(View.VISIBLE);
                }
            }
        }
        ImageUtils.loadImageWithPlaceholder(getContext(), dynamicDetail.getMember().getHeadPortrait(), rivHead, dynamicDetail.getMember().getSex(), 15);
        rivHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PersonalDetailActivity.startFromCCB(getContext(),dynamicDetail.getMember().getId());
            }
        });
        tvNickName.setText(dynamicDetail.getMember().getNickName());
        tvMainText.setText(dynamicDetail.getMoment().getContent());
        tvDynamicSendTime.setText(dynamicDetail.getSendDate());
        // The district text is followed directly by the distance text computed from the current
        // user's latitude and longitude.
        tvSendAddress.setText(dynamicDetail.getSendDistrict() + dynamicDetail.getDistance(ImHelper.getLatitude(), ImHelper.getLongitude()));

        // Sex 0 selects the girl badge; every other value selects the boy badge.
        if (dynamicDetail.getMember().getSex() == 0) {
            ivSex.setImageResource(R.drawable.girl_circle);
        } else {
            ivSex.setImageResource(R.drawable.boy_circle);
        }
        // The sex/age badge is measured so the nickname can be padded on the right by its width
        // plus 5dp, keeping the name text clear of the badge.
        llSexAge.measure(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        tvNickName.setPadding(0, 0, llSexAge.getMeasuredWidth() + UIUtil.dip2px(getContext(), 5.0), 0);
        // A video URL takes priority over images. The first image becomes the video cover, and
        // both the cover and the play icon open VideoActivity. With no images, the whole media
        // area is hidden.
        if (!TextUtils.isEmpty(dynamicDetail.getMoment().getVideoUrl())) {
            if (dynamicDetail.getImagesArr().length != 0) {
                rlResource.setVisibility(View.VISIBLE);
                llImages.setVisibility(View.GONE);
                ImageLoader.loadImage(getContext(),dynamicDetail.getImagesArr()[0],rivVideoImg);
                View.OnClickListener onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VideoActivity.start(getContext(), dynamicDetail.getMoment().getVideoUrl(), TextFormatUtils.firstPipeItem(dynamicDetail.getMoment().getImages()), "");
                    }
                };
                ivVideoStart.setOnClickListener(onClickListener);
                rivVideoImg.setOnClickListener(onClickListener);
            } else {
                rlResource.setVisibility(View.GONE);
                llImages.setVisibility(View.GONE);
                rivVideoImg.setVisibility(View.GONE);
                ivVideoStart.setVisibility(View.GONE);
            }
        } else if (!TextUtils.isEmpty(dynamicDetail.getMoment().getImages())) {
            rlResource.setVisibility(View.VISIBLE);
            llImages.setVisibility(View.VISIBLE);
            rivVideoImg.setVisibility(View.GONE);
            ivVideoStart.setVisibility(View.GONE);
            llImages.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PictureBrowserActivity.start(getContext(), dynamicDetail.getImagesArr(), 0);
                }
            });
            // The image grid is drawn at once if the container already has a width. Otherwise it
            // is drawn on the first global layout, when that width exists.
            if (llImages.getWidth() != 0) {
                ImageUtils.showMomentImages(getContext(), llImages, dynamicDetail.getImagesArr());
            } else {
                llImages.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // The listener removes itself so the images are built only once.
                        llImages.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        ImageUtils.showMomentImages(getContext(),llImages,dynamicDetail.getImagesArr());
                    }
                });
            }
        } else {
            rlResource.setVisibility(View.GONE);
            llImages.setVisibility(View.GONE);
            rivVideoImg.setVisibility(View.GONE);
            ivVideoStart.setVisibility(View.GONE);
        }
        // The ad is converted to an AdvertisementBean. A click routes by target type: product,
        // seller, article (started for result with code 1006), or otherwise a generic ad page that
        // receives the whole bean as an extra.
        if (dynamicDetail.getAdvertisement() != null) {
            AdEntity ad = dynamicDetail.getAdvertisement();
            advertisement = new AdvertisementBean();
            advertisement.initBean(ad);
            rlAdvertisement.setVisibility(View.VISIBLE);
            rivAdvertisement.setAspectRatio(ViewSizeEnum.AD_OF_DETAIL.getWidth(), ViewSizeEnum.AD_OF_DETAIL.getHeight());
            rivAdvertisement.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (advertisement != null) {
                        if (advertisement.getTargetType() == TargetTypeEnum.PRODUCT.getType()) {
                            GoodsDetailActivity.start(getContext(), advertisement.getTargetId(), true);
                        } else if (advertisement.getTargetType() == TargetTypeEnum.SELLER.getType()) {
                            ShoppingDetailActivity.start(getContext(), advertisement.getTargetId());
                        } else if (advertisement.getTargetType() == TargetTypeEnum.ARTICLE.getType()) {
                            InformationDetailActivity.startForResult(getActivity(), advertisement.getTargetId(),1006);
                        } else {
                            Intent intent = new Intent(getContext(), AdvertisementDetailActivity.class);
                            intent.putExtra("advertisement", advertisement);
                            startActivity(intent);
                        }
                    }
                }
            });
            Glide.with(getContext()).load(advertisement.getImgUrl()).into(rivAdvertisement);
        } else {
            rlAdvertisement.setVisibility(View.GONE);
        }
        // Opens a popup with report and remove options. The popup is measured first so its size
        // can place it: an x offset of -width puts it left of the button, and its bottom edge
        // lands half the button's height below the button's bottom.
        ivMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View moreView = View.inflate(getContext(), R.layout.popup_advertisement_more, null);
                PopupWindow popupWindow = new PopupWindow(moreView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                View tvReport = moreView.findViewById(R.id.tv_advertisement_report);
                View tvRemove = moreView.findViewById(R.id.remove);
                moreView.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                int width = moreView.getMeasuredWidth();
                int height = moreView.getMeasuredHeight();
                tvReport.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The complaint fields are set to the ad before the complaint screen
                        // opens.
                        targetType = TargetTypeEnum.ADVERTISEMENT.getType();
                        targetId = advertisement.getId();
                        ComplaintTypesActivity.start(getContext(),targetType,targetId);
                        popupWindow.dismiss();
                    }
                });
                tvRemove.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removal only hides the ad on this screen; no presenter call is made.
                        adShown = false;
                        rlAdvertisement.setVisibility(View.GONE);
                        popupWindow.dismiss();
                    }
                });
                // Outside touch, a background drawable and focus together let a tap outside or the
                // back key close the popup.
                popupWindow.setOutsideTouchable(true);
                popupWindow.setBackgroundDrawable(new BitmapDrawable());
                popupWindow.setFocusable(true);
                popupWindow.showAsDropDown(v, -width, -height + v.getHeight() / 2);
            }
        });
        // The three counters are formatted from the operation counts loaded with the moment. The
        // like and share counters are updated locally later.
        tvViewCount.setText(String.format(getString(R.string.view_count2), dynamicDetail.getOperationCount().getClickCount()));
        tvShareCount.setText(String.format(getString(R.string.share_count), dynamicDetail.getOperationCount().getShareCount()));
        tvFabulousCount.setText(String.format(getString(R.string.fabulous_count), dynamicDetail.getOperationCount().getFabulousCount()));
        // A moment already liked starts with the highlighted like icon and yellow label.
        if (dynamicDetail.getOperationStatue().isIsFabulous()) {
            ivFabulous.setImageResource(R.drawable.moment_fabulous);
            tvFabulous.setTextColor(getResources().getColor(R.color.yellow_fc8902));
        }
        return view;
    }

    private boolean isOwnMoment() {
        // Compares the moment's memberId with the current user. The follow toggle checks the
        // member's id instead.
        return ImHelper.isCurrentMember(dynamicDetail.getMoment().getMemberId());
    }

    private void showDeleteHint() {
        View view = View.inflate(getContext(), R.layout.layout_detail_delete, null);
        view.setVisibility(View.VISIBLE);
        // The deleted-moment overlay is added on top of the whole page.
        rlParent.addView(view);
    }

    private void showAuthorDeregulation() {
        View view = View.inflate(getContext(),R.layout.layout_deregulation_author,null);
        view.setVisibility(View.VISIBLE);
        llDeregulation.addView(view);
    }

    private void showOtherDeregulation() {
        View view = View.inflate(getContext(),R.layout.layout_deregulation_other,null);
        view.setVisibility(View.VISIBLE);
        rlParent.addView(view);
    }

    /**
     * Builds the share entity and the bitmask of menu actions the share dialog offers. The image
     * falls back in order: HD head portrait, then the first '|'-separated image, then a fixed
     * default.
     */
    private void shareMoment() {
        // Nothing is shared before the moment and its operation status have loaded.
        if (dynamicDetail == null || dynamicDetail.getOperationStatue() == null) {
            return;
        }
        String description = "【" + dynamicDetail.getMember().getNickName() + "】的动态";
        String url = FormatUtils.getMomentsUrl(dynamicDetail.getMoment().getId());
        String imageUrl = "http://ups.app.example/image/20170714081240.png";
        if (!TextUtils.isEmpty(dynamicDetail.getMember().getHDHeadPortrait())) {
            imageUrl = dynamicDetail.getMember().getHDHeadPortrait();
        } else if (!TextUtils.isEmpty(dynamicDetail.getMoment().getImages())){
            // The pipe is escaped because String.split takes a regular expression.
            String[] images = dynamicDetail.getMoment().getImages().split("\\|");
            if (images.length != 0) {
                imageUrl = images[0];
            }
        }

        String shareTitle = getString(R.string.share_title);
        // When the share_title resource is non-empty, the moment's content replaces it as the
        // title.
        if (!TextUtils.isEmpty(shareTitle)) {
            shareTitle = dynamicDetail.getMoment().getContent();
        }
        ShareEntity shareEntity = new ShareEntity(description, shareTitle, url, imageUrl, ColumnTypeEnum.MOMENTS.getTypeStr());
        shareEntity.setIcon("http://res.app.example/themes/default/img/logo.png");
        // The author gets delete and copy link: 0x01 | 0x4000 = 0x4001. Another user who has
        // neither favorited nor liked gets 0x08 | 0x1000 | 0x200 | 0x20 | 0x4000 = 0x5228. Each
        // favorite and like flag is switched to its cancel counterpart when already set.
        int action = 0;
        if (isOwnMoment()) {
            //处理动作1：删除
            action = action | 0x01;
        } else {
            //处理动作8：收藏 16：取消收藏
            if (dynamicDetail.getOperationStatue().isIsFavorites()) {
                action = action | 0x10;
            } else {
                action = action | 0x08;
            }
            //处理动作4096：点赞 8192：取消点赞
            if (dynamicDetail.getOperationStatue().isIsFabulous()) {
                action = action | 0x2000;
            } else {
                action = action | 0x1000;
            }
            //处理动作512：屏蔽 32：举报
            action = action | 0x200 | 0x20;
        }
        //处理动作16384：复制链接
        action = action | 0x4000;
        com.xyzlf.share.library.util.ShareUtil.showShareDialog(getActivity(), 187, shareEntity, REQUEST_SHARE, action);
    }

    private void goToLogin() {
        Intent login = new Intent(getContext(), CCBLoginActivity.class);
        startActivity(login);
    }


    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Non-OK results are ignored for both request codes.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_SHARE:
                    if (data != null) {
                        int result = data.getIntExtra("extra_share_status", -1);
                        // A status of 1 reports the share to the server and also bumps the local
                        // counter right away, so the label updates without a reload.
                        if (result == 1) {
                            presenter.addShareCount();
                            OperationCountEntity countEntity = dynamicDetail.getOperationCount();
                            countEntity.setShareCount(countEntity.getShareCount() + 1);
                            tvShareCount.setText(String.format(getString(R.string.share_count), countEntity.getShareCount()));
                            ToastUtils.showToast("分享成功");
                        }
                        // The share dialog can also return one chosen menu action. It is skipped
                        // if the host activity is already destroyed, and the cast assumes the host
                        // is a BaseActivity.
                        if (data.getBooleanExtra("extra_is_action", false)) {
                            if (!((BaseActivity) getActivity()).isDestroyedCompatible()) {
                                handleMenuAction(data.getIntExtra("extra_action_result", 0));
                            }
                        }
                    }
                    break;
                case REQUEST_COMMENT:
                    // The bounds check guards against the list having changed while the detail
                    // screen was open.
                    if (data != null && clickedPosition >= 0 && clickedPosition < commentPage.getData().size()) {
                        boolean fabulous = data.getBooleanExtra("isFabulous", false);
                        CommentListEntity commentListEntity = commentPage.getData().get(clickedPosition);
                        // The count moves by one only when the like state really changed. For
                        // example, unliked with count 3 and a returned isFabulous of true gives
                        // count 4.
                        if (fabulous != commentListEntity.isFabulous()) {
                            commentListEntity.setFabulous(fabulous);
                            if (fabulous) {
                                commentListEntity.setFabulousCount(commentListEntity.getFabulousCount() + 1);
                            } else {
                                commentListEntity.setFabulousCount(commentListEntity.getFabulousCount() - 1);
                            }
                        }
                        commentListEntity.setFabulous(fabulous);
                        commentAdapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    }

    /**
     * 处理菜单选项
     *
     * @param action 动作
     */
    private void handleMenuAction(int action) {
        // Report and copy link work without login and return early. Every later action requires
        // login and redirects to the login screen otherwise.
        if (action == 0x20) {//处理动作32：举报
            targetType = TargetTypeEnum.MOMENTS.getType();
            targetId = dynamicDetail.getMoment().getId();
            ComplaintTypesActivity.start(getContext(),targetType,targetId);
            return;
        }
        if (action == 0x4000) {
            //处理动作16384：复制链接到粘贴板
            try {
                ClipboardManager manager = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                manager.setPrimaryClip(ClipData.newPlainText("text", FormatUtils.getMomentsUrl(dynamicDetail.getMoment().getId())));
                ToastUtils.showToast("已复制到粘贴板");
            } catch (Exception e) {
                ToastUtils.showToast("复制到粘贴板失败");
            }
            return;
        }
        if (ImHelper.isNotLogin()) {
            goToLogin();
            return;
        }
        // action holds the single flag returned by the dialog. Delete asks for confirmation first,
        // and the rest go straight to the presenter, whose result callbacks update the state.
        switch (action) {
            case 0x01:
                showConfirmDialog(getString(R.string.alert_del));
                break;
            case 0x08://处理动作8：收藏
                presenter.collect();
                break;
            case 0x10://处理动作16：取消收藏
                presenter.cancelCollect();
                break;
            case 0x80://处理动作128：关注
                presenter.followUser(dynamicDetail.getMember().getId());
                break;
            case 0x100://处理动作256：取关
                presenter.unfollowUser(dynamicDetail.getMember().getId());
                break;
            case 0x200://处理动作512：屏蔽
                presenter.blockUser(dynamicDetail.getMember().getId());
                break;
            case 0x1000://处理动作4096：点赞
                presenter.fabulous();
                break;
            case 0x2000://处理动作8192：取消点赞
                presenter.cancelFabulous();
                break;
        }
    }

    /**
     * Shows a delete popup for one of the user's own comments, placed at the last recorded touch.
     * A null entry shows nothing.
     */
    private void showDeletePopup(View v, final CommentListEntity list, final int position) {
        if (list == null) {
            return;
        }
        View view = View.inflate(getContext(), R.layout.popup_delete, null);
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        View tvDelete = view.findViewById(R.id.tv_delete);
        // Measuring with spec 0 (unspecified) gives the popup's natural size, which the offsets
        // below need.
        view.measure(0, 0);
        int width = view.getMeasuredWidth();
        int height = view.getMeasuredHeight();
        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                // The deleting flag keeps a second tap from sending another request. The saved
                // position is the index onDeleteCommentResult removes.
                if (!deleting) {
                    deletePosition = position;
                    deleting = true;
                    presenter.deleteComment(list.getComment().getId());
                }
            }
        });
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setTouchable(true);//设置popupwindow可点击
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                popupWindow.dismiss();
            }
        });
        // touchX - width / 2 centres the popup horizontally on the touch. -touchY - height moves
        // up from the anchor's bottom to the touch point and then by the popup's height, so the
        // popup ends at the finger. For example, touchY 150 and height 60 give a y offset of -210.
        popupWindow.showAsDropDown(v, (int) touchX - width / 2 , (int) -touchY - height);//在按下位置的上方显示窗口
    }

    /**
     * Opens a bottom input popup for a new comment or a reply. targetUserId and commentId go
     * unchanged to sendComment: 0 and 0 for a top-level comment, 0 and the comment's id for a
     * reply to a comment, and the author's id and parent id for a reply to a sub-comment.
     */
    private void showCommentPopup(View v, final String tip, final long targetUserId, final long commentId) {
        if (ImHelper.isNotLogin()) {
            goToLogin();
        } else {
            View view = View.inflate(getContext(), R.layout.popup_comment_edit, null);
            final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            final EditText editText = (EditText) view.findViewById(R.id.et_comment);
            Button btnSend = (Button) view.findViewById(R.id.btn_send);
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            editText.requestFocus();
            editText.setHint(tip);
            editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {

                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // Losing focus closes the popup, so tapping away discards the draft.
                    if (!hasFocus) {
                        popupWindow.dismiss();
                    }
                }
            });
            btnSend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The popup closes before validation, so empty text closes it and only shows a
                    // toast.
                    popupWindow.dismiss();
                    if (TextUtils.isEmpty(editText.getText().toString())) {
                        ToastUtils.showToast("评论内容不能为空");
                    } else {
                        presenter.sendComment(momentId, editText.getText().toString(), targetUserId, commentId);
                    }
                }
            });
            popupWindow.setTouchable(true);//设置popupwindow可点击
            popupWindow.setFocusable(true);
            popupWindow.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            // The background is dimmed to half alpha while the popup shows. onDismiss restores
            // full alpha and hides the keyboard after a 20 ms delay.
            PopupHelper.setWindowAlpha(getActivity(), 0.5f);//设置pop出现时背景色
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            InputMethodManager imm = (InputMethodManager) (getContext().getSystemService(Context.INPUT_METHOD_SERVICE));
                            imm.hideSoftInputFromWindow(recyclerView.getWindowToken(), 0);
                        }
                    }, 20);
                    PopupHelper.setWindowAlpha(getActivity(), 1.0f);//恢复pop消失时背景色
                }
            });

            popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);//显示窗口
            // The keyboard is forced open 30 ms after the popup is shown, once the focused
            // EditText is on screen.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
                }
            }, 30);

        }


    }

    /**
     * Confirms a moment delete. Only the positive button calls deleteDynamic, and onDeleteResult
     * then closes the screen.
     */
    private void showConfirmDialog(String strMasage) {
        final CcbAlertDialog dialog = new CcbAlertDialog(getContext());
        dialog.setTitle(getString(R.string.alert_sure));
        dialog.setMessage(strMasage);
        dialog.setMessageGravity(Gravity.CENTER);
        dialog.setPositiveButton(getString(R.string.btn_sure), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.deleteDynamic();
                dialog.dismiss();
            }
        });
        dialog.setNegativeButton(getString(R.string.btn_cancel),new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
        // Touching outside does not close the dialog, so only the two buttons can.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setTitleIcon(R.drawable.ic_warming_red);
    }

    @Override
    public void showSubComment(HasSubCommentEntity subCommentList) {
        if (subCommentList != null && subCommentList.getCommentInfo() != null) {
            if (commentPage.getCurrentPage() == 1) {
                commentPage.getData().clear();
            }
            commentPage.getData().addAll(subCommentList.getCommentInfo().getData());
            commentPage.setTotal(subCommentList.getCommentInfo().getTotal());
            commentAdapter.setSubComments(groupByTarget(subCommentList.getSubCommentInfo()));
            if (commentPage.hasNextPage()) {
                commentAdapter.loadMoreComplete();
            } else {
                commentAdapter.loadMoreEnd();
            }
            commentAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showError(ExceptionHandle.CCBException throwable) {
        commentAdapter.loadMoreFail();
        // Moves currentPage back by one before the next load-more computes getNextPage from it
        // again.
        commentPage.setCurrentPage(commentPage.getCurrentPage() - 1);
        ToastUtils.showToast(throwable.getMessage());
    }

    //将二级评论按一级评论分组
    private ArrayMap<Long, List<CommentListEntity>> groupByTarget(List<CommentListEntity> subs) {
        ArrayMap<Long, List<CommentListEntity>> maps = new ArrayMap<>();
        for (int i = 0; i < subs.size(); i++) {
            CommentListEntity sub = subs.get(i);
            if (sub != null && sub.getComment() != null) {
                if (maps.containsKey(sub.getComment().getTargetCommentId())) {
                    maps.get(sub.getComment().getTargetCommentId()).add(sub);
                } else {
                    List<CommentListEntity> list = new ArrayList<>();
                    list.add(sub);
                    maps.put(sub.getComment().getTargetCommentId(), list);
                }
            }
        }
        return maps;
    }

    @Override
    public void showDynamicInfo(DynamicInfoEntity dynamicInfo) {
        if (dynamicInfo == null) {
            this.onError(null);
            return;
        }
        dismissLoading();
        dynamicDetail = dynamicInfo.getMomentsDetails();
        if (dynamicDetail == null || dynamicDetail.getMoment() == null || dynamicDetail.getMoment().getIsDelete() == 1) {
            llOperation.setVisibility(View.GONE);
            showDeleteHint();
            return;
        }
        getActivity().invalidateOptionsMenu();
        // The header must be built before the deregulated check below, because createHeaderView is
        // what sets that flag.
        View headerView = createHeaderView();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        commentPage = new BasePagerBean<>();
        // Paging starts at page 0. The first load requests the next page after it, and
        // showSubComment then treats page 1 as a replacement.
        commentPage.setCurrentPage(0);
        commentPage.setData(new ArrayList<CommentListEntity>());
        commentAdapter = new CommentListAdapter(commentPage.getData(), this);
        commentAdapter.setOnItemClickListener(this);
        commentAdapter.setOnItemChildClickListener(this);
        commentAdapter.setOnItemLongClickListener(this);
        commentAdapter.setOnLoadMoreListener(this, recyclerView);
        commentAdapter.setHeaderAndEmpty(true);
        // The adapter attaches this listener to its items so a press position is recorded before
        // any long click.
        commentAdapter.setTouchListener(touchListener);
        if (headerView != null) {
            commentAdapter.addHeaderView(headerView);
        }
        recyclerView.setAdapter(commentAdapter);
        // For a non-author viewing a status -1 moment, no comments or members are loaded and the
        // liked-members row gets no click handler.
        if (!deregulated) {
            presenter.loadComments(momentId,true,3,commentPage.getNextPage(),commentPage.getPageSize());
            presenter.loadFabulousMembers(momentId);
            fabulousMemberLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MomentFabulousListActivity.start(getContext(),fabulousMembers);
                }
            });
        }
    }

    @Override
    public boolean isActive() {
        // Tells the presenter whether the fragment is still attached to an activity.
        return isAdded();
    }

    @Override
    public void showMembers(List<MemberEntity> list) {
        fabulousMembers = list;
        if (fabulousMembers == null || fabulousMembers.size() == 0) {
            fabulousMemberLayout.setVisibility(View.GONE);
            return;
        }
        fabulousMemberLayout.setVisibility(View.VISIBLE);
        // headSize is 10dp of spacing and headMargin is half of it. Avatar size is (width -
        // headSize) / 7 - headSize. At 1080 px wide with 10dp = 30 px, that is 1050 / 7 - 30 = 120
        // px. Seven slots of 120 + 15 + 15 plus 15 px row padding on each side fill exactly 1080
        // px.
        final int headSize = UIUtil.dip2px(getContext(), 10.0);
        final int headMargin = headSize / 2;
        int itemHeadSize = 0;
        // If the row has not been laid out yet, it is measured so there is a width to size the
        // avatars from.
        if (llFabulousMembers.getWidth() == 0) {
            llFabulousMembers.measure(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            itemHeadSize = (llFabulousMembers.getMeasuredWidth() - headSize) / 7 - headSize;
        } else {
            itemHeadSize = (llFabulousMembers.getWidth() - headSize) / 7 - headSize;
        }
        int itemIndex = 0, index = 0, max = 1;
        LinearLayout llHead = null;
        llFabulousMembers.removeAllViews();
        while (index < fabulousMembers.size() && index < 85) {
            // The first pass creates a row because llHead is null and resets max to 0. After seven
            // avatars max reaches 7 and a new row starts.
            if (llHead == null || max >= 7) {
                max = 0;
                llHead = new LinearLayout(getContext());
                LinearLayout.LayoutParams llContentChildParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                llHead.setPadding(headMargin, headMargin, headMargin, headMargin);
                llHead.setOrientation(LinearLayout.HORIZONTAL);
                llHead.setLayoutParams(llContentChildParams);
                llFabulousMembers.addView(llHead);
            }
            RatioImageView riv = new RatioImageView(getContext());
            riv.setAspectRatio(1.0f, 1.0f);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemHeadSize, itemHeadSize);
            params.setMargins(headMargin, 0, headMargin, 0);
            riv.setLayoutParams(params);
            llHead.addView(riv);
            // The placeholder and error images are both the default avatar for the member's sex.
            ImageLoader.loadImageWithPlaceholder(getContext(), fabulousMembers.get(itemIndex).getHeadPortrait(), riv, itemHeadSize,itemHeadSize,ImageUtils.getDefaultAvatarRes(fabulousMembers.get(itemIndex).getSex()),ImageUtils.getDefaultAvatarRes(fabulousMembers.get(itemIndex).getSex()));
            final int finalItemIndex = itemIndex;
            riv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The member is looked up in fabulousMembers by index when the avatar is
                    // clicked.
                    PersonalDetailActivity.startFromCCB(getContext(),fabulousMembers.get(finalItemIndex).getId());
                }
            });
            max++;
            index++;
            itemIndex++;
        }
    }

    //分享次数上报结果，失败时重试一次
    @Override
    public void onAddShareResult(boolean success) {
        if (success) {
            shareRetryCount = 0;
        } else {
            shareRetryCount++;
            // One retry only: the first failure makes shareRetryCount 1 and resends, and the second
            // makes it 2 and stops. A success resets the counter.
            if (shareRetryCount < 2) {
                presenter.addShareCount();
            }
        }
    }

    @Override
    public void onDeleteResult(boolean isSuccess, BaseBean baseBean) {
        // On success the host activity gets RESULT_OK with the response code under "code" and is
        // finished. baseBean is read even on success.
        if (isSuccess) {
            ToastUtils.showToast("删除成功");
            Intent intent = new Intent();
            intent.putExtra("code", baseBean.getCode());
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        } else if (baseBean != null) {
            ToastUtils.showBeanError(baseBean, false);
        }
    }

    @Override
    public DynamicListEntity getDynamicEntity() {
        // Lets the presenter read the loaded moment. It is null before showDynamicInfo.
        return dynamicDetail;
    }

    @Override
    public void onFollowResult(boolean isSuccess, BaseBean baseBean) {
        // On success the follow status flips and the toolbar switches to the unfollow title and
        // hides its add icon, mirroring createHeaderView.
        if (isSuccess) {
            ToastUtils.showToast("关注成功");
            dynamicDetail.getOperationStatue().setIsFollow(true);
            if (getActivity() instanceof BaseActivity) {
                BaseActivity activity = (BaseActivity) getActivity();
                activity.setToolbarTitle(R.string.operation_un_follow);
                activity.getToolbarIcon().setVisibility(View.GONE);
            }
        } else if (baseBean != null) {
            ToastUtils.showBeanError(baseBean, false);
        }
    }

    @OnClick({R.id.ll_fabulous, R.id.ll_share, R.id.ll_comment})
    public void onViewClicked(View view) {
        // Clicks before the moment has loaded are ignored.
        if (dynamicDetail == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.ll_fabulous:
                if (ImHelper.isNotLogin()) {
                    goToLogin();
                } else {
                    // Like toggles on the current status. onFabulousResult or
                    // onCancelFabulousResult then flips the status and updates the counters.
                    if (dynamicDetail.getOperationStatue().isIsFabulous()) {
                        presenter.cancelFabulous();
                    } else {
                        presenter.fabulous();
                    }
                }
                break;
            case R.id.ll_share:
                // Sharing needs no login here. handleMenuAction checks login for the actions that
                // need it.
                shareMoment();
                break;
            case R.id.ll_comment:
                if (ImHelper.isNotLogin()) {
                    goToLogin();
                } else {
                    // Both ids of 0 make this a top-level comment on the moment.
                    showCommentPopup(recyclerView, "我也有话要说", 0, 0);
                }
                break;
        }
    }

    /**
     * Called from the toolbar title. It picks follow or unfollow from the current status, and the
     * matching result callback flips that status.
     */
    public void toggleFollow() {
        if (dynamicDetail.getOperationStatue().isIsFollow()) {
            presenter.unfollowUser(dynamicDetail.getMember().getId());
        } else {
            presenter.followUser(dynamicDetail.getMember().getId());
        }
    }

    @Override
    public void onUnfollowResult(boolean isSuccess, BaseBean baseBean) {
        // Success flips the status back and restores the follow title and add icon.
        if (isSuccess) {
            ToastUtils.showToast("取消关注成功");
            dynamicDetail.getOperationStatue().setIsFollow(false);
            if (getActivity() instanceof BaseActivity) {
                BaseActivity activity = (BaseActivity) getActivity();
                activity.setToolbarTitle(R.string.follow);
                activity.getToolbarIcon().setVisibility(View.VISIBLE);
            }
        } else if (baseBean != null) {
            ToastUtils.showBeanError(baseBean, false);
        }
    }

    //点赞动态
    @Override
    public void onFabulousResult(boolean isSuccess, BaseBean baseBean) {
        // Success marks the moment liked, adds one to the like count and label, and appends the
        // current member to the avatar grid.
        if (isSuccess) {
            dynamicDetail.getOperationStatue().setIsFabulous(true);
            int count = dynamicDetail.getOperationCount().getFabulousCount() + 1;
            dynamicDetail.getOperationCount().setFabulousCount(count);
            tvFabulousCount.setText(String.format(getString(R.string.fabulous_count), count));
            ivFabulous.setImageResource(R.drawable.article_fabulous);
            tvFabulous.setTextColor(getResources().getColor(R.color.yellow_fc8902));
            if (fabulousMembers == null) {
                fabulousMembers = new ArrayList<>();
            }
            fabulousMembers.add(ImHelper.getCurrentMember());
            showMembers(fabulousMembers);
        } else if (baseBean != null) {
            ToastUtils.showBeanError(baseBean, false);
        }
    }

    //取消点赞动态
    @Override
    public void onCancelFabulousResult(boolean isSuccess, BaseBean baseBean) {
        // Success subtracts one from the count and removes the first avatar entry belonging to the
        // current member. If no entry matches, the grid stays as it is.
        if (isSuccess) {
            dynamicDetail.getOperationStatue().setIsFabulous(false);
            int count = dynamicDetail.getOperationCount().getFabulousCount() - 1;
            dynamicDetail.getOperationCount().setFabulousCount(count);
            tvFabulousCount.setText(String.format(getString(R.string.fabulous_count), count));
            ivFabulous.setImageResource(R.drawable.article_not_fabulous);
            tvFabulous.setTextColor(getResources().getColor(R.color.black_3));
            if (fabulousMembers != null) {
                for (int i = 0;i < fabulousMembers.size();i++) {
                    if (ImHelper.isCurrentMember(fabulousMembers.get(i).getId())) {
                        fabulousMembers.remove(i);
                        showMembers(fabulousMembers);
                        // Returning after the first removal keeps the loop from running over a
                        // list that just shrank.
                        return;
                    }
                }
            }

        } else if (baseBean != null) {
            ToastUtils.showBeanError(baseBean, false);
        }
    }

    //收藏动态
    @Override
    public void onCollectResult(boolean isSuccess, BaseBean baseBean) {
        if (isSuccess) {
            ToastUtils.showToast("收藏成功");
            // shareMoment reads this flag to decide whether the share menu offers favorite or
            // unfavorite.
            dynamicDetail.getOperationStatue().setIsFavorites(true);
        } else if (baseBean != null) {
            ToastUtils.showBeanError(baseBean, false);
        }
    }

    //取消收藏动态
    @Override
    public void onCancelCollectResult(boolean isSuccess, BaseBean baseBean) {
        if (isSuccess) {
            ToastUtils.showToast("取消收藏成功");
            dynamicDetail.getOperationStatue().setIsFavorites(false);
        } else if (baseBean != null) {
            ToastUtils.showBeanError(baseBean, false);
        }
    }

    @Override
    public void onBlockResult(boolean isSuccess, BaseBean baseBean) {
        if (isSuccess) {
            ToastUtils.showToast("屏蔽成功");
            blocked = true;
        } else {
            ToastUtils.showBeanError(baseBean, false);
        }
    }

    @Override
    public void onCancelCommentFabulousResult(boolean isSuccess, BaseBean baseBean) {
        // The busy flag is cleared before the success check, so a failed request can be tried
        // again.
        commentFabulousBusy = false;
        if (isSuccess) {
            // commentPosition is checked against the current list size in case the list shrank or
            // reloaded while the request was running.
            if (commentPosition < commentPage.getData().size()) {
                CommentListEntity commentListEntity = commentPage.getData().get(commentPosition);
                commentListEntity.setFabulous(false);
                commentListEntity.setFabulousCount(commentListEntity.getFabulousCount() - 1);
                commentAdapter.notifyDataSetChanged();
            }
        } else if (baseBean != null) {
            ToastUtils.showBeanError(baseBean, false);
        }
    }

    @Override
    public void onCommentFabulousResult(boolean isSuccess, BaseBean baseBean) {
        commentFabulousBusy = false;
        if (isSuccess) {
            if (commentPosition < commentPage.getData().size()) {
                CommentListEntity commentListEntity = commentPage.getData().get(commentPosition);
                commentListEntity.setFabulous(true);
                commentListEntity.setFabulousCount(commentListEntity.getFabulousCount() + 1);
                commentAdapter.notifyDataSetChanged();
            }
        } else if (baseBean != null) {
            ToastUtils.showBeanError(baseBean, false);
        }
    }

    //评论结果
    @Override
    public void onCommentResult(boolean isSuccess, BaseBean baseBean) {
        if (isSuccess) {
            ToastUtils.showToast("评论成功");
            // The comment count is raised in the loaded entity. Paging then resets to its starting
            // state and reloads, so showSubComment replaces the list and the new comment appears.
            OperationCountEntity countEntity = dynamicDetail.getOperationCount();
            countEntity.setCommentCount(countEntity.getCommentCount() + 1);
            commentPage.setCurrentPage(0);
            presenter.loadComments(momentId,true,3,commentPage.getNextPage(),commentPage.getPageSize());
        } else if (baseBean != null) {
            ToastUtils.showBeanError(baseBean, false);
        }
    }

    //删除评论
    @Override
    public void onDeleteCommentResult(boolean isSuccess, BaseBean baseBean) {
        // The flag is cleared first so another delete can start whether or not this one worked.
        deleting = false;
        if (isSuccess) {
            // Removes the entry at the index saved when the delete popup was used.
            commentPage.getData().remove(deletePosition);
            commentAdapter.notifyDataSetChanged();
        } else if (baseBean != null) {
            ToastUtils.showBeanError(baseBean, false);
        }
    }

    @Override
    public void onAddClickResult(boolean isSuccess, BaseBean baseBean) {
        // A failed view-count report is retried every five seconds for as long as it keeps
        // failing.
        if (!isSuccess) {
            clickCountHandler.sendEmptyMessageDelayed(MSG_ADD_CLICK_COUNT, 5000);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity is used as the loading view only if it implements LoadingView.
        if (context instanceof LoadingView) {
            loadingView = (LoadingView) context;
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.riv_head:
                // The avatar opens that commenter's profile, passing the member object rather than
                // an id.
                PersonalDetailActivity.startFromCCB(getContext(),commentPage.getData().get(position).getMember());
                break;
            case R.id.ll_comment_fabulous:
                if (ImHelper.isNotLogin()) {
                    goToLogin();
                    break;
                }
                // Only one comment like request runs at a time. The position is saved so the
                // result callback updates the right entry.
                if (!commentFabulousBusy) {
                    commentFabulousBusy = true;
                    commentPosition = position;
                    if (commentPage.getData().get(position).isFabulous()) {
                        presenter.cancelCommentFabulous(commentPage.getData().get(position).getComment().getId());
                    } else {
                        presenter.commentFabulous(commentPage.getData().get(position).getComment().getId());
                    }
                }
                break;
            case R.id.tv_comment_son:
                if (ImHelper.isNotLogin()) {
                    goToLogin();
                    break;
                }
                // A reply to a top-level comment targets the comment's id and passes 0 for the
                // target user.
                final CommentListEntity list = commentPage.getData().get(position);
                showCommentPopup(recyclerView, "回复" + list.getMember().getNickName(), 0, list.getComment().getId());
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position is remembered so the like state returned under REQUEST_COMMENT is applied
        // to the same entry.
        clickedPosition = position;
        CommentDetailActivity.startForResult(getActivity(), REQUEST_COMMENT, momentId, TargetTypeEnum.MOMENTS.getType(), commentPage.getData().get(position).getComment().getId(),dynamicDetail);
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        // Out-of-range positions and a list that is not ready yet are not consumed.
        if (commentPage == null || commentPage.getData() == null || position >= commentPage.getData().size()) {
            return false;
        }
        // Only the user's own comments get the delete popup. It is anchored to the view recorded
        // by touchListener, and returning true consumes the long click.
        if (ImHelper.isCurrentMember(commentPage.getData().get(position).getMember().getId())) {
            final CommentListEntity commentListEntity = commentPage.getData().get(position);
            showDeletePopup(popupAnchor, commentListEntity, position);
            return true;
        }
        return false;
    }

    @Override
    public void onLoadMoreRequested() {
        // Asks for the page after commentPage's current page. showSubComment or showError then
        // updates the paging state.
        presenter.loadComments(momentId,true,3,commentPage.getNextPage(),commentPage.getPageSize());
    }

    @Override
    public void onStart() {
        super.onStart();
        // The view count is reported five seconds after the first start only. Later starts do not
        // report again.
        if (!started) {
            clickCountHandler.sendEmptyMessageDelayed(MSG_ADD_CLICK_COUNT, 5000);
            started = true;
        }
    }

    @Override
    public void onSubCommentClick(CommentListEntity list) {
        if (list != null && list.getMember() != null && list.getComment() != null) {
            showCommentPopup(recyclerView,"回复" + list.getMember().getNickName(), list.getMember().getId(), list.getComment().getTargetCommentId());
        }
    }


}
