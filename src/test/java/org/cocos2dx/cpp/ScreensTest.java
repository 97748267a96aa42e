/*
 * Drives each screen through Robolectric and checks what it stores and opens. It covers the
 * language list and the game screen's age gate and open count. It also covers the age list's
 * one-time save. Rows are laid out only after an idle, so each test idles before clicking.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.ads.nativetemplates.TemplateView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ScreensTest extends AppTestBase {
    @Test
    public void countryScreenShowsSplashNativeAdAndTapGoesToGame() {
        // Launching the splash and idling a second completes the first-launch native ad load, and
        // the country screen then binds that ad.
        launchSplash();
        idle(1);
        CountrySelectionActivity screen = Robolectric.buildActivity(CountrySelectionActivity.class).setup().get();
        assertEquals(1, ((TemplateView) screen.findViewById(R.id.country_native_template)).getChildCount());
        RecyclerView list = screen.findViewById(R.id.country_list);
        idle(0.1);
        assertEquals(5, list.getAdapter().getItemCount());
        // Row 1 is Español, the second entry of the languages array.
        row(list, 1).performClick();
        assertEquals("Español", prefs("MySharedPref").getString("language", null));
        assertEquals(AppActivity.class.getName(), nextStarted(screen));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void countryRowTapMovesTheHighlight() {
        CountrySelectionActivity screen = Robolectric.buildActivity(CountrySelectionActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.country_list);
        idle(0.1);
        // Each click also saves a language and starts the game; this test checks only that the
        // selection highlight follows the tapped row.
        row(list, 0).performClick();
        idle(0.1);
        assertTrue(row(list, 0).isSelected());
        row(list, 3).performClick();
        idle(0.1);
        assertFalse(row(list, 0).isSelected());
        assertTrue(row(list, 3).isSelected());
    }

    @Test
    public void gameScreenStartsPacingAndOpensAgeScreenOnlyWhileNoAgeIsSaved() {
        AppActivity game = Robolectric.buildActivity(AppActivity.class).setup().get();
        assertSame(game, AppActivity.activity);
        // A fresh install's open count becomes 1 on the first game screen.
        assertEquals(1, prefs("MySharedPref").getInt("TotalOpen", 0));
        assertEquals(AgeSelectionActivity.class.getName(), nextStarted(game));
        AppActivity.firebaseEventForUninstall("app_removed");
        assertTrue(logged("FirebaseAnalytics", "Logging event: app_removed"));

        // Any saved age value skips the age screen, since AppActivity checks only for null.
        prefs("MySharedPref").edit().putString("isAgeselected", "6_8").commit();
        AppActivity again = Robolectric.buildActivity(AppActivity.class).setup().get();
        assertNull(nextStarted(again));
    }

    @Test
    public void ageScreenSavesOnlyTheFirstTapAndIgnoresBack() {
        AgeSelectionActivity screen = Robolectric.buildActivity(AgeSelectionActivity.class).setup().get();
        screen.onBackPressed();
        assertFalse(screen.isFinishing());
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        idle(0.1);
        assertEquals(6, list.getAdapter().getItemCount());

        // Row 2 maps to "9_12", which is saved as the age and sent as the event name with
        // "userage" in front.
        row(list, 2).performClick();
        assertEquals("9_12", prefs("MySharedPref").getString("isAgeselected", null));
        assertEquals("9_12", AgeSelectionActivity.getage());
        assertTrue(logged("FirebaseAnalytics", "Logging event: userage9_12"));
        assertTrue(screen.isFinishing());

        // The screen is already finishing, yet a second tap still moves the highlight. It must
        // neither overwrite the saved age nor log another event.
        row(list, 4).performClick();
        idle(0.1);
        assertEquals("9_12", prefs("MySharedPref").getString("isAgeselected", null));
        assertFalse(logged("FirebaseAnalytics", "Logging event: userage16_17"));
        assertFalse(row(list, 2).isSelected());
        assertTrue(row(list, 4).isSelected());
    }
}
