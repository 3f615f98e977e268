/*
 * Hosts the ad picker: startForResult launches it with an ad type id, and onCreate shows a toolbar
 * and an AdPickerFragment. A component built from that fragment and the type then injects the
 * presenter. The fragment returns the chosen advertisement to the caller through setResult.
 */
package com.norrilor.ccb.ui.ad.library.picker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.ButterKnife;

import com.norrilor.ccb.R;
import com.norrilor.ccb.base.CCBApplication;
import com.norrilor.ccb.base.LoginBaseActivity;
import com.norrilor.ccb.data.enum_type.AdTypeEnum;
import com.norrilor.ccb.util.CommonUtils;
import com.netease.nim.uikit.common.util.statusbar.StatusBarFontHelper;
import com.netease.nimlib.sdk.StatusCode;

public class AdPickerActivity extends LoginBaseActivity {
    /**
     * Key under which the picked AdvertisementBean comes back in the result Intent.
     */
    public static final String EXTRA_RESULT_DATA = "extra_result_data";
    /**
     * Filled by AdPickerActivityMembersInjector during inject; the same presenter instance is also
     * handed to the fragment through attach.
     */
    AdPickerPresenter presenter;

    /**
     * The type travels as its id under extra_picker_type, the key onCreate reads; the caller
     * receives the pick in onActivityResult with this requestCode.
     */
    public static void startForResult(Activity context, AdTypeEnum type, int requestCode) {
        Intent intent = new Intent(context, AdPickerActivity.class);
        intent.putExtra("extra_picker_type", type.getId());
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_common);
        ButterKnife.bind(this);
        StatusBarFontHelper.setStatusBarMode(this, true);
        // Falls back to BANNER's id when the extra is absent, as when the activity is opened
        // without startForResult.
        int type = getIntent().getIntExtra("extra_picker_type", AdTypeEnum.BANNER.getId());
        setToolBar(R.id.toolbar, R.string.add_ad_delivery, 0);
        setToolbarNavigation(R.drawable.nim_actionbar_dark_back_icon, null);
        setToolbarBackgroundColor(R.color.white);
        setToolbarTitleColor(R.color.black_28);
        // Reuses a fragment the FragmentManager has already restored into content_frame after
        // recreation, so only one picker fragment is attached.
        AdPickerFragment fragment = (AdPickerFragment)getSupportFragmentManager().findFragmentById(R.id.content_frame);
        if (fragment == null) {
            fragment = AdPickerFragment.newInstance();
            CommonUtils.addFragment(getSupportFragmentManager(), fragment, R.id.content_frame);
        }
        // This runs after the fragment exists because the module hands that fragment to the
        // presenter as its view. Injection also sets the fragment's presenter, before the fragment
        // resumes and calls start().
        DaggerAdPickerComponent.builder()
                .setAppComponent(CCBApplication.getInstance().getAppComponent())
                .setModule(new AdPickerModule(fragment, type))
                .build()
                .inject(this);
    }

    @Override
    public void onKickOut(StatusCode res) {

    }
}
