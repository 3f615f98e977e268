/*
 * Loads and saves the specification template through GoodsService and forwards results to the
 * view. Each request carries the ImHelper token, runs on the io scheduler and delivers on the
 * Android main thread; its subscription is kept in a CompositeDisposable. Results reach the view
 * only while isViewAdded is true. A bean that is not successful becomes a CCBException built from
 * its code. attachView, run during injection, registers this presenter with the view, and
 * proceedWithSelection hands the confirm step back to the view.
 */
package com.norrilor.ccb.ui.personal.shop.goods.specifications;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.norrilor.ccb.data.bean.BaseBean;
import com.norrilor.ccb.data.bean.GoodsSpecsBean;
import com.norrilor.ccb.data.bean.GoodsSpecsEntity;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.http.ccb.GoodsService;
import com.norrilor.ccb.ui.im.ImHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class GoodsSpecificationsPresenter implements GoodsSpecificationsContract.SpecificationsPresenter {
    private GoodsService goodsService;
    private GoodsSpecificationsContract.SpecificationsView view;
    private CompositeDisposable disposables = new CompositeDisposable();

    @Inject
    public GoodsSpecificationsPresenter(GoodsService goodsService, GoodsSpecificationsContract.SpecificationsView view) {
        this.goodsService = goodsService;
        this.view = view;
    }

    @Override
    public void start() {

    }

    @Override
    public void saveSpecs(List<GoodsSpecsEntity> specsList) {
        // Each entity becomes a GoodsSpecsBean of id, name and values. It prefers the values
        // rebuilt from the entity's value list and falls back to attributorValues when that is
        // empty. The whole list is sent as one Gson JSON string.
        List<GoodsSpecsBean> specsBeanList = new ArrayList<>();
        for(GoodsSpecsEntity item: specsList){
            GoodsSpecsBean specsBean = new GoodsSpecsBean(item.getId(), item.getSpecName(),
                    TextUtils.isEmpty(item.getAttributorValuesFromValuesList())? item.getAttributorValues():
                            item.getAttributorValuesFromValuesList());
            specsBeanList.add(specsBean);
        }
        String r = new Gson().toJson(specsBeanList);
        disposables.add(goodsService.setSpecTemplate(ImHelper.getToken(), r)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver() {


                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Checking isViewAdded keeps results from reaching a fragment that is no
                        // longer added.
                        if (view.isViewAdded()) {
                            view.onError(ExceptionHandle.handleException(e));
                        }
                    }

                    @Override
                    public void onNext(@NonNull Object value) {
                        // The observer is raw, so each item is cast; an item of another type fails
                        // with a ClassCastException here.
                        handleBean((BaseBean) value);
                    }

                    public void handleBean(@NonNull BaseBean bean) {
                        if (view.isViewAdded()) {
                            if (bean.isSuccess()) {
                                view.onTemplateSaved();
                            } else {
                                view.onError(new ExceptionHandle.CCBException(bean.getCode()));
                            }
                        }
                    }
                }));
    }

    @Override
    public void loadSpecs() {
        disposables.add(goodsService.getSpecTemplate(ImHelper.getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver() {


                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (view.isViewAdded()) {
                            view.onError(ExceptionHandle.handleException(e));
                        }
                    }

                    @Override
                    public void onNext(@NonNull Object value) {
                        // The cast to a parameterised BaseBean is unchecked, so the element type
                        // of the data is not verified at this point.
                        handleBean((BaseBean<List<GoodsSpecsEntity>>) value);
                    }

                    public void handleBean(@NonNull BaseBean<List<GoodsSpecsEntity>> bean) {
                        if (view.isViewAdded()) {
                            if (bean.isSuccess()) {
                                // showSpecs treats null or empty data as the empty state.
                                view.showSpecs(bean.getData());
                            } else {
                                view.onError(new ExceptionHandle.CCBException(bean.getCode()));
                            }
                        }
                    }
                }));
    }
    /**
     * Run by GoodsSpecificationsPresenter_MembersInjector right after construction. This is how
     * the fragment receives its presenter through setPresenter.
     */
    @Inject
    void attachView(){
        view.setPresenter(this);
    }

    /**
     * Lets the host trigger confirm. The view chooses between saving and proceeding based on its
     * manage mode.
     */
    public void proceedWithSelection() {
        view.onConfirmSelection();
    }
}
