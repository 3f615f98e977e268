// Stand-in for NetEase IM UIKit's AbsContactDataList: the rows of a contact list, grouped and titled.
package com.netease.nim.uikit.contact.core.model;

import android.text.TextUtils;

import com.netease.nim.uikit.contact.core.item.AbsContactItem;
import com.netease.nim.uikit.contact.core.item.ContactItem;
import com.netease.nim.uikit.contact.core.item.LabelItem;
import com.netease.nim.uikit.contact.core.query.PinYin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AbsContactDataList {

    private final List<AbsContactItem> items = new ArrayList<>();
    private final Map<String, Integer> indexes = new HashMap<>();

    /**
     * Without a strategy the rows keep the given order. With one, they are put in its groups (in
     * group order, each titled by a label row when the group has a title), contacts sorted by the
     * pinyin of their names within a group, other rows kept in the given order.
     */
    AbsContactDataList(ContactGroupStrategy strategy, List<AbsContactItem> rows) {
        if (strategy == null) {
            items.addAll(rows);
            return;
        }
        final Map<String, List<AbsContactItem>> groups = new LinkedHashMap<>();
        for (AbsContactItem row : rows) {
            String group = strategy.groupOf(row);
            List<AbsContactItem> list = groups.get(group);
            if (list == null) {
                list = new ArrayList<>();
                groups.put(group, list);
            }
            list.add(row);
        }
        List<String> names = new ArrayList<>(groups.keySet());
        Collections.sort(names, new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                return Integer.compare(strategy.orderOf(a), strategy.orderOf(b));
            }
        });
        for (String name : names) {
            List<AbsContactItem> list = groups.get(name);
            Collections.sort(list, new Comparator<AbsContactItem>() {
                @Override
                public int compare(AbsContactItem a, AbsContactItem b) {
                    return sortKey(a).compareTo(sortKey(b));
                }
            });
            indexes.put(name, items.size());
            String title = strategy.titleOf(name);
            if (!TextUtils.isEmpty(title)) {
                items.add(new LabelItem(title));
            }
            items.addAll(list);
        }
    }

    private static String sortKey(AbsContactItem item) {
        if (item instanceof ContactItem) {
            return PinYin.toPinyin(((ContactItem) item).getContact().getDisplayName()).toLowerCase();
        }
        return "";
    }

    public int getCount() {
        return items.size();
    }

    public AbsContactItem getItem(int index) {
        return items.get(index);
    }

    /** Position of the first row (or its title row) of each group. */
    Map<String, Integer> getIndexes() {
        return indexes;
    }
}
