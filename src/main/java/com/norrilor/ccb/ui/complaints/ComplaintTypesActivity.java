/*
 * Hosts the complaint-type list screen. start packs a target type and id into the launch intent.
 * onCreate reads them back, sets up the toolbar, and reuses or adds the list fragment in
 * content_frame. It then builds the component, which creates the presenter and injects it into the
 * presenter field. Building that component links the fragment to its presenter and passes it the
 * target, so it has to finish before the fragment's view asks the presenter to load.
 */
package com.norrilor.ccb.ui.complaints;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.ButterKnife;

import com.norrilor.ccb.R;
import com.norrilor.ccb.base.CCBApplication;
import com.norrilor.ccb.base.LoginBaseActivity;
import com.norrilor.ccb.util.CommonUtils;
import com.netease.nim.uikit.common.util.statusbar.StatusBarFontHelper;
import com.netease.nimlib.sdk.StatusCode;

public class ComplaintTypesActivity extends LoginBaseActivity {

    ComplaintTypesPresenterImpl presenter;

    /**
     * Both extras must be nonzero, because onCreate rejects a zero type or a zero id.
     */
    public static void start(Context context, int targetType, long targetId) {
        Intent intent = new Intent(context, ComplaintTypesActivity.class);
        intent.putExtra("extra_target_type", targetType);
        intent.putExtra("extra_target_id", targetId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_common);
        ButterKnife.bind(this);

        StatusBarFontHelper.setStatusBarMode(this, true);

        setToolBar(R.id.toolbar, R.string.ic_action_tip_offs, 0);
        setToolbarNavigation(R.drawable.nim_actionbar_dark_back_icon, null);
        setToolbarBackgroundColor(R.color.white);
        setToolbarTitleColor(R.color.black_28);

        // When the activity is recreated, the fragment manager may already hold the fragment, so
        // it is looked up first to avoid adding a second copy into the same container.
        ComplaintTypesFragment typesFragment = (ComplaintTypesFragment) getSupportFragmentManager()
                .findFragmentById(R.id.content_frame);

        if (typesFragment == null) {
            typesFragment = ComplaintTypesFragment.newInstance();
            CommonUtils.addFragment(getSupportFragmentManager(),
                    typesFragment, R.id.content_frame);
        }

        // A missing extra reads as 0, so a launch that bypassed start fails the check below just
        // like an explicit zero.
        int targetType = getIntent().getIntExtra("extra_target_type", 0);
        long targetId = getIntent().getLongExtra("extra_target_id", 0L);

        // For example, targetType 2 with targetId 0 throws here, before any presenter is built, so
        // the screen never starts loading.
        if (targetType == 0 || targetId == 0L) {
            throw new IllegalArgumentException("举报类型或者举报目标错误");
        }

        // The module hands over the fragment as the view. Constructing the presenter pushes the
        // target into the fragment and binds the presenter to it, so the fragment has both by the
        // time its view loads.
        DaggerComplaintTypesComponent.builder()
                .appComponent(CCBApplication.getInstance().getAppComponent())
                .module(new ComplaintTypesModule(typesFragment, targetType, targetId))
                .build().inject(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onKickOut(StatusCode code) {

    }
}
