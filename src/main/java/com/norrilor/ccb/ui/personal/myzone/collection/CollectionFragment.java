/*
 * Shows the signed-in user's favorites of one collection type as a paged, pull-to-refresh list,
 * loading 25 items per page through the presenter, which reports back through showFavorites,
 * showError and the other view callbacks. The first showFavorites call builds the adapter,
 * choosing a row layout from the collection type. Tapping a row opens a detail screen with request
 * code 80 to 84, and onActivityResult uses the remembered selectedPosition to drop items that are
 * no longer favorited or to sync their like state. Tapping a control inside a service or moments
 * row stores that entry in selectedFavorite and may start a share, comment, call, chat, voice
 * playback or like toggle. The like and comment callbacks then update the counts on that same
 * entry.
 */
package com.norrilor.ccb.ui.personal.myzone.collection;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norrilor.ccb.R;
import com.norrilor.ccb.util.CommonUtils;
import com.norrilor.ccb.util.FormatUtils;
import com.norrilor.ccb.util.ToastUtils;
import com.norrilor.ccb.base.BaseActivity;
import com.norrilor.ccb.base.BaseFragment;
import com.norrilor.ccb.data.bean.ArticleEntity;
import com.norrilor.ccb.data.bean.ArticleListEntity;
import com.norrilor.ccb.data.bean.BasePagerBean;
import com.norrilor.ccb.data.bean.DynamicListEntity;
import com.norrilor.ccb.data.bean.FavoritesEntity;
import com.norrilor.ccb.data.bean.OperationCountEntity;
import com.norrilor.ccb.data.bean.OperationStatueEntity;
import com.norrilor.ccb.data.bean.ProductEntity;
import com.norrilor.ccb.data.bean.ProductInfoEntity;
import com.norrilor.ccb.data.bean.SellerEntity;
import com.norrilor.ccb.data.bean.ServiceListEntity;
import com.norrilor.ccb.data.bean.ShoppingListEntity;
import com.norrilor.ccb.data.enum_type.CollectionTypeEnum;
import com.norrilor.ccb.data.enum_type.TargetTypeEnum;
import com.norrilor.ccb.http.CCBCode;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.ui.home_detail.article_detail.detail.InformationDetailActivity;
import com.norrilor.ccb.ui.home_detail.goods_detail.GoodsDetailActivity;
import com.norrilor.ccb.ui.home_detail.street_detail.shop_detail.ShoppingDetailActivity;
import com.norrilor.ccb.ui.im.ImHelper;
import com.norrilor.ccb.ui.im.session.SessionHelper;
import com.norrilor.ccb.ui.member.ccb_login.CCBLoginActivity;
import com.norrilor.ccb.ui.details.dynamic.DynamicDetailActivity;
import com.norrilor.ccb.ui.helpservice.details.service.ServiceDetailActivity;
import com.norrilor.ccb.ui.personal.detail.user.home.PersonalDetailActivity;
import com.norrilor.ccb.ui.personal.myzone.collection.adapter.FavoritesAdapter;
import com.norrilor.ccb.view.RatioImageView;
import com.netease.nimlib.sdk.media.player.AudioPlayer;
import com.netease.nimlib.sdk.media.player.OnPlayListener;
import com.xyzlf.share.library.bean.ShareEntity;

import java.util.ArrayList;
import java.util.List;

import me.shaohui.bottomdialog.BottomDialog;

public class CollectionFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener, CollectionContract.CollectionView {

    /**
     * Bound to the layout by ButterKnife in onCreateView. The adapter's load-more listener is also
     * attached to the RecyclerView below.
     */
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Kept from ButterKnife.bind so onDestroyView can release the view references.
     */
    Unbinder unbinder;

    /**
     * Non-null once setPresenter has run. Every load, like and comment request goes through it.
     */
    private CollectionContract.CollectionPresenterApi presenter;

