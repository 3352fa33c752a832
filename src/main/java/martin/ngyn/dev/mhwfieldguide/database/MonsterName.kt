package martin.ngyn.dev.mhwfieldguide.database

/**
 * Immutable model class for a monster name
 */
data class MonsterName(val name: String)
