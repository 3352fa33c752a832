package martin.ngyn.dev.mhwfieldguide.detail

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * ViewModelFactory for the DetailActivity. Creates an instance of a DetailMonsterViewModel when
 * a monster item is clicked in the main RecyclerView.
 */

class DetailMonsterViewModelFactory(private val application: Application, private val monsterName: String, private val rank: String) : ViewModelProvider.Factory {
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        // isAssignableFrom also admits a supertype of DetailMonsterViewModel, so the unchecked
        // cast holds for every T that passes this check.
        if (modelClass.isAssignableFrom(DetailMonsterViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return DetailMonsterViewModel(application, monsterName, rank) as T
        }
        // Any other requested class ends here, and the exception reaches the ViewModelProvider
        // caller.
        throw IllegalArgumentException("Unknown ViewModel class")
    }

}
