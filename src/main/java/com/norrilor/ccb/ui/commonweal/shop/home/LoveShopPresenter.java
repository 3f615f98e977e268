/*
 * Loads a shop's donation amount and changes its donation rate for the love shop view. Both
 * requests take the IM token, run on the io scheduler and deliver on the main thread. A result
 * reaches the view only while isActive is true. Failures, whether thrown or a response whose
 * isSuccess is false, become CCBException and go to view.onError.
 */
package com.norrilor.ccb.ui.commonweal.shop.home;

import com.norrilor.ccb.data.bean.BaseBean;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.http.ccb.LoveProfitService;
import com.norrilor.ccb.http.ccb.StreetService;
import com.norrilor.ccb.ui.im.ImHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

public class LoveShopPresenter implements LoveShopContract.Presenter {

	private LoveShopContract.View view;
	private StreetService streetService;
	private LoveProfitService loveProfitService;

	/**
	 * Holds the subscriptions of both requests.
	 */
	private CompositeDisposable disposables = new CompositeDisposable();

	public LoveShopPresenter(LoveShopContract.View view, StreetService streetService, LoveProfitService loveProfitService) {
		this.view = view;
		this.streetService = streetService;
		this.loveProfitService = loveProfitService;
	}

	@Override
	public void start() {
		// Called by the fragment when its view is created, so each recreation of the view starts a
		// new request.
		disposables.add(loveProfitService.getLoveProfitBySeller(ImHelper.getToken())
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribeWith(new DisposableObserver<BaseBean<Double>>() {
					@Override
					public void onNext(@io.reactivex.annotations.NonNull BaseBean<Double> doubleBaseBean) {
						onProfitResult(doubleBaseBean);
					}

					@Override
					public void onError(@io.reactivex.annotations.NonNull Throwable throwable) {
						if (view.isActive()) {
							view.onError(ExceptionHandle.handleException(throwable));
						}
					}

					@Override
					public void onComplete() {
					}

					private void onProfitResult(@io.reactivex.annotations.NonNull BaseBean<Double> bean) {
						if (view.isActive()) {
							// A response that is not successful carries a code instead of data,
							// and that code becomes a CCBException.
							if (bean.isSuccess()) {
								view.showDonateMoney(bean.getData());
							} else {
								view.onError(new ExceptionHandle.CCBException(bean.getCode()));

							}
						}
					}
				})
		);
	}

	@Override
	public void updateRate(double newRate) {

		// The true flag is passed through as it stands; on success the view redraws the rate that
		// the fragment has already stored.
		disposables.add(streetService.modifyShopLoveRate(ImHelper.getToken(), true, newRate)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribeWith(new DisposableObserver<BaseBean>() {
					@Override
					public void onNext(@io.reactivex.annotations.NonNull BaseBean baseBean) {
						onRateResult(baseBean);
					}

					@Override
					public void onError(@io.reactivex.annotations.NonNull Throwable throwable) {
						if (view.isActive()) {
							view.onError(ExceptionHandle.handleException(throwable));
						}
					}

					@Override
					public void onComplete() {
					}

					private void onRateResult(@io.reactivex.annotations.NonNull BaseBean bean) {
						if (view.isActive()) {
							if (bean.isSuccess()) {
								view.onRateUpdated();
							} else {
								view.onError(new ExceptionHandle.CCBException(bean.getCode()));

							}
						}
					}
				})
		);
	}

	/**
	 * Called by LoveShopPresenter_MembersInjector after construction, so the view receives its
	 * presenter only once the presenter is fully built.
	 */
	void attachView() {
		view.setPresenter(this);
	}
}
