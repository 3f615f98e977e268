/*
 * Hosts the goods list screen. A toolbar search box sends keywords to the presenter, a
 * GoodsFragment fills the content frame, and a Dagger component built at the end of onCreate wires
 * the presenter from that fragment and an optional shelves id. The options menu toggles between
 * edit and done states: it calls the presenter, flips a flag, and invalidates the menu so
 * onPrepareOptionsMenu shows the matching item. When the screen is started with a non-zero shelves
 * id, the add, edit and done items are all hidden.
 */
package com.norrilor.ccb.ui.personal.shop.goods.display;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norrilor.ccb.R;
import com.norrilor.ccb.base.CCBApplication;
import com.norrilor.ccb.base.LoginBaseActivity;
import com.norrilor.ccb.ui.personal.shop.goods.detail_1.GoodsDetailActivity;
import com.norrilor.ccb.util.CommonUtils;
import com.netease.nim.uikit.common.ui.widget.ClearableEditTextWithIcon;
import com.netease.nim.uikit.common.util.statusbar.StatusBarFontHelper;
import com.netease.nimlib.sdk.StatusCode;

/**
 * 商品类目展示和管理页面
 */
public class GoodsActivity extends LoginBaseActivity {
    @BindView(R.id.toolbar_search_tv)
    ClearableEditTextWithIcon toolbarSearchTv;
    /**
     * Starts true, so the first menu shows Edit and hides Done.
     */
    private boolean completed = true;  // true:完成 false:编辑
    /**
     * Set false only in onCreate for shelves mode, and never set back during the activity's life.
     */
    private boolean showMenu = true;

    /**
     * Used by the search and menu handlers but not assigned in this class; the inject(this) call
     * at the end of onCreate runs before any of those handlers can fire.
     */
    GoodsDisplayPresenter presenter;

    /**
     * 初始化搜索框
     */
    private void initSearchView() {
        toolbarSearchTv.setIconResource(R.drawable.action_bar_search_view_icon);
        toolbarSearchTv.setDeleteImage(R.drawable.nim_grey_delete_icon);
        toolbarSearchTv.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed; returning false for other actions
                // leaves their default handling in place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Concatenating with an empty string turns the CharSequence into a String.
                    presenter.search("" + v.getText());
                    toggleKeyboard(false);
                    return true;
                }
                return false;
            }
        });

        toolbarSearchTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An emptied box searches with an empty keyword right away, so the full list
                // returns without pressing search.
                if (TextUtils.isEmpty(s)) {
                    presenter.search("");
                    toggleKeyboard(false);
                }
            }
        });
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, GoodsActivity.class));
    }

    /**
     * The id travels under the extra_shelves_id key. Passing 0 gives the same result as start(),
     * because onCreate treats 0 as no shelves.
     */
    public static void startForShelves(Context context, int shelvesId) {
        Intent intent = new Intent(context, GoodsActivity.class);
        intent.putExtra("extra_shelves_id", shelvesId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_common_search);
        ButterKnife.bind(this);

        // 设置状态栏字体颜色
        StatusBarFontHelper.setStatusBarMode(this, true);
        setToolBar(R.id.toolbar, 0, 0);
        setToolbarNavigation(R.drawable.nim_actionbar_dark_back_icon, null);

        initSearchView();

        // 从货架进入时不显示菜单
        Integer shelvesId = getIntent().getIntExtra("extra_shelves_id", 0);
        if (shelvesId != 0) {
            showMenu = false;
        }

        // Reuses a fragment the manager already holds, for example after the activity is
        // recreated, and adds a new one only when none exists. This way the module is always given
        // the fragment actually on screen.
        GoodsFragment goodsFragment = (GoodsFragment) getSupportFragmentManager().findFragmentById(R.id.content_frame);
        if (goodsFragment == null) {
            goodsFragment = GoodsFragment.newInstance();
            CommonUtils.addFragment(getSupportFragmentManager(), goodsFragment, R.id.content_frame);
        }

        // Built after the fragment and shelves id are settled, so the module receives the final
        // instances.
        GoodsDisplayComponentImpl.builder()
                .baseComponent(CCBApplication.getInstance().getAppComponent())
                .module(new GoodsDisplayModule(goodsFragment, shelvesId))
                .build()
                .inject(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.shop_goods_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every branch still falls through to super, including the items handled here.
        if (item.getItemId() == R.id.menu_add) {
            // 添加商品
            GoodsDetailActivity.startForAdd(this, true, true);
        } else if (item.getItemId() == R.id.menu_complete) {
            // 完成
            presenter.exitEditMode();
            // The presenter call comes first; invalidateOptionsMenu then makes the system call
            // onPrepareOptionsMenu again, which swaps Edit and Done.
            completed = true;
            invalidateOptionsMenu();
        } else if (item.getItemId() == R.id.menu_edit) {
            // 编辑
            presenter.enterEditMode();
            completed = false;
            invalidateOptionsMenu();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Edit and Done are mutually exclusive through completed. Add stays visible whenever
        // showMenu is true, because only the shelves branch hides it.
        if (showMenu) {
            menu.findItem(R.id.menu_complete).setVisible(!completed);
            menu.findItem(R.id.menu_edit).setVisible(completed);
        } else {
            menu.findItem(R.id.menu_complete).setVisible(false);
            menu.findItem(R.id.menu_edit).setVisible(false);
            menu.findItem(R.id.menu_add).setVisible(false);
        }

        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Left empty, so a kick-out status that reaches this activity causes no action here.
     */
    @Override
    public void onKickOut(StatusCode code) {

    }
}
