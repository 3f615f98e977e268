// Part of the NetEase IM UIKit stand-in: a message whose kind has no view holder registered, shown as a notice text.
package com.netease.nim.uikit.session.viewholder;

import com.norrilor.ccb.R;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

public class MsgViewHolderUnknown extends MsgViewHolderText {

    public MsgViewHolderUnknown(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected String getDisplayText() {
        return context.getString(R.string.nim_status_bar_unsupported_message);
    }
}
