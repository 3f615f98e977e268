/*
 * Loads pages of moments and sends share reports, like changes and comments for the moments list.
 * Each call builds a request from a service fetched in the constructor, runs it on the io
 * scheduler, delivers on the Android main thread and adds the subscription to the shared
 * disposables. Page results and comment outcomes reach the view only while view.isActive() is
 * true, while share and like requests report nothing back. cursorTime is the only state carried
 * between calls, tying later pages to the time of the last page-1 load.
 */
package com.norrilor.ccb.ui.home.dynamic;

import com.norrilor.ccb.base.CCBApplication;
import com.norrilor.ccb.data.bean.BaseBean;
import com.norrilor.ccb.data.bean.BasePagerBean;
import com.norrilor.ccb.data.bean.DynamicListEntity;
import com.norrilor.ccb.data.enum_type.OperationTypeEnum;
import com.norrilor.ccb.data.enum_type.TargetTypeEnum;
import com.norrilor.ccb.http.CCBCode;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.http.ccb.CommentService;
import com.norrilor.ccb.http.ccb.MomentService;
import com.norrilor.ccb.http.ccb.UserOperationService;
import com.norrilor.ccb.ui.im.ImHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

/**
 * Presenter for the moments list. It posts results to View and keeps every request in one
 * CompositeDisposable.
 */
public class MomentsPresenter implements DynamicContract.Presenter {

  private UserOperationService operationService;
  private CompositeDisposable disposables;
  private MomentService momentService;
  private DynamicContract.View view;
  /**
   * Millisecond timestamp sent with every page request; 0 until the first load.
   */
  private long cursorTime;
  private CommentService commentService;


  public MomentsPresenter(DynamicContract.View view) {
    this.view = view;
    disposables = new CompositeDisposable();
    // All three services come from the application's component once, here, and are reused for
    // every request.
    momentService = CCBApplication.getInstance().getAppComponent().momentService();
    operationService = CCBApplication.getInstance().getAppComponent().userOperationService();
    commentService = CCBApplication.getInstance().getAppComponent().commentService();
  }

  @Override
  public void loadPage(long page) {
    // The cursor is set on the first load and reset whenever page 1 is requested. Later pages
    // query against the same timestamp, which keeps page numbers consistent with the first page.
    if (cursorTime == 0 || page == 1) {
      cursorTime = System.currentTimeMillis();
    }
    // Page size is fixed at 25. The page number comes from the caller, and start begins at 1.
    disposables.add(
        momentService.getList(
            ImHelper.getToken(),
            0,
            cursorTime + "",
            -1,
            false,
            false,
            ImHelper.getLongitude(),
            ImHelper.getLatitude(),
            0,
            0,
            0,
            "",
            page,
            25)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(new DisposableObserver<BaseBean<BasePagerBean<DynamicListEntity>>>() {
              @Override
              public void onNext(BaseBean<BasePagerBean<DynamicListEntity>> baseBean) {
                onBean(baseBean);
              }

              // A failed, null or data-less response becomes showDynamics(null), so the view gets
              // one showDynamics call for every response.
              protected void onBean(BaseBean<BasePagerBean<DynamicListEntity>> bean) {
                if (view.isActive()) {
                  if (bean != null && bean.isSuccess() && bean.getData() != null) {
                    view.showDynamics(bean.getData());
                  } else {
                    view.showDynamics(null);
                  }
                }
              }

              @Override
              public void onError(Throwable e) {
                // A transport error ends the same way as a failed response, with
                // showDynamics(null).
                if (view.isActive()) {
                  view.showDynamics(null);
                  view.dismissLoading();
                }
              }

              @Override
              public void onComplete() {
                // onComplete does not run after onError, so onError dismisses loading itself.
                if (view.isActive()) {
                  view.dismissLoading();
                }
              }
            })
    );
  }

  @Override
  public void reportShare(long id) {
    // Share reports are fire-and-forget: the response and any error are ignored.
    disposables.add(
        operationService.add(
            ImHelper.getToken(),
            id,
            OperationTypeEnum.SHARE.getType(),
            TargetTypeEnum.MOMENTS.getType())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(new DisposableObserver<BaseBean<java.lang.Void>>() {
              @Override
              public void onNext(BaseBean<java.lang.Void> baseBean) {
                onBean(baseBean);
              }

              protected void onBean(BaseBean<java.lang.Void> bean) {
              }

              @Override
              public void onError(Throwable e) {
              }

              @Override
              public void onComplete() {
              }
            })
    );
  }

  @Override
  public void start() {
    loadPage(1);
  }

  @Override
  public void updateLike(long id, boolean isAdd) {
    Observable<BaseBean<java.lang.Void>> observable;
    // isAdd picks between adding and cancelling the same like operation; for example isAdd false
    // calls cancel with the same token, id and types.
    if (isAdd) {
      observable = operationService.add(
          ImHelper.getToken(),
          id,
          OperationTypeEnum.FABULOUS.getType(),
          TargetTypeEnum.MOMENTS.getType());
    } else {
      observable = operationService.cancel(
          ImHelper.getToken(),
          id,
          OperationTypeEnum.FABULOUS.getType(),
          TargetTypeEnum.MOMENTS.getType());
    }
    // The view gets no callback here, whether the request succeeds or fails.
    disposables.add(
        observable
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(new DisposableObserver<BaseBean<java.lang.Void>>() {
              @Override
              public void onNext(BaseBean<java.lang.Void> baseBean) {
                onBean(baseBean);
              }

              protected void onBean(BaseBean<java.lang.Void> bean) {

              }

              @Override
              public void onError(Throwable e) {
              }

              @Override
              public void onComplete() {
              }
            })
    );
  }

  @Override
  public void postComment(long momentId, String content) {
    // Submits the content as a comment on the moment, identified by momentId, under the user's
    // token.
    disposables.add(
        commentService.submitComment(
            ImHelper.getToken(),
            TargetTypeEnum.MOMENTS.getType(),
            momentId,
            null, null,
            content,
            null, null
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(new DisposableObserver<BaseBean<Integer>>() {
              protected void onBean(BaseBean<Integer> bean) {
                // A successful response closes the bottom dialog, while a failed one reports the
                // server's code and error text and leaves the dialog open.
                if (view.isActive()) {
                  if (bean != null) {
                    if (bean.isSuccess()) {
                      view.dismissBottomDialog();
                    } else {
                      view.onError(new ExceptionHandle.CCBException(bean.getCode(), bean.getError()));
                    }
                  } else {
                    // A null bean is handled like a network failure: code CCB_PROGRAM_ERROR, and the comment
                    // dialog is closed.
                    view.onError(new ExceptionHandle.CCBException(CCBCode.CCB_PROGRAM_ERROR));
                    view.dismissCommentDialog();
                  }
                }
              }

              @Override
              public void onError(Throwable e) {
                // Any transport error is reported with the generic CCB_PROGRAM_ERROR code,
                // dropping the throwable's own message, and the comment dialog is closed.
                if (view.isActive()) {
                  view.onError(new ExceptionHandle.CCBException(CCBCode.CCB_PROGRAM_ERROR));
                  view.dismissCommentDialog();
                }
              }

              @Override
              public void onComplete() {
              }

              @Override
              public void onNext(BaseBean<Integer> integerBaseBean) {
                onBean(integerBaseBean);
              }
            })
    );
  }
}
