/*
 * Binds each cart entry, one shop with its product list, into a row: the shop header, its open or
 * closed state, a shop checkbox, and one inflated sub-view per product with price, quantity
 * controls and delete actions. Click handlers change the shop and product objects in place, then
 * call onCartChanged or onDeleteProduct on the OnCartActionListener. A shop is open only when its
 * seller switch is on and the current time falls in its shop hours. Closed shops hide the shop
 * checkbox and disable product checkboxes. The shop's edit flag swaps each non-deleted product
 * between its detail row and its quantity editor.
 */
package com.norrilor.ccb.ui.shopping.cart.adapter;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norrilor.ccb.R;
import com.norrilor.ccb.glide.ImageLoader;
import com.norrilor.ccb.util.TextFormatUtils;
import com.norrilor.ccb.util.TimeUtils;
import com.norrilor.ccb.data.bean.SellerEntity;
import com.norrilor.ccb.data.bean.ShoppingEntity;
import com.norrilor.ccb.data.bean.ShoppingProductEntity;
import com.norrilor.ccb.data.enum_type.DiscountStateEnum;
import com.norrilor.ccb.ui.home_detail.goods_detail.GoodsDetailActivity;

import java.util.List;

/**
 * 购物车数据适配器
 */

public class CartAdapter extends BaseQuickAdapter {
    /**
     * Every row uses item_shopping_cart. The list is raw and convert() casts each element to
     * ShoppingEntity, so an element of any other type fails with ClassCastException when it is
     * bound.
     */
    public CartAdapter(List data) {
        super(R.layout.item_shopping_cart, data);
    }

    /**
     * Optional: each callback checks it for null, so with no listener set the in-place changes
     * still happen but nothing is told about them.
     */
    private OnCartActionListener listener;

    /**
     * The unchecked cast lets callers assign the result to any View subtype; a mismatched type
     * fails only at that assignment.
     */
    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(View view, int id) {
        return (T) view.findViewById(id);
    }

