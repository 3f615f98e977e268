/*
 * Hosts the goods detail screen. onCreate reads the goods id and the isNormalProduct flag from the
 * intent, places a GoodsDetailFragment in content_frame, then uses Dagger to inject a presenter
 * built around that fragment. Retries from the loading view, activity results and back presses are
 * all handed to or answered from that presenter. Leaving by back always returns a result carrying
 * the favorite state.
 */
package com.norrilor.ccb.ui.home_detail.goods_detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.ButterKnife;

import com.norrilor.ccb.R;
import com.norrilor.ccb.base.CCBApplication;
import com.norrilor.ccb.base.LoadingView;
import com.norrilor.ccb.base.LoginBaseActivity;
import com.norrilor.ccb.util.CommonUtils;
import com.netease.nim.uikit.common.util.statusbar.StatusBarFontHelper;
import com.netease.nimlib.sdk.StatusCode;

public class GoodsDetailActivity extends LoginBaseActivity {

    public static final String EXTRA_GOODS_ID = "goodsId";
    public static final String EXTRA_IS_NORMAL_PRODUCT = "isNormalProduct";

    public static final int REQUEST_CODE_SHARE = 1001;
    /**
     * Set by the Dagger injection at the end of onCreate; onRetry, onActivityResult and
     * onBackPressed all call it, so they rely on that injection having finished.
     */
    GoodsDetailPresenter presenter;

    private void setupToolbar() {
        setToolBar(R.id.toolbar, R.string.goods_detail, 0);
        getToolBar().setBackgroundColor(getResources().getColor(R.color.white));
        setTitleTextColor(R.color.black_3);
        setToolbarNavigation(R.drawable.nim_actionbar_dark_back_icon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    public static void start(Context context, long goodsId, boolean isNormalProduct) {
        Intent intent = new Intent(context, GoodsDetailActivity.class);
        intent.putExtra(EXTRA_GOODS_ID, goodsId);
        intent.putExtra(EXTRA_IS_NORMAL_PRODUCT, isNormalProduct);
        context.startActivity(intent);
    }

    /**
     * Opening the screen for a result lets the caller read "isCollection" from the result that
     * onBackPressed sets.
     */
    public static void startForResult(Activity context, int requestCode, long goodsId, boolean isNormalProduct) {
        Intent intent = new Intent(context, GoodsDetailActivity.class);
        intent.putExtra(EXTRA_GOODS_ID, goodsId);
        intent.putExtra(EXTRA_IS_NORMAL_PRODUCT, isNormalProduct);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void finishIfLoggedOut() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request code, result code and data go to the presenter unchanged.
        presenter.onActivityResult(requestCode,resultCode,data);
    }

    @Override
    public void onBackPressed() {
        Intent intent=new Intent();
        // Every back press returns RESULT_OK with "isCollection" set to presenter.isFavorited().
        intent.putExtra("isCollection",presenter.isFavorited());
        setResult(RESULT_OK,intent);
        // setResult comes first so the result is attached before the activity closes.
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_common);
        ButterKnife.bind(this);
        StatusBarFontHelper.setStatusBarMode(this, true);
        setupToolbar();
        initLoadingView(new LoadingView.RetryCallback() {
            @Override
            public void onRetry() {
                // A retry from the loading view reruns presenter.start().
                presenter.start();
            }
        });

        // If the extras are missing, the defaults are id 0 and a non-normal product.
        long goodsId = getIntent().getLongExtra(EXTRA_GOODS_ID, 0);
        boolean isNormalProduct = getIntent().getBooleanExtra(EXTRA_IS_NORMAL_PRODUCT, false);

        // Looking up the fragment first means that, when the activity is recreated, the fragment
        // the manager restored is reused and a second one is not added.
        GoodsDetailFragment goodsDetailFragment = (GoodsDetailFragment) getSupportFragmentManager()
                .findFragmentById(R.id.content_frame);
        if (null == goodsDetailFragment) {
            goodsDetailFragment = GoodsDetailFragment.newInstance(goodsId, isNormalProduct);
            CommonUtils.addFragment(getSupportFragmentManager(), goodsDetailFragment, R.id.content_frame);
        }

        // The module receives whichever fragment is in content_frame, found or new, so the
        // injected presenter works with the fragment on screen.
        DaggerGoodsDetailComponent.builder()
                .applicationComponent(CCBApplication.getInstance().getAppComponent())
                .goodsDetailModule(new GoodsDetailModule(goodsDetailFragment))
                .build()
                .inject(this);
    }

    @Override
    public void onKickOut(StatusCode code) {
        // Being kicked out closes the screen directly, without the result that a back press sets.
        finish();
    }
}
