/*
 * Robolectric tests of the main screen, run through launchApp. They check the tabs and the initial
 * fragment, the list for each rank as it appears on screen, search filtering, and state across
 * recreation. The lists fill in asynchronously, so each check waits for the expected row count
 * through shownNames before reading the names.
 */
package martin.ngyn.dev.mhwfieldguide.main

import android.content.Context
import android.widget.Filter
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import com.google.android.material.tabs.TabLayout
import martin.ngyn.dev.mhwfieldguide.R
import martin.ngyn.dev.mhwfieldguide.launchApp
import martin.ngyn.dev.mhwfieldguide.selectTab
import martin.ngyn.dev.mhwfieldguide.shownList
import martin.ngyn.dev.mhwfieldguide.shownNames
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Test
    fun launchOpensMasterRankTab() {
        val activity = launchApp().get()

        val tabs = activity.findViewById<TabLayout>(R.id.tab_layout)
        // There are exactly two tabs, Master Rank first.
        assertEquals(listOf("Master Rank", "High Rank"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        assertEquals(0, tabs.selectedTabPosition)
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.fragment_container) is MasterRankFragment)
        val prefs = activity.getSharedPreferences("apprater", Context.MODE_PRIVATE)
        // A count of 1 on fresh preferences shows that AppRater ran exactly once during launch.
        assertEquals(1L, prefs.getLong("launch_count", 0))
    }

    @Test
    fun masterRankListsEachNameOnceInOrderWithItsImage() {
        val activity = launchApp().get()

        // The expected names are alphabetical, with each name appearing once.
        assertEquals(listOf("Nargacuga", "Rathalos", "Velkhana"), shownNames(activity, 3))
        val list = shownList(activity)
        for (i in 0 until list.childCount) {
            val row = list.getChildAt(i)
            val name = row.findViewById<TextView>(R.id.monster_name).text.toString()
            val image = row.findViewById<ImageView>(R.id.monster_image).drawable
            // createdFromResId gives the resource that the drawable was loaded from, which must
            // match what Adapter.findMonsterImage returns for the row's name.
            assertEquals(Adapter.findMonsterImage(name), shadowOf(image).createdFromResId)
        }
    }

    @Test
    fun highRankTabListsHighRankNames() {
        val activity = launchApp().get()

        selectTab(activity, 1)

        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.fragment_container) is HighRankFragment)
        // Rathalos appears in both ranks, while the other names differ from the Master Rank list.
        assertEquals(listOf("Anjanath", "Great Jagras", "Rathalos"), shownNames(activity, 3))
    }

    @Test
    fun searchFiltersByCaseInsensitiveSubstringAndEmptyQueryRestores() {
        val activity = launchApp().get()
        shownNames(activity, 3)
        val search = activity.findViewById<SearchView>(R.id.monster_search)
        val adapter = shownList(activity).adapter as Adapter
        // Android filters on a worker thread (Robolectric on this one): the shown rows change only on publish.
        Filter::class.java.getDeclaredMethod("performFiltering", CharSequence::class.java)
            .apply { isAccessible = true }.invoke(adapter.filter, "rAT")
        assertEquals(3, adapter.itemCount)

        // "rAT" matches only "Rathalos" among the three names, which shows that the match ignores
        // case and works on substrings.
        search.setQuery("rAT", false)
        assertEquals(listOf("Rathalos"), shownNames(activity, 1))

        search.setQuery("", false)
        assertEquals(listOf("Nargacuga", "Rathalos", "Velkhana"), shownNames(activity, 3))
    }

    @Test
    fun recreatingKeepsTheChosenTabAndItsList() {
        val controller = launchApp()
        selectTab(controller.get(), 1)

        // recreate() destroys the activity and builds it again, as a configuration change does,
        // and the selected tab and its list must survive.
        val activity = controller.recreate().get()

        assertEquals(1, activity.findViewById<TabLayout>(R.id.tab_layout).selectedTabPosition)
        assertEquals(listOf("Anjanath", "Great Jagras", "Rathalos"), shownNames(activity, 3))
    }
}
