/*
 * Turns contact items into list rows and keeps track of which friends are checked. Each row type
 * is drawn by a holder class registered through addViewHolder under that item type; type 1 rows
 * use SelectFriendHolder, which reports checkbox changes back through onFriendChecked. Selections
 * are kept in a map from the user id found in each contact's extension JSON to the display name.
 * getView reads the same id to preset each row's check state before binding, so picks survive when
 * rows are recycled.
 */
package com.norrilor.ccb.ui.publish.select_friend;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nim.uikit.common.util.log.LogUtil;
import com.netease.nim.uikit.contact.core.item.AbsContactItem;
import com.netease.nim.uikit.contact.core.item.ContactItem;
import com.netease.nim.uikit.contact.core.item.ContactItemFilter;
import com.netease.nim.uikit.contact.core.model.ContactDataAdapter;
import com.netease.nim.uikit.contact.core.model.ContactGroupStrategy;
import com.netease.nim.uikit.contact.core.query.IContactDataProvider;
import com.netease.nim.uikit.contact.core.viewholder.AbsContactViewHolder;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SelectFriendAdapter extends ContactDataAdapter implements SelectFriendHolder.OnFriendCheckedListener {

    private static final String TAG = SelectFriendAdapter.class.getSimpleName();

    /**
     * When this is set, items it matches are shown as disabled; see isEnabled.
     */
    private ContactItemFilter disableFilter;

    private Context context;
    /**
     * Keyed by item type (-1 label, 0 function item, 1 contact). getItemViewType maps a type to
     * its position in this map's key order.
     */
    private Map<Integer, Class<? extends AbsContactViewHolder<? extends AbsContactItem>>> viewHolderClasses;

    /**
     * Starts empty; setSelectedIds may swap in the caller's map.
     */
    private HashMap<String, String> selectedIds;

    @Override
    public void onFriendChecked(boolean isSelected, String userId, String nickname) {

        // Empty ids and "0" are ignored. "0" is the value used when a contact's extension has no
        // readable Id, so such contacts can never be selected.
        if(!TextUtils.isEmpty(userId) && !userId.equals("0")){
            if(isSelected){
                selectedIds.put(userId, nickname);
            }else{
                selectedIds.remove(userId);
            }
        }
    }

    public SelectFriendAdapter(Context context, ContactGroupStrategy strategy, IContactDataProvider provider) {
        super(context, strategy, provider);
        this.context = context;
        viewHolderClasses = new HashMap<>();
        selectedIds = new HashMap<>();
    }

    public HashMap<String, String> getSelectedIds() {
        return selectedIds;
    }

    /**
     * Keeps the given map by reference, so the caller's map changes with every check.
     */
    public void setSelectedIds(HashMap<String, String> selectedIds) {
        this.selectedIds = selectedIds;
    }

    @Override
    public void addViewHolder(int key, Class<? extends AbsContactViewHolder<? extends AbsContactItem>> holderClass) {

        viewHolderClasses.put(key, holderClass);
    }

    /**
     * Every row reports id 0, so these ids cannot tell rows apart.
     */
    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Turns an item type into a view type index from 0 to size-1, which ListView requires to match
     * getViewTypeCount. For example, with only the -1 and 1 holders registered there are two keys,
     * and a contact row gets whichever index key 1 has in the key set's iteration order. Null
     * items and unregistered types return -1, which ListView treats as a view type that is not
     * recycled.
     */
    @Override
    public int getItemViewType(int position) {
        Object item = getItem(position);

        if (null != item) {
            int itemType = ((AbsContactItem) item).getItemType();

            // The index depends on the key set's order, which stays fixed only while no holder
            // class is added after the list is attached.
            Integer[] keys = viewHolderClasses.keySet().toArray(new Integer[viewHolderClasses.size()]);

            for (int i = 0; i < keys.length; i++) {
                if (keys[i] == itemType) {
                    return i;
                }
            }

            return -1;
        }
        return -1;
    }

    @Override
    public int getViewTypeCount() {
        return viewHolderClasses.size();
    }

    /**
     * Contact rows get a SelectFriendHolder with this adapter as its listener, and other types use
     * their registered holder generically. A recycled view's tag supplies the holder; otherwise
     * one is created by reflection, so each holder class needs a no-argument constructor. Failures
     * are logged and return a null view.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AbsContactItem item = (AbsContactItem) getItem(position);
        View view = null;

        if(item == null){
            view = null;
        }else{
            if(item.getItemType() == 1){

                SelectFriendHolder viewHolder = null;

                try {
                    if (convertView != null) {
                        viewHolder = (SelectFriendHolder) convertView.getTag();
                    }

                    if (viewHolder == null) {

                        viewHolder = (SelectFriendHolder) viewHolderClasses.get(item.getItemType()).newInstance();
                        viewHolder.setListener(this);
                        viewHolder.create(context);
                        if (viewHolder != null) {
                            viewHolder.create(context);
                        }
                    }

                } catch (Exception e) {
                    LogUtil.e(TAG, e.getMessage());
                }

                if(viewHolder == null){
                    view = null;
                }else{

                    // Defaults to "0" when the extension has no parsable Id, and onFriendChecked
                    // ignores that value. The parsing matches SelectFriendHolder.bind, so both
                    // sides use the same key.
                    String userId = 0 + "";

                    NimUserInfo userInfo = NimUserInfoCache.getInstance().getUserInfo(((ContactItem)item).getContact().getContactId());
                    String json = userInfo.getExtension();

                    if(!TextUtils.isEmpty(json)){
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            userId = jsonObject.getLong("Id") + "";
                        } catch (Exception e) {
                            LogUtil.e(TAG, e.getMessage());
                        }
                    }


                    // This must run before bind, which copies the selected flag into the checkbox.
                    if (selectedIds.containsKey(userId)) {
                        viewHolder.setSelected(true);
                    }else
                        viewHolder.setSelected(false);

                    viewHolder.bind(this, position, (ContactItem) item);
                    view = viewHolder.getView();
                    if (view != null) {
                        // Tagging the view lets a later getView that receives it as convertView
                        // reuse this holder.
                        view.setTag(viewHolder);
                    }
                }

            }else{

                AbsContactViewHolder viewHolder = null;

                try {
                    if (convertView != null) {
                        viewHolder = (AbsContactViewHolder) convertView.getTag();
                    }

                    if (viewHolder == null) {

                        viewHolder = viewHolderClasses.get(item.getItemType()).newInstance();
                        if (viewHolder != null) {
                            viewHolder.create(context);
                        }
                    }

                } catch (Exception e) {
                    LogUtil.e(TAG, e.getMessage());
                }

                if(viewHolder == null){
                    view = null;
                }else{
                    viewHolder.refresh(this, position, item);
                    view = viewHolder.getView();
                    if (view != null) {
                        view.setTag(viewHolder);
                    }
                }

            }
        }

        return view;
    }


    /**
     * Items matched by the disable filter are disabled and get no clicks; without a filter, every
     * row is enabled.
     */
    @Override
    public boolean isEnabled(int position) {

        if (disableFilter != null) {
            return !disableFilter.filter((AbsContactItem) getItem(position));
        }
        return true;
    }

    @Override
    public void setDisableFilter(ContactItemFilter filter) {
        this.disableFilter = filter;
    }
}
