/*
 * Fetches the love profit sum for the current token and sends it to the MyLove view. The request
 * runs on the io scheduler, delivers on the main thread and is held in a CompositeDisposable.
 * Responses are ignored unless the view reports itself active. attachToView registers this
 * presenter with the view and must happen before the view calls start.
 */
package com.norrilor.ccb.ui.commonweal.my.love;

import com.norrilor.ccb.data.bean.BaseBean;
import com.norrilor.ccb.data.bean.ProfitEntity;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.http.ccb.LoveProfitService;
import com.norrilor.ccb.ui.im.ImHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

public class MyLovePresenter implements MyLoveContract.Presenter {

    private MyLoveContract.View view;
    private LoveProfitService profitService;

    private CompositeDisposable disposables = new CompositeDisposable();

    public MyLovePresenter(MyLoveContract.View view, LoveProfitService profitService) {
        this.view = view;
        this.profitService = profitService;
    }

    @Override
    public void start() {
        // Each start issues a new request, so repeated calls add more subscriptions to the same
        // container.
        disposables.add(profitService.getLoveProfitSum(ImHelper.getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<ProfitEntity>>() {
                    @Override
                    public void onNext(@NonNull BaseBean<ProfitEntity> bean) {
                        // Guards both kinds of result, so a response that arrives after the
                        // fragment is detached is dropped.
                        if (view.isActive()){
                            if (bean.isSuccess()) {
                                view.showProfit(bean.getData());
                            }else {
                                // A response marked unsuccessful is reported as a CCBException
                                // built from its code, the same type in which network errors
                                // arrive.
                                view.onError(new ExceptionHandle.CCBException(bean.getCode()));
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (view.isActive()){
                            view.onError(ExceptionHandle.handleException(e));
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    /**
     * Called by member injection right after construction, before any start.
     */
    void attachToView() {
        // Gives the view this presenter; the fragment's loadProfit depends on it.
        view.setPresenter(this);
    }
}
