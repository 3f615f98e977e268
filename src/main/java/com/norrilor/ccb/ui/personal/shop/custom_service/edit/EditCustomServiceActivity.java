/*
 * Hosts the custom-service edit screen, which is started for a result with either a ConsultEntity
 * for an existing entry or a NimUserInfo for a new one. It passes those extras on to an
 * EditCustomServiceFragment, then runs dependency injection so the presenter is built around that
 * fragment. The toolbar's complete item is the only trigger for saving: it calls presenter.submit,
 * which asks the fragment to validate and submit its form. The fragment reports success by setting
 * RESULT_OK and finishing this activity.
 */
package com.norrilor.ccb.ui.personal.shop.custom_service.edit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Menu;
import android.view.MenuItem;

import com.norrilor.ccb.R;
import com.norrilor.ccb.base.BaseActivity;
import com.norrilor.ccb.base.CCBApplication;
import com.norrilor.ccb.data.bean.ConsultEntity;
import com.norrilor.ccb.util.CommonUtils;
import com.netease.nim.uikit.common.util.statusbar.StatusBarFontHelper;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import javax.inject.Inject;

public class EditCustomServiceActivity extends BaseActivity {
    @Inject
    EditCustomServicePresenter presenter;

    /**
     * Each overload sets only one of the two payload extras, so onCreate reads the other one as
     * null; the key strings must match the ones read in onCreate.
     */
    public static void startForResult(Activity activity, ConsultEntity consultEntity,
                                      boolean isEdit, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(activity, EditCustomServiceActivity.class);
        intent.putExtra("extra_custom_service_entity", consultEntity);
        intent.putExtra("extra_is_edit", isEdit);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startForResult(Activity activity, NimUserInfo userInfo,
                                      boolean isEdit, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(activity, EditCustomServiceActivity.class);
        intent.putExtra("extra_nim_userinfo", userInfo);
        intent.putExtra("extra_is_edit", isEdit);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_common);
        StatusBarFontHelper.setStatusBarMode(this,true);
        setToolBar(R.id.toolbar, R.string.custom_service_setting, 0);
        setToolbarBackgroundColor(R.color.white);
        setToolbarTitleColor(R.color.black_28);
        setToolbarNavigation(R.drawable.nim_actionbar_dark_back_icon, null);

        NimUserInfo userInfo = (NimUserInfo) getIntent().getSerializableExtra("extra_nim_userinfo");
        boolean isEdit = getIntent().getBooleanExtra("extra_is_edit", false);
        ConsultEntity entity = (ConsultEntity) getIntent()
                .getSerializableExtra("extra_custom_service_entity");

        // After a configuration change the fragment manager restores the existing fragment, so a
        // new one is made only on first creation.
        EditCustomServiceFragment fragment = (EditCustomServiceFragment) getSupportFragmentManager()
                .findFragmentById(R.id.content_frame);

        // Whether found or newly made, this same fragment instance is passed to the module below,
        // so the injected presenter is built around the fragment in content_frame, and injecting
        // calls that fragment's setPresenter.
        if (fragment == null) {
            fragment = EditCustomServiceFragment.newInstance(entity, userInfo, isEdit);

            CommonUtils.addFragment(getSupportFragmentManager(),fragment,R.id.content_frame);

        }

        //注入创建的几个类对象
        DaggerEditCustomServiceComponent.builder()
                .appComponent(CCBApplication.getInstance().getAppComponent())
                .module(new EditCustomServiceModule(fragment)).build().inject(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.cm_complete_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the complete item triggers a submit; every item still reaches the superclass
        // handler.
        if (item.getItemId() == R.id.menu_complete) {
            presenter.submit();
        }
        return super.onOptionsItemSelected(item);
    }
}
