/*
 * Hosts the withdrawal screen. The static startForResult helpers launch it for a result with the
 * available money and, optionally, a bank card. onCreate sets up the toolbar, places a
 * WithdrawalFragment in the content frame and injects this activity through a component whose
 * module receives that fragment, the card and the amount. The fragment's showWithdrawInfo sets
 * RESULT_OK and finishes the activity after a successful request.
 */
package com.norrilor.ccb.ui.personal.shop.wallet.withdrawal.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.norrilor.ccb.R;
import com.norrilor.ccb.base.BaseActivity;
import com.norrilor.ccb.base.CCBApplication;
import com.norrilor.ccb.data.bean.BankCardsEntity;
import com.norrilor.ccb.util.CommonUtils;
import com.netease.nim.uikit.common.util.statusbar.StatusBarFontHelper;

/**
 * 提现首页
 */

public class WithdrawalActivity extends BaseActivity {

    WithdrawalHomePresenterImpl presenter;

    /**
     * Without a card extra, onCreate reads a null card and passes it to the module as is.
     */
    public static void startForResult(Activity activity, int requestCode, double availableMoney) {
        Intent intent = new Intent();
        intent.setClass(activity, WithdrawalActivity.class);
        intent.putExtra("available_money", availableMoney);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startForResult(Activity activity, int requestCode, BankCardsEntity cardsEntity, double availableMoney) {
        Intent intent = new Intent();
        intent.setClass(activity, WithdrawalActivity.class);
        intent.putExtra("bankcard_entity", cardsEntity);
        intent.putExtra("available_money", availableMoney);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_common);
        StatusBarFontHelper.setStatusBarMode(this, true);
        setToolBar(R.id.toolbar, R.string.withdrawals, 0);
        setTitleTextColor(R.color.black);
        setToolbarBackgroundColor(R.color.white);
        setToolbarNavigation(R.drawable.nim_actionbar_dark_back_icon, null);

        // 创建fragment
        WithdrawalFragment fragment = (WithdrawalFragment) getSupportFragmentManager().findFragmentById(R.id.content_frame);
        if (fragment == null) {
            fragment = WithdrawalFragment.newInstance();
            CommonUtils.addFragment(getSupportFragmentManager(), fragment, R.id.content_frame);
        }
        BankCardsEntity entity = null;
        // Defaults to 0 when the available_money extra is missing.
        double amount = 0;
        Intent intent = getIntent();
        if (intent != null) {
            entity = (BankCardsEntity) intent.getSerializableExtra("bankcard_entity");
            amount = intent.getDoubleExtra("available_money", 0);
        }
        // The fragment calls presenter.start() in onCreateView, so its presenter has to be bound
        // through setPresenter before that view is created.
        DaggerWithdrawalHomeComponent.builder().appComponent(CCBApplication.getInstance().getAppComponent())
                .module(new WithdrawalHomeModule(fragment, entity, amount))
                .build()
                .inject(this);
    }

}
