/*
 * Submits a donation for the logged-in user and turns the server reply into a view callback.
 * donate calls the record service on the IO scheduler, receives the reply on the main thread, and
 * hands it to handleResult; a failure is mapped through ExceptionHandle into view.onError. Each
 * callback is skipped when the view reports it is no longer active. The view reference comes from
 * the constructor, and attachToView gives the view this presenter in return.
 */
package com.norrilor.ccb.ui.commonweal.detail.love.help_donation;

import com.norrilor.ccb.data.bean.BaseBean;
import com.norrilor.ccb.http.CCBCode;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.http.ccb.ContributionRecordService;
import com.norrilor.ccb.ui.im.ImHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

/**
 * @desc 帮助
 */
public class HelpDonationPresenter  implements HelpDonationContract.Presenter {

    private HelpDonationContract.HelpDonationView view;
    private CompositeDisposable disposables;
    private ContributionRecordService recordService;

    public HelpDonationPresenter(HelpDonationContract.HelpDonationView view, ContributionRecordService recordService) {
        this.view = view;
        this.disposables = new CompositeDisposable();
        this.recordService = recordService;
    }

    @Override
    public void start() {

    }

    @Override
    public void donate(long projectId, String leaveMessage, int money) {

        // The session token is read from ImHelper at call time, and the subscription is added to
        // disposables alongside any earlier ones.
        Disposable disposable = recordService.walletDonated(ImHelper.getToken(), projectId, leaveMessage, "", "", money)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<Long>>() {
                    @Override
                    public void onNext(@NonNull BaseBean<Long> data) {

                        handleResult(data);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (view.isActive()) {
                            view.onError(ExceptionHandle.handleException(e));
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    public void handleResult(@NonNull BaseBean<Long> data) {

                        if (view.isActive()) {
                            if (data != null) {
                                if (data != null && data.isSuccess()) {
                                    view.onDonated(data.getData());
                                } else {
                                    ExceptionHandle.CCBException ccbException = ExceptionHandle.handleException(data.getCode());
                                    // For these two codes, the server's own error message replaces
                                    // the generic one mapped from the code; other failures keep
                                    // the mapped message.
                                    if(data.getCode() == -6003 || data.getCode() == -6006) {
                                        ccbException.setMessage(data.getError().getMessage());
                                    }
                                    view.onError(ccbException);
                                }
                            } else {
                                // A null reply is reported as CCB_UNKNOWN.
                                view.onError(ExceptionHandle.handleException(CCBCode.CCB_UNKNOWN));
                            }
                        }
                    }
                });
        disposables.add(disposable);
    }

    /**
     * Called by PresenterMembersInjector right after construction, completing the two-way link
     * with the view.
     */
    void attachToView() {
        view.setPresenter(this);
    }

}
