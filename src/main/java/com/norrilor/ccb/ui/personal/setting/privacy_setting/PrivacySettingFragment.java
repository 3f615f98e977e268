/*
 * Shows three switches and a blacklist row. Once views are bound in onCreateView, it attaches one
 * shared change listener to all three switches and asks the presenter to load the current options,
 * which come back through showOptions. Any switch change sends all three current states together
 * to the presenter. Errors are shown as a toast with the exception's message.
 */
package com.norrilor.ccb.ui.personal.setting.privacy_setting;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.norrilor.ccb.R;
import com.norrilor.ccb.base.BaseFragment;
import com.norrilor.ccb.data.bean.ChatOptionsEntity;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.ui.ccb.im.friend.BlackListActivity;
import com.norrilor.ccb.util.CommonUtils;
import com.norrilor.ccb.util.ToastUtils;
import com.netease.nim.uikit.common.ui.widget.SwitchButton;

/**
 * 设置页面
 */
public class PrivacySettingFragment extends BaseFragment implements PrivacySettingContract.View {

    @BindView(R.id.add_me_need_auth_sb)
    SwitchButton addMeNeedAuthSb;

    @BindView(R.id.search_me_by_mobile_sb)
    SwitchButton searchMeByMobileSb;

    @BindView(R.id.search_me_by_nickname_sb)
    SwitchButton searchMeByNicknameSb;

    @BindView(R.id.black_list_view)
    RelativeLayout blackListView;

    private PrivacySettingContract.Presenter presenter;

    private Unbinder unbinder;

    /**
     * 提供一个公共的方法来获取PrivacySettingFragment实例
     * @return 返回一个PrivacySettingFragment的实例，以供PrivacySettingActivity使用
     */
    public static PrivacySettingFragment newInstance() {
        return new PrivacySettingFragment();
    }

    /**
     * One listener serves all three switches and ignores which one changed: it reads every switch,
     * so toggling only the mobile switch still resends the add-me and nickname values alongside
     * it.
     */
    private SwitchButton.OnChangedListener onChangedListener = new SwitchButton.OnChangedListener() {
        @Override
        public void OnChanged(View v, boolean checkState) {
            boolean addMeNeedAuth = addMeNeedAuthSb.isChoose();
            boolean searchMeByMobile = searchMeByMobileSb.isChoose();
            boolean searchMeByNickname = searchMeByNicknameSb.isChoose();

            presenter.updateOptions(addMeNeedAuth, searchMeByMobile, searchMeByNickname);
        }
    };

    /**
     * Must run after ButterKnife binding, because the switch fields are null until then.
     */
    private void bindListeners() {
        addMeNeedAuthSb.setOnChangedListener(onChangedListener);
        searchMeByMobileSb.setOnChangedListener(onChangedListener);
        searchMeByNicknameSb.setOnChangedListener(onChangedListener);
    }

    @Override
    public void showOptions(ChatOptionsEntity chatOptionsEntity) {
        // Maps entity fields to switches: friendAuth to the add-me switch, mobileFind to the
        // mobile search switch and nickFind to the nickname search switch.
        addMeNeedAuthSb.setCheck(chatOptionsEntity.isFriendAuth());
        searchMeByMobileSb.setCheck(chatOptionsEntity.isMobileFind());
        searchMeByNicknameSb.setCheck(chatOptionsEntity.isNickFind());
    }

    @Override
    public void setPresenter(PrivacySettingContract.Presenter presenter) {
        // Called from the presenter's attach step during injection; the stored reference is what
        // the switch listener and onCreateView use.
        this.presenter = CommonUtils.requireNonNull(presenter);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void dismissLoading() {

    }

    @OnClick({
            R.id.black_list_view
    })
    void onClick(View v) {
        // Only a click on the blacklist row opens the blacklist screen; any other view reaching
        // this method is ignored.
        if (v == blackListView) {
            BlackListActivity.start(getContext());
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The presenter must already be set at this point, because start() runs right after the
        // views are bound and the listeners are attached.
        View rootView = inflater.inflate(R.layout.frag_privacy_setting, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        bindListeners();

        // Runs each time the view is created, so a fragment whose view is rebuilt fetches the
        // options again.
        presenter.start();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views bound in onCreateView; the binding throws if unbound twice, so each
        // bind is paired with this single unbind.
        unbinder.unbind();
    }

    @Override
    public void onError(ExceptionHandle.CCBException e) {
        ToastUtils.showToast(e.getMessage());
    }

    @Override
    public boolean isActive() {
        // The presenter checks this before touching the view, so results arriving after the
        // fragment is removed from its activity are dropped.
        return isAdded();
    }
}
