package com.norrilor.ccb.ui.im.session.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.norrilor.ccb.R;
import com.norrilor.ccb.base.BaseActivity;
import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索到的一条消息所在会话的聊天记录，定位到这条消息。
 */
public class DisplayMessageActivity extends BaseActivity {

    private static final String EXTRA_ANCHOR = "anchor";
    private static final int MESSAGE_LIMIT = 100;

    public static void start(Context context, IMMessage anchor) {
        Intent intent = new Intent(context, DisplayMessageActivity.class);
        intent.putExtra(EXTRA_ANCHOR, anchor);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_display_message);
        setToolBar(R.id.toolbar, R.string.display_message_title, 0);
        setToolbarNavigation(R.drawable.nim_actionbar_dark_back_icon, null);

        final IMMessage anchor = (IMMessage) getIntent().getSerializableExtra(EXTRA_ANCHOR);
        NIMClient.getService(MsgService.class)
                .queryMessageListEx(anchor, QueryDirectionEnum.QUERY_NEW, MESSAGE_LIMIT, true)
                .setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
                    @Override
                    public void onResult(int code, List<IMMessage> messages, Throwable exception) {
                        List<IMMessage> result = new ArrayList<>();
                        result.add(anchor);
                        if (messages != null) {
                            result.addAll(messages);
                        }
                        showMessages(result);
                    }
                });
    }

    /** messages starts with the anchor, so the list opens at it. */
    private void showMessages(List<IMMessage> messages) {
        List<String> lines = new ArrayList<>();
        for (IMMessage message : messages) {
            lines.add(NimUserInfoCache.getInstance().getUserDisplayName(message.getFromAccount()) + "  "
                    + TimeUtil.getTimeShowString(message.getTime(), false) + "\n" + message.getContent());
        }
        ListView listView = (ListView) findViewById(R.id.message_list);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, lines));
    }
}
