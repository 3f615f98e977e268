/*
 * Presenter for the fans list. It fetches pages of the user's followers and sends follow requests
 * through UserOperationService, passing the token from ImHelper with each call. Each request runs
 * on the io scheduler and delivers its result on the Android main thread, and the result reaches
 * the view only while view.isActive() holds. Every subscription is added to one
 * CompositeDisposable owned by the presenter. The view gets this presenter through attachView,
 * which FansPresenter_MembersInjector calls right after the factory builds the instance.
 */
package com.norrilor.ccb.ui.personal.fans;

import com.norrilor.ccb.data.bean.BaseBean;
import com.norrilor.ccb.data.bean.BasePagerBean;
import com.norrilor.ccb.data.bean.FollowBean;
import com.norrilor.ccb.http.CCBCode;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.http.ccb.UserOperationService;
import com.norrilor.ccb.ui.im.ImHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

public class FansPresenter implements FansContract.Presenter {

    private FansContract.View view;
    private UserOperationService userService;
    /**
     * Collects the observers of both requests so they can be disposed together.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    public FansPresenter(FansContract.View view, UserOperationService userService){
        this.view = view;
        this.userService = userService;
    }

    /**
     * Called by FansPresenter_MembersInjector once the presenter is built; it hands this presenter
     * to the view.
     */
    void attachView() {
        view.setPresenter(this);
    }

    @Override
    public void start() {
    }

    /**
     * Asks the service to follow memberId. Success shows the follow-success state. Any other
     * response code is wrapped in a CCBException and reported through view.onError, the same
     * method a transport or parsing failure reaches.
     */
    @Override
    public void follow(long memberId) {
        disposables.add(userService.followMember(ImHelper.getToken(), memberId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(new DisposableObserver<BaseBean<Void>>() {
                private void handleFollowResult(BaseBean<Void> data) {
                    // The response can arrive after the screen is gone, so the view is only
                    // touched while it reports itself active.
                    if (view.isActive()) {
                        int code = data.getCode();
                        if (code == CCBCode.CCB_SUCCESS) {
                            view.showFollowSuccess();
                        } else {
                            view.onError(new ExceptionHandle.CCBException(code));
                        }
                    }
                }

                @Override
                public void onNext(BaseBean<Void> data) {
                    handleFollowResult(data);
                }

                @Override
                public void onError(Throwable e) {
                    // The raw throwable goes through ExceptionHandle before it reaches the view.
                    if (view.isActive()) {
                        view.onError(ExceptionHandle.handleException(e));
                    }
                }

                @Override
                public void onComplete() {

                }
            }));
    }

    @Override
    public void loadFans(long page, int pageSize) {
        // Loads one page of the user's fans. The page number and size go to the service unchanged.
        disposables.add(userService.getFollowMe(ImHelper.getToken(), page, pageSize)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(new DisposableObserver<BaseBean<BasePagerBean<FollowBean>>>() {

                private void handleFansResult(BaseBean<BasePagerBean<FollowBean>> data) {
                    if (view.isActive()) {
                        int code = data.getCode();
                        // A non-success code here is shown as a failed load-more, not passed to
                        // onError as follow() does.
                        if (code == CCBCode.CCB_SUCCESS) {
                            BasePagerBean<FollowBean> bean = data.getData();
                            view.showFans(bean);
                        } else {
                            view.showLoadMoreFailed();
                        }
                    }
                }

                @Override
                public void onNext(BaseBean<BasePagerBean<FollowBean>> data) {
                    handleFansResult(data);
                }

                @Override
                public void onError(Throwable e) {
                    if (view.isActive()) {
                        view.onError(ExceptionHandle.handleException(e));
                    }
                }

                @Override
                public void onComplete() {

                }
            }));
    }
}
