// Stand-in for NetEase IM UIKit's ContactGroupStrategy: the groups of a contact list, their order and titles.
package com.netease.nim.uikit.contact.core.model;

import com.netease.nim.uikit.contact.core.item.AbsContactItem;

import java.util.HashMap;
import java.util.Map;

/**
 * Groups are listed by ascending order; a group with an empty title gets no title row. Rows whose
 * group is null or not added here go to the group "?" when there is one, else after all groups.
 */
public class ContactGroupStrategy {

    private final Map<String, Integer> orders = new HashMap<>();
    private final Map<String, String> titles = new HashMap<>();

    protected final void add(String group, int order, String title) {
        orders.put(group, order);
        titles.put(group, title);
    }

    /** Adds the groups "A" to "Z", each titled by its letter, with order base + the letter's code. */
    protected final void addABC(int base) {
        for (char c = 'A'; c <= 'Z'; c++) {
            add(String.valueOf(c), base + c, String.valueOf(c));
        }
    }

    /** The group of a row; by default the one the row names. */
    public String belongs(AbsContactItem item) {
        return item.belongsGroup();
    }

    String groupOf(AbsContactItem item) {
        String group = belongs(item);
        if (group != null && orders.containsKey(group)) {
            return group;
        }
        return orders.containsKey("?") ? "?" : null;
    }

    int orderOf(String group) {
        Integer order = group == null ? null : orders.get(group);
        return order != null ? order : Integer.MAX_VALUE;
    }

    String titleOf(String group) {
        return group == null ? null : titles.get(group);
    }
}