    /**
     * Stays null until the first showFavorites call with a known collection type, so code that
     * runs earlier must not use it.
     */
    private FavoritesAdapter adapter;
    /**
     * The one list the adapter shows. Rows are added, cleared and removed here in place, and each
     * change is followed by a notify call.
     */
    private List<FavoritesEntity> favorites;
    /**
     * Page bookkeeping. The total comes from each response, the current page is reset to 1 on
     * refresh or retry, and hasNextPage decides whether load-more continues.
     */
    private BasePagerBean<FavoritesEntity> pager;
    /**
     * Set by newInstance and then overwritten by every child-view tap, so later page loads, refreshes and
     * getCollectionType use the type of the last tapped item.
     */
    private int collectionType;
    @BindView(R.id.tv_load)
    TextView tvLoad;
    @BindView(R.id.loading_progress)
    ProgressBar loadingProgress;
    @BindView(R.id.loading_icon)
    RatioImageView loadingIcon;
    @BindView(R.id.rl_load_bg)
    RelativeLayout rlLoadBg;
    /**
     * Prevents a second request from the retry overlay while one is running. It is set on a retry
     * tap and cleared by showFavorites and showError.
     */
    private boolean loading;

    /**
     * The entry whose inner control was last tapped. The like, comment and not-found callbacks all
     * change this object, so it must still be the entry the request was sent for.
     */
    private FavoritesEntity selectedFavorite;
    /**
     * Filled in by share together with targetType from the shared service or moment.
     */
    private long targetId;
    private int targetType;
    /**
     * The open comment sheet, kept so that a successful comment or a not-found error can dismiss
     * it.
     */
    private BottomDialog commentDialog;
    /**
     * Created in initViews and re-created on demand in playVoice. It is reused so that a new clip
     * can stop the current one.
     */
    private AudioPlayer audioPlayer;
    /**
     * The row last opened through an item tap, and the index onActivityResult removes or updates.
     * It is -1 until the first tap.
     */
    private int selectedPosition = -1;

