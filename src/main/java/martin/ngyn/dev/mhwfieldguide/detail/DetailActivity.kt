package martin.ngyn.dev.mhwfieldguide.detail

import android.os.Bundle
import android.widget.ImageView
import android.widget.TableLayout
import android.widget.TableRow
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import martin.ngyn.dev.mhwfieldguide.R
import martin.ngyn.dev.mhwfieldguide.database.MonsterWeakness
import martin.ngyn.dev.mhwfieldguide.main.Adapter

/**
 * DetailActivity class queries the database for monster weakness data and displays them to the UI.
 */
class DetailActivity : AppCompatActivity() {

    /**
     * These are assigned in onCreate. viewModel is only assigned when an intent is present, so
     * reading it otherwise throws.
     */
    private lateinit var monsterTitle: TextView
    private lateinit var monsterImage: ImageView
    private lateinit var partWeaknessTable: TableLayout
    private lateinit var elementalWeaknessTable: TableLayout
    private lateinit var viewModel: DetailMonsterViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_detail)

        monsterImage = findViewById(R.id.monster_image)
        monsterTitle = findViewById(R.id.monster_name)
        partWeaknessTable = findViewById(R.id.part_weakness_table)
        elementalWeaknessTable = findViewById(R.id.elemental_weakness_table)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))

        val actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)
        actionBar?.title = "Monster Weaknesses"

        val adView: AdView = findViewById(R.id.adView)
        val adRequest: AdRequest = AdRequest.Builder().build()
        adView.loadAd(adRequest)

        if (intent != null) {
            // Fallbacks keep the screen usable when an extra is missing. "Great Jagras" is also
            // the name whose image findMonsterImage returns for any unknown name.
            val monsterName = intent.getStringExtra("Name") ?: "Great Jagras"
            val monsterRank = intent.getStringExtra("Rank") ?: "MR"

            monsterTitle.text = monsterName
            // The lookup needs the exact display name. Any name not listed in findMonsterImage
            // shows the Great Jagras image.
            monsterImage.setImageResource(Adapter.findMonsterImage(monsterName))

            // The factory is needed because the ViewModel takes name and rank as constructor
            // arguments. On recreation ViewModelProvider returns the existing instance, so these
            // arguments only take effect the first time.
            val factory = DetailMonsterViewModelFactory(application, monsterName, monsterRank)
            viewModel = ViewModelProvider(this, factory)
                .get(DetailMonsterViewModel::class.java)

            // The observer follows this activity's lifecycle. Each emission appends one row per
            // entry to both tables without clearing earlier rows. An empty list adds nothing.
            viewModel.monsterWeakness.observe(this, Observer { monsterWeaknesses ->
                if (monsterWeaknesses != null) {
                    // Both tables receive rows in list order, so a given row index refers to the
                    // same hit zone in each table.
                    for (monsterWeakness in monsterWeaknesses) {
                        populatePartWeaknessTable(monsterWeakness)
                        populateElementalWeaknessTable(monsterWeakness)
                    }
                }
            })
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        // Up behaves like Back, returning to whichever screen started this one.
        onBackPressed() // respond to the action bar's Up/Home button
        return super.onSupportNavigateUp()
    }

    /**
     * Populates the part weakness table with sever, blunt, and ammo data.
     *
     * @param monsterWeakness MonsterWeakness object from the database
     */
    fun populatePartWeaknessTable(monsterWeakness: MonsterWeakness) {
        // Create TextViews to populate for part weakness table
        val hitZone = TextView(this)
        hitZone.text = monsterWeakness.part

        val sever = TextView(this)
        sever.text = monsterWeakness.sever.toString()

        val blunt = TextView(this)
        blunt.text = monsterWeakness.blunt.toString()

        val ammo = TextView(this)
        ammo.text = monsterWeakness.ammo.toString()

        // Style data cells in table
        styleTableData(hitZone)
        styleTableData(sever)
        styleTableData(blunt)
        styleTableData(ammo)

        // Insert populated data into table by creating a table row first
        val partWeaknessTableRow = TableRow(this)

        // The order of addView calls sets the column order: part, sever, blunt, ammo.
        partWeaknessTableRow.addView(hitZone)
        partWeaknessTableRow.addView(sever)
        partWeaknessTableRow.addView(blunt)
        partWeaknessTableRow.addView(ammo)

        partWeaknessTable.addView(partWeaknessTableRow)
    }

    /**
     * Populates the elemental weakness table with fire, water, thunder, ice, and dragon data.
     *
     * @param monsterWeakness MonsterWeakness object from the database
     */
    fun populateElementalWeaknessTable(monsterWeakness: MonsterWeakness) {

        // Create TextViews to populate for elemental weakness table
        val hitZone = TextView(this)
        hitZone.text = monsterWeakness.part

        val fire = TextView(this)
        fire.text = monsterWeakness.fire.toString()

        val water = TextView(this)
        water.text = monsterWeakness.water.toString()

        val thunder = TextView(this)
        thunder.text = monsterWeakness.thunder.toString()

        val ice = TextView(this)
        ice.text = monsterWeakness.ice.toString()

        val dragon = TextView(this)
        dragon.text = monsterWeakness.dragon.toString()

        // Style data cells in table
        styleTableData(hitZone)
        styleTableData(fire)
        styleTableData(water)
        styleTableData(thunder)
        styleTableData(ice)
        styleTableData(dragon)

        // Insert populated data into table by creating a table row first
        val elementalWeaknessTableRow = TableRow(this)

        // The order of addView calls sets the column order: part, fire, water, thunder, ice,
        // dragon.
        elementalWeaknessTableRow.addView(hitZone)
        elementalWeaknessTableRow.addView(fire)
        elementalWeaknessTableRow.addView(water)
        elementalWeaknessTableRow.addView(thunder)
        elementalWeaknessTableRow.addView(ice)
        elementalWeaknessTableRow.addView(dragon)

        elementalWeaknessTable.addView(elementalWeaknessTableRow)
    }

    /**
     * Styles a table data cell with the table font and the table data background.
     *
     * @param data The TextView that will be styled
     */
    fun styleTableData(data: TextView) {
        // This runs once per cell, so every cell repeats the font lookup. A null result leaves the
        // TextView on the default typeface.
        val font = ResourcesCompat.getFont(this, R.font.ptserif_regular_native)
        data.typeface = font

        // Each cell gets its own background, so the styling is drawn per cell rather than per row.
        data.setBackgroundResource(R.drawable.table_data)
    }
}
