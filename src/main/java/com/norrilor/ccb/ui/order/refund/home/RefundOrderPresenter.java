/*
 * Loads and edits the refund order list for its view using RxJava. Every request runs on the io
 * scheduler, reports on the main thread and is added to one CompositeDisposable. Each callback
 * first checks view.isActive, so a detached fragment is left alone. start picks one of two list
 * endpoints by the shop-order flag and reads the page from the view, so the view must set its page
 * before calling start. Member lookups feed the chat opener, and the two delete calls end in
 * removeItem on success.
 */
package com.norrilor.ccb.ui.order.refund.home;

import com.norrilor.ccb.data.bean.AfterSaleInfoEntity;
import com.norrilor.ccb.data.bean.BaseBean;
import com.norrilor.ccb.data.bean.BasePagerBean;
import com.norrilor.ccb.data.bean.MemberEntity;
import com.norrilor.ccb.data.enum_type.AfterSalesStatueEnum;
import com.norrilor.ccb.http.CCBCode;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.http.ccb.AfterSalesService;
import com.norrilor.ccb.http.ccb.MemberService;
import com.norrilor.ccb.ui.im.ImHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 类描述：退货订单presenter实现
 */
public class RefundOrderPresenter implements RefundContract.Presenter {

    private RefundContract.View view;
    private com.norrilor.ccb.http.ccb.AfterSalesService afterSalesService;
    private MemberService memberService;
    /**
     * Collects the observer of every request made here.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    public RefundOrderPresenter(RefundContract.View view, com.norrilor.ccb.http.ccb
            .AfterSalesService afterSalesService, boolean shopOrder,
                                MemberService memberService) {
        this.view = view;
        this.afterSalesService = afterSalesService;
        this.shopOrder = shopOrder;
        this.memberService = memberService;
    }

    /**
     * Fixed at construction; it chooses which endpoint start calls.
     */
    private boolean shopOrder;

    /**
     * Example: with shopOrder true and the view on page 2, this calls getSellerAfterSalesOrder for
     * page 2 with a page size of 25.
     */
    @Override
    public void start() {

        if (shopOrder) {
            loadMyOrders();
        } else {
            loadSellerOrders();
        }
    }

