/*
 * Provides the search bar row. bind does nothing, so what the row shows comes only from the
 * cm_search_lay layout.
 */
package com.norrilor.ccb.ui.contacts.viewholder;

import android.view.LayoutInflater;
import android.view.View;

import com.norrilor.ccb.R;
import com.norrilor.ccb.ui.contacts.item.PlaceholderItem;
import com.netease.nim.uikit.contact.core.item.AbsContactItem;
import com.netease.nim.uikit.contact.core.model.ContactDataAdapter;
import com.netease.nim.uikit.contact.core.viewholder.AbsContactViewHolder;

public class SearchViewHolder extends AbsContactViewHolder {

    public void bind(ContactDataAdapter mAdapter, final int position, final PlaceholderItem item) {


    }

    @Override
    public View inflate(LayoutInflater inflater) {

        return inflater.inflate(R.layout.cm_search_lay, null);

    }

    @Override
    public void refresh(ContactDataAdapter mAdapter, int position, AbsContactItem item) {
        // The item must be a PlaceholderItem, or the cast throws.
        bind(mAdapter, position, (PlaceholderItem) item);

    }


}
