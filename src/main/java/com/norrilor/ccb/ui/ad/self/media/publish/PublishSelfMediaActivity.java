/*
 * Hosts the self-media publishing screen. It reads the publish type from the launching intent and
 * uses it for the toolbar title. It then places a PublishSelfMediaFragment in the content frame
 * and builds the Dagger component from that fragment and type before injecting itself. Picker and
 * image-browser results arrive here and are passed on to resultHandler.
 */
package com.norrilor.ccb.ui.ad.self.media.publish;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.ButterKnife;

import com.norrilor.ccb.R;
import com.norrilor.ccb.base.CCBApplication;
import com.norrilor.ccb.base.LoginBaseActivity;
import com.norrilor.ccb.util.CommonUtils;
import com.netease.nim.uikit.common.util.statusbar.StatusBarFontHelper;
import com.netease.nimlib.sdk.StatusCode;

public class PublishSelfMediaActivity extends LoginBaseActivity {


    /**
     * Intent key for the publish type; the expected values are RECEIVE_ADVERTISEMENT and
     * FIND_ARTICLES.
     */
    public static final String EXTRA_PUBLISH_TYPE = "extra_start_type";
    public static final int RECEIVE_ADVERTISEMENT = 1, FIND_ARTICLES = 2;
    /**
     * Request codes shared with the fragment, which uses them to start the image picker, the image
     * browser and the location request.
     */
    public static final int REQUEST_PICKER_IMAGE = 1003, REQUEST_DISPLAY_IMAGE = 1004, REQUEST_LOCATION = 1005;

    public static void start(Context context, int publishType) {
        Intent intent = new Intent(context, PublishSelfMediaActivity.class);
        intent.putExtra(EXTRA_PUBLISH_TYPE, publishType);
        context.startActivity(intent);
    }

    /**
     * Receives the image results forwarded by onActivityResult; it has to be set before such a
     * result comes back, or the call throws NullPointerException.
     */
    SelfMediaPublishPresenter resultHandler;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful picker and browser results that carry data are forwarded; results for
        // any other request code stop here.
        if (resultCode == Activity.RESULT_OK && data != null && (requestCode == REQUEST_DISPLAY_IMAGE
                || requestCode == REQUEST_PICKER_IMAGE)) {
            resultHandler.handleImageResult(data, requestCode);
        }
    }

    @Override
    public void onKickOut(StatusCode code) {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_common_soft_resize_white);
        ButterKnife.bind(this);
        StatusBarFontHelper.setStatusBarMode(this, true);
        // A missing extra falls back to FIND_ARTICLES, and any value other than FIND_ARTICLES, not
        // only RECEIVE_ADVERTISEMENT, gets the receive_advertisement title.
        final int publishType = getIntent().getIntExtra(EXTRA_PUBLISH_TYPE, FIND_ARTICLES);
        setToolBar(R.id.toolbar, publishType == FIND_ARTICLES ?
                R.string.find_articles : R.string.receive_advertisement, 0);
        setToolbarNavigation(R.drawable.nim_actionbar_dark_back_icon, null);
        setToolbarBackgroundColor(R.color.white);
        setToolbarTitleColor(R.color.black_28);
        // After the activity is recreated the fragment manager already holds the fragment, so the
        // existing one is reused and no second copy is added.
        PublishSelfMediaFragment publishFragment = (PublishSelfMediaFragment) getSupportFragmentManager()
                .findFragmentById(R.id.content_frame);
        if (publishFragment == null) {
            publishFragment = PublishSelfMediaFragment.newInstance();
            CommonUtils.addFragment(getSupportFragmentManager(), publishFragment, R.id.content_frame);
        }
        // This step has to come after the fragment lookup because the module is built with that
        // exact fragment instance and the chosen publish type.
        DaggerPublishSelfMediaComponent.builder()
                .appComponent(CCBApplication.getInstance().getAppComponent())
                .publishSelfMediaModule(new PublishModule(publishFragment, publishType))
                .build()
                .inject(this);
    }

}
