package com.norrilor.ccb.ui.ccb.im.sms.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norrilor.ccb.R;
import com.norrilor.ccb.data.db.SmsMsgBean;

import java.util.List;

/**
 * 发出的短信：内容，未发送成功的显示失败标记
 */
public class SmsMessageOutAdapter extends BaseQuickAdapter<SmsMsgBean, BaseViewHolder> {

    public SmsMessageOutAdapter(List<SmsMsgBean> data) {
        super(R.layout.holder_sms_message_out, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SmsMsgBean item) {
        helper.setText(R.id.sms_content_tv, item.getMessage());
        helper.getView(R.id.sms_failed_iv).setVisibility(item.getSuccess() ? View.GONE : View.VISIBLE);
    }
}
