/*
 * Displays the wallet balance and links to the recharge and donation screens. The activity's
 * injection hands it a presenter through setPresenter. onResume calls presenter.start only when
 * needsLoad is set. That flag is true on creation and is set again when the withdrawal link is
 * tapped, so the balance loads on first show and again on return from recharge. The presenter
 * reports back through showBalance or onError, and isActive lets it skip those calls once the
 * fragment is detached.
 */
package com.norrilor.ccb.ui.personal.wallet.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.norrilor.ccb.R;
import com.norrilor.ccb.base.BaseFragment;
import com.norrilor.ccb.data.bean.BalanceEntity;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.ui.commonweal.my.love.MyLoveActivity;
import com.norrilor.ccb.ui.personal.wallet.recharge.RechargeActivity;
import com.norrilor.ccb.util.CommonUtils;
import com.norrilor.ccb.util.TextFormatUtils;
import com.norrilor.ccb.util.ToastUtils;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;

public class WalletFragment extends BaseFragment implements WalletContract.WalletView  {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.income_balance_tv)
    TextView incomeBalanceTv;
    @BindView(R.id.withdrawal_tv)
    TextView withdrawalTv;
    private WalletContract.WalletPresenterApi presenter;
    Unbinder unbinder;
    /**
     * Starts true so the first onResume loads. Each load resets it to false so ordinary resumes
     * don't refetch.
     */
    private boolean needsLoad = true;

    public static WalletFragment newInstance() {
        return new WalletFragment();
    }

    private void initToolbar() {
        setHasOptionsMenu(true);
        // Pads the toolbar's top by the status bar height so its content sits below that area.
        int statusBarHeight = ScreenUtil.getStatusBarHeight(getContext());
        toolbar.setPadding(0, statusBarHeight, 0, 0);
        toolbar.setTitle("");
        ((WalletActivity) getActivity()).setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.nim_actionbar_white_back_icon);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
    }



    @Override
    public void showBalance(BalanceEntity balanceEntity) {
        // Reads the money from the entity's purse and formats it with TextFormatUtils before
        // display.
        String balance = TextFormatUtils.formatMoney(balanceEntity.getPurse().getMoney());
        incomeBalanceTv.setText(balance);
    }

    public void bindPresenter(WalletContract.WalletPresenterApi presenter) {
        // Reached through setPresenter. The stored presenter is what onResume starts.
        this.presenter = CommonUtils.requireNonNull(presenter);
    }

    @Override
    public boolean isActive() {
        // True only while the fragment is added to its activity.
        return isAdded();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void dismissLoading() {

    }
    /**
     * withdrawal_tv opens RechargeActivity and sets needsLoad, so the balance reloads on return.
     * my_donation_tv opens MyLoveActivity without marking a reload.
     */
    @OnClick({R.id.withdrawal_tv, R.id.my_donation_tv})
    void onClick(View view){
        switch (view.getId()){
            case R.id.withdrawal_tv:
                needsLoad = true;
                RechargeActivity.start(getContext());
                break;
            case R.id.my_donation_tv:
                MyLoveActivity.start(getContext());
                break;
        }
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_my_wallet, container, false);
        // The Unbinder is kept so onDestroyView can clear the bound view fields.
        unbinder = ButterKnife.bind(this,view);

        // Must run after binding, because initToolbar uses the bound toolbar.
        initToolbar();


        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields. showBalance must not reach incomeBalanceTv between here and
        // the next onCreateView.
        unbinder.unbind();
    }

    @Override
    public void onError(ExceptionHandle.CCBException ex) {
        ToastUtils.showToast(ex.getMessage());
    }

    @Override
    public void setPresenter(WalletContract.WalletPresenterApi presenter) {
        bindPresenter(presenter);
    }

    @Override
    public void onResume() {
        super.onResume();
        if(needsLoad){
            needsLoad = false;
            // presenter is set during the activity's onCreate injection, which runs before this
            // first resume.
            presenter.start();
        }
    }
}
