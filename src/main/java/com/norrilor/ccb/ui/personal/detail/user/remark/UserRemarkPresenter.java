/*
 * Sends a friend remark update through FriendService and routes the outcome to the view. The
 * request runs on the io scheduler and reports back on the main thread. A response code equal to
 * CCBCode.CCB_SUCCESS leads to onRemarkSaved, while any other code or a thrown error leads to
 * onError. Every callback first checks view.isActive, so results for a detached view are dropped.
 */
package com.norrilor.ccb.ui.personal.detail.user.remark;

import com.norrilor.ccb.data.bean.BaseBean;
import com.norrilor.ccb.http.CCBCode;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.http.ccb.FriendService;
import com.norrilor.ccb.ui.im.ImHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

public class UserRemarkPresenter implements UserRemarkContract.Presenter {

    private CompositeDisposable disposables = new CompositeDisposable();
    private UserRemarkContract.View view;
    private FriendService friendService;

    public UserRemarkPresenter(UserRemarkContract.View view, FriendService friendService) {
        this.view = view;
        this.friendService = friendService;
    }

    /**
     * The members injector calls this right after construction; until then the view has no
     * presenter to call.
     */
    void attachView() {
        view.setPresenter(this);
    }

    @Override
    public void start() {
    }

    @Override
    public void updateRemark(long friendId, String remark) {
        // The login token is sent together with friendId and remark.
        disposables.add(friendService.setFriendRemark(ImHelper.getToken(), friendId, remark)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean>() {

                    public void handleResponse(@NonNull BaseBean baseBean) {
                        if (view.isActive()) {
                            int code = baseBean.getCode();
                            // -200 is the success code
                            if (code == CCBCode.CCB_SUCCESS) {
                                view.onRemarkSaved();
                            } else {
                                // A non-success code becomes a CCBException carrying that code,
                                // and the view shows it as a toast message.
                                view.onError(new ExceptionHandle.CCBException(code));
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (view.isActive()) {
                            // Thrown errors are converted by ExceptionHandle into the same
                            // exception type that the view displays.
                            view.onError(ExceptionHandle.handleException(e));
                        }
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onNext(@NonNull BaseBean baseBean) {
                        // Each emitted BaseBean is handled right away, so onComplete needs no
                        // action.
                        handleResponse(baseBean);
                    }
                }));
    }
}
