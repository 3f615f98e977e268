/*
 * Shows the stored comment notifications in a RecyclerView and turns taps into navigation, replies
 * and deletions. onCreateView binds the views and calls presenter.start(), whose result comes back
 * through showNotifications. The first load builds the adapter with its click handlers and empty
 * view; later loads swap in new data. Taps on a notification whose target is a comment go through
 * the presenter's loadComment and return as showComment, which opens a detail screen chosen by the
 * comment's own target type. The presenter must be set through setPresenter before onCreateView
 * runs, because initData calls it.
 */
package com.norrilor.ccb.ui.msg.notification.comments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norrilor.ccb.R;
import com.norrilor.ccb.base.BaseFragment;
import com.norrilor.ccb.data.bean.CommentEntity;
import com.norrilor.ccb.data.bean.CommentListEntity;
import com.norrilor.ccb.data.db.CCBNotificationBean;
import com.norrilor.ccb.data.enum_type.TargetTypeEnum;
import com.norrilor.ccb.dialog.LoadingDialogManager;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.ui.home_detail.comment_detail.CommentDetailActivity;
import com.norrilor.ccb.ui.home_detail.street_detail.shop_detail.comment.ShopCommentDetailActivity;
import com.norrilor.ccb.ui.msg.notification.CCBNotificationHelper;
import com.norrilor.ccb.ui.msg.notification.comments.adapter.CommentsAdapter;
import com.norrilor.ccb.ui.personal.detail.user.home.PersonalDetailActivity;
import com.norrilor.ccb.util.ToastUtils;
import com.netease.nim.uikit.common.ui.dialog.CustomAlertDialog;

import java.util.List;

import me.shaohui.bottomdialog.BottomDialog;

/**
 * 评论留言消息
 */
public class CommentsNotificationFragment extends BaseFragment implements CommentsNotificationContract.CommentsView {

    /**
     * Bound in onCreateView and cleared by the unbinder in onDestroyView, so it is null outside
     * that window.
     */
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    Unbinder unbinder;

    /**
     * Outlives view recreation; showNotifications reuses it and attaches it to the new
     * RecyclerView.
     */
    private CommentsAdapter adapter;
    private CommentsNotificationContract.CommentsPresenter presenter;
    /**
     * Kept so that an open reply sheet can be dismissed before a new one is shown and after a
     * reply is sent.
     */
    private BottomDialog bottomDialog;

    public static CommentsNotificationFragment newInstance() {
        return new CommentsNotificationFragment();
    }

