// Stand-in for NetEase IM UIKit's ContactSelectActivity: the options of a contact pick (the picker screen is the app's, see NimUIKit.startContactSelect).
package com.netease.nim.uikit.contact_selector.activity;

import java.io.Serializable;

public class ContactSelectActivity {

    public enum ContactSelectType {
        BUDDY
    }

    public static class Option implements Serializable {
        public String title;
        public ContactSelectType type = ContactSelectType.BUDDY;
        public boolean multi = true;
        public int maxSelectNum = Integer.MAX_VALUE;
    }
}
