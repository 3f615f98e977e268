/*
 * Shows a shop's donation amount and rate, and lets the user change the rate. The rate comes from
 * the newInstance arguments and survives recreation through saved state. onCreateView binds the
 * views, shows the rate and has the presenter load the amount, so setPresenter must have been
 * called first. Rate edits are range-checked here and sent by the presenter, which reports back
 * through showDonateMoney, onRateUpdated or onError.
 */
package com.norrilor.ccb.ui.commonweal.shop.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.norrilor.ccb.R;
import com.norrilor.ccb.util.CommonUtils;
import com.norrilor.ccb.util.PopupHelper;
import com.norrilor.ccb.util.ToastUtils;
import com.norrilor.ccb.base.BaseFragment;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.ui.personal.shop.wallet.income_list.IncomeListActivity;
import com.norrilor.ccb.dialog.LoadingDialogManager;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;

public class LoveShopFragment extends BaseFragment implements LoveShopContract.View {

	@BindView(R.id.toolbar)
	Toolbar toolbar;
	@BindView(R.id.donate_money_tv)
	TextView donateMoneyTv;
	@BindView(R.id.donate_rate_tv)
	TextView donateRateTv;
	@BindView(R.id.change_rate_tv)
	TextView changeRateTv;
	/**
	 * Rate as a fraction that is displayed multiplied by 100; edits accepted here stay within 0.01
	 * to 0.02.
	 */
	private double rate;

	private static final String ARG_RATE = "rate";

	private LoveShopContract.Presenter presenter;

	private Unbinder unbinder;

	public static LoveShopFragment newInstance(double rate) {
		LoveShopFragment fragment = new LoveShopFragment();
		fragment.rate = rate;
		Bundle args = new Bundle();
		args.putDouble(ARG_RATE, rate);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			// Saved state takes priority over the arguments because it holds the rate after any
			// edit, while the arguments keep the value passed to newInstance.
			rate = savedInstanceState.getDouble(ARG_RATE, rate);
		} else if (getArguments() != null) {
			rate = getArguments().getDouble(ARG_RATE, rate);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putDouble(ARG_RATE, rate);
	}

	private void loadData() {
		presenter.start();
	}

	private void refreshRateText() {
		updateRateText();
	}
	private void setupToolbar() {
		setHasOptionsMenu(true);
		// The toolbar is padded by the status bar height, and the cast below means this fragment
		// must be hosted by LoveShopActivity.
		int statusHeight = ScreenUtil.getStatusBarHeight(getContext());
		toolbar.setPadding(0, statusHeight, 0, 0);
		toolbar.setTitle("");
		LoveShopActivity activity = (LoveShopActivity) getActivity();
		activity.setSupportActionBar(toolbar);
		toolbar.setNavigationIcon(R.drawable.nim_actionbar_white_back_icon);
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});
	}

	@OnClick({R.id.change_rate_tv, R.id.love_donation_view})
	void onClick(View v) {
		switch (v.getId()) {

			case R.id.change_rate_tv:
				// The popup is anchored to the change rate text and prefilled with the current
				// rate, for example "0.01"; its result goes to rateInputListener.
				PopupHelper.showRateInputPopup(getContext(),changeRateTv, rate + "", rateInputListener);
				break;
			case R.id.love_donation_view:
				IncomeListActivity.startForLoveDonation(getContext());
				break;

		}
	}
	private PopupHelper.TextInputListener rateInputListener = new PopupHelper.TextInputListener() {
		@Override
		public void onTextConfirmed(String rateStr) {

			// Empty input and out-of-range values show the same toast, while an unchanged rate
			// does nothing. Text that is not a number makes Double.parseDouble throw
			// NumberFormatException. Accepted values run from 0.01 to 0.02 inclusive, so 0.015 is
			// sent and 0.03 is refused.
			if (TextUtils.isEmpty(rateStr)) {
				ToastUtils.showToastRes(R.string.pls_input_appropriate_donate_rate);
			} else {
				double newRate = Double.parseDouble(rateStr);
				if (newRate != rate) {
					if (newRate >= 0.01 && newRate <= 0.02) {
						// The field is updated before the request is sent, so onRateUpdated can
						// redraw the text from it.
						rate = newRate;
						presenter.updateRate(rate);
					} else {
						ToastUtils.showToastRes(R.string.pls_input_appropriate_donate_rate);
					}

				}
			}
		}
	};
	private void updateRateText() {
		String rateText;
		// Picks the string by whether the percentage is whole: 0.01 gives 1.0, whose remainder
		// modulo 1 is 0, so the integer string is used; 0.0125 gives 1.25 and uses the other
		// string.
		if (((rate * 100) % 1 == 0)) {
			rateText = String.format(getString(R.string.your_love_donate_rate_now_integer), rate * 100);
		} else {
			rateText = String.format(getString(R.string.your_love_donate_rate_now), rate * 100);
		}
		donateRateTv.setText(rateText);
	}
	@Override
	public void showDonateMoney(double money) {
		// Uses Java's default double text, so an amount of 12 shows as "12.0".
		donateMoneyTv.setText("" + money);
	}

	public void bindPresenter(LoveShopContract.Presenter presenter) {
		this.presenter = CommonUtils.requireNonNull(presenter);
	}

	@Override
	public boolean isActive() {
		// The presenter checks this before every view callback, so results that arrive after the
		// fragment is removed are dropped.
		return isAdded();
	}

	@Override
	public void onRateUpdated() {
		updateRateText();
		ToastUtils.showToastRes(R.string.edit_success);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frag_love_shop, container, false);
		unbinder = ButterKnife.bind(this, view);
		setupToolbar();
		refreshRateText();
		loadData();
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		unbinder.unbind();
	}

	@Override
	public void onError(ExceptionHandle.CCBException e) {
		ToastUtils.showToast(e.getMessage());
	}

	@Override
	public void setPresenter(LoveShopContract.Presenter presenter) {
		bindPresenter(presenter);
	}

	@Override
	public void showLoading() {
		LoadingDialogManager.show(getContext());
	}

	@Override
	public void dismissLoading() {
		LoadingDialogManager.dismiss();
	}
}
