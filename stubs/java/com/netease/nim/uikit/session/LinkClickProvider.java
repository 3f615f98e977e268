// Stand-in for NetEase IM UIKit's LinkClickProvider: handles a link tapped in a chat message.
package com.netease.nim.uikit.session;

import android.content.Context;

public interface LinkClickProvider {
    /** True when the link was handled; else the UIKit opens it in a browser. */
    boolean onLinkClicked(Context context, String link);
}
