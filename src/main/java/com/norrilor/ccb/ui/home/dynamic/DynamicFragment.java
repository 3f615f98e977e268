/*
 * Shows a paged list of moments with pull-to-refresh, load-more, and a collapsing header whose
 * toolbar cross-fades between a title and a search bar. Each row offers share, comment, like,
 * video and detail actions. `onCreateView` binds the views, creates a `MomentsPresenter`,
 * configures the list, then starts the presenter. The presenter returns pages through
 * `showDynamics`, which merges them into `pageData`; its list is the same list the adapter
 * displays. Like, comment and share counts are bumped locally right after the matching presenter
 * call, without waiting for a reply.
 */
package com.norrilor.ccb.ui.home.dynamic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norrilor.ccb.R;
import com.norrilor.ccb.base.BaseFragment;
import com.norrilor.ccb.data.bean.BasePagerBean;
import com.norrilor.ccb.data.bean.DynamicListEntity;
import com.norrilor.ccb.data.bean.MemberEntity;
import com.norrilor.ccb.data.bean.MomentEntity;
import com.norrilor.ccb.data.bean.OperationCountEntity;
import com.norrilor.ccb.data.bean.OperationStatueEntity;
import com.norrilor.ccb.data.enum_type.ColumnTypeEnum;
import com.norrilor.ccb.data.enum_type.SearchTypeEnum;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.ui.ActivityResultCallback;
import com.norrilor.ccb.ui.FragmentClickListener;
import com.norrilor.ccb.ui.MainActivity;
import com.norrilor.ccb.ui.common.video.VideoActivity;
import com.norrilor.ccb.ui.community.adapters.DynamicListAdapter;
import com.norrilor.ccb.ui.details.dynamic.DynamicDetailActivity;
import com.norrilor.ccb.ui.im.ImHelper;
import com.norrilor.ccb.ui.member.ccb_login.CCBLoginActivity;
import com.norrilor.ccb.ui.search.HomeSearchActivity;
import com.norrilor.ccb.util.FormatUtils;
import com.norrilor.ccb.util.TextFormatUtils;
import com.norrilor.ccb.util.ToastUtils;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.xyzlf.share.library.bean.ShareEntity;
import com.xyzlf.share.library.util.ShareUtil;

import java.util.ArrayList;
import java.util.List;

import me.shaohui.bottomdialog.BottomDialog;

