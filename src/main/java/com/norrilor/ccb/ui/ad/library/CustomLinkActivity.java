/*
 * Lets the user type a link and hands it back to the caller as an activity result. The caller
 * opens it with startForResult and a request code. The screen then inflates its layout, binds the
 * text field and styles the toolbar. Tapping the complete menu item with non-empty text returns
 * the text under EXTRA_RESULT_DATA with RESULT_OK and closes the screen.
 */
package com.norrilor.ccb.ui.ad.library;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norrilor.ccb.R;
import com.norrilor.ccb.base.BaseActivity;
import com.netease.nim.uikit.common.util.statusbar.StatusBarFontHelper;

/**
 * 自定义链接界面
 */
public class CustomLinkActivity extends BaseActivity {
    /**
     * Key under which the caller reads the entered link, as a String, from the result Intent.
     */
    public static final String EXTRA_RESULT_DATA = "extra_result_data";
    public static void startForResult(Activity ctx,int requestCode) {
        ctx.startActivityForResult(new Intent(ctx, CustomLinkActivity.class),requestCode);
    }

    @BindView(R.id.custom_link_et)
    EditText customLinkEt;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_custom_link);
        // Binding must follow setContentView so the lookup can find custom_link_et in the inflated
        // layout.
        ButterKnife.bind(this);

        StatusBarFontHelper.setStatusBarMode(this, true);

        setToolBar(R.id.toolbar, R.string.custom_link, 0);
        setToolbarNavigation(R.drawable.nim_actionbar_dark_back_icon, null);
        setToolbarBackgroundColor(R.color.white);
        setToolbarTitleColor(R.color.black_28);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.cm_complete_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_complete) {
            toggleKeyboard(false);
            // With empty text the tap only hides the keyboard and the screen stays open. Backing
            // out leaves the default canceled result, so the caller never receives RESULT_OK with
            // a blank link.
            if (!TextUtils.isEmpty(customLinkEt.getText())) {
                Intent data = new Intent();
                data.putExtra(EXTRA_RESULT_DATA,customLinkEt.getText().toString());
                setResult(Activity.RESULT_OK,data);
                finish();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }
}
