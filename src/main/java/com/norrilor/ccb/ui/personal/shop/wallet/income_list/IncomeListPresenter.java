/*
 * Loads one page of bills for the view. Type 1001 uses the love donation service, 1002 uses the
 * shop profit service, and any other type is ignored. Each request runs on the io scheduler,
 * delivers on the Android main thread, and is added to a shared CompositeDisposable. Replies reach
 * the view only while it is still added: a success code goes to showBills, and any other code or
 * thrown error goes to onError.
 */
package com.norrilor.ccb.ui.personal.shop.wallet.income_list;

import android.support.annotation.NonNull;

import com.norrilor.ccb.data.bean.BaseBean;
import com.norrilor.ccb.data.bean.BillsEntity;
import com.norrilor.ccb.data.enum_type.ProfitStateEnum;
import com.norrilor.ccb.data.enum_type.ProfitTypeEnum;
import com.norrilor.ccb.http.CCBCode;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.http.ccb.LoveProfitService;
import com.norrilor.ccb.http.ccb.ProfitService;
import com.norrilor.ccb.ui.im.ImHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

public class IncomeListPresenter implements IncomeListContract.Presenter {
    /**
     * Collects the subscription of every request.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    private IncomeListContract.View view;
    private ProfitService profitService;
    private LoveProfitService loveProfitService;
    // 1001：爱心捐赠明细，1002：收益明细
    private int fromType;

    public IncomeListPresenter(@NonNull IncomeListContract.View view, @NonNull ProfitService profitService
            , int fromType, LoveProfitService loveProfitService
    ) {
        this.view = view;
        this.profitService = profitService;
        this.fromType = fromType;
        this.loveProfitService = loveProfitService;
    }

    @Override
    public void start() {

    }

    /**
     * Called by IncomeListPresenterMembersInjector right after construction; it hands this
     * presenter to the fragment, which stores it for its page loads.
     */
    void attach() {
        this.view.setPresenter(this);
    }

    @Override
    public void loadBills(int page, int pageSize) {
        if (this.fromType == 1001) {
            loadLoveBills(page);
        } else if (this.fromType == 1002) {
            loadShopBills(page);
        }
    }

    private void loadLoveBills(int page) {
        // The token is read at call time, not cached.
        String token = ImHelper.getToken();
        // Asks for all profit types and states, 25 items per page.
        Observable<BaseBean<BillsEntity>> loveObservable = loveProfitService.getLoveOrderProfitByMember(token, ProfitTypeEnum.ALL.getTypeId(), ProfitStateEnum.ALL.getTypeId(), page, 25);
        disposables.add(loveObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<BillsEntity>>() {
                    @Override
                    public void onNext(BaseBean<BillsEntity> bean) {
                        handleBean(bean);
                    }

                    public void handleBean(BaseBean<BillsEntity> bean) {
                        // Checks isViewAdded first, so a reply that arrives after the fragment is
                        // detached touches no views.
                        if (view.isViewAdded()) {
                            int code = bean.getCode();
                            // -200 表示请求成功
                            if (code == CCBCode.CCB_SUCCESS) {
                                view.showBills(bean.getData());
                            } else {
                                view.onError(new ExceptionHandle.CCBException(code));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any thrown error is converted by ExceptionHandle.handleException into
                        // the CCBException the view expects.
                        if (view.isViewAdded()) view.onError(ExceptionHandle.handleException(e));
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    private void loadShopBills(int page) {
        // Follows the same flow as loadLoveBills but goes through ProfitService, with two extra
        // filter arguments passed as null.
        Observable<BaseBean<BillsEntity>> billsObservable = profitService
                .getOrderProfitByMember(ImHelper.getToken(), null, null, ProfitTypeEnum.ALL.getTypeId(), ProfitStateEnum.ALL.getTypeId(), page, 25);
        disposables.add(billsObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<BillsEntity>>() {
                    @Override
                    public void onNext(BaseBean<BillsEntity> bean) {
                        handleBean(bean);
                    }

                    private void handleBean(BaseBean<BillsEntity> bean) {
                        if (view.isViewAdded()) {
                            int code = bean.getCode();
                            // -200 表示请求成功
                            if (code == CCBCode.CCB_SUCCESS) {
                                view.showBills(bean.getData());
                            } else {
                                view.onError(new ExceptionHandle.CCBException(code));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view.isViewAdded()) {
                            view.onError(ExceptionHandle.handleException(e));
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }
}
