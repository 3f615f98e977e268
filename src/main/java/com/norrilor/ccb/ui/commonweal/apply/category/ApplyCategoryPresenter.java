/*
 * Fetches the categories for one type id and pushes the outcome to the view. attachView registers
 * this presenter with the view. start issues getListByParentId on an IO thread and delivers
 * results on the main thread. Every callback first checks view.isActive, so nothing reaches a
 * detached fragment. A response counts as success only when its code equals CCBCode.CCB_SUCCESS;
 * any other code, a null body or an error shows the load error.
 */
package com.norrilor.ccb.ui.commonweal.apply.category;

import com.norrilor.ccb.data.bean.BaseBean;
import com.norrilor.ccb.data.bean.CategoryEntity;
import com.norrilor.ccb.http.CCBCode;
import com.norrilor.ccb.http.ccb.CategoryService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class ApplyCategoryPresenter implements CategoryContract.Presenter {
    private CategoryContract.View view;
    private CategoryService categoryService;
    /**
     * Every request started by loadCategories is added here.
     */
    private CompositeDisposable disposables;

    private int categoryTypeId;

    public ApplyCategoryPresenter(CategoryContract.View view, CategoryService categoryService, int categoryTypeId) {
        this.view = view;
        this.categoryService = categoryService;
        disposables = new CompositeDisposable();
        this.categoryTypeId = categoryTypeId;
    }

    @Override
    public void start() {
        loadCategories();
    }

    void attachView() {
        view.setPresenter(this);
    }

    public void loadCategories() {
        // Sends a null parent id, the stored type id and two zero arguments. Each call adds a new
        // subscription, so calling start twice sends two requests.
        disposables.add(categoryService.getListByParentId(null, categoryTypeId, 0, 0).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableObserver<BaseBean<List<CategoryEntity>>>() {
            @Override
            public void onComplete() {
                if (view.isActive()) {
                    view.dismissLoading();
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                if (view.isActive()) {
                    view.dismissLoading();
                    view.showLoadError();
                }
            }

            @Override
            public void onNext(@NonNull BaseBean<List<CategoryEntity>> listBaseBean) {
                onSuccess(listBaseBean);
            }

            protected void onSuccess(@NonNull BaseBean<List<CategoryEntity>> t) {
                if (view.isActive()) {
                    if (t != null) {
                        // the service reports success with code -200
                        if (t.getCode() == CCBCode.CCB_SUCCESS) {
                            view.showCategories(t.getData());
                        } else {
                            view.showLoadError();
                        }
                    } else {
                        view.showLoadError();
                    }
                }
            }

        }));
    }
}
