// Stand-in for NetEase IM UIKit's ContactItemFilter: picks the rows of a contact list to disable.
package com.netease.nim.uikit.contact.core.item;

public interface ContactItemFilter {
    boolean filter(AbsContactItem item);
}
