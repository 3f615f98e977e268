/*
 * Binds each order row of the confirmation list: seller header, delivery method, preset time,
 * payment method, buyer message, discount, freight, subtotal and the product lines. Delivery and
 * payment choices and the typed message are written into the row's OrderDetailEntity, so the order
 * objects, not the views, hold what the user chose. Freight is recomputed into the order on every
 * bind. Because rows are recycled, binding swaps out the message watcher and rebuilds the product
 * views left by the order the row showed before.
 */
package com.norrilor.ccb.ui.shopping.confirm.adapter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norrilor.ccb.R;
import com.norrilor.ccb.glide.ImageLoader;
import com.norrilor.ccb.util.TextFormatUtils;
import com.norrilor.ccb.util.TimeUtils;
import com.norrilor.ccb.data.bean.OrderDetailEntity;
import com.norrilor.ccb.data.bean.OrderEntity;
import com.norrilor.ccb.data.bean.OrderProductEntity;
import com.norrilor.ccb.data.bean.SellerEntity;
import com.norrilor.ccb.data.enum_type.DeliveryMethodEnum;
import com.norrilor.ccb.data.enum_type.PaymentMethodEnum;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

public class OrderConfirmAdapter extends BaseQuickAdapter<OrderEntity, BaseViewHolder> {

    /**
     * Delivery and payment defaults are applied once per order, on its first bind, and later
     * binds keep the stored values.
     */
    private final Set<OrderDetailEntity> deliveryDefaulted =
            Collections.newSetFromMap(new IdentityHashMap<OrderDetailEntity, Boolean>());
    /**
     * Keyed by identity, like deliveryDefaulted: two distinct order objects with equal fields each
     * get their own default, and nothing in this class removes entries.
     */
    private final Set<OrderDetailEntity> paymentDefaulted =
            Collections.newSetFromMap(new IdentityHashMap<OrderDetailEntity, Boolean>());

    public OrderConfirmAdapter(List<OrderEntity> datas) {
        super(R.layout.item_confirm_order, datas);
    }

    /**
     * Typed lookup inside an inflated product view; the generic return lets callers assign the
     * result to an ImageView or TextView without a cast.
     */
    protected <T extends View> T findChildView(View itemView, int id) {
        return itemView.findViewById(id);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderEntity item) {
        bindOrder(helper, item);
    }

