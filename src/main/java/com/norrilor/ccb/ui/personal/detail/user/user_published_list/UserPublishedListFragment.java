/*
 * Shows one member's published entries of a single column (help services, moments or articles) as
 * a paged, pull-to-refresh list, and handles the actions on each entry. newInstance stores the
 * column, member id, collection type and owner flag as arguments. onCreateView reads them back,
 * builds the list and adapter, then hands the column and member to the presenter and starts it.
 * Through the View callbacks, showList merges pages while onFabulousChanged, addShareCount and
 * onCommentSent update counts on the entry last touched, which onItemChildClick records in
 * currentEntity and itemPosition. setPresenter must run before onCreateView, because loadData
 * calls the presenter at once.
 */
package com.norrilor.ccb.ui.personal.detail.user.user_published_list;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.norrilor.ccb.R;
import com.norrilor.ccb.base.BaseFragment;
import com.norrilor.ccb.data.bean.ArticleListEntity;
import com.norrilor.ccb.data.bean.BaseListEntity;
import com.norrilor.ccb.data.bean.BasePagerBean;
import com.norrilor.ccb.data.bean.DynamicListEntity;
import com.norrilor.ccb.data.bean.HelpServiceEntity;
import com.norrilor.ccb.data.bean.ServiceListEntity;
import com.norrilor.ccb.data.enum_type.CollectionTypeEnum;
import com.norrilor.ccb.data.enum_type.ColumnTypeEnum;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.ui.home_detail.article_detail.detail.InformationDetailActivity;
import com.norrilor.ccb.ui.im.ImHelper;
import com.norrilor.ccb.ui.member.ccb_login.CCBLoginActivity;
import com.norrilor.ccb.ui.details.dynamic.DynamicDetailActivity;
import com.norrilor.ccb.ui.helpservice.details.service.ServiceDetailActivity;
import com.norrilor.ccb.ui.personal.detail.user.home.PersonalDetailActivity;
import com.norrilor.ccb.ui.home.home_recommend.adapter.HomeListAdapter;
import com.norrilor.ccb.util.CommonUtils;
import com.norrilor.ccb.util.FormatUtils;
import com.norrilor.ccb.util.PopupHelper;
import com.norrilor.ccb.util.ToastUtils;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.netease.nimlib.sdk.media.player.AudioPlayer;
import com.netease.nimlib.sdk.media.player.OnPlayListener;
import com.xyzlf.share.library.bean.ShareEntity;
import com.xyzlf.share.library.util.ShareUtil;

import java.util.ArrayList;
import java.util.List;

import me.shaohui.bottomdialog.BottomDialog;

public class UserPublishedListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener, UserPublishedListContract.View {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    Unbinder unbinder;

    /**
     * Renders pagerBean's data; showList and the count updates edit that data and then call
     * notifyDataSetChanged.
     */
    private HomeListAdapter adapter;

    /**
     * Holds the loaded entries plus the current page and total. currentPage 1 makes the next
     * showList replace the list instead of appending.
     */
    private BasePagerBean<MultiItemEntity> pagerBean;

    private ColumnTypeEnum columnType;

    /**
     * Set only through setPresenter or bindPresenter; every load, like and comment goes through
     * it.
     */
    private UserPublishedListContract.Presenter presenter;

    private TextView emptyMsgView;

    private MultiItemEntity currentEntity; // 当前条目
    private int itemPosition; // 子控件点击的条目位置
    /**
     * Created in initView and again in playVoice if still null; one player serves all voice
     * entries, so starting a new clip stops the previous one.
     */
    private AudioPlayer audioPlayer;

    /**
     * Passed to every like and comment call on the presenter and chooses which branch share takes.
     */
    private int collectionType; // 收藏类型(dynamic or service)

    /**
     * Written by share with the id of the entry being shared.
     */
    private long currentId;

    private BottomDialog bottomDialog;

    private boolean isOwnerView; // 传给资讯详情页的标志

    /**
     * Passed with columnType to the presenter in loadData to pick whose entries are listed.
     */
    private long memberId;