    /**
     * Writes the type both to the field and to the arguments, so a fragment re-created by the
     * system gets it back in onCreate.
     */
    public static CollectionFragment newInstance(int collectionType) {
        CollectionFragment fragment = new CollectionFragment();
        fragment.collectionType = collectionType;
        Bundle args = new Bundle();
        args.putInt("collectionType", collectionType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Restoring from arguments makes the saved type win over the field value, which is
            // lost on re-creation.
            collectionType = getArguments().getInt("collectionType");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view must be inflated and bound before initViews, because initViews sets up the
        // bound swipe layout and RecyclerView.
        View root = inflater.inflate(R.layout.frag_collection, container, false);

        unbinder = ButterKnife.bind(this, root);

        // Creates the pager and the list before loadFavorites, because the first response is
        // written into them.
        initViews();

        // Needs the presenter to have been attached through setPresenter already. Otherwise this
        // first request has nothing to call.
        loadFavorites();

        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        unbinder.unbind();
    }

    private void loadFavorites() {
        // Always asks for page 1 with 25 items, and the pager's current page is left unchanged.
        presenter.loadFavorites(collectionType, 1, 25);
    }

    @Override
    public void setPresenter(CollectionContract.CollectionPresenterApi presenter) {
        // Delegates so that the non-null check in attachPresenter applies.
        attachPresenter(presenter);
    }

    @Override
    public void onError(ExceptionHandle.CCBException exception) {
        // A not-found code means the favorited content is gone. The comment sheet is closed and
        // the selected entry is dropped from the list. Any other error only shows its message.
        if(exception.getCode() == CCBCode.CCB_NOT_FOUND){
            //已下架
            if (commentDialog != null) commentDialog.dismiss();
            ToastUtils.showToast("该内容已下架");
            // The contains check makes nothing change when selectedFavorite is null or was already
            // removed.
            if (favorites.contains(selectedFavorite)) favorites.remove(selectedFavorite);
            adapter.notifyDataSetChanged();

        }else {
            ToastUtils.showToast(exception.message);
        }
    }

    @Override
    public void showLoading() {
        // The swipe spinner doubles as the presenter's loading indicator.
        swipeRefresh.setRefreshing(true);
    }

    @Override
    public void dismissLoading() {
        swipeRefresh.setRefreshing(false);
    }

    @Override
    public void onCancelFabulousSuccess() {
        ToastUtils.showToast(getString(R.string.operation_fabulous_cancel));
        // Only service and moments entries carry like state. For other types both stay null.
        OperationStatueEntity operationStatueEntity = null;
        OperationCountEntity operationCountEntity = null;
        if (collectionType == CollectionTypeEnum.HELPSERVICE.getTypeId()) {
            operationStatueEntity = selectedFavorite.getHelpService().getOperationStatue();
            operationCountEntity = selectedFavorite.getHelpService().getOperationCount();
        } else if (collectionType == CollectionTypeEnum.MOMENTS.getTypeId()) {
            operationStatueEntity = selectedFavorite.getMoments().getOperationStatue();
            operationCountEntity = selectedFavorite.getMoments().getOperationCount();
        }
        if (operationStatueEntity != null)
            operationStatueEntity.setIsFabulous(false);
        // Lowers the like count by one on the selected entry, for example 13 becomes 12.
        operationCountEntity.setFabulousCount(operationCountEntity.getFabulousCount() - 1);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onFabulousSuccess() {
        ToastUtils.showToast(getString(R.string.operation_fabulous_success));
        OperationStatueEntity operationStatueEntity = null;
        OperationCountEntity operationCountEntity = null;
        if (collectionType == CollectionTypeEnum.HELPSERVICE.getTypeId()) {
            operationStatueEntity = selectedFavorite.getHelpService().getOperationStatue();
            operationCountEntity = selectedFavorite.getHelpService().getOperationCount();
        } else if (collectionType == CollectionTypeEnum.MOMENTS.getTypeId()) {
            operationStatueEntity = selectedFavorite.getMoments().getOperationStatue();
            operationCountEntity = selectedFavorite.getMoments().getOperationCount();
        }
        if (operationStatueEntity != null)
            operationStatueEntity.setIsFabulous(true);
        // The mirror of onCancelFabulousSuccess: for example, 12 becomes 13.
        operationCountEntity.setFabulousCount(operationCountEntity.getFabulousCount() + 1);
        adapter.notifyDataSetChanged();
    }


    @Override
    public void onCommentSuccess() {
        // The sheet is closed first, whatever the type. The count then goes up by one only for
        // service or moments entries, and each type shows its own toast.
        if (commentDialog != null) commentDialog.dismiss();

        if (collectionType == CollectionTypeEnum.HELPSERVICE.getTypeId()) {
            selectedFavorite.getHelpService().getOperationCount().setCommentCount(selectedFavorite.getHelpService().getOperationCount().getCommentCount() + 1);
            ToastUtils.showToast("咨询成功");
        } else if (collectionType == CollectionTypeEnum.MOMENTS.getTypeId()) {
            selectedFavorite.getMoments().getOperationCount().setCommentCount(selectedFavorite.getMoments().getOperationCount().getCommentCount() + 1);
            ToastUtils.showToast("评论成功");
        }
        adapter.notifyDataSetChanged();
    }

    private void initViews() {
        // Created here so that the first voice tap can reuse it.
        audioPlayer=new AudioPlayer(getContext());
        swipeRefresh.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // The cast requires the host to be a BaseActivity. The check skips adapter updates
                // once that activity is destroyed.
                if (!((BaseActivity) getActivity()).isDestroyedCompatible()) {
                    switch (newState) {
                        case RecyclerView.SCROLL_STATE_IDLE:
                            // When scrolling stops, all rows are rebound so that rows bound while
                            // the list was moving are redrawn with the idle flag set.
                            adapter.setScrollIdle(true);
                            adapter.notifyDataSetChanged();
                            break;
                        case RecyclerView.SCROLL_STATE_DRAGGING:
                        case RecyclerView.SCROLL_STATE_SETTLING:
                            // Only the flag changes while the list moves, so no rebind happens
                            // during a drag or fling.
                            adapter.setScrollIdle(false);
                            break;
                    }
                }
            }
        });


