/*
 * Presenter for the search screen. It records each query in the local search history, sends the
 * query to the service matching the search type, and pushes results back to the view. Every
 * request runs on the io scheduler, delivers on the Android main thread, and is added to one
 * CompositeDisposable. Callbacks that show results or errors first check isActive(), and failed
 * hot-key and search requests become null results rather than exceptions. The view and services
 * arrive through the constructor, and attachView must run afterwards so the view has its
 * presenter.
 */
package com.norrilor.ccb.ui.search;

import android.content.Intent;

import com.norrilor.ccb.data.bean.BaseBean;
import com.norrilor.ccb.data.bean.BasePagerBean;
import com.norrilor.ccb.data.bean.DynamicListEntity;
import com.norrilor.ccb.data.bean.HotKeyEntity;
import com.norrilor.ccb.data.bean.ServiceListEntity;
import com.norrilor.ccb.data.bean.ShoppingListEntity;
import com.norrilor.ccb.data.db.SearchHistoryBean;
import com.norrilor.ccb.data.db.SearchHistoryDao;
import com.norrilor.ccb.data.enum_type.OperationTypeEnum;
import com.norrilor.ccb.data.enum_type.SearchTypeEnum;
import com.norrilor.ccb.data.enum_type.TargetTypeEnum;
import com.norrilor.ccb.http.CCBCode;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.http.ccb.CommentService;
import com.norrilor.ccb.http.ccb.HelpServiceService;
import com.norrilor.ccb.http.ccb.MomentService;
import com.norrilor.ccb.http.ccb.StreetService;
import com.norrilor.ccb.http.ccb.UserOperationService;
import com.norrilor.ccb.ui.im.ImHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

/**
 * 搜索
 */

public class SearchPresenter implements SearchContract.Presenter {
    /**
     * Receives setSearchType in the constructor and setPresenter in attachView; every later
     * callback goes back to this same view.
     */
    private SearchContract.View view;
    /**
     * Holds the subscription of every request this presenter starts, so all of them can be
     * disposed together.
     */
    private CompositeDisposable disposables;
    private UserOperationService userOperationService;
    private StreetService streetService;
    private MomentService momentService;
    private HelpServiceService helpServiceService;
    /**
     * Set only when page is 1 and sent as a string with every later page, so all pages of one
     * shopping or moment search carry the same stamp.
     */
    private long lastSearchTime;

    private CommentService commentService;

    /**
     * Calls setSearchType before setPresenter, which attachView runs only after construction. The
     * view must therefore accept calls before it has a presenter.
     */
    public SearchPresenter(SearchContract.View view,
                           SearchTypeEnum searchType,
                           UserOperationService userOperationService,
                           StreetService streetService,
                           MomentService momentService,
                           HelpServiceService helpServiceService,
                           CommentService commentService) {
        this.view = view;
        this.view.setSearchType(searchType);
        // Created before any request method can run, since each of them adds to it.
        disposables = new CompositeDisposable();
        this.userOperationService = userOperationService;
        this.streetService = streetService;
        this.momentService = momentService;
        this.helpServiceService = helpServiceService;
        this.commentService = commentService;
    }

    @Override
    public void start() {
    }

