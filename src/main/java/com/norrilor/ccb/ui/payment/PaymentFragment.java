/*
 * Runs the payment screen for a shopping order set. It lists the online-pay orders, adds up their
 * totals, shows the wallet balance and sends the chosen method (balance, Alipay or WeChat) to the
 * presenter. The presenter must be set through setPresenter before the view is created, because
 * creating the view calls presenter.start() and registers the WeChat callback receiver.
 * totalAmount is written by showShoppingOrder, then read by showBalance and showPaySuccess, so
 * orders should be shown before the balance arrives. Alipay runs on a background thread, WeChat
 * results arrive by broadcast, and balance payments go through a six-digit password sheet.
 */
package com.norrilor.ccb.ui.payment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.norrilor.ccb.R;
import com.norrilor.ccb.base.BaseFragment;
import com.norrilor.ccb.data.bean.BalanceEntity;
import com.norrilor.ccb.data.bean.OrderDetailEntity;
import com.norrilor.ccb.data.bean.OrderEntity;
import com.norrilor.ccb.data.bean.PurseEntity;
import com.norrilor.ccb.data.bean.SellerEntity;
import com.norrilor.ccb.data.bean.ShoppingOrderEntity;
import com.norrilor.ccb.data.enum_type.PaymentMethodEnum;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.ui.payment.pwd.PayPasswordActivity;
import com.norrilor.ccb.ui.payment.result.PayResultActivity;
import com.norrilor.ccb.ui.payment.url.PayResultParser;
import com.norrilor.ccb.ui.personal.wallet.recharge.RechargeActivity;
import com.norrilor.ccb.util.TextFormatUtils;
import com.norrilor.ccb.util.ToastUtils;
import com.norrilor.ccb.view.RatioImageView;
import com.norrilor.ccb.view.XNumberKeyboardView;
import com.norrilor.ccb.util.CommonUtils;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

import me.shaohui.bottomdialog.BottomDialog;

public class PaymentFragment extends BaseFragment implements PaymentContract.View {
	@BindView(R.id.order_container)
	LinearLayout orderContainer;
	@BindView(R.id.balance_rdo)
	RadioButton balanceRdo;
	@BindView(R.id.alipay_rdo)
	RadioButton alipayRdo;
	@BindView(R.id.wechat_rdo)
	RadioButton wechatRdo;
	@BindView(R.id.confirm_payment_btn)
	Button confirmPaymentBtn;
	@BindView(R.id.balance_tv)
	TextView balanceTv;
	@BindView(R.id.balance_icon_iv)
	RatioImageView balanceIconIv;
	@BindView(R.id.balance_recharge_tv)
	TextView balanceRechargeTv;
	Unbinder unbinder;

	/**
	 * Sum of the totals of orders paid online, rebuilt on each showShoppingOrder call; it decides
	 * whether the balance option is offered and is passed to the success screen.
	 */
	private double totalAmount;

