/*
 * Presenter for the discount settings screen. start gives the seller to the view for display.
 * onSaveClicked asks the view to collect and confirm input, and the view then calls saveDiscount.
 * That method sends the discount through StreetService's modifyColligate request and reports
 * success or failure back to the view.
 */
package com.norrilor.ccb.ui.personal.shop.shelves.discount;

import com.norrilor.ccb.data.bean.BaseBean;
import com.norrilor.ccb.data.bean.SellerEntity;
import com.norrilor.ccb.http.CCBCode;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.http.ccb.StreetService;
import com.norrilor.ccb.ui.im.ImHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

/**
 * 折扣设置
 */
public class DiscountSettingsPresenterImpl implements DiscountSettingsContract.DiscountSettingsPresenter {

    private SellerEntity seller;

    private DiscountSettingsContract.DiscountSettingsView view;

    /**
     * Collects the subscription of each save request.
     */
    private CompositeDisposable disposables;

    private StreetService streetService;

    public DiscountSettingsPresenterImpl(DiscountSettingsContract.DiscountSettingsView view, StreetService streetService, SellerEntity seller) {
        this.view = view;
        this.streetService = streetService;
        this.seller = seller;
        this.disposables = new CompositeDisposable();
    }

    @Override
    public void start() {
        view.showSellerEntity(seller);
    }

    @Override
    public void saveDiscount(float discount, String discountDesc) {
        // Only the description and the discount are passed, in the argument positions shown; every
        // other argument of the request is null. The call runs on the io scheduler and its results
        // are delivered on the Android main thread.
        disposables.add(streetService.modifyColligate(ImHelper.getToken(),
                null, null, null, null, null, null, discountDesc, discount, null,
                null, null, null, null, null, null, null, null,
                null, null, null, null, null, null, null, null, null,
                null, null, null, null)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeWith(new DisposableObserver<BaseBean<Void>>() {

            @Override
            public void onNext(BaseBean<Void> voidBaseBean) {
                onResult(voidBaseBean);
            }

            @Override
            public void onError(Throwable e) {
                // Network and parse errors are turned into a CCBException for the view, but only
                // while the fragment is still attached.
                if (view.isActive()) {
                    view.onError(ExceptionHandle.handleException(e));
                }
            }

            @Override
            public void onComplete() {

            }

            public void onResult(BaseBean<Void> response) {
                // Success needs a non-null response whose code equals CCB_SUCCESS; any other code
                // is reported as its own error, and a null response is reported as CCB_UNKNOWN.
                if (view.isActive()) {
                    if (response != null) {
                        if (response.getCode() == CCBCode.CCB_SUCCESS) {
                            view.onSaveSuccess();
                        } else {
                            view.onError(ExceptionHandle.handleException(response.getCode()));
                        }
                    } else {
                        view.onError(ExceptionHandle.handleException(CCBCode.CCB_UNKNOWN));
                    }
                }
            }
        }));
    }

    void bindView() {
        // Gives this presenter to the view, which needs it before its onCreateView calls start.
        view.setPresenter(this);
    }

    public void onSaveClicked() {
        view.onSave();
    }

}
