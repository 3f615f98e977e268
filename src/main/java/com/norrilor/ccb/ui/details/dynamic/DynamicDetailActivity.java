/*
 * Shows the detail screen for one moment: the static starters pack the moment id, and optionally
 * the whole entity, into the intent, and onCreate reads them back. onCreate attaches (or reuses)
 * the DynamicDetailFragment, then builds DynamicDetailPresenter through DynamicDetailModule, which
 * carries the fragment, entity and id, together with three services from the application's
 * AppComponent. Results from activities started here go to that presenter, so the presenter has to
 * be built in onCreate before any result can arrive.
 */
package com.norrilor.ccb.ui.details.dynamic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.norrilor.ccb.R;
import com.norrilor.ccb.base.AppComponent;
import com.norrilor.ccb.base.BaseActivity;
import com.norrilor.ccb.base.CCBApplication;
import com.norrilor.ccb.data.bean.DynamicListEntity;
import com.norrilor.ccb.util.CommonUtils;
import com.netease.nim.uikit.common.util.statusbar.StatusBarFontHelper;

/**
 * Hosts DynamicDetailFragment and builds a DynamicDetailPresenter that uses that fragment as its
 * view.
 */
public class DynamicDetailActivity extends BaseActivity {

    DynamicDetailPresenter presenter;

    /**
     * Starts the screen knowing only the id, so the presenter gets a null entity.
     */
    public static void start(Context context, long momentId) {
        Intent intent = new Intent(context, DynamicDetailActivity.class);
        intent.putExtra("extra_moment_id", momentId);
        context.startActivity(intent);
    }

    public static void start(Context context, DynamicListEntity entity) {
        context.startActivity(newIntent(context, entity));
    }

    /**
     * Same intent as start(Context, DynamicListEntity), but the caller's onActivityResult receives
     * this screen's result under requestCode.
     */
    public static void startForResult(Activity activity, DynamicListEntity entity, int requestCode) {
        activity.startActivityForResult(newIntent(activity, entity), requestCode);
    }

    /**
     * The id is copied out of the entity so that onCreate reads it the same way on both start
     * paths; the entity's getMoment() must not be null here.
     */
    private static Intent newIntent(Context context, DynamicListEntity entity) {
        Intent intent = new Intent(context, DynamicDetailActivity.class);
        intent.putExtra("extra_moment", entity);
        intent.putExtra("extra_moment_id", entity.getMoment().getId());
        return intent;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The presenter field is set at the end of onCreate, so results delivered after creation
        // always find it.
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_common_frame);
        StatusBarFontHelper.setStatusBarMode(this, true);
        // After recreation the fragment manager restores the fragment, so a new one is added only
        // when none is attached.
        DynamicDetailFragment fragment = (DynamicDetailFragment) getSupportFragmentManager().findFragmentById(R.id.content_frame);
        if (fragment == null) {
            fragment = DynamicDetailFragment.newInstance();
            CommonUtils.addFragment(getSupportFragmentManager(), fragment, R.id.content_frame);
        }
        // Defaults to 0 when the intent carries no id.
        long momentId = getIntent().getLongExtra("extra_moment_id", 0L);
        // Null when the activity was started by id alone.
        DynamicListEntity entity = (DynamicListEntity) getIntent().getSerializableExtra("extra_moment");
        // The module hands the fragment as the view, plus the entity and id, to the factories
        // below.
        DynamicDetailModule module = new DynamicDetailModule(fragment, entity, momentId);
        final AppComponent appComponent = CCBApplication.getInstance().getAppComponent();
        // The factory's members injection hands the presenter to the fragment through setPresenter.
        presenter = DynamicDetailPresenter_Factory.create(
                DynamicDetailPresenter_MembersInjector.create(),
                DynamicViewFactory.create(module),
                DynamicListEntityFactory.create(module),
                DynamicIdFactory.create(module),
                appComponent::momentService,
                appComponent::userOperationService,
                appComponent::commentService).get();
    }
}
