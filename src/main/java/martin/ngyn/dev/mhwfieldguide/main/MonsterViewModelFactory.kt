package martin.ngyn.dev.mhwfieldguide.main

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * ViewModelFactory for the rank fragments. Creates an instance of a MonsterViewModel for the given
 * rank.
 */
class MonsterViewModelFactory(private val application: Application, private val rank: String) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(MonsterViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return MonsterViewModel(application, rank) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }

}
