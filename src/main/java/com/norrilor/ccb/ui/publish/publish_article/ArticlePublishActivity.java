/*
 * Hosts the editor for publishing an image or video article, either new or loaded from an
 * ArticleListEntity. onCreate decides the type, sets the toolbar title, adds the matching fragment
 * into fl_content and builds a Dagger component from that fragment and this activity. From onStart
 * until onPause, a global layout listener tells the presenter whether the soft keyboard is
 * showing. Back presses and the toolbar arrow both open a confirmation dialog. Confirming finishes
 * with RESULT_OK only when the presenter reports a saved draft.
 */
package com.norrilor.ccb.ui.publish.publish_article;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norrilor.ccb.R;
import com.norrilor.ccb.base.CCBApplication;
import com.norrilor.ccb.base.LoginBaseActivity;
import com.norrilor.ccb.data.bean.ArticleListEntity;
import com.norrilor.ccb.dialog.CcbAlertDialog;
import com.norrilor.ccb.util.CommonUtils;
import com.netease.nim.uikit.common.util.statusbar.StatusBarFontHelper;
import com.netease.nimlib.sdk.StatusCode;

public class ArticlePublishActivity extends LoginBaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.fl_content)
    FrameLayout flContent;
    PublishArticlePresenter presenter;
    private View contentView;
    /**
     * Values of publishType: 0 for image, 1 for video. The type decides both the toolbar title and
     * which fragment is added.
     */
    public static final int ARTICLE_TYPE_IMG = 0;
    public static final int ARTICLE_TYPE_VIDEO = 1;
    private int publishType;
    public static final String PLACE_HOLDER = "placeholder";

    private void showExitDialog(String text) {
        final CcbAlertDialog alert = new CcbAlertDialog(this);
        alert.setTitle(getString(R.string.alert_sure));
        alert.setMessage(text);
        alert.setMessageGravity(Gravity.CENTER);
        alert.setPositiveButton(getString(R.string.btn_sure), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithResult();
                alert.dismiss();
            }
        });
        alert.setNegativeButton(getString(R.string.btn_cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });
        alert.show();
        alert.setCanceledOnTouchOutside(false);
        alert.setTitleIcon(R.drawable.ic_warming_red);
    }

    // The keyboard counts as shown when the visible frame ends more than 100dp above the view's bottom.
    private boolean isKeyboardShown(View rootView) {
        final int softKeyboardHeight = 100;
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        DisplayMetrics dm = rootView.getResources().getDisplayMetrics();
        int heightDiff = rootView.getBottom() - r.bottom;
        // Example: with density 3 the threshold is 300 px, so a root bottom of 2000 and a visible
        // frame ending at 1400 give a difference of 600, and the keyboard counts as shown.
        return heightDiff > softKeyboardHeight * dm.density;
    }

    /**
     * Runs on every layout pass of the content view, so the presenter sees the keyboard open and
     * close as it happens; presenter must be non-null by the first pass.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            presenter.setKeyboardShown(isKeyboardShown(contentView));
        }
    };

    private void registerLayoutListener() {
        // contentView is kept so that unregisterLayoutListener removes the listener from the same
        // observer it was added to; onStart sets it before any onPause can read it.
        contentView = getWindow().getDecorView().findViewById(android.R.id.content);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    /**
     * Any type other than the two constants gets the generic release title, while onCreate still
     * adds the video fragment for it; for example, a type of 2 shows the generic title over the
     * video editor.
     */
    private void setupToolbar(int type) {
        if (type == ARTICLE_TYPE_IMG)
            setToolBar(R.id.toolbar, R.string.home_menu_publish_img_text, 0);
        else if (type == ARTICLE_TYPE_VIDEO)
            setToolBar(R.id.toolbar, R.string.home_menu_publish_video, 0);
        else setToolBar(R.id.toolbar, R.string.release, 0);
        toolbar = getToolBar();
        toolbar.setBackgroundColor(getResources().getColor(R.color.white));
        toolbar.setNavigationIcon(R.drawable.nim_actionbar_dark_back_icon);
        setTitleTextColor(R.color.black_3);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // The arrow goes through onBackPressed, so it also shows the exit dialog instead
                // of closing directly.
                onBackPressed();
            }
        });
    }

    @Override protected void onPause() {
        super.onPause();
        unregisterLayoutListener();
    }

    @Override protected void onStart() {
        super.onStart();
        registerLayoutListener();
    }

    private void unregisterLayoutListener() {
        contentView.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        presenter.destroy();
    }

    private void finishWithResult() {
        // Without a saved draft the result code stays at the default RESULT_CANCELED, which lets
        // the caller tell whether a draft was stored.
        if (presenter.isDraftSaved())
            setResult(RESULT_OK);
        finish();
    }

    public static void startForResult(Activity activity, int publishType, int requestCode) {
        Intent intent = new Intent(activity, ArticlePublishActivity.class);
        intent.putExtra("publish_type", publishType);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Opens the editor on an existing article; onCreate then takes the type from the entity's
     * video URL and never reads the publish_type extra.
     */
    public static void startForResult(Activity activity, int publishType, ArticleListEntity entity, int requestCode) {
        Intent intent = new Intent(activity, ArticlePublishActivity.class);
        intent.putExtra("publish_type", publishType);
        intent.putExtra("entity", entity);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result, whatever its request code, is passed straight to the presenter.
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override public void onBackPressed() {
        // super is never called, so the activity closes only through the dialog's confirm button.
        showExitDialog("如果未保存草稿，编辑内容将会丢失，是否确认退出？");
    }

    @Override
    public void onKickOut(StatusCode code) {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_article);
        ButterKnife.bind(this);
        StatusBarFontHelper.setStatusBarMode(this, true);
        ArticleListEntity entity= (ArticleListEntity) getIntent().getSerializableExtra("entity");
        if(entity!=null){
            // A null or empty video URL makes it an image article (0); any other value makes it a
            // video article (1). entity.getArticle() must not be null.
            if (TextUtils.isEmpty(entity.getArticle().getVideoUrl()))
                publishType=0;
            else {
                publishType=1;
            }
        }else {
            publishType = getIntent().getIntExtra("publish_type", 0);
        }
        setupToolbar(publishType);
        ArticlePublishContract.ArticlePublishView publishView;
        if (publishType == ARTICLE_TYPE_IMG) {
            publishView = ArticlePublishImgFragment.newInstance(entity);
        } else {
            publishView = ArticlePublishVideoFragment.newInstance(entity);
        }
        // The cast requires each newInstance result to be a support Fragment as well as an
        // ArticlePublishView.
        CommonUtils.addFragment(getSupportFragmentManager(), (Fragment) publishView, R.id.fl_content);
        // The module gets the same fragment instance that was just added, together with this
        // activity, and inject hands this activity to the built component.
        DaggerPublishArticleComponent.builder()
                .baseComponent(CCBApplication.getInstance().getAppComponent())
                .module(new PublishArticleModule(publishView,this))
                .build()
                .inject(this);
    }
}
