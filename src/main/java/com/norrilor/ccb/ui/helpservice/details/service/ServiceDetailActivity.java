/*
 * Hosts the service detail screen. Static helpers open it with a service id, optionally together
 * with the full list entry. onCreate attaches a ServiceDetailFragment to the common frame layout
 * and injects a presenter built around that fragment. The intent extras extra_service_id and
 * extra_service carry the caller's data to the presenter through ServiceDetailModule. Results of
 * activities started from here are forwarded to the presenter.
 */
package com.norrilor.ccb.ui.helpservice.details.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.norrilor.ccb.R;
import com.norrilor.ccb.base.BaseActivity;
import com.norrilor.ccb.base.CCBApplication;
import com.norrilor.ccb.data.bean.HelpServiceEntity;
import com.norrilor.ccb.data.bean.ServiceListEntity;
import com.norrilor.ccb.util.CommonUtils;
import com.netease.nim.uikit.common.util.statusbar.StatusBarFontHelper;

public class ServiceDetailActivity extends BaseActivity {
    public static final String EXTRA_IS_DELETE = "extra_is_delete";
    public static final int REQUEST_CODE_SHARE = 1001;

    ServiceDetailPresenterImpl presenter;

    /**
     * Passes only an id; extra_service is absent, so the module receives a null entity.
     */
    public static void start(Context context, long serviceId){
        Intent intent = new Intent(context, ServiceDetailActivity.class);
        intent.putExtra("extra_service_id", serviceId);
        context.startActivity(intent);
    }

    /**
     * Does nothing when the entity or its help service is null. Otherwise the id is taken from
     * that help service, so both extras describe the same service.
     */
    public static void start(Context context, ServiceListEntity entity) {
        if (entity == null) return;
        HelpServiceEntity serviceEntity = entity.getHelpService();
        if (serviceEntity == null) return;
        Intent intent = new Intent(context, ServiceDetailActivity.class);
        intent.putExtra("extra_service", entity);
        intent.putExtra("extra_service_id", serviceEntity.getId());
        context.startActivity(intent);
    }

    /**
     * The caller's onActivityResult later receives requestCode.
     */
    public static void startForResult(Activity activity, long serviceId, int requestCode){
        Intent intent = new Intent(activity, ServiceDetailActivity.class);
        intent.putExtra("extra_service_id", serviceId);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Same null checks and extras as the entity start(), but the caller gets a result under
     * requestCode.
     */
    public static void startForResult(Activity activity, ServiceListEntity entity, int requestCode) {
        if (entity == null) return;
        HelpServiceEntity serviceEntity = entity.getHelpService();
        if (serviceEntity == null) return;
        Intent intent = new Intent(activity, ServiceDetailActivity.class);
        intent.putExtra("extra_service", entity);
        intent.putExtra("extra_service_id", serviceEntity.getId());
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the presenter, whatever its request code, including
        // REQUEST_CODE_SHARE.
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_common_frame);
        StatusBarFontHelper.setStatusBarMode(this, true);
        // After recreation the FragmentManager restores the earlier fragment into content_frame,
        // so a new one is added only when none is found; this keeps two fragments from stacking.
        ServiceDetailFragment fragment = (ServiceDetailFragment) getSupportFragmentManager().findFragmentById(R.id.content_frame);
        if (fragment == null){
            fragment = ServiceDetailFragment.newInstance();
            CommonUtils.addFragment(getSupportFragmentManager(), fragment, R.id.content_frame);
        }
        // A missing id reads as 0 and a missing entity as null.
        long serviceId = getIntent().getLongExtra("extra_service_id", 0L);
        ServiceListEntity entity = (ServiceListEntity) getIntent().getSerializableExtra("extra_service");
        // Runs after the fragment exists because the module takes the fragment as the view; each
        // onCreate builds a new component and so a new presenter.
        DaggerServiceDetailComponent.builder()
                .appComponent(CCBApplication.getInstance().getAppComponent())
                .serviceDetailModule(new ServiceDetailModule(fragment, entity, serviceId))
                .build()
                .inject(this);
    }
}
