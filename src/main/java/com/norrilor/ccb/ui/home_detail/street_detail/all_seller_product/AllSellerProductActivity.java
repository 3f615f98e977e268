/*
 * Shows one seller's products in category tabs, with a bottom bar for the cart total, a consultant
 * chat picker and checkout, and lets the user add products to the cart through a spec-selection
 * popup. onCreate reads the seller and a preselected category id from the Intent, loads the cart,
 * then chains two requests: the discount product list becomes the first category, and only when
 * that request succeeds is the seller's full category list appended and the tabs built. Category
 * fragments call back through getProductSpecMapping, which fetches the product's specs and then
 * either adds the product at once or opens the popup; both paths end in one of the addGoods
 * overloads. A successful add updates the locally held cart map and totals without fetching the
 * cart again. The quantity, price, spec-selection and mapping fields are shared between the popup,
 * its listeners and the request callbacks, and every request is observed on the main thread and
 * held in one CompositeDisposable.
 */
package com.norrilor.ccb.ui.home_detail.street_detail.all_seller_product;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.util.ArrayMap;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Menu;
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

import com.bumptech.glide.Glide;
import com.norrilor.ccb.R;
import com.norrilor.ccb.dialog.CcbAlertDialog;
import com.norrilor.ccb.http.CCBCode;
import com.norrilor.ccb.ui.im.ImHelper;
import com.norrilor.ccb.ui.im.session.SessionHelper;
import com.norrilor.ccb.util.AnimationHelper;
import com.norrilor.ccb.util.FormatUtils;
import com.norrilor.ccb.util.ImageUtils;
import com.norrilor.ccb.util.PopupHelper;
import com.norrilor.ccb.util.TextFormatUtils;
import com.norrilor.ccb.util.ToastUtils;
import com.norrilor.ccb.base.BaseActivity;
import com.norrilor.ccb.base.CCBApplication;
import com.norrilor.ccb.data.bean.BaseBean;
import com.norrilor.ccb.data.bean.BasePagerBean;
import com.norrilor.ccb.data.bean.CategoryEntity;
import com.norrilor.ccb.data.bean.ConsultEntity;
import com.norrilor.ccb.data.bean.ProductEntity;
import com.norrilor.ccb.data.bean.ProductMappingEntity;
import com.norrilor.ccb.data.bean.ProductSpecMappingEntity;
import com.norrilor.ccb.data.bean.ProductSpecValuesEntity;
import com.norrilor.ccb.data.bean.SellerCategoriesProductsEntity;
import com.norrilor.ccb.data.bean.SellerEntity;
import com.norrilor.ccb.data.bean.ShoppingEntity;
import com.norrilor.ccb.data.bean.ShoppingProductEntity;
import com.norrilor.ccb.data.enum_type.DiscountStateEnum;
import com.norrilor.ccb.data.enum_type.ShowTypeEnum;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.http.ccb.ProductService;
import com.norrilor.ccb.http.ccb.ShoppingCartService;
import com.norrilor.ccb.http.ccb.StreetService;
import com.norrilor.ccb.ui.home.search.HomeListSearchActivity;
import com.norrilor.ccb.ui.member.ccb_login.CCBLoginActivity;
import com.norrilor.ccb.ui.shopping.cart.ShoppingCartActivity;
import com.norrilor.ccb.view.FlowLayout;
import com.norrilor.ccb.view.RatioImageView;
import com.norrilor.ccb.view.flow_layout.FlowChildView;
import com.norrilor.ccb.view.flow_layout.FlowShoppingSpecificationView;
import com.norrilor.ccb.view.indicator.ColorFlipPagerTitleView;
import com.netease.nim.uikit.common.util.statusbar.StatusBarFontHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

/**
 * 功能：商圈商铺
 */
