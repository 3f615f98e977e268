package com.norrilor.ccb.ui.personal.shop.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.norrilor.ccb.R;
import com.norrilor.ccb.base.BaseActivity;
import com.norrilor.ccb.base.CCBApplication;
import com.norrilor.ccb.util.CommonUtils;
import com.norrilor.ccb.util.MediaPickerHelper;
import com.netease.nim.uikit.common.util.statusbar.StatusBarFontHelper;

import java.util.List;

/**
 * @desc 我的店铺: hosts MyShopFragment and uploads the shop photos it picks.
 */
public class MyShopActivity extends BaseActivity implements OnDataCompleteListener {

    /**
     * Request code MyShopFragment picks a shop photo with.
     */
    private static final int PICK_SHOP_PHOTO = 98;

    MyShopPresenter presenter;

    public static void start(Context context) {
        context.startActivity(new Intent(context, MyShopActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_common);
        StatusBarFontHelper.setStatusBarMode(this, true);
        setToolBar(R.id.toolbar, R.string.my_shop, 0);
        setToolbarTitleColor(R.color.black_28);
        setToolbarBackgroundColor(R.color.white);
        setToolbarNavigation(R.drawable.nim_actionbar_dark_back_icon, null);

        MyShopFragment fragment = (MyShopFragment) getSupportFragmentManager().findFragmentById(R.id.content_frame);
        if (fragment == null) {
            fragment = MyShopFragment.newInstance();
            CommonUtils.addFragment(getSupportFragmentManager(), fragment, R.id.content_frame);
        }
        DaggerMyShopComponent.builder()
                .appComponent(CCBApplication.getInstance().getAppComponent())
                .module(new MyShopModule(fragment))
                .build()
                .inject(this);
    }

    /**
     * Without a shop the screen offers to open one, so the title says so.
     */
    @Override
    public void onDataComplete(boolean shopState, int userVip, long expire, int lineNum, int maxPerson, int person,
                               long sellerId) {
        setToolbarTitle(shopState ? R.string.my_shop : R.string.create_shop);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_SHOP_PHOTO && resultCode == Activity.RESULT_OK) {
            List<String> paths = MediaPickerHelper.extractFilePaths(data);
            if (paths != null && !paths.isEmpty()) {
                presenter.uploadImage(paths.get(0));
            }
        }
    }
}
