/*
 * Hosts the wallet screen. onCreate reuses the WalletFragment already in content_frame or adds a
 * new one. It then builds a WalletComponentImpl from the application's AppComponent and a
 * WalletModule holding that fragment, and injects this activity. Injection constructs the
 * presenter, which registers itself on the fragment, so the fragment has its presenter before it
 * resumes.
 */
package com.norrilor.ccb.ui.personal.wallet.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.norrilor.ccb.R;
import com.norrilor.ccb.base.BaseActivity;
import com.norrilor.ccb.base.CCBApplication;
import com.norrilor.ccb.util.CommonUtils;

public class WalletActivity extends BaseActivity {
    /**
     * Assigned by WalletActivity_MembersInjector during inject. It is package-private so that
     * injector can write it.
     */
    WalletPresenter presenter;

    public static void start(Context context) {
        context.startActivity(new Intent(context, WalletActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_my_wallet);
        WalletFragment walletFragment =
                (WalletFragment) getSupportFragmentManager().findFragmentById(R.id.content_frame);
        // After a configuration change the fragment manager restores the old fragment, so a new
        // one is added only when none is found.
        if (walletFragment == null) {
            walletFragment = WalletFragment.newInstance();

            CommonUtils.addFragment(getSupportFragmentManager(), walletFragment, R.id.content_frame);
        }
        // The component is rebuilt on every onCreate, so a restored fragment also gets a fresh
        // presenter attached to it.
        WalletComponentImpl.builder()
                .appComponent(CCBApplication.getInstance().getAppComponent())
                .walletModule(new WalletModule(walletFragment))
                .build()
                .inject(WalletActivity.this);
    }
}
