/*
 * Sets up the article report screen. It shows the common layout with a white toolbar, puts a
 * report fragment into the content frame and reads the article that start passed in. It then
 * builds the Dagger component that joins the fragment, the article and the presenter. If the
 * intent has no article under "extra_article_data", the screen finishes before anything is
 * injected, so the presenter field stays unset.
 */
package com.norrilor.ccb.ui.article.report;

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
import com.norrilor.ccb.data.bean.ArticleListEntity;
import com.norrilor.ccb.util.CommonUtils;
import com.netease.nim.uikit.common.util.statusbar.StatusBarFontHelper;
import com.netease.nimlib.sdk.StatusCode;

import javax.inject.Inject;

public class ArticleReportActivity extends LoginBaseActivity {

    @Inject
    ArticleReportPresenter presenter;

    /**
     * Callers open the screen through this method, so the article always travels under the same
     * extra key that onCreate reads back.
     */
    public static void start(Context context, ArticleListEntity articleEntity) {
        Intent intent = new Intent(context, ArticleReportActivity.class);
        intent.putExtra("extra_article_data", articleEntity);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_common);
        ButterKnife.bind(this);
        StatusBarFontHelper.setStatusBarMode(this, true);

        setToolBar(R.id.toolbar, R.string.article_report, 0);
        setToolbarNavigation(R.drawable.nim_actionbar_dark_back_icon, null);
        setToolbarBackgroundColor(R.color.white);
        setToolbarTitleColor(R.color.black_28);

        // Reuses a fragment the manager already holds, for example after the activity is
        // recreated, so a second copy is not added to the same frame.
        ArticleReportFragment fragment = (ArticleReportFragment) getSupportFragmentManager().findFragmentById(R.id.content_frame);
        if (fragment == null) {
            fragment = ArticleReportFragment.newInstance();
            CommonUtils.addFragment(getSupportFragmentManager(), fragment, R.id.content_frame);
        }

        // The entity was stored as a Serializable extra, so it is cast back here; a missing extra
        // reads as null.
        ArticleListEntity articleListEntity = (ArticleListEntity) getIntent().getSerializableExtra("extra_article_data");
        if (articleListEntity == null) {
            finish();
            return;
        }

        // The module gets the fragment as the view, along with the article. Injecting builds the
        // presenter, and the presenter's members injector calls attachView, which hands the
        // presenter to the fragment.
        DaggerArticleReportComponent.newBuilder()
                .appComponent(CCBApplication.getInstance().getAppComponent())
                .articleReportModule(new ArticleReportModule(fragment, articleListEntity))
                .build()
                .inject(this);
    }

    /**
     * Left empty, so a kick-out status reaching this screen causes no action here.
     */
    @Override
    public void onKickOut(StatusCode code) {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }


}
