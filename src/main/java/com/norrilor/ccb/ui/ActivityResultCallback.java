package com.norrilor.ccb.ui;

import android.content.Intent;

/**
 * A fragment that is handed the activity results its host receives.
 */
public interface ActivityResultCallback {
    void onResult(int requestCode, int resultCode, Intent data);
}
