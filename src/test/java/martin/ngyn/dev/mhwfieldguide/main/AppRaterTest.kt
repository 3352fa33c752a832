/*
 * Drives AppRater through real app launches. The tests seed the "apprater" preferences to stand in
 * for earlier launches and then check ShadowDialog to see whether the prompt appeared. They count
 * the dialogs shown so far to tell whether each button's choice was remembered.
 */
package martin.ngyn.dev.mhwfieldguide.main

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import martin.ngyn.dev.mhwfieldguide.launchApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class AppRaterTest {

    /**
     * Four days is past the three-day limit.
     */
    private val fourDaysAgo = System.currentTimeMillis() - 4 * 24 * 60 * 60 * 1000L

    /** As if the app had been launched [launches] times, the first one [firstLaunch]. */
    private fun launchedBefore(launches: Long, firstLaunch: Long) {
        // commit writes synchronously, so the next launch reads the seeded values.
        RuntimeEnvironment.getApplication().getSharedPreferences("apprater", Context.MODE_PRIVATE).edit()
            .putLong("launch_count", launches).putLong("date_firstlaunch", firstLaunch).commit()
    }

    private fun click(button: Int) {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(button).performClick()
        // Idling lets the button handler and its preference write run before the next assertion.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun promptsOnlyWhenLaunchesAndDaysBothReachTheirThresholds() {
        // Fresh preferences take the count from 1 to 5 with the first launch stamped now, so the
        // count limit is met but the day limit is not.
        repeat(5) { launchApp() }
        assertNull("five launches on the first day", ShadowDialog.getLatestDialog())

        // Resetting the count to 0 while moving the first launch back four days means four
        // launches reach only 4, and the fifth launch reaches 5 and prompts.
        launchedBefore(0, fourDaysAgo)
        repeat(4) { launchApp() }
        assertNull("four launches over four days", ShadowDialog.getLatestDialog())
        launchApp()
        assertEquals(1, ShadowDialog.getShownDialogs().size)
    }

    @Test
    fun laterAsksAgainAndNoThanksStopsAsking() {
        // A seed of 4 makes the next launch the fifth one, so it prompts.
        launchedBefore(4, fourDaysAgo)
        launchApp()
        // "Later" stores nothing, so the next launch (count 6) prompts again.
        click(AlertDialog.BUTTON_NEUTRAL)
        launchApp()
        assertEquals(2, ShadowDialog.getShownDialogs().size)

        // "No thanks" sets the flag, so the following launch returns early and the total stays 2.
        click(AlertDialog.BUTTON_NEGATIVE)
        launchApp()
        assertEquals(2, ShadowDialog.getShownDialogs().size)
    }

    @Test
    fun rateOpensTheStoreListingAndStopsAsking() {
        launchedBefore(4, fourDaysAgo)
        val activity = launchApp().get()
        click(AlertDialog.BUTTON_POSITIVE)

        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        // The store URI is built from the app's package name.
        assertEquals(Uri.parse("market://details?id=martin.ngyn.dev.mhwfieldguide"), intent.data)
        launchApp()
        assertEquals(1, ShadowDialog.getShownDialogs().size)
    }
}
