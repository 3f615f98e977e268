/*
 * Hosts the moment detail screen. It reads the moment id from its launch intent, places a
 * MomentDetailFragment in the content frame, and injects a DynamicDetailPresenter built around
 * that fragment. Activity results, the loading view's retry and the back key are all routed
 * through the presenter. On back, the moment's current like and collect state is returned to the
 * caller as a result.
 */
package com.norrilor.ccb.ui.home_detail.dynamic_detail.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;

import butterknife.ButterKnife;

import com.norrilor.ccb.R;
import com.norrilor.ccb.base.CCBApplication;
import com.norrilor.ccb.base.LoadingView;
import com.norrilor.ccb.base.LoginBaseActivity;
import com.norrilor.ccb.data.bean.DynamicListEntity;
import com.norrilor.ccb.util.CommonUtils;
import com.netease.nim.uikit.common.util.statusbar.StatusBarFontHelper;
import com.netease.nimlib.sdk.StatusCode;

public class MomentDetailActivity extends LoginBaseActivity {
    public static final String EXTRA_DYNAMIC_ID = "dynamicId";
    public static final String EXTRA_IS_COLLECT = "isCollection";
    public static final String EXTRA_IS_FABULOUS = "extra_is_fabulous";
    DynamicDetailPresenter presenter;
    private Toolbar toolbar;

    private void initToolbar() {
        setToolBar(R.id.toolbar, R.string.article_detail, 0);
        toolbar = getToolBar();
        toolbar.setBackgroundColor(getResources().getColor(R.color.white));
        setToolbarNavigation(R.drawable.nim_actionbar_dark_back_icon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        setTitleTextColor(R.color.black_3);
    }

    /**
     * Both launchers pass the id under EXTRA_DYNAMIC_ID. Only startForResult lets the caller
     * receive the flags set in onBackPressed.
     */
    public static void start(Context context, long dynamicId) {
        Intent intent = new Intent(context, MomentDetailActivity.class);
        intent.putExtra(EXTRA_DYNAMIC_ID, dynamicId);
        context.startActivity(intent);
    }

    public static void startForResult(Activity activity, long dynamicId, int requestCode) {
        Intent intent = new Intent(activity, MomentDetailActivity.class);
        intent.putExtra(EXTRA_DYNAMIC_ID, dynamicId);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void finishIfLoggedOut() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Requires onCreate to have finished, since presenter is only assigned by the injection at
        // its end.
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        DynamicListEntity dynamicListEntity = presenter.getDynamicInfo();
        // The flags are reported only when both the entity and its operation status are present.
        // Otherwise only EXTRA_IS_COLLECT is written, as true, and EXTRA_IS_FABULOUS is absent, so
        // readers get their own default.
        if (null != dynamicListEntity && dynamicListEntity.getOperationStatue() != null) {
            intent.putExtra(EXTRA_IS_COLLECT, dynamicListEntity.getOperationStatue().isIsFavorites());
            intent.putExtra(EXTRA_IS_FABULOUS, dynamicListEntity.getOperationStatue().isIsFabulous());
        } else {
            intent.putExtra(EXTRA_IS_COLLECT, true);
        }
        // RESULT_OK is sent on every back press, whichever branch ran.
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_common);
        // Binding must follow setContentView so the views exist.
        ButterKnife.bind(this);
        StatusBarFontHelper.setStatusBarMode(this, true);
        initToolbar();
        // A missing id reads as 0.
        long dynamicId = getIntent().getLongExtra(EXTRA_DYNAMIC_ID, 0);

        // presenter is assigned at the end of onCreate, so this callback relies on retry being
        // triggered only after that.
        initLoadingView(new LoadingView.RetryCallback() {
            @Override
            public void onRetry() {
                presenter.start();
            }
        });

        // After a configuration change the FragmentManager restores the existing fragment, so a
        // new one is created and added only on first launch. Reusing it keeps the presenter's view
        // pointing at the fragment actually on screen.
        MomentDetailFragment detailFragment = (MomentDetailFragment) getSupportFragmentManager().findFragmentById(R.id.content_frame);
        if (null == detailFragment) {
            // Create the fragment
            detailFragment = MomentDetailFragment.newInstance(dynamicId);
            CommonUtils.addFragment(getSupportFragmentManager(), detailFragment, R.id.content_frame);
        }

        // Injection comes last because the module needs the fragment found or created above. A new
        // component and presenter are built on every onCreate.
        DaggerMomentDetailComponent.builder()
                .appComponent(CCBApplication.getInstance().getAppComponent())
                .module(new DynamicDetailModule(detailFragment))
                .build()
                .inject(this);
    }

    @Override
    public void onKickOut(StatusCode code) {
        finish();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }
}
