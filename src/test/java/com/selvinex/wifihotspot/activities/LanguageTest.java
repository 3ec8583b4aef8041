/*
 * Covers the language dialog on the toggles screen: which row starts checked, what picking a row
 * stores under the preference key bg, and whether a stored choice changes the visible labels.
 * Stored values take the form bg_ followed by the row position, as the pairs here show: row 4 for
 * bg_4, and bg_1 after picking row 1.
 */
package com.selvinex.wifihotspot.activities;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.selvinex.wifihotspot.R;
import com.selvinex.wifihotspot.helper.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LanguageTest {

    private static ListView openLanguageList(MainActivity activity) {
        activity.findViewById(R.id.button_settings_main).performClick();
        // Drains the main looper so that the dialog is showing before it is fetched.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return (ListView) dialog.findViewById(R.id.lv);
    }

    private static String flightModeLabel(MainActivity activity) {
        // The label is taken as the second child of the flight-mode button's parent, so the test
        // depends on that layout order.
        TextView label = (TextView) ((android.view.ViewGroup) activity.findViewById(R.id.button_flightmode_main)
                .getParent()).getChildAt(1);
        return label.getText().toString();
    }

    @Test
    public void dialogChecksStoredChoiceAndEnglishWhenNoneIsStored() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(2, openLanguageList(activity).getCheckedItemPosition());

        // Saving and then reopening shows that the dialog reads the preference each time it opens,
        // not once at start.
        AppPreferences.saveSharedPrefValue(activity, "bg", "bg_4");
        assertEquals(4, openLanguageList(activity).getCheckedItemPosition());
    }

    @Test
    public void pickingDeutschStoresItAndRecreatesTheScreenInGerman() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = openLanguageList(activity);

        list.performItemClick(null, 1, 1);

        assertEquals("bg_1", AppPreferences.getSharedPrefValue(activity, "bg"));
        assertTrue(activity.isFinishing());
        // The screen restarts itself: it finishes and starts a new MainActivity, which is then
        // built from that same intent to check the German text.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity german = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertEquals("Flugmodus", flightModeLabel(german));
    }

    @Test
    public void storedFrenchChoiceIsAppliedAtStart() {
        AppPreferences.saveSharedPrefValue(RuntimeEnvironment.getApplication(), "bg", "bg_3");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("Mode avion", flightModeLabel(activity));
    }
}