    /**
     * Sets a vertical linear list; without a layout manager the RecyclerView would lay out no
     * rows.
     */
    private void setupRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(manager);
    }

    private void initData() {
        presenter.start();
    }


    @Override
    public void showComment(CommentListEntity data) {
        if (data != null) {
            CommentEntity commentEntity = data.getComment();
            // A SELLER target opens the shop review, while HELP_SERVICE, MOMENTS and ARTICLE open
            // the comment detail. Any other target type opens nothing, and a null result does
            // nothing at all.
            if (commentEntity.getTargetType() == TargetTypeEnum.SELLER.getType()) {
                // 卖家页 //打开商家评价
                ShopCommentDetailActivity.start(getContext(), commentEntity.getId());
            } else if (commentEntity.getTargetType() == TargetTypeEnum.HELP_SERVICE.getType() ||
                    commentEntity.getTargetType() == TargetTypeEnum.MOMENTS.getType() ||
                    commentEntity.getTargetType() == TargetTypeEnum.ARTICLE.getType()) {
                //查看大家谈
                CommentDetailActivity.start(getContext(), commentEntity.getId());
            }
        }
    }

    @Override
    public void addNotification(CCBNotificationBean notificationBean) {
        if (adapter != null) {
            // New notifications are inserted at the top and the list scrolls there. Before the
            // first showNotifications the adapter is null, so the item is dropped.
            adapter.addData(0, notificationBean);
            recyclerView.scrollToPosition(0);
        }
    }

    /**
     * Also reached through setPresenter, which the presenter calls on itself during injection.
     */
    public void bindPresenter(CommentsNotificationContract.CommentsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showNotifications(List<CCBNotificationBean> notificationList) {
        // The first load creates the adapter and its listeners once; the else branch handles later
        // reloads.
        if (adapter == null) {
            adapter = new CommentsAdapter(notificationList);
            adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    final CCBNotificationBean notificationBean = (CCBNotificationBean) CommentsNotificationFragment.this.adapter.getItem(position);
                    if (notificationBean != null) {
                        // In the target area, comment targets are fetched first so showComment can
                        // route by the comment's own target type. Other targets open their detail
                        // directly by type and id.
                        if (view.getId() == R.id.target_container) {
                            if (notificationBean.getTargetType() == TargetTypeEnum.COMMENT.getType()) {
                                presenter.loadComment(notificationBean.getTargetId());
                            } else {
                                CCBNotificationHelper.openTargetDetail(getActivity(), notificationBean.getTargetType(),
                                        notificationBean.getTargetId());
                            }
                            return;
                        }
                        //邻居头像
                        if (view.getId() == R.id.member_logo_riv) {
                            // The avatar opens the sender's profile by member id.
                            PersonalDetailActivity.startFromCCB(getActivity(), notificationBean.getMemberId());
                            return;
                        }
                        //回复
                        if (view.getId() == R.id.reply) {
                            // Only one reply sheet is kept at a time: a sheet that is still added
                            // is dismissed before the field is replaced.
                            if (bottomDialog != null && bottomDialog.isAdded()) {
                                bottomDialog.dismiss();
                            }
                            bottomDialog = BottomDialog.create(getChildFragmentManager())
                                    .setLayoutRes(R.layout.popup_comment_edit)
                                    .setCancelOutside(true)
                                    .setViewListener(new BottomDialog.ViewListener() {

                                        @Override
                                        public void bindView(View v) {
                                            final EditText et = (EditText) v.findViewById(R.id.et_comment);
                                            //显示键盘
                                            et.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // Posted so that it runs after the current layout
                                                    // pass, once the EditText is attached. SHOW_FORCED
                                                    // asks for the keyboard even without a user touch.
                                                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                                                    imm.showSoftInput(et, InputMethodManager.SHOW_FORCED);
                                                }
                                            });
                                            Button btn = (Button) v.findViewById(R.id.btn_send);
                                            btn.setOnClickListener(new View.OnClickListener() {

                                                @Override
                                                public void onClick(View v) {
                                                    // Empty input only shows a toast and sends nothing.
                                                    // Otherwise the presenter sends the text as a reply
                                                    // to this row's notification, and the sheet stays
                                                    // open until onCommentSent.
                                                    if (TextUtils.isEmpty(et.getText().toString())) {
                                                        ToastUtils.showToast("");
                                                    } else {
                                                        presenter.sendComment(notificationBean, et.getText().toString());
                                                    }
                                                }
                                            });
                                        }
                                    });
                            bottomDialog.show();
                            return;
                        }
                        //主容器
                        if (view.getId() == R.id.item_container) {
                            // In the item body, comments are fetched the same way as in the target
                            // area. Other targets instead open the comment inside them, using
                            // commentId and commentTargetType rather than the target itself.
                            if (notificationBean.getTargetType() == TargetTypeEnum.COMMENT.getType()) {
                                presenter.loadComment(notificationBean.getTargetId());
                            } else {
                                CCBNotificationHelper.openCommentTarget(getActivity(), notificationBean.getTargetType(),
                                        notificationBean.getCommentId(), notificationBean.getCommentTargetType());
                            }
                        }
                    }
                }
            });
            adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                    final CCBNotificationBean notificationBean = (CCBNotificationBean) CommentsNotificationFragment.this.adapter.getItem(position);
                    if (notificationBean != null) {
                        // A long press offers one action, which removes the notification from both
                        // the list and the store.
                        final CustomAlertDialog alertDialog = new CustomAlertDialog(getActivity());
                        alertDialog.addItem("", new CustomAlertDialog.onSeparateItemClickListener() {

                            @Override
                            public void onClick() {
                                // The bean is removed from the adapter's backing list by object,
                                // and the whole list is redrawn because later positions shift.
                                CommentsNotificationFragment.this.adapter.getData().remove(notificationBean);
                                CCBNotificationHelper.deleteNotification(notificationBean);
                                CommentsNotificationFragment.this.adapter.notifyDataSetChanged();
                            }
                        });
                        alertDialog.show();
                    }
                    // Returning false leaves the long press unconsumed.
                    return false;
                }
            });
            recyclerView.setAdapter(adapter);
            // Inflated without a parent; the adapter shows it whenever its data list is empty.
            View emptyView = getActivity().getLayoutInflater().inflate(R.layout.cm_empty, null);
            TextView msgTv = (TextView) emptyView.findViewById(R.id.empty_msg_tv);
            msgTv.setText(R.string.notification_comments_empty);
            adapter.setEmptyView(emptyView);
        } else {
            // the view was made again and onCreateView reloaded: its new RecyclerView gets the adapter
            adapter.setNewData(notificationList);
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public boolean isViewAdded() {
        // Fragment.isAdded, the guard the presenter checks before each view call.
        return isAdded();
    }

    @Override
    public void refreshList() {
        // Called when a sync fills in a notification's target info, so the rows redraw with it.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCommentSent() {
        // The reply sheet is dismissed only once the presenter reports a success code.
        ToastUtils.showToast("");
        if (bottomDialog != null) {
            bottomDialog.dismiss();
        }
    }

    @Override
    public void clearList() {
        // Empties both the visible list and the stored notifications of type -1. It expects
        // showNotifications to have created the adapter already.
        adapter.getData().clear();
        adapter.notifyDataSetChanged();
        CCBNotificationHelper.deleteAllByType(new Integer[]{-1});
    }

    @Override
    public void dismissLoading() {
        LoadingDialogManager.dismiss();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Each new view reloads notifications through initData, so a recreated view queries the
        // store again.
        View root = inflater.inflate(R.layout.frag_common_recycler, container, false);

        unbinder = ButterKnife.bind(this, root);
        setupRecyclerView();
        initData();
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view binding. recyclerView is null afterwards, while the adapter field
        // stays.
        unbinder.unbind();
    }

    @Override
    public void onError(ExceptionHandle.CCBException e) {
        ToastUtils.showToast(e.getMessage());
    }

    @Override
    public void setPresenter(CommentsNotificationContract.CommentsPresenter presenter) {
        bindPresenter(presenter);
    }

    @Override
    public void showLoading() {
        // Shows a loading dialog tied to the hosting activity; sendComment triggers it and
        // dismissLoading closes it.
        LoadingDialogManager.show(getActivity());
    }
}
