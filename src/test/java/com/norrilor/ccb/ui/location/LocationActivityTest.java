/*
 * Drives LocationActivity the way another screen would use it. A bare caller activity starts it
 * for a result, and the intent that call records is used to build the picker. A location fix is
 * then pushed straight into the listener the picker keeps in its locationProvider field. The test
 * checks that the address reaches the screen, that tapping the action-bar text returns RESULT_OK
 * with a PickedLocation carrying that address, and that the picker then finishes.
 */
package com.norrilor.ccb.ui.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.norrilor.ccb.R;
import com.norrilor.ccb.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * The map place picker: the place it shows is handed back to the screen that asked for it.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationActivityTest {

    @Test
    public void theLocatedPlaceIsSavedBackToTheCaller() {
        // The permission is granted before any activity is built, so the picker's setup already
        // runs with fine location held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        LocationActivity.startForResult(caller, 300);
        // startForResult only records the intent on the caller's shadow and nothing is launched,
        // so the picker is built from that recorded intent and gets its extras.
        Intent intent = shadowOf(caller).getNextStartedActivityForResult().intent;
        LocationActivity picker = Robolectric.buildActivity(LocationActivity.class, intent).setup().get();
        View save = picker.findViewById(R.id.action_bar_right_clickable_textview);
        // Before any fix arrives, the save text is invisible.
        assertEquals(View.INVISIBLE, save.getVisibility());

        // AMap's location client reports a fix (its cloud is not here)
        AMapLocation fix = new AMapLocation("gps");
        fix.setLatitude(23.02);
        fix.setLongitude(113.75);
        fix.setAddress("广东省东莞市南城街道");
        ((AMapLocationListener) ReflectionHelpers.getField(picker, "locationProvider")).onLocationChanged(fix);
        // Runs what the fix queued on the main looper, so the address is on screen before it is
        // looked for.
        Screens.idle();
        assertTrue(Screens.shows(picker, "广东省东莞市南城街道"));
        // The same view found before the fix is clicked, so this also shows it became clickable
        // once the fix arrived.
        save.performClick();

        // Result code and result intent are read from the picker's shadow, where setResult leaves
        // them.
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        PickedLocation picked = (PickedLocation) shadowOf(picker).getResultIntent()
                .getSerializableExtra(LocationActivity.ARG_LOCATION);
        assertEquals("广东省东莞市南城街道", picked.getAddress());
        assertTrue(picker.isFinishing());
    }
}
