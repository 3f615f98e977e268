/*
 * Shows the accounts on the IM blacklist and lets the user remove them. onCreate sets up the
 * toolbar and list, then loadBlackList attaches an adapter over the blackList field and fills that
 * same list. Cached users are added at once, and the rest arrive after one batched remote lookup.
 * Because the adapter reads the field list directly, every change is a list mutation followed by
 * notifyDataSetChanged. A remove click calls FriendService.removeFromBlackList and drops the user
 * from the list only on success.
 */
package com.norrilor.ccb.ui.ccb.im.friend;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norrilor.ccb.R;
import com.norrilor.ccb.base.LoginBaseActivity;
import com.norrilor.ccb.http.CCBCode;
import com.norrilor.ccb.util.ToastUtils;
import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.common.util.statusbar.StatusBarFontHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.uinfo.UserInfoProvider;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.List;

public class BlackListActivity extends LoginBaseActivity {

    @BindView(R.id.black_list_rv)
    RecyclerView blackListRv;
    private BlackListAdapter adapter;

    /**
     * This list is the adapter's data, so it must be changed in place; assigning a new list would
     * not reach the adapter.
     */
    private List<UserInfoProvider.UserInfo> blackList = new ArrayList<>();

    public static void start(Context context) {
        Intent intent = new Intent(context, BlackListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_black_list);
        ButterKnife.bind(this);
        StatusBarFontHelper.setStatusBarMode(this, true);
        setToolBar(R.id.toolbar, R.string.black_list, 0);
        setToolbarNavigation(R.drawable.nim_actionbar_dark_back_icon, null);
        setToolbarBackgroundColor(R.color.white);
        setToolbarTitleColor(R.color.black_28);
        setupRecyclerView();
        // Runs after ButterKnife.bind and setupRecyclerView because it sets the adapter on the
        // bound blackListRv.
        loadBlackList();
    }

    @Override
    public void onKickOut(StatusCode code) {

    }

    private void setupRecyclerView() {
        blackListRv.setLayoutManager(new LinearLayoutManager(this));
    }

    private void loadBlackList() {
        adapter = new BlackListAdapter(blackList);
        blackListRv.setAdapter(adapter);
        // Fires for child views registered with addOnClickListener in convertItem; only the remove
        // view is acted on.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.remove) {
                    // The outer adapter field is named explicitly because the listener's adapter
                    // parameter shadows it. The final user is captured so the success callback
                    // removes the exact object that was clicked.
                    final UserInfoProvider.UserInfo user = (UserInfoProvider.UserInfo) BlackListActivity.this.adapter.getItem(position);
                    NIMClient.getService(FriendService.class).removeFromBlackList(user.getAccount())
                            .setCallback(new RequestCallback() {
                                @Override
                                public void onSuccess(Object o) {
                                    removeSucceeded((Void) o);
                                }

                                public void removeSucceeded(Void param) {
                                    ToastUtils.showToastRes(R.string.remove_black_list_success);
                                    // Removing by object rather than by position still hits the
                                    // right row if the list changed while the request was pending.
                                    blackList.remove(user);
                                    BlackListActivity.this.adapter.notifyDataSetChanged();
                                }

                                @Override
                                public void onFailed(int code) {
                                    ToastUtils.showToastRes(R.string.remove_black_list_failed);
                                }

                                @Override
                                public void onException(Throwable exception) {

                                }
                            });
                }
            }
        });

        // This local list of account IDs shadows the field, so the field is reached as
        // this.blackList below. A null result leaves the list empty.
        List<String> blackList = NIMClient.getService(FriendService.class).getBlackList();
        if (blackList != null) {
            List<String> requestList = new ArrayList<>();
            // Cached users are added now, and the rest are gathered for one remote call, so remote
            // users land after the cached ones. For example, accounts [a, b, c] with only b
            // uncached show as [a, c] and then [a, c, b].
            for (String account : blackList) {
                if (!NimUserInfoCache.getInstance().hasUser(account)) {
                    requestList.add(account);
                } else {
                    this.blackList.add(NimUserInfoCache.getInstance().getUserInfo(account));
                }
            }
            if (!requestList.isEmpty()) {
                NimUserInfoCache.getInstance().getUserInfoFromRemote(requestList, new RequestCallbackWrapper<List<NimUserInfo>>() {
                    @Override
                    public void onResult(int code, List<NimUserInfo> result, Throwable exception) {
                        // With any code other than RES_SUCCESS, the uncached accounts are simply
                        // not added.
                        if (code == CCBCode.RES_SUCCESS) {
                            BlackListActivity.this.blackList.addAll(result);
                            BlackListActivity.this.adapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        }
    }

    /**
     * A raw BaseQuickAdapter over UserInfo items using the item_black_list layout; convert casts
     * each item and hands it to convertItem.
     */
    class BlackListAdapter extends BaseQuickAdapter {

        public BlackListAdapter(List<UserInfoProvider.UserInfo> data) {
            super(R.layout.item_black_list, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            convertItem(helper, (UserInfoProvider.UserInfo) item);
        }

        protected void convertItem(BaseViewHolder helper, UserInfoProvider.UserInfo item) {
            // The display name comes from the user cache and the avatar is loaded by account, each
            // time a row is bound.
            helper.setText(R.id.account, NimUserInfoCache.getInstance().getUserDisplayName(item.getAccount()));
            ((HeadImageView) helper.getView(R.id.head_image)).loadBuddyAvatar(item.getAccount());
            // Registers the remove view so its taps reach the item-child listener set in
            // loadBlackList.
            helper.addOnClickListener(R.id.remove);
        }
    }


}
