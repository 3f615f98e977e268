/*
 * Lists the other clients on which the current account is online. startActivity copies the client
 * list into an ArrayList extra, and onCreate reads it back. Each client type is turned into a
 * label string, and the labels are shown in a simple ListView; empty_tv is shown when there are
 * none.
 */
package com.norrilor.ccb.ui.im.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.norrilor.ccb.R;
import com.norrilor.ccb.base.BaseActivity;
import com.netease.nimlib.sdk.auth.OnlineClient;

import java.util.ArrayList;
import java.util.List;

/**
 * 当前账号在其他设备（手机、电脑、网页）上的登录情况。
 */
public class MultiportActivity extends BaseActivity {

    /**
     * Key shared by startActivity and onCreate for the client list.
     */
    private static final String EXTRA_CLIENTS = "extra_online_clients";

    public static void startActivity(Context context, List<OnlineClient> onlineClients) {
        Intent intent = new Intent(context, MultiportActivity.class);
        // Copied into an ArrayList, which is Serializable, whatever kind of List the caller
        // passed.
        intent.putExtra(EXTRA_CLIENTS, new ArrayList<>(onlineClients));
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_multiport);
        setToolBar(R.id.toolbar, R.string.multiport_title, 0);
        setToolbarNavigation(R.drawable.nim_actionbar_dark_back_icon, null);

        @SuppressWarnings("unchecked")
        List<OnlineClient> clients = (List<OnlineClient>) getIntent().getSerializableExtra(EXTRA_CLIENTS);
        List<String> names = new ArrayList<>();
        if (clients != null) {
            for (OnlineClient client : clients) {
                names.add(getString(clientName(client.getClientType())));
            }
        }
        ListView listView = (ListView) findViewById(R.id.client_list);
        // The empty view is shown when names is empty, including when the extra was missing.
        listView.setEmptyView(findViewById(R.id.empty_tv));
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }

    /**
     * Type 4 maps to multiport_client_pc and 16 to multiport_client_web; every other value,
     * including types not listed, maps to multiport_client_mobile.
     */
    private static int clientName(int clientType) {
        switch (clientType) {
            case 4:
                return R.string.multiport_client_pc;
            case 16:
                return R.string.multiport_client_web;
            default:
                return R.string.multiport_client_mobile;
        }
    }
}
