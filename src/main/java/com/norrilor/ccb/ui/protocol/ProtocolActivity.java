/*
 * Hosts the protocol screen. Callers start it through the static launchers, which store a title,
 * an optional button label and whether a result is expected as intent extras. onCreate reads those
 * extras back, sets up the toolbar, reuses or adds a ProtocolFragment, and injects a presenter
 * built from the fragment and the extras.
 */
package com.norrilor.ccb.ui.protocol;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import butterknife.ButterKnife;

import com.norrilor.ccb.R;
import com.norrilor.ccb.base.BaseActivity;
import com.norrilor.ccb.base.CCBApplication;
import com.norrilor.ccb.util.CommonUtils;
import com.netease.nim.uikit.common.util.statusbar.StatusBarFontHelper;

public class ProtocolActivity extends BaseActivity {
    ProtocolPresenter presenter;

    /**
     * Plain launch: need-result is false, so the presenter hides the agree button and no result is
     * returned.
     */
    public static void start(Activity context, String title) {
        Intent intent = new Intent(context, ProtocolActivity.class);
        intent.putExtra("extra_protocol_title", title);
        intent.putExtra("extra_need_result", false);
        context.startActivity(intent);
    }

    /**
     * Sets need-result so the agree button shows; with no button-title extra, the fragment keeps
     * the button's current label.
     */
    public static void startForResult(Activity context, String title, int requestCode) {
        Intent intent = new Intent(context, ProtocolActivity.class);
        intent.putExtra("extra_protocol_title", title);
        intent.putExtra("extra_need_result", true);
        context.startActivityForResult(intent, requestCode);
    }

    public static void startForResult(Activity context, String title, String buttonTitle, int requestCode) {
        Intent intent = new Intent(context, ProtocolActivity.class);
        intent.putExtra("extra_protocol_title", title);
        intent.putExtra("extra_button_title", buttonTitle);
        intent.putExtra("extra_need_result", true);
        context.startActivityForResult(intent, requestCode);
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra("extra_protocol_title");
        // A null or empty title ends the activity before any layout, fragment or presenter is
        // created.
        if (TextUtils.isEmpty(title)) {
            finish();
        } else {
            setContentView(R.layout.act_common);
            ButterKnife.bind(this);

            StatusBarFontHelper.setStatusBarMode(this,true);
            setToolBar(R.id.toolbar, 0, 0);
            setToolbarTitle(title);
            setToolbarNavigation(R.drawable.nim_actionbar_dark_back_icon, null);
            setToolbarBackgroundColor(R.color.white);
            setToolbarTitleColor(R.color.black_28);

            // After a configuration change the fragment manager restores the fragment, so a new
            // one is added only when the content frame holds none yet; this keeps two fragments
            // from stacking.
            ProtocolFragment fragment = (ProtocolFragment) getSupportFragmentManager().findFragmentById(R.id.content_frame);

            if (fragment == null) {
                fragment = ProtocolFragment.newInstance();
                CommonUtils.addFragment(getSupportFragmentManager(), fragment, R.id.content_frame);
            }
            // The flag defaults to false when the extra is absent, and the button title is null
            // for the launchers that do not set it, which the module allows.
            boolean needResult = getIntent().getBooleanExtra("extra_need_result", false);
            String buttonTitle = getIntent().getStringExtra("extra_button_title");
            // Injection builds the presenter, which binds itself to the fragment. The fragment
            // calls presenter.start() from onCreateView, so the presenter must be bound before
            // the fragment's view is created.
            DaggerProtocolComponent.builder().setAppComponent(CCBApplication.getInstance().getAppComponent())
                    .setModule(new ProtocolModule(fragment, title,buttonTitle, needResult))
                    .build()
                    .inject(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
