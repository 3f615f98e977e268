/*
 * Drives a seller's shop page. It fills the header, the discount countdown, the product sections,
 * the alliance sellers, the preferential members, the comments and a local cart summary from data
 * the presenter hands back through the view contract's callbacks. onCreateView binds the views and
 * starts the presenter. The first showShoppingList for a view then asks for products, categories,
 * alliances, members, comments and recommendations, and each answer arrives in its matching show
 * method. Adding to the cart runs bindAddToCart, then loadSpec, then showSpec's popup, then
 * onAddedToCart, guarded by isRequestingGoods and addingCart. A Handler ticks the countdown every
 * 100 ms and sends one delayed view-count report.
 */
package com.norrilor.ccb.ui.home_detail.street_detail.shop_detail;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.norrilor.ccb.R;
import com.norrilor.ccb.base.BaseFragment;
import com.norrilor.ccb.base.LoadingView;
import com.norrilor.ccb.data.bean.BaseBean;
import com.norrilor.ccb.data.bean.BasePagerBean;
import com.norrilor.ccb.data.bean.CategoryEntity;
import com.norrilor.ccb.data.bean.CommentEntity;
import com.norrilor.ccb.data.bean.CommentListEntity;
import com.norrilor.ccb.data.bean.ConsultEntity;
import com.norrilor.ccb.data.bean.MemberEntity;
import com.norrilor.ccb.data.bean.ProductEntity;
import com.norrilor.ccb.data.bean.ProductMappingEntity;
import com.norrilor.ccb.data.bean.ProductSpecMappingEntity;
import com.norrilor.ccb.data.bean.ProductSpecValuesEntity;
import com.norrilor.ccb.data.bean.SellerCategoriesProductsEntity;
import com.norrilor.ccb.data.bean.SellerEntity;
import com.norrilor.ccb.data.bean.SellerShowCountBean;
import com.norrilor.ccb.data.bean.ShoppingEntity;
import com.norrilor.ccb.data.bean.ShoppingListEntity;
import com.norrilor.ccb.data.bean.ShoppingProductEntity;
import com.norrilor.ccb.data.enum_type.ColumnTypeEnum;
import com.norrilor.ccb.data.enum_type.DiscountStateEnum;
import com.norrilor.ccb.data.enum_type.ShowTypeEnum;
import com.norrilor.ccb.data.enum_type.SysProductEnum;
import com.norrilor.ccb.data.enum_type.TargetTypeEnum;
import com.norrilor.ccb.data.enum_type.ViewSizeEnum;
import com.norrilor.ccb.data.enum_type.WeekDayEnum;
import com.norrilor.ccb.glide.ImageLoader;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.ui.common.BrowserActivity;
import com.norrilor.ccb.ui.complaints.ComplaintTypesActivity;
import com.norrilor.ccb.ui.home.search.HomeListSearchActivity;
import com.norrilor.ccb.ui.home_detail.goods_detail.GoodsDetailActivity;
import com.norrilor.ccb.ui.home_detail.street_detail.AllPreferentialUserActivity;
import com.norrilor.ccb.ui.home_detail.street_detail.EditQrDescribeActivity;
import com.norrilor.ccb.ui.home_detail.street_detail.ShopIntroductionActivity;
import com.norrilor.ccb.ui.home_detail.street_detail.all_seller_product.AllSellerProductActivity;
import com.norrilor.ccb.ui.home_detail.street_detail.alliance.AllAllianceSellerActivity;
import com.norrilor.ccb.ui.home_detail.street_detail.custom_pay.CustomPayActivity;
import com.norrilor.ccb.ui.home_detail.street_detail.shop_detail.comment.ShopCommentDetailActivity;
import com.norrilor.ccb.ui.home_detail.street_detail.shop_detail.comment.ShopCommentListActivity;
import com.norrilor.ccb.ui.im.ImHelper;
import com.norrilor.ccb.ui.im.session.SessionHelper;
import com.norrilor.ccb.ui.member.ccb_login.CCBLoginActivity;
import com.norrilor.ccb.ui.personal.detail.user.home.PersonalDetailActivity;
import com.norrilor.ccb.ui.shopping.cart.ShoppingCartActivity;
import com.norrilor.ccb.util.AnimationHelper;
import com.norrilor.ccb.util.CommonUtils;
import com.norrilor.ccb.util.FormatUtils;
import com.norrilor.ccb.util.ImageUtils;
import com.norrilor.ccb.util.MapNavigator;
import com.norrilor.ccb.util.PopupHelper;
import com.norrilor.ccb.util.TextFormatUtils;
import com.norrilor.ccb.util.TimeUtils;
import com.norrilor.ccb.util.ToastUtils;
import com.norrilor.ccb.view.FlowLayout;
import com.norrilor.ccb.view.RatioImageView;
import com.norrilor.ccb.view.flow_layout.FlowChildView;
import com.norrilor.ccb.view.flow_layout.FlowShoppingSpecificationView;
import com.norrilor.ccb.view.loop_view.StringImageHolder;
import com.norrilor.ccb.dialog.CcbAlertDialog;
import com.norrilor.ccb.dialog.LoadingDialogManager;
import com.xyzlf.share.library.bean.ShareEntity;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;
import me.shaohui.bottomdialog.BottomDialog;
import net.lucode.hackware.magicindicator.buildins.UIUtil;

/**
 * Shop page view that keeps all page state in fields, which presenter callbacks and click
 * listeners read and update. onCreateView calls the presenter directly, so setPresenter must run
 * before the view is created.
 */
public class ShoppingDetailFragment extends BaseFragment implements View.OnClickListener, ShoppingDetailContract.View {

    /**
     * Host activity when it implements LoadingView, captured in onAttach. Every loading and
     * network-error call is skipped while this is null.
     */
    private LoadingView loadingCallback;

    private final int defaultPageSize = 5;

    /**
     * Most rows a single-column section lists. The look-more row is added only when the list holds
     * more than this many.
     */
    private final int singleRowLimit = 6;

    /**
     * Items a two-column section places before its look-more row; at two per row this is four
     * rows.
     */
    private final int doubleRowLimit = 8;

    /**
     * Rows a vertical-list section places before its look-more row.
     */
    private final int verticalLimit = 12;

    private final int imageTextLimit = 6;

    /**
     * Cards a video section places before its look-more row.
     */
    private final int videoLimit = 6;

    Unbinder unbinder;

    @BindView(R.id.tv_follow)
    TextView tvFollow;

    @BindView(R.id.tv_fans)
    TextView tvFans;

    @BindView(R.id.tv_visitor_today)
    TextView tvVisitorToday;

    @BindView(R.id.tv_visitor_yesterday)
    TextView tvVisitorYesterday;

    @BindView(R.id.tv_rating)
    TextView tvRating;

    @BindView(R.id.rb_rating)
    RatingBar rbRating;

    @BindView(R.id.ll_rating)
    LinearLayout llRating;

    @BindView(R.id.tv_address)
    TextView tvAddress;

    @BindView(R.id.tv_delivery_cost)
    TextView tvDeliveryCost;

    @BindView(R.id.tv_shop_open_time)
    TextView tvShopOpenTime;

    @BindView(R.id.iv_shopping_car)
    RatioImageView ivShoppingCar;

    @BindView(R.id.tv_total_prices)
    TextView tvTotalPrices;

    @BindView(R.id.tv_goods_count_of_shop)
    TextView tvGoodsCountOfShop;

    @BindView(R.id.v_charitable_line)
    View lineCharitable;

    @BindView(R.id.ll_charitable)
    View llCharitable;

    @BindView(R.id.tv_call_phone)
    TextView tvCallPhone;

    @BindView(R.id.tv_consult)
    TextView tvConsult;

    @BindView(R.id.ll_function_btn_layout)
    LinearLayout llFunctionBtnLayout;

    @BindView(R.id.ll_function_layout)
    LinearLayout llFunctionLayout;

    @BindView(R.id.ll_preference)
    LinearLayout llPreference;

    @BindView(R.id.ll_seller_product_list)
    LinearLayout llSellerProductList;

    @BindView(R.id.rl_content)
    RelativeLayout rlContent;

    @BindView(R.id.iv_authentication)
    ImageView ivAuthentication;

    @BindView(R.id.tv_is_delivery)
    TextView tvIsDelivery;

    @BindView(R.id.panorama_iv)
    RatioImageView panoramaIv;

    @BindView(R.id.fl_panorama)
    FrameLayout flPanorama;

    @BindView(R.id.convenient_banner)
    ConvenientBanner convenientBanner;

    @BindView(R.id.tv_close_account)
    TextView tvCloseAccount;

    @BindView(R.id.rl_shopping_car)
    RelativeLayout rlShoppingCar;

    @BindView(R.id.ll_preferential_product)
    LinearLayout llPreferentialProduct;

    @BindView(R.id.ll_recommend_shop)
    LinearLayout llRecommendShop;

    @BindView(R.id.tv_alliance_num)
    TextView tvAllianceNum;

    @BindView(R.id.ll_alliance_shops)
    LinearLayout llAllianceShops;

    @BindView(R.id.ll_alliance_seller)
    LinearLayout llAllianceSeller;

    @BindView(R.id.tv_look_all)
    TextView tvLookAll;

    @BindView(R.id.ll_comment)
    LinearLayout llComment;

    @BindView(R.id.ll_comment_list)
    LinearLayout llCommentList;

    @BindView(R.id.rl_preferential)
    RelativeLayout rlPreferential;

    @BindView(R.id.ll_preferential)
    LinearLayout llPreferential;

    @BindView(R.id.tv_no_preference)
    TextView tvNoPreference;

    @BindView(R.id.tv_shop_navigation)
    TextView tvShopNavigation;

    @BindView(R.id.tv_unit)
    TextView tvUnit;

    @BindView(R.id.ll_1)
    LinearLayout ll1;

    @BindView(R.id.tv_shop_name)
    TextView tvShopName;

    @BindView(R.id.tv_discount_timer_s)
    TextView tvDiscountTimerS;

    @BindView(R.id.tv_discount_timer_m)
    TextView tvDiscountTimerM;

    @BindView(R.id.tv_discount_timer_h)
    TextView tvDiscountTimerH;

    @BindView(R.id.tv_discount_timer_ms)
    TextView tvDiscountTimerMs;

    @BindView(R.id.tv_special_offer)
    TextView tvSpecialOffer;

    @BindView(R.id.tv_discount_timer_state)
    TextView tvDiscountTimerState;

    @BindView(R.id.v_1)
    View v1;

    @BindView(R.id.tv_discount_user_count)
    TextView tvDiscountUserCount;

    @BindView(R.id.tv_shop_date_past_due)
    TextView tvShopDatePastDue;

    @BindView(R.id.iv_close_shop_date_past_dut)
    ImageView ivCloseShopDatePastDut;

    @BindView(R.id.ll_shop_date_past_dut)
    LinearLayout llShopDatePastDut;

    @BindView(R.id.tv_discount_count)
    TextView tvDiscountCount;

    private View rootView;

    /**
     * Shop data for the page. It starts as the entity given to newInstance, which may be null, and
     * each showShoppingList result replaces it.
     */
    private ShoppingListEntity shoppingEntity;

    /**
     * Running total price of this seller's goods in the user's cart. showShoppings rebuilds it and
     * onAddedToCart adds to it.
     */
    private double cartTotalPrice;

    /**
     * Running item count of this seller's goods in the cart, kept alongside cartTotalPrice.
     */
    private int cartCount;

    /**
     * Cart contents keyed by seller member id, rebuilt from each cart response. onAddedToCart
     * updates totals only while this is non-null, that is, once the cart has been loaded.
     */
    private HashMap<Long, List<ShoppingProductEntity>> cartMap;

    /**
     * Spec-selection popup built by showSpec. Its dismiss listener removes the keyboard listener,
     * restores the window alpha and clears addingCart.
     */
    private PopupWindow specPopup;

    /**
     * Container of the spec rows inside specPopup. It is hidden while the soft keyboard is up,
     * which leaves room for the quantity field.
     */
    private LinearLayout specLayout;

    private List<SellerCategoriesProductsEntity> categoryProducts;

    private int productCount;

    /**
     * Set while an add-to-cart request is in flight, so repeated taps on the popup's add button
     * are ignored. Success, error, popup dismissal and dismissDialog all clear it.
     */
    private boolean addingCart;

    /**
     * The tapped cart icon, used as the start of the fly-to-cart animation. It is null when the
     * tapped view was not an ImageView, and then the animation is skipped.
     */
    private ImageView flyImageView;

    /**
     * Set from a cart tap until the spec response or its failure arrives, so a second tap cannot
     * start another loadSpec.
     */
    private boolean isRequestingGoods;

    private CcbAlertDialog dialog;

    /**
     * Spec structure of the product being added. A null or empty spec list means the goods is
     * added directly, without the popup.
     */
    private ProductSpecMappingEntity specMapping;

    /**
     * Quantity chosen in the popup. showSpec resets it to 1, and it is capped by the matched
     * mapping's stock whenever that stock is zero or more.
     */
    private int buyCount;

    /**
     * One slot per spec row, holding the chosen value or null. showSpec hands this same array to
     * every chip's data object, so the chips see the live selection.
     */
    private ProductSpecValuesEntity[] selectedSpecValues;

    /**
     * Mapping found once every spec row has a value. Its id, image, price and stock drive the add
     * request. It stays null until then.
     */
    private ProductMappingEntity selectedMapping;

    private ShoppingDetailContract.Presenter presenter;

    /**
     * Compared with 0 in onAddedToCart, together with a missing map entry, to decide whether a new
     * cart entry is created for this seller.
     */
    private int cartState;

    /**
     * Unit price of the tapped product. It is the discount price when the tap came from a discount
     * section and that price is non-zero, otherwise the regular price. onAddedToCart multiplies it
     * by buyCount.
     */
    private double selectedPrice;

    private long selectedGoodsId;

    /**
     * Discount state written into a new local cart entry in onAddedToCart, where it decides
     * whether selectedPrice is stored as the discount or the regular price.
     */
    private int selectedDiscountState;

    /**
     * Whether the last cart tap came from a discount section. bindAddToCart overwrites it on every
     * tap.
     */
    private boolean isDiscount;

    /**
     * Number of comments the preview requests. The look-all link appears only when the server
     * total is larger; for example, 4 comments against a preview of 3 shows the link.
     */
    private int commentPreviewCount = 3;

    /**
     * Consecutive failed share-count reports. onAddShareResult retries only while this stays below
     * 2, so exactly one retry follows the first failure, and a success resets it.
     */
    private int shareRetryCount;

    private List<MemberEntity> preferentialMembers;

    /**
     * Set when showMembers draws the current user among the preferential members. After that, a
     * discount purchase no longer reloads the member list.
     */
    private boolean hasSelfPreferential;

    /**
     * Set in bindAddToCart only when a spec request is actually started. onAddedToCart reads it to
     * decide whether to refresh the discount members.
     */
    private boolean discountSelected;

    private List<ProductEntity> preferenceProducts;

    //商品信息
    private ProductEntity selectedProduct;
    /**
     * Quantity field of the open spec popup. Its watcher and popupLayoutListener both write to it.
     */
    private EditText goodsCountEdit;
    /**
     * Description text view of the open QR popup. It is cleared on dismiss, so showQrDescribe only
     * updates a popup that is still showing.
     */
    private TextView qrDescribeView;
    /**
     * Width of one alliance-seller cell, one fifth of the screen width, set whenever the header is
     * filled.
     */
    private int allianceItemSize;

    private SellerEntity seller;

    private ArrayList<Object> bannerImages;

    /**
     * Last press on one of the user's own comments, recorded by commentTouchListener: the raw x
     * and the distance from the touch point down to the comment's bottom edge. showDeletePopup
     * uses both to place itself.
     */
    private float touchRawX;
    private float touchOffsetY;

