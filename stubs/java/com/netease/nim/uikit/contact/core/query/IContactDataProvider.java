// Stand-in for NetEase IM UIKit's IContactDataProvider: the rows a contact list shows for a query.
package com.netease.nim.uikit.contact.core.query;

import com.netease.nim.uikit.contact.core.item.AbsContactItem;

import java.util.List;

public interface IContactDataProvider {
    /** query is null for the whole list. */
    List<AbsContactItem> provide(TextQuery query);
}
