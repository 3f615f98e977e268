// Stand-in for NetEase IM UIKit's LoginSyncDataStatusObserver: tells when the data of a new login is ready.
package com.netease.nim.uikit;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK stand-in keeps the account's data in this process, so it is ready once the client is
 * logged in.
 */
public class LoginSyncDataStatusObserver {

    private static final LoginSyncDataStatusObserver INSTANCE = new LoginSyncDataStatusObserver();

    public static LoginSyncDataStatusObserver getInstance() {
        return INSTANCE;
    }

    private final List<Observer<Void>> observers = new ArrayList<>();
    private boolean synced;

    private final Observer<StatusCode> statusObserver = new Observer<StatusCode>() {
        @Override
        public void onEvent(StatusCode code) {
            // In this stub a LOGINED status counts as the data being synced. The UIKit instead
            // waits for the SDK's login sync data status to report SYNC_COMPLETED.
            if (code == StatusCode.LOGINED) {
                onSynced();
            } else if (code == StatusCode.UNLOGIN || code.wontAutoLogin()) {
                synced = false;
            }
        }
    };

    void start() {
        synced = NIMClient.getStatus() == StatusCode.LOGINED;
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(statusObserver, true);
    }

    private void onSynced() {
        synced = true;
        List<Observer<Void>> waiting = new ArrayList<>(observers);
        observers.clear();
        for (Observer<Void> observer : waiting) {
            observer.onEvent(null);
        }
    }

    /**
     * Returns true when the data is ready already; else the observer is told once, when it is.
     */
    public boolean observeSyncDataCompletedEvent(Observer<Void> observer) {
        if (synced) {
            return true;
        }
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
        return false;
    }
}