    private void loadSellerOrders() {
        // The page number is read from the view when this call is built, not when the response
        // arrives.
        disposables.add(afterSalesService.getMyAfterSalesOrder(ImHelper.getToken(),
                AfterSalesStatueEnum.None.getType(),
                "",
                view.getCurrentPage(),
                25)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<BasePagerBean<AfterSaleInfoEntity>>>() {
                    @Override
                    public void onNext(@NonNull BaseBean<BasePagerBean<AfterSaleInfoEntity>> refundPageResult) {
                        if (view.isActive()){
                            // A non-success body still counts as a response. Its code becomes a
                            // CCBException, and onComplete, not this branch, clears the loading
                            // indicator.
                            if (refundPageResult.isSuccess()) {
                                view.showOrders(refundPageResult.getData());
                            } else {
                                view.onError(new ExceptionHandle.CCBException(refundPageResult.getCode()));
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (view.isActive()){
                            // onComplete never follows onError, so loading has to be cleared here
                            // too.
                            view.dismissLoading();
                            view.onError(ExceptionHandle.handleException(e));
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (view.isActive()){
                            view.dismissLoading();
                        }
                    }
                }));
    }

    /**
     * Mirrors loadSellerOrders except that it calls getSellerAfterSalesOrder; start reaches it
     * when shopOrder is true.
     */
    private void loadMyOrders() {

        disposables.add(afterSalesService.
                getSellerAfterSalesOrder(ImHelper.getToken(),
                        AfterSalesStatueEnum.None.getType(),
                        "",
                        view.getCurrentPage(),
                        25)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<BasePagerBean<AfterSaleInfoEntity>>>() {
                    @Override
                    public void onNext(@NonNull BaseBean<BasePagerBean<AfterSaleInfoEntity>> refundPageResult) {
                        if (view.isActive()){
                            if (refundPageResult.isSuccess()) {
                                view.showOrders(refundPageResult.getData());
                            } else {
                                view.onError(new ExceptionHandle.CCBException(refundPageResult.getCode()));
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (view.isActive()){
                            view.dismissLoading();
                            view.onError(ExceptionHandle.handleException(e));
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (view.isActive()){
                            view.dismissLoading();
                        }
                    }
                }));
    }

    // Registers this presenter with its view.
    void attachView() {
        // Must run before the fragment's onCreateView, since that calls presenter.start through
        // the field this sets.
        view.setPresenter(this);
    }

    @Override
    public void lookupMemberPhone(long memberId) {
        //显示等待动画
        view.showLoading();
        // Wraps the single id in brackets; for example, memberId 42 gives "[42]", which getInfos
        // receives as accounts.
        String accounts = "["+memberId+"]";
        final DisposableObserver<BaseBean<List<MemberEntity>>> d = new DisposableObserver<BaseBean<List<MemberEntity>>>() {
            @Override
            public void onNext(BaseBean<List<MemberEntity>>  result) {
                if (view == null || !view.isActive()){
                    return;
                }
                if (result != null){
                    if (result.getCode() == CCBCode.CCB_SUCCESS){
                        List<MemberEntity> entities = result.getData();
                        // Only a list of exactly one member opens chat; zero or several members
                        // show the not-found message.
                        if (entities != null && entities.size() == 1){
                            view.showChat(result.getData().get(0).getPhone());
                        }else{
                            //无法获取相关信息
                            view.showMemberNotFound();
                        }
                    }else{
                        view.onError(new ExceptionHandle.CCBException(result.getCode(), result.getError()));
                    }
                }else{
                    // A null body is reported as CCB_UNKNOWN.
                    view.onError(ExceptionHandle.handleException(CCBCode.CCB_UNKNOWN));
                }
            }

            @Override
            public void onError(Throwable e) {
                if (view.isActive()){
                    view.dismissLoading();
                    view.onError(ExceptionHandle.handleException(e));
                }
            }

            @Override
            public void onComplete() {
                //关闭等待动画
                if (view.isActive()){
                    view.dismissLoading();
                }
            }
        };
        // The observer is registered first and then passed to subscribeWith below.
        disposables.add(d);
        memberService.getInfos(accounts)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(d);
    }

    @Override
    public void deleteSellerOrder(String id) {
        // The fragment calls this when the order's seller id equals the current member's id.
        disposables.add(afterSalesService.
                sellerDelOrder(ImHelper.getToken(), id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<Void>>() {
                    @Override
                    public void onNext(@NonNull BaseBean<Void> voidApiResult) {
                        if (view.isActive()){
                            if (voidApiResult.isSuccess()){
                                // Removes the row last chosen in the fragment, not a row looked up
                                // by id.
                                view.removeItem();
                            }else{
                                view.onError(new ExceptionHandle.CCBException(voidApiResult.getCode()));
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (view.isActive()){
                            // The fragment shows no loading indicator before a delete, so an error
                            // is only reported.
                            view.onError(ExceptionHandle.handleException(e));
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    @Override
    public void deleteOrder(String id) {
        // Same flow as deleteSellerOrder but through delOrder, used when the current member is not
        // the seller.
        disposables.add(afterSalesService.
                delOrder(ImHelper.getToken(), id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<Void>>() {
                    @Override
                    public void onNext(@NonNull BaseBean<Void> voidApiResult) {
                        if (view.isActive()){
                            if (voidApiResult.isSuccess()) {
                                view.removeItem();
                            } else {
                                view.onError(new ExceptionHandle.CCBException(voidApiResult.getCode()));
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (view.isActive()){
                            view.onError(ExceptionHandle.handleException(e));
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }
}