    protected void bindShop(final BaseViewHolder holder, final ShoppingEntity shop) {
        // These defaults hold when the shop has no seller: the shop counts as closed, and a zero
        // threshold later keeps the activity banner hidden.
        double activityCondition = 0;
        boolean isOpen = false;
        SellerEntity seller = shop.getSeller();
        if (seller != null) {
            isOpen = seller.isShopBtn() && TimeUtils.isInTimeRange(seller.getShopHours());
            ImageView shopLogoIv = holder.getView(R.id.shop_logo_iv);
            Glide.with(mContext).load(seller.getSellerLogo()).into(shopLogoIv);

            holder.setText(R.id.shop_name_tv, seller.getSellerName());

            activityCondition = seller.getActivityCondition();
            // Only a positive threshold gets its label text and a click target.
            if (activityCondition > 0) {
                holder.setText(R.id.activity_condition_tv, mContext.getString(R.string.activity_condition_format,
                        TextFormatUtils.formatCurrency(seller.getActivityCondition())));
                // This click and the header clicks below go to the adapter's item child click
                // listener, not to OnCartActionListener.
                holder.addOnClickListener(R.id.shop_activity_condition_lay);
            }
        }

        // setGone(id, true) makes a view visible, so an open shop shows its checkbox and a closed
        // one shows the closed label instead.
        holder.setGone(R.id.shop_select_cb, isOpen);
        holder.setGone(R.id.shop_close_tv, !isOpen);

        final CheckBox checkBox = holder.getView(R.id.shop_select_cb);
        checkBox.setChecked(shop.isChecked());
        // Ticking the shop box copies its state to every non-deleted product. Deleted products
        // keep their own flag.
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isChecked = checkBox.isChecked();
                shop.setChecked(isChecked);
                if (shop.getCartList() != null) {
                    for (ShoppingProductEntity product : shop.getCartList()) {
                        if (!product.getIsDelete()) product.setChecked(isChecked);
                    }
                }
                // Rebinding the row rebuilds all product views from the updated flags, which is
                // how the product boxes come to show the new state.
                notifyItemChanged(holder.getAdapterPosition());
                if (listener != null) listener.onCartChanged();
            }
        });

        holder.addOnClickListener(R.id.shop_operator_tv);
        holder.addOnClickListener(R.id.shop_logo_iv);
        holder.addOnClickListener(R.id.shop_name_tv);

        // Sums price times quantity over non-deleted products, checked or not, using the discount
        // price when discounted. For example, two items at 12.5 plus one at 20 give 45.
        double totalPrice = 0;
        if (shop.getCartList() != null) {
            LinearLayout container = holder.getView(R.id.product_container);
            // Holders are recycled across shops, so the container is emptied before the current
            // shop's products are added; otherwise the previous shop's products would stay.
            container.removeAllViews();
            for (final ShoppingProductEntity product : shop.getCartList()) {
                // Inflating with attachToRoot false and then calling addView attaches the view
                // exactly once, with the container's layout params.
                View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_shopping_cart_product,
                        container, false);
                container.addView(itemView);

                final CheckBox selectCheckBox = findView(itemView, R.id.product_select_cb);

                final ImageView productPicture = findView(itemView, R.id.product_picture_iv);
                final ImageView productPictureMask = findView(itemView, R.id.product_picture_mask_iv);

                final TextView productCount = findView(itemView, R.id.product_count_tv);

                ImageView productDeleteBtn = findView(itemView, R.id.product_delete_iv);

                final TextView productName = findView(itemView, R.id.product_title_tv);
                final TextView productPrice = findView(itemView, R.id.product_price_tv);
                final TextView productDiscountPrice = findView(itemView, R.id.product_discount_price_tv);

                final RelativeLayout productDetailLay = findView(itemView, R.id.product_detail_lay);
                final ImageView operateReduceBtn = findView(itemView, R.id.operator_reduce_iv);
                TextView productAttrs = findView(itemView, R.id.product_attrs_tv);
                final TextView operateNumber = findView(itemView, R.id.operate_number_tv);
                final ImageView operatePlusBtn = findView(itemView, R.id.operator_plus_tv);
                TextView operatDeleteBtn = findView(itemView, R.id.operator_delete_tv);

                final LinearLayout productOperatorLayout = findView(itemView, R.id.product_operator_lay);

                productAttrs.setText(TextUtils.isEmpty(product.getSpecText()) ? "" : product.getSpecText());
                ImageLoader.loadSmallImage(mContext, TextFormatUtils.firstPipeItem(product.getGoodsPic()),
                        productPicture);
                productName.setText(product.getGoodsName() + "");
                // Any state at or above DISCOUNT counts as discounted: the discount price takes
                // the main slot and the regular price is shown struck through beside it.
                if (product.getDiscountState() >= DiscountStateEnum.DISCOUNT.getValue()) {
                    productPrice.setText(TextFormatUtils.formatCurrency(product.getDiscountPrice()));
                    productDiscountPrice.setText(TextFormatUtils.formatCurrency(product.getGoodsPrice()));
                    productDiscountPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    if (!product.getIsDelete()) totalPrice += product.getDiscountPrice() * product.getGoodsNum();
                } else {
                    productPrice.setText(TextFormatUtils.formatCurrency(product.getGoodsPrice()));
                    productDiscountPrice.setVisibility(View.GONE);
                    if (!product.getIsDelete()) totalPrice += product.getGoodsPrice() * product.getGoodsNum();
                }

                // A deleted product is greyed and masked, cannot be selected, shows only the
                // delete icon, and is left out of the total and out of the shop-level checks.
                if (product.getIsDelete()) {
                    productDetailLay.setVisibility(View.VISIBLE);
                    productOperatorLayout.setVisibility(View.GONE);
                    productDeleteBtn.setVisibility(View.VISIBLE);
                    productPictureMask.setVisibility(View.VISIBLE);
                    productName.setTextColor(mContext.getResources().getColor(R.color.gray_9));
                    productPrice.setTextColor(mContext.getResources().getColor(R.color.gray_9));
                    selectCheckBox.setEnabled(false);
                    productDeleteBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null) listener.onDeleteProduct(shop, product);
                        }
                    });
                } else {
                    // In edit mode the quantity editor replaces the detail row.
                    productDetailLay.setVisibility(shop.isEdit() ? View.GONE : View.VISIBLE);
                    productOperatorLayout.setVisibility(shop.isEdit() ? View.VISIBLE : View.GONE);
                    productDeleteBtn.setVisibility(View.GONE);
                    productPictureMask.setVisibility(View.GONE);
                    productName.setTextColor(mContext.getResources().getColor(R.color.black_28));
                    productPrice.setTextColor(mContext.getResources().getColor(R.color.black_28));
                    // Products in a closed shop cannot be ticked.
                    selectCheckBox.setEnabled(isOpen);
                    productCount.setText("x" + product.getGoodsNum());
                    operateNumber.setText(product.getGoodsNum() + "");

                    operateReduceBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The quantity stops at 1 here; removing the product goes through the
                            // delete button. Only operateNumber is updated, and the "x" count text
                            // keeps its old value until the row is rebound.
                            if (product.getGoodsNum() > 1) {
                                product.setGoodsNum(product.getGoodsNum() - 1);
                                operateNumber.setText(product.getGoodsNum() + "");
                                if (listener != null) listener.onCartChanged();
                            }
                        }
                    });

                    operatDeleteBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null) listener.onDeleteProduct(shop, product);
                        }
                    });

                    operatePlusBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A negative stock means no limit. Otherwise the count stops at the
                            // stock: with stock 3 and count 3 the tap is ignored, while with stock
                            // -1 it always increments.
                            if (product.getGoodsStock() > -1 && product.getGoodsNum() >= product.getGoodsStock())
                                return;

                            product.setGoodsNum(product.getGoodsNum() + 1);
                            operateNumber.setText(product.getGoodsNum() + "");

                            if (listener != null) listener.onCartChanged();
                        }
                    });

                    selectCheckBox.setChecked(product.isChecked());
                    selectCheckBox.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Keeps the shop box in step with its products: ticking the last
                            // unticked non-deleted product ticks the shop, and unticking the last
                            // ticked one unticks it. The row is rebound only when the shop flag
                            // changes.
                            boolean isChecked = selectCheckBox.isChecked();
                            product.setChecked(isChecked);
                            if (isChecked) {
                                boolean isAllChecked = true;
                                for (ShoppingProductEntity product : shop.getCartList()) {
                                    if (!product.isChecked() && !product.getIsDelete()) {
                                        isAllChecked = false;
                                        break;
                                    }
                                }
                                if (isAllChecked) {
                                    shop.setChecked(true);
                                    notifyItemChanged(holder.getAdapterPosition());
                                }
                            } else {
                                // An unticked shop needs no scan, since unticking a product cannot
                                // leave it wrongly ticked.
                                if (shop.isChecked()) {
                                    boolean hasSelect = false;
                                    for (ShoppingProductEntity product : shop.getCartList()) {
                                        if (product.isChecked() && !product.getIsDelete()) {
                                            hasSelect = true;
                                            break;
                                        }
                                    }
                                    if (!hasSelect) {
                                        shop.setChecked(false);
                                        notifyItemChanged(holder.getAdapterPosition());
                                    }
                                }
                            }
                            if (listener != null) listener.onCartChanged();
                        }
                    });

                    // Only non-deleted products get this tap target for opening the goods detail
                    // page.
                    productPicture.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            GoodsDetailActivity.start(mContext, product.getGoodsId(), true);
                        }
                    });
                }
            }
        }

        // The banner shows only while a threshold is set and the total is below it: with threshold
        // 50, a total of 45 shows it and 50 hides it. Quantity taps do not rebind the row, so the
        // banner updates on the next bind.
        if (activityCondition != 0 && totalPrice < activityCondition) {
            holder.setGone(R.id.shop_activity_condition_lay, true);
        } else {
            holder.setGone(R.id.shop_activity_condition_lay, false);
        }

        // The edit button reads "complete" while the shop is in edit mode and "edit" otherwise;
        // toggling the mode is left to the child click listener.
        holder.setText(R.id.shop_operator_tv, shop.isEdit() ? R.string.complete : R.string.edit);
    }

    /**
     * The field is read at click time, so a listener set after rows are bound still receives their
     * clicks.
     */
    public void setListener(OnCartActionListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder holder, Object object) {
        bindShop(holder, (ShoppingEntity) object);
    }

    /**
     * onCartChanged follows every in-place change to checks or quantities. onDeleteProduct passes
     * the shop and the product, but the adapter removes nothing itself.
     */
    public interface OnCartActionListener {
        void onCartChanged();

        void onDeleteProduct(ShoppingEntity shop, ShoppingProductEntity product);
    }
}
