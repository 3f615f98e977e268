/*
 * Shows an order message as a card with the order number, the product count and formatted total,
 * and the first product's image, title, price and quantity. inflateContentView looks up the card's
 * views into fields, bindContentView fills them from the OrderAttachment's OrderEntity, and
 * onItemClick handles taps. The entity's clicked flag is the shared state: bindContentView greys
 * the card when the flag is set. onItemClick sets the flag once, hands the message to the SDK's
 * MsgService and redraws the item before opening the order detail screen.
 */
package com.norrilor.ccb.ui.im.session.viewholder;

import android.widget.ImageView;
import android.widget.TextView;

import com.norrilor.ccb.R;
import com.norrilor.ccb.data.bean.OrderDetailEntity;
import com.norrilor.ccb.data.bean.OrderEntity;
import com.norrilor.ccb.data.bean.OrderProductEntity;
import com.norrilor.ccb.glide.ImageLoader;
import com.norrilor.ccb.ui.im.session.attachment.OrderAttachment;
import com.norrilor.ccb.ui.msg.notification.CCBNotificationHelper;
import com.norrilor.ccb.ui.order.detail.OrderDetailActivity;
import com.norrilor.ccb.util.TextFormatUtils;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import java.util.List;

/**
 * 控件绑定 订单消息ViewHolder
 */

public class MsgViewHolderOrder extends MsgViewHolderBase {

    /**
     * View references assigned by inflateContentView. bindContentView writes to them, so they must
     * be set before any bind.
     */
    TextView orderIdTv;
    ImageView productIv;
    TextView productNameTv;
    TextView productPriceTv;
    TextView productCountTv;
    TextView totalTv;
    TextView viewOrderTv;

    public MsgViewHolderOrder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void bindContentView() {
        // Non-order attachments and a missing order entity end the bind early without touching any
        // view.
        MsgAttachment attachment = message.getAttachment();
        if (!(attachment != null && attachment instanceof OrderAttachment)) {
            return;
        }

        OrderAttachment orderAttachment = (OrderAttachment) attachment;
        OrderEntity orderEntity = orderAttachment.getOrderEntity();
        if (orderEntity == null) {
            return;
        }
        OrderDetailEntity order = orderEntity.getOrder();
        // The header and total lines need the order detail, while the product row below is filled
        // independently of it.
        if (order != null) {
            orderIdTv.setText(context.getString(R.string.order_num_format, order.getId()));
            // A null product list counts as zero. For example, three products with a total of 99.5
            // pass 3 and the formatted 99.5 into the format string.
            int productCount = orderEntity.getProducts() == null ? 0 : orderEntity.getProducts().size();
            totalTv.setText(context.getString(R.string.product_count_and_total_format, productCount, TextFormatUtils.formatCurrency(order.getTotalMoney())));
        }
        List<OrderProductEntity> orderProductEntities = orderEntity.getProducts();
        // Only index 0 is read even when there are several products, and a null first entry leaves
        // the product row unchanged.
        if (orderProductEntities != null && orderProductEntities.size() > 0) {
            // 只显示第一个商品
            OrderProductEntity firstProduct = orderProductEntities.get(0);
            if (firstProduct != null) {
                ImageLoader.loadSmallImage(context, TextFormatUtils.firstPipeItem(firstProduct.getImage()), productIv);
                productNameTv.setText(firstProduct.getProductTitle());
                productPriceTv.setText(TextFormatUtils.formatCurrency(firstProduct.getPrice()));
                productCountTv.setText("x" + firstProduct.getCount());
            }
        }
        // Both branches set every colour and the button background, so a recycled holder never
        // keeps the previous message's styling.
        if (orderEntity.isClicked()) {
            orderIdTv.setTextColor(context.getResources().getColor(R.color.gray_9));
            productNameTv.setTextColor(context.getResources().getColor(R.color.gray_9));
            productPriceTv.setTextColor(context.getResources().getColor(R.color.gray_9));
            totalTv.setTextColor(context.getResources().getColor(R.color.gray_9));
            viewOrderTv.setTextColor(context.getResources().getColor(R.color.gray_9));
            viewOrderTv.setBackgroundResource(R.drawable.shape_border_gray);
        } else {
            orderIdTv.setTextColor(context.getResources().getColor(R.color.gray));
            productNameTv.setTextColor(context.getResources().getColor(R.color.gray));
            productPriceTv.setTextColor(context.getResources().getColor(R.color.gray));
            totalTv.setTextColor(context.getResources().getColor(R.color.gray));
            viewOrderTv.setTextColor(context.getResources().getColor(R.color.red_fe7070));
            viewOrderTv.setBackgroundResource(R.drawable.shape_border_fe7070);
        }
    }

    @Override
    protected int getContentResId() {
        return R.layout.ccb_msg_item_order;
    }

    @Override
    protected void inflateContentView() {
        orderIdTv = (TextView) findViewById(R.id.order_id_tv);
        productIv = (ImageView) findViewById(R.id.product_iv);
        productNameTv = (TextView) findViewById(R.id.product_name_tv);
        productPriceTv = (TextView) findViewById(R.id.product_price_tv);
        productCountTv = (TextView) findViewById(R.id.order_product_count_tv);
        totalTv = (TextView) findViewById(R.id.total_tv);
        viewOrderTv = (TextView) findViewById(R.id.view_order_tv);
    }

    @Override
    protected void onItemClick() {
        // The base click handling runs first. The rest applies only to order attachments that
        // carry an entity.
        super.onItemClick();

        MsgAttachment attachment = message.getAttachment();
        if (!(attachment != null && attachment instanceof OrderAttachment)) {
            return;
        }

        OrderAttachment orderAttachment = (OrderAttachment) attachment;
        OrderEntity orderEntity = orderAttachment.getOrderEntity();
        if (orderEntity == null) {
            return;
        }

        // The flag is set on the attachment's entity before the message goes to
        // updateIMMessageStatus, so the message handed over carries it. refreshCurrentItem then
        // rebinds, and the greyed branch of bindContentView applies. Later taps skip this block.
        if (!orderEntity.isClicked()) {
            // 修改已读状态
            orderEntity.setClicked(true);
            NIMClient.getService(MsgService.class).updateIMMessageStatus(message);
            refreshCurrentItem();
        }

        OrderDetailEntity order = orderEntity.getOrder();
        // Marking the notification read and opening the detail screen both need the order id.
        // Without an order detail, a tap only changes the clicked state.
        if (order != null) {
            CCBNotificationHelper.markOrderRead(order.getId());

            OrderDetailActivity.startForNtf(context, order.getId());
        }
    }

    /**
     * Outgoing bubbles of this type use the white selector background.
     */
    @Override
    protected int rightBackground() {
        return R.drawable.nim_message_item_right_white_selector;
    }
}
