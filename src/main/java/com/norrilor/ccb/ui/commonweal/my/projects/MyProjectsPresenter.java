/*
 * Loads one page of projects for the list view and reports it back, choosing the request by launch
 * mode: the user's own list or the general list. start reads the page number and timestamp from
 * the view, runs the request on the io scheduler and delivers the result on the main thread.
 * Results and errors reach the view only while it is still added. Each subscription is added to
 * one CompositeDisposable. attachView runs right after construction through member injection and
 * registers the presenter with its view.
 */
package com.norrilor.ccb.ui.commonweal.my.projects;

import com.norrilor.ccb.data.bean.BaseBean;
import com.norrilor.ccb.data.bean.BasePagerBean;
import com.norrilor.ccb.data.bean.CharitableProjectListEntity;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.http.ccb.CharitableProjectService;
import com.norrilor.ccb.ui.commonweal.my.adapter.holder.CommonwealViewHolder;
import com.norrilor.ccb.ui.im.ImHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

public class MyProjectsPresenter implements MyProjectsContract.Presenter {

    private MyProjectsContract.View view;
    private CharitableProjectService service;
    private int from;
    private CompositeDisposable disposables = new CompositeDisposable();

    @Inject
    public MyProjectsPresenter(MyProjectsContract.View view, CharitableProjectService service, int from) {
        this.view = view;
        this.service = service;
        this.from = from;
    }

    private void loadList() {
        // Here the timestamp is sent as a string, while loadMyList sends it as a long. Both
        // requests ask for 25 items per page.
        disposables.add(service.getList(ImHelper.getToken(), "" + view.getLastRequestTime(), 3, 0L, false, 0, null, view.getCurrentPage(), 25)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver() {
                    @Override
                    public void onNext(@NonNull Object o) {
                        // The observer is raw, so the emitted item is cast to the bean type here.
                        handleBean((BaseBean<BasePagerBean<CharitableProjectListEntity>>) o);
                    }

                    public void handleBean(@NonNull BaseBean<BasePagerBean<CharitableProjectListEntity>> baseBean) {
                        if (view.isActive()) {
                            // A response with a failure code is turned into a CCBException, so the
                            // view reports it the same way as a thrown error.
                            if (baseBean.isSuccess()) {
                                view.showProjects(baseBean.getData());
                            } else {
                                view.onError(new ExceptionHandle.CCBException(baseBean.getCode()));
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable t) {
                        if (view.isActive()) {
                            // Any Throwable is mapped to a CCBException by ExceptionHandle before
                            // it reaches the view.
                            view.onError(ExceptionHandle.handleException(t));
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    private void loadMyList() {
        disposables.add(service.getMyList(ImHelper.getToken(), view.getLastRequestTime(), 0, view.getCurrentPage(), 25)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(new DisposableObserver() {
                @Override
                public void onNext(@NonNull Object o) {
                    handleBean((BaseBean<BasePagerBean<CharitableProjectListEntity>>) o);
                }

                public void handleBean(@NonNull BaseBean<BasePagerBean<CharitableProjectListEntity>> baseBean) {
                    if (view.isActive()) {
                        if (baseBean.isSuccess()) {
                            view.showProjects(baseBean.getData());
                        } else {
                            view.onError(new ExceptionHandle.CCBException(baseBean.getCode()));
                        }
                    }
                }

                @Override
                public void onError(@NonNull Throwable t) {
                    if (view.isActive()) {
                        view.onError(ExceptionHandle.handleException(t));
                    }
                }

                @Override
                public void onComplete() {
                }
            }));

    }

    @Override
    public void start() {
        // Any other from value sends no request.
        if (from == CommonwealViewHolder.MY_PROJECTS) {
            loadMyList();
        } else if (from == CommonwealViewHolder.DONATE_PROJECTS) {
            loadList();
        }
    }

    public void setNeedsRefresh(boolean needsRefresh) {
        // While the fragment is detached the call is skipped, so the flag stays as it was.
        if(view.isActive()) {
            view.setNeedsRefresh(needsRefresh);
        }
    }

    @Inject
    void attachView() {
        view.setPresenter(this);
    }
}
