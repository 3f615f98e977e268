/*
 * Binds GoodsLibraryFragment's annotated view fields to views in its inflated layout and sends
 * clicks on the cancel, delete, add-goods and delete-goods buttons to the fragment's onClick. Each
 * lookup fails fast if its id is missing. unbind nulls the fields, detaches the click listeners,
 * and throws if called twice.
 */
package com.norrilor.ccb.ui.personal.shop.goods.manage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrilor.ccb.R;
import com.norrilor.ccb.view.ScrollChildSwipeRefreshLayout;

public class GoodsLibraryFragment_ViewBinding implements Unbinder {
    private GoodsLibraryFragment target;

    /**
     * The four clickable views are kept so unbind can detach their listeners.
     */
    private View cancelView;
    private View deleteView;
    private View addGoodsView;
    private View deleteGoodsView;

    /**
     * Runs from ButterKnife.bind in onCreateView; each lookup throws when a view is missing, with
     * a message naming the field and method involved.
     */
    @UiThread
    public GoodsLibraryFragment_ViewBinding(final GoodsLibraryFragment target, View source) {
        this.target = target;

        target.categoryRv = Utils.findRequiredViewAsType(source, R.id.category_rv, "field 'categoryRv'", RecyclerView.class);
        target.goodsRv = Utils.findRequiredViewAsType(source, R.id.goods_rv, "field 'goodsRv'", RecyclerView.class);
        target.goodsAreaLayout = Utils.findRequiredViewAsType(source, R.id.goods_area_layout, "field 'goodsAreaLayout'", LinearLayout.class);

        // One lookup serves both the field, through a checked cast to TextView, and the click
        // listener.
        View view = Utils.findRequiredView(source, R.id.cancel_btn, "field 'cancelBtn' and method 'onClick'");
        target.cancelBtn = Utils.castView(view, R.id.cancel_btn, "field 'cancelBtn'", TextView.class);
        cancelView = view;
        // The debouncing listener drops repeated clicks that arrive before its debounce resets, so
        // a double tap cannot open two delete dialogs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.delete_btn, "field 'deleteBtn' and method 'onClick'");
        target.deleteBtn = Utils.castView(view, R.id.delete_btn, "field 'deleteBtn'", TextView.class);
        deleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        target.deleteLay = Utils.findRequiredViewAsType(source, R.id.delete_lay, "field 'deleteLay'", FrameLayout.class);

        view = Utils.findRequiredView(source, R.id.add_goods_btn, "field 'addGoodsBtn' and method 'onClick'");
        target.addGoodsBtn = Utils.castView(view, R.id.add_goods_btn, "field 'addGoodsBtn'", TextView.class);
        addGoodsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.delete_goods_btn, "field 'deleteGoodsBtn' and method 'onClick'");
        target.deleteGoodsBtn = Utils.castView(view, R.id.delete_goods_btn, "field 'deleteGoodsBtn'", TextView.class);
        deleteGoodsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", FrameLayout.class);
        target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", ScrollChildSwipeRefreshLayout.class);
    }

    /**
     * Called from the fragment's onDestroyView; subclasses overriding it must call super.
     */
    @Override
    @CallSuper
    public void unbind() {
        GoodsLibraryFragment target = this.target;
        // A null target means unbind already ran, so a second call throws instead of silently
        // passing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.categoryRv = null;
        target.goodsRv = null;
        target.goodsAreaLayout = null;
        target.cancelBtn = null;
        target.deleteBtn = null;
        target.deleteLay = null;
        target.addGoodsBtn = null;
        target.deleteGoodsBtn = null;
        target.bottomLayout = null;
        target.swipeRefresh = null;

        // Removing the listeners stops these views from keeping the fragment reachable through the
        // anonymous click handlers.
        cancelView.setOnClickListener(null);
        cancelView = null;
        deleteView.setOnClickListener(null);
        deleteView = null;
        addGoodsView.setOnClickListener(null);
        addGoodsView = null;
        deleteGoodsView.setOnClickListener(null);
        deleteGoodsView = null;
    }
}