        // Starts with an empty page and an empty list, so showFavorites can append to both from
        // the first response on.
        pager = new BasePagerBean<>();
        pager.setData(new ArrayList<>());
        favorites = new ArrayList<>();
    }


    /**
     * 显示收藏列表
     */
    @Override
    public void showFavorites(BasePagerBean<FavoritesEntity> data) {
        // The adapter is built once, on the first result. Later calls only merge data into the
        // same list.
        if (adapter == null) {
            int resId = -1;

            if (collectionType == CollectionTypeEnum.ARTICLE.getTypeId()) {
                //我的资讯
                resId = R.layout.holder_article_list;
            } else if (collectionType == CollectionTypeEnum.SELLER.getTypeId()) {
                //我的店铺
                resId = R.layout.holder_shopping_list2;
            } else if (collectionType == CollectionTypeEnum.HELPSERVICE.getTypeId()) {
                //我的服务
                resId = R.layout.holder_service_list;
            } else if (collectionType == CollectionTypeEnum.MOMENTS.getTypeId()) {
                //我的动态
                resId = R.layout.holder_dynamic_list;
            } else if (collectionType == CollectionTypeEnum.PRODUCT.getTypeId()) {
                //我的商品
                resId=R.layout.cm_display_model_list;
            }else {
                // For an unknown type the method returns before any data is applied. No adapter is
                // made, and the next call tries again.
                return;
            }

            // The adapter gets the same list object that later gets filled, so it sees every
            // change made to favorites.
            adapter = new FavoritesAdapter(favorites, resId);

            // Shown by the adapter when favorites is empty.
            View emptyView=getActivity().getLayoutInflater().inflate(R.layout.cm_empty,null);
            emptyView.setBackgroundColor(Color.WHITE);

            TextView emptyTv=(TextView)emptyView.findViewById(R.id.empty_msg_tv);
            emptyTv.setText(R.string.favorites_empty);

            adapter.setEmptyView(emptyView);
            adapter.setEnableLoadMore(true);
            // Load-more is fed by onLoadMoreRequested, which this fragment implements.
            adapter.setOnLoadMoreListener(this, recyclerView);

            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Stored so onActivityResult knows which row the detail screen was opened for.
                    selectedPosition = position;
                    FavoritesEntity item = favorites.get(position);
                    if (item == null) return;
                    // This local shadows the field, so opening a detail screen leaves the list's
                    // collection type unchanged. Each row is routed by its own target type.
                    int collectionType = item.getTargetType();

                    if (collectionType == CollectionTypeEnum.ARTICLE.getTypeId()) {
                        //我的资讯
                        ArticleListEntity articleEntity = item.getArticle();
                        if (articleEntity == null) return;
                        ArticleEntity entity = articleEntity.getArticle();
                        if (entity == null) return;
                        // Request code 80 is matched in onActivityResult, where the row is removed
                        // if the article is no longer favorited.
                        InformationDetailActivity.startForResult(getActivity(), entity.getId(), 80);
                    } else if (collectionType == CollectionTypeEnum.SELLER.getTypeId()) {
                        //我的店铺
                        ShoppingListEntity shoppingEntity = item.getSeller();
                        if (shoppingEntity == null) return;
                        SellerEntity entity = shoppingEntity.getSeller();
                        if (entity == null) return;

                        // Request code 81 is the shop case in onActivityResult.
                        ShoppingDetailActivity.startForResult(getActivity(),entity.getMemberId(), 81);
                    } else if (collectionType == CollectionTypeEnum.HELPSERVICE.getTypeId()) {
                        //我的服务
                        ServiceListEntity serviceEntity = item.getHelpService();
                        if (serviceEntity == null) return;
                        // Passes the whole service entry and uses request code 82.
                        ServiceDetailActivity.startForResult(getActivity(), serviceEntity, 82);
                    } else if (collectionType == CollectionTypeEnum.MOMENTS.getTypeId()) {
                        //我的动态
                        DynamicListEntity dynamicEntity = item.getMoments();
                        if(dynamicEntity==null) return;
                        // Request code 83 also syncs the like state when the result comes back.
                        DynamicDetailActivity.startForResult(getActivity(),dynamicEntity,83);
                    }else if (collectionType == CollectionTypeEnum.PRODUCT.getTypeId()) {
                        //我的商品
                        ProductInfoEntity productInfo = item.getProduct();
                        if (productInfo != null) {
                            ProductEntity product = productInfo.getProduct();
                            if(product!=null){
                                // Products and single products share request code 84. The last
                                // argument is true here and false for single products.
                                GoodsDetailActivity.startForResult(getActivity(),84, product.getGoodsId(),true);
                            }

                        }

                    }else if(collectionType==TargetTypeEnum.SIMPLE_PRODUCT.getType()){
                        //单品
                        ProductInfoEntity item_product = item.getSimpleProduct();
                        if(item_product!=null) {
                            ProductEntity product = item_product.getSimpleProduct();
                            if(product!=null){
                                GoodsDetailActivity.startForResult(getActivity(),84, product.getGoodsId(),false);
                            }

                        }
                    }
                }
            });
            // Unlike row taps, inner-control taps overwrite both the selected entry and the field
            // collection type. This makes the later like, comment and share callbacks work on this
            // entry.
            adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    selectedFavorite = favorites.get(position);
                    collectionType = selectedFavorite.getTargetType();
                    if (collectionType == CollectionTypeEnum.HELPSERVICE.getTypeId()) {
                        onHelpServiceAction(view, collectionType);
                    } else if (collectionType == CollectionTypeEnum.MOMENTS.getTypeId()) {
                        onMomentsAction(view, collectionType);
                    }
                }
            });

            recyclerView.setAdapter(adapter);
        }

        // A result arrived, so the retry overlay is hidden and another retry is allowed.
        loading=false;
        rlLoadBg.setVisibility(View.GONE);

        if (data != null) {
            // The total is stored before hasNextPage is checked below, so that check uses the
            // newest total.
            pager.setTotal(data.getTotal());
            List<FavoritesEntity> items = data.getData();

            if (items != null) {
                // Page 1 replaces the list, and later pages append to it. For example, a refresh
                // resets the page to 1, so old rows are cleared and then the 25 new ones are
                // added.
                if (pager.getCurrentPage() == 1) {
                    favorites.clear();
                }

                favorites.addAll(items);
                adapter.setNewData(favorites);
            }
        }

        // Finishes the load-more footer. When no page is left, loadMoreEnd(true) ends paging and
        // hides the end footer.
        if (pager.hasNextPage()) {
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd(true);
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * 服务
     *
     * @param view
     */
    private void onHelpServiceAction(View view, int collectionType) {
        // Works only when the tapped entry's target object is a service. Any other object is
        // ignored.
        if (selectedFavorite == null || selectedFavorite.getTargetObj() == null || !(selectedFavorite.getTargetObj() instanceof ServiceListEntity))
            return;
        ServiceListEntity serviceEntity = (ServiceListEntity) selectedFavorite.getTargetObj();

        switch (view.getId()) {
            case R.id.riv_head:
                //发起会话
                SessionHelper.startChat(getContext(), "" + serviceEntity.getMember().getPhone());
                break;
            case R.id.ll_share:
                //分享
                share(collectionType);
                break;
            // A top-level comment, so replyUserId and originalId are both 0.
            case R.id.ll_comment:
                //评论
                showCommentDialog(serviceEntity.getHelpService().getId(), 0, 0);
                break;

            case R.id.tv_call_phone:
                //打电话给发布者
                callPhone("" + serviceEntity.getMember().getPhone());
                break;

            case R.id.ll_voice:
                //播放语音
                playVoice(view,serviceEntity.getHelpService().getAudioUrl());
                break;
            default:
                break;
        }
    }

    /**
     * 动态
     *
     * @param view
     */
    private void onMomentsAction(View view, int collectionType) {
        // Same guard as for services, but the target object must be a moments entry.
        if (selectedFavorite == null || selectedFavorite.getTargetObj() == null || !(selectedFavorite.getTargetObj() instanceof DynamicListEntity))
            return;
        DynamicListEntity dynamicEntity = (DynamicListEntity) selectedFavorite.getTargetObj();
        switch (view.getId()) {
            case R.id.riv_head:
                //个人主页
                PersonalDetailActivity.startFromCCB(getContext(), dynamicEntity.getMember());
                break;
            case R.id.ll_share:
                //分享
                share(collectionType);
                break;
            case R.id.ll_comment:
                //评论
                showCommentDialog(dynamicEntity.getMoment().getId(), 0, 0);
                break;
            case R.id.ll_like:
                //点赞 --注意弹出点赞 需要前往登录
                toggleLike(collectionType);
                break;
            default:
                break;
        }
    }

    /**
     * 点赞
     */
    private void toggleLike(int collectionType) {
        // Without a login, it goes to the login screen and sends no request.
        if (ImHelper.needLogin()) {
            //前往登录
            CCBLoginActivity.start(getContext(), false);
        } else {
            //点赞or取消
            if (collectionType == CollectionTypeEnum.HELPSERVICE.getTypeId()) {
                ServiceListEntity item = selectedFavorite.getHelpService();
                long id = item.getHelpService().getId();
                // Uses the current like state to choose the request. A missing state counts as not
                // liked, so the tap adds a like. The result arrives in onFabulousSuccess or
                // onCancelFabulousSuccess.
                if (item.getOperationStatue() != null && item.getOperationStatue().isIsFabulous()) {
                    presenter.cancelFabulous(id, TargetTypeEnum.HELP_SERVICE.getType());
                } else {
                    presenter.addFabulous(id, TargetTypeEnum.HELP_SERVICE.getType());
                }
            } else if (collectionType == CollectionTypeEnum.MOMENTS.getTypeId()) {
                DynamicListEntity item = selectedFavorite.getMoments();
                long id = item.getMoment().getId();
                if (item.getOperationStatue() != null && item.getOperationStatue().isIsFabulous()) {
                    presenter.cancelFabulous(id, TargetTypeEnum.MOMENTS.getType());
                } else {
                    presenter.addFabulous(id, TargetTypeEnum.MOMENTS.getType());
                }
            }
        }
    }

    /**
     * 分享
     *
     * @param collectionType
     */
    private void share(int collectionType) {
        // Title and description both start as the generic share title, and the image starts as a
        // default picture. Each type branch overrides these only with non-empty values.
        String title = getString(R.string.share_title);
        String desc = getString(R.string.share_title);
        String targetUrl = "";
        String imageUrl = "http://images.example/share/default.png";
        // The source label comes from the collection type.
        String sourceDesc = getString(CollectionTypeEnum.typeOfName(collectionType));

        if (collectionType == CollectionTypeEnum.HELPSERVICE.getTypeId()) {
            //免费服务
            ServiceListEntity item = selectedFavorite.getHelpService();
            if (!TextUtils.isEmpty(item.getHelpService().getTitle())) title = item.getHelpService().getTitle();
            targetType = TargetTypeEnum.HELP_SERVICE.getType();
            targetId = item.getHelpService().getId();
            targetUrl = FormatUtils.getHelpServiceUrl(targetId);
            if (!TextUtils.isEmpty(item.getHelpService().getContent())) desc = item.getHelpService().getContent();
            // The publisher's HD portrait wins. Only without one is the first service image used.
            if (!TextUtils.isEmpty(item.getMember().getHDHeadPortrait())) {
                imageUrl = item.getMember().getHDHeadPortrait();
            } else if (!TextUtils.isEmpty(item.getHelpService().getImages())) {
                String[] urls = item.getServiceImgs();
                if (urls.length != 0) imageUrl = urls[0];
            }
        } else if (collectionType == CollectionTypeEnum.MOMENTS.getTypeId()) {
            //动态
            DynamicListEntity item = selectedFavorite.getMoments();
            // The title is always built from the author's nickname, whatever the content.
            title = "【" + item.getMember().getNickName() + "】的动态";
            targetType = TargetTypeEnum.MOMENTS.getType();
            targetId = item.getMoment().getId();
            targetUrl = FormatUtils.getMomentsUrl(targetId);
            if (!TextUtils.isEmpty(item.getMoment().getContent())) desc = item.getMoment().getContent();
            if (!TextUtils.isEmpty(item.getMember().getHDHeadPortrait())) {
                imageUrl = item.getMember().getHDHeadPortrait();
            } else if (!TextUtils.isEmpty(item.getMoment().getImages())) {
                // Images are stored as one string split on the pipe character. For example
                // "a.jpg|b.jpg" gives "a.jpg" as the share image.
                String[] urls = item.getMoment().getImages().split("\\|");
                if (urls.length != 0) {
                    imageUrl = urls[0];
                }
            } else {
                imageUrl = "http://images.example/share/default.png";
            }
        }

        ShareEntity entity = new ShareEntity(title, desc, targetUrl, imageUrl, sourceDesc);
        entity.setIcon("http://res.example/themes/default/img/logo.png");
        // 1002 is the request code handed to the share dialog.
        com.xyzlf.share.library.util.ShareUtil.showShareDialog(getActivity(), entity, 1002);
    }

    /**
     * 打电话
     */
    private void callPhone(String mobile) {
        CommonUtils.callPhone(getActivity(),mobile);
    }

    /**
     * 评论弹窗
     */
    private void showCommentDialog(final long targetId, final long replyUserId, final long originalId) {
        // Closes any sheet still shown, so only one comment sheet is open at a time.
        if (commentDialog != null && commentDialog.isAdded()) {
            commentDialog.dismiss();
        }

        commentDialog = BottomDialog.create(getChildFragmentManager())
                .setLayoutRes(R.layout.popup_comment_edit)
                .setCancelOutside(true)
                .setViewListener(new BottomDialog.ViewListener() {
                    @Override
                    public void bindView(View view) {
                        final EditText editText = (EditText) view.findViewById(R.id.et_comment);
                        // Posted so the keyboard request runs after the edit text is attached and
                        // laid out.
                        editText.post(new Runnable() {
                            @Override
                            public void run() {
                                InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                                inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
                            }
                        });

                        Button submitButton = (Button) view.findViewById(R.id.btn_send);
                        submitButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Blank text only shows a toast and sends nothing.
                                if (TextUtils.isEmpty(editText.getText().toString())) {
                                    ToastUtils.showToast("内容不能为空");
                                } else {
                                    // Reads the field at click time, not at the time the sheet
                                    // opened. Only service or moments types submit, and a success
                                    // comes back through onCommentSuccess.
                                    if (collectionType == CollectionTypeEnum.HELPSERVICE.getTypeId()) {
                                        presenter.submitComment(targetId, editText.getText().toString(), replyUserId, originalId, collectionType);
                                    } else if (collectionType == CollectionTypeEnum.MOMENTS.getTypeId()) {
                                        presenter.submitComment(targetId, editText.getText().toString(), replyUserId, originalId, collectionType);
                                    }
                                }
                            }
                        });
                    }
                });
        commentDialog.show();
    }

    /**
     * 播放语音
     *
     * @param view
     * @param audioUrl
     */
    private void playVoice(View view, String audioUrl) {
        // The icon is looked up inside the tapped voice view, so the animation plays on the row
        // that was tapped.
        final ImageView voiceIcon = (ImageView) view.findViewById(R.id.iv_service_voice);
        if(audioPlayer==null) audioPlayer=new AudioPlayer(getContext());

        // Stops any clip already playing before the source changes, so one clip plays at a time.
        if(audioPlayer.isPlaying()) audioPlayer.stop();

        audioPlayer.setDataSource(audioUrl);
        audioPlayer.setOnPlayListener(new OnPlayListener() {
            @Override
            public void onPrepared() {
                // Switches to the animated drawable and starts it. The cast requires voice_play to
                // be an animation.
                voiceIcon.setImageResource(R.drawable.voice_play);
                AnimationDrawable drawable = (AnimationDrawable) voiceIcon.getDrawable();
                drawable.start();
            }

            @Override
            public void onCompletion() {
                // Stops the animation and puts back the static icon when playback ends.
                AnimationDrawable drawable = (AnimationDrawable) voiceIcon.getDrawable();
                drawable.stop();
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

    @Override
    public void onRefresh() {
        // Resetting to page 1 makes showFavorites clear the old rows before adding the new ones.
        pager.setCurrentPage(1);
        presenter.loadFavorites(collectionType, 1, 25);
    }

    public void attachPresenter(CollectionContract.CollectionPresenterApi presenterApi) {
        // Fails at once on a null presenter instead of at the first request.
        presenter = CommonUtils.requireNonNull(presenterApi);
    }

    @Override
    public boolean isActive() {
        // True only while the fragment is attached to its activity.
        return isAdded();
    }

    @Override
    public int getCollectionType() {
        return collectionType;
    }

    @Override
    public void onLoadMoreRequested() {
        // Requests the next page number from the pager with the same 25-item size. When no page is
        // left, paging simply ends.
        if (pager.hasNextPage()) {
            presenter.loadFavorites(collectionType, pager.getNextPage(), 25);
        } else {
            adapter.loadMoreEnd(true);
        }
    }

    @Override
    public void showError(ExceptionHandle.CCBException exception) {
        loading=false;
        // Turns the retry overlay into a failure message with no spinner. Tapping it calls
        // onClick.
        tvLoad.setText(R.string.msg_load_fail);
        loadingProgress.setVisibility(View.GONE);
        // A failed later page goes back to the last loaded one, so the footer's retry asks again.
        if (adapter != null && adapter.isLoading()) {
            pager.setCurrentPage(pager.getCurrentPage() - 1);
            adapter.loadMoreFail();
        }

        ToastUtils.showToast(exception.getMessage());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled. A cancelled detail screen leaves the list as it is.
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case 80:
                        //资讯结果
                        if (data != null) {
                            // A missing extra counts as still favorited, so the row stays.
                            boolean collection = data.getBooleanExtra("isCollection", true);
                            if (!collection) {
                                //取消收藏
                                favorites.remove(selectedPosition);
                                adapter.notifyDataSetChanged();
                            }
                        }
                        break;
                    case 83:
                        //动态结果
                        if (data != null) {
                            boolean collection = data.getBooleanExtra("isCollection", true);
                            boolean isFavourite = data.getBooleanExtra("extra_is_fabulous", false);

                            // Changes the row only when the detail screen's like state differs
                            // from the row's. For example, not liked with count 5 plus a liked
                            // result gives liked with count 6.
                            if (isFavourite != favorites.get(selectedPosition).getMoments().getOperationStatue().isIsFabulous()) {
                                favorites.get(selectedPosition).getMoments().getOperationStatue().setIsFabulous(isFavourite);
                                int count = favorites.get(selectedPosition).getMoments().getOperationCount().getFabulousCount();
                                if (isFavourite) {
                                    count++;
                                } else {
                                    count--;
                                }
                                favorites.get(selectedPosition).getMoments().getOperationCount().setFabulousCount(count);

                            }

                            // The like sync runs first, so a removal drops the already updated
                            // row. A single notify call covers both changes.
                            if (!collection) {
                                //取消收藏
                                favorites.remove(selectedPosition);
                            }
                            adapter.notifyDataSetChanged();
                        }

                        break;
                    case 81:
                        //我的店铺
                        if (data != null) {
                            boolean collection = data.getBooleanExtra("isCollection", true);
                            if (!collection) {
                                //取消收藏
                                favorites.remove(selectedPosition);
                                adapter.notifyDataSetChanged();
                            }
                        }
                        break;
                    case 82:
                        //服务详情
                        if (data != null) {
                            boolean collection = data.getBooleanExtra("isCollection", true);
                            if (!collection) {
                                //取消收藏
                                favorites.remove(selectedPosition);
                                adapter.notifyDataSetChanged();
                            }
                        }
                        break;
                    // Handles both product and single-product detail screens, which share code 84.
                    case 84:
                        if (data != null) {
                            boolean collection = data.getBooleanExtra("isCollection", true);
                            if (!collection) {
                                //取消收藏
                                favorites.remove(selectedPosition);
                                adapter.notifyDataSetChanged();
                            }
                        }
                        break;
                }
                break;
        }
    }

    @OnClick(R.id.rl_load_bg)
    void onClick(View view){
        switch (view.getId()) {
            case R.id.rl_load_bg:
                //重新加载数据
                if (loading) return;

                //重置参数,并显示loading
                pager.setCurrentPage(1);
                loading=true;
                tvLoad.setText(R.string.msg_loading);
                loadingProgress.setVisibility(View.VISIBLE);
                presenter.loadFavorites(collectionType, pager.getCurrentPage(), 25);
                break;
            default:
                break;
        }
    }
}
