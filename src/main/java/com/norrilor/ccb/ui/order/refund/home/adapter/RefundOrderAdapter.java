package com.norrilor.ccb.ui.order.refund.home.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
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
import com.norrilor.ccb.data.bean.AfterSaleInfoEntity;
import com.norrilor.ccb.data.bean.AfterSaleOrderEntity;
import com.norrilor.ccb.data.bean.OrderProductEntity;
import com.norrilor.ccb.data.bean.SellerEntity;
import com.norrilor.ccb.data.enum_type.AfterSalesStatueEnum;
import com.norrilor.ccb.data.enum_type.PlatformStatue;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;

import java.util.List;

/**
 * Binds AfterSaleInfoEntity items into R.layout.item_orders rows. Rows are recycled, so every view
 * touched here is reset on each bind.
 */
public class RefundOrderAdapter extends BaseQuickAdapter {
    public RefundOrderAdapter(@Nullable List data) {
        super(R.layout.item_orders, data);
    }


    protected void convertOrder(BaseViewHolder helper, AfterSaleInfoEntity infoEntity) {
        AfterSaleOrderEntity item = infoEntity.getOrder();
        // The seller view applies only when the current IM user is this order's seller. With no
        // order, isSeller is false and nothing in the row is bound.
        boolean isSeller = item != null && item.getSellerId() == ImHelper.getCurrentUserId();
        if (item != null) {
            int i = helper.getAdapterPosition();
            // The v_1 view is hidden on the first row and shown on every later row.
            if (i == 0) {
                helper.setGone(R.id.v_1, false);
            } else {
                helper.setGone(R.id.v_1, true);
            }

            AfterSalesStatueEnum statusEnum = AfterSalesStatueEnum.getEnumByState(item.getStatue());
            PlatformStatue platformStatue = PlatformStatue.getEnumByState(item.getPlatformStatue());

            // The seller sees the order number and no logo. The buyer sees the seller's name and
            // logo, but only when seller data is present.
            if (isSeller) {
                helper.setGone(R.id.order_logo_civ, false);
                helper.setText(R.id.order_title_tv, mContext.getString(R.string.order_num_format, item.getId()));
            } else {
                SellerEntity seller = infoEntity.getSeller();
                helper.setGone(R.id.order_logo_civ, true);
                if (seller != null) {
                    helper.setText(R.id.order_title_tv, seller.getSellerName());
                    ImageView logo = helper.getView(R.id.order_logo_civ);
                    //显示对方头像
                    Glide.with(mContext)
                            .load(seller.getSellerLogo())
                            .into(logo);
                }
            }


            // For apply/process and reject, a non-empty platform status name takes precedence over
            // the after-sale status text.
            if (statusEnum.equals(AfterSalesStatueEnum.ApplySerice) || statusEnum.equals(AfterSalesStatueEnum.Process)) {
                if (!TextUtils.isEmpty(platformStatue.getTypeName())) {
                    helper.setText(R.id.order_state, platformStatue.getTypeName());
                } else if (isSeller) {
                    helper.setText(R.id.order_state, "等待退款");
                } else {
                    helper.setText(R.id.order_state, "等待处理");
                }
            } else if (statusEnum.equals(AfterSalesStatueEnum.Reject)) {
                if (!TextUtils.isEmpty(platformStatue.getTypeName())) {
                    helper.setText(R.id.order_state, platformStatue.getTypeName());
                } else {
                    helper.setText(R.id.order_state, statusEnum.getTypeName());
                }
            } else {
                helper.setText(R.id.order_state, statusEnum.getTypeName());
            }

            helper.setText(R.id.order_date_tv,
                    mContext.getString(R.string.order_date_format, TimeUtils.formatDate(item.getCreationDate())));

            // The discount section is always hidden in refund rows.
            helper.setGone(R.id.discount_lay, false);
            //订单商品信息
            int totalCount = 0;
            List<OrderProductEntity> productList = infoEntity.getProducts();
            if (productList != null) {
                LinearLayout llProductLay = helper.getView(R.id.order_product_lay);
                // Clears product views left from the previous item bound to this recycled row.
                // Without this, products would pile up.
                llProductLay.removeAllViews();
                boolean hasNotEvaluateProduct = false;
                for (int j = 0; j < productList.size(); j++) {
                    OrderProductEntity product = productList.get(j);
                    if (!hasNotEvaluateProduct && !product.isEvaluation()) {
                        hasNotEvaluateProduct = true;
                    }
                    View productView = mLayoutInflater.inflate(R.layout.item_shop_order_product, llProductLay, false);
                    ImageView ivProductPic = (ImageView) productView.findViewById(R.id.product_picture_iv);
                    TextView tvProductTitle = (TextView) productView.findViewById(R.id.product_title_tv);
                    TextView tvProductPrice = (TextView) productView.findViewById(R.id.product_price_tv);
                    TextView tvProductCount = (TextView) productView.findViewById(R.id.product_count_tv);
                    TextView tvAttrs = (TextView) productView.findViewById(R.id.product_attrs_tv);
                    ImageLoader.loadSmallImage(mContext, TextFormatUtils.firstPipeItem(product.getProductImage()), ivProductPic);
                    tvProductTitle.setText(product.getProductTitle());
                    // Shows the per-item refund amount: for example, 30 refunded over 3 items
                    // shows the formatted value of 10.
                    tvProductPrice.setText(TextFormatUtils.formatCurrency(product.getRefundMoney()/product.getRefundCount()));
                    tvProductCount.setText("x" + product.getRefundCount());
                    tvAttrs.setText(TextUtils.isEmpty(product.getSpecText()) ? "" : product.getSpecText());
                    // Sums refund counts across products. For example, counts 2 and 1 give 3,
                    // shown with the order's total refund money.
                    totalCount += product.getRefundCount();
                    //添加商品之间的间隔线
                    llProductLay.addView(productView);
                    // Adds an 8dp white spacer only between products, so n products give 2n-1
                    // children.
                    if (j != productList.size() - 1) { //非最后一个布局
                        TextView tvProductDiv = new TextView(mContext);
                        tvProductDiv.setLayoutParams(new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtil.dip2px(8)));
                        tvProductDiv.setBackgroundColor(Color.WHITE);
                        llProductLay.addView(tvProductDiv);
                    }
                }

            }


            helper.setText(R.id.product_count_and_total_tv, mContext.getString(R.string.product_count_and_total_format,
                    totalCount, TextFormatUtils.formatCurrency(item.getRefundMoney())));

            // Listeners are registered for every button. Visibility alone decides which ones the
            // user can reach.
            helper.addOnClickListener(R.id.contact_buyers_tv); //联系买家
            helper.addOnClickListener(R.id.delete_order_tv); //删除订单
            helper.addOnClickListener(R.id.refuse_order_tv); //拒绝接单
            helper.addOnClickListener(R.id.immediate_order_tv); //立即接单
            helper.addOnClickListener(R.id.immediate_delivery_tv); //立即发货
            helper.addOnClickListener(R.id.contact_seller_tv); //联系卖家
            helper.addOnClickListener(R.id.cancel_order_tv); //取消订单
            helper.addOnClickListener(R.id.immediate_payment_tv); //立即付款
            helper.addOnClickListener(R.id.delay_receipt_tv); //延长收货
            helper.addOnClickListener(R.id.confirm_receipt_tv); //确认收货
            helper.addOnClickListener(R.id.evaluate_tv); //评价
            helper.addOnClickListener(R.id.immediate_manage_tv); //立即处理


            //联系卖家
            helper.setGone(R.id.contact_seller_tv,false);
            //取消订单
            helper.setGone(R.id.cancel_order_tv,false);
            //立即付款
            helper.setGone(R.id.immediate_payment_tv,false);
            //延长收货
            helper.setGone(R.id.delay_receipt_tv,false);
            //确认收货
            helper.setGone(R.id.confirm_receipt_tv,false);
            //评价
            helper.setGone(R.id.evaluate_tv,false);
            //联系买家
            helper.setGone(R.id.contact_buyers_tv,false);
            //删除订单
            helper.setGone(R.id.delete_order_tv,false);
            //拒接接单
            helper.setGone(R.id.refuse_order_tv,false);
            //立即接单
            helper.setGone(R.id.immediate_order_tv,false);
            //立即发货
            helper.setGone(R.id.immediate_delivery_tv,false);
            //立即处理
            helper.setGone(R.id.immediate_manage_tv,false);


            //按钮状态
            //申请，处理中
            if (statusEnum == AfterSalesStatueEnum.ApplySerice || statusEnum.equals(AfterSalesStatueEnum.Process)) {
                // All action buttons were hidden just above, so only these state-specific ones
                // show. The seller gets "handle" plus "contact buyer"; the buyer gets "contact
                // seller".
                if (isSeller) {
                    helper.setGone(R.id.immediate_manage_tv,true);
                    helper.setGone(R.id.contact_buyers_tv,true);
                } else {
                    helper.setGone(R.id.contact_seller_tv,true);
                }
            }
            //完成，无效，取消
            else if (statusEnum == AfterSalesStatueEnum.Complete || statusEnum == AfterSalesStatueEnum.Invalid || statusEnum == AfterSalesStatueEnum.Cancel) {
               // Completed, invalid and cancelled requests only offer delete. States not matched
               // here show no buttons.
               helper.setGone(R.id.delete_order_tv,true);
            }
            //拒绝
            else if (statusEnum == AfterSalesStatueEnum.Reject) {
                if (isSeller) {
                    helper.setGone(R.id.contact_buyers_tv,true);
                } else {
                    helper.setGone(R.id.contact_seller_tv,true);
                }
            }
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Every list item must be an AfterSaleInfoEntity. Any other type fails this cast.
        convertOrder(helper, (AfterSaleInfoEntity) item);
    }


}