public class AllSellerProductActivity extends BaseActivity implements ProductSpecListener {
    /**
     * While the spec popup is showing, hides the spec list when the soft keyboard covers the
     * window so the quantity row stays reachable, and shows the list again when the keyboard
     * closes. It also refills an emptied quantity field with the last accepted goodsCount, so a
     * field the user cleared (or that lost its only digit "0" to the leading-zero filter) is not
     * left blank. It is added only while the popup is open, through registerLayoutListener and
     * unregisterLayoutListener.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

        @Override
        public void onGlobalLayout() {
            // The showing check comes first because contentView, which isKeyboardVisible reads, is
            // set only while the listener is registered.
            if (popupWindow != null && popupWindow.isShowing()) {
                if (specLayout != null) {
                    if (isKeyboardVisible(contentView)) {
                        specLayout.setVisibility(View.GONE);
                    } else {
                        specLayout.setVisibility(View.VISIBLE);
                    }
                    // Runs on every layout pass while the popup shows, so an empty field is
                    // restored as soon as any relayout happens, for example when the keyboard
                    // hides.
                    if (goodsCountEdit != null && goodsCountEdit.getText().length() == 0) {
                        goodsCountEdit.setText(goodsCount + "");
                    }
                }
            }
        }
    };
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.magic_indicator_tabs)
    MagicIndicator magicIndicatorTabs;
    @BindView(R.id.vp_product)
    ViewPager vpProduct;
    @BindView(R.id.ll_function_layout)
    LinearLayout llFunctionLayout;
    @BindView(R.id.tv_consult)
    TextView tvConsult;
    @BindView(R.id.iv_shopping_car)
    RatioImageView ivShoppingCar;
    @BindView(R.id.tv_goods_count_of_shop)
    TextView tvGoodsCountOfShop;
    @BindView(R.id.rl_shopping_car)
    RelativeLayout rlShoppingCar;
    @BindView(R.id.tv_unit)
    TextView tvUnit;
    @BindView(R.id.tv_total_prices)
    TextView tvTotalPrices;
    @BindView(R.id.tv_close_account)
    TextView tvCloseAccount;
    @BindView(R.id.ll_function_btn_layout)
    LinearLayout llFunctionBtnLayout;

    private StreetService streetService;
    private ShoppingCartService shoppingCartService;
    private ProductService productService;
    private AllSellerProductActivity.CategoryPagerAdapter pagerAdapter;
    private CompositeDisposable disposables;
    private SellerEntity seller;
    private List<SellerCategoriesProductsEntity> categories;
    /**
     * Category id to open first, read from the Intent; -1 means no preselection and is also the id
     * given to the synthetic discount category.
     */
    private long currentCategoryId = -1;
    /**
     * Member id of the seller being browsed; it keys cartMap, is compared with cart entries, and
     * stays 0 when no seller was passed, in which case onCreate loads nothing.
     */
    private long sellerMemberId;
    /**
     * Set when a spec request starts and cleared when the popup is shown, the product is added
     * directly, or the request fails; while set, further getProductSpecMapping calls are ignored.
     */
    private boolean specLoading;
    /**
     * View handed to addGoods, used as the start point of the fly-to-cart animation after a
     * successful add.
     */
    private View animView;
    private PopupWindow popupWindow;
    /**
     * Spec dimensions and mappings of currentProduct; read by renderSpecifications and by the add
     * button's completeness check.
     */
    private ProductSpecMappingEntity specMapping;
    /**
     * Spec list inside the current popup; toggled by layoutListener while the keyboard is up.
     */
    private LinearLayout specLayout;
    private EditText goodsCountEdit;
    /**
     * Quantity chosen in the popup, reset to 1 each time showSpecPopup runs; the four-argument
     * addGoods also sends this field as the quantity, and updateCartAfterAdd adds it to the
     * totals.
     */
    private int goodsCount;
    /**
     * One slot per spec dimension, holding the chosen value or null; the same array instance is
     * handed to every spec data item.
     */
    private ProductSpecValuesEntity[] selectedSpecValues;
    private ProductEntity currentProduct;
    /**
     * Per-item price of the product being added; set from the product in getProductSpecMapping,
     * then overwritten by addGoods with the price actually sent, and used for the local total.
     */
    private double unitPrice;
    /**
     * Mapping matching a complete spec selection, or null while any dimension is unselected; its
     * stock caps goodsCount, and a stock of -1 or lower applies no cap.
     */
    private ProductMappingEntity selectedMapping;
    private long selectedGoodsId;
    /**
     * Quantity of the goods already in this seller's cart before the add, captured by addGoods;
     * updateCartAfterAdd uses 0 here to decide whether to create a new cart entry.
     */
    private int cartGoodsNum;
    private int discountState;
    /**
     * True while an add request is in flight; the popup's add button ignores taps while it is set.
     */
    private boolean addingGoods;
    /**
     * Seller member id mapped to that seller's cart entries; rebuilt from the server by updateCart
     * and patched locally by updateCartAfterAdd.
     */
    private ArrayMap<Long, List<ShoppingProductEntity>> cartMap;
    /**
     * Total price and item count of the current seller's cart only, as shown in the bottom bar.
     */
    private double totalPrice;
    private int totalCount;
    private List<ConsultEntity> consultList;
    /**
     * Fragments by pager position, so getItem returns the same instance for a position.
     */
    private ArrayMap<Integer, Fragment> fragmentCache;
    private CcbAlertDialog warningDialog;
    /**
     * The activity's android.R.id.content view, not the popup's view; it is non-null only between
     * registerLayoutListener and unregisterLayoutListener.
     */
    private View contentView;

    /**
     * 获取商品在购物车中的数量
     */
    private int getGoodsNumInCart(long goodsId) {
        // Returns the quantity of the first entry whose goods id matches in this seller's cart
        // list; it returns 0 when the cart is not loaded yet, the seller has no list, or the goods
        // are absent.
        int num = 0;
        if (cartMap != null) {
            List<ShoppingProductEntity> list = cartMap.get(sellerMemberId);
            if (list != null && list.size() != 0) {
                for (ShoppingProductEntity entity : list) {
                    if (entity.getGoodsId() == goodsId) {
                        num = entity.getGoodsNum();
                        break;
                    }
                }
            }
        }
        return num;
    }

