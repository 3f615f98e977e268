/*
 * Runs the category screen's network calls and feeds each outcome back to the view. Each request
 * runs on an io thread, delivers on the main thread, and its disposable joins one
 * CompositeDisposable. Every callback checks view.isActive first, so a response that arrives after
 * the fragment detaches changes nothing. Add, delete and update show the spinner before sending,
 * and onComplete or onError hides it. attachView hands this presenter to the view, which needs it
 * before its onCreateView calls start.
 */
package com.norrilor.ccb.ui.personal.shop.goods.category;

import com.norrilor.ccb.data.bean.BaseBean;
import com.norrilor.ccb.data.bean.CategoryEntity;
import com.norrilor.ccb.http.CCBCode;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.http.ccb.CategoryService;
import com.norrilor.ccb.ui.im.ImHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 商品分类列表
 */

public class GoodsCategoryPresenter implements GoodsCategoryContract.Presenter {
    private GoodsCategoryContract.View view;
    private CategoryService service;
    /**
     * Holds the disposable of each request made through this presenter.
     */
    private CompositeDisposable subscriptions;

    public GoodsCategoryPresenter(GoodsCategoryContract.View view, CategoryService service) {
        this.view = view;
        this.service = service;
        subscriptions = new CompositeDisposable();
    }

    @Override
    public void start() {
        // Only the first load shows the spinner here; loadCategories itself does not, since a
        // swipe refresh shows its own.
        view.showLoading();
        loadCategories();
    }

