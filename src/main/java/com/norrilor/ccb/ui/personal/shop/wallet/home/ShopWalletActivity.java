package com.norrilor.ccb.ui.personal.shop.wallet.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.norrilor.ccb.R;
import com.norrilor.ccb.base.BaseActivity;
import com.norrilor.ccb.base.CCBApplication;
import com.norrilor.ccb.data.bean.BalanceEntity;
import com.norrilor.ccb.data.bean.BankCardsEntity;
import com.norrilor.ccb.data.bean.ProfitEntity;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.ui.personal.shop.wallet.exoprt.ExportSalesReportActivity;
import com.norrilor.ccb.ui.personal.shop.wallet.income_list.IncomeListActivity;
import com.norrilor.ccb.ui.personal.shop.wallet.performance.PerformanceActivity;
import com.norrilor.ccb.ui.personal.shop.wallet.withdrawal.add_bank_card.AddBankCardActivity;
import com.norrilor.ccb.ui.personal.shop.wallet.withdrawal.home.WithdrawalActivity;
import com.norrilor.ccb.ui.personal.shop.wallet.withdrawal.progress.common.CommonProblemActivity;
import com.norrilor.ccb.util.ToastUtils;
import com.netease.nim.uikit.common.util.statusbar.StatusBarFontHelper;

import java.util.List;

/**
 * @desc 店铺钱包: total, withdrawable and frozen profit and the purse balance, with the ways to
 * withdraw, see the bills, the performance and the sales report.
 */
public class ShopWalletActivity extends BaseActivity implements ShopWalletContract.View {

    private static final int REQUEST_WITHDRAW = 1;

    ShopWalletPresenter presenter;

    private TextView totalProfitTv;
    private TextView availableProfitTv;
    private TextView unavailableProfitTv;
    private TextView balanceTv;
    private double availableProfit;

    public static void start(Context context) {
        context.startActivity(new Intent(context, ShopWalletActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_shop_wallet);
        StatusBarFontHelper.setStatusBarMode(this, true);
        setToolBar(R.id.toolbar, R.string.shop_wallet, 0);
        setToolbarTitleColor(R.color.black_28);
        setToolbarBackgroundColor(R.color.white);
        setToolbarNavigation(R.drawable.nim_actionbar_dark_back_icon, null);

        totalProfitTv = findView(R.id.total_profit_tv);
        availableProfitTv = findView(R.id.available_profit_tv);
        unavailableProfitTv = findView(R.id.unavailable_profit_tv);
        balanceTv = findView(R.id.balance_tv);
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onEntryClick(v);
            }
        };
        findView(R.id.withdrawal_tv).setOnClickListener(clickListener);
        findView(R.id.income_list_tv).setOnClickListener(clickListener);
        findView(R.id.performance_tv).setOnClickListener(clickListener);
        findView(R.id.export_report_tv).setOnClickListener(clickListener);
        findView(R.id.common_problem_tv).setOnClickListener(clickListener);

        DaggerShopWalletComponent.builder()
                .appComponent(CCBApplication.getInstance().getAppComponent())
                .module(new ShopWalletModule(this))
                .build()
                .inject(this);
        presenter.start();
    }

    private void onEntryClick(View v) {
        switch (v.getId()) {
            case R.id.withdrawal_tv:
                presenter.loadBankCards();
                break;
            case R.id.income_list_tv:
                IncomeListActivity.startForShopIncome(this);
                break;
            case R.id.performance_tv:
                PerformanceActivity.start(this);
                break;
            case R.id.export_report_tv:
                ExportSalesReportActivity.start(this);
                break;
            case R.id.common_problem_tv:
                CommonProblemActivity.start(this);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_WITHDRAW && resultCode == Activity.RESULT_OK) {
            presenter.start();
        }
    }

    @Override
    public boolean isActive() {
        return !isDestroyedCompatible() && !isFinishing();
    }

    @Override
    public void showProfit(ProfitEntity profit) {
        availableProfit = profit.getAvailableProfit();
        totalProfitTv.setText(String.format("%.2f", profit.getTotalProfit()));
        availableProfitTv.setText(String.format("%.2f", profit.getAvailableProfit()));
        unavailableProfitTv.setText(String.format("%.2f", profit.getUnavailableProfit()));
    }

    @Override
    public void showBalance(BalanceEntity balance) {
        if (balance.getPurse() != null) {
            balanceTv.setText(String.format("%.2f", balance.getPurse().getMoney()));
        }
    }

    /**
     * Without a card the card is added first; otherwise the default card, or the first one, is
     * offered for the withdrawal.
     */
    @Override
    public void showBankCards(List<BankCardsEntity> bankCards) {
        if (bankCards == null || bankCards.isEmpty()) {
            AddBankCardActivity.startForResult(this, REQUEST_WITHDRAW, availableProfit);
            return;
        }
        BankCardsEntity card = bankCards.get(0);
        for (BankCardsEntity bankCard : bankCards) {
            if (bankCard.isIsDefault()) {
                card = bankCard;
                break;
            }
        }
        WithdrawalActivity.startForResult(this, REQUEST_WITHDRAW, card, availableProfit);
    }

    @Override
    public void setPresenter(ShopWalletContract.Presenter presenter) {
    }

    @Override
    public void onError(ExceptionHandle.CCBException e) {
        ToastUtils.showToast(e.getMessage());
    }
}
