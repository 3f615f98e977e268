// Stand-in for NetEase IM UIKit's IContact: a user or a team as a contact list shows it.
package com.netease.nim.uikit.contact.core.model;

public interface IContact {

    interface Type {
        int Friend = 1;
        int Team = 2;
    }

    /** The account of a user, the id of a team. */
    String getContactId();

    /** One of {@link Type}. */
    int getContactType();

    String getDisplayName();
}
