/*
 * Loads and saves the user's chat privacy options through the chat options service, passing the
 * current IM token. Each request runs on the IO scheduler and delivers results on the Android main
 * thread. Every subscription is added to one composite container. The dependency setup calls
 * attach after construction, which hands this presenter to the view.
 */
package com.norrilor.ccb.ui.personal.setting.privacy_setting;

import com.norrilor.ccb.data.bean.BaseBean;
import com.norrilor.ccb.data.bean.ChatOptionsEntity;
import com.norrilor.ccb.http.CCBCode;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.http.ccb.ChatOptionsService;
import com.norrilor.ccb.ui.im.ImHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

public class PrivacySettingPresenter implements PrivacySettingContract.Presenter {

    /**
     * Collects every subscription made by start and updateOptions in a single container.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    //关联Fragment(View层)
    private PrivacySettingContract.View view;

    private ChatOptionsService chatOptionsService;

    //定义PrivacySettingPresenter构造方法初始化数据变量
    public PrivacySettingPresenter(PrivacySettingContract.View view, ChatOptionsService chatOptionsService) {
        this.view = view;
        this.chatOptionsService = chatOptionsService;
    }

    @Override
    public void start() {
        disposables.add(chatOptionsService.getOption(ImHelper.getToken()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableObserver<BaseBean<ChatOptionsEntity>>(){

            @Override
            public void onNext(BaseBean<ChatOptionsEntity> value) {
                // Results that arrive after the fragment has left its activity are dropped, so the
                // view is not updated while detached.
                if (view.isActive()) {
                    int code = value.getCode();

                    // Only the success code shows the options; any other code becomes an exception
                    // carrying that code and is passed to the view's error display.
                    if (code == CCBCode.CCB_SUCCESS) {
                        view.showOptions(value.getData());
                    } else {
                        view.onError(new ExceptionHandle.CCBException(code));
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                if (view.isActive()) {
                    // Any thrown error is converted by ExceptionHandle into the same exception
                    // type the view displays.
                    view.onError(ExceptionHandle.handleException(e));
                }
            }

            @Override
            public void onComplete() {

            }
        }));
    }

    @Override
    public void updateOptions(boolean addMeNeedAuth, boolean searchMeByMobile, boolean searchMeByNickname) {
        // Sends all three flags in one request with the current IM token, so the server receives
        // the full set rather than the single changed option.
        disposables.add(chatOptionsService.update(ImHelper.getToken(), addMeNeedAuth, searchMeByMobile, searchMeByNickname).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableObserver<BaseBean<Void>>(){

            @Override
            public void onNext(BaseBean<Void> value) {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        }));
    }

    //关联该Presenter，在Activity中调用inject方法后才会被执行
    @Inject
    void attach() {
        //在Presenter初始化之后，关联该Presenter和View层
        view.setPresenter(this);

    }
}
