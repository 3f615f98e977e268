/*
 * Presents the edit-profile screen: start shows the member it was built with, saveMember sends a
 * member's fields to the member service, and uploadAvatar uploads an image file and hands the
 * returned url to the view. Both network calls run on the io scheduler and deliver results on the
 * Android main thread, and their subscriptions are collected in one CompositeDisposable. Each
 * callback that touches the view first checks view.isActive, so results arriving after the view is
 * gone are dropped.
 */
package com.norrilor.ccb.ui.personal.edit_data;

import android.support.annotation.NonNull;

import com.norrilor.ccb.data.bean.BaseBean;
import com.norrilor.ccb.data.bean.MemberEntity;
import com.norrilor.ccb.data.bean.UploadResultEntity;
import com.norrilor.ccb.http.CCBCode;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.http.ccb.MemberService;
import com.norrilor.ccb.http.upload.ProgressListener;
import com.norrilor.ccb.http.upload.UploadService;
import com.norrilor.ccb.http.upload.UploadUtils;
import com.norrilor.ccb.ui.im.ImHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

/**
 * Keeps the view, both services and the member for the life of the screen; because the view
 * reference is never cleared, callbacks rely on isActive instead.
 */
public class EditDataPresenter implements EditDataContract.Presenter {

    private EditDataContract.View view;//界面View接口

    //region /////////  实例域  /////////
    private MemberService memberService;

    private UploadService uploadService;

    /**
     * Collects the subscriptions of saveMember and uploadAvatar, so they can be disposed together.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    /**
     * The member shown by start; saveMember sends the entity it is given, not this one.
     */
    private MemberEntity member;
    //endregion

    public EditDataPresenter(@NonNull EditDataContract.View view, @NonNull MemberService memberService,
                             @NonNull UploadService uploadService, MemberEntity member) {
        this.view = view;
        this.memberService = memberService;
        this.uploadService = uploadService;
        this.member = member;
    }

    /**
     * Shows the exit dialog only while the view is active; otherwise the call does nothing.
     */
    public void confirmExit() {
        if (view.isActive()) {
            view.showExitDialog();
        }
    }

    /**
     * Displays the member given at construction; nothing is fetched from the network here.
     */
    @Override
    public void start() {
        if (view.isActive()) {
            view.showMember(member);
        }
    }

    /**
     * Sends the given member's fields after the token, in the order updateInfo declares them; the
     * response code then decides between success and an error on the view.
     */
    public void saveMember(MemberEntity memberEntity) {
        // The request runs on the io scheduler and its result is observed on the main thread,
        // where Android views may be touched; the returned observer is kept in disposables.
        disposables.add(memberService.updateInfo(ImHelper.getToken(), memberEntity.getNickName(), memberEntity.getEmail(),
                memberEntity.getHeight(), memberEntity.getHobby(), memberEntity.getOccupation(),
                memberEntity.getSelfIntroduction(), memberEntity.getDatingType(),
                memberEntity.getOther(), memberEntity.getBirthday(), memberEntity.getHeadPortrait(),memberEntity.getSignature())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<String>>() {
                    // A code equal to CCB_SUCCESS means the member was saved. Any other code is
                    // wrapped in a CCBException for the view's error handler, and nothing happens
                    // if the view is inactive.
                    public void handleResult(BaseBean<String> bean) {
                        if (view.isActive()) {
                            int code = bean.getCode();
                            if (code == CCBCode.CCB_SUCCESS) {
                                view.showSaveSuccess();
                            } else {
                                view.onError(new ExceptionHandle.CCBException(code));
                            }
                        }
                    }

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull BaseBean<String> value) {
                        handleResult(value);
                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                        // Failures of the request itself go through ExceptionHandle, so the view
                        // receives the same CCBException type it gets for a bad code.
                        if (view.isActive()) {
                            view.onError(ExceptionHandle.handleException(e));
                        }
                    }

                    // Success has already been reported from onNext, so there is nothing to do
                    // here.
                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * 上传头像
     */
    public void uploadAvatar(String filePath) {
        // Exceptions thrown synchronously while the upload chain is built or subscribed never
        // reach the observer's onError, so this try reports them separately.
        try {
            // Passes the uploader id, the file path, the type "image" and a progress listener. The
            // listener forwards bytes written and the total length; for example, 51200 of 204800
            // means a quarter has been sent.
            disposables.add(UploadUtils.upload(uploadService, ImHelper.getUploaderId(), filePath, "image",
                    new ProgressListener() {
                        @Override
                        public void onProgress(long bytesDelta, long bytesWritten, long contentLength, boolean isDone) {
                            if (view.isActive()) {
                                view.showUploadProgress(bytesWritten, contentLength);
                            }
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new DisposableObserver<UploadResultEntity>() {
                        // Runs when the subscription is made, before any result, so the view
                        // enters its started state first.
                        @Override
                        protected void onStart() {
                            if (view.isActive()) {
                                view.showUploadStarted();
                            }
                        }

                        public void handleUploadResult(UploadResultEntity result) {
                            if (view.isActive()) {
                                // An error field of 0 means the upload succeeded and the url is
                                // shown. Any other value sends the server's message to the view as
                                // a CCBException.
                                if (result.getError() == 0) {
                                    view.showAvatarUrl(result.getUrl());
                                } else {
                                    view.onError(new ExceptionHandle.CCBException(result.getMessage()));
                                }
                            }
                        }

                        @Override
                        public void onNext(@io.reactivex.annotations.NonNull UploadResultEntity value) {
                            handleUploadResult(value);
                        }

                        @Override
                        public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                            // After the error, showUploadFinished is called as well, so the
                            // started state ends the same way it does after onComplete.
                            if (view.isActive()) {
                                view.onError(ExceptionHandle.handleException(e));
                                view.showUploadFinished();
                            }
                        }

                        @Override
                        public void onComplete() {
                            // Follows a successful result and ends the started state after the url
                            // has been shown.
                            if (view.isActive()) {
                                view.showUploadFinished();
                            }
                        }
                    }));
        } catch (Exception e) {
            // Caught exceptions use the same error handler as stream errors, but no
            // showUploadFinished call follows.
            if (view.isActive()) {
                view.onError(ExceptionHandle.handleException(e));
            }
        }
    }

    /**
     * Called by the presenter members injector right after construction, so the view has its
     * presenter before start or any other call.
     */
    void attachView() {
        view.setPresenter(this);
    }
}
