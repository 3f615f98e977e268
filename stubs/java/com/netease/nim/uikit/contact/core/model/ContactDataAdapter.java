// Stand-in for NetEase IM UIKit's ContactDataAdapter: a ListView adapter loading, grouping and drawing contact rows.
package com.netease.nim.uikit.contact.core.model;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.nim.uikit.common.ui.liv.LetterIndexView;
import com.netease.nim.uikit.common.ui.liv.LivIndex;
import com.netease.nim.uikit.common.util.log.LogUtil;
import com.netease.nim.uikit.contact.core.item.AbsContactItem;
import com.netease.nim.uikit.contact.core.item.ContactItemFilter;
import com.netease.nim.uikit.contact.core.query.IContactDataProvider;
import com.netease.nim.uikit.contact.core.query.TextQuery;
import com.netease.nim.uikit.contact.core.viewholder.AbsContactViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Rows come from the provider, grouped by the strategy (none: as provided). Each row is drawn by
 * the view holder added for its type. Loading runs on the calling thread: onPreReady, then the
 * rows are set, then onPostLoad.
 */
public class ContactDataAdapter extends BaseAdapter {

    public interface QueryDataSuccessListener {
        void onSuccess(AbsContactDataList data);
    }

    private final Context context;
    private final ContactGroupStrategy groupStrategy;
    private final IContactDataProvider dataProvider;
    private final Map<Integer, Class<? extends AbsContactViewHolder<? extends AbsContactItem>>> viewHolders =
            new LinkedHashMap<>();
    private final Map<String, Integer> indexes = new HashMap<>();
    private AbsContactDataList data = new AbsContactDataList(null, new ArrayList<AbsContactItem>());
    private boolean loaded;
    private ContactItemFilter disableFilter;
    private QueryDataSuccessListener queryDataSuccessListener;

    public ContactDataAdapter(Context context, ContactGroupStrategy groupStrategy, IContactDataProvider dataProvider) {
        this.context = context;
        this.groupStrategy = groupStrategy;
        this.dataProvider = dataProvider;
    }

    public void addViewHolder(int itemType, Class<? extends AbsContactViewHolder<? extends AbsContactItem>> viewHolder) {
        viewHolders.put(itemType, viewHolder);
    }

    public void setDisableFilter(ContactItemFilter filter) {
        this.disableFilter = filter;
    }

    public void setQueryDataSuccessListener(QueryDataSuccessListener listener) {
        this.queryDataSuccessListener = listener;
    }

    /** An index strip over listView that jumps to the letter groups of this adapter's rows. */
    public LivIndex createLivIndex(ListView listView, LetterIndexView letterIndexView, TextView letterHit,
                                   ImageView letterHitBackground) {
        return new LivIndex(listView, letterIndexView, letterHit, letterHitBackground, indexes);
    }

    /**
     * Loads the whole list: the rows of onNonDataItems, then the provider's. Without reload, a list
     * loaded before is kept and false returned (no onPostLoad follows); otherwise true.
     */
    public final boolean load(boolean reload) {
        if (!reload && loaded) {
            return false;
        }
        // Loading runs here on the calling thread, unlike UIKit, which runs it as a background
        // task and hands the result to the main thread.
        run(null);
        return true;
    }

    /** Lists the provider's rows that match text. */
    public final void query(String text) {
        run(new TextQuery(text));
    }

    private void run(TextQuery query) {
        onPreReady();
        List<AbsContactItem> rows = new ArrayList<>();
        if (query == null) {
            List<AbsContactItem> nonData = onNonDataItems();
            if (nonData != null) {
                rows.addAll(nonData);
            }
        }
        List<AbsContactItem> provided = dataProvider.provide(query);
        if (provided != null) {
            rows.addAll(provided);
        }
        data = new AbsContactDataList(groupStrategy, rows);
        indexes.clear();
        indexes.putAll(data.getIndexes());
        loaded = true;
        notifyDataSetChanged();
        onPostLoad(provided == null || provided.isEmpty(), query == null ? null : query.text, query == null);
        if (queryDataSuccessListener != null) {
            queryDataSuccessListener.onSuccess(data);
        }
    }

    /** Called before a load. */
    protected void onPreReady() {
    }

    /**
     * Called after a load: empty when the provider found nothing, queryText the text searched for
     * (null for the whole list), all true for the whole list.
     */
    protected void onPostLoad(boolean empty, String queryText, boolean all) {
    }

    /** Fixed rows put before the provider's in the whole list. */
    protected List<AbsContactItem> onNonDataItems() {
        return null;
    }

    @Override
    public int getCount() {
        return data.getCount();
    }

    @Override
    public Object getItem(int position) {
        return position >= 0 && position < data.getCount() ? data.getItem(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return Math.max(1, viewHolders.size());
    }

    /** The place of the row's type among the added view holders; IGNORE for a type without one. */
    @Override
    public int getItemViewType(int position) {
        AbsContactItem item = (AbsContactItem) getItem(position);
        int index = 0;
        for (Integer type : viewHolders.keySet()) {
            if (item != null && type == item.getItemType()) {
                return index;
            }
            index++;
        }
        return IGNORE_ITEM_VIEW_TYPE;
    }

    @Override
    public boolean isEnabled(int position) {
        return disableFilter == null || !disableFilter.filter((AbsContactItem) getItem(position));
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        AbsContactItem item = (AbsContactItem) getItem(position);
        Class<? extends AbsContactViewHolder<? extends AbsContactItem>> holderClass =
                item == null ? null : viewHolders.get(item.getItemType());
        if (holderClass == null) {
            return new View(context);
        }
        AbsContactViewHolder<AbsContactItem> holder = null;
        if (convertView != null && holderClass.isInstance(convertView.getTag())) {
            holder = (AbsContactViewHolder<AbsContactItem>) convertView.getTag();
        }
        if (holder == null) {
            try {
                holder = (AbsContactViewHolder<AbsContactItem>) holderClass.newInstance();
            } catch (Exception e) {
                LogUtil.e("ContactDataAdapter", "cannot make " + holderClass.getName(), e);
                return new View(context);
            }
            holder.create(context);
            holder.getView().setTag(holder);
        }
        holder.refresh(this, position, item);
        return holder.getView();
    }
}
