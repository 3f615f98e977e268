// Stand-in for NetEase IM UIKit's TeamDataProvider: the teams of the current account as contact rows.
package com.netease.nim.uikit.contact.core.provider;

import com.netease.nim.uikit.contact.core.item.AbsContactItem;
import com.netease.nim.uikit.contact.core.query.TextQuery;

import java.util.ArrayList;
import java.util.List;

public class TeamDataProvider {

    /**
     * The app creates and joins no teams and the SDK stand-in keeps none (see TeamDataCache), so
     * no team matches, whatever the query and the kind of team (itemType).
     */
    public static List<AbsContactItem> provide(TextQuery query, int itemType) {
        // Always empty, unlike UIKit, which lists the account's cached teams.
        return new ArrayList<>();
    }
}
