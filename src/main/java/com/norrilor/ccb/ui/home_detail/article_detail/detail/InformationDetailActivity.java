/*
 * Hosts the article detail screen. It reads an article id, a help-center flag or a full
 * ArticleListEntity from the launching Intent, and adds an InformationDetailFragment to the
 * content frame. It then injects an ArticleDetailPresenter built with that fragment as its view.
 * Static start methods build the matching Intents. Activity results go to the presenter, and on
 * back the presenter's shielded, favorited and deleted flags are returned with RESULT_OK.
 * presenter is set only at the end of onCreate, so nothing earlier in onCreate may use it.
 */
package com.norrilor.ccb.ui.home_detail.article_detail.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norrilor.ccb.R;
import com.norrilor.ccb.base.BaseActivity;
import com.norrilor.ccb.base.CCBApplication;
import com.norrilor.ccb.base.LoadingView;
import com.norrilor.ccb.data.bean.ArticleListEntity;
import com.norrilor.ccb.util.CommonUtils;
import com.netease.nim.uikit.common.util.statusbar.StatusBarFontHelper;

/**
 * 资讯详情页面
 */

public class InformationDetailActivity extends BaseActivity {
  public static final String EXTRA_ARTICLE_ID = "articleId";
  public static final int REQUEST_CODE_SHARE = 1003;
  public static final int REQUEST_CODE_COMMENT_DETAIL = 1001;
  public static final String EXTRA_IS_HELP_CENTER = "is_help_center";
  private boolean hasEntity;
  ArticleDetailPresenter presenter;

  @BindView(R.id.toolbar)
  Toolbar toolbar;

  private void initToolbar() {
    setToolBar(R.id.toolbar, R.string.detail, 0);
    // The field bound by ButterKnife is replaced with whatever getToolBar returns after setToolBar
    // has set it up.
    toolbar = getToolBar();
    toolbar.setBackgroundColor(getResources().getColor(R.color.white));
    // The back icon calls onBackPressed, so it returns the same result flags as the system back
    // key.
    setToolbarNavigation(R.drawable.nim_actionbar_dark_back_icon, new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        onBackPressed();
      }
    });
    setTitleTextColor(R.color.black_3);
  }


  public static void start(Context context, long articleId) {
    Intent starter = new Intent(context, InformationDetailActivity.class);
    starter.putExtra(EXTRA_ARTICLE_ID, articleId);
    // Same as the three-argument overload called with false.
    starter.putExtra(EXTRA_IS_HELP_CENTER, false);

    context.startActivity(starter);
  }

  public static void start(Context context, long articleId, boolean isHelpCenter) {
    Intent starter = new Intent(context, InformationDetailActivity.class);
    starter.putExtra(EXTRA_ARTICLE_ID, articleId);
    starter.putExtra(EXTRA_IS_HELP_CENTER, isHelpCenter);

    context.startActivity(starter);
  }

  /**
   * Sends the whole entity under "entity" and no id, so onCreate reads the id as 0 and the
   * help-center flag as false.
   */
  public static void start(Context context, ArticleListEntity item) {
    Intent starter = new Intent(context, InformationDetailActivity.class);
    starter.putExtra("entity", item);

    context.startActivity(starter);
  }

  /**
   * The caller gets the flags set in onBackPressed through its own onActivityResult with this
   * requestCode.
   */
  public static void startForResult(Activity context, long articleId, int requestCode) {
    Intent starter = new Intent(context, InformationDetailActivity.class);
    starter.putExtra(EXTRA_ARTICLE_ID, articleId);
    starter.putExtra(EXTRA_IS_HELP_CENTER, false);

    context.startActivityForResult(starter, requestCode);
  }

  public static void startForResult(Activity context, long articleId, int requestCode, boolean isHelpCenter) {
    Intent starter = new Intent(context, InformationDetailActivity.class);
    starter.putExtra(EXTRA_ARTICLE_ID, articleId);
    starter.putExtra(EXTRA_IS_HELP_CENTER, isHelpCenter);


    context.startActivityForResult(starter, requestCode);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Results are passed entirely to the presenter; this activity does no handling of its own.
    presenter.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void onBackPressed() {
    // The caller reads the keys wasShieldUser, isCollection and isDelete. RESULT_OK is set whether
    // or not anything changed.
    Intent intent=new Intent();
    intent.putExtra("wasShieldUser",presenter.isShielded());
    intent.putExtra("isCollection",presenter.isFavorited());
    intent.putExtra("isDelete",presenter.isDeleted());
    setResult(RESULT_OK,intent);
    finish();
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.act_common);
    ButterKnife.bind(this);
    StatusBarFontHelper.setStatusBarMode(this, true);

    // Missing extras fall back to id 0, flag false and a null entity; hasEntity records which kind
    // of launch this was.
    long entityId = getIntent().getLongExtra(EXTRA_ARTICLE_ID, 0);
    boolean isHelpCenter = getIntent().getBooleanExtra(EXTRA_IS_HELP_CENTER, false);
    ArticleListEntity entity = (ArticleListEntity) getIntent().getSerializableExtra("entity");
    hasEntity = entity != null;

    initToolbar();
    initLoadingView(new LoadingView.RetryCallback() {
      @Override
      public void onRetry() {
        presenter.start();
      }
    });

    // After a configuration change the fragment manager restores the existing fragment, so a new
    // one is created only when none is present.
    InformationDetailFragment fragment = (InformationDetailFragment) getSupportFragmentManager().findFragmentById(R.id.content_frame);
    if (fragment == null) {
      fragment = InformationDetailFragment.newInstance(entityId, entity, isHelpCenter);
      CommonUtils.addFragment(getSupportFragmentManager(), fragment, R.id.content_frame);
    }

    // Injection runs last because the module needs the fragment. It assigns presenter, which the
    // retry callback, onBackPressed and onActivityResult all depend on.
    DaggerInformationDetailComponent.builder()
            .appComponent(CCBApplication.getInstance().getAppComponent())
            .module(new ArticleDetailModule(fragment))
            .build()
            .inject(this);
  }

  @Override
  public boolean onPrepareOptionsMenu(Menu menu) {
    return super.onPrepareOptionsMenu(menu);
  }
}
