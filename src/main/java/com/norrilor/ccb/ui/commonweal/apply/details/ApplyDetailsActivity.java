/*
 * Hosts the charitable-project application form, opened with or without a CharitableProjectEntity
 * extra. onCreate attaches ApplyDetailsFragment to the content frame and then has Dagger inject a
 * presenter built from that fragment and the project. Results from child screens arrive in
 * onActivityResult, which matches the request code, reads the matching extra and hands the value
 * to the presenter. That path relies on onCreate having already set the presenter field.
 * Image-related request codes are also passed to the presenter so it can tell which photo slot a
 * result belongs to.
 */
package com.norrilor.ccb.ui.commonweal.apply.details;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import butterknife.ButterKnife;

import com.norrilor.ccb.R;
import com.norrilor.ccb.base.CCBApplication;
import com.norrilor.ccb.base.LoginBaseActivity;
import com.norrilor.ccb.data.bean.CategoryEntity;
import com.norrilor.ccb.data.bean.CharitableConfirmEntity;
import com.norrilor.ccb.data.bean.CharitableProjectEntity;
import com.norrilor.ccb.ui.location.PoiInfo;
import com.norrilor.ccb.util.CommonUtils;
import com.norrilor.ccb.util.MediaPickerHelper;
import com.netease.nim.uikit.common.util.statusbar.StatusBarFontHelper;
import com.netease.nimlib.sdk.StatusCode;

import java.util.ArrayList;
import java.util.List;

public class ApplyDetailsActivity extends LoginBaseActivity {
    public static final String EXTRA_CHARITABLE_PROJECT = "extra_charitable_project";
    /**
     * These request codes are matched in onActivityResult, and the image ones are also forwarded
     * to the presenter as tags for the slot a result fills.
     */
    public static final int REQUEST_PICKER_NEG_IMAGE = 1001;
    public static final int REQUEST_PICKER_POS_IMAGE = 1002;
    public static final int REQUEST_LOCATION = 1003;
    public static final int REQUEST_PICKER_PROVE_IMAGE = 1004;
    public static final int REQUEST_DISPLAY_PROVE_IMAGE = 1005;
    public static final int REQUEST_PICKER_LIFE_IMAGE = 1006;
    public static final int REQUEST_DISPLAY_LIFE_IMAGE = 1007;
    public static final int REQUEST_CATEGORY = 1008;
    public static final int REQUEST_DESCRIPTION = 1009;
    public static final int REQUEST_TRUSTOR = 1010;
    /**
     * Assigned by ApplyDetailsActivity_MembersInjector inside onCreate; it is package-private so
     * the injector can write it, and it stays null until inject(this) runs.
     */
    ApplyDetailsPresenter presenter;


    /**
     * startForAdd passes null, which leaves the extra unset, so onCreate reads null for the
     * project; a non-null project travels as a Serializable extra.
     */
    private static void launch(Context context, CharitableProjectEntity project) {
        Intent intent = new Intent(context, ApplyDetailsActivity.class);
        if (project != null) {
            intent.putExtra(EXTRA_CHARITABLE_PROJECT, project);
        }
        context.startActivity(intent);
    }

    public static void startForAdd(Context context) {
        launch(context, null);
    }

    public static void startForEdit(Context context, CharitableProjectEntity project) {
        launch(context, project);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without an Intent are ignored entirely.
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == REQUEST_PICKER_NEG_IMAGE || requestCode == REQUEST_PICKER_POS_IMAGE) {
                List<String> paths = MediaPickerHelper.extractFilePaths(data);
                // The ID-photo slots take one image, so only the first picked path is uploaded,
                // and a null or empty pick does nothing.
                if (paths == null || paths.size() <= 0) {
                    return;
                }
                String path = paths.get(0);
                presenter.uploadImage(path, requestCode);
            } else if (requestCode == REQUEST_LOCATION) {
                // The extra key here and in the branches below has to match what the returning
                // screen put into its result Intent.
                PoiInfo poiInfo = (PoiInfo) data.getSerializableExtra("arg_location");
                if (poiInfo != null) {
                    presenter.showLocation(poiInfo);
                }
            } else if (requestCode == REQUEST_PICKER_PROVE_IMAGE || requestCode == REQUEST_PICKER_LIFE_IMAGE) {
                // Proof and life photos accept several picks, so the whole list goes to the
                // presenter, even when it is empty.
                List<String> paths = MediaPickerHelper.extractFilePaths(data);
                if (paths != null) {
                    presenter.uploadImages(paths, requestCode);
                }
            } else if (requestCode == REQUEST_DISPLAY_PROVE_IMAGE || requestCode == REQUEST_DISPLAY_LIFE_IMAGE) {
                // The image-viewer results carry a URL list under extra_image_urls, and
                // requestCode tells the presenter which photo list to refresh.
                ArrayList<String> urls = data.getStringArrayListExtra("extra_image_urls");
                if (urls != null) {
                    presenter.showUploadedImages(urls, requestCode);
                }
            } else if (requestCode == REQUEST_CATEGORY) {
                CategoryEntity entity = (CategoryEntity) data.getSerializableExtra("result_data");
                if (entity != null) {
                    presenter.showCategory(entity);
                }
            } else if (requestCode == REQUEST_DESCRIPTION) {
                String title = data.getStringExtra("result_data_title");
                String content = data.getStringExtra("result_data_content");
                String contentImg = data.getStringExtra("result_data_content_images");
                // An empty or missing content discards the whole result, including any title and
                // images that came with it.
                if (!TextUtils.isEmpty(content)) {
                    presenter.showDescription(title, content, contentImg);
                }
            } else if (requestCode == REQUEST_TRUSTOR) {
                // This branch shares the result_data key with the category branch, so the request
                // code alone decides which type the extra is cast to.
                CharitableConfirmEntity trustor = (CharitableConfirmEntity) data.getSerializableExtra("result_data");
                if (trustor != null) {
                    presenter.showConfirmation(trustor);
                }
            }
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
        setToolBar(R.id.toolbar, R.string.apply_details, 0);
        setToolbarNavigation(R.drawable.nim_actionbar_dark_back_icon, null);
        setToolbarBackgroundColor(R.color.white);
        setToolbarTitleColor(R.color.black_28);
        // Reuses a fragment the FragmentManager restored after recreation and adds a new one only
        // when none exists, so the form is never stacked twice.
        ApplyDetailsFragment applyDetailsFragment = (ApplyDetailsFragment) getSupportFragmentManager().findFragmentById(R.id.content_frame);
        if (applyDetailsFragment == null) {
            applyDetailsFragment = ApplyDetailsFragment.newInstance();
            CommonUtils.addFragment(getSupportFragmentManager(), applyDetailsFragment, R.id.content_frame);
        }
        // Injection has to follow the fragment lookup because the module is built from that
        // fragment and the project, and the presenter exists only after inject(this) returns.
        CharitableProjectEntity project = (CharitableProjectEntity) getIntent().getSerializableExtra(EXTRA_CHARITABLE_PROJECT);
        DaggerApplyDetailsComponent.builder()
                .appComponent(CCBApplication.getInstance().getAppComponent())
                .module(new ApplyDetailsModule(applyDetailsFragment, project))
                .build()
                .inject(this);
    }
}
