/*
 * Hosts the delivery-address list screen. It sets up the toolbar, reuses or adds the list fragment
 * in the content frame, and then builds the Dagger component with that fragment as the view, so
 * injection creates the presenter and hands it to the fragment. The screen can be opened plainly
 * or for a result; when a row is tapped, the fragment returns that address under RESULT_ADDRESS
 * and finishes.
 */
package com.norrilor.ccb.ui.address.display;

import android.app.Activity;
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
import com.norrilor.ccb.util.CommonUtils;
import com.netease.nim.uikit.common.util.statusbar.StatusBarFontHelper;
import com.netease.nimlib.sdk.StatusCode;

/**
 * 查看我的收件地址
 */
public class AddressListActivity extends LoginBaseActivity {
    /**
     * Intent extra key under which the fragment puts the tapped address, as a Serializable, before
     * finishing with RESULT_OK.
     */
    public static final String RESULT_ADDRESS = "result_address";

    public static void start(Context context){
        Intent intent = new Intent(context,AddressListActivity.class);
        context.startActivity(intent);
    }
    /**
     * Use this when the caller needs an address back; the result arrives in the caller's
     * onActivityResult with the same requestCode.
     */
    public static void startForResult(Activity activity,int requestCode){
        Intent intent = new Intent(activity,AddressListActivity.class);
        activity.startActivityForResult(intent,requestCode);
    }
    /**
     * Package-private so the members injector in this package can assign it during inject;
     * creating the presenter is what gives the fragment its presenter.
     */
    AddressListPresenter presenter;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_common);
        ButterKnife.bind(this);
        StatusBarFontHelper.setStatusBarMode(this,true);

        //设置ToolBar相关
        setToolBar(R.id.toolbar,R.string.manage_delivery_address,0);
        setToolbarNavigation(R.drawable.nim_actionbar_dark_back_icon,null);
        setToolbarBackgroundColor(R.color.white);
        setToolbarTitleColor(R.color.black_28);

        //设置Fragment相关
        AddressListFragment fragment = (AddressListFragment) getSupportFragmentManager()
                .findFragmentById(R.id.content_frame);
        // After a configuration change the fragment manager restores the existing fragment, so a
        // new one is added only when none is found, which avoids stacking two list fragments.
        if(fragment == null){
            fragment = AddressListFragment.newInstance();
            // The injection below needs this fragment instance, because AddressListModule supplies
            // it as the view the presenter talks to.
            CommonUtils.addFragment(getSupportFragmentManager(),
                    fragment,
                    R.id.content_frame);
        }
        //初始化Presenter
        DaggerAddressListComponent.builder()
                .appComponent(CCBApplication.getInstance().getAppComponent())
                .module(new AddressListModule(fragment))
                .build()
                .inject(this);

    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onKickOut(StatusCode code) {

    }
}
