/*
 * Shows the paged messages left for one item, identified by the id in the arguments, with each
 * message's replies attached, and lets a logged-in user post a message or a reply from a bottom
 * popup. Data goes through LoveMsgContract.Presenter: onRefresh and onLoadMoreRequested call
 * loadSubComments, and results come back through showSubComments, onCommentSuccess, onError and
 * the loading calls. Posting calls submitComment, and a successful post triggers a full refresh.
 * The presenter must be set through setPresenter before onCreateView, because view creation
 * immediately loads the first page and starts the presenter.
 */
package com.norrilor.ccb.ui.commonweal.detail.love.msg;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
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
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norrilor.ccb.R;
import com.norrilor.ccb.base.BaseFragment;
import com.norrilor.ccb.dialog.LoadingDialogManager;
import com.norrilor.ccb.data.bean.BasePagerBean;
import com.norrilor.ccb.data.bean.CommentListEntity;
import com.norrilor.ccb.data.bean.HasSubCommentEntity;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.ui.commonweal.detail.love.msg.adapter.CommentAdapter;
import com.norrilor.ccb.ui.home_detail.comment_detail.CommentDetailActivity;
import com.norrilor.ccb.ui.home_detail.comment_detail.SubCommentClickListener;
import com.norrilor.ccb.ui.im.ImHelper;
import com.norrilor.ccb.ui.member.ccb_login.CCBLoginActivity;
import com.norrilor.ccb.ui.personal.detail.user.home.PersonalDetailActivity;
import com.norrilor.ccb.util.PopupHelper;
import com.norrilor.ccb.util.ToastUtils;
import com.norrilor.ccb.view.DividerDecoration;
import com.norrilor.ccb.view.ScrollChildSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class LoveMsgFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener, LoveMsgContract.View,
        SubCommentClickListener {
    @BindView(R.id.tv_comment)
    View tvComment;
    @BindView(R.id.recycler_view)
    RecyclerView rvList;
    @BindView(R.id.swipe_refresh)
    ScrollChildSwipeRefreshLayout swipeRefresh;

    private LoveMsgContract.Presenter presenter;
    private CommentAdapter adapter;
    /**
     * Paging state for top-level messages; the adapter shows this same list, while replies are
     * handed to the adapter separately, grouped by the message they answer.
     */
    private BasePagerBean<CommentListEntity> pager;
    Unbinder unbinder;
    /**
     * Id of the item whose messages are shown; read from the arguments in initData and sent with
     * every load and post.
     */
    private long loveId;

    public static LoveMsgFragment newInstance(long id) {
        LoveMsgFragment fragment = new LoveMsgFragment();
        Bundle args = new Bundle();
        args.putLong("id", id);
        fragment.setArguments(args);
        return fragment;
    }

    private void setupAdapter() {
        swipeRefresh.setOnRefreshListener(this);
        final LinearLayoutManager manager = new LinearLayoutManager(getContext());
        rvList.setLayoutManager(manager);
        pager = new BasePagerBean<>();
        pager.setCurrentPage(0);
        pager.setData(new ArrayList<>());
        // Shown while the list has no rows, including before the first page arrives.
        View emptyView = getActivity().getLayoutInflater().inflate(R.layout.cm_empty, null);
        ((TextView) emptyView.findViewById(R.id.empty_msg_tv)).setText("里面空空如也~");
        adapter = new CommentAdapter(R.layout.holder_article_comment, pager.getData(), this);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        adapter.setOnLoadMoreListener(this, rvList);
        adapter.setEmptyView(emptyView);
        rvList.setAdapter(adapter);
        rvList.addItemDecoration(new DividerDecoration(getContext(), 1));
    }

    private void initData() {
        // loveId must be set before onRefresh, because the refresh sends it straight to the
        // presenter.
        loveId = getArguments().getLong("id", 0);
        onRefresh();
        presenter.start();
    }

    @OnClick({R.id.tv_comment})
    public void onViewClicked(View view) {
        //底部评论
        switch (view.getId()) {
            case R.id.tv_comment:
                showCommentPopup("发表爱心留言", 0, 0);
                break;
        }
    }

    /**
     * Opens the message editor at the bottom of the screen, or the login screen if nobody is
     * logged in. The two ids go unchanged to submitComment: the bottom button passes 0 and 0 for a
     * new top-level message, replying to a message passes 0 and that message's id, and replying to
     * a reply passes the reply author's member id and the message that reply targets.
     */
    private void showCommentPopup(String hint, final long replyMemberId, final long replyCommentId) {
        if (ImHelper.isNotLoggedIn()) {
            gotoLogin();
        } else {
            View popContentView = View.inflate(getContext(), R.layout.popup_comment_edit, null);
            final PopupWindow popupWindow = new PopupWindow(popContentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            final EditText editText = (EditText) popContentView.findViewById(R.id.et_comment);
            editText.setHint(hint);
            Button btnSend = (Button) popContentView.findViewById(R.id.btn_send);
            //实现输入法的弹出功能,有这个属性才能弹出键盘
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            editText.requestFocus();
            // Closes the popup as soon as the editor loses focus.
            editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!hasFocus) {
                        popupWindow.dismiss();
                    }
                }
            });
            btnSend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The popup closes before the empty check, so an empty send also discards the
                    // editor and only shows a toast.
                    popupWindow.dismiss();
                    if (TextUtils.isEmpty(editText.getText().toString())) {
                        ToastUtils.showToast("请输入爱心留言~");
                        return;
                    }
                    presenter.submitComment(loveId, editText.getText().toString(), replyMemberId, replyCommentId);
                    // Hides the keyboard 20 ms later, using the comment button's window token once
                    // the popup is gone.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(tvComment.getWindowToken(), 0);
                        }
                    }, 20);
                }
            });
            //设置Popupwindow的一些属性，比如可点击，可聚焦等等
            popupWindow.setTouchable(true);
            popupWindow.setFocusable(true);
            // The second setSoftInputMode call replaces this one, so the popup ends up with
            // adjust-resize.
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            // Dims the activity to half opacity while the popup is open; the dismiss listener
            // restores full opacity.
            PopupHelper.setWindowAlpha(getActivity(), 0.5f);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(tvComment.getWindowToken(), 0);
                        }
                    }, 20);
                    PopupHelper.setWindowAlpha(getActivity(), 1.0f);
                }
            });
            // Placed at the bottom of the window that holds the comment button; the keyboard
            // request below waits 300 ms so the popup is already showing when the editor asks for
            // it.
            popupWindow.showAtLocation(tvComment, Gravity.BOTTOM, 0, 0);
            //设置打开键盘的延时方式
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    //强制显示键盘，这样才能弹出屏幕下方的键盘
                    imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
                }
            }, 300);
        }
    }

    private void gotoLogin() {
        startActivity(new Intent(getContext(), CCBLoginActivity.class));
    }


    /**
     * Groups replies by the id of the message they answer, keeping their order within each group.
     * Example: replies A to 5, B to 7 and C to 5 give {5: [A, C], 7: [B]}. Null entries and
     * entries without a comment are skipped, and a null or empty list gives an empty map.
     */
    private ArrayMap<Long, List<CommentListEntity>> groupByTargetComment(List<CommentListEntity> subComments) {
        ArrayMap<Long, List<CommentListEntity>> subCommentMap = new ArrayMap<>();
        if (subComments == null || subComments.size() == 0) return subCommentMap;

        for (int i = 0; i < subComments.size(); i++) {
            CommentListEntity entity = subComments.get(i);
            if (entity != null && entity.getComment() != null) {
                if (subCommentMap.containsKey(entity.getComment().getTargetCommentId())) {
                    subCommentMap.get(entity.getComment().getTargetCommentId()).add(entity);
                } else {
                    List<CommentListEntity> subCommentList = new ArrayList<>();
                    subCommentList.add(entity);
                    subCommentMap.put(entity.getComment().getTargetCommentId(), subCommentList);
                }
            }
        }
        return subCommentMap;
    }


    @Override
    public void showSubComments(HasSubCommentEntity ents) {
        swipeRefresh.setRefreshing(false);
        // A null result counts as a failed load: the footer switches to retry and the rows are
        // left as they are.
        if (ents == null) {

            adapter.loadMoreFail();
            return;
        }
        // The first page after a reset replaces both the messages and the stored replies.
        if (pager.getCurrentPage() == 1) {
            pager.getData().clear();
            adapter.clearSubComments();
        }
        // Without comment info the total stays unchanged, so hasNextPage below works from the
        // previous total.
        if (ents.getCommentInfo() != null) {
            pager.getData().addAll(ents.getCommentInfo().getData());
            pager.setTotal(ents.getCommentInfo().getTotal());
        }
        adapter.putSubComments(groupByTargetComment(ents.getSubCommentInfo()));
        // More pages keep load-more active; otherwise the footer shows the end.
        if (pager.hasNextPage()) {
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd();
        }
        adapter.notifyDataSetChanged();
    }

    public void bindPresenter(LoveMsgContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean isActive() {
        // Reports whether the fragment is still attached, so the caller can skip updates after it
        // has been removed.
        return isAdded();
    }

    @Override
    public void onCommentSuccess() {
        // Reloads from the first page, replacing the whole list.
        onRefresh();
    }

    @Override
    public void dismissLoading() {
        LoadingDialogManager.dismiss();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common_swip_recycler, container, false);
        unbinder = ButterKnife.bind(this, view);
        // setupAdapter must run before initData, since the refresh in initData uses pager and the
        // adapter.
        setupAdapter();
        initData();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields and the comment button's click listener.
        unbinder.unbind();
    }

    @Override
    public void onError(ExceptionHandle.CCBException e) {
        ToastUtils.showToast(e.getMessage());
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.riv_head:
                // position indexes pager's list directly, since the adapter shows that same list.
                PersonalDetailActivity.startFromCCB(getContext(), pager.getData().get(position).getMember());
                break;
            case R.id.tv_comment_son:
                // Checked here as well so the login screen opens before any nickname is read from
                // the row.
                if (ImHelper.isNotLoggedIn()) {
                    gotoLogin();
                } else {
                    CommentListEntity comment = pager.getData().get(position);
                    // Reply to a top-level message: no member id, and the target is this message's
                    // id.
                    showCommentPopup("回复" + comment.getMember().getNickName(), 0, comment.getComment().getId());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        CommentListEntity ent = pager.getData().get(position);
        // Tapping a row opens the detail screen for that message's comment id.
        CommentDetailActivity.start(getContext(), ent.getComment().getId());
    }

    @Override
    public void onLoadMoreRequested() {
        // Requests the page after the current one; the result comes back through showSubComments.
        presenter.loadSubComments(loveId, pager.getNextPage(), pager.getPageSize());
    }

    @Override
    public void onRefresh() {
        // Reset to 0 so the request asks for the first page, which showSubComments then uses to
        // replace the list.
        pager.setCurrentPage(0);
        presenter.loadSubComments(loveId, pager.getNextPage(), pager.getPageSize());
    }

    @Override
    public void onSubCommentClick(CommentListEntity entity) {
        // Reply to a reply: sends the reply author's member id together with the id of the message
        // that reply targets.
        showCommentPopup("回复" + entity.getMember().getNickName(),
                entity.getMember().getId(), entity.getComment().getTargetCommentId());
    }

    @Override
    public void setPresenter(LoveMsgContract.Presenter presenter) {
        bindPresenter(presenter);
    }

    @Override
    public void showLoading() {
        LoadingDialogManager.show(getActivity());
    }
}
