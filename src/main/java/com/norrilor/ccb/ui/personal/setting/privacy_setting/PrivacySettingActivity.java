/*
 * Hosts the privacy settings fragment in a single-frame layout with a styled toolbar, then builds
 * the dependency component with that fragment as the view and injects a presenter into this
 * activity.
 */
package com.norrilor.ccb.ui.personal.setting.privacy_setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.norrilor.ccb.R;
import com.norrilor.ccb.base.BaseActivity;
import com.norrilor.ccb.base.CCBApplication;
import com.norrilor.ccb.util.CommonUtils;
import com.netease.nim.uikit.common.util.statusbar.StatusBarFontHelper;

import javax.inject.Inject;

public class PrivacySettingActivity extends BaseActivity {

    @Inject
    PrivacySettingPresenter presenter;

    /**
     * 启动该Activity。
     */
    public static void start(Context context) {
        // The intent names this class explicitly and carries no extras; the screen gets its data
        // from the presenter's request instead.
        Intent intent = new Intent();
        intent.setClass(context, PrivacySettingActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_common);
        StatusBarFontHelper.setStatusBarMode(this, true);

        setToolBar(R.id.toolbar, R.string.privacy_setting, 0);
        setTitleTextColor(R.color.black_28);

        setToolbarBackgroundColor(R.color.white);
        setToolbarNavigation(R.drawable.nim_actionbar_dark_back_icon, null);

        // A fragment already in the container is reused so a second copy is not added; only when
        // none is found is a new one created and added.
        PrivacySettingFragment fragment = (PrivacySettingFragment) getSupportFragmentManager().findFragmentById(R.id.content_frame);
        if (fragment == null) {
            fragment = PrivacySettingFragment.newInstance();
            //使用Utils类将该Fragment加入到Activity中
            CommonUtils.addFragment(getSupportFragmentManager(), fragment, R.id.content_frame);
        }

        // Injection needs the fragment as the module's view. Building the presenter calls
        // view.setPresenter, which must happen before the fragment's onCreateView calls
        // presenter.start().
        DaggerPrivacySettingComponent.builder().applicationComponent(CCBApplication.getInstance().getAppComponent())
                .module(new PrivacySettingModule(fragment)).build().inject(this);
    }
}
