package com.norrilor.ccb.ui.ccb.im.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.norrilor.ccb.R;
import com.norrilor.ccb.base.BaseActivity;
import com.norrilor.ccb.ui.im.session.search.DisplayMessageActivity;
import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.search.model.MsgIndexRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个会话中搜到多条消息时：列出这个会话的聊天记录（标题为命中条数），点选一条打开它所在的聊天记录。
 */
public class GlobalSearchDetailActivity2 extends BaseActivity {

    private static final String EXTRA_RECORD = "record";
    private static final int MESSAGE_LIMIT = 100;

    private final List<IMMessage> messages = new ArrayList<>();

    public static void start(Context context, MsgIndexRecord record) {
        Intent intent = new Intent(context, GlobalSearchDetailActivity2.class);
        intent.putExtra(EXTRA_RECORD, record);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_display_message);
        MsgIndexRecord record = (MsgIndexRecord) getIntent().getSerializableExtra(EXTRA_RECORD);
        setToolBar(R.id.toolbar, 0, 0);
        setToolbarTitle(getString(R.string.search_record_count_format, record.getCount()));
        setToolbarNavigation(R.drawable.nim_actionbar_dark_back_icon, null);

        IMMessage latest = record.getMessage();
        NIMClient.getService(MsgService.class)
                .queryMessageList(latest.getSessionId(), latest.getSessionType(), 0, MESSAGE_LIMIT)
                .setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
                    @Override
                    public void onResult(int code, List<IMMessage> result, Throwable exception) {
                        showMessages(result);
                    }
                });
    }

    private void showMessages(List<IMMessage> result) {
        List<String> lines = new ArrayList<>();
        if (result != null) {
            messages.addAll(result);
            for (IMMessage message : result) {
                lines.add(NimUserInfoCache.getInstance().getUserDisplayName(message.getFromAccount()) + "  "
                        + TimeUtil.getTimeShowString(message.getTime(), false) + "\n" + message.getContent());
            }
        }
        ListView listView = (ListView) findViewById(R.id.message_list);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, lines));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DisplayMessageActivity.start(GlobalSearchDetailActivity2.this, messages.get(position));
            }
        });
    }
}