    @Override
    public void loadHotKeys(int searchType) {
        // The searchType argument is echoed back in every showHotKeys call, so the view can match
        // a response to the type it asked for; the other two arguments are fixed.
        disposables.add(userOperationService.getHotKeyWord(searchType, 0, 12)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<BasePagerBean<HotKeyEntity>>>() {
                    @Override
                    public void onNext(BaseBean<BasePagerBean<HotKeyEntity>> result) {
                        if (view.isActive()) {

                            // The list reaches the view only when the result exists, reports
                            // success and carries data. Any other outcome, like an error, shows
                            // null instead.
                            if (result != null
                                    && result.isSuccess()
                                    && result.getData() != null
                                    ) {
                                view.showHotKeys(searchType, result.getData().getData());
                            } else {
                                view.showHotKeys(searchType, null);
                            }

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view.isActive()) {
                            view.showHotKeys(searchType, null);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    /**
     * SearchPresenter_MembersInjector calls this right after construction; until then the view has
     * no presenter.
     */
    void attachView() {
        view.setPresenter(this);
    }

    /**
     * Forwards the result only while the view is active; otherwise it is dropped.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (view.isActive()){
            view.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void recordShare(long id) {
        // The share is recorded against a MOMENTS target (the fragment shares moments only). The
        // response and any error are ignored.
        disposables.add(userOperationService.add(ImHelper.getToken(), id, OperationTypeEnum.SHARE.getType(), TargetTypeEnum.MOMENTS.getType())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<Void>>() {

                    @Override
                    public void onNext(BaseBean<Void> result) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    @Override
    public void submitComment(long id, String content) {

        // Posts the comment against a MOMENTS target with the given id and content; the remaining
        // arguments are sent as null.
        disposables.add(commentService.submitComment(
                ImHelper.getToken(),
                TargetTypeEnum.MOMENTS.getType(),
                id,
                null,
                null,
                content,
                null,
                null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<Integer>>() {

                    @Override
                    public void onNext(BaseBean<Integer> result) {
                        if (view.isActive()) {
                            // There are three outcomes. Success calls onSubmitSuccess. A
                            // non-success result reports the server's code and message through
                            // onError. A missing result reports a program error and then
                            // onSubmitFailed.
                            if (result != null) {
                                if (result.isSuccess()) {
                                    view.onSubmitSuccess();
                                } else {
                                    view.onError(new ExceptionHandle.CCBException(result.getCode(), result.getError()));
                                }
                            } else {
                                view.onError(new ExceptionHandle.CCBException(CCBCode.CCB_PROGRAM_ERROR));
                                view.onSubmitFailed();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any error from the request ends the same way as a missing result: a
                        // program error followed by onSubmitFailed.
                        if (view.isActive()) {
                            view.onError(new ExceptionHandle.CCBException(CCBCode.CCB_PROGRAM_ERROR));
                            view.onSubmitFailed();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                }));

    }

    /**
     * 点赞(取消点赞)
     */
    @Override
    public void setFabulous(long momentId, boolean isFabulous) {
        Observable observable;
        // true adds a FABULOUS operation on the moment and false cancels it; both use the current
        // token and the MOMENTS target type.
        if (isFabulous) {
            observable = userOperationService.add(ImHelper.getToken(),
                    momentId,
                    OperationTypeEnum.FABULOUS.getType(),
                    TargetTypeEnum.MOMENTS.getType());
        } else {
            observable = userOperationService.cancel(ImHelper.getToken(),
                    momentId,
                    OperationTypeEnum.FABULOUS.getType(),
                    TargetTypeEnum.MOMENTS.getType());
        }

        // Because observable is a raw type, subscribeWith's result loses its generic type, so the
        // cast is needed. It holds because the observer passed in is a DisposableObserver.
        disposables.add((Disposable) observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<Void>>() {

                    @Override
                    public void onNext(BaseBean<Void> result) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    @Override
    public void search(SearchTypeEnum searchType, String content, long page) {

        // The history update runs before every search, whatever the page. If any of these three
        // calls throws, the rest are skipped and the exception is dropped, so the search below
        // still runs.
        try {
            SearchHistoryDao.deleteSearchHistory(content);
            SearchHistoryDao.insertSearchHistory(new SearchHistoryBean(content, System.currentTimeMillis()));
            view.refreshHistory();
        } catch (Exception e) {
        }
        // Only page 1 starts a new search. For example, page 1 at time 1000 sets lastSearchTime to
        // 1000, and pages 2, 3 and so on then all send "1000".
        if (page == 1) {
            view.showLoading();
            lastSearchTime = System.currentTimeMillis();
        }

        // Routes by type: GO_SHOPPING goes to the street list, SERVICE to the help service list,
        // and DYNAMIC to the moment list.
        if (searchType == SearchTypeEnum.GO_SHOPPING) {
            loadShoppingList(content, page);
        } else if (searchType == SearchTypeEnum.PRODUCT) {

        } else if (searchType == SearchTypeEnum.SERVICE) {
            loadServiceList(content, page);
        } else if (searchType == SearchTypeEnum.DYNAMIC) {
            loadDynamicList(content, page);
        }

    }

    /**
     * 加载购物列表数据
     */
    private void loadShoppingList(String content, long page) {
        // Uses the page and content that search() received. The response goes to showSearchResult
        // as the pager data, or as null on failure, missing data or error.
        disposables.add(streetService.getList(
                ImHelper.getToken(),
                0,
                "" + lastSearchTime,
                ImHelper.getLongitude(),
                ImHelper.getLatitude(),
                0,
                -1,
                0,
                0,
                0,
                content,
                12,
                page,
                25,
                null,
                null).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<BasePagerBean<ShoppingListEntity>>>() {

                    @Override
                    public void onNext(@NonNull BaseBean<BasePagerBean<ShoppingListEntity>> result) {
                        if (view.isActive()) {
                            if (result != null && result.isSuccess()
                                    && result.getData() != null) {
                                view.showSearchResult(result.getData());
                            } else {
                                view.showSearchResult(null);
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (view.isActive()) {
                            view.showSearchResult(null);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    /**
     * 加载动态列表数据
     */
    public void loadDynamicList(String content, long page) {
        // Public, but it reads lastSearchTime, which only search() sets on page 1. Called
        // directly, it sends the stamp of the last page-1 search, or "0" if there was none.
        disposables.add(momentService.getList(
                ImHelper.getToken(),
                0,
                lastSearchTime + "",
                -1,
                false,
                false,
                ImHelper.getLongitude(),
                ImHelper.getLatitude(),
                0,
                0,
                0,
                content,
                page,
                25)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<BasePagerBean<DynamicListEntity>>>() {

                    @Override
                    public void onNext(BaseBean<BasePagerBean<DynamicListEntity>> result) {
                        if (view.isActive()) {
                            if (result != null && result.isSuccess()
                                    && result.getData() != null) {
                                view.showSearchResult(result.getData());
                            } else {
                                view.showSearchResult(null);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view.isActive()) {
                            view.showSearchResult(null);
                        }
                    }

                    // RxJava calls onComplete only when the stream ends without error, so loading
                    // is dismissed after a successful response but not from onError.
                    @Override
                    public void onComplete() {
                        view.dismissLoading();
                    }
                }));
    }

    /**
     * 加载服务列表数据
     */
    private void loadServiceList(String content, long page) {

        // Unlike the shopping and moment requests, this one does not read lastSearchTime, so pages
        // are requested by number and content alone.
        disposables.add(helpServiceService.getList(
                ImHelper.getToken(),
                0L,
                -1,
                0,
                0,
                0,
                false,
                ImHelper.getLongitude(),
                ImHelper.getLatitude(),
                0,
                0,
                0,
                content,
                page,
                25)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<BasePagerBean<ServiceListEntity>>>() {

                    @Override
                    public void onNext(BaseBean<BasePagerBean<ServiceListEntity>> result) {
                        if (view.isActive()) {
                            if (result != null && result.isSuccess()
                                    && result.getData() != null) {
                                view.showSearchResult(result.getData());
                            } else {
                                view.showSearchResult(null);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view.isActive()) {
                            view.showSearchResult(null);
                        }
                    }

                    @Override
                    public void onComplete() {
                        view.dismissLoading();
                    }
                }));
    }
}
