/*
 * Searches for an IM user by the typed account and, when one is found, shows their avatar, name
 * and signature with a button that adds them through FriendService. The keyboard's search action
 * runs searchUser, which fetches the profile and then calls loadUserInfo and updateAddButton to
 * fill the card. The add button runs sendAddRequest, which refreshes the button when the SDK
 * reports success. Each search sets friendAccount, and every later step reads it, so a search has
 * to run before adding.
 */
package com.norrilor.ccb.ui.ccb.im.friend;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norrilor.ccb.R;
import com.norrilor.ccb.base.LoginBaseActivity;
import com.norrilor.ccb.http.CCBCode;
import com.norrilor.ccb.ui.im.ImHelper;
import com.netease.nim.uikit.cache.FriendDataCache;
import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.common.ui.widget.ClearableEditTextWithIcon;
import com.netease.nim.uikit.common.util.statusbar.StatusBarFontHelper;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.constant.VerifyType;
import com.netease.nimlib.sdk.friend.model.AddFriendData;
import com.netease.nimlib.sdk.friend.model.Friend;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

/**
 * 添加好友界面。
 */

public class NewFriendActivity extends LoginBaseActivity {

    @BindView(R.id.add_friend_et)
    ClearableEditTextWithIcon addFriendEt;
    @BindView(R.id.my_account_tv)
    TextView myAccountTv;
    @BindView(R.id.head_hiv)
    HeadImageView headHiv;
    @BindView(R.id.add_friend_tv)
    TextView addFriendTv;
    @BindView(R.id.signature_tv)
    TextView signatureTv;
    @BindView(R.id.nickname_tv)
    TextView nicknameTv;
    @BindView(R.id.friend_lay)
    RelativeLayout friendLay;
    @BindView(R.id.friend_empty_lay)
    LinearLayout friendEmptyLay;

    /**
     * Holds the last searched text, lowercased, and is null before the first search;
     * sendAddRequest, loadUserInfo, showUserInfo and updateAddButton all read it, so a new search
     * redirects every later step to the new account.
     */
    private String friendAccount; // 好友帐号

    /**
     * No FLAG_ACTIVITY_NEW_TASK is added, so the context passed in should be an Activity.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, NewFriendActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks the views up in it, and
        // setupViews runs last because it uses the bound fields.
        setContentView(R.layout.act_add_friend);
        ButterKnife.bind(this);
        StatusBarFontHelper.setStatusBarMode(this, true);
        setToolBar(R.id.toolbar, R.string.add_friend, 0);
        setToolbarNavigation(R.drawable.nim_actionbar_dark_back_icon, null);
        setToolbarBackgroundColor(R.color.white);
        setToolbarTitleColor(R.color.black_28);
        setupViews();
    }

    /**
     * This override adds no handling of its own for a kick-out status.
     */
    @Override
    public void onKickOut(StatusCode code) {

    }

    /**
     * Sets the nickname, preferring a non-empty friend alias over the cached user name when
     * isFriend is true; with false the cached user name is shown.
     */
    private void updateNickname(String account, boolean isFriend) {
        if (isFriend) {
            Friend friend = FriendDataCache.getInstance().getFriendByAccount(account);
            if (friend != null && !TextUtils.isEmpty(friend.getAlias())) {
                nicknameTv.setText(friend.getAlias());
            } else {
                nicknameTv.setText(NimUserInfoCache.getInstance().getUserName(account));
            }
        } else {
            nicknameTv.setText(NimUserInfoCache.getInstance().getUserName(account));
        }
    }

