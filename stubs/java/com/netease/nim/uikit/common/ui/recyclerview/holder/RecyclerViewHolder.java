// Stand-in for NetEase IM UIKit's RecyclerViewHolder: fills one row of a RecyclerView adapter from its data.
package com.netease.nim.uikit.common.ui.recyclerview.holder;

import android.support.v7.widget.RecyclerView;

public abstract class RecyclerViewHolder<T extends RecyclerView.Adapter> {

    protected final T adapter;

    protected RecyclerViewHolder(T adapter) {
        this.adapter = adapter;
    }

    public abstract void convert(BaseViewHolder holder, Object data, int position, boolean isScrolling);
}
