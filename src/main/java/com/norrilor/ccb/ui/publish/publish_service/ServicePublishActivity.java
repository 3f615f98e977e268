/*
 * Hosts the service publishing flow in one content container. When no service type is known it
 * shows the type chooser, and once the user picks a type it swaps in the publish form set to that
 * type. The type (-1 when none) comes from saved state or the launch intent and sets the toolbar
 * title. It is saved again, so a recreated activity goes straight to the form. Back on the form
 * asks for confirmation, and activity results reach the current fragment only when it implements
 * ActivityResultReceiver.
 */
package com.norrilor.ccb.ui.publish.publish_service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;

import com.norrilor.ccb.R;
import com.norrilor.ccb.base.LoginBaseActivity;
import com.norrilor.ccb.dialog.CcbAlertDialog;
import com.netease.nim.uikit.common.util.statusbar.StatusBarFontHelper;
import com.netease.nimlib.sdk.StatusCode;

public class ServicePublishActivity extends LoginBaseActivity {

    /**
     * Type codes shared with both fragments; -1 in this class means no type has been chosen yet.
     */
    public static final int SERVICE_TYPE_PROVIDE = 1;
    public static final int SERVICE_TYPE_NEED = 2;

    /**
     * Marker interface: onActivityResult forwards results only to a current fragment that
     * implements it.
     */
    public interface ActivityResultReceiver {
    }

    private SearchServiceTypeFragment searchFragment;
    private ServicePublishFragment publishFragment;
    /**
     * The fragment now in fl_content; onBackPressed compares it with publishFragment to decide
     * whether to ask for confirmation.
     */
    private Fragment currentFragment;
    private Toolbar toolbar;
    private int serviceType = -1;

    /**
     * Confirming finishes the activity; cancelling only closes the dialog, and touches outside it
     * do not dismiss it.
     */
    private void showExitConfirmDialog(String text){
        final CcbAlertDialog dialog=new CcbAlertDialog(this);
        dialog.setTitle(getString(R.string.alert_sure));
        dialog.setMessage(text);
        dialog.setMessageGravity(Gravity.CENTER);
        dialog.setPositiveButton(getString(R.string.btn_sure), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                dialog.dismiss();
            }
        });
        dialog.setNegativeButton(getString(R.string.btn_cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setTitleIcon(R.drawable.ic_warming_red);
    }

    private void initToolbar() {
        // Uses the release title when no type is chosen and otherwise the title for the chosen
        // type; an unknown value gives resource id 0.
        setToolBar(R.id.toolbar, serviceType == -1 ? R.string.release : serviceType == SERVICE_TYPE_PROVIDE ? R.string.goto_service
                : serviceType == SERVICE_TYPE_NEED ? R.string.need_service : 0, 0);
        toolbar=getToolBar();
        toolbar.setBackgroundColor(getResources().getColor(R.color.white));
        setTitleTextColor(R.color.black_3);
        setToolbarNavigation(R.drawable.nim_actionbar_dark_back_icon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void setupFragments() {
        // After recreation the fragment manager has already restored the previous fragment, so it
        // is reused instead of adding a second copy.
        Fragment restored = getSupportFragmentManager().findFragmentById(R.id.fl_content);
        if (serviceType == -1) {
            searchFragment = restored instanceof SearchServiceTypeFragment
                    ? (SearchServiceTypeFragment) restored : new SearchServiceTypeFragment();
            currentFragment = searchFragment;
            // The fragment does not keep this listener across recreation, so it is attached again
            // whether the chooser is new or restored.
            searchFragment.setTypeSearchListener(new SearchServiceTypeFragment.OnTypeSearchListener() {
                @Override
                public void onTypeSearch(int type) {
                    serviceType = type;
                    if(serviceType == SERVICE_TYPE_NEED){
                        setToolbarTitle(R.string.need_service);
                    }else if(serviceType == SERVICE_TYPE_PROVIDE){
                        setToolbarTitle(R.string.goto_service);
                    }
                    // Example: tapping the need-help row gives type 2, sets the need_service title
                    // and replaces the chooser with a form set to type 2; serviceType is then
                    // saved, so recreation takes the else branch.
                    publishFragment = new ServicePublishFragment();
                    publishFragment.setServiceType(serviceType);
                    getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, publishFragment).commit();
                    getSupportFragmentManager().beginTransaction().remove(currentFragment);
                    currentFragment = publishFragment;
                }
            });
        } else {
            publishFragment = restored instanceof ServicePublishFragment
                    ? (ServicePublishFragment) restored : new ServicePublishFragment();
            // The type is pushed into the form on every path, because the form only gets it
            // through this setter and does not save it itself.
            publishFragment.setServiceType(serviceType);
            currentFragment = publishFragment;
        }
        // Only a newly created fragment is added; a restored one is already attached.
        if (currentFragment != restored) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_content, currentFragment).commit();
        }
    }

    /**
     * Starts without a type extra, so onCreate reads -1 and the chooser is shown first.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, ServicePublishActivity.class);
        context.startActivity(intent);
    }

    public static void start(Context context, int serviceType) {
        Intent intent = new Intent(context, ServicePublishActivity.class);
        intent.putExtra("serviceType", serviceType);
        context.startActivity(intent);
    }

    public static void startForResult(Activity activity, int serviceType, int requestCode) {
        Intent intent = new Intent(activity, ServicePublishActivity.class);
        intent.putExtra("serviceType", serviceType);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (currentFragment instanceof ActivityResultReceiver) {
            currentFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // Only the form prompts, warning that edits will be lost; on the chooser, back finishes at
        // once.
        if (currentFragment == publishFragment){
            showExitConfirmDialog("编辑内容将会丢失，是否确认退出？");
        }else {
            finish();
        }
    }

    @Override
    public void onKickOut(StatusCode code) {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_service);
        StatusBarFontHelper.setStatusBarMode(this,true);
        // Saved state takes priority over the intent so a type picked in the chooser survives
        // recreation; both default to -1.
        serviceType = savedInstanceState != null ? savedInstanceState.getInt("serviceType", -1)
                : getIntent().getIntExtra("serviceType", -1);
        initToolbar();
        setupFragments();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("serviceType", serviceType);
    }
}
