/*
 * Renders one self-media entry and acts as the view side of a presenter contract. The presenter
 * pushes a loaded entry into showMediaDetail, which fills the publisher, title, statistics,
 * images, content, price, contact and voice sections and then notifies the hosting activity so its
 * menu refreshes. The current entry and the owner, follow and favorite flags are cached here.
 * Clicks read these flags to choose between follow and unfollow (or favorite and unfavorite), and
 * the success callbacks flip them and notify the host again. The presenter must be set before the
 * view is created, because view creation starts it.
 */
package com.norrilor.ccb.ui.ad.self.media.detail;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norrilor.ccb.R;
import com.norrilor.ccb.base.BaseFragment;
import com.norrilor.ccb.data.bean.ArticleListEntity;
import com.norrilor.ccb.data.bean.MemberEntity;
import com.norrilor.ccb.data.bean.OperationStatueEntity;
import com.norrilor.ccb.data.bean.SelfMediaDetailEntity;
import com.norrilor.ccb.data.bean.SelfMediaEntity;
import com.norrilor.ccb.data.bean.ShoppingOrderEntity;
import com.norrilor.ccb.data.bean.StatisticsEntity;
import com.norrilor.ccb.data.enum_type.ServerTypeEnum;
import com.norrilor.ccb.data.enum_type.TargetTypeEnum;
import com.norrilor.ccb.dialog.CcbAlertDialog;
import com.norrilor.ccb.dialog.LoadingDialogManager;
import com.norrilor.ccb.glide.ImageLoader;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.ui.ad.DataCompleteListener;
import com.norrilor.ccb.ui.ad.self.media.detail.adapter.ArticleListAdapter;
import com.norrilor.ccb.ui.common.picture.PictureBrowserActivity;
import com.norrilor.ccb.ui.complaints.ComplaintTypesActivity;
import com.norrilor.ccb.ui.home_detail.article_detail.detail.InformationDetailActivity;
import com.norrilor.ccb.ui.im.ImHelper;
import com.norrilor.ccb.ui.sys.order.confirm.ConfirmSysOrderActivity;
import com.norrilor.ccb.util.CommonUtils;
import com.norrilor.ccb.util.TextFormatUtils;
import com.norrilor.ccb.util.TimeUtils;
import com.norrilor.ccb.util.ToastUtils;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.common.ui.imageview.CircleImageView;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nimlib.sdk.media.player.AudioPlayer;
import com.netease.nimlib.sdk.media.player.OnPlayListener;

import java.util.List;

public class SelfMediaDetailFragment extends BaseFragment implements DynamicDetailContract.View2 {

    @BindView(R.id.member_head_civ)
    CircleImageView memberHeadCiv;
    @BindView(R.id.member_name_tv)
    TextView memberNameTv;
    @BindView(R.id.iv_service_type)
    ImageView ivServiceType;
    @BindView(R.id.sm_title_tv)
    TextView smTitleTv;
    @BindView(R.id.sm_statistics_tv)
    TextView smStatisticsTv;
    @BindView(R.id.sm_data_tv)
    TextView smDataTv;
    @BindView(R.id.sm_images_container)
    LinearLayout smImagesContainer;
    @BindView(R.id.sm_content_tv)
    TextView smContentTv;
    @BindView(R.id.sm_price_unit_tv)
    TextView smPriceUnitTv;
    @BindView(R.id.sm_contact_iv)
    ImageView smContactIv;
    @BindView(R.id.sm_renew_tv)
    TextView smRenewTv;
    @BindView(R.id.sm_voice_play_iv)
    ImageView smVoicePlayIv;
    @BindView(R.id.sm_voice_bg_tv)
    TextView smVoiceBgTv;
    @BindView(R.id.sm_voice_length_tv)
    TextView smVoiceLengthTv;
    @BindView(R.id.sm_voice_content_lay)
    FrameLayout smVoiceContentLay;
    @BindView(R.id.sm_voice_lay)
    LinearLayout smVoiceLay;
    @BindView(R.id.history_title_lay)
    LinearLayout historyTitleLay;
    @BindView(R.id.history_article_rv)
    RecyclerView historyArticleRv;
    @BindView(R.id.history_title_tv)
    TextView historyTitleTv;