    /**
     * True when the owner's shop service has lapsed or was never activated. In that case the
     * introduction page gets no qualification images.
     */
    private boolean isOutOfDate;

    /**
     * One of the three status strings below. It is set only for the logged-in owner, and it
     * chooses which presenter call the status banner makes and which message showPrice builds.
     */
    private String shopStatus;

    private final String readyToDateStatus = "readyToDate";

    private final String outOfDateStatus = "outOfDate";

    private final String notActivatedStatus = "notActivated";

    /**
     * Navigation dialog, built on first use and reused afterwards.
     */
    private BottomDialog navigationDialog;

    /**
     * Set when the user confirms a service or activation order. The next onResume clears it and
     * reloads the seller info, so the banner reflects the new state.
     */
    private boolean isActivating;

    /**
     * Blocks a second QR request until showQrCode runs.
     */
    private boolean isQrLoading;

    /**
     * Favorite state returned to the caller through buildResultIntent. It starts true and then
     * follows the entity's favorite flag and the add and cancel callbacks.
     */
    private boolean isFavorite = true;

    /**
     * Message codes for messageHandler: a countdown tick, and the single delayed view-count
     * report.
     */
    private final int MSG_COUNTDOWN = 1001;

    private final int MSG_ADD_VIEW_COUNT = 1002;

    /**
     * Countdown phases. In the pre-sale phase the timer counts to the window's start; in the sale
     * phase it counts to the window's end.
     */
    private final int PHASE_PRE_SALE = 1003;

    private final int PHASE_SALE = 1004;

    /**
     * Set once the first onResume queues the view-count message, so later resumes of this instance
     * never queue it again.
     */
    private boolean handlerScheduled;

    /**
     * Member id of the shop's seller. It is passed to the presenter, used for every own-shop check
     * and used to build the share link.
     */
    private long sellerMemberId;

    /**
     * True while countdownTask should keep posting itself. onResume restarts the ticks when it is
     * set, because onPause removes them.
     */
    private boolean isCountingDown;
    /**
     * Today's discount window bounds in epoch milliseconds, computed in updateDiscountPhase and
     * read on every countdown tick.
     */
    private long discountStartTime;
    private long discountEndTime;
    private int countdownPhase;
    /**
     * Set in onCreateView and cleared by loadShopData. The secondary loads therefore run once per
     * created view and not on later showShoppingList calls, such as the reload after an activation
     * order.
     */
    private boolean needsInit;

