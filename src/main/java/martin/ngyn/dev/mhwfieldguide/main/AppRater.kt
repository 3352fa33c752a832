/*
 * Counts app launches and stamps the first launch time in the private "apprater" preferences, then
 * shows a rate dialog once both the launch count and the elapsed days reach their limits. The
 * "Rate" and "No thanks" buttons set a flag that makes every later call return at once. "Later"
 * stores nothing, so the still-growing count keeps the prompt coming on each following launch.
 */
package martin.ngyn.dev.mhwfieldguide.main

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import martin.ngyn.dev.mhwfieldguide.R

/**
 * Asks the user to rate the app once it has been launched often enough over enough days. Rating or
 * declining stops further prompts; "Later" asks again on a later launch.
 */
object AppRater {

    private const val LAUNCHES_UNTIL_PROMPT = 5
    private const val DAYS_UNTIL_PROMPT = 3
    /**
     * Equals 86,400,000 ms. The L suffix makes the constant a Long, and the product with
     * DAYS_UNTIL_PROMPT (259,200,000 ms) is added to a Long timestamp.
     */
    private const val DAY_MILLIS = 24 * 60 * 60 * 1000L

    fun app_launched(context: Context) {
        val prefs = context.getSharedPreferences("apprater", Context.MODE_PRIVATE)
        // This check comes first, so after the user rates or declines, neither the count nor the
        // date changes again.
        if (prefs.getBoolean("dontshowagain", false)) {
            return
        }

        // The count is increased before the comparison, so a stored value of 4 becomes 5 and
        // prompts on this call.
        val launchCount = prefs.getLong("launch_count", 0) + 1
        var firstLaunch = prefs.getLong("date_firstlaunch", 0)
        // A stored 0 means no first launch was recorded, so the first call stamps the current time
        // and later calls keep it.
        if (firstLaunch == 0L) {
            firstLaunch = System.currentTimeMillis()
        }
        prefs.edit().putLong("launch_count", launchCount).putLong("date_firstlaunch", firstLaunch).apply()

        // Both limits must hold. For example, a fifth launch two days after the first one does not
        // prompt, and the next launch after three days have passed does.
        if (launchCount >= LAUNCHES_UNTIL_PROMPT &&
            System.currentTimeMillis() >= firstLaunch + DAYS_UNTIL_PROMPT * DAY_MILLIS) {
            showRateDialog(context, prefs)
        }
    }

    private fun showRateDialog(context: Context, prefs: SharedPreferences) {
        val appName = context.getString(R.string.app_name)
        AlertDialog.Builder(context)
            .setTitle("Rate $appName")
            .setMessage("If you enjoy using $appName, please take a moment to rate it. Thanks for your support!")
            .setPositiveButton("Rate") { _, _ ->
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${context.packageName}")))
                // "Later" has a null listener, so it only dismisses the dialog.
                prefs.edit().putBoolean("dontshowagain", true).apply()
            }
            .setNeutralButton("Later", null)
            .setNegativeButton("No thanks") { _, _ ->
                prefs.edit().putBoolean("dontshowagain", true).apply()
            }
            .show()
    }
}
