/*
 * Binds each row of an order list. It casts the item to OrderEntity and decides whether the
 * signed-in member is the order's seller. It then fills the header, state, date, discount, one
 * inflated view per product, the item count and total, and finally the action buttons. Which
 * buttons show depends on both the order state and that seller-or-buyer role. Rows are recycled,
 * so every view whose content depends on the order is set or reset on each bind. Button clicks are
 * registered with addOnClickListener, so the adapter's item child click listener receives them.
 */
package com.norrilor.ccb.ui.order.display.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norrilor.ccb.R;
import com.norrilor.ccb.glide.ImageLoader;
import com.norrilor.ccb.ui.im.ImHelper;
import com.norrilor.ccb.util.TextFormatUtils;
import com.norrilor.ccb.util.TimeUtils;
import com.norrilor.ccb.data.bean.OrderDetailEntity;
import com.norrilor.ccb.data.bean.OrderEntity;
import com.norrilor.ccb.data.bean.OrderProductEntity;
import com.norrilor.ccb.data.bean.SellerEntity;
import com.norrilor.ccb.data.enum_type.OrderStateEnum;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;

import java.util.List;

public class OrderListAdapter extends BaseQuickAdapter {

    public OrderListAdapter(List data) {
        super(R.layout.item_orders, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        // The raw adapter list must hold OrderEntity objects; any other item type throws
        // ClassCastException here.
        final OrderEntity orderEntity = (OrderEntity) item;
        bindOrder(holder, orderEntity);
    }

    protected void bindOrder(BaseViewHolder helper, final OrderEntity orderEntity) {
        OrderDetailEntity detailEntity = orderEntity.getOrder();
        // Without the detail there is no seller id, state or money to show, so the method returns
        // before any view is set.
        if (detailEntity == null) return;
        // True only when the order's seller id matches the member id from ImHelper; every later
        // branch on role reads this flag.
        boolean isSeller = detailEntity.getSellerId() == ImHelper.getMemberId();

        // setGone(id, true) makes a view visible and false makes it gone, so v_1 is hidden on the
        // first row and shown on every other row.
        if (helper.getAdapterPosition() == 0) {
            helper.setGone(R.id.v_1, false);
        } else {
            helper.setGone(R.id.v_1, true);
        }

        OrderStateEnum orderState = OrderStateEnum.getEnumByState(detailEntity.getStatue());
        if (isSeller) {//卖家
            // A seller sees no logo and the order number as title; a buyer sees the seller's name
            // and logo instead.
            helper.setGone(R.id.order_logo_civ, false);
            helper.setText(R.id.order_title_tv, mContext.getString(R.string.order_num_format,
                    detailEntity.getId()));
        } else {
            SellerEntity sellerEntity = orderEntity.getSeller();
            helper.setGone(R.id.order_logo_civ, true);
            //显示卖家信息
            if (sellerEntity != null) {
                helper.setText(R.id.order_title_tv, sellerEntity.getSellerName());
                ImageView avatarIv = helper.getView(R.id.order_logo_civ);
                Glide.with(mContext)
                        .load(sellerEntity.getSellerLogo())
                        .into(avatarIv);
            }
        }
        // The state label comes from the enum's string resource, so each state always shows the
        // same text.
        helper.setText(R.id.order_state, orderState.getNameResId());
        helper.setText(R.id.order_date_tv, mContext.getString(R.string.order_date_format,
                TimeUtils.formatDateTimeSeconds(detailEntity.getCreationDate()))); //设置订单日期
        //设置优惠金额
        if (detailEntity.getDiscountMoney() > 0) {
            // Only a positive discount shows the discount row, prefixed with a minus sign, e.g. a
            // discount of 5 shows "-" followed by formatCurrency(5); zero or less hides the row.
            helper.setGone(R.id.discount_lay, true);
            helper.setText(R.id.discount_price_tv, "-" + TextFormatUtils.formatCurrency(detailEntity.getDiscountMoney()));
        } else {
            helper.setGone(R.id.discount_lay, false);
        }

        //显示商品详情
        List<OrderProductEntity> products = orderEntity.getProducts();
        // Sum of product counts, not of product rows: two products with counts 2 and 3 give 5.
        int productCount = 0;
        // Becomes true when any product has isEvaluation() false. It drives the buyer's evaluate
        // button on finished orders.
        boolean hasUnevaluatedProduct = false;
        if (products != null) {
            final LinearLayout productLay = helper.getView(R.id.order_product_lay);
            // The recycled row may still hold product views from another order, so they are
            // removed before the new ones are added.
            productLay.removeAllViews();

            for (int i = 0; i < products.size(); i++) {
                OrderProductEntity productEntity = products.get(i);
                // Only the first unevaluated product needs to flip the flag; later products skip
                // the check.
                if (!hasUnevaluatedProduct && !productEntity.isEvaluation()) {
                    hasUnevaluatedProduct = true;
                }
                // Inflated against productLay but not attached, so it gets that parent's layout
                // params and is added explicitly further down.
                View productItemView = mLayoutInflater.inflate(R.layout.item_shop_order_product, productLay, false);
                ImageView productPictureIv = productItemView.findViewById(R.id.product_picture_iv);
                TextView productTitleTv = productItemView.findViewById(R.id.product_title_tv);
                TextView productPriceTv = productItemView.findViewById(R.id.product_price_tv);
                TextView productCountTv = productItemView.findViewById(R.id.product_count_tv);
                TextView productAttrsTv = productItemView.findViewById(R.id.product_attrs_tv);

                //显示商品图片
                ImageLoader.loadSmallImage(mContext,
                        TextFormatUtils.firstPipeItem(productEntity.getImage()), productPictureIv);

                productTitleTv.setText("" + productEntity.getProductTitle());
                //显示商品价格
                productPriceTv.setText(TextFormatUtils.formatCurrency(productEntity.getPrice()));
                productCountTv.setText("x" + productEntity.getCount());
                // A null or empty spec text shows as an empty string.
                productAttrsTv.setText(TextUtils.isEmpty(productEntity.getSpecText()) ? "" : productEntity.getSpecText());
                productCount += productEntity.getCount();
                productLay.addView(productItemView);
                //非最后一项添加分割线
                if (i != products.size() - 1) {
                    // An 8dp white spacer goes between products and never after the last, so three
                    // products get two spacers.
                    TextView view = new TextView(mContext);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ScreenUtil.dip2px(8));
                    view.setLayoutParams(params);
                    view.setBackgroundColor(Color.WHITE);
                    productLay.addView(view);
                }
            }
        }

        // Shows the summed count with the order's total money, which comes from the detail rather
        // than from adding up product prices.
        helper.setText(R.id.product_count_and_total_tv,
                mContext.getString(R.string.product_count_and_total_format,
                        productCount,
                        TextFormatUtils.formatCurrency(detailEntity.getTotalMoney())));

        // Registers clicks for every action button on each bind; whether each one is visible is
        // decided below.
        helper.addOnClickListener(R.id.contact_buyers_tv)
                .addOnClickListener(R.id.delete_order_tv)
                .addOnClickListener(R.id.refuse_order_tv)
                .addOnClickListener(R.id.immediate_order_tv)
                .addOnClickListener(R.id.immediate_delivery_tv)
                .addOnClickListener(R.id.contact_seller_tv)
                .addOnClickListener(R.id.cancel_order_tv)
                .addOnClickListener(R.id.immediate_payment_tv)
                .addOnClickListener(R.id.delay_receipt_tv)
                .addOnClickListener(R.id.confirm_receipt_tv)
                .addOnClickListener(R.id.evaluate_tv);

        //根据不同状态设置事件
        helper.setGone(R.id.contact_seller_tv, false);
        // Every action button is hidden first, so a recycled row keeps none from its previous
        // order. Each state branch then shows only its own buttons, and any state not matched
        // below keeps them all hidden.
        helper.setGone(R.id.cancel_order_tv, false);
        helper.setGone(R.id.immediate_payment_tv, false);
        helper.setGone(R.id.delay_receipt_tv, false);
        helper.setGone(R.id.confirm_receipt_tv, false);
        helper.setGone(R.id.evaluate_tv, false);
        helper.setGone(R.id.contact_buyers_tv, false);
        helper.setGone(R.id.delete_order_tv, false);
        helper.setGone(R.id.refuse_order_tv, false);
        helper.setGone(R.id.immediate_order_tv, false);
        helper.setGone(R.id.immediate_delivery_tv, false);

        //无效或已拒绝的订单
        if (orderState == OrderStateEnum.INVALID || orderState == OrderStateEnum.REFUSE) {
            // Invalid or refused orders offer only deletion, to seller and buyer alike.
            helper.setGone(R.id.delete_order_tv, true);
        } else if (orderState == OrderStateEnum.FINISHED) {//已完成
            // A buyer with at least one unevaluated product gets the evaluate button; a seller, or
            // a buyer who has evaluated everything, gets delete instead.
            if (hasUnevaluatedProduct && !isSeller) {//买家有未评价的商品
                helper.setGone(R.id.evaluate_tv, true);
            } else {
                helper.setGone(R.id.delete_order_tv, true);
            }
        } else if (orderState == OrderStateEnum.ACCEPT) {//待接单
            if (isSeller) {//卖家
                // Awaiting acceptance, the seller can refuse, accept or contact the buyer, while
                // the buyer can cancel or contact the seller.
                helper.setGone(R.id.refuse_order_tv, true);
                helper.setGone(R.id.immediate_order_tv, true);
                helper.setGone(R.id.contact_buyers_tv, true);
            } else {//买家
                helper.setGone(R.id.cancel_order_tv, true);
                helper.setGone(R.id.contact_seller_tv, true);
            }
        } else if (orderState == OrderStateEnum.DELIVERY) {//待发货
            if (isSeller) {//卖家
                // Awaiting delivery, only the seller has an action; the buyer sees no buttons.
                helper.setGone(R.id.immediate_delivery_tv, true);
            }
        } else if (orderState == OrderStateEnum.PAYMENT) {//待付款
            //如果是卖家，只能够联系买家
            if (isSeller) {
                helper.setGone(R.id.contact_buyers_tv, true);
            } else {//买家
                // The buyer awaiting payment can cancel, contact the seller or pay.
                helper.setGone(R.id.cancel_order_tv, true);
                helper.setGone(R.id.contact_seller_tv, true);
                helper.setGone(R.id.immediate_payment_tv, true);
            }
        } else if (orderState == OrderStateEnum.RECEIPT) {//待收货
            if (!isSeller) {//买家
                // Awaiting receipt, only the buyer has actions and the seller sees none. The
                // window 1000*60*60*24*5 is 432,000,000 ms, which fits in an int. A delivery 3
                // days ago (259,200,000 ms) still shows delay receipt, while one 6 days ago does
                // not.
                helper.setGone(R.id.contact_seller_tv, true);
                //从发货日期开始算，五天内显示延长收货，超过五天不显示
                helper.setGone(R.id.delay_receipt_tv, System.currentTimeMillis() - detailEntity.getDeliveryDate() < 1000 * 60 * 60 * 24 * 5);
                helper.setGone(R.id.confirm_receipt_tv, true);
            }
        }
    }

}
