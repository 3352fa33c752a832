/*
 * Defines the Room entity for the monste table, whose rows pair a monster name, rank and body part
 * with integer columns for three damage types and five elements.
 */
package martin.ngyn.dev.mhwfieldguide.database

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "monste")
data class Monster(@PrimaryKey(autoGenerate = true) var ID: Int,
                   val name: String,
                   val rank: String,
                   val part: String,
                   val sever: Int,
                   val blunt: Int,
                   val ammo: Int,
                   val fire: Int,
                   val water: Int,
                   val thunder: Int,
                   val ice: Int,
                   val dragon: Int)
