/*
 * Hosts the donation-record list. It sets up the toolbar, places a list fragment carrying the
 * project id from the launching intent into the content frame, and then injects itself, which
 * creates the presenter and links it to that fragment. start passes the project id as an extra,
 * while startForResult adds no extra, so the id read in onCreate is then 0.
 */
package com.norrilor.ccb.ui.commonweal.detail.love.donation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.ButterKnife;

import com.norrilor.ccb.R;
import com.norrilor.ccb.base.BaseActivity;
import com.norrilor.ccb.base.CCBApplication;
import com.norrilor.ccb.util.CommonUtils;
import com.netease.nim.uikit.common.util.statusbar.StatusBarFontHelper;

/**
 * 描述：爱心捐赠
 */
public class LoveDonationActivity extends BaseActivity{


    LoveDonationPresenter presenter;

    public static void start(Context context, long projectId){
        Intent intent = new Intent(context, LoveDonationActivity.class);
        intent.putExtra("project_id", projectId);
        context.startActivity(intent);
    }

    public static void startForResult(Activity activity, int requestCode){
        Intent intent = new Intent(activity, LoveDonationActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }




    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_common);
        ButterKnife.bind(this);
        StatusBarFontHelper.setStatusBarMode(this, true);
        setToolBar(R.id.toolbar, R.string.love_donation, 0);
        setToolbarNavigation(R.drawable.nim_actionbar_dark_back_icon, null);

        setToolbarBackgroundColor(R.color.white);
        setToolbarTitleColor(R.color.black_28);

        // The id stays 0 when there is no intent or no "project_id" extra.
        Intent intent = getIntent();
        long projectId =0;
        if(intent!=null){
            projectId = intent.getLongExtra("project_id",0);
        }

        // After recreation the fragment manager may already hold the fragment, so it is reused and
        // the new id argument is ignored. The module below wraps whichever instance ends up here,
        // so the new presenter attaches to the fragment on screen. The injection must have run
        // before that fragment's onCreateView, which calls presenter.start().
        LoveDonationFragment fragment =(LoveDonationFragment)getSupportFragmentManager().findFragmentById(R.id.content_frame);
        if(fragment==null){
            fragment  = LoveDonationFragment.newInstance(projectId);
            CommonUtils.addFragment(getSupportFragmentManager(), fragment, R.id.content_frame);
        }

        //create presenter
        DaggerLoveDonationComponent.builder().appComponent(CCBApplication.getInstance().getAppComponent())
                .loveDonationModule(new LoveDonationModule(fragment)).build().inject(this);
    }

    /**
     * These three menu overrides only delegate to BaseActivity.
     */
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
}
