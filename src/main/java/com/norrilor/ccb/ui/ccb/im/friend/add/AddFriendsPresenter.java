/*
 * Looks up one member's chat options through ChatOptionsService and reports the result to the
 * view. Dagger constructs it with the view and service and then calls attachView through its
 * members injector, so the view holds this presenter before use. loadChatOptions runs the request
 * on the io scheduler, delivers on the main thread and keeps the subscription in a
 * CompositeDisposable. Every outcome first checks view.isActive(), then dismisses the loading
 * state and either shows the options or shows the empty state and an error.
 */
package com.norrilor.ccb.ui.ccb.im.friend.add;

import com.norrilor.ccb.data.bean.BaseBean;
import com.norrilor.ccb.data.bean.ChatOptionsEntity;
import com.norrilor.ccb.http.CCBCode;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.http.ccb.ChatOptionsService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * Looks up the chat options of the searched member; results reach the view only while it is active.
 */
public class AddFriendsPresenter implements AddFriendsContract.Presenter {
    private AddFriendsContract.View view;
    private ChatOptionsService chatOptionsService;
    private CompositeDisposable disposables = new CompositeDisposable();

    public AddFriendsPresenter(AddFriendsContract.View view, ChatOptionsService chatOptionsService) {
        this.view = view;
        this.chatOptionsService = chatOptionsService;
    }

    @Override
    public void start() {

    }

    /**
     * Package-private so the generated members injector can call it right after construction.
     */
    void attachView() {
        view.setPresenter(this);
    }

    @Override
    public void loadChatOptions(long friendId) {
        // The single id is sent as a bracketed list, so id 42 becomes "[42]".
        disposables.add(chatOptionsService.getOptions("[" + friendId + "]")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<List<ChatOptionsEntity>>>() {
                    @Override
                    public void onNext(BaseBean<List<ChatOptionsEntity>> rs) {
                        // Results that arrive after the view is inactive are dropped, without
                        // dismissing the loading state or showing anything.
                        if (view.isActive()) {
                            view.dismissLoading();
                            if (rs.getCode() == CCBCode.CCB_SUCCESS) {
                                List<ChatOptionsEntity> list = rs.getData();
                                // Only the first entry is used, since only one id is asked for; a
                                // null or empty list gives null, which the view takes as no
                                // options.
                                view.showChatOptions(list != null && !list.isEmpty() ? list.get(0) : null);
                            } else {
                                // A non-success code clears the view and turns the code into a
                                // CCBException for the error display.
                                view.showEmpty();
                                view.onError(new ExceptionHandle.CCBException(rs.getCode()));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view.isActive()) {
                            view.dismissLoading();
                            view.showEmpty();
                            view.onError(ExceptionHandle.handleException(e));
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }
}
