/*
 * Drives one or more collection views from one presenter. Each request names a collection type,
 * getView finds the matching view, and a call through UserOperationService or CommentService
 * reports back to that view. Every request is subscribed on the io scheduler, observed on the main
 * thread and added to one shared CompositeDisposable. attachViews must run after construction so
 * that each view holds this presenter. A result is dropped when its view reports that it is not
 * active.
 */
package com.norrilor.ccb.ui.personal.myzone.collection;

import com.norrilor.ccb.data.bean.BaseBean;
import com.norrilor.ccb.data.bean.BasePagerBean;
import com.norrilor.ccb.data.bean.FavoritesEntity;
import com.norrilor.ccb.data.enum_type.OperationTypeEnum;
import com.norrilor.ccb.http.CCBCode;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.http.ccb.CommentService;
import com.norrilor.ccb.http.ccb.UserOperationService;
import com.norrilor.ccb.ui.im.ImHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class CollectionPresenter implements CollectionContract.CollectionPresenterApi {

    /**
     * The views searched by getView on every request, matched by their getCollectionType value.
     */
    private List<CollectionContract.CollectionView> views;
    private UserOperationService userOperationService;
    /**
     * Collects the subscriptions of every request made by this presenter so that they can be
     * disposed together.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    private CommentService commentService;

    public CollectionPresenter(List<CollectionContract.CollectionView> views, UserOperationService userOperationService, CommentService commentService) {
        this.views = views;
        this.userOperationService = userOperationService;
        this.commentService = commentService;
    }


    /**
     * Searches the list in order and returns the first view whose type matches, so the earlier
     * view wins when two share a type. If nothing matches, including when the list is empty, it
     * throws a NullPointerException naming the type. Each request method calls this before
     * building its request, so an unknown type fails at once and nothing is sent. For example,
     * views of types 1 and 2 with collectionType 3 throw.
     */
    private CollectionContract.CollectionView getView(int collectionType){
        for (CollectionContract.CollectionView view : views){
            if(view.getCollectionType() == collectionType){
                return view;
            }
        }

        throw new NullPointerException("CollectionContract.View not found by CollectionType:"+collectionType);
    }

    @Override
    public void start() {

    }

    @Override
    public void loadFavorites(int type, long page, int pageSize) {

        // type serves twice, as the key that picks the view and as the collection type argument of
        // getFavorites.
        final CollectionContract.CollectionView view = getView(type);
        // 12 is sent as DiscountProductSize, not as the page size. Work runs on the io scheduler
        // and results are delivered on the main thread, so view methods always run on the UI thread.
        disposables.add(userOperationService.getFavorites(ImHelper.getToken(), OperationTypeEnum.FAVORITES.getType(), type, 12, page, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<BasePagerBean<FavoritesEntity>>>() {
                    @Override
                    public void onNext(BaseBean<BasePagerBean<FavoritesEntity>> basePagerBeanBaseBean) {

                        // When the view is inactive, neither dismissLoading nor the result reaches
                        // it.
                        if (view.isActive()) {
                            view.dismissLoading();
                            // A code other than CCB_SUCCESS becomes a CCBException built from that
                            // code and goes to showError, the same path a transport failure takes.
                            int code = basePagerBeanBaseBean.getCode();
                            // the server reports success with code -200
                            if (code == CCBCode.CCB_SUCCESS) {
                                view.showFavorites(basePagerBeanBaseBean.getData());
                            } else {
                                view.showError(new ExceptionHandle.CCBException(code));
                            }
                        }
                    }


                    @Override
                    public void onError(Throwable e) {

                        // Network and parsing failures are turned into a CCBException by
                        // handleException before they are shown.
                        if (view.isActive()) {
                            view.dismissLoading();
                            view.showError(ExceptionHandle.handleException(e));
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * Removes a like, sent as the FABULOUS operation, from item id within collectionType. A null
     * response is ignored. A response whose isSuccess is false goes to onError with its code
     * mapped by handleException, and stream errors go to onError too. Unlike loadFavorites, this
     * never calls dismissLoading.
     */
    @Override
    public void cancelFabulous(long id, final int collectionType) {

        final CollectionContract.CollectionView view = getView(collectionType);
        disposables.add(userOperationService.cancel(ImHelper.getToken(),id, OperationTypeEnum.FABULOUS.getType(), collectionType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<Void>>() {
                    @Override
                    public void onNext(BaseBean<Void> voidBaseBean) {
                        if(view.isActive() && voidBaseBean != null){
                            if(voidBaseBean.isSuccess()){
                                view.onCancelFabulousSuccess();
                            }else{
                                view.onError(ExceptionHandle.handleException(voidBaseBean.getCode()));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if(view.isActive()){
                            view.onError(ExceptionHandle.handleException(e));
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * Posts content as a comment on targetId and passes replyUserId and originalId through
     * unchanged, with two empty strings as the last arguments. Success means the code equals
     * CCB_SUCCESS. Any other code becomes a CCBException passed to onError.
     */
    @Override
    public void submitComment(long targetId,String content, long replyUserId, long originalId, final int collectionType) {

        final CollectionContract.CollectionView view = getView(collectionType);
        disposables.add(commentService.submitComment(ImHelper.getToken(),collectionType,targetId,replyUserId,originalId,content,"","")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<Integer>>() {
                    @Override
                    public void onNext(BaseBean<Integer> integerBaseBean) {

                        if(view.isActive() && integerBaseBean != null){
                            if(integerBaseBean.getCode() == CCBCode.CCB_SUCCESS){
                                view.onCommentSuccess();
                            }else{
                                view.onError(new ExceptionHandle.CCBException(integerBaseBean.getCode()));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if(view.isActive()){
                            view.onError(ExceptionHandle.handleException(e));
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * Hands this presenter to every view through setPresenter. The members injector calls it right
     * after the factory builds the presenter, so the views hold it before any request. An empty
     * list does nothing.
     */
    void attachViews(){
        for(CollectionContract.CollectionView view : this.views){
            view.setPresenter(this);
        }
    }

    /**
     * Works like cancelFabulous but calls userOperationService.add, with the same token, operation
     * type and collection type, and reports success through onFabulousSuccess.
     */
    @Override
    public void addFabulous(long id, final int collectionType) {
        final CollectionContract.CollectionView view = getView(collectionType);
        disposables.add(userOperationService.add(ImHelper.getToken(),id, OperationTypeEnum.FABULOUS.getType(), collectionType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<Void>>() {
                    @Override
                    public void onNext(BaseBean<Void> voidBaseBean) {
                        if(view.isActive() && voidBaseBean != null){
                            if(voidBaseBean.isSuccess()){
                                view.onFabulousSuccess();
                            }else{
                                view.onError(ExceptionHandle.handleException(voidBaseBean.getCode()));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if(view.isActive()){
                            view.onError(ExceptionHandle.handleException(e));
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }
}
