/*
 * Lists the members the logged-in user follows, one page at a time, in a RecyclerView with a
 * FansAdapter. onCreate sets up the list and loads page 1. The adapter's load-more callback asks
 * for the next page while the pager reports one. loadFollows requests a page with the user's
 * token, merges it into the follows list, updates the pager's current page and total, and sets the
 * load-more state. Tapping a row or its avatar opens that member's home page, and pending requests
 * are cleared when the screen is destroyed.
 */
package com.norrilor.ccb.ui.ccb.im.friend.follow;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norrilor.ccb.R;
import com.norrilor.ccb.base.CCBApplication;
import com.norrilor.ccb.base.LoginBaseActivity;
import com.norrilor.ccb.data.bean.BaseBean;
import com.norrilor.ccb.data.bean.BasePagerBean;
import com.norrilor.ccb.data.bean.FollowBean;
import com.norrilor.ccb.http.CCBCode;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.ui.im.ImHelper;
import com.norrilor.ccb.ui.personal.detail.user.home.PersonalDetailActivity;
import com.norrilor.ccb.ui.personal.fans.adapter.FansAdapter;
import com.norrilor.ccb.util.ToastUtils;
import com.netease.nim.uikit.common.util.statusbar.StatusBarFontHelper;
import com.netease.nimlib.sdk.StatusCode;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的关注：分页列出我关注的会员，点选打开会员主页。
 */
public class FollowListActivity extends LoginBaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    private RecyclerView recyclerView;
    private FansAdapter adapter;
    /**
     * The adapter is built on this list, and loads change it in place before notifying the
     * adapter, so positions in click callbacks index into it.
     */
    private List<FollowBean> follows = new ArrayList<>();
    /**
     * Tracks the current page and total and supplies the page size and next page used by the
     * requests.
     */
    private BasePagerBean<FollowBean> pager = new BasePagerBean<>();
    private CompositeDisposable disposables = new CompositeDisposable();

    public static void start(Context context) {
        Intent intent = new Intent(context, FollowListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_follow_list);
        StatusBarFontHelper.setStatusBarMode(this, true);
        setToolBar(R.id.toolbar, R.string.my_follow, 0);
        setToolbarNavigation(R.drawable.nim_actionbar_dark_back_icon, null);
        setToolbarBackgroundColor(R.color.white);
        setToolbarTitleColor(R.color.black_28);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new FansAdapter(follows);
        adapter.setEnableLoadMore(true);
        adapter.setOnLoadMoreListener(this, recyclerView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                PersonalDetailActivity.startFromCCB(FollowListActivity.this, follows.get(position).getMember());
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Other child views of the row are ignored here; only the avatar opens the home
                // page, as a row tap does.
                if (view.getId() == R.id.avatar_iv) {
                    PersonalDetailActivity.startFromCCB(FollowListActivity.this, follows.get(position).getMember());
                }
            }
        });
        recyclerView.setAdapter(adapter);
        loadFollows(1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposes pending requests, so no callback updates the adapter after the screen is gone.
        disposables.clear();
    }

    @Override
    public void onLoadMoreRequested() {
        // Without a next page no request is sent and the adapter is told loading has ended.
        if (pager.hasNextPage()) {
            loadFollows(pager.getNextPage());
        } else {
            adapter.loadMoreEnd(false);
        }
    }

    /**
     * page is final because the observer below reads it when the response arrives.
     */
    private void loadFollows(final long page) {
        disposables.add(CCBApplication.getInstance().getAppComponent().userOperationService()
                .getMyFollow(ImHelper.getToken(), page, pager.getPageSize())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<BasePagerBean<FollowBean>>>() {
                    @Override
                    public void onNext(BaseBean<BasePagerBean<FollowBean>> rs) {
                        // On a failure code the list and pager stay as they were and the adapter
                        // shows a failed load-more state, so a later load-more retries.
                        if (rs.getCode() != CCBCode.CCB_SUCCESS) {
                            adapter.loadMoreFail();
                            ToastUtils.showToast(new ExceptionHandle.CCBException(rs.getCode()).message);
                            return;
                        }
                        BasePagerBean<FollowBean> bean = rs.getData();
                        // Recorded before the data is merged, so hasNextPage below is computed
                        // from this page.
                        pager.setCurrentPage(page);
                        // Page 1 replaces the list, and later pages append to it.
                        if (page == 1) {
                            follows.clear();
                        }
                        // A null page body keeps the previous total and adds no rows.
                        if (bean != null) {
                            pager.setTotal(bean.getTotal());
                            if (bean.getData() != null) {
                                follows.addAll(bean.getData());
                            }
                        }
                        adapter.notifyDataSetChanged();
                        // Marks the load complete when more pages remain, otherwise ends
                        // load-more.
                        if (pager.hasNextPage()) {
                            adapter.loadMoreComplete();
                        } else {
                            adapter.loadMoreEnd(false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network or parsing error also leaves the data unchanged and marks the
                        // load as failed.
                        adapter.loadMoreFail();
                        ToastUtils.showThrowable(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    @Override
    public void onKickOut(StatusCode code) {

    }
}
