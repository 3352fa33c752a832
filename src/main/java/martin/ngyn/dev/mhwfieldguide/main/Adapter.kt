package martin.ngyn.dev.mhwfieldguide.main

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import martin.ngyn.dev.mhwfieldguide.R
import martin.ngyn.dev.mhwfieldguide.database.MonsterName
import martin.ngyn.dev.mhwfieldguide.detail.DetailActivity
import java.util.Locale

/**
 * Adapter for RecyclerView in MainActivity. List of MonsterName objects are assigned to the Adapter
 * for display. When a MonsterName item is clicked, DetailActivity creates an instance of the
 * DetailMonsterViewModelFactory to get a DetailMonsterViewModel with the selected monster's data.
 */
class Adapter(context: Context, rank: String) : RecyclerView.Adapter<Adapter.ViewHolder>(), Filterable {

    private val appContext: Context
    private val inflater: LayoutInflater
    /**
     * monsters holds the full list and monstersDisplay holds the subset shown. Both start empty,
     * so the count is zero until setMonsters runs.
     */
    private var monsters = emptyList<MonsterName>()
    private var monstersDisplay = emptyList<MonsterName>()
    /**
     * The rank is fixed per adapter, and every click forwards it unchanged.
     */
    private var monsterRank: String

    /**
     * Replaces contents of view with an item from the data set.
     *
     * @param holder View holder containing the MonsterName card view
     * @param position List position
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // position indexes the filtered list, not the full one, so it agrees with getItemCount.
        val current = monstersDisplay[position]
        holder.monsterName.text = current.name

        val resId = findMonsterImage(current.name)
        holder.monsterImage.setImageResource(resId)

        // Create an Intent to the DetailActivity when a cardview item is clicked
        holder.itemView.setOnClickListener(View.OnClickListener {
            // The name is read from the bound TextView when the item is clicked. Each bind resets
            // both the text and the listener, so a recycled holder sends its current monster.
            val monsterName = holder.monsterName.text
            val intent = Intent(appContext, DetailActivity::class.java)
            // "Name" and "Rank" must match the keys DetailActivity reads. If either is missing,
            // DetailActivity falls back to its defaults.
            intent.putExtra("Name", monsterName)
            intent.putExtra("Rank", monsterRank)
            appContext.startActivity(intent)
        })
    }

    /**
     * Inflates a RecyclerViewItem into a ViewHolder.
     *
     * @param parent Parent ViewGroup from RecyclerView
     * @param viewType Unused
     * @return ViewHolder object
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because RecyclerView attaches the view itself. parent is still
        // passed so the item's layout params are resolved.
        val itemView = inflater.inflate(R.layout.view_item, parent, false)
        return ViewHolder(itemView)
    }

    /**
     * @return The number of monsters currently displayed
     */
    override fun getItemCount(): Int {
        return monstersDisplay.size
    }

    /**
     * ViewHolder class to hold the RecyclerView cardview. This is a cacheable object that binds all
     * views once for recycling the data in the RecyclerView instead of findViewById calls.
     *
     * @param item RecyclerView item view
     */
    class ViewHolder(item: View) : RecyclerView.ViewHolder(item) {
        val monsterName: TextView = item.findViewById(R.id.monster_name)
        val monsterImage: ImageView = item.findViewById(R.id.monster_image)
    }

    /**
     * Assigns a list of MonsterName objects to a list variable.
     *
     * @param monsters MonsterName objects from the monste table
     */
    fun setMonsters(monsters: List<MonsterName>) {
        this.monsters = monsters
        // Both references point at the same list, so new data drops any active filter until the
        // next query.
        this.monstersDisplay = monsters
        notifyDataSetChanged()
    }

    /**
     * Dynamic search feature. A new list of the filtered MonsterName data in set by publishResults.
     *
     */
    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(charSequence: CharSequence?): FilterResults {
                val charString = charSequence.toString()
                // An empty query restores the full list.
                val filteredDisplay = if (charString.isEmpty()) {
                    monsters
                } else {
                    val filteredList: MutableList<MonsterName> = java.util.ArrayList()
                    for (row in monsters) {
                        // Search filter to match object
                        if (row.name.lowercase(Locale.ROOT)
                                .contains(charString.lowercase(Locale.ROOT))
                        ) {
                            filteredList.add(row)
                        }
                    }
                    filteredList
                }
                val filterResults = FilterResults()
                filterResults.values = filteredDisplay
                return filterResults
            }

