/*
 * Loads a contact's stored SMS history into the view and sends new messages through FriendService.
 * Each send is first saved locally as unsent, then posted on an IO thread. The result is handled
 * on the main thread: success marks and updates the saved record, and any outcome appends the
 * message to the view if it is still active. attach runs right after construction, so the view
 * holds this presenter before it calls start.
 */
package com.norrilor.ccb.ui.ccb.im.sms;

import com.norrilor.ccb.base.CCBApplication;
import com.norrilor.ccb.data.bean.BaseBean;
import com.norrilor.ccb.data.db.LContactBean;
import com.norrilor.ccb.data.db.LContactDao;
import com.norrilor.ccb.data.db.SmsMsgBean;
import com.norrilor.ccb.http.CCBCode;
import com.norrilor.ccb.http.ccb.FriendService;
import com.norrilor.ccb.ui.im.ImHelper;

import javax.inject.Inject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

public class SmsMessagePresenter implements SmsContract.SmsPresenter {
    private SmsContract.SmsView view;
    private LContactBean contact;
    private FriendService friendService;
    private CompositeDisposable disposables;

    @Inject
    public SmsMessagePresenter(SmsContract.SmsView view, FriendService friendService, LContactBean contact) {
        this.view = view;
        this.contact = contact;
        this.friendService = friendService;
        disposables = new CompositeDisposable();
    }

    @Override
    public void start() {
        // Attaches the contact to the application's DAO session so that getSmsMsgList can read its
        // messages from the database.
        contact.__setDaoSession(CCBApplication.getDaoSession());
        view.showMessages(contact.getSmsMsgList());
    }

    @Override
    public void sendMessage(String msg) {
        final SmsMsgBean smsMessage = new SmsMsgBean();
        smsMessage.setPhone(contact.getPhone());
        smsMessage.setMessage(msg);
        smsMessage.setSuccess(false);
        // Saved before the request so the message exists locally even if the send never finishes.
        // Its success flag stays false unless onNext sees the success code.
        LContactDao.insertSmsMessage(smsMessage);
        // Token, phone and text go to the service. subscribeOn moves the request to an IO thread,
        // and observeOn brings callbacks back to the main thread, where the view is touched.
        friendService
                .sendSmsMsg(ImHelper.getToken(), contact.getPhone(), msg)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<Void>>() {
                    @Override
                    public void onNext(BaseBean<Void> voidBaseBean) {
                        // The database update also sits inside this check, so it runs only while
                        // the view is still added.
                        if (view.isActive()) {
                            // a code of -200 marks the message as sent
                            if (voidBaseBean != null && voidBaseBean.getCode() == CCBCode.CCB_SUCCESS) {
                                smsMessage.setSuccess(true);
                                LContactDao.updateSmsMessage(smsMessage);
                            }
                            // A refused message is appended too, with its unsent state.
                            view.addMessage(smsMessage);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failed messages are shown with their unsent state.
                        if (view.isActive()) {
                            view.addMessage(smsMessage);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    // Called by Dagger after construction to register with the view
    @Inject
    void attach() {
        view.setPresenter(this);
    }

}
