/*
 * Asks the member service whether an account can be used, then tells the view to go on to auth or
 * to show an error. It becomes usable only after attachView registers it with its view, which
 * happens as the presenter is created. Requests run on the io scheduler and their results arrive
 * on the Android main thread. Each subscription is added to a shared CompositeDisposable.
 */
package com.norrilor.ccb.ui.member.ccb_login_account;

import com.norrilor.ccb.data.bean.BaseBean;
import com.norrilor.ccb.http.CCBCode;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.http.ccb.MemberService;
import com.norrilor.ccb.http.thirdparty.WXService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

public class LoginAccountPresenter implements LoginAccountContract.Presenter
{
    private LoginAccountContract.View view;
    private MemberService memberService;
    private WXService wxService;
    private CompositeDisposable disposables = new CompositeDisposable();

    public LoginAccountPresenter(LoginAccountContract.View view, MemberService memberService,
                                 WXService wxService)
    {
        this.view = view;
        this.memberService = memberService;
        this.wxService = wxService;
    }

    @Override
    public void start ()
    {

    }

    void attachView ()
    {
       view.setPresenter(this);
    }

    @Override
    public void checkAccount(String account)
    {
      disposables.add(memberService.checkAccount(account).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableObserver(){
            @Override
            public void onError(Throwable e)
            {
                // Any error from the request is turned into a CCBException by ExceptionHandle, and
                // it reaches the view only while the view is still added.
                if (view.isActive())
                    view.onError(ExceptionHandle.handleException(e));
            }

            @Override
            public void onNext(Object o)
            {
                handleBean((BaseBean) o);
            }

            @Override
            public void onComplete()
            {

            }

            public void handleBean(BaseBean baseBean)
            {
                if (view.isActive())
                {
                    int status = baseBean.getCode();
                    // A CCB_SUCCESS code moves on to auth. Any other code, such as the CCB_EXIST
                    // the fragment handles, is wrapped in a CCBException carrying that code.
                    if (status == CCBCode.CCB_SUCCESS)
                        view.goToAuth();
                    else
                        view.onError(new ExceptionHandle.CCBException(status));
                }
            }
        }));
    }
}
