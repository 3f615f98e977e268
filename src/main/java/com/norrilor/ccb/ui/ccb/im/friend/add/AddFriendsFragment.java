/*
 * Searches one IM account and lets the user add it as a friend. A search lowercases the typed
 * text, fetches that user's remote info, and reads a numeric "Id" from its extension map into
 * friendId. It then asks the presenter for that user's chat options. showChatOptions either shows
 * the user card, where friendAuth picks between a direct add and a verify dialog, or shows the
 * empty state. Async callbacks check isActive before touching views, and each empty result inside
 * searchUser also closes the loading dialog.
 */
package com.norrilor.ccb.ui.ccb.im.friend.add;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.norrilor.ccb.R;
import com.norrilor.ccb.base.BaseFragment;
import com.norrilor.ccb.data.bean.ChatOptionsEntity;
import com.norrilor.ccb.http.CCBCode;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.ui.im.ImHelper;
import com.norrilor.ccb.ui.personal.detail.user.home.PersonalDetailActivity;
import com.norrilor.ccb.util.ToastUtils;
import com.norrilor.ccb.dialog.LoadingDialogManager;
import com.netease.nim.uikit.cache.FriendDataCache;
import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nim.uikit.common.ui.dialog.EasyEditDialog;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.common.ui.widget.ClearableEditTextWithIcon;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.constant.VerifyType;
import com.netease.nimlib.sdk.friend.model.AddFriendData;
import com.netease.nimlib.sdk.friend.model.Friend;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.Map;

/**
 * 添加好友
 */
public class AddFriendsFragment extends BaseFragment implements AddFriendsContract.View {
    Unbinder unbinder;
    @BindView(R.id.add_friend_et)
    ClearableEditTextWithIcon addFriendEt;
    @BindView(R.id.my_account_tv)
    TextView myAccountTv;
    @BindView(R.id.head_hiv)
    HeadImageView headHiv;
    @BindView(R.id.add_friend_tv)
    TextView addFriendTv;
    @BindView(R.id.nickname_tv)
    TextView nicknameTv;
    @BindView(R.id.signature_tv)
    TextView signatureTv;
    @BindView(R.id.friend_lay)
    RelativeLayout friendLay;
    @BindView(R.id.friend_empty_lay)
    LinearLayout friendEmptyLay;

    /**
     * Assigned only through setPresenter and bindPresenter; it is used by startPresenter and by
     * the search success path.
     */
    private AddFriendsContract.Presenter presenter;

    /**
     * The lowercased text of the last search. loadUserInfo, showUserInfo, refreshFriendState and
     * sendFriendRequest all act on it rather than on the field's current text.
     */
    private String searchAccount;

    /**
     * 加好友是否需要验证
     */
    private boolean friendAuth = false;


    /**
     * The numeric user Id taken from the searched user's extension map. Each search resets it to
     * 0, and the card click opens a profile only while it is above 0.
     */
    private long friendId = 0;


    public static AddFriendsFragment newInstance() {
        return new AddFriendsFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frag_add_friend, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        // startPresenter calls the presenter, so setPresenter must run before onCreateView or
        // this throws NullPointerException.
        initViews();
        startPresenter();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Clears the bound view fields so the fragment holds no views once its layout is
        // destroyed.
        unbinder.unbind();
    }


