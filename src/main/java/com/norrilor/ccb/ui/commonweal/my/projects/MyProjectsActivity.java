/*
 * Hosts the project list screen in one of two modes, read from the "extra_from" intent extra: the
 * user's own projects, or projects to choose from for a donation. onCreate sets the toolbar title
 * for the mode and attaches the list fragment if the fragment manager does not already hold one.
 * It then builds the component, so the injected presenter is bound to that fragment. The options
 * menu shows the apply action only in the own-projects mode, and choosing it marks the list for a
 * reload before opening the apply flow.
 */
package com.norrilor.ccb.ui.commonweal.my.projects;

import android.app.Activity;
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
import com.norrilor.ccb.ui.commonweal.apply.process.ApplyProcessActivity;
import com.norrilor.ccb.ui.commonweal.my.adapter.holder.CommonwealViewHolder;
import com.norrilor.ccb.util.CommonUtils;
import com.netease.nim.uikit.common.util.statusbar.StatusBarFontHelper;
import com.netease.nimlib.sdk.StatusCode;

import javax.inject.Inject;

public class MyProjectsActivity extends LoginBaseActivity {

    private final int pageSize = 80;
    @Inject
    MyProjectsPresenter presenter;
    private int from = 0;

    /**
     * This method is private, so callers choose the mode through the public start methods.
     */
    private static void launch(Context context, int from) {
        Intent intent = new Intent(context, MyProjectsActivity.class);
        intent.putExtra("extra_from", from);
        context.startActivity(intent);
    }

    public static void startDonateProjects(Context context) {
        launch(context, CommonwealViewHolder.DONATE_PROJECTS);
    }

    /**
     * This sets "extra_from" to 3, so the screen opens in the mode that shows projects to choose from.
     */
    public static void startForResult(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, MyProjectsActivity.class);
        intent.putExtra("extra_from", CommonwealViewHolder.DONATE_PROJECTS);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startMyProjects(Context context) {
        launch(context, CommonwealViewHolder.MY_PROJECTS);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_common);
        ButterKnife.bind(this);
        StatusBarFontHelper.setStatusBarMode(this, true);
        Intent intent = getIntent();
        if (intent != null) {
            // Without an intent, from keeps its default of 0. A missing extra also yields 0.
            from = intent.getIntExtra("extra_from", 0);
        }
        // Any from value other than the two modes passes 0 as the title resource.
        setToolBar(R.id.toolbar, from == CommonwealViewHolder.MY_PROJECTS ? R.string.my_projects : from == CommonwealViewHolder.DONATE_PROJECTS ? R.string.choose_project : 0, 0);
        setToolbarNavigation(R.drawable.nim_actionbar_dark_back_icon, null);
        setToolbarBackgroundColor(R.color.white);
        setToolbarTitleColor(R.color.black_28);

        MyProjectsFragment fragment = (MyProjectsFragment) getSupportFragmentManager()
                .findFragmentById(R.id.content_frame);
        // After a configuration change the fragment manager restores the earlier fragment, so a
        // new one is added only on first creation. Either way, the fragment found or added here is
        // the one handed to the module.
        if (fragment == null) {
            fragment = MyProjectsFragment.newInstance(from);
            CommonUtils.addFragment(getSupportFragmentManager(), fragment, R.id.content_frame);
        }

        // Injection must come after the fragment is known, because the presenter built here calls
        // setPresenter on that same fragment. A new presenter is built on each onCreate.
        DaggerMyProjectsComponent.builder().dependencies(CCBApplication.getInstance().getAppComponent())
                .module(new MyProjectsModule(fragment, from)).build().inject(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.cm_my_projects, menu);
        // For any other from value, the item keeps whatever visibility the menu resource gives it.
        if (from == CommonwealViewHolder.MY_PROJECTS) {
            menu.findItem(R.id.menu_apply).setVisible(true);
        } else if (from == CommonwealViewHolder.DONATE_PROJECTS) {
            menu.findItem(R.id.menu_apply).setVisible(false);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onKickOut(StatusCode code) {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_apply) {
            // Through the presenter, the fragment's needsRefresh flag is set only while the
            // fragment is added, so its next onResume reloads the list after the apply screen
            // closes.
            presenter.setNeedsRefresh(true);
            ApplyProcessActivity.start(this);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }
}
