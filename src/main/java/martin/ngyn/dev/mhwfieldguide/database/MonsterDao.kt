/*
 * Room queries over the monste table, each returning LiveData that Room refreshes whenever the
 * table changes.
 */
package martin.ngyn.dev.mhwfieldguide.database

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Query

/**
 * Database Access Object (DAO)
 */
@Dao
interface MonsterDao {

    /**
     * DISTINCT collapses a monster's per-part rows into one name each, sorted alphabetically.
     */
    @Query("SELECT DISTINCT name FROM monste WHERE rank = :rank ORDER BY name")
    fun loadAllMonsters(rank: String): LiveData<List<MonsterName>>

    /**
     * The selected columns match MonsterWeakness fields by name, and ID and rank are left out, so
     * renaming a column or field breaks the mapping.
     */
    @Query("SELECT name, part, sever, blunt, ammo, fire, water, thunder, ice, dragon FROM monste WHERE name = :monsterName AND rank = :rank")
    fun loadMonsterWeaknesses(monsterName: String, rank: String): LiveData<List<MonsterWeakness>>
}
