/*
 * Drives the report screen. start passes the article to the view, then requests statistics on an
 * I/O thread and delivers the outcome on the main thread. The view is fixed at construction and
 * receives this presenter through attachView. Every callback checks isActive before touching the
 * view. Each subscription made here is added to one CompositeDisposable.
 */
package com.norrilor.ccb.ui.article.report;

import com.norrilor.ccb.data.bean.ArticleListEntity;
import com.norrilor.ccb.data.bean.ArticleStatisticsEntity;
import com.norrilor.ccb.data.bean.BaseBean;
import com.norrilor.ccb.http.CCBCode;
import com.norrilor.ccb.http.ccb.ArticleService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

/**
 * Loads statistics on start and passes them to the view, which compares them with the article's
 * counts.
 */
public class ArticleReportPresenter implements ArticleReportContract.ArticleReportPresenterContract {

    private ArticleReportContract.ArticleReportView view;
    /**
     * Holds the subscription created by each loadStatistics call.
     */
    private CompositeDisposable disposables;
    private ArticleService articleService;
    private ArticleListEntity entity;


    public ArticleReportPresenter(ArticleReportContract.ArticleReportView view, ArticleService articleService, ArticleListEntity entity) {
        this.view = view;
        this.articleService = articleService;
        this.entity = entity;
        disposables = new CompositeDisposable();
    }


    @Override
    public void start() {
        // setEntity has to come first, because showStatistics reads the entity the view was given.
        view.setEntity(entity);
        loadStatistics();
    }

    /**
     * Package-private and called by the members injector right after construction, so the fragment
     * receives this presenter.
     */
    void attachView() {
        view.setPresenter(this);
    }

    public void loadStatistics() {
        view.showLoading();
        // The request runs on Schedulers.io and its results are observed on the Android main
        // thread, where the view may safely be updated.
        disposables.add(articleService.getArticleStatistics(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<ArticleStatisticsEntity>>() {
                    @Override
                    public void onNext(BaseBean<ArticleStatisticsEntity> entityBaseBean) {
                        // Results that arrive after the fragment has detached are ignored.
                        if (view.isActive()) {
                            if (entityBaseBean != null) {
                                // Only CCB_SUCCESS leads to showStatistics; any other code, or a
                                // null body, shows the error.
                                if (entityBaseBean.getCode() == CCBCode.CCB_SUCCESS) {
                                    view.showStatistics(entityBaseBean.getData());
                                } else {
                                    view.showError();
                                }
                            } else {
                                view.showError();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view.isActive()) {
                            // The loading dialog is dismissed here too, because an Rx stream that
                            // ends in onError never reaches onComplete.
                            view.dismissLoading();
                            view.showError();
                        }
                    }

                    @Override
                    public void onComplete() {
                        // After a result, the dialog closes only here, once the stream completes.
                        if (view.isActive()) {
                            view.dismissLoading();
                        }
                    }
                }));
    }
}
