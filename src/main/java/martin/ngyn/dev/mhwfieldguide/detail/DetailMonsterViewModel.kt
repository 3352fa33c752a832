package martin.ngyn.dev.mhwfieldguide.detail

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import martin.ngyn.dev.mhwfieldguide.database.MonsterDatabase
import martin.ngyn.dev.mhwfieldguide.database.MonsterWeakness

/**
 * ViewModel for the DetailActivity. An instance of the ViewModel is retrieved by creating a
 * DetailMonsterViewModelFactory. The LiveData List of MonsterWeakness objects are assigned to the
 * DetailActivity observer.
 */
class DetailMonsterViewModel(application: Application, monsterName: String, rank: String) : AndroidViewModel(application) {

    /**
     * The query runs once, when the ViewModel is constructed. Name and rank are fixed for its
     * lifetime, so rotation reuses this LiveData instead of querying again.
     */
    var monsterWeakness: LiveData<List<MonsterWeakness>> = MonsterDatabase.getDatabase(application).monsterDao().loadMonsterWeaknesses(monsterName, rank)

}
