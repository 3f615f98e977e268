/*
 * Shows a shared item either as a business card or as a share preview, and routes taps to in-app
 * detail screens or a browser. bindContentView reads the CcbShareEntity from the ShareAttachment.
 * It picks the card layout when the entity's from value equals the member column type string and
 * the share layout otherwise, then sets up a footer with icon and source. onItemClick parses the
 * entity's link URL and opens the matching screen by section and numeric id, falling back to
 * BrowserActivity for links it does not recognise.
 */
package com.norrilor.ccb.ui.im.session.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norrilor.ccb.R;
import com.norrilor.ccb.data.bean.CcbShareEntity;
import com.norrilor.ccb.data.enum_type.ColumnTypeEnum;
import com.norrilor.ccb.glide.ImageLoader;
import com.norrilor.ccb.ui.common.BrowserActivity;
import com.norrilor.ccb.ui.commonweal.detail.display.CommonwealDetailActivity;
import com.norrilor.ccb.ui.home_detail.article_detail.detail.InformationDetailActivity;
import com.norrilor.ccb.ui.home_detail.goods_detail.GoodsDetailActivity;
import com.norrilor.ccb.ui.home_detail.street_detail.shop_detail.ShoppingDetailActivity;
import com.norrilor.ccb.ui.im.session.attachment.OrderAttachment;
import com.norrilor.ccb.ui.im.session.attachment.ShareAttachment;
import com.norrilor.ccb.ui.details.dynamic.DynamicDetailActivity;
import com.norrilor.ccb.ui.helpservice.details.service.ServiceDetailActivity;
import com.norrilor.ccb.ui.personal.detail.user.home.PersonalDetailActivity;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 分享或名片
 */
public class MsgViewHolderShare extends MsgViewHolderBase {

    /**
     * View references for both layouts, assigned by inflateContentView before bindContentView uses
     * them.
     */
    TextView titleTv;
    TextView contentTv;
    ImageView imgIv;
    View dividerLine;
    ImageView iconIv;
    TextView fromTv;
    LinearLayout shareLay;
    LinearLayout businessCardLay;
    TextView nameTv;
    ImageView headIv;
    TextView signatureTv;

