/*
 * Lets a user enter a free amount and a remark for a seller and turns them into an order. The
 * seller id and the shop-open flag arrive as extras written by start, and the commit button and
 * the menu_sure item both lead to submitOrder. submitOrder checks the seller, the shop state, the
 * login and the price in that order, then shows a progress dialog and posts the order on an IO
 * thread. A successful response that carries order data opens the order confirmation screen and
 * closes this one.
 */
package com.norrilor.ccb.ui.home_detail.street_detail.custom_pay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norrilor.ccb.R;
import com.norrilor.ccb.base.CCBApplication;
import com.norrilor.ccb.base.LoginBaseActivity;
import com.norrilor.ccb.data.bean.BaseBean;
import com.norrilor.ccb.data.bean.ShoppingOrderEntity;
import com.norrilor.ccb.http.CCBCode;
import com.norrilor.ccb.http.ccb.OrderService;
import com.norrilor.ccb.ui.im.ImHelper;
import com.norrilor.ccb.ui.member.ccb_login.CCBLoginActivity;
import com.norrilor.ccb.ui.shopping.confirm.ConfirmOrderActivity;
import com.norrilor.ccb.util.DecimalInputWatcher;
import com.norrilor.ccb.util.ToastUtils;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.netease.nim.uikit.common.util.statusbar.StatusBarFontHelper;
import com.netease.nimlib.sdk.StatusCode;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

/**
 * 自定义支付
 */
public class CustomPayActivity extends LoginBaseActivity {


    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.et_price)
    EditText etPrice;
    @BindView(R.id.et_remark)
    EditText etRemark;
    @BindView(R.id.btn_commit)
    Button btnCommit;

    private OrderService orderService;
    private CompositeDisposable disposables;

    private long sellerId;
    /**
     * Read from the "isShop" extra; it defaults to open when the extra is absent.
     */
    private boolean isShopOpen;
    /**
     * The cap is inclusive: 9990000 passes, while 9990000.01 is refused.
     */
    private final double maxAmount = 9990000;

    private void initToolbar() {
        setToolBar(R.id.toolbar, R.string.ic_action_custom_pay, 0);
        toolbar = getToolBar();
        toolbar.setBackgroundColor(getResources().getColor(R.color.white));
        setTitleTextColor(R.color.black_3);
        setToolbarNavigation(R.drawable.nim_actionbar_dark_back_icon, null);
    }

    /**
     * Left empty, so this screen takes no action from that hook; the login state is checked at
     * submit time instead.
     */
    @Override
    protected void finishIfLoggedOut() {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_pay);
        ButterKnife.bind(this);
        StatusBarFontHelper.setStatusBarMode(this, true);
        initToolbar();

        sellerId = getIntent().getLongExtra("sellerId", 0);
        // The extra keys read here must match those written by start.
        isShopOpen = getIntent().getBooleanExtra("isShop", true);

        etPrice.addTextChangedListener(new DecimalInputWatcher(etPrice, 2));

        disposables = new CompositeDisposable();
        orderService = CCBApplication.getInstance().getAppComponent().orderService();

        btnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitOrder();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds nothing to the base menu handling.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_sure) {
            submitOrder();
        }
        // The base handler still runs after a submit.
        return super.onOptionsItemSelected(item);
    }

    private void submitOrder() {
        // A missing seller id (0) makes submit do nothing, with no message.
        if (sellerId == 0) {
            return;
        }

        if (!isShopOpen) {
            ToastUtils.showToast("商家已经打烊");
            return;
        }

        // Unlike the other checks, this one leaves the screen by opening the login activity.
        if (ImHelper.isNotLoggedIn()) {
            goToLogin();

            return;
        }

        if (TextUtils.isEmpty(etPrice.getText().toString())) {
            ToastUtils.showToast("请填写价格");
            return;
        }

        double price;
        try {
            // Any text that isn't a valid number, such as a lone ".", lands in the catch and shows
            // a format error.
            price = Double.valueOf(etPrice.getText().toString());
        } catch (Exception exc) {
            ToastUtils.showToast("价格格式错误");
            return;
        }

        if (price > maxAmount) {
            // Concatenating the double prints the limit as "9990000.0" in the message.
            ToastUtils.showToast("本次最多设置金额 " + maxAmount);
            return;
        }

        // The dialog is dismissed in onNext or onError, but only while the activity is not
        // finishing.
        DialogMaker.showProgressDialog(this, "");

        disposables.add(orderService.addCustomOrder(
                ImHelper.getToken(), price, etRemark.getText().toString(), sellerId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<ShoppingOrderEntity>>() {
                    @Override
                    public void onNext(@NonNull BaseBean<ShoppingOrderEntity> bean) {
                        if (!isFinishing()) {
                            DialogMaker.dismissProgressDialog();

                            if (bean != null) {
                                // A success with null data closes the dialog and keeps this screen
                                // open.
                                if (bean.isSuccess()) {
                                    if (bean.getData() != null) {
                                        ConfirmOrderActivity.start(CustomPayActivity.this, bean.getData());
                                        finish();
                                    }
                                } else if (bean.getCode() == CCBCode.CCB_TIME_ERROR) {
                                    ToastUtils.showToast("商家已经打烊");
                                } else {
                                    ToastUtils.showBeanError(bean, false);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (!isFinishing()) {
                            ToastUtils.showThrowable(e);
                            DialogMaker.dismissProgressDialog();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    private void goToLogin() {
        Intent intent = new Intent(this, CCBLoginActivity.class);
        startActivity(intent);
    }

    /**
     * Entry point for callers; it packs the seller id and the open flag under the keys onCreate
     * reads.
     */
    public static void start(Context context, long sellerId, boolean isShopOpen) {
        Intent intent = new Intent(context, CustomPayActivity.class);
        intent.putExtra("sellerId", sellerId);
        intent.putExtra("isShop", isShopOpen);
        context.startActivity(intent);
    }

    @Override
    public void onKickOut(StatusCode code) {
        // Being kicked out of the session closes this screen.
        finish();
    }


}