    private void initViews() {
        myAccountTv.setText(getString(R.string.my_account_format, ImHelper.getAccount()));

        addFriendEt.setIconResource(R.drawable.action_bar_search_view_icon);
        addFriendEt.setDeleteImage(R.drawable.nim_grey_delete_icon);
        addFriendEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search IME action triggers a search, and an empty field shows the hint
                // toast instead. Returning false leaves the event unconsumed.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (TextUtils.isEmpty(addFriendEt.getText().toString())) {
                        ToastUtils.showToastRes(R.string.add_friend_hint);
                    } else {
                        searchUser();
                    }
                }
                return false;
            }
        });
        addFriendTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // friendAuth comes from the last showChatOptions. False sends a direct add with no
                // message; true asks for a verification message first.
                if (!friendAuth) {
                    sendFriendRequest(null, true);
                } else {
                    showVerifyDialog();
                }
            }
        });
        friendLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (friendId > 0) {
                    PersonalDetailActivity.startFromCCB(getActivity(), friendId);
                }
            }
        });
    }

    private void searchUser() {
        showLoading();
        // Reset before the lookup so that a missing or unparsable Id in this search cannot reuse
        // the previous user's Id.
        this.friendId = 0L;

        // Lowercased, so "Alice" is searched as "alice".
        searchAccount = addFriendEt.getText().toString().toLowerCase();
        NimUserInfoCache.getInstance().getUserInfoFromRemote(searchAccount, new RequestCallback<NimUserInfo>() {
            @Override
            public void onSuccess(NimUserInfo nimUserInfo) {
                handleUserInfo(nimUserInfo);
            }

            public void handleUserInfo(NimUserInfo param) {
                // The fragment may have been detached while the request ran; in that case views
                // are left alone.
                if (!isActive()) {
                    return;
                }

                if (param == null) {
                    showEmpty();
                    dismissLoading();
                } else {
                    Map<String, Object> extensionMap = param.getExtensionMap();
                    if (extensionMap != null && extensionMap.containsKey("Id")) {
                        try {
                            // A parse failure is ignored and friendId stays 0, which falls to the
                            // empty branch below. For example, "123" gives 123, while "abc" stays
                            // 0.
                            friendId = Long.parseLong(extensionMap.get("Id").toString());
                        } catch (Exception e) {
                        }

                        if (friendId > 0) {
                            // Unlike the other branches, this path leaves the loading dialog open
                            // while the chat options are requested.
                            presenter.loadChatOptions(friendId);
                        } else {
                            showEmpty();
                            dismissLoading();
                        }
                    } else {
                        showEmpty();
                        dismissLoading();
                    }
                }
            }

            @Override
            public void onFailed(int code) {
                if (!isActive()) {
                    return;
                }

                showEmpty();
                dismissLoading();
                // Every failure shows the empty state; only a timeout also shows the network
                // toast.
                if (code == CCBCode.RES_ETIMEOUT) {
                    ToastUtils.showToastRes(R.string.network_is_not_available);
                }
            }

            @Override
            public void onException(Throwable throwable) {
                if (!isActive()) {
                    return;
                }

                dismissLoading();
                showEmpty();
            }
        });
    }

    private void loadUserInfo() {
        // Draws straight from the cache when the user is already there. Otherwise it fetches
        // first, then draws whatever the cache holds, whatever the result code.
        if (NimUserInfoCache.getInstance().hasUser(searchAccount)) {
            showUserInfo();
        } else {
            NimUserInfoCache.getInstance().getUserInfoFromRemote(searchAccount, new RequestCallbackWrapper<NimUserInfo>() {
                @Override
                public void onResult(int code, NimUserInfo result, Throwable exception) {
                    if (!isActive()) {
                        return;
                    }
                    showUserInfo();
                }
            });
        }
    }

    private void showUserInfo() {
        headHiv.loadBuddyAvatar(searchAccount);
        // The nickname is set here only for one's own account, because refreshFriendState skips
        // updateNickname in that case.
        if (ImHelper.getAccount().equals(searchAccount)) {
            nicknameTv.setText(NimUserInfoCache.getInstance().getUserName(searchAccount));
        }
        NimUserInfo nimUserInfo = NimUserInfoCache.getInstance().getUserInfo(searchAccount);
        if (nimUserInfo != null && !TextUtils.isEmpty(nimUserInfo.getSignature())) {
            signatureTv.setText(nimUserInfo.getSignature());
        } else {
            // Cleared explicitly so a previous search's signature is not left on screen.
            signatureTv.setText("");
        }
    }

    private void refreshFriendState() {
        // Runs both when the card is shown and after a successful add request, so the add button
        // follows the current friend state.
        if (ImHelper.getAccount().equals(searchAccount)) {
            addFriendTv.setVisibility(View.GONE);
        } else {
            if (NIMClient.getService(FriendService.class).isMyFriend(searchAccount)) {
                addFriendTv.setVisibility(View.GONE);
                updateNickname(searchAccount, true);
            } else {
                addFriendTv.setVisibility(View.VISIBLE);
                updateNickname(searchAccount, false);
            }
        }
    }

    private void updateNickname(String account, boolean isFriend) {
        // For friends, a non-empty alias on the Friend record wins over the user's name; otherwise
        // the cached user name is shown.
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

    /**
     * 显示输入对话框
     */
    private void showVerifyDialog() {
        final EasyEditDialog editDialog = new EasyEditDialog(getActivity());
        editDialog.setEditTextMaxLength(32);
        editDialog.setTitle(getString(R.string.add_friend_verify_tip));
        editDialog.addNegativeButtonListener(R.string.cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editDialog.dismiss();
            }
        });
        editDialog.addPositiveButtonListener(R.string.send, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any text, including an empty one, is sent as the verification message under
                // VERIFY_REQUEST.
                editDialog.dismiss();
                // 申请发送
                String msg = editDialog.getEditMessage();
                sendFriendRequest(msg, false);
            }
        });
        editDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {

            }
        });
        editDialog.show();
    }

    /**
     * 发送好友请求
     *
     * @param msg       验证消息
     * @param directAdd 是否无需验证
     */
    private void sendFriendRequest(final String msg, boolean directAdd) {
        // The checks run in order, first network and then adding oneself, and each stops with a
        // toast before the loading dialog opens. The self check is skipped when searchAccount is
        // empty.
        if (!NetworkUtil.isNetAvailable(getActivity())) {
            ToastUtils.showToastRes(R.string.network_is_not_available);
            return;
        }

        if (!TextUtils.isEmpty(searchAccount) && searchAccount.equals(ImHelper.getAccount())) {
            ToastUtils.showToast("不能加自己为好友");
            return;
        }

        // directAdd true gives DIRECT_ADD and false gives VERIFY_REQUEST. verifyType is final so
        // the callback can pick the success toast from it.
        final VerifyType verifyType = directAdd ? VerifyType.DIRECT_ADD : VerifyType.VERIFY_REQUEST;
        LoadingDialogManager.show(getActivity(), true);
        NIMClient.getService(FriendService.class).addFriend(new AddFriendData(searchAccount, verifyType, msg))
                .setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        handleAddSuccess(aVoid);
                    }

                    public void handleAddSuccess(Void param) {
                        LoadingDialogManager.dismiss();
                        // The dialog dismissal and the toast happen even when detached; only the
                        // view refresh is guarded by isActive.
                        if (isActive()) {
                            refreshFriendState();
                        }
                        if (VerifyType.DIRECT_ADD == verifyType) {
                            ToastUtils.showToast("添加好友成功");
                        } else {
                            ToastUtils.showToast("添加好友请求发送成功");
                        }
                    }

                    @Override
                    public void onFailed(int code) {
                        LoadingDialogManager.dismiss();
                        // As in searchUser, only a timeout is reported; other failures just close
                        // the dialog.
                        if (code == CCBCode.RES_ETIMEOUT) {
                            ToastUtils.showToastRes(R.string.network_is_not_available);
                        }
                    }

                    @Override
                    public void onException(Throwable throwable) {
                        LoadingDialogManager.dismiss();
                    }
                });
    }

    /**
     * Only starts the presenter; the chat options are loaded per search, through loadChatOptions.
     */
    private void startPresenter() {
        presenter.start();
    }

    @Override
    public void showChatOptions(ChatOptionsEntity chatOptionsEntity) {
        // A null entity, or one whose isMobileFind is false, gives the empty state. Otherwise
        // friendAuth is stored, the card replaces the empty view and the account line, and its
        // contents are filled.
        if (chatOptionsEntity != null) {
            if (chatOptionsEntity.isMobileFind()) {
                friendAuth = chatOptionsEntity.isFriendAuth();
                friendEmptyLay.setVisibility(View.GONE);
                friendLay.setVisibility(View.VISIBLE);
                myAccountTv.setVisibility(View.GONE);
                loadUserInfo();
                refreshFriendState();
            } else {
                showEmpty();
            }
        } else {
            showEmpty();
        }
    }

    @Override
    public boolean isActive() {
        // Tied to isAdded, so callbacks arriving after the fragment leaves its activity skip their
        // view work.
        return isAdded();
    }

    @Override
    public void showEmpty() {
        friendLay.setVisibility(View.GONE);
        myAccountTv.setVisibility(View.GONE);
        friendEmptyLay.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoading() {
        LoadingDialogManager.show(getActivity());
    }

    @Override
    public void dismissLoading() {
        LoadingDialogManager.dismiss();
    }

    /**
     * Casts to AddFriendsContract.Presenter, so any other object throws ClassCastException.
     */
    @Override
    public void setPresenter(Object presenter) {
        bindPresenter((AddFriendsContract.Presenter) presenter);
    }

    public void bindPresenter(AddFriendsContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(ExceptionHandle.CCBException error) {
        // Shows the error's message as a toast and changes no view state.
        ToastUtils.showToast(error.getMessage());
    }

}
