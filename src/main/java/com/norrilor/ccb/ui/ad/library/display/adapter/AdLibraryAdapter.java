/*
 * Binds one ad record to a library list row: its title, creation time, an image sized to the ad
 * type's aspect ratio, and a status line with at most one action button chosen by audit and
 * payment state. Each bind first hides the reason fields and all three buttons, then shows only
 * what the state needs. This way a recycled row never keeps an earlier row's buttons.
 */
package com.norrilor.ccb.ui.ad.library.display.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norrilor.ccb.R;
import com.norrilor.ccb.data.db.AdvertisementBean;
import com.norrilor.ccb.data.enum_type.AdTypeEnum;
import com.norrilor.ccb.data.enum_type.AuditStateEnum;
import com.norrilor.ccb.data.enum_type.PayStateEnum;
import com.norrilor.ccb.glide.ImageLoader;
import com.norrilor.ccb.util.TimeUtils;
import com.norrilor.ccb.view.RatioImageView;

import java.util.List;

public class AdLibraryAdapter extends BaseQuickAdapter<AdvertisementBean, BaseViewHolder> {

    public AdLibraryAdapter(List<AdvertisementBean> data) {
        super(R.layout.item_ad_library, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AdvertisementBean item) {
        convertAd(helper,item);
    }

    protected void convertAd(BaseViewHolder helper, AdvertisementBean item) {
        helper.setText(R.id.ad_title_tv, item.getTitle());
        helper.setText(R.id.ad_date_tv, TimeUtils.formatDateTimeSeconds(item.getCreationDate()));
        // The audit state from getStatue picks the branch below. A state other than REJECT,
        // AUDITED or UNAUDITED sets no status text and shows no button.
        AuditStateEnum auditState = AuditStateEnum.stateOfValue(item.getStatue());
        PayStateEnum payState = PayStateEnum.stateOfValue(item.getPayStatue());
        RatioImageView adPictureRiv = helper.getView(R.id.ad_picture_riv);
        AdTypeEnum adTypeEnum = AdTypeEnum.typeofId(item.getAdCategoryId());
        adPictureRiv.setAspectRatio(adTypeEnum.getWidth(), adTypeEnum.getHeight());
        ImageLoader.loadAdImage(mContext,item.getImgUrl(),adPictureRiv,adTypeEnum);
        helper.setGone(R.id.failed_reason_title_tv, false);
        helper.setGone(R.id.failed_reason_content_tv, false);
        helper.setGone(R.id.ad_immediate_delivery_tv, false);
        helper.setGone(R.id.ad_re_edit_tv, false);
        helper.setGone(R.id.ad_immediate_audit_tv, false);
        // Clicks on all three buttons are registered on every bind; only the visible one can be
        // tapped, and the adapter's child-click listener tells them apart by view id.
        helper.addOnClickListener(R.id.ad_immediate_delivery_tv);
        helper.addOnClickListener(R.id.ad_re_edit_tv);
        helper.addOnClickListener(R.id.ad_immediate_audit_tv);
        //审核不通过
        if (auditState == AuditStateEnum.REJECT) {
            helper.setText(R.id.ad_status_tv, auditState.getResId());
            helper.setGone(R.id.ad_re_edit_tv, true);
            // The reason title and text appear only when the message is non-empty; a null or empty
            // message leaves both hidden.
            if (!TextUtils.isEmpty(item.getMessage())) {
                helper.setGone(R.id.failed_reason_title_tv, true);
                helper.setGone(R.id.failed_reason_content_tv, true);
                helper.setText(R.id.failed_reason_content_tv, item.getMessage());
            }
        }
        //审核通过
        else if (auditState == AuditStateEnum.AUDITED) {
            helper.setText(R.id.ad_status_tv, auditState.getResId());
            helper.setGone(R.id.ad_immediate_delivery_tv, true);
        }
        //待审核
        else if (auditState == AuditStateEnum.UNAUDITED) {
            // Compares the raw pay value with PAID. A paid ad that waits for audit shows the
            // auditing text and no button, while an unpaid one shows the state text plus the audit
            // button.
            if (item.getPayStatue() == PayStateEnum.PAID.getValue()) {
                helper.setText(R.id.ad_status_tv, R.string.auditing);
            } else {
                helper.setText(R.id.ad_status_tv, auditState.getResId());
                helper.setGone(R.id.ad_immediate_audit_tv, true);
            }
        }
    }
}
