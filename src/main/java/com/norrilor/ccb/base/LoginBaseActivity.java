/*
 * Makes activities react to IM login state. An online-status observer is registered in onCreate
 * and removed in onDestroy. For any status from which the SDK will not log in again by itself, a
 * live activity gets onKickOut. Each resume also finishes the activity when ImHelper reports that
 * the user should exit.
 */
package com.norrilor.ccb.base;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.norrilor.ccb.ui.im.ImHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;

public abstract class LoginBaseActivity extends BaseActivity {

  Observer<StatusCode> statusObserver = new Observer<StatusCode>() {
    @Override
    public void onEvent(StatusCode statusCode) {
      handleStatus(statusCode);
    }

    private void handleStatus(StatusCode status) {
      if (status.wontAutoLogin()) {
        // A kick-out that arrives after destruction is dropped, so subclasses never handle it on a
        // dead activity.
        if (!isDestroyedCompatible()) {
          onKickOut(status);
        }
      }
    }
  };

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(statusObserver, true);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(statusObserver, false);
  }

  @Override
  protected void onResume() {
    super.onResume();
    finishIfLoggedOut();
  }

  protected void finishIfLoggedOut() {
    if (ImHelper.shouldExit()) {
      finish();
    }
  }

  public abstract void onKickOut(StatusCode status);
}
