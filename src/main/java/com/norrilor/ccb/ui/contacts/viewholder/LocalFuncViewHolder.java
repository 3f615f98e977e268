/*
 * Shows a fixed row layout for LocalFuncItem. Nothing on the row depends on the item, so bind is
 * empty and refresh only passes on to it.
 */
package com.norrilor.ccb.ui.contacts.viewholder;

import android.view.LayoutInflater;
import android.view.View;

import com.norrilor.ccb.R;
import com.norrilor.ccb.ui.contacts.item.LocalFuncItem;
import com.netease.nim.uikit.contact.core.model.ContactDataAdapter;
import com.netease.nim.uikit.contact.core.viewholder.AbsContactViewHolder;

public class LocalFuncViewHolder extends AbsContactViewHolder<LocalFuncItem> {

    @Override
    public View inflate(LayoutInflater inflater) {
        // Inflated with no parent, as in the other holders.
        return inflater.inflate(R.layout.ccb_contacts_local_func_item, null);
    }

    @Override
    public void refresh(ContactDataAdapter adapter, int position, LocalFuncItem item) {
        bind(adapter, position, item);
    }

    public void bind(ContactDataAdapter adapter, int position, final LocalFuncItem item) {

    }
}