    /**
     * These fields are set directly and as arguments. onCreateView then reads them back from
     * getArguments(), so a fragment re-created by the system gets them again.
     */
    public static UserPublishedListFragment newInstance(ColumnTypeEnum columnType, long memberId, int collectionType,boolean isOwnerView) {
        UserPublishedListFragment fragment = new UserPublishedListFragment();
        fragment.columnType = columnType;
        fragment.memberId = memberId;
        fragment.collectionType = collectionType;
        fragment.isOwnerView = isOwnerView;
        Bundle args = new Bundle();
        args.putSerializable("columnTypeEnum", columnType);
        args.putLong("memberId", memberId);
        args.putInt("collectionType", collectionType);
        args.putBoolean("isOwnerView", isOwnerView);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Plays the audio of the service held in currentEntity, so the caller must set currentEntity
     * first; handleServiceClick does. The icon is the view found inside the clicked layout.
     */
    private void playVoice(View view) {

        final ImageView voiceIcon = view.findViewById(R.id.iv_service_voice);

        if (audioPlayer == null) {
            audioPlayer = new AudioPlayer(getContext());
        }

        // Stops a clip already playing before the source is replaced, so only one plays at a time.
        if (audioPlayer.isPlaying()) {
            audioPlayer.stop();
        }

        // 播放流程
        audioPlayer.setDataSource(((ServiceListEntity) currentEntity).getHelpService().getAudioUrl());
        audioPlayer.setOnPlayListener(new OnPlayListener() {
            @Override
            public void onPrepared() {
                // The animation starts only once the player reports it is prepared; the cast
                // assumes voice_play loads as an AnimationDrawable.
                voiceIcon.setImageResource(R.drawable.voice_play);
                ((AnimationDrawable) voiceIcon.getDrawable()).start();
            }

            @Override
            public void onCompletion() {
                ((AnimationDrawable) voiceIcon.getDrawable()).stop();
                // On completion the animation stops and a still frame is shown again. Interrupt
                // and error leave the icon as it is.
                voiceIcon.setImageResource(R.drawable.service_voice3);
            }

            @Override
            public void onInterrupt() {
            }

            @Override
            public void onError(String s) {
            }

            @Override
            public void onPlaying(long l) {
            }
        });

        audioPlayer.start(AudioManager.STREAM_MUSIC);
    }

    /**
     * @param view        用于定位Popup的锚点
     * @param entityId    帮助服务ID或动态ID
     */
    private void showCommentPopup(View view, long entityId, long replyToId, long parentId) {
        PopupWindow popupWindow;

        View popupView = View.inflate(getContext(), R.layout.popup_comment_edit, null);
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        final EditText commentInput = popupView.findViewById(R.id.et_comment);
        Button button = popupView.findViewById(R.id.btn_send);

        commentInput.setFocusable(true);
        commentInput.setFocusableInTouchMode(true);
        commentInput.requestFocus();

        // Losing focus closes the popup, so leaving the input dismisses it without sending.
        commentInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    popupWindow.dismiss();
                }
            }
        });

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup closes before the text is checked, so an empty send closes it and only
                // shows the toast.
                popupWindow.dismiss();

                if (TextUtils.isEmpty(commentInput.getText().toString())) {
                    ToastUtils.showToast("内容不能为空");
                } else {

                    if (currentEntity instanceof ServiceListEntity) {
                        presenter.submitComment(entityId, commentInput.getText().toString(), replyToId, parentId, collectionType);
                    } else if (currentEntity instanceof DynamicListEntity) {
                        presenter.submitComment(entityId, commentInput.getText().toString(), replyToId, parentId, collectionType);
                    }
                }
            }
        });

        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // A background drawable lets the focusable popup close on outside touches on older
        // platform versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        // Dims the activity window to half while the popup shows; the dismiss listener restores
        // full alpha on every path that closes it.
        PopupHelper.setWindowAlpha(getActivity(), 0.5f);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                PopupHelper.setWindowAlpha(getActivity(), 1.0f);
            }
        });

        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);

        // The keyboard is requested 50 ms later, once the popup is on screen and the input holds
        // focus; asking at once may find no focused window.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(commentInput, InputMethodManager.SHOW_FORCED);
            }
        }, 50);
    }

    /**
     * 服务栏条目点击
     */
    private void handleServiceClick(View view, MultiItemEntity entity) {
        // Recording the entry first lets share, playVoice, the comment popup and the later count
        // callbacks act on this entry. View ids not matched below do nothing.
        currentEntity = entity;
        switch (view.getId()) {
            case R.id.riv_head:
                PersonalDetailActivity.startFromCCB(getContext(), ((BaseListEntity) currentEntity).getMember());
                break;
            case R.id.ll_share:
                share();
                break;
            case R.id.ll_comment: // 发起评论
                showCommentPopup(view, ((ServiceListEntity) currentEntity).getHelpService().getId(), 0, 0);
                break;
            case R.id.tv_call_phone:
                // Calling the service's phone number needs a logged-in user; otherwise the login
                // screen opens instead.
                if (ImHelper.needLogin()) {
                    goToLogin();
                } else {
                    callPhone(((ServiceListEntity) currentEntity).getHelpService().getLinkPhone());
                }
                break;
            case R.id.ll_voice:
                playVoice(view);
                break;
            case R.id.ll_like:
                handleLike(currentEntity);
                break;
        }
    }

    /**
     * Toggles the like state based on the entry's current flag: liked sends cancelFabulous,
     * unliked sends addFabulous. The shown count changes later in onFabulousChanged, not here.
     * Without login it opens the login screen for a result with request code 0.
     */
    private void handleLike(MultiItemEntity entity) {
        if (ImHelper.needLogin()) {
            CCBLoginActivity.startForResult(getActivity(), 0);
        } else {
            if (((BaseListEntity) entity).getOperationStatue().isIsFabulous()) {
                presenter.cancelFabulous(getEntityId(entity), collectionType);
            } else {
                presenter.addFabulous(getEntityId(entity), collectionType);
            }
        }
    }

    private void callPhone(String phone) {
        CommonUtils.callPhone(getActivity(), phone);
    }

    /**
     * The id is chosen by the fragment's column type, not by the entry's class. For MOMENTS it
     * reads getMoment().getId(), and any column other than the three listed gives 0.
     */
    private long getEntityId(MultiItemEntity entity) {
        return columnType == ColumnTypeEnum.HELP_SERVICE ? ((ServiceListEntity) entity).getHelpService().getId() :
                columnType == ColumnTypeEnum.MOMENTS ? ((DynamicListEntity) entity).getMoment().getId() :
                        columnType == ColumnTypeEnum.INFORMATION ? ((ArticleListEntity) entity).getArticle().getId() : 0;
    }

    /**
     * 动态栏条目点击
     */
    private void handleDynamicClick(View view, MultiItemEntity entity) {
        // Same flow as handleServiceClick minus phone and voice, which moments don't offer here.
        currentEntity = entity;
        switch (view.getId()) {
            case R.id.riv_head:
                PersonalDetailActivity.startFromCCB(getContext(), ((BaseListEntity) currentEntity).getMember());
                break;
            case R.id.ll_share:
                share();
                break;
            case R.id.ll_comment: // 发起评论
                showCommentPopup(view, ((DynamicListEntity) currentEntity).getMoment().getId(), 0, 0);
                break;
            case R.id.ll_like:
                handleLike(currentEntity);
                break;
        }
    }

    /**
     * Must run after ButterKnife binding, since it uses swipeRefresh and recyclerView. The list
     * starts empty on page 1, and the empty view's text stays blank until a load comes back with
     * nothing.
     */
    private void initView() {
        swipeRefresh.setOnRefreshListener(this);
        audioPlayer = new AudioPlayer(getContext());

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);

        // 初始化adapter
        pagerBean = new BasePagerBean<>();
        pagerBean.setCurrentPage(1);

        List<MultiItemEntity> data = new ArrayList<>();
        pagerBean.setData(data);

        adapter = new HomeListAdapter(pagerBean.getData(), getContext());
        adapter.setOnItemClickListener(this);
        // Passing recyclerView lets the adapter watch scrolling and call onLoadMoreRequested near
        // the end.
        adapter.setOnLoadMoreListener(this, recyclerView);
        adapter.setOnItemChildClickListener(this);

        // 空布局
        View emptyView = getActivity().getLayoutInflater().inflate(R.layout.cm_empty, null);
        emptyMsgView = emptyView.findViewById(R.id.empty_msg_tv);
        emptyMsgView.setText("");
        adapter.setEmptyView(emptyView);
        recyclerView.setAdapter(adapter);
    }

    private void loadData() {
        // Column and member must be set before start triggers the first load.
        presenter.setColumnType(columnType, memberId);
        presenter.start();
    }

    /**
     * 分享
     */
    private void share() {

        // Starts from defaults: title and content are both the share_title string, the url is
        // empty, and the image is a default one. A collection type that matches neither branch
        // below is shared with these values.
        String title = getString(R.string.share_title);
        String content = getString(R.string.share_title);
        String url = "";
        String imgUrl = "http://ups.media.example/image/default_share.png";

        if (collectionType == CollectionTypeEnum.HELPSERVICE.getTypeId()) {
            ServiceListEntity serviceEntity = (ServiceListEntity) currentEntity;
            HelpServiceEntity helpService = serviceEntity.getHelpService();

            // The service's own title and content are used only when non-empty.
            title = TextUtils.isEmpty(helpService.getTitle()) ? title : helpService.getTitle();

            currentId = helpService.getId();
            url = FormatUtils.getHelpServiceUrl(currentId);

            content = TextUtils.isEmpty(helpService.getContent()) ? content : helpService.getContent();

            // The image prefers the member's HD portrait, then the first service image. An empty
            // image array keeps the default.
            if (!TextUtils.isEmpty(serviceEntity.getMember().getHDHeadPortrait())) {
                imgUrl = serviceEntity.getMember().getHDHeadPortrait();
            } else if (!TextUtils.isEmpty(serviceEntity.getHelpService().getImages())) {
                String[] serviceImgs = serviceEntity.getServiceImgs();

                if (serviceImgs.length != 0) {
                    imgUrl = serviceImgs[0];
                }
            }
        } else if (collectionType == CollectionTypeEnum.MOMENTS.getTypeId()) {
            DynamicListEntity dynamicEntity = (DynamicListEntity) currentEntity;

            // Moments always get a title built from the member's nickname.
            title = "【" + dynamicEntity.getMember().getNickName() + "】的动态";
            currentId = dynamicEntity.getMoment().getId();
            url = FormatUtils.getMomentsUrl(currentId);

            content = TextUtils.isEmpty(dynamicEntity.getMoment().getContent()) ? content : dynamicEntity.getMoment().getContent();

            if (!TextUtils.isEmpty(dynamicEntity.getMember().getHDHeadPortrait())) {
                imgUrl = dynamicEntity.getMember().getHDHeadPortrait();
            } else if (!TextUtils.isEmpty(dynamicEntity.getMoment().getImages())) {
                // Moment images are one string split on '|'. For example, "a.jpg|b.jpg" gives
                // "a.jpg".
                String[] imgs = dynamicEntity.getMoment().getImages().split("\\|");
                if (imgs.length != 0) {
                    imgUrl = imgs[0];
                }
            }
        }

        // The last argument is the string resource that typeOfName returns for this collection
        // type; 1002 is the request code passed to the share dialog.
        ShareEntity entity = new ShareEntity(title, content, url, imgUrl, getString(CollectionTypeEnum.typeOfName(collectionType)));
        entity.setIcon("http://res.media.example/themes/default/img/logo.png");

        ShareUtil.showShareDialog(getActivity(), entity, 1002);
    }

    /**
     * A plain start with no result, unlike handleLike, which starts login for a result.
     */
    private void goToLogin() {
        Intent intent = new Intent(getContext(), CCBLoginActivity.class);
        startActivity(intent);
    }

    /**
     * A non-empty page replaces the list while currentPage is 1 and is appended otherwise. An
     * empty page 1 empties the list. An empty page sets total to (currentPage - 1) * 25; for
     * example, an empty page 3 gives 50. With 25 per page, hasNextPage then returns false.
     */
    @Override
    public void showList(BasePagerBean<? extends MultiItemEntity> bean) {
        // The server's total is taken first and may be overwritten below when the page is empty.
        pagerBean.setTotal(bean.getTotal());
        if (bean.getData() != null && bean.getData().size() > 0) {
            if (pagerBean.getCurrentPage() == 1) {
                pagerBean.getData().clear();
            }
            pagerBean.getData().addAll(bean.getData());
        } else {
            if (pagerBean.getCurrentPage() == 1) {
                pagerBean.getData().clear();
            }
            pagerBean.setTotal((pagerBean.getCurrentPage() - 1) * 25L);
        }
        // Stops the pull-to-refresh spinner if this page came from onRefresh.
        if (swipeRefresh.isRefreshing()) {
            swipeRefresh.setRefreshing(false);
        }
        // The empty message is set only when the merged list has no entries.
        if (pagerBean.getData().size() == 0) {
            emptyMsgView.setText("~里面空空如也~");
        }
        adapter.notifyDataSetChanged();

        // loadMoreComplete lets the footer ask for the next page; loadMoreEnd marks the end so no
        // further requests are made.
        if (pagerBean.hasNextPage()) {
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd();
        }
    }

    public void bindPresenter(UserPublishedListContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean isActive() {
        // True only while the fragment is attached, so a late callback can check it before
        // touching views.
        return isAdded();
    }

    @Override
    public void onFabulousChanged() {
        // Acts on the row recorded by the last onItemChildClick. For example, a liked entry with 5
        // likes becomes unliked with 4, and an unliked one with 5 becomes liked with 6.
        BaseListEntity entity = (BaseListEntity) pagerBean.getData().get(itemPosition);

        boolean isFabulous = entity.getOperationStatue().isIsFabulous();
        entity.getOperationStatue().setIsFabulous(!isFabulous);
        if (isFabulous) {
            entity.getOperationCount().setFabulousCount(entity.getOperationCount().getFabulousCount() - 1);
        } else {
            entity.getOperationCount().setFabulousCount(entity.getOperationCount().getFabulousCount() + 1);
        }

        adapter.notifyDataSetChanged();
    }

    @Override
    public void addShareCount() {
        // currentEntity is null until an item child is clicked, so a share-count callback before
        // any click changes nothing.
        if (currentEntity != null) {
            int shareCount = ((BaseListEntity) currentEntity).getOperationCount().getShareCount();
            ((BaseListEntity) currentEntity).getOperationCount().setShareCount(shareCount + 1);

            adapter.notifyDataSetChanged();
        }
    }

    /**
     * After a successful comment, closes any bottom dialog and adds one to the comment count.
     * Service entries show a consult toast, moments a comment toast.
     */
    @Override
    public void onCommentSent() {

        // bottomDialog is only dismissed when it is non-null.
        if (bottomDialog != null) {
            bottomDialog.dismiss();
        }

        if (currentEntity instanceof ServiceListEntity) {

            int commentCount = ((ServiceListEntity) currentEntity).getOperationCount().getCommentCount();
            ((ServiceListEntity) currentEntity).getOperationCount().setCommentCount(commentCount + 1);

            ToastUtils.showToast("咨询成功");
        } else if (currentEntity instanceof DynamicListEntity) {
            int commentCount = ((DynamicListEntity) currentEntity).getOperationCount().getCommentCount();
            ((DynamicListEntity) currentEntity).getOperationCount().setCommentCount(commentCount + 1);
            ToastUtils.showToast("评论成功");

        }

        adapter.notifyDataSetChanged();
    }

    @Override
    public void dismissLoading() {
        DialogMaker.dismissProgressDialog();
    }

    /**
     * Expects the fragment to come from newInstance: without arguments getArguments returns null
     * and the reads below throw. Reading the arguments back restores the fields after the system
     * recreates the fragment.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_common_swip_recycler, container, false);
        unbinder = ButterKnife.bind(this, view);

        // 初始化
        Bundle bundle = getArguments();
        columnType = (ColumnTypeEnum) bundle.getSerializable("columnTypeEnum");
        memberId = bundle.getLong("memberId");
        collectionType = bundle.getInt("collectionType");
        isOwnerView = bundle.getBoolean("isOwnerView");
        initView();
        loadData();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views; isActive is the check callbacks can use before relying on them.
        unbinder.unbind();
    }

    /**
     * A null exception is ignored. Otherwise, if a refresh was running, only the spinner stops; if
     * not, the failure is treated as a failed load-more, so the footer offers a retry. The empty
     * view then shows the error code.
     */
    @Override
    public void onError(ExceptionHandle.CCBException e) {
        if (e != null) {

            ToastUtils.showToast(e.getMessage());

            if (swipeRefresh.isRefreshing()) {
                swipeRefresh.setRefreshing(false);
            } else {
                if (adapter != null) adapter.loadMoreFail();
            }

            emptyMsgView.setText("" + e.mCode);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Records the row and entry for the count callbacks. Article entries have no child actions
     * here.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        MultiItemEntity entity = pagerBean.getData().get(position);
        itemPosition = position;

        if (entity instanceof ServiceListEntity) {
            handleServiceClick(view, entity);
        } else if (entity instanceof DynamicListEntity) {
            handleDynamicClick(view, entity);
        }
    }

    /**
     * Opens the detail screen for the entry's class for a result, with request codes 84 for
     * services, 83 for moments and 85 for articles. Articles also get isOwnerView.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        MultiItemEntity entity = pagerBean.getData().get(position);
        if (entity instanceof ServiceListEntity) {
            ServiceDetailActivity.startForResult(getActivity(), (ServiceListEntity) entity, 84);
        } else if (entity instanceof DynamicListEntity) {
            DynamicDetailActivity.startForResult(getActivity(), (DynamicListEntity) entity, 83);
        } else if (entity instanceof ArticleListEntity) {
            InformationDetailActivity.startForResult(getActivity(), ((ArticleListEntity) pagerBean.getData().get(position)).getArticle().getId(), 85,isOwnerView);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Asks the presenter for the page after the current one; this method does not change
        // currentPage.
        presenter.loadPage(pagerBean.getNextPage());
    }

    @Override
    public void onRefresh() {
        // Resetting to page 1 before refreshing makes the next showList replace the list instead
        // of appending to it.
        pagerBean.setCurrentPage(1);
        presenter.refresh();
    }

    @Override
    public void setPresenter(UserPublishedListContract.Presenter presenter) {
        bindPresenter(presenter);
    }

    @Override
    public void showLoading() {
        // Shows a progress dialog with an empty message; dismissLoading closes it.
        DialogMaker.showProgressDialog(getActivity(), "");
    }
}
