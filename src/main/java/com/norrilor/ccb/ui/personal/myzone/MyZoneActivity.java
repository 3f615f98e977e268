/*
 * Shows the "my zone" screen: a white toolbar with a black title over a three-column grid of
 * function items, here a dynamic entry and a favorites entry. A tap is dispatched by comparing the
 * tapped item's name with string resources. Dynamic opens the current member's published moments,
 * and favorites opens CollectionActivity. The information and album branches open the member's
 * published information or the personal detail page when an item with that name is in the list.
 */
package com.norrilor.ccb.ui.personal.myzone;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norrilor.ccb.R;
import com.norrilor.ccb.base.BaseActivity;
import com.norrilor.ccb.data.enum_type.ColumnTypeEnum;
import com.norrilor.ccb.ui.im.ImHelper;
import com.norrilor.ccb.ui.personal.FunctionItem;
import com.norrilor.ccb.ui.personal.adapter.FunctionAdapter;
import com.norrilor.ccb.ui.personal.detail.user.home.PersonalDetailActivity;
import com.norrilor.ccb.ui.personal.detail.user.user_published_list.UserPublishedListActivity;
import com.norrilor.ccb.ui.personal.myzone.collection.CollectionActivity;
import com.netease.nim.uikit.common.util.statusbar.StatusBarFontHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 我的空间
 */
public class MyZoneActivity extends BaseActivity {

    @BindView(R.id.my_zone_rv)
    RecyclerView myZoneRv;
    private FunctionAdapter adapter;

    /**
     * Launches the screen with an explicit intent and no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, MyZoneActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_my_zone);
        ButterKnife.bind(this);
        StatusBarFontHelper.setStatusBarMode(this, true);

        setToolBar(R.id.toolbar, R.string.my_zone, 0);
        setTitleTextColor(R.color.black);
        setToolbarBackgroundColor(R.color.white);
        setToolbarNavigation(R.drawable.nim_actionbar_dark_back_icon, null);

        // Final so the click listener can read it. Its order is the grid order, so the clicked
        // position indexes straight into it.
        final List<FunctionItem> items = new ArrayList<>();
        items.add(new FunctionItem(R.drawable.space_dynamic, getString(R.string.dynamic)));
        items.add(new FunctionItem(R.drawable.space_collection, getString(R.string.home_menu_favorites)));
        adapter = new FunctionAdapter(items);
        myZoneRv.setLayoutManager(new GridLayoutManager(this, 3));
        myZoneRv.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Items are matched by label text, so an item's name must be built from the same
                // string resource that its branch compares against, or the tap does nothing.
                if (items.get(position) != null) {
                    String name = items.get(position).getName();
                    if (name.equals(getString(R.string.dynamic))) {
                        UserPublishedListActivity.start(MyZoneActivity.this, ImHelper.getMemberId(), ColumnTypeEnum.MOMENTS);
                    } else if(name.equals(getString(R.string.information))) {
                        UserPublishedListActivity.start(MyZoneActivity.this, ImHelper.getMemberId(), ColumnTypeEnum.INFORMATION);
                    } else if (name.equals(getString(R.string.home_menu_favorites))) {
                        CollectionActivity.start(MyZoneActivity.this);
                    } else if (name.equals(getString(R.string.album))) {
                        PersonalDetailActivity.startFromLove(MyZoneActivity.this, ImHelper.getMemberId());
                    }
                }
            }
        });
    }
}
