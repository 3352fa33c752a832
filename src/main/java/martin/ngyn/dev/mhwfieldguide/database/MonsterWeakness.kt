/*
 * Holds one row from loadMonsterWeaknesses. Room fills each constructor parameter from the
 * selected column of the same name.
 */
package martin.ngyn.dev.mhwfieldguide.database

data class MonsterWeakness(val name: String,
                           val part: String,
                           val sever: Int,
                           val blunt: Int,
                           val ammo: Int,
                           val fire: Int,
                           val water: Int,
                           val thunder: Int,
                           val ice: Int,
                           val dragon: Int)
