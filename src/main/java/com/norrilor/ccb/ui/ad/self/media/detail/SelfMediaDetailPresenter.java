/*
 * Drives the self-media detail screen: it loads one self-media record by the id fixed at
 * construction, fetches a member's recent articles and phone, and sends favorite, follow, order,
 * click-record and delete requests. Each request runs on the io scheduler and delivers on the
 * Android main thread to the DynamicDetailContract view, whose isAttached() guard drops results
 * that arrive after the view goes away. Every service call except memberService.getInfos carries
 * ImHelper.getToken(), and most subscriptions are collected in the shared CompositeDisposable.
 * Follow, favorite and owner state is not kept here; the presenter asks the view. start() begins
 * with loadSelfMediaInfo(), which on success also records a click.
 */
package com.norrilor.ccb.ui.ad.self.media.detail;

import com.norrilor.ccb.data.bean.ArticleListEntity;
import com.norrilor.ccb.data.bean.BaseBean;
import com.norrilor.ccb.data.bean.BasePagerBean;
import com.norrilor.ccb.data.bean.MemberEntity;
import com.norrilor.ccb.data.bean.SelfMediaEntity;
import com.norrilor.ccb.data.bean.ShoppingOrderEntity;
import com.norrilor.ccb.data.enum_type.OperationTypeEnum;
import com.norrilor.ccb.data.enum_type.SysProductEnum;
import com.norrilor.ccb.data.enum_type.TargetTypeEnum;
import com.norrilor.ccb.http.CCBCode;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.http.ccb.ArticleService;
import com.norrilor.ccb.http.ccb.MemberService;
import com.norrilor.ccb.http.ccb.OrderService;
import com.norrilor.ccb.http.ccb.UserOperationService;
import com.norrilor.ccb.http.ccb.WeMediaService;
import com.norrilor.ccb.ui.im.ImHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class SelfMediaDetailPresenter implements DynamicDetailContract.Presenter {

    private DynamicDetailContract.View view;
    private WeMediaService weMediaService;
    private OrderService orderService;
    private ArticleService articleService;
    private UserOperationService userOperationService;
    private MemberService memberService;
    /**
     * Fixed at construction; favorite, unfavorite, recordClick, loadSelfMediaInfo and
     * cancelSelfMedia all act on it, while the follow and article calls take a member id instead.
     */
    private long selfMediaId;
    /**
     * Holds the subscriptions added below so they can be disposed together; created once per
     * presenter.
     */
    private CompositeDisposable disposables;

    /**
     * Arguments are stored as given, and the view and services are used without null checks, so
     * each must be non-null before a request is made.
     */
    public SelfMediaDetailPresenter(DynamicDetailContract.View view, WeMediaService weMediaService,
                                    OrderService orderService, ArticleService articleService,
                                    UserOperationService userOperationService, MemberService memberService,
                                    long selfMediaId) {
        this.view = view;
        this.weMediaService = weMediaService;
        this.orderService = orderService;
        this.articleService = articleService;
        this.userOperationService = userOperationService;
        this.memberService = memberService;
        this.selfMediaId = selfMediaId;
        disposables = new CompositeDisposable();
    }

    @Override
    public void start() {
        // start() triggers only the detail load; the other requests wait for their own calls.
        loadSelfMediaInfo();
    }

    @Override
    public void publishOrder(long targetId) {
        // Loading is shown here and hidden only by onError or onComplete, one of which ends each
        // subscription.
        view.showLoading();
        // Passes the token, the PUBLISH_WE_MEDIA product id, the literal 1 and targetId; the
        // response carries the order the view opens for confirmation.
        disposables.add(orderService.addSysOrder(ImHelper.getToken(), SysProductEnum.PUBLISH_WE_MEDIA.getId(), 1, targetId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<ShoppingOrderEntity>>() {

                    // Helper called from onNext; it is a plain public method of the anonymous
                    // observer, not part of the Observer interface.
                    public void onOrderResult(BaseBean<ShoppingOrderEntity> result) {
                        if (view.isAttached()) {
                            if (result != null) {
                                // Only a CCB_SUCCESS code opens confirmation; any other code and a
                                // null body both map to showAdOrderFailed.
                                if (result.getCode() == CCBCode.CCB_SUCCESS) {
                                    view.openOrderConfirm(result.getData());
                                } else {
                                    view.showAdOrderFailed();
                                }
                            } else {
                                view.showAdOrderFailed();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Every callback checks isAttached() first, so a view that has gone away
                        // receives no calls.
                        if (view.isAttached()) {
                            // The error path hides loading itself because onComplete does not run
                            // after onError.
                            view.dismissLoading();
                            view.showAdOrderFailed();
                        }
                    }

                    @Override
                    public void onComplete() {
                        // onNext does not hide loading; this terminal callback does, after any
                        // results have been handled.
                        if (view.isAttached()) {
                            view.dismissLoading();
                        }
                    }

                    @Override
                    public void onNext(BaseBean<ShoppingOrderEntity> result) {
                        // onNext only forwards, so all branching and the attachment check live in
                        // onOrderResult.
                        onOrderResult(result);
                    }
                }));
    }

    @Override
    public void favorite() {
        // The id used here is the presenter's selfMediaId, not an argument. Errors are swallowed: the
        // view hears only about success.
        disposables.add(userOperationService.add(ImHelper.getToken(), selfMediaId, OperationTypeEnum.FAVORITES.getType(),
                TargetTypeEnum.WE_MEDIA.getType())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<Void>>() {

                    public void onFavoriteResult(BaseBean<Void> result) {
                        if (view.isAttached()) {
                            if (result != null && result.getCode() == CCBCode.CCB_SUCCESS) {
                                view.onFavoriteSuccess();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onNext(BaseBean<Void> result) {
                        onFavoriteResult(result);
                    }
                }));
    }

    @Override
    public void loadArticles(long memberId) {
        // Requests the member's articles; the current time in milliseconds goes in as a decimal
        // string, followed by fixed arguments including 1L and 5.
        disposables.add(articleService.getList(ImHelper.getToken(), System.currentTimeMillis() + "", memberId,
                false, 0, 0, 0, 0, null, 1L, 5)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<BasePagerBean<ArticleListEntity>>>() {

                    // Unlike the favorite and follow handlers, both failure shapes here reach the
                    // view, through showHistoryLoadFailed.
                    public void onArticlesResult(BaseBean<BasePagerBean<ArticleListEntity>> result) {
                        if (view.isAttached()) {
                            if (result != null) {
                                if (result.getCode() == CCBCode.CCB_SUCCESS) {
                                    // Unwraps twice: the BaseBean holds a BasePagerBean whose own
                                    // data is the article list handed to the view.
                                    view.showHistoryArticles(result.getData().getData());
                                } else {
                                    // A failed code or a null body shows the history-load failure;
                                    // loading is not touched here, only in the terminal callbacks.
                                    view.showHistoryLoadFailed();
                                }
                            } else {
                                view.showHistoryLoadFailed();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view.isAttached()) {
                            // Hides loading although this method never shows it, so a spinner
                            // raised by another request, such as loadSelfMediaInfo, is dismissed
                            // too.
                            view.dismissLoading();
                            view.showHistoryLoadFailed();
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (view.isAttached()) {
                            view.dismissLoading();
                        }
                    }

                    @Override
                    public void onNext(BaseBean<BasePagerBean<ArticleListEntity>> result) {
                        onArticlesResult(result);
                    }
                }));
    }

    @Override
    public void unfavorite() {
        // Mirror of favorite(): the same selfMediaId and type pair is sent to cancel, with errors
        // and failed codes ignored.
        disposables.add(userOperationService.cancel(ImHelper.getToken(), selfMediaId, OperationTypeEnum.FAVORITES.getType(),
                TargetTypeEnum.WE_MEDIA.getType())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<Void>>() {

                    public void onUnfavoriteResult(BaseBean<Void> result) {
                        if (view.isAttached()) {
                            if (result != null && result.getCode() == CCBCode.CCB_SUCCESS) {
                                view.onUnfavoriteSuccess();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onNext(BaseBean<Void> result) {
                        onUnfavoriteResult(result);
                    }
                }));
    }

    /**
     * The constructor does not call setPresenter, so the view gets this presenter only through
     * this package-private method.
     */
    void attach() {
        view.setPresenter(this);
    }

    @Override
    public void followMember(long memberId) {
        // Unlike favorite(), this acts on the memberId passed in. Failures are silent.
        disposables.add(userOperationService.followMember(ImHelper.getToken(), memberId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<Void>>() {

                    public void onFollowResult(BaseBean<Void> result) {
                        if (view.isAttached()) {
                            if (result != null && result.getCode() == CCBCode.CCB_SUCCESS) {
                                view.onFollowSuccess();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onNext(BaseBean<Void> result) {
                        onFollowResult(result);
                    }
                }));
    }

    @Override
    public void unfollowMember(long memberId) {
        // Same pattern as followMember: cancelFollow with the given memberId, success reported
        // through onUnfollowSuccess and all failures silent.
        disposables.add(userOperationService.cancelFollow(ImHelper.getToken(), memberId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<Void>>() {

                    public void onUnfollowResult(BaseBean<Void> result) {
                        if (view.isAttached()) {
                            if (result != null && result.getCode() == CCBCode.CCB_SUCCESS) {
                                view.onUnfollowSuccess();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onNext(BaseBean<Void> result) {
                        onUnfollowResult(result);
                    }
                }));
    }

    /**
     * Public and not part of the overrides, so callers beyond start() can reload the detail; each
     * call issues a fresh request and shows loading again.
     */
    public void loadSelfMediaInfo() {
        // Shown before the request starts; onError or onComplete hides it.
        view.showLoading();
        weMediaService.getWeMediaInfo(ImHelper.getToken(), selfMediaId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<SelfMediaEntity>>() {

                    public void onSelfMediaResult(BaseBean<SelfMediaEntity> result) {
                        // Everything is dropped when the view is detached, including the
                        // recordClick that a success would trigger.
                        if (view.isAttached()) {
                            if (result != null) {
                                // A click is recorded only after a successful load, right after
                                // the detail is shown; failed or null responses record nothing.
                                if (result.getCode() == CCBCode.CCB_SUCCESS) {
                                    view.showMediaDetail(result.getData());
                                    recordClick();
                                } else {
                                    // A server failure keeps its code and error text in a
                                    // CCBException; a null body becomes CCB_UNKNOWN.
                                    view.onError(new ExceptionHandle.CCBException(result.getCode(), result.getError()));
                                }
                            } else {
                                view.onError(new ExceptionHandle.CCBException(CCBCode.CCB_UNKNOWN));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view.isAttached()) {
                            view.dismissLoading();
                            // Throwables from the request are converted by
                            // ExceptionHandle.handleException before they reach the view.
                            view.onError(ExceptionHandle.handleException(e));
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (view.isAttached()) {
                            view.dismissLoading();
                        }
                    }

                    @Override
                    public void onNext(BaseBean<SelfMediaEntity> result) {
                        onSelfMediaResult(result);
                    }
                });
    }

    @Override
    public void loadMemberPhone(long memberId) {
        view.showLoading();
        // Wraps the single id in brackets, so memberId 42 becomes "[42]", the string getInfos
        // receives.
        String ids = "[" + memberId + "]";
        // The only request in this presenter sent without the user token.
        disposables.add(memberService.getInfos(ids)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<List<MemberEntity>>>() {

                    public void onMemberPhoneResult(BaseBean<List<MemberEntity>> result) {
                        if (view.isAttached()) {
                            if (result != null) {
                                if (result.getCode() == CCBCode.CCB_SUCCESS) {
                                    List<MemberEntity> members = result.getData();
                                    // Exactly one member must come back: a null list, an empty
                                    // list, or two or more entries all lead to showMemberNotFound.
                                    if (members == null || members.size() != 1) {
                                        view.showMemberNotFound();
                                    } else {
                                        // The phone of that one member is passed to startP2PChat.
                                        view.startP2PChat(result.getData().get(0).getPhone());
                                    }
                                } else {
                                    // A failing code keeps the server's code and message in the
                                    // CCBException sent to onError.
                                    view.onError(new ExceptionHandle.CCBException(result.getCode(), result.getError()));
                                }
                            } else {
                                // A null body goes through handleException with CCB_UNKNOWN here,
                                // whereas loadSelfMediaInfo builds the CCBException directly.
                                view.onError(ExceptionHandle.handleException(CCBCode.CCB_UNKNOWN));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view.isAttached()) {
                            view.dismissLoading();
                            view.onError(ExceptionHandle.handleException(e));
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (view.isAttached()) {
                            view.dismissLoading();
                        }
                    }

                    @Override
                    public void onNext(BaseBean<List<MemberEntity>> result) {
                        onMemberPhoneResult(result);
                    }
                }));
    }

    /**
     * These three read state from the view; the presenter keeps no follow, favorite or owner
     * flags.
     */
    public boolean isOwner() {
        return view.isOwner();
    }

    public boolean isFollowing() {
        return view.isFollowing();
    }

    public boolean isFavorited() {
        return view.isFavorited();
    }

    /**
     * Click handlers forward to the view only while it is attached; otherwise the click is
     * dropped.
     */
    public void onFollowClick() {
        if (view.isAttached()) {
            view.onFollowClick();
        }
    }

    public void onFavoriteClick() {
        if (view.isAttached()) {
            view.onFavoriteClick();
        }
    }

    public void onReportClick() {
        if (view.isAttached()) {
            view.onReportClick();
        }
    }

    public void recordClick() {
        // Records a CLICK operation on selfMediaId; the outcome, code and errors are all ignored,
        // so a failed record is neither retried nor shown here.
        disposables.add(userOperationService.add(ImHelper.getToken(), selfMediaId, OperationTypeEnum.CLICK.getType(),
                TargetTypeEnum.WE_MEDIA.getType())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<Void>>() {

                    public void onRecordResult(BaseBean<Void> result) {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onNext(BaseBean<Void> result) {
                        onRecordResult(result);
                    }
                }));
    }

    /**
     * Acts on the presenter's selfMediaId. Any non-success result, null result or error is reported
     * as a failed delete.
     */
    public void cancelSelfMedia() {
        view.showLoading();
        disposables.add(weMediaService.cancel(ImHelper.getToken(), selfMediaId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<Void>>() {

                    // Null and non-success results both end in onDeleteFailed, so the view cannot
                    // tell them apart from a network error.
                    public void onCancelResult(BaseBean<Void> result) {
                        if (view.isAttached()) {
                            if (result != null) {
                                if (result.getCode() == CCBCode.CCB_SUCCESS) {
                                    view.onDeleteSuccess();
                                } else {
                                    view.onDeleteFailed();
                                }
                            } else {
                                view.onDeleteFailed();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view.isAttached()) {
                            view.dismissLoading();
                            view.onDeleteFailed();
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (view.isAttached()) {
                            view.dismissLoading();
                        }
                    }

                    @Override
                    public void onNext(BaseBean<Void> result) {
                        onCancelResult(result);
                    }
                }));
    }

}
