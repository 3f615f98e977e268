/*
 * Hosts the fans management screen. start launches it, and onCreate sets up the toolbar, reuses or
 * adds a FansManagementFragment in the content frame, then builds a FansComponent around that
 * fragment and injects this activity. The fragment serves as the fans view, and the presenter
 * field receives the presenter the component supplies.
 */
package com.norrilor.ccb.ui.personal.fans;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.norrilor.ccb.R;
import com.norrilor.ccb.base.BaseActivity;
import com.norrilor.ccb.base.CCBApplication;
import com.norrilor.ccb.util.CommonUtils;
import com.netease.nim.uikit.common.util.statusbar.StatusBarFontHelper;

public class FansManagementActivity extends BaseActivity {

    /**
     * Package-private so the members injector in this package can set it.
     */
    FansPresenter presenter;

    public static void start(Context context) {
        Intent intent = new Intent(context, FansManagementActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_common);

        StatusBarFontHelper.setStatusBarMode(this, true);
        setToolBar(R.id.toolbar, R.string.fans_management, 0);
        setToolbarBackgroundColor(R.color.white);
        setTitleTextColor(R.color.black_28);
        setToolbarNavigation(R.drawable.nim_actionbar_dark_back_icon, null);
        // The fragment is looked up before injection because the module needs it as the view.
        FansManagementFragment fansManagementFragment = (FansManagementFragment)
                getSupportFragmentManager().findFragmentById(R.id.content_frame);
        // A fragment already held by the fragment manager is reused; a new one is added only when
        // none is found.
        if (fansManagementFragment == null) {
            fansManagementFragment = FansManagementFragment.newInstance();
            CommonUtils.addFragment(getSupportFragmentManager(),
                    fansManagementFragment, R.id.content_frame);
        }
        // Create the presenter
        FansComponentImpl.builder()
                .appComponent(CCBApplication.getInstance().getAppComponent())
                .module(new FansModule(fansManagementFragment))
                .build()
                .inject(this);
    }
}
