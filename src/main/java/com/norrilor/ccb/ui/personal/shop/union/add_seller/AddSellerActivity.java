/*
 * Hosts the add-seller screen: it reads the alliance id and existing sellers from the intent,
 * attaches an AddSellerFragment if none is present, then injects a presenter wired to that
 * fragment. The toolbar's confirm item calls presenter.submit, which asks the fragment to post its
 * invitations.
 */
package com.norrilor.ccb.ui.personal.shop.union.add_seller;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Menu;
import android.view.MenuItem;

import com.norrilor.ccb.R;
import com.norrilor.ccb.base.BaseActivity;
import com.norrilor.ccb.base.CCBApplication;
import com.norrilor.ccb.data.bean.SellerEntity;
import com.norrilor.ccb.util.CommonUtils;
import com.netease.nim.uikit.common.util.statusbar.StatusBarFontHelper;

import java.util.List;

import javax.inject.Inject;

public class AddSellerActivity extends BaseActivity {
    @Inject
    AddSellerPresenter presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_add_seller);
        StatusBarFontHelper.setStatusBarMode(this, true);
        setToolBar(R.id.toolbar, R.string.add_seller, 0);
        setToolbarTitleColor(R.color.black_28);
        setToolbarBackgroundColor(R.color.white);
        setToolbarNavigation(R.drawable.nim_actionbar_dark_back_icon, null);

        // A missing alliance id arrives as 0, and a missing seller list arrives as null and is
        // passed on unchanged.
        long allianceId = getIntent().getLongExtra("extra_alliance_id", 0L);
        List<SellerEntity> sellerEntities = (List<SellerEntity>) getIntent().getSerializableExtra("extra_seller_entity_list");

        // After recreation the fragment manager still holds the old fragment, which keeps its
        // values in its arguments, so a new one is created only on first launch.
        AddSellerFragment fragment = (AddSellerFragment) getSupportFragmentManager().findFragmentById(R.id.content_frame);
        if (fragment == null) {
            fragment = AddSellerFragment.newInstance(allianceId, sellerEntities);
            CommonUtils.addFragment(getSupportFragmentManager(), fragment, R.id.content_frame);
        }

        // Injection must follow the fragment lookup, because the module hands that exact fragment
        // to the presenter, which then registers itself with it.
        DaggerAddSellerComponent.builder()
                .appComponent(CCBApplication.getInstance().getAppComponent())
                .module(new AddSellerModule(fragment))
                .build()
                .inject(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.publish_sure, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menu_sure) {
            //点击确定
            presenter.submit();
        }
        return super.onOptionsItemSelected(item);
    }
}
