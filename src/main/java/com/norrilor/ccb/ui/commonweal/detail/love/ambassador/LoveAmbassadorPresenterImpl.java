/*
 * Loads ambassador pages for the view's target project from CharitableProjectService. start resets
 * to page 1 with a page size of 25 and fetches; loadPage fetches another page with that same size.
 * Each request runs on the io scheduler and reports on the main thread, and results or errors
 * reach the view only while isActive is true. The Dagger factory calls bindView right after
 * construction, which is how the view gets this presenter.
 */
package com.norrilor.ccb.ui.commonweal.detail.love.ambassador;

import com.norrilor.ccb.data.bean.BaseBean;
import com.norrilor.ccb.data.bean.BasePagerBean;
import com.norrilor.ccb.data.bean.MemberEntity;
import com.norrilor.ccb.http.CCBCode;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.http.ccb.CharitableProjectService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

public class LoveAmbassadorPresenterImpl implements LoveAmbassadorContract.LoveAmbassadorPresenter {
    private LoveAmbassadorContract.LoveAmbassadorView view;
    private CharitableProjectService service;
    private CompositeDisposable disposables;
    /**
     * Set to 1 by start and replaced by loadPage.
     */
    private long page;
    /**
     * Only start sets this, so loadPage relies on start having run first.
     */
    private int pageSize;


    public LoveAmbassadorPresenterImpl(LoveAmbassadorContract.LoveAmbassadorView view, CharitableProjectService service){
        this.view = view;
        // Collects every subscription that fetchMembers makes.
        this.disposables = new CompositeDisposable();
        this.service = service;
    }


    private void initPageSize(){
        this.pageSize = 25;
    }

    void bindView(){

        // Registers this presenter with the view; the fragment stores it for refresh and
        // load-more.
        view.setPresenter(this);
    }

    @Override
    public void start() {
        page = 1L;
        initPageSize();
        fetchMembers();
    }


    private void fetchMembers(){
        // page and pageSize are read when the request is made, so the values that start or
        // loadPage set just before are the ones sent.
        disposables.add(service.getAmbassadorList(view.getTargetId(), page, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<BasePagerBean<MemberEntity>>>() {
                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull BaseBean<BasePagerBean<MemberEntity>> valueBaseBean) {
                        handleResult(valueBaseBean);
                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                        // ExceptionHandle maps transport failures into the view's error type.
                        if (view.isActive()) {
                            view.onError(ExceptionHandle.handleException(e));
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    private void handleResult(@io.reactivex.annotations.NonNull BaseBean<BasePagerBean<MemberEntity>> valueBaseBean){
        // A success passes the page to showMembers; a failure status becomes a CCBException
        // carrying the server code, and a null body becomes an unknown-code error.
        if (view.isActive()) {
            if (valueBaseBean != null) {
                if (valueBaseBean.isSuccess()) {
                    view.showMembers(valueBaseBean.getData());
                } else {
                    view.onError(new ExceptionHandle.CCBException(valueBaseBean.getCode()));
                }
            } else {
                view.onError(ExceptionHandle.handleException(CCBCode.CCB_UNKNOWN));
            }
        }
    }

    @Override
    public void loadPage(long page) {
        // Overwrites the current page, so a later start returns to page 1.
        this.page = page;
        fetchMembers();
    }
}