    Unbinder unbinder;

    /**
     * Starts with no data; rows arrive only through showHistoryArticles.
     */
    private ArticleListAdapter historyAdapter;

    /**
     * Null until showMediaDetail receives detail data; onFollowClick, onFavoriteClick and
     * onReportClick do nothing while it is null.
     */
    private SelfMediaDetailEntity selfMediaDetail;
    private boolean isOwner = false;

    private DynamicDetailContract.Presenter presenter;

    private AudioPlayer audioPlayer;

    private DataCompleteListener parentCallback;

    /**
     * Seeded from the entry's operation state in showMediaDetail and then flipped by the follow
     * and favorite success callbacks; they decide which presenter call a click makes and what
     * isFollowing and isFavorited report.
     */
    private boolean following = false;
    private boolean favorited = false;

    public static SelfMediaDetailFragment newInstance(){
        return new SelfMediaDetailFragment();
    }

    private void initHistoryList(){
        historyArticleRv.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Clicks open the article detail screen with the clicked row's item, so positions resolve
        // against the list last passed to setNewData.
        historyAdapter = new ArticleListAdapter(null);
        historyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //打开资讯详情
                InformationDetailActivity.start(getActivity(),historyAdapter.getItem(position));
            }
        });
        historyArticleRv.setAdapter(historyAdapter);
    }

    private void initAudioPlayer(){
        // The player is created once per view creation and reused for every replay in onViewClick.
        presenter.start();
        audioPlayer = new AudioPlayer(getActivity());
    }

    @Override
    public void startP2PChat(long account) {
        // The chat session takes the account as a string, so the numeric account (the member's
        // phone) is concatenated into one.
        NimUIKit.startP2PSession(getContext(), "" + account);
    }

    @Override
    public void showMediaDetail(SelfMediaEntity selfMedia) {
        // The operation state is read without a null check, so every entry must carry it; it seeds
        // the cached favorite and follow flags.
        OperationStatueEntity operationStatue = selfMedia.getOperationStatue();
        favorited = operationStatue.isIsFavorites();
        following = operationStatue.isIsFollow();
        //发布者信息
        MemberEntity member = selfMedia.getMember();
        if(member != null){
            memberNameTv.setText(member.getNickName());
            Glide.with(getContext()).load(member.getHeadPortrait())
                    .error(R.drawable.avatar_def)
                    .into(memberHeadCiv);
            // Ownership is recomputed only when a publisher is present; with no logged-in member
            // it is false, and otherwise the publisher id is compared with the current member's
            // id.
            isOwner = ImHelper.getCurrentMember() !=null && member.getId() == ImHelper.getCurrentMember().getId();
        }
        selfMediaDetail = selfMedia.getWeMedia();
        if(selfMediaDetail!=null){
            //类别
            ServerTypeEnum serviceType = ServerTypeEnum.typeofType(
                    selfMediaDetail.getServiceType());
            String title = selfMediaDetail.getTitle();
            // An empty title falls back to the service type's default title resource; an unknown
            // type (NONE) clears the title, hides the icon and skips the history section.
            if(serviceType != ServerTypeEnum.NONE){
                if(TextUtils.isEmpty(title)){
                    smTitleTv.setText(serviceType.getSmTitleResId());
                }else {
                    smTitleTv.setText(title);
                }
                ivServiceType.setImageResource(serviceType.getSmIconResId());
                //统计数据
                if(serviceType == ServerTypeEnum.SUPPLY
                        && selfMedia.getWeMediaStatistics() != null){
                    smStatisticsTv.setVisibility(View.VISIBLE);
                    StatisticsEntity stat = selfMedia.getWeMediaStatistics();
                    // The format is filled with fans, articles and average views per article; zero
                    // articles shows 0 instead of dividing, e.g. 1000 total views over 8 articles
                    // shows 125.
                    smStatisticsTv.setText(getString(R.string.self_media_statistics_format,
                            stat.getFansCount(),stat.getArticleCount(),stat.getArticleCount() == 0 ?
                                    0 : (stat.getAllViewCount()) / stat.getArticleCount()));
                }else{
                    smStatisticsTv.setVisibility(View.GONE);
                }
                //设置历史资讯
                historyTitleLay.setVisibility(View.VISIBLE);
                // Only supply entries load the publisher's article history, titled as the viewer's
                // own or someone else's; the result comes back through showHistoryArticles or
                // showHistoryLoadFailed.
                if(serviceType == ServerTypeEnum.SUPPLY){
                    if(ImHelper.getCurrentMember() != null
                            && selfMediaDetail.getMemberId() == ImHelper.getCurrentMember().getId()){
                        historyTitleTv.setText(R.string.my_history_article);
                    }else{
                        historyTitleTv.setText(R.string.his_history_article);
                    }
                    //加载历史资讯
                    presenter.loadArticles(selfMediaDetail.getMemberId());
                }else{
                    historyTitleLay.setVisibility(View.GONE);
                }
            }else{
                historyTitleLay.setVisibility(View.GONE);
                smTitleTv.setText("");
                ivServiceType.setVisibility(View.GONE);
            }
            //发布时间
            smDataTv.setText(TimeUtils.formatDateTimeMinutes(selfMediaDetail.getCreationDate()));
            //图片展示
            smImagesContainer.removeAllViews();
            // The image field holds pipe-separated URLs; rows are cleared just above so that a
            // repeated call does not stack the old rows.
            final String[] images = TextFormatUtils.splitByPipe(selfMediaDetail.getImages());
            if(images != null && images.length>0){
                View iconContainer = null;
                ImageView smSiv = null;
                for (int i=0;i<images.length;i++) {
                    // Images go into rows of three: indexes 0, 3, 6 and so on inflate a new row
                    // and use its first slot, and the rest fill the second and third slots of that
                    // row. For example, five images give two rows, the second with only two slots
                    // filled.
                    if(i%3 == 0){
                        iconContainer = LayoutInflater.from(getActivity())
                                .inflate(R.layout.cm_three_image_lay, smImagesContainer, false);
                        smImagesContainer.addView(iconContainer);
                        smSiv = (ImageView) iconContainer.findViewById(R.id.first_siv);
                    }else if(i%3 == 1){
                        smSiv = (ImageView) iconContainer.findViewById(R.id.second_siv);
                    }else if(i%3 == 2){
                        smSiv = (ImageView) iconContainer.findViewById(R.id.third_siv);
                    }
                    if(smSiv != null){
                        ImageLoader.loadSmallImage(getActivity(),images[i],smSiv);
                        //点击大图预览
                        final int index = i;
                        smSiv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                PictureBrowserActivity.start(getActivity(),images,index);
                            }
                        });
                    }
                }
            }
            //商品描述
            if(TextUtils.isEmpty(selfMediaDetail.getContent())){
                smContentTv.setVisibility(View.GONE);
            }else{
                smContentTv.setVisibility(View.VISIBLE);
                smContentTv.setText(selfMediaDetail.getContent());
            }
            //价格
            if(selfMediaDetail.getPrice() <= 0){
                // A price of zero or less shows the negotiable text; otherwise price and unit fill
                // the format.
                smPriceUnitTv.setText(getString(R.string.price_format,
                        getString(R.string.negotiable)));
            }else{
                smPriceUnitTv.setText(getString(R.string.self_media_price_unit_format,
                        selfMediaDetail.getPrice(),selfMediaDetail.getUnit()));
            }
            //联系方式
            if(ImHelper.getCurrentMember() != null
                    && selfMediaDetail.getMemberId() == ImHelper.getCurrentMember().getId()){
                //如果是自己，显示续费按钮
                smContactIv.setVisibility(View.GONE);
                // Exactly one of contact and renew is shown: the publisher gets renew, which leads
                // to payment in onViewClick, while any other viewer, including a logged-out one,
                // gets the contact icon.
                smRenewTv.setVisibility(View.VISIBLE);
            }else{
                smContactIv.setVisibility(View.VISIBLE);
                smRenewTv.setVisibility(View.GONE);
            }

            //语音信息
            if(!TextUtils.isEmpty(selfMediaDetail.getAudioUrl())){
                smVoiceLay.setVisibility(View.VISIBLE);
                // The bubble width scales with the clip length against a 60-second span, with a
                // floor of a third of the maximum. On a 1080-pixel display the maximum is 720 and
                // the minimum 240, so 45 s gives 540 and 15 s (180) is raised to 240. Only the
                // lower bound is clamped, so clips longer than 60 s come out wider than the
                // maximum.
                int maxWidth = ScreenUtil.getDisplayWidth()/3*2; //声音的最大宽度
                int minWidth = maxWidth/3; //声音的最小宽度
                int width = (int) ((int) selfMediaDetail.getAudioTime() / 60f * maxWidth);
                if(width<minWidth){
                    width = minWidth;
                }
                smVoiceBgTv.getLayoutParams().width = width;
                smVoiceLengthTv.setText(selfMediaDetail.getAudioTime()+"s");
            }else{
                smVoiceLay.setVisibility(View.GONE);
            }
        }
        // Runs even when the entry has no detail data, so the host's menu always reflects the new
        // owner, follow and favorite flags.
        parentCallback.onDataComplete();
    }

    @Override
    public void openOrderConfirm(ShoppingOrderEntity entity) {
        ConfirmSysOrderActivity.start(getActivity(),entity);
    }

    @Override
    public void setPresenter(DynamicDetailContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showHistoryArticles(List<ArticleListEntity> articles) {
        historyAdapter.setNewData(articles);
    }

    @Override
    public boolean isAttached() {
        return isAdded();
    }

    @Override
    public void showAdOrderFailed() {
        ToastUtils.showToastRes(R.string.ad_generate_sys_order_failed_re_payment);
    }

    @Override
    public void showHistoryLoadFailed() {
        ToastUtils.showToastRes(R.string.load_article_history_failed);
    }

    @Override
    public boolean isOwner() {
        return isOwner;
    }

    @Override
    public void dismissLoading() {
        LoadingDialogManager.dismiss();
    }

    @Override
    public void onDeleteSuccess() {
        // Deletion success closes the host activity and so ends the detail screen.
        ToastUtils.showToastRes(R.string.delete_self_media_success);
        //关闭当前页面
        getActivity().finish();
    }

    @Override
    public void onDeleteFailed() {
        ToastUtils.showToastRes(R.string.delete_self_media_failed);
    }

    @Override
    public boolean isFavorited() {
        return favorited;
    }

    @Override
    public boolean isFollowing() {
        return following;
    }

    @Override
    public void onFollowClick() {
        // The cached flag decides the call, so a click toggles: a viewer who follows unfollows.
        // The flag itself changes only in the success callbacks.
        if(selfMediaDetail != null){
            if(following){
                presenter.unfollowMember(selfMediaDetail.getMemberId());
            }else{
                presenter.followMember(selfMediaDetail.getMemberId());
            }
        }
    }

    @Override
    public void onFollowSuccess() {
        following = true;
        ToastUtils.showToastRes(R.string.follow_success);
        if(parentCallback != null){ //更新menu状态
            parentCallback.onDataComplete();
        }
    }

    @Override
    public void onUnfollowSuccess() {
        following = false;
        //取消关注成功
        ToastUtils.showToastRes(R.string.cancel_follow_suc);
        if(parentCallback != null){ //更新menu状态
            parentCallback.onDataComplete();
        }
    }

    @Override
    public void onFavoriteClick() {
        if(selfMediaDetail != null){
            // Works the same toggle as follow; the favorite calls take no id and leave the entry
            // to the presenter.
            if(favorited){
                presenter.unfavorite();
            }else{
                presenter.favorite();
            }
        }
    }

    @Override
    public void onUnfavoriteSuccess() {
        // Unlike the follow callbacks, favorite changes show no toast; only the flag and the menu
        // update.
        favorited = false;
        if(parentCallback != null){ //更新menu状态
            parentCallback.onDataComplete();
        }
    }

    @Override
    public void onFavoriteSuccess() {
        favorited = true;
        if(parentCallback != null){ //更新menu状态
            parentCallback.onDataComplete();
        }
    }

    @Override
    public void showMemberNotFound() {
        ToastUtils.showToastRes(R.string.contact_member_not_found);
    }

    // ======================== Fragment 生命周期方法 ======================

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only a host that implements DataCompleteListener is stored; any other host leaves the
        // callback null.
        if(context instanceof  DataCompleteListener){
            parentCallback = (DataCompleteListener) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.frag_self_media_detail, container, false);
        // Views are bound before initHistoryList runs because the history setup uses the bound
        // RecyclerView.
        unbinder = ButterKnife.bind(this,root);
        initHistoryList();
        initAudioPlayer();
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view bindings made in onCreateView; the player and adapter references stay
        // on the fragment.
        unbinder.unbind();
    }

    @Override
    public void onError(ExceptionHandle.CCBException error) {
        ToastUtils.showToast(error.getMessage());
    }

    @Override
    public void showLoading() {
        LoadingDialogManager.show(getActivity());
    }

    @OnClick
    protected void onViewClick(View view){
        // Handles clicks on the avatar, contact icon, renew button and voice bubble; each branch
        // reads selfMediaDetail, so it expects detail data to be loaded.
        if(view.getId() == R.id.member_head_civ){
            if(view.getId() == R.id.member_head_civ){
                //发起聊天
                presenter.loadMemberPhone(selfMediaDetail.getMemberId());
            }
        }else if(view.getId() == R.id.sm_contact_iv){
            //联系卖方
            CommonUtils.callPhone(getActivity(),selfMediaDetail.getLinkPhone());
        }else if(view.getId() == R.id.sm_renew_tv){
            // Renewal asks for confirmation; only the immediate-payment button publishes an order
            // for this entry.
            final CcbAlertDialog dialog = new CcbAlertDialog(getActivity());
            dialog.setMessage(getString(R.string.self_media_renew_tips));
            dialog.setMessageGravity(Gravity.CENTER);
            dialog.setNegativeButton(getString(R.string.talk_about_late), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.setPositiveButton(getString(R.string.immediate_payment), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    //发布订单
                    presenter.publishOrder(selfMediaDetail.getId());
                }
            });
            dialog.show();
        }else if(view.getId() == R.id.sm_voice_content_lay){
            if(selfMediaDetail.getAudioUrl() != null){
                // Looked up inside the clicked bubble layout so the animation targets the icon in
                // that bubble.
                final ImageView playIv = (ImageView) view.findViewById(R.id.sm_voice_play_iv);
                playIv.clearAnimation();
                // Any playback in progress is stopped before the source is replaced, so each tap
                // restarts the clip from the beginning.
                if(audioPlayer.isPlaying()){
                    audioPlayer.stop();
                }
                audioPlayer.setDataSource(selfMediaDetail.getAudioUrl());
                audioPlayer.setOnPlayListener(new OnPlayListener() {
                    @Override
                    public void onPrepared() {
                        // The icon switches to the animated drawable once the clip is prepared,
                        // and completion stops it and restores the static icon; both casts require
                        // the current drawable to be an AnimationDrawable.
                        playIv.setImageResource(R.drawable.voice_play);
                        AnimationDrawable drawable = (AnimationDrawable) playIv.getDrawable();
                        drawable.start();
                    }

                    @Override
                    public void onCompletion() {
                        AnimationDrawable drawable = (AnimationDrawable) playIv.getDrawable();
                        drawable.stop();
                        playIv.setImageResource(R.drawable.service_voice3);
                    }

                    @Override
                    public void onInterrupt() {

                    }

                    @Override
                    public void onError(String error) {

                    }

                    @Override
                    public void onPlaying(long curPosition) {

                    }
                });
                audioPlayer.start(AudioManager.STREAM_MUSIC);
            }
        }
    }

    @Override
    public void onReportClick() {
        // Reports target the self-media type with this entry's id; nothing happens before detail
        // data loads.
        if(selfMediaDetail != null){
            ComplaintTypesActivity.start(getActivity(), TargetTypeEnum.WE_MEDIA.getType(),
                    selfMediaDetail.getId());
        }
    }

}
