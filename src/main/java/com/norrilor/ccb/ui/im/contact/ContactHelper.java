/*
 * Hooks the NIM UI kit's contact list so that tapping a contact opens a one-to-one chat with that
 * account through SessionHelper. init must run before the contact list is used, or taps are not
 * handled by this listener.
 */
package com.norrilor.ccb.ui.im.contact;

import android.content.Context;

import com.norrilor.ccb.ui.im.session.SessionHelper;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.contact.ContactEventListener;

/**
 * 通讯录中点选一个好友时打开与他的单聊。
 */
public class ContactHelper {

    public static void init() {
        NimUIKit.setContactEventListener(new ContactEventListener() {
            @Override
            public void onItemClick(Context context, String account) {
                SessionHelper.startP2PSession(context, account);
            }
        });
    }
}
