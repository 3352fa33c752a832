/*
 * Builds one app-wide Room database named MHW, filled on first creation from the MHW.db asset, and
 * hands out its MonsterDao. Callers go through getDatabase, which caches the instance in a
 * volatile field.
 */
package martin.ngyn.dev.mhwfieldguide.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

/**
 * Room Database
 */
@Database(entities = [Monster::class], version = 1, exportSchema = false)
abstract class MonsterDatabase : RoomDatabase() {

    abstract fun monsterDao(): MonsterDao

    companion object {
        /**
         * Volatile makes a write from one thread visible to readers on other threads.
         */
        @Volatile
        private var INSTANCE: MonsterDatabase? = null

        /**
         * Get database
         */
        fun getDatabase(context: Context): MonsterDatabase {

            val tempInstance = INSTANCE

            // Check if database is not null
            if (tempInstance != null)
                return tempInstance

            // Synchronized block to prevent 2 threads both try to create MonsterDatabase
            synchronized(this) {
                // The application context keeps the database from holding an Activity. On a schema
                // version change, the database is dropped and rebuilt instead of migrated.
                val instance = Room.databaseBuilder(context.applicationContext,
                            MonsterDatabase::class.java,
                            "MHW")
                    .createFromAsset("MHW.db")
                    .fallbackToDestructiveMigration()
                    .build()

                INSTANCE = instance
                return instance
            }
        }
    }
}
