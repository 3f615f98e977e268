// Stand-in for NetEase IM UIKit's TextQuery: the text a contact search looks for.
package com.netease.nim.uikit.contact.core.query;

public class TextQuery {

    public final String text;

    /** Whether text holds phone-keypad digits standing for letters; the app's search boxes take plain text. */
    public final boolean t9;

    public TextQuery(String text) {
        this.text = text;
        this.t9 = false;
    }
}
