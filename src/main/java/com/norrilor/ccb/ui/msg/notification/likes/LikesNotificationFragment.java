/*
 * Shows likes notifications in a RecyclerView as the contract's view. onCreateView binds views,
 * sets a linear layout manager and calls presenter.start. The presenter loads the list
 * asynchronously and passes it to showNotifications. The first call creates the adapter with its
 * click, long-click and empty-view setup, and later calls swap in the new data and reattach the
 * adapter. The presenter must be bound through setPresenter before onCreateView runs, since
 * loadData calls it.
 */
package com.norrilor.ccb.ui.msg.notification.likes;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norrilor.ccb.R;
import com.norrilor.ccb.base.BaseFragment;
import com.norrilor.ccb.data.db.CCBNotificationBean;
import com.norrilor.ccb.dialog.LoadingDialogManager;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.ui.msg.notification.CCBNotificationHelper;
import com.norrilor.ccb.ui.msg.notification.likes.adapter.NotificationLikesAdapter;
import com.norrilor.ccb.ui.personal.detail.user.home.PersonalDetailActivity;
import com.norrilor.ccb.util.ToastUtils;
import com.netease.nim.uikit.common.ui.dialog.CustomAlertDialog;

import java.util.List;

/**
 * description 点赞通知界面
 */
public class LikesNotificationFragment extends BaseFragment implements LikesNotificationContract.View {

    /**
     * Set through setPresenter, which the presenter triggers from bindView during injection.
     */
    private LikesNotificationContract.Presenter presenter;
    /**
     * Created on the first showNotifications call and kept afterwards. Until then it is null, so
     * addNotification and refreshList do nothing.
     */
    private NotificationLikesAdapter adapter;
    /**
     * Holds the ButterKnife binding created in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    public LikesNotificationFragment() {

    }

    public static LikesNotificationFragment newInstance() {
        return new LikesNotificationFragment();
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
    }

    private void loadData() {
        presenter.start();
    }

    @Override
    public void addNotification(CCBNotificationBean data) {
        if (adapter != null) {
            adapter.addData(0, data);
            recyclerView.scrollToPosition(0);
        }
    }

    public void bindPresenter(LikesNotificationContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showNotifications(List<CCBNotificationBean> list) {
        // First load: builds the adapter and its listeners once; later loads take the else branch.
        if (adapter == null) {
            adapter = new NotificationLikesAdapter(list);
            adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // Reads the fragment's adapter field rather than the callback parameter of the
                    // same name; both refer to the same adapter.
                    CCBNotificationBean data = LikesNotificationFragment.this.adapter
                            .getItem(position);
                    if (data != null) {
                        // target_container and item_container both open the target's detail screen
                        // by target type and id. member_logo_riv opens the member's profile
                        // instead.
                        if (view.getId() == R.id.target_container) {
                            CCBNotificationHelper.openTargetDetail(getActivity(), data.getTargetType(),
                                    data.getTargetId());
                        } else if (view.getId() == R.id.member_logo_riv) {
                            PersonalDetailActivity.startFromCCB(getActivity(), data.getMemberId());
                        } else if(view.getId() == R.id.item_container){
                            CCBNotificationHelper.openTargetDetail(getActivity(), data.getTargetType(),
                                    data.getTargetId());
                        }
                    }
                }
            });

            adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                    CCBNotificationBean data = LikesNotificationFragment.this.adapter
                            .getItem(position);
                    if (data != null) {
                        CustomAlertDialog alertDialog = new CustomAlertDialog(getActivity());
                        // Picking the dialog entry removes the item from the list, deletes it from
                        // storage through CCBNotificationHelper, and redraws the whole list.
                        alertDialog.addItem("", new CustomAlertDialog.onSeparateItemClickListener() {

                            @Override
                            public void onClick() {
                                // List.remove(Object) matches by equals and removes only the first
                                // match.
                                LikesNotificationFragment.this.adapter.getData().remove(data);
                                CCBNotificationHelper.deleteNotification(data);
                                LikesNotificationFragment.this.adapter.notifyDataSetChanged();
                            }
                        });
                        alertDialog.show();
                    }
                    // Returns false, so the long click is reported as not consumed.
                    return false;
                }
            });

            recyclerView.setAdapter(adapter);

            // The adapter shows this view whenever its data list is empty.
            View emptyView = getActivity().getLayoutInflater().inflate(R.layout.cm_empty, null);
            TextView emptyMsgTv = (TextView) emptyView.findViewById(R.id.empty_msg_tv);
            emptyMsgTv.setText(R.string.notification_likes_empty);
            adapter.setEmptyView(emptyView);
        } else {
            // the view was made again and onCreateView reloaded: its new RecyclerView gets the adapter
            adapter.setNewData(list);
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public boolean isActive() {
        // isAdded is the guard the presenter checks before touching this view, so callbacks after
        // detachment are skipped.
        return isAdded();
    }

    @Override
    public void refreshList() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void clearList() {
        // Requires the adapter created by the first showNotifications call. It clears the
        // in-memory list, redraws it, and then deletes every stored type -2 notification.
        adapter.getData().clear();
        adapter.notifyDataSetChanged();
        CCBNotificationHelper.deleteAllByType(new Integer[]{-2});
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout must contain recycler_view, or the binding below throws.
        View view = inflater.inflate(R.layout.frag_common_recycler, container, false);
        unbinder = ButterKnife.bind(this, view);
        initRecyclerView();
        // Runs each time the view is recreated, so returning to the fragment reloads the list
        // through the else branch of showNotifications.
        loadData();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the binding, which nulls recyclerView until the next onCreateView.
        unbinder.unbind();
    }

    @Override
    public void onError(ExceptionHandle.CCBException ex) {
        ToastUtils.showToast(ex.getMessage());
    }

    @Override
    public void setPresenter(LikesNotificationContract.Presenter presenter) {
         bindPresenter(presenter);
    }

    @Override
    public void showLoading() {
        LoadingDialogManager.show(getActivity());
    }

    @Override
    public void dismissLoading() {
        LoadingDialogManager.dismiss();
    }
}
