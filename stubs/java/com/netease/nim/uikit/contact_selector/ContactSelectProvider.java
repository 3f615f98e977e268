// Stand-in for NetEase IM UIKit's ContactSelectProvider: opens the app's contact picker for a result.
package com.netease.nim.uikit.contact_selector;

import android.app.Activity;

public interface ContactSelectProvider {
    void openContactSelectProvider(Activity context, int requestCode);
}
