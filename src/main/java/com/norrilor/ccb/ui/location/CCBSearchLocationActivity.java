/*
 * Lets the user type a place name and pick one of the AMap input tips, returning the chosen Tip to
 * the calling activity. A caller launches it through startForResult with a city, which onCreate
 * stores and every query then carries. Each text change starts an asynchronous Inputtips request
 * with this activity as listener, and onGetInputtips filters the response and feeds it to a lazily
 * built TipAdapter. Tapping a row hides the keyboard, puts the Tip under RESULT_DATA with
 * RESULT_OK and finishes.
 */
package com.norrilor.ccb.ui.location;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norrilor.ccb.R;
import com.norrilor.ccb.base.BaseActivity;
import com.netease.nim.uikit.common.ui.widget.ClearableEditTextWithIcon;
import com.netease.nim.uikit.common.util.statusbar.StatusBarFontHelper;

import java.util.ArrayList;
import java.util.List;

public class CCBSearchLocationActivity extends BaseActivity implements TextWatcher, TextView.OnEditorActionListener, Inputtips.InputtipsListener {

    @BindView(R.id.toolbar_search_et)
    ClearableEditTextWithIcon toolbarSearchEt;
    @BindView(R.id.input_tips_rv)
    RecyclerView inputTipsRv;

    /**
     * Read from the "extra_data" extra in onCreate and passed as the city of every tips query; it
     * is null when the activity was started without that extra.
     */
    private String city;
    /**
     * Stays null until the first successful tips response, which builds it together with the empty
     * view and the click handler.
     */
    private TipAdapter tipAdapter;
    /**
     * Intent extra key under which the selected Tip is handed back in onActivityResult.
     */
    public static final String RESULT_DATA = "result_data";

    private void initViews() {
        toolbarSearchEt.addTextChangedListener(this);
        toolbarSearchEt.setOnEditorActionListener(this);
        inputTipsRv.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * The result comes back to the given activity's onActivityResult with reqCode; the city
     * travels under "extra_data", the key onCreate reads.
     */
    public static void startForResult(Activity activity, String city, int reqCode) {
        Intent intent = new Intent(activity, CCBSearchLocationActivity.class);
        intent.putExtra("extra_data", city);
        activity.startActivityForResult(intent, reqCode);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Trimmed so that leading or trailing spaces do not change the query. Every change,
        // including clearing the field, starts its own request, and whichever response is handled
        // last decides what the list shows.
        String newText = s.toString().trim();
        InputtipsQuery inputTipQuery = new InputtipsQuery(newText, city);
        Inputtips inputTips = new Inputtips(this, inputTipQuery);
        inputTips.setInputtipsListener(this);
        // The response arrives later in onGetInputtips.
        inputTips.requestInputtipsAsyn();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_ccb_search_location);
        ButterKnife.bind(this);
        StatusBarFontHelper.setStatusBarMode(this, true);
        setToolBar(R.id.toolbar, R.string.search, 0);
        setToolbarNavigation(R.drawable.nim_actionbar_dark_back_icon, null);
        setToolbarBackgroundColor(R.color.white);
        setToolbarTitleColor(R.color.black_28);
        city = getIntent().getStringExtra("extra_data");
        initViews();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the DONE action hides the keyboard; returning false still lets the editor run its
        // default handling for every action.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            toggleKeyboard(false);
        }

        return false;
    }

    @Override
    public void onGetInputtips(List<Tip> list, int rCode) {
        // Any other result code is dropped, so the list keeps showing the previous results.
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {// 正确返回
            List<Tip> listString = new ArrayList<>();
            if (list != null) {
                for (Tip tip : list) {
                    // Tips without a point are left out, so every row the user can pick carries
                    // coordinates.
                    if (tip.getPoint() != null) {
                        listString.add(tip);
                    }
                }
            }
            // The first successful response wires up the adapter, its empty-state view and the
            // click handler; later responses only replace the data.
            if (tipAdapter == null) {
                tipAdapter = new TipAdapter(listString);
                View emptyView = getLayoutInflater().inflate(R.layout.cm_empty, null);
                ((TextView) emptyView.findViewById(R.id.empty_msg_tv)).setText(R.string.inptttips_empty);
                inputTipsRv.setAdapter(tipAdapter);
                tipAdapter.setEmptyView(emptyView);
                tipAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        toggleKeyboard(false);
                        Intent intent = new Intent();
                        // The position indexes the filtered list currently shown, so the returned
                        // Tip always has a point.
                        intent.putExtra(RESULT_DATA, tipAdapter.getItem(position));
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }
                });
            } else {
                tipAdapter.setNewData(listString);
            }
        }

    }

    /**
     * Binds each Tip to a loc_poi_items row: the name goes in the title, the address in the
     * subtitle, and the check icon is hidden.
     */
    class TipAdapter extends BaseQuickAdapter<Tip, BaseViewHolder> {
        public TipAdapter(@Nullable List<Tip> data) {
            super(R.layout.loc_poi_items, data);
        }

        protected void fillTip(BaseViewHolder helper, Tip tip) {
            helper.setText(R.id.poi_title_tv, tip.getName());
            helper.setText(R.id.poi_sub_title_tv, tip.getAddress());
            // With false, the BaseQuickAdapter helper sets the view to GONE, so search results
            // never show a selection mark.
            helper.setGone(R.id.poi_ck_iv, false);
        }

        @Override
        protected void convert(BaseViewHolder helper, Tip item) {
            fillTip(helper, item);
        }
    }
}
