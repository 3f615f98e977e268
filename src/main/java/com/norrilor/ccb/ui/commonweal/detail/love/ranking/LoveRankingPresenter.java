/*
 * Fetches the ranking list and the user's own ranking from the contribution service and passes the
 * results to the view. Both requests run on the io scheduler and are delivered on the Android main
 * thread. Each onNext and onError first asks the view whether it is still active. Every request is
 * added to one CompositeDisposable created with the presenter. A response whose bean reports
 * failure reaches the view as an error built from its code, just like a thrown error.
 */
package com.norrilor.ccb.ui.commonweal.detail.love.ranking;

import com.norrilor.ccb.data.bean.BaseBean;
import com.norrilor.ccb.data.bean.BasePagerBean;
import com.norrilor.ccb.data.bean.ContributionRecordListEntity;
import com.norrilor.ccb.data.bean.RankingInfoBean;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.http.ccb.ContributionRecordService;
import com.norrilor.ccb.ui.im.ImHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

public class LoveRankingPresenter implements LoveRankingContract.Presenter {

    private LoveRankingContract.View view;
    /**
     * Collects every subscription that start and loadMyRanking begin.
     */
    private CompositeDisposable disposables;
    private ContributionRecordService service;
    private long projectId;

    public LoveRankingPresenter(LoveRankingContract.View view, ContributionRecordService service,long projectId) {
        this.view = view;
        this.disposables = new CompositeDisposable();
        this.service = service;
        this.projectId = projectId;
    }

    /**
     * Asks for one page of the project's list with a page size of 25. Each call starts a new
     * request, even while an earlier one is still running.
     */
    @Override
    public void start() {
        // The page is taken from the view when the request is built, so the view must update it
        // before calling start.
        disposables.add(service.getContributionRankingMemberList(projectId,view.getPage(), 25L)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<BasePagerBean<ContributionRecordListEntity>>>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Thrown errors are converted by ExceptionHandle into the exception type
                        // the view accepts.
                        if (view.isActive()) {
                            view.onError(ExceptionHandle.handleException(e));
                        }
                    }

                    @Override
                    public void onNext(@NonNull BaseBean<BasePagerBean<ContributionRecordListEntity>> bean) {
                        if (view.isActive()) {
                            // A bean that reports failure becomes a CCBException built from its
                            // code, so the view handles it the same way as a thrown error.
                            if (bean.isSuccess()) {
                                view.showRankingList(bean.getData());
                            } else {
                                view.onError(new ExceptionHandle.CCBException(bean.getCode()));
                            }
                        }
                    }
                }));
    }

    @Override
    public void loadMyRanking() {
        // The token comes from the logged-in session.
        disposables.add(service.getMyRankingInfo(ImHelper.getToken(),projectId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<RankingInfoBean>>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if(view.isActive()){
                            view.onError(ExceptionHandle.handleException(e));
                        }
                    }

                    @Override
                    public void onNext(@NonNull BaseBean<RankingInfoBean> rankingInfoBeanBaseBean) {
                       // Results for a view that is no longer added are dropped.
                       if(view.isActive()){
                           if(rankingInfoBeanBaseBean.isSuccess()){
                                view.showMyRanking(rankingInfoBeanBaseBean.getData());
                           }else{
                               view.onError(new ExceptionHandle.CCBException(rankingInfoBeanBaseBean.getCode()));
                           }
                       }
                    }
                }));
    }

    /**
     * Called by the members injector right after construction, handing this presenter to the view
     * through setPresenter.
     */
    void bindView() {
        view.setPresenter(this);
    }
}
