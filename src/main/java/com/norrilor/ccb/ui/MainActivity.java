package com.norrilor.ccb.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioGroup;

import com.norrilor.ccb.R;
import com.norrilor.ccb.base.BaseActivity;
import com.norrilor.ccb.ui.im.session.SessionHelper;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * Main screen: the tab fragments above a bottom navigation bar. Each tab fragment sets its own
 * toolbar as the action bar, so the theme has none.
 */
public class MainActivity extends BaseActivity implements FragmentClickListener {

    private RadioGroup navGroup;

    public static void start(Context context) {
        start(context, null);
    }

    /**
     * The extras of data are handed on: a NIM notification's message opens its chat, and
     * extra_target_nav "target_nav_home" shows the home tab. An existing main screen is brought
     * to the front and gets them in onNewIntent.
     */
    public static void start(Context context, Intent data) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (data != null) {
            intent.putExtras(data);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        navGroup = findView(R.id.main_nav_rg);
        navGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                showPage(newTab(checkedId));
            }
        });
        if (savedInstanceState == null) {
            navGroup.check(R.id.main_nav_home_rb);
        }
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        if ("target_nav_home".equals(intent.getStringExtra("extra_target_nav"))) {
            if (navGroup.getCheckedRadioButtonId() == R.id.main_nav_home_rb) {
                showPage(newTab(R.id.main_nav_home_rb));
            } else {
                navGroup.check(R.id.main_nav_home_rb);
            }
        }
        IMMessage message = (IMMessage) intent.getSerializableExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT");
        if (message != null) {
            switch (message.getSessionType()) {
                case P2P:
                    SessionHelper.startP2PSession(this, message.getSessionId());
                    break;
                case Team:
                    SessionHelper.startTeamSession(this, message.getSessionId());
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The fragment of a navigation tab; null for a tab whose area is not in the build yet
     * (README).
     */
    private Fragment newTab(int navId) {
        return null;
    }

    private void showPage(Fragment page) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Fragment current = getSupportFragmentManager().findFragmentById(R.id.main_container_fl);
        if (page != null) {
            transaction.replace(R.id.main_container_fl, page);
        } else if (current != null) {
            transaction.remove(current);
        }
        transaction.commit();
    }

    @Override
    public void onFragmentViewClicked(View view) {
    }
}