            override fun publishResults(charSequence: CharSequence?, filterResults: FilterResults?) {
                @Suppress("UNCHECKED_CAST")
                monstersDisplay = filterResults?.values as List<MonsterName>
                notifyDataSetChanged()
            }
        }
    }

    /**
     * Finds the matching monster image with the specified name.
     *
     * @param monsterName The name of the monster
     * @return An int resource of the corresponding image
     */
    companion object {
        /**
         * Names must match exactly, including case, hyphens and apostrophes. Anything unmatched
         * falls back to the Great Jagras image. DetailActivity uses this same lookup for its
         * header image.
         */
        fun findMonsterImage(monsterName: String): Int {
            return when (monsterName) {
                "Great Jagras" -> R.drawable.great_jagras
                "Kulu-Ya-Ku" -> R.drawable.kulu_ya_ku
                "Pukei-Pukei" -> R.drawable.pukei_pukei
                "Barroth" -> R.drawable.barroth
                "Jyuratodus" -> R.drawable.jyuratodus
                "Tobi-Kadachi" -> R.drawable.tobi_kadachi
                "Paolumu" -> R.drawable.paolumu
                "Legiana" -> R.drawable.legiana
                "Great Girros" -> R.drawable.great_girros
                "Odogaron" -> R.drawable.odogaron
                "Radobaan" -> R.drawable.radobaan
                "Vaal Hazak" -> R.drawable.vaal_hazak
                "Rathalos" -> R.drawable.rathalos
                "Diablos" -> R.drawable.diablos
                "Rathian" -> R.drawable.rathian
                "Gold Rathian" -> R.drawable.gold_rathian
                "Silver Rathalos" -> R.drawable.silver_rathalos
                "Black Diablos" -> R.drawable.black_diablos
                "Bazelgeuse" -> R.drawable.bazelgeuse
                "Kushala Daora" -> R.drawable.kushala_daora
                "Tigrex" -> R.drawable.tigrex
                "Zinogre" -> R.drawable.zinogre
                "Zorah Magdaros" -> R.drawable.zorah_magdaros
                "Brachydios" -> R.drawable.brachydios
                "Deviljho" -> R.drawable.deviljho
                "Anjanath" -> R.drawable.anjanath
                "Velkhana" -> R.drawable.velkhana
                "Leshen" -> R.drawable.leshen
                "Shara Ishvalda" -> R.drawable.shara_ishvalda
                "Rajang" -> R.drawable.rajang
                "Savage Deviljho" -> R.drawable.savage_deviljho
                "Fulgur Anjanath" -> R.drawable.fulgur_anjanath
                "Lunastra" -> R.drawable.lunastra
                "Furious Rajang" -> R.drawable.furious_rajang
                "Glavenus" -> R.drawable.glavenus
                "Nargacuga" -> R.drawable.nargacuga
                "Blackveil Vaal Hazak" -> R.drawable.blackveil_vaal_hazak
                "Raging Brachydios" -> R.drawable.raging_brachydios
                "Shrieking Legiana" -> R.drawable.shrieking_legiana
                "Scarred Yian Garuga" -> R.drawable.scarred_yian_garuga
                "Azure Rathalos" -> R.drawable.azure_rathalos
                "Acidic Glavenus" -> R.drawable.acidic_glavenus
                "Kulve Taroth" -> R.drawable.kulve_taroth
                "Yian Garuga" -> R.drawable.yian_garuga
                "Seething Bazelgeuse" -> R.drawable.seething_bazelgeuse
                "Stygian Zinogre" -> R.drawable.stygian_zinogre
                "Ebony Odogaron" -> R.drawable.ebony_odogaron
                "Pink Rathian" -> R.drawable.pink_rathian
                "Kirin" -> R.drawable.kirin
                "Teostra" -> R.drawable.teostra
                "Fatalis" -> R.drawable.fatalis
                "Ruiner Nergigante" -> R.drawable.ruiner_nergigante
                "Ancient Leshen" -> R.drawable.ancient_leshen
                "Nergigante" -> R.drawable.nergigante
                "Safi'jiva" -> R.drawable.safi_jiva
                "Dodogama" -> R.drawable.dodogama
                "Coral Pukei-Pukei" -> R.drawable.coral_pukei_pukei
                "Brute Tigrex" -> R.drawable.brute_tigrex
                "Banbaro" -> R.drawable.banbaro
                "Barioth" -> R.drawable.barioth
                "Uragaan" -> R.drawable.uragaan
                "Alatreon" -> R.drawable.alatreon
                "Behemoth" -> R.drawable.behemoth
                "Nightshade Paolumu" -> R.drawable.nightshade_paolumu
                "Tzitzi-Ya-Ku" -> R.drawable.tzitzi_ya_ku
                "Frostfang Barioth" -> R.drawable.frostfang_barioth
                "Beotodus" -> R.drawable.beotodus
                "Xeno'jiva" -> R.drawable.xeno_jiva
                "Lavasioth" -> R.drawable.lavasioth
                "Namielle" -> R.drawable.namielle
                "Viper Tobi-Kadachi" -> R.drawable.viper_tobi_kadachi
                else -> R.drawable.great_jagras
            }
        }
    }

    /**
     * appContext, inflater and monsterRank are declared without initializers and get their values
     * here.
     */
    init {
        inflater = LayoutInflater.from(context)
        appContext = context
        monsterRank = rank
    }
}
