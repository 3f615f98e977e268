/*
 * Shows one product's detail page: a banner of images or a video, the name, price and sales text,
 * share and like counts, and a cart bar with totals for this product's seller. onCreateView reads
 * goodsId and normalProduct from the arguments, sets up the banner and starts the presenter, which
 * calls back into the View methods as data arrives. Adding to the cart runs in stages: the button
 * asks for the product's specs, showProductSpec either adds at once or opens a spec popup, and
 * showAddSuccess or hideAddLoading ends the request. The methods share mutable state: product
 * (null until showProductInfo), a per-seller cart map with totals, buyCount, and the addingToCart
 * and addInProgress flags that block repeat requests. normalProduct decides, at every use, whether
 * the product or the simple product, goodsId or id, and which URL builder are used.
 */
package com.norrilor.ccb.ui.home_detail.goods_detail;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.norrilor.ccb.R;
import com.norrilor.ccb.base.BaseActivity;
import com.norrilor.ccb.base.BaseFragment;
import com.norrilor.ccb.base.LoadingView;
import com.norrilor.ccb.data.bean.BannerVideoBean;
import com.norrilor.ccb.data.bean.ConsultEntity;
import com.norrilor.ccb.data.bean.GoodsDetailBannerBean;
import com.norrilor.ccb.data.bean.OperationCountEntity;
import com.norrilor.ccb.data.bean.ProductEntity;
import com.norrilor.ccb.data.bean.ProductInfoEntity;
import com.norrilor.ccb.data.bean.ProductMappingEntity;
import com.norrilor.ccb.data.bean.ProductSpecEntity;
import com.norrilor.ccb.data.bean.ProductSpecMappingEntity;
import com.norrilor.ccb.data.bean.ProductSpecValuesEntity;
import com.norrilor.ccb.data.bean.SellerEntity;
import com.norrilor.ccb.data.bean.ShoppingEntity;
import com.norrilor.ccb.data.bean.ShoppingListEntity;
import com.norrilor.ccb.data.bean.ShoppingProductEntity;
import com.norrilor.ccb.data.enum_type.ColumnTypeEnum;
import com.norrilor.ccb.data.enum_type.DiscountStateEnum;
import com.norrilor.ccb.data.enum_type.TargetTypeEnum;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.ui.common.picture.PictureBrowserActivity;
import com.norrilor.ccb.ui.common.video.VideoActivity;
import com.norrilor.ccb.ui.complaints.ComplaintTypesActivity;
import com.norrilor.ccb.ui.home_detail.street_detail.shop_detail.ShoppingDetailActivity;
import com.norrilor.ccb.ui.im.ImHelper;
import com.norrilor.ccb.ui.im.session.SessionHelper;
import com.norrilor.ccb.ui.member.ccb_login.CCBLoginActivity;
import com.norrilor.ccb.ui.shopping.cart.ShoppingCartActivity;
import com.norrilor.ccb.util.FormatUtils;
import com.norrilor.ccb.util.ImageUtils;
import com.norrilor.ccb.util.PopupHelper;
import com.norrilor.ccb.util.TextFormatUtils;
import com.norrilor.ccb.util.ToastUtils;
import com.norrilor.ccb.view.FlowLayout;
import com.norrilor.ccb.view.RatioImageView;
import com.norrilor.ccb.view.flow_layout.FlowChildView;
import com.norrilor.ccb.view.flow_layout.FlowShoppingSpecificationView;
import com.norrilor.ccb.view.loop_view.BannerVideoHolder;
import com.norrilor.ccb.dialog.CcbAlertDialog;
import com.xyzlf.share.library.bean.ShareEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;
import net.lucode.hackware.magicindicator.buildins.UIUtil;

/**
 * Serves as the banner's item-click listener and as the contract's View. The presenter must be set
 * through setPresenter or bindPresenter before onCreateView, because loadDetail calls it right
 * away.
 */
public class GoodsDetailFragment extends BaseFragment implements OnItemClickListener, GoodsDetailContract.View {

    @BindView(R.id.banner_view_pager)
    ConvenientBanner convenientBanner;
    @BindView(R.id.tv_goods_name)
    TextView tvGoodsName;
    @BindView(R.id.tv_goods_describe)
    TextView tvGoodsDescribe;
    @BindView(R.id.tv_goods_price)
    TextView tvGoodsPrice;
    @BindView(R.id.tv_discount)
    TextView tvDiscount;
    @BindView(R.id.tv_salesVolume)
    TextView tvSalesVolume;
    @BindView(R.id.tv_goods_operation)
    TextView tvGoodsOperation;
    @BindView(R.id.tv_look_all)
    TextView tvLookAll;
    @BindView(R.id.ll_comment_list)
    LinearLayout llCommentList;
    @BindView(R.id.tv_comment_count)
    TextView tvCommentCount;
    @BindView(R.id.ll_comment)
    LinearLayout llComment;
    @BindView(R.id.tv_consult)
    TextView tvConsult;
    @BindView(R.id.tv_add_shopping_car)
    TextView tvAddShoppingCar;
    @BindView(R.id.iv_shopping_car)
    RatioImageView ivShoppingCar;
    @BindView(R.id.tv_goods_count)
    TextView tvGoodsCount;
    @BindView(R.id.ll_function_layout)
    LinearLayout llFunctionLayout;
    @BindView(R.id.tv_goods_count_of_shop)
    TextView tvGoodsCountOfShop;
    @BindView(R.id.tv_total_prices)
    TextView tvTotalPrices;
    @BindView(R.id.rl_shopping_car)
    RelativeLayout rlShoppingCar;
    @BindView(R.id.ll_function_btn_layout)
    LinearLayout llFunctionBtnLayout;
    @BindView(R.id.iv_minus)
    RatioImageView ivMinus;
    @BindView(R.id.tv_goods_unit)
    TextView tvGoodsUnit;
    @BindView(R.id.iv_add)
    RatioImageView ivAdd;
    @BindView(R.id.rl_banner_parent)
    RelativeLayout rlBannerParent;
    @BindView(R.id.tv_page)
    TextView tvPage;
    @BindView(R.id.tv_unit)
    TextView tvUnit;
    /**
     * Set in onCreateView and released in onDestroyView; the bound view fields are only usable
     * between the two.
     */
    Unbinder unbinder;
    @BindView(R.id.ll_price_layout)
    LinearLayout llPriceLayout;
    @BindView(R.id.tv_1)
    TextView tv1;
    @BindView(R.id.tv_price_unit)
    TextView tvPriceUnit;

