/*
 * Loads stored type -2 notifications on an io thread and starts a target-info sync for each
 * unsynced one. It delivers the list to the view on the main thread. Each callback that touches
 * the view checks isActive first. Broadcast arrivals come in through onNotificationReceived, and
 * clearing is delegated to the view, which also deletes the stored records.
 */
package com.norrilor.ccb.ui.msg.notification.likes;

import com.norrilor.ccb.data.db.CCBNotificationBean;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.ui.msg.notification.CCBNotificationHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * description 点赞通知界面
 */

public class LikesNotificationPresenter implements LikesNotificationContract.Presenter {
    private LikesNotificationContract.View view;
    /**
     * Collects the subscription made by each loadNotifications call.
     */
    private CompositeDisposable disposables;

    public LikesNotificationPresenter(LikesNotificationContract.View view) {
        this.view = view;
        this.disposables = new CompositeDisposable();

    }

    @Override
    public void start() {
        loadNotifications();
    }

    public void onNotificationReceived(CCBNotificationBean ntf) {
        if (view.isActive()) {
            view.addNotification(ntf);
        }
    }

    /**
     * Called by LikesPresenterMembersInjector right after construction; it hands this presenter to
     * the view.
     */
    void bindView() {
        view.setPresenter(this);
    }

    public void loadNotifications() {
        disposables.add(Observable.create(new ObservableOnSubscribe<List<CCBNotificationBean>>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<List<CCBNotificationBean>> e)
                    throws Exception {
                // Runs on the io scheduler set below, so the storage read stays off the main
                // thread.
                List<CCBNotificationBean> ntfs = CCBNotificationHelper.getNotificationsByTypes
                        (true, new Integer[]{-2});

                for (CCBNotificationBean ntf : ntfs) {
                    // Each unsynced item starts a sync whose callback redraws the list, but only
                    // if the view is still active.
                    if (ntf.getIsSync() == false) {
                        CCBNotificationHelper.syncTargetInfo(ntf, new CCBNotificationHelper.SyncCallback() {
                            @Override
                            public void onSynced() {
                                if (view.isActive()) {
                                    view.refreshList();
                                }
                            }
                        });
                    }
                }

                // Emits the whole list once and then completes.
                e.onNext(ntfs);
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<List<CCBNotificationBean>>() {

                    @Override
                    public void onNext(@NonNull List<CCBNotificationBean> value) {
                        // The view may have been detached by the time the result reaches the main
                        // thread.
                        if (view.isActive()) {
                            view.showNotifications(value);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (view.isActive()) {
                            // Converts the raw throwable to the app's CCBException before handing
                            // it to the view.
                            ExceptionHandle.CCBException ccbException = ExceptionHandle.handleException(e);
                            view.onError(ccbException);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * Ignored when the view is not added. Otherwise the view clears both its list and storage.
     */
    public void clearNotifications() {
        if (view.isActive()) {
            view.clearList();
        }
    }
}
