/*
 * Hosts the panorama screen. It reads the URL passed in its intent, places a PanomaraFragment in
 * the content frame, then injects a presenter whose view is that fragment. The save menu item goes
 * through presenter.save to the fragment's submitUrl, which returns the URL to the caller.
 */
package com.norrilor.ccb.ui.personal.shop.panomara;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Menu;
import android.view.MenuItem;

import com.norrilor.ccb.R;
import com.norrilor.ccb.base.BaseActivity;
import com.norrilor.ccb.base.CCBApplication;
import com.norrilor.ccb.util.CommonUtils;
import com.netease.nim.uikit.common.util.statusbar.StatusBarFontHelper;

import javax.inject.Inject;

/**
 * 全景拍摄
 */
public class PanomaraActivity extends BaseActivity {
    public static final String EXTRA_PANOMARA_URL = "extra_panomara_url";

    @Inject
    PanomaraPresenterImpl presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_common);
        StatusBarFontHelper.setStatusBarMode(this, true);
        setToolBar(R.id.toolbar, R.string.panomara_shot, 0);
        setTitleTextColor(R.color.black_3);
        setToolbarBackgroundColor(R.color.white);
        setToolbarNavigation(R.drawable.nim_actionbar_dark_back_icon, null);

        String url = getIntent().getStringExtra(EXTRA_PANOMARA_URL);

        // After a recreation the fragment manager already holds the fragment, so it is reused
        // rather than added twice. Only a first launch creates one from the extra.
        PanomaraFragment panomaraFragment = (PanomaraFragment) getSupportFragmentManager().
                findFragmentById(R.id.content_frame);
        if (panomaraFragment == null) {
            panomaraFragment = PanomaraFragment.newInstance(url);
            CommonUtils.addFragment(getSupportFragmentManager(), panomaraFragment, R.id.content_frame);
        }

        // Injection must follow the fragment lookup, because the module wraps the fragment as the
        // view and constructing the presenter calls its setPresenter.
        DaggerPanomaraComponent.builder().appComponent(CCBApplication.getInstance().getAppComponent())
                .module(new PanomaraModule(panomaraFragment)).build().inject(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.cm_save_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the save item triggers submission; every item still falls through to the base
        // handling.
        if (item.getItemId() == R.id.menu_save) {
            presenter.save();
        }
        return super.onOptionsItemSelected(item);
    }

}
