/*
 * Drives the address list screen through ReceiptAddressService using RxJava. Each request is made
 * on the io scheduler, its result is handled on the Android main thread, and every subscription is
 * added to one CompositeDisposable. Loading replaces the view's items on success. Deleting shows a
 * loading dialog and removes the entry only when the response code signals success. Saving sends
 * every field of one address. Result and error handling checks view.isActive before touching the
 * view, so responses that arrive after the fragment is detached are dropped.
 */
package com.norrilor.ccb.ui.address.display;

import com.norrilor.ccb.data.bean.AddressEntity;
import com.norrilor.ccb.data.bean.BaseBean;
import com.norrilor.ccb.http.CCBCode;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.http.ccb.ReceiptAddressService;
import com.norrilor.ccb.ui.im.ImHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class AddressListPresenter implements AddressListContract.Presenter {

    private AddressListContract.View view;
    private ReceiptAddressService service;
    /**
     * Collects the subscriptions of all three request kinds so they can be disposed together.
     */
    private CompositeDisposable disposables;

    public AddressListPresenter(AddressListContract.View view, ReceiptAddressService service) {
        this.view = view;
        this.service = service;
        this.disposables = new CompositeDisposable();
    }

    /**
     * Called by AddressListPresenterMembersInjector right after construction, so the fragment
     * receives this instance through setPresenter.
     */
    void attachView(){
        view.setPresenter(this);
    }

    @Override
    public void start() {
        loadAddresses();
    }


    @Override
    public void saveAddress(final AddressEntity address) {
        // Sends the whole address, including its current default flag, as an update keyed by its
        // id, together with the token from ImHelper.
        this.disposables.add(this.service.update(ImHelper.getToken(),address.getId(),
                address.getConsignee(),
                address.getPhone(),
                address.getProvince(),
                address.getCity(),
                address.getCounty(),
                address.getAddress(),
                address.getPostId(),
                address.getLongitude(),
                address.getLatitude(),
                address.getArea(),
                address.isIsDefault())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<Void>>() {
                    @Override
                    public void onNext(BaseBean<Void> value) {
                        handleSaveResult(value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the error is shown and the list is reloaded, so the default
                        // flags the fragment changed locally before saving are replaced by the
                        // server's copy.
                        if(view.isActive()){
                            view.onError(ExceptionHandle.handleException(e));
                            loadAddresses();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }


    public void handleSaveResult(BaseBean<Void> value){

    }

    /**
     * Fetches the list for the ImHelper token; every response goes to handleListResult, and
     * transport errors are mapped through ExceptionHandle for the view.
     */
    public void loadAddresses(){
        disposables.add(service.getMyList(ImHelper.getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<List<AddressEntity>>>() {
                    @Override
                    public void onNext(BaseBean<List<AddressEntity>> value) {
                        handleListResult(value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if(view.isActive()){
                            view.onError(ExceptionHandle.handleException(e));
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }


    /**
     * Does nothing when detached. Otherwise only a non-null response whose code equals CCB_SUCCESS
     * updates the list; any other code is ignored, so the old items stay on screen.
     */
    public void handleListResult(BaseBean<List<AddressEntity>> data){
        if(!view.isActive()){
            return;
        }
        // -200 marks a successful response
        if(data!=null && data.getCode()==CCBCode.CCB_SUCCESS){
            this.view.setAddresses(data.getData());
        }
    }

    @Override
    public void deleteAddress(final AddressEntity address) {
        // The dialog is dismissed in onError or onComplete, each only while the view is still
        // active.
        view.showLoading();
        disposables.add(service.delete(ImHelper.getToken(),address.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<Void>>() {
                    @Override
                    public void onNext(BaseBean<Void> value) {
                        // Passes on the same address object the fragment supplied, so
                        // removeAddress can find it in the adapter's list.
                        handleDeleteResult(address, value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if(view.isActive()){
                            view.dismissLoading();
                            view.onError(ExceptionHandle.handleException(e));
                        }
                    }

                    @Override
                    public void onComplete() {
                        if(view.isActive()){
                            view.dismissLoading();
                        }
                    }
                }));
    }

    /**
     * Three outcomes: a success code removes the entry; any other code becomes a CCBException
     * built from the response's code and error text; a null response is reported as CCB_UNKNOWN,
     * mapped through ExceptionHandle.
     */
    private void handleDeleteResult(AddressEntity address, BaseBean<Void> value) {
        if(!view.isActive()){
            return;
        }
        if(value != null){
            if(value.getCode()== CCBCode.CCB_SUCCESS){
                view.removeAddress(address);
            }else{
                view.onError(new ExceptionHandle.CCBException(value.getCode(),value.getError()));
            }
        }else{
            view.onError(ExceptionHandle.handleException(CCBCode.CCB_UNKNOWN));
        }
    }
    
}
