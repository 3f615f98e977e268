/*
 * Presenter for the shop category picker that adds new categories and loads the category list
 * through CategoryService, reporting each outcome to the view. A list set beforehand with
 * setCachedCategories is shown directly and no request is made; otherwise the list is fetched with
 * the IM token and a loading indicator is shown around the request. Requests run on an io thread
 * and deliver on the main thread, and their subscriptions are collected in a CompositeDisposable.
 * Every callback checks view.isActive first and drops its result if the view is gone.
 */
package com.norrilor.ccb.ui.personal.shop.category;

import android.support.annotation.NonNull;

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

public class CategoryListPresenter implements CategoryContract.Presenter
{
    private CategoryContract.View view;
    private CategoryService categoryService;
    private CompositeDisposable disposables;
    /**
     * Stays null unless setCachedCategories is called; when set it replaces the network load
     * entirely, and this class never clears it.
     */
    private List<CategoryEntity> cachedCategories;

    public CategoryListPresenter(@NonNull CategoryContract.View view, @NonNull CategoryService categoryService)
    {
        this.view = view;
        this.categoryService = categoryService;
        this.disposables = new CompositeDisposable();
    }

    @Override
    public void start()
    {

    }

    @Override
    public void addCategory(CategoryEntity category)
    {
        String token = ImHelper.getToken();
        // Only type, parent id and name come from the entity; the remaining arguments are sent as
        // four empty strings, false and three nulls.
        disposables.add(categoryService.add(token, category.getType(), category.getParentId(), category.getName(),
                "", "", "", "", false, null, null, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<Integer>>()
                {
                    @Override
                    public void onNext(BaseBean<Integer> value)
                    {
                        handleResult(value);
                    }

                    /**
                     * 处理请求结果
                     *
                     * @param result 请求结果
                     */
                    private void handleResult(BaseBean<Integer> result)
                    {
                        if (view.isActive())
                        {
                            // A success code makes the view refresh; any other code is wrapped in
                            // a CCBException carrying that code, so a failed add reports the error
                            // without refreshing.
                            int errorCode = result.getCode();
                            // -200 表示请求成功
                            if (errorCode == CCBCode.CCB_SUCCESS)
                            {
                                // 刷新页面
                                view.refresh();
                            } else
                            {
                                view.onError(new ExceptionHandle.CCBException(errorCode));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e)
                    {
                        if (view.isActive())
                        {
                            view.onError(ExceptionHandle.handleException(e));
                        }
                    }

                    @Override
                    public void onComplete()
                    {
                    }
                }));
    }

    /**
     * Takes effect only for loadCategories calls made after it; passing null brings back the
     * network load.
     */
    public void setCachedCategories(List<CategoryEntity> categories)
    {
        this.cachedCategories = categories;
    }

    @Override
    public void loadCategories()
    {
        // With an inactive view nothing happens, not even the cached list is shown.
        if (view.isActive())
        {
            if (cachedCategories != null)
            {
                view.showCategories(cachedCategories);
            } else
            {
                String token = ImHelper.getToken();
                // The list is requested with parent id 0, which the fragment treats as
                // first-level; the -1 and null arguments are passed as they stand.
                disposables.add(categoryService.getListByParentId(token, 0, -1, null)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new DisposableObserver<BaseBean<List<CategoryEntity>>>()
                        {

                            @Override
                            public void onNext(BaseBean<List<CategoryEntity>> value)
                            {
                                handleResult(value);
                            }


                            /**
                             * 处理加载结果
                             *
                             * @param result 加载结果
                             */
                            private void handleResult(BaseBean<List<CategoryEntity>> result)
                            {
                                if (view.isActive())
                                {
                                    // Loading is dismissed before the code is checked, so the
                                    // indicator closes on both success and error codes.
                                    view.dismissLoading();
                                    int errorCode = result.getCode();
                                    if (errorCode == CCBCode.CCB_SUCCESS)
                                    {
                                        view.showCategories(result.getData());
                                    } else
                                    {
                                        view.onError(new ExceptionHandle.CCBException(errorCode));
                                    }
                                }
                            }


                            @Override
                            protected void onStart()
                            {
                                // onStart runs when subscribeWith subscribes, so the loading
                                // indicator appears before the request goes out.
                                if (view.isActive())
                                {
                                    view.showLoading();
                                }
                            }

                            @Override
                            public void onError(Throwable e)
                            {
                                if (view.isActive())
                                {
                                    // Failures also dismiss loading, so the indicator shown in
                                    // onStart does not stay open while the view is active.
                                    view.dismissLoading();
                                    view.onError(ExceptionHandle.handleException(e));
                                }
                            }

                            @Override
                            public void onComplete()
                            {
                            }
                        }));
            }
        }
    }

    /**
     * Registers this presenter with its view through setPresenter.
     */
    void attachToView()
    {
        view.setPresenter(this);
    }

}
