/*
 * Hosts the income and love donation detail lists. The caller picks the list with an int extra,
 * and onCreate reads it back, titles the toolbar, places an IncomeListFragment for that type, and
 * then builds the component that injects the presenter.
 */
package com.norrilor.ccb.ui.personal.shop.wallet.income_list;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.norrilor.ccb.R;
import com.norrilor.ccb.base.BaseActivity;
import com.norrilor.ccb.base.CCBApplication;
import com.norrilor.ccb.util.CommonUtils;
import com.netease.nim.uikit.common.util.statusbar.StatusBarFontHelper;

public class IncomeListActivity extends BaseActivity {
    /**
     * Set by IncomeListActivityMembersInjector at the end of onCreate; building the presenter also
     * binds it to the fragment as its view.
     */
    IncomeListPresenter presenter;

    /**
     * 启动收益列表界面
     */
    public static void start(Context context, int from) {
        Intent intent = new Intent();
        intent.setClass(context, IncomeListActivity.class);
        intent.putExtra("extra_from", from);
        context.startActivity(intent);
    }

    /**
     * 启动爱心捐赠列表界面
     */
    public static void startForLoveDonation(Context context) {
        start(context, 1001);
    }

    /**
     * 启动商店收益列表明细界面
     */
    public static void startForShopIncome(Context context) {
        start(context, 1002);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_common);
        StatusBarFontHelper.setStatusBarMode(this, true);
        Intent intent = getIntent();
        // Stays 0 when there is no intent or no extra; with 0 the title id is 0, and the
        // presenter's loadBills loads nothing, so the list stays empty.
        int from = 0;
        if (intent != null) {
            from = intent.getIntExtra("extra_from", 0);
        }
        // 1001：爱心捐赠明细，1002：收益明细
        setToolBar(
                R.id.toolbar,
                from == 1001 ? R.string.donation_detail :
                        from == 1002 ? R.string.income_breakdown :
                                0, 0
        );
        setTitleTextColor(R.color.black);
        setToolbarBackgroundColor(R.color.white);
        setToolbarNavigation(R.drawable.nim_actionbar_dark_back_icon, null);
        // Reuses a fragment that is already in the container, such as one restored after
        // recreation, so a second copy is not added.
        IncomeListFragment fragment = (IncomeListFragment) getSupportFragmentManager().findFragmentById(R.id.content_frame);
        if (fragment == null) {
            fragment = IncomeListFragment.newInstance(from);
            CommonUtils.addFragment(getSupportFragmentManager(), fragment, R.id.content_frame);
        }

        // Must follow the fragment lookup because the module hands the fragment to the presenter
        // as its view. The fragment's onCreateView calls the presenter, so injection has to finish
        // before that view is created.
        DaggerIncomeListComponent.builder()
                .appComponent(CCBApplication.getInstance().getAppComponent())
                .module(new IncomeListModule(fragment, from))
                .build().inject(this);
    }
}
