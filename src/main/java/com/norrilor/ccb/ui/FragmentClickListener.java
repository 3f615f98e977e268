package com.norrilor.ccb.ui;

import android.view.View;

/**
 * A host activity's handler for views in its fragments that act on the host (toolbar back, scan,
 * location, the home tab's shortcuts).
 */
public interface FragmentClickListener {
    void onFragmentViewClicked(View view);
}
