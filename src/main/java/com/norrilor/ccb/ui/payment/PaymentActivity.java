/*
 * Hosts the payment screen. start() packs one or more orders into a ShoppingOrderEntity and
 * launches the activity with it as an extra. onCreate() attaches a PaymentFragment and builds the
 * Dagger payment component from that fragment and the extra. Both the system back button and the
 * toolbar arrow go through a confirm dialog before leaving; the dialog is created lazily, kept in
 * a field and cleared whenever it closes.
 */
package com.norrilor.ccb.ui.payment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.View;

import butterknife.ButterKnife;

import com.norrilor.ccb.R;
import com.norrilor.ccb.base.CCBApplication;
import com.norrilor.ccb.base.LoginBaseActivity;
import com.norrilor.ccb.data.bean.OrderEntity;
import com.norrilor.ccb.data.bean.ShoppingOrderEntity;
import com.norrilor.ccb.util.CommonUtils;
import com.netease.nim.uikit.common.util.statusbar.StatusBarFontHelper;
import com.netease.nimlib.sdk.StatusCode;

import java.util.ArrayList;
import java.util.List;

public class PaymentActivity extends LoginBaseActivity {
	PaymentPresenter presenter;
	@Override
	public void onKickOut(StatusCode code) {
	}
	/**
	 * Wraps a single order into a one-element ShoppingOrderEntity whose orderId is that order's
	 * own id, so single and combined payments share one path. Both the order and its inner order
	 * must be non-null.
	 */
	public static void start(Context context, OrderEntity orderEntity) {
		List<OrderEntity> orderEntityList = new ArrayList<>();
		orderEntityList.add(orderEntity);
		ShoppingOrderEntity shoppingOrderEntity = new ShoppingOrderEntity();
		shoppingOrderEntity.setOrderId(orderEntity.getOrder().getId());
		shoppingOrderEntity.setOrdersInfo(orderEntityList);
		start(context, shoppingOrderEntity);
	}

	/**
	 * A null entity is ignored and no screen opens. The extra key must match the one read back in
	 * onCreate().
	 */
	public static void start(Context context, ShoppingOrderEntity shoppingOrderEntity) {
		if (null != shoppingOrderEntity) {
			Intent intent = new Intent(context, PaymentActivity.class);
			intent.putExtra("extra_shopping_order", shoppingOrderEntity);
			context.startActivity(intent);
		}
	}

	private com.norrilor.ccb.dialog.CcbAlertDialog dialog;

	private void showExitDialog() {
		// Reuses the dialog while it exists, so repeated back presses show the same instance
		// instead of stacking new ones.
		if (dialog == null) {
			dialog = new com.norrilor.ccb.dialog.CcbAlertDialog(this);
			dialog.setTitle("购买支付");
			dialog.setTitleIcon(R.drawable.sigh_icon);
			dialog.setMessage("你确定要放弃支付吗？未支付订单可在[我的订单]查看~");

			dialog.setPositiveButton("继续支付", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					dialog = null;
				}
			});
			dialog.setNegativeButton("暂时放弃", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					dialog = null;
					// Only this button leaves the screen; the positive button just closes the
					// dialog and payment continues.
					finish();
				}
			});
		}
		dialog.show();
	}

	@Override
	public void onBackPressed() {
		// 监听到返回按钮点击事件
		showExitDialog();
	}

	@Override
	protected void onDestroy() {
		// Dismisses a still-open dialog so it does not outlive the activity's window.
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
		super.onDestroy();
	}


	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_common);
		ButterKnife.bind(this);
		StatusBarFontHelper.setStatusBarMode(this, true);
		setToolBar(R.id.toolbar, R.string.pay_order, 0);

		setToolbarNavigation(R.drawable.nim_actionbar_dark_back_icon, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showExitDialog();
			}
		});
		setToolbarBackgroundColor(R.color.white);
		setToolbarTitleColor(R.color.black_28);

		FragmentManager fragmentManager = getSupportFragmentManager();
		PaymentFragment paymentFragment = (PaymentFragment) fragmentManager.findFragmentById(R.id.content_frame);
		// After recreation the fragment manager already holds the fragment, so a new one is added
		// only when none is found.
		if (paymentFragment == null) {
			paymentFragment = PaymentFragment.newInstance();
			CommonUtils.addFragment(fragmentManager, paymentFragment, R.id.content_frame);
		}
		ShoppingOrderEntity shoppingOrderEntity = (ShoppingOrderEntity) getIntent().getSerializableExtra("extra_shopping_order");

		// Injection runs after the fragment is in place because PaymentModule takes that fragment
		// instance as the view, together with the order read from the intent.
		DaggerPaymentComponent.builder()
				.appComponent(CCBApplication.getInstance().getAppComponent())
				.paymentModule(new PaymentModule(paymentFragment, shoppingOrderEntity))
				.build()
				.inject(PaymentActivity.this);
	}
}
