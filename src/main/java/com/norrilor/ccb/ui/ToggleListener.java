package com.norrilor.ccb.ui;

/**
 * Told by a fragment when it takes over the screen (true) and when it gives it back (false).
 */
public interface ToggleListener {
    void onToggle(boolean on);
}
