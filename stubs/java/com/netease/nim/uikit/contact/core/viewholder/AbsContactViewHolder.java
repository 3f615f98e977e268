// Stand-in for NetEase IM UIKit's AbsContactViewHolder: makes and fills the view of one contact list row.
package com.netease.nim.uikit.contact.core.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.netease.nim.uikit.contact.core.item.AbsContactItem;
import com.netease.nim.uikit.contact.core.model.ContactDataAdapter;

/**
 * Made by the adapter with its no-argument constructor, then {@link #create}; one per row view.
 */
public abstract class AbsContactViewHolder<T extends AbsContactItem> {

    protected Context context;
    protected View view;

    public void create(Context context) {
        this.context = context;
        this.view = inflate(LayoutInflater.from(context));
    }

    public View getView() {
        return view;
    }

    public abstract View inflate(LayoutInflater inflater);

    public abstract void refresh(ContactDataAdapter adapter, int position, T item);
}
