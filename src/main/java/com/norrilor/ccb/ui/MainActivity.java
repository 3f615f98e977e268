package com.norrilor.ccb.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.norrilor.ccb.R;
import com.norrilor.ccb.base.BaseActivity;
import com.norrilor.ccb.ui.contacts.ContactsListFragment;
import com.norrilor.ccb.ui.discover.goshopping.GoShoppingFragment;
import com.norrilor.ccb.ui.home.dynamic.DynamicFragment;
import com.norrilor.ccb.ui.home2.CcbHomeFragment;
import com.norrilor.ccb.ui.im.ImHelper;
import com.norrilor.ccb.ui.im.main.unread.UnreadEvent;
import com.norrilor.ccb.ui.im.main.unread.UnreadManager;
import com.norrilor.ccb.ui.im.session.SessionHelper;
import com.norrilor.ccb.ui.location.CCBLocationActivity;
import com.norrilor.ccb.ui.location.PoiInfo;
import com.norrilor.ccb.ui.location.PoiSelectListener;
import com.norrilor.ccb.ui.msg.MessageFragment;
import com.norrilor.ccb.ui.personal.PersonalFragment;
import com.norrilor.ccb.ui.scan.QRScanActivity;
import com.norrilor.ccb.ui.service.ServiceFragment;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * Main screen: the tab fragments above a bottom navigation bar. Each tab fragment sets its own
 * toolbar as the action bar, so the theme has none. The home tab's shortcuts open their pages
 * over it (go shopping, food, nearby moments, help services); back returns to home.
 */
public class MainActivity extends BaseActivity implements FragmentClickListener {

    private static final int REQUEST_LOCATION = 1010;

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
                // the page being left is told that navigation begins from it
                if (currentPage() instanceof NavCallback) {
                    ((NavCallback) currentPage()).onBegin();
                }
                showPage(newTab(checkedId));
            }
        });
        if (savedInstanceState == null) {
            navGroup.check(R.id.main_nav_home_rb);
        }
        // the messages page's count of unread chats and notices (type 0) shows on its tab
        final TextView msgUnread = findView(R.id.main_nav_msg_unread_tv);
        // the count already known (chats and notices that came before this screen) shows at once
        msgUnread.setVisibility(UnreadManager.getInstance().getUnreadCount() > 0 ? View.VISIBLE : View.GONE);
        msgUnread.setText(UnreadManager.getInstance().getUnreadCount() + "");
        UnreadManager.getInstance().addListener(new UnreadManager.UnreadListener() {
            @Override
            public void onUnreadNumChanged(UnreadEvent event) {
                if (event.getType() == UnreadEvent.TYPE_SESSION) {
                    msgUnread.setVisibility(event.getCount() > 0 ? View.VISIBLE : View.GONE);
                    msgUnread.setText(event.getCount() + "");
                }
            }
        });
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

    /** The fragment of a navigation tab. */
    private Fragment newTab(int navId) {
        switch (navId) {
            case R.id.main_nav_home_rb:
                return CcbHomeFragment.newInstance();
            case R.id.main_nav_msg_rb:
                return MessageFragment.newInstance();
            case R.id.main_nav_contacts_rb:
                return ContactsListFragment.newInstance();
            case R.id.main_nav_personal_rb:
                return PersonalFragment.newInstance();
            default:
                return null;
        }
    }

    private Fragment currentPage() {
        return getSupportFragmentManager().findFragmentById(R.id.main_container_fl);
    }

    /** A home shortcut's page, over the home page until back. */
    private void showShortcut(Fragment page) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.main_container_fl, page)
                .addToBackStack(null)
                .commit();
    }

    private void showPage(Fragment page) {
        getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Fragment current = currentPage();
        if (page != null) {
            transaction.replace(R.id.main_container_fl, page);
        } else if (current != null) {
            transaction.remove(current);
        }
        transaction.commit();
    }

    @Override
    public void onFragmentViewClicked(View view) {
        switch (view.getId()) {
            case R.id.delicious_food_ll:
                showShortcut(GoShoppingFragment.newInstance(true));
                break;
            case R.id.go_shopping_ll:
                showShortcut(GoShoppingFragment.newInstance(false));
                break;
            case R.id.nearby_dynamic_ll:
                showShortcut(DynamicFragment.newInstance());
                break;
            case R.id.recent_help_ll:
                showShortcut(ServiceFragment.newInstance());
                break;
            case R.id.toolbar_back_iv:
                onBackPressed();
                break;
            case R.id.toolbar_scan_iv:
                QRScanActivity.start(this);
                break;
            case R.id.toolbar_location_tv:
                CCBLocationActivity.startForResult(this, REQUEST_LOCATION);
                break;
            default:
                break;
        }
    }

    /**
     * A picked place becomes the app's location and is handed to the page; other results go to
     * the page that asked for them (a share from the moments feed).
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_LOCATION) {
            if (resultCode == RESULT_OK && data != null) {
                PoiInfo info = (PoiInfo) data.getSerializableExtra(CCBLocationActivity.ARG_LOCATION);
                ImHelper.setLocation(info);
                if (currentPage() instanceof PoiSelectListener) {
                    ((PoiSelectListener) currentPage()).onPoiSelected(info);
                }
            }
        } else if (currentPage() instanceof ActivityResultCallback) {
            ((ActivityResultCallback) currentPage()).onResult(requestCode, resultCode, data);
        }
    }
}
