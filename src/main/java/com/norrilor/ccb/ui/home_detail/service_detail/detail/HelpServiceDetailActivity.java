/*
 * Hosts the service-detail screen. onCreate reads the service id from the intent, attaches or
 * reuses the detail fragment, then builds the Dagger component from that fragment and injects the
 * presenter. The static start helpers all put the id under EXTRA_SERVICE_ID. The presenter is
 * shared by the loading retry callback, onActivityResult and onBackPressed. onBackPressed turns
 * the presenter's loaded entity into a RESULT_OK intent for the caller.
 */
package com.norrilor.ccb.ui.home_detail.service_detail.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;

import butterknife.ButterKnife;

import com.norrilor.ccb.R;
import com.norrilor.ccb.base.CCBApplication;
import com.norrilor.ccb.base.LoadingView;
import com.norrilor.ccb.base.LoginBaseActivity;
import com.norrilor.ccb.data.bean.ServiceListEntity;
import com.norrilor.ccb.util.CommonUtils;
import com.netease.nim.uikit.common.util.statusbar.StatusBarFontHelper;
import com.netease.nimlib.sdk.StatusCode;

/**
 * 悬赏服务详情详情
 */

public class HelpServiceDetailActivity extends LoginBaseActivity {

    public static final String EXTRA_SERVICE_ID = "serviceId";
    private Toolbar toolbar;

    /**
     * Package-private so the members injector in this package can assign it. It stays null until
     * inject runs at the end of onCreate.
     */
    ServiceDetailPresenter presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_common);
        ButterKnife.bind(this);
        StatusBarFontHelper.setStatusBarMode(HelpServiceDetailActivity.this, true);
        initToolbar();

        // The callback reads presenter only when retry is pressed, and by then inject has already
        // run.
        initLoadingView(new LoadingView.RetryCallback() {
            @Override
            public void onRetry() {
                presenter.start();
            }
        });

        // Falls back to 0 when the caller passed no id.
        long serviceId = getIntent().getLongExtra(EXTRA_SERVICE_ID, 0);

        // After recreation the fragment manager restores the existing fragment, so a new one is
        // added only when none is found, which avoids a duplicate.
        HelpServiceDetailFragment fragment = (HelpServiceDetailFragment) getSupportFragmentManager().findFragmentById(R.id.content_frame);
        if (fragment == null) {
            fragment = HelpServiceDetailFragment.newInstance(serviceId);
            CommonUtils.addFragment(getSupportFragmentManager(), fragment, R.id.content_frame);
        }
        // ServiceDetailModule receives the same fragment instance that is on screen, whether it
        // was found or newly added.
        ApplyRefundContract component = DaggerApplyRefundContract.builder()
                .appComponent(CCBApplication.getInstance().getAppComponent())
                .serviceDetailModule(new ServiceDetailModule(fragment))
                .build()
                ;
        component.inject(this);
    }

    private void initToolbar(){
        setToolBar(R.id.toolbar,R.string.article_detail,0);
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

    @Override
    public void onKickOut(StatusCode code) {
        finish();
    }

    public static void start(Context context, long id) {
        Intent intent = new Intent(context, HelpServiceDetailActivity.class);
        intent.putExtra(EXTRA_SERVICE_ID, id);
        context.startActivity(intent);
    }

    public static void startForResult(Activity context, long id, int requestCode) {
        Intent intent = new Intent(context, HelpServiceDetailActivity.class);
        intent.putExtra(EXTRA_SERVICE_ID, id);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * Starting from the fragment sends the result back to that fragment's onActivityResult, not
     * only the activity's.
     */
    public static void startForResult(Fragment fragment, long id, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), HelpServiceDetailActivity.class);
        intent.putExtra(EXTRA_SERVICE_ID, id);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Empty body, so nothing runs for this hook on this screen.
     */
    @Override
    protected void finishIfLoggedOut() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * If the entity or its operation status is missing, only isCollection is set, to true.
     * Otherwise the favorite, like and renew flags come from the loaded data. In both cases the
     * result code is RESULT_OK.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        ServiceListEntity entity = presenter.getServiceListEntity();
        if (entity != null && entity.getOperationStatue() != null) {
            intent.putExtra("isCollection", entity.getOperationStatue().isIsFavorites());
            intent.putExtra("extra_is_fabulous", entity.getOperationStatue().isIsFabulous());
            intent.putExtra("extra_renew",  entity.getHelpService().needRenew());
        } else {
            intent.putExtra("isCollection", true);
        }
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }
}
