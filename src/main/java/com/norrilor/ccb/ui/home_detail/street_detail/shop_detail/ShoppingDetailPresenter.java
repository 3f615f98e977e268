/*
 * Drives the shop detail screen by sending requests through the injected services and routing each
 * result to a callback on the view. Those requests fetch seller info, products, sample products,
 * categories, alliances, discount members, comments, consults, the cart and system product prices,
 * and they also record user operations and run cart, order and discount actions. Most requests are
 * keyed by the sellerId field, which setSellerId must fill before start or any seller-bound load
 * runs. The QR code takes a separate path: loadQrCode fetches a bitmap with Glide into
 * imageHolder, compressImage builds and writes a QR image on a worker thread, caches the decoded
 * file in sellerImage, and posts MSG_IMAGE_SAVED so that handler shows it. Activity results for
 * the screen pass through handleActivityResult before any reach the view.
 */
package com.norrilor.ccb.ui.home_detail.street_detail.shop_detail;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.norrilor.ccb.R;
import com.norrilor.ccb.http.CCBCode;
import com.norrilor.ccb.util.FormatUtils;
import com.norrilor.ccb.util.ImageUtils;
import com.norrilor.ccb.util.ToastUtils;
import com.norrilor.ccb.base.CCBApplication;
import com.norrilor.ccb.data.bean.BaseBean;
import com.norrilor.ccb.data.bean.BasePagerBean;
import com.norrilor.ccb.data.bean.CommentListEntity;
import com.norrilor.ccb.data.bean.ConsultEntity;
import com.norrilor.ccb.data.bean.MemberEntity;
import com.norrilor.ccb.data.bean.ProductEntity;
import com.norrilor.ccb.data.bean.ProductSpecMappingEntity;
import com.norrilor.ccb.data.bean.SellerCategoriesProductsEntity;
import com.norrilor.ccb.data.bean.SellerEntity;
import com.norrilor.ccb.data.bean.ShoppingEntity;
import com.norrilor.ccb.data.bean.ShoppingListEntity;
import com.norrilor.ccb.data.bean.ShoppingOrderEntity;
import com.norrilor.ccb.data.bean.SysProductEntity;
import com.norrilor.ccb.data.enum_type.OperationTypeEnum;
import com.norrilor.ccb.data.enum_type.SysProductEnum;
import com.norrilor.ccb.data.enum_type.TargetTypeEnum;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.http.ccb.CommentService;
import com.norrilor.ccb.http.ccb.FeedbackService;
import com.norrilor.ccb.http.ccb.OrderService;
import com.norrilor.ccb.http.ccb.ProductService;
import com.norrilor.ccb.http.ccb.RecommendService;
import com.norrilor.ccb.http.ccb.SampleProductService;
import com.norrilor.ccb.http.ccb.ShoppingCartService;
import com.norrilor.ccb.http.ccb.StarService;
import com.norrilor.ccb.http.ccb.StreetService;
import com.norrilor.ccb.http.ccb.SystemProductService;
import com.norrilor.ccb.http.ccb.UserOperationService;
import com.norrilor.ccb.ui.im.ImHelper;
import com.norrilor.ccb.ui.sys.order.confirm.ConfirmSysOrderActivity;
import com.netease.nim.uikit.common.util.log.LogUtil;
import com.netease.nim.uikit.common.util.sys.TimeUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Presenter for the shop detail screen. Every request is added to disposables, runs on the io
 * scheduler and delivers on the main thread. Each callback first checks view.isActive() and
 * drops the result when it returns false, so no view method runs after that check fails. A
 * response code of -200 is treated as success; some handlers call isSuccess() instead.
 */
public class ShoppingDetailPresenter implements ShoppingDetailContract.Presenter {

    /**
     * Target of every callback. Each network callback reads isActive() before calling anything
     * else on it, and handleActivityResult checks it too.
     */
    private ShoppingDetailContract.View view;
    /**
     * Collects the subscription of every request this presenter starts, so the caller can dispose
     * all of them together.
     */
    private CompositeDisposable disposables;
    private StreetService streetService;
    private ProductService productService;
    private RecommendService recommendService;
    private UserOperationService userOperationService;
    private StarService starService;
    private ShoppingCartService shoppingCartService;
    private FeedbackService feedbackService;
    private SystemProductService systemProductService;
    private OrderService orderService;
    private SampleProductService sampleProductService;
    private CommentService commentService;
    /**
     * Key for most requests. It stays 0 until setSellerId runs, and each request reads it at the
     * moment the request is built, so changing it later does not affect calls already in flight.
     */
    private long sellerId;
    private ShoppingDetailActivity.ShoppingDetailListener listener;
    /**
     * Cache of the decoded QR image. Once it is non-null, loadQrCode shows it directly and
     * skips both the Glide load and the file write.
     */
    private Bitmap sellerImage;
    /**
     * Holds the last bitmap delivered by the Glide load in loadQrCode. compressImage reads
     * slot 0 on its worker thread and passes it to generateQrCode, so a later load replaces what
     * the next QR code is built from.
     */
    private Bitmap[] imageHolder = new Bitmap[1];
    /**
     * Message code that compressImage sends and handler matches. Its only job is to be distinct
     * within this handler's switch.
     */
    private final int MSG_IMAGE_SAVED = 2001;
    /**
     * Path of the last QR image file written. Each compressImage run replaces it on the worker
     * thread before generateQrCode writes to it.
     */
    private String imagePath;

    /**
     * Stores the view and the services and starts with an empty CompositeDisposable. It does not
     * register itself with the view; attachPresenter does that as a separate call.
     */
    public ShoppingDetailPresenter(ShoppingDetailContract.View view, StreetService streetService, ProductService productService, RecommendService recommendService, UserOperationService userOperationService, StarService starService, ShoppingCartService shoppingCartService, FeedbackService feedbackService, SystemProductService systemProductService, OrderService orderService, SampleProductService sampleProductService, CommentService commentService) {
        this.view = view;
        disposables = new CompositeDisposable();
        this.streetService = streetService;
        this.productService = productService;
        this.recommendService = recommendService;
        this.userOperationService = userOperationService;
        this.starService = starService;
        this.shoppingCartService = shoppingCartService;
        this.feedbackService = feedbackService;
        this.systemProductService = systemProductService;
        this.orderService = orderService;
        this.sampleProductService = sampleProductService;
        this.commentService = commentService;
    }

