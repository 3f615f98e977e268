// Stand-in for QQ sign-in's IUiListener (com.tencent.tauth).
package com.tencent.tauth;

/** Told how a QQ call ended. */
public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError uiError);

    void onCancel();
}
