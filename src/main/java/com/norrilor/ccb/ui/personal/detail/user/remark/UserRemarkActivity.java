/*
 * Hosts the screen for editing a friend's remark: it reads the phone, user id and current remark
 * from its intent and places a UserRemarkFragment in content_frame. It then builds the component
 * that injects the presenter. Injection creates the presenter with the fragment as its view and
 * hands it to the fragment, which lets the fragment send the update.
 */
package com.norrilor.ccb.ui.personal.detail.user.remark;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.norrilor.ccb.R;
import com.norrilor.ccb.base.BaseActivity;
import com.norrilor.ccb.base.CCBApplication;
import com.norrilor.ccb.util.CommonUtils;
import com.netease.nim.uikit.common.util.statusbar.StatusBarFontHelper;

/**
 * 修改好友备注
 */
public class UserRemarkActivity extends BaseActivity {

    public static final String EXTRA_PHONE = "extra_phone";
    public static final String EXTRA_REMARK_NAME = "extra_remark_name";
    public static final String EXTRA_USERID = "extra_userid";

    UserRemarkPresenter presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_common);
        StatusBarFontHelper.setStatusBarMode(this, true);
        setToolBar(R.id.toolbar, R.string.modify_remark, 0);
        setTitleTextColor(R.color.black_28);
        setToolbarBackgroundColor(R.color.white);
        setToolbarNavigation(R.drawable.nim_actionbar_dark_back_icon, null);

        String phone = getIntent().getStringExtra(EXTRA_PHONE);
        // A missing user id extra becomes 0.
        long userId = getIntent().getLongExtra(EXTRA_USERID, 0);
        String remarkName = getIntent().getStringExtra(EXTRA_REMARK_NAME);
        // After recreation the fragment manager already holds the restored fragment, and reusing
        // it avoids adding a second copy. The component is rebuilt each time around whichever
        // instance is found.
        UserRemarkFragment fragment = (UserRemarkFragment) getSupportFragmentManager().findFragmentById(R.id.content_frame);
        if (fragment == null) {
            fragment = UserRemarkFragment.newInstance(phone, userId, remarkName);
            CommonUtils.addFragment(getSupportFragmentManager(), fragment, R.id.content_frame);
        }

        UserRemarkComponent component = UserRemarkComponentImpl.builder()
                .baseComponent(CCBApplication.getInstance().getAppComponent())
                .module(new UserRemarkModule(fragment))
                .build();

        component.inject(this);
    }
}
