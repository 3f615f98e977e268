/*
 * Hosts SampleFragment and wires it to a presenter through DaggerSampleComponent. onCreate reuses
 * the fragment already in the content frame or adds a new one, then passes that fragment to
 * SampleModule as the view. Injection sets the activity's presenter field and, through attachView,
 * the fragment's presenter. The static starters launch the screen plainly or for a result.
 */
package com.norrilor.ccb.ui.sample;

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
import com.norrilor.ccb.util.CommonUtils;
import com.netease.nim.uikit.common.util.statusbar.StatusBarFontHelper;
import com.netease.nimlib.sdk.StatusCode;

public class SampleActivity extends LoginBaseActivity
{

    public static void start(Context context)
    {
        Intent intent = new Intent(context, SampleActivity.class);
        context.startActivity(intent);
    }

    public static void startForResult(Activity activity, int requestCode)
    {
        Intent intent = new Intent(activity, SampleActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Package-private so SampleActivityMembersInjector can assign it directly.
     */
    SamplePresenterImpl presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_common);
        ButterKnife.bind(this);
        StatusBarFontHelper.setStatusBarMode(this, true);
        setToolBar(R.id.toolbar, 0, 0);
        setToolbarNavigation(R.drawable.nim_actionbar_dark_back_icon, null);
        setToolbarBackgroundColor(R.color.white);
        setToolbarTitleColor(R.color.black_28);
        // After recreation the fragment manager already holds the fragment, so it is reused rather
        // than added a second time.
        SampleFragment fragment = (SampleFragment) getSupportFragmentManager().findFragmentById(R.id.content_frame);
        if (fragment == null)
        {
            fragment = SampleFragment.newInstance();
            CommonUtils.addFragment(getSupportFragmentManager(), fragment, R.id.content_frame);
        }
        // Must run after the fragment exists, because the module uses it as the view. The
        // fragment's loadData calls presenter.start, so injection is what gives it a presenter.
        DaggerSampleComponent.builder()
                .appComponent(CCBApplication.getInstance().getAppComponent())
                .sampleModule(new SampleModule(fragment))
                .build().inject(this);
    }

    @Override
    public void onKickOut(StatusCode code)
    {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu)
    {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        return super.onOptionsItemSelected(item);
    }
}