public class DynamicFragment extends BaseFragment
        implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.OnItemChildClickListener,
        BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.RequestLoadMoreListener,
        ActivityResultCallback,
        DynamicContract.View {
    Unbinder unbinder;
    DynamicContract.Presenter presenter;
    /**
     * Backed by `pageData`'s list, so rows appear by mutating that list in place; replacing the
     * list would leave the adapter showing the old one.
     */
    private DynamicListAdapter adapter;
    private BasePagerBean<DynamicListEntity> pageData;
    private FragmentClickListener host;
    /**
     * At most one comment dialog is kept; a visible one is dismissed before a new one is created.
     */
    private BottomDialog commentDialog;
    /**
     * Row whose share dialog was opened last; `onResult` reads it when request 1002 returns.
     */
    private DynamicListEntity sharedEntity;
    @BindView(R.id.dynamic_detail_abl)
    AppBarLayout dynamicDetailAbl;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.dynamic_rv)
    RecyclerView dynamicRv;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_back_iv)
    ImageView toolbarBackIv;
    @BindView(R.id.toolbar_title_iv)
    ImageView toolbarTitleIv;
    @BindView(R.id.toolbar_search_ll)
    LinearLayout toolbarSearchLl;
    @BindView(R.id.toolbar_scan_iv)
    ImageView toolbarScanIv;
    @BindView(R.id.header_search_ll)
    LinearLayout headerSearchLl;
    @BindView(R.id.header_search_fl)
    FrameLayout headerSearchFl;

    public static DynamicFragment newInstance() {
        return new DynamicFragment();
    }

    private void initViews() {
        // Only on API 21 and above is the toolbar pushed down by the status bar height.
        int statusBarHeight = ScreenUtil.getStatusBarHeight(getContext());
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            toolbar.setPadding(0, statusBarHeight, 0, 0);
        }
        ((MainActivity) getActivity()).setSupportActionBar(toolbar);
        // The search bar starts invisible and fades in as the header collapses, while the title
        // fades out.
        toolbarSearchLl.setAlpha(0);

        // The offset verticalOffset is 0 when the bar is fully expanded and grows negative as it
        // collapses. At 48dp = 144px, verticalOffset = -72 gives 0.5, so title and search are both
        // half visible. The value is not clamped past 48dp.
        final float maxOffset = ScreenUtil.dip2px(48);
        dynamicDetailAbl.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                float percentage = -verticalOffset / maxOffset;
                toolbarTitleIv.setAlpha(1 - percentage);
                toolbarSearchLl.setAlpha(percentage);
            }
        });

        swipeRefresh.setOnRefreshListener(this);
        dynamicRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Change animations are disabled so `notifyItemChanged` after a like redraws the row
        // without the default fade.
        dynamicRv.setHasFixedSize(true);
        dynamicRv.getItemAnimator().setChangeDuration(0);
        // The adapter receives `pageData`'s own list, tying the two together for the fragment's
        // lifetime.
        pageData = new BasePagerBean<>();
        pageData.setData(new ArrayList<DynamicListEntity>());
        adapter = new DynamicListAdapter(pageData.getData());
        adapter.setOnItemChildClickListener(this);
        adapter.setOnItemClickListener(this);
        dynamicRv.setAdapter(adapter);
        // Keeps the header visible when the empty view is shown.
        adapter.setHeaderAndEmpty(true);
        adapter.setEnableLoadMore(true);
        // Requests the next page when scrolling comes within one item of the end; the request
        // arrives in `onLoadMoreRequested`.
        adapter.setPreLoadNumber(1);
        adapter.setOnLoadMoreListener(this, dynamicRv);
    }

    private void startPresenter() {
        presenter.start();
    }

    @Override
    public void onResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored for every request code.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case 1002:
                if (data != null) {
                    // Only status 1 leads to a share report; a missing extra reads as 4 and is
                    // ignored.
                    int shareStatus = data.getIntExtra("extra_share_status", 4);
                    if (shareStatus == 1) {
                        MomentEntity moment;
                        // The share is reported to the presenter. The count below is then bumped
                        // locally, whether or not the report succeeds.
                        if ((moment = sharedEntity.getMoment()) != null) {
                            presenter.reportShare(moment.getId());
                        }
                        OperationCountEntity countEntity = sharedEntity.getOperationCount();
                        if (countEntity != null) {
                            countEntity.setShareCount(countEntity.getShareCount() + 1);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void showDynamics(BasePagerBean<DynamicListEntity> showBean) {
        // The server's total is taken first. A non-empty page then either replaces the list, when
        // it is page 1, or is appended to it.
        if (showBean != null) {
            pageData.setTotal(showBean.getTotal());
            List<DynamicListEntity> data;
            if ((data = showBean.getData()) != null && data.size() > 0) {
                // A refresh sets the current page to 1, so its result replaces the old rows
                // instead of being added after them.
                if (pageData.getCurrentPage() == 1) {
                    pageData.getData().clear();
                }
                pageData.getData().addAll(data);
            } else {
                // An empty or missing page pins the total to the rows of the earlier pages. For
                // example, on page 3 it becomes (3 - 1) * 25 = 50.
                pageData.setTotal((pageData.getCurrentPage() - 1) * 25);
            }
        } else {
            pageData.setTotal((pageData.getCurrentPage() - 1) * 25);
        }
        // The empty view is inflated once: only the first time the list is empty and none has been
        // set yet.
        if (pageData.getData().size() <= 0 && adapter.getEmptyView() == null) {
            View emptyView = getActivity().getLayoutInflater().inflate(R.layout.cm_empty, dynamicRv, false);
            TextView span = (TextView) emptyView.findViewById(R.id.empty_msg_tv);
            span.setText("里面空空如也~");
            adapter.setEmptyView(emptyView);
        }
        // `loadMoreEnd(false)` keeps the end footer visible rather than hiding the load-more area.
        if (pageData.hasNextPage()) {
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd(false);
        }
        // A full refresh is used because rows may have been cleared as well as appended.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setPresenter(DynamicContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean isActive() {
        // True only while the fragment is added and its views are bound, so the presenter can
        // skip updates after it is detached or its view is destroyed.
        return isAdded() && swipeRefresh != null;
    }

    @Override
    public void dismissBottomDialog() {
        // Both dismiss methods act on the same comment dialog.
        if (commentDialog != null) {
            commentDialog.dismiss();
        }
    }

    @Override
    public void dismissCommentDialog() {
        if (commentDialog != null) {
            commentDialog.dismiss();
        }
    }

    @Override
    public void dismissLoading() {
        // Also ends the pull-to-refresh spinner started by a swipe.
        swipeRefresh.setRefreshing(false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // If the host does not implement `FragmentClickListener`, `host` stays null and the back
        // and scan clicks do nothing.
        if (context instanceof FragmentClickListener) {
            host = (FragmentClickListener) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View mRoot = inflater.inflate(R.layout.frag_dynamic, container, false);
        // Binding must precede `initViews`, which uses the bound views, and the presenter must
        // exist before `startPresenter`.
        unbinder = ButterKnife.bind(this, mRoot);
        // Each view creation makes a new presenter, replacing any instance given earlier through
        // `setPresenter`.
        presenter = new MomentsPresenter(this);
        initViews();
        startPresenter();
        return mRoot;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, `swipeRefresh` is null, so `isActive` returns false.
        unbinder.unbind();
    }

    @Override
    public void onError(ExceptionHandle.CCBException exception) {
        ToastUtils.showToast(exception.getMessage());
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        DynamicListEntity entity;
        // Rows with no entity or no moment are ignored for every child action.
        if ((entity = this.adapter.getItem(position)) == null) {
            return;
        }

        MomentEntity moment;
        if ((moment = entity.getMoment()) == null) {
            return;
        }

        if (view.getId() == R.id.dynamic_forward_ll) {
            MemberEntity memberEntity;
            if ((memberEntity = entity.getMember()) == null) {
                return;
            }

            // The share title wraps the member's nickname in brackets.
            String title = "【" + memberEntity.getNickName() + "】" + "的动态";
            String description = TextUtils.isEmpty(moment.getContent()) ?
                    getString(R.string.share_title) : moment.getContent();
            String url = FormatUtils.getMomentsUrl(moment.getId());
            String img;
            String defaultUrl = "http://cdn.example/image/default_share.png";
            // Image choice: the HD portrait first, then the first of the pipe-separated images,
            // then the default. For example, "a.jpg|b.jpg" gives "a.jpg". A bare "|" splits into
            // an empty array and falls back to the default.
            if (!TextUtils.isEmpty(memberEntity.getHDHeadPortrait())) {
                img = memberEntity.getHDHeadPortrait();
            } else if (!TextUtils.isEmpty(moment.getImages())) {
                String[] split = moment.getImages().split("\\|");
                if (split.length != 0) {
                    img = split[0];
                } else {
                    img = defaultUrl;
                }
            } else {
                img = defaultUrl;
            }
            ShareEntity shareEnt = new ShareEntity(title, description, url, img, ColumnTypeEnum.MOMENTS.getTypeStr());
            // Saved before the dialog opens, because the result returns later through `onResult`
            // with the same request code 1002.
            sharedEntity = entity;
            ShareUtil.showShareDialog(getActivity(), shareEnt, 1002);
        } else if (view.getId() == R.id.dynamic_comment_ll) {
            // Commenting requires login; a logged-out user is sent to the login screen instead.
            if (ImHelper.needLogin()) {
                startActivity(new Intent(getContext(), CCBLoginActivity.class));
                return;
            }
            if (commentDialog != null && commentDialog.isAdded()) {
                commentDialog.dismiss();
            }
            // `moment` and `entity` are captured by the send handler, so the comment goes to the
            // row that was tapped.
            commentDialog = BottomDialog.create(getChildFragmentManager())
                    .setLayoutRes(R.layout.popup_comment_edit)
                    .setCancelOutside(true)
                    .setViewListener(new BottomDialog.ViewListener() {
                        @Override
                        public void bindView(View bottomSheet) {
                            final EditText commentEdit = (EditText) bottomSheet.findViewById(R.id.et_comment);
                            // 弹出输入键盘
                            commentEdit.post(new Runnable() {
                                @Override
                                public void run() {
                                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                                    imm.showSoftInput(commentEdit, InputMethodManager.SHOW_FORCED);
                                }
                            });
                            Button sendCommentBtn = (Button) bottomSheet.findViewById(R.id.btn_send);
                            sendCommentBtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // `isEmpty` does not trim, so a whitespace-only comment is
                                    // still sent.
                                    if (TextUtils.isEmpty(commentEdit.getText().toString())) {
                                        ToastUtils.showToast("请输入评论内容~");
                                        return;
                                    }
                                    presenter.postComment(moment.getId(), commentEdit.getText().toString());
                                    // The count is raised locally before any reply arrives. The
                                    // row position is not captured, so the whole list is redrawn.
                                    OperationCountEntity countEntity = entity.getOperationCount();
                                    if (countEntity != null) {
                                        countEntity.setCommentCount(countEntity.getCommentCount() + 1);
                                    }
                                    DynamicFragment.this.adapter.notifyDataSetChanged();
                                    if (commentDialog != null) {
                                        commentDialog.dismiss();
                                    }
                                }
                            });
                        }
                    });
            commentDialog.show();

        } else if (view.getId() == R.id.dynamic_likes_ll) {
            if (ImHelper.needLogin()) {
                startActivity(new Intent(getContext(), CCBLoginActivity.class));
                return;
            }
            OperationStatueEntity statusEntity = entity.getOperationStatue();
            if (statusEntity != null) {
                // The like state is flipped, and the new state is sent to the presenter. For
                // example, a liked row becomes false and its count drops by 1.
                boolean actionLike = statusEntity.isIsFabulous();
                statusEntity.setIsFabulous(actionLike = !actionLike);
                presenter.updateLike(moment.getId(), actionLike);
                OperationCountEntity countEntity = entity.getOperationCount();
                if (countEntity != null) {
                    countEntity.setFabulousCount(countEntity.getFabulousCount() + (actionLike ? 1 : -1));
                }
                // Only the changed row is redrawn, which works because change animations are off.
                this.adapter.notifyItemChanged(position);
            }
        } else if (view.getId() == R.id.dynamic_video_fl) {
            // The first pipe-separated image is used as the video thumbnail.
            VideoActivity.start(getActivity(),moment.getVideoUrl(), TextFormatUtils.firstPipeItem(moment.getImages()),moment.getTitle());
        } else if (view.getId() == R.id.dynamic_content_tv) {
            // 动态详情
            DynamicDetailActivity.start(getActivity(), entity);
        }

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // 动态详情
        DynamicDetailActivity.start(getActivity(), this.adapter.getItem(position));
    }

    @Override
    public void onLoadMoreRequested() {
        // Does nothing once `pageData` reports no next page.
        if (pageData.hasNextPage()) {
            presenter.loadPage(pageData.getNextPage());
        }
    }

    @Override
    public void onRefresh() {
        // Resetting to page 1 first lets `showDynamics` clear the old rows when the result
        // arrives.
        pageData.setCurrentPage(1);
        presenter.loadPage(1);
    }

    @OnClick({
            R.id.toolbar_back_iv, R.id.toolbar_scan_iv,
            R.id.toolbar_search_ll, R.id.header_search_ll
    })
    protected void onViewClicked(View view) {
        // Back and scan are handed to the host activity. Both search bars open the search screen
        // filtered to moments.
        if (view.getId() == R.id.toolbar_back_iv) {
            if (host != null) {
                host.onFragmentViewClicked(view);
            }
        } else if (view.getId() == R.id.toolbar_scan_iv) {
            if (host != null) {
                host.onFragmentViewClicked(view);
            }
        } else if (view.getId() == R.id.toolbar_search_ll || view.getId() == R.id.header_search_ll) {
            // 首页跳转搜索列表
            HomeSearchActivity.start(getActivity(), SearchTypeEnum.DYNAMIC);
        }
    }

    @Override
    public void showLoading() {
        // Shows the same spinner that pull-to-refresh uses.
        swipeRefresh.setRefreshing(true);
    }
}
