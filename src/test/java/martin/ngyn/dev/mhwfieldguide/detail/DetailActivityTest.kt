/*
 * Robolectric tests of the monster detail screen. Two tests reach it as a user would: they launch
 * the app, pick a tab, tap a row, and build the activity from the intent that the tap fired. They
 * then read the weakness tables, which fill in later, so the tests wait on the row count. The
 * other two tests start the activity with no extras to check the toolbar and the fallback name.
 */
package martin.ngyn.dev.mhwfieldguide.detail

import android.widget.TableLayout
import android.widget.TableRow
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import martin.ngyn.dev.mhwfieldguide.R
import martin.ngyn.dev.mhwfieldguide.launchApp
import martin.ngyn.dev.mhwfieldguide.selectTab
import martin.ngyn.dev.mhwfieldguide.shownList
import martin.ngyn.dev.mhwfieldguide.shownNames
import martin.ngyn.dev.mhwfieldguide.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DetailActivityTest {

    /** Taps [name] in the list of tab [tab] and starts the screen with the intent that the tap sent. */
    private fun openFromList(tab: Int, name: String, rank: String): DetailActivity {
        val main = launchApp().get()
        selectTab(main, tab)
        // shownNames waits until the three rows are bound, and the row's position is the index of
        // the name in that list.
        shownList(main).getChildAt(shownNames(main, 3).indexOf(name)).performClick()

        // nextStartedActivity returns the intent that the click started. The assertions check that
        // the intent targets DetailActivity and carries the Name and Rank extras.
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(DetailActivity::class.java.name, intent.component!!.className)
        assertEquals(name, intent.getStringExtra("Name"))
        assertEquals(rank, intent.getStringExtra("Rank"))
        return Robolectric.buildActivity(DetailActivity::class.java, intent).setup().get()
    }

    /** The cells of each row under the header row, once [rows] of them are there. */
    private fun cells(activity: DetailActivity, table: Int, rows: Int): List<List<String>> {
        val layout = activity.findViewById<TableLayout>(table)
        waitUntil { layout.childCount == rows + 1 }
        return (1 until layout.childCount).map { r ->
            val row = layout.getChildAt(r) as TableRow
            (0 until row.childCount).map { (row.getChildAt(it) as TextView).text.toString() }
        }
    }

    @Test
    fun tappedMonsterShowsItsRankWeaknesses() {
        // Tab 0 is Master Rank, so the tap must send the rank "MR".
        val activity = openFromList(0, "Rathalos", "MR")

        assertEquals("Rathalos", activity.findViewById<TextView>(R.id.monster_name).text.toString())
        // Each part row holds the part name followed by three numbers, and each elemental row
        // holds the name followed by five numbers.
        assertEquals(listOf(listOf("Head", "70", "70", "60"), listOf("Wing", "45", "40", "50")),
            cells(activity, R.id.part_weakness_table, 2))
        assertEquals(listOf(listOf("Head", "0", "15", "25", "20", "30"), listOf("Wing", "0", "10", "20", "15", "25")),
            cells(activity, R.id.elemental_weakness_table, 2))
    }

    @Test
    fun sameMonsterInHighRankShowsOnlyHighRankParts() {
        // Tab 1 is High Rank, so the same name arrives with the rank "HR".
        val activity = openFromList(1, "Rathalos", "HR")

        // High Rank adds a Tail row, and its Head elemental values differ from the Master Rank
        // ones. Both show that the data is chosen by rank as well as by name.
        assertEquals(listOf("Head", "Wing", "Tail"), cells(activity, R.id.part_weakness_table, 3).map { it[0] })
        assertEquals(listOf("Head", "0", "20", "30", "25", "30"), cells(activity, R.id.elemental_weakness_table, 3)[0])
    }

    @Test
    fun toolbarShowsTitleAndUpFinishes() {
        // Built with no intent, so neither extra is present.
        val activity = Robolectric.buildActivity(DetailActivity::class.java).setup().get()

        val toolbar = activity.findViewById<Toolbar>(R.id.toolbar)
        assertEquals("Monster Weaknesses", toolbar.title)
        assertNotNull(toolbar.navigationIcon)
        // android.R.id.home is the id of the toolbar's up button.
        shadowOf(activity).clickMenuItem(android.R.id.home)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun withoutExtrasShowsFallbackName() {
        // With no Name extra, the screen shows "Great Jagras".
        val activity = Robolectric.buildActivity(DetailActivity::class.java).setup().get()

        assertEquals("Great Jagras", activity.findViewById<TextView>(R.id.monster_name).text.toString())
    }
}
