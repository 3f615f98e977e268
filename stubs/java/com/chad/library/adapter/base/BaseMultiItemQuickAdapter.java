// Stand-in for BaseRecyclerViewAdapterHelper's BaseMultiItemQuickAdapter (com.chad.library.adapter.base).
package com.chad.library.adapter.base;

import android.util.SparseIntArray;
import android.view.ViewGroup;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * A {@link BaseQuickAdapter} whose items pick their layout by {@link MultiItemEntity#getItemType()}.
 */
public abstract class BaseMultiItemQuickAdapter<T extends MultiItemEntity, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

    private SparseIntArray layouts;

    public BaseMultiItemQuickAdapter(List<T> data) {
        super(data);
    }

    @Override
    int getDefItemViewType(int position) {
        T item = mData.get(position);
        return item == null ? -0xff : item.getItemType();
    }

    protected void addItemType(int type, int layoutResId) {
        if (layouts == null) {
            layouts = new SparseIntArray();
        }
        layouts.put(type, layoutResId);
    }

    @Override
    K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // An unregistered item type throws IllegalStateException in this stub, while the library
        // looks up a not-found layout id and fails only when it inflates that id.
        int layoutResId = layouts == null ? 0 : layouts.get(viewType, 0);
        if (layoutResId == 0) {
            throw new IllegalStateException("no layout for item type " + viewType);
        }
        return createBaseViewHolder(mLayoutInflater.inflate(layoutResId, parent, false));
    }
}
