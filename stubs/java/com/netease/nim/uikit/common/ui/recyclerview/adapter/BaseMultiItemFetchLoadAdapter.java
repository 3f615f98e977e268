// Stand-in for NetEase IM UIKit's BaseMultiItemFetchLoadAdapter: a RecyclerView adapter whose rows are filled by RecyclerViewHolders, one kind per view type.
package com.netease.nim.uikit.common.ui.recyclerview.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.netease.nim.uikit.common.ui.recyclerview.holder.RecyclerViewHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseMultiItemFetchLoadAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    private final List<T> data;
    /** The filler of each row view. */
    private final Map<BaseViewHolder, RecyclerViewHolder> fillers = new HashMap<>();

    protected BaseMultiItemFetchLoadAdapter(List<T> data) {
        this.data = data;
    }

    protected abstract int getViewType(T item);

    protected abstract View createItemView(ViewGroup parent, int viewType);

    protected abstract RecyclerViewHolder createFiller(int viewType);

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        return getViewType(data.get(position));
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = new BaseViewHolder(createItemView(parent, viewType));
        fillers.put(holder, createFiller(viewType));
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        fillers.get(holder).convert(holder, data.get(position), position, false);
    }
}
