/*
 * Runs the evaluation flow. start shows the order, activity results reach the view only while it
 * is attached, and submit validates the form and posts the comment. When images were chosen,
 * submit first uploads them and sends the URLs of the successful uploads joined by "|". The
 * request runs on the io scheduler with results delivered on the main thread, and its subscription
 * is added to disposables. Callbacks touch the view only after isViewAdded confirms the fragment
 * is still attached.
 */
package com.norrilor.ccb.ui.order.shop.evaluate;

import android.content.Intent;
import android.text.TextUtils;

import com.norrilor.ccb.data.bean.BaseBean;
import com.norrilor.ccb.data.bean.OrderEntity;
import com.norrilor.ccb.data.bean.UploadResultEntity;
import com.norrilor.ccb.http.CCBCode;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.http.ccb.CommentService;
import com.norrilor.ccb.http.upload.UploadService;
import com.norrilor.ccb.http.upload.UploadUtils;
import com.norrilor.ccb.ui.im.ImHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class ShopEvaluatePresenter implements ShopEvaluateContract.Presenter {
    private ShopEvaluateContract.View view;
    private UploadService uploadService;
    private CommentService commentService;
    private OrderEntity order;
    private CompositeDisposable disposables;

    public ShopEvaluatePresenter(ShopEvaluateContract.View view, UploadService uploadService, CommentService commentService, OrderEntity order) {
        this.view = view;
        this.uploadService = uploadService;
        this.commentService = commentService;
        this.order = order;
        this.disposables = new CompositeDisposable();
    }

    @Override
    public void start() {
        view.showOrderInfo(order);
    }

    public void handleActivityResult(Intent data, int requestCode) {
        // Results can arrive while the fragment is detached; in that case they are dropped rather
        // than touching missing views.
        if (view.isViewAdded()) {
            view.handleActivityResult(data, requestCode);
        }
    }

    @Override
    public void submit() throws Exception {
        // Checks run in the order text, describe, server, speed. The first failure shows its
        // prompt and returns before loading starts, so an empty text with zero stars shows only
        // the text prompt.
        final String content = view.getEvaluateContent();
        if (TextUtils.isEmpty(content)) {
            view.showEvaluateContentEmpty();
            return;
        }
        final int describeStars = view.getDescribeStars();
        if (describeStars == 0) {
            view.showDescribeStarEmpty();
            return;
        }
        final int serverStars = view.getServerStars();
        if (serverStars == 0) {
            view.showServerStarEmpty();
            return;
        }
        final int speedStars = view.getSpeedStars();
        if (speedStars == 0) {
            view.showSpeedStarEmpty();
            return;
        }
        // Loading is dismissed in the observer's onError or onComplete.
        view.showLoading();
        ArrayList<String> urls = view.getImageUrls();
        Observable<BaseBean<Void>> observable;
        // Without images, the comment is posted directly with null image fields.
        if (urls == null || urls.size() == 0) {
            observable = commentService.submitCommentByOrder(
                    ImHelper.getToken(),
                    order.getOrder().getId(),
                    content,
                    null,
                    null,
                    describeStars,
                    serverStars,
                    speedStars);
        } else {
            // upload all images, then submit their successful urls joined by "|"
            observable = Observable
                    .zip(UploadUtils.uploadMultiFile(uploadService, ImHelper.getUploaderId(), urls, "image"),
                            new Function<Object[], String>() {
                                @Override
                                public String apply(@NonNull Object[] results) throws Exception {
                                    StringBuilder out = new StringBuilder();
                                    for (Object result : results) {
                                        UploadResultEntity entity = (UploadResultEntity) result;
                                        if (entity.getError() == 0) {
                                            out.append(entity.getUrl())
                                                    .append("|");
                                        }
                                    }
                                    // Drops the trailing "|"; the guard avoids deleting from an
                                    // empty builder when every upload failed.
                                    if (out.length() > 0) {
                                        out.deleteCharAt(out.length() - 1);
                                    }
                                    return out.toString();
                                }
                            })
                    .flatMap(new Function<String, ObservableSource<BaseBean<Void>>>() {
                        @Override
                        public ObservableSource<BaseBean<Void>> apply(@NonNull String s) throws Exception {
                            // Posts the comment with the joined URL string in place of the first
                            // null used by the no-image branch.
                            return commentService.submitCommentByOrder(
                                    ImHelper.getToken(),
                                    order.getOrder().getId(),
                                    content,
                                    s,
                                    null,
                                    describeStars,
                                    serverStars,
                                    speedStars);
                        }
                    });
        }
        // An upload failure makes zip signal onError, so no comment is posted and the error is
        // shown instead.
        DisposableObserver<BaseBean<Void>> observer = new DisposableObserver<BaseBean<Void>>() {
            @Override
            public void onNext(BaseBean<Void> bean) {
                handleBean(bean);
            }

            @Override
            public void onError(Throwable e) {
                if (view.isViewAdded()) {
                    view.dismissLoading();
                    view.onError(ExceptionHandle.handleException(e));
                }
            }

            @Override
            public void onComplete() {
                if (view.isViewAdded()) {
                    view.dismissLoading();
                }
            }
        };
        // subscribeOn moves the upload and the post off the main thread, and observeOn brings the
        // callbacks back so the view can be updated.
        disposables.add(observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer));
    }

    /**
     * A null body becomes an unknown-code error, and a success code shows success. Any other code
     * is reported with the server's code and message.
     */
    private void handleBean(BaseBean<Void> bean) {
        if (view.isViewAdded()) {
            if (bean == null) {
                view.onError(ExceptionHandle.handleException(CCBCode.CCB_UNKNOWN));
            } else {
                if (bean.getCode() == CCBCode.CCB_SUCCESS) {
                    view.showSuccess();
                } else {
                    view.onError(new ExceptionHandle.CCBException(bean.getCode(), bean.getError()));
                }
            }
        }
    }

    /**
     * Hands this presenter to the view. It must run before the fragment creates its view, since
     * onCreateView calls start through that field.
     */
    void attachView() {
        view.setPresenter(this);
    }
}
