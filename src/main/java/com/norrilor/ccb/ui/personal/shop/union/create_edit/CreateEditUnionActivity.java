/*
 * Hosts the create/edit union screen. It reads the mode, notice flag and alliance from the
 * launching intent, sets up the toolbar, attaches a CreateEditUnionFragment to content_frame, and
 * then injects itself, which also gives the fragment its presenter. A missing mode extra defaults
 * to 0, and any mode other than 1 or 2 passes 0 as the toolbar title.
 */
package com.norrilor.ccb.ui.personal.shop.union.create_edit;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.norrilor.ccb.R;
import com.norrilor.ccb.base.BaseActivity;
import com.norrilor.ccb.base.CCBApplication;
import com.norrilor.ccb.data.bean.AllianceEntity;
import com.norrilor.ccb.util.CommonUtils;
import com.netease.nim.uikit.common.util.statusbar.StatusBarFontHelper;

public class CreateEditUnionActivity extends BaseActivity {

    CreateEditUnionPresenter presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_common);
        StatusBarFontHelper.setStatusBarMode(this, true);

        int mode = getIntent().getIntExtra("extra_union_mode", 0);
        boolean isNotice = getIntent().getBooleanExtra("extra_is_notice", false);
        AllianceEntity alliance = (AllianceEntity) getIntent().getSerializableExtra("extra_alliance_entity");
        // mode 1 creates a union, mode 2 edits one
        setToolBar(R.id.toolbar, mode==1? R.string.create_union: mode==2?R.string.edit_union: 0, 0);

        setToolbarTitleColor(R.color.black_28);
        setToolbarBackgroundColor(R.color.white);

        setToolbarNavigation(R.drawable.nim_actionbar_dark_back_icon, null);


        // 添加Fragment
        CreateEditUnionFragment fragment = (CreateEditUnionFragment) getSupportFragmentManager().findFragmentById(R.id.content_frame);
        // An existing fragment is reused when the activity is recreated, so the intent's values
        // are only passed to a newly created fragment.
        if (fragment == null) {
            fragment = CreateEditUnionFragment.newInstance(mode,alliance,isNotice);
            CommonUtils.addFragment(getSupportFragmentManager(), fragment, R.id.content_frame);
        }

        // This must run after the fragment exists, because the module hands that fragment to the
        // presenter as its view. Building the presenter during inject then calls setPresenter on
        // it.
        DaggerCreateEditUnionComponent
                .builder()
                .appComponent(CCBApplication.getInstance().getAppComponent())
                .module(new CreateEditUnionModule(fragment))
                .build()
                .inject(this);
    }
}