    /**
     * 设置 toolbar
     */
    private void initToolbar() {

        // 配置基础信息
        setToolBar(R.id.toolbar, R.string.street_detail, 0);
        // The seller name replaces the default title only when it is non-empty.
        if (seller != null && !TextUtils.isEmpty(seller.getSellerName())) {
            setToolbarTitle(seller.getSellerName());
        }

        // The toolbar installed by the base class is fetched again so the colour and navigation
        // settings below apply to it.
        toolbar = getToolBar();
        toolbar.setBackgroundColor(getResources().getColor(R.color.white));
        setTitleTextColor(R.color.black_3);
        setToolbarNavigation(R.drawable.nim_actionbar_dark_back_icon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AllSellerProductActivity.this.onBackPressed();
            }
        });
    }

    /**
     * Formats the total through FormatUtils.roundTo with a two-decimal pattern and shows the count
     * badge only when the count is non-zero.
     */
    private void updateTotal(double total, int count) {
        this.tvTotalPrices.setText(FormatUtils.roundTo("#######.00", total) + "");
        // The badge shows the absolute value of the count.
        this.tvGoodsCountOfShop.setText(Math.abs(count) + "");
        if (count == 0) {
            tvGoodsCountOfShop.setVisibility(View.GONE);
        } else {
            tvGoodsCountOfShop.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 渲染规格数据
     */
    private void renderSpecifications(final LinearLayout specLayout, List<List<FlowShoppingSpecificationView.GoodsDetailSpecData>> goodsDetailSpecData, final TextView chooseDesc, final ImageView goodsImage, final TextView tvPrice) {
        // Every call rebuilds the whole list from the same data; because the data items share
        // selectedSpecValues, a rebuild after a click shows the new selection state.
        specLayout.removeAllViews();
        for (int i = 0; i < specMapping.getSpec().size(); i++) {
            // Copied into a final local so the listener can write the right slot of
            // selectedSpecValues.
            final int index = i;
            View specView = View.inflate(AllSellerProductActivity.this, R.layout.holder_specification, null);
            TextView specName = (TextView) specView.findViewById(R.id.tv_specification_name);
            specName.setText(specMapping.getSpec().get(i).getName());

            FlowLayout flowLayout = (FlowLayout) specView.findViewById(R.id.fl_specifications);
            FlowChildView.FlowChildViewClickListener flowChildViewClickListener = new FlowChildView.FlowChildViewClickListener<FlowShoppingSpecificationView.GoodsDetailSpecData>() {

                @Override
                public void onClick(FlowChildView<FlowShoppingSpecificationView.GoodsDetailSpecData> v, View popupView) {

                    // State 1 stores the clicked value in this dimension's slot and state 0 clears
                    // it; any other state leaves the slot unchanged.
                    if (v.getState() == 1) {
                        selectedSpecValues[index] = v.getData().getSpecValuesEntity();
                    } else if (v.getState() == 0) {
                        selectedSpecValues[index] = null;
                    }

                    // Builds the selection summary from the non-null slots, putting a comma after
                    // each one that is not in the last slot. With three dimensions and only the
                    // first two chosen (A, B) the loop yields 已选“A”,“B”, and the trailing comma is
                    // cut below; with the first and third chosen it yields 已选“A”,“C” directly.
                    StringBuilder desc = new StringBuilder();
                    desc.append("已选");
                    for (int i = 0; i < selectedSpecValues.length; i++) {
                        if (selectedSpecValues[i] != null) {
                            desc.append("“").append(selectedSpecValues[i].getValue()).append("”");
                            if (i < selectedSpecValues.length - 1) {
                                desc.append(",");
                            }
                        }
                    }
                    String value = desc.toString();
                    // At most one trailing comma can appear, from the last selected slot when it
                    // is not the final dimension.
                    if (value.endsWith(",")) {
                        value = value.substring(0, value.length() - 1);
                    }
                    chooseDesc.setText(value);

                    // 更新选项选择
                    renderSpecifications(specLayout, goodsDetailSpecData, chooseDesc, goodsImage, tvPrice);

                    // 选择满足规格，根据specIds获取mapping的价格和件数,图片,
                    int validSpecValuesCount = 0;
                    for (int i = 0; i < selectedSpecValues.length; i++) {
                        if (selectedSpecValues[i] != null) {
                            validSpecValuesCount++;
                        }
                    }
                    // The product picture with a size suffix is the default image; a complete
                    // selection replaces it with the mapping's image.
                    String url = currentProduct.getGoodsPic() + "!300x300m1";
                    if (validSpecValuesCount == specMapping.getSpec().size()) {
                        // Only FlowShoppingSpecificationView exposes the selected mapping, so for
                        // other child views selectedMapping keeps its previous value.
                        if (v instanceof FlowShoppingSpecificationView) {
                            selectedMapping = ((FlowShoppingSpecificationView) v).getSelectMappingEntity();
                            url = selectedMapping.getImage();
                            if (currentProduct.isDiscount()) {
                                tvPrice.setText("¥" + TextFormatUtils.formatMoney(selectedMapping.getDiscountPrice()));
                            } else {
                                tvPrice.setText("¥" + TextFormatUtils.formatMoney(selectedMapping.getPrice()));
                            }

                            // Lowers the quantity to the mapping's stock when the stock is known
                            // and smaller; for example, a quantity of 5 with a stock of 3 becomes
                            // 3 and a toast shows the limit.
                            if (selectedMapping.getStock() > -1 && selectedMapping.getStock() < goodsCount) {
                                goodsCount = selectedMapping.getStock();
                                goodsCountEdit.setText(goodsCount + "");
                                ToastUtils.showToast("最大库存为：" + goodsCount);
                            }
                        }
                    } else {
                        // With an incomplete selection the mapping is dropped and the
                        // product-level price (discounted or regular) is shown again.
                        selectedMapping = null;
                        if (currentProduct.isDiscount()) {
                            tvPrice.setText("¥" + currentProduct.getDiscountPrice());
                        } else {
                            tvPrice.setText("¥" + currentProduct.getGoodsPrice());
                        }
                    }

                    // Reloads the image with 5dp rounded corners, using the placeholder and error
                    // drawables shared with the popup.
                    Glide.with(AllSellerProductActivity.this)
                            .load(url)
                            .bitmapTransform(
                                    new RoundedCornersTransformation(AllSellerProductActivity.this, UIUtil.dip2px(AllSellerProductActivity.this, 5), 0, RoundedCornersTransformation.CornerType.ALL)
                            ).error(R.drawable.load_img_failed)
                            .placeholder(R.drawable.loading_img)
                            .into(goodsImage);
                }
            };
            // Each dimension's flow layout gets its own list of value items and the shared click
            // listener for that dimension.
            flowLayout.setChildViews(FlowShoppingSpecificationView.class, goodsDetailSpecData.get(i), flowChildViewClickListener, false, true);

            specLayout.addView(specView);
        }

    }

    /**
     * 商品选择规格弹框
     */
    private void showSpecPopup(ProductSpecMappingEntity specMapping) {
        // Stored in the field because renderSpecifications and the add button read the spec list
        // from there.
        this.specMapping = specMapping;
        goodsCount = 1;
        // A product without spec dimensions skips the popup and is added at once at unitPrice with
        // a quantity of 1, taken from the reset goodsCount.
        if (this.specMapping == null || this.specMapping.getSpec() == null || this.specMapping.getSpec().size() == 0) {
            addGoods(rlShoppingCar, currentProduct.getGoodsId(), unitPrice, currentProduct.getDiscountState());
            specLoading = false;
            return;
        }

        // This local view shadows the contentView field, which holds the activity's content view,
        // not the popup's.
        View contentView = View.inflate(this, R.layout.popup_add_shopping_car, null);
        final ImageView riv = (ImageView) contentView.findViewById(R.id.riv_goods);

        Glide.with(this).load(currentProduct.getGoodsPic() + "!300x300m1")
                .bitmapTransform(
                        new RoundedCornersTransformation(this, UIUtil.dip2px(this, 5), 0, RoundedCornersTransformation.CornerType.ALL)
                ).error(R.drawable.load_img_failed)
                .placeholder(R.drawable.loading_img)
                .into(riv);
        final TextView tvGoodsPrice = (TextView) contentView.findViewById(R.id.tv_goods_price);
        // Starts with unitPrice, which is the discount price when the product's discount state is
        // at least DISCOUNT.
        tvGoodsPrice.setText("¥" + unitPrice);
        contentView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        final TextView tvSpecification = (TextView) contentView.findViewById(R.id.tv_specification);
        specLayout = (LinearLayout) contentView.findViewById(R.id.ll_specification);
        // Sized to the number of spec dimensions; every data item below receives this same array
        // and the full mapping list, so each one carries the selection across all dimensions.
        selectedSpecValues = new ProductSpecValuesEntity[specMapping.getSpec().size()];
        List<List<FlowShoppingSpecificationView.GoodsDetailSpecData>> goodsDetailSpecData = new ArrayList<>();
        for (int i = 0; i < specMapping.getSpec().size(); i++) {
            List<FlowShoppingSpecificationView.GoodsDetailSpecData> specData = new ArrayList<>();
            for (int j = 0; j < specMapping.getSpec().get(i).getValues().size(); j++) {
                FlowShoppingSpecificationView.GoodsDetailSpecData data = new FlowShoppingSpecificationView.GoodsDetailSpecData();
                data.setSpecValuesEntity(specMapping.getSpec().get(i).getValues().get(j));
                data.setSelectSpecValuesEntity(selectedSpecValues);
                data.setMapping(specMapping.getMapping());
                data.setSpecIndex(i);
                specData.add(data);
            }
            goodsDetailSpecData.add(specData);
        }
        // The popup fills the width and 76% of the screen height, for example 1520px on a
        // 2000px-tall screen.
        popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, (int) (ImHelper.getScreenHeight() * 0.76f));
        final View ivAdd = contentView.findViewById(R.id.iv_add);
        final View ivMinus = contentView.findViewById(R.id.iv_minus);
        goodsCountEdit = (EditText) contentView.findViewById(R.id.et_goods_count);
        goodsCountEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Removes one leading zero per pass; setText runs the watcher again, so "007"
                // becomes "07" and then "7", while a lone "0" becomes empty and is later refilled
                // by layoutListener.
                if (s.length() != 0 && s.subSequence(0, 1).toString().startsWith("0")) {
                    goodsCountEdit.setText(s.subSequence(1, s.length()));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text leaves goodsCount unchanged.
                if (s.length() != 0) {
                    try {
                        // This local shadows the field, which is written through the qualified
                        // this; the catch block, where the local is out of scope, reads the field.
                        int goodsCount = Integer.valueOf(goodsCountEdit.getText().toString());
                        if (selectedMapping != null) {
                            // A value above a known stock is replaced in the field by the stock;
                            // that setText runs the watcher again, which then stores the stock as
                            // goodsCount.
                            if (selectedMapping.getStock() > -1 && goodsCount > selectedMapping.getStock()) {
                                goodsCountEdit.setText(selectedMapping.getStock() + "");
                            } else {
                                AllSellerProductActivity.this.goodsCount = goodsCount;
                            }
                        } else {
                            AllSellerProductActivity.this.goodsCount = goodsCount;
                        }

                    } catch (Exception e) {
                        // Text that does not parse, such as a number too large for an int, is
                        // replaced by the last accepted quantity.
                        goodsCountEdit.setText(goodsCount + "");
                    }
                }
            }
        });
        final View tvAddShoppingCar = contentView.findViewById(R.id.tv_add_shopping_car);
        renderSpecifications(specLayout, goodsDetailSpecData, tvSpecification, riv, tvGoodsPrice);

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login is checked first so a guest is sent to the login screen before any other
                // validation.
                if (v.getId() == R.id.tv_add_shopping_car) {
                    if (ImHelper.isNotLoggedIn()) {
                        gotoLogin();
                        return;
                    }
                    // Ignores repeat taps while an earlier add request is still in flight.
                    if (addingGoods) {
                        return;
                    }
                    // 判断是否每一项都选择了值,没有记录每一项是否选择，这样文本展示不需要每次都重新计算，只有在用户改变选项时才去重新计算
                    for (int i = 0; i < selectedSpecValues.length; i++) {
                        if (selectedSpecValues[i] == null) {
                            ToastUtils.showToast("请选择 " + specMapping.getSpec().get(i).getName() + "分类");
                            return;
                        }
                    }
                    // Caps the quantity at the stock again in case it exceeded the stock when the
                    // mapping was chosen.
                    if (selectedMapping != null && selectedMapping.getStock() > -1 && goodsCount > selectedMapping.getStock()) {
                        goodsCount = selectedMapping.getStock();
                        goodsCountEdit.setText(goodsCount + "");
                    }

                    // Set before the call; the add request's callbacks clear it again.
                    addingGoods = true;
                    // Without a mapping the goods are sent by id and goodsCount only; with one,
                    // the mapping's discount or regular price and its id go with the quantity.
                    if (selectedMapping == null) {
                        addGoods(rlShoppingCar, currentProduct.getGoodsId(), unitPrice, currentProduct.getDiscountState());
                    } else {
                        addGoods(rlShoppingCar, currentProduct.getGoodsId(), currentProduct.isDiscount() ? selectedMapping.getDiscountPrice() : selectedMapping.getPrice(), currentProduct.getDiscountState(), goodsCount, selectedMapping.getId());
                    }
                } else if (v.getId() == R.id.iv_add) {
                    // The increment is skipped only when the count already exceeds the stock. With
                    // a stock of 3 and a count of 3 the count becomes 4, and the text watcher then
                    // rewrites the field to 3 and stores 3.
                    if (selectedMapping != null) {
                        if (selectedMapping.getStock() > -1 && goodsCount > selectedMapping.getStock()) {
                            // 大于最大库存，不增加了，显示Toast
                            goodsCount = selectedMapping.getStock();
                            ToastUtils.showToast("最大库存为：" + selectedMapping.getStock());
                        } else {
                            goodsCount++;
                            goodsCountEdit.setText(goodsCount + "");
                        }
                    } else {
                        goodsCount++;
                        goodsCountEdit.setText(goodsCount + "");
                    }
                } else {
                    // The minus button never takes the quantity below 1.
                    if (goodsCount > 1) {
                        goodsCount--;
                        goodsCountEdit.setText(goodsCount + "");
                    }
                }
            }
        };
        ivAdd.setOnClickListener(onClickListener);
        ivMinus.setOnClickListener(onClickListener);
        tvAddShoppingCar.setOnClickListener(onClickListener);

        // Touches outside the popup dismiss it; the background drawable is set so that outside
        // touches and the back key reach the popup window on platforms that require one.
        popupWindow.setOutsideTouchable(true);

        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        // This second call replaces the mode set just above, so ADJUST_RESIZE is the mode that
        // takes effect.
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Dims the activity while the popup is open; onDismiss restores full opacity.
        PopupHelper.setWindowAlpha(this, 0.5f);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // Removing the listener here clears contentView, so it is only ever used while the
                // popup is showing.
                unregisterLayoutListener();
                PopupHelper.setWindowAlpha(AllSellerProductActivity.this, 1f);
            }
        });
        popupWindow.setAnimationStyle(R.style.PopupWindow_anim_style);
        popupWindow.showAtLocation(rlShoppingCar, Gravity.BOTTOM, 0, 0);
        // Registered after showAtLocation so that layoutListener finds the popup already showing.
        registerLayoutListener();
        specLoading = false;
    }

    /**
     * 更新购物车
     */
    private void updateCart(List<ShoppingEntity> data) {
        // Rebuilds the map from scratch on each load, skipping entries with no seller or no cart
        // list, and totals only the entries of the seller being browsed.
        cartMap = new ArrayMap<>();
        double totalPrice = 0;
        int totalCount = 0;
        // 转化结构再更新数据
        for (ShoppingEntity shopping : data) {
            SellerEntity seller = shopping.getSeller();
            if (seller != null) {
                // 如果shop为null则不能加
                List<ShoppingProductEntity> cartList = shopping.getCartList();
                if (cartList != null) {
                    cartMap.put(seller.getMemberId(), cartList);
                    // 如果当前为浏览的店铺
                    if (seller.getMemberId() == sellerMemberId) {
                        // 更新计数和总价
                        for (ShoppingProductEntity entity : cartList) {
                            int cartCount = entity.getGoodsNum();
                            // 商品数量
                            totalCount += cartCount;
                            // Uses the discount price when the entry's discount state is at least
                            // DISCOUNT. For example, entries of 2 × 10.0 and 1 × 5.5 give a count
                            // of 3 and a total of 25.5.
                            double cartPrice = entity.getDiscountState() >= DiscountStateEnum.DISCOUNT.getValue() ? entity.getDiscountPrice() : entity.getGoodsPrice();
                            // 商品总价
                            totalPrice += cartPrice * cartCount;
                        }
                    }
                }
            }
        }
        this.totalPrice = totalPrice;
        this.totalCount = totalCount;
        updateTotal(totalPrice, totalCount);
    }

    /**
     * Treats the keyboard as open when more than 80dp of the view's bottom lies outside the
     * visible window frame; at density 3 the threshold is 240px, so 900px hidden counts as open.
     */
    private boolean isKeyboardVisible(View v) {
        Rect r = new Rect();
        v.getWindowVisibleDisplayFrame(r);
        DisplayMetrics dm = v.getResources().getDisplayMetrics();
        int heightDiff = v.getBottom() - r.bottom;
        return heightDiff > dm.density * 80;
    }

    /**
     * 初始化Tab
     */
    private void initTabs() {
        // Builds a tab per category; each title view is tied to a pager page.
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Returns 0 while categories is null so the navigator can be created before data
                // arrives.
                return categories == null ? 0 : categories.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setColors(getResources().getColor(R.color.blue_0063be));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int position) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                ColorFlipPagerTitleView colorFlipPagerTitleView = new ColorFlipPagerTitleView(context);
                // Padding is given in raw pixels, not dp.
                colorFlipPagerTitleView.setPadding(25, 0, 25, 0);
                colorFlipPagerTitleView.setTextSize(17);
                colorFlipPagerTitleView.setLayoutParams(layoutParams);
                colorFlipPagerTitleView.setText(categories.get(position).getCategory().getName());
                colorFlipPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a tab switches the pager to the page at the same position.
                        vpProduct.setCurrentItem(position);
                    }
                });
                return colorFlipPagerTitleView;
            }
        });
        magicIndicatorTabs.setNavigator(commonNavigator);
        pagerAdapter = new AllSellerProductActivity.CategoryPagerAdapter(getSupportFragmentManager());
        vpProduct.setAdapter(pagerAdapter);
        // Binding keeps the indicator's position in step with pager swipes.
        ViewPagerHelper.bind(magicIndicatorTabs, vpProduct);

        // Opens the first category whose id matches; -1 skips this search, and the discount
        // category that carries id -1 sits at index 0, which the pager shows by default.
        if (currentCategoryId != -1) {
            for (int i = 0; i < categories.size(); i++) {
                if (categories.get(i).getCategory().getId() == currentCategoryId) {
                    vpProduct.setCurrentItem(i);
                    return;
                }
            }
        }
    }

    private boolean isOwnShop() {
        // Decides whether the seller being browsed is the signed-in user, in which case adding
        // goods is refused.
        return ImHelper.isSelf(sellerMemberId);
    }

    private void registerLayoutListener() {
        // The layout listener watches the activity's own content view, whose visible frame shrinks
        // when the keyboard opens over the popup.
        contentView = getWindow().getDecorView().findViewById(android.R.id.content);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    private void unregisterLayoutListener() {
        contentView.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
        // Cleared so a stale view is not kept after the popup closes.
        contentView = null;
    }

    private void showSelfBuyWarning() {
        // Shown instead of adding to the cart when isOwnShop is true.
        warningDialog = new CcbAlertDialog(this);
        warningDialog.setTitle("提示");
        warningDialog.setMessage("不能操作自己店铺的产品哦~");
        warningDialog.setMessageGravity(Gravity.CENTER);
        warningDialog.setPositiveButton("知道了", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                warningDialog.dismiss();
            }
        });
        warningDialog.show();
        warningDialog.setTitleIcon(R.drawable.ic_warming_red);
    }

    /**
     * 添加商品成功后，修改购物车
     */
    private void updateCartAfterAdd() {
        // With no cart loaded yet this returns without updating totals, closing the popup or
        // showing a toast.
        if (cartMap == null) {
            return;
        }
        // 购物车中还没有该商家的记录时新建一条
        if (cartGoodsNum == 0 && cartMap.get(sellerMemberId) == null) {
            List<ShoppingProductEntity> shoppingProductEntities = new ArrayList<>();
            ShoppingProductEntity shoppingProductEntity = new ShoppingProductEntity();
            shoppingProductEntity.setGoodsNum(goodsCount);
            shoppingProductEntity.setGoodsId(selectedGoodsId);
            shoppingProductEntity.setDiscountState(discountState);
            if (discountState == DiscountStateEnum.DISCOUNT.getValue()) {
                shoppingProductEntity.setDiscountPrice(unitPrice);
            } else {
                shoppingProductEntity.setGoodsPrice(unitPrice);
            }
            shoppingProductEntities.add(shoppingProductEntity);
            cartMap.put(sellerMemberId, shoppingProductEntities);
        } else {
            // Otherwise the quantity of the entry with the same goods id is increased by the added
            // count.
            List<ShoppingProductEntity> list = cartMap.get(sellerMemberId);
            if (list != null && list.size() != 0) {
                for (ShoppingProductEntity entity : list) {
                    if (entity.getGoodsId() == selectedGoodsId) {
                        entity.setGoodsNum(entity.getGoodsNum() + goodsCount);
                        break;
                    }
                }
            }
        }
        // Totals grow by the sent price times the quantity, for example 12.5 × 2 adds 25.0 to the
        // total and 2 to the count.
        totalPrice += unitPrice * goodsCount;
        totalCount += goodsCount;
        updateTotal(totalPrice, totalCount);
        playFlyAnimation();
        if (popupWindow != null) {
            // Closes the spec popup after a successful add; this also unregisters the layout
            // listener through its dismiss listener.
            popupWindow.dismiss();
        }
        ToastUtils.showToast("添加成功");
        addingGoods = false;
    }

    /**
     * 播放购物车动画
     */
    private void playFlyAnimation() {
        // The animation runs from the view given to addGoods toward the cart icon, and is skipped
        // when no view was given.
        if (animView != null) {
            AnimationHelper.animateAddToCart(animView, this, ivShoppingCar);
        }
    }

    /**
     * 加载商品列表(特惠专区)
     */
    private void loadProductList() {
        // Its result becomes a synthetic first category, and the seller's real categories are
        // requested only after this succeeds, which keeps the discount category at index 0.
        this.disposables.add(productService.getProductListBySeller(seller.getMemberId(), -1, "", 1, 1L, 6)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<BasePagerBean<ProductEntity>>>() {
                    @Override
                    public void onNext(BaseBean<BasePagerBean<ProductEntity>> value) {
                        if (isFinishing()) {
                            return;
                        }

                        if (value != null) {
                            if (value.getCode() == CCBCode.CCB_SUCCESS) {
                                // 增加特惠专区
                                SellerCategoriesProductsEntity discountCategory = new SellerCategoriesProductsEntity();
                                CategoryEntity categoryEntity = new CategoryEntity();
                                categoryEntity.setName("特惠专区");
                                categoryEntity.setId(-1);
                                categoryEntity.setMemberId(seller.getMemberId());
                                int showType = seller.getDiscountShowType();
                                categoryEntity.setProductShowType(showType);
                                discountCategory.setCategory(categoryEntity);
                                // 判断是否是简单样式
                                if (showType == ShowTypeEnum.ROUTINE.getValue() ||
                                        showType == ShowTypeEnum.DOUBLE.getValue() ||
                                        showType == ShowTypeEnum.VERTICAL.getValue()) {
                                    discountCategory.setProductList(value.getData().getData());
                                } else {
                                    discountCategory.setSimpleProductList(value.getData().getData());
                                }
                                categories.add(discountCategory);
                                // Chained here, not issued in parallel, so that the category list
                                // is appended after the discount category.
                                loadSellerProductCategoryList();
                            } else {
                                ToastUtils.showBeanError(value, false);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isFinishing()) {
                            return;
                        }
                        ToastUtils.showThrowable(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * 获取客服
     */
    private void loadConsultants() {
        if (seller != null) {
            // Each tap on the consult button fetches the consultant list again and opens a new
            // popup from the result.
            this.disposables.add(streetService.getCustomerList(sellerMemberId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new DisposableObserver<BaseBean<List<ConsultEntity>>>() {
                        @Override
                        public void onNext(BaseBean<List<ConsultEntity>> value) {
                            if (AllSellerProductActivity.this.isFinishing()) {
                                return;
                            }
                            if (value.getCode() == CCBCode.CCB_SUCCESS) {
                                consultList = value.getData();
                                showConsultPopup();
                            } else {
                                ToastUtils.showBeanError(value, false);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (AllSellerProductActivity.this.isFinishing()) {
                                return;
                            }
                            ToastUtils.showThrowable(e);
                        }

                        @Override
                        public void onComplete() {

                        }
                    }));
        }
    }

    /**
     * 显示客服Popup
     */
    private void showConsultPopup() {
        // Builds one row per consultant; tapping a row opens a chat keyed by the consultant's
        // phone, after a login check.
        View contentView = View.inflate(this, R.layout.popup_consult_layout, null);
        LinearLayout llConsult = (LinearLayout) contentView.findViewById(R.id.ll_consult);
        for (int i = 0; i < consultList.size(); i++) {
            View holderConsult = View.inflate(this, R.layout.holder_consult, null);
            ImageView riv = (ImageView) holderConsult.findViewById(R.id.riv_head);
            TextView tvNickName = (TextView) holderConsult.findViewById(R.id.tv_nick_name);
            final ConsultEntity consult = consultList.get(i);
            ImageUtils.loadCircleImage(this, consult.getHeadPortrait(), riv, consult.getSex());
            tvNickName.setText(consult.getCustomerNickName());
            holderConsult.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ImHelper.isNotLoggedIn()) {
                        gotoLogin();
                        return;
                    }
                    SessionHelper.startChat(AllSellerProductActivity.this, "" + consult.getPhone(), consult.getCustomerNickName());
                }
            });
            // The divider is hidden on the last row only.
            if (i == consultList.size() - 1) {
                holderConsult.findViewById(R.id.v_1).setVisibility(View.GONE);
            }
            llConsult.addView(holderConsult);
        }
        // Measured before showing so its height can be used to place the popup above the consult
        // button.
        contentView.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int height = contentView.getMeasuredHeight();
        //构造一个PopupWindow，参数依次是加载的View，宽高
        final PopupWindow popWindow = new PopupWindow(contentView,
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        popWindow.setOutsideTouchable(true);

        popWindow.setBackgroundDrawable(new BitmapDrawable());
        PopupHelper.setWindowAlpha(this, 0.5f);
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                PopupHelper.setWindowAlpha(AllSellerProductActivity.this, 1f);
            }
        });
        popWindow.setFocusable(true);
        //设置位置
        popWindow.showAsDropDown(tvConsult, 0, -tvConsult.getHeight() - height - 5);

    }

    private void gotoLogin() {
        startActivity(new Intent(AllSellerProductActivity.this, CCBLoginActivity.class));
    }

    /**
     * 跳转商铺列表
     */
    public static void start(Context activity, SellerEntity sellerEntity, long currentCategoryId) {
        // The extra keys used here must match those read in onCreate.
        Intent intent = new Intent(activity, AllSellerProductActivity.class);
        intent.putExtra("sellerEntity", sellerEntity);
        intent.putExtra("currentCategoryId", currentCategoryId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_street_product);
        ButterKnife.bind(this);
        StatusBarFontHelper.setStatusBarMode(AllSellerProductActivity.this, true);
        Intent intent = getIntent();
        if (intent != null) {
            // Without a seller extra an empty SellerEntity is used and sellerMemberId stays 0, so
            // nothing below is loaded and no tabs appear.
            seller = (SellerEntity) intent.getSerializableExtra("sellerEntity");
            currentCategoryId = intent.getLongExtra("currentCategoryId", -1);
            if (seller != null) {
                sellerMemberId = seller.getMemberId();
            } else {
                seller = new SellerEntity();
            }
        }
        // The cache and disposables are created before any request is issued.
        fragmentCache = new ArrayMap<>();
        disposables = new CompositeDisposable();
        streetService = CCBApplication.getInstance().getAppComponent().streetService();
        shoppingCartService = CCBApplication.getInstance().getAppComponent().shoppingCartService();
        productService = CCBApplication.getInstance().getAppComponent().productService();
        if (sellerMemberId != 0) {
            initToolbar();
            // onResume, which runs after onCreate, loads the cart again when the user is logged
            // in, so a first open can issue two cart requests.
            loadShoppingCar();
            // The list is created before loadProductList because both request callbacks add to it.
            categories = new ArrayList<>();
            loadProductList();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.goods_detail_shop_more, menu);
        // Of the items in this menu, only the search item is made visible here.
        menu.findItem(R.id.search_btn).setVisible(true);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        if (item.getItemId() == R.id.search_btn) {
            Intent i = new Intent(this, HomeListSearchActivity.class);
            // The search screen is opened for products and limited to this seller through its
            // member id.
            i.putExtra("searchType", "产品");
            i.putExtra("sellerId", sellerMemberId);
            startActivity(i);
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the cart each time the screen returns, so changes made in the cart screen
        // appear in the totals.
        if (!ImHelper.isNotLoggedIn()) {
            loadShoppingCar();
        }
    }

    @OnClick({R.id.tv_consult, R.id.tv_close_account, R.id.rl_shopping_car})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_consult:
                loadConsultants();
                break;
            // Checkout and the cart icon both open the cart screen, each after a login check.
            case R.id.tv_close_account:
            case R.id.rl_shopping_car:
                if (ImHelper.isNotLoggedIn()) {
                    gotoLogin();
                    return;
                }
                startActivity(new Intent(this, ShoppingCartActivity.class));
                break;
        }
    }

    /**
     * 列表的适配器
     */
    private class CategoryPagerAdapter extends FragmentPagerAdapter {

        /**
         * Pages come straight from categories, so the adapter is created only after the discount
         * and seller categories are loaded.
         */
        public CategoryPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            // Reuses the cached fragment for a position; a new one gets a flag of 1 for position 0
            // and 0 otherwise, and receives this activity as its ProductSpecListener.
            if (fragmentCache.containsKey(position)) {
                fragment = fragmentCache.get(position);
            } else {
                fragment = CategoryProductListFragment.newInstance(categories.get(position).getCategory(), position == 0 ? 1 : 0, AllSellerProductActivity.this);
                fragmentCache.put(position, fragment);
            }
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Page titles match the tab titles built in initTabs.
            return categories.get(position).getCategory().getName();
        }

        @Override
        public int getCount() {
            return categories == null ? 0 : categories.size();
        }

    }

    /**
     * 添加商品到购物车
     */
    public void addGoods(View animView, long goodsId, double price, int discountState) {
        // Used for products without spec mappings; the quantity sent is the goodsCount field, not
        // a parameter.
        if (ImHelper.isNotLoggedIn()) {
            gotoLogin();
            return;
        }
        // 如果是自己的商铺则不可加入购物车
        if (isOwnShop()) {
            showSelfBuyWarning();
            return;
        }
        // Set here too because the fragments call this overload directly, not only the popup.
        addingGoods = true;

        // These values are kept for updateCartAfterAdd, which runs when the request succeeds.
        this.selectedGoodsId = goodsId;
        this.unitPrice = price;
        // Captured before the request, so it reflects the cart as last loaded or locally patched.
        this.cartGoodsNum = getGoodsNumInCart(goodsId);
        this.discountState = discountState;
        this.animView = animView;

        this.disposables.add(shoppingCartService.add(ImHelper.getToken(), goodsId, goodsCount)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<Void>>() {
                    @Override
                    public void onNext(BaseBean<Void> value) {
                        if (isFinishing()) {
                            return;
                        }
                        // Cleared before the result is checked so a failed add does not block
                        // later taps.
                        addingGoods = false;
                        if (value != null) {
                            if (value.getCode() == CCBCode.CCB_SUCCESS) {
                                updateCartAfterAdd();
                            } else if (value.getCode() == CCBCode.CCB_FULL) {
                                if (value.getError() != null) {
                                    ToastUtils.showToast("该商品需要先申请优惠权限哦~(优惠人数已满)");
                                }
                            } else {
                                ToastUtils.showBeanError(value, false);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isFinishing()) {
                            return;
                        }
                        // Cleared on network failure too, so the add button works again.
                        addingGoods = false;
                        ToastUtils.showThrowable(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * 添加商品到购物车
     */
    public void addGoods(View animView, long goodsId, double price, int discountState, int goodsCount, long mappingId) {
        // Used for a complete spec selection; the mapping id goes with the request, and the
        // parameter goodsCount shadows the field, which updateCartAfterAdd reads instead.
        if (ImHelper.isNotLoggedIn()) {
            gotoLogin();
            return;
        }
        // 如果是自己的商铺则不可加入购物车
        if (isOwnShop()) {
            showSelfBuyWarning();
            return;
        }
        // Set again here because the fragments can call this overload directly.
        addingGoods = true;

        this.selectedGoodsId = goodsId;
        this.unitPrice = price;
        this.cartGoodsNum = getGoodsNumInCart(goodsId);
        this.discountState = discountState;
        this.animView = animView;
        // Unlike the other overload, this request includes the mapping id of the chosen spec
        // combination.
        this.disposables.add(shoppingCartService.add(ImHelper.getToken(), goodsId, goodsCount, mappingId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<Void>>() {
                    @Override
                    public void onNext(BaseBean<Void> value) {
                        if (isFinishing()) {
                            return;
                        }
                        // Cleared before the result is checked so the user can try again after a
                        // rejected add.
                        addingGoods = false;
                        if (value != null) {
                            if (value.getCode() == CCBCode.CCB_SUCCESS) {
                                updateCartAfterAdd();
                            } else if (value.getCode() == CCBCode.CCB_FULL) {
                                if (value.getError() != null) {
                                    ToastUtils.showToast("该商品需要先申请优惠权限哦~(优惠人数已满)");
                                }
                            } else {
                                ToastUtils.showBeanError(value, false);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isFinishing()) {
                            return;
                        }
                        // Cleared on network failure as well.
                        addingGoods = false;
                        ToastUtils.showThrowable(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    @Override
    public void getProductSpecMapping(ProductEntity product) {
        // Drops taps that arrive while an earlier spec request has not yet finished.
        if (specLoading) {
            return;
        }
        specLoading = true;
        this.currentProduct = product;
        // A discount state at least DISCOUNT selects the discount price as the starting unit
        // price.
        if (currentProduct.getDiscountState() >= DiscountStateEnum.DISCOUNT.getValue()) {
            unitPrice = currentProduct.getDiscountPrice();
        } else {
            unitPrice = currentProduct.getGoodsPrice();
        }
        this.disposables.add(productService.getProductSpecMapping(product.getGoodsId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<ProductSpecMappingEntity>>() {
                    @Override
                    public void onNext(BaseBean<ProductSpecMappingEntity> value) {
                        if (isFinishing()) {
                            return;
                        }
                        if (value != null) {
                            if (value.getCode() == CCBCode.CCB_SUCCESS) {
                                // showSpecPopup clears specLoading on both of its paths.
                                showSpecPopup(value.getData());
                            } else {
                                specLoading = false;
                                ToastUtils.showBeanError(value, false);
                            }
                        } else {
                            // A null response clears the flag and shows the message for an unknown
                            // error code.
                            specLoading = false;
                            ToastUtils.showToast(new ExceptionHandle.CCBException(CCBCode.CCB_UNKNOWN).getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isFinishing()) {
                            return;
                        }
                        specLoading = false;
                        ToastUtils.showThrowable(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * 刷新商铺中所有分类和产品
     */
    public void loadSellerProductCategoryList() {
        // The seller's categories are appended after the discount category, and initTabs then
        // builds the tabs and pager for the combined list.
        this.disposables.add(streetService.getAllCategoryAndProduct(ImHelper.getToken(), seller.getMemberId(), 6)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<List<SellerCategoriesProductsEntity>>>() {
                    @Override
                    public void onNext(BaseBean<List<SellerCategoriesProductsEntity>> value) {
                        if (isFinishing()) {
                            return;
                        }
                        if (value != null) {
                            if (value.getCode() == CCBCode.CCB_SUCCESS) {
                                categories.addAll(value.getData());
                                initTabs();
                            } else {
                                ToastUtils.showBeanError(value, false);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isFinishing()) {
                            return;
                        }
                        ToastUtils.showThrowable(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * 刷新购物车
     */
    public void loadShoppingCar() {
        // A successful load replaces cartMap and the current seller's totals through updateCart.
        this.disposables.add(shoppingCartService.getMyList(ImHelper.getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<List<ShoppingEntity>>>() {
                    @Override
                    public void onNext(BaseBean<List<ShoppingEntity>> value) {
                        if (isFinishing()) {
                            return;
                        }
                        if (value != null) {
                            if (value.getCode() == CCBCode.CCB_SUCCESS) {
                                updateCart(value.getData());
                            } else {
                                ToastUtils.showBeanError(value, false);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isFinishing()) {
                            return;
                        }
                        ToastUtils.showThrowable(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }
}