    /**
     * Handler bound to the looper of the thread that constructs the fragment. Countdown ticks
     * arrive as MSG_COUNTDOWN; the view-count report arrives as MSG_ADD_VIEW_COUNT and is dropped
     * once the fragment is detached or the presenter is missing.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_COUNTDOWN:
                    refreshCountdown();
                    break;
                case MSG_ADD_VIEW_COUNT:
                    if (presenter != null && isAdded()) {
                        presenter.addViewCount();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 创建店铺样式
     */
    private View createShopView(final ShoppingListEntity shoppingEntity, double longitude, double latitude) {
        // Builds one recommended-shop card: round logo, name, authentication badge, video and
        // charity markers, address, and the distance from the given coordinates. Below these sits
        // a horizontal strip of the shop's products, and tapping the card opens that shop's page.
        View shopView = View.inflate(getContext(), R.layout.holder_shopping_list2, null);
        ImageView ivShop = (ImageView) shopView.findViewById(R.id.iv_shop);
        ImageLoader.loadImageFull(getContext(),
                shoppingEntity.getSeller().getSellerLogo(),
                ivShop,
                80,
                80,
                new jp.wasabeef.glide.transformations.CropCircleTransformation(getContext()),
                R.drawable.loading_img,
                R.drawable.load_img_failed);
        TextView tvShoppingName = (TextView) shopView.findViewById(R.id.tv_shopping_name);
        ImageView ivAuthentication = (ImageView) shopView.findViewById(R.id.iv_authentication);
        ImageView ivPanorama720 = (ImageView) shopView.findViewById(R.id.iv_panorama_720);
        ImageView ivgarden = (ImageView) shopView.findViewById(R.id.iv_charitable);
        final TextView tvAddress = (TextView) shopView.findViewById(R.id.tv_shopping_address);
        TextView tvDistance = (TextView) shopView.findViewById(R.id.tv_shopping_distance);
        View tvShopLookAll = shopView.findViewById(R.id.tv_look_all);
        tvShopLookAll.setVisibility(View.GONE);
        tvShoppingName.setText(shoppingEntity.getSeller().getSellerName());

        //设置值
        ivAuthentication.setImageResource(shoppingEntity.getAuthenticationTypeIcon());
        ivPanorama720.setVisibility(TextUtils.isEmpty(shoppingEntity.getSeller().getVideoUrl()) ? View.GONE : View.VISIBLE);
        ivgarden.setVisibility(shoppingEntity.getSeller().isLoveStore() ? View.VISIBLE : View.GONE);
        tvAddress.setText(shoppingEntity.getSendAddress());
        tvDistance.setText(shoppingEntity.getDistance(longitude, latitude));
        // The strip is shown only when the shop lists at least one product; otherwise it is
        // hidden.
        final List<ProductEntity> products = shoppingEntity.getProductList();
        if (products != null && products.size() != 0) {
            shopView.findViewById(R.id.fl_sub_product).setVisibility(View.VISIBLE);
            LinearLayout subLayout = (LinearLayout) shopView.findViewById(R.id.ll_sub_product);
            subLayout.removeAllViews();
            //多个商品并排展示
            int itemWidth;
            // Item width depends on the product count. On a 1080 px screen at density 3, one
            // product takes 1080 px, four take (1080 - 30) / 2 = 525 px each, and three take (1080
            // - 60) / 3 = 340 px each. Odd counts above one also switch the old price to its
            // second view.
            boolean hasLastPrice = true;
            if (products.size() == 1) {
                itemWidth = ImHelper.getScreenWidth();
            } else if (products.size() % 2 == 0) {
                itemWidth = (ImHelper.getScreenWidth() - UIUtil.dip2px(ImHelper.getContext(), 10.0)) / 2;
            } else {
                itemWidth = (ImHelper.getScreenWidth() - UIUtil.dip2px(ImHelper.getContext(), 20.0)) / 3;
                hasLastPrice = false;
            }
            for (int i = 0; i < products.size(); i++) {
                final ProductEntity productEntity = products.get(i);
                View subProductView = View.inflate(getContext(), R.layout.holder_sub_product, null);
                View llParent = subProductView.findViewById(R.id.ll_parent);
                TextView productName = (TextView) subProductView.findViewById(R.id.product_name_tv);
                TextView productPrice = (TextView) subProductView.findViewById(R.id.product_price_tv);
                TextView tvLastPrice = (TextView) subProductView.findViewById(R.id.tv_last_price);
                TextView tvLastPrice2 = (TextView) subProductView.findViewById(R.id.tv_last_price2);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Every item except the last gets a 10 dp right gap, so the row ends flush.
                if (i == products.size() - 1) {
                    layoutParams.setMargins(0, 0, 0, 0);
                } else {
                    layoutParams.setMargins(0, 0, UIUtil.dip2px(getContext(), 10.0), 0);
                }
                llParent.setLayoutParams(layoutParams);
                final int index = i;
                llParent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        GoodsDetailActivity.start(getContext(), products.get(index).getGoodsId(), true);
                    }
                });
                RatioImageView productIv = (RatioImageView) subProductView.findViewById(R.id.product_image_iv);
                // goodsPic holds several URLs separated by "|" and the first is the cover. A lone
                // product loads the large image size and a strip loads the small one.
                String[] imgs = productEntity.getGoodsPic().split("\\|");
                if (imgs.length != 0) {
                    if (products.size() == 1) {
                        ImageLoader.loadLargeImage(getContext(), imgs[0], productIv);
                    } else {
                        ImageLoader.loadSmallImage(getContext(), imgs[0], productIv);
                    }
                } else {
                    productIv.setImageResource(R.drawable.load_img_failed);
                }
                productName.setText(productEntity.getGoodsName());
                // A discount price of 0 means no discount, so the regular price is shown in its
                // place; the struck-through old price is always the regular price.
                productPrice.setText(TextFormatUtils.formatOptionalDecimals(productEntity.getDiscountPrice() == 0 ? productEntity.getGoodsPrice() : productEntity.getDiscountPrice()));
                if (hasLastPrice) {
                    tvLastPrice.setVisibility(View.VISIBLE);
                    tvLastPrice2.setVisibility(View.GONE);
                    tvLastPrice.setText("" + TextFormatUtils.formatOptionalDecimals(productEntity.getGoodsPrice()));
                    tvLastPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                } else {
                    tvLastPrice.setVisibility(View.GONE);
                    tvLastPrice2.setVisibility(View.VISIBLE);
                    tvLastPrice2.setText("" + TextFormatUtils.formatOptionalDecimals(productEntity.getGoodsPrice()));
                    tvLastPrice2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                }
                subLayout.addView(subProductView);
            }

            // While the finger is down or moving on the strip, the parent is told not to
            // intercept, so a sideways swipe scrolls the strip rather than the page. Returning
            // false lets item clicks through.
            shopView.findViewById(R.id.fl_sub_product).setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    switch (motionEvent.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            view.getParent().requestDisallowInterceptTouchEvent(true);
                            break;
                        case MotionEvent.ACTION_MOVE:
                            view.getParent().requestDisallowInterceptTouchEvent(true);
                            break;
                        case MotionEvent.ACTION_UP:
                            break;
                        default:
                            break;
                    }
                    return false;
                }
            });
        } else {
            shopView.findViewById(R.id.fl_sub_product).setVisibility(View.GONE);
        }
        shopView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShoppingDetailActivity.start(getContext(),
                        shoppingEntity.getSeller().getMemberId());
            }
        });
        return shopView;
    }

    /**
     * Stores the id and entity both in fields and in the argument bundle. The fields serve this
     * instance immediately, and onCreate restores them from the bundle when the system recreates
     * the fragment.
     */
    public static ShoppingDetailFragment newInstance(long id, ShoppingListEntity shoppingEntity) {
        ShoppingDetailFragment fragment = new ShoppingDetailFragment();
        fragment.sellerMemberId = id;
        fragment.shoppingEntity = shoppingEntity;
        Bundle args = new Bundle();
        args.putLong("sellerMemberId", id);
        args.putSerializable("shoppingEntity", shoppingEntity);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent only when the fragment was built without newInstance; the fields
        // then keep their defaults.
        if (getArguments() != null) {
            sellerMemberId = getArguments().getLong("sellerMemberId");
            shoppingEntity = (ShoppingListEntity) getArguments().getSerializable("shoppingEntity");
        }
    }

    /**
     * Builds today's discount window from the seller's sign-up time, split at "-" into start and
     * end in HH:mm and joined to dateStr. With 10:00-12:00, a time of 09:30 starts the pre-sale
     * phase and 11:00 starts the sale phase; both bounds are inclusive. Both phases post the first
     * tick 100 ms out. After 12:00 the countdown stops. The returned text is the state label.
     */
    private String updateDiscountPhase(String dateStr, long curTime) {
        String state = "";
        String[] intervals = seller.getSignUpTime().split("-");

        discountStartTime = TimeUtils.parseTime(dateStr + " " + intervals[0], "yyyy-MM-dd HH:mm");
        discountEndTime = TimeUtils.parseTime(dateStr + " " + intervals[1], "yyyy-MM-dd HH:mm");
        if (curTime < discountStartTime) {
            state = "抢购开始倒计时";
            countdownPhase = PHASE_PRE_SALE;
            messageHandler.postDelayed(countdownTask, 100);
            isCountingDown = true;
        } else if (curTime >= discountStartTime && curTime <= discountEndTime) {
            state = "";
            countdownPhase = PHASE_SALE;
            messageHandler.postDelayed(countdownTask, 100);
            isCountingDown = true;
        } else if (curTime > discountEndTime) {
            state = "";
            isCountingDown = false;
        }
        return state;
    }

    /**
     * Wires a product's cart icon. Logged-out users go to login and the owner gets a warning.
     * Otherwise the tap records the product, its unit price (discount price falling back to
     * regular when 0) and the icon for the fly animation, then asks for the spec. showSpec or
     * onSpecLoadFailed finishes the step.
     */
    private void bindAddToCart(View ivAddShoppingCar, final boolean isDiscount, final ProductEntity product) {
        ivAddShoppingCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ImHelper.isNotLogin()) {
                    gotoLogin();
                } else {
                    if (isOwnShop()) {
                        //自己的店铺
                        showOwnShopWarning();
                        return;
                    }
                    selectedProduct = product;
                    ShoppingDetailFragment.this.isDiscount = isDiscount;
                    // isRequestingGoods stays set until the spec response, so taps in between only
                    // update selectedProduct and the discount flag.
                    if (!isRequestingGoods) {
                        double price;
                        if (ShoppingDetailFragment.this.isDiscount) {
                            discountSelected = true;
                            price = selectedProduct.getDiscountPrice();
                            if (price == 0) {
                                price = selectedProduct.getGoodsPrice();
                            }
                        } else {
                            discountSelected = false;
                            price = selectedProduct.getGoodsPrice();
                        }
                        isRequestingGoods = true;
                        selectedPrice = price;
                        selectedGoodsId = selectedProduct.getGoodsId();
                        if (view instanceof ImageView) {
                            flyImageView = (ImageView) view;
                        } else {
                            flyImageView = null;
                        }
                        presenter.loadSpec(selectedProduct.getGoodsId());
                    }
                }
            }
        });
    }

    /**
     * Rebuilds every spec row from scratch. Each chip click updates selectedSpecValues and calls
     * this method again, so all rows are redrawn against the new shared selection. The price label
     * and image are updated in the same click.
     */
    @SuppressWarnings("ConstantConditions")
    private void buildSpecLayout(final LinearLayout ll, final List<List<FlowShoppingSpecificationView.GoodsDetailSpecData>> lists,
                                 final TextView tvSpec, final ImageView riv, final TextView productPriceTv) {
        ll.removeAllViews();
        for (int i = 0; i < specMapping.getSpec().size(); i++) {
            final int specIndex = i;
            View view = View.inflate(getContext(), R.layout.holder_specification, null);
            TextView tvSpecName = (TextView) view.findViewById(R.id.tv_specification_name);
            tvSpecName.setText(specMapping.getSpec().get(i).getName());
            FlowLayout flSpec = (FlowLayout) view.findViewById(R.id.fl_specifications);
            FlowChildView.FlowChildViewClickListener<FlowShoppingSpecificationView.GoodsDetailSpecData> listener = new
                    FlowChildView.FlowChildViewClickListener<FlowShoppingSpecificationView.GoodsDetailSpecData>() {
                        @Override
                        public void onClick(FlowChildView<FlowShoppingSpecificationView.GoodsDetailSpecData> childView, View clickView) {
                            // State 1 is a chip that became selected and 0 one that became
                            // deselected; this row's slot is set or cleared to match.
                            if (childView.getState() == 1) {
                                selectedSpecValues[specIndex] = childView.getData().getSpecValuesEntity();

                            } else if (childView.getState() == 0) {
                                selectedSpecValues[specIndex] = null;
                            }

                            // Joins the chosen values with commas and trims a trailing comma. With
                            // rows [Red, null], the loop yields "Red," and the label reads "Red".
                            // With [Red, Large], it reads "Red,Large".
                            StringBuilder sb = new StringBuilder();
                            sb.append("");
                            for (int j = 0; j < selectedSpecValues.length; j++) {
                                if (selectedSpecValues[j] != null) {
                                    sb.append("").append(selectedSpecValues[j].getValue()).append("");
                                    if (j < selectedSpecValues.length - 1) {
                                        sb.append(",");
                                    }
                                }
                            }
                            String text = sb.toString();
                            if (text.endsWith(",")) text = text.substring(0, text.length() - 1);
                            tvSpec.setText(text);
                            // The rebuild replaces the row views, including the clicked chip,
                            // which is why the chip reference is used only for its mapping below.
                            buildSpecLayout(ll, lists, tvSpec, riv, productPriceTv);
                            //判断是否取值完成
                            int count = 0;
                            // Counts filled slots; equality with the spec count means every row
                            // has a value.
                            for (int j = 0; j < selectedSpecValues.length; j++) {
                                if (selectedSpecValues[j] != null) {
                                    count++;
                                }
                            }
                            String img = selectedProduct.getFirstPic();
                            //计算完毕
                            if (count == specMapping.getSpec().size()) {
                                // Only a spec chip can supply the matched mapping. Its image, its
                                // price (discount or regular, following the product) and its stock
                                // then replace the product's defaults.
                                if (childView instanceof FlowShoppingSpecificationView) {
                                    selectedMapping = ((FlowShoppingSpecificationView) childView).getSelectMappingEntity();
                                    img = selectedMapping.getImage();
                                    if (selectedProduct.isDiscount()) {
                                        productPriceTv.setText("" + TextFormatUtils.formatMoney(selectedMapping.getDiscountPrice()));
                                    } else {
                                        productPriceTv.setText("" + TextFormatUtils.formatMoney(selectedMapping.getPrice()));
                                    }
                                    // A negative stock skips the cap. Otherwise an excess quantity
                                    // is cut: buyCount 5 with stock 3 becomes 3, the field shows 3
                                    // and a toast reports the limit.
                                    if (selectedMapping.getStock() > -1 && selectedMapping.getStock() < buyCount) {
                                        buyCount = selectedMapping.getStock();
                                        goodsCountEdit.setText("" + buyCount);
                                        ToastUtils.showToast("最大库存为：" + buyCount);
                                    }
                                }
                            } else {
                                // An incomplete selection drops the mapping, so the add button
                                // sends no mapping id and the product's own price returns.
                                selectedMapping = null;
                                if (selectedProduct.isDiscount()) {
                                    productPriceTv.setText("" + selectedProduct.getDiscountPrice());
                                } else {
                                    productPriceTv.setText("" + selectedProduct.getGoodsPrice());
                                }
                            }
                            // The preview shows the mapping image after a full match, or the
                            // product's first picture otherwise, with 5 dp rounded corners.
                            Glide.with(getContext())
                                    .load(img)
                                    .bitmapTransform(new Transformation[]{new
                                            RoundedCornersTransformation(getContext(),
                                            UIUtil.dip2px(getContext(), 5.0), 0,
                                            RoundedCornersTransformation.CornerType.ALL)})
                                    .error(R.drawable.load_img_failed)
                                    .placeholder(R.drawable.loading_img)
                                    .into(riv);
                        }
                    };
            flSpec.setChildViews(FlowShoppingSpecificationView.class, lists.get(i), listener, false, true);
            ll.addView(view);
        }
    }

    /**
     * Image-and-text section. Each card opens the goods detail by product id with the last
     * argument false, and at most six cards are placed. The look-more row, linking to all products
     * of categoryId, is added only when the list holds six or more.
     */
    private void addImageTextProducts(List<ProductEntity> products, LinearLayout container, final long categoryId) {
        for (int i = 0; i < 6 + 1; i++) {
            if (i >= 6) {
                View view = View.inflate(getContext(), R.layout.holder_look_more, null);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AllSellerProductActivity.start(getContext(), seller, categoryId);
                    }
                });
                container.addView(view);
                break;
            }

            // A list shorter than six ends here, before the look-more branch is reached, so it
            // gets no look-more row.
            if (i >= products.size()) {
                break;
            }

            final ProductEntity productEntity = products.get(i);
            View view = View.inflate(getContext(), R.layout.cm_display_img_text, null);
            if (i < 6) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(0, 0, 0, 10);
                view.setLayoutParams(layoutParams);
            }
            // This layout opens the detail by the product's id, while the priced layouts pass
            // goodsId with the last argument true.
            final long id = productEntity.getId();
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 图文展示
                    GoodsDetailActivity.start(getContext(), id, false);
                }
            });
            RatioImageView rivImg = (RatioImageView) view.findViewById(R.id.product_image_iv);
            rivImg.setAspectRatio(ShowTypeEnum.IMAGE_AND_TEXT.getWidth(), ShowTypeEnum.IMAGE_AND_TEXT.getHeight());
            TextView tvDesc = (TextView) view.findViewById(R.id.product_desc_tv);

            String[] imgs = productEntity.getGoodsPic().split("\\|");
            if (imgs.length != 0) {
                ImageLoader.loadShowTypeImage(getContext(), imgs[0], rivImg, ShowTypeEnum.IMAGE_AND_TEXT);
            }
            tvDesc.setText(productEntity.getGoodsDecs());
            container.addView(view);
        }
    }

    /**
     * Single-column priced section with up to six rows of name, sales and price. Discount sections
     * show the discount price (regular when it is 0) beside a struck-through original and remove
     * the image margins. The owner sees no cart icon. categoryId is -1 from the discount section.
     */
    private void addSingleProducts(List<ProductEntity> products, LinearLayout container, boolean isDiscount, final long categoryId) {
        for (int i = 0; i < singleRowLimit + 1; i++) {
            // With exactly six products the loop reaches i = 6, fails the size test and then
            // breaks on the next check, so no look-more row appears. With seven, the row is added
            // and the loop stops.
            if (i >= singleRowLimit && products.size() > singleRowLimit) {
                View view = View.inflate(getContext(), R.layout.holder_look_more, null);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AllSellerProductActivity.start(getContext(), seller, categoryId);
                    }
                });
                container.addView(view);
                break;
            }
            if (i >= products.size()) {
                break;
            }
            final ProductEntity productEntity = products.get(i);
            View view = View.inflate(getContext(), R.layout.cm_display_list_model_single, null);
            if (i < 6) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(0, 0, 0, 10);
                view.setLayoutParams(layoutParams);
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    GoodsDetailActivity.start(getContext(), productEntity.getGoodsId(), true);
                }
            });
            RatioImageView rivImg = (RatioImageView) view.findViewById(R.id.product_image_iv);
            rivImg.setAspectRatio(ShowTypeEnum.ROUTINE.getWidth(), ShowTypeEnum.ROUTINE.getHeight());
            if (isDiscount) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rivImg.getLayoutParams();
                params.setMargins(0, 0, 0, 0);
            }
            TextView tvProductName = (TextView) view.findViewById(R.id.product_name_tv);
            TextView tvProductSales = (TextView) view.findViewById(R.id.product_unit_tv);
            TextView tvProductPrice = (TextView) view.findViewById(R.id.product_price_tv);
            TextView tvLastPrice = (TextView) view.findViewById(R.id.tv_last_price);
            ImageView ivAddShoppingCar = (ImageView) view.findViewById(R.id.iv_add_shopping_car);
            // The owner cannot buy here, so the icon is hidden rather than wired.
            if (isOwnShop()) {
                ivAddShoppingCar.setVisibility(View.GONE);
            } else {
                bindAddToCart(ivAddShoppingCar, isDiscount, productEntity);
            }

            String[] imgs = productEntity.getGoodsPic().split("\\|");
            if (imgs.length != 0) {
                ImageLoader.loadShowTypeImage(getContext(), imgs[0], rivImg, ShowTypeEnum.ROUTINE);
            }
            tvProductName.setText(getString(R.string.product_name_format, productEntity.getGoodsName()));
            tvProductSales.setText(String.format(getString(R.string.goods_sales_volume), productEntity.getSalesVolume(), TextUtils.isEmpty(productEntity.getGoodsUnit()) ? "" : productEntity.getGoodsUnit()));
            if (isDiscount) {
                tvProductPrice.setText(TextFormatUtils.formatMoney(productEntity.getDiscountPrice() == 0 ? productEntity.getGoodsPrice() : productEntity.getDiscountPrice()));
                tvLastPrice.setText(TextFormatUtils.formatCurrency(productEntity.getGoodsPrice()));
                tvLastPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                tvProductPrice.setText(TextFormatUtils.formatMoney(productEntity.getGoodsPrice()));
                tvLastPrice.setVisibility(View.GONE);
            }
            container.addView(view);
        }
    }

    /**
     * Lays out up to ten alliance sellers in two rows of five. Each cell is one fifth of the
     * screen wide, with a logo 20 px narrower and rounded. The count label shows the server total,
     * not the list size. Tapping a logo opens that seller's page.
     */
    private void showAllianceSellers(List<SellerEntity> sellers, long count) {

        tvAllianceNum.setText(String.format(getString(R.string.seller_count), count));

        int sellerCount = sellers == null ? 0 : sellers.size();
        // An empty or null list hides the whole alliance block.
        if (sellerCount == 0) {
            llAllianceSeller.setVisibility(View.GONE);
        } else {
            llAllianceSeller.setVisibility(View.VISIBLE);

            llAllianceSeller.removeAllViews();
            int index = 0;
            for (int row = 0; row < 2; row++) {
                LinearLayout linearLayout = new LinearLayout(getContext());
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                for (int col = 0; col < 5; col++) {
                    if (index >= sellerCount) {
                        break;
                    }

                    View view = View.inflate(getContext(), R.layout.holder_street_alliance_seller, null);
                    view.setLayoutParams(new LinearLayout.LayoutParams(allianceItemSize, LinearLayout.LayoutParams.WRAP_CONTENT));
                    ImageView riv = (ImageView) view.findViewById(R.id.riv_seller);
                    riv.setLayoutParams(new LinearLayout.LayoutParams(allianceItemSize - 20, allianceItemSize - 20));
                    TextView name = (TextView) view.findViewById(R.id.tv_seller_name);
                    ImageUtils.loadRoundedImage(getContext(), sellers.get(index).getSellerLogo(), riv, 15);
                    name.setText(sellers.get(index).getSellerName());
                    final long sellerMemberId = sellers.get(index).getMemberId();
                    riv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ShoppingDetailActivity.start(getContext(), sellerMemberId);
                        }
                    });
                    linearLayout.addView(view);
                    index++;
                }
                llAllianceSeller.addView(linearLayout);
            }

            //展示更多
            if (index >= 9) {
                // The look-more row is added once nine or more logos were placed. For example, 12
                // sellers place 10 and get the row, while 8 sellers place 8 and do not.
                View view = View.inflate(getContext(), R.layout.holder_look_more, null);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getContext(), AllAllianceSellerActivity.class);
                        intent.putExtra("sellerId", seller.getMemberId());
                        startActivity(intent);
                    }
                });
                llAllianceSeller.addView(view);
            }
        }
    }

    /**
     * Video section, built like the image-and-text one but limited by videoLimit. The look-more
     * row appears only when the list holds six or more.
     */
    private void addVideoProducts(List<ProductEntity> products, LinearLayout container, final long categoryId) {
        for (int i = 0; i < videoLimit + 1; i++) {
            if (i >= videoLimit) {
                View view = View.inflate(getContext(), R.layout.holder_look_more, null);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AllSellerProductActivity.start(getContext(), seller, categoryId);
                    }
                });
                container.addView(view);
                break;
            }

            if (i >= products.size()) {
                break;
            }

            final ProductEntity productEntity = products.get(i);
            View view = View.inflate(getContext(), R.layout.cm_display_video, null);
            if (i < videoLimit) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(0, 0, 0, 10);
                view.setLayoutParams(layoutParams);
            }
            final long id = productEntity.getId();
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 视频展示
                    GoodsDetailActivity.start(getContext(), id, false);
                }
            });
            RatioImageView rivImg = (RatioImageView) view.findViewById(R.id.product_image_iv);
            TextView tvDesc = (TextView) view.findViewById(R.id.product_desc_tv);

            String[] imgs = productEntity.getGoodsPic().split("\\|");
            if (imgs.length != 0) {
                ImageLoader.loadShowTypeImage(getContext(), imgs[0], rivImg, ShowTypeEnum.VIDEO);
            }
            tvDesc.setText(productEntity.getGoodsDecs());
            container.addView(view);
        }
    }

    /**
     * Two-column priced section. Even indexes inflate a new row and fill its left cell; odd
     * indexes fill the right cell of the row still held in view. Eight products make four rows,
     * then the look-more row follows. Prices use the discount-or-regular rule of the other priced
     * layouts.
     */
    private void addDoubleProducts(List<ProductEntity> products, LinearLayout container, boolean isDiscount, final long categoryId) {
        View view = null;
        for (int i = 0; i < doubleRowLimit + 1; i++) {
            if (i >= doubleRowLimit) {
                View view2 = View.inflate(getContext(), R.layout.holder_look_more, null);
                view2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AllSellerProductActivity.start(getContext(), seller, categoryId);
                    }
                });
                container.addView(view2);
                break;
            }

            if (i >= products.size()) {
                break;
            }

            final ProductEntity productEntity = products.get(i);
            RatioImageView riv = null;
            TextView tvName = null;
            TextView tvSales = null;
            TextView tvPrice = null;
            TextView tvLastPrice = null;
            ImageView iv = null;
            if (i % 2 == 0) {
                //左侧
                view = View.inflate(getContext(), R.layout.cm_display_list_model_double, null);
                if (i < doubleRowLimit) {
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(0, 0, 0, 10);
                    view.setLayoutParams(layoutParams);
                }
                view.findViewById(R.id.rl_product_left).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        GoodsDetailActivity.start(getContext(), productEntity.getGoodsId(), true);
                    }
                });
                riv = (RatioImageView) view.findViewById(R.id.product_image_iv1);
                riv.setAspectRatio(ShowTypeEnum.DOUBLE.getWidth(), ShowTypeEnum.DOUBLE.getHeight());
                tvName = (TextView) view.findViewById(R.id.product_name_tv1);
                tvSales = (TextView) view.findViewById(R.id.product_unit_tv1);
                tvPrice = (TextView) view.findViewById(R.id.product_price_tv1);
                tvLastPrice = (TextView) view.findViewById(R.id.tv_last_price1);
                iv = (ImageView) view.findViewById(R.id.iv_add_shopping_car1);
                container.addView(view);
                // An odd-sized list leaves the last right cell invisible; INVISIBLE keeps its
                // space, so the left cell stays half wide.
                if (i == products.size() - 1) {
                    view.findViewById(R.id.rl_product_right).setVisibility(View.INVISIBLE);
                }
            } else {
                //右侧
                view.findViewById(R.id.rl_product_right).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        GoodsDetailActivity.start(getContext(), productEntity.getGoodsId(), true);
                    }
                });
                riv = (RatioImageView) view.findViewById(R.id.product_image_iv2);
                riv.setAspectRatio(ShowTypeEnum.DOUBLE.getWidth(), ShowTypeEnum.DOUBLE.getHeight());
                tvName = (TextView) view.findViewById(R.id.product_name_tv2);
                tvSales = (TextView) view.findViewById(R.id.product_unit_tv2);
                tvPrice = (TextView) view.findViewById(R.id.product_price_tv2);
                tvLastPrice = (TextView) view.findViewById(R.id.tv_last_price2);
                iv = (ImageView) view.findViewById(R.id.iv_add_shopping_car2);
            }
            if (isOwnShop()) {
                iv.setVisibility(View.GONE);
            } else {
                bindAddToCart(iv, isDiscount, productEntity);
            }

            String[] imgs = productEntity.getGoodsPic().split("\\|");
            if (imgs.length != 0) {
                ImageLoader.loadShowTypeImage(getContext(), imgs[0], riv, ShowTypeEnum.DOUBLE);
            }
            tvName.setText(productEntity.getGoodsName());
            tvSales.setText(String.format(getString(R.string.goods_sales_volume), productEntity.getSalesVolume(), TextUtils.isEmpty(productEntity.getGoodsUnit()) ? "" : productEntity.getGoodsUnit()));
            if (isDiscount) {
                // After rounding to two places, the price loses its decimals only when the tenths
                // test is zero. 12.00 gives 120 % 10 = 0 and shows "12". 12.5 gives 125 % 10 = 5
                // and shows "12.5". 12.05 gives about 120.5 % 10 = 0.5 and shows "12.05".
                double p = productEntity.getDiscountPrice() == 0 ? productEntity.getGoodsPrice() : productEntity.getDiscountPrice();
                p = FormatUtils.roundTo("#.00", p);
                if ((p * 10) % 10 != 0) {
                    tvPrice.setText(p + "");
                } else {
                    tvPrice.setText((int) p + "");
                }
                tvLastPrice.setText(TextFormatUtils.formatMoney(productEntity.getGoodsPrice()));
                tvLastPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                // The regular-price branch applies the same rounding and display rule, and hides
                // the old price.
                double p = FormatUtils.roundTo("#.00", productEntity.getGoodsPrice());
                if ((p * 10) % 10 != 0) {
                    tvPrice.setText(p + "");
                } else {
                    tvPrice.setText((int) p + "");
                }
                tvLastPrice.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Vertical-list priced section, built like the single-column one but with up to twelve rows.
     * The look-more row appears only when the list holds twelve or more.
     */
    private void addVerticalProducts(List<ProductEntity> products, LinearLayout container, boolean isDiscount, final long categoryId) {
        for (int i = 0; i < verticalLimit + 1; i++) {
            if (i >= verticalLimit) {
                View view = View.inflate(getContext(), R.layout.holder_look_more, null);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AllSellerProductActivity.start(getContext(), seller, categoryId);
                    }
                });
                container.addView(view);
                break;
            }
            if (i >= products.size()) {
                break;
            }
            final ProductEntity productEntity = products.get(i);
            View view = View.inflate(getContext(), R.layout.cm_display_list_model_list, null);
            if (i < verticalLimit) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(0, 0, 0, 10);
                view.setLayoutParams(layoutParams);
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    GoodsDetailActivity.start(getContext(), productEntity.getGoodsId(), true);
                }
            });
            RatioImageView rivImg = (RatioImageView) view.findViewById(R.id.product_image_iv);
            rivImg.setAspectRatio(ShowTypeEnum.VERTICAL.getWidth(), ShowTypeEnum.VERTICAL.getHeight());
            TextView tvProductName = (TextView) view.findViewById(R.id.product_name_tv);
            TextView tvProductSales = (TextView) view.findViewById(R.id.product_unit_tv);
            TextView tvProductPrice = (TextView) view.findViewById(R.id.product_price_tv);
            TextView tvLastPrice = (TextView) view.findViewById(R.id.tv_last_price);
            ImageView ivAddShoppingCar = (ImageView) view.findViewById(R.id.iv_add_shopping_car);
            if (isOwnShop()) {
                ivAddShoppingCar.setVisibility(View.GONE);
            } else {
                bindAddToCart(ivAddShoppingCar, isDiscount, productEntity);
            }

            String[] imgs = productEntity.getGoodsPic().split("\\|");
            if (imgs.length != 0) {
                ImageLoader.loadShowTypeImage(getContext(), imgs[0], rivImg, ShowTypeEnum.VERTICAL);
            }
            tvProductName.setText(getString(R.string.product_name_format, productEntity.getGoodsName()));
            tvProductSales.setText(String.format(getString(R.string.goods_sales_volume), productEntity.getSalesVolume(), TextUtils.isEmpty(productEntity.getGoodsUnit()) ? "" : productEntity.getGoodsUnit()));
            if (isDiscount) {
                tvProductPrice.setText(TextFormatUtils.formatMoney(productEntity.getDiscountPrice() == 0 ? productEntity.getGoodsPrice() : productEntity.getDiscountPrice()));
                tvLastPrice.setText(TextFormatUtils.formatCurrency(productEntity.getGoodsPrice()));
                tvLastPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                tvProductPrice.setText(TextFormatUtils.formatMoney(productEntity.getGoodsPrice()));
                tvLastPrice.setVisibility(View.GONE);
            }
            container.addView(view);
        }
    }

    /**
     * Shows the cart total rounded to two decimals, and the item count as an absolute value. The
     * count badge is hidden at zero.
     */
    private void showCartSummary(double priceTotal, int goodsCount) {
        tvTotalPrices.setText("" + FormatUtils.roundTo("#######.00", priceTotal));
        tvGoodsCountOfShop.setText("" + Math.abs(goodsCount));
        if (goodsCount == 0) {
            tvGoodsCountOfShop.setVisibility(View.GONE);
        } else {
            tvGoodsCountOfShop.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Delete popup for the user's own comment, placed from the last touch. The drop-down anchors
     * at the comment's bottom-left, so y = -touchY - height lifts it to just above the finger, and
     * x = touchX - width / 2 centres it on the touch x. The first tap stores the view and calls
     * deleteComment; isDeleting ignores further taps until onDeleteCommentResult.
     */
    private void showDeletePopup(final long id, final View view, float touchX, float touchY) {
        View deleteView = View.inflate(getContext(), R.layout.popup_delete, null);
        final PopupWindow c = new PopupWindow(deleteView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // measure(0, 0) passes UNSPECIFIED specs, so the content reports its natural size and the
        // offsets below can use it before the popup is shown.
        deleteView.measure(0, 0);
        int popupWidth = deleteView.getMeasuredWidth();
        int popupHeight = deleteView.getMeasuredHeight();
        deleteView.findViewById(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isDeleting) {
                    isDeleting = true;
                    pendingDeleteView = view;
                    presenter.deleteComment(id);
                    c.dismiss();
                }
            }
        });
        c.setFocusable(true);
        // The background drawable, together with focusable, lets outside touches and the back key
        // dismiss the popup.
        c.setBackgroundDrawable(new BitmapDrawable());
        c.setTouchable(true);
        c.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                c.dismiss();
            }
        });
        c.showAsDropDown(view, (int) touchX - popupWidth / 2, (int) -touchY - popupHeight);
    }

    /**
     * Hooks the fixed header buttons to onClick. When newInstance supplied shop data, the header
     * is filled from it right away through refreshShopInfo, before the presenter answers.
     */
    private void bindClickListeners() {

        ivShoppingCar.setOnClickListener(this);
        tvCloseAccount.setOnClickListener(this);
        tvConsult.setOnClickListener(this);
        flPanorama.setOnClickListener(this);
        tvFollow.setOnClickListener(this);
        tvCallPhone.setOnClickListener(this);
        tvShopNavigation.setOnClickListener(this);
        tvDiscountUserCount.setOnClickListener(this);
        tvAllianceNum.setOnClickListener(this);
        llPreferential.setOnClickListener(this);
        ivCloseShopDatePastDut.setOnClickListener(this);
        llShopDatePastDut.setOnClickListener(this);

        if (shoppingEntity != null) {
            refreshShopInfo();
        }
    }

    /**
     * Starts the secondary loads once per created view. Single, double and vertical display types
     * request full products; other types request sample products. Then come categories, alliances,
     * discount members and a comment preview of commentPreviewCount items.
     */
    private void loadShopData() {
        needsInit = false;
        int showType = seller.getDiscountShowType();
        if (showType == ShowTypeEnum.ROUTINE.getValue()
                || showType == ShowTypeEnum.DOUBLE.getValue()
                || showType == ShowTypeEnum.VERTICAL.getValue()) {
            presenter.loadProducts();
        } else {
            presenter.loadSampleProducts();
        }
        // Each request answers through its own callback: showProducts, showSellerCategories,
        // showSellers, showMembers and showComments.
        presenter.loadSellerCategories();
        presenter.loadAlliances();
        presenter.loadDiscountMembers();
        //加载评论
        presenter.loadComments(commentPreviewCount);
    }

    /**
     * Offers navigation only when at least one map app is installed. The dialog is built once, and
     * when its view is bound each map row is shown or hidden by a fresh app query; visible rows
     * and cancel go to mapClickListener.
     */
    private void showNavigationDialog() {
        List<String> apps = MapNavigator.getAvailableMapApps(getActivity());
        if (apps.size() > 0) {
            if (navigationDialog == null) {
                navigationDialog = BottomDialog.create(getChildFragmentManager())
                        .setLayoutRes(R.layout.cm_navigation_bottom_dialog)
                        .setViewListener(new BottomDialog.ViewListener() {
                            @Override
                            public void bindView(View view) {
                                view.findViewById(R.id.forward_tv).setVisibility(View.GONE);
                                List<String> availableMaps = MapNavigator.getAvailableMapApps(getActivity());
                                if (availableMaps.contains("")) {
                                    view.findViewById(R.id.baidu_map_tv).setVisibility(View.VISIBLE);
                                    view.findViewById(R.id.baidu_map_tv).setOnClickListener(mapClickListener);
                                } else {
                                    view.findViewById(R.id.baidu_map_tv).setVisibility(View.GONE);
                                }
                                if (availableMaps.contains("")) {
                                    view.findViewById(R.id.gaode_map_tv).setVisibility(View.VISIBLE);
                                    view.findViewById(R.id.gaode_map_tv).setOnClickListener(mapClickListener);
                                } else {
                                    view.findViewById(R.id.gaode_map_tv).setVisibility(View.GONE);
                                }
                                if (availableMaps.contains("")) {
                                    view.findViewById(R.id.qq_map_tv).setVisibility(View.VISIBLE);
                                    view.findViewById(R.id.qq_map_tv).setOnClickListener(mapClickListener);
                                } else {
                                    view.findViewById(R.id.qq_map_tv).setVisibility(View.GONE);
                                }
                                view.findViewById(R.id.cancel_tv).setOnClickListener(mapClickListener);
                            }
                        });
            }
            // isAdded prevents a second show while the dialog is already attached.
            if (!navigationDialog.isAdded()) {
                navigationDialog.show();
            }
        }
    }

    //设置折扣内容样式
    private String updateDiscountState() {
        // Decides today's discount status. With a weekly mask of 0, the discount runs only on the
        // calendar date of repeatedModDate. Otherwise it runs on weekdays whose WeekDayEnum value
        // shares a bit with the mask; for example, mask 5 matches values 1 and 4. A matching day
        // starts the countdown through updateDiscountPhase; any other day clears isCountingDown.
        // The text is shown and returned.
        long discountDate = seller.getRepeatedModDate();
        int weeklyMask = seller.getRepeated();
        String state = "";
        long curTime = System.currentTimeMillis();
        String dateStr = TimeUtils.formatDate(curTime);
        if (weeklyMask == 0) {
            //日常优惠日展示
            if (dateStr.equals(TimeUtils.formatDate(discountDate))) {
                state = updateDiscountPhase(dateStr, curTime);
            } else {
                // On a non-discount date, a not-yet text shows while the date is still ahead, and
                // the label is empty once it has passed.
                if (curTime < discountDate) {
                    state = "还没到优惠日";
                } else {
                    state = "";
                }
                isCountingDown = false;
            }
        } else {
            //本周内优惠日展示
            String weekDay = TimeUtils.getWeekdayName(curTime);
            if ((WeekDayEnum.getWeekDayValueByString(getContext(), weekDay) & weeklyMask) != 0) {
                state = updateDiscountPhase(dateStr, curTime);
            } else {
                state = "今天没有优惠哦";
                isCountingDown = false;
            }
        }
        tvDiscountTimerState.setText(state);
        return state;
    }

    /**
     * One countdown tick, run every 100 ms through countdownTask and MSG_COUNTDOWN. In pre-sale it
     * counts down to discountStartTime and switches phase once that passes; in sale it counts to
     * discountEndTime and stops there. splitDuration yields hour, minute, second and millisecond
     * strings. It is synchronized and writes views only while bound and attached.
     */
    private synchronized void refreshCountdown() {
        String state = "";
        String h = "", m = "", s = "", ms = "";
        if (countdownPhase == PHASE_PRE_SALE) {
            long mill = discountStartTime - System.currentTimeMillis();
            // Crossing the start inside a tick switches to the sale phase at once, and the digits
            // already count toward the end.
            if (mill <= 0) {
                countdownPhase = PHASE_SALE;
                mill = discountEndTime - System.currentTimeMillis();
                state = "";
                String arr[] = TimeUtils.splitDuration(mill);
                h = arr[0];
                m = arr[1];
                s = arr[2];
                ms = arr[3];
                isCountingDown = true;
            } else {
                state = "抢购开始倒计时";
                String arr[] = TimeUtils.splitDuration(mill);
                h = arr[0];
                m = arr[1];
                s = arr[2];
                ms = arr[3];
                isCountingDown = true;
            }
        } else if (countdownPhase == PHASE_SALE) {
            long mill = discountEndTime - System.currentTimeMillis();
            // At the end of the window the digits are cleared and no further tick is posted.
            if (mill <= 0) {
                state = "";
                isCountingDown = false;
            } else {
                state = "";
                String arr[] = TimeUtils.splitDuration(mill);
                h = arr[0];
                m = arr[1];
                s = arr[2];
                ms = arr[3];
                isCountingDown = true;
            }
        }
        // The next tick is queued before the views are touched, so a detached fragment keeps
        // ticking until onPause or onDestroyView removes countdownTask.
        if (isCountingDown) {
            messageHandler.postDelayed(countdownTask, 100);
        }
        // tvDiscountTimerState is null after unbinding, and isActive is false after detaching;
        // either one skips the view updates.
        if (tvDiscountTimerState != null && isActive()) {
            tvDiscountTimerState.setText(state);
            tvDiscountTimerH.setText(h);
            tvDiscountTimerM.setText(m);
            tvDiscountTimerS.setText(s);
            tvDiscountTimerMs.setText(ms);
        }
    }
    /**
     * Posted runnable behind the countdown. It hands the work to messageHandler as an
     * MSG_COUNTDOWN message, so each tick runs on that handler's looper.
     */
    private Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            //更新折扣内容
            messageHandler.sendEmptyMessage(MSG_COUNTDOWN);
        }
    };

    /**
     * Warning shown when the owner tries to buy in their own shop. It replaces the shared dialog
     * field, and the single button only dismisses it.
     */
    private void showOwnShopWarning() {
        dialog = new CcbAlertDialog(getContext());
        dialog.setTitle("");
        dialog.setMessage("不能购买自己店铺的商品");
        dialog.setMessageGravity(Gravity.CENTER);
        dialog.setPositiveButton("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
        dialog.setTitleIcon(R.drawable.ic_warming_red);
    }

    /**
     * Animates from the tapped product's cart icon to the page's cart icon. It is skipped when the
     * tap did not come from an ImageView.
     */
    private void flyToCart() {
        if (flyImageView != null) {
            AnimationHelper.animateAddToCart(flyImageView, getActivity(), ivShoppingCar);
        }
    }

    /**
     * Opens the share dialog. The title, body and thumbnail come from the seller's name,
     * description and logo, each replaced by a default when empty, and the link is the street URL
     * for sellerMemberId. The outcome returns to onActivityResult under REQUEST_CODE_SHARE.
     */
    private void shareShop() {
        if (shoppingEntity != null) {
            String shareTitle;
            if (!TextUtils.isEmpty(seller.getSellerName())) {
                shareTitle = seller.getSellerName();
            } else {
                shareTitle = getString(R.string.share_title);
            }
            String shareBody;
            if (!TextUtils.isEmpty(seller.getSellerDescription())) {
                shareBody = seller.getSellerDescription();
            } else {
                shareBody = getString(R.string.share_title);
            }
            String thumb;
            if (!TextUtils.isEmpty(seller.getSellerLogo())) {
                thumb = seller.getSellerLogo();
            } else {
                thumb = "http://ups.shopapp.example/user/default/image/default_logo.png";
            }
            String linkUrl = FormatUtils.getStreetUrl(sellerMemberId);
            ShareEntity entity = new ShareEntity(shareTitle, shareBody, linkUrl, thumb, ColumnTypeEnum.SHOPPING.getTypeStr());
            entity.setIcon("http://res.shopapp.example/themes/default/img/logo.png");
            // The menu type passed to the share dialog is picked by ownership and, for visitors,
            // by the current favorite flag; the values are passed through unchanged.
            int type = 0;
            if (isOwnShop()) {
                type = 16450;
            } else {
                if (shoppingEntity.getOperationStatue().isIsFavorites()) {
                    type = 18546;
                } else {
                    type = 18538;
                }
            }
            com.xyzlf.share.library.util.ShareUtil.showShareDialog(getActivity(), 187, entity, ShoppingDetailActivity.REQUEST_CODE_SHARE, type);
        }
    }

    /**
     * While the spec popup is open, every layout pass hides the spec rows when the keyboard is up
     * and shows them when it closes. It also refills an emptied quantity field with buyCount, for
     * example after the watcher strips a lone "0".
     */
    private ViewTreeObserver.OnGlobalLayoutListener popupLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            if (specPopup != null && specPopup.isShowing() && specLayout != null) {
                if (isKeyboardShown(rootView)) {
                    specLayout.setVisibility(View.GONE);
                } else {
                    specLayout.setVisibility(View.VISIBLE);
                }
                if (goodsCountEdit != null && goodsCountEdit.getText().length() == 0) {
                    goodsCountEdit.setText("" + buyCount);
                }
            }
        }
    };

    /**
     * Treats the keyboard as open when the visible frame's bottom sits more than 80 dp above the
     * content view's bottom. At density 3 that means a gap of more than 240 px.
     */
    private boolean isKeyboardShown(View rootView) {
        final int SMART_IM_HEIGHT = 80;
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        DisplayMetrics metrics = rootView.getResources().getDisplayMetrics();
        int heightDiff = rootView.getBottom() - r.bottom;

        return heightDiff > SMART_IM_HEIGHT * metrics.density;
    }

    /**
     * Registered by showSpec after the popup is shown. It must be paired with
     * unregisterKeyboardListener, which needs rootView set.
     */
    private void registerKeyboardListener() {
        rootView = getActivity().getWindow().getDecorView().findViewById(android.R.id.content);
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(popupLayoutListener);
    }

    /**
     * Called from the spec popup's dismiss listener; it removes popupLayoutListener and releases
     * rootView.
     */
    private void unregisterKeyboardListener() {
        rootView.getViewTreeObserver().removeGlobalOnLayoutListener(popupLayoutListener);
        rootView = null;
    }

    /**
     * True when the logged-in user is this shop's seller. Cart icons, purchases and discount
     * applications all branch on it.
     */
    private boolean isOwnShop() {
        return ImHelper.isSelf(sellerMemberId);
    }

    private void gotoLogin() {
        startActivity(new Intent(getContext(), CCBLoginActivity.class));
    }

    /**
     * Records where the user pressed an own comment: the raw x, and the distance from the touch
     * point down to the comment's bottom edge. The long-press handler passes both to
     * showDeletePopup. Returning false keeps the click and long-press listeners working.
     */
    private View.OnTouchListener commentTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View listenerView, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                int[] location = new int[2];
                listenerView.getLocationOnScreen(location);
                touchRawX = event.getRawX();
                touchOffsetY = location[1] + listenerView.getHeight() - event.getRawY();
            }
            return false;
        }
    };

    /**
     * Dismisses the navigation dialog, then opens the map app matching the tapped row with the
     * seller's latitude, longitude and address. The cancel row matches no map and only dismisses.
     */
    private View.OnClickListener mapClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            navigationDialog.dismiss();
            if (seller != null) {
                String map = null;
                if (v.getId() == R.id.baidu_map_tv) {
                    map = "";
                } else if (v.getId() == R.id.gaode_map_tv) {
                    map = "";
                } else if (v.getId() == R.id.qq_map_tv) {
                    map = "";
                }
                if (map != null) {
                    MapNavigator.navigateByMapName(getActivity(), map, seller.getLatitude(), seller.getLongitude(), seller.getAddress());
                }
            }
        }
    };

    /**
     * Header clicks are ignored until seller data has arrived. Follow toggles through the
     * presenter and is blocked for one's own shop. Consult loads consultants for showConsults.
     * Cart and checkout open the cart, call dials the seller, and panorama opens the video URL.
     * The status banner requests renewal or activation prices. Follow, cart and call need a login.
     */
    @Override
    public void onClick(View view) {
        if (seller == null) {
            return;
        }
        switch (view.getId()) {
            // Follow needs both a login and loaded shop data; the current follow flag picks follow
            // or unfollow, answered by onFollowed or onUnfollowed.
            case R.id.tv_follow:
                if (ImHelper.isNotLogin()) {
                    //跳转到登录
                    gotoLogin();
                } else {
                    if (shoppingEntity != null) {
                        //关注店铺
                        if (ImHelper.isSelf(seller.getMemberId())) {
                            ToastUtils.showToast("不能关注自己的店铺哦~");
                        } else {
                            if (shoppingEntity.getOperationStatue().isIsFollow()) {
                                //取消关注
                                presenter.unfollowSeller();
                            } else {
                                //进行关注操作
                                presenter.followSeller();
                            }
                        }
                    }
                }
                break;
            case R.id.tv_consult:

                presenter.loadConsults();
                break;

            case R.id.iv_shopping_car:
            case R.id.tv_close_account:
                if (ImHelper.isNotLogin()) {
                    gotoLogin();
                } else {
                    ShoppingCartActivity.start(getContext());
                }
                break;

            case R.id.tv_call_phone:
                if (ImHelper.isNotLogin()) {
                    gotoLogin();
                } else {
                    CommonUtils.callPhone(getActivity(), seller.getLinkPhone());
                }
                break;

            case R.id.tv_shop_navigation:
                showNavigationDialog();
                break;

            case R.id.fl_panorama:
                if (seller != null
                        && !TextUtils.isEmpty(seller.getVideoUrl())) {
                    BrowserActivity.start(getContext(), seller.getVideoUrl(), seller.getSellerName(), seller.getSellerDescription(), seller.getMainGoodsImg(), true);
                } else {
                    ToastUtils.showToast("该商户还没有全景图");
                }
                break;

            case R.id.ll_preferential:
                AllPreferentialUserActivity.start(getContext(), seller);
                break;

            case R.id.tv_alliance_num:
                AllAllianceSellerActivity.start(getContext(), sellerMemberId);
                break;

            // Renewal covers both the due-soon and lapsed states and loads the service product,
            // which showPrice answers. A shop that was never activated loads the activation
            // product, which showPriceWithUnit answers.
            case R.id.ll_shop_date_past_dut:
                if (!TextUtils.isEmpty(shopStatus)) {
                    if (shopStatus.equals(readyToDateStatus) || shopStatus.equals(outOfDateStatus)) {
                        presenter.loadServiceProduct();
                    } else if (shopStatus.equals(notActivatedStatus)) {
                        presenter.loadActivationProduct();
                    }
                }
                break;

            case R.id.iv_close_shop_date_past_dut:
                llShopDatePastDut.setVisibility(View.GONE);
                break;

            default:
                break;
        }
    }

    /**
     * Renewal prompt showing the monthly price; its text depends on whether the service has
     * lapsed. Confirming shows loading, sets isActivating so the next resume reloads the seller,
     * and orders the shop-service product.
     */
    @Override
    public void showPrice(double price) {
        dialog = new CcbAlertDialog(getContext());
        dialog.setTitle("");
        String msg = "";
        if (shopStatus.equals(outOfDateStatus)) {
            msg = price + "元每月" +
                    "\n您的店铺月服务费已逾期，系统已将店铺从“逛街”频道下架，为了不影响顾客方便找到您，是否马上续费？";
        } else {
            msg = price + "元每月" +
                    "\n您的店铺月服务费即将到期，逾期后店铺将不在“逛街”频道显示，为了不影响顾客方便找到您，是否马上续费？";
        }
        dialog.setMessage(msg);
        dialog.setMessageGravity(Gravity.CENTER);
        dialog.setPositiveButton("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading();
                isActivating = true;
                presenter.addSysOrder(SysProductEnum.SHOP_SERVICE.getId());
                dialog.dismiss();
            }
        });
        dialog.setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
        dialog.setTitleIcon(R.drawable.ic_warming_red);
    }

    /**
     * Activation prompt whose whole message is the unit string. Confirming orders the activation
     * product and sets isActivating, as showPrice does.
     */
    @Override
    public void showPriceWithUnit(double price, String unit) {

        dialog = new CcbAlertDialog(getContext());
        dialog.setTitle("");
        String msg = unit;
        dialog.setMessage(msg);
        dialog.setMessageGravity(Gravity.CENTER);
        dialog.setPositiveButton("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading();
                isActivating = true;
                presenter.addSysOrder(SysProductEnum.SHOP_ACTIVATION.getId());
                dialog.dismiss();
            }
        });
        dialog.setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
        dialog.setTitleIcon(R.drawable.ic_warming_red);
    }

    /**
     * Runs the action picked in the share dialog, forwarded by onActivityResult. The actions are
     * the shop introduction, add or cancel favorite, custom pay, copy the shop link, complaint,
     * and the seller QR code. Actions that need an account send logged-out users to login.
     */
    public void handleShareAction(int action) {
        switch (action) {

            case 64:
                Intent intent = new Intent(getContext(), ShopIntroductionActivity.class);
                // Qualification images go to the introduction only when the shop is in good
                // standing and the entity allows them; otherwise an empty value is passed.
                if (!isOutOfDate && shoppingEntity.canSeeQualification()) {
                    intent.putExtra("imgs", shoppingEntity.getQualificationsEntity().certificateUrl());
                } else {
                    intent.putExtra("imgs", "");
                }
                intent.putExtra("description", seller.getSellerDescription());
                startActivity(intent);
                break;
            case 8:
                if (ImHelper.isNotLogin()) {
                    gotoLogin();
                } else {
                    presenter.addFavorite();
                }
                break;

            case 16:
                if (ImHelper.isNotLogin()) {
                    gotoLogin();
                } else {
                    presenter.cancelFavorite();
                }
                break;

            case 2048:
                if (ImHelper.isNotLogin()) {
                    gotoLogin();
                } else {
                    CustomPayActivity.start(getContext(), sellerMemberId, seller.isShopBtn());
                }
                break;

            case 16384:
                // The clipboard work is wrapped, so any failure shows the failure toast instead of
                // propagating.
                try {
                    ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("text", FormatUtils.getStreetUrl(sellerMemberId));
                    clipboard.setPrimaryClip(clip);
                    ToastUtils.showToast("已复制到粘贴板");
                } catch (Exception e) {
                    ToastUtils.showToast("复制到粘贴板失败");
                }
                break;
            case 32:
                if (ImHelper.isNotLogin()) {
                    gotoLogin();
                } else {
                    ComplaintTypesActivity.start(getContext(),
                            TargetTypeEnum.SELLER.getType(), sellerMemberId);
                }
                break;
            case 2:
                // isQrLoading and the loading dialog both stay up until showQrCode runs.
                if (!isQrLoading) {
                    LoadingDialogManager.show(getActivity());
                    isQrLoading = true;
                    presenter.loadQrCode(seller.getSellerLogo());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Clears the QR loading state. When a bitmap came back, it shows the bitmap in a centred popup
     * over a half-dimmed window. A long press reveals save, which writes to cache, inserts into
     * the media store and broadcasts a scan; tapping the popup hides save again. The owner can tap
     * the description to edit it, and showQrDescribe delivers the new text.
     */
    @Override
    public void showQrCode(final Bitmap bitmap) {
        isQrLoading = false;
        LoadingDialogManager.dismiss();
        if (bitmap != null) {
            View view = View.inflate(getContext(), R.layout.popup_seller_qr_code, null);
            TextView tvShopName = (TextView) view.findViewById(R.id.tv_shop_name);
            tvShopName.setText(seller.getSellerName());

            RatioImageView riv = (RatioImageView) view.findViewById(R.id.riv_qr_bitmap);
            riv.setImageBitmap(bitmap);
            final TextView tvSave = (TextView) view.findViewById(R.id.tv_save);
            qrDescribeView = (TextView) view.findViewById(R.id.qr_desc_tv);
            final PopupWindow popup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            riv.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    tvSave.setVisibility(View.VISIBLE);
                    return true;
                }
            });
            tvSave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Saving needs mounted external storage. Any exception while saving is caught
                    // silently and leaves the save button visible.
                    if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                        ToastUtils.showToast(getString(R.string.share_save_bitmap_no_sdcard));
                    } else {
                        try {
                            String url = ImageUtils.saveBitmapToCache(bitmap);
                            if (TextUtils.isEmpty(url)) {
                                ToastUtils.showToast("");
                            } else {
                                MediaStore.Images.Media.insertImage(getContext().getContentResolver(), url, System.currentTimeMillis() + "", "");
                                getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + url)));
                                ToastUtils.showToast("");
                            }
                            tvSave.setVisibility(View.GONE);
                        } catch (Exception e) {

                        }
                    }
                }
            });
            String qrDescribe = seller.getQrDescribe();
            // An empty description falls back to the default line.
            if (TextUtils.isEmpty(qrDescribe)) {
                qrDescribe = "扫一扫有惊喜";
            }

            qrDescribeView.setText(qrDescribe);
            // Only the owner gets the tap-to-edit listener; it starts the editor for a result with
            // the current text.
            if (isOwnShop()) {
                final String describe = qrDescribe;
                qrDescribeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        EditQrDescribeActivity.startForResult(getActivity(), describe, ShoppingDetailActivity.REQUEST_CODE_CHANGE_QR_DESC);
                    }
                });
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (tvSave.getVisibility() == View.VISIBLE) {
                        tvSave.setVisibility(View.GONE);
                    }
                }
            });
            popup.setOutsideTouchable(true);
            popup.setBackgroundDrawable(new BitmapDrawable());
            popup.setFocusable(true);
            PopupHelper.setWindowAlpha(getActivity(), 0.5f);
            // Dismiss restores the window alpha and drops qrDescribeView, so later description
            // updates skip the closed popup.
            popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    qrDescribeView = null;
                    PopupHelper.setWindowAlpha(getActivity(), 1f);
                }
            });
            popup.showAtLocation(ivShoppingCar, Gravity.CENTER, 0, 0);
        }
    }

    /**
     * Adds the given empty-state view over the content, rebuilds the menu and hides the loading
     * view.
     */
    @Override
    public void showEmptyView(View view) {
        getActivity().invalidateOptionsMenu();
        dismissLoading();
        rlContent.addView(view);
    }

    /**
     * Draws preferential-member avatars in rows of seven, each a seventh of the screen wide minus
     * 20 px, with an apply button as the last cell. Under 30 members, all are shown plus the
     * button: 10 members give 11 cells in rows of 7 and 4, with the button at index 10. At 30 or
     * more, 29 avatars come before the button in cell 30.
     */
    @Override
    public void showMembers(BasePagerBean<MemberEntity> members) {
        preferentialMembers = members.getData();

        tvDiscountUserCount.setText(String.format(getString(R.string.discount_user_count_upper_limit), members.getTotal()));

        //绘制头像
        llPreferential.removeAllViews();
        int count = 0;
        //需要汇总的成员个数
        if (preferentialMembers.size() >= 30) {
            count = 30;
        } else {
            count = preferentialMembers.size() + 1;
        }
        int imgCount = count;

        // remain sizes the last row; when the cell count is a multiple of seven, the last row
        // stays full at seven.
        int remain = count % 7;
        int rowCount = (int) Math.ceil(count / 7.0f);
        int index = 0;

        int itemCapacity = ImHelper.getScreenWidth() / 7;
        for (int row = 0; row < rowCount; row++) {
            LinearLayout linearLayout = new LinearLayout(getContext());
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout.setLayoutParams(
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

            int thisRowCount = 7;
            if (row == rowCount - 1) {
                if (remain != 0) {
                    thisRowCount = remain;
                }
            }

            for (int col = 0; col < thisRowCount; col++) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(itemCapacity - 20, itemCapacity - 20);
                layoutParams.setMargins(10, 0, 10, 0);

                ImageView imageView = new ImageView(getContext());
                imageView.setLayoutParams(layoutParams);
                if (index != imgCount - 1) {
                    // Finding the current user here sets hasSelfPreferential, which stops
                    // onAddedToCart from reloading the members.
                    if (ImHelper.isSelf(preferentialMembers.get(index).getId())) {
                        hasSelfPreferential = true;
                    }
                    ImageUtils.loadCircleImage(getContext(), preferentialMembers.get(index).getHeadPortrait(), imageView, preferentialMembers.get(index).getSex());
                } else {
                    //最后一个添加折扣按钮
                    Glide.with(getContext())
                            .load(Integer.valueOf(R.drawable.apply_discount))
                            .into(imageView);

                    // The apply button asks for login, warns the owner, and otherwise applies.
                    // onApplyDiscountResult then reloads this list.
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (ImHelper.isNotLogin()) {
                                gotoLogin();
                            } else {
                                if (isOwnShop()) {
                                    //自己的店铺
                                    showOwnShopWarning();
                                    return;
                                } else {
                                    presenter.applyDiscount();
                                }
                            }

                        }
                    });
                }
                index++;
                linearLayout.addView(imageView);
            }
            llPreferential.addView(linearLayout);
        }
    }

    /**
     * Receives the goods spec after a cart tap. Without specs, the goods is added at once with
     * quantity 1. Otherwise it builds a popup with the product image and price, one row of chips
     * per spec, and a quantity field with plus and minus. The add button requires every row to be
     * chosen and sends the mapping id. isRequestingGoods is released on either path.
     */
    @Override
    public void showSpec(ProductSpecMappingEntity mapping) {
        specMapping = mapping;
        buyCount = 1;
        // A null mapping, a null spec list or an empty spec list all mean there is nothing to
        // choose.
        if (specMapping == null || specMapping.getSpec() == null
                || specMapping.getSpec().size() == 0) {
            presenter.addToCartWithoutSpec(selectedGoodsId, buyCount);
            isRequestingGoods = false;
            return;
        }
        View popupView = View.inflate(getContext(), R.layout.popup_add_shopping_car, null);
        Log.e("product", "picture=" + selectedProduct.getGoodsPic());
        ImageView rivGoods = (ImageView) popupView.findViewById(R.id.riv_goods);
        Glide.with(getContext())
                .load(selectedProduct.getFirstPic())
                .bitmapTransform(new Transformation[]{new RoundedCornersTransformation(getContext(),
                        UIUtil.dip2px(getContext(), 5.0),
                        0, RoundedCornersTransformation.CornerType.ALL)})

                .error(R.drawable.load_img_failed)
                .placeholder(R.drawable.loading_img)
                .into(rivGoods);
        final TextView tvGoodsPrice = (TextView) popupView.findViewById(R.id.tv_goods_price);
        tvGoodsPrice.setText("" + selectedPrice);
        popupView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                specPopup.dismiss();
            }
        });
        final TextView tvSpec = (TextView) popupView.findViewById(R.id.tv_specification);

        specLayout = (LinearLayout) popupView.findViewById(R.id.ll_specification);
        // A fresh slot array per popup, sized by the spec count and shared with every chip's data,
        // so each chip's availability is judged against the current picks.
        selectedSpecValues = new ProductSpecValuesEntity[specMapping.getSpec().size()];
        List<List<FlowShoppingSpecificationView.GoodsDetailSpecData>> datas = new ArrayList<List<FlowShoppingSpecificationView.GoodsDetailSpecData>>();
        for (int i = 0; i < specMapping.getSpec().size(); i++) {
            List<FlowShoppingSpecificationView.GoodsDetailSpecData> childDatas = new ArrayList<FlowShoppingSpecificationView.GoodsDetailSpecData>();
            for (int j = 0; j < specMapping.getSpec().get(i).getValues().size(); j++) {
                FlowShoppingSpecificationView.GoodsDetailSpecData data = new FlowShoppingSpecificationView.GoodsDetailSpecData();
                data.setSpecValuesEntity(specMapping.getSpec().get(i).getValues().get(j));
                data.setSelectSpecValuesEntity(selectedSpecValues);
                data.setMapping(specMapping.getMapping());
                data.setSpecIndex(i);
                childDatas.add(data);
            }
            datas.add(childDatas);
        }
        // 创建一个PopupWindow对象
        specPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (ImHelper.getScreenHeight() * 0.76f));

        // The popup built just above is full width and 76% of the screen height; on a 2000 px
        // screen that is 1520 px.
        View add = popupView.findViewById(R.id.iv_add);
        View minus = popupView.findViewById(R.id.iv_minus);
        goodsCountEdit = (EditText) popupView.findViewById(R.id.et_goods_count);
        goodsCountEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A leading zero is removed: "05" becomes "5", and "0" becomes empty, which
                // popupLayoutListener later refills with buyCount.
                if (s.length() != 0) {
                    if (s.subSequence(0, 1).toString().startsWith("0")) {
                        goodsCountEdit.setText(s.subSequence(1, s.length()));
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A value above a stock of zero or more is replaced by the stock, which runs the
                // watcher again and then stores the stock in buyCount. Text that cannot be parsed,
                // such as a number too large for an int, restores buyCount.
                if (s.length() != 0) {
                    try {
                        int count = Integer.valueOf(goodsCountEdit.getText().toString());
                        //库存判断
                        if (selectedMapping != null) {
                            if (selectedMapping.getStock() > -1 && count > selectedMapping.getStock()) {
                                goodsCountEdit.setText(selectedMapping.getStock() + "");
                            } else {
                                buyCount = count;
                            }
                        } else {
                            buyCount = count;
                        }
                    } catch (Exception e) {
                        goodsCountEdit.setText(buyCount + "");
                    }
                }
            }
        });
        View addShoppingCar = popupView.findViewById(R.id.tv_add_shopping_car);
        buildSpecLayout(specLayout, datas, tvSpec, rivGoods, tvGoodsPrice);
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.tv_add_shopping_car) {
                    if (ImHelper.isNotLogin()) {
                        gotoLogin();
                    } else {
                        if (!addingCart) {
                            // Every spec row must hold a value; the toast names the first row that
                            // does not, and nothing is sent.
                            for (int i = 0; i < selectedSpecValues.length; i++) {
                                if (selectedSpecValues[i] == null) {
                                    ToastUtils.showToast("" + specMapping.getSpec().get(i).getName() + "");
                                    return;
                                }
                            }
                            //库存判断
                            if (selectedMapping != null) {
                                if (selectedMapping.getStock() > -1 && buyCount > selectedMapping.getStock()) {
                                    buyCount = selectedMapping.getStock();
                                    goodsCountEdit.setText("" + buyCount);
                                }
                            }
                            // Set before the request, so further taps are ignored until
                            // onAddedToCart, onError or a dismissal clears it.
                            addingCart = true;
                            if (selectedMapping == null) {
                                presenter.addToCartWithoutSpec(selectedGoodsId, buyCount);
                            } else {
                                presenter.addToCart(selectedGoodsId, buyCount, selectedMapping.getId());
                            }
                            return;
                        }
                    }
                } else if (v.getId() == R.id.iv_add) {
                    //库存判断
                    if (selectedMapping != null) {
                        // Plus clamps when the count is already above stock, and otherwise
                        // increments. The watcher then pulls any value above stock back: with
                        // stock 3 and buyCount 3, the field briefly holds 4 and returns to 3.
                        if (selectedMapping.getStock() > -1 && buyCount > selectedMapping.getStock()) {
                            buyCount = selectedMapping.getStock();
                            ToastUtils.showToast("最大库存为：" + selectedMapping.getStock());
                        } else {
                            buyCount++;
                            goodsCountEdit.setText(buyCount + "");
                        }
                    } else {
                        buyCount++;
                        goodsCountEdit.setText(buyCount + "");
                    }
                } else {
                    // Minus never takes the quantity below 1.
                    if (buyCount > 1) {
                        buyCount--;
                        goodsCountEdit.setText(buyCount + "");
                    }
                }
            }
        };
        add.setOnClickListener(clickListener);
        minus.setOnClickListener(clickListener);
        addShoppingCar.setOnClickListener(clickListener);
        specPopup.setOutsideTouchable(true);
        specPopup.setBackgroundDrawable(new BitmapDrawable());
        specPopup.setFocusable(true);
        specPopup.setTouchable(true);
        specPopup.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        // The popup resizes for the soft keyboard, so the quantity field stays reachable while
        // typing.
        specPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        PopupHelper.setWindowAlpha(getActivity(), 0.5f);
        // Dismiss undoes showSpec's side effects: it removes the keyboard listener, restores the
        // window alpha and clears the add guard.
        specPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                unregisterKeyboardListener();
                PopupHelper.setWindowAlpha(getActivity(), 1f);
                addingCart = false;
            }
        });
        // 设置动画效果
        specPopup.setAnimationStyle(R.style.PopupWindow_anim_style);
        // 设置好参数之后再show
        specPopup.showAtLocation(ivShoppingCar, Gravity.BOTTOM, 0, 0);
        // The layout listener acts only while specPopup is showing, so it is registered after
        // showAtLocation.
        registerKeyboardListener();
        isRequestingGoods = false;
    }

    //加载完毕
    @Override
    public void showShoppingList(ShoppingListEntity shopping) {

        // Applies the presenter's shop data. It fills the header exactly as refreshShopInfo does,
        // closes the host's loading view once and drops it. On a view's first load it also
        // triggers loadShopData, recommended sellers when the certificate status is not 1, and a
        // click record. A null result leaves the page unchanged.
        this.shoppingEntity = shopping;
        if (shoppingEntity != null) {
            // Rebuilding the menu makes search and more appear now that shoppingEntity is set.
            getActivity().invalidateOptionsMenu();
            seller = shoppingEntity.getSeller();
            if (loadingCallback != null) {
                loadingCallback.dismissLoading();
                loadingCallback = null;
            }
            // Only the logged-in owner sees the status banner. With payStatue 1, an end date under
            // 604800000 ms (seven days) away shows it. While time remains it is blue with whole
            // days left (2.5 days shows 2), or a generic line under one day. Past the end it turns
            // red and marks the shop lapsed. Any other payStatue counts as not activated.
            isOutOfDate = false;
            if (!ImHelper.isNotLogin()) {
                if (ImHelper.isSelf(seller.getMemberId())) {
                    if (seller.getPayStatue() == 1) {
                        long remain = seller.getEndDate() - System.currentTimeMillis();
                        if (remain < 604800000L) {
                            llShopDatePastDut.setVisibility(View.VISIBLE);
                            if (remain > 0) {
                                long days = remain / 86400000L;
                                llShopDatePastDut.setBackgroundColor(getContext().getResources().getColor(R.color.blue_74b5f1));
                                if (days != 0) {
                                    tvShopDatePastDue.setText(getString(R.string.tip_shop_service_due, days));
                                } else {
                                    tvShopDatePastDue.setText("你的店铺月服务费即将到期，是否马上续费？");
                                }
                                shopStatus = readyToDateStatus;
                            } else {
                                isOutOfDate = true;
                                llShopDatePastDut.setBackgroundColor(getContext().getResources().getColor(R.color.red_ff7e90));
                                tvShopDatePastDue.setText(getString(R.string.tip_shop_service_expired));
                                shopStatus = outOfDateStatus;
                            }
                        } else {
                            llShopDatePastDut.setVisibility(View.GONE);
                        }
                    } else {
                        isOutOfDate = true;
                        llShopDatePastDut.setVisibility(View.VISIBLE);
                        llShopDatePastDut.setBackgroundColor(getContext().getResources().getColor(R.color.blue_74b5f1));
                        tvShopDatePastDue.setText(getString(R.string.tip_shop_activate));
                        shopStatus = notActivatedStatus;
                    }
                } else {
                    llShopDatePastDut.setVisibility(View.GONE);
                }
            } else {
                llShopDatePastDut.setVisibility(View.GONE);
            }

            // The favorite flag is copied only when operation status is present; the follow check
            // below reads that status without such a test.
            if (shoppingEntity.getOperationStatue() != null) {
                isFavorite = shoppingEntity.getOperationStatue().isIsFavorites();
            }
            final String[] images = shoppingEntity.getImgArr();
            bannerImages = new ArrayList<Object>();
            for (int i = 0; i < images.length; i++) {
                bannerImages.add(images[i]);
            }

            //计算头部样式
            int screenWidth = ImHelper.getScreenWidth();
            // Screen width is cached in ImHelper. When it is still 0, it is read from the default
            // display and cached along with the height.
            if (screenWidth == 0) {
                WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);

                screenWidth = wm.getDefaultDisplay().getWidth();

                ImHelper.setScreenSize(screenWidth, wm.getDefaultDisplay().getHeight());
            }
            allianceItemSize = screenWidth / 5;
            // The banner height scales the screen width by the shop-banner height-to-width ratio
            // from ViewSizeEnum.
            int screenHeight = (int) (screenWidth * (ViewSizeEnum.SHOP_BANNER.getHeight() / ViewSizeEnum.SHOP_BANNER.getWidth()));
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, screenHeight);
            convenientBanner.setLayoutParams(layoutParams);
            convenientBanner.setPages(new CBViewHolderCreator() {
                @Override
                public Object createHolder() {
                    return createImageHolder();
                }

                public StringImageHolder createImageHolder() {
                    return new StringImageHolder();
                }
            }, bannerImages);

            // Auto-scrolling every 5 s starts only when the banner is not already turning, so
            // refills do not start it twice.
            if (!convenientBanner.isTurning()) {
                convenientBanner.startTurning(5000L);
            }

            if (!TextUtils.isEmpty(seller.getVideoUrl())) {
                panoramaIv.setVisibility(View.VISIBLE);
            }

            ivAuthentication.setImageResource(shopping.getAuthenticationTypeIcon());

            // The name's maximum width needs ll1 and the badge to be measured, so it is set on the
            // first layout and the listener removes itself. A 600 px row with a 60 px badge allows
            // 520 px.
            ll1.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    ll1.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    int maxWidth = ll1.getWidth() - ivAuthentication.getWidth() - 20;
                    tvShopName.setMaxWidth(maxWidth);
                    tvShopName.setText(seller.getSellerName());
                }
            });
            rbRating.setRating(shoppingEntity.getStar());
            tvRating.setText(shoppingEntity.getStar() + "");
            // 营业时间
            tvShopOpenTime.setText(seller.getShopHours() + " " + ((seller.getDeliveryMethod() == 2) ? "" : ""));
            // 起送费
            String activity = "";
            // Minimum-order text is added only for a non-zero condition, formatted with "#.0": 20
            // becomes "20.0" and 15.25 becomes "15.2" or "15.3" depending on rounding.
            if (seller.getActivityCondition() == 0) {
                activity = "";
            } else {
                DecimalFormat df = new DecimalFormat("#.0");
                activity = " " + String.format(getString(R.string.shop_activity_condition), df.format(seller.getActivityCondition()));
            }

            tvDeliveryCost.setText(seller.getFreightMoney() + "" + activity);
            // 店铺店址
            tvAddress.setText(seller.getAddress() + " " + FormatUtils.getDistance(ImHelper.getLatitude(),
                    ImHelper.getLongitude(), seller.getLatitude(), seller.getLongitude()));

            // The follow label shows unfollow while the user already follows.
            if (shoppingEntity.getOperationStatue().isIsFollow()) {
                tvFollow.setText(R.string.operation_un_follow);
            } else {
                tvFollow.setText(R.string.follow);
            }

            tvVisitorToday.setText(FormatUtils.formatCount(shoppingEntity.getSellerShowCount().getTodayShowCount()));

            tvVisitorYesterday.setText(FormatUtils.formatCount(shoppingEntity.getSellerShowCount().getYesterdayShowCount()));

            tvFans.setText(FormatUtils.formatCount(shoppingEntity.getSellerShowCount().getFansCount()));

            lineCharitable.setVisibility(View.GONE);
            llCharitable.setVisibility(View.GONE);
            // Sets the discount label and starts the countdown when today is in a discount window.
            updateDiscountState();
            if (seller.getSignUpCount() == 0) {
                tvDiscountCount.setVisibility(View.GONE);
            } else {
                tvDiscountCount.setText(String.format(getString(R.string.discount_residue_count), seller.getSignUpCount()));
            }

            // needsInit is true only for the first result after onCreateView; loadShopData clears
            // it.
            if (needsInit) {
                loadShopData();
                if (shoppingEntity.getCertificate().getStatue() != 1) {
                    presenter.loadRecommendSellers(seller.getCategoryId());
                }
                //加载其他
                presenter.recordClick();
            }
        }
    }

    /**
     * Stores the presenter that every load and action call uses; setPresenter delegates here.
     */
    public void bindPresenter(ShoppingDetailContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Stores an edited QR description on the seller and, while the QR popup is still open, shows
     * it there. Results for a detached fragment or a null message are ignored.
     */
    @Override
    public void showQrDescribe(String message) {
        if (isAdded() && message != null) {
            if (seller != null) {
                seller.setQrDescribe(message);
                if (qrDescribeView != null) {
                    qrDescribeView.setText(message);
                    ToastUtils.showToast("");
                }
            }
        }
    }

    /**
     * Rebuilds the local cart map from the cart response and totals only this seller's goods. The
     * discount price counts when discountState is at least DISCOUNT: two items at discount 8 plus
     * one at regular 10 give count 3 and total 26. A null list leaves the totals at zero and the
     * labels untouched.
     */
    @Override
    public void showShoppings(List<ShoppingEntity> shoppingEntities) {

        cartMap = new HashMap<Long, List<ShoppingProductEntity>>();
        cartTotalPrice = 0;
        cartCount = 0;
        if (shoppingEntities != null) {
            for (ShoppingEntity shopping : shoppingEntities) {
                SellerEntity seller = shopping.getSeller();
                if (seller != null) {
                    List<ShoppingProductEntity> datas = shopping.getCartList();
                    if (datas != null) {
                        cartMap.put(seller.getMemberId(), datas);
                        // Every seller's list goes into the map, but only this seller's goods add
                        // to the count and the total.
                        if (seller.getMemberId() == sellerMemberId) {
                            for (ShoppingProductEntity goods : datas) {
                                int count = goods.getGoodsNum();
                                cartCount += count;
                                int discountState = goods.getDiscountState();

                                double price;
                                if (discountState >= DiscountStateEnum.DISCOUNT.getValue()) {
                                    price = goods.getDiscountPrice();
                                } else {
                                    price = goods.getGoodsPrice();
                                }

                                cartTotalPrice += price * count;
                            }
                        }
                    }
                }
            }

            //更新价格
            showCartSummary(cartTotalPrice, cartCount);
        }
    }

    @Override
    public void showSellers(List<SellerEntity> sellers, long allianceTotal) {
        showAllianceSellers(sellers, allianceTotal);
    }

    /**
     * Reports whether sharing was counted. A failure retries once, since the counter must stay
     * below 2; a success resets the counter.
     */
    @Override
    public void onAddShareResult(boolean isSuccess) {
        if (isSuccess) {
            shareRetryCount = 0;
        } else {
            shareRetryCount++;
            if (shareRetryCount < 2) {
                presenter.addShareCount();
            }
        }
    }

    private boolean isDeleting;
    private View pendingDeleteView;

    /**
     * Clears the delete guard. On success it removes the comment view stored by showDeletePopup;
     * on failure it shows the server error when one is present.
     */
    @Override
    public void onDeleteCommentResult(boolean success, BaseBean baseBean) {
        isDeleting = false;
        if (success) {
            //成功
            llCommentList.removeView(pendingDeleteView);
        } else {
            if (baseBean != null) {
                ToastUtils.showBeanError(baseBean, false);
            }
        }
    }

    /**
     * Closes any open alert dialog, reloads the discount members so the new applicant appears, and
     * shows the server message.
     */
    @Override
    public void onApplyDiscountResult(boolean success, String msg) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        presenter.loadDiscountMembers();
        ToastUtils.showToast(msg);
    }

    /**
     * The presenter and refreshCountdown use this to skip work once the fragment is detached.
     */
    @Override
    public boolean isActive() {
        return isAdded();
    }

    @Override
    public void showNetworkError() {
        if (loadingCallback != null) {
            loadingCallback.setNetError();
        }
    }

    /**
     * Replaces the comment preview. Own comments record touches and offer delete on long press.
     * Tapping a comment opens its detail for a result, and the avatar opens the author's profile
     * when one is known. An empty list shows a placeholder line, and look-all appears when the
     * total exceeds commentPreviewCount.
     */
    @Override
    public void showComments(BasePagerBean<CommentListEntity> results) {
        if (results != null) {
            final List<CommentListEntity> comments = results.getData();
            long totalCount = results.getTotal();
            //清除所有的评论
            llCommentList.removeAllViews();
            if (comments != null && comments.size() > 0) {
                for (int i = 0; i < comments.size(); i++) {
                    final CommentListEntity commentListEntity = comments.get(i);
                    final CommentEntity comment = commentListEntity.getComment();
                    final MemberEntity commentMember = commentListEntity.getMember();
                    View commentView = View.inflate(getActivity(), R.layout.holder_goods_comment, null);
                    // Only the current user's comments get the touch recorder and long-press
                    // delete.
                    if (commentMember != null && ImHelper.isSelf(commentMember.getId())) {
                        commentView.setOnTouchListener(commentTouchListener);
                        commentView.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View commentView) {
                                //删除自己的评论
                                showDeletePopup(comment.getId(), commentView, touchRawX, touchOffsetY);
                                return true;
                            }
                        });
                    }
                    commentView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ShopCommentDetailActivity.startForResult(getActivity(), comment.getId(), ShoppingDetailActivity.REQUEST_CODE_COMMENT_DETAIL);
                        }
                    });
                    //riv_head
                    ImageView riv_head = (ImageView) commentView.findViewById(R.id.riv_head);
                    riv_head.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (commentMember != null) {
                                PersonalDetailActivity.startFromCCB(getActivity(), commentMember);
                            }
                        }
                    });
                    //nick name
                    TextView tv_nick_name = (TextView) commentView.findViewById(R.id.tv_nick_name);
                    //time
                    TextView tv_date_time = (TextView) commentView.findViewById(R.id.tv_date_time);
                    //comment
                    TextView tv_comment_content = (TextView) commentView.findViewById(R.id.tv_comment_content);
                    //imgs
                    final LinearLayout ll_comment_img = (LinearLayout) commentView.findViewById(R.id.ll_comment_img);

                    if (commentMember != null) {
                        ImageUtils.loadCircleImage(getActivity(), commentMember.getHeadPortrait(), riv_head, commentMember.getSex());
                        tv_nick_name.setText(commentMember.getNickName());
                    } else {
                        riv_head.setImageResource(R.drawable.def_member);
                    }

                    // 时间
                    tv_date_time.setText(new SimpleDateFormat("yyyy-MM-dd")
                            .format(new Date(comment.getCreationDate())));
                    // 点评内容
                    tv_comment_content.setText(comment.getContent());
                    // Image thumbnails are added on the first layout, after the container has been
                    // laid out; the listener removes itself, and comments without images add none.
                    ll_comment_img.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            ll_comment_img.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            if (!TextUtils.isEmpty(comment.getImages())) {
                                ImageUtils.showImageGridWithMargins(getContext(), ll_comment_img, comment.getImages().split("\\|"));
                            }
                        }
                    });
                    llCommentList.addView(commentView);
                }
            } else {
                TextView textView = new TextView(getContext());
                textView.setText("~抱歉没有相关内容~");
                textView.setBackgroundColor(getResources().getColor(R.color.white));
                textView.setGravity(Gravity.CENTER);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                int padding = UIUtil.dip2px(getContext(), 10.0);
                textView.setPadding(padding, padding, padding, padding);
                textView.setLayoutParams(layoutParams);
                llCommentList.addView(textView);
            }

            // Look-all opens the full list for a result, so a removal there reloads this preview
            // through onActivityResult.
            if (totalCount <= commentPreviewCount) {
                tvLookAll.setVisibility(View.GONE);
            } else {
                tvLookAll.setVisibility(View.VISIBLE);
                tvLookAll.setText(String.format(getString(R.string.goods_detail_look_all), totalCount));
                tvLookAll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ShopCommentListActivity.startForResult(getActivity(), sellerMemberId, ShoppingDetailActivity.REQUEST_CODE_COMMENT_DETAIL);
                    }
                });
            }
        }
    }

    /**
     * Shows the shop's consultants in a popup above the consult button. Tapping one asks for
     * login, then opens a chat session keyed by their phone. The last row hides its divider.
     */
    @Override
    public void showConsults(List<ConsultEntity> consults) {
        final List<ConsultEntity> consultEntities = consults;
        View consultView = View.inflate(getContext(), R.layout.popup_consult_layout, null);
        LinearLayout ll_consult = (LinearLayout) consultView.findViewById(R.id.ll_consult);
        for (int i = 0; i < consults.size(); i++) {
            View childView = View.inflate(getContext(), R.layout.holder_consult, null);
            //riv_head
            ImageView riv_head = (ImageView) childView.findViewById(R.id.riv_head);
            //nick_name
            TextView tv_nick_name = (TextView) childView.findViewById(R.id.tv_nick_name);

            final ConsultEntity consultEntity = consultEntities.get(i);
            ImageUtils.loadImageWithPlaceholder(getContext(), consultEntity.getHeadPortrait(), riv_head, consultEntity.getSex(), 15);
            tv_nick_name.setText(consultEntity.getCustomerNickName());
            childView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ImHelper.isNotLogin()) {
                        gotoLogin();
                    } else {
                        SessionHelper.startSession(getContext(), "" + consultEntity.getPhone(),
                                consultEntity.getCustomerNickName());
                    }
                }
            });
            if (i == consults.size() - 1) {
                //隐藏
                childView.findViewById(R.id.v_1).setVisibility(View.GONE);
            }
            ll_consult.addView(childView);
        }

        // The content is measured first, so its height can lift the drop-down above the button:
        // with a 40 px button and a 300 px popup, the y offset is -345.
        consultView.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 获取consultView的高度
        int popupheight = consultView.getMeasuredHeight();
        final PopupWindow popup = new PopupWindow(consultView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setOutsideTouchable(true);
        popup.setBackgroundDrawable(new BitmapDrawable());
        popup.setFocusable(true);
        PopupHelper.setWindowAlpha(getActivity(), 0.5f);
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                PopupHelper.setWindowAlpha(getActivity(), 1f);
            }
        });
        // 显示在咨询按钮上方，留出5个像素
        popup.showAsDropDown(tvConsult, 0, -tvConsult.getHeight() - popupheight - 5);

    }

    /**
     * Success of an add-to-cart request. When the cart has been loaded, it updates the local cart
     * entry, adds selectedPrice times buyCount to the totals, plays the fly animation and closes
     * the spec popup.
     */
    @Override
    public void onAddedToCart() {
        addingCart = false;
        // 检查添加进购物车是否成功，将商品添加到购物车Map列表
        if (cartMap != null) {
            // A discount purchase refreshes the preferential members unless the user is already
            // listed.
            if (discountSelected) {
                if (!hasSelfPreferential) {
                    presenter.loadDiscountMembers();
                }
            }
            //查看是否存在该店铺
            if (cartState == 0 && cartMap.get(sellerMemberId) == null) {
                // A seller without a cart entry gets a new one with the selected goods, quantity
                // and price.
                List<ShoppingProductEntity> goods = new ArrayList<ShoppingProductEntity>();
                ShoppingProductEntity goodsDatas = new ShoppingProductEntity();
                goodsDatas.setGoodsNum(buyCount);
                goodsDatas.setGoodsId(selectedGoodsId);
                goodsDatas.setDiscountState(selectedDiscountState);
                if (selectedDiscountState == DiscountStateEnum.DISCOUNT.getValue()) {
                    goodsDatas.setDiscountPrice(selectedPrice);
                } else {
                    goodsDatas.setGoodsPrice(selectedPrice);
                }
                goods.add(goodsDatas);
                cartMap.put(sellerMemberId, goods);
            } else {
                //加入商品
                List<ShoppingProductEntity> goods = cartMap.get(sellerMemberId);
                // Otherwise the matching goods gets the extra quantity; goods not yet in the list
                // only change the totals.
                if (goods != null && goods.size() != 0) {
                    for (ShoppingProductEntity product : goods) {
                        if (product.getGoodsId() == selectedGoodsId) {
                            product.setGoodsNum(product.getGoodsNum() + buyCount);
                            break;
                        }
                    }
                }
            }

            // The totals grow by the unit price times the quantity: 12.5 times 2 adds 25.
            cartTotalPrice += selectedPrice * buyCount;
            cartCount += buyCount;
            showCartSummary(cartTotalPrice, cartCount);
            flyToCart();
            if (specPopup != null) {
                specPopup.dismiss();
            }
            addingCart = false;
            ToastUtils.showToast("");
        }
    }

    /**
     * Fills the discount section in the seller's discount display type, with cart icons and
     * discount prices; unknown types use the single-column layout, and look-more links pass
     * category -1. A null or empty list hides all three discount views.
     */
    @Override
    public void showProducts(List<ProductEntity> products) {
        this.preferenceProducts = products;
        if (preferenceProducts == null || preferenceProducts.size() == 0) {
            llPreferentialProduct.setVisibility(View.GONE);
            rlPreferential.setVisibility(View.GONE);
            llPreferential.setVisibility(View.GONE);
            return;
        }
        llPreference.removeAllViews();
        int showType = seller.getDiscountShowType();
        if (showType == ShowTypeEnum.ROUTINE.getValue()) {
            addSingleProducts(products, llPreference, true, -1);
        } else if (showType == ShowTypeEnum.DOUBLE.getValue()) {
            addDoubleProducts(products, llPreference, true, -1);
        } else if (showType == ShowTypeEnum.IMAGE_AND_TEXT.getValue()) {
            addImageTextProducts(products, llPreference, -1);
        } else if (showType == ShowTypeEnum.VERTICAL.getValue()) {
            addVerticalProducts(products, llPreference, true, -1);
        } else if (showType == ShowTypeEnum.VIDEO.getValue()) {
            addVideoProducts(products, llPreference, -1);
        } else {
            addSingleProducts(products, llPreference, true, -1);
        }
    }

    /**
     * Closes the spec popup if one was built, and releases the add guard.
     */
    @Override
    public void dismissDialog() {
        if (specPopup != null) {
            specPopup.dismiss();
        }
        addingCart = false;
    }

    /**
     * Adds a title and a product section for each category, in that category's display type
     * (single-column by default). An empty result hides the block. productCount totals the listed
     * products.
     */
    @Override
    public void showSellerCategories(List<SellerCategoriesProductsEntity> sellerCategoriesProductsEntities) {
        if (sellerCategoriesProductsEntities == null || sellerCategoriesProductsEntities.size() == 0) {
            llSellerProductList.setVisibility(View.GONE);
        } else {
            categoryProducts = sellerCategoriesProductsEntities;
            productCount = 0;
            for (int i = 0; i < categoryProducts.size(); i++) {
                List<ProductEntity> productEntities = categoryProducts.get(i).getProductList();
                // A category without full products falls back to its simple list, and is skipped
                // when that is empty too.
                if (productEntities == null || productEntities.size() == 0) {
                    productEntities = categoryProducts.get(i).getSimpleProductList();
                    if (productEntities == null || productEntities.size() == 0) {
                        continue;
                    }
                }
                productCount += productEntities.size();
                final CategoryEntity categoryEntity = sellerCategoriesProductsEntities.get(i).getCategory();
                View categoryView = View.inflate(getContext(), R.layout.holder_seller_product_categorty_title, null);
                TextView tvTitle = (TextView) categoryView.findViewById(R.id.tv_category_title);
                tvTitle.setText(categoryEntity.getName());
                llSellerProductList.addView(categoryView);

                // A category with no entity keeps the single-column type.
                int showType = ShowTypeEnum.ROUTINE.getValue();
                if (categoryProducts.get(i).getCategory() != null) {
                    showType = categoryProducts.get(i).getCategory().getProductShowType();
                }
                if (showType == ShowTypeEnum.ROUTINE.getValue()) {
                    addSingleProducts(productEntities, llSellerProductList, false, categoryEntity.getId());
                } else if (showType == ShowTypeEnum.DOUBLE.getValue()) {
                    addDoubleProducts(productEntities, llSellerProductList, false, categoryEntity.getId());
                } else if (showType == ShowTypeEnum.IMAGE_AND_TEXT.getValue()) {
                    addImageTextProducts(productEntities, llSellerProductList, categoryEntity.getId());
                } else if (showType == ShowTypeEnum.VERTICAL.getValue()) {
                    addVerticalProducts(productEntities, llSellerProductList, false, categoryEntity.getId());
                } else if (showType == ShowTypeEnum.VIDEO.getValue()) {
                    addVideoProducts(productEntities, llSellerProductList, categoryEntity.getId());
                } else {
                    addSingleProducts(productEntities, llSellerProductList, false, categoryEntity.getId());
                }
            }
        }
    }

    /**
     * Hides the host's loading view when the host supports it.
     */
    @Override
    public void dismissLoading() {
        if (loadingCallback != null) {
            loadingCallback.dismissLoading();
        }
    }

    /**
     * Marks the shop as no longer a favorite, both in the entity and in the flag returned through
     * buildResultIntent.
     */
    @Override
    public void onFavoriteCancelled() {
        shoppingEntity.getOperationStatue().setIsFavorites(false);
        isFavorite = false;
        ToastUtils.showToast("取消收藏成功");
    }

    /**
     * Builds the recommended-shop block under a title. It skips the user's own shop and this shop,
     * and adds only shops whose certificate status is 1.
     */
    @Override
    public void showShoppingLists(List<ShoppingListEntity> shoppingListEntities) {
        dismissLoading();
        if (shoppingListEntities == null || shoppingListEntities.size() == 0) {
            return;
        }

        View categoryView = View.inflate(getContext(), R.layout.holder_seller_product_categorty_title, null);
        TextView tvTitle = (TextView) categoryView.findViewById(R.id.tv_category_title);
        tvTitle.setText("合作商家推荐");
        llRecommendShop.addView(categoryView);
        for (ShoppingListEntity item : shoppingListEntities) {
            // The user's own shop and the shop on this page are never recommended.
            if (ImHelper.isSelf(item.getMember().getId())
                    || item.getMember().getId() == seller.getMemberId()) {
                //自己店铺不显示
                continue;
            }
            if (item.getCertificate().getStatue() == 1) {
                llRecommendShop.addView(createShopView(item, ImHelper.getLongitude(), ImHelper.getLatitude()));
            }
        }

        // When only the title was added, the block is cleared so that no empty heading remains.
        if (llRecommendShop.getChildCount() == 1) {
            llRecommendShop.removeAllViews();
        }
    }

    /**
     * Marks the shop as a favorite in the entity and in the flag returned to the caller.
     */
    @Override
    public void onFavoriteAdded() {
        shoppingEntity.getOperationStatue().setIsFavorites(true);
        isFavorite = true;
        ToastUtils.showToast("");
    }

    /**
     * Marks the shop as followed, switches the label to unfollow, and adds one fan locally without
     * a reload.
     */
    @Override
    public void onFollowed() {
        ToastUtils.showToast("");
        shoppingEntity.getOperationStatue().setIsFollow(true);
        tvFollow.setText(R.string.operation_un_follow);
        SellerShowCountBean showCountBean = shoppingEntity.getSellerShowCount();
        showCountBean.setFansCount(showCountBean.getFansCount() + 1);
        tvFans.setText(FormatUtils.formatCount(showCountBean.getFansCount()));
    }

    /**
     * Marks the shop as unfollowed, switches the label back, and removes one fan without going
     * below zero.
     */
    @Override
    public void onUnfollowed() {
        ToastUtils.showToast("取消关注成功");
        //成功
        shoppingEntity.getOperationStatue().setIsFollow(false);
        tvFollow.setText(R.string.follow);
        SellerShowCountBean showCountBean = shoppingEntity.getSellerShowCount();
        if (showCountBean.getFansCount() > 0) {
            showCountBean.setFansCount(showCountBean.getFansCount() - 1);
        }
        tvFans.setText(FormatUtils.formatCount(showCountBean.getFansCount()));
    }

    /**
     * Closes the last alert dialog, such as the renewal or activation prompt, when one exists.
     */
    @Override
    public void dismissPriceDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Result returned to the caller, carrying the current favorite state under isCollection.
     */
    @Override
    public Intent buildResultIntent() {
        Intent intent = new Intent();
        intent.putExtra("isCollection", isFavorite);
        return intent;
    }

    /**
     * Releases the request guard, so the next cart tap can ask for the spec again.
     */
    @Override
    public void onSpecLoadFailed() {
        isRequestingGoods = false;
    }

    /**
     * Fills the header from shoppingEntity, which must already be set: owner status banner, banner
     * images, name, rating, hours, delivery cost, address and distance, follow label, visitor and
     * fan counts, and the discount state. bindClickListeners calls it for data passed to
     * newInstance. It leaves the loading view and the secondary loads to showShoppingList.
     */
    public void refreshShopInfo() {
        getActivity().invalidateOptionsMenu();
        seller = shoppingEntity.getSeller();
        isOutOfDate = false;
        if (!ImHelper.isNotLogin()) {
            if (ImHelper.isSelf(seller.getMemberId())) {
                if (seller.getPayStatue() == 1) {
                    long remain = seller.getEndDate() - System.currentTimeMillis();
                    if (remain < 604800000L) {
                        llShopDatePastDut.setVisibility(View.VISIBLE);
                        if (remain > 0) {
                            long days = remain / 86400000L;
                            llShopDatePastDut.setBackgroundColor(getContext().getResources().getColor(R.color.blue_74b5f1));
                            if (days != 0) {
                                tvShopDatePastDue.setText(getString(R.string.tip_shop_service_due, days));
                            } else {
                                tvShopDatePastDue.setText("你的店铺月服务费即将到期，是否马上续费？");
                            }
                            shopStatus = readyToDateStatus;
                        } else {
                            isOutOfDate = true;
                            llShopDatePastDut.setBackgroundColor(getContext().getResources().getColor(R.color.red_ff7e90));
                            tvShopDatePastDue.setText(getString(R.string.tip_shop_service_expired));
                            shopStatus = outOfDateStatus;
                        }
                    } else {
                        llShopDatePastDut.setVisibility(View.GONE);
                    }
                } else {
                    isOutOfDate = true;
                    llShopDatePastDut.setVisibility(View.VISIBLE);
                    llShopDatePastDut.setBackgroundColor(getContext().getResources().getColor(R.color.blue_74b5f1));
                    tvShopDatePastDue.setText(getString(R.string.tip_shop_activate));
                    shopStatus = notActivatedStatus;
                }
            } else {
                llShopDatePastDut.setVisibility(View.GONE);
            }
        } else {
            llShopDatePastDut.setVisibility(View.GONE);
        }

        if (shoppingEntity.getOperationStatue() != null) {
            isFavorite = shoppingEntity.getOperationStatue().isIsFavorites();
        }
        final String[] images = shoppingEntity.getImgArr();
        bannerImages = new ArrayList<Object>();
        for (int i = 0; i < images.length; i++) {
            bannerImages.add(images[i]);
        }

        //计算头部样式
        int screenWidth = ImHelper.getScreenWidth();
        if (screenWidth == 0) {
            WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);

            screenWidth = wm.getDefaultDisplay().getWidth();

            ImHelper.setScreenSize(screenWidth, wm.getDefaultDisplay().getHeight());
        }
        allianceItemSize = screenWidth / 5;
        int screenHeight = (int) (screenWidth * (ViewSizeEnum.SHOP_BANNER.getHeight() / ViewSizeEnum.SHOP_BANNER.getWidth()));
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, screenHeight);
        convenientBanner.setLayoutParams(layoutParams);
        convenientBanner.setPages(new CBViewHolderCreator() {
            @Override
            public Object createHolder() {
                return createImageHolder();
            }

            public StringImageHolder createImageHolder() {
                return new StringImageHolder();
            }
        }, bannerImages);

        if (!convenientBanner.isTurning()) {
            convenientBanner.startTurning(5000L);
        }

        if (!TextUtils.isEmpty(seller.getVideoUrl())) {
            panoramaIv.setVisibility(View.VISIBLE);
        }

        ivAuthentication.setImageResource(shoppingEntity.getAuthenticationTypeIcon());

        ll1.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ll1.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                int maxWidth = ll1.getWidth() - ivAuthentication.getWidth() - 20;
                tvShopName.setMaxWidth(maxWidth);
                tvShopName.setText(seller.getSellerName());
            }
        });
        rbRating.setRating(shoppingEntity.getStar());
        tvRating.setText(shoppingEntity.getStar() + "");
        // 营业时间
        tvShopOpenTime.setText(seller.getShopHours() + " " + ((seller.getDeliveryMethod() == 2) ? "" : ""));
        // 起送费
        String activity = "";
        if (seller.getActivityCondition() == 0) {
            activity = "";
        } else {
            DecimalFormat df = new DecimalFormat("#.0");
            activity = " " + String.format(getString(R.string.shop_activity_condition), df.format(seller.getActivityCondition()));
        }

        tvDeliveryCost.setText(seller.getFreightMoney() + "" + activity);
        // 店铺店址
        tvAddress.setText(seller.getAddress() + " " + FormatUtils.getDistance(ImHelper.getLatitude(),
                ImHelper.getLongitude(), seller.getLatitude(), seller.getLongitude()));

        if (shoppingEntity.getOperationStatue().isIsFollow()) {
            tvFollow.setText(R.string.operation_un_follow);
        } else {
            tvFollow.setText(R.string.follow);
        }

        tvVisitorToday.setText(FormatUtils.formatCount(shoppingEntity.getSellerShowCount().getTodayShowCount()));

        tvVisitorYesterday.setText(FormatUtils.formatCount(shoppingEntity.getSellerShowCount().getYesterdayShowCount()));

        tvFans.setText(FormatUtils.formatCount(shoppingEntity.getSellerShowCount().getFansCount()));

        lineCharitable.setVisibility(View.GONE);
        llCharitable.setVisibility(View.GONE);
        updateDiscountState();
        if (seller.getSignUpCount() == 0) {
            tvDiscountCount.setVisibility(View.GONE);
        } else {
            tvDiscountCount.setText(String.format(getString(R.string.discount_residue_count), seller.getSignUpCount()));
        }

    }

    /**
     * Shows the host's loading view when the host supports it.
     */
    @Override
    public void showLoading() {
        if (loadingCallback != null) {
            loadingCallback.showLoading();
        }
    }

    /**
     * Handles results only when they are RESULT_OK. A share result adds to the share count when
     * its status is 1, and then runs the chosen action while attached. A comment detail or list
     * result reloads the preview when a comment was removed.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case ShoppingDetailActivity.REQUEST_CODE_SHARE:
                    if (data != null) {
                        // A missing share status defaults to -1, which counts nothing.
                        int shareStatus = data.getIntExtra("extra_share_status", -1);
                        if (shareStatus == 1) {
                            presenter.addShareCount();
                        }
                        boolean isAction = data.getBooleanExtra("extra_is_action", false);
                        if (isAction && isActive()) {
                            //需要操作
                            int action = data.getIntExtra("extra_action_result", 0);
                            handleShareAction(action);
                        }
                    }
                    break;
                case ShoppingDetailActivity.REQUEST_CODE_COMMENT_DETAIL:
                    if (data != null) {
                        // Only a removal of a parent comment reloads the preview.
                        if (data.getBooleanExtra("isRemoveParentComment", false)) {
                            presenter.loadComments(commentPreviewCount);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Captures the host as the loading callback when it implements LoadingView; other hosts leave
     * the callback null.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof LoadingView) {
            loadingCallback = (LoadingView) context;
        }
    }

    /**
     * The search and more items appear only once shop data exists; showShoppingList and
     * refreshShopInfo rebuild the menu to reveal them.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if (shoppingEntity != null) {
            inflater.inflate(R.menu.goods_detail_shop_more, menu);
            menu.findItem(R.id.search_btn).setVisible(true);
            menu.findItem(R.id.more_btn).setVisible(true);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Inflates and binds the layout, sets needsInit for the first data load, and wires the header,
     * which fills it from passed-in data if there is any. It shows loading, then hands the seller
     * id to the presenter before starting it, so the first request targets this shop.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shopping_detail, container, false);
        unbinder = ButterKnife.bind(this, view);
        setHasOptionsMenu(true);
        needsInit = true;
        bindClickListeners();
        showLoading();
        //加载店铺
        presenter.setSellerId(sellerMemberId);
        // start presumably triggers the shop load whose result reaches showShoppingList; the
        // presenter must be set by now.
        presenter.start();
        return view;
    }

    /**
     * Removes pending countdown ticks and the view-count message before unbinding, so neither
     * touches views after they are released.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //移除倒计时任务
        messageHandler.removeCallbacks(countdownTask);
        messageHandler.removeMessages(MSG_ADD_VIEW_COUNT);
        unbinder.unbind();
    }

    /**
     * Any failed request releases the add guard, hides loading and shows the error message.
     */
    @Override
    public void onError(ExceptionHandle.CCBException e) {
        if (addingCart) {
            addingCart = false;
        }
        dismissLoading();
        ToastUtils.showToast(e.message);
    }

    /**
     * Search opens the search page limited to this seller; more opens the share dialog.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.search_btn) {
            //进入搜索页面
            Intent intent = new Intent(getContext(), HomeListSearchActivity.class);
            intent.putExtra("searchType", "");
            intent.putExtra("sellerId", sellerMemberId);
            startActivity(intent);
        } else if (item.getItemId() == R.id.more_btn) {
            shareShop();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Stops the banner and the countdown ticks while the page is hidden; onResume restarts both.
     */
    @Override
    public void onPause() {
        super.onPause();
        convenientBanner.stopTurning();
        messageHandler.removeCallbacks(countdownTask);
    }

    /**
     * Refreshes the cart, restarts the banner once images exist, reloads the seller after an order
     * was started, schedules the view count once, and resumes the countdown.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Only a logged-in visitor's cart is loaded; the owner's page shows no cart totals.
        if (!ImHelper.isNotLogin() && !isOwnShop()) {
            presenter.loadCart();
        }
        if (bannerImages != null && !convenientBanner.isTurning()) {
            convenientBanner.startTurning(5000L);
        }
        if (isActivating) {
            isActivating = false;
            presenter.loadSellerInfo();
        }

        // The view count is reported 5 s after the first resume, and only once per fragment
        // instance.
        if (!handlerScheduled) {
            messageHandler.sendEmptyMessageDelayed(MSG_ADD_VIEW_COUNT, 5000);
            handlerScheduled = true;
        }

        // Resumes the ticks that onPause removed, if the discount window is still being counted.
        if (isCountingDown) {
            messageHandler.postDelayed(countdownTask, 100);
        }
    }

    /**
     * Contract entry point for the presenter; it must run before onCreateView.
     */
    @Override
    public void setPresenter(ShoppingDetailContract.Presenter presenter) {
        bindPresenter(presenter);
    }
}
