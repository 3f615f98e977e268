// Stand-in for NetEase IM UIKit's OnlineStateContentProvider: the online state text shown beside a contact.
package com.netease.nim.uikit;

public interface OnlineStateContentProvider {
    String getSimpleDisplay(String account);
}