    /**
     * Held only when the host activity implements LoadingView. dismissLoading nulls it, so
     * showLoading and onError do nothing after the first dismissal.
     */
    private LoadingView loadingView;

    /**
     * Read from the arguments with a default of 0, and used as the cart and report key however
     * normalProduct is set.
     */
    private long goodsId;
    /**
     * When false, the simple product is shown, its id is used for API calls and URLs, and the
     * comment, price and cart controls are hidden.
     */
    private boolean normalProduct;
    /**
     * Null until showProductInfo runs; most handlers read it without a check, so they rely on that
     * callback having come first.
     */
    private ProductEntity product;

    private PopupWindow specPopupWindow;

    private ProductInfoEntity productInfo;

    private GoodsDetailContract.Presenter presenter;

    /**
     * Quantity for the next add. showProductSpec resets it to 1, the popup's plus, minus and text
     * field change it, and it is capped at the selected spec's stock when that stock is above -1.
     */
    private int buyCount;

    /**
     * The same list object handed to the banner in initBanner, so entries added later show up
     * after notifyDataSetChanged.
     */
    private List<BannerVideoBean> bannerVideos;

    private ProductSpecMappingEntity specMapping;

    /**
     * Cart rows keyed by seller member id. showShoppingList rebuilds it from the server, and
     * showAddSuccess patches it locally after an add.
     */
    private HashMap<Long, List<ShoppingProductEntity>> shoppingCartMap;

    /**
     * Counts cart rows across every seller, while the two fields below sum only rows of this
     * product's seller.
     */
    private int cartItemCount;
    private double cartTotalPrice;
    private int cartGoodsCount;

    /**
     * Null means the list has not been loaded; a loaded empty list is kept, so later taps neither
     * reload nor show a popup.
     */
    private List<ConsultEntity> consultList;

    private EditText goodsCountEdit;

    /**
     * Seller data used by share; while null, share falls back to the default title and image.
     */
    private ShoppingListEntity shoppingList;

    /**
     * One slot per spec group, null while that group has no choice. The same array is given to
     * every spec data item, so the flow views read the current choices through it.
     */
    private ProductSpecValuesEntity[] selectedSpecValues;
    /**
     * Non-null only once every spec group has a choice; it supplies the stock, price, image and
     * mapping id for the add.
     */
    private ProductMappingEntity selectedSpecMapping;
    /**
     * The popup's spec rows, hidden by the layout listener while the soft keyboard is up.
     */
    private LinearLayout specLayout;

    /**
     * Held only while the spec popup is open, so the layout listener can be removed when the popup
     * is dismissed.
     */
    private View contentView;

    /**
     * addingToCart covers the wait for the spec load, while addInProgress covers the add request
     * sent from the popup.
     */
    private boolean addingToCart;
    private boolean addInProgress;

    private int goodsCountInCart;
    /**
     * Goods id of the last add, matched against cart rows in showAddSuccess.
     */
    private long selectedGoodsId;

    private CcbAlertDialog selfShopDialog;

    /**
     * Looks in the rows of the current product's seller, not of the goods' own seller, and returns
     * goodsNum of the first row whose goods id matches. It returns 0 when that seller has no list,
     * an empty list, or no match. It needs product loaded and the map created.
     */
    private int getCartCount(long goodsId) {
        List<ShoppingProductEntity> cartEntities = shoppingCartMap.get(product.getSellerId());
        if (cartEntities == null || cartEntities.size() == 0) {
            return 0;
        }
        for (ShoppingProductEntity entity : cartEntities) {
            if (entity.getGoodsId() == goodsId) {
                return entity.getGoodsNum();
            }
        }
        return 0;
    }