    public MsgViewHolderShare(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void bindContentView() {
        // A non-share attachment or a missing entity returns before any view is changed.
        MsgAttachment attachment = message.getAttachment();
        if (!(attachment != null && attachment instanceof ShareAttachment)) {
            return;
        }

        ShareAttachment shareAttachment = (ShareAttachment) attachment;
        if (shareAttachment == null) {
            return;
        }
        CcbShareEntity ccbShareEntity = shareAttachment.getShareEntity();
        if (ccbShareEntity == null) {
            return;
        }

        String from = ccbShareEntity.getFrom();
        // 名片逻辑
        if (!TextUtils.isEmpty(from) && from.equals(ColumnTypeEnum.MEMBER.getTypeStr())) {
            businessCardLay.setVisibility(View.VISIBLE);
            shareLay.setVisibility(View.GONE);
            titleTv.setVisibility(View.GONE);
            nameTv.setText(ccbShareEntity.getTitle());
            signatureTv.setText(ccbShareEntity.getContent());
            // The avatar is hidden when there is no URL, so a recycled holder does not keep the
            // previous message's picture.
            if (!TextUtils.isEmpty(ccbShareEntity.getImgUrl())) {
                headIv.setVisibility(View.VISIBLE);
                ImageLoader.loadSmallImage(context, ccbShareEntity.getImgUrl(), headIv);
            } else {
                headIv.setVisibility(View.GONE);
            }
        }
        // 分享部分逻辑
        else {
            // Each layout's visibility is set in both branches, so a recycled holder switching
            // between card and share leaves no stale layout showing.
            titleTv.setVisibility(View.VISIBLE);
            businessCardLay.setVisibility(View.GONE);
            shareLay.setVisibility(View.VISIBLE);

            titleTv.setText(ccbShareEntity.getTitle());
            contentTv.setText(ccbShareEntity.getContent());
            if (!TextUtils.isEmpty(ccbShareEntity.getImgUrl())) {
                imgIv.setVisibility(View.VISIBLE);
                ImageLoader.loadSmallImage(context, ccbShareEntity.getImgUrl(), imgIv);
            } else {
                imgIv.setVisibility(View.GONE);
            }
        }
        String icon = ccbShareEntity.getIcon();
        // The footer disappears only when both icon and source are empty. Otherwise the divider
        // shows, and the icon and the source are each shown or hidden on their own. For a member
        // card the source is non-empty, so the footer always shows there.
        if (TextUtils.isEmpty(icon) && TextUtils.isEmpty(from)) {
            dividerLine.setVisibility(View.GONE);
            iconIv.setVisibility(View.GONE);
            fromTv.setVisibility(View.GONE);
        } else {
            dividerLine.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(icon)) {
                iconIv.setVisibility(View.VISIBLE);
                // The footer icon uses loadImage, while the content images use loadSmallImage.
                ImageLoader.loadImage(context, icon, iconIv);
            } else {
                iconIv.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(from)) {
                fromTv.setVisibility(View.VISIBLE);
                fromTv.setText(from);
            } else {
                fromTv.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected int getContentResId() {
        return R.layout.ccb_msg_item_share;
    }

    @Override
    protected void inflateContentView() {
        titleTv = (TextView) findViewById(R.id.title_tv);
        contentTv = (TextView) findViewById(R.id.content_tv);
        imgIv = (ImageView) findViewById(R.id.img_iv);
        dividerLine = findViewById(R.id.divider_line);
        iconIv = (ImageView) findViewById(R.id.icon_iv);
        fromTv = (TextView) findViewById(R.id.from_tv);
        shareLay = (LinearLayout) findViewById(R.id.share_lay);
        businessCardLay = (LinearLayout) findViewById(R.id.business_card_lay);
        nameTv = (TextView) findViewById(R.id.name_tv);
        headIv = (ImageView) findViewById(R.id.head_iv);
        signatureTv = (TextView) findViewById(R.id.signature_tv);
    }

    @Override
    protected void onItemClick() {
        // No base click handling is invoked here. A tap does nothing unless there is a share
        // entity with a non-empty link.
        MsgAttachment attachment = message.getAttachment();
        if (!(attachment != null && attachment instanceof ShareAttachment)) {
            return;
        }

        ShareAttachment shareAttachment = (ShareAttachment) attachment;
        if (shareAttachment == null) {
            return;
        }

        CcbShareEntity ccbShareEntity = shareAttachment.getShareEntity();
        if (ccbShareEntity == null) {
            return;
        }

        String linkUrl = ccbShareEntity.getLinkUrl();
        if (TextUtils.isEmpty(linkUrl)) {
            return;
        }

        long id;
        //对整体做匹配 在小写
        String lowerUrl = linkUrl.toLowerCase();
        // find() accepts the pattern anywhere in the link, so text around it does not prevent a
        // match. The groups are host prefix, section, action and digits. For example, a path of
        // /product/details/123.html on the matched host gives section product, action details and
        // id 123.
        Matcher matcher = Pattern.compile("https?://(www|wap)\\.mall\\.example/([a-z]+)/([a-z]+)/([0-9]+)\\.html").matcher(lowerUrl);
        if (matcher.find()) {
            String section = matcher.group(2);
            String action = matcher.group(3);
            String idText = matcher.group(4);
            id = Long.parseLong(idText);
            // A known section with an action other than details opens nothing and does not fall
            // back to the browser. Only an unknown section or no match at all reaches
            // BrowserActivity.
            if ("street".equals(section)) {
                if ("details".equals(action)) {
                    ShoppingDetailActivity.start(context, id);
                }
            } else if ("product".equals(section)) {
                if ("details".equals(action)) {
                    // product and simpleproduct both open GoodsDetailActivity and differ only in
                    // the boolean passed, true versus false.
                    GoodsDetailActivity.start(context, id, true);
                }
            } else if ("simpleproduct".equals(section)) {
                if ("details".equals(action)) {
                    GoodsDetailActivity.start(context, id, false);
                }
            } else if ("helpservice".equals(section)) {
                if ("details".equals(action)) {
                    ServiceDetailActivity.start(context, id);
                }
            } else if ("moments".equals(section)) {
                if ("details".equals(action)) {
                    DynamicDetailActivity.start(context, id);
                }
            } else if ("member".equals(section)) {
                if ("details".equals(action)) {
                    PersonalDetailActivity.startFromCCB(context, id);
                }
            } else if ("article".equals(section)) {
                if ("details".equals(action)) {
                    InformationDetailActivity.start(context, id);
                }
            } else if ("charitableproject".equals(section)) {
                if ("details".equals(action)) {
                    CommonwealDetailActivity.start(context, id);
                }
            } else {
                BrowserActivity.start(context, linkUrl);
            }
        } else {
            BrowserActivity.start(context, linkUrl);
        }
    }

    /**
     * Outgoing share bubbles use the same white selector background as order cards.
     */
    @Override
    protected int rightBackground() {
        return R.drawable.nim_message_item_right_white_selector;
    }
}
