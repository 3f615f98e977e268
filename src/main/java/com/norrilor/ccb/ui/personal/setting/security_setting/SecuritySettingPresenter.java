/*
 * Presenter for the security settings screen that asks the member service whether a payment
 * password has been set and reports the answer to the view. checkPayPasswordState sends the
 * request with the IM token, runs it on an io thread and delivers on the main thread, keeping the
 * subscription in a CompositeDisposable. Results are dropped once the view reports it is no longer
 * added. attachToView must run after construction so the view gets this presenter.
 */
package com.norrilor.ccb.ui.personal.setting.security_setting;

import android.support.annotation.NonNull;

import com.norrilor.ccb.data.bean.BaseBean;
import com.norrilor.ccb.http.CCBCode;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.http.ccb.MemberService;
import com.norrilor.ccb.ui.im.ImHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

public class SecuritySettingPresenter implements SecuritySettingContract.Presenter
{
    private SecuritySettingContract.View view;
    private MemberService memberService;
    /**
     * Collects the subscriptions of requests started by this presenter.
     */
    private CompositeDisposable disposables;

    public SecuritySettingPresenter(@NonNull SecuritySettingContract.View view, @NonNull MemberService memberService)
    {
        this.view = view;
        this.memberService = memberService;
        this.disposables = new CompositeDisposable();
    }

    @Override
    public void start()
    {

    }

    @Override
    public void checkPayPasswordState()
    {
        disposables.add(memberService.hasPayPaw(ImHelper.getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<Boolean>>()
                {
                    @Override
                    public void onNext(BaseBean<Boolean> value)
                    {
                        handleResult(value);
                    }

                    private void handleResult(BaseBean<Boolean> result)
                    {
                        // The response can arrive after the view has been detached, so it is
                        // ignored then rather than touching a view that is gone.
                        if (view.isViewAdded())
                        {
                            int errorCode = result.getCode();
                            // -200 表示请求成功
                            if (errorCode == CCBCode.CCB_SUCCESS)
                            {
                                Boolean hasSet = result.getData();
                                // The Boolean payload is passed to the view as it came.
                                view.setPayPasswordState(hasSet);
                            } else
                            {
                                // 访问错误
                                view.onError(new ExceptionHandle.CCBException(errorCode));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e)
                    {
                        if (view.isViewAdded())
                        {
                            // Stream failures are mapped through ExceptionHandle.handleException
                            // before reaching the view, under the same added-view guard.
                            view.onError(ExceptionHandle.handleException(e));
                        }
                    }

                    @Override
                    public void onComplete()
                    {
                    }
                }));
    }

    /**
     * Run by the members injector right after the factory builds the presenter, so the view learns
     * its presenter.
     */
    void attachToView()
    {
        view.setPresenter(this);
    }
}