	private PaymentContract.Presenter presenter;
	private BottomDialog passwordDialog;
	/**
	 * Set when the user leaves for the recharge screen, so the balance is reloaded once on return.
	 */
	private boolean needsRefresh = false;

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		unbinder.unbind();
		// Pairs with the registration in onCreateView, so each created view registers the receiver
		// once and each destroyed view removes it.
		getActivity().unregisterReceiver(payResultReceiver);
	}

	/**
	 * Android recreates fragments through a public no-argument constructor, so this must stay.
	 */
	public PaymentFragment() {
	}

	public static PaymentFragment newInstance() {
		return new PaymentFragment();
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
	                         @Nullable Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.frag_payment, container, false);
		unbinder = ButterKnife.bind(this, rootView);
		// Calls presenter.start(), so the presenter has to be set before the view is inflated.
		registerPayResultReceiver();
		return rootView;
	}
	@Override
	public void onResume() {
		super.onResume();
		if (needsRefresh) {
			// Cleared before loading so later resumes, such as returning from the Alipay app, do
			// not reload the balance.
			needsRefresh = false;
			presenter.loadBalance();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * Created with the fragment itself, so the same instance is registered again whenever the view
	 * is recreated.
	 */
	private BroadcastReceiver payResultReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {

			if ("com.norrilor.ccb.action.wx.payment.callback".equals(intent.getAction())) {
				// A missing extra reads as false, so a broadcast without a state is handled as a
				// failure and shows the failure screen.
				boolean isSuccess = intent.getBooleanExtra("extra_wx_payment_state", false);
				if (isSuccess) {
					PaymentFragment.this.presenter.pollOrderStatus();
				} else {
					String msg = intent.getStringExtra("extra_wx_payment_msg");
					PaymentFragment.this.showError(msg);
				}
			}
		}
	};

	private void registerPayResultReceiver() {
		PaymentFragment.this.presenter.start();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.norrilor.ccb.action.wx.payment.callback");
		// The filter carries only the WeChat callback action, which matches the one action checked
		// in onReceive.
		CommonUtils.registerReceiverNotExported(getActivity(), payResultReceiver, filter);
	}


	@Override
	public void showShoppingOrder(ShoppingOrderEntity shoppingOrderEntity) {
		List<OrderEntity> ordersInfoList = shoppingOrderEntity.getOrdersInfo();
		// Reset before summing so that a repeat call does not add the same orders twice; the
		// container is only cleared when at least one order is present.
		totalAmount = 0;
		if (ordersInfoList != null && ordersInfoList.size() > 0) {
			orderContainer.removeAllViews();
			for (OrderEntity orderEntity : ordersInfoList) {
				// Only ONLINE orders get a row and count toward the total. For example, an online
				// order of 30.00 and an order paid another way for 20.00 give a totalAmount of
				// 30.00.
				if (orderEntity.getOrder() != null
						&& orderEntity.getOrder().getPayMethod() == PaymentMethodEnum.ONLINE.getValue()) {
					View orderView = LayoutInflater.from(getContext()).inflate(R.layout.item_payment_order,
							orderContainer, false);
					orderContainer.addView(orderView);

					ImageView logoIv = findView(orderView, R.id.shop_logo_iv);
					TextView totalPriceTv = findView(orderView, R.id.order_total_tv);
					TextView shopNameTv = findView(orderView, R.id.shop_name_tv);
					TextView orderNumTv = findView(orderView, R.id.order_num_tv);

					// With no seller, the logo and shop name keep the layout defaults.
					if (orderEntity.getSeller() != null) {
						SellerEntity seller = orderEntity.getSeller();
						Glide.with(getActivity()).load(seller.getSellerLogo()).into(logoIv);
						shopNameTv.setText(seller.getSellerName());
					}

					if (orderEntity.getOrder() != null) {
						OrderDetailEntity orderDetail = orderEntity.getOrder();
						totalPriceTv.setText(TextFormatUtils.formatCurrency(orderDetail.getTotalMoney()));
						// The order number is shown as a dash followed by the id, so id 1024
						// appears as "-1024".
						orderNumTv.setText("-" + orderDetail.getId());

						totalAmount += orderDetail.getTotalMoney();
					}
				}
			}
		}
	}

	@Override
	public void setPresenter(PaymentContract.Presenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void showSetPasswordPrompt() {
		final com.norrilor.ccb.dialog.CcbAlertDialog dialog = new com.norrilor.ccb.dialog.CcbAlertDialog(getActivity());
		dialog.setMessage(getString(R.string.balance_set_pay_pwd_tips));
		dialog.setMessageGravity(Gravity.CENTER);
		dialog.setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setPositiveButton(getString(R.string.set_immediately), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				PayPasswordActivity.startForSetting(getActivity());
			}
		});
		dialog.show();
	}

	@Override
	public void showBalance(BalanceEntity balanceEntity) {
		PurseEntity purseEntity = balanceEntity.getPurse();
		balanceTv.setText(getString(R.string.balance_with_colon_format,
				TextFormatUtils.formatCurrency(purseEntity.getMoney())));

		// The comparison is strict, so a balance equal to the total (50 against 50) still selects
		// balance payment. If this runs before showShoppingOrder, totalAmount is still 0 and any
		// non-negative balance counts as enough.
		if (purseEntity.getMoney() < totalAmount) {
			balanceRdo.setVisibility(View.GONE);
			balanceRechargeTv.setVisibility(View.VISIBLE);
			balanceIconIv.setImageResource(R.drawable.ic_shopping_insufficient);
			// 余额不足的时候 默认微信支付
			wechatRdo.setChecked(true);
		} else {
			balanceRdo.setVisibility(View.VISIBLE);
			balanceRechargeTv.setVisibility(View.GONE);
			balanceRdo.setChecked(true);
			balanceIconIv.setImageResource(R.drawable.ic_shopping_integral);
		}
	}

	@Override
	public void showLoading() {
		DialogMaker.showProgressDialog(getActivity(), "", true);
	}

	@Override
	public void dismissLoading() {
		DialogMaker.dismissProgressDialog();
	}

	@Override
	public void showError(String s) {
		// Failures reported through the presenter open the failure screen, while onError below
		// only shows a toast.
		PayResultActivity.startForFail(getActivity(), s);
	}

	@Override
	public void showPaySuccess(boolean isVirtual, double loveMoney, String name, String address, String phone) {
		// The true argument and the summed totalAmount go to the result screen; finishing the host
		// activity means Back does not return to an order that is already paid.
		PayResultActivity.startForSuccess(getActivity(), totalAmount, isVirtual,
				loveMoney, true, name, address, phone);
		getActivity().finish();
	}

	@Override
	public boolean isActive() {
		// The presenter and the Alipay callbacks use this to skip UI work once the fragment is
		// detached.
		return isAdded();
	}

	@Override
	public void onError(ExceptionHandle.CCBException e) {
		ToastUtils.showToast(e.getMessage());
	}
	@SuppressWarnings("unchecked")
	@Override
	public void showPasswordInput() {
		// A new sheet is built on each call; onCreateView-style binding happens in bindView when
		// the dialog's view is created.
		passwordDialog = BottomDialog.create(getChildFragmentManager())
				.setLayoutRes(R.layout.cm_pay_pwd_width_keyboard).setViewListener(new BottomDialog.ViewListener() {
			@Override
			public void bindView(View v) {
				ImageView backIv = findView(v, R.id.cm_back_iv);
				final EditText passwordView = findView(v, R.id.cm_pay_pwd_v);
				TextView forgetTv = findView(v, R.id.cm_middle_right_tv);
				// TYPE_NULL keeps the system keyboard away, so digits come only from the custom
				// number keyboard below.
				passwordView.setInputType(InputType.TYPE_NULL);
				passwordView.addTextChangedListener(new TextWatcher() {
					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {

					}

					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {

					}

					@Override
					public void afterTextChanged(Editable s) {
						// When the sixth digit arrives, the sheet closes and the six-character
						// text is handed to payWithBalance.
						if (s.length() == 6) {
							passwordDialog.dismiss();
							presenter.payWithBalance(s.toString());
						}
					}
				});
				XNumberKeyboardView keyboardView = findView(v, R.id.cm_number_keyboard_v);
				keyboardView.setOnKeyboardListener(new XNumberKeyboardView.OnKeyboardListener() {
					@Override
					public void onInsertKeyEvent(String number) {
						passwordView.append(number);
					}

					@Override
					public void onDeleteKeyEvent() {
						// Removes the last character; on an empty field length is -1 and nothing
						// is deleted.
						int length = passwordView.length() - 1;
						if (length >= 0) {
							Editable editable = passwordView.getText();
							editable.delete(length, length + 1);
						}
					}
				});

				backIv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						passwordDialog.dismiss();
					}
				});

				forgetTv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						PayPasswordActivity.startForForget(getActivity());
					}
				});
			}
		});
		// Stops a second show when the dialog fragment is already attached.
		if (!passwordDialog.isAdded()) {
			passwordDialog.show();
		}
	}

	@Override
	public void startAlipay(final String orderInfo) {
		showLoading();
		// payV2 blocks until the Alipay flow ends, so it runs on the io scheduler and the result
		// is handled on the main thread.
		Observable.create(new ObservableOnSubscribe<Map<String, String>>() {
			@Override
			public void subscribe(ObservableEmitter<Map<String, String>> e) throws Exception {
				PayTask alipay = new PayTask(getActivity());
				Map<String, String> result = alipay.payV2(orderInfo, true);
				// Exactly one result map is emitted, and onComplete is not signalled here.
				e.onNext(result);
			}
		}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
				.subscribeWith(new DisposableObserver<Map<String, String>>() {
					@Override
					public void onNext(Map<String, String> aliRawResult) {
						handlePayResult(aliRawResult);
					}

					private void handlePayResult(Map<String, String> alipayResult) {
						// A result that arrives after the fragment has left the screen is dropped.
						if (!PaymentFragment.this.isActive()) {
							return;
						}
						PayResultParser parser = new PayResultParser(alipayResult);
						String resultCode = parser.getResultStatus();

						// These codes make the presenter poll the order status; the loading dialog
						// stays up in this branch, as it is dismissed only on the failure paths.
						if (TextUtils.equals(resultCode, "9000") ||
								TextUtils.equals(resultCode, "8000") ||
								TextUtils.equals(resultCode, "6004")) {
							// 支付已完成
							presenter.pollOrderStatus();
						} else {
							String resultMsg;
							if (TextUtils.equals(resultCode, "4000")) {
								resultMsg = getString(R.string.order_payment_fail);
							} else if (TextUtils.equals(resultCode, "5000")) {
								resultMsg = getString(R.string.repeat_request);
							} else if (TextUtils.equals(resultCode, "6001")) {
								resultMsg = getString(R.string.user_cancelled_halfway);
							} else if (TextUtils.equals(resultCode, "6002")) {
								resultMsg = getString(R.string.netword_connection_error);
							} else {
								resultMsg = getString(R.string.unknown_error);
							}
							dismissLoading();
							PayResultActivity.startForFail(getActivity(), resultMsg);
						}
					}

					@Override
					public void onError(Throwable e) {
						if (!PaymentFragment.this.isActive()) {
							return;
						}
						dismissLoading();
						// Exceptions thrown by PayTask are turned into a readable message by
						// ExceptionHandle before the failure screen opens.
						PayResultActivity.startForFail(getActivity(), ExceptionHandle.handleException(e).getMessage());
					}

					@Override
					public void onComplete() {
						if (PaymentFragment.this.isActive()) {
							dismissLoading();
						}
					}
				});
	}

	/**
	 * Checking one method unchecks the other two, so at most one stays selected. The
	 * setChecked(false) calls fire this listener again with isChecked false, and those calls are
	 * ignored.
	 */
	@OnCheckedChanged({R.id.wechat_rdo, R.id.alipay_rdo, R.id.balance_rdo})
	protected void onPaymentTypeCheckedChanged(CompoundButton button, boolean isChecked) {
		if (isChecked) {
			if (button.getId() == R.id.wechat_rdo) {
				balanceRdo.setChecked(false);
				alipayRdo.setChecked(false);
			} else if (button.getId() == R.id.balance_rdo) {
				wechatRdo.setChecked(false);
				alipayRdo.setChecked(false);
			} else if (button.getId() == R.id.alipay_rdo) {
				wechatRdo.setChecked(false);
				balanceRdo.setChecked(false);
			}
		}
	}

	@OnClick({R.id.confirm_payment_btn, R.id.balance_recharge_tv})
	protected void onViewClicked(View view) {
		if (view == confirmPaymentBtn) {
			// The balance path starts with checkPayPassword instead of paying at once, and that
			// check leads to the password sheet or the set-password prompt.
			if (balanceRdo.isChecked()) {
				presenter.checkPayPassword();
			} else if (alipayRdo.isChecked()) {
				presenter.payWithAlipay();
			} else if (wechatRdo.isChecked()) {
				presenter.payWithWeChat();
			} else {
				// Reached when no method is checked, for example after the balance option was
				// hidden and WeChat was then unchecked.
				Toast.makeText(getActivity(), R.string.choose_payment_type_tips, Toast.LENGTH_SHORT).show();
			}
		} else if (view == balanceRechargeTv) {
			RechargeActivity.start(getActivity());
			// Marks the balance as stale so onResume reloads it after recharging.
			needsRefresh = true;
		}
	}
}
