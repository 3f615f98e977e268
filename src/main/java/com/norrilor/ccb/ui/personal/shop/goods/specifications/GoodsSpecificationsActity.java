/*
 * Hosts the goods specifications screen. Two static starters open it with a GoodsMappingEntity and
 * a start mode, 1 for adding or 2 for re-editing. onCreate reads both back, reuses or creates the
 * GoodsSpecificationsFragment in content_frame, then injects a presenter through a Dagger
 * component whose module wraps that fragment. onDataComplete retitles the toolbar and rebuilds the
 * options menu so the complete item shows only while data is complete. Selecting a menu item asks
 * the presenter to proceed.
 */
package com.norrilor.ccb.ui.personal.shop.goods.specifications;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Menu;
import android.view.MenuItem;

import com.norrilor.ccb.R;
import com.norrilor.ccb.base.CCBApplication;
import com.norrilor.ccb.base.LoginBaseActivity;
import com.norrilor.ccb.data.bean.GoodsMappingEntity;
import com.norrilor.ccb.ui.personal.shop.goods.detail_1.GoodsDetailFragment;
import com.norrilor.ccb.util.CommonUtils;
import com.netease.nim.uikit.common.util.statusbar.StatusBarFontHelper;
import com.netease.nimlib.sdk.StatusCode;

 public class GoodsSpecificationsActity extends LoginBaseActivity implements DataCompleteListener{

     public static void startForAdd(Activity activity, GoodsMappingEntity entity ) {
         Intent intent = new Intent(activity, GoodsSpecificationsActity.class);
         intent.putExtra(GoodsDetailFragment.EXTRA_GOODS_MAPPING_ENTITY, entity);
         // This key must match the one read in onCreate.
         intent.putExtra("arg_start_mode", 1);
         activity.startActivity(intent);
     }
     public static void startForReEdit(Activity activity, GoodsMappingEntity entity ) {
         Intent intent = new Intent(activity, GoodsSpecificationsActity.class);
         intent.putExtra(GoodsDetailFragment.EXTRA_GOODS_MAPPING_ENTITY, entity);
         intent.putExtra("arg_start_mode", 2);
         activity.startActivity(intent);
     }
     @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_common);
        StatusBarFontHelper.setStatusBarMode(this, true);
        setToolBar(R.id.toolbar, R.string.add_specifications, 0);
        setToolbarNavigation(R.drawable.nim_actionbar_dark_back_icon, null);
        setToolbarBackgroundColor(R.color.white);
        setToolbarTitleColor(R.color.black_28);
         Intent intent = getIntent();
         if (intent != null) {
             // Without the extra the mode falls back to 0, matching neither starter.
             startMode=intent.getIntExtra("arg_start_mode", 0);
             mappingEntity=(GoodsMappingEntity) intent.getSerializableExtra(GoodsDetailFragment.EXTRA_GOODS_MAPPING_ENTITY);
         }
         // After a configuration change the fragment manager restores the existing fragment, so a
         // new one is created only when none is found. Injection below uses whichever instance
         // ends up here.
         GoodsSpecificationsFragment fragment = (GoodsSpecificationsFragment) getSupportFragmentManager().findFragmentById(R.id.content_frame);
         if (fragment == null) {
             fragment =  GoodsSpecificationsFragment.newInstance(mappingEntity, startMode);
             CommonUtils.addFragment(getSupportFragmentManager(), fragment, R.id.content_frame);
         }
        // Injection must follow fragment setup because the module is built around the fragment.
        // The presenter field stays null until this call returns.
        DaggerGoodsSpecificationsComponent.builder()
                .baseComponent(CCBApplication.getInstance().getAppComponent())
                .module(new GoodsSpecificationsModule(fragment))
                .build().inject(this);
     }
     public boolean onCreateOptionsMenu(Menu menu) {
         getMenuInflater().inflate(R.menu.cm_complete_menu, menu);
         return super.onCreateOptionsMenu(menu);
     }
     /**
      * Last reported state; it starts as false and 0, so the complete item stays hidden until a
      * report says otherwise.
      */
     private boolean complete;
     private int titleRes;

     @Override public void onDataComplete(boolean complete,int titleRes) {
         // Only a change in either value retitles and invalidates. For example, a first call with
         // false and 0 matches the defaults and does nothing.
         if(this.complete!=complete||this.titleRes!=titleRes) {
             this.complete = complete;
             this.titleRes = titleRes;
             setToolbarTitle(titleRes);
             this.invalidateOptionsMenu();
         }
     }

     public boolean onPrepareOptionsMenu(Menu menu) {
         // Runs again after each invalidateOptionsMenu call, showing the complete item only while
         // complete is true.
         menu.findItem(R.id.menu_complete).setVisible(complete);
         return super.onPrepareOptionsMenu(menu);
     }

     public boolean onOptionsItemSelected(MenuItem item) {
         // No item id is checked, so every menu selection reaches the presenter.
         presenter.proceedWithSelection();
         return super.onOptionsItemSelected(item);
     }
     GoodsSpecificationsPresenter presenter;
     private GoodsMappingEntity mappingEntity;
     private int startMode;
     @Override public void onKickOut(StatusCode code) {

     }
 }
