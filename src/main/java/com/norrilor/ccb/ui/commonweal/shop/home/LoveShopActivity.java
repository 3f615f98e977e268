/*
 * Hosts the love shop fragment. start passes the donation rate as an intent extra, and onCreate
 * reuses or adds the fragment, then builds the component so that the injected presenter is bound
 * to that fragment.
 */
package com.norrilor.ccb.ui.commonweal.shop.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norrilor.ccb.R;
import com.norrilor.ccb.base.CCBApplication;
import com.norrilor.ccb.base.LoginBaseActivity;
import com.norrilor.ccb.util.CommonUtils;
import com.netease.nimlib.sdk.StatusCode;

public class LoveShopActivity extends LoginBaseActivity {
	LoveShopPresenter presenter;

	@BindView(R.id.toolbar)
	Toolbar toolbar;

	public LoveShopActivity() {
	}
	public static void start(Context ctx, double loveProfitRate) {
		Intent intent = new Intent(ctx, LoveShopActivity.class);
		intent.putExtra("love_rate", loveProfitRate);
		ctx.startActivity(intent);
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_common);
		ButterKnife.bind(this);
		// The fragment installs its own toolbar as the action bar, so the toolbar from this layout
		// is hidden.
		toolbar.setVisibility(View.GONE);

		double rate = 0;
		Intent intent = getIntent();
		if (intent != null) {
			// Defaults to 0 when the extra is missing, for example when the activity is launched
			// without going through start.
			rate = intent.getDoubleExtra("love_rate", 0);
		}
		// After recreation the fragment manager restores the attached fragment, which keeps its
		// own saved rate; a new instance is built only when content_frame holds none.
		LoveShopFragment fragment = (LoveShopFragment) getSupportFragmentManager().findFragmentById(R.id.content_frame);
		if (fragment == null) {
			fragment = LoveShopFragment.newInstance(rate);
			CommonUtils.addFragment(getSupportFragmentManager(), fragment, R.id.content_frame);
		}

		DaggerLoveShopComponent.builder()
				.appComponent(CCBApplication.getInstance().getAppComponent())
				.loveShopModule(new LoveShopModule(fragment))
				.build()
				.inject(this);
	}

	@Override
	public void onKickOut(StatusCode code) {

	}
}