    @Override
    public void deleteCategory(int id) {
        view.showLoading();
        subscriptions.add(
                service.deleteProductCategoryId(ImHelper.getToken(), id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<Void>>() {

                    @Override
                    public void onComplete() {
                        // Runs after onNext, so the spinner hides once the response has been
                        // applied.
                        if (view.isActive()) {
                            view.dismissLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request hides the spinner and shows a delete failure; nothing
                        // is removed and no id is recorded.
                        if (view.isActive()) {
                            view.dismissLoading();
                            view.showDeleteFailed();
                        }
                    }

                    @Override
                    public void onNext(BaseBean<Void> voidBaseBean) {
                        handleDeleteResult(voidBaseBean);

                    }
                    // Success tells the view to remove the entity it is holding; another code is
                    // shown with the server's error text, and a null body counts as a plain delete
                    // failure.
                    public void handleDeleteResult(BaseBean<Void> bean){
                        if (view.isActive()) {
                            if (bean != null ) {
                                if(bean.getCode() == CCBCode.CCB_SUCCESS)
                                    view.removeCategory();
                                else
                                    view.onError(new ExceptionHandle.CCBException(bean.getCode(),bean.getError()));
                            } else {
                                view.showDeleteFailed();
                            }
                        }
                    }
                })

        );
    }

    @Override
    public void addCategory(CategoryEntity entity) {
        view.showLoading();
        // The literal 1 and the entity's fields are passed in the service method's parameter
        // order.
        subscriptions.add(
                service.add(
                        ImHelper.getToken(),
                        1,
                        entity.getParentId(),
                        entity.getName(),
                        entity.getDescribe(),
                        entity.getBigImage(),
                        entity.getSmallImage(),
                        entity.getLogo(),
                        entity.isShowLogo(),
                        entity.getSortNum(),
                        entity.getProductShowType(),
                        entity.getProductCategoryType()
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<Integer>>() {

                    @Override
                    public void onComplete() {
                        if (view.isActive()) {
                            view.dismissLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On a transport failure the list stays unchanged and addingCategory is
                        // not added.
                        if (view.isActive()) {
                            view.dismissLoading();
                            view.showAddFailed();
                        }
                    }

                    @Override
                    public void onNext(BaseBean<Integer> intBaseBean) {
                        handleAddResult(intBaseBean);
                    }
                    // On success getData is the new category's id and is unboxed to int for
                    // onCategoryAdded. Another code reports an add failure, and a null body
                    // reports nothing.
                    public void handleAddResult(BaseBean<Integer> bean){
                        if (view.isActive()) {
                            if (bean != null ) {
                                if(bean.getCode() == CCBCode.CCB_SUCCESS)
                                    view.onCategoryAdded(bean.getData());
                                else
                                    view.showAddFailed();
                            }
                        }
                    }
                })
        );
    }

    @Override
    public void loadCategories() {
        // No showLoading here: start and the swipe gesture show the spinner before this runs.
        subscriptions.add(
                service.getListByParentId(
                    ImHelper.getToken(),
                    1,
                    -1,
                    1
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<List<CategoryEntity>>>() {

                    @Override
                    public void onComplete() {
                        if (view.isActive()) {
                            view.dismissLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                            if (view.isActive()) {
                                view.dismissLoading();
                                // Transport errors are turned into the view's exception type by
                                // ExceptionHandle before being shown.
                                view.onError(ExceptionHandle.handleException(e));
                            }
                    }

                    @Override
                    public void onNext(BaseBean<List<CategoryEntity>> paging) {
                        handleListResult(paging);
                    }
                    public void handleListResult(BaseBean<List<CategoryEntity>> paging){
                            if (view.isActive()) {
                                if (paging != null ) {
                                    // Only a success code shows data; other codes map through
                                    // handleException, and a null body is reported as CCB_UNKNOWN.
                                    if(paging.getCode() == CCBCode.CCB_SUCCESS){
                                        view.showCategories(paging.getData());
                                    }else{
                                        view.onError(ExceptionHandle.handleException(paging.getCode()));
                                    }
                                } else {
                                    view.onError(ExceptionHandle.handleException(CCBCode.CCB_UNKNOWN));
                                }
                            }
                    }
                })
        );
    }

    @Override
    public void updateCategory(CategoryEntity entity) {
        view.showLoading();
        // The entity's id picks the category to change; unlike add, the product category type is
        // not sent.
        subscriptions.add(
                service.updateProductCategory(
                        ImHelper.getToken(),
                        entity.getId(),
                        entity.getName(),
                        entity.getDescribe(),
                        entity.getBigImage(),
                        entity.getSmallImage(),
                        entity.getLogo(),
                        entity.isShowLogo(),
                        entity.getSortNum(),
                        entity.getProductShowType()
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<Void>>() {

                    @Override
                    public void onComplete() {
                        if (view.isActive()) {
                            view.dismissLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                            // On failure the view's entity keeps the name it was given before the
                            // request.
                            if (view.isActive()) {
                                view.dismissLoading();
                                view.showUpdateFailed();
                            }
                    }

                    @Override
                    public void onNext(BaseBean<Void> voidBaseBean) {
                        handleUpdateResult(voidBaseBean);
                    }
                    public void handleUpdateResult(BaseBean<Void> bean){
                        if (view.isActive()) {
                            if (bean != null ) {
                                // Success asks the view for a full reload, which brings the list
                                // back in line with the server.
                                if(bean.getCode() == CCBCode.CCB_SUCCESS)
                                    view.refreshCategories();
                                else
                                    view.onError(new ExceptionHandle.CCBException(bean.getCode(),bean.getError()));
                            } else {
                                view.showUpdateFailed();
                            }
                        }
                    }
                })
        );
    }

    /**
     * Gives the view this presenter; the fragment needs it before its onCreateView calls start.
     */
    void attachView() {
        view.setPresenter(this);
    }

    /**
     * Only opens the dialog while the fragment is attached, so a menu tap after it detaches does
     * nothing.
     */
    public void onAddRequested(){
        if(view.isActive()){
            view.showAddDialog();
        }
    }

    /**
     * When the view is detached the result is left unset, so the caller gets no deleted ids.
     */
    public void onFinishRequested(){
        if(view.isActive()){
            view.finishWithDeleteResult();
        }
    }
}
