/*
 * Presents a member's detail screen: start shows a member handed in directly or else fetches one
 * by id, and the other methods follow, unfollow, load several members or load chat options on
 * request. Every request runs on the io scheduler, delivers on the Android main thread and is kept
 * in one CompositeDisposable. Each observer first checks view.isActive, then reports success to
 * the view on CCB_SUCCESS, or turns any other code, or any thrown error, into an exception for
 * view.onError. bindView must run, as HomePresenterMembersInjector does, so the view holds this
 * presenter.
 */
package com.norrilor.ccb.ui.personal.detail.user.home;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.norrilor.ccb.data.bean.BaseBean;
import com.norrilor.ccb.data.bean.ChatOptionsEntity;
import com.norrilor.ccb.data.bean.FollowBean;
import com.norrilor.ccb.data.bean.MemberEntity;
import com.norrilor.ccb.http.CCBCode;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.http.ccb.ChatOptionsService;
import com.norrilor.ccb.http.ccb.UserOperationService;
import com.norrilor.ccb.ui.im.ImHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class HomePresenter implements PersonalDetailContract.PersonalDetailPresenter {
    /**
     * Receives every result; each callback first checks isActive, so responses that arrive after
     * the view goes inactive are dropped.
     */
    private PersonalDetailContract.PersonalDetailView view;

    /**
     * When non-null, start shows it directly and no request is made.
     */
    private MemberEntity member;

    /**
     * Holds every subscription this presenter makes, so they can all be disposed together.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    private UserOperationService userService;
    private ChatOptionsService chatOptionsService;
    /**
     * Used by start only when member is null. A value of 0 means no id was given.
     */
    private long memberId;

    /**
     * Only stores its arguments; no request starts until start or one of the load and follow
     * methods is called.
     */
    public HomePresenter(@NonNull PersonalDetailContract.PersonalDetailView view, @Nullable MemberEntity member, long memberId,
                         @NonNull UserOperationService userService, @NonNull ChatOptionsService chatOptionsService) {
        this.view = view;
        this.member = member;
        this.memberId = memberId;
        this.userService = userService;
        this.chatOptionsService = chatOptionsService;
    }

    @Override
    public void start() {
        // With an inactive view nothing happens; with a null member and an id of 0, start also
        // does nothing.
        if (view.isActive()) {
            if(member != null){
                // Shows the given member at once, without any request.
                view.showMemberInfo(member, false, false);
            }else if(memberId != 0){
                loadMemberById(memberId);
            }

        }
    }

    @Override
    public void followMember(long memberId) {
        // Sends the ImHelper token and the target id; the response body carries no data, so
        // success is reported only as onFollowSuccess.
        disposables.add(userService.followMember(ImHelper.getToken(), memberId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<Void>>() {
                    @Override
                    public void onNext(BaseBean<Void> rs) {
                        if (view.isActive()) {
                            // Read only while the view is active; the code decides between the
                            // success path and the error path.
                            int code = rs.getCode();
                            if (code == CCBCode.CCB_SUCCESS) {
                                view.onFollowSuccess();
                            } else {
                                // A non-success code becomes a CCBException built from that code
                                // and takes the same view.onError path as thrown errors.
                                view.onError(new ExceptionHandle.CCBException(code));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view.isActive()) {
                            // handleException turns the raw throwable into the exception type that
                            // view.onError takes.
                            view.onError(ExceptionHandle.handleException(e));
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    @Override
    public void loadMembers(String memberIds) {
        // memberIds goes to the server as given; loadMemberById shows the bracketed form the
        // endpoint is sent, e.g. "[42]". The data list is passed to showFollows unchecked.
        disposables.add(userService.getMembersInfo(ImHelper.getToken(), memberIds)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<List<FollowBean>>>() {
                    @Override
                    public void onNext(BaseBean<List<FollowBean>> rs) {
                        if (view.isActive()) {
                            int code = rs.getCode();
                            if (code == CCBCode.CCB_SUCCESS) {
                                view.showFollows(rs.getData());
                            } else {
                                view.onError(new ExceptionHandle.CCBException(code));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view.isActive()) {
                            view.onError(ExceptionHandle.handleException(e));
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * Registers this presenter with its view; HomePresenterMembersInjector calls it right after
     * HomePresenterFactory constructs the presenter.
     */
    void bindView() {
        view.setPresenter(this);
    }

    @Override
    public void unfollowMember(long memberId) {
        // Same flow as followMember, but calls cancelFollow and reports success through
        // onUnfollowSuccess.
        disposables.add(userService.cancelFollow(ImHelper.getToken(), memberId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<Void>>() {
                    @Override
                    public void onNext(BaseBean<Void> rs) {
                        if (view.isActive()) {
                            int code = rs.getCode();
                            if (code == CCBCode.CCB_SUCCESS) {
                                view.onUnfollowSuccess();
                            } else {
                                view.onError(new ExceptionHandle.CCBException(code));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view.isActive()) {
                            view.onError(ExceptionHandle.handleException(e));
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    @Override
    public void loadChatOptions(long toAccountID) {
        // Wraps the single account id as a bracketed list, e.g. 42 becomes "[42]"; unlike the
        // user-service calls, no token is sent.
        disposables.add(chatOptionsService.getOptions("["+toAccountID+"]")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<List<ChatOptionsEntity>>>() {
                    @Override
                    public void onNext(BaseBean<List<ChatOptionsEntity>> rs) {
                        if (view.isActive()) {
                            int code = rs.getCode();
                            if (code == CCBCode.CCB_SUCCESS) {
                                // The option list is handed to the view as returned, without
                                // checks.
                                view.showChatOptions(rs.getData());
                            } else {
                                view.onError(new ExceptionHandle.CCBException(code));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view.isActive()) {
                            view.onError(ExceptionHandle.handleException(e));
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    public void loadMemberById(long memberId) {
        // Builds the same bracketed list loadMembers takes, e.g. 42 gives "[42]", so one member is
        // fetched through the multi-member endpoint.
        String memberIds = "["+memberId+"]";
        disposables.add(userService.getMembersInfo(ImHelper.getToken(), memberIds)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<List<FollowBean>>>() {
                    @Override
                    public void onNext(BaseBean<List<FollowBean>> rs) {
                        if (view.isActive()) {
                            int code = rs.getCode();
                            if (code == CCBCode.CCB_SUCCESS) {
                                List<FollowBean> followBeans = rs.getData();
                                // A null or empty list, or a null first entry, shows nothing and
                                // reports no error.
                                if(followBeans != null && followBeans.size() > 0){
                                    FollowBean follow = followBeans.get(0);

                                    if(follow != null) {
                                        // Only the first entry is used. Unlike the direct path in
                                        // start, this passes true and the follow flag from the
                                        // response.
                                        view.showMemberInfo(follow.getMember(), true, follow.isFolllow());
                                    }
                                }
                            } else {
                                view.onError(new ExceptionHandle.CCBException(code));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view.isActive()) {
                            view.onError(ExceptionHandle.handleException(e));
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

}
