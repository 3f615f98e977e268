package com.norrilor.ccb.ui.personal.shop.custom_service.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norrilor.ccb.R;
import com.norrilor.ccb.base.BaseActivity;
import com.norrilor.ccb.base.CCBApplication;
import com.norrilor.ccb.data.bean.BaseBean;
import com.norrilor.ccb.data.bean.ConsultEntity;
import com.norrilor.ccb.http.CCBCode;
import com.norrilor.ccb.ui.im.ImHelper;
import com.norrilor.ccb.ui.personal.shop.custom_service.add.AddCustomersActivity;
import com.norrilor.ccb.ui.personal.shop.custom_service.edit.EditCustomServiceActivity;
import com.norrilor.ccb.ui.personal.shop.custom_service.home.consult.ConsultAdapter;
import com.norrilor.ccb.util.ToastUtils;
import com.netease.nim.uikit.common.util.statusbar.StatusBarFontHelper;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

/**
 * @desc 店铺客服: the shop's customer service staff. A row opens its settings, the menu adds
 * someone (whose settings open from the add screen, which closes); the list is loaded each time
 * the screen shows.
 */
public class CustomServiceActivity extends BaseActivity {

    private static final int REQUEST_ADD = 1;
    private static final int REQUEST_EDIT = 2;

    private final List<ConsultEntity> consults = new ArrayList<>();
    private final CompositeDisposable disposables = new CompositeDisposable();
    private ConsultAdapter adapter;
    private TextView emptyTv;

    public static void start(Context context) {
        context.startActivity(new Intent(context, CustomServiceActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_custom_service);
        StatusBarFontHelper.setStatusBarMode(this, true);
        setToolBar(R.id.toolbar, R.string.custom_service, 0);
        setToolbarTitleColor(R.color.black_28);
        setToolbarBackgroundColor(R.color.white);
        setToolbarNavigation(R.drawable.nim_actionbar_dark_back_icon, null);

        emptyTv = findView(R.id.empty_msg_tv);
        RecyclerView recyclerView = findView(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ConsultAdapter(consults);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                EditCustomServiceActivity.startForResult(CustomServiceActivity.this, consults.get(position),
                        true, REQUEST_EDIT);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadCustomers();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        disposables.clear();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.custom_service_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_add) {
            AddCustomersActivity.startForResult(this, REQUEST_ADD);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The shop's id is its owner's member id.
     */
    private void loadCustomers() {
        disposables.add(CCBApplication.getInstance().getAppComponent().streetService()
                .getCustomerList(ImHelper.getMemberId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<List<ConsultEntity>>>() {
                    @Override
                    public void onNext(BaseBean<List<ConsultEntity>> result) {
                        if (result.getCode() == CCBCode.CCB_SUCCESS) {
                            consults.clear();
                            if (result.getData() != null) {
                                consults.addAll(result.getData());
                            }
                            adapter.notifyDataSetChanged();
                            emptyTv.setVisibility(consults.isEmpty() ? View.VISIBLE : View.GONE);
                        } else {
                            ToastUtils.showBeanError(result, false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showThrowable(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }
}
