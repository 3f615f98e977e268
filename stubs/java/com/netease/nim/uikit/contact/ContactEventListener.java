// Stand-in for NetEase IM UIKit's ContactEventListener: what a tap on a contact opens.
package com.netease.nim.uikit.contact;

import android.content.Context;

public interface ContactEventListener {
    void onItemClick(Context context, String account);
}
