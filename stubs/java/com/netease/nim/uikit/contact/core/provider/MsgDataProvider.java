// Stand-in for NetEase IM UIKit's MsgDataProvider: the sessions whose messages hold a search text.
package com.netease.nim.uikit.contact.core.provider;

import android.text.TextUtils;

import com.netease.nim.uikit.contact.core.item.AbsContactItem;
import com.netease.nim.uikit.contact.core.item.MsgItem;
import com.netease.nim.uikit.contact.core.query.TextQuery;
import com.netease.nim.uikit.contact.core.util.ContactHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.search.model.MsgIndexRecord;

import java.util.ArrayList;
import java.util.List;

public class MsgDataProvider {

    /** One row per session with matching messages, newest first; none without a query text. */
    public static List<AbsContactItem> provide(TextQuery query) {
        List<AbsContactItem> items = new ArrayList<>();
        if (query == null || TextUtils.isEmpty(query.text)) {
            return items;
        }
        for (MsgIndexRecord record : NIMClient.getService(MsgService.class).searchAllSessionBlock(query.text, 0)) {
            items.add(new MsgItem(ContactHelper.makeContactFromAccount(record.getMessage().getSessionId()), record));
        }
        return items;
    }
}
