package martin.ngyn.dev.mhwfieldguide

import android.os.Looper
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import martin.ngyn.dev.mhwfieldguide.main.MainActivity
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** Starts the manifest's launcher activity with the launcher's intent, as the app starts. */
fun launchApp(): ActivityController<MainActivity> {
    val app = RuntimeEnvironment.getApplication()
    val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
    assertEquals(MainActivity::class.java.name, intent.component!!.className)
    return Robolectric.buildActivity(MainActivity::class.java, intent).setup()
}

/** Room answers from a background thread: idle the main looper until [done]. */
fun waitUntil(done: () -> Boolean) {
    repeat(300) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        Thread.sleep(10)
    }
}

/** Selects tab [index] as a tap does, and lets the fragment transaction run. */
fun selectTab(activity: MainActivity, index: Int) {
    activity.findViewById<TabLayout>(R.id.tab_layout).getTabAt(index)!!.select()
    shadowOf(Looper.getMainLooper()).idle()
}

/** The list that fragment_container shows now. */
fun shownList(activity: MainActivity): RecyclerView =
    activity.findViewById<ViewGroup>(R.id.fragment_container).findViewById(R.id.recycler_view)

/** The names of the rows on screen, once the list has [count] of them. */
fun shownNames(activity: MainActivity, count: Int): List<String> {
    waitUntil { shownList(activity).childCount == count }
    val list = shownList(activity)
    return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.monster_name).text.toString() }
}
