/*
 * Shows the system settings list and acts as the view for the settings presenter. ButterKnife
 * binds the rows and buttons in onCreateView and routes their clicks to onClick. That handler
 * opens other setting screens, shares the app, asks the presenter to clear the cache, or shows a
 * logout confirmation. The presenter arrives through setPresenter during the activity's injection
 * and must be set before onCreateView, which starts it to load the cache size. On a confirmed
 * logout the fragment calls the presenter's logout, wipes local login data and opens MainActivity.
 */
package com.norrilor.ccb.ui.personal.setting.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.norrilor.ccb.R;
import com.norrilor.ccb.base.BaseFragment;
import com.norrilor.ccb.config.prefs.SpecificationPrefs;
import com.norrilor.ccb.config.prefs.UserPrefs;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.ui.MainActivity;
import com.norrilor.ccb.ui.im.login.ImLoginManager;
import com.norrilor.ccb.ui.personal.setting.about.AboutActivity;
import com.norrilor.ccb.ui.personal.setting.feedback.FeedbackActivity;
import com.norrilor.ccb.ui.personal.setting.privacy_setting.PrivacySettingActivity;
import com.norrilor.ccb.ui.personal.setting.security_center.SecurityCenterActivity;
import com.norrilor.ccb.ui.personal.setting.security_setting.SecuritySettingActivity;
import com.norrilor.ccb.util.CommonUtils;
import com.norrilor.ccb.util.PopupHelper;
import com.norrilor.ccb.util.ToastUtils;
import com.xyzlf.share.library.bean.ShareEntity;
import com.xyzlf.share.library.util.ShareUtil;

/**
 * Description: 系统设置主页
 */

public class SysSettingFragment extends BaseFragment implements SysSettingContract.SysSettingView {

    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView; each new view
     * creation replaces it.
     */
    Unbinder unbinder;
    @BindView(R.id.feedback_layout)
    RelativeLayout feedbackLayout;
    @BindView(R.id.about_layout)
    RelativeLayout aboutLayout;
    @BindView(R.id.clear_cache_layout)
    RelativeLayout clearCacheLayout;
    @BindView(R.id.recommended_to_friends_layout)
    RelativeLayout recommendedToFriendsLayout;
    @BindView(R.id.security_center_layout)
    RelativeLayout securityCenterLayout;
    @BindView(R.id.security_setting_layout)
    RelativeLayout securitySettingLayout;
    @BindView(R.id.privacy_setting_layout)
    RelativeLayout privacySettingLayout;
    @BindView(R.id.exit_btn)
    Button exitBtn;
    @BindView(R.id.cache_total_size_tv)
    TextView cacheTotalSizeTv;

    /**
     * Set through setPresenter, and every click and result handler uses it without a null check.
     */
    private SysSettingContract.SysSettingPresenter presenter;

    public static SysSettingFragment newInstance() {
        return new SysSettingFragment();
    }

    /**
     * Needs the presenter bound before the view is created, otherwise start throws.
     */
    private void startPresenter() {
        presenter.start();
    }

    /**
     * Builds share content from the app name and share title strings, then opens a share dialog
     * over the host activity.
     */
    private void shareApp() {
        ShareEntity entity = new ShareEntity(getString(R.string.app_name), getString(R.string.share_title), "http://www.shareapp.example/download.html", "http://img.shareapp.example/image/share_logo.png", getString(R.string.app_name));
        ShareUtil.showShareDialog(getActivity(), entity, 80);
    }

    /**
     * Passed to the exit confirmation popup. The nav click does nothing, so only the positive
     * click logs out.
     */
    private PopupHelper.PopupActionListener logoutListener = new PopupHelper.PopupActionListener() {
        @Override
        public void onNavClick() {

        }

        @Override
        public void onPositiveClick() {
            // 退出
            presenter.logout();
            // presenter.logout() reads the token when it is called, so it sends the token
            // as it was before this clears local login data.
            clearLoginData();
            // Opens MainActivity with the extra_target_nav key set; the fragment does not finish
            // its own activity here.
            Intent intent = new Intent();
            intent.putExtra("extra_target_nav", "target_nav_home");
            MainActivity.start(getActivity(), intent);
        }
    };

    /**
     * Logs out of IM and clears the stored specification data. It then sets the member info, user
     * id and token to null and records that the user came from a logout, not a login.
     */
    private void clearLoginData() {
        ImLoginManager.logout();
        //清除认证信息
        SpecificationPrefs.clear();
        UserPrefs.setMemberInfo(null);
        UserPrefs.setUserId(null);
        UserPrefs.setToken(null);
        UserPrefs.setFromLogout(true);
        UserPrefs.setFromLogin(false);
    }

    public void bindPresenter(SysSettingContract.SysSettingPresenter presenter) {
        this.presenter = CommonUtils.requireNonNull(presenter);
    }

    /**
     * Shows a success or failure toast, then reloads the size so the label shows what is left
     * after clearing.
     */
    @Override
    public void showClearCacheResult(Boolean cleared) {
        if (cleared) ToastUtils.showToastRes(R.string.clear_cache_suc);
        else ToastUtils.showToastRes(R.string.clear_cache_fail);
        presenter.loadCacheSize();
    }

    @Override
    public void showCacheSize(String size) {
        cacheTotalSizeTv.setText(size);
    }

    /**
     * The presenter checks this before delivering each result, so results that arrive after the
     * fragment is detached from its activity are dropped.
     */
    @Override
    public boolean isActive() {
        return isAdded();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void dismissLoading() {

    }

    /**
     * All bound clickable views share this handler, and the view id picks the action.
     */
    @OnClick
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.feedback_layout:
                // 意见反馈
                FeedbackActivity.start(getContext());
                break;
            case R.id.about_layout:
                // 关于我们
                AboutActivity.start(getContext());
                break;
            case R.id.clear_cache_layout:
                // 清除缓存
                presenter.clearCache();
                break;
            case R.id.recommended_to_friends_layout:
                // 推荐给朋友
                shareApp();
                break;
            case R.id.security_center_layout:
                // 安全中心
                SecurityCenterActivity.start(getContext());
                break;
            case R.id.security_setting_layout:
                // 安全设置
                SecuritySettingActivity.start(getContext());
                break;
            case R.id.privacy_setting_layout:
                // 隐私设置
                PrivacySettingActivity.start(getContext());
                break;
            case R.id.exit_btn:
                // 退出
                PopupHelper.showPopupWithResIds(getContext(), exitBtn, logoutListener, 2, R.drawable.ic_warming_blue, new int[]{R.string.exit_current_account, R.string.exit_current_account_content, R.string.sure, R.string.cancel});
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching to the container, because the fragment manager adds the
        // returned view itself.
        View v = inflater.inflate(R.layout.frag_sys_setting, container, false);
        unbinder = ButterKnife.bind(this, v);

        // Runs after binding because start leads to showCacheSize, which writes to
        // cacheTotalSizeTv.
        startPresenter();
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields and click listeners; calling unbind twice on the same binder
        // throws.
        unbinder.unbind();
    }


    @Override
    public void onError(ExceptionHandle.CCBException exception) {
        ToastUtils.showToast(exception.getMessage());
    }

    @Override
    public void setPresenter(SysSettingContract.SysSettingPresenter presenter) {
        bindPresenter(presenter);
    }
}
