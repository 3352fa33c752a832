/*
 * Exposes the monster names for one rank as LiveData. The DAO is queried once, when the ViewModel
 * is created, with the rank string passed straight through.
 */
package martin.ngyn.dev.mhwfieldguide.main

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import martin.ngyn.dev.mhwfieldguide.database.MonsterDatabase
import martin.ngyn.dev.mhwfieldguide.database.MonsterName

class MonsterViewModel(application: Application, rank: String ) : AndroidViewModel(application) {

    var monsters: LiveData<List<MonsterName>>

    init {
        val dao = MonsterDatabase.getDatabase(application).monsterDao()
        monsters = dao.loadAllMonsters(rank)
    }

}
