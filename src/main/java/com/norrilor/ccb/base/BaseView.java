/*
 * View contract: takes its presenter T, toggles loading, receives CCBException errors.
 */
package com.norrilor.ccb.base;

import com.norrilor.ccb.http.ExceptionHandle;

public interface BaseView<T> {
    void setPresenter(T presenter);
    void showLoading();
    void dismissLoading();
    void onError(ExceptionHandle.CCBException apiThrowable);

}
