/*
 * Hosts the love-ranking fragment and wires its presenter. onCreate sets up the layout and toolbar
 * and reads the project id from the launching intent. It then reuses the fragment already in the
 * content frame or adds a new one. Last, it builds the component with that fragment as the view,
 * so the injected presenter binds itself to it.
 */
package com.norrilor.ccb.ui.commonweal.detail.love.ranking;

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

import javax.inject.Inject;

/**
 * description:   大爱排名的界面
 */

public class LoveRankingActivity extends BaseActivity {

    /**
     * Filled in by the component's inject at the end of onCreate; creating it is what attaches the
     * presenter to the fragment.
     */
    @Inject
    LoveRankingPresenter presenter;

    /**
     * The id travels under the "project_id" extra, which onCreate reads back.
     */
    public static void start(Context context,long itemId){
        Intent intent = new Intent(context,LoveRankingActivity.class);
        intent.putExtra("project_id",itemId);
        context.startActivity(intent);
    }

    /**
     * Puts no project id in the intent, so onCreate falls back to 0 on this path.
     */
    public static void startForResult(Activity activity,int requestCode){
        Intent intent = new Intent(activity,LoveRankingActivity.class);
        activity.startActivityForResult(intent,requestCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_common);
        ButterKnife.bind(this);

        StatusBarFontHelper.setStatusBarMode(this, true);

        setToolBar(R.id.toolbar, R.string.love_ranking, 0);
        setToolbarNavigation(R.drawable.nim_actionbar_dark_back_icon, null);
        setToolbarBackgroundColor(R.color.white);
        setToolbarTitleColor(R.color.black_28);
        // Stays 0 when the intent is missing or has no "project_id" extra.
        long projectId = 0;
        Intent intent = getIntent();
        if(intent != null){
            projectId = intent.getLongExtra("project_id",0);
        }

        // After the activity is recreated, the fragment manager restores the earlier fragment, so
        // looking it up first avoids adding a second one to the same frame.
        LoveRankingFragment loveRankingFragment = (LoveRankingFragment) getSupportFragmentManager()
                .findFragmentById(R.id.content_frame);

        if (loveRankingFragment == null) {
            loveRankingFragment = LoveRankingFragment.newInstance();
            CommonUtils.addFragment(getSupportFragmentManager(), loveRankingFragment, R.id.content_frame);
        }

        DaggerLoveRankingComponent.builder()
                .baseComponent(CCBApplication.getInstance().getAppComponent())
                .loveRankingModule(new LoveRankingModule(loveRankingFragment,projectId))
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
}
