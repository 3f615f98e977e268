/*
 * A single no-argument callback that asks the implementer to refresh.
 */
package com.norrilor.ccb.ui.home;

public interface CategoryRefreshListener {
    void refresh();
}
