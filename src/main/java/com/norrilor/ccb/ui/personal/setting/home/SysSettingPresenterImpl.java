/*
 * Runs the settings screen's background work and reports the results to its view. Cache size and
 * cache clearing read CacheManager on the computation scheduler, and logout calls MemberService on
 * the io scheduler. Results come back on the main thread and reach the view only while isActive is
 * true. Construction takes the service and the view, then injection calls attachView, which hands
 * this presenter to the view, and the view later calls start. The disposable of each request is
 * kept in one shared CompositeDisposable.
 */
package com.norrilor.ccb.ui.personal.setting.home;

import android.support.annotation.NonNull;

import com.norrilor.ccb.data.bean.BaseBean;
import com.norrilor.ccb.http.ccb.MemberService;
import com.norrilor.ccb.ui.im.ImHelper;
import com.norrilor.ccb.util.CacheManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

/**
 * Description:系统设置
 */

public class SysSettingPresenterImpl implements SysSettingContract.SysSettingPresenter {
    private SysSettingContract.SysSettingView view;
    /**
     * Collects the disposable of every request this presenter starts.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    private MemberService memberService;

    @Inject
    public SysSettingPresenterImpl(@NonNull MemberService memberService, @NonNull SysSettingContract.SysSettingView view) {
        this.memberService = memberService;
        this.view = view;
    }


    /**
     * Only loads the cache size; the fragment calls this from onCreateView.
     */
    @Override
    public void start() {
        loadCacheSize();
    }

    @Override
    public void logout() {
        // The token is read when this runs. The server reply and any error are ignored, so a
        // failed call does not stop the local logout.
        Disposable disposable = memberService.logout(ImHelper.getToken()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableObserver<BaseBean<Void>>() {
            @Override
            public void onNext(BaseBean<Void> baseBean) {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
        disposables.add(disposable);
    }

    @Override
    public void clearCache() {
        // Emits the Boolean returned by CacheManager.clearCache. A thrown exception goes to
        // onError, which reports it the same way as false.
        Disposable disposable = Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
                e.onNext(CacheManager.getInstance().clearCache());
            }
        }).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableObserver<Boolean>() {
            @Override
            public void onNext(Boolean cleared) {
                // The view answers by calling loadCacheSize, so each delivered result is followed
                // by a size refresh.
                if (view.isActive()) view.showClearCacheResult(cleared);
            }

            @Override
            public void onError(Throwable e) {
                if (view.isActive()) view.showClearCacheResult(false);
            }

            @Override
            public void onComplete() {

            }
        });
        disposables.add(disposable);
    }

    @Override
    public void loadCacheSize() {
        // Computes the size text off the main thread; on error the label stays as it was.
        Disposable disposable = Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                e.onNext(CacheManager.getInstance().getCacheSize());
            }
        }).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableObserver<String>() {
            @Override
            public void onNext(String size) {
                if (view.isActive()) view.showCacheSize(size);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
        disposables.add(disposable);
    }

    @Inject
    void attachView() {
        // Runs once per presenter, right after construction, through the members injector, so the
        // view gets this presenter before the factory returns it.
        view.setPresenter(this);
    }
}
