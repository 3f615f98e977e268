/*
 * Hosts the off-shelves product list. onCreate reads a category and an off-shelves flag from the
 * intent, then attaches a new OffShelvesFragment or reuses the existing one. It sets up the
 * toolbar search box and finally builds the component with a module around the fragment, category
 * and flag, which fills the presenter field. Because injection runs last in onCreate, the
 * presenter stays null until then. The two static starters differ only in the flag they put.
 */
package com.norrilor.ccb.ui.personal.shop.shelves.offshelves;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norrilor.ccb.R;
import com.norrilor.ccb.base.CCBApplication;
import com.norrilor.ccb.base.LoginBaseActivity;
import com.norrilor.ccb.data.bean.CategoryEntity;
import com.norrilor.ccb.util.CommonUtils;
import com.netease.nim.uikit.common.ui.widget.ClearableEditTextWithIcon;
import com.netease.nim.uikit.common.util.statusbar.StatusBarFontHelper;
import com.netease.nimlib.sdk.StatusCode;

import javax.inject.Inject;

public class OffShelvesActivity extends LoginBaseActivity {
    @BindView(R.id.toolbar_search_tv)
    ClearableEditTextWithIcon atvPoiSearch;

    @Inject
    OffShelvesPresenterImpl presenter;

    /**
     * The search box only consumes the keyboard's search action. Other actions return false, so
     * the default editor handling still runs for them.
     */
    private void initSearchView() {
        atvPoiSearch.setIconResource(R.drawable.ic_search);
        atvPoiSearch.setDeleteImage(R.drawable.nim_grey_delete_icon);

        atvPoiSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean ret = false;

                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Concatenating with "" turns the CharSequence from getText() into the String
                    // that search() takes. The keyboard is hidden after the query is sent.
                    presenter.search("" + v.getText());
                    toggleKeyboard(false);
                    ret = true;
                }

                return ret;
            }
        });


    }

    /**
     * Opens the screen in off-shelves mode. The true flag reaches OffShelvesModule as its
     * editable flag.
     */
    public static void startForOffShelves(Context context, CategoryEntity category) {
        Intent intent = new Intent(context, OffShelvesActivity.class);
        intent.putExtra("extra_shelves_id", category);
        intent.putExtra("extra_is_off_shelves", true);

        context.startActivity(intent);
    }

    /**
     * Same extras as startForOffShelves, but extra_is_off_shelves is false, so the module gets
     * false as its flag.
     */
    public static void startForShowShelves(Context context, CategoryEntity category) {
        Intent intent = new Intent(context, OffShelvesActivity.class);
        intent.putExtra("extra_shelves_id", category);
        intent.putExtra("extra_is_off_shelves", false);

        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_off_shelves);

        ButterKnife.bind(this);
        StatusBarFontHelper.setStatusBarMode(this, true);

        CategoryEntity category = (CategoryEntity) getIntent().getSerializableExtra("extra_shelves_id");
        // If the boolean extra is absent it defaults to true, so an intent without it opens in
        // off-shelves mode. A missing category finishes the screen before injection, so presenter
        // is never set.
        boolean isOffShelves = getIntent().getBooleanExtra("extra_is_off_shelves", true);
        if (category == null) {
            finish();
        } else {
            setToolBar(R.id.toolbar, 0, 0);
            setToolbarNavigation(R.drawable.nim_actionbar_dark_back_icon, null);
            setToolbarBackgroundColor(R.color.white);
            setToolbarTitleColor(R.color.black_28);

            // After recreation the fragment manager restores the fragment into off_shelves_frame.
            // Looking it up first avoids adding a second one on top.
            OffShelvesFragment fragment = (OffShelvesFragment) getSupportFragmentManager().findFragmentById(R.id.off_shelves_frame);

            if (fragment == null) {
                fragment = OffShelvesFragment.newInstance();
                CommonUtils.addFragment(getSupportFragmentManager(), fragment, R.id.off_shelves_frame);
            }

            initSearchView();

            // The module wraps whichever fragment instance is in the frame, new or restored, so
            // the presenter talks to the fragment actually on screen.
            DaggerOffShelvesComponent.builder()
                    .setAppComponent(CCBApplication.getInstance().getAppComponent())
                    .setModule(new OffShelvesModule(fragment, category, isOffShelves))
                    .build()
                    .inject(this);
        }
    }

    /**
     * Deliberately empty: this screen takes no action of its own on a kick-out status.
     */
    @Override
    public void onKickOut(StatusCode code) {

    }
}