    // Hands the generated image to the view on the main thread
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only MSG_IMAGE_SAVED is acted on. Any other code falls through the switch and is
            // dropped.
            switch (msg.what) {
                case MSG_IMAGE_SAVED:
                    // Reads sellerImage, which the worker thread set before it sent the message.
                    // If QR generation failed, the field keeps its previous value, which is null
                    // on a first load, and the view receives that value.
                    view.showQrCode(sellerImage);
                    break;
            }
        }
    };


    /**
     * Each call starts a new plain thread. Overlapping calls therefore run side by side and share
     * imageHolder, imagePath and sellerImage, and the last thread to finish decides what those
     * fields hold.
     */
    private void compressImage(final long sellerId) {
        new Thread() {
            @Override
            public void run() {
                // Width and height of the generated image
                int maxSize = ImHelper.getScreenWidth();

                // Builds the directory as the external storage root, then the package name, then
                // ccb/COMPRESS_IMAGE/. The trailing slash is needed because the file name is
                // appended by plain string concatenation.
                String fPath = Environment.getExternalStorageDirectory() + "/"
                        + CCBApplication.getInstance().getPackageName()
                        + "/ccb/COMPRESS_IMAGE/";
                File file = new File(fPath);
                // mkdirs creates the whole chain of missing parent directories in one call. When
                // the directory already exists, this step is skipped.
                if (!file.exists()) {
                    file.mkdirs();
                }
                // The name is the current time in milliseconds plus ".jpg". Each run therefore
                // writes a new file instead of overwriting the previous one.
                String fileName = System.currentTimeMillis() + ".jpg";

                // imagePath is stored in a field and not kept as a local, so the full path written
                // here is the one generateQrCode writes to and the one decodeFile reads back.
                imagePath = fPath + fileName;

                // The QR code encodes the street URL that FormatUtils builds from sellerId. A
                // different seller id changes the encoded content, not the image size.
                String urlInfo = FormatUtils.getStreetUrl(sellerId);
                // Produces a square image as wide as the screen, built from the URL and the bitmap
                // Glide delivered in imageHolder[0], and writes it to imagePath. The file is
                // decoded only when this call returns true.
                boolean ret = ImageUtils.generateQrCode(urlInfo, maxSize, maxSize, imageHolder[0], imagePath);
                if (ret) {
                    // Decodes the written file back into memory and caches it. From now on,
                    // loadQrCode shows this bitmap at once without a new Glide load or file write.
                    sellerImage = BitmapFactory.decodeFile(imagePath);
                }
                // The view is not touched from this thread; the handler hands the result to its
                // own thread.
                handler.sendEmptyMessage(MSG_IMAGE_SAVED);
            }
        }.start();
    }

    /**
     * Builds a full-size placeholder for a shop that no longer exists: gray background, the delete
     * icon and a fixed message. It is shown through showEmptyView whenever seller info comes
     * back empty.
     */
    private View createEmptyView() {
        // MATCH_PARENT in both directions makes the placeholder cover the whole area that
        // showEmptyView places it in.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // Inflated with a null parent, so the layout supplies no layout params; the params built
        // above are set explicitly on the next line.
        View emptyView = View.inflate(view.getContext(), R.layout.cm_empty, null);
        emptyView.setLayoutParams(layoutParams);
        // The background color is resolved from the view's context resources each time a
        // placeholder is built.
        emptyView.setBackgroundColor(view.getContext().getResources().getColor(R.color.gray_ef));

        ImageView imageView = (ImageView) emptyView.findViewById(R.id.empty_iv);
        // Swaps the layout's default image for the delete icon, marking the shop as removed rather
        // than simply empty.
        imageView.setImageResource(R.drawable.detail_delete);

        TextView messageTextView = (TextView) emptyView.findViewById(R.id.empty_msg_tv);
        // The message is a fixed string and is not taken from the server response.
        messageTextView.setText("店铺已被删除");
        return emptyView;
    }

    /**
     * Only seller info loads here. Every other section of the screen loads only when the view
     * calls its own load method.
     */
    @Override
    public void start() {
        // Its result decides between the shop content, the removed-shop placeholder and the
        // network error state.
        loadSellerInfo();
    }

    /**
     * A success code shows the inner list of the returned page. A failing code or a thrown error
     * goes to onError. A null response is dropped without any message.
     */
    @Override
    public void loadRecommendSellers(int categoryId) {
        // Fetches the seller list for categoryId using the current time and location. The other
        // arguments are fixed for every tab.
        disposables.add(recommendService.getSellerList(ImHelper.getToken(), TimeUtil.getNowDatetime(), ImHelper.getLongitude(), ImHelper.getLatitude(), categoryId, 0, "", 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<BasePagerBean<ShoppingListEntity>>>() {
                    @Override
                    public void onNext(BaseBean<BasePagerBean<ShoppingListEntity>> recommendRestBeanBaseBean) {
                        // onNext only delegates, so the active check and the branching stay in
                        // handleResult.
                        handleResult(recommendRestBeanBaseBean);
                    }

                    public void handleResult(BaseBean<BasePagerBean<ShoppingListEntity>> recommendRestBeanBaseBean) {
                        LogUtil.i("ShoppingDetail", "loadRecommendSellerListonNext");
                        // Results that arrive after the screen stopped being active are discarded,
                        // so nothing touches a view that is gone.
                        if (!view.isActive()) {
                            return;
                        }
                        if (recommendRestBeanBaseBean != null) {
                            if (recommendRestBeanBaseBean.getCode() == CCBCode.CCB_SUCCESS) {
                                // getData() returns the pager wrapper, and its own getData()
                                // returns the list of sellers for this page.
                                view.showShoppingLists(recommendRestBeanBaseBean.getData().getData());
                            } else {
                                // Converts the numeric server code into the app's exception type,
                                // so the view shows the same kind of message as for a network
                                // failure.
                                view.onError(ExceptionHandle.handleException(recommendRestBeanBaseBean.getCode()));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.i("ShoppingDetail", "loadRecommendSellerListerror");
                        if (!view.isActive()) {
                            return;
                        }
                        view.onError(ExceptionHandle.handleException(e));
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * Only RESULT_OK results are handled. A cancelled or failed result is dropped here and never
     * reaches the view.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Result from the screen that edits the QR description. It returns a "hasChange"
                // flag and the new text as "changeData".
                case ShoppingDetailActivity.REQUEST_CODE_CHANGE_QR_DESC:
                    if (view.isActive()) {
                        if (data != null) {
                            // The default of false means that a missing extra counts as no change,
                            // so the view keeps its current description.
                            boolean isSubmitted = data.getBooleanExtra("hasChange", false);
                            if (isSubmitted) {
                                String result = data.getStringExtra("changeData");
                                // Shows the edited text as returned. A null "changeData" value
                                // reaches the view unchanged.
                                view.showQrDescribe(result);
                            }
                        }
                    }
                    break;
                default:
                    if (view.isActive()) {
                        // Every other request code is forwarded to the view unchanged, so the view
                        // handles those results itself.
                        view.onActivityResult(requestCode, resultCode, data);
                    }
                    break;
            }
        }

    }

    /**
     * Uses isSuccess() and not a comparison with the success code. A failing response produces no
     * message, and a thrown error goes to onError.
     */
    @Override
    public void addSysOrder(long sysProductId) {
        // Creates a system order for sysProductId with a count of 1 and the current sellerId. On
        // success the confirm screen opens with the returned order; a failing code is ignored
        // without a message.
        disposables.add(orderService.addSysOrder(ImHelper.getToken(), sysProductId, 1, sellerId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<ShoppingOrderEntity>>() {
                    @Override
                    public void onNext(@NonNull BaseBean<ShoppingOrderEntity> shoppingOrderEntity) {
                        // Delegates to handleResult so the active check always runs before the
                        // view is used.
                        handleResult(shoppingOrderEntity);
                    }

                    public void handleResult(@NonNull BaseBean<ShoppingOrderEntity> shoppingOrderEntity) {
                        if (!view.isActive()) {
                            return;
                        }
                        // Both the null check and the success check must pass before the dialog
                        // closes and the confirm screen opens.
                        if (null != shoppingOrderEntity && shoppingOrderEntity.isSuccess()) {
                            // The price dialog closes first, then the confirm screen starts with
                            // the order data the server returned.
                            view.dismissPriceDialog();
                            ConfirmSysOrderActivity.start(view.getContext(), shoppingOrderEntity.getData());
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (!view.isActive()) {
                            return;
                        }
                        view.onError(ExceptionHandle.handleException(e));
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * Three outcomes are possible: the success code calls onAddedToCart, CCB_FULL shows a toast,
     * and any other code or a thrown error goes to onError. Every branch except success also
     * dismisses the dialog.
     */
    @Override
    public void addToCartWithoutSpec(final long productId, final double count) {
        // Sends productId with a count of 1 through the three-argument add; count is not sent.
        // Success calls onAddedToCart; every other outcome dismisses the dialog.
        disposables.add(shoppingCartService.add(ImHelper.getToken(), productId, 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<Void>>() {
                    @Override
                    public void onNext(BaseBean<Void> shoppingCartOnceBean) {
                        handleResult(shoppingCartOnceBean);
                    }

                    public void handleResult(BaseBean<Void> shoppingCartOnceBean) {
                        if (!view.isActive()) {
                            return;
                        }
                        // A null response produces no callback at all, so the dialog stays open in
                        // that case.
                        if (shoppingCartOnceBean != null) {
                            if (shoppingCartOnceBean.getCode() == CCBCode.CCB_SUCCESS) {
                                view.onAddedToCart();
                            } else if (shoppingCartOnceBean.getCode() == CCBCode.CCB_FULL) {
                                if (shoppingCartOnceBean.getError() != null) {
                                    ToastUtils.showToast(shoppingCartOnceBean.getError().getMessage());
                                    view.dismissDialog();
                                } else {
                                    ToastUtils.showToast("优惠人数已满");
                                    view.dismissDialog();
                                }
                            } else {
                                // Any other failing code is shown through onError before the
                                // dialog closes.
                                view.onError(ExceptionHandle.handleException(shoppingCartOnceBean.getCode()));
                                view.dismissDialog();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!view.isActive()) {
                            return;
                        } else {
                            // A thrown error is reported first and the dialog is dismissed after
                            // it, mirroring the failing-code branch.
                            view.onError(ExceptionHandle.handleException(e));
                            view.dismissDialog();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * This variant sends the quantity and the spec mapping id. Its errors appear as toasts instead
     * of going to onError, unlike addToCartWithoutSpec.
     */
    @Override
    public void addToCart(long goodsId, int quantity, long specMappingId) {
        // Sends goodsId, quantity and specMappingId to the cart. A null response is reported with the
        // generic -30000 message. Every non-success branch dismisses the dialog.
        disposables.add(shoppingCartService.add(ImHelper.getToken(), goodsId, quantity, specMappingId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<Void>>() {
                    @Override
                    public void onNext(BaseBean<Void> shoppingCartOnceBeanBaseBean) {
                        handleResult(shoppingCartOnceBeanBaseBean);
                    }

                    public void handleResult(BaseBean<Void> shoppingCartOnceBeanBaseBean) {
                        if (!view.isActive()) {
                            return;
                        }
                        if (shoppingCartOnceBeanBaseBean != null) {
                            if (shoppingCartOnceBeanBaseBean.getCode() == CCBCode.CCB_SUCCESS) {
                                view.onAddedToCart();
                            } else if (shoppingCartOnceBeanBaseBean.getCode() == CCBCode.CCB_FULL) {
                                // For CCB_FULL, the fixed text is shown only when the response
                                // carries an error object. Without one, no toast appears, but the
                                // dialog still closes.
                                if (shoppingCartOnceBeanBaseBean.getError() != null) {
                                    ToastUtils.showToast("该商品需要先申请优惠权限哦~(优惠人数已满)");
                                }
                                view.dismissDialog();
                            } else {
                                // Any other failing code shows the error carried by the bean as a
                                // toast.
                                ToastUtils.showBeanError(shoppingCartOnceBeanBaseBean, false);
                                view.dismissDialog();
                            }
                        } else {
                            // Builds an exception from CCB_UNKNOWN (-30000) only to obtain its
                            // standard message for the toast.
                            ToastUtils.showToast(new ExceptionHandle.CCBException(CCBCode.CCB_UNKNOWN).getMessage());
                            view.dismissDialog();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!view.isActive()) {
                            return;
                        } else {
                            // The throwable is shown as a toast directly, without going through
                            // ExceptionHandle.
                            ToastUtils.showThrowable(e);
                            view.dismissDialog();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * Stores the listener passed by the caller, replacing any earlier one.
     */
    public void setListener(ShoppingDetailActivity.ShoppingDetailListener listener) {
        this.listener = listener;
    }

    /**
     * The cached bitmap wins. Once a QR image has been decoded, imageUrl is ignored for the rest
     * of this presenter's life.
     */
    @Override
    public void loadQrCode(String imageUrl) {
        if (sellerImage != null) {
            view.showQrCode(sellerImage);
            return;
        }
        // Loads imageUrl as a bitmap. The result does not go to the view directly; it feeds the QR
        // generation in compressImage.
        Glide.with(view.getContext())
                .load(imageUrl)
                .asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        // Glide delivers the bitmap on the main thread. It is parked in
                        // imageHolder so the worker thread started next can read it.
                        imageHolder[0] = resource;
                        // Passes sellerId as it is at this moment, so the QR code encodes the
                        // seller that was current when the image arrived.
                        compressImage(sellerId);
                    }
                });
    }

    /**
     * There are three outcomes. Seller data shows the shop. A null response, or a success without
     * data, shows the removed-shop placeholder. A failing code or a thrown error shows the network
     * error state.
     */
    @Override
    public void loadSellerInfo() {
        disposables.add(streetService.getSellerInfo(ImHelper.getToken(), sellerId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<ShoppingListEntity>>() {
                    @Override
                    public void onNext(BaseBean<ShoppingListEntity> shoppingListEntityBaseBean) {
                        handleResult(shoppingListEntityBaseBean);
                    }

                    public void handleResult(BaseBean<ShoppingListEntity> shoppingListEntityBaseBean) {
                        if (!view.isActive()) {
                            return;
                        }
                        if (shoppingListEntityBaseBean != null) {
                            // Success here means isSuccess() and not a comparison with the success
                            // code, unlike most handlers in this presenter.
                            if (shoppingListEntityBaseBean.isSuccess()) {
                                if (shoppingListEntityBaseBean.getData() != null) {
                                    ShoppingListEntity shoppingListEntity = shoppingListEntityBaseBean.getData();
                                    if (shoppingListEntity != null) {
                                        view.showShoppingList(shoppingListEntity);
                                    } else {
                                        view.showEmptyView(createEmptyView());
                                    }
                                } else {
                                    // A success response without data is treated as a deleted shop
                                    // and not as an error.
                                    view.showEmptyView(createEmptyView());
                                }
                            } else {
                                view.showNetworkError();
                            }
                        } else {
                            // A null response also counts as a deleted shop, not as a network
                            // failure.
                            view.showEmptyView(createEmptyView());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!view.isActive()) {
                            return;
                        }
                        // Any thrown error, whatever its type, leads to the same network error
                        // state.
                        view.showNetworkError();
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * Requests page 1 of comments on this seller with size entries, with the other filter
     * arguments fixed. Failures are silent: a failing code returns early and onError does nothing.
     */
    @Override
    public void loadComments(int size) {
        disposables.add(commentService.getListByTargetId(ImHelper.getToken(), TargetTypeEnum.SELLER.getType(), sellerId, 0L, false, 0, 1L, size)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<BasePagerBean<CommentListEntity>>>() {
                    @Override
                    public void onNext(BaseBean<BasePagerBean<CommentListEntity>> listBasePagerBean) {
                        handleResult(listBasePagerBean);
                    }

                    public void handleResult(BaseBean<BasePagerBean<CommentListEntity>> listBasePagerBean) {
                        if (!view.isActive()) {
                            return;
                        }
                        if (listBasePagerBean != null) {
                            // A failing code returns without any message, so the comment area
                            // keeps whatever it showed before.
                            if (listBasePagerBean.getCode() != CCBCode.CCB_SUCCESS) {
                                return;
                            }
                            // Passes the whole pager bean and not only its inner list, so the view
                            // also receives the paging data.
                            view.showComments(listBasePagerBean.getData());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * Keyed by productId alone, without a token or sellerId, so it does not depend on setSellerId.
     */
    @Override
    public void loadSpec(long productId) {
        // Fetches the spec mapping for productId. On every failure path onSpecLoadFailed runs before
        // the message is shown. A null response uses the generic -30000 message.
        disposables.add(productService.getProductSpecMapping(productId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<ProductSpecMappingEntity>>() {
                    @Override
                    public void onNext(BaseBean<ProductSpecMappingEntity> productSpecMappingEntityBaseBean) {
                        handleResult(productSpecMappingEntityBaseBean);
                    }

                    public void handleResult(BaseBean<ProductSpecMappingEntity> productSpecMappingEntityBaseBean) {
                        if (!view.isActive()) {
                            return;
                        }
                        if (productSpecMappingEntityBaseBean != null) {
                            if (productSpecMappingEntityBaseBean.getCode() == CCBCode.CCB_SUCCESS) {
                                // Passes the spec mapping exactly as returned, including a null
                                // data value.
                                view.showSpec(productSpecMappingEntityBaseBean.getData());
                            } else {
                                view.onSpecLoadFailed();
                                ToastUtils.showBeanError(productSpecMappingEntityBaseBean, false);
                            }
                        } else {
                            view.onSpecLoadFailed();
                            ToastUtils.showToast(new ExceptionHandle.CCBException(CCBCode.CCB_UNKNOWN).getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!view.isActive()) {
                            return;
                        }
                        // For a thrown error, onSpecLoadFailed runs first, then onError and a
                        // toast, so two messages can appear.
                        view.onSpecLoadFailed();
                        view.onError(ExceptionHandle.handleException(e));
                        ToastUtils.showThrowable(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * Requests page 1 of this seller's products with 12 per page, with the remaining arguments
     * fixed. Success without data shows an empty list, and a null response changes nothing.
     */
    @Override
    public void loadProducts() {
        disposables.add(productService.getProductListBySeller(sellerId, 0, "", 1, 1L, 12)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<BasePagerBean<ProductEntity>>>() {
                    @Override
                    public void onNext(BaseBean<BasePagerBean<ProductEntity>> basePagerBeanBaseBean) {
                        handleResult(basePagerBeanBaseBean);
                    }

                    public void handleResult(BaseBean<BasePagerBean<ProductEntity>> basePagerBeanBaseBean) {
                        if (!view.isActive()) {
                            return;
                        }
                        if (null != basePagerBeanBaseBean) {
                            if (basePagerBeanBaseBean.getCode() == CCBCode.CCB_SUCCESS) {
                                if (null != basePagerBeanBaseBean.getData()) {
                                    if (null != basePagerBeanBaseBean.getData()) {
                                        // Unwraps the pager to hand the view only the product
                                        // list.
                                        view.showProducts(basePagerBeanBaseBean.getData().getData());
                                    }
                                } else {
                                    // An empty list and not null, so the view can clear its
                                    // product area without its own null check.
                                    view.showProducts(new ArrayList<ProductEntity>());
                                }
                            } else {
                                // A failing code goes to onError and leaves the current product
                                // list in place.
                                view.onError(ExceptionHandle.handleException(basePagerBeanBaseBean.getCode()));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!view.isActive()) {
                            return;
                        }
                        view.onError(ExceptionHandle.handleException(e));
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * Must run before start and before any seller-bound load, because every one of those requests
     * reads this field when it is built.
     */
    @Override
    public void setSellerId(long sellerId) {
        this.sellerId = sellerId;
    }

    /**
     * Requests page 1 with 12 per page, the same paging that loadProducts uses.
     */
    @Override
    public void loadSampleProducts() {
        // Same handling as loadProducts, but it goes through sampleProductService, sends the token
        // and passes sellerId as a String. For example, id 42 is sent as "42".
        disposables.add(sampleProductService.getProductListBySeller(ImHelper.getToken(), sellerId + "", 0, "", 1, 1L, 12)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<BasePagerBean<ProductEntity>>>() {
                    @Override
                    public void onNext(BaseBean<BasePagerBean<ProductEntity>> basePagerBeanBaseBean) {
                        handleResult(basePagerBeanBaseBean);
                    }

                    public void handleResult(BaseBean<BasePagerBean<ProductEntity>> basePagerBeanBaseBean) {
                        if (!view.isActive()) {
                            return;
                        }
                        if (null != basePagerBeanBaseBean) {
                            if (basePagerBeanBaseBean.getCode() == CCBCode.CCB_SUCCESS) {
                                if (null != basePagerBeanBaseBean.getData()) {
                                    if (null != basePagerBeanBaseBean.getData()) {
                                        // Like loadProducts, this passes only the inner product
                                        // list to showProducts.
                                        view.showProducts(basePagerBeanBaseBean.getData().getData());
                                    }
                                } else {
                                    // An empty list lets the view clear its product area when the
                                    // server returns no data.
                                    view.showProducts(new ArrayList<ProductEntity>());
                                }
                            } else {
                                view.onError(ExceptionHandle.handleException(basePagerBeanBaseBean.getCode()));
                            }
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!view.isActive()) {
                            return;
                        }
                        view.onError(ExceptionHandle.handleException(e));
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * Not tied to sellerId; the comment is identified only by commentId and the user's token.
     */
    @Override
    public void deleteComment(long commentId) {
        // Deletes the comment commentId and reports through onDeleteCommentResult: true only for
        // -200, false for any other code. A thrown error passes a null bean.
        disposables.add(commentService.deleteCommentById(ImHelper.getToken(), commentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<Void>>() {
                    @Override
                    public void onNext(@NonNull BaseBean<Void> voidBaseBean) {
                        handleResult(voidBaseBean);
                    }

                    public void handleResult(@NonNull BaseBean<Void> voidBaseBean) {
                        if (!view.isActive()) {
                            return;
                        }
                        // A null response leads to no callback, so the view is told nothing in
                        // that case.
                        if (voidBaseBean != null) {
                            if (voidBaseBean.getCode() == CCBCode.CCB_SUCCESS) {
                                view.onDeleteCommentResult(true, voidBaseBean);
                            } else {
                                view.onDeleteCommentResult(false, voidBaseBean);
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (!view.isActive()) {
                            return;
                        }
                        // The view receives false with a null bean, so its handler has to accept a
                        // null second argument. A toast then shows the error.
                        view.onDeleteCommentResult(false, (BaseBean) null);
                        ToastUtils.showThrowable(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * Fetches this seller's categories together with their products, sending the fixed value 6. A
     * success response passes its data list unchanged to the view.
     */
    @Override
    public void loadSellerCategories() {
        disposables.add(streetService.getAllCategoryAndProduct(ImHelper.getToken(), sellerId, 6)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<List<SellerCategoriesProductsEntity>>>() {
                    @Override
                    public void onNext(BaseBean<List<SellerCategoriesProductsEntity>> restSellerProductCategoryListBaseBean) {
                        handleResult(restSellerProductCategoryListBaseBean);
                    }

                    public void handleResult(BaseBean<List<SellerCategoriesProductsEntity>> restSellerProductCategoryListBaseBean) {
                        if (!view.isActive()) {
                            return;
                        }
                        if (restSellerProductCategoryListBaseBean != null) {
                            // isSuccess() decides the branch here, and a failing code falls
                            // through to onError.
                            if (restSellerProductCategoryListBaseBean.isSuccess()) {
                                view.showSellerCategories(restSellerProductCategoryListBaseBean.getData());
                            } else {
                                view.onError(ExceptionHandle.handleException(restSellerProductCategoryListBaseBean.getCode()));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The log line is written before the active check, so it appears even when
                        // the result is dropped.
                        LogUtil.i("ShoppingDetail", "loadSellerProductCategoryListonError");
                        if (!view.isActive()) {
                            return;
                        }
                        view.onError(ExceptionHandle.handleException(e));
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * Requests page 1 of alliances with 25 per page. sellerId is sent as a string, so an id of 42
     * goes out as "42".
     */
    @Override
    public void loadAlliances() {
        disposables.add(streetService.getSellerAllianceListByMemberId(sellerId+"", "", 1, 1L, 25)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<BasePagerBean<SellerEntity>>>() {
                    @Override
                    public void onNext(BaseBean<BasePagerBean<SellerEntity>> sellerEntityBaseBean) {
                        handleResult(sellerEntityBaseBean);
                    }

                    public void handleResult(BaseBean<BasePagerBean<SellerEntity>> sellerEntityBaseBean) {
                        // Logged before the active check, so this line also appears for results
                        // that are dropped.
                        LogUtil.i("ShoppingDetail", "loadAllianceListByMemberIdonNext");
                        if (!view.isActive()) {
                            return;
                        }
                        if (sellerEntityBaseBean != null) {
                            if (sellerEntityBaseBean.getCode() == CCBCode.CCB_SUCCESS) {
                                // Passes both the seller list and the total count from the pager,
                                // so the view can show a count larger than the first page.
                                view.showSellers(sellerEntityBaseBean.getData().getData(), sellerEntityBaseBean.getData().getTotal());
                            } else {
                                // A failing code is turned into an exception for onError, as in
                                // the other list loads.
                                view.onError(ExceptionHandle.handleException(sellerEntityBaseBean.getCode()));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.i("ShoppingDetail", "loadAllianceListByMemberIderror");
                        if (!view.isActive()) {
                            return;
                        }
                        view.onError(ExceptionHandle.handleException(e));
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * Requests page 1 of discount members with 30 per page. As in loadAlliances, sellerId is sent
     * as a string.
     */
    @Override
    public void loadDiscountMembers() {
        disposables.add(streetService.getDiscountMemberListBySellerId(sellerId+"", 1L, 30)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<BasePagerBean<MemberEntity>>>() {
                    @Override
                    public void onNext(BaseBean<BasePagerBean<MemberEntity>> memberEntityBaseBean) {
                        handleResult(memberEntityBaseBean);
                    }

                    public void handleResult(BaseBean<BasePagerBean<MemberEntity>> memberEntityBaseBean) {
                        LogUtil.i("ShoppingDetail", "loadGetPreferentialUseronNext");
                        if (!view.isActive()) {
                            return;
                        }
                        if (memberEntityBaseBean != null) {
                            if (memberEntityBaseBean.getCode() == CCBCode.CCB_SUCCESS) {
                                // Passes the whole pager bean, including the paging data, rather
                                // than only the list.
                                view.showMembers(memberEntityBaseBean.getData());
                            } else {
                                view.onError(ExceptionHandle.handleException(memberEntityBaseBean.getCode()));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.i("ShoppingDetail", "loadGetPreferentialUsererror");
                        if (!view.isActive()) {
                            return;
                        }
                        view.onError(ExceptionHandle.handleException(e));
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * Records a VIEW operation on this seller. A response is never reported to the view, and only
     * a thrown error reaches it through onError.
     */
    @Override
    public void addViewCount() {
        disposables.add(userOperationService.add(ImHelper.getToken(), sellerId, OperationTypeEnum.VIEW.getType(), TargetTypeEnum.SELLER.getType())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<Void>>() {
                    @Override
                    public void onNext(BaseBean<Void> commentOnceBean) {
                        handleResult(commentOnceBean);
                    }

                    public void handleResult(BaseBean<Void> commentOnceBean) {
                        if (!view.isActive()) {
                            return;
                        }
                        if (commentOnceBean != null && !commentOnceBean.isSuccess()) {
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!view.isActive()) {
                            return;
                        }
                        // A failure to record a view surfaces as an error on the screen, even
                        // though a success is silent.
                        view.onError(ExceptionHandle.handleException(e));
                    }

                    @Override
                    public void onComplete() {

                    }
                }));

    }

    /**
     * Loads the signed-in user's whole cart. The request depends only on the token and not on
     * sellerId.
     */
    @Override
    public void loadCart() {
        disposables.add(shoppingCartService.getMyList(ImHelper.getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<List<ShoppingEntity>>>() {
                    @Override
                    public void onNext(BaseBean<List<ShoppingEntity>> listBaseBean) {
                        handleResult(listBaseBean);
                    }

                    public void handleResult(BaseBean<List<ShoppingEntity>> listBaseBean) {
                        // Logged before the active check, so the line also appears for results
                        // that are dropped.
                        LogUtil.i("ShoppingDetail", "loadShoppingCaronNext");
                        if (!view.isActive()) {
                            return;
                        }
                        if (listBaseBean != null) {
                            if (listBaseBean.getCode() == CCBCode.CCB_SUCCESS) {
                                // Passes the cart list as returned, with no filtering by the
                                // current seller.
                                view.showShoppings(listBaseBean.getData());
                            } else {
                                view.onError(ExceptionHandle.handleException(listBaseBean.getCode()));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.i("ShoppingDetail", "loadShoppingCarerror");
                        if (!view.isActive()) {
                            return;
                        }
                        view.onError(ExceptionHandle.handleException(e));
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * Fetches the consult list for this seller, keyed by sellerId alone. Success with null data
     * shows nothing, while a failing code goes to onError.
     */
    @Override
    public void loadConsults() {
        disposables.add(streetService.getCustomerList(sellerId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<List<ConsultEntity>>>() {
                    @Override
                    public void onNext(BaseBean<List<ConsultEntity>> consultEntityBaseBean) {
                        handleResult(consultEntityBaseBean);
                    }

                    public void handleResult(BaseBean<List<ConsultEntity>> consultEntityBaseBean) {
                        if (!view.isActive()) {
                            return;
                        }
                        if (consultEntityBaseBean.getCode() == CCBCode.CCB_SUCCESS) {
                            // A null list on success is skipped, so the consult area keeps what it
                            // showed before.
                            if (consultEntityBaseBean.getData() != null) {
                                view.showConsults(consultEntityBaseBean.getData());
                            }
                        } else {
                            view.onError(ExceptionHandle.handleException(consultEntityBaseBean.getCode()));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!view.isActive()) {
                            return;
                        }
                        view.onError(ExceptionHandle.handleException(e));
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * A failing code other than CCB_FULL goes to onError, and a thrown error goes to onError and
     * then closes the dialog.
     */
    @Override
    public void applyDiscount() {
        // Applies for the seller's discount. Success reports through onApplyDiscountResult with a
        // fixed success text. A null response only dismisses the dialog.
        disposables.add(streetService.applyDiscount(ImHelper.getToken(), sellerId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean>() {
                    @Override
                    public void onNext(BaseBean baseBean) {
                        handleResult(baseBean);
                    }

                    public void handleResult(BaseBean baseBean) {
                        if (!view.isActive()) {
                            return;
                        }
                        if (baseBean != null) {
                            if (baseBean.isSuccess()) {
                                view.onApplyDiscountResult(true, "申请成功!");
                            } else {
                                // For CCB_FULL with a server message, only a toast is shown and
                                // the dialog stays open. With no message, a fixed text is shown
                                // and the dialog closes.
                                if (baseBean.getCode() == CCBCode.CCB_FULL) {
                                    if (baseBean.getError() != null) {
                                        ToastUtils.showToast(baseBean.getError().getMessage());
                                    } else {
                                        ToastUtils.showToast("优惠人数已满");
                                        view.dismissDialog();
                                    }
                                } else {
                                    // Builds the exception from both the code and the server's
                                    // error object, so the view can show the server's own message.
                                    view.onError(new ExceptionHandle.CCBException(baseBean.getCode(),baseBean.getError()));
                                }
                            }
                        } else {
                            view.dismissDialog();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!view.isActive()) {
                            return;
                        }
                        // A thrown error is shown first, and the dialog is dismissed after it.
                        view.onError(ExceptionHandle.handleException(e));
                        view.dismissDialog();
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * Records a SHARE operation on this seller. Every outcome reports a boolean: true only for
     * isSuccess(), and false for a failing code, a null response or a thrown error.
     */
    @Override
    public void addShareCount() {
        disposables.add(userOperationService.add(ImHelper.getToken(), sellerId, OperationTypeEnum.SHARE.getType(), TargetTypeEnum.SELLER.getType())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<Void>>() {
                    @Override
                    public void onNext(BaseBean<Void> commentOnceBean) {
                        handleResult(commentOnceBean);
                    }

                    public void handleResult(BaseBean<Void> commentOnceBean) {
                        if (!view.isActive()) {
                            return;
                        }
                        if (commentOnceBean != null) {
                            if (commentOnceBean.isSuccess()) {
                                view.onAddShareResult(true);
                            } else {
                                view.onAddShareResult(false);
                            }
                        } else {
                            view.onAddShareResult(false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!view.isActive()) {
                            return;
                        }
                        // A thrown error is reported as a plain false, with no message of its own.
                        view.onAddShareResult(false);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * Fetches the system product identified by SHOP_ACTIVATION. Success with data shows its price
     * together with its description, and success without data shows nothing.
     */
    @Override
    public void loadActivationProduct() {
        disposables.add(systemProductService.getSystemProductInfo(SysProductEnum.SHOP_ACTIVATION.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<SysProductEntity>>() {
                    @Override
                    public void onNext(@NonNull BaseBean<SysProductEntity> sysProductEntityBaseBean) {
                        handleResult(sysProductEntityBaseBean);
                    }

                    public void handleResult(@NonNull BaseBean<SysProductEntity> sysProductEntityBaseBean) {
                        if (!view.isActive()) {
                            return;
                        }
                        if (sysProductEntityBaseBean != null) {
                            if (sysProductEntityBaseBean.isSuccess()) {
                                if (sysProductEntityBaseBean.getData() != null) {
                                    // The description travels along with the price, which is why
                                    // this uses showPriceWithUnit and not showPrice.
                                    view.showPriceWithUnit(sysProductEntityBaseBean.getData().getPrice(), sysProductEntityBaseBean.getData().getDescription());
                                }
                            } else {
                                // A failing code turns into an exception for onError.
                                view.onError(ExceptionHandle.handleException(sysProductEntityBaseBean.getCode()));
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (!view.isActive()) {
                            return;
                        }
                        view.onError(ExceptionHandle.handleException(e));
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * Same flow as loadActivationProduct, but for SHOP_SERVICE, and it shows the price alone.
     */
    @Override
    public void loadServiceProduct() {
        disposables.add(systemProductService.getSystemProductInfo(SysProductEnum.SHOP_SERVICE.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<SysProductEntity>>() {
                    @Override
                    public void onNext(@NonNull BaseBean<SysProductEntity> sysProductEntityBaseBean) {
                        handleResult(sysProductEntityBaseBean);
                    }

                    public void handleResult(@NonNull BaseBean<SysProductEntity> sysProductEntityBaseBean) {
                        if (!view.isActive()) {
                            return;
                        }
                        if (sysProductEntityBaseBean != null) {
                            if (sysProductEntityBaseBean.isSuccess()) {
                                if (sysProductEntityBaseBean.getData() != null) {
                                    // Only the price is shown; the product's other fields are not
                                    // read.
                                    view.showPrice(sysProductEntityBaseBean.getData().getPrice());
                                }
                            } else {
                                view.onError(ExceptionHandle.handleException(sysProductEntityBaseBean.getCode()));
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (!view.isActive()) {
                            return;
                        }
                        view.onError(ExceptionHandle.handleException(e));
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * A failing code or a thrown error goes to onError, and a null response is dropped.
     */
    @Override
    public void cancelFavorite() {
        // Cancels the FAVORITES operation on this seller; a -200 reply calls onFavoriteCancelled.
        disposables.add(userOperationService.cancel(ImHelper.getToken(), sellerId, OperationTypeEnum.FAVORITES.getType(), TargetTypeEnum.SELLER.getType())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean>() {
                    @Override
                    public void onNext(BaseBean baseBean) {
                        handleResult(baseBean);
                    }

                    public void handleResult(BaseBean baseBean) {
                        if (!view.isActive()) {
                            return;
                        }
                        if (baseBean != null) {
                            if (baseBean.getCode() == CCBCode.CCB_SUCCESS) {
                                view.onFavoriteCancelled();
                            } else {
                                // A failing code becomes an exception for onError, and the
                                // favorite state the view shows stays as it was.
                                view.onError(ExceptionHandle.handleException(baseBean.getCode()));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!view.isActive()) {
                            return;
                        }
                        view.onError(ExceptionHandle.handleException(e));
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * Same handling as cancelFavorite. The two differ only in the service call and the success
     * callback.
     */
    @Override
    public void addFavorite() {
        // Adds the FAVORITES operation on this seller; a -200 reply calls onFavoriteAdded.
        disposables.add(userOperationService.add(ImHelper.getToken(), sellerId, OperationTypeEnum.FAVORITES.getType(), TargetTypeEnum.SELLER.getType())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean>() {
                    @Override
                    public void onNext(BaseBean baseBean) {
                        handleResult(baseBean);
                    }

                    public void handleResult(BaseBean baseBean) {
                        if (!view.isActive()) {
                            return;
                        }
                        if (baseBean != null) {
                            if (baseBean.getCode() == CCBCode.CCB_SUCCESS) {
                                view.onFavoriteAdded();
                            } else {
                                // A failing code is reported through onError, and onFavoriteAdded
                                // is not called.
                                view.onError(ExceptionHandle.handleException(baseBean.getCode()));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!view.isActive()) {
                            return;
                        }
                        view.onError(ExceptionHandle.handleException(e));
                    }

                    @Override
                    public void onComplete() {
                    }
                }));

    }

    /**
     * A failing response or a thrown error goes to onError.
     */
    @Override
    public void unfollowSeller() {
        // Calls cancelFollow for sellerId; success calls onUnfollowed. The response is not
        // null-checked here.
        disposables.add(userOperationService.cancelFollow(ImHelper.getToken(), sellerId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<Void>>() {
                    @Override
                    public void onNext(BaseBean<Void> commentOnceBean) {
                        handleResult(commentOnceBean);
                    }

                    public void handleResult(BaseBean<Void> commentOnceBean) {
                        if (!view.isActive()) {
                            return;
                        }
                        // isSuccess() decides the branch here, not a comparison with the success
                        // code.
                        if (commentOnceBean.isSuccess()) {
                            view.onUnfollowed();
                        } else {
                            // On failure onUnfollowed is not called, so the follow state the view
                            // shows stays as it was.
                            view.onError(ExceptionHandle.handleException(commentOnceBean.getCode()));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!view.isActive()) {
                            return;
                        }
                        view.onError(ExceptionHandle.handleException(e));
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    /**
     * Mirrors unfollowSeller. A failing response or a thrown error goes to onError.
     */
    @Override
    public void followSeller() {
        // Calls followMember for sellerId; success calls onFollowed.
        disposables.add(userOperationService.followMember(ImHelper.getToken(), sellerId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<Void>>() {
                    @Override
                    public void onNext(BaseBean<Void> userOperationBean) {
                        handleResult(userOperationBean);
                    }

                    public void handleResult(BaseBean<Void> userOperationBean) {
                        if (!view.isActive()) {
                            return;
                        }
                        // isSuccess() decides the branch, as in unfollowSeller.
                        if (userOperationBean.isSuccess()) {
                            view.onFollowed();
                        } else {
                            // On failure onFollowed is not called, and the error goes to the view
                            // instead.
                            view.onError(ExceptionHandle.handleException(userOperationBean.getCode()));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!view.isActive()) {
                            return;
                        }
                        view.onError(ExceptionHandle.handleException(e));
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * Records a CLICK operation and ignores the outcome. Both handlers are empty, so neither a
     * failing response nor a thrown error reaches the view, and no active check is needed.
     */
    @Override
    public void recordClick() {
        disposables.add(userOperationService.add(ImHelper.getToken(), sellerId, OperationTypeEnum.CLICK.getType(), TargetTypeEnum.SELLER.getType())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<Void>>() {
                    @Override
                    public void onNext(BaseBean<Void> commentOnceBean) {
                        handleResult(commentOnceBean);
                    }

                    public void handleResult(BaseBean<Void> commentOnceBean) {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }


    /**
     * Package-private and kept separate from the constructor. The owner calls it once the
     * presenter exists, which gives the view its reference to this presenter.
     */
    void attachPresenter() {
        view.setPresenter(this);
    }

    /**
     * The view assembles the result intent; the presenter only hands back what the view builds.
     */
    public Intent getResultIntent() {
        return view.buildResultIntent();
    }
}
