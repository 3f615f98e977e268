/*
 * Hosts the category picker. It is started for a result with a category type id and shows an
 * ApplyCategoryFragment in its content frame. It also builds a DaggerApplyCategoryComponent that
 * creates an ApplyCategoryPresenter for that fragment and id. The fragment later returns the
 * chosen CategoryEntity under RESULT_DATA and finishes this activity.
 */
package com.norrilor.ccb.ui.commonweal.apply.category;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.ButterKnife;

import com.norrilor.ccb.R;
import com.norrilor.ccb.base.BaseActivity;
import com.norrilor.ccb.base.CCBApplication;
import com.norrilor.ccb.util.CommonUtils;
import com.netease.nim.uikit.common.util.statusbar.StatusBarFontHelper;

public class ApplyCategoryActivity extends BaseActivity {

    /**
     * Intent extra key under which the fragment returns the chosen category, stored as a
     * Serializable.
     */
    public static final String RESULT_DATA = "result_data";

    public static void startForResult(Activity context, int requestCode, int categoryTypeId) {
        Intent intent = new Intent(context, ApplyCategoryActivity.class);
        intent.putExtra("category_type_id", categoryTypeId);
        context.startActivityForResult(intent, requestCode);
    }

    ApplyCategoryPresenter presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_common);
        ButterKnife.bind(this);

        StatusBarFontHelper.setStatusBarMode(this, true);
        setToolBar(R.id.toolbar, R.string.selection_class, 0);
        setToolbarNavigation(R.drawable.nim_actionbar_dark_back_icon, null);
        setToolbarBackgroundColor(R.color.white);
        setToolbarTitleColor(R.color.black_28);

        Intent intent = getIntent();
        // A missing intent or extra leaves the id at 0, and that 0 is passed unchanged to the
        // presenter's request.
        int categoryTypeId = 0;
        if (intent != null) {
            categoryTypeId = intent.getIntExtra("category_type_id", 0);
        }
        // Reuses a fragment the framework already restored so a second copy is not added; either
        // way the component below binds a new presenter to it.
        ApplyCategoryFragment fragment = (ApplyCategoryFragment) getSupportFragmentManager().findFragmentById(R.id.content_frame);
        if (fragment == null) {
            fragment = ApplyCategoryFragment.newInstance();

            CommonUtils.addFragment(getSupportFragmentManager(), fragment, R.id.content_frame);
        }

        // Injection must happen here, before the fragment's view is created. The fragment's
        // onCreateView calls presenter.start, and its presenter is only set when attachView runs
        // during this injection.
        DaggerApplyCategoryComponent.builder().appComponent(CCBApplication.getInstance().getAppComponent())
                .module(new ApplyCategoryModule(fragment, categoryTypeId))
                .build().inject(this);
    }

}