    /**
     * The argument keys written here are the ones onCreateView reads back.
     */
    public static GoodsDetailFragment newInstance(long goodsId, boolean isNormalProduct) {
        Bundle args = new Bundle();
        args.putLong("goodsId", goodsId);
        args.putBoolean("isNormalProduct", isNormalProduct);
        GoodsDetailFragment fragment = new GoodsDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * A consult tap without a loaded list first requests it; showConsultList then opens the popup.
     * addingToCart stops repeat spec requests while one is pending. showProductSpec or onSpecLoadFailed
     * clears it, and no request is made while the spec popup is showing.
     */
    @OnClick({R.id.tv_consult, R.id.tv_add_shopping_car, R.id.iv_shopping_car})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_consult:
                if (ImHelper.isNotLoggedIn()) {
                    gotoLogin();
                } else {
                    // Only a null list triggers a load; showConsultList then stores the result and
                    // opens the popup itself.
                    if (consultList == null) {
                        presenter.loadConsultList(product.getSellerId());
                    } else {
                        showConsultPopup();
                    }
                }
                break;

            case R.id.tv_add_shopping_car:
                // The own-shop check comes before the flag check, so no spec request is made for
                // the user's own goods.
                if (isSelfShop()) {
                    showSelfShopWarning();
                    break;
                }
                if (!addingToCart) {
                    if (specPopupWindow == null || !specPopupWindow.isShowing()) {
                        addingToCart = true;
                        // Needs product loaded, because the API id depends on normalProduct.
                        presenter.loadProductSpec(getGoodsIdForApi());
                    }
                }
                break;

            case R.id.iv_shopping_car:
                // The cart screen needs a logged-in user; otherwise the login screen opens
                // instead.
                if (ImHelper.isNotLoggedIn()) {
                    gotoLogin();
                } else {
                    startActivity(new Intent(getContext(), ShoppingCartActivity.class));
                }
                break;
        }
    }

    /**
     * The first argument is not read. The total is formatted with the "#######.00" pattern, and
     * the count is shown as its absolute value, with the badge hidden when it is 0.
     */
    private void updateCartSummary(int shoppingCartCount, double cartTotalPrice, int cartGoodsCount) {
        tvTotalPrices.setText("" + FormatUtils.roundTo("#######.00", cartTotalPrice));
        tvGoodsCountOfShop.setText("" + Math.abs(cartGoodsCount));
        if (cartGoodsCount == 0) {
            tvGoodsCountOfShop.setVisibility(View.GONE);
        } else {
            tvGoodsCountOfShop.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Inflates one row per spec group, each with a flow layout of that group's values. A tap
     * updates the group's slot in selectedSpecValues, rewrites the selection text, rebuilds every
     * row so the flow views re-read the shared array, and updates the image and price.
     * showProductSpec calls it first, and every tap calls it again.
     */
    private void buildSpecViews(final LinearLayout specLayout, final List<List<FlowShoppingSpecificationView.GoodsDetailSpecData>> specMappingDatas, final TextView tvSpecification, final ImageView imageView, final TextView textView) {
        specLayout.removeAllViews();
        for (int i = 0; i < specMapping.getSpec().size(); i++) {
            // A final copy of the loop index, so each click listener writes to its own group's
            // slot.
            final int I = i;
            View view = View.inflate(getContext(), R.layout.holder_specification, null);

            TextView specificationName = (TextView) view.findViewById(R.id.tv_specification_name);
            specificationName.setText(specMapping.getSpec().get(i).getName());

            FlowLayout flowLayout = ((FlowLayout) view.findViewById(R.id.fl_specifications));
            flowLayout.setChildViews(FlowShoppingSpecificationView.class, specMappingDatas.get(i), new FlowChildView.FlowChildViewClickListener<FlowShoppingSpecificationView.GoodsDetailSpecData>() {
                @Override
                public void onClick(FlowChildView<FlowShoppingSpecificationView.GoodsDetailSpecData> childView, View view) {
                    // state 1: selected, state 0: deselected
                    if (childView.getState() == 1) {
                        selectedSpecValues[I] = childView.getData().getSpecValuesEntity();
                    } else if (childView.getState() == 0) {
                        selectedSpecValues[I] = null;
                    }
                    // Builds the selected prefix, then each chosen value in quotes with a comma
                    // after every slot but the last. For values A, null, C this gives “A”,“C”. For
                    // A, B, null the loop leaves a trailing comma after “B”, which the step below
                    // removes.
                    StringBuilder descBuilder = new StringBuilder();
                    descBuilder.append("已选");
                    for (int ii = 0; ii < selectedSpecValues.length; ii ++) {
                        if (selectedSpecValues[ii] != null) {
                            descBuilder.append("“").append(selectedSpecValues[ii].getValue()).append("”");
                            if (ii < selectedSpecValues.length - 1) {
                                descBuilder.append(",");
                            }
                        }
                    }
                    String descStr = descBuilder.toString();
                    if (descStr.endsWith(",")) {
                        descStr = descStr.substring(0, descStr.length() - 1);
                    }
                    tvSpecification.setText(descStr);

                    // Rebuilding from inside a child's own click handler replaces all rows, this
                    // one included, so every group shows the new selection state.
                    buildSpecViews(specLayout, specMappingDatas, tvSpecification, imageView, textView);

                    int selectedCount = 0;
                    for (int ii = 0; ii < selectedSpecValues.length; ii ++) {
                        if (selectedSpecValues[ii] != null) {
                            selectedCount ++;
                        }
                    }
                    String iconUrl = product.getFirstPic();
                    // Only a full selection picks a mapping, taken from the view that was just
                    // tapped. The price shown is the mapping's discount price when the product is
                    // discounted, and its regular price otherwise.
                    if (selectedCount == specMapping.getSpec().size()) {
                        if (childView instanceof FlowShoppingSpecificationView) {
                            selectedSpecMapping = ((FlowShoppingSpecificationView)childView).getSelectMappingEntity();
                            iconUrl = selectedSpecMapping.getImage();
                            if (product.isDiscount()) {
                                textView.setText("¥" + TextFormatUtils.formatMoney(selectedSpecMapping.getDiscountPrice()));
                            } else {
                                textView.setText("¥" + TextFormatUtils.formatMoney(selectedSpecMapping.getPrice()));
                            }

                            // A stock of -1 skips the cap. With stock 3 and buyCount 5, buyCount
                            // becomes 3, the field shows 3, and a toast gives the maximum stock.
                            if (selectedSpecMapping.getStock() > -1 && selectedSpecMapping.getStock() < buyCount) {
                                buyCount = selectedSpecMapping.getStock();
                                goodsCountEdit.setText("" + buyCount);
                                ToastUtils.showToast("最大库存为：" + buyCount);
                            }
                        }
                    } else {
                        // With any group unselected the mapping is cleared, and the price falls
                        // back to the page's price text.
                        selectedSpecMapping = null;
                        textView.setText("¥" + tvGoodsPrice.getText());
                    }
                    // The image comes from the selected mapping or the product's first picture. An
                    // empty URL shows the loading drawable; otherwise Glide loads it with 5dp
                    // rounded corners and error and placeholder drawables.
                    if (TextUtils.isEmpty(iconUrl)) {
                        imageView.setImageResource(R.drawable.loading_img);
                    } else {
                        com.bumptech.glide.Glide.with(getContext()).load(iconUrl).bitmapTransform(new com.bumptech.glide.load.Transformation[] { new RoundedCornersTransformation(getContext(), UIUtil.dip2px(getContext(), 5.0), 0, RoundedCornersTransformation.CornerType.ALL)}).error(R.drawable.load_img_failed).placeholder(R.drawable.loading_img).into(imageView);
                    }
                }
            }, false, true);

            specLayout.addView(view);
        }
    }

    /**
     * Compares the view's bottom with the bottom of the visible window frame. A gap larger than
     * 80dp in pixels counts as a shown keyboard; at density 3 that is a gap over 240 pixels.
     */
    private boolean isKeyboardShown(View view) {
        final int softKeyboardLayoutMinHeight = 80;
        Rect rect = new Rect();
        view.getWindowVisibleDisplayFrame(rect);
        DisplayMetrics metrics = view.getResources().getDisplayMetrics();
        int heightDiff = view.getBottom() - rect.bottom;
        /* Threshold size: dp to pixels, multiply with display density */
        boolean isKeyboardShown = heightDiff > softKeyboardLayoutMinHeight *
                metrics.density;
        return isKeyboardShown;
    }

    /**
     * Runs on every layout of the activity content while registered, but acts only while the spec
     * popup is showing. It hides the spec rows when the keyboard is detected and shows them
     * otherwise. If the quantity field has been emptied, it writes buyCount back in, so a blank
     * field returns to the last valid count.
     */
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            if (specPopupWindow != null && specPopupWindow.isShowing() && specLayout != null) {
                if (isKeyboardShown(contentView)) {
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
     * menuFlag is the action value returned from the share dialog, using the same bit values that
     * share offers. Copying the link needs no login, while every other action needs one. Report
     * passes the raw goodsId, and the other actions pass getGoodsIdForApi.
     */
    private void handleMenuAction(int menuFlag) {
        // copy link
        if (16384 == menuFlag) {
            // Any exception while building the URL or using the clipboard ends in a failure toast,
            // with no rethrow.
            try {
                String url;
                if (normalProduct) {
                    url = FormatUtils.getProductUrl(product.getGoodsId());
                } else {
                    url = FormatUtils.getSimpleProductUrl(product.getId());
                }
                // add data to clipboard
                ClipboardManager clipboardManager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clipData = ClipData.newPlainText("text", url);
                clipboardManager.setPrimaryClip(clipData);
                ToastUtils.showToast("已复制到粘贴板");
            } catch (Exception e) {
                ToastUtils.showToast("复制到粘贴板失败");
            }
        } else {
            if (ImHelper.isNotLoggedIn()) {
                gotoLogin();
                return;
            }
            switch (menuFlag) {
                case 8: // favorite
                    presenter.favorite(getGoodsIdForApi());
                    break;
                case 16: // unfavorite
                    presenter.unfavorite(getGoodsIdForApi());
                    break;
                case 32: // report
                    ComplaintTypesActivity.start(getContext(), TargetTypeEnum.PRODUCT.getType(), goodsId);
                    break;
                case 4096: // like
                    presenter.like(getGoodsIdForApi());
                    break;
                case 8192: // unlike
                    presenter.unlike(getGoodsIdForApi());
                    break;
            }
        }
    }

    /**
     * Hides the comment, quantity, price and cart controls for non-normal products. It makes the
     * banner a square as wide as the screen, turns off looping, and gives the banner the empty
     * bannerVideos list, which showProductInfo fills later.
     */
    private void initBanner() {
        if (!normalProduct) {
            llComment.setVisibility(View.GONE);
            ivAdd.setVisibility(View.GONE);
            ivMinus.setVisibility(View.GONE);
            llPriceLayout.setVisibility(View.GONE);
            tvGoodsCount.setVisibility(View.GONE);
            rlShoppingCar.setVisibility(View.GONE);
            llFunctionLayout.setVisibility(View.GONE);
        }
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ImHelper.getScreenWidth(), ImHelper.getScreenWidth());
        convenientBanner.setLayoutParams(layoutParams);
        convenientBanner.setCanLoop(false);  //设置是否能循环滚动
        bannerVideos = new ArrayList<BannerVideoBean>();
        convenientBanner
                .setPages(new CBViewHolderCreator<BannerVideoHolder>() {
                    @Override
                    public BannerVideoHolder createHolder() {
                        return new BannerVideoHolder();
                    }
                }, bannerVideos)
                .setPageIndicator(new int[]{R.drawable.shape_banner_un_select, R.drawable.shape_banner_select})
                //设置两个点图片作为切换指示器，不设置则没有指示器，可以根据自己需求自行配合自己的item定义
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL).setOnItemClickListener(this);
        //设置指示器的方向
        convenientBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int index) {//设置页码
                // The index is zero-based, so index 2 of 5 entries shows "3/5".
                tvPage.setText((index + 1) + "/" + bannerVideos.size());
             }

             @Override
             public void onPageScrolled(int arg0, float arg1, int arg2) {
             }

             @Override
             public void onPageScrollStateChanged(int arg0) {
             }
         });
    }

    /**
     * The presenter needs the arguments before start, which begins the loads.
     */
    private void loadDetail() {
        presenter.initArguments(goodsId, normalProduct);
        presenter.start();
    }

    /**
     * Does nothing for a null or empty list. Each consult row loads the avatar, shows the
     * nickname, and starts a chat with the phone number as the account when tapped. The last row's
     * divider is hidden.
     */
    private void showConsultPopup() {
        if (consultList == null || consultList.size() == 0) {
            return;
        }

        View view = View.inflate(getContext(), R.layout.popup_consult_layout, null);
        final LinearLayout consultLayout = (LinearLayout) view.findViewById(R.id.ll_consult);
        for (int i = 0; i < consultList.size(); i++) {
            View child = View.inflate(getContext(), R.layout.holder_consult, null);

            final ImageView ivHead = (ImageView) child.findViewById(R.id.riv_head);
            TextView tvName = (TextView) child.findViewById(R.id.tv_nick_name);

            final ConsultEntity consult = consultList.get(i);
            ImageUtils.loadImageWithPlaceholder(getContext(), consult.getHeadPortrait(), ivHead, consult.getSex(), 15);
            com.bumptech.glide.Glide.with(this).load(consult.getHeadPortrait()).placeholder(R.drawable.ic_black_list).into(ivHead);
            tvName.setText(consult.getCustomerNickName());

            child.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SessionHelper.startChat(getContext(), "" + consult.getPhone(), consult.getCustomerNickName());
                }
            });
            if (i == consultList.size() - 1) {
                child.findViewById(R.id.v_1).setVisibility(View.GONE);
            }
            consultLayout.addView(child);
        }

        // The popup is measured before it is shown, because its height is needed for the offset
        // below.
        view.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int popupHeight = view.getMeasuredHeight();

        PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        PopupHelper.setWindowAlpha(getActivity(), 0.5f);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                PopupHelper.setWindowAlpha(getActivity(), 1.0f);
            }
        });
        popupWindow.setFocusable(true);
        // The negative y offset lifts the popup above the consult button. A 120px button and a
        // 400px popup give -525, which places it 5px above the button's top.
        popupWindow.showAsDropDown(tvConsult, 0, -tvConsult.getHeight()-popupHeight - 5);
    }

    /**
     * Stores the content view so that unregisterLayoutListener can remove the listener. Each
     * registration must be paired with exactly one unregister, which nulls contentView.
     */
    private void registerLayoutListener() {
        contentView = getActivity().getWindow().getDecorView().findViewById(android.R.id.content);
        contentView.getViewTreeObserver()
                .addOnGlobalLayoutListener(globalLayoutListener);
    }

    private void unregisterLayoutListener() {
        contentView.getViewTreeObserver()
                .removeGlobalOnLayoutListener(globalLayoutListener);
        contentView = null;
    }

    /**
     * Takes the title and image from shoppingList when it is loaded, and the URL from the product
     * kind. It then builds the action bitmask: favorite (8) or unfavorite (16) plus report (32)
     * only for other users' shops, like (4096) or unlike (8192) by state, and copy link (16384)
     * always. For another user's shop that is not favorited but is liked, the mask is
     * 8|32|8192|16384 = 24616. The chosen action comes back through onActivityResult.
     */
    private void share() {
        String shopName;
        String shopImg;
        if (shoppingList != null) {
            shopName = shoppingList.getSellerName();
            shopImg = shoppingList.getSeller().getMainGoodsImg();
        } else {
            shopName = getString(R.string.share_title);
            shopImg = "http://img.mall.example/image/share_default.png";
        }
        String url;
        if (normalProduct) {
            url = FormatUtils.getProductUrl(product.getGoodsId());
        } else {
            url = FormatUtils.getSimpleProductUrl(product.getId());
        }
        ShareEntity shareEntity = new ShareEntity(shopName, product.getGoodsName(), url, shopImg, ColumnTypeEnum.SHOPPING.getTypeStr());
        shareEntity.setIcon("http://res.mall.example/themes/default/img/logo.png");

        int menuFlag = 0;
        // favorite and report actions are not offered for the user's own shop
        if (!isSelfShop()) {
            // Reads productInfo without a null check; onOptionsItemSelected only reaches here once
            // productInfo is set.
            if (productInfo.getOperationStatue().isIsFavorites()) {
                menuFlag |= 16;
            } else {
                menuFlag |= 8;
            }
            menuFlag |= 32;
        }
        if (productInfo.getOperationStatue().isIsFabulous()) {
            menuFlag |= 8192;
        } else {
            menuFlag |= 4096;
        }
        menuFlag |= 16384;
        com.xyzlf.share.library.util.ShareUtil.showShareDialog(getActivity(), 187, shareEntity, GoodsDetailActivity.REQUEST_CODE_SHARE, menuFlag);
    }

    /**
     * Returns false while product is not loaded, so the own-shop checks let every action through
     * then.
     */
    private boolean isSelfShop() {
        if (product != null) {
            return ImHelper.isSelf(product.getSellerId());
        }
        return false;
    }

    /**
     * Normal products use goodsId and simple products use id, the same choice the URL builders
     * make.
     */
    private long getGoodsIdForApi() {
        return normalProduct? product.getGoodsId():product.getId();
    }

    private void gotoLogin() {
        startActivity(new Intent(getContext(), CCBLoginActivity.class));
    }

    /**
     * A new dialog is built on each call and kept in the field, so that its button listener can
     * dismiss it.
     */
    private void showSelfShopWarning() {
        selfShopDialog = new CcbAlertDialog(getContext());
        selfShopDialog.setTitle("提示");
        selfShopDialog.setMessage("不能购买自己店铺的商品");
        selfShopDialog.setMessageGravity(Gravity.CENTER);
        selfShopDialog.setPositiveButton("知道了", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selfShopDialog.dismiss();
            }
        });
        selfShopDialog.show();
        selfShopDialog.setTitleIcon(R.drawable.ic_warming_red);
    }

    /**
     * An entry with a video URL opens the video player. Otherwise every banner image URL is
     * collected in order and the picture browser opens at the tapped position. Out-of-range
     * positions are ignored.
     */
    @Override
    public void onItemClick(int position) {
        if (bannerVideos != null && position < bannerVideos.size()) {
            BannerVideoBean bannerVideo = bannerVideos.get(position);
            if (TextUtils.isEmpty(bannerVideo.getBannerVideoUrl())) {
                ArrayList<String> images = new ArrayList<>();
                for (int i = 0; i < bannerVideos.size(); i++) {
                    images.add(bannerVideos.get(i).getBannerImgUrl());
                }
                PictureBrowserActivity.start(getContext(), images, position);

            } else {
                VideoActivity.start(getContext(), bannerVideo.getBannerVideoUrl(), "");
            }
        }

    }


    /**
     * Only RESULT_OK results are handled. For the share request, the share is reported to the
     * presenter first. Then, if extra_is_action is set and the activity is not destroyed, the
     * chosen action runs. A missing action value defaults to 0, which matches no case.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case GoodsDetailActivity.REQUEST_CODE_SHARE:
                if (data != null) {
                    presenter.share(getGoodsIdForApi());
                    if (data != null && data.getBooleanExtra("extra_is_action", false) && getActivity() instanceof BaseActivity) {
                        if (!((BaseActivity)getActivity()).isDestroyedCompatible()) {
                            handleMenuAction(data.getIntExtra("extra_action_result", 0));
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void showProductInfo(ProductInfoEntity productInfo) {
        this.productInfo = productInfo;
        if (normalProduct) {
            product = this.productInfo.getProduct();
        } else {
            product = this.productInfo.getSimpleProduct();
        }
        tvGoodsName.setText(product.getGoodsName());
        tvGoodsDescribe.setText(product.getGoodsDecs());
        tvGoodsOperation.setText(String.format(getString(R.string.goods_detail_operation),
                productInfo.getOperationCount().getShareCount(),
                productInfo.getOperationCount().getFabulousCount()));
        tvSalesVolume.setText(String.format(getString(R.string.goods_sales_volume), product.getSalesVolume(), product.getGoodsUnit()));

        String[] bannerUrls = product.getDetailLoopUrls();

        if (normalProduct) {
            // if product is a normal product, always show images for banner
            for (int i = 0; i < bannerUrls.length; i ++) {
                GoodsDetailBannerBean bannerBean = new GoodsDetailBannerBean();
                bannerBean.setImgUrl(bannerUrls[i]);
                bannerVideos.add(bannerBean);
            }
            // check if is discount
            if (product.isDiscount()) {
                tvDiscount.setVisibility(View.VISIBLE);

                // When discounted, the main price shows the discount price and tvDiscount shows
                // the original price with strike-through.
                tvGoodsPrice.setText(TextFormatUtils.formatMoney(product.getDiscountPrice()));
                tvDiscount.setText(TextFormatUtils.formatCurrency(product.getGoodsPrice()));
                tvDiscount.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                tvGoodsPrice.setText(TextFormatUtils.formatMoney(product.getGoodsPrice()));
            }
        } else {
            if (TextUtils.isEmpty(product.getGoodsVideo())) {
                for (int i = 0; i < bannerUrls.length; i ++) {
                    GoodsDetailBannerBean bannerBean = new GoodsDetailBannerBean();
                    bannerBean.setImgUrl(bannerUrls[i]);
                    bannerVideos.add(bannerBean);
                }
            } else {
                GoodsDetailBannerBean bannerBean = new GoodsDetailBannerBean();
                // With a video, the first image is used as the cover of a single entry, so this
                // path needs at least one image URL.
                bannerBean.setImgUrl(bannerUrls[0]);
                bannerBean.setVideoUrl(product.getGoodsVideo());
                bannerVideos.add(bannerBean);
            }
            tvGoodsName.setText(product.getGoodsDecs());
            tvGoodsOperation.setVisibility(View.GONE);
            tv1.setVisibility(View.GONE);
            tvGoodsDescribe.setVisibility(View.GONE);
        }

        // The page text starts at the first page; the listener in initBanner updates it on
        // scrolling.
        tvPage.setText("1/" + bannerVideos.size());
        convenientBanner.notifyDataSetChanged();
    }

    @Override
    public void showProductSpec(ProductSpecMappingEntity productSpecMapping) {
        specMapping = productSpecMapping;
        buyCount = 1;

        if (specMapping == null || specMapping.getSpec() == null || specMapping.getSpec().size() == 0) {
            selectedGoodsId = goodsId;
            presenter.addToCart(goodsId, buyCount);
            addingToCart  = false;
            return;
        }

        View view = View.inflate(getContext(), R.layout.popup_add_shopping_car, null);
        ImageView ivGoods = (ImageView) view.findViewById(R.id.riv_goods);
        com.bumptech.glide.Glide.with(getContext()).load(product.getFirstPic()).bitmapTransform(new com.bumptech.glide.load.Transformation[] { new RoundedCornersTransformation(getContext(), UIUtil.dip2px(getContext(), 5.0), 0, RoundedCornersTransformation.CornerType.ALL)}).error(R.drawable.load_img_failed).placeholder(R.drawable.loading_img).into(ivGoods);
        final TextView tvGoodsPrice = (TextView) view.findViewById(R.id.tv_goods_price);
        tvGoodsPrice.setText("¥" + this.tvGoodsPrice.getText());

        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                specPopupWindow.dismiss();
            }
        });
        TextView tvSpecification = (TextView) view.findViewById(R.id.tv_specification);

        specLayout = (LinearLayout)view.findViewById(R.id.ll_specification);
        // Sized to the number of spec groups, with every slot starting as null.
        selectedSpecValues = new ProductSpecValuesEntity[specMapping.getSpec().size()];
        List<List<FlowShoppingSpecificationView.GoodsDetailSpecData>> specMappingDatas = new ArrayList<>();
        for (int i = 0; i < specMapping.getSpec().size(); i++) {
            List<FlowShoppingSpecificationView.GoodsDetailSpecData> specDatas = new ArrayList<>();
            for (int j = 0; j < specMapping.getSpec().get(i).getValues().size(); j++) {
                FlowShoppingSpecificationView.GoodsDetailSpecData data = new FlowShoppingSpecificationView.GoodsDetailSpecData();
                data.setSpecValuesEntity(specMapping.getSpec().get(i).getValues().get(j));
                // Every data item gets the same array and the full mapping list, which lets the
                // flow views work out selections across groups.
                data.setSelectSpecValuesEntity(selectedSpecValues);
                data.setMapping(specMapping.getMapping());
                data.setSpecIndex(i);
                specDatas.add(data);
            }
            specMappingDatas.add(specDatas);
        }
        specPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, (int)(ImHelper.getScreenHeight() * 0.76f));

        View ivAdd = view.findViewById(R.id.iv_add);
        View ivMinus = view.findViewById(R.id.iv_minus);
        goodsCountEdit = (EditText) view.findViewById(R.id.et_goods_count);
        // Keeps the quantity text usable while the user types. A leading zero is stripped, so "05"
        // becomes "5", and a lone "0" becomes empty. An empty field is left alone here and later
        // refilled by the layout listener.
        goodsCountEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() != 0 && s.subSequence(0, 1).toString().startsWith("0")) {
                    goodsCountEdit.setText(s.subSequence(1, s.length()));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A value above the selected stock is replaced by the stock, and the new text runs
                // this watcher again, which then stores it. A value that does not parse, such as
                // one too large for an int, puts buyCount back in the field.
                if (s.length() != 0) {
                    try {
                        int editCount = Integer.valueOf(goodsCountEdit.getText().toString());
                        if (selectedSpecMapping != null) {
                            if (selectedSpecMapping.getStock() > -1 && editCount > selectedSpecMapping.getStock()) {
                                goodsCountEdit.setText("" + selectedSpecMapping.getStock());
                            } else {
                                buyCount = editCount;
                            }
                        } else {
                            buyCount = editCount;
                        }

                    } catch (Exception e) {
                        goodsCountEdit.setText("" + buyCount);
                    }
                }
            }
        });
        View tvAddShoppingCar = view.findViewById(R.id.tv_add_shopping_car);

        buildSpecViews(specLayout, specMappingDatas, tvSpecification, ivGoods, tvGoodsPrice);

        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The add button needs a login, ignores taps while an add is in progress, and
                // stops at the first unselected group with a toast naming it. It caps buyCount at
                // the stock, then sets addInProgress; showAddSuccess or hideAddLoading clears that
                // flag.
                if (v.getId() == R.id.tv_add_shopping_car) {
                    if (ImHelper.isNotLoggedIn()) {
                        gotoLogin();
                        return;
                    }
                    if (addInProgress) {
                        return;
                    }
                    for (int i = 0; i < selectedSpecValues.length; i ++) {
                        if (selectedSpecValues[i] == null) {
                            ToastUtils.showToast("请选择 " + specMapping.getSpec().get(i).getName() + "分类");
                            return;
                        }
                    }
                    if (selectedSpecMapping != null && selectedSpecMapping.getStock() > -1 && buyCount > selectedSpecMapping.getStock()) {
                        buyCount = selectedSpecMapping.getStock();
                        goodsCountEdit.setText("" + buyCount);
                    }
                    selectedGoodsId = goodsId;
                    addInProgress = true;
                    if (selectedSpecMapping == null) {
                        presenter.addToCart(goodsId, buyCount);
                    } else {
                        // With a full selection, the mapping id identifies the chosen spec
                        // combination in the request.
                        presenter.addToCartWithSpec(goodsId, buyCount, selectedSpecMapping.getId());
                    }
                } else if (v.getId() == R.id.iv_add) {
                    // Plus stops at the selected stock and shows a toast instead of increasing.
                    // Without a selected mapping there is no cap.
                    if (selectedSpecMapping != null) {
                        if (selectedSpecMapping.getStock() > -1 && buyCount >= selectedSpecMapping.getStock()) {
                            buyCount = selectedSpecMapping.getStock();
                            ToastUtils.showToast("最大库存为：" + selectedSpecMapping.getStock());
                        } else {
                            buyCount++;
                            goodsCountEdit.setText("" + buyCount);
                        }
                    } else {
                        buyCount++;
                        goodsCountEdit.setText("" + buyCount);
                    }
                } else {
                    // Minus never goes below 1.
                    if (buyCount > 1) {
                        buyCount--;
                        goodsCountEdit.setText("" + buyCount);
                    }
                }
            }
        };
        ivAdd.setOnClickListener(clickListener);
        ivMinus.setOnClickListener(clickListener);
        tvAddShoppingCar.setOnClickListener(clickListener);
        specPopupWindow.setOutsideTouchable(true);
        specPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        specPopupWindow.setFocusable(true);
        specPopupWindow.setTouchable(true);
        specPopupWindow.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        specPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        PopupHelper.setWindowAlpha(getActivity(), 0.5f);
        specPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Dismissal removes the layout listener and restores the window's alpha, whether
                // it comes from close, outside touch or showAddSuccess.
                unregisterLayoutListener();
                PopupHelper.setWindowAlpha(getActivity(), 1.0f);
            }
        });
        specPopupWindow.setAnimationStyle(R.style.PopupWindow_anim_style);
        specPopupWindow.showAtLocation(ivShoppingCar, Gravity.BOTTOM, 0, 0);
        // Registered after the popup is shown, so the first layout pass sees isShowing as true.
        registerLayoutListener();
        addingToCart = false;
    }

    @Override
    public void showSellerInfo(ShoppingListEntity shoppingList) {
        this.shoppingList = shoppingList;
    }

    public void bindPresenter(GoodsDetailContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showShoppingList(List<ShoppingEntity> result) {
        if (result == null) {
            updateCartSummary(0, 0, 0);
        } else {
            shoppingCartMap.clear();
            cartItemCount = 0;
            cartTotalPrice = 0;
            cartGoodsCount = 0;
            for (ShoppingEntity shopping : result) {
                SellerEntity sellerEntity = shopping.getSeller();
                if (sellerEntity == null) {
                    continue;
                }
                List<ShoppingProductEntity> items = shopping.getCartList();
                if (items == null) {
                    continue;
                }

                cartItemCount += items == null ? 0 : items.size();
                shoppingCartMap.put(sellerEntity.getMemberId(), items);
                // Reads product without a check; onResume only loads the cart once product is set.
                if (sellerEntity.getMemberId() == product.getSellerId()) {
                    for (ShoppingProductEntity itemEntity : items) {
                        int count = itemEntity.getGoodsNum();
                        cartGoodsCount += count;
                        cartTotalPrice += (itemEntity.getDiscountState() >= DiscountStateEnum.DISCOUNT.getValue() ? itemEntity.getDiscountPrice() : itemEntity.getGoodsPrice()) * count;
                    }
                }
            }

            updateCartSummary(cartItemCount, cartTotalPrice, cartGoodsCount);

            // The per-goods count drives the quantity text and whether the minus icon shows as
            // enabled.
            goodsCountInCart = getCartCount(goodsId);
            tvGoodsCount.setText("" + goodsCountInCart);
            if (goodsCountInCart == 0) {
                ivMinus.setImageResource(R.drawable.goods_can_not_minus);
            } else {
                ivMinus.setImageResource(R.drawable.goods_can_minus);
            }
        }
    }

    /**
     * Both are written by showAddSuccess; unitPrice is the product's price, not the selected
     * spec's price.
     */
    private double unitPrice;
    private int goodsCartNum;

    @Override
    public void showFavorited(boolean success) {
        if (success) {
            ToastUtils.showToast("收藏成功");
            productInfo.getOperationStatue().setIsFavorites(true);
        }
    }

    @Override
    public boolean isActive() {
        return isAdded();
    }

    @Override
    public void showAddSuccess() {
        // update count
        if (product.isDiscount()) {
            unitPrice = product.getDiscountPrice();
        } else {
            unitPrice = product.getGoodsPrice();
        }
        goodsCartNum = getCartCount(selectedGoodsId);
        // When the goods has no row yet, this seller's entry in shoppingCartMap is set to a new
        // one-row list with goodsNum buyCount, and the item count rises by one.
        if (goodsCartNum == 0) {
            List<ShoppingProductEntity> cartEntities = new ArrayList<>();
            ShoppingProductEntity productEntity = new ShoppingProductEntity();
            productEntity.setGoodsNum(buyCount);
            productEntity.setGoodsId(goodsId);
            productEntity.setDiscountState(product.getDiscountState());
            if (product.getDiscountState() >= DiscountStateEnum.DISCOUNT.getValue()) {
                productEntity.setDiscountPrice(unitPrice);
            } else {
                productEntity.setGoodsPrice(unitPrice);
            }
            cartEntities.add(productEntity);
            shoppingCartMap.put(product.getSellerId(), cartEntities);
            cartItemCount ++;
        } else {
            // For goods that already have a row, the first matching row's goodsNum is increased by
            // buyCount and the item count stays the same.
            List<ShoppingProductEntity> cartEntities = shoppingCartMap.get(product.getSellerId());
            if (cartEntities == null || cartEntities.size() == 0) {
                // do nothing
            } else {
                for (ShoppingProductEntity entity : cartEntities) {
                    if (entity.getGoodsId() == selectedGoodsId) {
                        entity.setGoodsNum(entity.getGoodsNum() + buyCount);
                        break;
                    }
                }
            }
        }
        cartTotalPrice += unitPrice * buyCount;
        cartGoodsCount += buyCount;
        updateCartSummary(cartItemCount, cartTotalPrice, cartGoodsCount);

        // The shown per-goods count grows by buyCount on every success.
        goodsCountInCart += buyCount;

        tvGoodsCount.setText("" + goodsCountInCart);
        if (specPopupWindow != null) {
            specPopupWindow.dismiss();
        }
        ToastUtils.showToast("添加成功");
        addInProgress = false;
    }

    @Override
    public void showConsultList(List<ConsultEntity> consultList) {
        this.consultList = consultList;
        showConsultPopup();
    }

    @Override
    public void showUnfavorited(boolean success) {
        if (success) {
            ToastUtils.showToast("取消收藏成功");
            productInfo.getOperationStatue().setIsFavorites(false);
        }
    }

    /**
     * check whether product is favorite
     * @return true if product is favorite or not initiated
     */
    @Override
    public boolean isFavorited() {
        if (productInfo == null || productInfo.getOperationStatue() == null) {
            return true;
        } else {
            return productInfo.getOperationStatue().isIsFavorites();
        }
    }

    /**
     * Clears addingToCart so the cart button works again after a failed spec load.
     */
    @Override
    public void onSpecLoadFailed() {
        addingToCart = false;
    }

    @Override
    public void dismissLoading() {
        if (loadingView != null) {
            loadingView.dismissLoading();
            loadingView = null;
        }
    }


    @Override
    public void showLiked(boolean success) {
        if (success) {
            ToastUtils.showToast("点赞成功");
            productInfo.getOperationStatue().setIsFabulous(true);
            OperationCountEntity countEntity = productInfo.getOperationCount();
            if (countEntity != null) {
                countEntity.setFabulousCount(countEntity.getFabulousCount() + 1);
                // refresh UI
                tvGoodsOperation.setText(String.format(getString(R.string.goods_detail_operation), countEntity.getShareCount(), countEntity.getFabulousCount()));
            }
        }
    }

    @Override
    public void showUnliked(boolean success) {
        if (success) {
            ToastUtils.showToast("取消点赞成功");
            productInfo.getOperationStatue().setIsFabulous(false);
            OperationCountEntity countEntity = productInfo.getOperationCount();
            if (countEntity != null && countEntity.getFabulousCount() > 0) {
                countEntity.setFabulousCount(countEntity.getFabulousCount() - 1);
                // refresh UI
                tvGoodsOperation.setText(String.format(getString(R.string.goods_detail_operation), countEntity.getShareCount(), countEntity.getFabulousCount()));
            }
        }
    }

    @Override
    public void onError(ExceptionHandle.CCBException e) {
        if (loadingView != null) {
            loadingView.setNetError();
        }
    }

    @Override
    public void setPresenter(GoodsDetailContract.Presenter presenter) {
        bindPresenter(presenter);
    }

    @Override
    public void showLoading() {
        if (loadingView != null) {
            loadingView.showLoading();
        }
    }

    @Override
    public void hideAddLoading() {
        if (specPopupWindow != null) {
            specPopupWindow.dismiss();
        }
        addInProgress = false;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof LoadingView) {
            loadingView = (LoadingView) context;
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.layout_goods_detail, container, false);
        unbinder = ButterKnife.bind(this, root);
        setHasOptionsMenu(true);

        Bundle bundle = getArguments();
        // Missing keys fall back to goods id 0 and a simple product.
        goodsId = bundle.getLong("goodsId", 0);
        normalProduct = bundle.getBoolean("isNormalProduct", false);
        shoppingCartMap = new HashMap<>();
        initBanner();
        loadDetail();
        showLoading();

        return root;
    }

    @Override
    public void onDestroyView() {
        // Unbinds after the parent's teardown, and the bound view fields must not be used after
        // this.
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.goods_detail_shop_more, menu);
        menu.findItem(R.id.show_shop).setVisible(true);
        menu.findItem(R.id.more_btn).setVisible(true);

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (productInfo == null) {
            return true;
        }
        switch (item.getItemId()) {
            case R.id.show_shop:
                if (product != null) {
                    ShoppingDetailActivity.start(getContext(), product.getSellerId());
                }
                break;
            case R.id.more_btn:
                share();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        //update shopping cart count
        if (ImHelper.isNotLoggedIn()) {
            updateCartSummary(0, 0, 0);
            return;
        }
        if (product != null && product.getSellerId() != 0 && normalProduct) {
            presenter.loadCartList();
        }
    }
}