    private void setupViews() {
        // Shows the signed-in account through the my_account_format string; any finished search
        // hides this line, and nothing in this class shows it again.
        myAccountTv.setText(getString(R.string.my_account_format, ImHelper.getAccount()));
        addFriendEt.setIconResource(R.drawable.ic_search_blue);
        addFriendEt.setDeleteImage(R.drawable.nim_grey_delete_icon);
        // Only IME_ACTION_SEARCH is handled, and empty input shows the hint toast instead of
        // searching; returning false leaves the action unconsumed, so the view's default
        // editor-action handling still runs.
        addFriendEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        if (TextUtils.isEmpty(addFriendEt.getText().toString())) {
                            Toast.makeText(NewFriendActivity.this, R.string.add_friend_hint,
                                Toast.LENGTH_SHORT).show();
                        } else {
                            searchUser();
                        }
                        break;
                }
                return false;
            }
        });
        addFriendTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is the only call of sendAddRequest, so additions from this screen always
                // use DIRECT_ADD with a null message.
                sendAddRequest(null, true);
            }
        });
    }

    /**
     * Checks connectivity, refuses the signed-in account, then calls addFriend for friendAccount,
     * with isDirectlyAdd choosing DIRECT_ADD or VERIFY_REQUEST; the progress dialog shown here is
     * dismissed in each of the three callbacks.
     */
    private void sendAddRequest(String msg, boolean isDirectlyAdd) {
        if (!NetworkUtil.isNetAvailable(this)) {
            Toast.makeText(this, R.string.network_is_not_available, Toast.LENGTH_SHORT).show();
            return;
        }

        // The emptiness check comes first, so equals is never called on a null friendAccount,
        // which is what it holds when no search has run yet.
        if (!TextUtils.isEmpty(friendAccount) && friendAccount.equals(ImHelper.getAccount())) {
            Toast.makeText(this, "不能加自己为好友", Toast.LENGTH_SHORT).show();
            return;
        }

        final VerifyType type = isDirectlyAdd ? VerifyType.DIRECT_ADD : VerifyType.VERIFY_REQUEST;
        DialogMaker.showProgressDialog(this, "", true);
        NIMClient.getService(FriendService.class).addFriend(new AddFriendData(friendAccount, type, msg))
            .setCallback(new RequestCallback<Void>() {
                @Override
                public void onSuccess(Void param) {
                    DialogMaker.dismissProgressDialog();
                    // Re-running updateAddButton lets it hide the button and switch to alias-based
                    // naming as soon as isMyFriend reports the new friendship.
                    updateAddButton();
                    if (VerifyType.DIRECT_ADD == type) {
                        Toast.makeText(NewFriendActivity.this, "添加好友成功", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(NewFriendActivity.this, "添加好友请求发送成功", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailed(int code) {
                    DialogMaker.dismissProgressDialog();
                    // A timeout code is reported as a network problem; any other code is shown raw
                    // after "on failed:".
                    if (code == CCBCode.RES_ETIMEOUT) {
                        Toast.makeText(NewFriendActivity.this, R.string.network_is_not_available, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(NewFriendActivity.this, "on failed:" + code, Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onException(Throwable exception) {
                    DialogMaker.dismissProgressDialog();
                }
            });
    }

    /**
     * Lowercases the typed text with the default locale, so "Alice01" is looked up as "alice01",
     * and stores it in friendAccount before fetching that profile from the server. A null user
     * shows the empty layout; otherwise the card is shown, filled by loadUserInfo, and
     * updateAddButton sets the button and the nickname.
     */
    private void searchUser() {
        DialogMaker.showProgressDialog(this, null, false);
        // 查询用户资料
        friendAccount = addFriendEt.getText().toString().toLowerCase();
        NimUserInfoCache.getInstance().getUserInfoFromRemote(friendAccount, new RequestCallback<NimUserInfo>() {
            @Override
            public void onSuccess(NimUserInfo user) {
                DialogMaker.dismissProgressDialog();
                if (user == null) {
                    friendLay.setVisibility(View.GONE);
                    myAccountTv.setVisibility(View.GONE);
                    friendEmptyLay.setVisibility(View.VISIBLE);
                } else {
                    friendEmptyLay.setVisibility(View.GONE);
                    friendLay.setVisibility(View.VISIBLE);
                    myAccountTv.setVisibility(View.GONE);
                    // 显示用户信息
                    loadUserInfo();
                    // 显示好友添加按钮
                    updateAddButton();
                }
            }

            @Override
            public void onFailed(int code) {
                DialogMaker.dismissProgressDialog();
                if (code == CCBCode.RES_ETIMEOUT) {
                    Toast.makeText(NewFriendActivity.this, R.string.network_is_not_available, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(NewFriendActivity.this, "on failed:" + code, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onException(Throwable exception) {
                DialogMaker.dismissProgressDialog();
                Toast.makeText(NewFriendActivity.this, "on exception:" + exception.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Uses the cached profile when NimUserInfoCache already holds friendAccount, and otherwise
     * fetches it. RequestCallbackWrapper routes success, failure and exception into onResult, so
     * showUserInfo runs in every outcome, and a null profile there just leaves the signature
     * empty.
     */
    private void loadUserInfo() {
        if (NimUserInfoCache.getInstance().hasUser(friendAccount)) {
            // 已经有用户信息缓存
            showUserInfo();
        } else {
            // 从服务器获取用户信息
            NimUserInfoCache.getInstance().getUserInfoFromRemote(friendAccount, new RequestCallbackWrapper<NimUserInfo>() {
                @Override
                public void onResult(int code, NimUserInfo result, Throwable exception) {
                    showUserInfo();
                }
            });
        }
    }

    /**
     * The nickname is set here only for the own account; for others updateAddButton sets it. The
     * signature is written when non-empty, otherwise the view is cleared.
     */
    private void showUserInfo() {
        headHiv.loadBuddyAvatar(friendAccount);
        if (ImHelper.getAccount().equals(friendAccount)) {
            nicknameTv.setText(NimUserInfoCache.getInstance().getUserName(friendAccount));
        }
        NimUserInfo userInfo = NimUserInfoCache.getInstance().getUserInfo(friendAccount);
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getSignature())) {
            signatureTv.setText(userInfo.getSignature());
        } else {
            signatureTv.setText("");
        }
    }

    /**
     * For the signed-in account the button is hidden and showUserInfo sets the nickname. For an
     * existing friend the button is hidden and the alias is preferred. Anyone else gets a visible
     * button and the cached user name. The self test comes first, so one's own account never
     * reaches isMyFriend.
     */
    private void updateAddButton() {
        if (ImHelper.getAccount().equals(friendAccount)) {
            addFriendTv.setVisibility(View.GONE);
        } else if (NIMClient.getService(FriendService.class).isMyFriend(friendAccount)) {
            addFriendTv.setVisibility(View.GONE);
            updateNickname(friendAccount, true);
        } else {
            addFriendTv.setVisibility(View.VISIBLE);
            updateNickname(friendAccount, false);
        }
    }
}
