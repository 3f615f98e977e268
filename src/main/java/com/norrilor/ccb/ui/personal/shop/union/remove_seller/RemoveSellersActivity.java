package com.norrilor.ccb.ui.personal.shop.union.remove_seller;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norrilor.ccb.R;
import com.norrilor.ccb.base.BaseActivity;
import com.norrilor.ccb.base.CCBApplication;
import com.norrilor.ccb.data.bean.SellerEntity;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.ui.personal.shop.union.remove_seller.adapter.SellerAdapter;
import com.norrilor.ccb.util.ToastUtils;
import com.netease.nim.uikit.common.util.statusbar.StatusBarFontHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 移出卖家: the alliance's sellers (extra_seller_entity_list) with a check box each; confirming
 * removes the checked ones from the alliance (extra_alliance_id). The caller gets RESULT_OK.
 */
public class RemoveSellersActivity extends BaseActivity implements RemoveSellerContract.View {

    RemoveSellerPresenter presenter;

    private long allianceId;
    private List<SellerEntity> sellers;
    private final List<Boolean> checkedStates = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_remove_sellers);
        StatusBarFontHelper.setStatusBarMode(this, true);
        setToolBar(R.id.toolbar, R.string.remove_seller, 0);
        setToolbarTitleColor(R.color.black_28);
        setToolbarBackgroundColor(R.color.white);
        setToolbarNavigation(R.drawable.nim_actionbar_dark_back_icon, null);

        allianceId = getIntent().getLongExtra("extra_alliance_id", 0L);
        sellers = (List<SellerEntity>) getIntent().getSerializableExtra("extra_seller_entity_list");
        if (sellers == null) {
            sellers = new ArrayList<>();
        }
        for (int i = 0; i < sellers.size(); i++) {
            checkedStates.add(false);
        }
        RecyclerView recyclerView = findView(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        SellerAdapter adapter = new SellerAdapter(sellers);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                checkedStates.set(position, ((CheckBox) view).isChecked());
            }
        });
        recyclerView.setAdapter(adapter);

        DaggerRemoveSellerComponent.builder()
                .appComponent(CCBApplication.getInstance().getAppComponent())
                .module(new RemoveSellerModule(this))
                .build()
                .inject(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.publish_sure, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_sure) {
            presenter.submit();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Sends the checked sellers' member ids as "[11,35]"; with nothing checked nothing is sent.
     */
    @Override
    public void submitRemoval() {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < checkedStates.size(); i++) {
            if (checkedStates.get(i)) {
                builder.append(builder.length() == 0 ? "[" : ",").append(sellers.get(i).getMemberId());
            }
        }
        if (builder.length() > 0) {
            builder.append("]");
            presenter.removeSeller(allianceId, builder.toString());
        } else {
            ToastUtils.showToastRes(R.string.pls_select_seller);
        }
    }

    @Override
    public boolean isActive() {
        return !isDestroyedCompatible() && !isFinishing();
    }

    @Override
    public void onRemoveSuccess() {
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void setPresenter(RemoveSellerContract.Presenter presenter) {
    }

    @Override
    public void onError(ExceptionHandle.CCBException e) {
        ToastUtils.showToast(e.getMessage());
    }
}
