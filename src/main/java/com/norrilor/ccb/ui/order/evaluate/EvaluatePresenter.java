/*
 * Drives the order evaluation screen. start shows the order. uploadImages sends the chosen files
 * and gives the view the URLs of the uploads that succeeded. publishEvaluate packs each product's
 * text and images into a JSON array and submits it for the order. Each network call runs on the io
 * scheduler and is observed on the Android main thread, and every view callback is guarded by
 * isActive so a closed screen is not touched. The view is given this presenter only through
 * attachView, which runs after construction.
 */
package com.norrilor.ccb.ui.order.evaluate;

import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.norrilor.ccb.data.bean.BaseBean;
import com.norrilor.ccb.data.bean.OrderEntity;
import com.norrilor.ccb.data.bean.OrderProductEntity;
import com.norrilor.ccb.data.bean.UploadResultEntity;
import com.norrilor.ccb.http.CCBCode;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.http.ccb.CommentService;
import com.norrilor.ccb.http.upload.UploadService;
import com.norrilor.ccb.http.upload.UploadUtils;
import com.norrilor.ccb.ui.im.ImHelper;
import com.norrilor.ccb.util.TextFormatUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class EvaluatePresenter implements EvaluateContract.EvaluatePresenter {

  private EvaluateContract.EvaluateView view;
  private UploadService uploadService;
  private CommentService commentService;
  private OrderEntity order;
  private CompositeDisposable disposables;

  public EvaluatePresenter(EvaluateContract.EvaluateView view, UploadService uploadService, CommentService commentService, OrderEntity order) {
    this.view = view;
    this.uploadService = uploadService;
    this.commentService = commentService;
    this.order = order;
    disposables = new CompositeDisposable();
  }

  @Override
  public void start() {
    view.showOrder(order);
  }

  public void handleActivityResult(Intent data, int requestCode) {
    if (view.isActive()) {
      view.handleResult(data, requestCode);
    }
  }

  /**
   * Loading is shown before the chain is built. Each exit path dismisses it if the view is still
   * active: completion, a stream error, or an exception thrown while building the chain.
   */
  @Override public void uploadImages(List<String> files) {
    view.showLoading();
    try {
      // zip waits for one result from every upload source and emits once with all of them in an
      // Object array, so a single failing source sends the whole batch to onError.
      disposables.add(Observable.zip(UploadUtils.uploadMultiFile(uploadService, ImHelper.getMemberId(), files, "image"), new Function<Object[], List<String>>() {
        @Override
        public List<String> apply(@NonNull Object[] objects) throws Exception {
          List<String> images = new ArrayList<>();
          StringBuilder builder = new StringBuilder();
          for (Object object : objects) {
            UploadResultEntity entity = (UploadResultEntity) object;
            // Entries with a nonzero error are dropped instead of failing the batch. For example,
            // three files whose second reports error 1 yield a list of two URLs, in source order.
            if (entity.getError() == 0) {
              images.add(entity.getUrl());
            }
          }
          if (builder.length() > 0) {
            builder.deleteCharAt(builder.length() - 1);
          }
          return images;
        }
      }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableObserver<List<String>>() {
        @Override
        public void onNext(List<String> images) {
          if (view.isActive()) {
            view.appendImages(images);
          }
        }

        @Override
        public void onError(Throwable t) {
          if (view.isActive()) {
            view.dismissLoading();
            view.onError(ExceptionHandle.handleException(t));
          }
        }

        @Override
        public void onComplete() {
          if (view.isActive()) {
            view.dismissLoading();
          }
        }
      }));
    } catch (Exception e) {
      if (view.isActive()) {
        view.dismissLoading();
        view.onError(ExceptionHandle.handleException(e));
      }
    }
  }

  /**
   * Walks the products in order and stops at the first one with empty evaluation text, shows that
   * product as the problem and sends nothing. Images are added only when the product has a list.
   */
  @Override public void publishEvaluate() {

    List<OrderProductEntity> products = order.getProducts();
    JSONArray array = new JSONArray();
    for (OrderProductEntity product : products) {
      if (TextUtils.isEmpty(product.getEvaluate())) {
        view.showEvaluateContentEmpty(product);
        return;
      } else {
        JSONObject object = new JSONObject();
        object.put("TargetId", product.getProductId());
        object.put("Content", product.getEvaluate());
        if (product.getEvaluateImages() != null) {
          object.put("Images", TextFormatUtils.joinWithPipe(product.getEvaluateImages()));
        }
        array.add(object);
      }
    }
    // Any empty text returns early, so the array can be empty here only when the order has no
    // products, and that case leads to showEmptyError.
    if (array.size() > 0) {
      // Sends the token, the order's id and the array as one JSON string. A non-null response with
      // any code other than CCB_SUCCESS becomes a CCBException carrying that code and the error
      // text.
      disposables.add(commentService.submitOrderComment(ImHelper.getToken(), order.getOrder().getId(), array.toJSONString())
          .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableObserver<BaseBean<Void>>() {
            @Override
            public void onNext(BaseBean<Void> response) {
              if (view.isActive()) {
                if (response != null) {
                  // the server reports success with code -200
                  if (response.getCode() == CCBCode.CCB_SUCCESS) {
                    view.showEvaluateSuccess();
                  } else {
                    view.onError(new ExceptionHandle.CCBException(response.getCode(), response.getError()));
                  }
                } else {
                  view.onError(ExceptionHandle.handleException(CCBCode.CCB_UNKNOWN));
                }
              }
            }

            @Override
            public void onError(Throwable e) {
              if (view.isActive()) {
                view.dismissLoading();
                view.onError(ExceptionHandle.handleException(e));
              }
            }

            @Override
            public void onComplete() {
              if (view.isActive()) {
                view.dismissLoading();
              }
            }
          }));
    } else {
      view.showEmptyError();
    }
  }

  /**
   * Called by EvaluatePresenter_MembersInjector after the constructor runs; it is how the view is
   * given this presenter.
   */
  void attachView() {
    view.setPresenter(this);
  }
}
