/*
 * Implements the UIKit contact-select hook by opening RecentSelectionActivity for a result,
 * passing along the caller's request code.
 */
package com.norrilor.ccb.ui.contacts.selection.recent;

import android.app.Activity;

import com.netease.nim.uikit.contact_selector.ContactSelectProvider;

public class SelectionProvider implements ContactSelectProvider {
    @Override
    public void openContactSelectProvider(Activity context, int requestCode) {

        RecentSelectionActivity.startForResult(context, requestCode);
    }
}
