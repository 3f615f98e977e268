/*
 * Opens the shop detail screen for one seller and returns a result when the user leaves through
 * back. Callers pass a seller id and optionally a serialized ShoppingListEntity, and onCreate
 * passes both to a ShoppingDetailFragment placed in content_frame. onCreate then builds
 * ShoppingDetailComponentImpl with a module wrapping that fragment, which injects the presenter
 * field. So the fragment must exist before the component is built, and the presenter must be
 * injected before onActivityResult or onBackPressed use it.
 */
package com.norrilor.ccb.ui.home_detail.street_detail.shop_detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norrilor.ccb.R;
import com.norrilor.ccb.base.CCBApplication;
import com.norrilor.ccb.base.LoginBaseActivity;
import com.norrilor.ccb.data.bean.ShoppingListEntity;
import com.norrilor.ccb.util.CommonUtils;
import com.netease.nim.uikit.common.util.statusbar.StatusBarFontHelper;
import com.netease.nimlib.sdk.StatusCode;

public class ShoppingDetailActivity extends LoginBaseActivity {
    public static final int REQUEST_CODE_SHARE = 1005;
    public static final int REQUEST_CODE_CHANGE_QR_DESC = 1006;
    public static final int REQUEST_CODE_COMMENT_DETAIL = 1007;

    /**
     * Intent key for the seller id as a long; onCreate reads it with a default of 0 when it is
     * absent.
     */
    public static final String EXTRA_SELLER_ID = "sellerId";
    /**
     * Intent key for a serialized ShoppingListEntity; only the start overload that takes an entity
     * sets it, so the other entry points give the fragment null.
     */
    public static final String EXTRA_SELLER = "seller";

    private long sellerId;
    /**
     * Not private and not assigned here because the component's members injector sets it during
     * onCreate; it is null before that.
     */
    ShoppingDetailPresenter presenter;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    private void initToolbar() {
        setToolBar(R.id.toolbar, R.string.street_detail, 0);
        // Replaces the ButterKnife-bound reference with the toolbar that setToolBar installed, so
        // the colour and navigation calls below act on that instance.
        toolbar = getToolBar();
        toolbar.setBackgroundColor(getResources().getColor(R.color.white));
        setTitleTextColor(R.color.black_3);
        setToolbarNavigation(R.drawable.nim_actionbar_dark_back_icon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sending the arrow through onBackPressed gives it the same RESULT_OK result as
                // the system back key.
                onBackPressed();
            }
        });
    }

    public static void start(Context context, long sellerId) {
        Intent intent = new Intent(context, ShoppingDetailActivity.class);
        intent.putExtra(EXTRA_SELLER_ID, sellerId);
        context.startActivity(intent);
    }

    public static void start(Context context, ShoppingListEntity seller) {
        Intent intent = new Intent(context, ShoppingDetailActivity.class);
        intent.putExtra(EXTRA_SELLER, seller);
        // seller.getSeller() must be non-null or this throws before anything starts; the id is
        // stored too, so onCreate reads sellerId the same way on every start path.
        intent.putExtra(EXTRA_SELLER_ID, seller.getSeller().getMemberId());
        context.startActivity(intent);
    }

    /**
     * When this screen closes through back, the caller receives RESULT_OK with
     * presenter.getResultIntent() as the data.
     */
    public static void startForResult(Activity context, long sellerId, int requestCode) {
        Intent intent = new Intent(context, ShoppingDetailActivity.class);
        intent.putExtra(EXTRA_SELLER_ID, sellerId);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * Empty body with no super call, so the base class's handling for this hook does not run on
     * this screen.
     */
    @Override
    protected void finishIfLoggedOut() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to the presenter, whatever its request code, and relies on onCreate
        // having injected the presenter already.
        presenter.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Set on every back press, including after a plain startActivity, where the caller never
        // reads it.
        setResult(RESULT_OK, presenter.getResultIntent());
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_common);
        StatusBarFontHelper.setStatusBarMode(this, true);
        ButterKnife.bind(this);
        StatusBarFontHelper.setStatusBarMode(this, true);
        initToolbar();
        sellerId = getIntent().getLongExtra(EXTRA_SELLER_ID, 0);
        // Null when the screen was started by id alone; the fragment then has only sellerId.
        ShoppingListEntity shoppingListEntity = (ShoppingListEntity) getIntent().getSerializableExtra(EXTRA_SELLER);
        ShoppingDetailFragment fragment = (ShoppingDetailFragment) getSupportFragmentManager().findFragmentById(R.id.content_frame);
        // After recreation the fragment manager has already restored the fragment in
        // content_frame, so a new one is added only on first creation; adding it again would stack
        // a second fragment in the same container.
        if (fragment == null) {
            fragment = ShoppingDetailFragment.newInstance(sellerId, shoppingListEntity);
            CommonUtils.addFragment(getSupportFragmentManager(), fragment, R.id.content_frame);
        }

        // The module holds the fragment as the presenter's view; inject assigns the presenter
        // field.
        ShoppingDetailComponentImpl
                .builder()
                .setAppComponent(CCBApplication.getInstance().getAppComponent())
                .setShoppingDetailModule(new ShoppingDetailModule(fragment))
                .build()
                .inject(this);

        // ShoppingDetailListener declares no methods, so this anonymous listener handles nothing.
        presenter.setListener(new ShoppingDetailListener() {
        });

    }

    public interface ShoppingDetailListener {

    }


    @Override
    public void onKickOut(StatusCode code) {
        // Finishes without calling setResult, so a caller that used startForResult gets the
        // default RESULT_CANCELED, unless a back press had set a result earlier.
        finish();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }
}
