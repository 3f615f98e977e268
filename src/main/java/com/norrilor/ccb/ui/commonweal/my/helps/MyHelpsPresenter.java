/*
 * Loads the user's joined charitable projects and the matching statistics from
 * CharitableProjectService and pushes the results to a MyHelpsView. Each request runs on the io
 * scheduler, delivers on the Android main thread and is added to one shared CompositeDisposable.
 * Results are dropped once the fragment is no longer added. An unsuccessful response becomes a
 * CCBException built from its code, and a transport error goes through ExceptionHandle.
 * attachToView runs after construction so the view gets a reference to this presenter.
 */
package com.norrilor.ccb.ui.commonweal.my.helps;

import com.norrilor.ccb.data.bean.BaseBean;
import com.norrilor.ccb.data.bean.BasePagerBean;
import com.norrilor.ccb.data.bean.CharitableProjectListEntity;
import com.norrilor.ccb.data.bean.MyJoinStatisticsEntity;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.http.ccb.CharitableProjectService;
import com.norrilor.ccb.ui.im.ImHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

public class MyHelpsPresenter implements MyHelpsContract.MyHelpsPresenterContract {

    private MyHelpsContract.MyHelpsView view;
    /**
     * Collects the subscriptions made by start and loadStatistics.
     */
    private CompositeDisposable disposables;
    private CharitableProjectService projectService;

    public MyHelpsPresenter(MyHelpsContract.MyHelpsView view, CharitableProjectService projectService) {
        this.view = view;
        this.disposables = new CompositeDisposable();
        this.projectService = projectService;
    }

    @Override
    public void start() {
        // The page query passes the view's last refresh time and current page with a fixed page
        // size of 25; the third argument is always 0.
        disposables.add(projectService
                .getMyJoinList(ImHelper.getToken(), view.getLastRefreshTime(), 0, view.getCurrentPage(), 25)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<BasePagerBean<CharitableProjectListEntity>>>() {
                    @Override
                    public void onNext(@NonNull BaseBean<BasePagerBean<CharitableProjectListEntity>> bean) {
                        // Checked first so that a response arriving after the fragment is detached
                        // touches no view state; the error path below does the same.
                        if (view.isFragmentAdded()) {
                            if (bean.isSuccess()) {
                                view.showProjects(bean.getData());
                            } else {
                                // An unsuccessful response is turned into a CCBException built
                                // from the server code, so the view handles both kinds of failure
                                // through one onError.
                                view.onError(new ExceptionHandle.CCBException(bean.getCode()));
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (view.isFragmentAdded()) {
                            // handleException maps the raw Throwable into the same CCBException
                            // type that the view expects.
                            view.onError(ExceptionHandle.handleException(e));
                        }
                    }

                    // Needs no action, since each response is handled in onNext.
                    @Override
                    public void onComplete() {
                    }
                }));
    }

    /**
     * Follows the same threading and detachment rules as start.
     */
    @Override
    public void loadStatistics() {
        disposables.add(projectService.getMyJoinStatistics(ImHelper.getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<MyJoinStatisticsEntity>>() {
                    @Override
                    public void onNext(@NonNull BaseBean<MyJoinStatisticsEntity> bean) {
                        if (view.isFragmentAdded()) {
                            if (bean.isSuccess()) {
                                view.showStatistics(bean.getData());
                            } else {
                                view.onError(new ExceptionHandle.CCBException(bean.getCode()));
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (view.isFragmentAdded()) {
                            view.onError(ExceptionHandle.handleException(e));
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }


    /**
     * Called by member injection right after construction; it hands this presenter to the view
     * through setPresenter.
     */
    void attachToView() {
        view.setPresenter(this);
    }
}
