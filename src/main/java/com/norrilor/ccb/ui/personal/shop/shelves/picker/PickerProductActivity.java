/*
 * Hosts the product picker: a search field in the toolbar and a fragment that lists products. On
 * creation it sets up the layout and toolbar and adds the list fragment if the content frame has
 * none. It then builds the component with that fragment as the view and injects the presenter. A
 * keyboard search sends the typed text to the presenter, which forwards it to the fragment while
 * the fragment is added. The chosen product returns to the caller in the activity result.
 */
package com.norrilor.ccb.ui.personal.shop.shelves.picker;

import android.app.Activity;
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
import com.norrilor.ccb.util.CommonUtils;
import com.netease.nim.uikit.common.ui.widget.ClearableEditTextWithIcon;
import com.netease.nim.uikit.common.util.statusbar.StatusBarFontHelper;
import com.netease.nimlib.sdk.StatusCode;

public class PickerProductActivity extends LoginBaseActivity {

    /**
     * Intent extra key under which the fragment puts the tapped ProductEntity before finishing
     * with RESULT_OK.
     */
    public static final String EXTRA_RESULT_DATA = "extra_result_data";

    @BindView(R.id.toolbar_search_tv)
    ClearableEditTextWithIcon atvPoiSearch;

    /**
     * Set by injection at the end of onCreate; the search listener relies on it being set by then.
     */
    PickerProductPresenter presenter;

    private void initSearchView() {
        atvPoiSearch.setIconResource(R.drawable.ic_search);
        atvPoiSearch.setDeleteImage(R.drawable.nim_grey_delete_icon);

        atvPoiSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed; returning false for other actions leaves
                // them to the default handling.
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Appending an empty string turns the field's CharSequence into the String the
                    // presenter takes.
                    presenter.search(v.getText() + "");
                    toggleKeyboard(false);
                    handled = true;
                }
                return handled;
            }
        });
    }

    public static void start(Activity context) {
        context.startActivity(new Intent(context, PickerProductActivity.class));
    }

    public static void startForResult(Activity context, int requestCode) {
        // Callers using this get RESULT_OK, with the product under EXTRA_RESULT_DATA, when a
        // product is tapped.
        context.startActivityForResult(new Intent(context, PickerProductActivity.class), requestCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_common_search);
        ButterKnife.bind(this);
        StatusBarFontHelper.setStatusBarMode(this, true);
        setToolBar(R.id.toolbar, 0, 0);
        setToolbarNavigation(R.drawable.nim_actionbar_dark_back_icon, null);
        initSearchView();

        PickerProductFragment goodsFragment =
                (PickerProductFragment) getSupportFragmentManager()
                        .findFragmentById(R.id.content_frame);
        // After a recreation the fragment manager restores the fragment, so the existing one is
        // reused and a second copy is not added.
        if (goodsFragment == null) {
            // Create the fragment
            goodsFragment = PickerProductFragment.newInstance();
            CommonUtils.addFragment(getSupportFragmentManager(), goodsFragment, R.id.content_frame);
        }
        // Injection needs the fragment as the view, so it comes after the fragment exists.
        // Building the presenter also hands it to the fragment before the fragment's onResume
        // calls start.
        DaggerPickerComponent.builder()
                .appComponent(CCBApplication.getInstance().getAppComponent())
                .pickerModule(new PickerProductModule(goodsFragment))
                .build()
                .inject(this);
    }

    @Override
    public void onKickOut(StatusCode code) {

    }
}
