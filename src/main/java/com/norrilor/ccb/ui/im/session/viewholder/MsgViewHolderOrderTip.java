/*
 * Builds the one-line notification text for an order tip message and shows it in a single label.
 * bindContentView picks a sentence from the tip's option type by comparing ImHelper's current
 * account with the member and seller account ids in the OrderTipEntity. handleTextNotification
 * renders the chosen text into the label that inflateContentView looks up.
 */
package com.norrilor.ccb.ui.im.session.viewholder;

import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ImageSpan;
import android.widget.TextView;

import com.norrilor.ccb.R;
import com.norrilor.ccb.data.bean.OrderTipEntity;
import com.norrilor.ccb.ui.im.ImHelper;
import com.norrilor.ccb.ui.im.session.attachment.OrderTipAttachment;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.session.emoji.MoonUtil;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;

/**
 * 控件绑定 订单通知消息ViewHolder
 */
public class MsgViewHolderOrderTip extends MsgViewHolderBase {

    protected TextView notificationTextView;

    public MsgViewHolderOrderTip(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void bindContentView() {
        // This placeholder is shown when no branch below replaces it. That covers no order tip
        // attachment, no entity, no logged-in account, an option type other than 4, 6 or 7, and an
        // account that matches neither the member nor the seller.
        String content = "未知通知提醒";

        if (message.getAttachment() == null || !(message.getAttachment() instanceof OrderTipAttachment)) {
            handleTextNotification(content);
            return;
        }

        OrderTipAttachment attachment = (OrderTipAttachment) message.getAttachment();
        OrderTipEntity orderTipEntity = attachment.getOrderTipEntity();
        // An empty account is rejected here because every branch below calls equals on it.
        if (orderTipEntity == null || TextUtils.isEmpty(ImHelper.getAccount())) {
            handleTextNotification(content);
            return;
        }

        // For types 4 and 6 only the viewer's role matters. For example, with type 6 and the
        // account equal to the member id, order 123 reads 订单123确认收货成功.
        if (orderTipEntity.getOptionType() == 4) {
            if (ImHelper.getAccount().equals(orderTipEntity.getMemberAccid())) {
                // 当前用户是买家
                content = "订单" + orderTipEntity.getOrderId() + "已被商家接受";
            } else if (ImHelper.getAccount().equals(orderTipEntity.getSellerAccid())) {
                // 当前用户是卖家
                content = "订单" + orderTipEntity.getOrderId() + "已接单成功";
            }
        } else if (orderTipEntity.getOptionType() == 6) {
            if (ImHelper.getAccount().equals(orderTipEntity.getMemberAccid())) {
                // 当前用户是买家
                content = "订单" + orderTipEntity.getOrderId() + "确认收货成功";
            } else if (ImHelper.getAccount().equals(orderTipEntity.getSellerAccid())) {
                // 当前用户是卖家
                content = "订单" + orderTipEntity.getOrderId() + "买家已经确认收货";
            }
        } else if (orderTipEntity.getOptionType() == 7) {
            // Type 7 also checks who performed the action. The option account is compared with the
            // member and seller ids, which gives four possible sentences depending on viewer and
            // actor.
            String optionAccid = orderTipEntity.getOptionAccid();
            if (ImHelper.getAccount().equals(orderTipEntity.getMemberAccid())) {
                // 当前用户是买家
                // 发起取消
                if (optionAccid.equals(orderTipEntity.getMemberAccid())) {
                    content = "订单" + orderTipEntity.getOrderId() + "取消成功";
                }
                // 被拒绝
                else if (optionAccid.equals(orderTipEntity.getSellerAccid())) {
                    content = "订单" + orderTipEntity.getOrderId() + "被商家拒绝";
                }
            } else if (ImHelper.getAccount().equals(orderTipEntity.getSellerAccid())) {
                // 当前用户是卖家
                // 被取消
                if (optionAccid.equals(orderTipEntity.getMemberAccid())) {
                    content = "订单" + orderTipEntity.getOrderId() + "已被用户取消";
                }
                // 拒绝成功
                else if (optionAccid.equals(orderTipEntity.getSellerAccid())) {
                    content = "订单" + orderTipEntity.getOrderId() + "已成功拒绝";
                }
            }
        }
        handleTextNotification(content);
    }

    @Override
    protected int getContentResId() {
        return R.layout.ccb_msg_item_order_tip;
    }

    @Override
    protected void inflateContentView() {
        notificationTextView = (TextView) view.findViewById(R.id.message_item_notification_label);
    }

    /**
     * Returns true for the base class's middle-item check.
     */
    @Override
    protected boolean isMiddleItem() {
        return true;
    }

    /**
     * MoonUtil turns emoji and anchor tags in the text into spans on the label. LinkMovementMethod
     * is what makes those link spans respond to taps.
     */
    private void handleTextNotification(String text) {
        MoonUtil.identifyFaceExpressionAndATags(context, notificationTextView, text, ImageSpan.ALIGN_BOTTOM);
        notificationTextView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