    protected void bindOrder(final BaseViewHolder helper, final OrderEntity order){
        SellerEntity seller = order.getSeller();
        // Without a seller, only the product list below is bound.
        if(seller != null){
            final ImageView shopLogoIv = helper.getView(R.id.shop_logo_iv);
            Glide.with(mContext).load(seller.getSellerLogo()).into(shopLogoIv);
            helper.setText(R.id.shop_name_tv, seller.getSellerName());
            final OrderDetailEntity orderE = order.getOrder();
            // Registers six child views for the adapter's child-click callback; handling is left
            // to whoever sets the adapter's child-click listener.
            helper.addOnClickListener(R.id.delivery_type_lay);
            helper.addOnClickListener(R.id.delivery_type_tv);
            helper.addOnClickListener(R.id.pre_set_time_lay);
            helper.addOnClickListener(R.id.pre_set_time_tv);
            helper.addOnClickListener(R.id.payment_type_lay);
            helper.addOnClickListener(R.id.payment_type_tv);
            if(orderE != null){
                //配送方式
                if(deliveryDefaulted.add(orderE)){
                    // The order is recorded first, so a later rebind never overwrites a method
                    // already stored in the order.
                    int deliveryMethod = seller.getDeliveryMethod();
                    // A seller offering ALL defaults to home delivery; any other seller value is
                    // copied as is, so a seller limited to OWN_DELIVERY starts on OWN_DELIVERY.
                    if(deliveryMethod ==  DeliveryMethodEnum.ALL.getValue()){
                        orderE.setDeliveryMethod(DeliveryMethodEnum.DELIVERY_HOME.getValue());
                    }else{
                        orderE.setDeliveryMethod(deliveryMethod);
                    }
                }
                // typeofValue maps the stored int back to the enum; the result drives the method
                // text, the time title and the freight rule below.
                DeliveryMethodEnum deliveryMethodEnum = DeliveryMethodEnum.typeofValue(orderE.getDeliveryMethod());

                // A concrete method shows its name and the preset-time row, since a true setGone
                // flag keeps a view visible; ALL leaves the method text unchanged and hides the
                // time row.
                if(deliveryMethodEnum != DeliveryMethodEnum.ALL){
                    helper.setText(R.id.delivery_type_tv, deliveryMethodEnum.getNameResId());
                    helper.setGone(R.id.pre_set_time_lay, true);
                    helper.setGone(R.id.delivery_time_dividing_line, true);
                }else{
                    helper.setGone(R.id.pre_set_time_lay, false);
                    helper.setGone(R.id.delivery_time_dividing_line, false);
                }

                //预约时间
                String presetTimeTip = deliveryMethodEnum == DeliveryMethodEnum.OWN_DELIVERY ? "取货时间" : "预约时间";
                helper.setText(R.id.tv_pre_set_time_title, presetTimeTip);
                // A positive presetTime is shown as a date-time; zero or a negative value means no
                // time was chosen, and the label reads as immediate.
                if(orderE.getPresetTime() > 0){
                    helper.setText(R.id.pre_set_time_tv, TimeUtils.formatDateTimeSeconds(orderE.getPresetTime()));
                }else{
                    // The text compared is whatever delivery_type_tv shows at this moment, so the
                    // pickup wording is chosen when that view reads the OWN_DELIVERY name.
                    TextView v = helper.getView(R.id.delivery_type_tv);
                    if(v.getText().toString().equals(mContext.getString(DeliveryMethodEnum.OWN_DELIVERY.getNameResId()))){
                        helper.setText(R.id.pre_set_time_tv, "立即取货");
                    }else{
                        helper.setText(R.id.pre_set_time_tv, R.string.immediate_delivery);
                    }
                }

                //支付方式
                if(paymentDefaulted.add(orderE)){
                    int payMethod = seller.getPayMethod();
                    // Same default rule as delivery: ALL becomes ONLINE, and any other value is
                    // kept.
                    if(payMethod == PaymentMethodEnum.ALL.getValue()){
                        orderE.setPayMethod(PaymentMethodEnum.ONLINE.getValue());
                    }else{
                        orderE.setPayMethod(payMethod);
                    }
                }
                PaymentMethodEnum paymentMethodEnum = PaymentMethodEnum.typeofValue(orderE.getPayMethod());
                // For ALL, the payment text is not set on this bind.
                if(paymentMethodEnum != PaymentMethodEnum.ALL){
                    helper.setText(R.id.payment_type_tv, paymentMethodEnum.getNameResId());
                }

                //买家留言
                final EditText buyerMessageEt = helper.getView(R.id.buyer_message_et);
                // The watcher left by the order this row showed before is removed, so the new
                // text and later edits are written into this row's order only.
                TextWatcher watcher = (TextWatcher) buyerMessageEt.getTag();
                if(watcher != null){
                    buyerMessageEt.removeTextChangedListener(watcher);
                }
                // Set while no watcher is attached, so loading the text does not write back into
                // any order.
                buyerMessageEt.setText(orderE.getMessage());
                watcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Copies the whole current text into the order captured for this bind, so
                        // the typed message lives in the entity and not just in the view.
                        orderE.setMessage(s.toString());
                    }
                };
                buyerMessageEt.addTextChangedListener(watcher);
                // The watcher is kept in the view's tag so the next bind of this row can find and
                // remove it.
                buyerMessageEt.setTag(watcher);
                buyerMessageEt.setText(orderE.getMessage());

                //特殊折扣
                if(orderE.getDiscountMoney() > 0){
                    helper.setGone(R.id.special_discount_lay, true);
                    helper.setGone(R.id.special_discount_dividing_line, true);
                    helper.setText(R.id.special_discount_tv,
                            TextFormatUtils.formatCurrency(orderE.getDiscountMoney()));
                }else{
                    helper.setGone(R.id.special_discount_lay, false);
                    helper.setGone(R.id.special_discount_dividing_line, false);
                }

                //运费
                if(seller.getFreightMoney() > 0 &&
                        (seller.getActivityCondition() <= 0 ||
                                (seller.getActivityCondition() > 0 && orderE.getTotalMoney() < seller.getActivityCondition())) &&
                        deliveryMethodEnum == DeliveryMethodEnum.DELIVERY_HOME){

                    // Reached only for home delivery with a positive fee when there is no
                    // threshold (activityCondition of zero or less) or the total is below it. For
                    // example, fee 5 and threshold 50 store 5 for a total of 30 and 0 for a total
                    // of 60. The else branch stores 0, so the order's freight follows the current
                    // method and total.
                    orderE.setFreightMoney(seller.getFreightMoney());
                    helper.setGone(R.id.freight_money_lay, true);
                    helper.setGone(R.id.freight_money_dividing_line, true);
                    helper.setText(R.id.freight_money_tv,
                            TextFormatUtils.formatCurrency(seller.getFreightMoney()));
                }else{
                    orderE.setFreightMoney(0);
                    helper.setGone(R.id.freight_money_lay, false);
                    helper.setGone(R.id.freight_money_dividing_line, false);
                }

                //商品总价
                helper.setText(R.id.sub_total_tv, TextFormatUtils.formatCurrency(orderE.getTotalMoney()));
            }
        }


        //商品
        List<OrderProductEntity> products = order.getProducts();
        if(products != null){
            LinearLayout productContainer = helper.getView(R.id.product_container);
            // The row is reused, so views inflated for the previous order are removed before one
            // view is inflated per product.
            productContainer.removeAllViews();
            int productCount = 0;
            for(int i = 0; i < products.size(); i++){
                OrderProductEntity product  = products.get(i);
                View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_shop_order_product, productContainer, false);
                productContainer.addView(itemView);
                // An 8dp white spacer goes between products but not after the last one: three
                // products get two spacers.
                if(i != products.size() - 1){
                    TextView dividerView = new TextView(mContext);
                    dividerView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtil.dip2px(8)));
                    dividerView.setBackgroundColor(0xFFFFFFFF);
                    productContainer.addView(dividerView);
                }

                ImageView productPictureIv = findChildView(itemView, R.id.product_picture_iv);
                TextView productTitleTv = findChildView(itemView, R.id.product_title_tv);
                TextView productPriceTv = findChildView(itemView, R.id.product_price_tv);
                TextView productCountTv = findChildView(itemView, R.id.product_count_tv);
                TextView productAttrsTv = findChildView(itemView, R.id.product_attrs_tv);

                ImageLoader.loadSmallImage(mContext, TextFormatUtils.firstPipeItem(product.getImage()), productPictureIv);

                productTitleTv.setText(product.getProductTitle());
                productPriceTv.setText(TextFormatUtils.formatCurrency(product.getPrice()));
                productPriceTv.setTextColor(mContext.getResources().getColor(R.color.red_ff4c4c));
                productCountTv.setText("x"+product.getCount());
                // A null or empty spec text is shown as blank.
                productAttrsTv.setText(TextUtils.isEmpty(product.getSpecText()) ? "" : product.getSpecText());
                // The header count sums quantities, not lines: counts of 2 and 3 give 5.
                productCount += product.getCount();
            }

            helper.setText(R.id.order_product_count_tv, mContext.getString(R.string.product_count_format, productCount));
        }
    }
}
