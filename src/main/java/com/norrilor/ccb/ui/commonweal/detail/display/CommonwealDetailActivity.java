/*
 * Hosts CommonwealDetailFragment for one project id and wires CharitableDetailPresenter to it
 * through a Dagger component built in onCreate. When onDataComplete receives the ownership and
 * follow state, it turns the toolbar title into a follow toggle for anyone but the owner. Retries
 * from the loading view and activity results are passed on to the presenter.
 */
package com.norrilor.ccb.ui.commonweal.detail.display;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.norrilor.ccb.R;
import com.norrilor.ccb.base.BaseActivity;
import com.norrilor.ccb.base.CCBApplication;
import com.norrilor.ccb.base.LoadingView;
import com.norrilor.ccb.util.CommonUtils;
import com.netease.nim.uikit.common.util.statusbar.StatusBarFontHelper;

/**
 * 爱心项目详情: hosts CommonwealDetailFragment and shows the follow button in its toolbar.
 */
public class CommonwealDetailActivity extends BaseActivity implements DataCompleteListener {

    /**
     * Filled by the inject call at the end of onCreate; the retry callback and onActivityResult
     * both depend on it.
     */
    CharitableDetailPresenter presenter;

    public static void start(Context context, long projectId) {
        Intent intent = new Intent(context, CommonwealDetailActivity.class);
        intent.putExtra("extra_project_id", projectId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_common);
        StatusBarFontHelper.setStatusBarMode(this, true);
        // add_black is the toolbar icon that onDataComplete later shows or hides.
        setToolBar(R.id.toolbar, R.string.commonweal_detail, R.drawable.add_black);
        setToolbarNavigation(R.drawable.nim_actionbar_dark_back_icon, null);
        setToolbarBackgroundColor(R.color.white);
        setToolbarTitleColor(R.color.black_28);
        initLoadingView(new LoadingView.RetryCallback() {
            @Override
            public void onRetry() {
                presenter.start();
            }
        });
        // Defaults to 0 when the extra is missing.
        long projectId = getIntent().getLongExtra("extra_project_id", 0);
        CommonwealDetailFragment fragment =
                (CommonwealDetailFragment) getSupportFragmentManager().findFragmentById(R.id.content_frame);
        // After a configuration change the fragment manager restores the existing fragment, so a
        // new one is added only when none is found; the presenter is still rebuilt each time.
        if (fragment == null) {
            fragment = CommonwealDetailFragment.newInstance(projectId);
            CommonUtils.addFragment(getSupportFragmentManager(), fragment, R.id.content_frame);
        }
        // The presenter attaches itself to the fragment here, before the fragment's view loads data.
        CommonwealDetailComponentImpl.builder()
                .appComponent(CCBApplication.getInstance().getAppComponent())
                .displayModule(new DisplayModule(fragment))
                .build()
                .inject(this);
    }

    /**
     * The owner sees the project title only; anyone else gets follow / un-follow in the toolbar,
     * and a tap toggles it through the fragment's onFollowClick.
     */
    @Override
    public void onDataComplete(boolean isOwner, boolean isFollow) {
        if (isOwner) {
            getToolbarIcon().setVisibility(View.GONE);
            // Clearing the listener also undoes one that an earlier non-owner call may have set.
            getToolbarTitleLayout().setOnClickListener(null);
            return;
        }
        setToolbarTitle(isFollow ? R.string.operation_un_follow : R.string.follow);
        // The plus icon shows only while the user is not following; once following, the un-follow
        // label stands alone.
        getToolbarIcon().setVisibility(isFollow ? View.GONE : View.VISIBLE);
        getToolbarTitleLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onFollowClick();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passed on after the base handling so that the presenter sees every result returned to
        // this activity.
        presenter.onActivityResult(requestCode, resultCode, data);
    }
}
